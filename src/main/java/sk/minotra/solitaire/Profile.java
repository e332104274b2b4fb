/*
 * Holds the player settings and records in static fields and implements RMSHandler to write and
 * read them in a versioned layout. Static load and save obtain the profile store from RMSObjects,
 * create it if it does not exist, ask the connection to load or save, then free it. The connection
 * is built in RMSObjects with a Profile as its handler, and whichever instance is used, the read
 * or write goes to these shared static fields.
 */
package sk.minotra.solitaire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.solitaire.rms.RMSHandler;

public class Profile implements RMSHandler {

	public static boolean bFirstTime = true;

	public static boolean bMusic = true;

	public static boolean bSound = true;

	/**
	 * Stored record values; stay 0 until a version-1 record is loaded.
	 */
	public static int iMaxLength = 0;
	public static int iBestPlace = 0;

	/**
	 * -1 is kept when no version-1 record exists.
	 */
	public static int iLanguage = -1;

	static Profile pInstance;

	static {
		pInstance = new Profile();
	}

	@Override
	public void load(DataInputStream dataInputStream, String rmsName)
			throws IOException {
		// Layout version 1 is an int version, three booleans (first time, music, sound), then
		// three ints (max length, best place, language), read in exactly the order save writes
		// them.
		int ver = dataInputStream.readInt();

		if (ver == 1) {
			bFirstTime = dataInputStream.readBoolean();

			bMusic = dataInputStream.readBoolean();
			bSound = dataInputStream.readBoolean();

			iMaxLength = dataInputStream.readInt();
			iBestPlace = dataInputStream.readInt();

			iLanguage = dataInputStream.readInt();
		} else {
			bFirstTime = true;

			bMusic = true;
			bSound = true;

			iMaxLength = 0;
			iBestPlace = 0;

			iLanguage = -1;
		}
	}

	@Override
	public void save(DataOutputStream dataOutputStream, String rmsName)
			throws IOException {
		dataOutputStream.writeInt(1);

		dataOutputStream.writeBoolean(bFirstTime);

		dataOutputStream.writeBoolean(bMusic);
		dataOutputStream.writeBoolean(bSound);

		dataOutputStream.writeInt(iMaxLength);
		dataOutputStream.writeInt(iBestPlace);

		dataOutputStream.writeInt(iLanguage);
	}

	@Override
	public void setDefault(DataOutputStream dataOutputStream, String rmsName)
			throws IOException {
		// Writing version 0 means a later load takes the defaults branch rather than reading
		// fields that were never written.
		dataOutputStream.writeInt(0);

		bFirstTime = true;

		bMusic = true;
		bSound = true;

		iMaxLength = 0;
		iBestPlace = 0;

		iLanguage = -1;
	}

	/**
	 * Freeing the connection after each use means every call builds a fresh RMSConnect.
	 */
	public static void load() {
		RMSObjects.createRMSConnect(RMSObjects.RMS_PROFILE);

		if (!RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].isExist()) {
			RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].create();
		}

		RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].load();

		RMSObjects.freeRMSConnect(RMSObjects.RMS_PROFILE);
	}

	public static void save() {
		RMSObjects.createRMSConnect(RMSObjects.RMS_PROFILE);

		if (!RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].isExist()) {
			RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].create();
		}

		RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].save();

		RMSObjects.freeRMSConnect(RMSObjects.RMS_PROFILE);
	}

}
