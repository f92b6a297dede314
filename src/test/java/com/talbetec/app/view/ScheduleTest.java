/*
 * Robolectric tests that launch CalendarActivity, find its MainWindow and drive month paging, the
 * day list, the entry form, the repeat picker, popups and the share chooser by pressing views
 * reached through field names. Each test first calls start(), which sets the shared act, mw, year
 * and month. The helpers then check the outcome through the start month's grid cells, the day list
 * rows and the RegistData held in CPDataCtrl. After a press that posts work, idle() advances the
 * main looper, and swipe() also sleeps so the pager's timer thread can post its animation steps.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.Screens;
import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.UIPicker;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellDailyLayout;
import com.talbetec.app.view.sub.Pager;
import com.talbetec.app.view.sub.SelectCalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Browsing months, the day list, adding, repeating, editing, deleting and
 * sharing entries, each driven from CalendarActivity through MainWindow's screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScheduleTest {

	/**
	 * Replaced on every start(), so after a relaunch it points at the new activity.
	 */
	private CalendarActivity act;
	private MainWindow mw;
	/**
	 * The month the calendar group shows right after launch; block() and addOneDay use it, so it
	 * stays the start month even after the test pages elsewhere.
	 */
	private int year, month;

	// ---- browse months ----

	@Test
	public void browseMonthsWithMoveBarAndSwipe() {
		start();
		String label = topLabel();
		// The ids, as these assertions use them: 8 is a month forward, 7 a month back, 10 a year
		// forward, 9 a year back and 20 a return to the launch month.
		move(8);
		assertShows(next(year, month));
		move(7);
		move(7);
		assertShows(prev(year, month));
		move(10);
		// Moving a year forward from the previous month keeps that month, so a January start gives
		// December of the start year, not the start month.
		assertShows(new int[] { prev(year, month)[0] + 1, prev(year, month)[1] });
		move(9);
		move(20);
		assertShows(new int[] { year, month });
		assertEquals(label, topLabel());

		// A forward swipe must land on the same month as button 8 did.
		swipe(f(group(), "m_pager"), true);
		assertShows(next(year, month));
		swipe(f(group(), "m_pager"), false);
		swipe(f(group(), "m_pager"), false);
		assertShows(prev(year, month));
	}

	@Test
	public void yearsStopAt1930And2099AndJanuary1930UnblocksAfterLeaving() {
		start();
		while (group().getYear() > 1930)
			move(9);
		// One more press at 1930 must leave the year unchanged.
		move(9);
		assertEquals(1930, group().getYear());
		while (group().getMonth() > 1)
			move(7);
		// The extra press at January 1930 must not wrap to December 1929.
		move(7);
		assertShows(new int[] { 1930, 1 });
		swipe(f(group(), "m_pager"), false);
		assertShows(new int[] { 1930, 1 });
		// Leaving January 1930 must let the pager page back again.
		move(8);
		// If the pager stayed blocked after leaving January 1930, this swipe would leave February
		// showing and the assertion would fail.
		swipe(f(group(), "m_pager"), false);
		assertShows(new int[] { 1930, 1 });

		while (group().getYear() < 2099)
			move(10);
		// As at the lower end, the extra press must keep the year at 2099.
		move(10);
		while (group().getMonth() < 12)
			move(8);
		move(8);
		assertShows(new int[] { 2099, 12 });
		swipe(f(group(), "m_pager"), true);
		assertShows(new int[] { 2099, 12 });
	}

	// ---- day list ----

	@Test
	public void dayListShowsDateLunarDateAndFiltersByCategory() {
		start();
		addOneDay(5, "Dentist", CPStr.ID_CATE_MEET);
		addOneDay(5, "Lunch", CPStr.ID_CATE_MOIM);
		tapDay(5);
		// Filled in by tapDay, not by the two addOneDay calls.
		RegistListView list = f(mw, "m_vRegList");
		assertTrue(list.isShown());
		assertEquals(CalendarUtils.getTextYMD(year, month, 5), text(f(list, "m_labelDate")));
		LunaDate l = LunaDate.toLunaDate(year, month, 5);
		// Only the lunar month and day, followed by a closing bracket, are checked, not the whole
		// label.
		assertTrue(text(f(list, "m_labelLuna")).contains(l.month + "." + l.day + ")"));
		assertEquals(2, dayList().size());

		// The category combo opens CatePicker, which also offers an "all" entry next to the real
		// categories.
		Screens.press(f(list, "m_comboCate"));
		View cate = f(mw, "m_vCatePicker");
		assertNotNull(Screens.findText(cate, CPStr.ID_ALL));
		Screens.press(Screens.findText(cate, CPStr.ID_CATE_MOIM));
		// The filtered list is laid out through posted work, so it is only visible after idle.
		idle();
		assertEquals(List.of("Lunch"), dayList());
	}

	// ---- add a schedule ----

	@Test
	public void addPeriodWithTimeCategoryAndColourFromTopPen() {
		start();
		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnRegist"));
		Object s = schedule();
		// Saving before any title is typed must raise popup 503 and keep the form open.
		save();
		assertEquals(CPStr.get(503), popupText());
		closePopup();

		type(f(s, "inputTitle"), "Trip");
		Screens.press(f(s, "comboCate"));
		Screens.press(Screens.findText(f(mw, "m_vCatePicker"), CPStr.ID_CATE_TRAB));
		Screens.press(f(s, "btnColor"));
		View[] colors = f(f(mw, "m_vSelColor"), "vColor");
		// The third swatch; it must come back as the colour text asserted on r.color below.
		Screens.press(colors[2]);
		// A date first, then "Input Term" and an end date: the start must stay.
		Screens.press(f(s, "labelDate"));
		pickDate(year, month, 10);
		// Switching to a term after a date is picked must keep day 10 as the start.
		Screens.press(f(s, "btnPosDate"));
		Screens.press(f(s, "labelEndD"));
		// Day 8 is before the start day 10, so popup 508 must refuse it.
		pickDate(year, month, 8);
		assertEquals(CPStr.get(508), popupText());
		closePopup();
		Screens.press(f(s, "labelEndD"));
		pickDate(year, month, 12);
		Screens.press(f(s, "labelStartD"));
		// Day 14 is after the end day 12, so popup 509 must refuse it and the start stays 10.
		pickDate(year, month, 14);
		assertEquals(CPStr.get(509), popupText());
		closePopup();
		Screens.press(f(s, "checkUseTime"));
		Screens.press(f(s, "labelStartT"));
		setTime(9, 30, true);
		Screens.press(f(s, "labelEndT"));
		// 6:15 with PM must be stored as hour 18, as the timeE assertion shows.
		setTime(6, 15, false);
		save();

		assertFalse(((View) f(mw, "m_vRegist")).isShown());
		for (int d = 10; d <= 12; d++)
			assertTrue("day " + d, grid(d).contains("Trip"));
		assertFalse(grid(9).contains("Trip"));
		// get(0) assumes the store holds only the entries added in this test.
		RegistData r = CPDataCtrl.getInstance().m_arrScheData.get(0);
		// A term is stored with type "12", a one-day entry with "10" and an anniversary with "20",
		// as the other tests check.
		assertEquals("12", r.type);
		assertEquals(CPStr.ID_CATE_TRAB, r.category);
		assertEquals("22741C", r.color);
		assertEquals(List.of(year, month, 10, 9, 30), List.of(r.timeS[0], r.timeS[1], r.timeS[2], r.timeS[3], r.timeS[4]));
		assertEquals(List.of(year, month, 12, 18, 15), List.of(r.timeE[0], r.timeE[1], r.timeE[2], r.timeE[3], r.timeE[4]));

		// The entry survives a restart, on the grid and in the day list.
		start();
		assertTrue(grid(11).contains("Trip"));
		tapDay(11);
		assertEquals(List.of("Trip"), dayList());
		CellDailyLayout cell = cell("Trip");
		assertEquals(BRUtil.getTextTime(9, 30), text(cell.labelStartT));
		assertEquals(CPStr.ID_CATE_TRAB, text(cell.labelCategory));
	}

	@Test
	public void addOneDayFromDayListPen() {
		start();
		tapDay(20);
		Screens.press(f(f(mw, "m_vRegList"), "m_btnRegist"));
		// No date is picked here, so the day 20 in the stored entry comes from the day list the
		// pen was pressed in.
		type(f(schedule(), "inputTitle"), "Gym");
		save();
		assertEquals(List.of("Gym"), dayList());
		assertTrue(grid(20).contains("Gym"));
		RegistData r = CPDataCtrl.getInstance().m_arrScheData.get(0);
		assertEquals("10", r.type);
		assertEquals(20, r.timeS[2]);
		assertEquals(20, r.timeE[2]);
	}

	// ---- add an anniversary ----

	@Test
	public void addAnniversaryFromTabAndFromDDayListPen() {
		start();
		// grid(today) only looks in the launch month, so this check takes it for granted that the
		// launch month is the current one.
		int today = CalendarUtils.getTodayYMD().day;
		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnRegist"));
		Screens.press(f(f(mw, "m_vRegist"), "m_btnAnniver"));
		type(f(anniver(), "inputTitle"), "Wedding");
		save();
		assertTrue(grid(today).contains("Wedding"));

		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnMenu"));
		Screens.press(Screens.findText(f(mw, "m_vLeftMenu"), CPStr.ID_ANNIVER));
		idle();
		View dday = f(mw, "m_vDDayList");
		assertTrue(dday.isShown());
		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnRegist"));
		// From the D-day list, the top pen must open the anniversary tab directly.
		assertTrue(((View) anniver()).isShown());
		type(f(anniver(), "inputTitle"), "Exam");
		save();
		assertNotNull(Screens.findText(dday, "Exam"));
		assertNotNull(Screens.findText(dday, "Wedding"));
		for (RegistData r : CPDataCtrl.getInstance().m_arrScheData)
			assertEquals("20", r.type);
	}

	// ---- repeat ----

	@Test
	public void weeklyRepeatShowsOnRepeatedDates() {
		start();
		View picker = repeatPickerForDay2("Choir");
		Screens.press(Screens.findText(picker, CPStr.ID_EVERY_WEEK));
		Screens.press(f(picker, "m_btnConfirm"));
		assertFalse(picker.isShown());
		// Before saving, the repeat button must already show the label for code 256.
		assertEquals(CPStr.getReapeatString(256, null), text(f(schedule(), "btnRepeat")));
		save();

		assertEquals(256, CPDataCtrl.getInstance().m_arrScheData.get(0).repeat);
		// Days 2, 9, 16 and 23 are seven days apart and exist in every month, so the check holds
		// whatever the start month is.
		for (int d : new int[] { 2, 9, 16, 23 })
			assertTrue("day " + d, grid(d).contains("Choir"));
		assertFalse(grid(3).contains("Choir"));
		tapDay(16);
		assertEquals(List.of("Choir"), dayList());
	}

	@Test
	public void monthlyWeekdayRepeatRowShowsItsWeekday() {
		start();
		View picker = repeatPickerForDay2("Book club");
		TextView option = f(picker, "m_btnMonthW");
		Screens.press(option);
		Screens.press(f(picker, "m_btnConfirm"));
		save();

		assertEquals(2048, CPDataCtrl.getInstance().m_arrScheData.get(0).repeat);
		tapDay(2);
		// The row's repeat label must match the text of the option that was pressed.
		assertEquals(text(option), text(cell("Book club").labelRepeat));
	}

	/** Opens the form from the top pen with the title on day 2 of the month, then its RepeatPicker. */
	private View repeatPickerForDay2(String title) {
		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnRegist"));
		Object s = schedule();
		type(f(s, "inputTitle"), title);
		Screens.press(f(s, "labelDate"));
		pickDate(year, month, 2);
		// Day 2 is picked first so that the repeat options refer to that date.
		Screens.press(f(s, "btnPosRepeat"));
		return f(mw, "m_vRepeatPicker");
	}

	// ---- edit and delete ----

	@Test
	public void editByTappingRowAndThroughDetailPopup() {
		start();
		addOneDay(7, "Call", null);
		tapDay(7);
		Screens.press(cell("Call"));
		// Tapping a row must open the form filled with that entry.
		assertEquals("Call", text(f(schedule(), "inputTitle")));
		type(f(schedule(), "inputTitle"), "Call mom");
		save();
		assertEquals(List.of("Call mom"), dayList());

		// The share button opens the SelKind popup, which also offers modify, delete and share.
		Screens.press(cell("Call mom").btnShare);
		Screens.press(Screens.findText(f(mw, "m_vSelKind"), CPStr.ID_MODIFY2));
		type(f(schedule(), "inputTitle"), "Call dad");
		save();
		assertEquals(List.of("Call dad"), dayList());
		// Size 1 shows that editing replaced the entry instead of adding a second one.
		assertEquals(1, CPDataCtrl.getInstance().m_arrScheData.size());
		assertTrue(grid(7).contains("Call dad"));
	}

	@Test
	public void deleteInEditModeAndThroughDetailPopup() {
		start();
		addOneDay(7, "One", null);
		addOneDay(7, "Two", null);
		tapDay(7);
		// Edit mode shows the delete buttons only after the posted relayout, hence the idle.
		Screens.press(f(f(mw, "m_vRegList"), "m_btnModify"));
		idle();
		Screens.press(cell("One").btnDelete);
		assertEquals(CPStr.get(506), popupText());
		// OK on confirm popup 506 is what removes the entry; the list refreshes after idle.
		closePopup();
		idle();
		assertEquals(List.of("Two"), dayList());

		Screens.press(cell("Two").btnShare);
		Screens.press(Screens.findText(f(mw, "m_vSelKind"), CPStr.ID_DELETE2));
		assertEquals(CPStr.get(506), popupText());
		closePopup();
		idle();
		assertEquals(List.of(), dayList());
		// The store is empty only if both deletions reached CPDataCtrl, not just the list.
		assertTrue(CPDataCtrl.getInstance().m_arrScheData.isEmpty());
		assertFalse(grid(7).contains("Two"));
	}

	// ---- share ----

	@Test
	public void shareSendsTheEntryTextThroughAChooser() {
		start();
		addOneDay(3, "Picnic", null);
		tapDay(3);
		View selKind = f(mw, "m_vSelKind");
		Screens.press(cell("Picnic").btnShare);
		assertTrue(selKind.isShown());
		// Back closes the popup and does not count as the first exit press.
		act.onBackPressed();
		assertFalse(selKind.isShown());
		assertNull(ShadowToast.getTextOfLatestToast());

		Screens.press(cell("Picnic").btnShare);
		Screens.press(Screens.findText(selKind, CPStr.ID_SHARE2));
		// Choosing share raises one more popup, and its OK button is what starts the chooser.
		closePopup();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text must begin with the entry's date, for example a four-digit year, "-07" for
		// July, then "-03".
		assertTrue(body, body.startsWith(String.format("%04d-%02d-03", year, month)));
		assertTrue(body, body.contains("Picnic"));
	}

	// ---- the date picker opens on the asked month after a swipe ----

	@Test
	public void datePickerOpensOnAskedMonthAfterASwipe() {
		start();
		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnRegist"));
		Object s = schedule();
		Screens.press(f(s, "labelDate"));
		SelectCalView cal = f(mw, "m_vSelectCal");
		swipe(f(cal, "m_pager"), true);
		// A forward swipe in the date picker must move it to the next month.
		assertEquals(next(year, month)[1], cal.getMonth());
		Screens.press(f(cal, "m_btnConfirm"));
		Screens.press(f(s, "labelDate"));
		// pickDate must page back from the swiped month, so the stored date is day 4 of the start
		// month.
		pickDate(year, month, 4);
		type(f(s, "inputTitle"), "Vet");
		save();
		RegistData r = CPDataCtrl.getInstance().m_arrScheData.get(0);
		assertEquals(List.of(year, month, 4), List.of(r.timeS[0], r.timeS[1], r.timeS[2]));
	}

	@Test
	public void datePickerStopsAtDecember2099() {
		start();
		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnRegist"));
		Screens.press(f(schedule(), "labelDate"));
		SelectCalView cal = f(mw, "m_vSelectCal");
		while (cal.getYear() < 2099)
			Screens.press(f(cal, "m_btnRightY"));
		while (cal.getMonth() < 12)
			Screens.press(f(cal, "m_btnRight"));
		// At December 2099 a forward swipe must not move the picker.
		swipe(f(cal, "m_pager"), true);
		assertEquals(List.of(2099, 12), List.of(cal.getYear(), cal.getMonth()));
		swipe(f(cal, "m_pager"), false);
		// A backward swipe must still work from the upper bound.
		assertEquals(List.of(2099, 11), List.of(cal.getYear(), cal.getMonth()));
	}

	// ---- helpers ----

	private void start() {
		// Every start() launches a new activity, so earlier references to views must not be
		// reused.
		act = Screens.launch().get();
		mw = Screens.find(act.getWindow().getDecorView(), MainWindow.class);
		// Posted layout has to run before the group's year and month are read.
		idle();
		year = group().getYear();
		month = group().getMonth();
	}

	/**
	 * Shorthand for Screens.field; T is inferred from the variable or parameter that takes the
	 * result.
	 */
	private static <T> T f(Object o, String name) {
		return Screens.field(o, name);
	}

	private static String text(TextView t) {
		return t.getText().toString();
	}

	/** Runs posted work a little ahead, for the list layouts and the menu's 180 ms slide. */
	private static void idle() {
		// 200 ms covers the 180 ms slide with 20 ms to spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private CalendarGroup group() {
		return f(mw, "m_CalGroup");
	}

	private Object schedule() {
		return f(f(mw, "m_vRegist"), "m_vSchedule");
	}

	private Object anniver() {
		return f(f(mw, "m_vRegist"), "m_vAnniver");
	}

	private String topLabel() {
		return text(f(f(mw, "m_vTopMenu"), "m_labelYearMonth"));
	}

	/** Presses a MoveCalView button by its id (7, 8, 9, 10, 20). */
	private void move(int id) {
		Screens.press(((View) f(mw, "m_vCalMove")).findViewById(id));
	}

	/** The group and the grid page the pager rests on both show ym. */
	private void assertShows(int[] ym) {
		// Year times 100 plus month lets one assertion check both, so 2099/12 is compared as
		// 209912.
		assertEquals(ym[0] * 100 + ym[1], group().getYear() * 100 + group().getMonth());
		Object[] views = f(group(), "m_arrCalView");
		int idx = f(group(), "m_nViewIndex");
		// The page the pager rests on is m_arrCalView[m_nViewIndex]; only its month is checked
		// against the group.
		assertEquals(ym[1], (int) f(views[idx], "m_curMonth"));
	}

	private static int[] next(int y, int m) {
		// December wraps to January of the next year, and prev wraps January back to December.
		return m == 12 ? new int[] { y + 1, 1 } : new int[] { y, m + 1 };
	}

	private static int[] prev(int y, int m) {
		return m == 1 ? new int[] { y - 1, 12 } : new int[] { y, m - 1 };
	}

	/** A finger drag across the pager: leftwards for the next page, rightwards for the previous. */
	private static void swipe(Pager p, boolean toNext) {
		int w = p.getWidth(), y = p.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// Fractions of the width, from right to left; for a backward swipe each one is mirrored as
		// 1 - x, so the drag runs 0.05 to 0.95.
		float[] xs = { 0.95f, 0.8f, 0.6f, 0.4f, 0.2f, 0.05f };
		for (int i = 0; i < xs.length; i++) {
			float x = (toNext ? xs[i] : 1 - xs[i]) * w;
			// The first point is the press, the last the release and the ones between are moves,
			// each stamped 10 ms after the last.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, x, y, 0);
			p.dispatchTouchEvent(e);
			e.recycle();
		}
		// The page animation runs on a timer thread that posts to the main looper.
		for (int i = 0; i < 50; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The grid cell of that day of the start month, on the page the pager rests on. */
	private Object block(int day) {
		Object[] views = f(group(), "m_arrCalView");
		int idx = f(group(), "m_nViewIndex");
		for (Object block : (Object[]) f(views[idx], "m_arrVDay")) {
			TextView label = f(block, "labelDay");
			// The tag holds {year, month}, and this check keeps a cell of a neighbouring month
			// that has the same day number from being taken.
			int[] ym = (int[]) label.getTag();
			// The label's view id is the day number.
			if (label.getId() == day && ym[0] == year && ym[1] == month)
				return block;
		}
		throw new AssertionError("no day " + day);
	}

	/** Texts of the grid cell's entry labels. */
	private List<String> grid(int day) {
		List<String> out = new ArrayList<>();
		for (TextView t : (TextView[]) f(block(day), "arrlabel"))
			out.add(text(t));
		return out;
	}

	private void tapDay(int day) {
		Screens.press(f(block(day), "labelDay"));
		idle();
	}

	/** Titles of the rows the day list shows. */
	private List<String> dayList() {
		List<String> out = new ArrayList<>();
		// The tests compare these lists in order, so row order is that of Screens.findAll.
		for (CellDailyLayout c : Screens.findAll(f(mw, "m_vRegList"), CellDailyLayout.class))
			out.add(text(c.labelTitle));
		return out;
	}

	private CellDailyLayout cell(String title) {
		// Returns the first row with that title; a row that is missing fails the test instead of
		// returning null.
		for (CellDailyLayout c : Screens.findAll(f(mw, "m_vRegList"), CellDailyLayout.class))
			if (title.equals(text(c.labelTitle)))
				return c;
		throw new AssertionError("no row " + title);
	}

	private static void type(TextView input, String s) {
		// Sets the text directly, without key events.
		input.setText(s);
	}

	private void save() {
		// This is the form's save button, a different view from the top menu's pen, which has the
		// same field name.
		Screens.press(f(f(mw, "m_vRegist"), "m_btnRegist"));
		idle();
	}

	/** Adds a one-day schedule of this month through the top pen, the date picker and CatePicker. */
	private void addOneDay(int day, String title, String category) {
		Screens.press(f(f(mw, "m_vTopMenu"), "m_btnRegist"));
		Object s = schedule();
		type(f(s, "inputTitle"), title);
		Screens.press(f(s, "labelDate"));
		pickDate(year, month, day);
		// With null the form keeps its default category.
		if (category != null) {
			Screens.press(f(s, "comboCate"));
			Screens.press(Screens.findText(f(mw, "m_vCatePicker"), category));
		}
		save();
	}

	/** Pages the open date picker to y/m with its arrows, taps the day on the shown page, confirms. */
	private void pickDate(int y, int m, int d) {
		SelectCalView cal = f(mw, "m_vSelectCal");
		assertTrue(cal.isShown());
		// Comparing year * 12 + month orders months across years: from 2099/12 to 2100/1 is 25200
		// < 25201, so one right press.
		while (cal.getYear() * 12 + cal.getMonth() < y * 12 + m)
			Screens.press(f(cal, "m_btnRight"));
		while (cal.getYear() * 12 + cal.getMonth() > y * 12 + m)
			Screens.press(f(cal, "m_btnLeft"));
		View page = ((Pager) f(cal, "m_pager")).getCurrentView();
		for (TextView t : Screens.findAll(page, TextView.class)) {
			// Integer.valueOf(d).equals(tag) is false for null or non-Integer tags, so only day
			// cells match.
			if (Integer.valueOf(d).equals(t.getTag())) {
				Screens.press(t);
				Screens.press(f(cal, "m_btnConfirm"));
				return;
			}
		}
		throw new AssertionError("no day " + d);
	}

	/** Turns the open time picker's wheels to h:min, picks AM or PM and confirms. */
	private void setTime(int h, int min, boolean am) {
		View tp = f(mw, "m_vTimePicker");
		assertTrue(tp.isShown());
		UIPicker wheels = f(tp, "m_up");
		// The hour goes in as h - 1, so 9 is sent as 8, while minutes go in unchanged.
		wheels.setPickerData(h - 1, min);
		Screens.press(f(tp, am ? "btnAM" : "btnPM"));
		Screens.press(f(tp, "m_btnConfirm"));
	}

	private BRPopup lastPopup() {
		List<BRPopup> all = Screens.findAll(act.getWindow().getDecorView(), BRPopup.class);
		assertFalse("no popup", all.isEmpty());
		// Takes the last popup findAll returns; an empty result fails with "no popup".
		return all.get(all.size() - 1);
	}

	private String popupText() {
		return text(f(lastPopup(), "mLabelText"));
	}

	/** Presses the popup's first (OK) button. */
	private void closePopup() {
		Screens.press(f(lastPopup(), "mBtnOK"));
	}
}
