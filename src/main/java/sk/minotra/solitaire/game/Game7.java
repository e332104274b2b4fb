/*
 * Runs one solitaire deal laid out as a 13-card reserve, four tableau columns, a stock, a waste
 * pile and four foundations built up from the rank of the first foundation card, driven by either
 * a keyboard cursor or a pointer. loadContent deals the cards and records the first history entry,
 * update advances the clock and draw paints every pile. Input handlers pick cards up through
 * vybrat, drag them with pohyb and drop them with pustit, while the held cards and the kind of
 * pile they came from live in static fields of Balicek that all these methods share. Completed
 * moves go into historia so Spat can undo them, and kedJePrzadnyStlpec and kontrolaHry run after
 * moves to refill empty columns from the reserve and detect a win.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.CheckNoMove;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Keys;

public class Game7 implements IGame{

	public int Id;
	/**
	 * Gates update, draw and all input; only loadContent sets it true.
	 */
	boolean isLoaded = false;
	public boolean JePausa = false;
	public boolean JeStart = false;
	public  boolean JeEnd = false;
	public  boolean JeVitazstvo = false;
	public boolean JeVybranaKarta = false;
	
	/**
	 * Set by pustit after a drop so pointerReleased does not also treat the release as a stock
	 * click; pointerReleased clears it every time.
	 */
	boolean BolaVybranaKarta = false;
	
	
	/**
	 * Index 0 is the reserve and 1..4 are the tableau columns; each Id is index + 1, which the
	 * code relies on whenever it writes VybStlpec.Id-1.
	 */
	Stlpec stlpce[] = new Stlpec[5]; 
	/**
	 * Index 0 is the stock, 1 the waste and 2..5 the foundations; Ids are again index + 1.
	 */
	Kopka kopky[] = new Kopka[6];
	
	
	public int Kroky = 0;
	public long Sekundy = 0;
	public long Minuty = 0;
	/**
	 * Collects lTick values until they reach 1000, which counts as one clock second.
	 */
	long elapsedTicks = 0;
	public String Cas = "00:00";
	public StringBuffer sbTime = new StringBuffer();
	public int Skore = 0;
	
	Sprite sprKartaBack;
	Balicek balicek;
	int posun;
	Sprite rucka;
	Bod ruckaPoloha;
	/**
	 * Also used as the frame index of the hand sprite.
	 */
	int ruckaVybrane = 0;//0-nevybrane; 1-vybrane
	
	int posunRucky = 15;
	int posunYVyber = 15;
	/**
	 * Row 1 is the pile row and row 2 the column row; kopkaVyb and stlpecVyb remember the slot in
	 * each row, so switching rows returns to it.
	 */
	int riadok = 1;
	int kopkaVyb = 0;
	int stlpecVyb =0;
	/**
	 * Wrap-around sizes for left and right moves: 6 piles in row 1, 5 columns in row 2.
	 */
	int stlpceRiadok1 = 6;
	int stlpceRiadok2 =5;
	
	/**
	 * Base rank of the foundations, read from the first foundation card at deal time;
	 * poslednaKarta is one below it.
	 */
	int odAkejKarty=0;
	int poslednaKarta=0;
	
	boolean poObnove=false;
	
	public boolean isSelected;
	public Game7(){
		isLoaded = false;
		JeZobrazene = false;
	}
	
	public int GetId(){
		return this.Id;
	}
	
	public boolean JeZobrazene ;
	public void Show(){
		JeZobrazene = true;
	}
	
	public void Hide(){
		JeZobrazene = false;
	}
	
	public boolean IsVisible(){
		return JeZobrazene;
	}
	
	public boolean IsLoaded(){
		return isLoaded;
	}
	
	@Override
	public void Play(){
		Show();
		JeStart = true;
	}
	
	@Override
	public void Restart(){
		loadContent();
		elapsedTicks = 0;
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
	public void Pause(boolean pausa){
		JePausa = pausa;
	}
	
	@Override
	public void Spat(){
		if(!JeVybranaKarta){
			historia.SpatTah(stlpce, kopky);
			// SpatSkore is read before Posledne is decremented, so the score stored with the
			// undone step is the one taken back.
			Skore = Skore - historia.SpatSkore();
			historia.Posledne--;
			
			for(int i=0;i< stlpce.length;i++){
				stlpce[i].checkRelease();
			}
			
			// After a restore the reserve top is revealed and an empty column refilled, as after a
			// normal move.
			if(stlpce[0].PocetKariet>0){
				stlpce[0].OdkrytPoslednu();
				
				kedJePrzadnyStlpec();
			}
			
		}
	}
	
	public boolean notScore;
	
	@Override
	public void Vysledok(){
		JeEnd = true;
		JeVitazstvo = false;
	}
	
	@Override
	public boolean JeStart(){
		return JeStart;
	}
	
	@Override
	public boolean JeVybranaKarta(){
		return JeVybranaKarta;
	}
	
	@Override
	public boolean JeEnd(){
		return JeEnd;
	}
	
	@Override
	public boolean JeVitazstvo(){
		return JeVitazstvo;
	}
	
	@Override
	public int Skore(){
		return Skore;
	}
	
	@Override
	public int Kroky(){
		return Kroky;
	}
	
	@Override
	public String Time(){
		
		return Cas;
	}
	/**
	 * Historia hry
	 */
	Historia historia;
	@Override
	public void loadContent(){
		sprKartaBack = Resources.resSprs[Resources.SPR_KARTA_BACK];
		rucka = Resources.resSprs[Resources.SPR_RUCKA];
		balicek = new Balicek(10,10);
		
		// Gap for 7 card slots with 8 gaps: with WIDTH 240 and card width 30, (240 - 210) / 8 = 3.
		posun = (P.WIDTH - (sprKartaBack.getWidth() * 7))/8;
		
		int y = Resources.iTopCardsPosY;
		// Vertical offset between stacked cards is 30% of card height, e.g. 12 pixels for a
		// 40-pixel card.
		int posunKarty = ((sprKartaBack.getHeight()*3)/10);
		
		// The reserve sits in the second slot; its first twelve cards are dealt with false like
		// the stock, the thirteenth with true like the column cards.
		stlpce[0] = new Stlpec(1, posun + sprKartaBack.getWidth() + posun , y, posunKarty);
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		stlpce[0].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		
		// The four columns fill the last four slots at the right edge: 240 - (30 + 3) * 4 = 108.
		int xStlpec = P.WIDTH - ((sprKartaBack.getWidth() + posun) * 4);
		
		stlpce[1] = new Stlpec(2, xStlpec, y, posunKarty);
		stlpce[1].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[2] = new Stlpec(3, stlpce[1].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[3] = new Stlpec(4, stlpce[2].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[3].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		stlpce[4] = new Stlpec(5, stlpce[3].Poloha.X + sprKartaBack.getWidth() + posun, y, posunKarty);
		stlpce[4].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		
		
		int xKopky = posun;
		int yKopky = Resources.yPackPos;
		kopky[0] = new Kopka(1, xKopky, yKopky, 40);
		
		kopky[1] = new Kopka(2, kopky[0].Poloha.X + sprKartaBack.getWidth() + posun, yKopky, 40);
		
		xKopky = P.WIDTH - ((sprKartaBack.getWidth() + posun) * 4);
		kopky[2] = new Kopka(3, xKopky, yKopky);
		kopky[2].PridatKartu(balicek.DatNovuNahodnuKartu(true));
		// Every foundation must start with this rank; it is passed to JeVKopke_7 and checked in
		// doubleTouch.
		odAkejKarty = kopky[2].getKarty()[0].Hodnota;
		poslednaKarta = odAkejKarty - 1;
		
		kopky[3] = new Kopka(4, kopky[2].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);
		kopky[4] = new Kopka(5, kopky[3].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);
		kopky[5] = new Kopka(6, kopky[4].Poloha.X + sprKartaBack.getWidth() + posun, yKopky);
		
		// Whatever of the 52 cards has not been dealt yet goes to the stock.
		int kolko = 52 - balicek.PocetRozdanychKariet;
		for(int i=0;i < kolko ;i++){
			kopky[0].PridatKartu(balicek.DatNovuNahodnuKartu(false));
		}

		/**
		 * Historia hry
		 */
		historia = new Historia(5, stlpce, kopky);
		// The first history entry holds zero score and the dealt layout, giving undo a base state.
		historia.ZaznamenatSkore(0);
		historia.ZaznamenatTah(stlpce, kopky);
		/**
		 * Rucka a stlpce
		 */
		posunRucky = 0;
		// With both offsets 0, cursor coordinates are passed to selection and drop tests
		// unchanged, the same as pointer coordinates.
		posunYVyber = 0;
		// The cursor starts on the stock in row 1.
		ruckaPoloha = new Bod(kopky[0].Poloha.X, kopky[0].Poloha.Y);
		riadok = 1;
		kopkaVyb = 0;
		stlpecVyb =0;
		stlpceRiadok1 = 6;
		stlpceRiadok2 =5;
		
		
		
		isLoaded = true;
		
		// Keeps the base card for isCardSameAsFirst.
		lastCard = kopky[2].DatPoslednuKartu();
		

	}
	
	public void unloadContent(){
		isLoaded = false;
	}
	
	@Override
	public void update(long lTick){
		// The clock runs only while loaded, shown, unpaused and the game not over.
		if(isLoaded && JeZobrazene && !JePausa && !JeVitazstvo && !JeEnd){
			
		
		elapsedTicks += lTick;
		// Only one second is taken per call and the rest carries over: 950 then 100 gives 1050,
		// one second, 50 left.
		if(elapsedTicks >= 1000 ){
			elapsedTicks -= 1000;
			Sekundy++;
			if(Sekundy == 60){
				Sekundy = 0;
				Minuty++;
			}
			sbTime.setLength(0);
			// Zero-pads both parts, e.g. 3 minutes 7 seconds becomes "03:07".
			sbTime.append(Minuty < 10 ? "0" :"").append(Minuty).append(":").append( Sekundy < 10 ? "0" : "").append(Sekundy);
			Cas = sbTime.toString();
			
		}
		
		// The step count mirrors the history.
		Kroky = historia.Kroky;
		
		}
		
	}

	@Override
	public void draw(Graphics g){
		if(isLoaded && JeZobrazene){
				for(int i =0;i < stlpce.length ;i++){
					stlpce[i].Draw(g);
				}
				// The stock is drawn in mode 0 and foundations in mode 1; balicek is drawn last so
				// held cards appear over the piles.
				kopky[0].Draw(g, 0);
				kopky[1].Draw(g);
				for(int i =2;i < kopky.length ;i++){
					kopky[i].Draw(g, 1);
				}
				
				balicek.Draw(g);
				
		}
	}
	
	public void drawRucku(Graphics g){
		// The hand is hidden while paused or after the game ends.
		if(!JePausa && !JeEnd){
			rucka.setFrame(ruckaVybrane);
			rucka.setPosition(ruckaPoloha.X, ruckaPoloha.Y);
			rucka.paint(g);
		}
	}
	
	
	
	
	@Override
	public void keyPressed(int keyCode){
		if(isLoaded && JeZobrazene){
			if(JeEnd){
				
			}
		}
	}
	
	@Override
	public void keyReleased(int keyCode){
		if(isLoaded && JeZobrazene){
			if(!JeEnd){
			/**
			 * ENTER
			 */
			if(Keys.isActionPressed(Keys.ACTION_FIRE) || Keys.isKeyPressed(Keys.KEY_NUM5_CODE)){
				// Fire toggles: with nothing held it picks up at the cursor, or clicks the stock
				// if nothing was picked; otherwise it drops the held cards there.
				if(ruckaVybrane == 0){
					vybrat(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber );
					if(ruckaVybrane == 0) kopka(ruckaPoloha.X, ruckaPoloha.Y);
				}else{
					ruckaVybrane = 0;
					pustit(ruckaPoloha.X, ruckaPoloha.Y );
					BolaVybranaKarta = false;
				}
				
			}
			/**
			 * HORE
			 */
			else if(Keys.isActionPressed(Keys.ACTION_UP) || Keys.isKeyPressed(Keys.KEY_NUM2_CODE)){
				// Entering row 2 jumps to the remembered column and snaps the cursor onto it.
				if(riadok == 1){
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					naKoniecStlpca();
				}else{
					
					//kontrola ci bude ruka na stlpci
					ruckaPoloha.Y-= stlpce[stlpecVyb].PosunY;
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, ruckaPoloha.Y);
					
					if(p == null ){
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				// Held cards follow the cursor after every move.
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber );
			}
			/**
			 * DOLE
			 */
			else if(Keys.isActionPressed(Keys.ACTION_DOWN) || Keys.isKeyPressed(Keys.KEY_NUM8_CODE)){
				if(riadok == 1){
					riadok = 2;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					
					naKoniecStlpca();
					
				}else{
					ruckaPoloha.Y+= stlpce[stlpecVyb].PosunY;
					
					//kontrola ci bude ruka na stlpci
					Bod p = stlpce[stlpecVyb].JeRuckaNaKarte(ruckaPoloha.X, (ruckaPoloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight()));
					
					if(p == null ){
						riadok = 1;
						ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
						ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
					}
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber );
			}
			else if(Keys.isActionPressed(Keys.ACTION_RIGHT) || Keys.isKeyPressed(Keys.KEY_NUM6_CODE)){
				if(riadok == 1){
					kopkaVyb ++;
					// Wraps: from kopkaVyb 5 the increment gives 6, which equals stlpceRiadok1, so
					// it becomes 0.
					if(kopkaVyb == stlpceRiadok1) kopkaVyb = 0;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}else{
					stlpecVyb++;
					if(stlpecVyb == stlpceRiadok2) stlpecVyb = 0;
					
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					
					naKoniecStlpca();
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber );
			}
			/**
			 * VLAVO
			 */
			else if(Keys.isActionPressed(Keys.ACTION_LEFT) || Keys.isKeyPressed(Keys.KEY_NUM4_CODE)){
				if(riadok == 1){
					kopkaVyb--;
					// Wraps the other way: -1 becomes 5 in row 1, 4 in row 2.
					if(kopkaVyb == -1) kopkaVyb = stlpceRiadok1-1;
					ruckaPoloha.X = kopky[kopkaVyb].Poloha.X;
					ruckaPoloha.Y = kopky[kopkaVyb].Poloha.Y;
				}else{
					stlpecVyb--;
					if(stlpecVyb == -1) stlpecVyb = stlpceRiadok2-1;
					ruckaPoloha.X = stlpce[stlpecVyb].Poloha.X;
					ruckaPoloha.Y = stlpce[stlpecVyb].Poloha.Y;
					
					naKoniecStlpca();
					
				}
				pohyb(ruckaPoloha.X, ruckaPoloha.Y, posunYVyber );
			}
			
			}
		}
	}
	
	/**
	 * Each column is offered the cursor point; a column that reports containing it replaces the
	 * cursor with the point it returns, and a later match overrides an earlier one.
	 */
	void naKoniecStlpca(){
		for(int i=0;i < stlpce.length;i++){
			Bod p = stlpce[i].JeRuckaVStlpci(ruckaPoloha.X, ruckaPoloha.Y);
			if(p != null){
				ruckaPoloha = p;
			}
		}
	}
	
	void vybrat(int x, int y, int posunY){
		// Reset on every pick; only a pick from a foundation sets it, so moving that card scores
		// nothing.
		notScore = false;
		if(!Balicek.JeVybStlpec){
			for(int i=0;i<stlpce.length;i++){
				// Columns, including the reserve, are tried first; the first that hands over cards
				// ends the search.
				Balicek.JeVybStlpec = stlpce[i].VybratKarty_7(posunRucky + x , posunRucky + y, posunY);
				if(Balicek.JeVybStlpec){
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}
		
		if(!Balicek.JeVybKopka){
			
			// The stock (index 0) is never picked from; i >= 2 marks a foundation.
			for(int i=1;i<kopky.length;i++){
				if(i >= kopky.length-4){
					notScore = true;
				}
				
				Balicek.JeVybKopka = kopky[i].VybratKarty(posunRucky + x , posunRucky + y, posunY);
				if(Balicek.JeVybKopka){
					ruckaVybrane = 1;
					JeVybranaKarta = true;
					return;
				}
			}
		}
		
		// Keyboard fallback to a stock click; pointer presses pass 0 and leave the stock to
		// pointerReleased.
		if(posunY>0){
			kopka(x, y);
		}
		
	}
	

	void pohyb(int x, int y, int posunY){
		if(Balicek.JeVybStlpec || Balicek.JeVybKopka){
			balicek.MoveVybranyStlpec(posunRucky + x , posunRucky + y, posunY);
		}
	}
	
	/**
	 * Drops the held cards at the point, moves them to a valid target or back to their source, and
	 * records scoring moves.
	 */
	void pustit(int x, int y){
		boolean zaznamenat = false;
		if(Balicek.JeVybStlpec){
			boolean boloStlpec = false;
			balicek.PustitVybranyStlpec(posunRucky + x , posunRucky + y);
			
			int stlpec = -1;
			// Only columns 1..4 are drop targets; the reserve never receives cards.
			for(int i=1; i<stlpce.length;i++){
				if(stlpce[i].JeVStlpci_7(posunRucky + x , posunRucky + y)){
					stlpec = i;
					break;
				}
			}
			
			System.out.println(stlpec + " " + (Balicek.VybStlpec.Id-1));
			if(stlpec>-1){
				// Dropping on its own column puts the held cards back in their order and ends
				// without a history entry.
				if(stlpec == Balicek.VybStlpec.Id-1){
					System.out.println("vybraty stlpec je rovnaky");
					for(int i=0;i < Balicek.VybStlpec.PocetKariet;i++){
						stlpce[Balicek.VybStlpec.Id-1].PridatKartu(Balicek.VybStlpec.getKarty()[i]);
					}
					JeVybranaKarta = false;
					return;
				}else if(stlpce[Balicek.VybStlpec.Id-1].PocetKariet == 0 && stlpce[stlpec].PocetKariet == 0){
					System.out.println("obe stlpce su prazdne nemozes tak");
					for(int i=0;i < Balicek.VybStlpec.PocetKariet;i++){
						stlpce[Balicek.VybStlpec.Id-1].PridatKartu(Balicek.VybStlpec.getKarty()[i]);
					}
					JeVybranaKarta = false;
					return;
				}
			}
			
			// One pass over 0..5 covers columns 1..4 and foundations 2..5.
			for(int i=0;i < kopky.length;i++){
				
				if(i<stlpce.length && i>0){
					if(stlpce[i].JeVStlpci_7(posunRucky + x , posunRucky + y)){
						if(Balicek.VybStlpec.Id-1 == i){
							stlpce[i].Vratit();
							naKoniecStlpca();
							boloStlpec = true;
						}else{
							// The held run is appended to the target and the source column's new
							// top is revealed.
							stlpce[i].PridatStplec();
							stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
							zaznamenat = true;
							
							boloStlpec = true;
						}
					}
				}
				// Only a single held card can go onto a foundation, tested against the base rank.
				if(Balicek.VybStlpec.PocetKariet < 2 && i<kopky.length && i>1 && kopky[i].JeVKopke_7(posunRucky + x , posunRucky + y, odAkejKarty) ){
					kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
					stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
					zaznamenat = true;
					boloStlpec = true;
				}
			
			}
			// If no target took the cards they return to the source and the cursor snaps back onto
			// it.
			if(!boloStlpec){
				stlpce[Balicek.VybStlpec.Id-1].Vratit();
				naKoniecStlpca();
			}
			if(zaznamenat){
			
					// The history score matches what Skore gains, so undo takes back the same
					// amount.
					historia.ZaznamenatSkore(notScore ? 0 : 5);
					historia.ZaznamenatTah(stlpce, kopky);
					if(!notScore){
						Skore +=5;
					}
					notScore = false;
			}			
						
			// Refills an empty column from the reserve, then marks the drop so pointerReleased
			// skips the stock click.
			kedJePrzadnyStlpec();
			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		}else if(Balicek.JeVybKopka){
			
			balicek.PustitVybranyStlpec(posunRucky + x , posunRucky + y);
				
			//Pri vybranej karte z kopky to bude vypadat inak
			boolean boloKopka = false;
			for(int i=0;i < kopky.length;i++){
				// Dropping on its own foundation returns the card; another foundation receives it.
				if( i<kopky.length && i>1 && kopky[i].JeVKopke_7(posunRucky + x , posunRucky + y, odAkejKarty)){
					if(Balicek.VybStlpec.Id-1 == i){
						kopky[i].Vratit();
						boloKopka = true;
					}else{
						kopky[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
						zaznamenat = true;
						boloKopka = true;
					}
				}
				
				// A card from the waste or a foundation can go onto any column 1..4.
				if( i>0 && i<stlpce.length){
					if(stlpce[i].JeVStlpci_7(posunRucky + x , posunRucky + y)){
						stlpce[i].PridatKartu(Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet-1]);
						zaznamenat = true;
						boloKopka = true;
					}
				}
			}
			// Returns the card to the pile it came from, found by Id.
			if(!boloKopka){
				kopky[Balicek.VybStlpec.Id-1].Vratit();
			}
			
			if(zaznamenat){
					historia.ZaznamenatSkore(notScore ? 0 : 5);
					historia.ZaznamenatTah(stlpce, kopky);
					if(!notScore) Skore +=5;
			}
		
			JeVybranaKarta = false;
			BolaVybranaKarta = true;
			kontrolaHry();
		}
		
	}

	/**
	 * Handles a stock click: deals one card to the waste, or recycles the waste when the stock is
	 * empty.
	 */
	void kopka(int x, int y){
		if (kopky[0].Click(posunRucky + x, posunRucky +y)){
			Karta k = kopky[0].DatPoslednuKartu(); 
			if(k != null){
			  kopky[1].PridatKartu(kopky[0].DatPoslednuKartu());
			  kopky[0].OdobratPoslednuKartu();
			}else{
				// Waste cards go back from the top down: waste [z, y, x] with x on top becomes
				// stock [x, y, z] with z on top, the order before dealing; index i is the card
				// just added because the stock started empty.
				int kolko = kopky[1].PocetKariet;
				for(int i=0;i<kolko;i++){
					kopky[0].PridatKartu(kopky[1].DatPoslednuKartu());
					kopky[0].getKarty()[i].Stav = 0;
					kopky[1].OdobratPoslednuKartu();
				}
			}
			// Stock clicks are recorded with zero score so they can be undone.
			historia.ZaznamenatSkore(0);
			historia.ZaznamenatTah(stlpce, kopky);
			kontrolaHry();
			ruckaVybrane = 0;
		}
	}
	
	
	@Override
	public void pointerPressed(int x, int y){
		if(isLoaded && JeZobrazene && !JeEnd){
			int i;
			// Scroll arrows on a column take priority over picking.
			for( i=0;i < stlpce.length;i++){
				if(stlpce[i].checkDownArrow(x, y)){
					stlpce[i].moveDown();
					return;
				}else if(stlpce[i].checkUpArrow(x, y)){
					stlpce[i].moveUp();
					return;
				}
			}
			for( i=0;i < stlpce.length;i++){
				if(stlpce[i].checkVisitedField(x, y)){
					vybrat(x, y, 0);
					return;
				}
			}
			
			// A press on any pile attempts a pick; the stock itself deals only on release through
			// kopka.
			for( i=0;i < kopky.length;i++){
				if(kopky[i].Click(x,y)){
					vybrat(x, y, 0);
					return;
				}
			}
		
		}
	}
	
	@Override
	public void pointerMoved(int x, int y){
		if(isLoaded && JeZobrazene && !JeEnd){
			pohyb(x, y, 0);
		}
	}
	
	@Override
	public void pointerReleased(int x, int y){
		if(isLoaded && JeZobrazene && !JeEnd){
			// Every release tries a drop first; if none was completed it counts as a stock click.
			pustit(x, y);
			ruckaVybrane = 0;
			for(int i=0;i < stlpce.length;i++){
				stlpce[i].checkRelease();
			}
			if(!BolaVybranaKarta)
				kopka(x, y);
			
			BolaVybranaKarta = false;
		}
	}
	
	void kedJePrzadnyStlpec(){
		int prazdnyStlpec = -1;
		// stlpce.length - 4 is 1, so only tableau columns 1..4 are scanned and the first empty one
		// gets the reserve top.
		for(int i=stlpce.length-4 ;i < stlpce.length ;i++){
			if(stlpce[i].PocetKariet ==0){
				prazdnyStlpec = i;
				break;
			}
		}
		if(prazdnyStlpec>0 && stlpce[0].PocetKariet>0){
			Karta k = stlpce[0].DatPoslednuKartu();
			
			if(k != null){
				k.Stav = 1;
				stlpce[prazdnyStlpec].PridatKartu(k);
				stlpce[0].OdobratPoslednuKartu();
				stlpce[0].OdkrytPoslednu();
			}
		}
		 
	}
	
	void kontrolaHry(){
		// A win needs all four foundations to hold at least 13 cards; counts 13, 13, 12, 13 stop
		// at the third with false.
		for(int i=kopky.length-4;i < kopky.length;i++){
			if(kopky[i].PocetKariet < 13){
				JeVitazstvo = false;
				break;
			}else{
				JeVitazstvo = true;
			}
		}
	}
	
	public void PoObnove(){
		poObnove = true;
	}

	@Override
	public void doubleTouch(int x, int y) {
		// Double tap auto-moves a single held card: a base-rank card to an empty foundation, else
		// onto its suit's foundation, else onto another column.
		if(JeVybranaKarta() && Balicek.VybStlpec.PocetKariet == 1) {
			if(Balicek.JeVybStlpec && stlpce[Balicek.VybStlpec.Id-1].PocetKariet > 0) {
				// Raises the cursor by posunYVyber when the source column still holds cards.
				ruckaPoloha.Y-= posunYVyber;
			}
			
			if(Balicek.VybStlpec.DatPoslednuKartu().Hodnota == odAkejKarty) {
				placeCard(getEmptyPack());
			} else if (canAddOnTop(Balicek.VybStlpec.DatPoslednuKartu()))
				placeCard(getCollumn(Balicek.VybStlpec.DatPoslednuKartu()));
			else if (canAddOnOther(Balicek.VybStlpec.DatPoslednuKartu())) 
				placeCardCol(getOtherCol(Balicek.VybStlpec.DatPoslednuKartu()));
			
			JeVybranaKarta = false;
			kontrolaHry();
		}
	}
	
	Karta lastCard = null;
	boolean isCardSameAsFirst(Karta k) {
		return k.Hodnota == lastCard.Hodnota;
	}
	
	boolean bCanNotScore() {
		// True when the held card came from a foundation; placeCard refuses to move such cards.
		return Balicek.JeVybKopka && Balicek.VybStlpec.Id-1>1;
	}


	@Override
	public boolean checkNoMoves() {
		if(CheckNoMove.checkCanfield(kopky, stlpce, odAkejKarty)) {
			System.out.println("NO MOVES");
			return true;
		}
		
		return false;
	}

	private void placeCard(int col) {
			System.out.println("place card "+col);
			if(col!=-1 && !bCanNotScore()) {
				System.out.println("place card");
				kopky[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
				Balicek.VybStlpec.OdobratPoslednuKartu();
				
				historia.ZaznamenatSkore(5);
				historia.ZaznamenatTah(stlpce, kopky);
				
				if(Balicek.JeVybStlpec) {
					stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
					stlpce[Balicek.VybStlpec.Id-1].checkRelease();
					stlpce[0].checkRelease();
				}
				balicek.PustitVybranyStlpec(0 , 0);	
				
				kedJePrzadnyStlpec();
				
				Skore +=5;
				
			}
	}

	private void placeCardCol(int col) {
		// A column card is never placed back on its own column; a pile card may go to any column.
		if(!Balicek.JeVybStlpec || (Balicek.VybStlpec.Id-1!=col)) {
			stlpce[col].PridatKartu(Balicek.VybStlpec.DatPoslednuKartu());
			Balicek.VybStlpec.OdobratPoslednuKartu();
			
			historia.ZaznamenatSkore(5);
			historia.ZaznamenatTah(stlpce, kopky);
			
			if(Balicek.JeVybStlpec) {
				stlpce[Balicek.VybStlpec.Id-1].OdkrytPoslednu();
				stlpce[Balicek.VybStlpec.Id-1].checkRelease();
				stlpce[0].checkRelease();
			}
			balicek.PustitVybranyStlpec(0 , 0);	
			
			kedJePrzadnyStlpec();
			
			Skore +=5;
			
		}
	}

	private boolean canAddOnTop(Karta k) {
		for(int i= kopky.length-4 ; i<kopky.length; i++) {
			// Fits on a foundation of the same Farba one rank below it, with 12 wrapping to 0: on
			// a top of 12 only a 0 fits.
			if(kopky[i].PocetKariet>0 && kopky[i].DatPoslednuKartu().Farba == k.Farba) {
				if((kopky[i].DatPoslednuKartu().Hodnota == 12 && k.Hodnota == 0) 
						|| kopky[i].DatPoslednuKartu().Hodnota == k.Hodnota -1)
				return true;
			}
		}
		return false;
	}
	
	private boolean canAddOnOther(Karta k) {
		for(int i=stlpce.length-4 ; i<stlpce.length; i++) {
			// Fits under a column top of the other colour one rank higher, with 12 going under 0;
			// the source column is skipped unless the card came from a pile.
			if((i!=Balicek.VybStlpec.Id-1 || Balicek.JeVybKopka) && stlpce[i].PocetKariet>0 
					&& stlpce[i].DatPoslednuKartu().Cervena != k.Cervena) {
				if(stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota +1
						|| stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota -12)
					return true;
			}
		}
		
		// Empty columns accept only cards taken from a pile.
		if(Balicek.JeVybKopka) {
			for(int i=stlpce.length-4 ; i<stlpce.length; i++) 
				if(stlpce[i].PocetKariet == 0) {
					return true;
				}
		}
		
		return false;
	}

	private int getOtherCol(Karta k) {
		// Repeats the tests of canAddOnOther in the same order, so it returns the column that
		// method found.
		for(int i=stlpce.length-4 ; i<stlpce.length; i++) {
			if((i!=Balicek.VybStlpec.Id-1 || Balicek.JeVybKopka) && stlpce[i].PocetKariet>0 
					&& stlpce[i].DatPoslednuKartu().Cervena != k.Cervena) {
				if(stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota +1
						|| stlpce[i].DatPoslednuKartu().Hodnota == k.Hodnota -12) {
					System.out.println("je to stlpec: "+i);
					return i;
				}
			}
		}
		
		if(Balicek.JeVybKopka) {
			for(int i=stlpce.length-4 ; i<stlpce.length; i++) 
				if(stlpce[i].PocetKariet == 0) {
					return i;
				}
		}
		
		return -1;
	}

	private int getEmptyPack() {
		for (int i = kopky.length-4; i<kopky.length; i++) {
			// Returns the first empty foundation, or -1 when all are started.
			if(kopky[i].PocetKariet<=0) {
				return i;
			}
		}
		return -1;
	}

	private int getCollumn(Karta k) {
		// Returns the first started foundation with the card's Farba; doubleTouch calls it only
		// after canAddOnTop.
		for (int i = kopky.length-4; i<kopky.length; i++) {
			if(kopky[i].PocetKariet>0 && kopky[i].DatPoslednuKartu().Farba == k.Farba) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Bod getPoint() {
		// The hand point is exposed only while exactly one card is held, otherwise null.
		if((Balicek.JeVybKopka 
				|| Balicek.JeVybStlpec) && Balicek.VybStlpec.PocetKariet==1) {
			return ruckaPoloha;
		} else return null;
	}

	@Override
	public boolean isReleased() {
		return ruckaVybrane == 0;
	}
}
