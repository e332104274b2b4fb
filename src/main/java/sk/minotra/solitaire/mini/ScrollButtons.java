/*
 * Tracks a vertical scroll offset, ShiftY, over stacked buttons taller than the visible area, and
 * draws a rounded scroll thumb whose size and position follow it. SetPosuvnik must be called
 * before any AddButton, which grows the total content height and recomputes thumb size and the
 * scroll limit. Key flags polled by UpdateScrollButtons, scrollUp/scrollDown, and pointer press,
 * drag and release all change ShiftY, clamp it to 0..MaxShiftY and map it to the thumb offset.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.util.Rectangle;

public class ScrollButtons {

	/**
	 * Count of buttons added so far; it indexes polohy and PoslednaY, both sized by the
	 * constructor's pocet.
	 */
	int poradie;

	Rectangle posuvnik;

	int posuvnikZaoblenie;

	public int Width = 0;

	public int Height = 0;

	public boolean keyHore = false;

	public boolean keyDole = false;

	public boolean jeClick = false;

	/** vertikalna poloha posuvnika */
	int posuvnikPosunY = 0;

	/** kolko na frame scrolluje */
	public int posuvnikRychlost = 4;

	/** pomer zobrazenaho textu a celeho aby sme nastavili rozmer posuvnika */
	float posuvnikRozdiel = 0;

	/** aktualny zvisly posun textu */
	public int ShiftY = 0;

	public int MaxShiftY = 0;

	/** y suradnica kde ziacal drag */
	int startPolohaY = 0;

	/** posledna poloha ShiftY po pusteni objektu */
	int poslednaPolohaY = 0;

	public Bod[] polohy = null;

	int[] PoslednaY = null;

	public Bod Poloha;
	public int Pocet;

	int vyskaButton;

	public ScrollButtons(int x, int y, int sirka, int vyska, int pocet) {
		Poloha = new Bod(x, y);
		Pocet = pocet;
		vyskaButton = 0;
		this.Width = sirka;
		this.Height = vyska;
		polohy = new Bod[pocet];
		PoslednaY = new int[pocet];
	}

	/**
	 * The ratio of total to visible height sets the thumb: Height 200 with a total of 400 gives
	 * ratio 2, thumb height 100 and MaxShiftY 200. Only PoslednaY gets the position, which
	 * GetShift reads.
	 */
	public void AddButton(int polohaY, int bSirka, int bVyska, int rychlost) {
		vyskaButton += bVyska;

		posuvnikRozdiel = (float) vyskaButton / (float) Height;

		posuvnik.x = getRight() - posuvnik.width;
		posuvnik.y = Poloha.Y;

		posuvnik.height = (int) ((float) Height / posuvnikRozdiel);

		MaxShiftY = vyskaButton - Height;

		posuvnikRychlost = rychlost;

		PoslednaY[poradie] = polohaY;
		this.poradie++;
	}

	/**
	 * Same as the other overload, but stores the point in polohy and leaves PoslednaY untouched.
	 */
	public void AddButton(Bod b, int bVyska, int rychlost) {
		vyskaButton += bVyska;

		posuvnikRozdiel = (float) vyskaButton / (float) Height;

		polohy[poradie] = b;

		posuvnik.x = getRight() - posuvnik.width;
		posuvnik.y = Poloha.Y;

		posuvnik.height = (int) ((float) Height / posuvnikRozdiel);

		MaxShiftY = vyskaButton - Height;

		this.posuvnikRychlost = rychlost;
		this.poradie++;
	}

	public int GetShift(int index) {
		return PoslednaY[index] - ShiftY;
	}

	/**
	 * Splits the scroll range into equal steps per button: MaxShiftY 200 over 4 buttons gives 50,
	 * so ShiftY 120 selects item 2; both max calls keep the divisors at least 1.
	 */
	public int GetSelectedItem() {
		int i = Math.max(1, MaxShiftY / Math.max(1, poradie));
		return ShiftY / i;
	}

	public void SetPosuvnik(int sirka, int vyska, int zaoblenie) {
		posuvnik = new Rectangle(0, 0, sirka, vyska);
		posuvnikZaoblenie = zaoblenie;
	}

	public int getRight() {
		return Poloha.X + Width;
	}

	public int getBottom() {
		return Poloha.Y + Height;
	}

	public int getCenterX() {
		return Poloha.X + (Width / 2);
	}

	public int getCenterY() {
		return Poloha.Y + (Height / 2);
	}

	public void Draw(Graphics g) {
		g.setClip(Poloha.X, Poloha.Y, Width, Height);

		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		g.setColor(255, 255, 255);
		g.fillRoundRect(posuvnik.x, posuvnik.y + posuvnikPosunY, posuvnik.width, posuvnik.height,
				posuvnikZaoblenie, posuvnikZaoblenie);
	}

	public void UpdateScrollButtons() {
		if (keyHore && ShiftY > 0) {
			ShiftY -= posuvnikRychlost;
			if (ShiftY < 0) {
				ShiftY = 0;
			}

			if (posuvnikRozdiel > 0)
				posuvnikPosunY = (int) ((float) ShiftY / posuvnikRozdiel);

		}

		if (keyDole && ShiftY < MaxShiftY) {
			ShiftY += posuvnikRychlost;
			if (ShiftY > MaxShiftY) {
				ShiftY = MaxShiftY;
			}

			if (posuvnikRozdiel > 0)
				posuvnikPosunY = (int) ((float) ShiftY / posuvnikRozdiel);

		}
	}

	public void scrollUp() {
		if (ShiftY > 0) {
			ShiftY -= posuvnikRychlost;
			if (ShiftY < 0) {
				ShiftY = 0;
			}

			if (posuvnikRozdiel > 0)
				posuvnikPosunY = (int) ((float) ShiftY / posuvnikRozdiel);

		}
	}

	public void scrollDown() {
		if (ShiftY < MaxShiftY) {
			ShiftY += posuvnikRychlost;
			if (ShiftY > MaxShiftY) {
				ShiftY = MaxShiftY;
			}

			if (posuvnikRozdiel > 0)
				posuvnikPosunY = (int) ((float) ShiftY / posuvnikRozdiel);

		}
	}

	public void poinertPressed(int px, int py) {
		if (px >= Poloha.X && px <= getRight() && py >= Poloha.Y
				&& py <= getBottom())

		{
			jeClick = true;
			startPolohaY = py;
		}

	}

	public void poinertReleased() {
		jeClick = false;
		poslednaPolohaY = ShiftY;
	}

	/**
	 * Moves relative to poslednaPolohaY, recorded at release, so dragging up (py falling)
	 * increases ShiftY.
	 */
	public void pointerDragged(int px, int py) {
		if (jeClick) {
			int rozdiel = startPolohaY - py;
			ShiftY = poslednaPolohaY + rozdiel;

			if (ShiftY < 0)
				ShiftY = 0;

			if (ShiftY > MaxShiftY)
				ShiftY = MaxShiftY;

			// The thumb moves at 1/ratio of the content speed, e.g. ShiftY 100 with ratio 2 puts
			// it 50 px down.
			if (posuvnikRozdiel > 0)
				posuvnikPosunY = (int) ((float) ShiftY / posuvnikRozdiel);
		}

	}

}
