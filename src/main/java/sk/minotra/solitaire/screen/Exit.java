/*
 * Runs the quit-confirmation screen: a question in a framed box under the logo, with a Yes button
 * and a No button stacked beneath it. loadContent computes the whole layout from resource sizes
 * and the screen size and must run before draw or input does anything, since every callback
 * returns early until isLoaded and JeZobrazene are both true. The Vyberac holds the two button
 * positions, and keyReleased reads its selected index to choose between quitting and going back to
 * the menu. Pointer taps hit-test the buttons directly, and unloadContent only clears the loaded
 * flag.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.Button;
import sk.minotra.solitaire.mini.IOkno;
import sk.minotra.solitaire.mini.Layout;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.mini.TextBlok;
import sk.minotra.solitaire.mini.Vyberac;
import sk.minotra.solitaire.text.PreparedText;
import sk.minotra.solitaire.util.Keys;

public class Exit implements IOkno {

	Image logo;

	Bod polohaLogo;

	GFont fontStredny;
	Sprite button;

	GFont fontStrednyZ;

	Layout ramcek;
	TextBlok otazka;

	Button butNo;
	Button butYes;

	Vyberac vyb;
	Sprite rucka;
	Bod ruckaPoloha;
	/**
	 * Together with JeZobrazene this gates every callback: nothing is drawn or handled unless both
	 * are true.
	 */
	boolean isLoaded = false;
	public boolean JeZobrazene;

	public int Id;

	public Exit(int id) {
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
	 * Every later position is derived from earlier ones, so the order of steps matters: logo, then
	 * frame, then text, then the buttons below the frame.
	 */
	public void loadContent() {
		logo = Resources.resImgs[Resources.IMG_LOGO];

		fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];
		button = Resources.resSprs[Resources.SPR_BUTTON];
		rucka = Resources.resSprs[Resources.SPR_RUCKA_MENU];

		fontStredny = Resources.resGFonts[Resources.GFONT_STREDNY];
		fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];
		// Example: a 60 px tall logo gets a top offset of 10.
		polohaLogo = new Bod(P.CENTER_WIDTH, logo.getHeight() / 6);

		int vyska = fontStredny.getHeight() * 2;
		int sirka = P.WIDTH - (P.WIDTH / 6);

		// Frame top sits below the logo by one and a half frame heights: with a font height of 10,
		// vyska is 20 and the offset is 40 - 10 = 30.
		ramcek = new Layout(P.CENTER_WIDTH, polohaLogo.Y + logo.getHeight() + (vyska << 1) - (vyska >> 1), sirka, vyska);

		// Text wraps at 90% of the frame width: a 240 px screen gives a frame of 240 - 40 = 200
		// and a wrap width of 200 - 20 = 180.
		sirka = sirka - (sirka / 10);

		PreparedText prepText = new PreparedText(fontStrednyZ);
		otazka = new TextBlok(ramcek.x, ramcek.y);
		otazka.SetText(prepText, T.Quit, fontStrednyZ, sirka);
		// When the wrapped question is at least as tall as the frame, the frame grows to the text
		// height plus a third, e.g. 30 becomes 40.
		if (otazka.TextVyska >= ramcek.Height) {
			ramcek.Height = otazka.TextVyska + (otazka.TextVyska / 3);
		}

		vyska = button.getHeight();
		sirka = P.WIDTH - (P.WIDTH / 4);
		// medzera is the gap between the two buttons, a quarter of P.OFF10.
		int medzera = (P.OFF10 >> 2);
		int vyskaCeleho = (vyska * 2 + medzera * 1);
		int y = P.CENTER_HEIGHT - (vyskaCeleho >> 1);

		butYes = new Button(P.CENTER_WIDTH, 0, sirka, vyska);
		butYes.SetText(T.Yes, fontStredny, 20, 0);
		// Yes starts one button height below the frame, and No follows below Yes after the medzera
		// gap.
		butYes.SetTop(ramcek.getBottom() + vyska);
		butYes.Poloha.X = P.CENTER_WIDTH;
		butNo = new Button(P.CENTER_WIDTH, 0, sirka, vyska);
		butNo.SetText(T.No, fontStredny, 20, 0);
		butNo.SetTop(butYes.GetBottom() + medzera);
		butNo.Poloha.X = P.CENTER_WIDTH;

		// The order of the array fixes the indices: 0 is Yes and 1 is No, which keyReleased relies
		// on.
		vyb = new Vyberac(new Bod[] { butYes.Poloha, butNo.Poloha });
		vyb.SetVyberac(1, 2, false, false);

		// The selection starts on Yes.
		ruckaPoloha = vyb.Vybrat(0, 0);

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
		g.drawImage(logo, polohaLogo.X, polohaLogo.Y, 80);
		ramcek.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		otazka.DrawText(g, fontStrednyZ, 64);

		butYes.DrawOne(g, button, fontStredny);
		butNo.DrawOne(g, button, fontStredny);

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

		// Fire or key 5 confirms the current selection: index 0 quits the app, and any other index
		// returns to the menu.
		if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {

			if (vyb.VybranyObjekt == 0) {
				ScreenMain.QuitApp();
			} else {
				// Clearing the flag makes this screen ignore input and skip drawing until
				// loadContent runs again.
				unloadContent();
				ScreenMain.VybratOkno(ScreenMain.ID_MENU);
			}

		} else if (Keys.isFKRightCode(keyCode)) {

			unloadContent();
			ScreenMain.VybratOkno(ScreenMain.ID_MENU);

		} else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
			// Up or key 2 moves the selection up, and down or key 8 moves it down, through the
			// Vyberac.
			ruckaPoloha = vyb.VybratHore();

		} else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {

			ruckaPoloha = vyb.VybratDole();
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
		// Yes quits at once and No returns to the menu; taps outside both buttons do nothing.
		if (butYes.click(x, y)) {
			ScreenMain.QuitApp();

		} else if (butNo.click(x, y)) {

			unloadContent();
			ScreenMain.VybratOkno(ScreenMain.ID_MENU);

		}
	}

	public int GetId() {
		return Id;

	}
}
