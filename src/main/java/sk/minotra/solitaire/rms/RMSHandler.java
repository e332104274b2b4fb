/*
 * Callback RMSConnect uses for the record body: save and setDefault write the bytes to store, and
 * load reads them back; rmsName names the store.
 */
package sk.minotra.solitaire.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface RMSHandler {

	public abstract void save(DataOutputStream os, String rmsName) throws IOException;

	public abstract void load(DataInputStream is, String rmsName) throws IOException;

	public abstract void setDefault(DataOutputStream os, String rmsName) throws IOException;

}
