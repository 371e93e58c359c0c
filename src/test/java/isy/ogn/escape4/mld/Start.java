package isy.ogn.escape4.mld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in Robolectric, its host here: launches MainActivity, lets the engine run until
 * the loading ends, and prints what the screen holds. Run with: mvn -B -ntp -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		GameDriver g = new GameDriver();
		g.launch();
		System.out.println("=== screen ===\n" + g.describe());
	}
}
