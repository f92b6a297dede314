/*
 * Checks where BaseLayout places its tracked children and that each tracked entry follows its
 * view, with the layout added full-screen over the launched app's content. UIRect values given to
 * addView are scaled by SizeCtrl and measured inward from the corner named by the gravity, while
 * addViewForFixel keeps raw pixels. setRectPos and setRectX move a tracked child, and setRectX
 * returns false once the view is no longer tracked.
 */
package com.talbetec.BRClass.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldalor.cplan.Screens;
import com.talbetec.BRClass.util.SizeCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * BaseLayout laid over the running app's screen: where its tracked children land, and which
 * child each tracked entry stays with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BaseLayoutTest {

	@Test
	public void childrenSitFromTheirGravityCornerAndFixedPixelsStayRaw() {
		Activity activity = Screens.launch().get();
		BaseLayout base = overScreen(activity);
		View topLeft = new View(activity), bottomRight = new View(activity), fixel = new View(activity);
		base.addView(topLeft, new UIRect(100, 200, 50, 50), Gravity.TOP | Gravity.LEFT);
		// The same rect, but measured from the bottom-right corner.
		base.addView(bottomRight, new UIRect(100, 200, 50, 50), Gravity.BOTTOM | Gravity.RIGHT);
		base.addViewForFixel(fixel, new UIRect(10, 20, 30, 40));
		// setRectPos after adding replaces the rect's position.
		base.setRectPos(bottomRight, 120, 220);
		base.setRectPos(fixel, 15, 25);
		layout(activity);

		assertEquals(SizeCtrl.transWidth(100), topLeft.getLeft());
		assertEquals(SizeCtrl.transHeight(200), topLeft.getTop());
		// The x offset counts inward from the right: right edge = layout width − transWidth(120).
		assertEquals(base.getWidth() - SizeCtrl.transWidth(120), bottomRight.getRight());
		assertEquals(base.getHeight() - SizeCtrl.transHeight(220), bottomRight.getBottom());
		// The fixed-pixel child keeps 15, 25 and its 30×40 size with no scaling.
		assertEquals(15, fixel.getLeft());
		assertEquals(25, fixel.getTop());
		assertEquals(30, fixel.getWidth());
		assertEquals(40, fixel.getHeight());
	}

	@Test
	public void removeAndInsertByIndexKeepEachEntryWithItsView() {
		Activity activity = Screens.launch().get();
		BaseLayout base = overScreen(activity);
		// A child with no rect, so BaseLayout holds no entry for it.
		base.addView(new View(activity));
		View a = new View(activity), b = new View(activity);
		base.addView(a, new UIRect(0, 0, 10, 10));
		// b goes in at index 2, after the untracked child and a.
		base.addView(b, 2, new UIRect(0, 0, 10, 10));

		// The untracked first child goes; a and b stay tracked.
		base.removeViewAt(0);
		assertTrue(base.setRectX(a, 5));
		assertTrue(base.setRectX(b, 5));

		// a in front is the last child; removing it by its index leaves b tracked.
		base.bringChildToFront(a);
		base.removeViewAt(1);
		assertFalse(base.setRectX(a, 5));
		assertTrue(base.setRectX(b, 5));
	}

	private static BaseLayout overScreen(Activity activity) {
		// Fills the content view so its size matches the screen.
		BaseLayout base = new BaseLayout(activity);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(base,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return base;
	}

	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		// Runs work posted during the layout pass.
		ShadowLooper.idleMainLooper();
	}
}
