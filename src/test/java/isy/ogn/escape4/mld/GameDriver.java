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
