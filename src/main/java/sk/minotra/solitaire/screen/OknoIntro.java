/*
 * Runs the splash screen, which shows a centred splash image until a countdown in draw runs out or
 * the user presses a key or taps. Leaving it always goes the same way: load texts for the device
 * language, clear the loaded flag, and switch to the music screen. getLangCode takes the language
 * from the "locale" application property.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.mini.IOkno;
import sk.minotra.solitaire.mini.P;

public class OknoIntro implements IOkno {

	public boolean JeZobrazene;
	boolean isLoaded = false;

	/**
	 * Counts draw calls rather than time, so the splash lasts 50 paints whatever the frame rate.
	 */
	int cas = 50;

	public int Id;

	public OknoIntro(int id) {
		isLoaded = false;
		Id = id;
	}

	public void Show() {
		JeZobrazene = true;
	}

	public void Hide() {
		JeZobrazene = false;
	}

	public boolean IsVisible() {
		return JeZobrazene;
	}

	public boolean IsLoaded() {
		return isLoaded;
	}

	public void loadContent() {

		isLoaded = true;

	}

	public void unloadContent() {
		isLoaded = false;
	}

	public void update(long lTick) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}
	}

	public void draw(Graphics g) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		cas--;
		if (cas <= 0) {

			// Resetting the counter lets a later visit count the full 50 frames again.
			cas = 50;
			T.LoadTexts(getLangCode());
			unloadContent();
			ScreenMain.VybratOkno(ScreenMain.ID_MUSIC);
		}

		// The splash is still drawn on the frame that switches screens.
		g.drawImage(Resources.resImgs[Resources.IMG_SPLASH], P.CENTER_WIDTH, P.CENTER_HEIGHT, 96);
	}

	public void keyPressed(int keyCode) {

	}

	/**
	 * Any key release skips the splash.
	 */
	public void keyReleased(int keyCode) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		T.LoadTexts(getLangCode());
		unloadContent();
		ScreenMain.VybratOkno(ScreenMain.ID_MUSIC);
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerMoved(int x, int y) {
	}

	/**
	 * Any tap skips the splash.
	 */
	public void pointerReleased(int x, int y) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}
		T.LoadTexts(getLangCode());
		unloadContent();
		ScreenMain.VybratOkno(ScreenMain.ID_MUSIC);
	}

	public int GetId() {

		return Id;
	}

	/**
	 * Keeps the first two letters when the locale starts with a supported prefix and falls back to
	 * "en" otherwise: "de-AT" gives "de", "pt-PT" gives "br", and "ru" gives "en".
	 */
	private String getLangCode() {
		String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
		System.out.println("getLangCode()> strDefaultLanguage: " + strDefaultLanguage);

		boolean bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("it");
		bSupported |= strDefaultLanguage.startsWith("es");
		// Portuguese uses the "br" texts
		if (strDefaultLanguage.startsWith("pt")) {
			strDefaultLanguage = "br";
			bSupported = true;
		}

		return bSupported ? strDefaultLanguage.substring(0, 2) : "en";
	}

}
