/*
 * Runs the game loop and paints a stack of IScreen objects on a full-screen GameCanvas. A loop
 * thread calls update on every stacked screen once FPS milliseconds have passed, paint draws them
 * bottom to top, and key and pointer input goes only to the top screen. The first paint in the
 * configured orientation sets up graphics directories and pushes ScreenMain. A paint in the other
 * orientation draws a rotate hint and sets handsetTiled, which blocks input and updates. Screen
 * swaps set paintPaused and spin until paintIn clears, and hideNotify and showNotify toggle
 * interuptionIn, change FPS and notify the top screen.
 */
package sk.minotra.solitaire;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import sk.minotra.solitaire.fx.SoundManager;
import sk.minotra.solitaire.screen.IScreen;
import sk.minotra.solitaire.screen.ScreenMain;
import sk.minotra.solitaire.util.Keys;

public class MainCanvas extends GameCanvas implements Runnable {
	public static SoundManager soundManager;
	/**
	 * Minimum milliseconds between updates rather than a frame count: 45 gives about 22 updates a
	 * second, and the 100 set while interrupted gives 10.
	 */
	public static int FPS = 45;

	public static int lastPointerPressedX = 0;
	public static int lastPointerPressedY = 0;

	public static int WIDTH = 0;
	public static int HEIGHT = 0;

	/**
	 * Size parsed from the configured text, kept apart from WIDTH and HEIGHT so paint can compare
	 * orientations; while both are 0 the orientation test in paint never matches.
	 */
	public static int WIDTH_FROM_DC = 0;
	public static int HEIGHT_FROM_DC = 0;

	// screen size given as "WIDTHxHEIGHT"; falls back to autodetect when unset
	static {
		String fullCanvasSize = "%InlogicFullScreenSize%";
		try {
			// With text such as 480x800, the part before the x gives 480 and the part after gives
			// 800; a missing x or a non-numeric part throws, and the catch leaves all four sizes
			// at 0.
			WIDTH = WIDTH_FROM_DC = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
			HEIGHT = HEIGHT_FROM_DC = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
		} catch (Exception e) {
			System.out.println(Thread.currentThread()
					+ ": WARNING! InlogicFullScreenSize is not set! (screen autodetect)");
		}
	}

	/**
	 * run keeps looping only while the running thread is the one stored here, so storing a new
	 * thread makes the previous loop end at its next check.
	 */
	private static Thread mainThread;
	private boolean bScreenSizeAdjusted;

	private boolean interuptionIn;
	/**
	 * True while screens are being drawn; screen removal waits on it so a screen is not hidden
	 * mid-paint.
	 */
	private boolean paintIn;
	public boolean paintPaused;

	/**
	 * Time of the last hide, used by showNotify to ignore a show that follows within 1000 ms while
	 * bOk is set.
	 */
	long lHideTime = 0;
	public boolean bOk = false;

	public long lLastRun;

	private Vector activeScreens = new Vector();

	/**
	 * Set while the display orientation differs from the configured one; input handlers and the
	 * update step skip work while it is true.
	 */
	private boolean handsetTiled;

	public MainCanvas() {
		// Passing false keeps key events delivered to keyPressed and keyReleased instead of
		// suppressing them.
		super(false);
		initCanvas();
		Keys.canvas = this;

		handsetTiled = false;

		soundManager = new SoundManager();
		soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);
	}

	public void startGame() {
		mainThread = new Thread(this);
		mainThread.start();
	}

	public void pausePaint() {
		paintPaused = true;
	}

	private void initCanvas() {
		super.setFullScreenMode(true);
		mainThread = new Thread(this);
		mainThread.start();

		interuptionIn = false;
		paintIn = false;
		paintPaused = false;
		bScreenSizeAdjusted = false;

		lLastRun = 0;
	}

	/**
	 * Replaces the top screen in order: afterHide on the old one, remove it, beforeShow on the new
	 * one, push it; does nothing for a null screen or an empty stack.
	 */
	public void changeLastActiveScreen(IScreen newScreen) {

		if (newScreen == null || activeScreens.size() == 0)
			return;

		Keys.resetAllPressedKeysAndActions();

		paintPaused = true;

		// Waits for a paint already running on another thread; paint returns at once while
		// paintPaused is set, so no new paint can start here.
		while (paintIn) {
			System.out.println("wait");
		}

		((IScreen) activeScreens.lastElement()).afterHide();
		activeScreens.removeElement(activeScreens.lastElement());

		System.gc();// GARBAGE
		newScreen.beforeShow();

		activeScreens.addElement(newScreen);

		// Resetting the update clock keeps the new screen's first update delta from including the
		// time spent swapping.
		lLastRun = System.currentTimeMillis();

		paintPaused = false;
	}

	/**
	 * Pushes without pausing paint, so beforeShow runs first to have the screen ready before any
	 * paint can reach it.
	 */
	public void addActiveScreen(IScreen screen) {
		if (screen == null)
			return;

		Keys.resetAllPressedKeysAndActions();

		screen.beforeShow();
		activeScreens.addElement(screen);
	}

	public void removeLastActiveScreen() {
		if (activeScreens.size() == 0)
			return;

		Keys.resetAllPressedKeysAndActions();

		paintPaused = true;

		while (paintIn) {
			System.out.println("wait");
		}

		((IScreen) activeScreens.lastElement()).afterHide();
		activeScreens.removeElement(activeScreens.lastElement());

		System.gc();// GARBAGE

		paintPaused = false;
	}

	@Override
	public void hideNotify() {
		lHideTime = System.currentTimeMillis();

		// Only the first hide of an interruption stops sound and notifies the screen; repeated
		// hides only refresh lHideTime.
		if (!interuptionIn) {
			interuptionIn = true;
			FPS = 100;
			if (soundManager != null) {
				soundManager.Stop();
			}
			if (activeScreens != null && activeScreens.size() > 0) {
				((IScreen) activeScreens.lastElement()).beforeInteruption();
			}
			lHideTime = System.currentTimeMillis();
		}
	}

	@Override
	public void showNotify() {
		if (bOk) {
			// Example: hidden at 5000 ms and shown at 5600 ms gives 600, under 1000, so this show
			// is ignored.
			if (System.currentTimeMillis() - lHideTime < 1000)
				return;
		}
		if (InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked)
			return;

		if (interuptionIn) {
			interuptionIn = false;
			FPS = 45;
			if (activeScreens != null && activeScreens.size() > 0) {
				((IScreen) activeScreens.lastElement()).afterInteruption();
			}
			// Repaint restarts drawing at once after an interruption instead of waiting for the
			// loop.
			repaint();
		}
	}

	public boolean isInterrupted() {
		return interuptionIn;
	}

	public void run() {
		lLastRun = System.currentTimeMillis();
		while (Thread.currentThread() == mainThread) {
			Thread.yield();

			long time = System.currentTimeMillis();
			// Example: with FPS 45 and lLastRun 1000, a pass at 1046 updates every screen with a
			// delta of 46.
			if (time - lLastRun >= FPS) {
				// Until the first matching paint has loaded resources and pushed ScreenMain, the
				// loop only requests repaints.
				if (!bScreenSizeAdjusted) {
					repaint();
					lLastRun = time;
					continue;
				}

				// lLastRun is not advanced here, so the first update after rotating back gets the
				// whole time spent tilted as its delta.
				if (handsetTiled) {
					repaint();
					continue;
				}

				try {
					Thread.sleep(3);
				} catch (Exception e) {
				}

				// Every stacked screen updates, not just the top one, so screens underneath keep
				// running.
				int c = activeScreens.size();
				for (int i = 0; i < c; i++) {
					((IScreen) activeScreens.elementAt(i))
							.update(time - lLastRun);
				}

				// Advancing only forward keeps a clock that steps back from producing a negative
				// delta.
				if (time > lLastRun) {
					lLastRun = time;
				}
			}
		}

	}

	@Override
	public void paint(Graphics g) {
		if (paintPaused)
			return;

		HEIGHT = g.getClipHeight();
		WIDTH = g.getClipWidth();

		// Example: configured 480x800 with a clip of 800x480 is landscape against portrait, so the
		// rotate hint is drawn instead of the screens.
		if ((WIDTH_FROM_DC < HEIGHT_FROM_DC && WIDTH > HEIGHT)
				|| (WIDTH_FROM_DC > HEIGHT_FROM_DC && WIDTH < HEIGHT)) {
			// paint rotate hint
			handsetTiled = true;

			paintResRotation(g);

			// Swapping back means WIDTH and HEIGHT keep the configured orientation for code
			// reading them while the hint is shown.
			int a = HEIGHT;
			HEIGHT = WIDTH;
			WIDTH = a;

			return;
		}

		handsetTiled = false;

		if (!bScreenSizeAdjusted) {
			Resources.initGraphicsDirs(WIDTH, HEIGHT);
			bScreenSizeAdjusted = true;
			addActiveScreen(new ScreenMain(this));
		}
		if (activeScreens.size() > 0) {
			paintIn = true;
			g.setColor(0);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor(0xFFFFFF);
			g.setClip(0, 0, WIDTH, HEIGHT);

			// Drawing in stack order leaves the top screen painted over the ones below it.
			int c = activeScreens.size();
			for (int i = 0; i < c; i++) {
				((IScreen) activeScreens.elementAt(i)).paint(g);
			}
			paintIn = false;
		}
	} // paint

	/**
	 * On the first tilted paint the image is only loaded, so just the black fill shows; later
	 * paints draw the image at the centre.
	 */
	private void paintResRotation(Graphics g) {
		g.setClip(0, 0, WIDTH, HEIGHT);
		g.setColor(0);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		if (Resources.resImgs[Resources.IMG_ROTATE] == null) {
			Resources.loadImage(Resources.IMG_ROTATE);
		} else {
			g.drawImage(Resources.resImgs[Resources.IMG_ROTATE], WIDTH / 2, HEIGHT / 2, 96);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
		if (handsetTiled)
			return;

		// Keys records the press before the top screen handles it.
		Keys.keyPressed(keyCode);
		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).keyPressed(keyCode);
		}
	}

	/**
	 * On release the top screen is told first and Keys is updated after, the reverse of
	 * keyPressed.
	 */
	private void onKeyReleased(int keyCode) {
		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).keyReleased(keyCode);
		}
		Keys.keyReleased(keyCode);
	}

	@Override
	public void keyReleased(int keyCode) {
		if (handsetTiled)
			return;

		onKeyReleased(keyCode);
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (handsetTiled)
			return;

		// A touch restores the normal 45 ms update interval.
		FPS = 45;
		lastPointerPressedX = x;
		lastPointerPressedY = y;

		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).pointerPressed(x, y);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (handsetTiled)
			return;

		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).pointerDragged(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (handsetTiled)
			return;

		if (activeScreens.size() > 0) {
			((IScreen) activeScreens.lastElement()).pointerReleased(x, y);
		}
	}
}
