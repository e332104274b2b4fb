package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.solitaire.screen.PyramidTest.at;
import static sk.minotra.solitaire.screen.PyramidTest.lay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.game.GameGolf;
import sk.minotra.solitaire.game.Karta;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;

/** Golf (menu entry 8): a tap plays a column's exposed card onto the foundation kopky[1]; kopky[0] is the stock. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GolfTest {
	private LaunchedGame play;
	private GameGolf game;
	private Stlpec[] stlpce;
	private Kopka[] kopky;

	@Test
	public void dealPlayStockUndoNoMovesAndWin() throws Exception {
		start();
		for (Stlpec s : stlpce) {
			assertEquals(5, s.PocetKariet);
			assertEquals(1, s.getKarty()[0].Stav);
		}
		assertEquals(1, kopky[1].PocetKariet);
		assertEquals(16, kopky[0].PocetKariet);

		lay(kopky[1], 4); // 5
		lay(stlpce[0], 25, 18); // K, 6
		lay(stlpce[1], 8); // 9
		tap(at(stlpce[1]));
		assertEquals(1, stlpce[1].PocetKariet);
		assertEquals(0, game.Skore);
		tap(at(stlpce[0]));
		assertEquals(1, stlpce[0].PocetKariet);
		assertEquals(5, top(kopky[1]).Hodnota);
		assertEquals(5, game.Skore);
		play.waitFor(() -> game.Kroky() > 1);
		play.tap(ScreenMain.oknoGame.butBack);
		assertEquals(5, stlpce[0].PocetKariet); // back to the deal
		assertEquals(1, kopky[1].PocetKariet);
		assertEquals(0, game.Skore);

		for (Stlpec s : stlpce)
			lay(s);
		lay(stlpce[0], 18); // 6
		lay(stlpce[1], 13); // an Ace goes on a King
		lay(kopky[0], 0, 51); // the stock turns a King, then an Ace
		tap(at(kopky[0]));
		assertEquals(12, top(kopky[1]).Hodnota);
		tap(at(stlpce[1]));
		assertEquals(0, stlpce[1].PocetKariet);
		tap(at(kopky[0]));
		assertEquals(0, kopky[0].PocetKariet);
		assertTrue(ScreenMain.oknoGame.noMoves); // an Ace showing, the 6 can't go, the stock is empty
		play.tap(ScreenMain.oknoGame.butPausaMenu);
		assertFalse(ScreenMain.oknoGame.noMoves);

		stlpce = CardTable.get(game, "stlpce");
		kopky = CardTable.get(game, "kopky");
		for (Stlpec s : stlpce)
			lay(s);
		lay(stlpce[3], 3);
		lay(kopky[1], 2);
		tap(at(stlpce[3]));
		play.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	/** Slip: a tap on the top strip of a column took the whole column, played its last card and lost the rest. */
	@Test
	public void tapOnCoveredCardPlaysNothing() throws Exception {
		start();
		lay(kopky[1], 4);
		lay(stlpce[0], 8, 18); // 9, 6
		Karta covered = stlpce[0].getKarty()[0];
		play.tap(covered.Poloha.X + 20, covered.Poloha.Y + stlpce[0].PosunY / 2);
		assertEquals(2, stlpce[0].PocetKariet);
		assertEquals(1, kopky[1].PocetKariet);
	}

	/** Keys: 5 on the stock turns it; 8 goes down to the columns' exposed cards, 5 picks and 5 plays. */
	@Test
	public void keysPlay() throws Exception {
		start();
		lay(kopky[0], 30, 31);
		play.key(12);
		assertEquals(1, kopky[0].PocetKariet);
		assertEquals(5, top(kopky[1]).Hodnota);
		lay(stlpce[0], 19); // 7
		play.key(15);
		play.key(12);
		play.key(12);
		assertEquals(0, stlpce[0].PocetKariet);
		assertEquals(5, game.Skore);
	}

	private void start() throws Exception {
		play = LaunchedGame.launchGame(8);
		game = (GameGolf) ScreenMain.oknoGame.game;
		stlpce = game.getStlpce();
		kopky = game.getKopky();
	}

	private static Karta top(Kopka k) {
		return k.DatPoslednuKartu();
	}

	private void tap(int[] p) {
		play.tap(p[0], p[1]);
		play.settle(400);
	}
}
