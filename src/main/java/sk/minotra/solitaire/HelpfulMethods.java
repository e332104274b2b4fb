/*
 * Static helpers over a Stlpec column: getLastCardPosInCol calls setEndCol on a non-empty column,
 * then asks it for the point matching lastCardPos, and returns that point or else lastCardPos
 * unchanged.
 */
package sk.minotra.solitaire;

import sk.minotra.solitaire.game.Stlpec;
import sk.minotra.solitaire.mini.Bod;

public class HelpfulMethods {

	public static Bod getLastCardPosInCol(Stlpec col, Bod lastCardPos) {

		if (col.PocetKariet > 0) {
			col.setEndCol();
			Bod b = col.JeRuckaVStlpci(lastCardPos.X, lastCardPos.Y);
			if (b != null) {
				lastCardPos = b;
			}
		}
		return lastCardPos;
	}

	public static void moveDownCol(Stlpec col, Bod b) {

	}

}
