/*
 * Draws one line of text with a GFont at an anchor point Poloha, caching the line's measured width
 * and height for the Get bounds methods; those sizes are set only by SetText or by the DrawRiadok
 * overloads that take text.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.graphics.GFont;

public class Text {

	public int TextStred = 0;

	public int TextVyska = 0;

	public int TextSirka = 0;

	String Text;

	public int Align = 0;

	public Bod Poloha;

	public int Height;

	public int Width;

	public Text(int x, int y) {
		Poloha = new Bod(x, y);

		// Default anchor, also restored by the two-argument SetText.
		Align = Graphics.LEFT | Graphics.TOP;
	}

	public int GetTop() {
		return Poloha.Y;
	}

	public int GetLeft() {
		return Poloha.X;
	}

	public int GetRight() {
		return Poloha.X + TextSirka;
	}

	public int GetBottom() {
		return Poloha.Y + TextVyska;
	}

	public void SetText(String text, GFont font) {
		this.Text = text;

		TextStred = font.getHeight() / 2;
		TextVyska = font.getHeight();
		TextSirka = font.stringWidth(Text.toCharArray());

		Align = Graphics.LEFT | Graphics.TOP;
	}

	public void SetText(String text, GFont font, int align) {
		this.Text = text;

		TextStred = font.getHeight() / 2;
		TextVyska = font.getHeight();
		TextSirka = font.stringWidth(Text.toCharArray());

		Align = align;
	}

	/**
	 * Stores align in Align, so later calls to the two-argument overload keep using it.
	 */
	public void DrawRiadok(Graphics g, GFont font, int align) {
		Align = align;
		if (font != null)
			font.drawString(g, Text.toCharArray(), Poloha.X, Poloha.Y, Align);
	}

	public void DrawRiadok(Graphics g, GFont font) {
		if (font != null)
			font.drawString(g, Text.toCharArray(), Poloha.X, Poloha.Y, Align);
	}

	/**
	 * Re-measures before drawing so the Get methods match the text just drawn; when font is null
	 * it does nothing, not even storing the text.
	 */
	public void DrawRiadok(Graphics g, GFont font, String text) {
		if (font != null) {
			this.Text = text;

			TextStred = font.getHeight() / 2;
			TextVyska = font.getHeight();
			TextSirka = font.stringWidth(Text.toCharArray());

			font.drawString(g, Text.toCharArray(), Poloha.X, Poloha.Y, Align);
		}
	}

	public void DrawRiadok(Graphics g, GFont font, String text, int align) {
		if (font != null) {
			this.Text = text;

			TextStred = font.getHeight() / 2;
			TextVyska = font.getHeight();
			TextSirka = font.stringWidth(Text.toCharArray());

			Align = align;

			font.drawString(g, Text.toCharArray(), Poloha.X, Poloha.Y, Align);
		}
	}

}
