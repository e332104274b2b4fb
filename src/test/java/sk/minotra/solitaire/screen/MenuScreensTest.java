/*
 * Drives the launched game through the screens before play: the music question, the menu's choice
 * of game, the instructions, about and exit screens, key navigation and pausing. Each test starts
 * with a new launch, which clears the static screen objects. It then taps buttons or presses keys
 * as a player would and reads the statics of ScreenMain and Profile to see which screen is shown
 * and what was chosen. Music is judged by asking SoundManager's player whether it plays, which
 * works because LaunchedGame gives Robolectric's media player media info to play.
 */
package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import sk.minotra.solitaire.BridgeTestRunner;
import sk.minotra.solitaire.Profile;
import sk.minotra.solitaire.fx.SoundManager;
import sk.minotra.solitaire.game.T;
import sk.minotra.solitaire.mini.ScrollText;
import sk.minotra.solitaire.text.PreparedText;

@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MenuScreensTest {
	/**
	 * Gets its answer only from the player SoundManager holds, so it reports the music whichever
	 * screen started it.
	 */
	private static boolean menuMusicPlays() {
		return SoundManager.getApPlayer().isPlaying();
	}

	@Test
	public void musicQuestionYesPlaysTheMenuMusicNoTurnsItOff() throws Exception {
		// launchToMenu answers NO, so the music flag stays false and nothing plays.
		LaunchedGame game = LaunchedGame.launchToMenu();
		assertFalse(Profile.bMusic);
		assertFalse(menuMusicPlays());

		// A second launch in the same test brings the question back, this time answered YES.
		game = LaunchedGame.launchPastIntro();
		game.waitFor(() -> ScreenMain.oknoMusic.isLoaded);
		game.tap(ScreenMain.oknoMusic.butYes);
		game.waitFor(() -> ScreenMain.VybraneOkno == ScreenMain.ID_MENU);
		assertTrue(Profile.bMusic);
		assertTrue(menuMusicPlays());
	}

	@Test
	public void menuArrowsCycleTheGamesBothWaysAndWrap() throws Exception {
		// The entries wrap at both ends: left from entry 0 lands on 8 (GOLF), and two rights from
		// 8 go to 0 and then 1 (SCORPION).
		LaunchedGame game = LaunchedGame.launchToMenu();
		OknoMenu menu = ScreenMain.oknoMenu;
		assertEquals(0, ScreenMain.TypHry);
		game.tap(menu.butSipkaVLavo);
		assertEquals(8, ScreenMain.TypHry);
		assertEquals("GOLF", CardTable.get(menu.textNazovHry, "Text"));
		game.tap(menu.butSipkaVPravo);
		game.tap(menu.butSipkaVPravo);
		assertEquals(1, ScreenMain.TypHry);
		assertEquals("SCORPION", CardTable.get(menu.textNazovHry, "Text"));
	}

	@Test
	public void menuButtonsOpenInstructionsAboutExitAndTheGame() throws Exception {
		// One right arrow selects entry 1, so the instructions opened next are Scorpion's.
		LaunchedGame game = LaunchedGame.launchToMenu();
		game.tap(ScreenMain.oknoMenu.butSipkaVPravo);
		game.tap(ScreenMain.oknoMenu.butInstruction);
		assertEquals(ScreenMain.ID_INSTRUCTION, ScreenMain.VybraneOkno);
		ScrollText rules = ScreenMain.oknoInstructions.scrollText;
		assertTrue(((PreparedText) CardTable.get(rules, "prepText")).getText(0).startsWith("SCORPION"));
		// Dragging 100 canvas pixels up from the centre scrolls the text by exactly 100.
		int middle = rules.getCenterY();
		game.drag(rules.getCenterX(), middle, rules.getCenterX(), middle - 100);
		assertEquals(100, rules.getShiftY());
		// Only the key-down is sent, so the key stays held and the text should scroll on by
		// itself.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		game.waitFor(() -> rules.getShiftY() > 100); // held, it scrolls on
		// key() sends a down and an up, and the up releases the key held above.
		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		// The shift is read after the release, so the next 50-pixel drag has to add to this value
		// rather than restart from the drag's 100.
		int shift = rules.getShiftY();
		game.drag(rules.getCenterX(), middle, rules.getCenterX(), middle - 50); // on from there
		assertEquals(shift + 50, rules.getShiftY());
		game.tap(ScreenMain.oknoInstructions.buttonBack);
		assertEquals(ScreenMain.ID_MENU, ScreenMain.VybraneOkno);

		// The settings button leads to the about screen.
		game.tap(ScreenMain.oknoMenu.butSettings);
		assertEquals(ScreenMain.ID_ABOUT, ScreenMain.VybraneOkno);
		game.tap(ScreenMain.oknoAbout.buttonBack);
		assertEquals(ScreenMain.ID_MENU, ScreenMain.VybraneOkno);

		game.tap(ScreenMain.oknoMenu.butExit);
		assertEquals(ScreenMain.ID_EXIT, ScreenMain.VybraneOkno);
		game.tap(ScreenMain.oknoExit.butNo);
		assertEquals(ScreenMain.ID_MENU, ScreenMain.VybraneOkno);

		game.tap(ScreenMain.oknoMenu.butPlay);
		assertEquals(ScreenMain.ID_GAME, ScreenMain.VybraneOkno);
	}

	@Test
	public void aboutMusicButtonIsSavedAndReadOnTheNextLaunch() throws Exception {
		// The about screen's button shows MusicOff because the question was answered NO, and a tap
		// both switches the label and starts the music.
		LaunchedGame game = LaunchedGame.launchToMenu();
		game.tap(ScreenMain.oknoMenu.butSettings);
		OknoAbout about = ScreenMain.oknoAbout;
		assertEquals("VERSION 1.0.0", CardTable.get(about.verzia, "Text"));
		assertEquals(T.MusicOff, CardTable.get(about.butMusic, "text"));
		game.tap(about.butMusic);
		assertEquals(T.MusicOn, CardTable.get(about.butMusic, "text"));
		assertTrue(menuMusicPlays());

		// The flag is cleared by hand so that only a value read back during the next launch can
		// make it true by the time the intro shows.
		Profile.bMusic = false;
		game = LaunchedGame.launch();
		game.waitFor(() -> ScreenMain.VybraneOkno == ScreenMain.ID_INTRO);
		assertTrue(Profile.bMusic);
	}

	@Test
	public void exitYesStopsTheMusicAndEndsTheApp() throws Exception {
		// The music is switched on first so that the exit has something to stop.
		LaunchedGame game = LaunchedGame.launchPastIntro();
		game.waitFor(() -> ScreenMain.oknoMusic.isLoaded);
		game.tap(ScreenMain.oknoMusic.butYes);
		game.tap(ScreenMain.oknoMenu.butExit);
		game.tap(ScreenMain.oknoExit.butYes);
		assertFalse(menuMusicPlays());
		assertTrue(game.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid())); // as in J2ME, the MIDlet ends with its statics
	}

	@Test
	public void keysMoveTheSelectionActivateAndBackIsTheRightSoftKey() throws Exception {
		// DOWN then CENTER on the music question picks NO. In the menu, RIGHT and 6 each advance
		// the game (0 to 1 to 2) and LEFT goes back to 1.
		LaunchedGame game = LaunchedGame.launchPastIntro();
		game.waitFor(() -> ScreenMain.oknoMusic.isLoaded);
		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(ScreenMain.ID_MENU, ScreenMain.VybraneOkno);
		assertFalse(Profile.bMusic);

		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		game.key(KeyEvent.KEYCODE_6);
		assertEquals(2, ScreenMain.TypHry);
		game.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(1, ScreenMain.TypHry);

		// BACK from the menu opens the exit question, and 8 followed by 5 returns to the menu
		// without ending the app.
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(ScreenMain.ID_EXIT, ScreenMain.VybraneOkno);
		game.key(KeyEvent.KEYCODE_8);
		game.key(KeyEvent.KEYCODE_5);
		assertEquals(ScreenMain.ID_MENU, ScreenMain.VybraneOkno);

		game.key(KeyEvent.KEYCODE_DPAD_UP);
		game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(ScreenMain.ID_INSTRUCTION, ScreenMain.VybraneOkno);
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(ScreenMain.ID_MENU, ScreenMain.VybraneOkno);

		// POUND opens the about screen directly, and BACK leaves the instructions, the about
		// screen and, during play, the game itself by pausing it.
		game.key(KeyEvent.KEYCODE_POUND);
		assertEquals(ScreenMain.ID_ABOUT, ScreenMain.VybraneOkno);
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(ScreenMain.ID_MENU, ScreenMain.VybraneOkno);

		game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(ScreenMain.ID_GAME, ScreenMain.VybraneOkno);
		game.waitFor(() -> ScreenMain.oknoGame.isLoaded);
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(ScreenMain.oknoGame.JePausa);
	}

	@Test
	public void pauseStopsTheMusicAndResumePlaysItAgainAndShowsTheGamesPauseMenu() throws Exception {
		// settle(100) after each lifecycle call gives the game thread time to react before the
		// music is checked.
		LaunchedGame game = LaunchedGame.launchPastIntro();
		game.waitFor(() -> ScreenMain.oknoMusic.isLoaded);
		game.tap(ScreenMain.oknoMusic.butYes);
		assertTrue(menuMusicPlays());
		game.controller.pause();
		game.settle(100);
		assertFalse(menuMusicPlays());
		game.controller.resume();
		game.settle(100);
		assertTrue(menuMusicPlays());

		// The game has just loaded and is not paused, so it is the pause and resume of the
		// activity that make it show its pause menu.
		game.tap(ScreenMain.oknoMenu.butPlay);
		game.waitFor(() -> ScreenMain.oknoGame.isLoaded);
		assertFalse(ScreenMain.oknoGame.JePausa);
		game.controller.pause();
		game.settle(100);
		game.controller.resume();
		game.settle(100);
		assertTrue(ScreenMain.oknoGame.JePausa);
	}
}
