// Stand-in for the J2ME-on-Android bridge (javax.microedition.lcdui.game): no registry serves it.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;

public abstract class GameCanvas extends Canvas {
	protected GameCanvas(boolean suppressKeyEvents) {
	}
}
