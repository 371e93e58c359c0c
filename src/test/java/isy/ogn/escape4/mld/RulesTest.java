/*
 * JUnit tests, run under Robolectric, that start the game through GameDriver.launchAt and then
 * check game rules on the live state. The rules covered are the conditions of a JoukenData, a
 * counter variable in one room, object frames set by a saved flag, the hint rules in the private
 * getHintNum, and the choice of ending. launchAt takes area, room, x position and items to carry,
 * matching the saved nowArea, nowRoom and px that SaveTest reads back. Most checks edit PlayerData
 * fields directly instead of playing up to that point.
 */
package isy.ogn.escape4.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;

import miroTo.StringBoolean;
import miroTo.StringIntInt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * JUnit makes a new test instance for each test method, so no two tests share a driver.
	 */
	private final GameDriver g = new GameDriver();

	/**
	 * Fills the two public fields, giving the name and flag pairs that the JoukenData condition
	 * lists hold.
	 */
	private static StringBoolean sb(String s, boolean b) {
		StringBoolean r = new StringBoolean();
		r.s = s;
		r.b = b;
		return r;
	}

	@Test
	public void conditionsMustAllHold() throws Exception {
		g.launchAt(0, 0, 300, "剪刀");
		PlayerData pd = g.ma.pd;
		JoukenData jd = new JoukenData();
		jd.useItem = "剪刀";
		assertFalse("an item to use must be in hand", jd.isMatch(g.ma));
		// The item given to launchAt sits in pocket slot 0, so holding slot 0 satisfies useItem.
		pd.hand = 0;
		assertTrue(jd.isMatch(g.ma));
		// Each entry pairs a name with false, and the next assertion expects all three to pass
		// while the item is not held, was never got and the flag is off.
		jd.jItem.add(sb("煤油罐", false));
		jd.jGotItem.add(sb("水桶", false));
		jd.jflag.add(sb("侵食", false));
		assertTrue("not held, never got, flag off", jd.isMatch(g.ma));
		// Turning this one flag on fails the jflag entry, and that single failed condition is
		// enough to fail the whole match.
		pd.flags[ENUM_FLAGS.SHINSHOKU.ordinal()] = true;
		assertFalse(jd.isMatch(g.ma));
		jd.jflag.clear();
		// The messages give the middle number's meaning: 1 is at least, 2 is at most and 0 is
		// equal, each against 3. This variable reads from vars[0].
		jd.jvar.add(new StringIntInt("テスト", 1, 3));
		pd.vars[0] = 2;
		assertFalse("at least 3", jd.isMatch(g.ma));
		pd.vars[0] = 3;
		assertTrue(jd.isMatch(g.ma));
		jd.jvar.add(new StringIntInt("テスト", 2, 3));
		jd.jvar.add(new StringIntInt("テスト", 0, 3));
		assertTrue("at most 3 and equal to 3", jd.isMatch(g.ma));
		// checkMame 4 fails until getMame(4) marks that mame as got.
		jd.checkMame = 4;
		assertFalse(jd.isMatch(g.ma));
		pd.getMame(4);
		assertTrue(jd.isMatch(g.ma));
	}

	@Test
	public void theToiletCountsFlushesInAVariable() throws Exception {
		// Each inspect and talk pair is one flush, and three of them leave TEST at 3.
		g.launchAt(1, 2, 540);
		for (int i = 0; i < 3; i++) {
			g.inspect();
			g.talk();
		}
		assertEquals(3, g.ma.pd.vars[ENUM_VARIABLE.TEST.ordinal()]);
		assertFalse(g.ma.pd.mame[7]);
		// The fourth flush shows the text, gives mame 7 and sets the count back to 0.
		g.inspect();
		assertTrue(g.talk().toString().contains("有什么东西浮了上来"));
		assertTrue(g.ma.pd.mame[7]);
		assertEquals(0, g.ma.pd.vars[ENUM_VARIABLE.TEST.ordinal()]);
	}

	@Test
	public void objectFramesFollowTheirFlagRules() throws Exception {
		// Saving the flag before launch lets the room load with it, so kitanabox starts on frame
		// 1.
		GameDriver.save("flags_" + ENUM_FLAGS.KITANABOXSOUJI.ordinal(), true);
		MainScene main = g.launchAt(0, 3, 300);
		ArrayList<OBJASprite> objs = GameDriver.field(main, "objs");
		for (OBJASprite o : objs) {
			if (o.myName.equals("kitanabox")) {
				assertEquals(1, o.mysp.getCurrentTileIndex());
				assertTrue(o.mysp.isVisible());
			} else if (o.myroom != 3) {
				assertFalse("objects of other rooms are hidden", o.mysp.isVisible());
			}
		}
	}

	@Test
	public void laterHintRulesOverrideEarlierOnesAndSomeHintsAreFree() throws Exception {
		MainScene main = g.launchAt(2, 2, 300, "红色便条", "蓝色便条");
		PlayerData pd = g.ma.pd;
		// The hint points go from 3 to 2 for hint 13 and from 2 to 1 for hint 14, and stay at 1
		// for hint 15.
		pd.hintPoint = 3;
		// getHintNum is private, so it is called by reflection on the scene's smc field.
		Method hint = SystemMenuClass.class.getDeclaredMethod("getHintNum");
		hint.setAccessible(true);
		Object smc = GameDriver.field(main, "smc");
		assertEquals(13, hint.invoke(smc));
		assertEquals(2, pd.hintPoint);
		pd.flags[ENUM_FLAGS.FAIL_QUIZ2.ordinal()] = true;
		assertEquals(14, hint.invoke(smc));
		pd.gotItem[g.ma.gd.getItemNum("前门的钥匙")] = true;
		assertEquals(15, hint.invoke(smc));
		assertEquals("hint 15 costs nothing", 1, pd.hintPoint);
	}

	@Test
	public void theEndingFollowsPlayTimeAndMame() throws Exception {
		g.launchAt(0, 0, 300);
		PlayerData pd = g.ma.pd;
		// 60*30*60 - 1 = 107999. With fewer than 10 mame this gives result 1, and with all 10 it
		// gives 0. At 108000 the result is 2 even with all 10 mame.
		pd.playtime = 60 * 30 * 60 - 1;
		assertEquals(1, pd.getResultNum());
		for (int i = 0; i < 10; i++) {
			pd.mame[i] = true;
		}
		assertEquals(0, pd.getResultNum());
		pd.playtime = 60 * 30 * 60;
		assertEquals(2, pd.getResultNum());
	}
}
