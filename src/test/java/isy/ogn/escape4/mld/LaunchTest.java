/*
 * Robolectric tests of launching MainActivity through GameDriver. They check that the title shows
 * its three text buttons over loaded game data, that the back key saves and finishes, and that the
 * info button shows the story until OK while a tap at the lower left starts a view intent.
 */
package isy.ogn.escape4.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final GameDriver g = new GameDriver();

	@Test
	public void launchShowsTitleWithItsButtons() throws Exception {
		g.launch();
		TitleScene title = g.waitFor(TitleScene.class);
		assertNotNull(g.findButton("从头开始"));
		assertNotNull(g.findButton("继续游戏"));
		assertNotNull(g.findButton("游戏说明"));
		// gd.se must hold 11 entries and the named item must load, so a change in the loaded game
		// data fails here first.
		assertEquals(11, g.ma.gd.se.size());
		assertNotNull(g.ma.gd.getItem("前门的钥匙"));
		// BaseScene's constructor puts each new scene's HUD on the shared camera, so the title's
		// HUD has to be the one the camera now holds.
		assertTrue(title.myhud == g.ma.camera.getHUD());
	}

	@Test
	public void backOnTitleSavesAndFinishes() throws Exception {
		g.launch();
		g.waitFor(TitleScene.class);
		// px is set by hand, so the saved 444 can only come from the save the back key triggers;
		// onGame is read with default true so a missing key also fails.
		g.ma.pd.px = 444;
		g.ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		g.run(10);
		assertTrue(g.ma.isFinishing());
		assertEquals(444, g.ma.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE).getInt("px", 0));
		assertFalse(g.ma.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE).getBoolean("onGame", true));
	}

	@Test
	public void titleInfoShowsTheStoryAndTheDeveloperButtonOpensTheBrowser() throws Exception {
		g.launch();
		g.waitFor(TitleScene.class);
		g.tapButton("游戏说明");
		assertTrue(g.describe().contains("阿琴是一名幽灵少女"));
		g.tapButton("OK");
		assertFalse(g.describe().contains("阿琴是一名幽灵少女"));
		// (70, 420) is on GameDriver's 800x480 screen grid; the started intent is read back from
		// Robolectric's shadow of the activity.
		g.tap(70, 420);
		android.content.Intent it = org.robolectric.Shadows.shadowOf(g.ma).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_VIEW, it.getAction());
		assertTrue(it.getDataString().contains("developer?id=ExampleDev"));
	}
}
