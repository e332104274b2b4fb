/*
 * Plays Spiderette through the screen with drags, taps, double taps and keys, on tables laid with
 * CardTable's helpers. Each test lays the cards and calls newHistory before moving anything. It
 * then compares columns written by show, where each card is suit:value and a leading '?' marks a
 * face-down card. s() makes every card the same suit, and the checks show that each successful
 * move, including a stock deal, adds one to the score.
 */
package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.view.KeyEvent;
import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.game.Game5;
import sk.minotra.solitaire.game.Karta;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;

/** Spiderette (menu entry 5, Game5) played through the screen: one suit, the score counts moves. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SpideretteTest extends CardTable {
	Game5 g;

	@Before
	public void start() throws Exception {
		// Menu entry 5 is Spiderette.
		app = LaunchedGame.launchGame(5);
		g = (Game5) game();
	}

	/**
	 * Values count from 0 for the Ace up to 12 for the King: run(2, 12, 1) lays King down to 2,
	 * and s(0) completes it.
	 */
	static Karta s(int value) {
		return card(2, value);
	}

	@Test
	public void dealMovesUndoStockAndFinishedRun() {
		Stlpec[] c = cols();
		// In the deal, column i holds i + 1 cards with its top card face up, so only column 0's
		// bottom card, its only card, is face up.
		for (int i = 0; i < 7; i++) {
			assertEquals(i + 1, c[i].PocetKariet);
			assertEquals(1, top(c[i]).Stav);
			assertEquals(i == 0 ? 1 : 0, c[i].getKarty()[0].Stav);
		}
		Kopka[] k = piles();
		assertEquals(7, k[0].PocetKariet);
		assertEquals(3, k[3].PocetKariet);

		lay(c[0], down(s(4)), s(9));
		lay(c[1], s(3), s(8));
		lay(c[2], s(7));
		lay(c[3], s(10));
		lay(c[4], run(2, 12, 1));
		lay(c[5], s(5), s(0));
		lay(c[6], s(6));
		newHistory();
		// A 7 does not go on a 9, so column 2 keeps its card and the score stays 0. The 8 on the 9
		// then makes it 1, and 9 with 8 onto the 10 makes it 2.
		drag(at(top(c[2])), on(c[0])); // 7 on 9
		assertEquals("2:7", show(cols()[2]));
		drag(at(top(c[1])), on(c[0]));
		drag(at(cols()[0].getKarty()[1]), on(cols()[3])); // 9 and 8 on the 10, the card below turns up
		assertEquals("2:4", show(cols()[0]));
		assertEquals("2:10 2:9 2:8", show(cols()[3]));
		assertEquals(2, g.Skore());
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals("?2:4 2:9 2:8", show(cols()[0]));
		assertEquals(1, g.Skore());

		drag(at(top(cols()[5])), on(cols()[4])); // the Ace ends the run, which leaves the table
		assertEquals(0, cols()[4].PocetKariet);
		assertEquals(2, g.Skore());
		// The stock of 7 deals one card to each of the 7 columns, so column 4 goes from 1 to 2
		// cards and the deal is scored as a third move.
		lay(cols()[4], s(11));
		tap(on(piles()[0])); // the stock deals a card to each column
		assertEquals(0, piles()[0].PocetKariet);
		assertEquals(2, cols()[4].PocetKariet);
		assertEquals(3, g.Skore());

		String time = g.Time();
		app.settle(1100);
		assertNotEquals(time, g.Time());
	}

	@Test
	public void doubleTapEndsTheLastRunAndWins() {
		// With every column and pile emptied, the Ace completing the run leaves no card at all,
		// which wins.
		for (Stlpec col : cols())
			lay(col);
		for (Kopka pile : piles())
			lay(pile);
		lay(cols()[0], run(2, 12, 1));
		lay(cols()[3], s(0));
		newHistory();
		doubleTap(at(top(cols()[3])));
		assertEquals(0, cols()[0].PocetKariet);
		app.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	@Test
	public void keysPlayAndNoMovesDialogShows() {
		lay(cols()[0], s(9));
		lay(cols()[1], s(2), s(8));
		newHistory();
		app.key(KeyEvent.KEYCODE_DPAD_DOWN); // from the stock to the first column
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("2:9 2:8", show(cols()[0]));
		assertEquals(1, g.Skore());
		app.key(KeyEvent.KEYCODE_POUND);
		assertEquals("2:9", show(cols()[0]));

		// The values 0, 2, …, 12 are two apart, so no top card can take another. With the piles
		// empty, no move is left, but the dialog appears only after a tap makes the game check.
		for (int i = 0; i < 7; i++)
			lay(cols()[i], s(2 * i));
		for (Kopka pile : piles())
			lay(pile);
		assertFalse(ScreenMain.oknoGame.noMoves);
		tap(at(top(cols()[1])));
		assertTrue(ScreenMain.oknoGame.noMoves);
	}
}
