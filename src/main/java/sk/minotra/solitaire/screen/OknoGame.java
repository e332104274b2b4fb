/*
 * Runs one solitaire play screen. loadContent picks an IGame implementation by ScreenMain.TypHry,
 * loads and starts it, and lays out the undo and pause buttons. After that, update, draw and every
 * input handler act only while the screen is loaded and visible. Handlers route by overlay state,
 * with pause first, then instructions, then the result screen, and pass input to the game only
 * when none of these is open. Instructions open from pause and return to it, and leaving from
 * pause first asks the lost-progress question. executeAction carries out the exits and restarts
 * that the touch and key paths share.
 */
package sk.minotra.solitaire.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.Profile;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.Sounds;
import sk.minotra.solitaire.game.Game;
import sk.minotra.solitaire.game.Game1;
import sk.minotra.solitaire.game.Game2;
import sk.minotra.solitaire.game.Game3;
import sk.minotra.solitaire.game.Game4;
import sk.minotra.solitaire.game.Game5;
import sk.minotra.solitaire.game.Game6;
import sk.minotra.solitaire.game.Game7;
import sk.minotra.solitaire.game.GameGolf;
import sk.minotra.solitaire.game.IGame;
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
import sk.minotra.solitaire.mini.Vyberac;
import sk.minotra.solitaire.text.PreparedText;
import sk.minotra.solitaire.util.Keys;
import sk.minotra.solitaire.util.Rectangle;

public class OknoGame implements IOkno {
	/**
	 * Set by Show and Hide. Together with isLoaded it gates every update, draw and input handler.
	 */
	public boolean JeZobrazene;

	Image imgWood, imgTop;
	int iWoodX, iWoodY, iTopX, iTopY;
	Image pozadie;

	GFont fontStrednyZ;
	GFont fontMaly;
	GFont fontMalyZ;

	/**
	 * A new result screen is created by each showVysledok call and is shown while JeVysledok is
	 * set.
	 */
	Vysledok vysledok;

	IGame game;

	Sprite sprButton;
	Sprite rucka;
	/**
	 * Keyboard selector over the five pause buttons. Its VybranyObjekt indices follow the order of
	 * the Bod array built in showPausa.
	 */
	Vyberac vyberac;
	Bod polohaRucka;
	int pozadiePausa;
	int iPozadie;
	int jPozadie;

	Layout ramcek;
	Layout ramcekInstruction;
	Text textInstruction;
	String text;
	ScrollText scrollText;
	Farba farba;

	/**
	 * butBack is the undo button on the game screen. In the instructions it becomes the close
	 * button and moves to the right, and showPausa moves it back to the left.
	 */
	Button butBack;
	Button butPausa;
	/**
	 * butPausaMenu and butPausaContinue are shared by three overlays: the pause menu, the
	 * lost-progress question and the no-moves dialog. Each overlay gives them its own action and
	 * sprite frame.
	 */
	Button butPausaMenu;
	Button butPausaMusic;
	Button butPausaInstruction;
	Button butPausaRestart;
	Button butPausaContinue;
	
	/**
	 * While true, the pause overlay shows the confirmation dialog instead of its five buttons, and
	 * the two shared buttons either confirm leaving or cancel.
	 */
	public boolean lostProgressQuestion;
	private PreparedText prepLostProgress;
	private Rectangle rectLostProgress;
	Layout lostProgressLayout;
	
	private PreparedText prepNoMoves;
	private Rectangle rectNoMoves;
	Layout noMovesLayout;
	/**
	 * Recomputed by game.checkNoMoves after each key or pointer release passed to the game. While
	 * true, presses on the game are ignored and the dialog is drawn.
	 */
	public boolean noMoves;
	
	private final int EXIT_LOST_PROGRESS = 0;  // zavriet otazku o strate postupu
	private final int LOST_PROGRESS = 1;       // zobrazit otazku o strate postupu
	private final int BACK_TO_MODES  = 2;      // odist do menu, noMoves = false
	private final int RESTART = 3;

	public int Id;

	boolean isLoaded = false;
	/**
	 * Double-touch state. bDoubleTouch is armed after a first press, iX1 and iY1 hold where that
	 * press landed, and iDoubleTouchTime counts the remaining window down in update tick units.
	 */
	boolean bDoubleTouch = false;
	int iX1, iY1;
	int iDoubleTouchTime = 0;
	/**
	 * Overlay flags. draw and the release handlers check them in the order pause, instruction,
	 * result, so a set JePausa hides the other two.
	 */
	boolean JePausa = false;
	boolean JeInstruction = false;
	boolean JeVysledok = false;

	boolean poObnove = false;

	public OknoGame(int id) {
		isLoaded = false;
		Id = id;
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
		// The wood strip is centred horizontally (>>1 halves the spare width) and aligned to the
		// bottom edge, shifted by iDownImageDiffY.
		imgWood = Resources.resImgs[Resources.IMG_WOOD_BOTTOM];
		iWoodX = (P.WIDTH - Resources.resImgs[Resources.IMG_WOOD_BOTTOM].getWidth()) >> 1;
		iWoodY = P.HEIGHT - Resources.resImgs[Resources.IMG_WOOD_BOTTOM].getHeight() + Resources.iDownImageDiffY;

		imgTop = Resources.resImgs[Resources.IMG_UP_PART];
		iTopX = (P.WIDTH - imgTop.getWidth()) >> 1;
		iTopY = Resources.iTopImageDiffY;

		pozadie = Resources.resImgs[Resources.IMG_BACKGROUND];

		fontStrednyZ = Resources.resGFonts[Resources.GFONT_STREDNY_Z];

		fontMaly = Resources.resGFonts[Resources.GFONT_MALY];

		fontMalyZ = Resources.resGFonts[Resources.GFONT_MALY_Z];

		int x;
		int y;

		// Margins are a tenth of the small-button sprite size. For example, a 30x30 sprite puts
		// the buttons 3 px from the side and bottom edges.
		x = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth() / 10;
		y = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight() / 10;
		butBack = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(),
				Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
		butBack.SetLeft(x);
		butBack.SetBottom(P.HEIGHT - y);

		butPausa = new Button(0, 0, Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth(),
				Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight());
		butPausa.SetRight(P.WIDTH - x);
		butPausa.SetBottom(P.HEIGHT - y);

		// initNoMoves also creates the two shared buttons, which the no-moves dialog needs before
		// the pause menu has ever built them.
		vybratInstruciton();
		initNoMoves();
		// Maps the mode index to a game class. The numbering does not follow the class names (2
		// gives Game3, 3 gives Game6, 6 gives Game2), and any unknown index falls back to Game.
		switch (ScreenMain.TypHry) {
		case 0:
			game = new Game();
			break;
		case 1:
			game = new Game1();
			break;
		case 2:
			game = new Game3();
			break;
		case 3:
			game = new Game6();
			break;

		case 4:
			game = new Game4();
			break;
		case 5:
			game = new Game5();
			break;
		case 6:
			game = new Game2();
			break;
		case 7:
			game = new Game7();
			break;
		case 8:
			game = new GameGolf();
			break;
		default:
			game = new Game();
			break;
		}

		// The game is loaded before Play, and isLoaded is set last, so no update, draw or input
		// reaches a half-built screen.
		game.loadContent();
		game.Play();
		isLoaded = true;
	}

	@Override
	public void unloadContent() {
		// Only clears the flag. Every handler then ignores the screen until loadContent runs again
		// and builds a new game.
		isLoaded = false;
	}

	@Override
	public void update(long lTick) {
		if (isLoaded == true && JeZobrazene == true) {
			// The double-touch window is counted down with the same tick before the game updates.
			updateDoubleTouch((int) lTick);
			game.update(lTick);
			// Victory is polled on every update, and game.Vysledok is called before the result
			// screen is built.
			if (game.JeVitazstvo() == true) {
				game.Vysledok();
				showVysledok();
			}

			if (JeInstruction == true) {
				if (scrollText != null) {
					scrollText.Update();
				}
			} else {
				if (JeVysledok == true) {
					if (vysledok != null) {
						vysledok.update(lTick);
					}
				}
			}

		}
	}

	@Override
	public void draw(Graphics g) {
		if (isLoaded == true && JeZobrazene == true) {
			// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the background starts at the screen
			// corner.
			g.drawImage(pozadie, 0, 0, 20);

			g.drawImage(imgWood, iWoodX, iWoodY, 0);
			g.drawImage(imgTop, iTopX, iTopY, 0);

			// Score and time are drawn before the game, and are skipped while pause or
			// instructions cover the screen.
			if (JePausa == false) {
				if (JeInstruction == false) {
					drawInfo(g);
				}
			}
			game.draw(g);

			// Overlay priority is pause, then instructions, then result. The bottom buttons and
			// the no-moves dialog appear only when none is active, and paintShadow darkens the
			// screen under the result and no-moves dialogs.
			if (JePausa == true) {
				drawPausa(g);
			} else {
				if (JeInstruction == true) {
					drawInstruction(g);
				} else {
					if (JeVysledok == true) {
						if (vysledok != null) {
							paintShadow(g);
							vysledok.draw(g);
						}
					} else {
						drawSpodok(g);
						if (noMoves) {
							paintShadow(g);
							paintNoMoves(g);
						}
					}
				}
			}

		}
	}

	void drawInfo(Graphics g) {
		// Both labels sit at the back button's Y. The score is shifted left of centre and the time
		// right of centre, each by half its own width plus OFF5w.
		String txt = T.Score + ":" + game.Skore();
		int sirka = fontMaly.stringWidth(txt.toCharArray()) >> 1;
		fontMaly.drawString(g, txt.toCharArray(), P.CENTER_WIDTH
				- sirka - P.OFF5w, butBack.Poloha.Y,
				96);

		txt = T.Time + ":" + game.Time();
		sirka = fontMaly.stringWidth(txt.toCharArray()) >> 1;
		fontMaly.drawString(g, txt.toCharArray(), P.CENTER_WIDTH
				+ sirka + P.OFF5w, butBack.Poloha.Y,
				96);

	}

	void drawSpodok(Graphics g) {
		if (game != null) {
			// Frame 4 marks undo as available under the same condition pointerReleased uses before
			// calling Spat: more than one step and no card selected. Otherwise frame 5 is drawn.
			if (game.Kroky() > 1 && game.JeVybranaKarta() == false) {
				butBack.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 4);
			} else {
				butBack.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 5);
			}
		} else {
			butBack.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 5);
		}

		butPausa.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 7);
	}

	@Override
	public void keyPressed(int keyCode) {
		if (isLoaded == true && JeZobrazene == true) {

			// Up and down presses only start scrolling; relaseKeyInstruction clears the same flags
			// on release.
			if (JePausa == false && JeVysledok == false && JeInstruction == true) {
				if (Keys.isActionPressed(Keys.ACTION_UP)
						|| Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
					scrollText.keyHore = true;
				} else {
					if (Keys.isActionPressed(Keys.ACTION_DOWN)
							|| Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
						scrollText.keyDole = true;
					}
				}
			}

		}
	}

	@Override
	public void keyReleased(int keyCode) {
		if (isLoaded == true && JeZobrazene == true) {

			// Key actions happen on release, and the routing mirrors draw's overlay priority.
			if (JePausa == true) {
				relaseKeyPausa(keyCode);
			} else {
				if (JeInstruction) {
					relaseKeyInstruction(keyCode);
				} else {
					if (JeVysledok == true) {
						relaseKeyVysledok();
					} else {

						if (Keys.isFKRightCode(keyCode)) {
							showPausa();
						} else {
							// The left soft key undoes only after more than one step. With one
							// step or fewer, the release falls through to the game.
							if (game.Kroky() > 1 && Keys.isFKLeftCode(keyCode)) {
								game.Spat();

							} else {
								// Input reaches the game only once it has started, and the
								// no-moves state is rechecked after each such move.
								if (game.JeStart() == true) {
									game.keyReleased(keyCode);
									noMoves = game.checkNoMoves();
								}
							}
						}
					}

				}
			}

		}
	}

	/**
	 * Counts the window down by the tick and disarms it at zero. For example, 333 with ticks of 50
	 * lasts seven updates, since 333 − 350 < 0.
	 */
	public void updateDoubleTouch(int tick) {
		if (bDoubleTouch == true && iDoubleTouchTime >= 0) {
			iDoubleTouchTime -= tick;
			if (iDoubleTouchTime <= 0) {
				iDoubleTouchTime = 0;
				bDoubleTouch = false;
			}
		}
	}

	@Override
	public void pointerPressed(int x, int y) {

		if (isLoaded == true && JeZobrazene == true) {
			if (JePausa == false && JeVysledok == false) {
				if (JeInstruction == true) {
					if (scrollText != null) {
						scrollText.poinertPressed(x, y);
					}
				} else {
					// Presses are ignored while the no-moves dialog is up. The game always
					// receives the press before the double-touch check runs.
					if (game.JeStart() == true && !noMoves) {

						game.pointerPressed(x, y);

						// druhy dotyk blizko prveho v casovom limite = dvojity dotyk
						if (bDoubleTouch == true) {
							// Example with a 40x60 card: a first press at (100,100) and a second
							// at (120,150) give 20 < 40 and 50 < 60, so doubleTouch fires. A
							// second press outside disarms without re-arming, so a third press
							// starts a new window.
							if (Math.abs(x - iX1) < Resources.iCardW
									&& Math.abs(y - iY1) < Resources.iCardH) {
								bDoubleTouch = false;
								iDoubleTouchTime = 0;
								game.doubleTouch(x, y);
							} else {
								bDoubleTouch = false;
								iDoubleTouchTime = 0;
							}

						} else {
							bDoubleTouch = true;
							// Window length in update tick units, counted down by
							// updateDoubleTouch.
							iDoubleTouchTime = 333;
							iX1 = x;
							iY1 = y;
						}
					}
				}
			}
		}
	}

	@Override
	public void pointerMoved(int x, int y) {
		if (isLoaded == true && JeZobrazene == true) {
			if (JePausa == false && JeVysledok == false) {
				if (JeInstruction == true) {
					if (scrollText != null) {
						scrollText.pointerDragged(x, y);
					}
				} else {
					if (game.JeStart() == true) {
						game.pointerMoved(x, y);
					}
				}
			}

		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (isLoaded == true && JeZobrazene == true) {
			if (JePausa == true) {
				clickPausa(x, y);
			} else {
				if (JeInstruction == true) {
					clickInstruction(x, y);
				} else {

					if (JeVysledok == true) {
						clickVysledok(x, y);
					} else {
						
						// In the no-moves dialog, the left button (drawn with the frame pause uses
						// for Restart) restarts. The right button (drawn with the pause Menu
						// frame) returns to the menu.
						if (noMoves) {
							if (butPausaContinue.click(x, y)) {
								executeAction(BACK_TO_MODES);
							} else if (butPausaMenu.click(x, y)) {
								executeAction(RESTART);
							}
						} else {
							// Undo and pause are refused while a card is selected, so such a
							// release goes to the game instead. The return after showPausa keeps
							// the release from reaching the game.
							if (game.Kroky() > 1 && butBack.click(x, y)
									&& game.JeVybranaKarta() == false) {
								game.Spat();
							} else {
								if (butPausa.click(x, y)
										&& game.JeVybranaKarta() == false) {
									showPausa();
									return;
								} else {
									if (game.JeStart() == true) {
										game.pointerReleased(x, y);
										noMoves = game.checkNoMoves();
									}
								}
							}
						}

					}

				}
			}

		}

	}

	/**
	 * Pauses the game, switches to menu music and rebuilds all pause buttons on every call.
	 */
	void showPausa() {
		game.Pause(true);
		ScreenMain.PlaySound(Sounds.MUSIC_MENU);
		sprButton = Resources.resSprs[Resources.SPR_BUTTONS_SMALL];
		rucka = Resources.resSprs[Resources.SPR_RUCKA_MENU];
		int x;
		int y;
		int sirka;
		int o;
		x = sprButton.getWidth() / 10;
		y = sprButton.getHeight() / 10;

		butPausaMenu = new Button(0, 0, sprButton.getWidth(),
				sprButton.getHeight());
		butPausaMenu.SetLeft(x);
		butPausaMenu.SetBottom(P.HEIGHT - y);

		butPausaContinue = new Button(0, 0, sprButton.getWidth(),
				sprButton.getHeight());
		butPausaContinue.SetRight(P.WIDTH - x);
		butPausaContinue.SetBottom(P.HEIGHT - y);

		// Returns the back button to the left edge after showInstruction moved it right;
		// hideInstruction reaches this line through showPausa.
		butBack.SetLeft(x);

		// tri stredne tlacidla rovnomerne medzi krajnymi
		sirka = butPausaContinue.GetLeft() - butPausaMenu.GetRight();
		// o is one of four equal gaps around the three middle buttons. For example, width 240 and
		// a 30-wide sprite give Menu at 3..33 and Continue at 207..237, so sirka = 174 and o =
		// (174 − 90) / 4 = 21. That places Music at 54, Instruction at 105 and Restart at 156,
		// leaving 21 before Continue.
		o = (sirka - sprButton.getWidth() * 3) / 4;

		butPausaMusic = new Button(0, 0, sprButton.getWidth(),
				sprButton.getHeight());
		butPausaMusic.SetLeft(butPausaMenu.GetRight() + o);
		butPausaMusic.SetBottom(P.HEIGHT - y);

		butPausaInstruction = new Button(0, 0, sprButton.getWidth(),
				sprButton.getHeight());
		butPausaInstruction.SetLeft(butPausaMusic.GetRight() + o);
		butPausaInstruction.SetBottom(P.HEIGHT - y);

		butPausaRestart = new Button(0, 0, sprButton.getWidth(),
				sprButton.getHeight());
		butPausaRestart.SetLeft(butPausaInstruction.GetRight() + o);
		butPausaRestart.SetBottom(P.HEIGHT - y);

		// This order fixes the selection indices relaseKeyPausa acts on: 0 Menu, 1 Music, 2
		// Instruction, 3 Restart, 4 Continue.
		vyberac = new Vyberac(new Bod[] { butPausaMenu.Poloha,
				butPausaMusic.Poloha, butPausaInstruction.Poloha,
				butPausaRestart.Poloha, butPausaContinue.Poloha });
		vyberac.SetVyberac(5, 1, false, false);

		polohaRucka = vyberac.Vybrat(4, 0);

		pozadiePausa = P.HEIGHT - 30 - Resources.resSprs[Resources.SPR_BUTTON_PLAY].getHeight() - (Resources.resSprs[Resources.SPR_BUTTON_PLAY].getHeight() >> 3);

		iPozadie = (P.HEIGHT / 30) + 1;
		jPozadie = (P.WIDTH / 30) + 1;

		JePausa = true;
	}

	void clickPausa(int x, int y) {
		// While the question is open, Menu confirms leaving and Continue cancels back to the pause
		// buttons.
		if (lostProgressQuestion) {
			if (butPausaMenu.click(x, y)) {
				executeAction(BACK_TO_MODES);
			} else if (butPausaContinue.click(x, y)) {
				executeAction(EXIT_LOST_PROGRESS);
			}
		} else {
			// Menu does not leave directly; it first opens the lost-progress question.
			if (butPausaMenu.click(x, y)) {
				executeAction(LOST_PROGRESS);
			} else if (butPausaMusic.click(x, y)) {
				ScreenMain.changeSound(Sounds.MUSIC_MENU);
			} else if (butPausaInstruction.click(x, y)) {
				showInstruction();
			} else if (butPausaRestart.click(x, y)) {
				game.Restart();
				hidePausa();
			} else if (butPausaContinue.click(x, y)) {
				hidePausa();
				game.Pause(false);
			}
		}
	}

	/**
	 * Right soft key resumes, left soft key asks to leave, fire or 5 acts on the selected button,
	 * and right/6 or left/4 move the hand. Each handled key returns, so one release does one
	 * thing.
	 */
	void relaseKeyPausa(int keyCode) {
		if (lostProgressQuestion) {
			if (Keys.isFKLeftCode(keyCode)) {
				executeAction(BACK_TO_MODES);
			} else if (Keys.isFKRightCode(keyCode)) {
				executeAction(EXIT_LOST_PROGRESS);
			}
		} else {
			if (Keys.isFKRightCode(keyCode)) {
				hidePausa();
				game.Pause(false);
			} else {
				if (Keys.isFKLeftCode(keyCode)) {
					executeAction(LOST_PROGRESS);
				} else {
					if (Keys.isActionPressed(Keys.ACTION_FIRE)
							|| Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
						if (vyberac.VybranyObjekt == 0) {
							executeAction(LOST_PROGRESS);
							return;
						} else {
							if (vyberac.VybranyObjekt == 1) {
								ScreenMain.changeSound(Sounds.MUSIC_MENU);
								return;
							} else {
								if (vyberac.VybranyObjekt == 2) {
									showInstruction();
									return;
								} else {
									if (vyberac.VybranyObjekt == 3) {
										game.Restart();
										hidePausa();
										return;
									} else {
										if (vyberac.VybranyObjekt == 4) {
											hidePausa();
											game.Pause(false);
											return;
										}
									}
								}
							}
						}
					}

					if (Keys.isActionPressed(Keys.ACTION_RIGHT)
							|| Keys.isKeyPressed(Keys.KEY_NUM6_CODE)) {
						polohaRucka = vyberac.VybratVPravo();
						return;
					}

					if (Keys.isActionPressed(Keys.ACTION_LEFT)
							|| Keys.isKeyPressed(Keys.KEY_NUM4_CODE)) {
						polohaRucka = vyberac.VybratVLavo();
						return;
					}

				}
			}
		}
	}

	void hidePausa() {
		// Clears only the pause flag and switches to game music. Unpausing the game itself is left
		// to the callers that need it.
		JePausa = false;
		ScreenMain.PlaySound(Sounds.MUSIC_GAME);
	}

	void drawPausa(Graphics g) {

		// Dims the whole screen with black at alpha 150, then restores full opacity for what
		// follows.
		g.setColor(0);
		g.setAlpha(150);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setAlpha(255);

		if (lostProgressQuestion) {
			paintLostProgressQuestion(g);
		} else {
			butPausaMenu.Draw(g, sprButton, 10);
			// The music button's frame follows Profile.bMusic on every draw.
			if (Profile.bMusic) {
				butPausaMusic.Draw(g, sprButton, 0);
			} else {
				butPausaMusic.Draw(g, sprButton, 1);
			}
			butPausaInstruction.Draw(g, sprButton, 9);
			butPausaRestart.Draw(g, sprButton, 12);
			butPausaContinue.Draw(g, sprButton, 11);
		}
	}

	void showInstruction() {
		// hidePausa runs first so that JePausa is false and draw and input route to the
		// instruction overlay. It also switches to game music.
		hidePausa();
		int vyska = fontStrednyZ.getHeight() * 2;
		int sirka = Resources.resImgs[Resources.IMG_LOGO].getWidth();
		// Body height is the larger half of the screen. For example, HEIGHT 321 gives 321 − 160 =
		// 161.
		int vyska1 = MainCanvas.HEIGHT - (MainCanvas.HEIGHT / 2);
		int vyskaCeleho = vyska + vyska1;
		int y;

		int x = Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getWidth() / 10;

		y = P.CENTER_HEIGHT - vyskaCeleho / 2;

		ramcekInstruction = new Layout(P.CENTER_WIDTH, y, sirka,
				vyska);
		textInstruction = new Text(ramcekInstruction.x, ramcekInstruction.y);
		textInstruction.SetText(T.Instructions, fontStrednyZ,
				96);

		butBack.SetRight(P.WIDTH - x);

		// The title box width is replaced by the width of a fixed sample string, and the body box
		// uses that same width.
		sirka = fontStrednyZ.stringWidth("NAVIGATIONSTASTE".toCharArray());

		ramcekInstruction.Width = sirka;

		ramcek = new Layout(P.CENTER_WIDTH, 0, sirka, vyska1);

		// Offsets the body from the title's bottom by half of each box's height.
		ramcek.y = ramcekInstruction.getBottom() + (vyska1 >> 1)
				+ (vyska >> 1);

		// The scroll area is inset inside the body box by OFF10w and OFF10.
		scrollText = new ScrollText(ramcek.x, ramcek.y, ramcek.Width
				- P.OFF10w, ramcek.Height - P.OFF10);
		scrollText.SetPosuvnik(4, 10, 5);
		scrollText.SetText(text, fontMalyZ,
				10, true);

		farba = new Farba(0xfe, 0xe7, 0xc2);

		JeInstruction = true;
	}

	void clickInstruction(int x, int y) {

		if (butBack.click(x, y)) {
			hideInstruction();
		} else {
			if (scrollText != null) {
				scrollText.poinertReleased();
			}
		}
	}

	void relaseKeyInstruction(int keyCode) {
		if (Keys.isFKRightCode(keyCode)) {
			hideInstruction();
		} else {
			if (Keys.isActionPressed(Keys.ACTION_UP)
					|| Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
				scrollText.keyHore = false;
			} else {
				if (Keys.isActionPressed(Keys.ACTION_DOWN)
						|| Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
					scrollText.keyDole = false;
				}
			}
		}
	}

	/**
	 * Closing the instructions returns to the pause menu rather than to the game.
	 */
	void hideInstruction() {

		JeInstruction = false;

		showPausa();

	}

	void drawInstruction(Graphics g) {
		g.setColor(0);
		g.setAlpha(150);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setAlpha(255);

		ramcekInstruction.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		textInstruction.DrawRiadok(g, fontStrednyZ);

		ramcek.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		if (scrollText != null) {
			scrollText.Draw(g, fontMalyZ, farba);
		}

		butBack.Draw(g, Resources.resSprs[Resources.SPR_BUTTONS_SMALL], 3);

	}

	void vybratInstruciton() {
		// The instruction text is indexed by the same TypHry that chooses the game.
		text = T.InstructionsText[ScreenMain.TypHry];

	}

	void showVysledok() {
		// A fresh result screen is built for each win, and the win music plays.
		vysledok = new Vysledok(10);
		vysledok.loadContent();
		vysledok.Show();
		ScreenMain.PlaySound(Sounds.MUSIC_WIN);
		JeVysledok = true;
	}

	void hideVysledok() {

		vysledok.unloadContent();
		vysledok.Hide();
		JeVysledok = false;
	}

	void clickVysledok(int x, int y) {
		if (vysledok != null) {
			// Play hides the result and restarts the same game. Menu unloads this screen and
			// switches to the menu window.
			if (vysledok.ButPlay.click(x, y)) {
				ScreenMain.PlaySound(Sounds.MUSIC_GAME);
				hideVysledok();

				executeAction(RESTART);

			} else if (vysledok.ButMenu.click(x, y)) {
				ScreenMain.PlaySound(Sounds.MUSIC_MENU);
				hideVysledok();
				unloadContent();

				ScreenMain.VybratOkno(ScreenMain.ID_MENU);

			}
		}
	}

	void relaseKeyVysledok() {
		if (vysledok != null) {
			if (Keys.isActionPressed(Keys.ACTION_FIRE)
					|| Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
				// Selection 0 matches Play and selection 1 matches Menu, as in clickVysledok. Up
				// and down move the hand.
				if (vysledok.vyberac.VybranyObjekt == 0) {
					ScreenMain.PlaySound(Sounds.MUSIC_GAME);
					hideVysledok();
					executeAction(RESTART);

					return;
				} else {
					if (vysledok.vyberac.VybranyObjekt == 1) {
						ScreenMain.PlaySound(Sounds.MUSIC_MENU);
						hideVysledok();
						unloadContent();
						ScreenMain.VybratOkno(ScreenMain.ID_MENU);

						return;
					}
				}
			}

			if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
				vysledok.PolohaRucka = vysledok.vyberac.VybratHore();
				return;
			}

			if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
				vysledok.PolohaRucka = vysledok.vyberac.VybratDole();
				return;
			}

		}
	}

	/**
	 * Opens the pause menu, so a resumed screen waits for the player instead of running.
	 */
	public void PoObnove() {
		poObnove = true;
		showPausa();
	}
	
	/**
	 * Actions shared by the touch and key paths. BACK_TO_MODES and RESTART also clear noMoves so
	 * the dialog does not reappear.
	 */
	private void executeAction(int action) {
		switch (action) {
		case EXIT_LOST_PROGRESS:
			lostProgressQuestion = false;
			break;
		case LOST_PROGRESS:
			lostProgressQuestion = true;
			initLostProgressQuestion();
			break;
		case BACK_TO_MODES:
			unloadContent();
			ScreenMain.VybratOkno(ScreenMain.ID_MENU);
			noMoves = false;
			break;
			
		case RESTART:
			game.Restart();
			noMoves = false;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Wraps the question to half the screen width and centres its text box on the screen.
	 */
	private void initLostProgressQuestion() {
		System.out.println("init lost progress");
		
		String text = T.LostProgress;
		int width = P.WIDTH >> 1;
		int x = P.CENTER_WIDTH - (width >> 1);
		int y;
		int height;
		
		prepLostProgress = new PreparedText(fontMalyZ);
		prepLostProgress.prepareText(text, P.WIDTH >> 1);
		height = prepLostProgress.getTextHeight();
		y = P.CENTER_HEIGHT - (height >> 1);
		
		rectLostProgress = new Rectangle(x, y, width, height);
		
		Sprite layoutSpr = Resources.resSprs[Resources.SPR_DIALOG_BAR];
		// The frame is rounded to whole dialog-bar tiles: the width gets two extra tiles, and the
		// height one extra tile and is then doubled. For example, a 120x40 text box with 16x16
		// tiles gives (7+2)·16 = 144 by (2+1)·16·2 = 96.
		width = (rectLostProgress.width / layoutSpr.getWidth() + 2) * layoutSpr.getWidth();
		height = ((rectLostProgress.height / layoutSpr.getHeight()) + 1) * layoutSpr.getHeight();
		height <<= 1;
		
		// The frame is built from the text box's centre.
		lostProgressLayout = new Layout(rectLostProgress.getCenterX(), rectLostProgress.getCenterY(), width, height);
	}
	
	private void paintLostProgressQuestion(Graphics g) {
		lostProgressLayout.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		prepLostProgress.drawText(g, rectLostProgress, 80);
		butPausaMenu.Draw(g, sprButton, 2);
		butPausaContinue.Draw(g, sprButton, 3);
	}
	
	/**
	 * Uses the same sizing as initLostProgressQuestion.
	 */
	private void initNoMoves() {
		String text = T.NoMoves;
		int width = P.WIDTH >> 1;
		int x = P.CENTER_WIDTH - (width >> 1);
		int y;
		int height;
		
		prepNoMoves = new PreparedText(fontMalyZ);
		prepNoMoves.prepareText(text, P.WIDTH >> 1);
		height = prepNoMoves.getTextHeight();
		y = P.CENTER_HEIGHT - (height >> 1);
		
		rectNoMoves = new Rectangle(x, y, width, height);
		
		
		// Creating sprButton and the shared buttons here lets paintNoMoves draw them and
		// pointerReleased test them before showPausa has run.
		sprButton = Resources.resSprs[Resources.SPR_BUTTONS_SMALL];
		int ofX = sprButton.getWidth() / 10;
		int ofY = sprButton.getHeight() / 10;
		
		
		butPausaMenu = new Button(0, 0, sprButton.getWidth(),
				sprButton.getHeight());
		butPausaMenu.SetLeft(ofX);
		butPausaMenu.SetBottom(P.HEIGHT - ofY);

		butPausaContinue = new Button(0, 0, sprButton.getWidth(),
				sprButton.getHeight());
		butPausaContinue.SetRight(P.WIDTH - ofX);
		butPausaContinue.SetBottom(P.HEIGHT - ofY);
		
		Sprite layoutSpr = Resources.resSprs[Resources.SPR_DIALOG_BAR];
		width = (rectNoMoves.width / layoutSpr.getWidth() + 2) * layoutSpr.getWidth();
		height = ((rectNoMoves.height / layoutSpr.getHeight()) + 1) * layoutSpr.getHeight();
		height <<= 1;
		
		noMovesLayout = new Layout(rectNoMoves.getCenterX(), rectNoMoves.getCenterY(), width, height);
		
	}
	
	private void paintNoMoves(Graphics g) {
		noMovesLayout.DrawTable(g, Resources.resSprs[Resources.SPR_DIALOG_BAR]);
		prepNoMoves.drawText(g, rectNoMoves, 80);
		butPausaMenu.Draw(g, sprButton, 12);
		butPausaContinue.Draw(g, sprButton, 10);
	}
	
	/**
	 * Tiles the raster sprite from the top-left corner in steps of its own size until it passes
	 * the screen edges, so the last row and column may extend outside the screen.
	 */
	private void paintShadow(Graphics g) {
		Sprite shadow = Resources.resSprs[Resources.SPR_RASTER];
		for (int x = 0; x < P.WIDTH; x += shadow.getWidth()) {
			for (int y = 0; y < P.HEIGHT; y += shadow.getHeight()) {
				shadow.setPosition(x, y);
				shadow.paint(g);
			}
		}
	}

}
