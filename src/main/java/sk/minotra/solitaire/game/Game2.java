/*
 * Runs a seven-column solitaire table driven by keys and pointer: loadContent deals a Balicek into
 * seven Stlpec columns and lays out four Kopka piles, and update advances the mm:ss clock. Moving
 * cards is a lift-and-drop cycle: vybrat lifts cards into the static Balicek selection
 * (JeVybStlpec or JeVybKopka plus VybStlpec), pohyb drags it, and pustit or doubleTouch drops it
 * onto a column or pile. Each accepted drop records a score and a snapshot of the table in
 * Historia, which Spat rewinds, and kontrolaHry sets JeVitazstvo once every pile holds 13 cards.
 * Drawing, the clock and most input handlers do nothing until loadContent has set isLoaded.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game2 implements IGame
{
	public int Id;
	Sprite rucka;
	Sprite sprKartaBack;
	boolean isLoaded = false;
	public boolean JePausa = false;
	public boolean JeStart = false;		
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;	
	public boolean JeVybranaKarta = false;
	public boolean notScore;
	/**
	 * Horizontal gap between slots; loadContent first stores the column gap here and then
	 * overwrites it with the pile gap, so after loading it holds the pile gap.
	 */
	int posun;
	Stlpec[] stlpce = new Stlpec[7];
	Kopka[] kopky = new Kopka[4];	
	Balicek balicek;	
	public int Kroky = 0;
	public long Sekundy = 0;
	public long Minuty = 0;
	/**
	 * Milliseconds gathered toward the next whole second; update keeps the remainder so partial
	 * ticks are not lost.
	 */
	long t = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();
	public int Skore = 0;
	/**
	 * Offsets added to every coordinate passed to columns and piles; loadContent sets both of
	 * these to 0.
	 */
	int posunRucky = 15;
	int posunYVyber = 15;
	/**
	 * Keyboard cursor position; naKoniecStlpca can replace this object with a Bod returned by a
	 * column, so other code should not keep a reference to it.
	 */
	Bod ruckaPoloha;
	/**
	 * Cursor sprite frame, doubling as the held flag: 0 means nothing is held, 1 means a selection
	 * is lifted; isReleased reads it.
	 */
	int ruckaVybrane = 0;
	/**
	 * Row the keyboard cursor is on: 1 is the pile row, 2 is the column row.
	 */
	int riadok = 1;
	int kopkaVyb = 0;
	int stlpecVyb = 0;
	/**
	 * Slot counts used to wrap left/right movement: 4 in the pile row, 7 in the column row.
	 */
	int stlpceRiadok1 = 4;
	int stlpceRiadok2 = 7;
	Historia historia;
	public boolean JeZobrazene;
	Bod[] Pole;
	
	public Game2()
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
	
	@Override
	public void Play()
	{
		Show();
		JeStart = true;
	}
	
	@Override
	public void Restart()
	{
		// Redeals by rebuilding every column, pile and a new Historia, then zeroes the clock and
		// flags; Kroky is refreshed from the new Historia on the next update.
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
	
	@Override
	public void Pause(boolean pausa)
	{
		JePausa = pausa;
	}
		
	@Override
	public void Spat()
	{

		// Undo only runs while nothing is held; it restores the columns and piles, subtracts that
		// move's score, and only then lowers Posledne, so both reads see the same history
		// position.
		if(!JeVybranaKarta)
		{					
			historia.SpatTah(stlpce, kopky);							
			Skore -= historia.SpatSkore();						
			historia.Posledne--;		
			for (int i = 0; i < stlpce.length; i++) 
			{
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
	public void loadContent()
	{		
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka = Resources.resSprs[Resources.SPR_RUCKA];
		
		balicek = new Balicek(10,10);
		
		// Seven card widths leave the rest of the screen width for eight equal gaps, e.g. width
		// 240 and card width 30 give (240 - 210) / 8 = 3.
		posun = (P.WIDTH - sprKartaBack.getWidth() * 7) / 8;
		
		int y = Resources.iTopCardsPosY;
		// Vertical fan offset is 30% of the card height, e.g. height 40 gives 12.
		int posunKarty = (sprKartaBack.getHeight()*3)/10;
		// Column n (1-based) gets n - 1 face-down cards and then face-up ones: one for the first
		// column and five for every other, so 1 + 6 + 7 + 8 + 9 + 10 + 11 = 52 cards are dealt.
		stlpce[0] = new Stlpec(1, posun, y, posunKarty);
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		// Each column starts one card width plus one gap to the right of the previous column.
		stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));	
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));	
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));	
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));	
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));

		stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));	
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
	
		int yKopky = Resources.yPackPos;
		// Four piles across the width leave five gaps, e.g. (240 - 120) / 5 = 24.
		posun = (P.WIDTH - sprKartaBack.getWidth() * 4) / 5;
		kopky[0] = new Kopka(1, posun, yKopky);
		kopky[1] = new Kopka(2, kopky[0].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);
		kopky[2] = new Kopka(3, kopky[1].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);
		kopky[3] = new Kopka(4, kopky[2].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);					
		
		// The history is seeded with a zero score and the freshly dealt table, giving undo a base
		// entry.
		historia = new Historia(5, stlpce, kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);
		
		posunRucky = posunKarty/10;
		posunYVyber = posunKarty;
		posunRucky = 0;
		posunYVyber = 0;
		// The keyboard cursor starts on the first pile in row 1.
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);		
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 4;
		stlpceRiadok2 = 7;
		
		isLoaded = true;
	}
		
	public void unloadContent() 
	{
		isLoaded = false;	
	}
	
	@Override
	public void update(long lTick) 
	{
		// The clock stops while the game is hidden, paused, won or ended.
		if(isLoaded && JeZobrazene && !JePausa && !JeVitazstvo && !JeEnd)
		{			
			t += lTick;
			// At most one second is added per call, and the excess is carried, e.g. t = 950 plus a
			// 100 ms tick gives 1050, so one second is counted and t becomes 50.
			if(t >= 1000)
			{
				t -= 1000;
				Sekundy ++;
				
				if(Sekundy == 60)
				{
					Sekundy = 0;
					Minuty ++;
				}
				
			    // Rebuilds the text with zero padding, e.g. 5 minutes 7 seconds gives "05:07";
			    // minutes past 99 print three digits.
			    sbTime.setLength(0);
			    sbTime.append(Minuty < 10 ? "0" : "");
		    	sbTime.append(Minuty);
		    	sbTime.append(":");
			    sbTime.append(Sekundy < 10 ? "0" : "");		    	
			    sbTime.append(Sekundy);   	
			    
			    Cas = sbTime.toString();
			}

			// The step count is mirrored from Historia, which counts the moves.
			Kroky = historia.Kroky;
		
		}
	}
	
	@Override
	public void draw(Graphics g)
	{
		if(isLoaded && JeZobrazene)
		{						
			int i = 0;
			for(i = 0; i < stlpce.length; i++)
			{
				// Columns are drawn first, then the piles, and the Balicek last so it paints over
				// both.
				stlpce[i].Draw(g);				
			}
			
			for(i = 0; i < kopky.length; i++)
			{
				kopky[i].Draw(g, 1);				
			}
			balicek.Draw(g);
			
		}
	}
	
	public void drawRucku(Graphics g)
	{
		// The cursor is hidden while paused or ended; its frame shows whether cards are held.
		if(!JePausa && !JeEnd)
		{			
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}
	
	
	@Override
	public void keyPressed(int keyCode) 
	{									
		if(isLoaded && JeZobrazene && JeEnd)
		{
		}		
	}
	
	
	
	@Override
	public void keyReleased(int keyCode) 
	{						
		if(isLoaded && JeZobrazene && !JeEnd)
		{				
			// select / drop
			if(Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE))
			{
				// Fire toggles the hold: with nothing held it lifts at the cursor, otherwise it
				// clears the hold flag and drops at the cursor.
				if(ruckaVybrane == 0)
				{
					vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}
				else
				{
					ruckaVybrane = 0;
					pustit(ruckaPoloha.X, ruckaPoloha.Y);
				}
			}
			else
			{
				// left
				if(Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE))
				{
					// Left wraps around within the current row, e.g. from pile 0 to pile 3, or
					// from column 0 to column 6.
					if(riadok == 1)
					{
						kopkaVyb--;
						if(kopkaVyb == -1)
						{
							kopkaVyb = stlpceRiadok1 - 1;
						}
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
					else
					{
						stlpecVyb--;
						if(stlpecVyb == -1)
						{
							stlpecVyb = stlpceRiadok2 - 1;
						}
						ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
						
						// Snaps the cursor from the column's origin onto a card that the column
						// reports under it.
						naKoniecStlpca();
					
					}
					// Drags any held selection to the new cursor position; pohyb does nothing when
					// nothing is held.
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);							
				}
				// right
				else if(Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE))
				{						
					if(riadok == 1)
					{
						kopkaVyb++;
						if(kopkaVyb == stlpceRiadok1)
						{
							kopkaVyb = 0;
						}
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
					else
					{
						stlpecVyb++;
						if(stlpecVyb == stlpceRiadok2)
						{
							stlpecVyb = 0;
						}
						ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
								
						naKoniecStlpca();							
						
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}
				// down
				else if(Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE))
				{
					// Down from the pile row enters the column row at the last column used, not
					// the column under the pile.
					if(riadok == 1)
					{
						riadok = 2;
						ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
						
						naKoniecStlpca();
					}
					else
					{
						// Down within a column steps one fan offset; the column is probed one card
						// height below the new point, and if it finds no card the cursor wraps
						// back up to the pile row at kopkaVyb.
						ruckaPoloha.Y = ruckaPoloha.Y + stlpce[stlpecVyb].PosunY; 
						Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());
						if(p == null)
						{
							riadok = 1;
							ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
							ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
						}	
					}						
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}	
				// up
				else if(Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE))
				{
					
					// Up from the pile row also enters the column row, so the two rows wrap both
					// ways.
					if(riadok == 1)
					{
						riadok = 2;
						ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
						
						naKoniecStlpca();
					}
					else
					{
						// Up within a column steps back one fan offset; if no card is under the
						// new point the cursor returns to the pile row.
						ruckaPoloha.Y = ruckaPoloha.Y - stlpce[stlpecVyb].PosunY; 
						Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
						if(p == null)
						{
							riadok = 1;
							ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
							ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
						}	
					}						
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
				}
			}		
		}
	}
	
	void naKoniecStlpca()
	{
		// Every column is asked and the loop does not stop early, so the last column that returns
		// a point sets the cursor.
		for(int i = 0; i < stlpce.length; i++)
		{
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if(p != null)
			{
				ruckaPoloha = p;
			}	
		}	
	}
	
	void vybrat(int x, int y, int posunY)
	{		
		int i = 0;
		// Columns are tried before piles, and the first one that accepts the point owns the
		// selection; each group is only tried while its static flag is not yet set.
		if(!Balicek.JeVybStlpec)
		{			
			for(i = 0; i < stlpce.length; i++)
			{
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_1(posunRucky + x, posunRucky + y, posunY);
				if(Balicek.JeVybStlpec)
				{
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}						
		}
		
		if(!Balicek.JeVybKopka)
		{
			for(i = 0; i < kopky.length; i++)
			{
				Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky + x, posunRucky + y, posunY);
				if(Balicek.JeVybKopka)
				{
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}
	}
	
	void pohyb(int x, int y, int posunY)
	{
		if(Balicek.JeVybStlpec || Balicek.JeVybKopka)
		{								
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);			
		}
	}
		
	void pustit(int x, int y)
	{
		
		int i = 0;
		boolean zaznamenat = false;
		// Column selection branch; VybStlpec.Id is the 1-based column number, so Id - 1 indexes
		// stlpce.
		if(Balicek.JeVybStlpec)
		{															
			boolean boloStlpec = false;
			
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);	
			
			// When the bottom held card has value 12, the drop is below the pile row and its
			// origin column is now empty, the cards are put back into that column and the method
			// returns without recording a move.
			if(Balicek.VybStlpec.getKarty()[0].Hodnota == 12 
					&& y > (kopky[0].Poloha.Y + sprKartaBack.getHeight())
					&& stlpce[Balicek.VybStlpec.Id - 1].getCardsInCol() == 0 )
			{								
				for(i = 0; i < Balicek.VybStlpec.PocetKariet; i++)
				{
					stlpce[Balicek.VybStlpec.Id - 1].PridatKartu(Balicek.VybStlpec.getKarty()[i]);
				}
				JeVybranaKarta = false;
				return;
			}
			
			for(i = 0; i < stlpce.length; i++)
			{							
				
				// A drop on the origin column restores the cards; a drop on another column appends
				// the selection there, reveals the origin's last card and marks a move to record.
				if(stlpce[i].JeVStlpci(posunRucky + x, posunRucky + y))
				{
					if(Balicek.VybStlpec.Id - 1 == i)
					{
						stlpce[i].Vratit();
						naKoniecStlpca();
						
						boloStlpec = true;
					}
					else
					{
						boloStlpec = true;
						stlpce[i].PridatStplec();
						stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
						zaznamenat = true;
					}
				}
				
				// A single held card is also tested against pile i, reusing the column loop index,
				// which is why i is checked against the pile count.
				if(Balicek.VybStlpec.PocetKariet < 2)
				{
					if(i < kopky.length)
					{						
						if(kopky[i].JeVKopke(posunRucky + x, posunRucky + y))
						{
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
							boloStlpec = true;
							stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
							zaznamenat = true;
						}
					}						
				}
			}
			
			// With no target hit, the cards return to their origin column.
			if(!boloStlpec)
			{
				stlpce[Balicek.VybStlpec.Id - 1].Vratit();
				naKoniecStlpca();
			}
			
			if(zaznamenat)
			{					
				// A recorded move earns 5 points and a history entry unless notScore is set;
				// notScore is cleared after every recorded move, so it skips at most one.
				if(!notScore)
				{
					historia.ZaznamenatSkore(5);
					historia.ZaznamenatTah(stlpce, kopky);
					Skore += 5;					
				}
				notScore = false;
			}
			
			JeVybranaKarta = false;
			kontrolaHry();
			return;
		}		
		
		// Pile selection branch: a drop on the same pile puts the card back, while another pile or
		// any column receives the pile's top card.
		if(Balicek.JeVybKopka)
		{
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			
			boolean boloKopka = false;
			for(i = 0; i < stlpce.length; i++)
			{							
				if(i < kopky.length)
				{						
					if(kopky[i].JeVKopke(posunRucky + x, posunRucky + y))
					{
						if(Balicek.VybStlpec.Id - 1 == i)
						{
							kopky[i].Vratit();
							boloKopka = true;
						}
						else
						{
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
							zaznamenat = true;
							boloKopka = true;
						}
					}
				}	
				
				if(stlpce[i].JeVStlpci(posunRucky + x, posunRucky + y))
				{
					stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
					zaznamenat = true;
					boloKopka = true;
				}		
			}
			
			// With no target hit, the card goes back to its origin pile.
			if(!boloKopka)
			{
				kopky[Balicek.VybStlpec.Id - 1].Vratit();
			}

			if(zaznamenat)
			{					
				// Pile moves are recorded with a zero score, and only when the origin pile Id is
				// at least 1.
				if(Balicek.VybStlpec.Id - 1 >= 0)
				{
					historia.ZaznamenatSkore(0);
					historia.ZaznamenatTah(stlpce, kopky);
				}
			}
			JeVybranaKarta = false;
			kontrolaHry();
			return;
		}			
		

	}
	
	void kopka(int x, int y)
	{
		// A click on the first pile moves its top card to the second pile; when the first pile is
		// empty, the second is moved back one top card at a time, reversing its order, and each
		// moved card gets Stav 0.
		if(kopky[0].Click(posunRucky + x, posunRucky + y))
		{		
			Karta k = kopky[0].DatPoslednuKartu();
			if(k != null)
			{
				kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
				kopky[0].OdobratPoslednuKartu();
			}
			else
			{				
				int kolko = kopky[1].PocetKariet;
				for(int i = 0; i < kolko; i++)
				{
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					kopky[0].getKarty()[i].Stav = 0;
					kopky[1].OdobratPoslednuKartu();
				}						
			}
			// Either way the turn is recorded with a zero score.
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky);			
			kontrolaHry();
			ruckaVybrane = 0;
		}
	}
	
	@Override
	public void pointerPressed(int x, int y) 
	{											
		if(isLoaded && JeZobrazene && !JeEnd)
		{					
			int index = 0;
			// Arrow hits are checked before card hits; the first column whose down or up arrow is
			// under the point scrolls and ends the press.
			for(index = 0; index < stlpce.length; index++)
			{
				if(stlpce[index].checkDownArrow(x, y))
				{
					stlpce[index].moveDown();
					return;
				}
				if(stlpce[index].checkUpArrow(x, y))
				{
					stlpce[index].moveUp();
					return;
				}				
			}
			
			
			for(index = 0; index < stlpce.length; index++)
			{
				if(stlpce[index].checkVisitedField(x, y))
				{					
					// Touch lifts at the raw point with no vertical offset.
					vybrat(x, y, 0);
					return;
				}
			}
			
			for(int i = 0; i < kopky.length; i++)
			{
				if(kopky[i].Click(x, y))
				{					
					vybrat(x, y, 0);							
					return;
				}
			}			
		}
	}
	
	@Override
	public void pointerMoved(int x, int y) 
	{				
		if(isLoaded && JeZobrazene && !JeEnd)
		{						
			pohyb(x, y, 0);
		}
	}
	
	
	@Override
	public void pointerReleased(int x, int y)
	{
		if(isLoaded && JeZobrazene && !JeEnd)
		{						
			// The drop runs first, then the hold flag clears and every column gets checkRelease.
			pustit(x, y);	
			ruckaVybrane = 0;
			
			for(int index = 0; index < stlpce.length; index++)
			{
				stlpce[index].checkRelease();
			}		
		}
	}
		
	void kontrolaHry()
	{
		for(int i = 0; i < kopky.length; i++)
		{						
			// The first pile with fewer than 13 cards ends the check, printing its index and
			// count; only when all four piles hold 13 or more is the game won.
			if(kopky[i].PocetKariet < 13)
			{				
				System.out.println(i + " kopka nema 13 kariet " + kopky[i].PocetKariet);
				return;
			}
		}
		
		JeVitazstvo = true;					
	}
	
	public void PoObnove()
	{
		poObnove = true;
	}
		
	boolean poObnove = false;

	@Override
	public void doubleTouch(int x, int y)
	{
		// Quick placement only applies while exactly one card is held.
		if(JeVybranaKarta() && Balicek.VybStlpec.PocetKariet == 1)
		{													
			// The cursor is raised by posunYVyber when the origin column still has cards;
			// loadContent sets that offset to 0.
			if(stlpce[Balicek.VybStlpec.Id - 1].PocetKariet > 0)
			{
				ruckaPoloha.Y -= posunYVyber;
			}
			// A card of value 0 goes to the first empty pile; any other card tries a pile first
			// and then a column.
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
			// The hold is released whether or not a target was found.
			JeVybranaKarta = false;
			kontrolaHry();			
		}
	}
	
	@Override
	public boolean checkNoMoves()
	{
		// Returns true only when CheckNoMove.checkYukon returns true for the current piles and
		// columns.
		if(!CheckNoMove.checkYukon(kopky, stlpce))
		{
			return false;
		}
		System.out.println("NO MOVES");			
		return true;
	}
	
	private int canPlaceUp(Karta k)
	{
		// Returns the lowest-indexed non-empty pile whose top card has the same Farba and a value
		// one lower, e.g. a top card of 3 accepts a 4; returns -1 when there is none.
		for(int index = 0; index < kopky.length; index++)
		{			
			if(kopky[index].PocetKariet > 0)
			{				
				if(kopky[index].DatPoslednuKartu().Farba == k.Farba
						&& kopky[index].DatPoslednuKartu().Hodnota == k.Hodnota - 1)					
				{
					return index;
				} 
			}			
		}
		
		return -1;
	}
	
	private int canPlaceCard(Karta k)
	{
		// Returns the lowest column other than the origin that fits: an empty column takes only
		// value 12, and a non-empty column takes a card one lower of the other colour, e.g. a top
		// card of 8 accepts a 7 whose Cervena differs.
		for(int index = 0; index < stlpce.length; index++)
		{
			if(index != Balicek.VybStlpec.Id - 1)
			{
				if(stlpce[index].PocetKariet == 0 )
				{
					if(k.Hodnota == 12)
					{
						return index;
					}
					else
					{
						continue;
					}					
				}
				else
				{
					if(k.Hodnota == 12)
					{
						continue;
					}
					else if(stlpce[index].DatPoslednuKartu().Hodnota == k.Hodnota + 1
							&& stlpce[index].DatPoslednuKartu().Cervena != k.Cervena )					
					{
						return index;
					} 
				}
			}	
		}
		
		return -1;
	}
		
	private void placeCardToPack(int col)
	{
		// Skipped when the selection came from a pile with Id of 1 or more; otherwise the top held
		// card moves onto the pile, the selection is dropped, the origin column reveals its last
		// card, and 5 points are recorded.
		if(bCanNotScore()) return;
		kopky[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
		Balicek.VybStlpec.OdobratPoslednuKartu();
		balicek.PustitVybranyStlpec(0, 0);
		stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
		
		historia.ZaznamenatSkore(5);
		historia.ZaznamenatTah(stlpce, kopky);
		Skore += 5;
		stlpce[Balicek.VybStlpec.Id - 1].checkRelease();	
	}	
	
	private void placeCardCol(int col)
	{   
		// A column selection is never placed back on its own column; otherwise this works like
		// placeCardToPack.
		if(!Balicek.JeVybKopka && Balicek.VybStlpec.Id - 1 == col) return;
		stlpce[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
		Balicek.VybStlpec.OdobratPoslednuKartu();
		balicek.PustitVybranyStlpec(0, 0);
		stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();
		historia.ZaznamenatSkore(5);
		historia.ZaznamenatTah(stlpce, kopky);
		Skore += 5;
		stlpce[Balicek.VybStlpec.Id - 1].checkRelease();	
	}
	
	private int getEmptyCol()
	{
		// Returns the first pile with no cards, or -1 when all four piles have cards.
		for(int index = 0; index < kopky.length; index ++)
		{
			if(kopky[index].PocetKariet <= 0)
			{
				return index;
			}
		}
		return -1;
	}
	
	private boolean bCanNotScore()
	{
		if(Balicek.JeVybKopka
    			&& Balicek.VybStlpec.Id - 1 >= 0)
		{	
			return true;
		}
		return false;
	}

	@Override
	public Bod getPoint()
	{		
		// The cursor is exposed only while a single card lifted from a column is held; otherwise
		// the result is null.
		if(Balicek.JeVybStlpec && Balicek.VybStlpec.PocetKariet == 1)
		{
			return ruckaPoloha;
		}		
		return null;
	}

	@Override
	public boolean isReleased()
	{
		// True when no selection is held.
		return ruckaVybrane == 0;
	}
}
