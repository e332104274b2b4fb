/*
 * Models a pile of cards kept in a fixed-size array, with PocetKariet as the fill count, and
 * paints only its top card over a frame sprite. Cards enter through PridatKartu, which stores
 * copies placed at the pile's own corner. VybratKarty moves a face-up top card into the shared
 * Balicek.VybStlpec and records the grab offset in Balicek.RozdielVybStlpec. MoveStlpec uses that
 * offset and Vratit appends VybStlpec's last card here. The JeVKopke checks test a drop of
 * VybStlpec against this pile, and GetKopku makes the independent copies that TahKopka keeps.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;

public class Kopka
{
	int Sirka = 0;
	int Vyska = 0;
	
	public int MaxKariet = 30;

	/**
	 * The field initializer runs before the constructor bodies, so this array is first sized 30,
	 * then reallocated in both constructors.
	 */
	private Karta[] Karty = new Karta[MaxKariet];
	public int Id = 0;
	
	public int PocetKariet = 0;
	public int Posun = 0;
	
	/**
	 * Half the width gap between the frame sprite and the card, which centres the frame on the
	 * card. A frame 50 wide over a card 40 wide gives 5, so the frame is drawn 5 pixels up and
	 * left of Poloha; integer division drops odd halves.
	 */
	int offsetRamcek = 0;
	
	Bod Poloha, polohaSymbol;
	/**
	 * Sprite sizes are read here, so Resources must have its sprites loaded before any pile is
	 * made.
	 */
	public Kopka(int id, int x, int y)
	{
		Id = id;
		Poloha = new Bod(x, y);
		Karty = new Karta[MaxKariet];
		
		Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
		Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
		PocetKariet = 0;
		
		offsetRamcek = (Resources.resSprs[Resources.SPR_KARTA_RAMCEK].getWidth() - Sirka) / 2;
		// Centres the symbol sprite on the pile. A 40x60 card with a 20x20 symbol at Poloha (100,
		// 10) gives (100 + 20 - 10, 10 + 30 - 10) = (110, 30).
		polohaSymbol = new Bod(Poloha.X + (Sirka >> 1) - (Resources.resSprs[Resources.SPR_SYMBOLY].getWidth() >> 1), 
				Poloha.Y + (Vyska >> 1) - (Resources.resSprs[Resources.SPR_SYMBOLY].getHeight() >> 1));
	}

	/**
	 * Same setup with a chosen capacity. A negative max makes the array allocation throw.
	 */
	public Kopka(int id, int x, int y, int max)
	{
		Id = id;
		Poloha = new Bod(x, y);
		MaxKariet = max;
		Karty = new Karta[MaxKariet];
		
		Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
		Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
		PocetKariet = 0;
		
		offsetRamcek = (Resources.resSprs[Resources.SPR_KARTA_RAMCEK].getWidth() - Sirka) / 2;
		polohaSymbol = new Bod(Poloha.X + (Sirka >> 1) - (Resources.resSprs[Resources.SPR_SYMBOLY].getWidth() >> 1), 
				Poloha.Y + (Vyska >> 1) - (Resources.resSprs[Resources.SPR_SYMBOLY].getHeight() >> 1));
	}

	/**
	 * Re-adds each card through PridatKartu, which makes new Karta and Bod objects. Later changes
	 * to this pile therefore do not reach the copy.
	 */
	public Kopka GetKopku()
	{
		Kopka k = new Kopka(this.Id, Poloha.X, Poloha.Y, MaxKariet);
		for(int i = 0; i < this.PocetKariet; i++)
		{
			k.PridatKartu(Karty[i]);
		}
		return k;
	}
	
	/**
	 * The frame is painted even for an empty pile, then only the top card. That card shows the
	 * back sprite when Stav is 0 and its own SPR_KARTY frame otherwise. The sprites are shared, so
	 * frame and position are set right before each paint.
	 */
	public void Draw(Graphics g)
	{
		Resources.resSprs[Resources.SPR_KARTA_RAMCEK].setPosition(Poloha.X - offsetRamcek, Poloha.Y - offsetRamcek);
		Resources.resSprs[Resources.SPR_KARTA_RAMCEK].paint(g);
		
		if(PocetKariet <= 0)
			return;
		if(Karty[PocetKariet - 1].Stav == 0)
		{
			Resources.resSprs[Resources.SPR_KARTA_BACK].setPosition(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
			Resources.resSprs[Resources.SPR_KARTA_BACK].paint(g);
		}else
		{
			Resources.resSprs[Resources.SPR_KARTY].setFrame(Karty[PocetKariet - 1].Frame);
			Resources.resSprs[Resources.SPR_KARTY].setPosition(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
			Resources.resSprs[Resources.SPR_KARTY].paint(g);			
		}
	}
	/**
	 * Same as Draw, except that the symbol sprite with the given frame is painted centred in the
	 * frame before the top card, so any card covers it.
	 */
	public void Draw(Graphics g, int frame)
	{
		Resources.resSprs[Resources.SPR_KARTA_RAMCEK].setPosition(Poloha.X - offsetRamcek, Poloha.Y - offsetRamcek);
		Resources.resSprs[Resources.SPR_KARTA_RAMCEK].paint(g);
		
		Resources.resSprs[Resources.SPR_SYMBOLY].setFrame(frame);
		Resources.resSprs[Resources.SPR_SYMBOLY].setPosition(polohaSymbol.X, polohaSymbol.Y);
		Resources.resSprs[Resources.SPR_SYMBOLY].paint(g);

		if(PocetKariet <= 0)
			return;
		if(Karty[PocetKariet - 1].Stav == 0)
		{
			Resources.resSprs[Resources.SPR_KARTA_BACK].setPosition(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
			Resources.resSprs[Resources.SPR_KARTA_BACK].paint(g);
		}else
		{
			Resources.resSprs[Resources.SPR_KARTY].setFrame(Karty[PocetKariet - 1].Frame);
			Resources.resSprs[Resources.SPR_KARTY].setPosition(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
			Resources.resSprs[Resources.SPR_KARTY].paint(g);			
		}
	}
	
	/**
	 * Paints only the top card, with no frame or symbol.
	 */
	public void DrawBezRamceka(Graphics g)
	{
		if(PocetKariet <= 0)
			return;
		if(Karty[PocetKariet - 1].Stav == 0)
		{
			Resources.resSprs[Resources.SPR_KARTA_BACK].setPosition(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
			Resources.resSprs[Resources.SPR_KARTA_BACK].paint(g);
		}else
		{
			Resources.resSprs[Resources.SPR_KARTY].setFrame(Karty[PocetKariet - 1].Frame);
			Resources.resSprs[Resources.SPR_KARTY].setPosition(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
			Resources.resSprs[Resources.SPR_KARTY].paint(g);			
		}		
	}
	
	/**
	 * Nulls the freed slot before the count drops. On an empty pile it does nothing.
	 */
	public void OdobratPoslednuKartu()
	{
		if(PocetKariet <= 0)
			return;
		Karty[PocetKariet - 1] = null;
		PocetKariet--;
	}
	/**
	 * Returns a new face-up copy of the top card (Stav forced to 1) at its current position, or
	 * null when the pile is empty. The pile itself is not changed.
	 */
	public Karta DatPoslednuKartu()
	{
		return (PocetKariet > 0 ? new Karta(
				Karty[PocetKariet - 1].IndexVBalicku, 
				Karty[PocetKariet - 1].Hodnota, 
				Karty[PocetKariet - 1].Cervena, 
				Karty[PocetKariet - 1].Farba,
				Karty[PocetKariet - 1].Frame,
				1, 
				Karty[PocetKariet - 1].Poloha.X,
				Karty[PocetKariet - 1].Poloha.Y): null);
	}
	/**
	 * At capacity the card is silently dropped. Otherwise a new Karta keeps the given card's
	 * values, Stav and JeVBalicku but takes the pile's corner as its position, so the caller's
	 * object is never stored.
	 */
	public void PridatKartu(Karta karta)
	{
		if(PocetKariet == MaxKariet)
			return;
		Karty[PocetKariet] = new Karta(karta.IndexVBalicku, karta.Hodnota, karta.Cervena, karta.Farba, karta.Frame);
		Karty[PocetKariet].Stav = karta.Stav;
		Karty[PocetKariet].JeVBalicku = karta.JeVBalicku;
		Karty[PocetKariet].Poloha = new Bod(Poloha.X, Poloha.Y);
		PocetKariet++;
	}
	
	/**
	 * Only the top card can be taken: the point must hit it and its Stav must be 1. On success the
	 * grab offset is saved, and a new one-card Stlpec with this pile's Id becomes
	 * Balicek.VybStlpec. The card then leaves the pile. Example: a card at (50, 80) clicked at
	 * (58, 95) gives offset (8, 15), and the column starts at (50, 80 + posunY).
	 */
	public boolean VybratKarty(int x, int y, int posunY)
	{
		if(PocetKariet < 1)
			return false;
		
		int poz = PocetKariet - 1;		
		if(Karty[poz].Click(x, y) && getKarty()[poz].Stav == 1) 
		{
			Balicek.RozdielVybStlpec.X = x - Karty[poz].Poloha.X;
			Balicek.RozdielVybStlpec.Y = y - Karty[poz].Poloha.Y;
			Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, 0);
			
			Balicek.VybStlpec.PridatKartu(new Karta(
					Karty[poz].IndexVBalicku,
					
					Karty[poz].Hodnota,
					Karty[poz].Cervena,
					Karty[poz].Farba,
					Karty[poz].Frame,
					Karty[poz].Stav,
					Karty[poz].Poloha.X,
					Karty[poz].Poloha.Y));
			
			Karty[poz] = null;
			PocetKariet--;
			return true;
		}
		return false;
	}
	
	/**
	 * Keeps the top card under the pointer at the saved grab offset. It needs at least one card,
	 * because index PocetKariet - 1 is read unchecked.
	 */
	public void MoveStlpec(int x, int y)
	{
		Karty[PocetKariet - 1].Poloha.X = x - Balicek.RozdielVybStlpec.X; 
		Karty[PocetKariet - 1].Poloha.Y = y - Balicek.RozdielVybStlpec.Y;
	}
	
	/**
	 * Rebuilds the last card of Balicek.VybStlpec face up and appends it through PridatKartu, so
	 * it lands at the pile's corner. VybStlpec itself is not changed here.
	 */
	public void Vratit()
	{
		Karta karta = new Karta(
				Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1].IndexVBalicku, 
				Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1].Hodnota, 
				Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1].Cervena, 
				Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1].Farba,
				Balicek.VybStlpec.Karty[Balicek.VybStlpec.PocetKariet - 1].Frame);
		karta.Stav = 1;
		PridatKartu(karta);		
	}
	
	/**
	 * Hit test against the pile's own rectangle rather than its cards, inclusive on all edges.
	 */
	public boolean Click(int px, int py)
	{
		if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
			return false;
		
		if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
			return false;
		
		return true;
	}
	
	/**
	 * Drop test for the carried column, whose point must lie inside the pile rectangle. An empty
	 * pile accepts only a first card with Hodnota 0. Otherwise the first card must be one above
	 * the top card with the same Farba, for example 4 onto 3. Balicek.VybStlpec must hold at least
	 * one card.
	 */
	public boolean JeVKopke(int px, int py)
	{
		if(PocetKariet < 1)
		{
			if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
				return false;

			if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
				return false;

			if(Balicek.VybStlpec.Karty[0].Hodnota != 0)
				return false;
			else
				return true;
		}
		else
		{
			if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
				return false;

			if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
				return false;

			if(Balicek.VybStlpec.Karty[0].Hodnota - 1 != Karty[PocetKariet - 1].Hodnota)
				return false;

			if(Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba)
				return false;
			else
				return true;
		}
	}
	
	/**
	 * Accepts only an empty pile hit inside its rectangle, whatever card is carried. When the pile
	 * has cards, both branches end in false.
	 */
	public boolean JeVKopke_4(int px, int py)
	{
		if(PocetKariet < 1)
		{
			if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
				return false;
			
			if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
				return false;

			if(PocetKariet != 0)
				return false;
			else
				return true;
		}
		else
		{
			if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
				return false;

			if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
				return false;

			if(PocetKariet != 0)
				return false;

			return true;
		}
	}	
	/**
	 * Like JeVKopke, but an empty pile starts at hodnota instead of 0. On a top card of 12 with
	 * hodnota above 0, only a same-Farba 0 fits. Example: with hodnota 5 the pile runs 5 up to 12,
	 * then 0, 1, and so on.
	 */
	public boolean JeVKopke_7(int px, int py, int hodnota)
	{
		if(PocetKariet < 1)
		{
			if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
				return false;
			
			if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
				return false;

			if(Balicek.VybStlpec.Karty[0].Hodnota != hodnota)
				return false;
			else
				return true;
		}
		else
		{
			// na krala (12) pasuje iba karta s hodnotou 0 rovnakej farby
			
			if(Karty[PocetKariet - 1].Hodnota == 12 && hodnota > 0)
			{
				if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
					return false;

				if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
					return false;

				if(Balicek.VybStlpec.Karty[0].Hodnota != 0)
					return false;
				
				if(Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba)
					return false;
				else
					return true;				
			} else
			{
				if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
					return false;

				if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
					return false;

				if(Balicek.VybStlpec.Karty[0].Hodnota - 1 != Karty[PocetKariet - 1].Hodnota)
					return false;

				if(Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba)
					return false;
				else
					return true;				
			}
		}
	}	
	
	/**
	 * Same rules as JeVKopke_7, reading the arrays through getKarty, and it writes a trace line to
	 * standard output on every call.
	 */
	public boolean JeVKopke_8(int px, int py, int hodnota)
	{
		System.out.println("JE V KOPKE 8");
		if(PocetKariet < 1)
		{
			if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
				return false;
			
			if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
				return false;

			if(Balicek.VybStlpec.getKarty()[0].Hodnota != hodnota)
				return false;
			else
				return true;
		}
		else
		{
			// na krala (12) pasuje iba karta s hodnotou 0 rovnakej farby
			
			if(getKarty()[PocetKariet - 1].Hodnota == 12 && hodnota > 0)
			{
				if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
					return false;

				if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
					return false;

				if(Balicek.VybStlpec.getKarty()[0].Hodnota != 0)
					return false;
				
				if(Balicek.VybStlpec.getKarty()[0].Farba != getKarty()[PocetKariet - 1].Farba)
					return false;
				else
					return true;				
			} else
			{
				if(px < this.Poloha.X || px > this.Poloha.X + this.Sirka)
					return false;

				if(py < this.Poloha.Y || py > this.Poloha.Y + this.Vyska)
					return false;

				if(Balicek.VybStlpec.getKarty()[0].Hodnota - 1 != getKarty()[PocetKariet - 1].Hodnota)
					return false;

				if(Balicek.VybStlpec.getKarty()[0].Farba != getKarty()[PocetKariet - 1].Farba)
					return false;
				else
					return true;				
			}
		}
	}	
	/**
	 * Returns the backing array itself, so writes through it change this pile. The removal methods
	 * null each slot they free.
	 */
	public Karta[] getKarty() {
		return Karty;
	}

	/**
	 * Swaps the array without touching PocetKariet or MaxKariet, so the new array must be long
	 * enough for the count in use.
	 */
	public void setKarty(Karta[] karty) {
		Karty = karty;
	}

}
