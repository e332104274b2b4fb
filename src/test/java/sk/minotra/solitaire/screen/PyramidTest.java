package sk.minotra.solitaire.screen;

import static sk.minotra.solitaire.screen.CardTable.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.game.Game6;
import sk.minotra.solitaire.game.Karta;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;
import sk.minotra.solitaire.mini.Bod;

/** Pyramid (menu entry 3): pairs summing to 13 and Kings leave the pyramid; the arrow turns the stock. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PyramidTest {
	private LaunchedGame play;
	private Game6 game;
	private Stlpec[] stlpce;
	private Kopka[] kopky;

	@Test
	public void dealPairKingStockUndoAndWin() throws Exception {
		start();
		for (int i = 0; i < 28; i++) {
			assertEquals(1, stlpce[i].PocetKariet);
			assertEquals(i >= 21, stlpce[i].JeAktivny);
		}
		assertEquals(24, kopky[0].PocetKariet);
		assertEquals(0, kopky[2].PocetKariet);

		lay(stlpce[21], 4); // 5
		lay(stlpce[22], 20); // 8
		lay(stlpce[23], 5); // 6
		openPair();
		drag(stlpce[21], stlpce[23]); // 5 + 6: both stay
		assertEquals(1, stlpce[21].PocetKariet);
		assertEquals(1, stlpce[23].PocetKariet);
		assertEquals(0, game.Skore);
		drag(stlpce[21], stlpce[22]); // 5 + 8 = 13
		assertEquals(0, stlpce[21].PocetKariet + stlpce[22].PocetKariet);
		assertEquals(2, kopky[3].PocetKariet);
		assertEquals(5, game.Skore);
		assertTrue(stlpce[15].JeAktivny);
		play.waitFor(() -> game.Kroky() > 1);
		play.tap(ScreenMain.oknoGame.butBack);
		assertEquals(2, stlpce[21].PocetKariet + stlpce[22].PocetKariet);
		assertEquals(0, kopky[3].PocetKariet);
		assertEquals(0, game.Skore);
		assertFalse(stlpce[15].JeAktivny);

		openPair();
		lay(stlpce[24], 12); // a King leaves alone
		tap(at(stlpce[24]));
		assertEquals(0, stlpce[24].PocetKariet);
		assertEquals(1, kopky[3].PocetKariet);

		lay(kopky[0], 1, 30); // the arrow turns 5 then 2 onto the waste, then redeals
		int[] arrow = at(kopky[1]);
		tap(arrow);
		assertEquals(4, kopky[2].DatPoslednuKartu().Hodnota);
		tap(arrow);
		assertEquals(2, kopky[2].PocetKariet);
		tap(arrow);
		assertEquals(0, kopky[2].PocetKariet);
		assertEquals(2, kopky[0].PocetKariet);

		leaveOnly(0, 1, 2);
		lay(stlpce[0], 6); // 7
		lay(stlpce[1], 3); // 4
		lay(stlpce[2], 21); // 9
		lay(kopky[0], 18); // 6
		drag(stlpce[1], stlpce[2]);
		assertTrue(stlpce[0].JeAktivny);
		drag(kopky[0], stlpce[0]);
		play.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
		assertEquals(10, game.Skore);
	}

	/** Keys: 8 goes down to the pyramid, 5 picks, 4 moves left, 5 pairs; 2 goes up to the piles, 6 to the arrow, 5 turns. */
	@Test
	public void keysPlay() throws Exception {
		start();
		lay(stlpce[27], 20); // 8
		lay(stlpce[26], 4); // 5
		play.key(15);
		play.key(12);
		play.key(11);
		play.key(12);
		assertEquals(0, stlpce[26].PocetKariet + stlpce[27].PocetKariet);
		assertEquals(5, game.Skore);
		int stock = kopky[0].PocetKariet;
		play.key(9);
		play.key(13);
		play.key(12);
		assertEquals(stock - 1, kopky[0].PocetKariet);
	}

	/** Slip: a waste card paired with card 1 opened the apex while card 2 still covered it. */
	@Test
	public void aTouchAfterThePauseMenuPlays() throws Exception {
		start();
		openPair();
		lay(stlpce[24], 12);
		play.tap(ScreenMain.oknoGame.butPausa);
		play.tap(ScreenMain.oknoGame.butPausaContinue);
		tap(at(stlpce[24]));
		assertEquals(0, stlpce[24].PocetKariet);
	}

	@Test
	public void wasteCardPairedLeavesApexCovered() throws Exception {
		start();
		leaveOnly(0, 1, 2);
		lay(stlpce[0], 6); // 7
		lay(stlpce[1], 3); // 4
		lay(stlpce[2], 21); // 9
		lay(kopky[2], 34); // 9 on the waste
		lay(kopky[0], 3, 18); // 6 on the stock, a 4 under it (for card 2)
		drag(kopky[2], stlpce[1]);
		assertEquals(0, stlpce[1].PocetKariet);
		assertFalse(stlpce[0].JeAktivny);
		drag(kopky[0], stlpce[0]);
		assertEquals(1, stlpce[0].PocetKariet);
		assertEquals(2, kopky[0].PocetKariet);
		assertFalse(game.JeVitazstvo());
	}

	/** Slip: the last card of the pyramid discarded as a King showed no result screen. */
	@Test
	public void kingAtTheApexWins() throws Exception {
		start();
		leaveOnly(0);
		lay(stlpce[0], 25);
		tap(at(stlpce[0]));
		play.waitFor(() -> ScreenMain.oknoGame.JeVysledok);
	}

	private void start() throws Exception {
		play = LaunchedGame.launchGame(3);
		game = (Game6) ScreenMain.oknoGame.game;
		stlpce = get(game, "stlpce");
		kopky = get(game, "kopky");
	}

	/** A 4 and a 9 open in the bottom row: the no-moves dialog stays away whatever the deal. */
	private void openPair() {
		lay(stlpce[25], 3);
		lay(stlpce[26], 21);
	}

	/** Takes every pyramid card but the kept ones off the table, as the game takes them. */
	private void leaveOnly(int... keep) throws Exception {
		Method uncover = Game6.class.getDeclaredMethod("nastavitMapu", int.class);
		uncover.setAccessible(true);
		next: for (int i = 0; i < stlpce.length; i++) {
			for (int k : keep)
				if (k == i)
					continue next;
			stlpce[i].VymazatPoslednuKartu();
			uncover.invoke(game, i);
		}
		Method open = Game6.class.getDeclaredMethod("skotnrolovatMapu");
		open.setAccessible(true);
		open.invoke(game);
	}

	static Karta card(int index) {
		Karta k = new Karta(index, index % 13, index / 13 % 2 == 0, index / 13 + 1, index);
		k.Stav = 1;
		return k;
	}

	static void lay(Stlpec s, int... cards) {
		s.VymazatVsetkyKarty();
		for (int c : cards)
			s.PridatKartu(card(c));
	}

	static void lay(Kopka k, int... cards) {
		while (k.PocetKariet > 0)
			k.OdobratPoslednuKartu();
		for (int c : cards)
			k.PridatKartu(card(c));
	}

	static int[] at(Stlpec s) {
		Bod p = s.getKarty()[s.PocetKariet - 1].Poloha;
		return new int[] { p.X + Resources.iCardW / 2, p.Y + Resources.iCardH / 2 };
	}

	static int[] at(Kopka k) throws Exception {
		Bod p = get(k, "Poloha");
		return new int[] { p.X + Resources.iCardW / 2, p.Y + Resources.iCardH / 2 };
	}

	private void tap(int[] p) {
		play.tap(p[0], p[1]);
		play.settle(400);
	}

	private void drag(Object from, Stlpec to) throws Exception {
		int[] a = from instanceof Kopka ? at((Kopka) from) : at((Stlpec) from);
		int[] b = at(to);
		play.drag(a[0], a[1], b[0], b[1]);
		play.settle(400);
	}
}
