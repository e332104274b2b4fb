package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.game.Game7;
import sk.minotra.solitaire.mini.Bod;

/** Canfield (menu entry 7): reserve col(0), tableau col(1..4), stock/waste pile(0..1), foundations pile(2..5). */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CanfieldTest extends CardTable {
	Game7 g;

	@Before
	public void start() throws Exception {
		app = LaunchedGame.launchGame(7);
		g = (Game7) game();
	}

	@Test
	public void dealMovesStockUndoAndWin() {
		assertEquals(13, col(0).PocetKariet);
		assertEquals(0, col(0).getKarty()[11].Stav);
		assertEquals(1, col(0).getKarty()[12].Stav);
		for (int i = 1; i < 5; i++)
			assertEquals(1, col(i).PocetKariet);
		assertEquals(1, pile(2).PocetKariet);
		assertEquals(34, pile(0).PocetKariet);
		assertEquals(pile(2).DatPoslednuKartu().Hodnota, (int) get(g, "odAkejKarty"));

		arrange();
		drag(at(top(col(3))), on(col(1))); // black 8 on black 9: stays
		assertEquals(1, col(1).PocetKariet);
		assertEquals(0, g.Skore);
		drag(at(top(col(2))), on(col(1))); // red 8 on black 9; the reserve fills the emptied pile
		assertEquals(2, col(1).PocetKariet);
		assertEquals(1, col(2).PocetKariet);
		assertEquals(12, col(0).PocetKariet);
		drag(at(top(col(4))), on(pile(2))); // 2 of hearts on the base ace
		assertEquals(2, pile(2).PocetKariet);
		assertEquals(10, g.Skore);
		app.waitFor(() -> g.Kroky() > 2);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(1, pile(2).PocetKariet);
		assertEquals(5, g.Skore);

		int stock = pile(0).PocetKariet;
		tap(on(pile(0)));
		assertEquals(stock - 1, pile(0).PocetKariet);
		assertEquals(1, pile(1).PocetKariet);

		homeButTheLastKing();
		lay(col(0));
		lay(col(1), card(4, 12));
		drag(at(top(col(1))), on(pile(5)));
		app.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	/** Slips: a card dropped back on its own one-card pile (or onto an empty pile from one) left a card picked. */
	@Test
	public void droppedBackLeavesNothingPicked() {
		arrange();
		tap(at(top(col(1))));
		assertFalse(g.JeVybranaKarta());
		lay(col(0));
		lay(col(2));
		drag(at(top(col(1))), on(col(2)));
		assertEquals(1, col(1).PocetKariet);
		assertFalse(g.JeVybranaKarta());
		tap(ScreenMain.oknoGame.butPausa.Poloha);
		assertTrue(ScreenMain.oknoGame.JePausa);
	}

	/** Slip: after a stock tap the next pile move scored nothing and could not be undone. */
	@Test
	public void pileMoveAfterStockTapScores() {
		arrange();
		tap(on(pile(0)));
		drag(at(top(col(2))), on(col(1)));
		assertEquals(5, g.Skore);
		app.waitFor(() -> g.Kroky() > 2);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(1, col(1).PocetKariet);
	}

	/** Slip: a foundation card put back on a pile went unrecorded, so one undo took back the move before it too. */
	@Test
	public void foundationCardBackOnAPileScoresNothingAndUndoesAlone() {
		arrange();
		lay(pile(2), card(1, 0), card(1, 1));
		lay(col(1), card(2, 2));
		lay(col(2), card(1, 6));
		lay(col(3), card(4, 5));
		newHistory();
		drag(at(top(col(3))), on(col(2))); // black 6 on red 7
		drag(on(pile(2)), on(col(1))); // red 2 from the foundation on black 3
		assertEquals(2, col(1).PocetKariet);
		assertEquals(5, g.Skore);
		app.tap(ScreenMain.oknoGame.butBack);
		assertEquals(2, pile(2).PocetKariet);
		assertEquals(2, col(2).PocetKariet);
		assertEquals(5, g.Skore);
	}

	/** Slips: double tap on a foundation's top scored +5 each time; on a card whose foundation follows an empty one threw. */
	@Test
	public void doubleTapToFoundations() {
		arrange();
		lay(pile(2), card(1, 0), card(1, 1));
		doubleTap(on(pile(2)));
		assertEquals(2, pile(2).PocetKariet);
		assertEquals(0, g.Skore);
		lay(pile(4), card(2, 0));
		lay(col(1), card(2, 1));
		doubleTap(at(top(col(1))));
		assertEquals(2, pile(4).PocetKariet);
		assertEquals(5, g.Skore);
	}

	/** Slip: double tap on the bottom card of a pile moved its top card and lost the rest. */
	@Test
	public void doubleTapOnPileBottomLosesNoCard() {
		arrange();
		lay(col(1), card(2, 2), card(1, 1)); // black 3, red 2; the base ace can take the 2
		doubleTap(at(col(1).getKarty()[0]));
		assertEquals(2, col(1).PocetKariet);
		assertEquals(2, col(1).getKarty()[0].Hodnota);
		assertEquals(1, pile(2).PocetKariet);
	}

	/** Slip: an empty pile was not counted as a place for the waste card. Keys play too. */
	@Test
	public void noMovesDialogAndKeys() {
		arrange();
		lay(pile(0), card(1, 7)); // red 8 fits the black 9
		app.key(12); // 5 on the stock turns it
		assertEquals(1, pile(1).PocetKariet);
		app.key(13); // 6: to the waste
		app.key(12);
		assertTrue(g.JeVybranaKarta());
		app.key(15); // 8: down to the reserve, 6: to pile 1
		app.key(13);
		app.key(12);
		assertEquals(2, col(1).PocetKariet);
		assertEquals(5, g.Skore);

		lay(col(0));
		lay(col(1), card(4, 12));
		lay(col(3));
		lay(col(4), card(2, 4));
		lay(pile(1), card(3, 8)); // a red 9 the empty pile could take
		tap(new Bod(240, 700));
		assertFalse(ScreenMain.oknoGame.noMoves);
		drag(on(pile(1)), on(col(3)));
		assertEquals(1, col(3).PocetKariet);
		assertTrue(ScreenMain.oknoGame.noMoves);
	}

	/** Base ace of hearts; piles: black 9, red 8, black 8, red 2; an ace of diamonds in the stock. */
	private void arrange() {
		set(g, "odAkejKarty", 0);
		lay(pile(2), card(1, 0));
		for (int i = 3; i < 6; i++)
			lay(pile(i));
		lay(pile(0), card(3, 0));
		lay(pile(1));
		lay(col(1), card(2, 8));
		lay(col(2), card(1, 7));
		lay(col(3), card(4, 7));
		lay(col(4), card(1, 1));
	}
}
