/*
 * Runs one game of Klondike-style solitaire. loadContent deals 28 cards into seven columns
 * (stlpce) and the rest into six piles (kopky), where pile 0 is the stock, pile 1 the waste, and
 * piles 2–5 the foundations. Key and pointer input move a cursor (ruckaPoloha) and drive a fixed
 * cycle: vybrat picks cards up, pohyb drags them, pustit drops them, and kopka deals from the
 * stock. The current selection lives in static fields of Balicek (JeVybStlpec, JeVybKopka,
 * VybStlpec), which every move method reads and clears. Each completed move is stored in historia
 * with its points so that Spat can undo it, and loadContent must run before input or drawing has
 * any effect.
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
 * Holds the whole table state, so each IGame call acts on the same columns, piles and history.
 */
public class Game implements IGame {
	public int Id;
	boolean isLoaded = false;
	public boolean JePausa = false;
	public boolean JeStart = false;
	/**
	 * JeEnd is set by Vysledok and JeVitazstvo by kontrolaHry; either one stops the clock in
	 * update.
	 */
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;
	/**
	 * True while cards are picked up; Spat refuses to undo during this time, and doubleTouch acts
	 * only when it is set.
	 */
	public boolean JeVybranaKarta = false;
	/**
	 * Set after a drop so that pointerReleased does not also treat the same release as a click on
	 * the stock.
	 */
	boolean BolaVybranaKarta = false;

	Bod[] Pole;

	Sprite rucka;
	Bod ruckaPoloha;
	Sprite sprKartaBack;

	Balicek balicek;
	/**
	 * Seven tableau columns; column i is built with id i+1, and code maps a selection back to its
	 * column through VybStlpec.Id-1.
	 */
	Stlpec[] stlpce = new Stlpec[7];
	/**
	 * Index 0 is the stock, 1 the waste, and 2–5 the four foundations; the loops using
	 * kopky.length-4 start at 2 because the array has six entries.
	 */
	Kopka[] kopky = new Kopka[6];
	/**
	 * Copied from historia.Kroky on each update call rather than counted here.
	 */
	public int Kroky = 0;

	public long Sekundy = 0;
	public long Minuty = 0;
	/**
	 * Milliseconds accumulated toward the next whole second of play time.
	 */
	long t = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();

	public int Skore = 0;

	Historia historia;

	public boolean JeZobrazene = false;

	/**
	 * 0 means the hand is empty and 1 means it holds cards; the value also selects the cursor
	 * sprite frame and drives isReleased.
	 */
	int ruckaVybrane = 0;

	/**
	 * loadContent sets both offsets to 0, so after a load they add nothing to cursor coordinates.
	 */
	int posunRucky = 15;
	int posunYVyber = 15;

	/**
	 * Horizontal gap between cards, computed in loadContent from the screen width.
	 */
	int posun;

	//Tlacidla
	int riadok = 1;
	/**
	 * riadok 1 is the pile row and 2 the column row; kopkaVyb wraps at stlpceRiadok1 (6) and
	 * stlpecVyb at stlpceRiadok2 (7).
	 */
	int kopkaVyb = 0;
	int stlpecVyb = 0;
	int stlpceRiadok1 = 6;
	int stlpceRiadok2 = 7;

	//Control
	public boolean isSelected, notScore;

	/**
	 * Only clears flags; the cards, cursor and history exist only after loadContent.
	 */
	public Game()
	{
		isLoaded = false;
		JeZobrazene = false;
	}
	
	public int GetId()
	{
		return this.Id;
	}

	public void Show()
	{
		JeZobrazene = true;
	}

	public void Hide()
	{
		JeZobrazene = false;
	}

	public boolean IsVisible()
	{
		return JeZobrazene;
	}

	public boolean IsLoaded()
	{
		return isLoaded;
	}

	@Override
	public void Play()
	{
		this.Show();
		JeStart = true;
	}

	/**
	 * Deals a fresh game through loadContent, then resets the clock, score and end flags; Kroky
	 * follows the new historia on the next update.
	 */
	@Override
	public void Restart()
	{
		this.loadContent();
		t=0;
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
	public void Pause(boolean pausa)
	{
		JePausa = pausa;
	}

	/**
	 * Restores the previous recorded table through historia, subtracts that step's points, and
	 * steps the history index back; each column is then re-checked with checkRelease.
	 */
	@Override
	public void Spat() {
		if(!JeVybranaKarta)
		{
			historia.SpatTah(stlpce, kopky);
			Skore -= historia.SpatSkore();
			historia.Posledne--; 
			
			for (int i = 0; i < stlpce.length; i++) {
				stlpce[i].checkRelease();
			}
		}
	}

	@Override
	public void Vysledok()
	{
		JeEnd = true;
		JeVitazstvo = false;
	}

	@Override
	public boolean JeStart()
	{
		return JeStart;
	}

	@Override
	public boolean JeVybranaKarta()
	{
		return JeVybranaKarta;
	}

	@Override
	public boolean JeEnd()
	{
		return JeEnd;
	}

	@Override
	public boolean JeVitazstvo()
	{
		return JeVitazstvo;
	}

	@Override
	public int Skore()
	{
		return Skore;
	}

	@Override
	public int Kroky()
	{
		return Kroky;
	}

	@Override
	public String Time()
	{
		return Cas;
	}

	@Override
	public void loadContent() {

		// The card-back sprite size sets every position below, so the resources must already be
		// loaded.
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka = Resources.resSprs[Resources.SPR_RUCKA];

		balicek = new Balicek(10, 10);

		// Splits the spare width into eight equal gaps around seven cards, e.g. width 240 and card
		// 30 give (240-210)/8 = 3.
		int x0 = posun = (P.WIDTH - sprKartaBack.getWidth()*7)/8;
		int y0 = Resources.iTopCardsPosY;
		// Vertical overlap step between stacked cards, e.g. card height 44 gives 44*3/11 = 12.
		int posunKarty = sprKartaBack.getHeight()*3/11;
		// Column n receives n cards, and only the last one is dealt with true, giving 1+2+…+7 = 28
		// cards.
		stlpce[0] = new Stlpec(1, x0, y0, posunKarty);
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X+sprKartaBack.getWidth() + posun, y0, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X+sprKartaBack.getWidth() + posun, y0, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));			                    

		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X+sprKartaBack.getWidth() + posun, y0, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X+sprKartaBack.getWidth() + posun, y0, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));                        

		stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X+sprKartaBack.getWidth() + posun, y0, posunKarty);
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));                        

		stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X+sprKartaBack.getWidth() + posun, y0, posunKarty);
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));                        

		x0 = posun;
		y0 = Resources.yPackPos;
		kopky[0] = new Kopka(1, x0, y0, 40);
		// The stock takes whatever remains of the 52 according to the deck's dealt counter.
		int kolko = 52 - balicek.PocetRozdanychKariet;
		for(int i = 0; i < kolko; i++) {
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}
		kopky[1] = new Kopka(2, kopky[0].Poloha.X+sprKartaBack.getWidth()+posun, y0, 40);

		// Right-aligns the four foundations, e.g. 240-4*(30+3) = 108, so the piles start at 108,
		// 141, 174 and 207 and the last ends at 237.
		x0 = P.WIDTH - ((sprKartaBack.getWidth()+posun)*4);
		kopky[2] = new Kopka(3, x0, y0);
		kopky[3] = new Kopka(4, kopky[2].Poloha.X+sprKartaBack.getWidth()+posun, y0);
		kopky[4] = new Kopka(5, kopky[3].Poloha.X+sprKartaBack.getWidth()+posun, y0);
		kopky[5] = new Kopka(6, kopky[4].Poloha.X+sprKartaBack.getWidth()+posun, y0);

		// Records the opening deal with 0 points so that the first undo has a state to return to.
		historia = new Historia(5, stlpce, kopky); 
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);

		//Polohovanie ruky
		posunRucky = posunKarty / 10;
		posunYVyber = posunKarty;
		posunRucky = 0;
		posunYVyber = 0;
		// The cursor starts on the stock in the pile row.
		ruckaPoloha = new Bod(kopky[0].Poloha.X,  kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 6;
		stlpceRiadok2 = 7;

		isLoaded = true;
	}

	public void unloadContent() {
		isLoaded = false;
	}

	@Override
	public void update (long lTick) {

		// Time runs only while loaded, visible, unpaused and not finished.
		if(isLoaded && JeZobrazene && !JePausa && !JeVitazstvo && !JeEnd)
		{
			t += lTick;
			if(t>=1000 )
			{
				// Subtracting instead of zeroing keeps the remainder, e.g. t=950 plus a tick of
				// 100 gives one second and leaves t=50; at most one second is added per call.
				t -= 1000;
				Sekundy++;
				if(Sekundy == 60)
				{
					Sekundy = 0;
					Minuty++;
				}
				sbTime.setLength(0);
				// Pads both parts to two digits, e.g. 5 min 7 s becomes "05:07"; minutes past 99
				// show three digits.
				sbTime.append(Minuty < 10 ? "0" : "")
				.append(Minuty)
				.append(":")
				.append(Sekundy < 10 ? "0" : "")
				.append(Sekundy);
				Cas = sbTime.toString();
			}
			Kroky = historia.Kroky;
		}
	}

	@Override
	public void draw(Graphics g) {
		if(isLoaded && JeZobrazene)
		{
			int i;
			for (i = 0; i < stlpce.length; i++) {
				stlpce[i].Draw(g);
			}

			// The stock and the foundations use different Draw modes, and balicek is drawn last so
			// that what it paints lies over the columns and piles.
			kopky[0].Draw(g, 0);
			kopky[1].Draw(g);
			for (i = 2; i < kopky.length; i++) {
				kopky[i].Draw(g, 1);
			}
			balicek.Draw(g);
		}
	}

	/**
	 * Draws the cursor, using frame ruckaVybrane to show an empty or a holding hand; it is hidden
	 * while paused or ended.
	 */
	public void drawRucku(Graphics g)
	{
		if(!JePausa && !JeEnd)
		{
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}

	@Override
	public void keyPressed(int keyCode) {

		if(isLoaded && JeZobrazene && !JeEnd)
		{
		}
	}

	@Override
	public void keyReleased(int keyCode) {

		if(isLoaded && JeZobrazene && !JeEnd)
		{
			// Fire with an empty hand tries to pick up at the cursor and falls back to a stock
			// click if nothing was picked; fire with a full hand drops the cards.
			if(Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE))
			{
				if(ruckaVybrane==0)
				{
					vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
					if(ruckaVybrane==0) kopka(ruckaPoloha.X, ruckaPoloha.Y);
				}
				else
				{
					ruckaVybrane = 0;
					pustit(ruckaPoloha.X, ruckaPoloha.Y);
					BolaVybranaKarta = false;
				}
			}
			else if(Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE))
			{
				// From the pile row, up jumps to the selected column and snaps to its last card.
				if(riadok==1)
				{
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				else
				{
					// Moves one card step up; if no card is found there, the cursor wraps back to
					// the selected pile in the top row.
					ruckaPoloha.Y -= stlpce[stlpecVyb].PosunY;
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
					if(p==null)
					{
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
			else if(Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE))
			{
				if(riadok==1)
				{
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				else
				{
					ruckaPoloha.Y += stlpce[stlpecVyb].PosunY;
					// Tests a point one full card height below, so stepping past the last card
					// returns the cursor to the pile row.
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y+Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());
					if(p==null)
					{
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
			else if(Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE))
			{
				if(riadok == 1)
				{
					// Wraps around, e.g. kopkaVyb 5 becomes 6, equals stlpceRiadok1 and resets to
					// 0.
					kopkaVyb++;
					if(kopkaVyb == stlpceRiadok1) kopkaVyb = 0;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
				else
				{
					stlpecVyb++;
					if(stlpecVyb == stlpceRiadok2) stlpecVyb = 0;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
			else if(Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE))
			{
				if(riadok==1)
				{
					kopkaVyb--;
					if(kopkaVyb==-1) kopkaVyb = stlpceRiadok1-1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
				else
				{
					stlpecVyb--;
					if(stlpecVyb==-1) stlpecVyb = stlpceRiadok2-1;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			}
		}
	}

	/**
	 * Asks every column for a snap point; any non-null result replaces ruckaPoloha, so when
	 * several columns answer, the last one wins.
	 */
	void naKoniecStlpca()
	{
		for(int i=0; i<stlpce.length; i++)
		{
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if(p!=null)
				ruckaPoloha = p;
		}
	}

	/**
	 * Tries columns first, then piles 1–5; the stock (index 0) is never picked up here and is
	 * dealt by kopka instead.
	 */
	void vybrat(int x, int y, int posunY)
	{
		int i;
		if(Balicek.JeVybStlpec == false)
			for(i=0; i<stlpce.length; i++)
			{
				Balicek.JeVybStlpec = stlpce[i].VybratKarty(posunRucky+x,posunRucky+y,posunY);
				if(Balicek.JeVybStlpec)
				{
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}

		if(Balicek.JeVybKopka == false)
			for(i=1; i<kopky.length; i++)
			{
				Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky+x,posunRucky+y,posunY);
				if(Balicek.JeVybKopka)
				{
					// Marks a card taken from a foundation (indices 2–5) so that moving it
					// elsewhere earns no points.
					notScore = i >= kopky.length-4;
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		// The stock fallback runs only for a positive posunY; pointer and key callers pass 0 after
		// a load.
		if(posunY>0) kopka(x,y);
	}

	void pohyb(int x, int y, int posunY)
	{
		if(Balicek.JeVybStlpec || Balicek.JeVybKopka)
			balicek.MoveVybranyStlpec(posunRucky+x,posunRucky+y,posunY);
	}

	/**
	 * Drops the current selection at (x,y), then either places it or returns it to its source,
	 * records scoring moves, and checks for a win.
	 */
	void pustit(int x, int y)
	{
		int i;
		boolean zaznamenat = false;

		if(Balicek.JeVybStlpec)
		{
			boolean boloStlpec = false;
			balicek.PustitVybranyStlpec(posunRucky+x,posunRucky+y);

			// A value-12 run dropped below the pile row while its source column is empty is put
			// back into that column; this path returns without recording a move or checking for a
			// win.
			if(Balicek.VybStlpec.getKarty()[0].Hodnota == 12 && y>kopky[0].Poloha.Y + sprKartaBack.getHeight() && stlpce[Balicek.VybStlpec.Id -1].getCardsInCol() == 0) {
				for (int k = 0; k < Balicek.VybStlpec.PocetKariet; k++) {
					stlpce[Balicek.VybStlpec.Id -1].PridatKartu(Balicek.VybStlpec.getKarty()[k]);
				}
				JeVybranaKarta = false;
				return;
			}

			for(i=0; i<stlpce.length; i++)
			{
				if(stlpce[i].JeVStlpci(posunRucky+x,posunRucky+y))
				{	
					// Dropping onto the source column returns the run; dropping onto another
					// column adds it there and uncovers the source's new last card.
					if(Balicek.VybStlpec.Id-1 == i)
					{
						stlpce[i].Vratit();
						naKoniecStlpca();
						boloStlpec = true;
					}
					else
					{
						stlpce[i].PridatStplec();
						stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
						zaznamenat = true;
						boloStlpec = true;
					}
				}
				// Reuses the column index i as a pile index, so only piles 2–5 are tried, and only
				// for a single card.
				if(Balicek.VybStlpec.PocetKariet<2 && i<kopky.length && i>1)
					if(kopky[i].JeVKopke(posunRucky+x,posunRucky+y))
					{
						kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
						stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
						zaznamenat = true;
						boloStlpec = true;
					}
			}
			// If no target matched, the run goes back to the column it came from.
			if(!boloStlpec)
			{
				stlpce[Balicek.VybStlpec.Id-1].Vratit();
				naKoniecStlpca();
			}
			if(zaznamenat)
			{
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}

			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		}
		else if(Balicek.JeVybKopka)
		{
			balicek.PustitVybranyStlpec(posunRucky+x,posunRucky+y);
			boolean boloKopka = false;
			for(i=0; i<stlpce.length; i++)
			{
				// A pile selection can land on a foundation (returned if it is its own) or on any
				// column.
				if(i<kopky.length && i>1 && kopky[i].JeVKopke(posunRucky+x,posunRucky+y))
				{
					if(Balicek.VybStlpec.Id-1 == i)
					{
						kopky[i].Vratit();
						boloKopka = true;
					}
					else
					{
						kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
						zaznamenat = true;
						boloKopka = true;
					}
				}
				if(stlpce[i].JeVStlpci(posunRucky+x,posunRucky+y))
				{
					stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
					zaznamenat = true;
					boloKopka = true;
				}
			}
			if(!boloKopka)
			{
				kopky[Balicek.VybStlpec.Id-1].Vratit();
			}

			if(zaznamenat)
			{
				// Moves out of a foundation are recorded with 0 points; notScore is reset only
				// when a move is recorded.
				historia.ZaznamenatSkore(notScore ? 0 : 5);
				historia.ZaznamenatTah(stlpce, kopky);
				if(!notScore) {
					Skore += 5;
				}
				notScore = false;
			}

			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		}
	}

	/**
	 * Stock click: moves the stock's last card to the waste, or, when the stock is empty, moves
	 * the whole waste back one card at a time, which reverses its order.
	 */
	void kopka(int x, int y)
	{
		if(kopky[0].Click(posunRucky+x,posunRucky+y))
		{
			Karta k = kopky[0].DatPoslednuKartu(); 
			if(k != null){
				kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
				kopky[0].OdobratPoslednuKartu();
			}else{
				int kolko = kopky[1].PocetKariet;
				for(int i=0; i<kolko; i++)
				{
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					// The stock was empty before refilling, so position i is the card just added;
					// its Stav is reset to 0.
					kopky[0].getKarty()[i].Stav = 0;
					kopky[1].OdobratPoslednuKartu();
				}
			}
			// Each stock action is recorded with 0 points, so it can be undone.
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky);
			kontrolaHry();
			ruckaVybrane = 0;
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if(isLoaded && JeZobrazene && !JeEnd)
		{
			// Column scroll arrows take priority over picking up cards.
			for (int i = 0; i < stlpce.length; i++) {
				if(stlpce[i].checkDownArrow(x, y))
				{
					stlpce[i].moveDown();
					return;
				}
				else if(stlpce[i].checkUpArrow(x, y))
				{
					stlpce[i].moveUp();
					return;
				}
			}
			for (int i = 0; i < stlpce.length; i++) {
				if(stlpce[i].checkVisitedField(x, y))
				{
					vybrat(x, y, 0);
					return;
				}
			}

			for (int i = 0; i < kopky.length; i++) {
				if(kopky[i].Click(x, y))
				{
					// A press on the stock reaches vybrat, which skips pile 0, so the stock is
					// actually dealt on release through kopka.
					vybrat(x, y, 0);
					return;
				}
			}
			// Set only when the press hit no arrow, column or pile.
			isSelected = true;
		}
	}

	@Override
	public void pointerMoved(int x, int y) {
		if(isLoaded && JeZobrazene && !JeEnd)
		{
			pohyb(x, y, 0);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {

		if(isLoaded && JeZobrazene && !JeEnd)
		{

			isSelected = false;
			pustit(x, y);
			ruckaVybrane = 0;

			for (int i = 0; i < stlpce.length; i++) {
				stlpce[i].checkRelease();
			}
			System.out.println("je kopka: " +Balicek.JeVybKopka);
			// A release that dropped nothing counts as a stock click.
			if(!BolaVybranaKarta)
				kopka(x, y);

			BolaVybranaKarta = false;
		}
	}

	/**
	 * Declares victory only when each of the four foundations holds at least 13 cards, stopping at
	 * the first pile that falls short.
	 */
	void kontrolaHry()
	{
		int i;
		for(i=kopky.length-4; i<kopky.length; i++)
			if(kopky[i].PocetKariet < 13){
				System.out.println(i + " kopka nema 13 kariet " + kopky[i].PocetKariet);
				return;
			}

		JeVitazstvo = true;
	}

	public void PoObnove()
	{
		poObnove = true;
	}

	boolean poObnove = false;

	/**
	 * Moves the selection's last card onto foundation col, clears the selection, uncovers the
	 * source column and adds 5 points; nothing happens when the card came from a foundation.
	 */
	private void placeCardToPack(int col)
	{
		if(!bCanNotScore())
		{
			kopky[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
			Balicek.VybStlpec.OdobratPoslednuKartu();
			balicek.PustitVybranyStlpec(0,0);
			stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
			historia.ZaznamenatSkore(5);
			historia.ZaznamenatTah(stlpce, kopky);
			Skore += 5;
			stlpce[Balicek.VybStlpec.Id-1].checkRelease();
		}
	}

	/**
	 * Returns the first foundation whose top card shares Farba and is one lower, e.g. a top of 4
	 * accepts 5; empty foundations are skipped because aces go through getEmptyCol.
	 */
	private int canPlaceUp(Karta k)
	{
		int i;
		for(i=kopky.length-4; i<kopky.length; i++)
		{
			if(kopky[i].PocetKariet > 0 && kopky[i].DatPoslednuKartu().Farba == k.Farba &&
					kopky[i].DatPoslednuKartu().Hodnota == k.Hodnota-1)
				return i;
		}
		return -1;
	}

	private int canPlaceCard(Karta k)
	{
		int i;
		for(i=0; i<stlpce.length; i++)
		{
			// A column selection skips its own source column, while a pile selection may target
			// every column.
			if( !((i!=Balicek.VybStlpec.Id-1 && Balicek.JeVybStlpec) || Balicek.JeVybKopka) )
				continue;

			// An empty column accepts only value 12; otherwise the top must be one higher with a
			// different Cervena, e.g. a red 7 takes a black 6.
			if(stlpce[i].PocetKariet == 0)
			{
				if(k.Hodnota == 12)
					return i;
			}
			else
				if(k.Hodnota != 12 && stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota + 1 && 
				stlpce[i].DatPoslednuKartu().Cervena != k.Cervena)
				return i;

		}
		return -1;
	}

	private void placeCardCol(int col)
	{
		System.out.println("je vybrana kopka? : " + Balicek.JeVybKopka);
		System.out.println("je vybrany stlpec? : " + Balicek.JeVybStlpec);
		if(Balicek.JeVybStlpec)
			System.out.println("id : " + Balicek.VybStlpec.Id);
		// A column selection is not placed back onto its own column; a card from a foundation
		// scores 0.
		if(Balicek.JeVybKopka || Balicek.VybStlpec.Id-1 != col)
		{
			int skore = bCanNotScore() ? 0 : 5;
			stlpce[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
			Balicek.VybStlpec.OdobratPoslednuKartu();
			balicek.PustitVybranyStlpec(0,0);
			stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
			historia.ZaznamenatSkore(skore);
			historia.ZaznamenatTah(stlpce, kopky);
			Skore += skore;
			stlpce[Balicek.VybStlpec.Id-1].checkRelease();
		}
	}

	/**
	 * True when the selection came from a pile with index above 1, that is, a foundation.
	 */
	private boolean bCanNotScore()
	{
		return Balicek.JeVybKopka && Balicek.VybStlpec.Id-1 > 1;
	}

	/**
	 * Exposes the cursor only while exactly one card is held; otherwise it returns null.
	 */
	@Override
	public Bod getPoint()
	{
		if(Balicek.JeVybKopka || Balicek.JeVybStlpec)
		{
			if(Balicek.VybStlpec.PocetKariet == 1)
				return ruckaPoloha;
		}
		return null;
	}

	@Override
	public boolean isReleased()
	{
		return ruckaVybrane == 0; 
	}

	/**
	 * Returns the index of the first empty foundation, or -1 when none is empty.
	 */
	int getEmptyCol()
	{
		int i;
		for(i=kopky.length-4; i<kopky.length; i++)
		{
			if(kopky[i].PocetKariet <= 0)
				return i;
		}
		return -1;
	}

	/**
	 * Auto-move for a single held card: an ace (value 0) goes to the first empty foundation; any
	 * other card tries a matching foundation first and then a column.
	 */
	@Override
	public void doubleTouch(int x, int y)
	{
		if(JeVybranaKarta() && Balicek.VybStlpec.PocetKariet == 1)
		{
			if(Balicek.JeVybStlpec && stlpce[Balicek.VybStlpec.Id-1].PocetKariet > 0)
				ruckaPoloha.Y -= posunYVyber;

			if(Balicek.VybStlpec.getKarty()[0].Hodnota == 0)
			{
				int col = getEmptyCol();
				if(col >= 0)
				{
					placeCardToPack(col);
				}
			}
			else
			{
				int col = canPlaceUp(Balicek.VybStlpec.DatPoslednuKartu());
				if(col != -1)
				{
					placeCardToPack(col);
				}
				else
				{
					col = canPlaceCard(Balicek.VybStlpec.DatPoslednuKartu());
					if(col != -1)
					{
						placeCardCol(col);
					}
				}
			}
			// The held flag is cleared even when no target was found.
			JeVybranaKarta = false;
			kontrolaHry();
		}
	}

	@Override
	public boolean checkNoMoves()
	{
		// Delegates the search for remaining moves to CheckNoMove over the current piles and
		// columns.
		if (CheckNoMove.checkKlondike(kopky, stlpce))
		{
			System.out.println("NO MOVES");

			return true;
		}

		return false;
	}

}
