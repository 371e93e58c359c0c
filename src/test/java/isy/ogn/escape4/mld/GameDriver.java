package isy.ogn.escape4.mld;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.SPUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives MainActivity as a player does: touches on the render view while the clock runs. */
public class GameDriver {
	public ActivityController<MainActivity> controller;
	public MainActivity ma;

	/** SPUtil keeps its preferences in a static; each test starts from a fresh one. */
	public static void forgetPreferences() throws Exception {
		Field f = SPUtil.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Launches MainActivity (keeping the preferences saved so far) and waits for the first scene after loading. */
	public BaseScene launch() throws Exception {
		forgetPreferences();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ma = controller.get();
		return waitFor(BaseScene.class);
	}

	public BaseScene scene() {
		return (BaseScene) ma.getEngine().getScene();
	}

	/** Advances the clock until a scene of this class that is not the loading scene is shown. */
	public <T extends BaseScene> T waitFor(Class<T> c) throws Exception {
		for (int i = 0; i < 2000; i++) {
			BaseScene s = scene();
			if (c.isInstance(s) && !(s instanceof miroTo.LoadingScene)) {
				return c.cast(s);
			}
			run(50);
			Thread.sleep(2);
		}
		throw new AssertionError("no " + c.getSimpleName() + ", still " + scene().getClass().getSimpleName());
	}

	public void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public void touch(int action, float x, float y) {
		View v = ma.findViewById(R.id.renderview);
		float sx = x * v.getWidth() / 800f, sy = y * v.getHeight() / 480f;
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, sx, sy, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** A tap at a point of the screen (800x480), then a little time. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(100);
	}

	/** Taps the shown button with this text. */
	public void tapButton(String text) {
		BTTextSprite bt = findButton(text);
		if (bt == null) {
			throw new AssertionError("no button " + text + " in " + describe());
		}
		float[] p = bt.convertLocalToSceneCoordinates(bt.getWidth() / 2, bt.getHeight() / 2);
		if (isOnHud(bt)) {
			tap(p[0], p[1]);
		} else {
			tap(p[0] - ma.camera.getXMin(), p[1] - ma.camera.getYMin());
		}
	}

	private boolean isOnHud(Entity e) {
		Object root = e;
		while (((Entity) root).getParent() != null) {
			root = ((Entity) root).getParent();
		}
		return root == scene().myhud;
	}

	public BTTextSprite findButton(String text) {
		for (Entity e : shown()) {
			if (e instanceof BTTextSprite && text.equals(((BTTextSprite) e).getText().getText().toString())) {
				return (BTTextSprite) e;
			}
		}
		return null;
	}

	/** Every entity shown now: visible, with visible parents, on the scene or its HUD. */
	public List<Entity> shown() {
		List<Entity> out = new ArrayList<Entity>();
		collect(scene(), out);
		collect(scene().myhud, out);
		return out;
	}

	private void collect(Entity e, List<Entity> out) {
		if (!e.isVisible()) {
			return;
		}
		out.add(e);
		for (int i = 0; i < e.getChildCount(); i++) {
			collect(e.getChildByIndex(i), out);
		}
	}

	/** The scene's name, then each shown text, a button's as [text]. */
	public String describe() {
		StringBuilder sb = new StringBuilder(scene().getClass().getSimpleName());
		for (Entity e : shown()) {
			if (e instanceof BTTextSprite) {
				sb.append("\n[").append(((BTTextSprite) e).getText().getText()).append("]");
			} else if (e instanceof BTsprite) {
				sb.append("\n[button]");
			} else if (e instanceof Text && !(e.getParent() instanceof BTTextSprite) && ((Text) e).getText().length() > 0) {
				sb.append("\n").append(((Text) e).getText());
			}
		}
		return sb.toString();
	}

	/** Saved progress of a game in progress (as SPUtil keys), written before a launch. */
	public static void save(Object... keyValues) {
		android.content.SharedPreferences.Editor e = org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("shared_preference_1.0", android.content.Context.MODE_PRIVATE).edit();
		for (int i = 0; i < keyValues.length; i += 2) {
			String k = (String) keyValues[i];
			Object v = keyValues[i + 1];
			if (v instanceof Integer) e.putInt(k, (Integer) v);
			else if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
			else e.putString(k, (String) v);
		}
		e.commit();
	}

	public static android.content.SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("shared_preference_1.0", android.content.Context.MODE_PRIVATE);
	}

	/** Launches into a game in progress at this area, room and x, with these items in the pocket. */
	public MainScene launchAt(int area, int room, int px, String... pocket) throws Exception {
		save("onGame", true, "isData", true, "isOpeningEnd", true, "nowArea", area, "nowRoom", room, "px", px);
		for (int i = 0; i < pocket.length; i++) {
			save("pocket_" + i, pocket[i]);
		}
		launch();
		return waitFor(MainScene.class);
	}

	public String phase() throws Exception {
		return field(scene(), "phase").toString();
	}

	/** Holds the left or right side of the screen until the player reaches x, then lets go. */
	public void walkTo(int x) throws Exception {
		float side = ma.pd.px < x ? 700 : 100;
		touch(MotionEvent.ACTION_DOWN, side, 150);
		for (int i = 0; i < 2000 && Math.abs(ma.pd.px - x) > 5; i++) {
			run(16);
		}
		touch(MotionEvent.ACTION_UP, side, 150);
		run(50);
	}

	/** Taps the player where she stands, which inspects what is under her. */
	public void inspect() {
		tap(ma.pd.px - ma.camera.getXMin(), 300);
		run(400);
	}

	/** Waits for a scene of this class other than the one given. */
	public <T extends BaseScene> T waitForNext(BaseScene old, Class<T> c) throws Exception {
		for (int i = 0; i < 200 && scene() == old; i++) {
			run(50);
		}
		return waitFor(c);
	}

	/** Opens the item menu and waits until it takes touches. */
	public void openItemMenu() {
		tapButton("道具");
		run(400);
	}

	/** Taps pocket slot i of the open item menu. */
	public void tapSlot(int i) {
		tap(90 + (i % 4) * 120, 210 + (i / 4) * 120);
	}

	/** Holds the item of pocket slot i through the item menu. */
	public void hold(int slot) {
		openItemMenu();
		tapSlot(slot);
		tapButton("拿在手上");
		run(400);
	}

	/** Turns the four wheels of a freshly opened quiz to the digits, then presses OK. */
	public void enterCode(int... digits) {
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < digits[i]; k++) {
				tap(240 + i * 95, 265);
			}
		}
		tapButton("OK");
		run(300);
	}

	/** Taps through the talk window until the scene is back in its main phase or gone; returns the screens seen. */
	public List<String> talk() throws Exception {
		List<String> seen = new ArrayList<String>();
		BaseScene s = scene();
		for (int i = 0; i < 60 && scene() == s && s instanceof MainScene && !phase().equals("MAIN"); i++) {
			String d = describe();
			if (!seen.contains(d)) seen.add(d);
			tap(400, 30);
			run(500);
		}
		return seen;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}
}
