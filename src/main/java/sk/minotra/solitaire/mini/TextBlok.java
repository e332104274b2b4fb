/*
 * Lays out a possibly multi-line text block around a center point and draws it line by line with a
 * GFont. The PreparedText overload of SetText wraps the text, drops empty lines, measures the
 * widest line and turns Poloha from the center into the top-left corner; DrawText then aligns each
 * line inside that width.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.text.PreparedText;

public class TextBlok {

	String[] texts;

	public int TextLines = 0;

	public int TextStred = 0;

	public int TextVyska = 0;

	public int TextSirka = 0;

	public Bod Poloha;

	public TextBlok() {
		Poloha = new Bod(0, 0);
	}

	public TextBlok(int x, int y) {
		Poloha = new Bod(x, y);
	}

	public void SetText(PreparedText prepText, String text, GFont font,
			int textSirka) {
		// spat na stred z predosleho volania
		Poloha.X = Poloha.X + (TextSirka >> 1);
		Poloha.Y = Poloha.Y + (TextVyska >> 1);
		TextSirka = 0;
		prepText.prepareText(text, textSirka);
		this.TextLines = prepText.getTextHeight() / font.getHeight();

		int riadky = this.TextLines;

		// zistovanie kolko riadkov bude pouzitych nebudeme pouzivat tie
		// prazdne
		for (int i = 0; i < TextLines; i++) {
			String s = prepText.getText(i);
			if (s.length() < 1) {
				riadky--;
			}
		}

		texts = new String[riadky];

		// doplni texty do nastavenych riadkov
		int k = 0;
		// k skips empty wrapped lines, so texts holds only the non-empty ones, in order.
		for (int i = 0; i < riadky; i++) {
			while (prepText.getText(k).length() < 1)
				k++;
			texts[i] = prepText.getText(k++);

			int dlzka = font.stringWidth(texts[i].toCharArray());
			if (TextSirka < dlzka) {
				TextSirka = dlzka;
			}
		}

		TextLines = riadky;

		TextStred = font.getHeight() * riadky / 2;
		TextVyska = font.getHeight() * riadky;
		TextSirka += font.getSpaceWidth();

		// lavy horny roh podla stredu
		Poloha.X = Poloha.X - (TextSirka >> 1);
		Poloha.Y = Poloha.Y - (TextVyska >> 1);
	}

	/**
	 * Single-line form; unlike the other overload, it leaves Poloha as it is.
	 */
	public void SetText(String text, GFont font) {
		TextLines = 1;
		texts = new String[TextLines];
		this.texts[0] = text;

		TextStred = font.getHeight() / 2;
		TextVyska = font.getHeight();
		TextSirka = font.stringWidth(texts[0].toCharArray())
				+ font.getSpaceWidth();
	}

	public void DrawText(Graphics g, GFont font, int align) {
		if (font != null) {
			for (int i = 0; i < TextLines; i++) {
				int lineY = Poloha.Y + i * font.getHeight();
				// Only LEFT, RIGHT and 64 draw; any other align draws nothing.
				if (align == Graphics.LEFT)
				{
					font.drawString(g, texts[i].toCharArray(), Poloha.X, lineY,
							align | 0x10);
				} else if (align == Graphics.RIGHT) {
					font.drawString(g, texts[i].toCharArray(), Poloha.X
							+ TextSirka, lineY, align | 0x10);
				} else if (align == 64) {
					font.drawString(g, texts[i].toCharArray(), Poloha.X
							+ (TextSirka >> 1), lineY, align | 0x10);
				}
			}
		}
	}

	// pro monoline
	public void DrawRiadok(Graphics g, GFont font) {
		font.drawString(g, texts[0].toCharArray(), Poloha.X, Poloha.Y,
				Graphics.LEFT | Graphics.TOP);
	}

}
