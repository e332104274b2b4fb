package sk.minotra.solitaire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.screen.LaunchedGame;
import sk.minotra.solitaire.screen.ScreenMain;

@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LaunchTest {
	@Test
	public void introThenTapBringsTheMusicQuestion() throws Exception {
		LaunchedGame game = LaunchedGame.launch();
		game.waitFor(() -> ScreenMain.VybraneOkno == 0);
		assertEquals(480, MainCanvas.WIDTH);
		assertEquals(800, MainCanvas.HEIGHT);

		game.tap(240, 400);
		game.waitFor(() -> ScreenMain.VybraneOkno == 2);
		assertEquals("ENABLE MUSIC?", T.EnableMusic);
	}
}
