/*
 * Represents one card: its deck index, value, colour flag, Farba, sprite frame, Stav and screen
 * position, with a hit test sized from the card-back sprite. Pohyb saves the old position so that
 * NaPoslednuPolohu can restore it. NaPoslednuPolohu needs an earlier Pohyb, because PoslednaPoloha
 * starts null.
 */
package sk.minotra.solitaire.game;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;

public class Karta
{
	Bod PoslednaPoloha;
	public Bod Poloha = new Bod(-100, 100);
	int Sirka = 0;
	int Vyska = 0;
	public int IndexVBalicku = -1;
	public int Hodnota = -1;
	public boolean Cervena = false;
	public int Farba = 1;
	public int Stav = 0;
	public boolean JeVBalicku = true;
	
	public int Frame;
	
	public Karta(int indexVBalicku, int hodnota, boolean cervena, int farba, int frame)
	{
		IndexVBalicku = indexVBalicku;
		Hodnota = hodnota;
		Cervena = cervena;
		Farba = farba;
		Frame = frame;
		
		// Size comes from the card-back sprite, so Resources must have its sprites loaded before
		// any Karta is built.
		Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
		Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
		JeVBalicku = true;
	}

	public Karta(int indexVBalicku, int hodnota, boolean cervena, int farba, int frame, int stav, int x, int y)
	{
		IndexVBalicku = indexVBalicku;
		Hodnota = hodnota;
		Cervena = cervena;
		Farba = farba;
		Frame = frame;
		
		Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
		Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
		Poloha = new Bod(x, y);
		Stav = stav;
		JeVBalicku = true;
	}	
	
	public void Nastavit(int stav, boolean vBalicku)
	{
		Stav = stav;
		JeVBalicku = vBalicku;
	}

	public void Nastavit(int stav)
	{
		Stav = stav;
	}
	
	public void Pohyb(Bod kam)
	{
		// Fresh Bod objects are made rather than sharing kam, because other code writes Poloha.X
		// and Poloha.Y in place.
		PoslednaPoloha = new Bod(Poloha.X, Poloha.Y); 
		Poloha = new Bod(kam.X, kam.Y);
	}
	public void NaPoslednuPolohu()
	{
		Poloha = new Bod(PoslednaPoloha.X, PoslednaPoloha.Y);		
	}
	
	/**
	 * Bounds are inclusive on both edges. With Poloha (10, 20) and width 40, px 10 and px 50 both
	 * hit and px 51 misses.
	 */
	public boolean Click(int px, int py)
	{
		if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
			return false;
		
		if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
			return false;
		
		return true;		
	}

}
