/*
 * Launches the app through Screens.launch, checks that the CalendarGroup on screen shows today's
 * year and month, then draws the whole window into a bitmap and writes it out as a PNG so the
 * start screen can be looked at after the run.
 */
package com.jaldalor.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.app.view.CalendarGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host: the launcher's intent opens CalendarActivity on a phone-sized
 * screen, the posted initControl runs, and what the screen shows is saved to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherOpensCurrentMonth() throws Exception {
		CalendarActivity activity = Screens.launch().get();

		View root = activity.getWindow().getDecorView();
		// find returns null when no shown CalendarGroup exists, so the assertions below would then
		// fail with a NullPointerException rather than an assertion message.
		CalendarGroup group = Screens.find(root, CalendarGroup.class);
		DateForm today = CalendarUtils.getTodayYMD();
		assertEquals(today.year, group.getYear());
		assertEquals(today.month, group.getMonth());

		// The bitmap takes the decor view's laid-out size, which comes from the phone-sized
		// qualifier in @Config; ARGB_8888 keeps full color and alpha for the PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/app-start.png");
		// mkdirs creates target/ when a run starts without it, since opening the stream below
		// would otherwise throw FileNotFoundException.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(png.length() > 0);
	}

}
