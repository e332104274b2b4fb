// Stand-in for the J2ME-on-Android bridge (javax.microedition.lcdui): no registry serves it.
// Draws on an android.graphics.Canvas; anchors are read the way the game's GFont reads them.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Font font = new Font();
	private final int saveCount;
	private int rgb;
	private int alpha = 255;
	private int clipX, clipY, clipW, clipH;

	Graphics(Bitmap bitmap) {
		canvas = new android.graphics.Canvas(bitmap);
		saveCount = canvas.save();
		setClip(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public void setColor(int rgb) {
		this.rgb = rgb & 0xFFFFFF;
		paint.setColor((alpha << 24) | this.rgb);
	}

	public void setColor(int r, int g, int b) {
		setColor((r << 16) | (g << 8) | b);
	}

	/** Alpha (0-255) of everything drawn after this call. */
	public void setAlpha(int alpha) {
		this.alpha = alpha & 0xFF;
		setColor(rgb);
	}

	public void setClip(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
		canvas.restoreToCount(saveCount);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		drawRegion(img, sx, sy, w, h, transform, anchorX(x, w, anchor), anchorY(y, h, anchor), 1.0);
	}

	/** Draws a part of img with its top-left at x, y, scaled by zoom; transform 3 turns it by 180 degrees. */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, double zoom) {
		Rect dst = new Rect(x, y, x + (int) (w * zoom), y + (int) (h * zoom));
		canvas.save();
		if (transform == 3)
			canvas.rotate(180, dst.exactCenterX(), dst.exactCenterY());
		canvas.drawBitmap(img.bitmap, new Rect(sx, sy, sx + w, sy + h), dst, paint);
		canvas.restore();
	}

	public void drawString(String s, int x, int y, int anchor) {
		font.paint.setColor(paint.getColor());
		x = anchorX(x, font.stringWidth(s), anchor);
		y = anchorY(y, font.getHeight(), anchor);
		canvas.drawText(s, x, y - font.paint.getFontMetricsInt().ascent, font.paint);
	}

	// horizontal: RIGHT puts the right edge at x, BASELINE centres on x, else the left edge is at x
	static int anchorX(int x, int w, int anchor) {
		if ((anchor & RIGHT) != 0)
			return x - w;
		if ((anchor & BASELINE) != 0)
			return x - w / 2;
		return x;
	}

	// vertical: VCENTER puts the bottom edge at y, BOTTOM centres on y, else the top edge is at y
	static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h;
		if ((anchor & BOTTOM) != 0)
			return y - h / 2;
		return y;
	}
}
