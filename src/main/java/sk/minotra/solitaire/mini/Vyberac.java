/*
 * Keeps a selection cursor over a grid of Bod objects stored row by row in one array, where the
 * index is X + Y*maxX. Both constructors start with a one-by-one grid. SetVyberac sets the real
 * column and row counts and the per-axis wrap flags, and moves the cursor to (0,0). Each move
 * wraps or clamps on its axis, recomputes VybranyObjekt, keeps the old index in
 * PoslednyVybranyObjekt, and returns the Bod at the new index.
 */
package sk.minotra.solitaire.mini;

public class Vyberac 
{
	/**
	 * Next free slot for AddBod, and the number of objects added so far.
	 */
	int pocet;
	int X, Y; //indexy
	boolean loopX, loopY;
	int maxX, maxY;
	
	public int VybranyObjekt;
	public int PoslednyVybranyObjekt;
	Bod[] objekty;
	
	public Vyberac(int pocetObjektov)
	{
		X = 1; Y = 1;
		loopX = false; loopY = false;
		maxX = 1; maxY = 1;
		objekty = new Bod[pocetObjektov];
		VybranyObjekt = 0;
	}
	
	public Vyberac(Bod[] tabulka)
	{
		X = 1; Y = 1;
		loopX = false; loopY = false;
		maxX = 1; maxY = 1;
		objekty = tabulka;
		VybranyObjekt = 0;
	}
	
	/**
	 * Fills slots in order. Adding past the array's capacity throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void AddBod(Bod bod)
	{
		objekty[pocet] = bod;
		pocet++;
	}
	
	/**
	 * Moving above row 0 wraps to the last row when loopY is set; otherwise the cursor stays on
	 * row 0.
	 */
	public Bod VybratHore()
	{
		Y -= 1;
		if(Y<0) { if(loopY) Y = maxY-1; else Y = 0; }
		PoslednyVybranyObjekt = VybranyObjekt;
		VybranyObjekt = X+(Y*maxX);
		return objekty[VybranyObjekt];
	}
	
	public Bod VybratDole()
	{
		Y += 1;
		if(Y>=maxY) { if(loopY) Y = 0; else Y = maxY-1; }
		PoslednyVybranyObjekt = VybranyObjekt;
		VybranyObjekt = X+(Y*maxX);
		return objekty[VybranyObjekt];
	}
	
	/**
	 * For example, with maxX=3 and X=2, the cursor wraps to column 0 or stays at 2. At X=0, Y=1
	 * the index is 0+1*3 = 3.
	 */
	public Bod VybratVPravo()
	{
		X += 1;
		if(X>=maxX) { if(loopX) X = 0; else X = maxX-1; }
		PoslednyVybranyObjekt = VybranyObjekt;
		VybranyObjekt = X+(Y*maxX);
		return objekty[VybranyObjekt];
	}
	
	public Bod VybratVLavo()
	{
		X -= 1;
		if(X<0) { if(loopX) X = maxX-1; else X = 0; }
		PoslednyVybranyObjekt = VybranyObjekt;
		VybranyObjekt = X+(Y*maxX);
		return objekty[VybranyObjekt];		
	}
	
	/**
	 * Sets the coordinates directly, with no range check or wrapping.
	 */
	public Bod Vybrat(int x, int y)
	{
		X = x; Y = y;
		PoslednyVybranyObjekt = VybranyObjekt;
		VybranyObjekt = X+(Y*maxX);
		return objekty[VybranyObjekt];				
	}
	
	public void SetVyberac(int pocetX, int pocetY, boolean LoopX, boolean LoopY)
	{
		X = 0; Y = 0;
		maxX = pocetX; maxY = pocetY;
		loopX = LoopX; loopY = LoopY;
	}
	
	public boolean JeVybrany(int index)
	{
		return (index == VybranyObjekt);
	}
}
