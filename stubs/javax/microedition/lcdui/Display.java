// Stand-in for the J2ME-on-Android bridge (javax.microedition.lcdui): no registry serves it.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {
	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet) {
		return new Display(midlet);
	}

	/** Shows the canvas's view in the MIDlet's activity. */
	public void setCurrent(final Canvas canvas) {
		midlet.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				midlet.getActivity().setCurrentCanvas(canvas);
			}
		});
	}
}
