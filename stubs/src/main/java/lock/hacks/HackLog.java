// Plain stand-in for the outside class lock.hacks.HackLog,
// written only for the members the game calls. It does no network work.
package lock.hacks;

import android.util.Log;

public class HackLog {
	public static void tip0() {
		Log.d("hacks", "HackLog.tip0");
	}
}
