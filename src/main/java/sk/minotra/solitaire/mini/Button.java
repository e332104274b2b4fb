/*
 * A rectangular button whose Poloha is its centre, not its top-left corner. Width and Height grow
 * to fit text measured with a GFont. The edge getters and setters convert between centre and edges
 * using half sizes. The Draw variants paint a table background, a sprite frame or an image, and
 * click tests either a point against the edges or a value against Id.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.graphics.GFont;

public class Button {
	/**
	 * Stays null after the no-argument constructor, so every position, edge and draw method throws
	 * until it is set.
	 */
	public Bod Poloha = null;
	public int Width = 0;
	public int Height = 0;
	public int Id = -1;
	String text;
	boolean IsSelected;

	public Button() {

	}

	public Button(int x, int y, int vel, int vys) {
		Width = vel;
		Height = vys;
		Poloha = new Bod(x, y);
	}

	public Button(int x, int y, int vel, int vys, String text, GFont sfont) {
		Width = vel;
		Height = vys;
		this.text = text;

		// Size only grows: a larger given width is kept, and a smaller one is replaced by the text
		// width.
		int sirkaTextu = sfont.stringWidth(text.toCharArray());
		if (Width <= sirkaTextu) {
			Width = sirkaTextu;

		}

		if (Height <= sfont.getHeight()) {
			Height = sfont.getHeight();
		}

		Poloha = new Bod(x, y);
	}

	public void SetButton(int id, String text, GFont sfont) {
		this.Id = id;
		this.text = text;

		int sirkaTextu = sfont.stringWidth(this.text.toCharArray());
		if (Width <= sirkaTextu) {
			Width = sirkaTextu;

		}

		if (Height <= sfont.getHeight()) {
			Height = sfont.getHeight();
		}

	}

	public void SetText(String text) {
		this.text = text;
	}

	public void SetText(String text, GFont sfont) {
		this.text = text;
		if (sfont == null)
			return;

		int sirkaTextu = sfont.stringWidth(this.text.toCharArray());
		if (Width <= sirkaTextu) {
			Width = sirkaTextu;
		}

		if (Height <= sfont.getHeight()) {
			Height = sfont.getHeight();
		}

	}

	public void SetText(String text, GFont sfont, int MWidth, int MHeight) {
		this.text = text;
		if (sfont == null)
			return;

		int sirkaTextu = sfont.stringWidth(this.text.toCharArray());
		if (Width <= sirkaTextu) {
			int i = Poloha.X - (Width >> 1);
			// Width grows by the text width plus MWidth while Poloha.X stays put, so the button
			// widens equally on both sides.
			Width = sirkaTextu + MWidth;

		}

		// The top edge is kept. With Poloha.Y 50 and Height 10 the top is 45; if the new Height is
		// 20, SetTop(45) moves the centre to 55.
		if (Height <= sfont.getHeight()) {
			int ys = Poloha.Y - (Height >> 1);
			Height = sfont.getHeight() + MHeight;
			SetTop(ys);
		}

	}

	/**
	 * Half sizes use a right shift, so odd sizes lose a pixel: Width 11 gives a half of 5, and
	 * GetRight minus GetLeft is 10.
	 */
	public void SetTopLeft(int x, int y) {
		Poloha.X = x + (Width >> 1);
		Poloha.Y = y + (Height >> 1);
	}

	public void SetVelkost(int vel, int vys) {
		Width = vel;
		Height = vys;
	}

	public void SetTop(int y) {
		Poloha.Y = y + (Height >> 1);
	}

	public void SetLeft(int x) {
		Poloha.X = x + (Width >> 1);
	}

	public void SetRight(int x) {
		Poloha.X = x - (Width >> 1);
	}

	public void SetBottom(int y) {
		Poloha.Y = y - (Height >> 1);
	}

	public int GetTop() {
		return Poloha.Y - (Height >> 1);
	}

	public int GetLeft() {
		return Poloha.X - (Width >> 1);
	}

	public int GetRight() {
		return Poloha.X + (Width >> 1);

	}

	public int GetBottom() {
		return Poloha.Y + (Height >> 1);
	}

	public void SetButton(int id, String text) {
		this.Id = id;
		this.text = text;

	}

	public void Draw(Graphics g, Sprite sprTable) {
		Tools.paintTable(g, sprTable, Poloha.X, Poloha.Y, Width, Height);
	}

	public void Draw(Graphics g, Sprite sprTable, GFont sfont) {
		Tools.paintTable(g, sprTable, Poloha.X, Poloha.Y, Width, Height);
		if (sfont != null) {
			sfont.drawString(g, text.toCharArray(), Poloha.X, Poloha.Y,
					96);
		}
	}

	public void DrawOne(Graphics g, Sprite sprTable, GFont sfont) {
		// Unlike Draw, passes the top-left corner and only the width to Tools.DrawPruzokOne.
		Tools.DrawPruzokOne(g, sprTable, GetLeft(), GetTop(), Width);
		if (sfont != null) {
			sfont.drawString(g, text.toCharArray(), Poloha.X, Poloha.Y,
					96);
		}
	}

	/**
	 * The sprite is placed at the button's top-left corner, which comes from the button's own
	 * size, not the sprite's size.
	 */
	public void Draw(Graphics g, Sprite spr, int frame) {
		spr.setFrame(frame);
		spr.setPosition(GetLeft(), GetTop());
		spr.paint(g);
	}

	public void Draw(Graphics g, Sprite spr, int frame, GFont sfont) {
		spr.setFrame(frame);
		spr.setPosition(GetLeft(), GetTop());
		spr.paint(g);

	}

	public void Draw(Graphics g, Image img, GFont sfont) {
		if (img != null) {
			g.drawImage(img, Poloha.X, Poloha.Y, 96);
		}
	}

	public void Draw(Graphics g, Image img) {
		if (img != null) {
			g.drawImage(img, Poloha.X, Poloha.Y, 96);
		}
	}

	public boolean click(int px, int py) {
		boolean ret = false;
		// Edges are inclusive, so a point exactly on GetRight or GetBottom counts as a hit.
		if (px < GetLeft() || px > GetRight() || py < GetTop()
				|| py > GetBottom()) {
			return ret;
		} else {
			ret = true;
		}

		return ret;

	}

	/**
	 * Id stays -1 until a SetButton call, so a select value of -1 matches an unset button.
	 */
	public boolean click(int select) {
		boolean ret = false;
		if (Id == select) {
			ret = true;
		}
		return ret;
	}
}
