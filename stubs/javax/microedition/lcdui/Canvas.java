// Stand-in for the J2ME-on-Android bridge (javax.microedition.lcdui): no registry serves it.
// The canvas paints into its own Bitmap of the canvas size (InlogicMidletActivity.getScreenWidth/Height);
// its view shows that Bitmap scaled to the view and scales touches back to canvas coordinates.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import inlogic.android.app.InlogicMidletActivity;

public abstract class Canvas {
	private final Bitmap bitmap;
	private final View view;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private volatile boolean repaintPending;

	private final Runnable painter = new Runnable() {
		public void run() {
			repaintPending = false;
			paint(new Graphics(bitmap));
			view.invalidate();
		}
	};

	protected Canvas() {
		InlogicMidletActivity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		bitmap = Bitmap.createBitmap(activity.getScreenWidth(), activity.getScreenHeight(), Bitmap.Config.ARGB_8888);
		view = new View(activity) {
			@Override
			protected void onDraw(android.graphics.Canvas c) {
				c.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int x = scale(e.getX(), getWidth(), bitmap.getWidth());
				int y = scale(e.getY(), getHeight(), bitmap.getHeight());
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
					pointerReleased(x, y);
					break;
				}
				return true;
			}
		};
	}

	private static int scale(float v, int viewSize, int canvasSize) {
		return viewSize > 0 ? (int) (v * canvasSize / viewSize) : (int) v;
	}

	public View getView() {
		return view;
	}

	public void setFullScreenMode(boolean mode) {
		if (mode)
			InlogicMidletActivity.DEFAULT_ACTIVITY.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Asks for one paint on the UI thread; requests pending at once coalesce. */
	public final void repaint() {
		if (!repaintPending) {
			repaintPending = true;
			uiHandler.post(painter);
		}
	}

	/** The D-pad codes 19 up, 20 down, 21 left, 22 right, 23 fire; 0 for other keys. */
	public int getGameAction(int keyCode) {
		return keyCode >= 19 && keyCode <= 23 ? keyCode : 0;
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected abstract void paint(Graphics g);

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
}
