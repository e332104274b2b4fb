/*
 * Runs one solitaire deal: loadContent builds seven columns (stlpce) and four piles (kopky) from a
 * Balicek, and key or pointer input then picks up, moves and drops cards. The held cards and where
 * they came from live in static fields on Balicek (JeVybStlpec, JeVybKopka, VybStlpec), which
 * vybrat sets and pohyb, pustit, doubleTouch and the place helpers read. loadContent must run
 * before update, draw or input, because those paths check isLoaded and use the objects it creates.
 * Each counted move stores its score and a board snapshot in historia so Spat can undo it, and
 * kontrolaHry sets JeVitazstvo once all four piles hold 13 cards.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game3 implements IGame {

	public int Id;

	boolean isLoaded = false;
	/**
	 * Set when the held cards should not earn the usual 5 points; a pile drop in pustit reads it
	 * and then clears it.
	 */
	public boolean notScore;
	Bod[] Pole;
	Sprite sprKartaBack; // spatna strana karty

	public boolean JePausa = false;
	public boolean JeStart = false;
	public boolean JeEnd = false;
	public boolean JeVitazstvo = false;
	public boolean JeVybranaKarta = false;
	
	/**
	 * Pixel gap between cards; loadContent first stores the gap for the seven columns, then
	 * overwrites it with the gap for the four piles.
	 */
	int posun;
	Balicek balicek;
	Stlpec[] stlpce = new Stlpec[7];
	Kopka[] kopky = new Kopka[4];
	
	public int Kroky = 0;
	public long Sekundy = 0;
	public long Minuty = 0;
	/**
	 * Milliseconds collected toward the next whole second in update.
	 */
	long t = 0;
	public String Cas = "00:00";
	/**
	 * Reused buffer, so the "mm:ss" text is rebuilt each second without a new buffer.
	 */
	public StringBuffer sbTime=new StringBuffer();
	public int Skore = 0;
	
	public boolean JeZobrazene;
	
	//RUCKA SPRAJT
	Sprite rucka;//ruka kurzor
	Bod ruckaPoloha;//ruka pozicia
	int posunRucky = 15;//posun kurzora na strede ruky
	int posunYVyber = 15;//posun karty nad ruku pri vybere karty
	int ruckaVybrane = 0;//sprajt ruky
	int riadok = 1;//riadok karty 1=kopka 2=stlpce;
	int kopkaVyb = 0;//index vybranej kopky 0
	int stlpecVyb = 0;//index vybraneho stplca 0
	/**
	 * Item counts used for left/right wrap-around: 4 piles in row 1 and 7 columns in row 2.
	 */
	int stlpceRiadok1 = 4;
	int stlpceRiadok2 = 7;
	Historia historia;
	boolean poObnove = false;
		
	public Game3() {
		isLoaded = false;
		JeZobrazene = false;
	}	
	
	public int GetId() {
		return Id;
	}
	public void Show () {
		JeZobrazene = true;
	}
	
	public void Hide () {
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
	 * Deals a new game through loadContent and zeroes the clock, score and end flags; Kroky is
	 * refreshed from the new historia by the next update.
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
	
	public void Pause (boolean pausa) {
		JePausa = pausa;
	}
	
	/**
	 * Undo works only while no card is held. The board is restored from historia, the score stored
	 * for that move is subtracted, and the history index steps back one. checkRelease then runs on
	 * every column.
	 */
	public void Spat() {
		if(!JeVybranaKarta){
		historia.SpatTah(stlpce,kopky);
		Skore -= historia.SpatSkore();		
		historia.Posledne -= 1;
		
		for (int i = 0; i < stlpce.length; i++) {
			stlpce[i].checkRelease();
		}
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

	/**
	 * Takes the sprites from Resources and deals a fresh deck. Column and pile positions are
	 * derived from the screen width and the card width, and the cursor is reset to the first pile.
	 */
	public void loadContent() {
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka  = Resources.resSprs[Resources.SPR_RUCKA];
			
		balicek = new Balicek(10, 10);
			
		int pos = P.WIDTH;
		int n = 7;
		// Equal gaps around seven cards, e.g. width 240 and card width 30 give (240 - 210) / 8 =
		// 3, so the columns start at x = 3, 36, 69 and so on.
		posun = (pos - (sprKartaBack.getWidth() * n)) / (n + 1);
		
		int posX = posun;
		int posY = Resources.iTopCardsPosY;
		// Vertical step between stacked cards, 30 % of the card height, e.g. 12 px for a 40 px
		// card.
		int dist = (sprKartaBack.getHeight() * 3) / 10;
		// Column 0 gets one card dealt with true. Column k (1..6) gets k cards dealt with false
		// and then five with true, so 1 + 6 + 7 + 8 + 9 + 10 + 11 = 52 cards are dealt in all.
		stlpce[0] = new Stlpec(1, posX, posY, dist);
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		posX = stlpce[0].Poloha.X + sprKartaBack.getWidth() + posun;
		stlpce[1] = new Stlpec(2, posX, posY, dist);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		posX = stlpce[1].Poloha.X + sprKartaBack.getWidth() + posun;
		stlpce[2] = new Stlpec(3, posX, posY, dist);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
			
		posX = stlpce[2].Poloha.X + sprKartaBack.getWidth() + posun;
		stlpce[3] = new Stlpec(4, posX, posY, dist);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
			
		posX = stlpce[3].Poloha.X + sprKartaBack.getWidth() + posun;
		stlpce[4] = new Stlpec(5, posX, posY, dist);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		posX = stlpce[4].Poloha.X + sprKartaBack.getWidth() + posun;
		stlpce[5] = new Stlpec(6, posX, posY, dist);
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
			
		posX = stlpce[5].Poloha.X + sprKartaBack.getWidth() + posun;
		stlpce[6] = new Stlpec(7, posX, posY, dist);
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
			
			
		posY = Resources.yPackPos;
		n = 4;
		// Same gap rule for four piles, e.g. (240 - 120) / 5 = 24 gives pile x = 24, 78, 132, 186.
		posun = (pos - (sprKartaBack.getWidth() * n)) / (n + 1);
			
		posX = posun;
		kopky[0] = new Kopka(1, posX, posY);
			
		posX = kopky[0].Poloha.X + sprKartaBack.getWidth() + posun;
		kopky[1] = new Kopka(2, posX, posY);

		posX = kopky[1].Poloha.X + sprKartaBack.getWidth() + posun;
		kopky[2] = new Kopka(3, posX, posY);

		posX = kopky[2].Poloha.X + sprKartaBack.getWidth() + posun;
		kopky[3] = new Kopka(4, posX, posY);

		
		// The first history entry records score 0 and the dealt board, giving undo a base state.
		historia=new Historia(5,stlpce,kopky);
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce,kopky);
		
		// Both offsets are zero after loading, so cursor and pointer coordinates go to the hit
		// tests unchanged.
		posunRucky = 0;
		posunYVyber = 0;//vyska vybranej karty nad ruckou
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;//skakat iba kopky
		kopkaVyb = 0;
		stlpecVyb = 0;
		stlpceRiadok1 = 4;
		stlpceRiadok2 = 7;
		
		isLoaded = true;
	}
	
	public void unloadContent() {
		isLoaded = false;
	}
	
	/**
	 * The clock runs only while loaded, visible, not paused, not won and not ended. Only 1000 ms
	 * is taken per call, e.g. t = 950 plus a tick of 100 gives t = 50 and one more second. With
	 * Minuty 3 and Sekundy 7 the text is "03:07".
	 */
	public void update(long lTick) {
		if (isLoaded && JeZobrazene) {
			if (!JePausa && !JeVitazstvo && !JeEnd) {
				
					
					t += lTick;
					
					if (t >= 1000) {
						t -= 1000;
						
						Sekundy += 1;
						
						if (Sekundy == 60) {
							Sekundy = 0;
							Minuty += 1;
						}
						
						sbTime.setLength(0);
						sbTime.append((Minuty < 10 ? "0" : "")).append(Minuty).append(":").append((Sekundy < 10 ? "0" : "")).append(Sekundy);
						Cas = sbTime.toString();
						
					}
				
				Kroky = historia.Kroky;
			}
		}
	}
	
	/**
	 * Columns are drawn first, then piles, and balicek last, so whatever balicek paints lands on
	 * top.
	 */
	public void draw(Graphics g) {
		if (isLoaded && JeZobrazene) {
			
						
		
				for (int j = 0; j < stlpce.length; j++) {
					stlpce[j].Draw(g);
				}
				
				for (int z = 0; z < kopky.length; z++) {					
					kopky[z].Draw(g, 1);
				}
				
				balicek.Draw(g);
			}
			
	}
	/**
	 * Frame 0 of the hand sprite is used while nothing is held by key, and frame 1 while cards are
	 * held.
	 */
	public void drawRucku(Graphics g){
		if (!JePausa && !JeEnd){
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
			}
	}
	
	public void keyPressed(int key) {
		
		
		if (isLoaded && JeZobrazene) {
			if (!JeEnd) {
				
			}
		}
	}

	/**
	 * Keys act on release. Fire picks up when the hand is empty and drops otherwise. Up and Down
	 * move between the pile row and the column cards, and Left and Right step through the current
	 * row with wrap-around. After each cursor move, pohyb drags any held cards along.
	 */
	public void keyReleased(int key) {
		if (isLoaded && JeZobrazene) {
			if (!JeEnd) {
				if (Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)) {//vyber / pustenie
					if (ruckaVybrane == 0) {

						vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
					}
					else{
						ruckaVybrane = 0;//sprajt ruky
						pustit(ruckaPoloha.X, ruckaPoloha.Y);
					}
					
				}else if(Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)){//hore
										
					
					
					// From the pile row the cursor jumps to the remembered column and is snapped
					// by naKoniecStlpca.
					if (riadok == 1) {//kopky
						
						riadok = 2;
				
						ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
						
						naKoniecStlpca();
					}else {//stlpec
						// Moving up one card step; if no card lies under the new point,
						// JeRuckaNaKarte gives null and the cursor returns to the remembered pile.
						ruckaPoloha.Y -= stlpce[stlpecVyb].PosunY;
					
						Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,ruckaPoloha.Y);
					
						if (p == null) {
							riadok = 1;
							ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
							ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
						}
						
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
					
				}else if(Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)){//dole
					
					if (riadok == 1) {//kopky
						
						riadok = 2;
				
						ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
						
						naKoniecStlpca();
					}else {//stlpec
						ruckaPoloha.Y += stlpce[stlpecVyb].PosunY;
					
						// Down tests one card height below the new point, so stepping past the
						// last card sends the cursor back to the pile row.
						Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X,
								ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight());
					
						if (p == null) {
							riadok = 1;
							ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
							ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
						}
						
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
					
				}else if(Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE)){//vpravo
					
							
					if (riadok == 1) {//kopky
						// Wrap example: kopkaVyb 3 becomes 4, which equals stlpceRiadok1, so it
						// resets to 0; going left from 0 gives -1 and wraps to 3.
						kopkaVyb++;
						if (kopkaVyb == stlpceRiadok1)
							kopkaVyb = 0;
						
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}else {//stlpce
						stlpecVyb++;
						if (stlpecVyb == stlpceRiadok2)
							stlpecVyb = 0;
						
						ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
						ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
						
						naKoniecStlpca();
					}
					pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber);
					
				}else if(Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE)){//vlavo
					
					
					if (riadok == 1) {//kopky
						kopkaVyb--;
						if (kopkaVyb == -1)
							kopkaVyb = stlpceRiadok1 - 1;
						
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}else {//stlpce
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
	}
	
	/**
	 * Asks every column for a snapped point; when several return one, the last non-null point wins
	 * and replaces ruckaPoloha.
	 */
	void naKoniecStlpca() {//je to zlas musim dat ukazat na koniec a netlacit dole

		for (int i = 0; i < stlpce.length; i++) {
			
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
							
			if(p != null){
				ruckaPoloha = p;
			}
		}
	}
	
	/**
	 * Columns are tried before piles, and the first one that reports a pick-up sets the held flags
	 * and ends the search.
	 */
	void vybrat(int x, int y, int posunY) {
		if (!Balicek.JeVybStlpec) {
			for (int i = 0; i < stlpce.length; i++) {
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_1(posunRucky + x, posunRucky + y, posunY);
				
				if (Balicek.JeVybStlpec) {
					
					// Hodnota 12 held as the first card while the source column is left empty
					// marks the move as not scoring.
					if (Balicek.VybStlpec.Karty[0].Hodnota == 12 && stlpce[i].PocetKariet ==0) {System.out.println("je to kral a nedat body");
						
					notScore = true;
						}
					
					
				
					
					ruckaVybrane = 1;		JeVybranaKarta = true;
					return;
				}
			}
		}
		if (!Balicek.JeVybKopka) {
			for (int j = 0; j < kopky.length; j++) {
				// With four piles, kopky.length - 4 is 0, so this holds for each j and notScore is
				// set on every pass through the pile loop, even when no pile card is picked.
				if (j >= kopky.length - 4) {
					notScore = true;
			}
			
				Balicek.JeVybKopka = kopky[j].VybratKarty(posunRucky + x, posunRucky + y, posunY);
				
				if (Balicek.JeVybKopka) {
					ruckaVybrane = 1;	JeVybranaKarta = true;	return;
				}
			}
		}
	}	
	/**
	 * Does nothing unless cards are held; otherwise the held cards follow the given point.
	 */
	void pohyb(int x, int y, int posunY) {
		if (Balicek.JeVybStlpec || Balicek.JeVybKopka) {
			balicek.MoveVybranyStlpec(posunRucky + x, posunRucky + y, posunY);
		}
	}
	/**
	 * Drops the held cards at the point. A move to another column, or a single card onto a pile,
	 * reveals the source column's last card and records 5 points. A drop on the source column or
	 * on no target puts the cards back unrecorded. kontrolaHry runs after every drop that reaches
	 * the end of a branch.
	 */
	void pustit(int x, int y) {
		
		boolean zaznamenat = false;
		
		if (Balicek.JeVybStlpec) {
			boolean boloStlpec = false;
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			
			//kral z prazdneho stlpca sa vrati spat do svojho stlpca
			

			if(Balicek.VybStlpec.getKarty()[0].Hodnota == 12 &&			
					(y>kopky[0].Poloha.Y + sprKartaBack.getHeight() 
							&& stlpce[Balicek.VybStlpec.Id-1].getCardsInCol()==0)				
						 
			){	

				// Id is 1-based, as loadContent builds the columns with 1..7 and the piles with
				// 1..4, so Id - 1 is the array index.
				for (int i = 0; i < Balicek.VybStlpec.PocetKariet; i++) {
					stlpce[Balicek.VybStlpec.Id-1].PridatKartu(Balicek.VybStlpec.getKarty()[i]);
				}
				JeVybranaKarta = false;
				return;
			}
			
			
			
			//zistí či bolo vratenie karty
			for (int i = 0; i < stlpce.length; i++) {
				if (stlpce[i].JeVStlpci_3(posunRucky+x, posunRucky+y)) {
									
					if (Balicek.VybStlpec.Id-1 == i) {
						stlpce[i].Vratit();
						naKoniecStlpca();
						boloStlpec = true;
					} else {//vratil do stlpca
						stlpce[i].PridatStplec();
						stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
						zaznamenat = true;
						boloStlpec = true;
					}
				}if(Balicek.VybStlpec.PocetKariet<2){//>1 nic
					if (i < kopky.length) {
						
						if (kopky[i].JeVKopke(posunRucky+x, posunRucky+y)) {//kopka je 1 len karta
							
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
							stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
							zaznamenat = true;
							boloStlpec = true;
						}
						
					}
				}
			}
			// No target accepted the cards, so they go back to their source column and the cursor
			// is snapped again.
			if (!boloStlpec) {//nevratil
				stlpce[Balicek.VybStlpec.Id-1].Vratit();//vrati tam odkial;
				
				naKoniecStlpca();//vrati ruku
			}
			if (zaznamenat) {
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				Skore += 5;
			}
			
			JeVybranaKarta = false;
			
			kontrolaHry();
			
		} else if (Balicek.JeVybKopka) {
			// Cards held from a pile may go to another pile or to any column; dropping on the
			// source pile only returns them.
			balicek.PustitVybranyStlpec(posunRucky + x, posunRucky + y);
			
			//zistí či bolo vratenie karty
			boolean boloKopka = false;
			for (int i = 0; i < stlpce.length; i++) {
				if (i < kopky.length) {
					if (kopky[i].JeVKopke(posunRucky+x, posunRucky+y)) {
						
						if (Balicek.VybStlpec.Id-1 == i) {
							kopky[i].Vratit();
							boloKopka = true;
						}
						else {
							kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
							zaznamenat = true;
							boloKopka = true;						
						}
					}
				}
				if (stlpce[i].JeVStlpci_3(posunRucky+x, posunRucky+y)) {
					stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
					zaznamenat = true;
					boloKopka = true;
				}
			}
			if (!boloKopka)
				kopky[Balicek.VybStlpec.Id-1].Vratit();//vrati tam odkial;
			
			// Scores 5 unless notScore was set at pick-up; notScore is cleared after recording, so
			// it affects one move only.
			if (zaznamenat) {//nebude sa rátať vracanie...
				if (Balicek.VybStlpec.Id-1 >= 0){
					historia.ZaznamenatSkore(notScore ? 0 : 5);
					historia.ZaznamenatTah(stlpce,kopky);
					if (!notScore) {
						Skore += 5;
					}
					notScore = false;					
				}
			}
			
			JeVybranaKarta = false;
			
			kontrolaHry();
		}
	}
	/**
	 * Clicking pile 0 moves its top card to pile 1. When pile 0 is empty, all of pile 1 is moved
	 * back one card at a time, which reverses its order, and each card's Stav is set to 0. The
	 * move is recorded with score 0.
	 */
	void kopka(int x, int y) {
		if (kopky[0].Click(posunRucky+x, posunRucky+y)) {
			Karta k = kopky[0].DatPoslednuKartu();
			
			if (k != null) {
				kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
				kopky[0].OdobratPoslednuKartu();
			}else {
				
				int kolko = kopky[1].PocetKariet;
				for (int i = 0; i < kolko; i++) {
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					kopky[0].getKarty()[i].Stav = 0;
					kopky[1].OdobratPoslednuKartu();
				}
			}
			
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky);			
			kontrolaHry();
			
			ruckaVybrane = 0;//sprajt ruky
		}
	}
		
	/**
	 * A touch is first checked against the column scroll arrows, then against column fields, then
	 * against piles. The first hit acts and returns, and pick-ups use no vertical offset.
	 */
	public void pointerPressed(int x, int y) {
		if (isLoaded && JeZobrazene) {
			if (!JeEnd) {
				
				for (int i = 0; i < stlpce.length; i++) {
					if(stlpce[i].checkDownArrow(x,y))
					{stlpce[i].moveDown();return;}
					if(stlpce[i].checkUpArrow(x,y))
						{stlpce[i].moveUp();return;}
				}
				
				for (int i = 0; i < stlpce.length; i++) 
					if(stlpce[i].checkVisitedField(x,y)){vybrat(x, y, 0);return;}
	
					for (int j = 0; j < kopky.length; j++) {
						if (kopky[j].Click(x, y)) {vybrat(x, y, 0);return;}
					}
					
					
			}
		}
	}

	public void pointerMoved(int x, int y) {
			if (isLoaded && JeZobrazene) {
				if (!JeEnd) {
					pohyb(x, y, 0);
					
				}
		}
	}

	/**
	 * Drops whatever is held, shows the open hand again and lets every column run checkRelease.
	 */
	public void pointerReleased(int x, int y) {
		if (isLoaded && JeZobrazene) {
			if (!JeEnd) {
				
				pustit(x, y);
				ruckaVybrane = 0;
				
				for (int i = 0; i < stlpce.length; i++) {
					stlpce[i].checkRelease();
				}
			}
		}
	}
	/**
	 * Starts at index 0 with four piles and returns at the first pile under 13 cards; 4 × 13 = 52
	 * means every card is on the piles.
	 */
	void kontrolaHry() {
		int i = kopky.length-4;
			for (;i< kopky.length; i++) {
				if (kopky[i].PocetKariet < 13) {
					System.out.println(i+" kopka nema 13 kariet "+kopky[i].PocetKariet);
					return;
				}
			}
			
			JeVitazstvo = true;	
	}
	
	public void PoObnove() {
		poObnove = true;
    }
	
	/**
	 * Auto-places a single held card. Hodnota 0 goes to the first empty pile; any other card first
	 * tries a pile, then a column. The held flag is cleared and a win is checked either way.
	 */
	public void doubleTouch(int x,int y){
		if(JeVybranaKarta() && Balicek.VybStlpec.PocetKariet ==1){
			
			// posunYVyber is 0 after loadContent, so this shift has no effect unless that field is
			// changed.
			if(stlpce[Balicek.VybStlpec.Id-1].PocetKariet>0)
				ruckaPoloha.Y -= posunYVyber;	
	
			if(Balicek.VybStlpec.getKarty()[0].Hodnota == 0){
				int col = getEmptyCol();	
				if(col >= 0)
			placeCardToPack(col);	
			}
			else{
				int col = canPlaceUp(Balicek.VybStlpec.DatPoslednuKartu());
				if(col != -1)placeCardToPack(col);
				
				if(col == -1){				
					
					col= canPlaceCard(Balicek.VybStlpec.DatPoslednuKartu());				
				if(col != -1)placeCardCol(col);
				
			}
		}
			JeVybranaKarta = false;	
			
			kontrolaHry();
		}
	}
	/**
	 * Delegates to CheckNoMove.checkRussian and returns its result unchanged.
	 */
	public boolean checkNoMoves() {
		if(!CheckNoMove.checkRussian(kopky,stlpce)){
			return false;
		}
		else{System.out.println("NO MOVES");return true;} 
	}
	
	
	/**
	 * Returns the first pile whose top card has the same Farba and a Hodnota one lower, e.g. a
	 * held Hodnota 4 fits on top Hodnota 3, or -1 if none does. Empty piles are skipped.
	 */
	private int canPlaceUp(Karta k){
		for (int i = 0; i < kopky.length ; i++) {
			if(kopky[i].PocetKariet>0 && kopky[i].DatPoslednuKartu().Farba == k.Farba  && (kopky[i].DatPoslednuKartu().Hodnota == k.Hodnota-1) ){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Skips the source column. An empty column accepts only Hodnota 12, and any other column needs
	 * the same Farba with a last card one higher, e.g. Hodnota 4 onto Hodnota 5.
	 */
	private int canPlaceCard(Karta k){
		for (int i = 0; i < stlpce.length ; i++) {
			if(i == Balicek.VybStlpec.Id-1)
			{continue;}
			
			if(stlpce[i].PocetKariet==0)		{if(k.Hodnota == 12)	return i;	}
			else{
				if(k.Hodnota != 12)
				if(stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota +1)
					if(stlpce[i].DatPoslednuKartu().Farba == k.Farba  ){
						return i;}}}
		return -1;
	}
	
	/**
	 * Returns without moving anything when the held card came from a pile. Otherwise the card is
	 * moved, the hold is released, the source column's last card is revealed and 5 points are
	 * recorded.
	 */
	private void placeCardToPack(int col){		
		if(bCanNotScore())return;		
		kopky[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
		Balicek.VybStlpec.OdobratPoslednuKartu();
		balicek.PustitVybranyStlpec(0,0);
		stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
		
		historia.ZaznamenatSkore(5);
		historia.ZaznamenatTah(stlpce,kopky);
		Skore += 5;
		
	stlpce[Balicek.VybStlpec.Id-1].checkRelease();
	
	}
	
	/**
	 * Runs when the card comes from a pile or the target column is not the source. A card from a
	 * pile records 0 points and skips the reveal and checkRelease on the source column.
	 */
	private void placeCardCol(int col){		
		if(Balicek.JeVybKopka || (Balicek.VybStlpec.Id-1) != col ){
		boolean zKopky = bCanNotScore();
		stlpce[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
		Balicek.VybStlpec.OdobratPoslednuKartu();
		balicek.PustitVybranyStlpec(0,0);
		if (!zKopky) stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
		
		historia.ZaznamenatSkore(zKopky ? 0 : 5);
		historia.ZaznamenatTah(stlpce,kopky);
		Skore += zKopky ? 0 : 5;
		
		if (!zKopky) stlpce[Balicek.VybStlpec.Id-1].checkRelease();
	}
	}
	
	/**
	 * Index of the first pile with no cards, or -1 when all four hold cards.
	 */
	private int getEmptyCol(){
		for (int i = 0; i < kopky.length ; i++) {
			if(kopky[i].PocetKariet <= 0){
				return i;
			}}
		return -1;
	}
	
	/**
	 * True when the held cards came from a pile whose 1-based Id gives a non-negative index.
	 */
	private boolean bCanNotScore(){
		return Balicek.JeVybKopka && (Balicek.VybStlpec.Id-1)>=0;
	}

/**
 * Returns the cursor only while exactly one card is held from a column, and null otherwise.
 */
public Bod getPoint(){
	return  Balicek.JeVybStlpec && (Balicek.VybStlpec.PocetKariet ==1)  ?
		ruckaPoloha :null;
			
}

public boolean isReleased(){
	return ruckaVybrane == 0;
}
}
