package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.solitaire.screen.PyramidTest.at;
import static sk.minotra.solitaire.screen.CardTable.get;
import static sk.minotra.solitaire.screen.PyramidTest.lay;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.game.Game7;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;

/** Canfield (menu entry 7): reserve stlpce[0], tableau stlpce[1..4], stock/waste kopky[0..1], foundations kopky[2..5]. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CanfieldTest {
	private LaunchedGame play;
	private Game7 game;
	private Stlpec[] stlpce;
	private Kopka[] kopky;

	@Test
	public void dealMovesStockUndoAndWin() throws Exception {
		start(false);
		assertEquals(13, stlpce[0].PocetKariet);
		assertEquals(0, stlpce[0].getKarty()[11].Stav);
		assertEquals(1, stlpce[0].getKarty()[12].Stav);
		for (int i = 1; i < 5; i++)
			assertEquals(1, stlpce[i].PocetKariet);
		assertEquals(1, kopky[2].PocetKariet);
		assertEquals(34, kopky[0].PocetKariet);
		assertEquals(kopky[2].DatPoslednuKartu().Hodnota, (int) get(game, "odAkejKarty"));

		arrange();
		drag(stlpce[3], stlpce[1]); // black 8 on black 9: stays
		assertEquals(1, stlpce[1].PocetKariet);
		assertEquals(0, game.Skore);
		drag(stlpce[2], stlpce[1]); // red 8 on black 9; the reserve fills the emptied pile
		assertEquals(2, stlpce[1].PocetKariet);
		assertEquals(1, stlpce[2].PocetKariet);
		assertEquals(12, stlpce[0].PocetKariet);
		drag(stlpce[4], kopky[2]); // 2 of hearts on the base ace
		assertEquals(2, kopky[2].PocetKariet);
		assertEquals(10, game.Skore);
		play.waitFor(() -> game.Kroky() > 2);
		play.tap(ScreenMain.oknoGame.butBack);
		assertEquals(1, kopky[2].PocetKariet);
		assertEquals(5, game.Skore);

		int stock = kopky[0].PocetKariet;
		tap(at(kopky[0]));
		assertEquals(stock - 1, kopky[0].PocetKariet);
		assertEquals(1, kopky[1].PocetKariet);

		for (int i = 0; i < 4; i++)
			lay(kopky[2 + i], range(13 * i, i == 3 ? 12 : 13));
		lay(stlpce[0]);
		lay(stlpce[1], 51);
		drag(stlpce[1], kopky[5]);
		play.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	/** Slips: a card dropped back on its own one-card pile (or onto an empty pile from one) left a card picked. */
	@Test
	public void droppedBackLeavesNothingPicked() throws Exception {
		start(true);
		tap(at(stlpce[1]));
		assertFalse(game.JeVybranaKarta());
		lay(stlpce[0]);
		lay(stlpce[2]);
		drag(stlpce[1], strip(stlpce[2], 0));
		assertEquals(1, stlpce[1].PocetKariet);
		assertFalse(game.JeVybranaKarta());
		tap(new int[] { ScreenMain.oknoGame.butPausa.Poloha.X, ScreenMain.oknoGame.butPausa.Poloha.Y });
		assertTrue(ScreenMain.oknoGame.JePausa);
	}

	/** Slip: after a stock tap the next pile move scored nothing and could not be undone. */
	@Test
	public void pileMoveAfterStockTapScores() throws Exception {
		start(true);
		tap(at(kopky[0]));
		drag(stlpce[2], stlpce[1]);
		assertEquals(5, game.Skore);
		play.waitFor(() -> game.Kroky() > 2);
		play.tap(ScreenMain.oknoGame.butBack);
		assertEquals(1, stlpce[1].PocetKariet);
	}

	/** Slips: double tap on a foundation's top scored +5 each time; on a card whose foundation follows an empty one threw. */
	@Test
	public void doubleTapToFoundations() throws Exception {
		start(true);
		lay(kopky[2], 0, 1);
		doubleTap(at(kopky[2]));
		assertEquals(2, kopky[2].PocetKariet);
		assertEquals(0, game.Skore);
		lay(kopky[4], 13);
		lay(stlpce[1], 14);
		doubleTap(at(stlpce[1]));
		assertEquals(2, kopky[4].PocetKariet);
		assertEquals(5, game.Skore);
	}

	/** Slip: double tap on the bottom card of a pile moved its top card and lost the rest. */
	@Test
	public void doubleTapOnPileBottomLosesNoCard() throws Exception {
		start(true);
		lay(stlpce[1], 15, 1); // black 3, red 2; the base ace can take the 2
		doubleTap(strip(stlpce[1], 0));
		assertEquals(2, stlpce[1].PocetKariet);
		assertEquals(2, stlpce[1].getKarty()[0].Hodnota);
		assertEquals(1, kopky[2].PocetKariet);
	}

	/** Slip: an empty pile was not counted as a place for the waste card. Keys play too. */
	@Test
	public void noMovesDialogAndKeys() throws Exception {
		start(true);
		lay(kopky[0], 7); // red 8 fits the black 9
		play.key(12); // 5 on the stock turns it
		assertEquals(1, kopky[1].PocetKariet);
		play.key(13); // 6: to the waste
		play.key(12);
		assertTrue(game.JeVybranaKarta());
		play.key(15); // 8: down to the reserve, 6: to pile 1
		play.key(13);
		play.key(12);
		assertEquals(2, stlpce[1].PocetKariet);
		assertEquals(5, game.Skore);

		lay(stlpce[0]);
		lay(stlpce[1], 51);
		lay(stlpce[3]);
		lay(stlpce[4], 17);
		lay(kopky[1], 34); // a red 9 the empty pile could take
		tap(new int[] { 240, 700 });
		assertFalse(ScreenMain.oknoGame.noMoves);
		drag(kopky[1], strip(stlpce[3], 0));
		assertEquals(1, stlpce[3].PocetKariet);
		assertTrue(ScreenMain.oknoGame.noMoves);
	}

	private void start(boolean arranged) throws Exception {
		play = LaunchedGame.launchGame(7);
		game = (Game7) ScreenMain.oknoGame.game;
		stlpce = get(game, "stlpce");
		kopky = get(game, "kopky");
		if (arranged)
			arrange();
	}

	/** Base ace of hearts; piles: black 9, red 8, black 8, red 2; an ace of diamonds in the stock. */
	private void arrange() throws Exception {
		CardTable.set(game, "odAkejKarty", 0);
		lay(kopky[2], 0);
		for (int i = 3; i < 6; i++)
			lay(kopky[i]);
		lay(kopky[0], 26);
		lay(kopky[1]);
		lay(stlpce[1], 21);
		lay(stlpce[2], 7);
		lay(stlpce[3], 46);
		lay(stlpce[4], 1);
	}

	private static int[] range(int from, int n) {
		int[] r = new int[n];
		for (int i = 0; i < n; i++)
			r[i] = from + i;
		return r;
	}

	/** A point on the strip of the pile's card i that no later card covers (or on the empty pile). */
	private static int[] strip(Stlpec s, int i) throws Exception {
		sk.minotra.solitaire.mini.Bod p = s.PocetKariet > i ? s.getKarty()[i].Poloha : get(s, "Poloha");
		return new int[] { p.X + Resources.iCardW / 2, p.Y + s.PosunY / 2 };
	}

	private void tap(int[] p) {
		play.tap(p[0], p[1]);
		play.settle(400);
	}

	private void doubleTap(int[] p) {
		play.tap(p[0], p[1]);
		play.tap(p[0], p[1]);
		play.settle(400);
	}

	private void drag(Object from, Object to) throws Exception {
		int[] a = from instanceof Kopka ? at((Kopka) from) : at((Stlpec) from);
		int[] b = to instanceof int[] ? (int[]) to : to instanceof Kopka ? at((Kopka) to) : at((Stlpec) to);
		play.drag(a[0], a[1], b[0], b[1]);
		play.settle(400);
	}
}
