/*
 * Robolectric tests of saving and resuming. Each test drives MainActivity through GameDriver,
 * pressing Back, tapping title buttons or pausing. It then reads the SharedPreferences through
 * GameDriver.prefs(), or launches again and checks the restored PlayerData and scene. The last
 * test follows the intAD counter, which decides when the interstitial ad is shown.
 */
package isy.ogn.escape4.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private final GameDriver g = new GameDriver();

	/**
	 * Sends a Back key-down straight to the activity, then runs the driver briefly so the save and
	 * finish can take place.
	 */
	private void back() {
		g.ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		g.run(10);
	}

	@Test
	public void progressComesBackOnTheNextLaunchAndContinueResumesIt() throws Exception {
		// These are saved before launch, and the later assertions expect useHint and hintPoint 2
		// to survive Back and the next launch.
		GameDriver.save("useHint", true, "hintPoint", 2);
		g.launchAt(0, 0, 180);
		g.inspect();
		g.talk();
		g.ma.pd.getMame(5);
		g.ma.pd.flag_on("水道解禁");
		g.walkTo(500);
		g.run(1000);
		back();
		assertTrue(g.ma.isFinishing());

		g.launch();
		g.waitFor(TitleScene.class);
		PlayerData pd = g.ma.pd;
		assertEquals("剪刀", pd.pocket[0]);
		assertTrue(pd.isGotItem("剪刀"));
		assertTrue(pd.mame[5]);
		assertTrue(pd.flags[ENUM_FLAGS.SUIDOU.ordinal()]);
		assertEquals(2, pd.hintPoint);
		// Only useHint was saved beforehand, so isOpeningEnd and isData must have been written by
		// the save on Back.
		assertTrue(pd.useHint && pd.isOpeningEnd && pd.isData);
		assertTrue(pd.playtime > 60);
		g.tapButton("继续游戏");
		g.waitFor(MainScene.class);
		assertEquals(0, g.ma.pd.nowRoom);
		// A delta of 5 lets the player and the camera stop within a few pixels of x 500.
		assertEquals(500, g.ma.pd.px, 5);
		assertEquals(500, g.ma.camera.getCenterX(), 5);
		assertTrue(GameDriver.prefs().getBoolean("onGame", false));

		// Continue left onGame true, so a fresh launch is expected to go straight to the main
		// scene, skipping the title.
		g.launch();
		assertTrue("a game in progress launches into the main scene", g.scene() instanceof MainScene);
	}

	@Test
	public void newGameOverASaveAsksFirstAndYesResetsTheProgress() throws Exception {
		GameDriver.save("isData", true, "pocket_0", "剪刀", "nowRoom", 3);
		g.launch();
		g.waitFor(TitleScene.class);
		g.tapButton("从头开始");
		assertTrue(g.describe().contains("最初から開始してもよろしいですか"));
		// Answering no must close the question and keep the save. The yes below must clear
		// pocket_0 and set nowRoom to 0; the defaults x and 9 make a missing key fail.
		g.tapButton("いいえ");
		assertFalse(g.describe().contains("最初から開始"));
		g.tapButton("从头开始");
		g.tapButton("はい");
		assertEquals("", GameDriver.prefs().getString("pocket_0", "x"));
		assertEquals(0, GameDriver.prefs().getInt("nowRoom", 9));
		g.waitFor(OpeningScene.class);
	}

	@Test
	public void backFromEachSceneSavesAndFinishes() throws Exception {
		g.launch();
		g.tapButton("从头开始");
		g.waitFor(OpeningScene.class);
		back();
		assertTrue(g.ma.isFinishing());

		g.launchAt(1, 2, 540);
		back();
		assertTrue(g.ma.isFinishing());
		// The default true makes this fail if onGame was never written.
		assertFalse(GameDriver.prefs().getBoolean("onGame", true));
		assertEquals(1, GameDriver.prefs().getInt("nowArea", 0));
		assertEquals(2, GameDriver.prefs().getInt("nowRoom", 0));
		assertEquals(540, GameDriver.prefs().getInt("px", 0));
		g.launch();
		g.waitFor(TitleScene.class);
		g.tapButton("继续游戏");
		g.waitFor(MainScene.class);
		assertEquals(1, g.ma.pd.nowArea);
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOn() throws Exception {
		g.launchAt(0, 0, 300);
		int t = g.ma.pd.playtime;
		// pause must freeze playtime for the whole run, and after resume playtime must grow by
		// more than 30.
		g.controller.pause();
		g.run(1000);
		assertEquals(t, g.ma.pd.playtime);
		g.controller.resume();
		g.run(1000);
		assertTrue(g.ma.pd.playtime > t + 30);
	}

	@Test
	public void theSixthAreaChangeShowsTheInterstitialAndCountsAgain() throws Exception {
		// intAD starts at 4. The first area change brings it to 5, and the next change shows the
		// interstitial and sets the count back to 0 in memory and in the save.
		GameDriver.save("intAD", 4, "flags_" + ENUM_FLAGS.DOORTOPASS2.ordinal(), true);
		MainScene first = g.launchAt(0, 1, 1420);
		g.inspect();
		MainScene second = g.waitForNext(first, MainScene.class);
		assertEquals(5, GameDriver.prefs().getInt("intAD", 0));
		g.walkTo(160);
		g.inspect();
		g.waitForNext(second, MainScene.class);
		assertEquals(0, g.ma.pd.intAD);
		assertEquals(0, GameDriver.prefs().getInt("intAD", 9));
		// Six calls from 0 reach the showing count once more, so the count is expected to wrap
		// back to 0 again.
		for (int i = 0; i < 6; i++) {
			g.ma.intAd_call();
		}
		g.run(50);
		assertEquals("a new ad was loaded for the next sixth call", 0, g.ma.pd.intAD);
	}
}
