/*
 * Keeps one record in a named MIDP RecordStore and hands the byte format to an RMSHandler. create
 * deletes any existing store and adds the handler's default bytes as a fresh record. save
 * overwrites the first enumerated record with new handler output, and load passes that record back
 * to the handler. Each method opens and closes the store itself, and rmsId caches the last record
 * id. Errors are printed and swallowed; load and delete report success through their return
 * values.
 */
package sk.minotra.solitaire.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RMSConnect {

	/**
	 * Stays -1 until a record id is found or added.
	 */
	private int rmsId = -1;
	private String rmsName;
	private RMSHandler handler;

	public RMSConnect(String name, RMSHandler handler) {
		rmsName = name;
		this.handler = handler;
	}

	public void save() {
		RecordStore state = null;
		try {
			state = RecordStore.openRecordStore(rmsName, true);
			// The first id from an unordered enumeration is taken as the record to overwrite, so
			// this relies on the store holding one record, as create leaves it. On an empty store
			// nextRecordId throws, and nothing is saved.
			RecordEnumeration en = state.enumerateRecords(null, null, false);
			rmsId = en.nextRecordId();
			ByteArrayOutputStream array = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(array);
			handler.save(dos, rmsName);
			state.setRecord(rmsId, array.toByteArray(), 0, array.toByteArray().length);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// If opening failed, state is null, and the resulting exception is swallowed here.
			try {state.closeRecordStore();} catch (Throwable t) {}
		}
	}

	public boolean load() {
		boolean result = false;
		RecordStore state = null;
		try {
			// Opens without creating, so a missing store throws and load returns false.
			state = RecordStore.openRecordStore(rmsName, false);
			RecordEnumeration en = state.enumerateRecords(null, null, false);
			rmsId = en.nextRecordId();
			byte[] record = state.getRecord(rmsId);
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
			handler.load(dis, rmsName);
			// The store is closed here and again in finally. Any exception from the second close
			// is swallowed.
			state.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns false; the finally block still closes the store.
			return result;
		} finally {
			try {state.closeRecordStore();} catch (Throwable t) {}
		}
		return true;
	}

	public final void create() {
		try {
			// Deletes the store first so it starts empty; the exception for a missing store is
			// ignored.
			RecordStore.deleteRecordStore(rmsName);
		} catch (Exception ex) {
		}
		RecordStore state = null;
		try {
			state = RecordStore.openRecordStore(rmsName, true);
			// After a successful delete the store is empty, so the default record is added. If the
			// delete failed, existing records are left untouched.
			if (state.getNumRecords() == 0) {
				ByteArrayOutputStream array = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(array);
				handler.setDefault(dos, rmsName);
				rmsId = state.addRecord(array.toByteArray(), 0, array.toByteArray().length);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {state.closeRecordStore();} catch (Throwable t) {t.printStackTrace();}
		}
	}
	
	/**
	 * A store that does not exist counts as deleted; other record-store errors return false.
	 */
	public boolean delete() {
        try {
			RecordStore.deleteRecordStore(rmsName);
		} catch (RecordStoreNotFoundException e) {
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Reports true unless opening reports the store as not found. Any other exception also counts
	 * as existing.
	 */
	public boolean isExist() {
		boolean result = false;
		RecordStore state = null;
		try {
			state = RecordStore.openRecordStore(rmsName, false);
		} catch (RecordStoreNotFoundException e) {
			return result;
		} catch (Exception ex) {
			return true;
		} finally {
			try {state.closeRecordStore();} catch (Throwable t) {}
		}
		return true;
		
	}

}
