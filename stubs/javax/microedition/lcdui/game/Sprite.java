// Stand-in for the J2ME-on-Android bridge (javax.microedition.lcdui.game): no registry serves it.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT180 = 3;

	private final Image image;
	private final int frameWidth, frameHeight, columns;
	private int frame, x, y, transform;
	private double zoom = 1.0;

	/** Frames of frameWidth x frameHeight, numbered row by row. */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getFrameSequenceLength() {
		return columns * (image.getHeight() / frameHeight);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	/** Scales the painted frame from its top-left corner. */
	public void setZoomRatio(double zoom) {
		this.zoom = zoom;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	public void paint(Graphics g) {
		g.drawRegion(image, (frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth, frameHeight,
				transform, x, y, zoom);
	}
}
