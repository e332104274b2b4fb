/*
 * Shows word-wrapped text in a clipped box that scrolls vertically, with a rounded thumb on its
 * right edge. SetPosuvnik must precede SetText, which wraps the text to the width left beside the
 * thumb and derives the line count, thumb height and scroll limit. Key input through Update or
 * scrollUp/scrollDown, and pointer drags, change ShiftY within 0..MaxShiftY. Draw offsets every
 * line by ShiftY and draws the thumb only when the text is at least as tall as the box.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.text.PreparedText;
import sk.minotra.solitaire.util.Rectangle;

public class ScrollText {

	/**
	 * suradnica horneho leveho bodu
	 */
	public int x = 0;

	/**
	 * suradnica horneho leveho bodu
	 */
	public int y = 0;

	/**
	 * sirka scrollovacieho pola
	 */
	public int width = 0;

	/**
	 * vyska scrollovacieho pola
	 */
	public int height = 0;

	public boolean keyHore = false;

	public boolean keyDole = false;

	public boolean jeClick = false;

	int TextLines;

	/** vertikalna poloha posuvnika */
	int posuvnikPosunY = 0;

	/** kolko na frame scrolluje */
	int posuvnikRychlost = 4;

	/** kolko no riadkov textu sa scrolluje v jednom frame */
	int textRychlost = 4;

	/** pomer zobrazenaho textu a celeho aby sme nastavili rozmer posuvnika */
	float posuvnikRozdiel = 0;

	/** aktualny zvisly posun textu */
	int ShiftY = 0;

	int MaxShiftY = 0;

	/** y suradnica kde ziacal drag */
	int startPolohaY = 0;

	/** posledna poloha ShiftY po pusteni objektu */
	int poslednaPolohaY = 0;

	Rectangle posuvnik;

	int posuvnikZaoblenie;

	PreparedText prepText;

	public ScrollText() {
	}

	/**
	 * konstruktor
	 * 
	 * @param x
	 *            suradnica stredu
	 * @param y
	 *            suradnica stredu
	 */
	public ScrollText(int x, int y, int width, int height) {
		// Callers pass the center; the fields keep the top-left corner.
		this.x = x - (width >> 1);
		this.y = y - (height >> 1);

		this.width = width;
		this.height = height;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public int getCenterX() {
		return x + width / 2;
	}

	public int getCenterY() {
		return y + height / 2;
	}

	/**
	 * medzera is the gap kept between text and thumb. With height 100, font height 10 and 25
	 * lines, index is 2.5, the thumb is 40 px tall and MaxShiftY is 150.
	 */
	public void SetText(String text, GFont font, int medzera, boolean poRiadkoch) {
		int sirkaTextu = width - posuvnik.width - medzera;

		prepText = new PreparedText(font);
		prepText.prepareText(text, sirkaTextu);

		// Line count is the wrapped height in whole font lines.
		TextLines = prepText.getTextHeight() / font.getHeight();

		ShiftY = 0;

		posuvnik.x = getRight() - posuvnik.width;
		posuvnik.y = y;

		float vyskaTextu = font.getHeight() * TextLines;
		float index = vyskaTextu / height;
		posuvnik.height = (int) (height / index);

		MaxShiftY = (int) vyskaTextu - height;

		posuvnikRozdiel = index;

		// Sets the step to one line height, so each key step scrolls exactly one line.
		if (poRiadkoch == true)
			this.posuvnikRychlost = font.getHeight();

	}

	public void SetPosuvnik(int sirka, int vyska, int zaoblenie) {
		posuvnik = new Rectangle(0, 0, sirka, vyska);
		posuvnikZaoblenie = zaoblenie;
	}

	public void Update() {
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

	public void Draw(Graphics g, GFont font) {
		int iTextYUp = y;

		g.setClip(x, iTextYUp, width, height);

		// Every line is drawn, shifted up by ShiftY; the clip set above hides those outside the
		// box.
		for (int i = 0; i < TextLines; i++) {
			int lineY = iTextYUp + i * font.getHeight() - ShiftY;

			font.drawString(g, prepText.getText(i).toCharArray(),
					getCenterX(), lineY, 80);
		}

		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		if (this.height <= prepText.getTextHeight()) {
			g.setColor(255, 255, 255);
			g.fillRoundRect(posuvnik.x, posuvnik.y + posuvnikPosunY,
					posuvnik.width, posuvnik.height, posuvnikZaoblenie,
					posuvnikZaoblenie);
		}
	}

	/**
	 * Same as the other Draw, except the thumb takes its color from f.
	 */
	public void Draw(Graphics g, GFont font, Farba f) {
		int iTextYUp = y;

		g.setClip(x, iTextYUp, width, height);

		for (int i = 0; i < TextLines; i++) {
			int lineY = iTextYUp + i * font.getHeight() - ShiftY;

			font.drawString(g, prepText.getText(i).toCharArray(),
					getCenterX(), lineY, 80);
		}

		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		if (this.height <= prepText.getTextHeight()) {
			g.setColor(f.R, f.G, f.B);
			g.fillRoundRect(posuvnik.x, posuvnik.y + posuvnikPosunY,
					posuvnik.width, posuvnik.height, posuvnikZaoblenie,
					posuvnikZaoblenie);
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

	/**
	 * A press starts a drag only when there is something to scroll; the current offset is stored
	 * so the drag is measured from it.
	 */
	public void poinertPressed(int px, int py) {
		if (this.height <= prepText.getTextHeight())
			if (px >= x && px <= getRight() && py >= y && py <= getBottom())

			{
				jeClick = true;
				startPolohaY = py;
				poslednaPolohaY = ShiftY;
			}

	}

	public void poinertReleased() {
		if (this.height <= prepText.getTextHeight()) {
			jeClick = false;
			poslednaPolohaY = ShiftY;
		}
	}

	public void pointerDragged(int px, int py) {
		if (jeClick) {
			// Moving the pointer up makes rozdiel positive and raises ShiftY, bringing later lines
			// into view.
			int rozdiel = startPolohaY - py;
			ShiftY = poslednaPolohaY + rozdiel;

			if (ShiftY < 0)
				ShiftY = 0;

			if (ShiftY > MaxShiftY)
				ShiftY = MaxShiftY;

			// Thumb offset is ShiftY divided by the ratio: ShiftY 150 with ratio 2.5 gives 60,
			// putting the 40 px thumb at the bottom of a 100 px box.
			if (posuvnikRozdiel > 0)
				posuvnikPosunY = (int) ((float) ShiftY / posuvnikRozdiel);
		}

	}

	public int getShiftY() {
		return ShiftY;
	}

	public int getMaxShiftY() {
		return MaxShiftY;
	}

}
