/*
 * Holds a rectangle by its center point (x, y) and full size, and paints it as a nine-part frame
 * from a sprite sheet. setLayout and setLeftRight derive size and center from margins to the
 * MainCanvas screen edges, the get methods derive edges back from the center, and DrawTable tiles
 * corners, edges and fill around that area.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.MainCanvas;

public class Layout {

	public int x = 0;
	public int y = 0;
	public int Width = 0;
	public int Height = 0;

	public Layout() {
		x = 0;
		y = 0;
		Width = 0;
		Height = 0;
	}

	public Layout(int x, int y, int sirka, int vyska) {
		this.x = x;
		this.y = y;
		Width = sirka;
		Height = vyska;
	}

	public int getRight() {
		return x + (Width >> 1);
	}

	public int getLeft() {
		return x - (Width >> 1);
	}

	public int getBottom() {
		return y + (Height >> 1);
	}

	public int getTop() {
		return y - (Height >> 1);
	}

	/**
	 * Margins are distances from each screen edge; e.g. screen width 240 with left 10 and right 20
	 * gives Width 210 and x = 105 + 10 = 115.
	 */
	public void setLayout(int left, int top, int right, int bottom) {
		Height = MainCanvas.HEIGHT - bottom - top;
		Width = MainCanvas.WIDTH - left - right;
		x = (Width >> 1) + left;
		y = (Height >> 1) + top;
	}

	public void setLeftRight(int left, int right) {
		Width = MainCanvas.WIDTH - left - right;
		x = (Width >> 1) + left;
	}

	/**
	 * Frames 0-2, 3-5 and 6-8 are the top, middle and bottom rows of the sheet. Corners are drawn
	 * once and edges and fill are repeated. Clipping cuts the last repeated tile so it does not
	 * overlap the right or bottom corner.
	 */
	public void DrawTable(Graphics g, Sprite spr) {
		// Enforces room for the top and bottom corners; this permanently changes Height.
		if (Height < spr.getHeight() << 1) {
			Height = spr.getHeight() << 1;
		}
		int left = x - (Width >> 1);
		int top = y - (Height >> 1);

		// Tiles needed between the corners, plus one to cover a remainder: Width 100 with 16 px
		// tiles gives (100 - 32) / 16 + 1 = 5, and the clip to iWidth2 = 68 trims the fifth tile
		// where the right corner begins.
		int countX = ((Width - (spr.getWidth() << 1)) / spr.getWidth()) + 1;
		int countY = ((Height - (spr.getHeight() << 1)) / spr.getHeight()) + 1;

		// sirka,vyska aky priestor je potrebny na dokreslenie po vykresleni
		// statickych teles
		int iHeight2 = Height - (spr.getHeight() << 1);
		int iWidth2 = Width - (spr.getWidth() << 1);

		int iX = left;
		int iY = top;

		// lavy horny roh 0
		spr.setFrame(0);
		spr.setPosition(iX, iY);
		spr.paint(g);

		// lava strana 3
		g.setClip(iX, spr.getHeight() + iY, MainCanvas.WIDTH, iHeight2);
		for (int i = 0; i < countY; i++) {
			iY += spr.getHeight();
			spr.setFrame(3);
			spr.setPosition(iX, iY);
			spr.paint(g);
		}
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		// dolna lava 6
		iY = Height + top - spr.getHeight();
		spr.setFrame(6);
		spr.setPosition(iX, iY);
		spr.paint(g);

		// horna stredna strana 1
		g.setClip(spr.getWidth() + iX, top, iWidth2, MainCanvas.HEIGHT);
		for (int i = 0; i < countX; i++) {
			iX += spr.getWidth();
			iY = top;
			spr.setFrame(1);
			spr.setPosition(iX, iY);
			spr.paint(g);
			// stredna 4
			for (int j = 0; j < countY; j++) {
				iY += spr.getHeight();
				spr.setFrame(4);
				spr.setPosition(iX, iY);
				spr.paint(g);
			}

			// dolna 7
			iY = Height + top - spr.getHeight();
			spr.setFrame(7);
			spr.setPosition(iX, iY);
			spr.paint(g);
		}
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		// horny pravy roh 2
		iX = Width + left - spr.getWidth();
		iY = top;
		spr.setFrame(2);
		spr.setPosition(iX, iY);
		spr.paint(g);

		// pravy okraj 5
		g.setClip(iX, spr.getHeight() + iY, MainCanvas.WIDTH, iHeight2);
		for (int i = 0; i < countY; i++) {
			iY += spr.getHeight();
			spr.setFrame(5);
			spr.setPosition(iX, iY);
			spr.paint(g);
		}

		// dolny pravy 8
		iY = Height + top - spr.getHeight();
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		spr.setFrame(8);
		spr.setPosition(iX, iY);
		spr.paint(g);
	}

}
