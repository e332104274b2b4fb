/*
 * Runs a Golf solitaire round. loadContent deals seven columns of five face-up cards from a
 * Balicek, turns one card onto the waste pile kopky[1], puts the rest face-down on the stock
 * kopky[0] and records this starting state in a Historia. Key and pointer input both go through
 * vybrat (pick up a column's last card), pohyb (drag it), pustit (drop it on the waste) and kopka
 * (turn a stock card). The held column is tracked in static Balicek fields, so that state is
 * shared outside this object. Every accepted move is recorded for Spat, and kontrolaHry flags
 * victory once all columns are empty.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;
import sk.minotra.solitaire.util.Rectangle;

public class GameGolf implements IGame {

	public int Id;
	public boolean JeZobrazene;
	public boolean isLoaded;
	public boolean JeStart;
	public boolean JePausa;
	public boolean JeEnd;
	public boolean JeVitazstvo;

	public int Kroky = 0;
	public int Skore;
	public long Sekundy;
	public long Minuty;
	/**
	 * Milliseconds collected toward the next whole second of the clock shown in Cas.
	 */
	long t = 0;
	public String Cas = "00:00";

	/**
	 * JeVybranaKarta is true while a column card is held. BolaVybranaKarta is set by pustit so
	 * that the same press is not also handled as a stock click.
	 */
	public boolean JeVybranaKarta;
	public boolean BolaVybranaKarta;

	/**
	 * Set in loadContent to the Hodnota of the first waste card. poslednaKarta is set one below
	 * it.
	 */
	public int odAkejKarty;
	public int poslednaKarta;

	public boolean poObnove;
	public int posun;

	/**
	 * Seven tableau columns, and two piles: index 0 is the stock and index 1 is the waste.
	 */
	Stlpec[] stlpce = new Stlpec[7];
	Kopka[] kopky = new Kopka[2];
	Balicek balicek;
	Historia historia;

	Sprite sprKartaBack;

	// ruckaVybrane: 0 - nic nie je vybrane, 1 - karta je vybrana
	public int ruckaVybrane, posunRucky = 15, posunYVyber = 15, stlpceRiadok1,
			stlpceRiadok2;

	// 1 - riadok kopistove, 2 - riadok kartove
	public int riadok = 1;

	// ktory stlpec je vybrany
	public int stlpecVyb;

	// ktora kopka je vybrana
	public int kopkaVyb;
	/**
	 * Cursor position for keyboard play. naKoniecStlpca may replace it with a new Bod.
	 */
	Bod ruckaPoloha;

	Sprite rucka;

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

	public void Play() {
		Show();
		JeStart = true;
	}

	/**
	 * Calls loadContent for a fresh deal and history, then resets the clock, score and selection.
	 */
	public void Restart() {
		loadContent();

		t = 0;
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

	public void Pause(boolean pausa) {
		JePausa = pausa;
	}

	public void Spat() {
		// Undo is refused while a card is held. Otherwise the snapshot is restored, the last
		// recorded score is subtracted, and Posledne is lowered so the next undo reads the score
		// one step earlier.
		if (JeVybranaKarta)
			return;
		historia.SpatTah(stlpce, kopky);
		Skore -= historia.SpatSkore();
		historia.Posledne--;
		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].checkRelease();
		}
	}

	public void Vysledok() {
		JeEnd = true;
		JeVitazstvo = false;
	}

	public boolean JeStart() {
		return JeStart;
	}

	public boolean JeVybranaKarta() {
		return JeVybranaKarta;
	}

	public boolean JeEnd() {
		return JeEnd;
	}

	public boolean JeVitazstvo() {
		return JeVitazstvo;
	}

	public int Skore() {
		return Skore;
	}

	public int Kroky() {
		return Kroky;
	}

	public String Time() {
		return Cas;
	}

	public void loadContent() {
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka = Resources.resSprs[Resources.SPR_RUCKA];

		balicek = new Balicek(10, 10);

		// Splits the spare width into eight equal gaps around seven cards. For example, with a
		// width of 240 and card width 30, the gap is (240-210)/8 = 3.
		posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;

		int iY = Resources.iTopCardsPosY;
		// Vertical offset between stacked cards, 30% of card height. A card 50 high gives 15.
		int iVelkostposunu = sprKartaBack.getHeight() * 3 / 10;

		posun = (P.WIDTH - (stlpce.length * sprKartaBack.getWidth()))
				/ (stlpce.length + 1);

		int iAktPos = posun;
		stlpce[0] = new Stlpec(1, iAktPos, iY, iVelkostposunu);
		create5CardsInColumn(0);

		// Card width plus two gaps, the same as the first column's x plus one width and one gap.
		// Each later column adds width plus gap again, giving 3, 36, 69 and so on in the example
		// above.
		iAktPos = sprKartaBack.getWidth() + (posun << 1);
		stlpce[1] = new Stlpec(2, iAktPos, iY, iVelkostposunu);
		create5CardsInColumn(1);

		iAktPos += posun + sprKartaBack.getWidth();
		stlpce[2] = new Stlpec(3, iAktPos, iY, iVelkostposunu);
		create5CardsInColumn(2);

		iAktPos += posun + sprKartaBack.getWidth();
		stlpce[3] = new Stlpec(4, iAktPos, iY, iVelkostposunu);
		create5CardsInColumn(3);

		iAktPos += posun + sprKartaBack.getWidth();
		stlpce[4] = new Stlpec(5, iAktPos, iY, iVelkostposunu);
		create5CardsInColumn(4);

		iAktPos += posun + sprKartaBack.getWidth();
		stlpce[5] = new Stlpec(6, iAktPos, iY, iVelkostposunu);
		create5CardsInColumn(5);

		iAktPos += posun + sprKartaBack.getWidth();
		stlpce[6] = new Stlpec(7, iAktPos, iY, iVelkostposunu);
		create5CardsInColumn(6);

		// kopka, prva poloha
		iAktPos = posun;
		iY = Resources.yPackPos;
		kopky[0] = new Kopka(1, iAktPos, iY, 40);

		// kopka, druha poloha
		iAktPos = (P.WIDTH >> 1) - (sprKartaBack.getWidth() >> 1);
		kopky[1] = new Kopka(2, iAktPos, iY, 52);

		// otvorit prvu kartu v balicku
		kopky[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		odAkejKarty = kopky[1].getKarty()[0].Hodnota;
		poslednaKarta = odAkejKarty - 1;

		// zostatok bude v balicku
		int pomocna = 52 - balicek.PocetRozdanychKariet;
		for (int i = 0; i < pomocna; i++) {
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}

		// Keeps five steps. Score 0 and the first snapshot record the starting position, so undo
		// has a state to return to.
		historia = new Historia(5, stlpce, kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);

		// Hit tests use the cursor shifted by a tenth of the stacking offset so the point lands
		// inside a card rather than on its corner.
		posunRucky = iVelkostposunu / 10;
		posunYVyber = iVelkostposunu;

		// kurzor
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 2;
		stlpceRiadok2 = 7;

		isLoaded = true;
	}

	public void unloadContent() {
		isLoaded = false;
	}

	public void update(long lTick) {
		// The clock stops while hidden, paused or finished.
		if (!isLoaded || !JeZobrazene || JePausa || JeVitazstvo || JeEnd) {
			return;
		}
		t += lTick;
		// Subtracting 1000 keeps the remainder. For example, ticks of 300 ms reach 1200 after four
		// frames, leaving 200 toward the next second.
		if (t >= 1000) {
			t -= 1000;
			Sekundy += 1;
			if (Sekundy == 60) {
				Sekundy = 0;
				Minuty += 1;
			}

			// Zero-pads each part, so 1 minute 7 seconds shows as "01:07".
			String str_sek = (Sekundy >= 10) ? Sekundy + "" : "0" + Sekundy;
			String str_min = (Minuty >= 10) ? Minuty + "" : "0" + Minuty;
			Cas = str_min + ":" + str_sek;
		}
		Kroky = historia.Kroky;
	}

	public void draw(Graphics g) {
		if (isLoaded && JeZobrazene) {
			// stlpce
			for (int i = 0; i < stlpce.length; i++) {
				stlpce[i].Draw(g);
			}

			// kopky
			kopky[0].Draw(g, 0);
			kopky[1].Draw(g);

			// ostatne kopky
			for (int i = 2; i < kopky.length; i++) {
				kopky[i].Draw(g, 1);
			}

			// rozdane karty
			balicek.Draw(g);
		}
	}

	public void drawRucku(Graphics g) {
		if (!JePausa && !JeEnd) {
			// The sprite frame follows ruckaVybrane: 0 with nothing held, 1 while holding.
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {

		if (isLoaded && JeZobrazene && !JeEnd) {

			// vyber
			if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
				if (ruckaVybrane == 0) {
					vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				} else {
					ruckaVybrane = 0;
					pustit(ruckaPoloha.X, ruckaPoloha.Y);
					if (!BolaVybranaKarta) {
						System.out.println("ked sa klikne na kopku");
						kopka(ruckaPoloha.X, ruckaPoloha.Y);
					}
					BolaVybranaKarta = false;
				}
				return;
			}

			// posuv nadol
			if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
				// Switches rows. On entering the card row, the cursor goes to the selected column
				// and naKoniecStlpca moves it onto that column's card.
				if (riadok == 1) {
					riadok = 2;
					// prejde sa na kartovy riadok

					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				} else {
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}

				// Drags any held card along to the new cursor position.
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				return;
			}

			// posuv nahor
			if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {

				if (riadok == 1) {
					riadok = 2;
					// prejde sa na kartovy riadok
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				} else {
					// posun nahor kartovy riadok
					ruckaPoloha.Y += posunYVyber;
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
							ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());
					if (p == null) {
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}

				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				return;
			}

			// posuv do prava
			if (Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE)) {

				// In the pile row only the stock is selectable, so left and right keep the cursor
				// on kopky[0].
				if (riadok == 1) {
					// riadok kopistove
					kopkaVyb = 0;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;

				} else {
					stlpecVyb++;
					// Wraps past the last column. With stlpceRiadok2 = 7, index 6 moves to 0.
					if (stlpecVyb == stlpceRiadok2)
						stlpecVyb = 0;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				return;
			}

			// posuv smerom dolava
			if (Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE)) {

				if (riadok == 1) {
					// riadok kopistove
					kopkaVyb = 0;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;

				} else {
					// riadok kartove
					stlpecVyb--;
					// Wraps the other way: index 0 goes to -1, then to 6.
					if (stlpecVyb == -1)
						stlpecVyb = stlpceRiadok2 - 1;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}

				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				return;
			}
		}
	}

	void naKoniecStlpca() {
		// Every column is asked. The last one returning a point wins, and the cursor moves there.
		for (int i = 0; i < stlpce.length; i++) {
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if (p != null)
				ruckaPoloha = p;
		}
	}

	void vybrat(int x, int y, int posunY) {
		// Tries a new pick-up only when no column card is already held. The first column whose
		// takeLastCard succeeds becomes the held one.
		if (Balicek.JeVybStlpec == false) {
			for (int i = 0; i < stlpce.length; i++) {
				Balicek.JeVybStlpec = stlpce[i].takeLastCard(x + posunRucky, y
						+ posunRucky, posunY);

				if (Balicek.JeVybStlpec) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}

		// Keyboard calls pass posunYVyber, so they fall through to a stock click. Pointer calls
		// pass 0 and handle the stock in pointerPressed instead.
		if (posunY > 0) {
			System.out.println("vybrat kopka ");
			kopka(x, y);
		}
	}

	void pohyb(int x, int y, int posunY) {
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka) {
			balicek.MoveVybranyStlpec(x + posunRucky, y + posunRucky, posunY);
		}
	}

	void pustit(int x, int y) {
		boolean boloStlpec = false;

		// The drop point comes from the waste pile's own position, not from x and y.
		int ruckaX = kopky[1].Poloha.X;
		int ruckaY = kopky[1].Poloha.Y;

		if (Balicek.JeVybStlpec) {

			balicek.PustitVybranyStlpec(ruckaX + posunRucky, ruckaY + posunRucky);

			Rectangle rectPackageGame = new Rectangle(kopky[1].Poloha.X, kopky[1].Poloha.Y,
					sprKartaBack.getWidth(), sprKartaBack.getHeight());

			if (rectPackageGame.contains(ruckaX, ruckaY)) {
				Karta card = Balicek.VybStlpec.DatPoslednuKartu();
				Karta cardInPackage = kopky[1].DatPoslednuKartu();

				// A card fits when its Hodnota differs from the waste top by 1, or by 12, which
				// with values 1 to 13 joins 1 and 13.
				int pomocna = Math.abs(cardInPackage.Hodnota - card.Hodnota);
				if (pomocna == 1 || pomocna == 12) {

					kopky[1].PridatKartu(card);
					boloStlpec = true;
				}
			}

			if (!boloStlpec) {
				// Column Ids run from 1 to 7 (see loadContent), so Id-1 indexes stlpce when a
				// rejected card goes back.
				stlpce[Balicek.VybStlpec.Id - 1].Vratit();
			}

			if (boloStlpec) {
				// Score and snapshot are recorded together so that Spat can subtract this 5 again.
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}

			JeVybranaKarta = false;
			BolaVybranaKarta = true;

			kontrolaHry();
		}
	}

	void kopka(int x, int y) {

		// A click on the stock moves its top card to the waste and records a zero-score step.
		if (kopky[0].Click(x + posunRucky, y + posunRucky)) {
			Karta k = kopky[0].DatPoslednuKartu();
			if (k != null) {
				System.out.println(kopky[0].PocetKariet);
				if (kopky[0].PocetKariet > 0) {
					kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
					kopky[0].OdobratPoslednuKartu();

				}
				historia.ZaznamenatSkore(0);
				historia.ZaznamenatTah(stlpce, kopky);
			}
			kontrolaHry();
			ruckaVybrane = 0;
		}
	}

	public void pointerPressed(int x, int y) {

		if (!isLoaded || !JeZobrazene || JeEnd) {
			return;
		}

		// Scroll arrows on a column are handled first and use up the press.
		for (int i = 0; i < stlpce.length; i++) {

			if (stlpce[i].checkDownArrow(x, y)) {
				stlpce[i].moveDown();
				return;
			}

			if (stlpce[i].checkUpArrow(x, y)) {
				stlpce[i].moveUp();
				return;
			}
		}

		// A single tap picks up and drops at once, so tapping a fitting column card sends it
		// straight to the waste.
		vybrat(x, y, 0);

		pustit(x, y);
		ruckaVybrane = 0;

		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].checkRelease();
		}

		// A tap that moved no column card is tried as a stock click.
		if (!BolaVybranaKarta) {
			kopka(x, y);
		}
		BolaVybranaKarta = false;

	}

	public void pointerMoved(int x, int y) {
		if (isLoaded && JeZobrazene && !JeEnd) {
			pohyb(x, y, 0);
		}
	}

	public void pointerReleased(int x, int y) {
		if (isLoaded && JeZobrazene && JeEnd) {

		}
	}

	/**
	 * Moves the last card of column 0 into the first empty column among 1 to 6, sets its Stav to
	 * 1, and reveals the new last card of column 0.
	 */
	void kedJePrzadnyStlpec() {

		int prazdnyStlpec = -1;

		for (int i = 1; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet == 0) {
				prazdnyStlpec = i;
				break;
			}
		}

		// nasiel sa prazdny stlpec
		if (prazdnyStlpec > 0 && stlpce[0].PocetKariet > 0) {
			Karta k = stlpce[0].DatPoslednuKartu();
			if (k != null) {
				k.Stav = 1;
				stlpce[prazdnyStlpec].PridatKartu(k);
				stlpce[0].OdobratPoslednuKartu();
				stlpce[0].OdkrytPoslednu();
			}
		}
	}

	// kontrola ci sa nasiel vitaz
	void kontrolaHry() {
		// Victory needs every column to hold zero cards. The stock and waste are not checked.
		boolean boloPrazdnyStlpec = true;

		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet > 0) {
				boloPrazdnyStlpec = false;
				break;
			}
		}

		if (boloPrazdnyStlpec) {
			JeVitazstvo = true;
		}
	}

	public void PoObnove() {
		poObnove = true;
	}

	private void create5CardsInColumn(int indexOfColumn) {
		for (int i = 0; i < 5; i++) {
			stlpce[indexOfColumn].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		}
	}

	public void doubleTouch(int x, int y) {

	}

	public Bod getPoint() {
		return null;
	}

	public boolean isReleased() {
		// True when no card is held.
		return ruckaVybrane == 0;
	}

	public boolean checkNoMoves() {
		if (CheckNoMove.checkGolf(kopky, stlpce)) {
			System.out.println("NO MOVES");
			return true;
		}
		return false;
	}

	public Stlpec[] getStlpce() {
		return stlpce;
	}

	public Kopka[] getKopky() {
		return kopky;
	}

}
