// Stand-in for the J2ME-on-Android bridge's activity (inlogic.android.app): no registry serves it.
// Creates the MIDlet named by the manifest's "MIDlet" meta-data, chooses the canvas size from the
// resolutions the MIDlet registers, and passes the activity's lifecycle, keys and views on to the MIDlet.
package inlogic.android.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity {
	public static InlogicMidletActivity DEFAULT_ACTIVITY;
	public static boolean bDisableWakeLock = false;

	private static final Vector<int[]> supported = new Vector<int[]>();
	private static final Vector<int[]> replacements = new Vector<int[]>();

	public boolean bScreenLocked;

	private MIDlet midlet;
	private Canvas current;
	private int screenWidth, screenHeight;

	/** A resolution the graphics are made for. */
	public static void addSupportedResolution(int w, int h) {
		supported.add(new int[] { w, h });
	}

	/** A display size w x h shown as the supported resolution tw x th. */
	public static void addReplacementResolution(int w, int h, int tw, int th) {
		replacements.add(new int[] { w, h, tw, th });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		supported.clear();
		replacements.clear();
		try {
			String name = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("MIDlet");
			midlet = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create the MIDlet", e);
		}
		if (!bDisableWakeLock)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		chooseCanvasSize(dm.widthPixels, dm.heightPixels);
	}

	// the display size when supported, else its replacement, else the largest supported size that fits
	private void chooseCanvasSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		for (int[] r : supported)
			if (r[0] == w && r[1] == h)
				return;
		for (int[] r : replacements)
			if (r[0] == w && r[1] == h) {
				screenWidth = r[2];
				screenHeight = r[3];
				return;
			}
		int best = -1;
		for (int[] r : supported)
			if (r[0] <= w && r[1] <= h && r[0] * r[1] > best) {
				best = r[0] * r[1];
				screenWidth = r[0];
				screenHeight = r[1];
			}
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/** Shows the canvas's view (Display.setCurrent). */
	public void setCurrentCanvas(Canvas canvas) {
		current = canvas;
		setContentView(canvas.getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		bScreenLocked = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked();
		try {
			midlet.resume();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		midlet.pause();
	}

	// Android's key codes go on as they are; Back is the right soft key (-7)
	private static int midpKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_BACK ? -7 : keyCode;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (current == null)
			return super.onKeyDown(keyCode, event);
		current.keyPressed(midpKey(keyCode));
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (current == null)
			return super.onKeyUp(keyCode, event);
		current.keyReleased(midpKey(keyCode));
		return true;
	}
}
