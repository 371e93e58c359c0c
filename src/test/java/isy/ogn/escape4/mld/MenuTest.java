/*
 * Robolectric tests of the in-game menus, each launched by GameDriver.launchAt into saved progress
 * at a given area, room, x and pocket. They cover the item menu, item events that turn an item or
 * open a close-up or quiz, the four-wheel quiz and its right and wrong branches, a hand-built
 * event whose quiz repeats, the system menu with its banner, links and return to title, and hints
 * bought with a video. Results are read from the shown texts, the phase, player data, saved
 * preferences and private fields fetched by reflection.
 */
package isy.ogn.escape4.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final GameDriver g = new GameDriver();

	@Test
	public void itemMenuShowsInvestigatesHoldsPutsBackAndCloses() throws Exception {
		g.launchAt(0, 0, 300, "", "剪刀", "煤油罐");
		g.tapButton("道具");
		// The slot is tapped with no wait after opening, the same 400 ms that
		// GameDriver.openItemMenu waits, so this touch has to be ignored.
		g.tapSlot(1);
		assertFalse("no touch before the menu has opened", g.describe().contains("【剪刀】"));
		g.run(400);
		g.tapButton("调查");
		assertEquals("nothing is chosen yet", "ITEMMENU", g.phase());
		g.tapSlot(1);
		g.run(300);
		assertTrue(g.describe(), g.describe().contains("【剪刀】\n一把锋利的剪刀"));
		g.tapButton("调查");
		g.run(300);
		assertTrue(g.describe().contains("没什么特别的地方。"));
		g.tapSlot(2);
		g.tapButton("调查");
		g.run(300);
		assertTrue(g.describe().contains("罐底写着:给取暖炉用。"));
		g.tapButton("拿在手上");
		g.run(400);
		assertEquals("MAIN", g.phase());
		// hand holds the pocket slot index, 2 here, and -1 once the item is put back.
		assertEquals(2, g.ma.pd.hand);
		g.openItemMenu();
		g.tapSlot(2);
		g.tapButton("放回行李");
		assertEquals(-1, g.ma.pd.hand);
		g.tapButton("关闭\n道具菜单");
		g.run(400);
		assertEquals("MAIN", g.phase());
		// While held, the item's name shows on its own line (PlayTest checks the same), so its
		// absence shows the hand was emptied.
		assertFalse(g.describe().contains("\n煤油罐"));
	}

	@Test
	public void investigatingTurnsAnItemShowsItsCloseUpAndOpensQuizOne() throws Exception {
		MainScene main = g.launchAt(2, 2, 300, "打结的塑料袋", "红色便条", "纸片");
		g.openItemMenu();
		g.tapSlot(0);
		g.tapButton("调查");
		// Investigating slot 0 turns its item into another in place: the live pocket, its saved
		// key pocket_0 and the got-item record all change.
		assertEquals("抹布", g.ma.pd.pocket[0]);
		assertEquals("抹布", GameDriver.prefs().getString("pocket_0", ""));
		assertTrue(g.ma.pd.isGotItem("抹布"));

		g.tapSlot(1);
		g.tapButton("调查");
		// The close-up sprites are a private array of the TalkClass field tc, reached through
		// GameDriver.field; index 2 is the one this item opens.
		Sprite[] closeups = GameDriver.field(GameDriver.field(main, "tc"), "sp_closeups");
		assertTrue(closeups[2].isVisible());
		g.tap(400, 240);
		assertFalse(closeups[2].isVisible());

		g.tapSlot(2);
		g.tapButton("调查");
		g.run(400);
		// enterCode taps each wheel that many times, so 2,1,0,1 enters 2101, the answer the talk
		// then names.
		g.enterCode(2, 1, 0, 1);
		assertTrue(g.talk().toString().contains("答案是「2101」"));
		assertEquals("密码纸条", g.ma.pd.pocket[2]);
		assertEquals("MAIN", g.phase());
	}

	@Test
	public void quizWheelsStepAndOkJumpsToTheRightOrWrongTag() throws Exception {
		// Holding slot 0 and inspecting at area 0, room 2, x 610 opens an event whose quiz appears
		// after one tap on the talk window.
		MainScene main = g.launchAt(0, 2, 610, "煤油罐");
		g.hold(0);
		g.inspect();
		g.tap(400, 30);
		g.run(300);
		// qbc is read as an Object array; its first element is the QuizClass_0 whose wheel sprites
		// sp_nums step one tile per tap.
		QuizClass_0 quiz = (QuizClass_0) ((Object[]) GameDriver.field(GameDriver.field(main, "tc"), "qbc"))[0];
		AnimatedSprite[] wheels = GameDriver.field(quiz, "sp_nums");
		g.tap(240, 265);
		assertEquals(1, wheels[0].getCurrentTileIndex());
		// Wheel 0 already has one tap, so this puts ten taps on it; the code is wrong either way
		// and must set FAIL_QUIZ0 but not CANKYUYU.
		g.enterCode(9, 0, 0, 0);
		assertTrue(g.talk().toString().contains("密码好像不对"));
		assertTrue(g.ma.pd.flags[ENUM_FLAGS.FAIL_QUIZ0.ordinal()]);
		assertFalse(g.ma.pd.flags[ENUM_FLAGS.CANKYUYU.ordinal()]);
		g.inspect();
		g.tap(400, 30);
		g.run(300);
		// A second inspect reopens the quiz, as enterCode needs, and 5,4,3,6 is the right code.
		g.enterCode(5, 4, 3, 6);
		assertTrue(g.talk().toString().contains("把煤油罐装满了煤油"));
		assertTrue(g.ma.pd.flags[ENUM_FLAGS.CANKYUYU.ordinal()]);
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void anAnswerThatAsksAgainOrEndsTheEventKeepsTheTalkInStep() throws Exception {
		// A hand-built event: a text, a quiz jumping to tag ok or ng, under ok a flag step marked
		// as a branch and END, under ng the quiz once more.
		MainScene main = g.launchAt(0, 2, 300);
		EventData ted = new EventData();
		ted.oed.add(step(ENUM_EVENT.TEXT, "なし", "锁"));
		ted.oed.add(step(ENUM_EVENT.QUIZ, "ok", "ng"));
		ted.oed.add(step(ENUM_EVENT.TAG, "ok", ""));
		ted.oed.add(step(ENUM_EVENT.FLAG, "給油可能", ""));
		ted.oed.get(3).setBranch(true);
		ted.oed.add(step(ENUM_EVENT.END, "", ""));
		ted.oed.add(step(ENUM_EVENT.TAG, "ng", ""));
		ted.oed.add(step(ENUM_EVENT.QUIZ, "ok", "ng"));
		// As MainScene opens an object's event.
		java.lang.reflect.Field phase = MainScene.class.getDeclaredField("phase");
		phase.setAccessible(true);
		phase.set(main, Enum.valueOf((Class) phase.getType(), "CHECKING"));
		// open_event has to return false for this event; the talk then runs from its first TEXT
		// step, one tap bringing the quiz.
		assertFalse(((TalkClass) GameDriver.field(main, "tc")).open_event(ted));
		g.run(500);
		g.tap(400, 30);
		g.run(300);
		// 1000 is wrong, so the event goes to tag ng and opens the quiz again while the event runs
		// on in CHECKING.
		g.enterCode(1, 0, 0, 0);
		assertEquals("CHECKING", g.phase());
		// Wheel 0 already reads 1, so 4,4,3,6 brings the wheels to 5436, the code that sets
		// CANKYUYU in the test above.
		g.enterCode(4, 4, 3, 6); // the wheels kept 1000
		assertTrue("the second quiz took the answer", g.ma.pd.flags[ENUM_FLAGS.CANKYUYU.ordinal()]);
		assertEquals("the event ended with the answer", "MAIN", g.phase());
		// One more tap on the talk window after the event has ended has to pass without error.
		g.tap(400, 30);
	}

	/**
	 * Builds one event step of kind e with its content and texts, for the hand-built event above.
	 */
	private static OnesEventData step(ENUM_EVENT e, String content, String texts) {
		OnesEventData s = new OnesEventData();
		s.setEe(e);
		s.setContent(content);
		s.setTexts(texts);
		return s;
	}

	@Test
	public void quizTwoIsRightOnlyWithTheErosionFlag() throws Exception {
		g.launchAt(2, 2, 780);
		g.inspect();
		g.tap(400, 30);
		g.run(300);
		// With the erosion flag off, 9082 gets the no-reaction text and no key.
		g.enterCode(9, 0, 8, 2);
		assertTrue(g.talk().toString().contains("没有反应"));
		assertFalse(g.ma.pd.isHaveItem("前门的钥匙"));
		g.ma.pd.flag_on("侵食");
		g.inspect();
		g.tap(400, 30);
		g.run(300);
		// With the flag on, OK is pressed with no wheel turned and the key still comes, so the
		// digits no longer decide.
		g.tapButton("OK");
		g.talk();
		assertTrue(g.ma.pd.isHaveItem("前门的钥匙"));
	}

	@Test
	public void systemMenuShowsTimeAndMameWithTheBannerAndItsPages() throws Exception {
		// playtime is saved as 3600*2 + 60*5 = 7500, and mame_3 as true, before the launch reads
		// them.
		GameDriver.save("mame_3", true, "playtime", 3600 * 2 + 60 * 5);
		MainScene main = g.launchAt(0, 0, 300);
		View banner = g.ma.findViewById(R.id.adView);
		// The banner view is gone during play, visible while the system menu is open and gone
		// again after it closes.
		assertEquals(View.GONE, banner.getVisibility());
		g.tapButton("菜单");
		g.run(400);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(g.describe(), g.describe().contains("经过时间2分5秒"));
		Sprite[] mame = GameDriver.field(GameDriver.field(main, "smc"), "sp_mame");
		// The saved mame_3 shows sprite 3 of sp_mame at full colour while sprite 4 stays dimmed at
		// 0.3.
		assertEquals(1f, mame[3].getRed(), 0);
		assertEquals(0.3f, mame[4].getRed(), 0);

		g.tapButton("操作说明");
		assertTrue(g.describe().contains("请操作幽灵少女阿琴努力逃离监禁场所"));
		g.tapButton("关闭");
		g.tapButton("监禁系列游戏");
		assertEquals("http://blog.example/SeriesPage.html", shadowOf(g.ma).getNextStartedActivity().getDataString());
		// Each link button starts an activity read back from the shadow; this one must be
		// ACTION_VIEW to an address holding the developer id.
		g.tapButton("ACME应用系列");
		Intent dev = shadowOf(g.ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dev.getAction());
		assertTrue(dev.getDataString().contains("id=ACME"));

		g.tapButton("关闭菜单");
		g.run(400);
		assertEquals("MAIN", g.phase());
		assertEquals(View.GONE, banner.getVisibility());

		g.tapButton("菜单");
		g.run(400);
		// Return to title asks first: the no answer keeps the menu, the yes answer clears onGame
		// and leaves for the title, where the continue button is still offered.
		g.tapButton("返回标题画面");
		g.tapButton("否");
		g.tapButton("返回标题画面");
		g.tapButton("是");
		assertFalse(GameDriver.prefs().getBoolean("onGame", true));
		g.waitForNext(main, TitleScene.class);
		assertNotNull(g.findButton("继续游戏"));
	}

	@Test
	public void hintsAreEnabledThenBoughtWithAVideoAndSpentByTheProgressRules() throws Exception {
		g.launchAt(0, 0, 300);
		// With hints off the activity holds no amrd; turning them on saves useHint and shows a
		// text about closing the game with the back key.
		assertEquals(null, g.ma.amrd);
		g.tapButton("菜单");
		g.run(400);
		g.tapButton("提示");
		g.tapButton("开启");
		assertTrue(g.describe().contains("请点击返回键关闭游戏"));
		assertTrue(GameDriver.prefs().getBoolean("useHint", false));

		// The relaunch reads the saved useHint and creates amrd.
		MainScene main = g.launchAt(0, 0, 300);
		assertNotNull(g.ma.amrd);
		g.tapButton("菜单");
		g.run(400);
		g.tapButton("提示");
		// Before amrd is told it is prepared, the video button only shows a failure toast; after
		// notifyPrepared it gives one hint point, also saved as hintPoint.
		g.tapButton("看广告");
		assertEquals("视频播放失败\n请重新运行游戏", ShadowToast.getTextOfLatestToast());
		g.ma.amrd.notifyPrepared();
		g.tapButton("看广告");
		assertEquals(1, g.ma.pd.hintPoint);
		assertEquals(1, GameDriver.prefs().getInt("hintPoint", 0));

		g.tapButton("获得提示");
		assertTrue("hint 0 is free", g.talk().toString().contains("现在没有特别的提示"));
		assertEquals(1, g.ma.pd.hintPoint);
		// Marking both items as got moves the progress to a later hint, which spends the point:
		// hintPoint is saved as 0 and the same MainScene stays shown.
		g.ma.pd.gotItem[g.ma.gd.getItemNum("剪刀")] = true;
		g.ma.pd.gotItem[g.ma.gd.getItemNum("煤油罐")] = true;
		g.tapButton("菜单");
		g.run(400);
		g.tapButton("提示");
		g.tapButton("获得提示");
		assertTrue(g.talk().toString().contains("煤油罐和剪刀都拿到了"));
		assertEquals(0, GameDriver.prefs().getInt("hintPoint", 9));
		assertTrue(g.scene() == main);
	}
}
