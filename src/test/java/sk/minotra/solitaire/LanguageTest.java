package sk.minotra.solitaire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.screen.LaunchedGame;

@RunWith(BridgeTestRunner.class)
public class LanguageTest {
	@Test
	@Config(qualifiers = "de-rDE-w480dp-h800dp")
	public void germanDeviceAsksInGerman() throws Exception {
		LaunchedGame.launchPastIntro();
		assertEquals("MUSIK EINSCHALTEN?", T.EnableMusic);
	}

	@Test
	@Config(qualifiers = "ja-rJP-w480dp-h800dp")
	public void aLanguageTheGameLacksFallsBackToEnglish() throws Exception {
		LaunchedGame.launchPastIntro();
		assertEquals("ENABLE MUSIC?", T.EnableMusic);
	}
}
