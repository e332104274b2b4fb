/*
 * Runs the about screen: a titled frame under the logo, a music toggle button, a second frame
 * holding another logo image and a version line, and a small back button in the bottom-right
 * corner. loadContent sizes and places everything from resource and font measurements, and only
 * then does draw or input act. Fire, key 5 or a tap on the music button toggles the sound through
 * ScreenMain.changeSound and then relabels the button from Profile.bMusic. The right soft key or
 * the back button returns to the menu.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.Profile;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.Sounds;
import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.Button;
import sk.minotra.solitaire.mini.IOkno;
import sk.minotra.solitaire.mini.Layout;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.mini.Text;
import sk.minotra.solitaire.mini.Tools;
import sk.minotra.solitaire.util.Keys;

public class OknoAbout implements IOkno {

	Button butMusic;
	Text nazovHry;
	Button buttonBack;
	Text textAbout;
	Text verzia;

	GFont fontStredny;
	GFont fontStrednyZ;
	GFont fontMaly;

	Bod polohaLogo;
	Layout ramcekAbout;
	Layout ramcek;
	boolean isLoaded = false;
	public boolean JeZobrazene;

	public int Id;

	public OknoAbout(int id) {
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

	/**
	 * Layout runs top to bottom: the back button is placed first, the music button sits on top of
	 * it, and the lower frame fills the gap between the about frame and the music button.
	 */
	public void loadContent() {

		fontStredny = Resources.resGFonts[Resources.GFONT_STREDNY];
		fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];
		fontMaly = Resources.resGFonts[Resources.GFONT_MALY_Z];

		polohaLogo = new Bod(P.CENTER_WIDTH, Resources.resImgs[Resources.IMG_LOGO].getHeight() / 6);

		int vyska = fontStredny.getHeight() * 2;
		int sirka = Resources.resImgs[Resources.IMG_LOGO].getWidth();

		// The frame top sits below the logo by two thirds of the frame height: with a font height
		// of 9, vyska is 18 and the offset is 18 - 6 = 12.
		ramcekAbout = new Layout(P.CENTER_WIDTH, polohaLogo.Y + Resources.resImgs[Resources.IMG_LOGO].getHeight() + vyska - (vyska / 3), sirka, vyska);

		textAbout = new Text(ramcekAbout.x, ramcekAbout.y);
		textAbout.SetText(T.About, fontStrednyZ, 96);

		// s is the widest of the three labels, so the frame and the music button fit whichever
		// music label is shown.
		int s = Tools.Najsirsi(fontStredny.stringWidth(T.MusicOn.toCharArray()), fontStredny.stringWidth(T.MusicOff
				.toCharArray()), fontStredny.stringWidth(T.About.toCharArray()));
		// The frame widens only when the widest label reaches 90% of the logo width; the new width
		// adds half the frame height as padding.
		if (s >= sirka - (sirka / 10)) {
			sirka = s + (ramcekAbout.Height >> 1);
			ramcekAbout.Width = sirka;
		}

		// The back button is inset from the bottom-right corner by a tenth of its sprite size: a
		// 40x30 sprite gives a right edge at WIDTH - 4 and a bottom at HEIGHT - 3.
		int x = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth() / 10;
		int y = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight() / 10;

		buttonBack = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
		buttonBack.SetRight(P.WIDTH - x);
		buttonBack.SetBottom(MainCanvas.HEIGHT - y);

		butMusic = new Button(P.CENTER_WIDTH, 0, sirka, Resources.resSprs[Resources.SPR_BUTTON].getHeight());

		// The label reflects the music setting at load time; the input handlers refresh it after
		// each toggle.
		if (Profile.bMusic) {
			butMusic.SetText(T.MusicOn, fontStredny, 20, 0);
		} else {
			butMusic.SetText(T.MusicOff, fontStredny, 20, 0);
		}

		butMusic.SetBottom(buttonBack.GetTop());

		// vyska is the gap between the about frame and the music button minus half the about frame
		// height, and y is the full gap; the lower frame is placed half that gap below the about
		// frame.
		vyska = (butMusic.GetTop() - ramcekAbout.getBottom() - (ramcekAbout.Height >> 1));
		y = (butMusic.GetTop() - ramcekAbout.getBottom());

		// The width grows to fit the version text plus half a line of padding when it would not
		// fit.
		int textSirka = fontMaly.stringWidth(T.Version.toCharArray());
		if (sirka <= textSirka) {
			sirka = textSirka + (fontMaly.getHeight() >> 1);
		}

		// A tall gap is capped: with a logo width of 60, a vyska of 130 (at least 120) becomes
		// 100.
		if (vyska >= Resources.resImgs[Resources.IMG_LOGO_INLOGIC_ABOUT].getWidth() * 2) {
			vyska = Resources.resImgs[Resources.IMG_LOGO_INLOGIC_ABOUT].getWidth() * 5 / 3;
		}

		ramcek = new Layout(P.CENTER_WIDTH, ramcekAbout.getBottom() + (y >> 1), sirka, vyska);
		// The version line sits a sixteenth of the frame height above the frame bottom.
		verzia = new Text(ramcek.x, ramcek.getBottom() - (ramcek.Height >> 4));
		verzia.SetText(T.Version, fontMaly, 66);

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
		g.drawImage(Resources.resImgs[Resources.IMG_BACKGROUND], 0, 0, 20);
		g.drawImage(Resources.resImgs[Resources.IMG_LOGO], polohaLogo.X, polohaLogo.Y, 80);
		ramcekAbout.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		textAbout.DrawRiadok(g, fontStrednyZ);

		butMusic.DrawOne(g, Resources.resSprs[Resources.SPR_BUTTON], fontStredny);

		ramcek.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		g.drawImage(Resources.resImgs[Resources.IMG_LOGO_INLOGIC_ABOUT], ramcek.x, ramcek.y, 96);
		verzia.DrawRiadok(g, fontMaly);

		buttonBack.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 3);

	}

	public void keyPressed(int keyCode) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

	}

	public void keyReleased(int keyCode) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}
		if (Keys.isFKRightCode(keyCode)) {
			ScreenMain.VybratOkno(ScreenMain.ID_MENU);
			unloadContent();

		} else if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {

			// The label is read back from Profile.bMusic after the call, so it shows whatever
			// state changeSound leaves.
			ScreenMain.changeSound(Sounds.MUSIC_MENU);

			if (Profile.bMusic) {
				butMusic.SetText(T.MusicOn, fontStredny, 20, 0);
			} else {
				butMusic.SetText(T.MusicOff, fontStredny, 20, 0);

			}

		}

	}

	public void pointerPressed(int x, int y) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}
	}

	public void pointerMoved(int x, int y) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}
	}

	public void pointerReleased(int x, int y) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}
		// A tap on the music button toggles the sound the same way as the fire key.
		if (butMusic.click(x, y)) {

			ScreenMain.changeSound(Sounds.MUSIC_MENU);

			if (Profile.bMusic) {
				butMusic.SetText(T.MusicOn, fontStredny, 20, 0);
			} else {
				butMusic.SetText(T.MusicOff, fontStredny, 20, 0);

			}

		} else if (buttonBack.click(x, y)) {
			ScreenMain.VybratOkno(ScreenMain.ID_MENU);
			unloadContent();
		}

	}

	public int GetId() {

		return Id;
	}
}
