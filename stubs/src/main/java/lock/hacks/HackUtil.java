// Plain stand-in for the outside class lock.hacks.HackUtil,
// written only for the members the game calls. It does no network work.
package lock.hacks;

import android.util.Log;

public class HackUtil {
	public static void sendDelayFloatMessage() {
		Log.d("hacks", "HackUtil.sendDelayFloatMessage");
	}
}
