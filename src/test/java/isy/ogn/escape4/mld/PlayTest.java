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
		g.run(4000);
		g.tap(400, 240);
		assertTrue("a tap before the last caption is ignored", g.scene() == op);
		g.run(5500);
		assertTrue(g.describe().contains("今天也是如此"));
		g.tap(400, 240);
		assertTrue(GameDriver.prefs().getBoolean("onGame", false));
		assertTrue(GameDriver.prefs().getBoolean("isData", false));
		g.waitFor(MainScene.class);
		g.run(2700);
		assertEquals("CHECKING", g.phase());
		List<String> texts = g.talk();
		assertTrue(texts.toString(), texts.get(0).contains("这里是哪里"));
		assertTrue(GameDriver.prefs().getBoolean("isOpeningEnd", false));
		assertTrue(g.ma.pd.flags[ENUM_FLAGS.BEGIN.ordinal()]);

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
		assertEquals(600, g.ma.camera.getCenterX(), 0.01);
		g.walkTo(500);
		assertEquals(500, g.ma.camera.getCenterX(), 5.01);
		g.walkTo(-100);
		assertEquals(70, g.ma.pd.px);
		assertEquals(400, g.ma.camera.getCenterX(), 0.01);
	}
}
