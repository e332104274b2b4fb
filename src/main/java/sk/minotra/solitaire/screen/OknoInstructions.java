/*
 * Runs the instructions screen: a titled frame under the logo, a larger frame below it holding
 * scrollable rules text, and a back button in the bottom-right corner. loadContent sizes the
 * frames, builds the ScrollText with text picked by ScreenMain.TypHry, and sets the loaded flag
 * that every callback checks. Keys set and clear the scroll flags on press and release, update
 * advances the ScrollText once per tick, and pointer events are forwarded to it. The right soft
 * key or the back button returns to the menu.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.Button;
import sk.minotra.solitaire.mini.Farba;
import sk.minotra.solitaire.mini.IOkno;
import sk.minotra.solitaire.mini.Layout;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.mini.ScrollText;
import sk.minotra.solitaire.mini.Text;
import sk.minotra.solitaire.util.Keys;

public class OknoInstructions implements IOkno {

	public boolean JeZobrazene;
	boolean isLoaded = false;

	Button buttonBack;
	Text textInstruction;
	GFont fontStrednyZ;
	GFont fontMalyZ;
	Bod polohaLogo;
	Layout ramcekInstruction;
	Layout ramcek;
	/**
	 * Holds the instructions text and its scroll state; update, draw and the key and pointer
	 * handlers all drive it.
	 */
	ScrollText scrollText;
	Farba farba;
	Sprite sipky;
	Button butSipky;

	public int Id;

	public OknoInstructions(int id) {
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

		sipky = Resources.resSprs[Resources.SPR_BUTTONS_SMALL];
		fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];
		fontMalyZ = Resources.resGFonts[Resources.GFONT_MALY_Z];

		polohaLogo = new Bod(P.CENTER_WIDTH, Resources.resImgs[Resources.IMG_LOGO].getHeight() / 6);

		int vyska = fontStrednyZ.getHeight() * 2;
		int sirka = Resources.resImgs[Resources.IMG_LOGO].getWidth();

		ramcekInstruction = new Layout(P.CENTER_WIDTH, polohaLogo.Y + Resources.resImgs[Resources.IMG_LOGO].getHeight() + vyska - (vyska / 3), sirka,
				vyska);

		textInstruction = new Text(ramcekInstruction.x, ramcekInstruction.y);
		textInstruction.SetText(T.Instructions, fontStrednyZ, 96);
		// Both frames take the width of this fixed sample string in the medium font, not the logo
		// width used just above.
		sirka = fontStrednyZ.stringWidth("NAVIGATIONSTASTE".toCharArray());
		ramcekInstruction.Width = sirka;

		// The back button is inset from the bottom-right corner by a tenth of its sprite size, the
		// same as on the about screen.
		int x = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth() / 10;
		int y = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight() / 10;

		buttonBack = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
		buttonBack.SetRight(P.WIDTH - x);
		buttonBack.SetBottom(MainCanvas.HEIGHT - y);

		// The text frame height is the gap between the title frame and the back button minus one
		// small-button height, and the frame starts half the gap below the title frame.
		vyska = (buttonBack.GetTop() - ramcekInstruction.getBottom() - Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
		y = (buttonBack.GetTop() - ramcekInstruction.getBottom());

		ramcek = new Layout(P.CENTER_WIDTH, ramcekInstruction.getBottom() + (y >> 1), sirka, vyska);
		// The scroll area is inset within the frame by P.OFF10w horizontally and P.OFF10
		// vertically.
		scrollText = new ScrollText(ramcek.x, ramcek.y, ramcek.Width - P.OFF10w, ramcek.Height - P.OFF10);
		// Screens narrower than 220 px get smaller SetPosuvnik arguments.
		if (P.WIDTH < 220) {
			scrollText.SetPosuvnik(3, 10, 4);
		} else {
			scrollText.SetPosuvnik(4, 10, 5);
		}

		// The text shown depends on the game type held in ScreenMain.TypHry.
		scrollText.SetText(T.InstructionsText[ScreenMain.TypHry], fontMalyZ, 10, true);

		farba = new Farba(254, 231, 194);

		butSipky = new Button(P.CENTER_WIDTH, ramcek.y, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
		butSipky.SetTop(ramcek.getBottom());

		isLoaded = true;

	}

	public void unloadContent() {
		isLoaded = false;
	}

	/**
	 * Scrolling advances here once per tick while a key flag is set, so holding a key keeps
	 * scrolling until keyReleased clears it.
	 */
	public void update(long lTick) {

		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		if (scrollText != null) {
			scrollText.Update();
		}

	}

	public void draw(Graphics g) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		g.drawImage(Resources.resImgs[Resources.IMG_BACKGROUND], 0, 0, 20);
		g.drawImage(Resources.resImgs[Resources.IMG_LOGO], polohaLogo.X, polohaLogo.Y, 80);

		ramcekInstruction.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		textInstruction.DrawRiadok(g, fontStrednyZ);

		ramcek.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);

		if (scrollText != null) {
			scrollText.Draw(g, fontMalyZ, farba);
		}

		buttonBack.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 3);

	}

	public void keyPressed(int keyCode) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		// Press sets a direction flag and keyReleased clears it; between the two, update keeps
		// scrolling.
		if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {

			scrollText.keyHore = true;

		} else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {

			scrollText.keyDole = true;

		}
	}

	public void keyReleased(int keyCode) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		if (Keys.isFKRightCode(keyCode)) {

			ScreenMain.VybratOkno(ScreenMain.ID_MENU);
			unloadContent();

		} else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {

			scrollText.keyHore = false;

		} else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {

			scrollText.keyDole = false;

		}

	}

	public void pointerPressed(int x, int y) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		if (scrollText != null) {
			// Press, drag and release go to the ScrollText for touch scrolling.
			scrollText.poinertPressed(x, y);
		}

	}

	public void pointerMoved(int x, int y) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}

		if (scrollText != null) {
			scrollText.pointerDragged(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if ((!isLoaded) || (!JeZobrazene)) {
			return;
		}
		// A release on the back button leaves the screen and is not passed on to the ScrollText.
		if (buttonBack.click(x, y)) {
			ScreenMain.VybratOkno(ScreenMain.ID_MENU);
			unloadContent();

		} else if (scrollText != null) {
			scrollText.poinertReleased();
		}

	}

	public int GetId() {

		return Id;
	}
}
