// Stand-in for the J2ME-on-Android bridge (javax.microedition.rms): no registry serves it.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	/**
	 * Only the message constructor here, while MIDP's class also has a no-argument one.
	 */
	public RecordStoreException(String message) {
		super(message);
	}
}
