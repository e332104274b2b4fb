/*
 * Entry point of the MIDlet. The constructor stores itself as singleton and registers supported
 * and replacement resolutions with the platform activity. startApp creates and shows the
 * MainCanvas on the first start and later only resumes it through showNotify. pauseApp forwards to
 * hideNotify. quitApp stops music and ends the MIDlet through the stored singleton.
 */
package sk.minotra.solitaire;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class X extends MIDlet {

	/**
	 * Set in the constructor so static quitApp can reach this instance.
	 */
	public static X singleton = null;
	public static MainCanvas mainCanvas = null;

	public X() {
		// A package name containing .nook sets bDisableWakeLock before anything else is set up.
		if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook"))
			InlogicMidletActivity.bDisableWakeLock = true;
		singleton = this;

		// resolutions the graphics are made for
		InlogicMidletActivity.addSupportedResolution(240, 320);
		InlogicMidletActivity.addSupportedResolution(240, 400);
		InlogicMidletActivity.addSupportedResolution(320, 480);
		InlogicMidletActivity.addSupportedResolution(360, 480);
		InlogicMidletActivity.addSupportedResolution(360, 640);
		InlogicMidletActivity.addSupportedResolution(480, 640);
		InlogicMidletActivity.addSupportedResolution(480, 800);
		InlogicMidletActivity.addSupportedResolution(480, 854);
		InlogicMidletActivity.addSupportedResolution(540, 960);
		InlogicMidletActivity.addSupportedResolution(600, 1024);
		InlogicMidletActivity.addSupportedResolution(640, 1024);
		InlogicMidletActivity.addSupportedResolution(768, 1024);
		InlogicMidletActivity.addSupportedResolution(720, 1280);
		InlogicMidletActivity.addSupportedResolution(768, 1280);
		InlogicMidletActivity.addSupportedResolution(800, 1280);
		InlogicMidletActivity.addSupportedResolution(800, 1205);
		InlogicMidletActivity.addSupportedResolution(800, 1232);
		InlogicMidletActivity.addSupportedResolution(720, 1232);
		InlogicMidletActivity.addSupportedResolution(768, 1366);
		InlogicMidletActivity.addSupportedResolution(900, 1440);
		InlogicMidletActivity.addSupportedResolution(900, 1356);
		InlogicMidletActivity.addSupportedResolution(1080, 1920);
		InlogicMidletActivity.addSupportedResolution(1080, 1848);
		InlogicMidletActivity.addSupportedResolution(1080, 1776);
		InlogicMidletActivity.addSupportedResolution(1156, 1920);
		InlogicMidletActivity.addSupportedResolution(1200, 1920);
		InlogicMidletActivity.addSupportedResolution(1246, 1920);
		InlogicMidletActivity.addSupportedResolution(1280, 1920);
		InlogicMidletActivity.addSupportedResolution(1280, 1836);
		InlogicMidletActivity.addSupportedResolution(1510, 1920);

		// display sizes mapped onto one of the supported resolutions
		InlogicMidletActivity.addReplacementResolution(720, 960, 480, 640);
		InlogicMidletActivity.addReplacementResolution(640, 960, 480, 800);
		InlogicMidletActivity.addReplacementResolution(576, 1024, 540, 960);
		InlogicMidletActivity.addReplacementResolution(640, 1136, 540, 960);
		InlogicMidletActivity.addReplacementResolution(720, 1152, 640, 1024);
		InlogicMidletActivity.addReplacementResolution(768, 1152, 640, 1024);
		InlogicMidletActivity.addReplacementResolution(864, 1152, 768, 1024);
		InlogicMidletActivity.addReplacementResolution(960, 1280, 768, 1024);
		InlogicMidletActivity.addReplacementResolution(1024, 1280, 768, 1024);
		InlogicMidletActivity.addReplacementResolution(1536, 2048, 768, 1024);
		InlogicMidletActivity.addReplacementResolution(864, 1280, 800, 1280);
		InlogicMidletActivity.addReplacementResolution(900, 1600, 768, 1366);
		InlogicMidletActivity.addReplacementResolution(960, 1440, 900, 1440);
		InlogicMidletActivity.addReplacementResolution(1050, 1680, 900, 1440);
		InlogicMidletActivity.addReplacementResolution(1152, 2048, 1080, 1920);
		// For example, a 1440 by 2560 display is mapped to the 1080 by 1920 entry.
		InlogicMidletActivity.addReplacementResolution(1440, 2560, 1080, 1920);
		InlogicMidletActivity.addReplacementResolution(1440, 2392, 1156, 1920);
		InlogicMidletActivity.addReplacementResolution(1600, 2560, 1200, 1920);
		InlogicMidletActivity.addReplacementResolution(1600, 2464, 1246, 1920);
		InlogicMidletActivity.addReplacementResolution(1200, 1824, 1280, 1920);
		InlogicMidletActivity.addReplacementResolution(1536, 1952, 1510, 1920);
	}

	@Override
	protected void startApp() throws MIDletStateChangeException {
		// The canvas is built only once; startGame starts a new loop thread, which replaces the
		// one started in the canvas constructor, so that earlier loop ends.
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas();
			Display.getDisplay(this).setCurrent(mainCanvas);
			mainCanvas.startGame();
		} else {
			// On a restart this resumes through showNotify, which does nothing unless hideNotify
			// marked an interruption.
			mainCanvas.showNotify();
		}
	}

	@Override
	protected void pauseApp() {
		if (mainCanvas != null) {
			// The null check covers a pause that arrives before the first startApp.
			mainCanvas.hideNotify();
		}
	}

	@Override
	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Exceptions from platformRequest are swallowed, so the caller gets no signal that the link
	 * failed.
	 */
	public void requestLink(String link) {
		try {
			platformRequest(link);
		} catch (Exception e) {
		}
	}

	/**
	 * Stops music, then calls destroyApp and notifyDestroyed; it needs MainCanvas already built,
	 * since soundManager is set only in its constructor.
	 */
	public static void quitApp() {
		MainCanvas.soundManager.Stop();
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
} // X
