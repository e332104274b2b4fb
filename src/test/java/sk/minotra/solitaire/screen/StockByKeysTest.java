package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.mini.Bod;

/** The key cursor starts on the stock: FIRE there turns or deals it, as a tap does; FIRE after a touch. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class StockByKeysTest extends CardTable {
	@Test
	public void fireOnTheStockTurnsItInKlondikeScorpionAndSpiderette() throws Exception {
		// Entries 0, 1 and 5 are the games the method name lists. Each launch starts with the key
		// cursor on the stock.
		for (int menuEntry : new int[] { 0, 1, 5 }) {
			app = LaunchedGame.launchGame(menuEntry);
			int stock = piles()[0].PocetKariet;
			app.key(KeyEvent.KEYCODE_DPAD_CENTER);
			// Fewer cards means FIRE turned or dealt the stock, so the stock must not be empty at
			// launch.
			assertTrue("menu entry " + menuEntry, piles()[0].PocetKariet < stock);
		}
	}

	@Test
	public void aTapOnTheStockAfterADropByKeysTurnsIt() throws Exception {
		for (int menuEntry : new int[] { 0, 1, 3, 5, 7 }) {
			app = LaunchedGame.launchGame(menuEntry);
			if (menuEntry == 3)
				lay(cols()[27], card(1, 4)); // no King, which would leave at once
			// Move the key cursor off the stock so that the two FIREs pick a card and drop it
			// back, leaving no pick pending before the tap.
			app.key(KeyEvent.KEYCODE_DPAD_DOWN);
			app.key(KeyEvent.KEYCODE_DPAD_CENTER);
			app.key(KeyEvent.KEYCODE_DPAD_CENTER); // picked and dropped back
			int stock = piles()[0].PocetKariet;
			tap(on(piles()[menuEntry == 3 ? 1 : 0])); // Pyramid's arrow beside the stock turns it
			assertTrue("menu entry " + menuEntry, piles()[0].PocetKariet < stock);
		}
	}

	/** Spiderette's four stock piles lie side by side: FIRE deals each in turn. */
	@Test
	public void fireDealsEverySpideretteStockPile() throws Exception {
		app = LaunchedGame.launchGame(5);
		for (Kopka pile : piles()) {
			// Each FIRE must empty the next pile in the order piles() returns them.
			app.key(KeyEvent.KEYCODE_DPAD_CENTER);
			assertEquals(0, pile.PocetKariet);
		}
	}

	/** A touch pick ends with its drop: the next FIRE picks the card under the key cursor at once. */
	@Test
	public void fireAfterATouchPicksInEveryGame() throws Exception {
		for (int menuEntry = 0; menuEntry < 9; menuEntry++) {
			app = LaunchedGame.launchGame(menuEntry);
			if (menuEntry == 3)
				lay(cols()[27], card(1, 4)); // no King, which would leave at once
			app.key(KeyEvent.KEYCODE_DPAD_DOWN);
			// Tap where the key cursor stands (ruckaPoloha), so the next FIRE shows that the touch
			// left no pick open.
			tap((Bod) get(game(), "ruckaPoloha"));
			app.key(KeyEvent.KEYCODE_DPAD_CENTER);
			assertTrue("menu entry " + menuEntry, game().JeVybranaKarta());
		}
	}
}
