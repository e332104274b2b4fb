/*
 * Asks whether to enable music, showing the logo, the question in a frame and two stacked answer
 * buttons. loadContent lays these out and builds a Vyberac over the two button positions. Until it
 * has run and the window is shown, update, draw and input return early. Yes, chosen by fire on
 * index 0 or by a tap, calls ScreenMain.soundOn and starts the menu music, while no calls
 * soundOff. Both paths then unload this screen and open ID_MENU.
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
import sk.minotra.solitaire.mini.TextBlok;
import sk.minotra.solitaire.mini.Vyberac;
import sk.minotra.solitaire.text.PreparedText;
import sk.minotra.solitaire.util.Keys;

public class OknoMusic implements IOkno {

    public int Id;
    public boolean JeZobrazene;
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
    Image logo;
    Bod polohaLogo;
    TextBlok otazka;
    Sprite button;
    Button butYes;
    Button butNo;
    Sprite rucka;
    Bod ruckaPoloha;
    //
    // Premenne
    //
    Vyberac vyb;

    //
    // Funkcie rozhrania
    //
    public OknoMusic(int idStat) {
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
        button = Resources.resSprs[Resources.SPR_BUTTON];
        rucka = Resources.resSprs[Resources.SPR_RUCKA_MENU];
        fontStredny = Resources.resGFonts[Resources.GFONT_STREDNY];
        fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];

        polohaLogo = new Bod(P.CENTER_WIDTH, (logo.getHeight() / 6));

        int H = fontStredny.getHeight() * 2;
        int W = P.WIDTH - P.WIDTH / 6;

        
        // The frame's y is the logo's bottom plus one and a half H; e.g. H 32 adds 48.
        ramcek = new Layout(P.CENTER_WIDTH, polohaLogo.Y + logo.getHeight() + (H<<1) - (H>>1), W, H);
        // The text block gets nine tenths of the frame width, which leaves a margin inside the
        // frame.
        W = W - W/10;
        PreparedText prepText = new PreparedText(fontStrednyZ);
        otazka = new TextBlok(ramcek.x, ramcek.y);
        otazka.SetText(prepText, T.EnableMusic, fontStrednyZ, W);
        // When the text is at least as tall as the frame, the frame grows to four thirds of the
        // text height; e.g. 45 pixels of text make it 60. This must come before the buttons are
        // placed, because they hang off ramcek.getBottom().
        if (otazka.TextVyska >= ramcek.Height) {
            ramcek.Height = otazka.TextVyska + otazka.TextVyska / 3;
        }

        H = button.getHeight();
        W = P.WIDTH - P.WIDTH / 4;

        // OF, a quarter of P.OFF10, is the gap between the two buttons.
        int OF = P.OFF10 >> 2;
        int PSS = (H * 2) + OF * 1;
        int STY = P.CENTER_HEIGHT - (PSS >> 1);

        butYes = new Button(P.CENTER_WIDTH, 0, W, H);
        butYes.SetText(T.MusicOn, fontStredny, 20, 0);
        // Yes starts one button height below the frame, and no sits OF below yes.
        butYes.SetTop(ramcek.getBottom() + H);
        butYes.Poloha.X = P.CENTER_WIDTH;

        butNo = new Button(P.CENTER_WIDTH, 0, W, H);
        butNo.SetText(T.MusicOff, fontStredny, 20, 0);
        butNo.SetTop(butYes.GetBottom() + OF);
        butNo.Poloha.X = P.CENTER_WIDTH;

        // Index 0 is yes and 1 is no, matching the test in keyReleased.
        vyb = new Vyberac(new Bod[]{
            butYes.Poloha, butNo.Poloha
        });

        vyb.SetVyberac(1, 2, false, false);
        ruckaPoloha = vyb.Vybrat(0, 0);

        isLoaded = true;
    }

    @Override
    public void unloadContent() {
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

        g.drawImage(logo, polohaLogo.X, polohaLogo.Y, 80);

        ramcek.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
        otazka.DrawText(g, fontStrednyZ, 64);
        butYes.DrawOne(g, button, fontStredny);
        butNo.DrawOne(g, button, fontStredny);
    }

    @Override
    public void keyPressed(int keyCode) {
        if(!isLoaded || !JeZobrazene) return;
    }

    @Override
    public void keyReleased(int keyCode) {
        if(!isLoaded || !JeZobrazene) return;
        if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
            // Any selection other than 0 counts as no.
            if (vyb.VybranyObjekt == 0) {
                ScreenMain.soundOn();
                ScreenMain.PlaySound(Sounds.MUSIC_MENU);
            } else {
                ScreenMain.soundOff();
            }
            // Unloading before the switch leaves this window inert even if it is still shown.
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_MENU);
        } else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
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
        // Taps do the same as fire, with yes checked first; a tap on neither button does nothing.
        if (butYes.click(x, y)) {
            ScreenMain.soundOn();
            ScreenMain.PlaySound(Sounds.MUSIC_MENU);
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_MENU);
        } else if (butNo.click(x, y)) {
            ScreenMain.soundOff();
            unloadContent();
            ScreenMain.VybratOkno(ScreenMain.ID_MENU);
        }
    }
}
