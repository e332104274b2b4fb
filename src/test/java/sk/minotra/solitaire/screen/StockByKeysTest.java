package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.BridgeTestRunner;

/** The key cursor starts on the stock: FIRE there turns or deals it, as a tap does. */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class StockByKeysTest extends CardTable {
	@Test
	public void fireOnTheStockTurnsItInKlondikeScorpionAndSpiderette() throws Exception {
		for (int menuEntry : new int[] { 0, 1, 5 }) {
			app = LaunchedGame.launchGame(menuEntry);
			int stock = piles()[0].PocetKariet;
			app.key(KeyEvent.KEYCODE_DPAD_CENTER);
			assertTrue("menu entry " + menuEntry, piles()[0].PocetKariet < stock);
		}
	}
}
