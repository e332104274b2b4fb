package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image placement kept by center point Poloha; all edge setters and getters convert with a floor
 * half of Width and Height.
 */
public class Obrazok {

	/** poloha stredu */
	public Bod Poloha = null;

	public int Width = 0;
	public int Height = 0;

	/**
	 * Konstruktor s polohou stredu
	 */
	public Obrazok(int x, int y) {
		// With zero size, every edge setter puts the center exactly on the given coordinate.
		Width = 0;
		Height = 0;
		Poloha = new Bod(x, y);
	}

	public Obrazok(int x, int y, Image img) {
		Width = img.getWidth();
		Height = img.getHeight();
		Poloha = new Bod(x, y);
	}

	/**
	 * Nastavi aby lavy horny roh obrazku bol na zadanych suradniciach
	 */
	public void SetTopLeft(int x, int y) {
		// For an odd Width of 15, SetTopLeft(10, y) puts X at 17 and GetRight returns 24.
		Poloha.X = (Width >> 1) + x;
		Poloha.Y = (Height >> 1) + y;
	}

	public void Offset(int offX, int offY) {
		Poloha.X += offX;
		Poloha.Y += offY;
	}

	/**
	 * Nastavi aby horny okraj obrazka bol na zadanej suradnici
	 * 
	 * @param y
	 *            y suradnica hranice
	 */
	public void SetTop(int y) {
		Poloha.Y = (Height >> 1) + y;
	}

	/**
	 * Nastavi aby lavy okraj obrazka bol na zadanej suradnici
	 * 
	 * @param x
	 *            x suradnica hranice
	 */
	public void SetLeft(int x) {
		Poloha.X = (Width >> 1) + x;
	}

	/**
	 * Nastavi aby pravy okraj obrazka bol na zadanej suradnici
	 */
	public void SetRight(int x) {
		Poloha.X = x - (Width >> 1);
	}

	/**
	 * Nastavi aby spodny okraj obrazka bol na zadanej suradnici
	 */
	public void SetBottom(int y) {
		Poloha.Y = y - (Height >> 1);
	}

	/**
	 * Vrati y suradnicu hornej hranice, pod predpokladom ze sa obrazok vykresli
	 * so stredom do bodu polohy
	 * 
	 * @return hranica v smere osi y
	 */
	public int GetTop() {
		return Poloha.Y - (Height >> 1);
	}

	/**
	 * Vrati x suradnicu lavej hranice, pod predpokladom ze sa obrazok vykresli
	 * so stredom do bodu polohy
	 * 
	 * @return hranica v smere osi x
	 */
	public int GetLeft() {
		return Poloha.X - (Width >> 1);
	}

	/**
	 * Vrati x suradnicu pravej hranice, pod predpokladom ze sa obrazok vykresli
	 * so stredom do bodu polohy
	 * 
	 * @return hranica v smere osi x
	 */
	public int GetRight() {
		return Poloha.X + (Width >> 1);
	}

	/**
	 * Vrati y suradnicu spodnej hranice, pod predpokladom ze sa obrazok vykresli
	 * so stredom do bodu polohy
	 * 
	 * @return hranica v smere osi y
	 */
	public int GetBottom() {
		return Poloha.Y + (Height >> 1);
	}

	/**
	 * Vykresli obrazok zadany v parametri do bodu polohy
	 * 
	 * @param g
	 *            vykresolvaci objekt
	 * @param img
	 *            obrazok
	 */
	public void Draw(Graphics g, Image img) {
		// A null image draws nothing, and the position is kept.
		if (img != null)
			g.drawImage(img, Poloha.X, Poloha.Y, 96);
	}
}
