/*
 * Keeps at most one RMSConnect per store id: createRMSConnect leaves an existing slot untouched
 * and only RMS_PROFILE gets a connection. freeRMSConnect empties the slot, so the next create
 * builds a fresh connection bound to profile.
 */
package sk.minotra.solitaire;

import sk.minotra.solitaire.rms.RMSConnect;

public class RMSObjects {

	public static final int RMS_PROFILE = 0;

	// konstanta pre celkovy pocet RMS
	public static final int TOTAL_RMSS = 1;

	public static RMSConnect[] rmsConnects = new RMSConnect[TOTAL_RMSS];

	public static Profile profile = new Profile();

	public static void createRMSConnect(int rmsId) {
		if (rmsConnects[rmsId] != null)
			return;

		switch (rmsId) {
		case RMS_PROFILE:
			rmsConnects[rmsId] = new RMSConnect("profileSnakesio.conf", profile);
			break;
		}
	}

	public static void freeRMSConnect(int rmsId) {
		rmsConnects[rmsId] = null;
		System.gc();
	}

}
