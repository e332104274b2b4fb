/*
 * Models a 52-card deck and the static state of the column the player is currently dragging. The
 * constructors build Karty with values cycling 0 to 12. The dealing methods pick random cards
 * still flagged JeVBalicku, mark them taken and set their face state, and some return copies and
 * count the deal. The drag methods move the shared selected Stlpec, and Draw with a column count
 * paints the whole deck in a grid. Both constructors reset the static selection fields.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.util.RandomNum;

public class Balicek {
    /**
     * Shared by all instances: VybStlpec is the dragged column, and the two flags tell whether a
     * column or a kopka is selected.
     */
    public static Stlpec VybStlpec = null;
    public static boolean JeVybStlpec = false;
    public static boolean JeVybKopka = false;
    
    /**
     * Both constructors reset this to 5.
     */
    public static int MozePremiestnit = 5;
    
    public static Bod RozdielVybStlpec = new Bod();
    int Sirka = 0;
    int Vyska = 0;
    public Bod Poloha;
    public Karta Karty[];
    int karty[] = new int[52];
    /**
     * Counts cards handed out by DatNovuNahodnuKartu and DatNovuKartu; at 52, DatNovuNahodnuKartu
     * returns null.
     */
    public int PocetRozdanychKariet = 0;
    
    /**
     * Builds four blocks of 13 cards: indices 0-12 get suit 1, 13-25 suit 2, 26-38 suit 3 and
     * 39-51 suit 4. The third argument is true for blocks 1 and 3, and the frame equals the index.
     * For example, i=30 gives value 4, suit 3, true and frame 30.
     */
    public Balicek(int x, int y) {
    	Poloha = new Bod(x,y);
    	Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
    	Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
    	
    	JeVybStlpec = false;
        JeVybKopka = false;
        VybStlpec = null;
        MozePremiestnit = 5;
        
    	Karty = new Karta[52];
        int hodnota = 0;
        for (int i = 0; i < Karty.length; i++) {
            if (i < 13) {
                Karty[i] = new Karta(i, hodnota, true, 1, i);
                Karty[i].Nastavit(0);
            }
            else {
                if (i >= 13 && i < 26) {
                    Karty[i] = new Karta(i, hodnota, false, 2, i);                    
                    Karty[i].Nastavit(0);
                }
                else {
                    if (i >= 26 && i < 39) {
                        Karty[i] = new Karta(i, hodnota, true, 3, i);
                        Karty[i].Nastavit(0);
                    }
                    else {
                        if (i >= 39 && i < 52) {
                            Karty[i] = new Karta(i, hodnota, false, 4, i);
                            Karty[i].Nastavit(0);
                        }
                    }
                }
            }
            // The value wraps from 12 to 0, so each block of 13 holds 0 to 12, and i=13 starts
            // again at 0.
            hodnota++;
            if (hodnota == 13) {
                hodnota = 0;
            }
        }
        
        PocetRozdanychKariet = 0;
    }
    
    /**
     * Builds 52 cards that all have suit 2 and false. Values cycle 0 to 12 four times, and the
     * frame is the value plus 13, so i=40 gets value 1 and frame 14, the same frames as the 13-25
     * block of the other constructor.
     */
    public Balicek(int x, int y, int typ) {
    	Poloha = new Bod(x,y);
    	Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
    	Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
    	
    	JeVybStlpec = false;
        JeVybKopka = false;
        VybStlpec = null;
        MozePremiestnit = 5;
        
    	Karty = new Karta[52];
        int hodnota = 0;
        for (int i = 0; i < Karty.length; i++) {
            Karty[i] = new Karta(i, hodnota, false, 2, hodnota+13);
            Karty[i].Nastavit(0);
            hodnota++;
            if (hodnota == 13) {
                hodnota = 0;
            }
        }
        PocetRozdanychKariet = 0;
    }
    
    /**
     * Lays the cards out in rows of stl+1, since s runs 0 to stl before wrapping. With stl=12 that
     * gives 13 per row and 4 rows, and card 14 lands at column 1, row 1.
     */
    public void RozmiestnitKarty(int stl) {
        int s = 0;
	    int r = 0;
	    for (int i = 0; i < Karty.length; i++) {
	    	if (s > stl) {
	            s = 0;
	            r++;	                
	        }
	        Karty[i].Poloha.X = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth() * s;
	        Karty[i].Poloha.Y = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight() * r ;
	        s++;
	    }
    }
    
    /**
     * Uses the same grid as RozmiestnitKarty, computed afresh rather than read from Poloha. Stav 0
     * paints the card back, and any other value paints the face frame.
     */
    public void Draw(Graphics g, int stl) {
    	int s = 0;
	    int r = 0;
	    for (int i = 0; i < Karty.length; i++) {
            if (s > stl) {
                s = 0;
                r++;	                
            }
            if (Karty[i].Stav == 0) {
                Resources.resSprs[Resources.SPR_KARTA_BACK].setPosition(Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth() * s, Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight() * r);
                Resources.resSprs[Resources.SPR_KARTA_BACK].paint(g);
            }
            else {
                Resources.resSprs[Resources.SPR_KARTY].setFrame(Karty[i].Frame);                
                Resources.resSprs[Resources.SPR_KARTY].setPosition(Resources.resSprs[Resources.SPR_KARTY].getWidth() * s, Resources.resSprs[Resources.SPR_KARTY].getHeight() * r);
                Resources.resSprs[Resources.SPR_KARTY].paint(g);
            }
            s++;
        }
    }
    
	/**
	 * Paints the dragged column only while one of the selection flags is set.
	 */
	public void Draw(Graphics g) {
        if (VybStlpec != null) {
            if (JeVybStlpec || JeVybKopka) {
                VybStlpec.DrawPack(g);
            }
        }
    }
    
    public void MoveVybranyStlpec(int x, int y) {
        if (JeVybStlpec || JeVybKopka) {
            VybStlpec.MoveStlpec(x, y);
        }
    }
    
    public void MoveVybranyStlpec(int x, int y, int posunY) {
        if (JeVybStlpec || JeVybKopka) {
            VybStlpec.MoveStlpec(x,y+posunY);
        }
    }
    
    /**
     * Drops the dragged column at x,y, clears both flags and returns its Id, or -1 when nothing
     * was selected. VybStlpec stays set, but Draw no longer paints it.
     */
    public int PustitVybranyStlpec(int x, int y) {
        int ret = -1;
        if (JeVybStlpec || JeVybKopka) {
           VybStlpec.MoveStlpec(x, y);
           JeVybStlpec = false;
           JeVybKopka = false;
           ret = VybStlpec.Id;
        }
        return ret;
    }
    
    /**
     * Redraws random indices until it hits a card still in the deck, so at least one card must
     * remain in the deck or the loop never ends. It returns the deck's own Karta and leaves
     * PocetRozdanychKariet unchanged.
     */
    public Karta DatNahodnuKartu(boolean odkryte){
        int n = RandomNum.getRandomUInt(52);
        if (!Karty[n].JeVBalicku) {
            while (!Karty[n].JeVBalicku) {
                n = RandomNum.getRandomUInt(52);
            }
        }
        Karty[n].JeVBalicku = false;
        if(odkryte){
        	Karty[n].Stav = 1;
        }else{
        	Karty[n].Stav = 0;
        }
        return Karty[n];
    }
    
    public Karta DatNovuNahodnuKartu(boolean odkryte){
    	if(PocetRozdanychKariet == 52){
    		return null;
    	}
        int n = RandomNum.getRandomUInt(52);
        if (!Karty[n].JeVBalicku) {
            while (!Karty[n].JeVBalicku) {
                n = RandomNum.getRandomUInt(52);
            }
        }
        Karty[n].JeVBalicku = false;
        if(odkryte){
        	Karty[n].Stav = 1;
        }else{
        	Karty[n].Stav = 0;
        }
        PocetRozdanychKariet++;
        
        // Returns a new Karta built from the chosen card's fields with -100,-100 as the last two
        // arguments, so the caller's card is a separate object from the deck entry.
        return new Karta(Karty[n].IndexVBalicku, Karty[n].Hodnota, Karty[n].Cervena, Karty[n].Farba, Karty[n].Frame, Karty[n].Stav, -100,-100);
    }
    
    /**
     * Takes index i (0 to 51) as given, without checking JeVBalicku, and still increments the
     * dealt count.
     */
    public Karta DatNovuKartu(boolean odkryte, int i){
        Karty[i].JeVBalicku = false;
        if(odkryte){
        	Karty[i].Stav = 1;
        }else{
        	Karty[i].Stav = 0;
        }
        PocetRozdanychKariet++;
        
        return new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, -100,-100);
    }
    
    /**
     * Same selection as the flag-taking overload, but leaves the card's Stav as it was.
     */
    public Karta DatNahodnuKartu(){
        int n = RandomNum.getRandomUInt(52);
        if (!Karty[n].JeVBalicku) {
            while (!Karty[n].JeVBalicku) {
                n = RandomNum.getRandomUInt(52);
            }
        }
        Karty[n].JeVBalicku = false;
        return Karty[n];
    }
    
}
