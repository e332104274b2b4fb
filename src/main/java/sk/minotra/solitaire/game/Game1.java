/*
 * Runs one game of Scorpion: it deals seven columns plus a stock, moves cards between columns by
 * keys or pointer, and moves each finished thirteen-card run to one of four foundation piles.
 * Input handlers pick up a run through vybrat, drag it with pohyb and drop it with pustit, while
 * the shared static Balicek.JeVybStlpec and Balicek.VybStlpec hold the current selection between
 * those calls. Each completed move saves a snapshot, score delta and foundation flag in historia,
 * which Spat replays backwards. loadContent must run before update, draw or input do anything, and
 * it is run again by Restart.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

/**
 * Hra Scorpion
 * 
 */
public class Game1 implements IGame {
	public int Id;
	Sprite sprKartaBack;
	Sprite rucka;
	Bod ruckaPoloha;
	Bod[] Pole;
	Balicek balicek;
	Historia historia;
	int posun;
	/**
	 * Suit of the run in each foundation slot, or -1 while the slot is empty; slot i belongs to
	 * kopky[i + 1], and kontrolaHry declares victory only when all four are filled.
	 */
	private int[] packages = new int[] { -1, -1, -1, -1 };

	boolean isLoaded = false;
	public boolean JePausa = false;
	public boolean JeStart = false;
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;
	public boolean JeVybranaKarta = false;
	/**
	 * Set by pustit after a drop, so that pointerReleased does not also treat the same release as
	 * a tap on the stock.
	 */
	boolean BolaVybranaKarta = false;

	Stlpec[] stlpce = new Stlpec[7];

	Kopka[] kopky = new Kopka[5];
	/**
	 * Index in kopky of the next foundation to fill; it starts at 1 because kopky[0] is the stock,
	 * and it goes up by one per completed run.
	 */
	int ktoraKopka = 1;
	public int Kroky = 0;

	public long Sekundy = 0;
	public long Minuty = 0;
	long elapsedMs = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();

	public int Skore = 0;

	public boolean JeZobrazene;

	int posunRucky = 15;
	int posunYVyber = 15;
	/**
	 * Hand state and sprite frame at once: 0 means empty, 1 means a run is held and the next fire
	 * drops it.
	 */
	int ruckaVybrane = 0;
	/**
	 * Keyboard row: 1 is the pile row along the top, 2 is the columns.
	 */
	int riadok = 1;
	int kopkaVyb = 0;
	int stlpecVyb = 0;
	/**
	 * Wrap limit for the pile row; with 1, left and right keep the hand on the stock.
	 */
	int stlpceRiadok1 = 1;
	int stlpceRiadok2 = 7;

	boolean poObnove = false;

	public Game1() {
		isLoaded = false;
		JeZobrazene = false;
	}

	public int GetId() {
		return this.Id;
	}

	public void Show() {
		this.JeZobrazene = true;
	}

	public void Hide() {
		this.JeZobrazene = false;
	}

	public boolean IsVisible() {
		return this.JeZobrazene;
	}

	public boolean IsLoaded() {
		return this.isLoaded;
	}

	@Override
	public void Play() {
		Show();
		JeStart = true;
	}

	@Override
	public void Restart() {
		this.loadContent();
		// The leftover milliseconds are cleared as well, so the first second of the new game is
		// not cut short.
		this.elapsedMs = 0; // vynulovat cas aby nebol presah
		Sekundy = 0;
		Minuty = 0;
		this.Cas = "00:00";
		this.Skore = 0;
		this.JePausa = false;
		this.JeEnd = false;
		this.JeVitazstvo = false;
		this.JeVybranaKarta = false;
		this.ruckaVybrane = 0;
	}

	@Override
	public void Pause(boolean pausa) {
		this.JePausa = pausa;
	}

	@Override
	public void Spat() {
		// Undo is refused while a run is held, because the snapshot would not include the lifted
		// cards.
		if (JeVybranaKarta)
			return;

		historia.SpatTah(stlpce, kopky);
		Skore = Skore - historia.SpatSkore();
		historia.Posledne--;
		// ktoraKopka is lowered first so that it points at the slot this move filled; after one
		// finished run, ktoraKopka 2 becomes 1 and packages[0] is cleared.
		ktoraKopka = ktoraKopka - historia.SpatKtoraKopka();
		if (historia.SpatKtoraKopka() == 1) {
			packages[ktoraKopka - 1] = -1;
		}
		// Both reads of SpatKtoraKopka above must happen before this pointer moves back.
		historia.PosledneKtoraKopka--;

		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].checkRelease();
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
	public String Time() {
		return Cas;
	}

	@Override
	public void loadContent() {
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka = Resources.resSprs[Resources.SPR_RUCKA];

		balicek = new Balicek(10, 10);

		// Equal gaps between and beside the seven columns; with width 240 and cards 30 wide, (240
		// - 210) / 8 = 3, so the columns start at x 3, 36, 69 and so on.
		posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;
		int y = Resources.iTopCardsPosY;
		int posunKarty = sprKartaBack.getHeight() * 3 / 10;
		int x = posun;

		stlpce[0] = new Stlpec(1, x, y, posunKarty);
		// Columns 1 to 3 get three cards dealt with false followed by four with true; columns 4 to
		// 7 get seven cards with true.
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + sprKartaBack.getWidth()
				+ posun, y, posunKarty);
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		x = posun;
		y = Resources.yPackPos;
		// From here posun is the 10-pixel gap between piles, and the field keeps this value after
		// loading.
		posun = 10;
		// -- naplnime kopku
		kopky[0] = new Kopka(1, x, y, 5);

		// All cards the deck has not yet dealt to the columns go into the stock, kopky[0].
		int kolko = 52 - balicek.PocetRozdanychKariet;
		for (int i = 0; i < kolko; i++) {
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}

		// Right-aligns the four foundations: four card widths plus four gaps, measured back from
		// the screen edge.
		x = P.WIDTH - (sprKartaBack.getWidth() + posun) * 4;

		kopky[1] = new Kopka(2, x, y);
		kopky[2] = new Kopka(3, kopky[1].Poloha.X + sprKartaBack.getWidth()
				+ posun, y);
		kopky[3] = new Kopka(4, kopky[2].Poloha.X + sprKartaBack.getWidth()
				+ posun, y);
		kopky[4] = new Kopka(5, kopky[3].Poloha.X + sprKartaBack.getWidth()
				+ posun, y);

		ktoraKopka = 1;

		// -- historia
		historia = new Historia(5, stlpce, kopky);
		// The starting position is saved as the first history entry, so undo has a state to return
		// to.
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatKtoraKopka(ktoraKopka);
		historia.ZaznamenatTah(stlpce, kopky);

		// -- obsluha ruky
		posunRucky = posunKarty / 10;
		posunYVyber = sprKartaBack.getHeight() * 3 / 10;

		// Both hand offsets end at 0, so hit tests use the hand position unchanged.
		posunRucky = 0;
		posunYVyber = 0;

		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 1;
		stlpceRiadok2 = stlpce.length;

		// zrusit aj pakety
		for (int i = 0; i < packages.length; i++) {
			packages[i] = -1;
		}

		isLoaded = true;
	}

	public void unloadContent() {
		isLoaded = false;
	}

	@Override
	public void update(long lTick) {
		if (!isLoaded)
			return;
		if (!JeZobrazene)
			return;
		if (JePausa || JeVitazstvo || JeEnd)
			return;

		// Ticks add up in milliseconds; each full 1000 adds a second and the remainder carries
		// over, so 0 + 1200 leaves 200.
		elapsedMs += lTick;
		if (elapsedMs >= 1000) {
			elapsedMs -= 1000;
			Sekundy++;

			if (Sekundy == 60) {
				Sekundy = 0;
				Minuty++;
			}

			sbTime.setLength(0);
			// Pads both parts to two digits, so 3 minutes 7 seconds gives "03:07".
			sbTime.append(Minuty < 10 ? "0" : "").append(Minuty).append(":")
					.append(Sekundy < 10 ? "0" : "").append(Sekundy);
			Cas = sbTime.toString();
		}

		// The step count is kept by history and copied here, so it updates only while the clock
		// runs.
		Kroky = historia.Kroky;
	}

	@Override
	public void draw(Graphics g) {
		if (!isLoaded)
			return;

		if (!JeZobrazene)
			return;

		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].Draw(g);
		}

		paintPackages(g);

		balicek.Draw(g);
	}

	public void drawRucku(Graphics g) {
		if (JePausa || JeEnd)
			return;

		// The frame shows whether the hand is empty or holding cards.
		rucka.setFrame(ruckaVybrane);
		rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
		rucka.paint(g);
	}

	@Override
	public void keyPressed(int keyCode) {
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;
	}

	@Override
	public void keyReleased(int keyCode) {
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
			// If no column run can be picked up at the hand, the fire key is treated as a tap on
			// the stock.
			if (ruckaVybrane == 0) { // 0 - vybrat, 1 - pustit vybrate
				vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				if (ruckaVybrane == 0) kopka(ruckaPoloha.X, ruckaPoloha.Y);
			} else { // ak chcem pustit:
				ruckaVybrane = 0;
				pustit(ruckaPoloha.X, ruckaPoloha.Y);
				BolaVybranaKarta = false;
			}
		} else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {

			// From the pile row, up and down both jump to the end of the selected column.
			if (riadok == 1) {
				riadok = 2;

				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			} else {
				// Steps up by one card offset; once that point is off every card in the column,
				// the hand goes back to the selected pile.
				ruckaPoloha.Y = ruckaPoloha.Y - stlpce[stlpecVyb].PosunY;
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
						ruckaPoloha.Y);
				if (p == null) {
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
			}

			// pohyb
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
			if (riadok == 1) {
				riadok = 2;

				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			} else {
				ruckaPoloha.Y = ruckaPoloha.Y + stlpce[stlpecVyb].PosunY;
				// Tests one card height lower so that moving past the last card is seen as leaving
				// the column's end.
				Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
						ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());
				if (p == null) { // jedna sa o koniec stlpca
					riadok = 1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}

			}

			// pohyb
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE)) {

			if (riadok == 1) {
				kopkaVyb++;
				// Left and right wrap around inside the current row.
				if (kopkaVyb == stlpceRiadok1) {
					kopkaVyb = 0;
				}

				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb++;
				if (stlpecVyb == stlpceRiadok2) {
					stlpecVyb = 0;
				}

				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			}

			// pohyb
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if (Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE)) {
			if (riadok == 1) {
				kopkaVyb--;
				if (kopkaVyb == -1) {
					kopkaVyb = stlpceRiadok1 - 1;
				}

				ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
				ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
			} else {
				stlpecVyb--;
				if (stlpecVyb == -1) {
					stlpecVyb = stlpceRiadok2 - 1;
				}

				ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
				naKoniecStlpca();
			}

			// pohyb
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		}
	}

	/**
	 * Puts the hand where a column reports it should be; if several columns return a point, the
	 * last one wins.
	 */
	void naKoniecStlpca() {
		for (int i = 0; i < stlpce.length; i++) {
			Bod p = stlpce[i]
					.JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if (p != null) {
				ruckaPoloha = p;
			}
		}
	}

	void vybrat(int x, int y, int posunY) {
		if (!Balicek.JeVybStlpec) {
			for (int i = 0; i < stlpce.length; i++) {
				// The first column that lets a run be taken at this point wins, and the hand
				// switches to holding.
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_1(posunRucky + x,
						posunRucky + y, posunY);
				if (Balicek.JeVybStlpec) {
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}

		// Pointer callers pass 0, so they never deal from the stock here; keyboard fire calls
		// kopka on its own.
		if (posunY > 0) {
			kopka(x, y);
		}
	}

	void pohyb(int x, int y, int posunY) {
		if (Balicek.JeVybStlpec) {
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
		}
	}

	void pustit(int x, int y) {
		boolean zaznamenat = false; // ci chceme historiu zaznamenavat

		if (Balicek.JeVybStlpec) {
			boolean boloStlpec = false;
			int kde = -1;

			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			// A run headed by value 12 that is dropped below the pile row goes back whole into its
			// own column when that column is empty, without a history entry or score.
			if (Balicek.VybStlpec.getKarty()[0].Hodnota == 12
					&& y > kopky[0].Poloha.Y + sprKartaBack.getHeight()) {
				if (stlpce[Balicek.VybStlpec.Id - 1].getCardsInCol() == 0) {
					for (int i = 0; i < Balicek.VybStlpec.PocetKariet; i++) {
						stlpce[Balicek.VybStlpec.Id - 1]
								.PridatKartu(Balicek.VybStlpec.getKarty()[i]);
					}
					JeVybranaKarta = false;
					return;
				}
			}

			for (int i = 0; i < stlpce.length; i++) {
				if (stlpce[i].JeVStlpci_1(posunRucky + x, posunRucky + y)) {
					// Dropping on the source column puts the run back; any other column takes it,
					// and the source shows its new last card.
					if (Balicek.VybStlpec.Id - 1 == i) {
						stlpce[i].Vratit();
						naKoniecStlpca();
						boloStlpec = true;
					} else {
						kde = i;
						stlpce[i].PridatStplec();
						stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
						zaznamenat = true;
						boloStlpec = true;
					}
				}
			}
			// A drop outside every column puts the run back where it came from.
			if (!boloStlpec) {
				stlpce[Balicek.VybStlpec.Id - 1].Vratit();
				naKoniecStlpca();
			}

			boolean zaznamenatKtoruKopku = false;

			// hotova postupka ide do paketu, v cielovom aj v zdrojovom stlpci
			if (kde >= 0) {
				zaznamenatKtoruKopku = hotovaDoPaketu(kde);
				zaznamenatKtoruKopku |= hotovaDoPaketu(Balicek.VybStlpec.Id - 1);
			}

			if (zaznamenat) {
				// A move that changed columns scores 5 and is recorded with whether a foundation
				// was filled, so Spat can undo both.
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				if (zaznamenatKtoruKopku) {
					historia.ZaznamenatKtoraKopka(1);
				} else {
					historia.ZaznamenatKtoraKopka(0);
				}
				Skore = Skore + 5;
			}

			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();

		}
	}

	/**
	 * Does nothing unless the point is on the stock; an empty stock only clears the hand.
	 */
	void kopka(int x, int y) {
		// rozda z kopky po jednej karte do prvych troch stlpcov
		if (kopky[0].Click(posunRucky + x, posunRucky + y)) {
			Karta k = kopky[0].DatPoslednuKartu();
			if (k == null) {
				ruckaVybrane = 0;
			} else {
				if (k != null) {
					stlpce[0].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				}

				k = kopky[0].DatPoslednuKartu();
				if (k != null) {
					stlpce[1].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				}

				k = kopky[0].DatPoslednuKartu();
				if (k != null) {
					stlpce[2].PridatKartu(k);
					kopky[0].OdobratPoslednuKartu();
				}

				// hotova postupka ide do paketu
				boolean hotova = false;
				// The deal can finish a run in any of the first three columns, and every one is
				// checked.
				for (int i = 0; i < 3; i++)
					hotova |= hotovaDoPaketu(i);

				// Deals are recorded with score 0, so undo restores the stock without changing the
				// score.
				historia.ZaznamenatSkore(0);
				historia.ZaznamenatKtoraKopka(hotova ? 1 : 0);
				historia.ZaznamenatTah(stlpce, kopky);

				kontrolaHry();

				ruckaVybrane = 0;
			}
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		// Column scroll arrows come before selection, so a press on an arrow never picks up cards.
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].checkDownArrow(x, y)) {
				stlpce[i].moveDown();
				return;
			} else if (stlpce[i].checkUpArrow(x, y)) {
				stlpce[i].moveUp();
				return;
			}
		}

		for (int i = 0; i < kopky.length; i++) {
			if (kopky[i].Click(x, y)) {
				// Passing 0 keeps the press from dealing; the deal happens on release through
				// kopka.
				vybrat(x, y, 0);
				return;
			}
		}

		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].checkVisitedField(x, y)) {
				vybrat(x, y, 0);
				return;
			}
		}
	}

	@Override
	public void pointerMoved(int x, int y) {
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		pohyb(x, y, 0);

	}

	@Override
	public void pointerReleased(int x, int y) {
		if (!isLoaded || !JeZobrazene || JeEnd)
			return;

		pustit(x, y);
		ruckaVybrane = 0;
		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].checkRelease();
		}
		// A release that dropped a run is not also taken as a stock tap; kopka still checks that
		// the point is on the stock.
		if (BolaVybranaKarta) {
			BolaVybranaKarta = false;
		} else {
			// pretoze kopku som nerozchytil
			kopka(x, y);
		}
	}

	void kontrolaHry() {
		// Stops at the first empty slot, so victory needs all four foundations filled.
		for (int i = 0; i < packages.length; i++) {
			if (packages[i] <= -1) {
				JeVitazstvo = false;
				break;
			} else {
				JeVitazstvo = true;
			}
		}
	}

	public void PoObnove() {
		poObnove = true;
	}

	@Override
	public void doubleTouch(int x, int y) {
		if (JeVybranaKarta()) {
			// Only a single held card is placed automatically, on the first column that getIdx
			// finds.
			if (Balicek.VybStlpec.PocetKariet == 1) {
				int ii = getIdx();

				// -- kvoli matike
				if (stlpce[Balicek.VybStlpec.Id - 1].PocetKariet > 0) {
					ruckaPoloha.Y = ruckaPoloha.Y - posunYVyber;
				}

				if (ii > -1) {
					stlpce[ii].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());

					Balicek.VybStlpec.OdobratPoslednuKartu();
					// Called with (0, 0) after the card is taken out of the held run, so the
					// selection ends with nothing left to drop.
					balicek.PustitVybranyStlpec(0, 0);
					stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();

					// hotova postupka ide do paketu, v cielovom aj v zdrojovom stlpci
					boolean hotova = hotovaDoPaketu(ii);
					// The card can finish a run in the target column, and the source column can
					// too once its new last card is shown.
					hotova |= hotovaDoPaketu(Balicek.VybStlpec.Id - 1);

					historia.ZaznamenatSkore(5);
					historia.ZaznamenatTah(stlpce, kopky);
					historia.ZaznamenatKtoraKopka(hotova ? 1 : 0);
					Skore += 5;

					stlpce[Balicek.VybStlpec.Id - 1].checkRelease();

					kontrolaHry();

					JeVybranaKarta = false;
				}
			}
		}
	}

	/**
	 * Hotovu postupku (kral az eso jednej farby) zo stlpca s da do paketu
	 */
	boolean hotovaDoPaketu(int s) {
		// A finished run needs exactly 13 cards in the column and MaPostupku2 returning 0 or more;
		// for a first run of suit 2, kopky[1] gets a card, packages[0] becomes 2 and ktoraKopka
		// becomes 2.
		if (stlpce[s].PocetKariet != 13)
			return false;
		int farba = stlpce[s].DatPoslednuKartu().Farba;
		if (stlpce[s].MaPostupku2() < 0)
			return false;
		kopky[ktoraKopka].PridatKartu(balicek.DatNovuKartu(true, 0));
		packages[ktoraKopka - 1] = farba;
		ktoraKopka++;
		return true;
	}

	/**
	 * Najde stlpec, kam sa da polozit jedina vybrata karta, inak -1
	 */
	int getIdx() {
		// Skips the source column and returns the first match in column order: a last card of the
		// same suit one value higher, or an empty column when the card's value is 12.
		for (int i = 0; i < stlpce.length; i++) {
			if (Balicek.VybStlpec.Id - 1 != i) {

				if (stlpce[i].PocetKariet != 0) {
					if (Balicek.VybStlpec.DatPoslednuKartu().Farba == stlpce[i]
							.DatPoslednuKartu().Farba) {
						if (Balicek.VybStlpec.DatPoslednuKartu().Hodnota == stlpce[i]
								.DatPoslednuKartu().Hodnota - 1) {
							return i;
						}
					}
				} else {
					if (Balicek.VybStlpec.DatPoslednuKartu().Hodnota == 12) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Ak nie je mozne hybat ziadnou kartou tak true
	 */
	@Override
	public boolean checkNoMoves() {
		if (CheckNoMove.checkScorpion(kopky, stlpce)) {
			System.out.println("NO MOVES");
			return true;
		} else {
			return false;
		}
	}

	private void paintPackages(Graphics g) {
		Sprite card;

		// The stock back is drawn only while cards remain in it.
		if (kopky[0].PocetKariet > 0) {
			Resources.resSprs[Resources.SPR_KARTA_BACK].setPosition(kopky[0].Poloha.X, kopky[0].Poloha.Y);
			Resources.resSprs[Resources.SPR_KARTA_BACK].paint(g);
		}

		for (int i = 0; i < 4; i++) {
			int x = kopky[i + 1].Poloha.X;
			int y = kopky[i + 1].Poloha.Y;

			card = Resources.resSprs[Resources.SPR_KARTA_RAMCEK];
			card.setPosition(x, y);
			// A filled slot shows a card frame worked out from the stored suit; an empty slot
			// shows the outline sprite.
			if (packages[i] > -1) {
				card = Resources.resSprs[Resources.SPR_KARTY];
				card.setPosition(x, y);

				card.setFrame(packages[i] * 13 - 1);
			}

			card.paint(g);
		}
	}

	@Override
	public Bod getPoint() {
		// Gives the hand position only while exactly one card is held, and null in every other
		// case.
		if (Balicek.JeVybStlpec) {
			if (Balicek.VybStlpec.PocetKariet == 1) {
				return ruckaPoloha;
			}
		}
		return null;
	}

	@Override
	public boolean isReleased() {
		return ruckaVybrane == 0;
	}
}
