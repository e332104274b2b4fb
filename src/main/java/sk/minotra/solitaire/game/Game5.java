/*
 * Runs one solitaire game on a MIDP canvas: seven tableau columns and four stock piles, driven by
 * keys or a pointer. loadContent deals the board and has to run before update, draw or any input
 * handler does anything; Restart calls it and then clears the timer and score. Key input moves a
 * hand cursor (ruckaPoloha), while touch input passes screen coordinates, and both paths lead to
 * vybrat to pick cards up, pohyb to drag them, pustit to drop them and kopka to deal a pile across
 * the columns. The held stack lives in static fields of Balicek, so selection state is shared
 * through that class rather than kept per game. Every completed move is saved in historia so that
 * Spat can undo it.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game5 implements IGame
{

	public int Id;
	Bod[] Pole;
	Sprite sprKartaBack;
	/**
	 * Gates update, draw and all input handlers; only loadContent sets it and unloadContent clears
	 * it.
	 */
	boolean isLoaded = false;
	public boolean JePausa = false;
	public boolean JeStart = false;
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;
	/**
	 * True from the moment vybrat lifts a column stack until pustit or doubleTouch finishes; while
	 * it is set, Spat and pile dealing are refused.
	 */
	public boolean JeVybranaKarta = false;
	/**
	 * Set by pustit after any drop so that pointerReleased does not also treat the same release as
	 * a tap on a pile; cleared after each release and by the fire key.
	 */
	boolean BolaVybranaKarta = false;
	public boolean JeZobrazene;

	/**
	 * STLPCE *
	 */
	Stlpec[] stlpce = new Stlpec[7];

	/**
	 * Kôpky
	 */
	Kopka[] kopky = new Kopka[4];
	Balicek balicek;

	public int Kroky = 0;
	public long Sekundy = 0;
	public long Minuty = 0;
	/**
	 * Ticks collected by update; each full 1000 becomes one second and the remainder is kept, so
	 * uneven tick sizes do not make the clock drift.
	 */
	long tickAccumulator = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();
	/**
	 * Score returned by Skore: one point per move between columns or per deal, reduced again by
	 * Spat.
	 */
	public int Tahy = 0;
	/**
	 * Reused in loadContent: first the gap between columns, then the step between overlapping
	 * piles.
	 */
	int posun;
	/**
	 * HISTORIA *
	 */
	Historia historia;

	/**
	 * Added to both cursor coordinates before every hit test; loadContent sets it to 0.
	 */
	int posunRucky = 15;
	/**
	 * Vertical offset passed to selection and dragging; loadContent zeroes it, so vybrat's pile
	 * branch, which needs a positive value, is not reached from the keys.
	 */
	int posunYVyber = 15;
	/**
	 * Both the hand sprite frame and the held flag: 0 is an empty hand, 1 means a stack was
	 * lifted; isReleased reports it.
	 */
	int ruckaVybrane = 0;
	Sprite rucka;
	Bod ruckaPoloha;
	/**
	 * 1 while the cursor is on the pile row, 2 while it is in the columns.
	 */
	int riadok = 1;
	int kopkaVyb = 0;
	int stlpecVyb = 0;
	int stlpceRiadok1 = 1;
	/**
	 * Column count the left and right keys wrap at: with 7, right from index 6 goes to 0 and left
	 * from 0 goes to 6.
	 */
	int stlpceRiadok2 = 7;
	int posRuckyVKopke = 0;
	boolean poObnove = false;

	public Game5()
	{
		isLoaded = false;
		JeZobrazene = false;
	}

	public int GetId()
	{
		return Id;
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

	public void Play()
	{
		Show();
		JeStart = true;
	}

	/**
	 * loadContent runs first and rebuilds the board and history; Kroky is not cleared here, but
	 * update copies it from the new history on the next tick.
	 */
	public void Restart()
	{
		loadContent();
		tickAccumulator = 0;
		Sekundy = Minuty = 0;
		Cas = "00:00";
		Tahy = 0;
		JePausa = false;
		JeEnd = false;
		JeVitazstvo = false;
		JeVybranaKarta = false;
		ruckaVybrane = 0;
	}

	public void Pause(boolean pausa)
	{
		JePausa = pausa;
	}

	/**
	 * Undo is refused while a stack is held; the step's score is read from history before Posledne
	 * steps back, and every column then gets checkRelease.
	 */
	public void Spat()
	{
		if (!JeVybranaKarta)
        {
            historia.SpatTah(stlpce, kopky);
            Tahy -= historia.SpatSkore();
			historia.Posledne--;
			
			for (int index = 0; index < stlpce.length; index++)
			{
				stlpce[index].checkRelease();
			}
        }
	}

	/**
	 * Ends the game as a loss.
	 */
	public void Vysledok()
	{
		JeEnd = true;
		JeVitazstvo = false;
	}

	public boolean JeStart()
	{
		return JeStart;
	}
	
	public boolean JeVybranaKarta()
	{
		return JeVybranaKarta;
	}

	public boolean JeEnd()
	{
		return JeEnd;
	}

	public boolean JeVitazstvo()
	{
		return JeVitazstvo;
	}

	public int Skore()
	{
		return Tahy;
	}

	public int Kroky()
	{
		return Kroky;
	}

	public String Time()
	{
		return Cas;
	}

	public void loadContent()
	{
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka = Resources.resSprs[Resources.SPR_RUCKA];
		
		balicek = new Balicek(10, 10, 7);

		// Eight equal gaps around seven cards: with a 240 pixel width and 30 pixel cards, (240 -
		// 210) / 8 = 3, so the columns start at x 3, 36, 69 and onward.
		posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;

		/* * Otvorene karty STLPEC [1] * */
		int y = Resources.iTopCardsPosY;
		// Vertical step between stacked cards is 30% of a card height, rounded down: a 45 pixel
		// card gives 13.
		int posunKarty = sprKartaBack.getHeight() * 3 / 10;

		// Column Ids are 1 based; later code finds a selected column's index as Id - 1.
		stlpce[0] = new Stlpec(1, posun, y, posunKarty);
		// Column n receives n cards; only the last one dealt into each column is requested with
		// true.
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		/* * Otvorene karty STLPEC [2] * */
		stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		/* * Otvorene karty STLPEC [3] * */
		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		/* * Otvorene karty STLPEC [4] * */
		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		/* * Otvorene karty STLPEC [5] * */
		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		/* * Otvorene karty STLPEC [6] * */
		stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		/* * Otvorene karty STLPEC [7] * */
		stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		y = Resources.yPackPos;
		int x = P.CENTER_WIDTH;
		// From here posun is the step between overlapping piles, a quarter of a card width.
		posun = sprKartaBack.getWidth() / 4;
		// Width of four piles each shifted by posun: a 32 pixel card gives posun 8 and velkost 56,
		// so the first pile starts 28 pixels left of the centre.
		int velkost = sprKartaBack.getWidth() + (posun * 3);

		// piles are centered around the middle of the screen
		x = P.CENTER_WIDTH - (velkost >> 1);

		/* * Kopka [1] * */        
        kopky[0] = new Kopka(1, x, y);
        
        /* * Kopka [2] * */
        kopky[1] = new Kopka(2, kopky[0].Poloha.X + posun, y);

        /* * Kopka [3] * */
        kopky[2] = new Kopka(3, kopky[1].Poloha.X + posun, y);

        /* * Kopka [4] * */
        kopky[3] = new Kopka(4, kopky[2].Poloha.X + posun, y);

		// The first three piles get seven cards each, 21 in all.
		for (int k = 0; k < 7; k++)
		{
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
			kopky[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
			kopky[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}

		// After 28 column cards and 21 pile cards, the fourth pile takes 52 minus
		// PocetRozdanychKariet cards, which is 3 if that counter holds every card dealt.
		int kolko = 52 - balicek.PocetRozdanychKariet;

		for (int k = 0; k < kolko; k++)
		{
			kopky[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}

		posRuckyVKopke = 0;

		/* * HISTORIA * */
		historia = new Historia(5, stlpce, kopky);
		// History starts with a zero score entry and a snapshot of the freshly dealt board.
		historia.ZaznamenatSkore(0);
		
		historia.ZaznamenatTah(stlpce, kopky);
		// The cursor starts on the first pile, matching riadok 1 and kopkaVyb 0.
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		posunRucky = 0;
		posunYVyber = 0;

		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 1;
		stlpceRiadok2 = 7;
		
		isLoaded = true;
	}

	/**
	 * Only clears the flag, which stops update, draw and input handling.
	 */
	public void unloadContent()
	{
		isLoaded = false;
	}

	public void update(long lTick)
	{
		// The clock runs only while loaded, shown, not paused and the game has not ended.
		if (isLoaded && JeZobrazene && !JePausa && !JeVitazstvo && !JeEnd)
		{

			tickAccumulator += lTick;

			// At most one second is added per call, since this is a single test and not a loop.
			if (tickAccumulator >= 1000)
			{
				tickAccumulator -= 1000;
				Sekundy++;

				if (Sekundy == 60)
				{
					Sekundy = 0;
					Minuty++;
				}

				sbTime.setLength(0);
				// Formats mm:ss with leading zeros: 5 minutes and 7 seconds give "05:07"; from 100
				// minutes on the minutes take three digits.
				sbTime.append(Minuty < 10 ? "0" : "").append(Minuty).append(":").append(Sekundy < 10 ? "0" : "").append(Sekundy);

				Cas = sbTime.toString();
			}
			
			Kroky = historia.Kroky;
		}
	}

	public void draw(Graphics g)
	{
		if (isLoaded && JeZobrazene)
		{
			int i;

			for (i = 0; i < stlpce.length; i++)
				stlpce[i].Draw(g);
			// Piles are painted from last to first, so where they overlap pile 0 ends up on top.
			for (i = kopky.length - 1; i >= 0; i--)
	                    kopky[i].DrawBezRamceka(g);          
			balicek.Draw(g);
		}
	}

	public void drawRucku(Graphics g)
	{
		if (!JePausa && !JeEnd)
		{
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}

	public void keyPressed(int keyCode)
	{
		// keys are handled on release
	}

	public void keyReleased(int keyCode)
	{
		if (isLoaded && JeZobrazene && !JeEnd)
		{
            if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE))//FIRE
			{
				{
					// With an empty hand, try to lift cards under the cursor; if nothing was
					// lifted, the same press tries to deal from a pile.
					if (ruckaVybrane == 0)
					{
						vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
						if (ruckaVybrane == 0) kopka(ruckaPoloha.X, ruckaPoloha.Y);
					}
					else
					{
						// With a stack held, the hand is emptied and the stack dropped;
						// BolaVybranaKarta is reset here because the key path has no later release
						// step to clear it.
						ruckaVybrane = 0;
						pustit(ruckaPoloha.X, ruckaPoloha.Y);
						BolaVybranaKarta = false;
					}
				}
			}
            else if (Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE))//UP
	        {
	            // From the pile row, up and down both jump to the selected column and then onto
	            // its last card.
	            if (riadok == 1)
				{
					// vylezie sa z kopiek do stlpcov
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				else
				{
					// hyba sa po stlpcoch
					ruckaPoloha.Y -= stlpce[stlpecVyb].PosunY;
					// After stepping up one card offset, a cursor that no longer lies on a card of
					// this column leaves for the pile row.
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);

					if (p == null)
					{
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
	        }
            else if (Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE))//DOWN
	        {
	            if (riadok == 1)
				{
					// padne sa na prvy stlpec
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}
				else
				{
					// hyba sa v stlpcoch
					ruckaPoloha.Y += stlpce[stlpecVyb].PosunY;
					
					// Moving down tests a point one card height lower, so once the cursor passes
					// the last card it returns to the pile row.
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());

					if (p == null)
					{
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
	        }
            else if (Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE))//RIGHT
	        {
	            // On the pile row left and right keep kopkaVyb and only recompute the position;
	            // the active pile changes only after a deal in kopka.
	            if (riadok == 1)
				{
					// hyba sa v kopkach
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
				else
				{
					// hyba sa v stlpcoch
					stlpecVyb++;

					if (stlpecVyb == stlpceRiadok2)
						stlpecVyb = 0;

					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;

					naKoniecStlpca();
				}
				// Drags a held stack along with the cursor; with an empty hand it does nothing.
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
	        }
            else if (Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE))//LEFT
	        {
	            if (riadok == 1)
				{
					// hyba sa v kopkach
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}
				else
				{
					// hyba sa v stlpcoch
					stlpecVyb--;

					if (stlpecVyb == -1)
						stlpecVyb = stlpceRiadok2 - 1;

					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;

					naKoniecStlpca();
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
	        }
		}
	}

	/**
	 * Each column that reports the cursor inside it replaces the cursor point, so the last
	 * matching column wins and later columns are tested against the updated point.
	 */
	void naKoniecStlpca()
	{
		for (int i = 0; i < stlpce.length; i++)
		{
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);

			if (p != null)
				ruckaPoloha = p;
		}
	}

	/**
	 * Selection starts only when Balicek holds no column stack; the first column whose
	 * VybratKarty_5 succeeds marks the hand as full and ends the search.
	 */
	void vybrat(int x, int y, int posunY)
	{
		if (!Balicek.JeVybStlpec)
        {
			for (int i = 0; i < stlpce.length; i++)
			{
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_5(posunRucky + x, posunRucky + y, posunY);
                
				if (Balicek.JeVybStlpec)
                {
					ruckaVybrane = 1;

                	JeVybranaKarta = true;
                	
                    return;
                }
            }
		}

		// Pointer callers pass 0, so a tap never deals from a pile here; dealing waits for the
		// release.
		if (posunY > 0)
			kopka(x, y);
	}

	void pohyb(int x, int y, int posunY)
	{
		// Balicek moves the stack only while a column or a pile is selected in it.
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka)
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
	}

	void pustit(int x, int y)
	{
		boolean zaznamenat = false;

		// Nothing happens unless a column stack is held.
		if (Balicek.JeVybStlpec)
        {
            boolean boloStlpec = false;
			int kde = -1;
			

			// The stack is released in Balicek at the drop point before the columns are tested.
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			
			for (int index = 0; index < stlpce.length; index++)
			{
				if (stlpce[index].JeVStlpci_5(posunRucky + x, posunRucky + y))
                {
                    // Dropping back on the source column returns the cards and realigns the cursor
                    // without recording a move.
                    if (Balicek.VybStlpec.Id - 1 == index)
                    {
                    	stlpce[index].Vratit();
                    	
                        naKoniecStlpca();
                        
                        boloStlpec = true;
                    }
                    else
                    {
						// On another column the stack is appended and the source's new last card
						// revealed; kde keeps the last such column.
						kde = index;
						
						stlpce[index].PridatStplec();
						stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
						
						zaznamenat = true;
                        
						boloStlpec = true;
                    }
                }
            }

			// A drop that hits no column sends the stack back to where it came from.
			if (!boloStlpec)
            {
				stlpce[Balicek.VybStlpec.Id - 1].Vratit();
                naKoniecStlpca();
            }

            if (kde >= 0)
            {
				// If the destination now holds a run (MaPostupku not negative), its last card is
				// revealed.
				int kral = stlpce[kde].MaPostupku();
                
				if (kral >= 0)
					stlpce[kde].OdkrytPoslednu();
            }

            // Only a move to another column is scored: a history entry of 1, a board snapshot and
            // one more point in Tahy.
            if (zaznamenat)
            {
            	historia.ZaznamenatSkore(1);
            	historia.ZaznamenatTah(stlpce, kopky);
                Tahy++;
            }
            
            JeVybranaKarta = false;
            
            BolaVybranaKarta = true;
            
            kontrolaHry();
        }
	}

	/**
	 * Deals only while every column has a card and nothing is held; only the first non-empty pile
	 * can be dealt, and the point has to hit it.
	 */
	void kopka(int x, int y)
	{
		boolean je = false;

		if (!jeNejakyStlpecPrazdny() && !JeVybranaKarta)
		{
			// nemoze byt vybrana karta
            int ktora = prvaKartaKopky();
            
			if (ktora != -1)
			{
                if (kopky[ktora].Click(posunRucky + x, posunRucky + y))
                	je = true;
                if (je)
                {
					// One card from the top of the pile goes to each column in order; columns are
					// skipped whenever DatPoslednuKartu returns null.
					for (int j = 0; j < stlpce.length; j++)
                    {
						Karta k = kopky[ktora].DatPoslednuKartu();
                        
						if (k != null)
                        {
							stlpce[j].PridatKartu(k);
							kopky[ktora].OdobratPoslednuKartu();
                        }
                    }
					
					// Every column is checked for a run after the deal, since each one gained a
					// card.
					for (int j = 0; j < stlpce.length; j++)
                    {
						int kral = stlpce[j].MaPostupku();
                        
						if (kral >= 0)
							stlpce[j].OdkrytPoslednu();
                    }

					historia.ZaznamenatSkore(1);
					historia.ZaznamenatTah(stlpce, kopky);
                    Tahy++;

                    kontrolaHry();
                    
                    ruckaVybrane = 0;
                    // The cursor's pile moves on to the next non-empty one; if all piles are empty
                    // kopkaVyb keeps its value.
                    if (prvaKartaKopky() >= 0) kopkaVyb = prvaKartaKopky();
                    if (riadok == 1) ruckaPoloha.X = kopky[kopkaVyb].Poloha.X + posRuckyVKopke;
                }
            }
        }
	}
	
	/**
	 * Scroll arrows are tested first and return at once, so a tap on an arrow scrolls without also
	 * selecting.
	 */
	public void pointerPressed(int x, int y)
    {
        if (isLoaded && JeZobrazene && !JeEnd)
        {
        	for (int index = 0; index < stlpce.length; index++) 
			{
				if (stlpce[index].checkDownArrow(x, y))
				{
					stlpce[index].moveDown();
					return;
				}
				
				if (stlpce[index].checkUpArrow(x, y))
				{
					stlpce[index].moveUp();
					return;
				}
			}
        	
        	// A tap on a column field or on any pile starts a selection with a zero offset.
        	for (int index = 0; index < stlpce.length; index++) 
			{
				if (stlpce[index].checkVisitedField(x, y))
				{
					vybrat(x, y, 0);
					return;
				}
			}
            
        	for (int i = 0; i < kopky.length; i++)
            {                
				if (kopky[i].Click(x, y))
				{
					vybrat(x, y, 0);
					return;
				}
            }
        }
    }

    public void pointerMoved(int x, int y)
    {
        if (isLoaded && JeZobrazene && !JeEnd)
        {
        	pohyb(x, y, 0);
        }
    }

    public void pointerReleased(int x, int y)
    {
        if (isLoaded && JeZobrazene && !JeEnd)
        {
        	pustit(x, y);
        	ruckaVybrane = 0;
        	
        	for (int index = 0; index < stlpce.length; index++)
			{
        		stlpce[index].checkRelease();
			}
			
		     // Only a release that dropped no stack counts as a tap on a pile, so a drag ending
		     // over the piles deals nothing.
		     if (!BolaVybranaKarta)
		     {
		    	 kopka(x, y);
		     }
		     
		     BolaVybranaKarta = false;
        }
    }

	/**
	 * True as soon as one column has no cards.
	 */
	boolean jeNejakyStlpecPrazdny()
    {
        boolean jePrzdany = false;
        
        for (int i = 0; i < stlpce.length; i++)
        {
            if (stlpce[i].PocetKariet == 0)
            {
                jePrzdany = true;
                
                break;
            }
        }

        return jePrzdany;
    }

	/**
	 * Index of the first pile with cards, or -1 when all four are empty.
	 */
	int prvaKartaKopky()
    {
        int ktora = -1;
        
        for (int i = 0; i < kopky.length; i++)
        {
            if (kopky[i].PocetKariet > 0)
            {
                ktora = i;
                
                break;
            }
        }
        
        return ktora;
    }

	/**
	 * Victory needs every column and every pile to be empty; any card found returns early.
	 */
	void kontrolaHry()
    {
        for (int col = 0; col < stlpce.length; col++)
        {
            if (stlpce[col].PocetKariet > 0)
            {
                return;
            }            
        }
        
        for (int pack = 0; pack < kopky.length; pack++)
        {
            if (kopky[pack].PocetKariet > 0)
            {
                return;
            }            
        }
        
        JeVitazstvo = true;
    }

	public void PoObnove()
	{
		poObnove = true;
	}
	
	/**
	 * Acts only when exactly one card is held: it finds a destination column and places the card
	 * there.
	 */
	public void doubleTouch(int x, int y)
	{
		if (JeVybranaKarta())
		{
			if (Balicek.VybStlpec.PocetKariet == 1)
			{
                // If the source column still has cards the cursor is raised by posunYVyber, which
                // is 0 after loadContent.
                if (stlpce[Balicek.VybStlpec.Id - 1].PocetKariet > 0)
                    ruckaPoloha.Y -= posunYVyber;
                                
                placeCardCol(getIndex(Balicek.VybStlpec.DatPoslednuKartu()));
				JeVybranaKarta = false;
				
				kontrolaHry();
			}
		}
	}

	public boolean checkNoMoves() {
		// True when CheckNoMove.checkSpiderette reports that no move is left.
		if (!CheckNoMove.checkSpiderette(kopky, stlpce)) {
			return false;
		} else 
		{
			System.out.println("NO MOVES");
			return true;
		}
	}

	@Override
	public boolean isReleased() {
		return ruckaVybrane == 0;
	}

	/**
	 * Prefers the first other non-empty column whose last card's Hodnota is one higher, so a 5
	 * goes onto a 6; otherwise the first empty column, which may be the source; -1 when neither
	 * exists.
	 */
	private int getIndex(Karta k) {
		for (int i = 0; i < stlpce.length; i++) {
			if ( i != Balicek.VybStlpec.Id-1 && stlpce[i].PocetKariet > 0) {
				if (k.Hodnota+1 == stlpce[i].DatPoslednuKartu().Hodnota) {
					return i;
				}
			}
		}
		
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet == 0) {
				return i;
			}
		}
		
		return -1;
	}

	private void placeCardCol(int col) {
		if (col != -1) {
			 // Nothing happens for -1 or when the chosen column is the source itself.
			 if (Balicek.VybStlpec.Id != col + 1) {
	            	
	            stlpce[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
	                                
	            // Above 12 cards, the run check result is printed and the last card revealed, for
	            // the source and then for the target.
	            if (stlpce[Balicek.VybStlpec.Id - 1].PocetKariet > 12)
	            {
	            	System.out.println(stlpce[Balicek.VybStlpec.Id - 1].MaPostupku());
	            	stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
	            }
	                
	            if(stlpce[col].PocetKariet > 12)
	            {
	            	System.out.println(stlpce[col].MaPostupku());
	            	stlpce[col].OdkrytPoslednu();
	            }

	            // The card leaves the held stack only after it was added to the target, and the
	            // selection is then released at (0, 0).
	            Balicek.VybStlpec.OdobratPoslednuKartu();

	            balicek.PustitVybranyStlpec(0, 0);

	            historia.ZaznamenatSkore(1);
	            // The source's last card is revealed whatever its size, before the move is counted
	            // and snapshotted.
	            stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
	            Tahy++;
	            historia.ZaznamenatTah(stlpce, kopky);
	            stlpce[Balicek.VybStlpec.Id - 1].checkRelease();
	        }
		}
	}

	@Override
	public Bod getPoint() {
		// Reports the cursor only while a single card column selection is held; otherwise null.
		return Balicek.JeVybStlpec && Balicek.VybStlpec.PocetKariet == 1 ? ruckaPoloha : null;
	}
	
}
