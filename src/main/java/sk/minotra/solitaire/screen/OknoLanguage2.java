/*
 * Shows a language picker with six stacked buttons under a titled frame and, once a language is
 * chosen, switches the game's texts to it and leaves the screen. loadContent must run first: it
 * lays out the frame and buttons and builds a Vyberac over the buttons' positions. Until isLoaded
 * and JeZobrazene are both true, update, draw and every input callback return at once. Keys move
 * the selection through the Vyberac, and fire loads the texts for langCodes at the selected index
 * and opens ID_MUSIC. A tap passes the button's index to ScreenMain.SelectLanguage instead, and
 * both paths call unloadContent before the switch.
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
import sk.minotra.solitaire.mini.Layout;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.mini.Vyberac;
import sk.minotra.solitaire.util.Keys;

public class OknoLanguage2 implements IOkno {

    public int Id;
    public boolean JeZobrazene;
    /**
     * Set only by loadContent and cleared by unloadContent; the guards in update, draw and the
     * input callbacks test it together with JeZobrazene.
     */
    boolean isLoaded = false;
    //
    // Resources
    //
    GFont fontStredny;
    GFont fontStrednyZ;
    Layout ramcek;
    //
    // Grafika
    //
    Sprite button;
    Button buttonEN;
    Button buttonDE;
    Button buttonFR;
    Button buttonSP;
    Button buttonBR;
    Button buttonIT;
    Sprite rucka;
    Sprite barNadpis;
    Bod ruckaPoloha;
    //
    // Premenne
    //
    Vyberac vyb;
    /**
     * Indexed by the Vyberac's selected index, so this order must match the order of button
     * positions given to the Vyberac and the indices passed to SelectLanguage in pointerReleased,
     * with English at 0 and Italy at 5.
     */
    String[] langCodes = {
        "en", "de", "fr", "es", "br", "it"
    };

    //
    // Funkcie rozhrania
    //
    public OknoLanguage2(int idStat) {
        isLoaded = false;
        Id = idStat;
    }

    @Override
    public int GetId() {
        return Id;
    }

    @Override
    public void Show() {
        JeZobrazene = true;
    }

    @Override
    public void Hide() {
        JeZobrazene = false;
    }

    @Override
    public boolean IsVisible() {
        return JeZobrazene;
    }

    @Override
    public boolean IsLoaded() {
        return isLoaded;
    }

    @Override
    public void loadContent() {
        //
        // Inicializujem grafiku
        //
        rucka = Resources.resSprs[Resources.SPR_RUCKA_MENU];
        button = Resources.resSprs[Resources.SPR_BUTTON];
        barNadpis = Resources.resSprs[Resources.SPR_DIALOG_BAR];
        fontStredny = Resources.resGFonts[Resources.GFONT_STREDNY];
        fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];

        // The title frame is two font lines tall and as wide as the width minus a sixth; e.g. with
        // width 240 and a 16-pixel font it is 200 by 32.
        int H = fontStredny.getHeight() * 2;
        int W = P.WIDTH - P.WIDTH / 6;
        ramcek = new Layout(P.CENTER_WIDTH, fontStredny.getHeight() * 3 / 2, W, H);

        H = button.getHeight();
        W = P.WIDTH - P.WIDTH / 4;

        // Vypocitam medzeru
        int POH = P.HEIGHT - ramcek.getBottom();
        // Splits the free height below the frame into seven equal gaps around six buttons. E.g.
        // height 320, frame bottom 40 and button height 30 give POH 280 and presor (280 - 180) / 7
        // = 14, so the tops are 54, 98, 142 and so on. If six buttons do not fit, presor goes
        // negative and the buttons overlap.
        int presor = ((POH) - H * 6) / 7;
        int POS = ramcek.getBottom() + presor;

        buttonEN = new Button(P.CENTER_WIDTH, 0, W, H);
        buttonEN.SetText("ENGLISH", fontStredny, 20, 0);
        buttonEN.SetTop(POS);
        // Poloha is also the point handed to the Vyberac below, so its X is set to the centre
        // after the top has been placed.
        buttonEN.Poloha.X = P.CENTER_WIDTH;

        buttonDE = new Button(P.CENTER_WIDTH, 0, W, H);
        buttonDE.SetText("DEUTSCH", fontStredny, 20, 0);
        buttonDE.SetTop(POS + H + presor);
        buttonDE.Poloha.X = P.CENTER_WIDTH;

        buttonFR = new Button(P.CENTER_WIDTH, 0, W, H);
        buttonFR.SetText("FRENCH", fontStredny, 20, 0);
        // Each later button's top is POS plus its index times (H + presor), which keeps the gaps
        // equal.
        buttonFR.SetTop(H * 2 + POS + presor * 2);
        buttonFR.Poloha.X = P.CENTER_WIDTH;

        buttonSP = new Button(P.CENTER_WIDTH, 0, W, H);
        buttonSP.SetText("SPANISH", fontStredny, 20, 0);
        buttonSP.SetTop(H * 3 + POS + presor * 3);
        buttonSP.Poloha.X = P.CENTER_WIDTH;

        buttonBR = new Button(P.CENTER_WIDTH, 0, W, H);
        buttonBR.SetText("BRASIL", fontStredny, 20, 0);
        buttonBR.SetTop(H * 4 + POS + presor * 4);
        buttonBR.Poloha.X = P.CENTER_WIDTH;

        buttonIT = new Button(P.CENTER_WIDTH, 0, W, H);
        buttonIT.SetText("ITALY", fontStredny, 20, 0);
        buttonIT.SetTop(H * 5 + POS + presor * 5);
        buttonIT.Poloha.X = P.CENTER_WIDTH;

        // The order of these points defines the selected index that keyReleased uses with
        // langCodes.
        vyb = new Vyberac(new Bod[]{
            buttonEN.Poloha, buttonDE.Poloha, buttonFR.Poloha, buttonSP.Poloha, buttonBR.Poloha, buttonIT.Poloha
        });
        vyb.SetVyberac(1, 6, false, false);
        ruckaPoloha = vyb.Vybrat(0, 0);

        isLoaded = true;
    }

    @Override
    public void unloadContent() {
        // Only drops the flag: the fields stay, the next loadContent rebuilds them, and every
        // guarded callback becomes a no-op meanwhile.
        isLoaded = false;
    }

    @Override
    public void update(long lTick) {
        if(!isLoaded || !JeZobrazene) return;
    }

    @Override
    public void draw(Graphics g) {
        if(!isLoaded || !JeZobrazene) return;
        g.drawImage(Resources.resImgs[Resources.IMG_BACKGROUND], 0, 0, 20);

        ramcek.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
        fontStrednyZ.drawString(g, T.Languages.toCharArray(), ramcek.x, ramcek.y, 96);

        buttonEN.DrawOne(g, button, fontStredny);
        buttonDE.DrawOne(g, button, fontStredny);
        buttonFR.DrawOne(g, button, fontStredny);
        buttonSP.DrawOne(g, button, fontStredny);
        buttonBR.DrawOne(g, button, fontStredny);
        buttonIT.DrawOne(g, button, fontStredny);
    }

    @Override
    public void keyPressed(int keyCode) {
        if(!isLoaded || !JeZobrazene) return;
    }

    @Override
    public void keyReleased(int keyCode) {
        if(!isLoaded || !JeZobrazene) return;
        // Keys state is queried here rather than keyCode, so fire and keypad 5 act alike.
        if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
            // Texts are loaded before the switch to ID_MUSIC, so whatever that window reads from T
            // afterwards is in the chosen language.
            T.LoadTexts(langCodes[vyb.VybranyObjekt]);
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_MUSIC);
        } else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
            // Up and down only move the selection; the returned point is kept in ruckaPoloha.
            ruckaPoloha = vyb.VybratHore();
        } else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
            ruckaPoloha = vyb.VybratDole();
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        if(!isLoaded || !JeZobrazene) return;
    }

    @Override
    public void pointerMoved(int x, int y) {
        if(!isLoaded || !JeZobrazene) return;
    }

    @Override
    public void pointerReleased(int x, int y) {
        if(!isLoaded || !JeZobrazene) return;
        // Taps bypass the Vyberac and pass the button's position in langCodes order straight to
        // SelectLanguage. The first button hit wins, and a tap outside all six does nothing.
        if (buttonEN.click(x, y)) {
            unloadContent();
            ScreenMain.SelectLanguage(0);
        } else if (buttonDE.click(x, y)) {
            unloadContent();
            ScreenMain.SelectLanguage(1);
        } else if (buttonFR.click(x, y)) {
            unloadContent();
            ScreenMain.SelectLanguage(2);
        } else if (buttonSP.click(x, y)) {
            unloadContent();
            ScreenMain.SelectLanguage(3);
        } else if (buttonBR.click(x, y)) {
            unloadContent();
            ScreenMain.SelectLanguage(4);
        } else if (buttonIT.click(x, y)) {
            unloadContent();
            ScreenMain.SelectLanguage(5);
        }
    }
}
