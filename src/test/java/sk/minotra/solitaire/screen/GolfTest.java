package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.game.GameGolf;
import sk.minotra.solitaire.game.Karta;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;

/** Golf (menu entry 8): a tap plays a column's exposed card onto the foundation pile(1); pile(0) is the stock. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GolfTest extends CardTable {
	GameGolf g;

	@Before
	public void start() throws Exception {
		app = LaunchedGame.launchGame(8);
		g = (GameGolf) game();
	}

	@Test
	public void dealPlayStockUndoNoMovesAndWin() {
		for (Stlpec s : cols()) {
			assertEquals(5, s.PocetKariet);
			assertEquals(1, s.getKarty()[0].Stav);
		}
		assertEquals(1, pile(1).PocetKariet);
		assertEquals(16, pile(0).PocetKariet);

		lay(pile(1), card(1, 4)); // 5
		lay(col(0), card(2, 12), card(2, 5)); // K, 6
		lay(col(1), card(1, 8)); // 9
		tap(at(top(col(1))));
		assertEquals(1, col(1).PocetKariet);
		assertEquals(0, g.Skore);
		tap(at(top(col(0))));
		assertEquals(1, col(0).PocetKariet);
		assertEquals(5, top(pile(1)).Hodnota);
		assertEquals(5, g.Skore);
		app.waitFor(() -> g.Kroky() > 1);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(5, col(0).PocetKariet); // back to the deal
		assertEquals(1, pile(1).PocetKariet);
		assertEquals(0, g.Skore);

		for (Stlpec s : cols())
			lay(s);
		lay(col(0), card(2, 5)); // 6
		lay(col(1), card(2, 0)); // an Ace goes on a King
		lay(pile(0), card(1, 0), card(4, 12)); // the stock turns a King, then an Ace
		tap(on(pile(0)));
		assertEquals(12, top(pile(1)).Hodnota);
		tap(at(top(col(1))));
		assertEquals(0, col(1).PocetKariet);
		tap(on(pile(0)));
		assertEquals(0, pile(0).PocetKariet);
		assertTrue(ScreenMain.oknoGame.noMoves); // an Ace showing, the 6 can't go, the stock is empty
		app.tap(ScreenMain.oknoGame.butPausaMenu);
		assertFalse(ScreenMain.oknoGame.noMoves);

		for (Stlpec s : cols())
			lay(s);
		lay(col(3), card(1, 3));
		lay(pile(1), card(1, 2));
		tap(at(top(col(3))));
		app.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	/** Slip: a tap on the top strip of a column took the whole column, played its last card and lost the rest. */
	@Test
	public void tapOnCoveredCardPlaysNothing() {
		lay(pile(1), card(1, 4));
		lay(col(0), card(1, 8), card(2, 5)); // 9, 6
		tap(at(col(0).getKarty()[0]));
		assertEquals(2, col(0).PocetKariet);
		assertEquals(1, pile(1).PocetKariet);
	}

	/** Keys: 5 on the stock turns it; 8 goes down to the columns' exposed cards, 5 picks and 5 plays. */
	@Test
	public void keysPlay() {
		lay(pile(0), card(3, 4), card(3, 5));
		app.key(12);
		assertEquals(1, pile(0).PocetKariet);
		assertEquals(5, top(pile(1)).Hodnota);
		lay(col(0), card(2, 6)); // 7
		app.key(15);
		app.key(12);
		app.key(12);
		assertEquals(0, col(0).PocetKariet);
		assertEquals(5, g.Skore);
	}

	private static Karta top(Kopka k) {
		return k.DatPoslednuKartu();
	}
}
