/*
 * Plays the game step by step by running the ACTS script through the item menu, the text windows
 * and the quiz wheels. Each action works on the current scene and on g.ma.pd. When an action
 * changes the scene, the loop waits for the next MainScene before going on. The A checks read the
 * hint choice at that point in the script, and the run must end with all 10 mame and the best
 * result text.
 */
package isy.ogn.escape4.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import miroTo.BaseScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the whole game from New Game to the true ending by the data's walkthrough. T,px,slot,code:
 * walk to px with that pocket slot in hand (-1: none) and tap the player, entering the quiz code if
 * one opens; H,slot: hold it; I,slot,act,code: investigate it in the item menu; A,n: the hint rules
 * pick hint n here.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {
	private static final String ACTS = "T,180,-1, T,400,-1, T,570,-1, T,840,-1, H,0 T,840,0, T,570,0, T,1180,0, T,1420,0, T,960,0, " +
			"T,370,0, A,1 T,570,0, T,740,0, T,885,0, I,2,1, T,160,0, T,760,0, H,2 T,600,2, H,2 T,1040,2, " +
			"T,830,-1, T,370,-1, T,370,-1, A,2 T,370,-1, T,160,-1, T,380,-1, T,400,-1, H,1 T,400,1, " +
			"T,610,1,0000 A,3 T,610,1,5436 T,610,1, T,400,1, A,4 T,400,-1, H,2 T,400,2, A,5 T,160,-1, H,1 " +
			"T,1420,1, A,6 T,540,-1, T,720,-1, T,350,-1, T,540,-1, T,540,-1, T,540,-1, T,540,-1, T,540,-1, " +
			"T,720,-1, A,7 T,720,-1, T,160,-1, T,360,-1, T,460,-1, H,1 T,460,1, T,460,-1, T,460,-1, " +
			"T,730,-1, I,1,3,1111 A,8 I,1,3,2101 A,9 T,160,-1, T,1160,-1, T,920,-1, T,380,-1, T,620,-1, H,1 " +
			"T,620,1, T,620,-1, A,5 T,160,-1, H,1 T,1160,1, A,10 T,380,-1, T,800,-1, T,600,-1, T,400,-1, " +
			"A,11 H,0 T,400,0, T,400,0, T,660,0, A,12 I,2,0, T,865,0, T,160,0, T,980,0, T,380,0, H,1 " +
			"T,380,1, I,1,2, T,590,-1, T,590,-1, T,590,-1, I,3,0, A,13 T,780,-1,9000 A,14 T,780,-1,9082 A,15 " +
			"T,780,-1, T,160,-1, T,160,-1, T,160,-1, T,160,-1, T,570,-1, T,840,-1, T,1180,-1, H,4 T,1180,4, ";
	private final GameDriver g = new GameDriver();

	@Test
	public void playsFromNewGameToTheTrueEnding() throws Exception {
		g.launch();
		g.tapButton("从头开始");
		g.waitFor(OpeningScene.class);
		// The opening is run through and then tapped away before the first main scene.
		g.run(9500);
		g.tap(400, 240);
		g.waitFor(MainScene.class);
		g.run(2700);
		g.talk();
		Method hint = SystemMenuClass.class.getDeclaredMethod("getHintNum");
		hint.setAccessible(true);
		// trim drops the trailing space, so the last token is a real step and not an empty string.
		String[] acts = ACTS.trim().split(" ");
		for (int step = 0; step < acts.length; step++) {
			// A limit of -1 keeps trailing empty fields, so "T,180,-1," gives f[3] as "" and
			// code() returns at once for it.
			String[] f = acts[step].split(",", -1);
			BaseScene before = g.scene();
			if (f[0].equals("T")) {
				int slot = Integer.parseInt(f[2]);
				// With slot -1, any held item is put back through the item menu. For any other
				// slot, that slot is held first if it is not held already.
				if (slot == -1 && g.ma.pd.hand != -1) {
					g.openItemMenu();
					g.tapSlot(g.ma.pd.hand);
					g.tapButton("放回行李");
					g.tapButton("关闭\n道具菜单");
					g.run(400);
				} else if (slot != g.ma.pd.hand) {
					g.hold(slot);
				}
				g.walkTo(Integer.parseInt(f[1]));
				g.inspect();
				code(f[3]);
				g.talk();
			} else if (f[0].equals("H")) {
				g.hold(Integer.parseInt(f[1]));
			} else if (f[0].equals("I")) {
				g.openItemMenu();
				g.tapSlot(Integer.parseInt(f[1]));
				g.tapButton("调查");
				g.run(300);
				// Act 2 needs one extra tap after the investigation. Act 3 opens a quiz, which
				// code() enters and talk closes; every other act just closes the menu.
				if (f[2].equals("2")) {
					g.tap(400, 240);
				}
				if (f[2].equals("3")) {
					code(f[3]);
					g.talk();
				} else {
					g.tapButton("关闭\n道具菜单");
					g.run(400);
				}
			} else {
				// Points are reset to 5 so that each A check starts from the same count, whatever
				// earlier checks spent.
				g.ma.pd.hintPoint = 5;
				assertEquals("step " + (step + 1), Integer.parseInt(f[1]), hint.invoke(GameDriver.field(g.scene(), "smc")));
			}
			// The last step ends the game, which is awaited below as a ResultScene, so no main
			// scene is waited for after it.
			if (step < acts.length - 1 && g.scene() != before) {
				g.waitForNext(before, MainScene.class);
			}
		}
		assertEquals(10, g.ma.pd.getGotMameNum());
		g.waitFor(ResultScene.class);
		g.run(1000);
		assertTrue(g.describe(), g.describe().contains("轻松完成了"));
	}

	/** Taps through texts until the quiz opens, turns each wheel from its digit to the code's, and presses OK. */
	private void code(String c) throws Exception {
		if (c.isEmpty()) {
			return;
		}
		Object tc = GameDriver.field(g.scene(), "tc");
		// Taps the text window at most 40 times, running 400 after each tap, until the phase of tc
		// reads QUIZ.
		for (int i = 0; i < 40 && !GameDriver.field(tc, "phase").toString().equals("QUIZ"); i++) {
			g.tap(400, 30);
			g.run(400);
		}
		// The open quiz is entry quizNum of tc's qbc array, and myNum holds its four current
		// digits.
		Object quiz = ((Object[]) GameDriver.field(tc, "qbc"))[(Integer) GameDriver.field(tc, "quizNum")];
		int[] now = GameDriver.field(quiz, "myNum");
		for (int i = 0; i < 4; i++) {
			// Wheels only turn forward, so going from 7 to 2 takes (2 - 7 + 10) % 10 = 5 taps, and
			// an equal digit takes none. Wheel i is tapped at x 240 + 95*i, that is at 240, 335,
			// 430 and 525.
			for (int k = (c.charAt(i) - '0' - now[i] + 10) % 10; k > 0; k--) {
				g.tap(240 + i * 95, 265);
			}
		}
		g.tapButton("OK");
		g.run(300);
	}
}
