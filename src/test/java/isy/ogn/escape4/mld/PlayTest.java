/*
 * Robolectric tests of play through GameDriver: the opening scene and its one-time opening event,
 * walking with wall stops and the camera following, inspecting by position, a held item used on a
 * door, an area change that loads a new MainScene, and the front door leading to the result screen
 * and back to the title. Each test checks the live player data and what was saved to preferences.
 */
package isy.ogn.escape4.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private final GameDriver g = new GameDriver();

	@Test
	public void newGameShowsTheOpeningThenPlaysTheOpeningEventOnce() throws Exception {
		g.launch();
		g.tapButton("从头开始");
		OpeningScene op = g.waitFor(OpeningScene.class);
		// At 4000 ms the last caption has not shown yet; 5500 ms later it has, and a tap then
		// starts the game and saves onGame and isData.
		g.run(4000);
		g.tap(400, 240);
		assertTrue("a tap before the last caption is ignored", g.scene() == op);
		g.run(5500);
		assertTrue(g.describe().contains("今天也是如此"));
		g.tap(400, 240);
		assertTrue(GameDriver.prefs().getBoolean("onGame", false));
		assertTrue(GameDriver.prefs().getBoolean("isData", false));
		g.waitFor(MainScene.class);
		// 2700 ms lets MainScene start the opening event, which puts the phase in CHECKING.
		g.run(2700);
		assertEquals("CHECKING", g.phase());
		List<String> texts = g.talk();
		assertTrue(texts.toString(), texts.get(0).contains("这里是哪里"));
		assertTrue(GameDriver.prefs().getBoolean("isOpeningEnd", false));
		assertTrue(g.ma.pd.flags[ENUM_FLAGS.BEGIN.ordinal()]);

		// The relaunch keeps the saved isOpeningEnd, so the same wait leaves the phase at MAIN.
		g.launch();
		g.waitFor(MainScene.class);
		g.run(2700);
		assertEquals("the opening plays only once", "MAIN", g.phase());
	}

	@Test
	public void walkingStopsAtTheWallsWithTheCameraFollowing() throws Exception {
		g.launchAt(0, 0, 300);
		g.walkTo(2000);
		assertEquals("right wall: 1000 - 20 - half the body", 930, g.ma.pd.px);
		// The camera centre stops at 1000 - 800/2 = 600 at the right end of this room and at 400
		// at the left.
		assertEquals(600, g.ma.camera.getCenterX(), 0.01);
		g.walkTo(500);
		// The tolerance is 5.01 because walkTo lets go within 5 of the target.
		assertEquals(500, g.ma.camera.getCenterX(), 5.01);
		g.walkTo(-100);
		// 70 is 20 from the left wall plus the half body of 50 implied by 930.
		assertEquals(70, g.ma.pd.px);
		assertEquals(400, g.ma.camera.getCenterX(), 0.01);
	}

	@Test
	public void inspectingPicksTheEventByItsConditionsAndGivesTheItem() throws Exception {
		// At x 180, inspecting runs the event that puts the scissors into pocket slot 0 and saves
		// it.
		g.launchAt(0, 0, 180);
		g.inspect();
		assertTrue(g.talk().toString().contains("找到了一把剪刀"));
		assertEquals("剪刀", g.ma.pd.pocket[0]);
		assertTrue(g.ma.pd.isGotItem("剪刀"));
		assertEquals("剪刀", GameDriver.prefs().getString("pocket_0", ""));
		g.inspect();
		assertTrue("the block for an item got already wins", g.talk().toString().contains("抽屉里空空的"));
		// The second inspect must leave slot 1 empty, so the item is given only once.
		assertEquals("", g.ma.pd.pocket[1]);
	}

	@Test
	public void theHeldItemOpensTheDoorAndMovesToTheNextRoom() throws Exception {
		MainScene main = g.launchAt(0, 0, 840, "剪刀");
		Object backdrop = GameDriver.field(main, "plb");
		// At x 840 the camera sits at its right stop of 600, which the backdrop's private
		// mParallaxValue must match.
		assertEquals("the backdrop starts where the camera is", 600, GameDriver.<Float>field(backdrop, "mParallaxValue"), 0.01);
		g.inspect();
		assertTrue("without the scissors in hand", g.talk().toString().contains("用手解不开"));
		g.hold(0);
		assertTrue(g.describe().contains("\n剪刀"));
		g.inspect();
		assertTrue(g.talk().toString().contains("用剪刀剪断了绳子"));
		// Cutting the rope moves to room 1 with the player at 160, resets camera and backdrop to
		// 400 and saves the door flag under flags_ plus its ordinal.
		assertEquals(1, g.ma.pd.nowRoom);
		assertEquals(160, g.ma.pd.px);
		assertEquals(400, g.ma.camera.getCenterX(), 0.01);
		assertEquals(400, GameDriver.<Float>field(backdrop, "mParallaxValue"), 0.01);
		assertTrue(GameDriver.prefs().getBoolean("flags_" + ENUM_FLAGS.OPENFIRSTROOMDOOR.ordinal(), false));
		// The same wall rule in a room 1600 wide gives 1600 - 20 - 50 = 1530.
		g.walkTo(2000);
		assertEquals("pass1 is 1600 wide", 1530, g.ma.pd.px);
	}

	@Test
	public void areaChangeLoadsAMainSceneOfTheOtherArea() throws Exception {
		MainScene first = g.launchAt(0, 1, 1420, "有棱有角的钥匙");
		g.hold(0);
		g.inspect();
		g.talk();
		// waitForNext waits for a MainScene other than first, so a reused scene would fail here.
		MainScene next = g.waitForNext(first, MainScene.class);
		assertTrue(next != first);
		assertEquals(1, g.ma.pd.nowArea);
		assertEquals(0, g.ma.pd.nowRoom);
		assertEquals(1, g.ma.gd.getAd().mynum);
		assertEquals(1, GameDriver.prefs().getInt("nowArea", 0));
		// The key is used up, leaving slot 0 empty in the new area.
		assertEquals("", g.ma.pd.pocket[0]);
		// After 200 ms more the new scene has reached MAIN.
		g.run(200);
		assertEquals("MAIN", g.phase());
	}

	@Test
	public void theFrontDoorLeadsToTheResultThenBackToTitle() throws Exception {
		MainScene main = g.launchAt(0, 1, 1180, "前门的钥匙");
		g.hold(0);
		g.inspect();
		g.talk();
		ResultScene result = g.waitForNext(main, ResultScene.class);
		g.run(800);
		String screen = g.describe();
		assertTrue(screen, screen.contains("也不过如此"));
		assertTrue(screen, screen.contains("豆子：0粒"));
		assertFalse("progress is reset", GameDriver.prefs().getBoolean("isData", true));
		assertEquals("", GameDriver.prefs().getString("pocket_0", "x"));
		g.tapButton("评论");
		android.content.Intent chooser = org.robolectric.Shadows.shadowOf(g.ma).getNextStartedActivity();
		android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		// The share text goes inside the chooser intent under EXTRA_INTENT and must contain B.
		assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("B"));
		// This label ends with a space, and findButton matches the whole text exactly.
		g.tapButton("返回标题 ");
		g.waitForNext(result, TitleScene.class);
		g.tapButton("继续游戏");
		assertTrue("Continue is not armed without a save", g.scene() instanceof TitleScene);
	}
}
