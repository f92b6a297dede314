/*
 * Test helpers shared by the app's Robolectric tests. launch builds CalendarActivity with
 * background tasks run inline and the main looper drained. findAll, find and findText walk a view
 * tree depth first, collecting only shown views. field reads private state by reflection, and
 * press hands a click to the first view that has a listener. Each action that can post work idles
 * the main looper before it returns, so callers can assert straight afterwards.
 */
package com.jaldalor.cplan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's screens in tests: starts it from the launcher and finds, reads and presses its
 * views.
 */
public final class Screens {
	private Screens() {
	}

	/** Starts CalendarActivity from the launcher's intent and runs its posted initControl. */
	public static ActivityController<CalendarActivity> launch() {
		return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.jaldalor.cplan", CalendarActivity.class.getName()));
	}

	public static ActivityController<CalendarActivity> launch(Intent intent) {
		// The app's CustomTask work runs at once, so a step's result is there when it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity through create, start, resume and becoming visible; the
		// looper is then idled so anything posted during those steps, such as initControl, has run
		// before the controller is returned.
		ActivityController<CalendarActivity> c = Robolectric.buildActivity(CalendarActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	/**
	 * The walk is pre-order: a view comes before its children, so index 0 is the topmost match in
	 * layout order. isShown is false when the view or any ancestor is not visible, so hidden
	 * subtrees are still walked but add nothing.
	 */
	public static <T extends View> List<T> findAll(View v, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(v) && v.isShown()) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				found.addAll(findAll(g.getChildAt(i), type));
			}
		}
		return found;
	}

	/** The first shown view of that type, or null. */
	public static <T extends View> T find(View v, Class<T> type) {
		List<T> all = findAll(v, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The first shown TextView (button, label) whose text is exactly text, or null. */
	public static TextView findText(View v, String text) {
		for (TextView t : findAll(v, TextView.class)) {
			// The whole text is compared with equals, so "Save" does not match "Save all"; a null
			// text argument makes this throw.
			if (text.equals(t.getText().toString())) {
				return t;
			}
		}
		return null;
	}

	/** A private field of the app's code, looked up through the superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		// The search starts at the runtime class and climbs, so a field declared in a subclass
		// wins over a same-named one higher up; reaching past Object without a match ends in the
		// AssertionError below.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Clicks a view as a finger would: the view itself when it takes clicks, else the first
	 * descendant that does (a BRiButton takes its clicks on the inner button it wraps).
	 */
	public static void press(View v) {
		View target = clickable(v);
		if (target == null) {
			throw new AssertionError("nothing to click in " + v);
		}
		target.performClick();
		// Idling after the click lets the handlers the click posted run before the caller checks
		// the result.
		ShadowLooper.idleMainLooper();
	}

	private static View clickable(View v) {
		// The first view with a listener, found depth first, gets the click, so a parent with its
		// own listener hides any clickable children below it.
		if (v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = clickable(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
