/*
 * Runs the whole menu and game flow as one screen that the canvas drives through update, paint and
 * input callbacks. Each callback forwards to the window whose id is in VybraneOkno, and the window
 * objects live in static fields so windows can switch screens through the static VybratOkno. The
 * first update loads images, sprites, fonts and texts and then opens the intro. After an
 * interruption a continue dialog can take over. While BoloObnovene is set it is drawn in place of
 * the active window, which stops receiving updates and input until the dialog is answered.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.Profile;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.Sounds;
import sk.minotra.solitaire.X;
import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.mini.Button;
import sk.minotra.solitaire.mini.Layout;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.mini.Text;
import sk.minotra.solitaire.util.Keys;

public class ScreenMain implements IScreen {

  /**
   * Scale factor for screen metrics, chosen from the canvas size in setOnePixel; static so every
   * window reads the same value.
   */
  public static int onePixel;
  
  public MainCanvas mainCanvas;
  
  /**
   * True while the continue dialog is shown; update, paint and every input handler check it first.
   */
  public static boolean BoloObnovene = false;

  /**
   * Index into langCodes of the language whose texts are loaded.
   */
  public static int SelectedLanguage = 0;
  private static String[] langCodes = new String[] { "en", "de", "fr", "es",
      "br", "it" };

  /**
   * Id of the active window, one of the ID_ constants; -1 until initGraphics opens the intro.
   */
  public static int VybraneOkno = -1;
  /**
   * Id of the window active before the last switch; Hide acts on this id.
   */
  public static int PosledneVybraneOkno = 0;

  static OknoIntro oknoIntro;
  static OknoLanguage2 oknoLanguage;

  static OknoMenu oknoMenu;
  static OknoMusic oknoMusic;
  static OknoInstructions oknoInstructions;
  static OknoAbout oknoAbout;
  static OknoGame oknoGame;
  static Exit oknoExit;

  static final int ID_INTRO = 0;
  static final int ID_LANGUAGE = 1;
  static final int ID_MUSIC = 2;
  static final int ID_MENU = 3;
  static final int ID_GAME = 4;
  static final int ID_INSTRUCTION = 5;
  static final int ID_ABOUT = 6;
  static final int ID_EXIT = 7;

  /**
   * Names of the game types; TypHry holds the type passed to StartGame.
   */
  public static String[] NazvyHier = new String[] { "KLONDIKE", "SCORPION",
      "RUSSIAN", "PYRAMID", "FREECELL", "SPIDERETTE", "YUKON", "CANFIELD",
      "GOLF" };
  public static int TypHry = 0;

  /**
   * Stays false until initGraphics finishes, so the first update loads resources and paint draws
   * nothing before then.
   */
  boolean isLoaded = false;

  Layout ramcek;
  Text otazka;
  Button buttonYes;
  Button buttonNo;

  /**
   * Only records the canvas and picks the pixel scale; resources load later, on the first update.
   */
  public ScreenMain(MainCanvas mainCanvas) {
    this.mainCanvas = mainCanvas;

    setOnePixel();
  }
  
  /**
   * Example: a 176x220 canvas fails the first check and gets 1, a 360x640 canvas gets 2, a
   * 600x1024 canvas gets 3 and 800x1280 gets 4. A wide canvas with a height under 320 still gets
   * 1, because the first check tests either side.
   */
  private void setOnePixel(){
    //  set basic dimension for one pixel to scale every screen metrics
    if (MainCanvas.WIDTH  < 240 || MainCanvas.HEIGHT < 320) {
      onePixel = 1;//lowend
    }else if (MainCanvas.WIDTH  < 480) {
      onePixel = 2; // normal res
    }else if (MainCanvas.WIDTH  < 720) {
      onePixel = 3; // normal res
    } else {
      onePixel = 4; // high res
    }
  }

  // Screen stuff
  public void beforeShow() {
    // Profile values such as bMusic are read here, before any window consults them.
    Profile.load();
  }

  public void afterHide() {

  }

  /**
   * The game window is told first through PoObnove, then the dialog flag is cleared and all sound
   * stops so nothing plays while the app is suspended.
   */
  public void beforeInteruption() {
    if (VybraneOkno == ID_GAME)
      oknoGame.PoObnove();

    ScreenMain.BoloObnovene = false;
    MainCanvas.soundManager.Stop();
  }

  /**
   * If the continue dialog is not up when the app resumes, hideContinue runs straight away, which
   * restarts menu music where allowed.
   */
  public void afterInteruption() {
    MainCanvas.soundManager.Stop();
    if (!ScreenMain.BoloObnovene)
      hideContinue();
  }

  public void quit() {
    X.quitApp();
  }

  public static void QuitApp() {
    X.quitApp();
  }
  
  /**
   * The index must be 0 to 5 to fit langCodes. The texts are loaded before the music screen opens,
   * so that screen already shows the chosen language.
   */
  public static void SelectLanguage(int index){
    T.LoadTexts(langCodes[index]);
    SelectedLanguage = index;
    VybratOkno(ID_MUSIC);  
  }

  // Continue
  private void showContinue() {
    // Both buttons take the size of the small button sprite and sit 5 pixels from the bottom
    // corners, Yes on the left and No on the right, matching the soft keys handled in keyReleased.
    buttonYes = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL]
        .getWidth(), Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
    buttonYes.SetLeft(5);
    buttonYes.SetBottom(P.HEIGHT - 5);

    buttonNo = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(),
        Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
    buttonNo.SetRight(P.WIDTH - 5);
    buttonNo.SetBottom(P.HEIGHT - 5);

    // The question box is centred, 10 offset units narrower than the screen, and the text is
    // anchored at its position.
    ramcek = new Layout(P.CENTER_WIDTH,
        P.CENTER_HEIGHT, P.WIDTH
            - P.OFF10w, P.OFF20);
    otazka = new Text(ramcek.x, ramcek.y);
    otazka.SetText(T.Continue, Resources.resGFonts[Resources.GFONT_STREDNY_Z], 96);

    // Setting the flag takes over update, paint and input until the dialog is answered.
    BoloObnovene = true;
  }

  /**
   * Draws the plain background first so no part of the suspended window shows behind the dialog.
   */
  private void drawContinue(Graphics g) {
    g.drawImage(Resources.resImgs[Resources.IMG_BACKGROUND], 0, 0,
        Graphics.LEFT | Graphics.TOP);
    ramcek.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
    otazka.DrawRiadok(g, Resources.resGFonts[Resources.GFONT_STREDNY_Z]);

    // The last arguments choose the sprite frames for the Yes and No faces.
    buttonYes.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 2);
    buttonNo.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 3);
  }

  /**
   * Resumes normal flow after the dialog or after a resume without it.
   */
  private void hideContinue() {
    ScreenMain.BoloObnovene = false;

    // no music on the intro, language and music screens
    if (Profile.bMusic)
      if (VybraneOkno != ID_INTRO && VybraneOkno != ID_LANGUAGE && VybraneOkno != ID_MUSIC)
        PlaySound(Sounds.MUSIC_MENU);
  }

  // Main

  public void initGraphics() {
    // Cleared first so paint skips drawing while loading is in progress.
    isLoaded = false;

    int loadImgList[] = { Resources.IMG_SPLASH, Resources.IMG_LOGO_INLOGIC_ABOUT, Resources.IMG_LOGO,
                         Resources.IMG_BACKGROUND, Resources.IMG_BACKGROUND_GAME, Resources.IMG_WOOD_BOTTOM,
                         Resources.IMG_UP_PART };
    Resources.loadImages(loadImgList);

    int loadSprList[] = { Resources.SPR_RASTER, Resources.SPR_BUTTONS_SMALL, Resources.SPR_SYMBOLY,
                         Resources.SPR_KARTY, Resources.SPR_KARTA_BACK, Resources.SPR_KARTA_RAMCEK, Resources.SPR_DIALOG_BAR,
                         Resources.SPR_MODY, Resources.SPR_BUTTON, Resources.SPR_BUTTON_PLAY, Resources.SPR_RUCKA,
                         Resources.SPR_RUCKA_MENU, Resources.SPR_ARROW };
    Resources.loadSprites(loadSprList);

    int loadGFontList[] = { Resources.GFONT_MALY, Resources.GFONT_MALY_Z, Resources.GFONT_STREDNY,
                           Resources.GFONT_STREDNY_Z, Resources.GFONT_VELKY, Resources.GFONT_VELKY_Z };
    Resources.loadGFonts(loadGFontList);

    // Called after the resource lists are loaded and before setYPos, which reads the P.WIDTH and
    // P.HEIGHT it provides.
    P.Load();

    // setov poziciu(y kde ma byt spodok)
    Resources.setYPos(P.WIDTH, P.HEIGHT);

    // The intro is built here ahead of the switch; vybrat then finds it non-null and only loads
    // and shows it.
    oknoIntro = new OknoIntro(ID_INTRO);
    
    // init language
    T.LoadTexts(langCodes[0]);
    // English is the default until the language screen calls SelectLanguage.
    SelectedLanguage = 0;

    isLoaded = true;
    // VybraneOkno is still -1 here, so PosledneVybraneOkno becomes -1 and Hide matches no window.
    VybratOkno(ID_INTRO);
  }

  /**
   * Each tick does at most one of three things: repaint the dialog, load resources, or update the
   * active window and repaint.
   */
  public void update(long lTick) {
    if (mainCanvas.isInterrupted()) // java app is paused
      return;

    if (BoloObnovene) {
      mainCanvas.repaint();
      return;
    }

    if (!isLoaded) {
      initGraphics();
      return;
    }

    // The id is read once, so a window that switches screens during its own update does not get a
    // second dispatch in the same tick.
    int current = VybraneOkno;
    switch (current) {
      case ID_INTRO:
        if (oknoIntro != null)
          oknoIntro.update(lTick);
        break;
      case ID_LANGUAGE:
        if (oknoLanguage != null)
          oknoLanguage.update(lTick);
        break;
      case ID_MUSIC:
        if (oknoMusic != null)
          oknoMusic.update(lTick);
        break;
      case ID_MENU:
        if (oknoMenu != null)
          oknoMenu.update(lTick);
        break;
      case ID_GAME:
        if (oknoGame != null)
          oknoGame.update(lTick);
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions != null)
          oknoInstructions.update(lTick);
        break;
      case ID_ABOUT:
        if (oknoAbout != null)
          oknoAbout.update(lTick);
        break;
      case ID_EXIT:
        if (oknoExit != null)
          oknoExit.update(lTick);
        break;
    }

    mainCanvas.repaint();
  }

  /**
   * Drawing stops early while paused, draws only the dialog while it is up, and draws nothing
   * before loading ends.
   */
  public void paint(Graphics g) {
    if (mainCanvas.isInterrupted()) // java app is paused
      return;

    if (BoloObnovene) {
      drawContinue(g);
      return;
    }

    if (!isLoaded) {
      return;
    }

    int current = VybraneOkno;
    switch (current) {
      case ID_INTRO:
        if (oknoIntro != null)
          oknoIntro.draw(g);
        break;
      case ID_LANGUAGE:
        if (oknoLanguage != null)
          oknoLanguage.draw(g);
        break;
      case ID_MUSIC:
        if (oknoMusic != null)
          oknoMusic.draw(g);
        break;
      case ID_MENU:
        if (oknoMenu != null)
          oknoMenu.draw(g);
        break;
      case ID_GAME:
        if (oknoGame != null)
          oknoGame.draw(g);
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions != null)
          oknoInstructions.draw(g);
        break;
      case ID_ABOUT:
        if (oknoAbout != null)
          oknoAbout.draw(g);
        break;
      case ID_EXIT:
        if (oknoExit != null)
          oknoExit.draw(g);
        break;
    }
  }

  // Sounds
  public static void soundOn() {
    // Sound and music are turned on together; bMusic controls both.
    Profile.bMusic = true;
    MainCanvas.soundManager.SetSoundOn(true);
    MainCanvas.soundManager.SetMusicOn(true);
  }

  public static void soundOff() {
    Profile.bMusic = false;
    MainCanvas.soundManager.SetSoundOn(false);
    MainCanvas.soundManager.SetMusicOn(false);
  }

  /**
   * Flips the saved setting and stores it at once. When turned on, any playing sound is stopped
   * and the given track starts with -1 as its second argument, as in PlaySound.
   */
  public static void changeSound(int music) {
    Profile.bMusic = !Profile.bMusic;
    Profile.save();

    if (Profile.bMusic) {
      soundOn();
      MainCanvas.soundManager.Stop();
      MainCanvas.soundManager.Play(music, -1, false);
    } else
      soundOff();
  }

  /**
   * Does nothing when music is off. Otherwise it stops the current sound first so two tracks never
   * overlap.
   */
  public static void PlaySound(int music) {
    if (Profile.bMusic) {
      soundOn();
      MainCanvas.soundManager.Stop();
      MainCanvas.soundManager.Play(music, -1, false);
    }
  }

  /**
   * Same as PlaySound but passes 1 where PlaySound passes -1.
   */
  public static void PlaySoundOne(int music) {
    if (Profile.bMusic) {
      soundOn();
      MainCanvas.soundManager.Stop();
      MainCanvas.soundManager.Play(music, 1, false);
    }
  }

  // Key events
  public void keyPressed(int keyCode) {
    // Key presses are dropped while the dialog is up; the dialog reacts only to key releases.
    if (mainCanvas.isInterrupted() || BoloObnovene) // java app is paused or
                                                      // the continue dialog is shown
      return;

    int current = VybraneOkno;
    switch (current) {
      case ID_INTRO:
        if (oknoIntro != null)
          oknoIntro.keyPressed(keyCode);
        break;
      case ID_LANGUAGE:
        if (oknoLanguage != null)
          oknoLanguage.keyPressed(keyCode);
        break;
      case ID_MUSIC:
        if (oknoMusic != null)
          oknoMusic.keyPressed(keyCode);
        break;
      case ID_MENU:
        if (oknoMenu != null)
          oknoMenu.keyPressed(keyCode);
        break;
      case ID_GAME:
        if (oknoGame != null)
          oknoGame.keyPressed(keyCode);
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions != null)
          oknoInstructions.keyPressed(keyCode);
        break;
      case ID_ABOUT:
        if (oknoAbout != null)
          oknoAbout.keyPressed(keyCode);
        break;
      case ID_EXIT:
        if (oknoExit != null)
          oknoExit.keyPressed(keyCode);
        break;
    }
  }

  public void keyReleased(int keyCode) {
    if (mainCanvas.isInterrupted()) // java app is paused
      return;

    // On the dialog the left soft key continues and the right soft key quits; other keys do
    // nothing.
    if (BoloObnovene) {
      if (Keys.isFKLeftCode(keyCode))
        hideContinue();
      else if (Keys.isFKRightCode(keyCode))
        quit();
    } else {
      int current = VybraneOkno;
      switch (current) {
        case ID_INTRO:
          if (oknoIntro != null)
            oknoIntro.keyReleased(keyCode);
          break;
        case ID_LANGUAGE:
          if (oknoLanguage != null)
            oknoLanguage.keyReleased(keyCode);
          break;
        case ID_MUSIC:
          if (oknoMusic != null)
            oknoMusic.keyReleased(keyCode);
          break;
        case ID_MENU:
          if (oknoMenu != null)
            oknoMenu.keyReleased(keyCode);
          break;
        case ID_GAME:
          if (oknoGame != null)
            oknoGame.keyReleased(keyCode);
          break;
        case ID_INSTRUCTION:
          if (oknoInstructions != null)
            oknoInstructions.keyReleased(keyCode);
          break;
        case ID_ABOUT:
          if (oknoAbout != null)
            oknoAbout.keyReleased(keyCode);
          break;
        case ID_EXIT:
          if (oknoExit != null)
            oknoExit.keyReleased(keyCode);
          break;
      }
    }
  }

  // Pointer events
  public void pointerPressed(int x, int y) {
    if (mainCanvas.isInterrupted() || BoloObnovene) // java app is paused or
                                                      // the continue dialog is shown
      return;

    int current = VybraneOkno;
    switch (current) {
      case ID_INTRO:
        if (oknoIntro != null)
          oknoIntro.pointerPressed(x, y);
        break;
      case ID_LANGUAGE:
        if (oknoLanguage != null)
          oknoLanguage.pointerPressed(x, y);
        break;
      case ID_MUSIC:
        if (oknoMusic != null)
          oknoMusic.pointerPressed(x, y);
        break;
      case ID_MENU:
        if (oknoMenu != null)
          oknoMenu.pointerPressed(x, y);
        break;
      case ID_GAME:
        if (oknoGame != null)
          oknoGame.pointerPressed(x, y);
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions != null)
          oknoInstructions.pointerPressed(x, y);
        break;
      case ID_ABOUT:
        if (oknoAbout != null)
          oknoAbout.pointerPressed(x, y);
        break;
      case ID_EXIT:
        if (oknoExit != null)
          oknoExit.pointerPressed(x, y);
        break;
    }
  }

  /**
   * Only the game and instructions windows receive drags, forwarded as pointerMoved; other windows
   * ignore them.
   */
  public void pointerDragged(int x, int y) {
    if (mainCanvas.isInterrupted() || BoloObnovene) // java app is paused or
                                                      // the continue dialog is shown
      return;

    int current = VybraneOkno;
    switch (current) {
      case ID_GAME:
        if (oknoGame != null)
          oknoGame.pointerMoved(x, y);
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions != null)
          oknoInstructions.pointerMoved(x, y);
        break;
    }
  }

  public void pointerReleased(int x, int y) {

    if (mainCanvas.isInterrupted()) // java app is paused
      return;

    // On the dialog a release over Yes continues and one over No quits; releases elsewhere are
    // ignored.
    if (BoloObnovene) {
      if (buttonYes.click(x, y))
        hideContinue();
      else if (buttonNo.click(x, y))
        quit();
    } else {
      int current = VybraneOkno;
      switch (current) {
        case ID_INTRO:
          if (oknoIntro != null)
            oknoIntro.pointerReleased(x, y);
          break;
        case ID_LANGUAGE:
          if (oknoLanguage != null)
            oknoLanguage.pointerReleased(x, y);
          break;
        case ID_MUSIC:
          if (oknoMusic != null)
            oknoMusic.pointerReleased(x, y);
          break;
        case ID_MENU:
          if (oknoMenu != null)
            oknoMenu.pointerReleased(x, y);
          break;
        case ID_GAME:
          if (oknoGame != null)
            oknoGame.pointerReleased(x, y);
          break;
        case ID_INSTRUCTION:
          if (oknoInstructions != null)
            oknoInstructions.pointerReleased(x, y);
          break;
        case ID_ABOUT:
          if (oknoAbout != null)
            oknoAbout.pointerReleased(x, y);
          break;
        case ID_EXIT:
          if (oknoExit != null)
            oknoExit.pointerReleased(x, y);
          break;
      }
    }
  }

  /**
   * The new window is created, loaded and shown before the previous one is hidden and released.
   * Example: going from the menu (3) to a game (4) sets PosledneVybraneOkno to 3, shows the game,
   * then hides the menu.
   */
  public static void VybratOkno(int IdOkna) {
    PosledneVybraneOkno = VybraneOkno;
    VybraneOkno = IdOkna;

    vybrat();
    Hide();
  }
  
  /**
   * Hides the previous window and drops its reference so it is rebuilt and reloaded on its next
   * visit. The menu window is only hidden and kept, so returning to it reuses its loaded content.
   */
  public static void Hide() {

    switch (PosledneVybraneOkno) {
      case ID_INTRO:
        if (oknoIntro != null) {
          oknoIntro.Hide();
          oknoIntro = null;
        }
        break;
      case ID_LANGUAGE:
        if (oknoLanguage != null) {
          oknoLanguage.Hide();
          oknoLanguage = null;
          System.gc();
        }
        break;
      case ID_MUSIC:
        if (oknoMusic != null) {
          oknoMusic.Hide();
          oknoMusic = null;
        }
        break;
      case ID_MENU:
        if (oknoMenu != null) {
          oknoMenu.Hide();
        }
        break;
      case ID_GAME:
        if (oknoGame != null) {
          oknoGame.Hide();
          oknoGame = null;
        }
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions != null) {
          oknoInstructions.Hide();
          oknoInstructions = null;
        }
        break;
      case ID_ABOUT:
        if (oknoAbout != null) {
          oknoAbout.Hide();
          oknoAbout = null;
        }
        break;
      case ID_EXIT:
        if (oknoExit != null) {
          oknoExit.Hide();
          oknoExit = null;
          System.gc();
        }
        break;
    }

  }
  
  /**
   * Like Hide but keeps every window object, so each one can be shown again without reloading.
   */
  public static void Hide(boolean skryt) {
    switch (PosledneVybraneOkno) {
      case ID_INTRO:
        if (oknoIntro != null)
          oknoIntro.Hide();
        break;
      case ID_LANGUAGE:
        if (oknoLanguage != null)
          oknoLanguage.Hide();
        break;
      case ID_MUSIC:
        if (oknoMusic != null)
          oknoMusic.Hide();
        break;
      case ID_MENU:
        if (oknoMenu != null)
          oknoMenu.Hide();
        break;
      case ID_GAME:
        if (oknoGame != null)
          oknoGame.Hide();
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions != null)
          oknoInstructions.Hide();
        break;
      case ID_ABOUT:
        if (oknoAbout != null)
          oknoAbout.Hide();
        break;
      case ID_EXIT:
        if (oknoExit != null)
          oknoExit.Hide();
        break;
    }
  }

  /**
   * For the active id it builds the window if absent, loads its content only if not yet loaded,
   * then marks it shown. An id with no case, such as -1, does nothing.
   */
  static void vybrat() {
    switch (VybraneOkno) {
      case ID_INTRO:
        if (oknoIntro == null)
          oknoIntro = new OknoIntro(ID_INTRO);
        if (oknoIntro != null) {
          if (!oknoIntro.IsLoaded())
            oknoIntro.loadContent();
          oknoIntro.Show();
        }

        break;
      case ID_LANGUAGE:
        if (oknoLanguage == null)
          oknoLanguage = new OknoLanguage2(ID_LANGUAGE);
        if (oknoLanguage != null) {
          if (!oknoLanguage.IsLoaded())
            oknoLanguage.loadContent();
          oknoLanguage.Show();
        }
        break;
      case ID_MUSIC:
        if (oknoMusic == null)
          oknoMusic = new OknoMusic(ID_MUSIC);
        if (oknoMusic != null) {
          if (!oknoMusic.IsLoaded())
            oknoMusic.loadContent();
          oknoMusic.Show();
        }
        break;
      case ID_MENU:
        if (oknoMenu == null)
          oknoMenu = new OknoMenu(ID_MENU);
        if (oknoMenu != null) {
          if (!oknoMenu.IsLoaded())
            oknoMenu.loadContent();
          oknoMenu.Show();
        }
        break;
      case ID_GAME:
        if (oknoGame == null)
          oknoGame = new OknoGame(ID_GAME);
        if (oknoGame != null) {
          if (!oknoGame.IsLoaded())
            oknoGame.loadContent();
          oknoGame.Show();
        }
        break;
      case ID_INSTRUCTION:
        if (oknoInstructions == null)
          oknoInstructions = new OknoInstructions(ID_INSTRUCTION);
        if (oknoInstructions != null) {
          if (!oknoInstructions.IsLoaded())
            oknoInstructions.loadContent();
          oknoInstructions.Show();
        }
        break;
      case ID_ABOUT:
        if (oknoAbout == null)
          oknoAbout = new OknoAbout(ID_ABOUT);
        if (oknoAbout != null) {
          if (!oknoAbout.IsLoaded())
            oknoAbout.loadContent();
          oknoAbout.Show();
        }
        break;
      case ID_EXIT:
        if (oknoExit == null)
          oknoExit = new Exit(ID_EXIT);
        if (oknoExit != null) {
          if (!oknoExit.IsLoaded())
            oknoExit.loadContent();
          oknoExit.Show();
        }
        break;
    }
  }

  /**
   * Switches windows without hiding the previous one, which stays loaded in its field.
   */
  public static void VybratOkno(int IdOkna, boolean skryt) {
    PosledneVybraneOkno = VybraneOkno;
    VybraneOkno = IdOkna;

    vybrat();
  }

  public static void SkrytPosledneOkno() {

  }

  /**
   * The type must be set before the switch because the game window is built and loaded inside
   * VybratOkno.
   */
  public static void StartGame(int type) {
    TypHry = type;
    VybratOkno(ID_GAME);
  }

}
