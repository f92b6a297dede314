/*
 * Draws DrawUtil's border, gradient and pressed-image drawables onto a 10×10 bitmap after
 * launching the app. It checks that edge drawables draw with no bounds set without throwing, and
 * that the pressed tint does not show on the drawable loaded again from the resource.
 */
package com.talbetec.BRClass.util;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.jaldalor.cplan.R;
import com.jaldalor.cplan.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DrawUtil's drawables drawn as a view would draw them, in the running app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DrawUtilTest {

	@Test
	public void edgeDrawablesDrawWhileTheirViewHasNoSize() {
		Screens.launch();
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// No setBounds here, so these draw with empty bounds; the test passes if nothing throws.
		DrawUtil.getGradientRectBorder(new int[]{Color.WHITE, Color.GRAY}, Color.BLACK, 1, DrawUtil.TYPE_BORDER_ALL).draw(canvas);
		DrawUtil.getRectBorder(new ColorDrawable(Color.RED), 0, 0, Color.WHITE, Color.BLACK, 1, DrawUtil.TYPE_BORDER_ALL).draw(canvas);
	}

	@Test
	public void pressedImageLeavesOtherUsesOfTheImageUntinted() {
		Activity activity = Screens.launch().get();
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		Drawable press = DrawUtil.getImageBack(activity, R.drawable.slider_btn, DrawUtil.TYPE_IMAGE_PRESS);
		press.setBounds(0, 0, 10, 10);
		press.draw(canvas);

		// Loaded again from the same resource, the image must carry no color filter.
		assertNull(activity.getResources().getDrawable(R.drawable.slider_btn).getColorFilter());
	}
}
