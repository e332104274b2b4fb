package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.view.KeyEvent;
import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.game.Balicek;
import sk.minotra.solitaire.game.Game4;
import sk.minotra.solitaire.game.Historia;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;
import sk.minotra.solitaire.mini.Bod;

/** Freecell (menu entry 4, Game4) played through the screen: free cells are piles 0-3, foundations 4-7. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FreecellTest extends CardTable {
	Game4 g;

	@Before
	public void start() throws Exception {
		app = LaunchedGame.launchGame(4);
		g = (Game4) game();
	}

	int steps() {
		return ((Historia) get(g, "historia")).Kroky;
	}

	@Test
	public void dealMovesUndoAndWin() {
		Stlpec[] c = cols();
		for (int i = 0; i < 8; i++)
			assertEquals(i < 4 ? 7 : 6, c[i].PocetKariet);
		for (Kopka k : piles())
			assertEquals(0, k.PocetKariet);

		lay(c[0], card(4, 8));
		lay(c[1], card(3, 7));
		lay(c[2], card(4, 7));
		lay(c[3], card(2, 5), card(1, 0));
		newHistory();
		drag(at(top(c[2])), on(c[0])); // black 8 on black 9
		assertEquals("4:7", show(cols()[2]));
		drag(at(top(c[1])), on(c[0]));
		assertEquals("4:8 3:7", show(cols()[0]));
		drag(at(top(cols()[3])), on(piles()[4])); // the Ace to a foundation
		assertEquals(1, piles()[4].PocetKariet);
		assertEquals(10, g.Skore());
		app.tap(ScreenMain.oknoGame.butBack);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals("2:5 1:0", show(cols()[3]));
		assertEquals("3:7", show(cols()[1]));
		assertEquals(0, g.Skore());

		homeButTheLastKing(); // three suits home, the last but its King
		lay(cols()[0], card(4, 12));
		drag(at(top(cols()[0])), on(piles()[7]));
		app.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	@Test
	public void freeCellsTakeOneCardAndLimitTheRun() {
		Stlpec[] c = cols();
		lay(c[0], card(4, 7), card(3, 6), card(4, 5), card(3, 4), card(4, 3));
		lay(c[1], card(1, 8));
		lay(c[2], card(2, 2), card(1, 1));
		lay(c[3], card(3, 12));
		newHistory();
		assertEquals(5, Balicek.MozePremiestnit);

		drag(at(top(c[2])), on(piles()[0]));
		assertEquals(1, piles()[0].PocetKariet);
		assertEquals(4, Balicek.MozePremiestnit);
		drag(at(top(cols()[2])), on(piles()[0])); // the cell is taken
		assertEquals("2:2", show(cols()[2]));
		assertEquals(5, g.Skore());
		tap(on(piles()[0])); // a tap on the card in its cell is no move
		assertEquals(1, piles()[0].PocetKariet);
		assertEquals(5, g.Skore());
		assertEquals(2, steps());

		drag(at(cols()[0].getKarty()[0]), on(cols()[1])); // five cards, only four may move
		assertEquals(5, cols()[0].PocetKariet);
		drag(on(piles()[0]), on(cols()[2]));
		assertEquals(5, Balicek.MozePremiestnit);
		drag(at(cols()[0].getKarty()[0]), on(cols()[1]));
		assertEquals(6, cols()[1].PocetKariet);
		assertEquals(15, g.Skore());

		doubleTap(at(top(cols()[3]))); // the King has no place but a free cell
		assertEquals(0, cols()[3].PocetKariet);
		assertEquals(1, piles()[0].PocetKariet);
		assertEquals(4, Balicek.MozePremiestnit);
		assertEquals(15, g.Skore());
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals("3:12", show(cols()[3]));
		assertEquals(15, g.Skore());
		assertEquals(5, Balicek.MozePremiestnit);
	}

	@Test
	public void keysPlayAndAPickFindingNothingOrPutBackKeepsScoring() {
		Stlpec[] c = cols();
		lay(c[0], card(4, 8));
		lay(c[1], card(3, 7));
		lay(c[2], card(2, 6));
		lay(c[3], card(1, 5));
		lay(piles()[4], card(2, 0));
		newHistory();
		app.key(KeyEvent.KEYCODE_DPAD_DOWN); // from the free cells to the first column
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER); // picks the red 8
		app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER); // drops it on the black 9
		assertEquals("4:8 3:7", show(cols()[0]));
		assertEquals(5, g.Skore());

		tap(new Bod(on(c[2]).X, 600)); // in a column, below its card: nothing to pick
		drag(at(top(cols()[2])), on(cols()[0]));
		assertEquals(10, g.Skore());
		drag(on(piles()[4]), new Bod(on(piles()[4]).X, on(piles()[4]).Y + 2)); // a foundation card put back
		drag(at(top(cols()[3])), on(cols()[0]));
		assertEquals("4:8 3:7 2:6 1:5", show(cols()[0]));
		assertEquals(15, g.Skore());
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals("1:5", show(cols()[3]));
		assertEquals(10, g.Skore());
	}

	@Test
	public void aFoundationCardBackOnAColumnScoresNothingAndUndoesAlone() {
		lay(cols()[0], card(1, 2));
		lay(cols()[1], card(4, 8));
		lay(cols()[2], card(3, 7));
		lay(piles()[4], card(2, 0), card(2, 1));
		newHistory();
		drag(at(top(cols()[2])), on(cols()[1])); // red 8 on black 9
		drag(on(piles()[4]), on(cols()[0])); // black 2 from the foundation on red 3
		assertEquals("1:2 2:1", show(cols()[0]));
		assertEquals(5, g.Skore());
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(2, piles()[4].PocetKariet);
		assertEquals("4:8 3:7", show(cols()[1]));
		assertEquals(5, g.Skore());
	}

	@Test
	public void noMovesDialogShows() {
		int[] values = { 6, 6, 8, 8, 10, 10, 12, 12 };
		for (int i = 0; i < 8; i++)
			lay(cols()[i], card(1 + i % 2, values[i]));
		for (int i = 0; i < 4; i++)
			lay(piles()[i], card(i + 1, 4));
		assertFalse(ScreenMain.oknoGame.noMoves);
		tap(at(top(cols()[0])));
		assertTrue(ScreenMain.oknoGame.noMoves);
	}
}
