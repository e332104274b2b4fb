package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.game.Game6;
import sk.minotra.solitaire.mini.Bod;

/** Pyramid (menu entry 3): pairs summing to 13 and Kings leave the pyramid; the arrow turns the stock. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PyramidTest extends CardTable {
	Game6 g;

	@Before
	public void start() throws Exception {
		app = LaunchedGame.launchGame(3);
		g = (Game6) game();
	}

	@Test
	public void dealPairKingStockUndoAndWin() throws Exception {
		// Rows of 1 to 7 cards make 28; the bottom row, 21 to 27, is the only one open.
		for (int i = 0; i < 28; i++) {
			assertEquals(1, col(i).PocetKariet);
			assertEquals(i >= 21, col(i).JeAktivny);
		}
		// 52 - 28 = 24 cards in the stock, and none on the waste.
		assertEquals(24, pile(0).PocetKariet);
		assertEquals(0, pile(2).PocetKariet);

		// Values count from 0: 4 is a 5 and 12 is a King.
		lay(col(21), card(1, 4)); // 5
		lay(col(22), card(2, 7)); // 8
		lay(col(23), card(1, 5)); // 6
		openPair();
		drag(at(top(col(21))), on(col(23))); // 5 + 6: both stay
		assertEquals(1, col(21).PocetKariet);
		assertEquals(1, col(23).PocetKariet);
		assertEquals(0, g.Skore);
		drag(at(top(col(21))), on(col(22))); // 5 + 8 = 13
		assertEquals(0, col(21).PocetKariet + col(22).PocetKariet);
		assertEquals(2, pile(3).PocetKariet);
		// 5 points per pair.
		assertEquals(5, g.Skore);
		// Card 15 sat on 21 and 22, so it opens.
		assertTrue(col(15).JeAktivny);
		app.waitFor(() -> g.Kroky() > 1);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(2, col(21).PocetKariet + col(22).PocetKariet);
		assertEquals(0, pile(3).PocetKariet);
		assertEquals(0, g.Skore);
		assertFalse(col(15).JeAktivny);

		openPair();
		lay(col(24), card(1, 12)); // a King leaves alone
		tap(at(top(col(24))));
		assertEquals(0, col(24).PocetKariet);
		assertEquals(1, pile(3).PocetKariet);

		lay(pile(0), card(1, 1), card(3, 4)); // the arrow turns 5 then 2 onto the waste, then redeals
		Bod arrow = on(pile(1));
		tap(arrow);
		assertEquals(4, pile(2).DatPoslednuKartu().Hodnota);
		tap(arrow);
		// Both cards are turned: the stock is empty and the waste holds 2.
		assertEquals(2, pile(2).PocetKariet);
		tap(arrow);
		// A turn over an empty stock redeals the waste.
		assertEquals(0, pile(2).PocetKariet);
		assertEquals(2, pile(0).PocetKariet);

		leaveOnly(0, 1, 2);
		lay(col(0), card(1, 6)); // 7
		lay(col(1), card(1, 3)); // 4
		lay(col(2), card(2, 8)); // 9
		lay(pile(0), card(2, 5)); // 6
		// 4 + 9 = 13 uncovers the apex; 6 + 7 = 13 then clears it, for 10 points.
		drag(at(top(col(1))), on(col(2)));
		assertTrue(col(0).JeAktivny);
		drag(on(pile(0)), on(col(0)));
		app.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
		assertEquals(10, g.Skore);
	}

	/** Keys: 8 goes down to the pyramid, 5 picks, 4 moves left, 5 pairs; 2 goes up to the piles, 6 to the arrow, 5 turns. */
	@Test
	public void keysPlay() {
		lay(col(27), card(2, 7)); // 8
		lay(col(26), card(1, 4)); // 5
		// These are Android key codes. KEYCODE_0 is 7, so 15 is key 8, 12 is 5, 11 is 4, 9 is 2
		// and 13 is 6.
		app.key(15);
		app.key(12);
		app.key(11);
		app.key(12);
		assertEquals(0, col(26).PocetKariet + col(27).PocetKariet);
		assertEquals(5, g.Skore);
		int stock = pile(0).PocetKariet;
		app.key(9);
		app.key(13);
		app.key(12);
		assertEquals(stock - 1, pile(0).PocetKariet);
	}

	@Test
	public void aTouchAfterThePauseMenuOrTheNoMovesDialogPlays() throws Exception {
		leaveOnly(0);
		lay(col(0), card(1, 4));
		lay(pile(0));
		tap(on(pile(1))); // the arrow over an empty stock and waste: no move is left
		assertTrue(ScreenMain.oknoGame.noMoves);
		app.tap(ScreenMain.oknoGame.butPausaMenu); // a new deal
		openPair();
		lay(col(23), card(2, 12));
		tap(at(top(col(23))));
		assertEquals(0, col(23).PocetKariet);

		lay(col(24), card(1, 12));
		app.tap(ScreenMain.oknoGame.butPausa);
		app.tap(ScreenMain.oknoGame.butPausaContinue);
		tap(at(top(col(24))));
		assertEquals(0, col(24).PocetKariet);
	}

	/** Slip: a waste card paired with card 1 opened the apex while card 2 still covered it. */
	@Test
	public void wasteCardPairedLeavesApexCovered() throws Exception {
		leaveOnly(0, 1, 2);
		lay(col(0), card(1, 6)); // 7
		lay(col(1), card(1, 3)); // 4
		lay(col(2), card(2, 8)); // 9
		lay(pile(2), card(3, 8)); // 9 on the waste
		lay(pile(0), card(1, 3), card(2, 5)); // 6 on the stock, a 4 under it (for card 2)
		// 9 + 4: column 1 goes, but column 2 still covers the apex.
		drag(on(pile(2)), on(col(1)));
		assertEquals(0, col(1).PocetKariet);
		assertFalse(col(0).JeAktivny);
		// 6 + 7 is refused while the 7 is covered; the stock keeps both its cards.
		drag(on(pile(0)), on(col(0)));
		assertEquals(1, col(0).PocetKariet);
		assertEquals(2, pile(0).PocetKariet);
		assertFalse(g.JeVitazstvo());
	}

	/** Slip: the last card of the pyramid discarded as a King showed no result screen. */
	@Test
	public void kingAtTheApexWins() throws Exception {
		leaveOnly(0);
		lay(col(0), card(2, 12));
		tap(at(top(col(0))));
		app.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	/** A 4 and a 9 open in the bottom row: the no-moves dialog stays away whatever the deal. */
	private void openPair() {
		// 4 + 9 = 13.
		lay(col(25), card(1, 3));
		lay(col(26), card(2, 8));
	}

	/** Takes every pyramid card but the kept ones off the table, as the game takes them. */
	private void leaveOnly(int... keep) throws Exception {
		// Private in Game6: nastavitMapu is called once for each removed index, then
		// skotnrolovatMapu once at the end.
		Method uncover = Game6.class.getDeclaredMethod("nastavitMapu", int.class);
		uncover.setAccessible(true);
		next: for (int i = 0; i < cols().length; i++) {
			for (int k : keep)
				if (k == i)
					continue next;
			col(i).VymazatPoslednuKartu();
			uncover.invoke(g, i);
		}
		Method open = Game6.class.getDeclaredMethod("skotnrolovatMapu");
		open.setAccessible(true);
		open.invoke(g);
	}
}
