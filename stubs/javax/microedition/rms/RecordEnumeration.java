// Stand-in for the J2ME-on-Android bridge (javax.microedition.rms): no registry serves it.
package javax.microedition.rms;

public class RecordEnumeration {
	private final int[] ids;
	private int next;

	RecordEnumeration(int[] ids) {
		this.ids = ids;
	}

	public int nextRecordId() throws RecordStoreException {
		if (next >= ids.length)
			throw new RecordStoreException("no more records");
		return ids[next++];
	}
}
