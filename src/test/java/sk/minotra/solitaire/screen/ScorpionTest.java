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
import sk.minotra.solitaire.game.Game1;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;
import sk.minotra.solitaire.mini.Bod;

/** Scorpion (menu entry 1, Game1) played through the screen. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ScorpionTest extends CardTable {
	Game1 g;

	@Before
	public void start() throws Exception {
		app = LaunchedGame.launchGame(1);
		g = (Game1) game();
	}

	int[] packages() {
		return (int[]) get(g, "packages");
	}

	@Test
	public void dealMovesUndoStockScoreAndTime() {
		Stlpec[] c = cols();
		// The first three columns still hide their third card; from the fourth column on it is up,
		// and the fourth card is up in all of them.
		for (int i = 0; i < 7; i++) {
			assertEquals(7, c[i].PocetKariet);
			assertEquals(i < 3 ? 0 : 1, c[i].getKarty()[2].Stav);
			assertEquals(1, c[i].getKarty()[3].Stav);
		}
		// 52 - 7 × 7 = 3 cards left in the stock.
		assertEquals(3, piles()[0].PocetKariet);

		// Suits: 1 is clubs, 2 diamonds, 3 hearts, 4 spades; values count from 0.
		lay(c[0], down(card(2, 1)), card(4, 8));
		lay(c[1], card(4, 7), card(1, 4));
		lay(c[2], card(3, 7));
		lay(c[3], card(4, 9));
		newHistory();

		drag(at(top(c[2])), on(c[0])); // 8 of hearts on 9 of spades: other suit
		// show writes suit:value for each card, with ? before a face-down one.
		assertEquals("?2:1 4:8", show(cols()[0]));
		assertEquals("3:7", show(cols()[2]));
		assertEquals(0, g.Skore());

		drag(at(cols()[1].getKarty()[0]), on(cols()[0])); // 8 of spades, with the card on it
		assertEquals("?2:1 4:8 4:7 1:4", show(cols()[0]));
		assertEquals(0, cols()[1].PocetKariet);
		// 5 points per move.
		assertEquals(5, g.Skore());

		drag(at(cols()[0].getKarty()[1]), on(cols()[3])); // the 9 and all on it, the card below turns up
		assertEquals("2:1", show(cols()[0]));
		assertEquals("4:9 4:8 4:7 1:4", show(cols()[3]));
		assertEquals(10, g.Skore());

		app.tap(ScreenMain.oknoGame.butBack);
		// Undo turns the uncovered card face down again.
		assertEquals("?2:1 4:8 4:7 1:4", show(cols()[0]));
		assertEquals("4:9", show(cols()[3]));
		assertEquals(5, g.Skore());

		tap(on(piles()[0])); // the stock deals one card to each of the first three columns
		assertEquals(0, piles()[0].PocetKariet);
		// After the undo, columns 0 to 2 held 4, 0 and 1 cards.
		assertEquals(5, cols()[0].PocetKariet);
		assertEquals(1, cols()[1].PocetKariet);
		assertEquals(2, cols()[2].PocetKariet);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(3, piles()[0].PocetKariet);
		assertEquals(0, cols()[1].PocetKariet);

		String time = g.Time();
		// Over a second passes, so the shown time must change.
		app.settle(1100);
		assertNotEquals(time, g.Time());
	}

	@Test
	public void doubleTapFinishingTheLastSuitWins() {
		Stlpec[] c = cols();
		Kopka[] k = piles();
		for (int i = 1; i <= 3; i++)
			lay(k[i], card(i, 0));
		// Only three entries are copied; packages[3] keeps its own value.
		System.arraycopy(new int[] { 1, 2, 3, -1 }, 0, packages(), 0, 3);
		set(g, "ktoraKopka", 4);
		// King down to 2 of spades; the Ace on column 1 completes it.
		lay(c[0], run(4, 12, 1));
		lay(c[1], card(1, 5), card(4, 0));
		newHistory();

		doubleTap(at(top(c[1])));
		assertEquals(0, cols()[0].PocetKariet);
		assertEquals("1:5", show(cols()[1]));
		assertEquals(4, packages()[3]);
		assertEquals(1, piles()[4].PocetKariet);
		app.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	@Test
	public void undoneDoubleTapsAndUndoneSuitKeepTheFoundations() {
		Stlpec[] c = cols();
		lay(c[0], run(4, 12, 1));
		lay(c[1], card(4, 0));
		lay(c[2], down(card(1, 9)), card(2, 3));
		lay(c[3], card(2, 4));
		lay(c[4], card(1, 9), card(2, 2));
		newHistory();

		doubleTap(at(top(c[2]))); // 4 of diamonds on the 5
		doubleTap(at(top(cols()[4]))); // 3 of diamonds on the 4
		assertEquals("2:4 2:3 2:2", show(cols()[3]));
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals("1:9", show(cols()[2])); // turned up by the first double tap
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals("?1:9 2:3", show(cols()[2]));
		assertEquals("2:4", show(cols()[3]));

		drag(at(top(cols()[1])), on(cols()[0])); // the Ace of spades finishes the suit
		assertEquals(0, cols()[0].PocetKariet);
		assertEquals(4, packages()[0]);
		app.tap(ScreenMain.oknoGame.butBack);
		// King to 2 are back in column 0, and the Ace is back on column 1.
		assertEquals(12, cols()[0].PocetKariet);
		assertEquals("4:0", show(cols()[1]));
		assertEquals(-1, packages()[0]);

		drag(at(top(cols()[1])), on(cols()[0]));
		// The undone suit's slot is used again, not the next one.
		assertEquals(4, packages()[0]);
		assertEquals(-1, packages()[1]);
		assertFalse(g.JeVitazstvo());
	}

	@Test
	public void aSuitLeftFinishedInTheColumnACardLeavesFillsAFoundationAndUndoesByDragOrDoubleTap() {
		Stlpec[] c = cols();
		// King to Ace of spades is 13 cards; with the 5 of clubs on top it makes 14.
		lay(c[0], run(4, 12, 0));
		c[0].PridatKartu(card(1, 4));
		lay(c[1], card(1, 5));
		newHistory();

		drag(at(top(c[0])), on(c[1])); // the 5 of clubs leaves King to Ace of spades behind
		assertEquals(0, cols()[0].PocetKariet);
		assertEquals(4, packages()[0]);
		// Goes up by one as the suit leaves, and back down by one on undo.
		assertEquals(2, (int) get(g, "ktoraKopka"));
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(14, cols()[0].PocetKariet);
		assertEquals(-1, packages()[0]);
		assertEquals(1, (int) get(g, "ktoraKopka"));

		doubleTap(at(top(cols()[0]))); // the same by a double tap
		assertEquals(0, cols()[0].PocetKariet);
		assertEquals(4, packages()[0]);
	}

	@Test
	public void aSuitFinishedByTheStockDealFillsAFoundationAndUndoes() {
		lay(cols()[0], run(4, 12, 1));
		lay(piles()[0], card(1, 1), card(1, 2), card(4, 0));
		newHistory();
		tap(on(piles()[0])); // the Ace of spades dealt onto the 2 finishes the suit
		assertEquals(0, cols()[0].PocetKariet);
		assertEquals(4, packages()[0]);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(12, cols()[0].PocetKariet);
		assertEquals(-1, packages()[0]);
		assertEquals(1, (int) get(g, "ktoraKopka"));
	}

	@Test
	public void kingBackOnItsEmptyColumnThenUndoPauseAndRestart() {
		Stlpec[] c = cols();
		lay(c[0], card(3, 12), card(3, 11));
		lay(c[1], card(1, 5));
		lay(c[2], card(1, 4));
		newHistory();
		drag(at(top(c[2])), on(c[1]));
		assertEquals(5, g.Skore());

		Stlpec col0 = cols()[0];
		// Dropped below the column, where no card lies: the cards go back and nothing stays
		// selected.
		drag(at(col0.getKarty()[0]), new Bod(at(col0.getKarty()[0]).X, 600));
		assertEquals("3:12 3:11", show(cols()[0]));
		assertFalse(g.JeVybranaKarta());
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals("1:4", show(cols()[2]));
		assertEquals(0, g.Skore());

		drag(at(top(cols()[2])), on(cols()[1]));
		app.tap(ScreenMain.oknoGame.butPausa);
		assertTrue(ScreenMain.oknoGame.JePausa);
		app.tap(ScreenMain.oknoGame.butPausaRestart);
		assertFalse(ScreenMain.oknoGame.JePausa);
		// Restart redeals: the last column holds 7 cards again and the score is 0.
		assertEquals(7, cols()[6].PocetKariet);
		assertEquals(0, g.Skore());
	}

	@Test
	public void keysPlayAndNoMovesDialogShows() {
		Stlpec[] c = cols();
		lay(c[0], card(4, 8));
		lay(c[1], card(1, 5), card(4, 7));
		lay(c[2], card(1, 6));
		newHistory();
		app.key(KeyEvent.KEYCODE_DPAD_DOWN); // from the stock to the first column
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER); // picks the 7 of spades
		app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER); // drops it on the 8
		assertEquals("4:8 4:7", show(cols()[0]));
		assertEquals(5, g.Skore());
		app.key(KeyEvent.KEYCODE_POUND); // left soft key: undo
		assertEquals("4:8", show(cols()[0]));
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT); // to the 7 of spades
		app.key(KeyEvent.KEYCODE_DPAD_UP); // up to the 5 of clubs under it
		app.key(KeyEvent.KEYCODE_DPAD_CENTER); // picks the 5 with the 7 on it
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER); // drops them on the 6 of clubs
		assertEquals("1:6 1:5 4:7", show(cols()[2]));
		app.key(KeyEvent.KEYCODE_DPAD_UP); // from the column's first card up to the stock row
		assertEquals(1, (int) get(g, "riadok"));

		// Aces and 3s only, with the stock empty: no card fits on another.
		int[][] dead = { { 1, 0 }, { 2, 0 }, { 3, 0 }, { 4, 0 }, { 1, 2 }, { 2, 2 }, { 3, 2 } };
		for (int i = 0; i < 7; i++)
			lay(cols()[i], card(dead[i][0], dead[i][1]));
		lay(piles()[0]);
		// The dialog waits for a touch; laying the cards alone doesn't show it.
		assertFalse(ScreenMain.oknoGame.noMoves);
		tap(at(top(cols()[4])));
		assertTrue(ScreenMain.oknoGame.noMoves);
	}
}
