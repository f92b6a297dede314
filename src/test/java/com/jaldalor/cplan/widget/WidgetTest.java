/*
 * Robolectric tests for the two calendar home-screen widget providers, CalendarPV4_4 and
 * CalendarPV5_5. Each test places a widget through the shadowed AppWidgetManager, reads or clicks
 * views in the host's inflated copy, and follows the started intents into WidgetSelectActivity,
 * WidgetSetActivity or WidgetPasswordActivity, which it drives with open and close. The Host
 * shadow lets the providers update by ComponentName, and setUp makes CustomTask saves run inline
 * so stored data is there when the next step reads it. Day cells are addressed by the index row *
 * 7 + column and resolved to resource ids by name.
 */
package com.jaldalor.cplan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaldalor.cplan.Screens.field;
import static com.jaldalor.cplan.Screens.findAll;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.R;
import com.jaldalor.cplan.WidgetPasswordActivity;
import com.jaldalor.cplan.WidgetSelectActivity;
import com.jaldalor.cplan.WidgetSetActivity;
import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.MonthForm;
import com.talbetec.BRClass.calutil.SunDay;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRSeek;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.PasswordView;
import com.talbetec.app.view.RegistListView;
import com.talbetec.app.view.RegistView;
import com.talbetec.app.view.sub.CellDailyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The two home-screen widgets in Robolectric's widget host: placing them, their buttons, a day tap
 * into WidgetSelectActivity, the transparency screen and the lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = WidgetTest.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
	/**
	 * Robolectric's widget host leaves out updateAppWidget(ComponentName, ...), which the providers
	 * use; Android updates every placed instance of that provider.
	 */
	@Implements(AppWidgetManager.class)
	public static class Host extends ShadowAppWidgetManager {
		/**
		 * Robolectric injects the AppWidgetManager this shadow belongs to; it is used to ask which
		 * ids are placed for a provider.
		 */
		@RealObject
		private AppWidgetManager real;

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Sends the views to every placed id of that provider through the per-id overload;
			// when no id is placed for it, nothing is updated.
			updateAppWidget(real.getAppWidgetIds(provider), views);
		}
	}

	private Application app;
	private ShadowAppWidgetManager host;
	private DateForm today;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// shadowOf gives access to the host's createWidget and getViewFor, which the tests use in
		// place of a launcher.
		host = shadowOf(AppWidgetManager.getInstance(app));
		today = CalendarUtils.getTodayYMD();
		// Saving runs in a CustomTask; run it on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Places both widgets, checks the month they show and saves target/widget-4x4.png and widget-5x5.png. */
	@Test
	public void placeShowsCurrentMonthWithSchedulesLunarAndHolidays() throws Exception {
		// The schedule is saved before the widgets are placed, so their first render already
		// includes it.
		RegistData r = new RegistData(today);
		r.type = "10";
		r.timeS = new int[] {today.year, today.month, today.day, 9, 0};
		r.timeE = new int[] {today.year, today.month, today.day, 10, 0};
		r.UniqueID = CPDataCtrl.getInstance(app).createUniqueID();
		r.title = "Dentist";
		CPDataCtrl.getInstance(app).saveRegistData(r, 0, null);

		// createWidget inflates the layout and has the provider update the new id, so the view can
		// be read at once with getViewFor.
		int id4 = host.createWidget(CalendarPV4_4.class, R.layout.widget_lay_4_4);
		int id5 = host.createWidget(CalendarPV5_5.class, R.layout.widget_lay_5_5);
		MonthForm month = CalendarUtils.getMonthData(today.year, today.month);
		for (int id : new int[] {id4, id5}) {
			View w = host.getViewFor(id);
			// The header is the month, space, dot, space, then the year, with no zero padding,
			// e.g. "2 . 2026".
			assertEquals(today.month + " . " + today.year, text(w, R.id.text_month));
			// startWeek is 1 when the month opens on a Sunday, so day 1 lands in cell startWeek -
			// 1; e.g. 17 February 2026 gives 1 - 2 + 17 = 16, which cellView maps to ids ending
			// _2_2.
			int cell = month.startWeek - 2 + today.day;
			assertEquals(View.VISIBLE, cellView(w, "back_day_", cell, "").getVisibility());
			assertTrue(cellTexts(w, cell).contains("Dentist"));
			boolean lunar = false;
			for (int d = 1; d <= month.dateCnt; d++) {
				SunDay sun = month.arrDay[d - 1];
				List<String> texts = cellTexts(w, month.startWeek - 2 + d);
				// Only a day whose first tag is non-empty must show it; days with no tags or an
				// empty tag are not checked.
				if (sun.nTagCnt > 0 && sun.tag[0].length() > 0) {
					assertTrue(sun.tag[0], texts.contains(sun.tag[0]));
				}
				for (String t : texts) {
					// A lunar date shows as a month and a two-digit day in parentheses, such as
					// (12.14); one such cell anywhere in the month is enough.
					lunar |= t.matches("\\(\\d+\\.\\d\\d\\)");
				}
			}
			assertTrue(lunar);
			savePng(w, id == id4 ? "widget-4x4" : "widget-5x5", id == id4 ? 320 : 400);
		}
	}

	@Test
	public void monthYearButtonsMoveAndAppButtonOpensCalendar() {
		int id = host.createWidget(CalendarPV4_4.class, R.layout.widget_lay_4_4);
		View w = host.getViewFor(id);
		// January wraps to December of the year before, so the expected header holds in whatever
		// month the test runs.
		DateForm prev = today.month == 1 ? new DateForm(today.year - 1, 12, 1) : new DateForm(today.year, today.month - 1, 1);
		click(w, R.id.btn_left_month_p);
		assertEquals(prev.month + " . " + prev.year, text(w, R.id.text_month));
		// Right month returns to today's month before the year buttons move a whole year each way.
		click(w, R.id.btn_right_month_p);
		click(w, R.id.btn_right_year_p);
		assertEquals(today.month + " . " + (today.year + 1), text(w, R.id.text_month));
		click(w, R.id.btn_left_year_p);
		assertEquals(today.month + " . " + today.year, text(w, R.id.text_month));

		click(w, R.id.btn_app_gogo_p);
		// Robolectric records started intents; the app button's intent must name CalendarActivity.
		assertEquals(CalendarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Android keeps the last views sent to a widget and builds it again from them, as after a host restart. */
	@Test
	public void tapsLeaveWholeViewsAndUpdatesKeepTheShownMonth() {
		int id4 = host.createWidget(CalendarPV4_4.class, R.layout.widget_lay_4_4);
		int id5 = host.createWidget(CalendarPV5_5.class, R.layout.widget_lay_5_5);
		for (int id : new int[] {id4, id5}) {
			String shown = text(host.getViewFor(id), R.id.text_month);
			click(host.getViewFor(id), R.id.btn_left_month_p);
			// before is the month after one left tap; every later check in this loop expects
			// either it or shown.
			String before = text(host.getViewFor(id), R.id.text_month);
			click(host.getViewFor(id), R.id.btn_app_gogo_p);
			// The widget is rebuilt only from the last views it was sent, so if a tap's update
			// carried just part of them, the month or the background alpha would be lost here.
			host.reconstructWidgetViewAsIfPhoneWasRotated(id);
			View w = host.getViewFor(id);
			assertEquals(before, text(w, R.id.text_month));
			assertEquals(0x7F, alpha(w));
			click(w, R.id.btn_right_month_p);
			assertEquals(shown, text(host.getViewFor(id), R.id.text_month));

			// A periodic update with no month asked for keeps the month on show.
			click(host.getViewFor(id), R.id.btn_left_month_p);
			// The update names only the provider class and asks for no month, so the widget must
			// keep showing the previous month rather than jump back to today.
			CPHeader.update(app, id == id4 ? CalendarPV4_4.class : CalendarPV5_5.class);
			ShadowLooper.idleMainLooper();
			assertEquals(before, text(host.getViewFor(id), R.id.text_month));
		}
	}

	@Test
	public void dayTapOpensSelectWhereAddEditAndDeleteRefreshTheWidget() throws Exception {
		int id = host.createWidget(CalendarPV5_5.class, R.layout.widget_lay_5_5);
		View w = host.getViewFor(id);
		MonthForm month = CalendarUtils.getMonthData(today.year, today.month);
		// Day 15 exists in every month, so this cell is filled whatever month the test runs in.
		int cell = month.startWeek - 2 + 15;
		// Tapping the day number fires the cell's intent, which must carry the year, month and day
		// as extras.
		cellView(w, "text_day_", cell, "").performClick();
		ShadowLooper.idleMainLooper();
		Intent select = shadowOf(app).getNextStartedActivity();
		assertEquals(WidgetSelectActivity.class.getName(), select.getComponent().getClassName());
		assertEquals(today.year, select.getIntExtra("KEY_YEAR", 0));
		assertEquals(today.month, select.getIntExtra("KEY_MONTH", 0));
		assertEquals(15, select.getIntExtra("KEY_DAY", 0));

		// Add
		ActivityController<WidgetSelectActivity> c = open(WidgetSelectActivity.class, select);
		RegistListView list = findAll(c.get().getWindow().getDecorView(), RegistListView.class).get(0);
		// m_btnRegist is a BRiButton, so the local press clicks its inner m_btn.
		press((View) field(list, "m_btnRegist"));
		RegistView form = findAll(c.get().getWindow().getDecorView(), RegistView.class).get(0);
		register(form, "Lunch");
		close(c);
		assertTrue(cellTexts(w, cell).contains("Lunch"));

		// Edit: a row of the list opens the form on that schedule.
		c = open(WidgetSelectActivity.class, select);
		// The first row of the list is taken to be the schedule just added.
		findAll(c.get().getWindow().getDecorView(), CellDailyLayout.class).get(0).performClick();
		register(findAll(c.get().getWindow().getDecorView(), RegistView.class).get(0), "Dinner");
		close(c);
		assertTrue(cellTexts(w, cell).contains("Dinner"));
		assertFalse(cellTexts(w, cell).contains("Lunch"));

		// Delete, confirmed in the popup.
		c = open(WidgetSelectActivity.class, select);
		// Delete asks for confirmation; the popup is held in the list's m_popupMSG field, and its
		// OK button is reached and pressed by reflection.
		findAll(c.get().getWindow().getDecorView(), CellDailyLayout.class).get(0).btnDelete.performClick();
		list = findAll(c.get().getWindow().getDecorView(), RegistListView.class).get(0);
		((View) field(field(list, "m_popupMSG"), "mBtnOK")).performClick();
		close(c);
		assertFalse(cellTexts(w, cell).contains("Dinner"));
	}

	@Test
	public void settingsSliderSetsWidgetTransparency() throws Exception {
		int id = host.createWidget(CalendarPV4_4.class, R.layout.widget_lay_4_4);
		View w = host.getViewFor(id);
		// Before any setting is saved, the background alpha is 0x7F.
		assertEquals(0x7F, alpha(w));
		click(w, R.id.btn_app_set_p);
		Intent set = shadowOf(app).getNextStartedActivity();
		assertEquals(WidgetSetActivity.class.getName(), set.getComponent().getClassName());

		ActivityController<WidgetSetActivity> c = open(WidgetSetActivity.class, set);
		View root = c.get().getWindow().getDecorView();
		BRSeek seek = findAll(root, BRSeek.class).get(0);
		// A down and an up at the slider's right edge move it to its maximum, which is then stored
		// as 100.
		touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth());
		touch(seek, MotionEvent.ACTION_UP, seek.getWidth());
		press(findAll(root, BRImgBtn.class).get(1));	// save
		close(c);
		// The saved level reaches the preferences, and the redraw on close makes the background
		// fully opaque, 0xFF.
		assertEquals(100, CPDataCtrl.getPFC(app).getInt("KEY_WIDGET_TRANS", -1));
		assertEquals(0xFF, alpha(w));
	}

	@Test
	public void lockOpensPasswordWhereOnlyTheRightCodeUnlocks() throws Exception {
		// The password and the lock switch are committed before the widget is placed, so its first
		// render shows layout_lock.
		CPDataCtrl.getInstance(app).savePassword("1234");
		CPDataCtrl.getPFC(app).setBoolean("KEY_SWIDTH_PW", true);
		CPDataCtrl.getPFC(app).commit();
		int id = host.createWidget(CalendarPV4_4.class, R.layout.widget_lay_4_4);
		View w = host.getViewFor(id);
		assertEquals(View.VISIBLE, w.findViewById(R.id.layout_lock).getVisibility());

		// A wrong code must leave the lock in place.
		enterCode(w, "9876");
		assertEquals(View.VISIBLE, w.findViewById(R.id.layout_lock).getVisibility());
		enterCode(w, "1234");
		assertEquals(View.GONE, w.findViewById(R.id.layout_lock).getVisibility());
		assertEquals(View.VISIBLE, w.findViewById(R.id.btn_lock_go).getVisibility());
	}

	private void enterCode(View w, String code) throws Exception {
		// btn_lock starts WidgetPasswordActivity, and this helper then drives that screen itself.
		click(w, R.id.btn_lock);
		Intent pw = shadowOf(app).getNextStartedActivity();
		assertEquals(WidgetPasswordActivity.class.getName(), pw.getComponent().getClassName());
		ActivityController<WidgetPasswordActivity> c = open(WidgetPasswordActivity.class, pw);
		PasswordView view = findAll(c.get().getWindow().getDecorView(), PasswordView.class).get(0);
		for (char ch : code.toCharArray()) {
			for (BRImgBtn b : findAll(view, BRImgBtn.class)) {
				// Keypad buttons carry their digit as their view id, so '4' - '0' = 4 picks the
				// button with id 4.
				if (b.getId() == ch - '0') {
					press(b);
					break;
				}
			}
		}
		// The 500 ms idle lets work that the keypad posts with a delay run before the screen is
		// closed.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		close(c);
	}

	private void register(RegistView form, String title) throws Exception {
		// The title lives in the form's m_vSchedule sub-view; every other input keeps the value
		// the form gave it.
		Object schedule = field(form, "m_vSchedule");
		((TextView) field(schedule, "inputTitle")).setText(title);
		press((View) field(form, "m_btnRegist"));
		ShadowLooper.idleMainLooper();
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		// Idling 300 ms of looper time runs the messages the screen posts with a delay while
		// starting.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		return c;
	}

	/** Leaving the screen makes it ask both widgets to redraw. */
	private static void close(ActivityController<?> c) {
		// The lifecycle steps run in order, and idling afterwards lets the widget updates they
		// post reach the host before any assertion.
		c.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
	}

	/** A BRiButton takes its clicks on the inner button it wraps. */
	private static void press(View button) throws Exception {
		((View) field(button, "m_btn")).performClick();
		// This local press, not Screens.press, serves the calls in this class; a button with no
		// m_btn field makes field throw an AssertionError.
		ShadowLooper.idleMainLooper();
	}

	private static void click(View w, int id) {
		w.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		// The event is placed at the view's vertical middle, with down time and event time both
		// now and no meta state, and goes straight to the view rather than through the window.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
	}

	private static int alpha(View w) {
		// This throws ClassCastException if layout_main's background is not a plain color.
		return ((ColorDrawable) w.findViewById(R.id.layout_main).getBackground()).getAlpha();
	}

	private static String text(View w, int id) {
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	private View cellView(View w, String prefix, int cell, String suffix) {
		// Resource ids are named by row and column: e.g. cell 16 with prefix text_day_ becomes
		// text_day_2_2, and the suffix adds the memo line as _0 to _3.
		String name = prefix + (cell / 7) + "_" + (cell % 7) + suffix;
		return w.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
	}

	/** The day number, count and four memo lines of a cell, row * 7 + column. */
	private List<String> cellTexts(View w, int cell) {
		List<String> texts = new ArrayList<>();
		texts.add(((TextView) cellView(w, "text_day_", cell, "")).getText().toString());
		for (int k = 0; k < 4; k++) {
			texts.add(((TextView) cellView(w, "text_memo_", cell, "_" + k)).getText().toString());
		}
		return texts;
	}

	private static void savePng(View w, String name, int dp) throws Exception {
		float density = w.getResources().getDisplayMetrics().density;
		// e.g. 320 dp at xxhdpi's density of 3.0 gives a 960-pixel square, and 400 dp gives 1200.
		int size = (int) (dp * density);
		// The host's view is measured and laid out as an exact square before drawing, so it has a
		// size to draw into.
		w.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
		w.layout(0, 0, size, size);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF6A8CAF);	// wallpaper
		w.draw(new Canvas(bitmap));
		File png = new File("target/" + name + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(png.length() > 0);
	}
}
