/*
 * Builds and draws a result panel with a win message above two equal-width buttons for restart and
 * returning to the menu. loadContent must run before draw, since it creates the buttons, the
 * message and the selector over the two button positions. Drawing happens only while the panel is
 * both loaded and shown.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.Button;
import sk.minotra.solitaire.mini.IOkno;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.mini.Text;
import sk.minotra.solitaire.mini.Tools;
import sk.minotra.solitaire.mini.Vyberac;

public class Vysledok implements IOkno {

  public int	    Id;
  public Vyberac	vyberac;

  public boolean	JeZobrazene;
  public Bod		  PolohaRucka;

  /**
   * Taken from the shared sprite table in loadContent.
   */
  Sprite			    rucka;
  GFont 	        fontStredny;

  public Button ButPlay;
  public Button ButMenu;

  Text		sprava;

  /**
   * Set only at the end of loadContent; every callback returns early while it is false.
   */
  boolean	isLoaded = false;

  public Vysledok(int id) {
    isLoaded = false;
    Id = id;
  }

  public int GetId()	{ return Id; }

  public void Show()	{ JeZobrazene = true; }
  public void Hide()	{ JeZobrazene = false; }
  public boolean IsVisible() { return JeZobrazene; }

  public boolean IsLoaded() { return isLoaded; }

  public void loadContent() {
    rucka     = Resources.resSprs[Resources.SPR_RUCKA_MENU];
    fontStredny  = Resources.resGFonts[Resources.GFONT_STREDNY];

    // The buttons take the logo width and the button sprite height.
    int szSprajt = Resources.resImgs[Resources.IMG_LOGO].getWidth();
    int vysSpray = Resources.resSprs[Resources.SPR_BUTTON].getHeight();

    ButPlay   = new Button(P.CENTER_WIDTH, P.CENTER_HEIGHT, szSprajt, vysSpray);
    // The third argument is half the font height, e.g. 10 for a 20 pixel font.
    ButPlay.SetText(T.Restart, fontStredny, fontStredny.getHeight() >> 1, 0);

    ButMenu   = new Button(P.CENTER_WIDTH, 0, szSprajt, vysSpray);
    ButMenu.SetText(T.BackToMenu, fontStredny, fontStredny.getHeight() >> 1, 0);
    // The menu button starts a third of a button height below the restart button, e.g. 10 pixels
    // for a 30 pixel button.
    ButMenu.SetTop(ButPlay.GetBottom()+(vysSpray/3));

    // Both buttons get the wider of the two widths so they line up as one column.
    int szNajsir   = Tools.Najsirsi(ButPlay.Width, ButMenu.Width);
    ButPlay.Width = szNajsir;
    ButMenu.Width = szNajsir;

    // The message sits one button height above the restart button's top.
    sprava = new Text(P.CENTER_WIDTH, ButPlay.GetTop()-vysSpray);
    // Falls back to the medium font when the large one is not loaded; draw makes the same choice
    // so the text is measured and drawn with one font.
    if (Resources.resGFonts[Resources.GFONT_VELKY_Z] != null)
      sprava.SetText(T.Win, Resources.resGFonts[Resources.GFONT_VELKY_Z], 96);
    else
      sprava.SetText(T.Win, Resources.resGFonts[Resources.GFONT_STREDNY_Z], 96);

    // The selector covers the two button positions in order, restart first, and the hand starts on
    // the first one.
    vyberac = new Vyberac(new Bod[] { ButPlay.Poloha, ButMenu.Poloha });
    vyberac.SetVyberac(1, 2, false, false);
    PolohaRucka = vyberac.Vybrat(0, 0);

    isLoaded = true;
  }

  public void unloadContent() {
    isLoaded = false;
  }

  public void update(long lTick) {
    if (!isLoaded) return;
    if (!JeZobrazene) return;
  }

  public void draw(Graphics g) {
    if (!isLoaded) return;
    if (!JeZobrazene) return;

    if (Resources.resGFonts[Resources.GFONT_VELKY_Z] != null)
      sprava.DrawRiadok(g, Resources.resGFonts[Resources.GFONT_VELKY_Z]);
    else
      sprava.DrawRiadok(g, Resources.resGFonts[Resources.GFONT_STREDNY_Z]);

    ButPlay.DrawOne(g, Resources.resSprs[Resources.SPR_BUTTON], fontStredny);
    ButMenu.DrawOne(g, Resources.resSprs[Resources.SPR_BUTTON], fontStredny);
  }

  public void keyPressed(int keyCode) {
    if (!isLoaded) return;
    if(!JeZobrazene) return;
  }

  public void keyReleased(int keyCode) {
    if (!isLoaded) return;
    if (!JeZobrazene) return;


  }

  public void pointerPressed(int x, int y) {
    if (!isLoaded) return;
    if(!JeZobrazene) return;

  }

  public void pointerMoved(int x, int y) {
    if (!isLoaded) return;
    if(!JeZobrazene) return;

  }

  public void pointerReleased(int x, int y) {
    if (!isLoaded) return;
    if (!JeZobrazene) return;
  }

}
