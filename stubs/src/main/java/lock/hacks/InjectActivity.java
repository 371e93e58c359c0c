// Plain stand-in for the outside class lock.hacks.InjectActivity,
// written only for the members the game calls. It does no network work.
package lock.hacks;

import android.app.Activity;
import android.util.Log;

public class InjectActivity {
	private static final InjectActivity INSTANCE = new InjectActivity();

	public static InjectActivity getInstance() {
		return INSTANCE;
	}

	public InjectActivity setActivity(Activity activity) {
		Log.d("hacks", "InjectActivity.setActivity");
		return this;
	}

	public InjectActivity init() {
		Log.d("hacks", "InjectActivity.init");
		return this;
	}

	public void initViewLeftTop() {
		Log.d("hacks", "InjectActivity.initViewLeftTop");
	}
}
