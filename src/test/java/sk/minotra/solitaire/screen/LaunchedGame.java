package sk.minotra.solitaire.screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.X;
import sk.minotra.solitaire.mini.Button;

/** The game launched as Android launches it, with the game's own thread running; taps and keys as a player gives them. */
public class LaunchedGame {
	public final ActivityController<InlogicMidletActivity> controller;
	public final InlogicMidletActivity activity;

	private LaunchedGame() throws Exception {
		// a new process: the previous launch's game thread ends and the MIDlet starts anew
		Field thread = MainCanvas.class.getDeclaredField("mainThread");
		thread.setAccessible(true);
		// The field is static, so the receiver is null.
		thread.set(null, null);
		X.mainCanvas = null;
		// -1 matches no screen id, and the okna are cleared, so no wait below can be met by the
		// previous launch's state.
		ScreenMain.VybraneOkno = -1;
		ScreenMain.oknoIntro = null;
		ScreenMain.oknoMusic = null;
		ScreenMain.oknoLanguage = null;
		ScreenMain.oknoMenu = null;
		ScreenMain.oknoGame = null;
		ScreenMain.oknoInstructions = null;
		ScreenMain.oknoAbout = null;
		ScreenMain.oknoExit = null;
		// Robolectric plays media it is told about: the silent music of assets/
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() drives create, start and resume, as Android does on a launch.
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
	}

	public static LaunchedGame launch() throws Exception {
		return new LaunchedGame();
	}

	/** Launches and waits for the screen the game shows after the intro. */
	public static LaunchedGame launchPastIntro() throws Exception {
		LaunchedGame game = launch();
		// The tap waits for the intro (screen 0), so it lands on the intro and not before the
		// intro shows.
		game.waitFor(() -> ScreenMain.VybraneOkno == 0);
		game.tap(10, 10);
		game.waitFor(() -> ScreenMain.VybraneOkno == 2);
		return game;
	}

	/** Launches, answers the music question with NO and waits for the menu. */
	public static LaunchedGame launchToMenu() throws Exception {
		LaunchedGame game = launchPastIntro();
		// Buttons are tapped only after their screen reports isLoaded.
		game.waitFor(() -> ScreenMain.oknoMusic != null && ScreenMain.oknoMusic.isLoaded);
		game.tap(ScreenMain.oknoMusic.butNo);
		game.waitFor(() -> ScreenMain.VybraneOkno == ScreenMain.ID_MENU && ScreenMain.oknoMenu.isLoaded);
		return game;
	}

	/** From the menu, chooses the game of the menu entry with the right arrow and plays it. */
	public static LaunchedGame launchGame(int menuEntry) throws Exception {
		LaunchedGame game = launchToMenu();
		// menuEntry must be an entry the arrows reach: this loop has no timeout of its own.
		while (ScreenMain.TypHry != menuEntry)
			game.tap(ScreenMain.oknoMenu.butSipkaVPravo);
		game.tap(ScreenMain.oknoMenu.butPlay);
		game.waitFor(() -> ScreenMain.VybraneOkno == ScreenMain.ID_GAME && ScreenMain.oknoGame != null
				&& ScreenMain.oknoGame.isLoaded);
		return game;
	}

	/** Runs the UI thread between short sleeps until the condition holds (fails after 10 s). */
	public void waitFor(BooleanSupplier condition) {
		// Wall-clock time, since the game's own thread runs in real time.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			settle(10);
		}
	}

	/** Lets the game's thread and the UI thread run for about ms milliseconds. */
	public void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// The main looper runs only when told to; the sleep then gives the game's thread its
			// turn.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		} while (System.currentTimeMillis() < end);
	}

	private void touch(int action, int x, int y) {
		View view = X.mainCanvas.getView();
		// Canvas to view pixels: a canvas 240 wide in a view 480 wide puts x = 10 at 20.
		float vx = x * (float) view.getWidth() / activity.getScreenWidth();
		float vy = y * (float) view.getHeight() / activity.getScreenHeight();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, vx, vy, 0));
		settle(60);
	}

	/** A tap at canvas coordinates. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at (x1, y1), drags to (x2, y2) and lets go there. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A move through the midpoint lets the game see motion before the release: (100, 400) to
		// (100, 300) passes (100, 350).
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** A tap at the centre of one of the screen's buttons. */
	public void tap(Button button) {
		tap(button.Poloha.X, button.Poloha.Y);
	}

	/** Presses and releases an Android key. */
	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// The pause between down and up lets the game see the key held.
		settle(30);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		settle(60);
	}
}
