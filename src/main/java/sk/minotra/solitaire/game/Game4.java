/*
 * Runs one solitaire table in FreeCell style. It deals 52 cards into eight columns and keeps eight
 * piles: piles 0-3 take only single-card drops, and piles 4-7 are built up by suit towards the win
 * check. Cards move either by touch (press, drag, release) or by a keypad-driven hand cursor, and
 * both paths go through vybrat, pohyb and pustit. Those methods share the selection kept in
 * Balicek's static fields (JeVybStlpec, JeVybKopka, VybStlpec), so a pick has to be followed by a
 * drop before the next pick. Every accepted move stores a score delta and a board snapshot in
 * Historia, which Spat uses to undo. loadContent must run before update, draw or any input handler
 * does anything.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game4 implements IGame {
    
    public int Id;

    Bod[] Pole;
    Balicek balicek;
    Historia historia;
    boolean isLoaded = false;
    public boolean JePausa = false;
    public boolean JeStart = false;
    public boolean JeEnd = false;
    public boolean JeVitazstvo = false;
    public boolean JeVybranaKarta = false;
    public int Kroky = 0;
    public long Sekundy = 0;
    public long Minuty = 0;
    /**
     * Milliseconds left over from update ticks; it carries the remainder past each whole second.
     */
    long tickAccumulator = 0;
    public String Cas = "00:00";
    public StringBuffer sbTime = new StringBuffer();
    public int Skore = 0;
    // Zobrazenie
    public boolean JeZobrazene;
    
    /**
     * Eight tableau columns, filled by loadContent with 7, 7, 7, 7, 6, 6, 6, 6 cards.
     */
    Stlpec[] stlpce = new Stlpec[8];
    /**
     * Piles 0-3 take single cards; piles 4-7 are the suit piles checked for victory and drawn in
     * mode 1.
     */
    Kopka[] kopky = new Kopka[8];
    Sprite sprKartaBack;
    public boolean notScore;
    /**
     * Horizontal gap shared by columns and piles, so column i and pile i get the same X.
     */
    int posun;
    
    /**
     * Offset added to every hand or pointer coordinate before hit tests; loadContent sets it to 0.
     */
    int posunRucky = 15;
    int posunYVyber = 15;
    /**
     * Sprite frame of the hand cursor, and also the held flag: 0 means nothing is held and 1 means
     * a selection is carried.
     */
    int ruckaVybrane = 0;
    Sprite rucka;
    Bod ruckaPoloha;
    
    int PocetKarietVKopkach = 0;
    
    /**
     * Cursor row: 1 is the pile row and 2 is the column row; stlpec is the index inside that row.
     */
    int riadok = 1;
    int stlpec = 0;
    /**
     * Number of entries per row, used to wrap left/right navigation from the last index back to 0
     * and the reverse.
     */
    int stlpceRiadok1 = 8;
    int stlpceRiadok2 = 8;
    
    public Game4() {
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
    
    /**
     * Rebuilds the whole table through loadContent, then zeroes the clock, score and end flags.
     * Kroky is not touched here; update copies it from the new Historia.
     */
    @Override
    public void Restart() {
        loadContent();
        
        tickAccumulator = 0;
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
    }

    /**
     * Undo, ignored while a card is held so the selection in Balicek stays consistent. It restores
     * the previous snapshot, subtracts that move's score delta, and steps the history pointer
     * back. It then recounts occupied free cells, which also resets Balicek.MozePremiestnit.
     */
    @Override
    public void Spat() {
        if(JeVybranaKarta) return;
        historia.SpatTah(stlpce, kopky);
        Skore -= historia.SpatSkore();
        historia.Posledne--;
        pocetKarietVKopkach();
        
        for(int i = 0; i < stlpce.length; i++) {
            stlpce[i].checkRelease();
        }
    }
    
    /**
     * Ends the game as a loss; update stops the clock once JeEnd is set.
     */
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

        // Splits the width left over after eight cards into nine equal gaps. For example, width
        // 240 and card width 25 give (240 - 200) / 9 = 4 pixels.
        posun = (P.WIDTH - sprKartaBack.getWidth() * 8) / 9;
        
        
        // stlpec 1
        stlpce[0] = new Stlpec(1, posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        // Each column fans its cards down by 3/10 of a card height, for example 10 pixels for a
        // 35-pixel card. Columns 1-4 get seven cards and columns 5-8 get six, 52 in all.
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        // stlpec 2
        stlpce[1] = new Stlpec(2, stlpce[0].Poloha.X + sprKartaBack.getWidth() + posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        // stlpec 3
        stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth() + posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        // stlpec 4
        stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth() + posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        // stlpec 5
        stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth() + posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        
        // stlpec 6
        stlpce[5] = new Stlpec(6, stlpce[4].Poloha.X + sprKartaBack.getWidth() + posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[5].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        
        // stlpec 7
        stlpce[6] = new Stlpec(7, stlpce[5].Poloha.X + sprKartaBack.getWidth() + posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[6].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        // stlpec 8
        stlpce[7] = new Stlpec(8, stlpce[6].Poloha.X + sprKartaBack.getWidth() + posun, Resources.iTopCardsPosY, (sprKartaBack.getHeight() * 3)/10);
        stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true));
        stlpce[7].PridatKartu(balicek.DatNovuNahodnuKartu(true));

        // kopka 1
        kopky[0] = new Kopka(1, posun, Resources.yPackPos);
        // kopka 2
        kopky[1] = new Kopka(2, kopky[0].Poloha.X + sprKartaBack.getWidth() + posun, Resources.yPackPos);
        // kopka 3
        kopky[2] = new Kopka(3, kopky[1].Poloha.X + sprKartaBack.getWidth() + posun, Resources.yPackPos);
        // kopka 4
        kopky[3] = new Kopka(4, kopky[2].Poloha.X + sprKartaBack.getWidth() + posun, Resources.yPackPos);
        
        // Piles 5-8 continue the same spacing, so pile i sits directly above column i, which Down
        // navigation relies on when it keeps X.
        kopky[4] = new Kopka(5, kopky[3].Poloha.X + sprKartaBack.getWidth() + posun, Resources.yPackPos);
        kopky[5] = new Kopka(6, kopky[4].Poloha.X + sprKartaBack.getWidth() + posun, Resources.yPackPos);
        kopky[6] = new Kopka(7, kopky[5].Poloha.X + sprKartaBack.getWidth() + posun, Resources.yPackPos);
        kopky[7] = new Kopka(8, kopky[6].Poloha.X + sprKartaBack.getWidth() + posun, Resources.yPackPos);


        // historia
        historia = new Historia(5, stlpce, kopky);
        
        // zaznamename skore
        historia.ZaznamenatSkore(0);        // prvotne skore
        
        // zaznamename stlpce a kopky, kde su karty
        historia.ZaznamenatTah(stlpce, kopky);

        // The Historia built above now holds a zero score entry and a snapshot of the fresh deal
        // as the base for undo. The hand then starts on pile 0 in row 1. MozePremiestnit starts at
        // 5 because no free cell is occupied yet.
        posunRucky = 0;
        posunYVyber = 0;
        ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
        PocetKarietVKopkach = 0;
        Balicek.MozePremiestnit = 5;
   
        riadok = 1;
        stlpec = 0;
        stlpceRiadok1 = 8;
        stlpceRiadok2 = 8;

        isLoaded = true;
    }

    public void unloadContent() {
        isLoaded = false;
    }

    @Override
    public void update(long lTick) {
        // Not loaded, hidden, paused, won or ended all freeze the clock.
        if (!isLoaded || !JeZobrazene) return;

        if(JePausa || JeVitazstvo || JeEnd) return;

        // sekundy
        tickAccumulator += lTick;

        // At most one second is added per call; the remainder is kept. For example, 950 + 80 =
        // 1030 ms adds a second and leaves 30.
        if (tickAccumulator >= 1000) {
            tickAccumulator -= 1000;
            Sekundy++;

            if (Sekundy == 60) {
                Sekundy = 0;
                Minuty++;
            }

            // Zero-pads both parts, so 3 minutes and 7 seconds become "03:07".
            sbTime.setLength(0);
            sbTime.append((Minuty < 10 ? "0" : "")).append(Minuty);
            sbTime.append(":");
            sbTime.append((Sekundy < 10 ? "0" : "")).append(Sekundy);

            Cas = sbTime.toString();
        }

        // Mirrors the move count from Historia so Kroky() reports it.
        Kroky = historia.Kroky;
    }

    @Override
    public void draw(Graphics g) {
        if (!isLoaded || !JeZobrazene) return;

        int i;

        for(i = 0; i < stlpce.length; i++) {
            stlpce[i].Draw(g);
        }

        for(i = 0; i < kopky.length; i++) {
            // Piles 4-7 are drawn in mode 1, piles 0-3 in the default mode.
            if (i > 3) {
                kopky[i].Draw(g, 1);
            } else {
                kopky[i].Draw(g);
            }
        }
        

        balicek.Draw(g);
        
    }
    
	/**
	 * Draws the hand cursor separately from draw. The frame shows whether something is held.
	 */
	public void drawRucku(Graphics g) {
		if(JePausa || JeEnd) return;
		rucka.setFrame(ruckaVybrane);
		rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
		rucka.paint(g);
	}
	
	@Override
	public void keyPressed(int key) {
		if(!isLoaded || !JeZobrazene || !JeEnd) return;
	}
	
	@Override
	public void keyReleased(int key) {
		// Fire toggles between picking up at the hand position and dropping there. The arrow keys
		// or 2/4/6/8 move the hand between the pile row and the column row. After each move, pohyb
		// drags any held selection along with the hand.
		if(!isLoaded || !JeZobrazene || JeEnd) return;
		
		if(Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {
			if(ruckaVybrane == 0) {
				// Clears ruckaVybrane before dropping, so the cursor shows empty even if the drop
				// is refused and the cards go back.
				vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
			} else {
				ruckaVybrane = 0;
				pustit(ruckaPoloha.X, ruckaPoloha.Y);
			}
		} else if(Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)) {
			// From the pile row, Up wraps to the column row at the same index and snaps to a card
			// in that column.
			if(riadok == 1) {
				// ide na riadok 2
				riadok = 2;
				
				ruckaPoloha.X = stlpce[stlpec].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpec].Poloha.Y;
				
				naKoniecStlpca();
			} else {
				// Moves one fan step up; if no card lies under the new point, the hand jumps back
				// to the pile above this column.
				ruckaPoloha.Y -= stlpce[stlpec].PosunY;
				
				//testuj, ci rucka nie je pozicionovana na karte v danom stlpci
				Bod p = stlpce[stlpec].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
				
				if(p == null) {
					ruckaPoloha.X = kopky[stlpec].Poloha.X;
					ruckaPoloha.Y = kopky[stlpec].Poloha.Y;
					riadok = 1;
				}
			}
			
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if(Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)) {
			if(riadok == 1) {
				// ide na riadok 2
				riadok = 2;
				
				// X is kept, because pile X equals column X for the same index.
				ruckaPoloha.Y = stlpce[stlpec].Poloha.Y;
				
				naKoniecStlpca();
			} else {
				// The test point is one card height below the new Y, so moving past the last card
				// of the column wraps the hand back to the pile row.
				ruckaPoloha.Y += stlpce[stlpec].PosunY;
				
				//testuj, ci rucka nie je pozicionovana na karte v danom stlpci
				Bod p = stlpce[stlpec].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());
				
				if(p == null) {
					ruckaPoloha.Y = kopky[stlpec].Poloha.Y;
					riadok = 1;
				}
			}
			
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if(Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE)) {
			if(riadok == 1) {
				// Wraps right, for example from index 7 to 0 when stlpceRiadok1 is 8.
				stlpec++;
				if(stlpec == stlpceRiadok1)
					stlpec = 0;
				
				ruckaPoloha.X = kopky[stlpec].Poloha.X;
				ruckaPoloha.Y = kopky[stlpec].Poloha.Y;
			} else {
				stlpec++;
				if(stlpec == stlpceRiadok2)
					stlpec = 0;
				
				ruckaPoloha.X = stlpce[stlpec].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpec].Poloha.Y;
				
				naKoniecStlpca();
			}
			
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		} else if(Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE)) {
			if(riadok == 1) {
				stlpec--;
				if(stlpec == -1)
					stlpec = stlpceRiadok1-1;
				
				ruckaPoloha.X = kopky[stlpec].Poloha.X;
				ruckaPoloha.Y = kopky[stlpec].Poloha.Y;
			} else {
				stlpec--;
				if(stlpec == -1)
					stlpec = stlpceRiadok2-1;
				
				ruckaPoloha.X = stlpce[stlpec].Poloha.X;
				ruckaPoloha.Y = stlpce[stlpec].Poloha.Y;
				
				naKoniecStlpca();
			}
			pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
		}
	}
	
	/**
	 * Asks every column whether the hand lies in it and adopts the returned point; if several
	 * answer, the last column wins. The hand position object may be replaced, not updated in
	 * place.
	 */
	void naKoniecStlpca() {
		for(int i = 0; i < stlpce.length; i++) {
			
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			
			if(p != null) {
				ruckaPoloha = p;
			}
		}
	}

    /**
     * Tries columns first and stops at the first one that accepts the pick. Only if no column took
     * it and nothing is held does it try piles in order. A pile hit sets ruckaVybrane and
     * JeVybranaKarta, which keyReleased and pustit use to know a drop is pending.
     */
    void vybrat(int x, int y, int posunY) {
        notScore = false;
        
        // A column pick is tried only when no column selection exists yet.
        if(!Balicek.JeVybStlpec) {
        	
        	System.out.println("vybraty stlpec");
        	
            // vyberame prave jeden stlpec
            for(int i = 0; i < stlpce.length; i++) {
                Balicek.JeVybStlpec = stlpce[i].VybratKarty_4(posunRucky + x, posunRucky + y, posunY);
                
                System.out.println("balicek.JeVybStlpec: " + Balicek.JeVybStlpec);
                
                if(Balicek.JeVybStlpec) {
                	ruckaVybrane = 1;
                    JeVybranaKarta = true;
                    return;
                }
            }
        }

        // je vybrana nejaka kopka?
        if(Balicek.JeVybKopka || JeVybranaKarta) return;
            
        // vyberame prave jednu kopku
        for(int i = 0; i < kopky.length; i++) {
            
            // pri poslednych styroch kopkach sa skore nepripocitava
            if(i >= kopky.length - 4) {
                // Set before testing pile 4 and kept for piles 5-7, so lifting a card off a suit
                // pile records no score when it is dropped.
                notScore = true;
            }
            
            Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky + x, posunRucky + y, posunY);
            
            System.out.println("balicek.JeVybKopka: " + Balicek.JeVybKopka);
            if(Balicek.JeVybKopka) {
            	ruckaVybrane = 1;
                JeVybranaKarta = true;
                
                return;
            }
        }
    }

    /**
     * Moves the held selection only while Balicek reports one, so a drag with nothing picked does
     * nothing.
     */
    void pohyb(int x, int y, int posunY) {
        if(Balicek.JeVybStlpec || Balicek.JeVybKopka) {
            balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
        }
    } 
    
    /**
     * Drops the current selection at the point and decides where it lands. If nothing accepts it,
     * the cards are returned to their source. When a move is accepted, it records 5 points, or 0
     * after a pick from piles 4-7, plus a snapshot. Either way it clears the held state, recounts
     * free cells and checks for victory.
     */
    void pustit(int x, int y) {
        
        boolean zaznamenat = false;
        
        // ak je vybrany stlpec, potom testujme stlpce a pustme vybrany stlpec
        if(Balicek.JeVybStlpec) {
            
            boolean boloStlpec = false;
            
            // Ends the drag in Balicek before the hit tests; VybStlpec is still read afterwards to
            // know the source and its cards.
            balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);

            for(int i = 0; i < stlpce.length; i++) {
                
                // prave pustene, je vo vnutri stlpca?

                if(stlpce[i].JeVStlpci_4(posunRucky + x, posunRucky + y)) {
                    // ak je to tento, vrat karty spat
                    if(Balicek.VybStlpec.Id - 1 == i) {
                        // Dropping back on the source column just returns the cards and re-snaps
                        // the hand.
                        stlpce[i].Vratit();
                        
                        naKoniecStlpca();
                        
                        boloStlpec = true;
                    } else {
                        // do daneho stlpca pridame pozadovany stplec. 
                        stlpce[i].PridatStplec();
                        // zaroven odkryjeme kartu na konci stplca 
                        // z ktoreho sme premiestnovali kartu
                        stlpce[Balicek.VybStlpec.Id -1].OdkrytPoslednu();

                        // A move to another column also reveals the new last card of the source
                        // column.
                        zaznamenat = true;
                        boloStlpec = true;
                    }
                }

                //zaroven testuj, ci dany stlpec nie je vo vnutri kopky
                if (Balicek.VybStlpec.PocetKariet < 2 && i < kopky.length) {

                    // testuj len kopky 4 - 7
                    if(i > 3) {
                        if(kopky[i].JeVKopke(posunRucky + x, posunRucky + y)) {
                            kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
                            stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();

                            zaznamenat = true;
                            boloStlpec = true;
                        }
                    } else {
                        // v pripade, ze je to posledna karta v stlpci
                        if(Balicek.VybStlpec.PocetKariet == 1) {

                            // Piles 0-3 only accept a drop when the selection is exactly one card.
                            if(kopky[i].JeVKopke_4(posunRucky + x, posunRucky + y)) {
                                kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
                                stlpce[Balicek.VybStlpec.Id - 1].OdkrytPoslednu();

                                zaznamenat = true;
                                boloStlpec = true;
                            }
                        }
                    }
                }
                
            }

            // No target matched, so the cards go back to the column they came from.
            if(!boloStlpec) {
                stlpce[Balicek.VybStlpec.Id -1].Vratit();
                
                naKoniecStlpca();
            }
            
            // Column moves always score 5, because vybrat cleared notScore and only pile picks set
            // it.
            if(zaznamenat) {
                // zaznamename skore
                historia.ZaznamenatSkore(notScore ? 0 : 5);
                historia.ZaznamenatTah(stlpce, kopky);
                if(!notScore) {
                    Skore += 5;
                }
                
                notScore = false;
            }

            JeVybranaKarta = false;
            pocetKarietVKopkach();
            
           

            kontrolaHry();

            return;
        }


        // ak je vybrana kopka
        if(Balicek.JeVybKopka) {

            // Pile selection: the tests mirror the column case, but a drop back on the source pile
            // 4-7 returns the card. Piles 0-3 skip the source pile.
            balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);

            boolean boloKopka = false;

            for(int i = 0; i < stlpce.length; i++) {

                if(i < kopky.length) {
                    // testuj len kopky 4 - 7
                    if(i > 3) {
                        if(kopky[i].JeVKopke(posunRucky + x, posunRucky + y)) {
                            if(Balicek.VybStlpec.Id - 1 == i) {
                                kopky[i].Vratit();
                                boloKopka = true;
                            } else {
                                kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
                                zaznamenat = true;
                                boloKopka = true;
                            }
                        }
                    } else {
                        if(Balicek.VybStlpec.PocetKariet == 1 && Balicek.VybStlpec.Id - 1 != i) {
                            if(kopky[i].JeVKopke_4(posunRucky + x, posunRucky + y)) {
                                kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
                                zaznamenat = true;
                                boloKopka = true;
                            }
                        }
                    }
                }

                // Any column hit also takes the single card from the pile, even in the same pass
                // that tested piles.
                if(stlpce[i].JeVStlpci_4(posunRucky + x, posunRucky + y)) {
                    stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1]);
                    zaznamenat = true;
                    boloKopka = true;
                }
            }

            // With no target, the card returns to its source pile; VybStlpec.Id is 1-based, hence
            // the -1.
            if(!boloKopka) {
                kopky[Balicek.VybStlpec.Id - 1].Vratit();
            }

            if(zaznamenat) {
                historia.ZaznamenatSkore(notScore ? 0 : 5);
                historia.ZaznamenatTah(stlpce, kopky);
                if(!notScore) {
                    Skore += 5;
                }

                notScore = false;
            }

            JeVybranaKarta = false;
            pocetKarietVKopkach();

            kontrolaHry();

            return;
        }
    }
    
    void kopka(int x, int y) {
        if(kopky[0].Click(posunRucky + x, posunRucky + y)) {
            Karta k = kopky[0].DatPoslednuKartu();

            if(k != null) {
                kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
                kopky[0].OdobratPoslednuKartu();
            } else {

                // vratime karty z druhej kopky do prvej
                int kolko = kopky[1].PocetKariet;

                for(int i = 0; i < kolko; i++) {
                    kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
                    kopky[0].getKarty()[i].Stav = 0;
                    kopky[1].OdobratPoslednuKartu();
                }
            }

            // zaznamename skore
            historia.ZaznamenatSkore(0);

            // zaznamename stlpce a kopky, kde su karty
            historia.ZaznamenatTah(stlpce, kopky);

            kontrolaHry();
            ruckaVybrane = 0;
        }
    }
    
    /**
     * Column scroll arrows have priority and consume the press. Otherwise a press on a visited
     * column field or on a pile starts a pick through vybrat with no fan offset.
     */
    @Override
    public void pointerPressed(int x, int y) {
        if(!isLoaded || !JeZobrazene) return;
        if(JeEnd) return;
        
        // Testujem vsetky polia, ci pointerPressed presiel aspon cez jedno pole
        for(int i = 0; i < stlpce.length; i++) {
            
            if (stlpce[i].checkDownArrow(x, y)) {
                stlpce[i].moveDown();
                
                return;
            } else if (stlpce[i].checkUpArrow(x, y)) {
                stlpce[i].moveUp();
                
                return;
            }
            
        }        
        
        for(int i = 0; i < stlpce.length; i++) {
            
            if (stlpce[i].checkVisitedField(x, y)) {
                vybrat(x, y, 0);
                
                return;
            }   
        }
        
        for(int i = 0; i < kopky.length; i++) {
            if(kopky[i].Click(x, y)) {
                vybrat(x, y, 0);
                
                return;
            }
        }
    }
    
    @Override
    public void pointerMoved(int x, int y) {
        if(!isLoaded || !JeZobrazene) return;
        if (JeEnd) return;
        
        pohyb(x, y, 0);
    }
    
    /**
     * Drops whatever is held, clears the hand frame, and lets every column end its press state.
     */
    @Override
    public void pointerReleased(int x, int y) {
        if(!isLoaded || !JeZobrazene) return;
        if (JeEnd) return;
        
        pustit(x, y);
        ruckaVybrane = 0;
        
        for(int i = 0; i < stlpce.length; i++) {
            stlpce[i].checkRelease();
        }
    }

    /**
     * Counts free cells holding one card and derives how many cards may be moved at once. For
     * example, two occupied cells give 5 - 2 = 3.
     */
    void pocetKarietVKopkach() {
        int pocet = 0;

        for(int i = 0 ; i < 4; i++) {
            if(kopky[i].PocetKariet == 1) {
                pocet++;
            }
        }
        
        PocetKarietVKopkach = pocet;
        Balicek.MozePremiestnit = 5 - pocet;
    }

    /**
     * Victory needs all four suit piles non-empty with a top card of Hodnota 12. The null checks
     * come first so DatPoslednuKartu is never dereferenced on an empty pile.
     */
    void kontrolaHry() {

        // overme, ci su vo vsetkych styroch cielovych kopkach karty, 
        // v opacnom pripade kontrolu ignorujme
        if( kopky[4].DatPoslednuKartu() != null && kopky[5].DatPoslednuKartu() != null 
                && kopky[6].DatPoslednuKartu() != null && kopky[7].DatPoslednuKartu() != null) {

            if (kopky[4].DatPoslednuKartu().Hodnota == 12 && kopky[5].DatPoslednuKartu().Hodnota == 12 
                    && kopky[6].DatPoslednuKartu().Hodnota == 12 && kopky[7].DatPoslednuKartu().Hodnota == 12) {

                JeVitazstvo = true;
            }
        }
    }
    
    boolean poObnove = false;
    public void PoObnove() {
        poObnove = true;
    }

    int getEmptyCol() {
        for (int i = 4; i < 8; i++) {
            if (kopky[i].PocetKariet <= 0) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Auto-move for a single held card; nothing happens unless exactly one card is selected. A
     * card with Hodnota 0 goes to the first empty suit pile. Any other card tries, in this order,
     * a suit pile one below it, a column one above it in the other colour, an empty free cell (no
     * score), and finally the first empty column. After the attempt, the selection flag is
     * cleared, free cells are recounted and victory is checked.
     */
    @Override
    public void doubleTouch(int x, int y) {
        if (!JeVybranaKarta() || Balicek.VybStlpec.PocetKariet != 1) {
            return;
        }
        
        // When taken from a column that still has cards, the hand is raised by posunYVyber.
        if (Balicek.JeVybStlpec &&
            stlpce[Balicek.VybStlpec.Id - 1].PocetKariet > 0) {
            ruckaPoloha.Y -= posunYVyber;
        }
            
        int col;
        
        if (Balicek.VybStlpec.getKarty()[0].Hodnota == 0) {
            col = getEmptyPack();
            
            if (col >= 0) {
                placeCard(col, true);
            }
            
            JeVybranaKarta = false;
            pocetKarietVKopkach();
            kontrolaHry();
            return;
        }
        
        // Each later step runs only while col is still -1, so the first success stops the chain.
        col = canPlaceUp(Balicek.VybStlpec.DatPoslednuKartu());
        
        if (col != -1) {
            placeCard(col, true);
        }

        if (col == -1) {
            col = canPlaceCard(Balicek.VybStlpec.DatPoslednuKartu());

            if (col != -1) {
                placeCardCol(col);
            } 
        }

        if (col == -1) {
            col = getFreeSpace();

            if (col != -1) {
                placeCard(col, false);
            }
        } 
            
        if (col == -1) {
            for (int i = 0; i < stlpce.length; i++) {
                if (stlpce[i].PocetKariet == 0) {
                    placeCardCol(i);
                    
                    break;
                }
            }
        }
            
        JeVybranaKarta = false;
        pocetKarietVKopkach();
        kontrolaHry();

    }
    
    boolean bCanNotScore() {
        if( Balicek.JeVybKopka && Balicek.VybStlpec.Id - 1 >= 0) {
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean checkNoMoves() {
        
        // check freecell moves
        if(CheckNoMove.checkFreecell(kopky, stlpce)) {
            System.out.println("NO MOVES");
            
            return true;
        }
        
        return false;
    }

    /**
     * Scans piles 4-7 and skips empty ones. For example, a top card of Hodnota 3 in some Farba
     * accepts Hodnota 4 of the same Farba.
     */
    private int canPlaceUp(Karta k) {
        for (int i = kopky.length - 4; i < kopky.length; i++) {
            if (kopky[i].PocetKariet <= 0) {
                continue;
            }
            
            if (kopky[i].DatPoslednuKartu().Farba == k.Farba &&
                kopky[i].DatPoslednuKartu().Hodnota == k.Hodnota - 1
                    )
            {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Kings (Hodnota 12) are never placed on a non-empty column here. For other cards, the
     * column's last card must be exactly one higher and differ in Cervena. A card taken from a
     * pile may also go to the first empty column.
     */
    private int canPlaceCard(Karta k) {
        for (int i = 0; i < stlpce.length; i++) {
            if (k.Hodnota == 12) {
                // kral
                continue;
            }
            
            if (stlpce[i].PocetKariet <= 0) {
                continue;
            }
            
            if (stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota + 1
                    && stlpce[i].DatPoslednuKartu().Cervena != k.Cervena) 
            {
                return i;
            }
        }
            
            
        if (Balicek.JeVybKopka) {
            for (int i = 0; i < stlpce.length; i++) {
                if (stlpce[i].PocetKariet == 0) {
                    return i;
                }
            }
        }
        
        return -1;
    }
 
    /**
     * Moves the selection's last card onto pile col. It reveals the source column's new last card
     * when the pick came from a column, and records 5 or 0 points by bInc together with a
     * snapshot. It then releases the selection by dropping at 0,0.
     */
    private void placeCard(int col, boolean bInc) {
        if (col < 0) {
            return;
        }
        
        kopky[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
        Balicek.VybStlpec.OdobratPoslednuKartu();

        if(Balicek.JeVybStlpec) {
            stlpce[Balicek.VybStlpec.Id -1].OdkrytPoslednu();
        }
        
        if (bInc) {
            historia.ZaznamenatSkore(5);
            Skore += 5;
        } else {
            historia.ZaznamenatSkore(0);
        }
        
        historia.ZaznamenatTah(stlpce, kopky);
        stlpce[Balicek.VybStlpec.Id -1].checkRelease();
        
        // zrusime vyber
        balicek.PustitVybranyStlpec(0, 0);
    }
    
    /**
     * Refuses to put a column's card back on its own column. Otherwise it moves the card, reveals
     * and releases the source column, and always scores 5.
     */
    private void placeCardCol(int col) {
        if (Balicek.JeVybStlpec && 
                Balicek.VybStlpec.Id - 1 == col) {
            
            return;
        }
        
        stlpce[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
        Balicek.VybStlpec.OdobratPoslednuKartu();

        if(Balicek.JeVybStlpec) {
            stlpce[Balicek.VybStlpec.Id -1].OdkrytPoslednu();
            
            stlpce[Balicek.VybStlpec.Id -1].checkRelease();
        }

        Skore += 5;
        historia.ZaznamenatSkore(5);
        historia.ZaznamenatTah(stlpce, kopky);
        
        // zrusime vyber
        balicek.PustitVybranyStlpec(0, 0);
    }
    
    /**
     * First empty suit pile in 4-7, or -1 when all hold cards.
     */
    private int getEmptyPack() {
        for (int i = kopky.length - 4; i < kopky.length; i++) {
            if (kopky[i].PocetKariet <= 0) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * First empty free cell in 0-3, or -1 when all four are taken.
     */
    private int getFreeSpace() {
        for (int i = 0; i < kopky.length - 4; i++) {
            if (kopky[i].PocetKariet <= 0) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Gives the hand position only while a single card is held, from either a column or a pile;
     * otherwise null.
     */
    @Override
    public Bod getPoint() {
        if((Balicek.JeVybKopka || Balicek.JeVybStlpec) && 
                Balicek.VybStlpec.PocetKariet == 1) {
            
            return ruckaPoloha;
        } 
        
        return null;
    }
    
    /**
     * True when the hand frame shows nothing held.
     */
    @Override
    public boolean isReleased() {
        return ruckaVybrane == 0;
    }
}
