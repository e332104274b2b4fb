// Stand-in for the J2ME-on-Android bridge (javax.microedition.midlet): no registry serves it.
// The MIDlet runs inside InlogicMidletActivity, which creates it and drives its lifecycle.
package javax.microedition.midlet;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {
	public static MIDlet DEFAULT_MIDLET;

	private final InlogicMidletActivity activity;

	protected MIDlet() {
		activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		DEFAULT_MIDLET = this;
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** InlogicMidletActivity's onResume: startApp. */
	public final void resume() throws MIDletStateChangeException {
		startApp();
	}

	/** InlogicMidletActivity's onPause: pauseApp. */
	public final void pause() {
		pauseApp();
	}

	public InlogicMidletActivity getActivity() {
		return activity;
	}

	/** The manifest's meta-data; "locale" answers the device's current locale (e.g. de_DE). */
	public String getAppProperty(String key) {
		if ("locale".equals(key))
			return activity.getResources().getConfiguration().getLocales().get(0).toString();
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = meta == null ? null : meta.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public final boolean platformRequest(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	/** As in J2ME, the MIDlet ends: its statics do not outlive it. */
	public final void notifyDestroyed() {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
