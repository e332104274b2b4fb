/*
 * Draws the main menu: the logo, a frame with the current game's name, that game's icon between
 * left and right arrows, a play button, and small instruction, settings and exit buttons. It
 * routes input to other windows through ScreenMain. loadContent lays everything out from the
 * sprite and font sizes and must run before draw or input do anything, since each returns early
 * until content is loaded and the window is shown. The chosen game index vybranaHra is the shared
 * state: the arrows and left/right keys cycle it with wraparound, and each change is written to
 * ScreenMain.TypHry and the name text. unloadContent runs before every window switch.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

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
import sk.minotra.solitaire.mini.Vyberac;
import sk.minotra.solitaire.util.Keys;

public class OknoMenu implements IOkno {

    public int Id;
    public boolean JeZobrazene;
    boolean isLoaded = false;
    //
    // Resources
    //
    GFont fontStredny;
    GFont fontStrednyZ;
    //
    // Grafika
    //
    Image logo;
    Bod polohaLogo;
    Layout ramcekNazovHry;
    Text textNazovHry;
    Layout ramcekIkonkaHry;
    Sprite rucka;
    Sprite sprButton;
    Sprite mody;
    // Buttony
    Button butInstruction;
    Button butExit;
    Button butPlay;
    Button butSettings;
    Button butSipkaVLavo;
    Button butSipkaVPravo;
    Bod polohaRucka;
    //
    // Premenne
    //
    Vyberac vyberac;
    /**
     * Not reset by loadContent, so coming back to the menu keeps the last chosen game; it ranges
     * over the indices of ScreenMain.NazvyHier.
     */
    int vybranaHra = 0;

    //
    // Funkcie rozhrania
    //
    public OknoMenu(int idStat) {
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
        logo = Resources.resImgs[Resources.IMG_LOGO];
        sprButton = Resources.resSprs[Resources.SPR_BUTTON_PLAY];
        rucka = Resources.resSprs[Resources.SPR_RUCKA_MENU];
        mody = Resources.resSprs[Resources.SPR_MODY];
        fontStredny = Resources.resGFonts[Resources.GFONT_STREDNY];
        fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];

        polohaLogo = new Bod(P.CENTER_WIDTH, (logo.getHeight() / 6));

        int H = fontStredny.getHeight() * 2;
        int W = logo.getWidth();

        // Measures the name at index 5, so NazvyHier needs at least six entries. If that name
        // comes within a quarter of H of the logo width, the frame widens to the name plus half a
        // font line. E.g. logo 200 and font 16 give H 32, so a 195-pixel name passes 192 and
        // yields W 203.
        int certW = fontStredny.stringWidth(ScreenMain.NazvyHier[5].toCharArray());
        if (certW >= W - (H >> 2)) {
            W = certW + (fontStredny.getHeight()>>1);
        }


        // The frame's y is the logo's bottom plus H - H / 3; e.g. H 32 adds 22.
        ramcekNazovHry = new Layout(P.CENTER_WIDTH, polohaLogo.Y + logo.getHeight() + H - H / 3, W, H);
        textNazovHry = new Text(ramcekNazovHry.x, ramcekNazovHry.y);
        textNazovHry.SetText(ScreenMain.NazvyHier[vybranaHra], fontStrednyZ, 96);
        // The instruction button is given the name frame's right and top coordinates as its
        // position.
        butInstruction = new Button(ramcekNazovHry.getRight(), ramcekNazovHry.getTop(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());

        // Settings and exit sit in the bottom corners, inset by a tenth of a small button's width
        // and height.
        int offW = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth() / 10;
        int offH = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight() / 10;
        butSettings = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
        butSettings.SetLeft(offW);
        butSettings.SetBottom(P.HEIGHT - offH);
        butExit = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
        butExit.SetRight(P.WIDTH - offW);
        butExit.SetBottom(P.HEIGHT - offH);

        H = sprButton.getHeight();
        W = P.WIDTH - P.WIDTH / 2;
        butPlay = new Button(P.CENTER_WIDTH, 0, W, H);
        butPlay.SetText(T.Play, Resources.resGFonts[Resources.GFONT_VELKY], 20, 0);
        // Play is bottom-aligned to the settings button's Poloha.Y and then re-centred
        // horizontally.
        butPlay.SetBottom(butSettings.Poloha.Y);
        butPlay.Poloha.X = P.CENTER_WIDTH;
        // The icon frame gets the gap between play and the name frame minus half the name frame's
        // height, then is clamped. It is raised to at least the icon width, and if it reaches
        // twice the icon height it drops to five thirds of that height. E.g. with a 40 by 40 icon,
        // 30 becomes 40, 100 becomes 66 and 60 stays.
        H = butPlay.GetTop() - ramcekNazovHry.getBottom() - (ramcekNazovHry.Height>>1);
        int TmpH = butPlay.GetTop() - ramcekNazovHry.getBottom();
        if (H <= mody.getWidth()) {
            H = mody.getWidth();
        }
        if (H >= mody.getHeight() * 2) {
            H = mody.getHeight() * 5 / 3;
        }
        // TmpH is the full gap, so the icon frame's y is its midpoint; the arrows use the same y
        // and attach to the frame's left and right edges.
        ramcekIkonkaHry = new Layout(P.CENTER_WIDTH, ramcekNazovHry.getBottom() + (TmpH >> 1), W, H);
        butSipkaVLavo = new Button(0, ramcekIkonkaHry.y, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
        butSipkaVLavo.SetRight(ramcekIkonkaHry.getLeft());
        butSipkaVPravo = new Button(0, ramcekIkonkaHry.y, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
        butSipkaVPravo.SetLeft(ramcekIkonkaHry.getRight());
        // Index 0 is the instruction button and 1 is play, and keyReleased relies on this order.
        vyberac = new Vyberac(new Bod[]{
            butInstruction.Poloha, butPlay.Poloha
        });
        vyberac.SetVyberac(1, 2, false, false);
        polohaRucka = vyberac.Vybrat(0, 1);
        // Publishes the current game index here, so it is set even if the arrows are never used.
        ScreenMain.TypHry = vybranaHra;
        isLoaded = true;
    }

    @Override
    public void unloadContent() {
        isLoaded = false;
    }

    @Override
    public void update(long lTick) {
        if (!isLoaded || !JeZobrazene) {
            return;
        }
    }

    @Override
    public void draw(Graphics g) {
        if (!isLoaded || !JeZobrazene) {
            return;
        }
        g.drawImage(Resources.resImgs[Resources.IMG_BACKGROUND], 0, 0, 20);

        g.drawImage(logo, polohaLogo.X, polohaLogo.Y, 80);
        ramcekNazovHry.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
        textNazovHry.DrawRiadok(g, fontStrednyZ);
        butInstruction.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 15);
        ramcekIkonkaHry.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
        // setPosition takes a top-left corner, so half the sprite size is subtracted to centre the
        // icon on the frame's x and y.
        mody.setPosition(ramcekIkonkaHry.x - (mody.getWidth() >> 1), ramcekIkonkaHry.y - (mody.getHeight() >> 1));
        // When the index equals the frame count, the last frame is reused. E.g. with 6 frames,
        // game 6 shows frame 5 while games 0 to 5 show their own, so NazvyHier may hold one more
        // entry than the sprite has frames.
        if (vybranaHra == mody.getFrameSequenceLength()) {
            mody.setFrame(vybranaHra - 1);
        } else {
            mody.setFrame(vybranaHra);
        }
        mody.paint(g);
        // Falls back to the medium font when the large one is absent.
        if (Resources.resGFonts[Resources.GFONT_VELKY] != null) {
            butPlay.DrawOne(g, sprButton, Resources.resGFonts[Resources.GFONT_VELKY]);
        } else {
            butPlay.DrawOne(g, sprButton, Resources.resGFonts[Resources.GFONT_STREDNY]);
        }
        butSipkaVLavo.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 13);
        butSipkaVPravo.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 14);
        butSettings.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 8);
        butExit.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 6);
    }

    @Override
    public void keyPressed(int keyCode) {
        if (!isLoaded || !JeZobrazene) {
            return;
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if (!isLoaded || !JeZobrazene) {
            return;
        }
        // Soft keys are read from keyCode itself. The left one opens ID_ABOUT like the settings
        // button, and the right one opens ID_EXIT like the exit button.
        if (Keys.isFKLeftCode(keyCode)) {
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_ABOUT);
        } else if (Keys.isFKRightCode(keyCode)) {
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_EXIT);
        } else if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
            if (vyberac.VybranyObjekt == 0) {
                unloadContent();
                ScreenMain.VybratOkno(ScreenMain.ID_INSTRUCTION);
            } else if (vyberac.VybranyObjekt == 1) {
                ScreenMain.PlaySound(Sounds.MUSIC_GAME);
                unloadContent();
                ScreenMain.VybratOkno(ScreenMain.ID_GAME);
            }
        } else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
            polohaRucka = vyberac.VybratHore();
        } else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
            polohaRucka = vyberac.VybratDole();
        } else if (Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE)) {
            vPravo();
        } else if (Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE)) {
            vLavo();
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        if (!isLoaded || !JeZobrazene) {
            return;
        }
    }

    @Override
    public void pointerMoved(int x, int y) {
        if (!isLoaded || !JeZobrazene) {
            return;
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (!isLoaded || !JeZobrazene) {
            return;
        }

        // Tests run in this order and the first hit wins. The arrow buttons only change the game
        // and leave the menu loaded.
        if (butInstruction.click(x, y)) {
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_INSTRUCTION);
        } else if (butSipkaVLavo.click(x, y)) {
            vLavo();
        } else if (butSipkaVPravo.click(x, y)) {
            vPravo();
        } else if (butPlay.click(x, y)) {
            ScreenMain.PlaySound(Sounds.MUSIC_GAME);
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_GAME);
        } else if (butSettings.click(x, y)) {
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_ABOUT);
        } else if (butExit.click(x, y)) {
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_EXIT);
        }
    }

    //
    // Vnutorne procedury
    //
    void vLavo() {
        // Steps back one game, wrapping from 0 to the last index; e.g. with 7 names, 0 becomes 6.
        // TypHry and the name text follow.
        vybranaHra--;
        if (vybranaHra == -1) {
            vybranaHra = (ScreenMain.NazvyHier.length - 1);
        }
        ScreenMain.TypHry = vybranaHra;
        textNazovHry.SetText(ScreenMain.NazvyHier[vybranaHra], fontStredny, 96);
    }

    /**
     * Steps forward one game, wrapping from the last index back to 0; e.g. with 7 names, 6 becomes
     * 0.
     */
    void vPravo() {
        vybranaHra++;
        if (vybranaHra == ScreenMain.NazvyHier.length) {
            vybranaHra = 0;
        }
        ScreenMain.TypHry = vybranaHra;
        textNazovHry.SetText(ScreenMain.NazvyHier[vybranaHra], fontStredny, 96);
    }
}
