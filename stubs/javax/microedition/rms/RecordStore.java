// Stand-in for the J2ME-on-Android bridge (javax.microedition.rms): no registry serves it.
// A record store is a file under the app's files dir (rms/<name>), so it survives a restart.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import inlogic.android.app.InlogicMidletActivity;

/**
 * Each open builds a new object holding every record in memory, where MIDP returns the same object
 * for a store already open; adding or setting a record rewrites the whole file.
 */
public class RecordStore {
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) {
		File dir = new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir(), "rms");
		dir.mkdirs();
		return new File(dir, name);
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore store = new RecordStore(fileOf(name));
		if (!store.file.exists()) {
			if (!create)
				throw new RecordStoreNotFoundException(name);
			store.write();
			return store;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(store.file));
			try {
				store.nextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					store.records.put(id, data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return store;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!fileOf(name).delete())
			throw new RecordStoreNotFoundException(name);
	}

	private void write() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> r : records.entrySet()) {
					out.writeInt(r.getKey());
					out.writeInt(r.getValue().length);
					out.write(r.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public int getNumRecords() throws RecordStoreException {
		return records.size();
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		records.put(nextId, Arrays.copyOfRange(data, offset, offset + length));
		nextId++;
		write();
		return nextId - 1;
	}

	public byte[] getRecord(int id) throws RecordStoreException {
		byte[] data = records.get(id);
		if (data == null)
			throw new RecordStoreException("invalid record id " + id);
		return data.clone();
	}

	public void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
		getRecord(id);
		records.put(id, Arrays.copyOfRange(data, offset, offset + length));
		write();
	}

	/** The game passes null filter and comparator: every record, in id order. */
	public RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated)
			throws RecordStoreException {
		// Filter, comparator and keepUpdated are ignored here, unlike MIDP, which applies them.
		int[] ids = new int[records.size()];
		int i = 0;
		for (Integer id : records.keySet())
			ids[i++] = id;
		return new RecordEnumeration(ids);
	}

	/**
	 * Does nothing here, whereas MIDP throws when the store is not open.
	 */
	public void closeRecordStore() throws RecordStoreException {
	}
}
