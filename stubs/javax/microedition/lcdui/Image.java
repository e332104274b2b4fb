// Stand-in for the J2ME-on-Android bridge (javax.microedition.lcdui): no registry serves it.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import inlogic.android.app.InlogicMidletActivity;

public class Image {
	private static Bitmap.Config config = Bitmap.Config.ARGB_8888;

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes the asset at name ("/dir/file.png" is the asset dir/file.png). */
	public static Image createImage(String name) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		InputStream in = InlogicMidletActivity.DEFAULT_ACTIVITY.getAssets().open(name.substring(1));
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null)
				throw new IOException("cannot decode " + name);
			return new Image(bitmap);
		} finally {
			in.close();
		}
	}

	/** The bitmap config of the images decoded after this call. */
	public static void setImageConfig(Bitmap.Config c) {
		config = c;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
