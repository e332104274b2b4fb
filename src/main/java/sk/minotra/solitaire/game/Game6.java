/*
 * Runs one game of pyramid solitaire: 28 one-card cells laid out as a seven-row pyramid, plus a
 * stock pile, a draw button, a waste pile and a discard pile. loadContent must run first, because
 * update, draw and every input handler return early until isLoaded is set. Keys move a cursor
 * sprite and pointer events use screen points, but both go through the same steps: vybrat picks a
 * card up, pohyb drags it, pustit drops it and kopka draws from the stock. What is currently held
 * is kept in static fields of Balicek and shared by all of these methods. Each completed move
 * updates the cover map, recomputes which cells are active and records a step in Historia, which
 * Spat uses to undo it.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game6 implements IGame{
	public int Id;
	boolean isLoaded = false;
	public boolean isSelected;
	public boolean JePausa = false;
	public boolean JeStart = false;
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;
	public boolean JeVybranaKarta = false;
	/**
	 * Set by pustit after a drop, so that pointerReleased does not also treat the same release as
	 * a click on the draw button; it is cleared again at the end of that release.
	 */
	boolean BolaVybranaKarta = false;
	public boolean JeZobrazene; 
	Sprite sprKartaBack;
	Balicek balicek;
	/**
	 * One cell per pyramid position, each holding one card; index i always matches mapa[i].
	 */
	Stlpec[] stlpce = new Stlpec[28];
	/**
	 * Slot 0 is the stock, 1 the draw button area (painted as an arrow, not as a pile), 2 the
	 * waste pile and 3 the discard pile that removed cards go to.
	 */
	Kopka[] kopky = new Kopka[4];
	Bod sipkaPoloha;
	Historia historia;
	public int Kroky = 0;
	public long Sekundy = 0;
	public long Minuty = 0;
	/**
	 * Milliseconds gathered toward the next whole second; the remainder is carried over, so ticks
	 * of 600 and 600 give one second and keep 200.
	 */
	long msSinceSecond = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();
	public int Skore = 0;
	/**
	 * Sprite frame for the cursor, and also the hold flag: 0 means nothing is held and 1 means a
	 * card is held, which isReleased reports.
	 */
	int ruckaVybrane = 0;
	Sprite rucka;
	Bod ruckaPoloha;
	/**
	 * Offsets added to the cursor before hit tests; loadContent sets both to 0, so after loading,
	 * the coordinates are used as given.
	 */
	int posunRucky = 15;
	int posunYVyber = 15;
	/**
	 * 1 while the cursor is on the pile row and 2 while it is on the pyramid.
	 */
	int riadok = 1;
	int kopkaVyb = 0;
	/**
	 * The pyramid cell under the cursor; 27 is the rightmost card of the bottom row.
	 */
	int stlpecVyb = 27;
	int stlpceRiadok1 = 3;
	
	int maxKariet = 28;
	Item[] mapa = new Item[maxKariet];
	int posun;
	boolean poObnove = false;
	
	public Game6(){
		isLoaded = false;
		JeZobrazene = false;
	}
	public int GetId() {
		return Id;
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
	@Override
	public void Play() {
		Show();
		JeStart = true;
	}
	@Override
	public void Restart() {
		// Rebuilds the whole table with a new deal and new history; Kroky is not reset here,
		// because update copies it from the new Historia.
		loadContent();
		//nove stopky
		msSinceSecond = 0;
		Sekundy = 0;
		Minuty = 0;
		Cas = "00:00";
		Skore = 0;
		JePausa = false;
		JeEnd = false;
		JeVitazstvo = false;
		JeVybranaKarta = false;
		ruckaVybrane = 0;
	}
	@Override
	public void Pause(boolean pausa) {
		JePausa = pausa;
		isSelected = false;
	}
	@Override
	public void Spat() {
		// Undo is refused while a card is held, because the held card would then be out of step
		// with the restored piles.
		if (!JeVybranaKarta) {
			historia.SpatTah(stlpce, kopky, mapa);
			// Historia supplies the score of the undone step, and Posledne is stepped back only
			// after both the state and the score have been read.
			Skore -= historia.SpatSkore();
			historia.Posledne--;
			isSelected = false;
			//obnova mapy
			skotnrolovatMapu();
			//reset vybratych stlpcov
			for (int i = 0; i < stlpce.length; i++) {
				stlpce[i].checkRelease();
			}
		}
	}
	@Override
	public void Vysledok() {
		JeEnd = true;
		JeVitazstvo = false;
	}
	@Override
	public boolean JeStart() {
		return JeStart;
	}
	@Override
	public boolean JeVybranaKarta() {
		return JeVybranaKarta;
	}
	@Override
	public boolean JeEnd() {
		return JeEnd;
	}
	@Override
	public boolean JeVitazstvo() {
		return JeVitazstvo;
	}
	@Override
	public int Skore() {
		return Skore;
	}
	@Override
	public int Kroky() {
		return Kroky;
	}
	@Override
	public String Time () {
		return Cas;
	}
	@Override
	public void loadContent() {
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka = Resources.resSprs[Resources.SPR_RUCKA];
		balicek = new Balicek(10, 10);
		// Gap for seven cards and eight gaps across the screen, e.g. width 240 and card width 30
		// give (240 - 210) / 8 = 3.
		posun = (P.WIDTH - (sprKartaBack.getWidth() * 7)) / 8;
		int y = Resources.iTopCardsPosY;
		// Vertical step between rows is about two thirds of a card height, e.g. height 42 gives 21
		// + 7 = 28, so each row overlaps the one above it.
		int posunKartyY = sprKartaBack.getHeight() / 2 + sprKartaBack.getHeight() / 6;
		int medzera = (P.WIDTH - (sprKartaBack.getWidth() * 7)) / 8;
		// On wide screens a gap close to a card width is cut to a third to keep the pyramid
		// compact, e.g. width 30 and gap 26 give 8.
		if (medzera >= sprKartaBack.getWidth() - 5) {
			medzera = medzera / 3;
		}
		Bod polohaStlpce = new Bod(P.CENTER_WIDTH - (sprKartaBack.getWidth() >> 1), y);
		int x = 0;
		boolean aktivny = false;
		int j = 0;
		// pyramid rows start at indexes 0, 1, 3, 6, 10, 15 and 21; only the bottom row starts active
		for (int i = 0; i < stlpce.length; i++) {
			if (i == 0) {
				j = 0;
				x = P.CENTER_WIDTH - (sprKartaBack.getWidth() >> 1);
				polohaStlpce.Y = y;
			} else if (i == 1) {
				j = 0;
				// Each row start centres n cards and n - 1 gaps: CENTER_WIDTH - (n * width + (n -
				// 1) * gap) / 2.
				x = P.CENTER_WIDTH - ((sprKartaBack.getWidth() * 2) + medzera) / 2;
				polohaStlpce.Y = y + posunKartyY;
			} else if (i == 3) {
				j = 0;
				x = P.CENTER_WIDTH - ((sprKartaBack.getWidth() * 3) + (medzera * 2)) / 2;
				polohaStlpce.Y = y + (posunKartyY * 2);
			} else if (i == 6) {
				j = 0;
				x = P.CENTER_WIDTH - ((sprKartaBack.getWidth() * 4) + (medzera * 3)) / 2;
				polohaStlpce.Y = y + (posunKartyY * 3);
			} else if (i == 10) {
				j = 0;
				x = P.CENTER_WIDTH - ((sprKartaBack.getWidth() * 5) + (medzera * 4)) / 2;
				polohaStlpce.Y = y + (posunKartyY * 4);
			} else if (i == 15) {
				j = 0;
				x = P.CENTER_WIDTH - ((sprKartaBack.getWidth() * 6) + (medzera * 5)) / 2;
				polohaStlpce.Y = y + (posunKartyY * 5);
			} else if (i == 21) {
				j = 0;
				x = P.CENTER_WIDTH - ((sprKartaBack.getWidth() * 7) + (medzera * 6)) / 2;
				polohaStlpce.Y = y + (posunKartyY * 6);
				// aktivny is never reset, so cells 21 to 27, the bottom row, are the only ones
				// that start active.
				aktivny = true;
			}
			
			
			// j is the position within the current row and is reset at each row start.
			polohaStlpce.X = x + ((sprKartaBack.getWidth() + medzera) * j);
			j++;
			
			stlpce[i] = new Stlpec(i + 1, polohaStlpce.X, polohaStlpce.Y, 0);
			stlpce[i].PridatKartu(balicek.DatNovuNahodnuKartu(true));
			stlpce[i].JeAktivny = aktivny;
			//mapa
			mapa[i] = new Item(i);
		}
		// Runs after the loop because loadMapu links Items to one another and all 28 must exist
		// first.
		loadMapu();
		
		int xKopky = P.WIDTH - (sprKartaBack.getWidth() + posun);
		int yKopky = Resources.yPackPos;
		kopky[0] = new Kopka(1, posun, yKopky, 40);
		// After the 28 pyramid cards, the remaining 24 all go to the stock.
		int kolko = 52 - balicek.PocetRozdanychKariet;
		for (int i = 0; i < kolko; i++) {
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		}
		kopky[1] = new Kopka(2, kopky[0].Poloha.X + sprKartaBack.getWidth() + posun, yKopky, 1);
		kopky[2] = new Kopka(3, kopky[1].Poloha.X + sprKartaBack.getWidth() + posun, yKopky, 40);
		kopky[3] = new Kopka(4, xKopky, yKopky, 50);
		
		// Puts the arrow sprite in the draw slot, centred vertically on that pile.
		sipkaPoloha = new Bod(kopky[1].Poloha.X, kopky[1].Poloha.Y + (kopky[1].Vyska >> 1) - (Resources.resSprs[Resources.SPR_BUTTONS_SMALL].getHeight() >> 1));
		// The initial deal is recorded with score 0, so the history has a base state before the
		// first move.
		historia = new Historia(5, stlpce, kopky, mapa);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky, mapa);
		
		posunRucky = 0;
		posunYVyber = 0;
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 27;
		// The cursor on the pile row cycles only over kopky 0 to 2, so the discard pile cannot be
		// reached with keys.
		stlpceRiadok1 = 3;//0 az 2
		isLoaded = true;
	}
	//mapa
	void loadMapu(){
		// Each cell lists two cells of the row above and two of the row below it touches, with -1
		// where there is none, e.g. cell 4 touches 1 and 2 above and 7 and 8 below; the bottom row
		// 21 to 27 has nothing below.
		mapa[0].Pridat(-1, -1, 1, 2);
		mapa[1].Pridat(-1, 0, 3, 4);
		mapa[2].Pridat(0, -1, 4, 5);
		mapa[3].Pridat(-1, 1, 6, 7);
		mapa[4].Pridat(1, 2, 7, 8);
		mapa[5].Pridat(2, -1, 8, 9);
		mapa[6].Pridat(-1, 3, 10, 11);
		mapa[7].Pridat(3, 4, 11, 12);
		mapa[8].Pridat(4, 5, 12, 13);
		mapa[9].Pridat(5, -1, 13, 14);
		mapa[10].Pridat(-1, 6, 15, 16);
		mapa[11].Pridat(6, 7, 16, 17);
		mapa[12].Pridat(7, 8, 17, 18);
		mapa[13].Pridat(8, 9, 18, 19);
		mapa[14].Pridat(9, -1, 19, 20);
		mapa[15].Pridat(-1, 10, 21, 22);
		mapa[16].Pridat(10, 11, 22, 23);
		mapa[17].Pridat(11, 12, 23, 24);
		mapa[18].Pridat(12, 13, 24, 25);
		mapa[19].Pridat(13, 14, 25, 26);
		mapa[20].Pridat(14, -1, 26, 27);
		mapa[21].Pridat(-1, 15, -1, -1);
		mapa[22].Pridat(15, 16, -1, -1);
		mapa[23].Pridat(16, 17, -1, -1);
		mapa[24].Pridat(17, 18, -1, -1);
		mapa[25].Pridat(18, 19, -1, -1);
		mapa[26].Pridat(19, 20, -1, -1);
		mapa[27].Pridat(20, -1, -1, -1);
	}
	public void unloadContent() {
		isLoaded = false;
	}
	@Override
	public void update(long lTick) {
		if (!isLoaded || !JeZobrazene) return;
		if (!JePausa) {
			if (!JeVitazstvo && !JeEnd) {
				msSinceSecond += lTick;
				// Only one second is counted per call, and the clock stops once the game is won or
				// ended.
				if (msSinceSecond >= 1000) {
					msSinceSecond -= 1000;
					Sekundy++;
					if (Sekundy == 60) {
						Sekundy = 0;
						Minuty++;
					}
					sbTime.setLength(0);
					// Zero-pads both parts into mm:ss, e.g. 3 minutes and 7 seconds give "03:07".
					sbTime.append(Minuty < 10 ? "0" : "").append(Minuty).append(":").append(Sekundy < 10 ? "0" : "").append(Sekundy);
					Cas = sbTime.toString();
				}
				Kroky = historia.Kroky;
			}
		}
	}
	@Override
	public void draw(Graphics g) {
		if (!isLoaded || !JeZobrazene) return;
		int i;
		for (i = 0; i < stlpce.length; i++) 
			stlpce[i].DrawCards(g);
		for (i = 0; i < kopky.length; i++) {
			// Slot 1 is painted as frame 14 of the small-button sprite rather than as a pile.
			if (i == 1) {
				Resources.resSprs[Resources.SPR_BUTTONS_SMALL].setFrame(14);
				Resources.resSprs[Resources.SPR_BUTTONS_SMALL].setPosition(sipkaPoloha.X, sipkaPoloha.Y);
				Resources.resSprs[Resources.SPR_BUTTONS_SMALL].paint(g);
			} else 
				kopky[i].Draw(g);
		}
		// Painted after the piles, so anything it paints lies above them.
		balicek.Draw(g);
	}
	public void drawRucku(Graphics g) {
		if (!JePausa && !JeEnd) {
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}
	@Override
	public void keyPressed(int keyCode) {

		if (!isLoaded || !JeZobrazene) return;
		// All key handling happens on release; a press only passes these checks.
		if (JeEnd) return;
	}
	@Override
	public void keyReleased(int keyCode) {
		if (!isLoaded || !JeZobrazene) return;
		if (JeEnd) return;
		// Fire first tries to pick up the card under the cursor; if nothing was picked up, the
		// same press counts as a click on the draw button.
		if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
			if (ruckaVybrane == 0) {
				vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				if (ruckaVybrane == 0) kopka(ruckaPoloha.X, ruckaPoloha.Y);
			} else {
				ruckaVybrane = 0;
				pustit(ruckaPoloha.X, ruckaPoloha.Y);
				BolaVybranaKarta = false;
			}
		} else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
			// Up or down from the pile row jumps to the current pyramid cell; on the pyramid,
			// moving off every card returns the cursor to the selected pile.
			if (riadok == 1) {
				riadok = 2;
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
			} else {
				ruckaPoloha.Y -= posunYVyber;
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
				if (p == null) {
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
			}
			
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
			if (riadok == 1) {
				riadok = 2;
				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
			} else {
				ruckaPoloha.Y += posunYVyber;
				// Down tests one card height below the cursor, because lower rows overlap the card
				// that is currently selected.
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());
				if (p == null) {
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE)) {
			if (riadok == 1) {
				kopkaVyb++;
				if (kopkaVyb == stlpceRiadok1) kopkaVyb = 0;
				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb++;
				if (stlpecVyb == maxKariet) stlpecVyb = 0;
				// If the next cell is cleared or inactive, the loop walks on, wrapping at the end,
				// and gives up after passing the end three times, so an empty pyramid cannot loop
				// forever.
				if (stlpce[stlpecVyb].JeAktivny && stlpce[stlpecVyb].PocetKariet > 0) {
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				} else {
					boolean je = false;
					int i = stlpecVyb;
					int kolko = 0;
					while (!je) {
						if (stlpce[i].JeAktivny && stlpce[i].PocetKariet > 0) {
							stlpecVyb = i;
							ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
							ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
							je = true;
						} else { 
							i++;
							if (i == stlpce.length) {
								i = 0;
								kolko++;
							}
							if (kolko > 2) je = true;
						}
					}
				}
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE)) {
			if (riadok == 1) {
				kopkaVyb--;
				if (kopkaVyb == -1) kopkaVyb = stlpceRiadok1 - 1;
				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb--;
				if (stlpecVyb == -1) stlpecVyb = maxKariet - 1;
				if (stlpce[stlpecVyb].JeAktivny && stlpce[stlpecVyb].PocetKariet > 0) {
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				} else {
					boolean je = false;
					int i = stlpecVyb;
					int kolko = 0;
					while (!je) {
						if (stlpce[i].JeAktivny && stlpce[i].PocetKariet > 0) {
							stlpecVyb = i;
							ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
							ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
							je = true;
						} else { 
							// Unlike the right-hand search, kolko is checked only when i wraps.
							i--;
							if (i == -1) {
								i = stlpce.length - 1;
								kolko++;
								if (kolko > 2) je = true;
							}
						}
					}
				}
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		}

	}
	void vybrat(int x, int y, int posunY) {
		//stlpce
		int i;
		// The Balicek flags are static and hold at most one selection at a time, so nothing new is
		// picked up while a cell is already held.
		if (!Balicek.JeVybStlpec) {
			for (i = 0; i < stlpce.length; i++) {
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_6(posunRucky + x, posunRucky + y, posunY);
				if (Balicek.JeVybStlpec) {
					// a king (value 12) goes straight to the discard pile
					if (Balicek.VybStlpec.Karty[0].Hodnota == 12) {
						balicek.PustitVybranyStlpec(x, y);
						kopky[3].PridatKartu(Balicek.VybStlpec.Karty[0]);
						// Stlpec ids are 1-based (created as i + 1), so Id - 1 is the array index.
						stlpce[Balicek.VybStlpec.Id - 1].VymazatPoslednuKartu();
						stlpce[Balicek.VybStlpec.Id - 1].JeAktivny = false;
						//mapa
						nastavitMapu(Balicek.VybStlpec.Id - 1);
						Balicek.JeVybStlpec = false;
						JeVybranaKarta = false;
						skotnrolovatMapu();
						historia.ZaznamenatSkore(0);
						historia.ZaznamenatTah(stlpce, kopky, mapa);
						ruckaVybrane = 0;
						kontrolaHry();
					} else {
						ruckaVybrane = 1;
						JeVybranaKarta = true;
					}
					return;
				}
			}
		}
		//kopky
		if (!Balicek.JeVybKopka) {
			// Skips slot 1 (the button) and, through length - 1, slot 3 (discard), so only the
			// stock and the waste pile can be picked up.
			for (i = 0; i < kopky.length - 1; i++) {
				if (i != 1) {
					Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky + x, posunRucky + y, posunY);
					if (Balicek.JeVybKopka) {
						ruckaVybrane = 1;
						JeVybranaKarta = true;
						return;
					}
				}
			}
		}
		// A draw click is tried here only when posunY is positive; the pointer path passes 0 and
		// clicks the draw button in pointerReleased instead.
		if (posunY > 0) {
			kopka(x, y);
		}
	}
	
	void pohyb(int x, int y, int posunY) {
		// Drags only while something is held.
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka) {
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
		}
	}
	
	void pustit(int x, int y) {
		boolean zaznamenat = false;
		if (Balicek.JeVybStlpec) {
			boolean boloStlpec = false;
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			//stlpce
			for (int i = 0; i < stlpce.length; i++) if (stlpce[i].JeVStlpci_6(posunRucky + x, posunRucky + y)) {
				if (Balicek.VybStlpec.Id - 1 == i) {
					stlpce[i].Vratit();
					boloStlpec = true;
				} else {
					// A pair is removed: both cards go to discard, both cells are emptied and
					// deactivated, and both are cut from the cover map.
					kopky[3].PridatKartu(stlpce[i].Karty[0]);
					kopky[3].PridatKartu(Balicek.VybStlpec.Karty[0]);
					stlpce[i].JeAktivny = false;
					stlpce[Balicek.VybStlpec.Id - 1].JeAktivny = false;
					stlpce[i].VymazatPoslednuKartu();
					stlpce[Balicek.VybStlpec.Id - 1].VymazatPoslednuKartu();
					//mapa
					nastavitMapu(i);
					nastavitMapu(Balicek.VybStlpec.Id - 1);
					zaznamenat = true;
					boloStlpec = true;
				} 	
			}
			// If no cell took the drop, the card returns to its own cell.
			if (!boloStlpec) {
				stlpce[Balicek.VybStlpec.Id - 1].Vratit();
			}
			//obnova mapy
			skotnrolovatMapu();
			// Each removed pair is worth 5 points, recorded with the step so that Spat can
			// subtract it again.
			if (zaznamenat) {
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky, mapa);
				Skore += 5;
			}
			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		} else if (Balicek.JeVybKopka) {
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			boolean boloKopka = false;
			//stlpce
			for (int i = 0; i < stlpce.length; i++) {
				if (stlpce[i].JeVStlpci_6(posunRucky + x, posunRucky + y)) {
					// A card from a pile pairs with one pyramid card; only the pyramid cell goes
					// through the cover map.
					kopky[3].PridatKartu(stlpce[i].Karty[0]);
					kopky[3].PridatKartu(Balicek.VybStlpec.Karty[0]);
					stlpce[i].JeAktivny = false;
					stlpce[i].VymazatPoslednuKartu();
					//mapa
					nastavitMapu(i);
					zaznamenat = true;
					boloKopka = true;
				}
			}
			//obnova mapy
			skotnrolovatMapu();
			if (!boloKopka) {
				// For a pile selection, VybStlpec.Id is the 1-based pile id, so the card returns
				// to its source pile.
				kopky[Balicek.VybStlpec.Id - 1].Vratit();
			}
			if (zaznamenat) {
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky, mapa);
				Skore += 5;
			}
			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		}
	}
	
	void kopka(int x, int y) {
		// A click on the draw button deals the top stock card: a king goes straight to discard and
		// any other card goes to the waste pile.
		if (kopky[1].Click(posunRucky + x, posunRucky + y)) {
			Karta k = kopky[0].DatPoslednuKartu();
			if (k != null) {
				if (k.Hodnota == 12) {
					kopky[3].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				} else {
					kopky[2].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				}
			} else {
				// stock is empty: move the waste pile back onto it
				int kolko = kopky[2].PocetKariet;
				for (int i = 0; i < kolko; i++) {
					kopky[0].PridatKartu(kopky[2].DatPoslednuKartu());
					// The stock was empty before this loop, so index i is the card just added;
					// taking from the end of the waste pile reverses the order.
					kopky[0].getKarty()[i].Stav = 1;
					kopky[2].OdobratPoslednuKartu();
				}
			}
			// Every draw or recycle is recorded with score 0 so that undo can reverse it.
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky, mapa);
			//pustit rucku
			ruckaVybrane = 0;
		}
	}
	
	
	@Override
	public void pointerPressed(int x, int y) {
		if (!isLoaded || !JeZobrazene) return;
		if (JeEnd) return;
		if (!isSelected) {
			// isSelected stays false if a pile was hit, so a later press can try again.
			vybrat(x, y, 0);
			//rozdat karty z kopky
			for (int i = 0; i < kopky.length; i++) {
				if (kopky[i].Click(x, y)) {
					vybrat(x, y, 0);
					return;
				}
			}
			isSelected = true;
		}
	}
	@Override
	public void pointerMoved(int x, int y) {
		if (!isLoaded || !JeZobrazene) return;
		if (JeEnd) return;
		pohyb(x, y, 0);
	}
	@Override
	public void pointerReleased(int x, int y) {
		if (!isLoaded || !JeZobrazene) return;
		if (JeEnd) return;
		isSelected = false;
		// The drop is handled first; only when nothing was dropped does the release count as a
		// click on the draw button.
		pustit(x, y);
		ruckaVybrane = 0;
		//zrusit vybrane stlpce
		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].checkRelease();
		}
		if (!BolaVybranaKarta) kopka(x, y);
		BolaVybranaKarta = false;
		
	}
	//mapa
	void nastavitMapu(int i) {
		// Id -1 marks the cell as removed, and the links pointing back to it are cleared in the
		// cells named in its row-above fields.
		mapa[i].Id = -1;
		if (mapa[i].Nad1Id != -1) mapa[mapa[i].Nad1Id].Pod1Id = -1;
		if (mapa[i].Nad2Id != -1) mapa[mapa[i].Nad2Id].Pod2Id = -1;
	}
	// a card is active once both cards covering it are gone
	void skotnrolovatMapu() {
		for (int i = 0; i < mapa.length; i++) {
			if (mapa[i].Pod1Id == -1 && mapa[i].Pod2Id == -1) {
				// Cells whose two links to the row below are both -1 become active; all others are
				// made inactive.
				stlpce[i].JeAktivny = true;
			} else stlpce[i].JeAktivny = false;
		}
	}
	// the game is won when the top of the pyramid is cleared
	void kontrolaHry() {
		// Cell 0 is the apex, and it can only be removed after everything below it has gone.
		if (stlpce[0].PocetKariet == 0) JeVitazstvo = true;
	}
	public void PoObnove() {
		poObnove = true;
	}
	@Override
	public Bod getPoint() {
		// Gives the cursor position only while a single pyramid card is held; otherwise null.
		if (Balicek.JeVybStlpec && (Balicek.VybStlpec.PocetKariet == 1)) return ruckaPoloha;
		return null;
	}
	@Override
	public boolean isReleased() {
		return ruckaVybrane == 0;
	}
	@Override
	public void doubleTouch(int x, int y) {
		if (JeVybranaKarta()) {
			if (Balicek.VybStlpec.PocetKariet == 1) {
				// A held king is sent to discard on a double touch and the step is recorded with
				// score 0.
				if (Balicek.VybStlpec.DatPoslednuKartu().Hodnota == 12) {
					kopky[3].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
					Balicek.VybStlpec.OdobratPoslednuKartu();
					balicek.PustitVybranyStlpec(0, 0);
					historia.ZaznamenatSkore(0);
					historia.ZaznamenatTah(stlpce, kopky, mapa);
					JeVybranaKarta = false;
				}
			}
		}
	}
	@Override
	public boolean checkNoMoves() {
		// True when CheckNoMove finds no pyramid move left on the current piles and cells.
		if (CheckNoMove.checkPyramid(kopky, stlpce)) {
			System.out.println("NO MOVES");
			return true;
		}
		return false;
	}
	
	
	

}
