/*
 * Drives the app's custom controls with real touch, key and click events under Robolectric, then
 * checks what each control shows and what CPDataCtrl or the preferences stored. Most tests launch
 * CalendarActivity and reach a screen through the same buttons a user presses, reading private
 * fields by name with Screens.field. Gestures are built by touch() or drag() and sent with
 * dispatchTouchEvent. idle() advances the paused main looper so posted and delayed work runs, and
 * layout() forces a measure and layout pass so that coordinates taken from view sizes are real.
 * Helpers find views by a depth-first walk of the window's decor view.
 */
package com.talbetec.BRClass.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jaldalor.cplan.Screens.field;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.R;
import com.jaldalor.cplan.Screens;
import com.jaldalor.cplan.WidgetSetActivity;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.view.LeftMenuView;
import com.talbetec.app.view.PasswordView;
import com.talbetec.app.view.RegistView;
import com.talbetec.app.view.SettingsView;
import com.talbetec.app.view.TopMenuView;
import com.talbetec.app.view.sub.AddKindPopup;
import com.talbetec.app.view.sub.RepeatPicker;
import com.talbetec.app.view.sub.TimePicker;
import com.talbetec.app.view.sub.WidgetSetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each control is driven on the screen that owns it, reached from the app's start: the calendar's
 * top menu, the left menu, Settings and the schedule form. The widget slider lives in
 * WidgetSetActivity, which the home-screen widget opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ControlsTest {

	// ---- password pad (BRImgBtn) ----

	@Test
	public void passwordSwitchTakesDigitsFromThePad() throws Exception {
		CalendarActivity activity = launch();
		SettingsView settings = openSettings(activity);

		// Turning the password switch on opens the pad for a new password.
		BRSwitch sw = field(settings, "m_switchPW");
		// The knob is pressed and released rather than a setter called, so the switch's own touch
		// handling decides the toggle and opens the pad.
		View knob = find(sw, BRButton.class);
		// Both events share the fixed down time in touch(); the 50 ms between them keeps the
		// gesture a short tap.
		touch(knob, MotionEvent.ACTION_DOWN, 5, 5, 0);
		touch(knob, MotionEvent.ACTION_UP, 5, 5, 50);
		PasswordView pad = find(activity.getWindow().getDecorView(), PasswordView.class);
		// The pad shows only after posted work, so the loop sleeps and idles in 20 ms steps, at
		// most 100 times (about two seconds), and the assert below fails if it never appears.
		for (int i = 0; i < 100 && pad.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertEquals(View.VISIBLE, pad.getVisibility());

		// 1, 2, Back, 3, 5, 7 enters 1357; the fourth digit submits, then it is entered again.
		pressPad(pad, 1, 2, 131, 3, 5, 7);
		// Lets work posted after the fourth digit run before the second entry starts; Back removed
		// the 2, so the first entry is 1357.
		idle(600);
		pressPad(pad, 1, 3, 5, 7);
		idle(600);

		// After the matching second entry the pad is gone, and the singleton accepts the four
		// digits.
		assertEquals(View.GONE, pad.getVisibility());
		assertTrue(CPDataCtrl.getInstance().checkPassword("1357"));
	}

	// ---- settings choices (BRRadio) ----

	@Test
	public void themeRadioChoiceIsSaved() {
		CalendarActivity activity = launch();
		SettingsView settings = openSettings(activity);
		BRRadio radio = field(settings, "m_radioTheme");
		// A fresh launch has the first theme option chosen.
		assertEquals(0, radio.getSelectedIndex());

		// The gray option is picked, then Apply is confirmed in its popup.
		option(radio, 1).performClick();
		assertEquals(1, radio.getSelectedIndex());
		((View) field(settings, "m_btnTheme")).performClick();
		// The theme change takes effect only after OK on the topmost popup.
		okOnTopPopup(activity);

		// Radio index 1 is stored as 2, so the saved value is not the index itself; the default 1
		// in getInt makes a missing key fail too.
		assertEquals(2, CPDataCtrl.getPFC(activity).getInt("THEME_COLOR", 1));
	}

	@Test
	public void textSizeRadioKeepsOneSelected() {
		CalendarActivity activity = launch();
		SettingsView settings = openSettings(activity);
		((View) field(settings, "m_btnTextSize")).performClick();
		// The radio is a field of the text-size picker, which is itself a field of the settings
		// view.
		BRRadio radio = field(field(settings, "m_pickerTextSize"), "radio");

		// The saved default "2" is shown; each choice turns the others off, and tapping the chosen
		// one keeps it.
		assertEquals(2, radio.getSelectedIndex());
		option(radio, 4).performClick();
		// Tapping the chosen option again must not clear it.
		option(radio, 4).performClick();
		assertEquals(4, radio.getSelectedIndex());
		// Exactly one option reports checked, the one at index 4.
		for (int i = 0; i < 5; i++)
			assertEquals(i == 4, option(radio, i).isCheck());

		// An index of -1 clears every option, and getSelectedIndex reports -1.
		radio.setSelectBtnIndex(-1);
		assertEquals(-1, radio.getSelectedIndex());
		for (int i = 0; i < 5; i++)
			assertFalse(option(radio, i).isCheck());
	}

	// ---- widget transparency (BRSeek) ----

	@Test
	public void widgetTransparencySliderIsSaved() {
		// Built with no intent, as the widget opens it; the idle lets its startup work finish.
		Activity activity = Robolectric.buildActivity(WidgetSetActivity.class).setup().get();
		idle(500);
		WidgetSetView view = find(activity.getWindow().getDecorView(), WidgetSetView.class);
		BRSeek seek = find(view, BRSeek.class);
		// Without a layout pass the bar has no width and the drag target below would be 0.
		layout(activity);

		// Dragging to four fifths of the bar and saving stores 80.
		int side = com.talbetec.BRClass.common.BRSizeDefine.BarSideMargin;
		// The track runs between a BarSideMargin inset at each end; e.g. with side 30 and width
		// 1000, x is 30 + 940 × 0.8 = 782.
		float x = side + (seek.getWidth() - side * 2) * 0.8f;
		// The press starts at the track's left end, the height's middle.
		touch(seek, MotionEvent.ACTION_DOWN, side, seek.getHeight() / 2, 0);
		touch(seek, MotionEvent.ACTION_MOVE, x, seek.getHeight() / 2, 50);
		touch(seek, MotionEvent.ACTION_UP, x, seek.getHeight() / 2, 100);
		// Save goes through the inner button of the image button.
		clickImgBtn(field(view, "m_btnSave"));

		// The default 50 in getInt makes an unsaved value fail the check.
		assertEquals(80, CPDataCtrl.getPFC(activity).getInt("KEY_WIDGET_TRANS", 50));
		// Saving also finishes the activity.
		assertTrue(activity.isFinishing());
	}

	// ---- category order (BREditListView) ----

	@Test
	public void draggingCategoryDownSwapsItWithNextAndIsSaved() {
		CalendarActivity activity = launch();
		SettingsView settings = openSettings(activity);
		// Copied so later edits cannot change the baseline order.
		ArrayList<String> before = new ArrayList<>(CPDataCtrl.getInstance().getCateArray());
		assertTrue(before.size() >= 2);

		// The view with id 4500 on the settings screen opens the list that openCategoryList looks
		// for.
		settings.findViewById(4500).performClick();
		BREditListView list = openCategoryList(activity);
		drag(list, 0, 1);

		// Rows swap on screen before anything is confirmed.
		assertEquals(before.get(1), rowText(list, 0));
		assertEquals(before.get(0), rowText(list, 1));
		// The new order is stored only after OK, and the saved list then matches the rows.
		okOnTopPopup(activity);
		ArrayList<String> after = CPDataCtrl.getInstance().getCateArray();
		assertEquals(before.get(1), after.get(0));
		assertEquals(before.get(0), after.get(1));
	}

	@Test
	public void dragOverTwoRowsSwapsNeighboursInTurn() {
		CalendarActivity activity = launch();
		SettingsView settings = openSettings(activity);
		ArrayList<String> before = new ArrayList<>(CPDataCtrl.getInstance().getCateArray());
		assertTrue(before.size() >= 3);

		settings.findViewById(4500).performClick();
		BREditListView list = openCategoryList(activity);
		// A, B, C with A dropped on C's row becomes B, C, A; rows below are untouched.
		drag(list, 0, 2);
		// Dropping row 0 on row 2 moves it down two places and lifts rows 1 and 2 up by one.
		assertEquals(before.get(1), rowText(list, 0));
		assertEquals(before.get(2), rowText(list, 1));
		assertEquals(before.get(0), rowText(list, 2));
		// Rows below the dropped row keep their order.
		for (int i = 3; i < list.getChildCount(); i++)
			assertEquals(before.get(i), rowText(list, i));
		// Dragging back up swaps them back.
		drag(list, 2, 0);
		assertEquals(before.get(0), rowText(list, 0));
		assertEquals(before.get(1), rowText(list, 1));
	}

	// ---- time picker (WheelView) ----

	@Test
	public void timeWheelDragSetsScheduleStart() {
		CalendarActivity activity = launch();
		RegistView regist = openScheduleForm(activity);
		Object schedule = field(regist, "m_vSchedule");
		TextView labelStartT = field(schedule, "labelStartT");
		// The start label reads hour:minute; its parts are parsed so the expected result follows
		// whatever time the form opened with.
		String[] hm = labelStartT.getText().toString().split(":");
		int hour = Integer.parseInt(hm[0]), min = Integer.parseInt(hm[1]);

		labelStartT.performClick();
		TimePicker picker = find(activity.getWindow().getDecorView(), TimePicker.class);
		assertEquals(View.VISIBLE, picker.getVisibility());
		// The wheel needs a laid-out height before row size can be taken from it.
		layout(activity);
		List<WheelView> wheels = findAll(picker, WheelView.class);
		// The second wheel in tree order is the minute wheel; it starts on the shown minute.
		WheelView wheelMin = wheels.get(1);
		assertEquals(min, wheelMin.getCurrentItem());

		// Two rows up gives two minutes later, two rows down two earlier.
		int step = min <= 57 ? 2 : -2;
		// Assumes five rows fill the wheel's height.
		int rowH = wheelMin.getHeight() / 5;
		int cx = wheelMin.getWidth() / 2, cy = wheelMin.getHeight() / 2;
		// A positive step moves the finger up by step rows in four even parts; the last move
		// repeats the end point at 800 ms, so the finger rests before lifting at 850 ms.
		touch(wheelMin, MotionEvent.ACTION_DOWN, cx, cy, 0);
		for (int i = 1; i <= 4; i++)
			touch(wheelMin, MotionEvent.ACTION_MOVE, cx, cy - step * rowH * i / 4f, 50 * i);
		touch(wheelMin, MotionEvent.ACTION_MOVE, cx, cy - step * rowH, 800);
		touch(wheelMin, MotionEvent.ACTION_UP, cx, cy - step * rowH, 850);
		assertEquals(min + step, wheelMin.getCurrentItem());

		((View) field(picker, "m_btnConfirm")).performClick();
		// Pads the minute to two digits, e.g. 7 becomes "07", as the label shows it.
		String mm = (min + step < 10 ? "0" : "") + (min + step);
		assertEquals(hour + ":" + mm, labelStartT.getText().toString());
		// Confirming also hides the picker.
		assertEquals(View.GONE, picker.getVisibility());
	}

	@Test
	public void wheelIndexMapsToValue() {
		// A bare Activity is enough for a wheel with no app screen.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		assertEquals(0, wheel.getCurrentItem());
		// The adapter holds 1 to 12, so index 11 is "12".
		NumericWheelAdapter hours = new NumericWheelAdapter(1, 12);
		wheel.setAdapter(hours);
		wheel.setCurrentItem(11);
		assertEquals("12", hours.getItem(wheel.getCurrentItem()));
		// A plain wheel stops at its ends; a cyclic one wraps.
		wheel.setCurrentItem(12);
		// On a plain wheel index 12 is past the last item and stays at 11.
		assertEquals(11, wheel.getCurrentItem());
		wheel.setCyclic(true);
		wheel.setCurrentItem(12);
		// A cyclic wheel wraps 12 to index 0, which is "1".
		assertEquals("1", hours.getItem(wheel.getCurrentItem()));
		// The format string pads single digits, so index 7 of 0 to 59 reads "07".
		assertEquals("07", new NumericWheelAdapter(0, 59, "%02d").getItem(7));
	}

	// ---- repeat choice (RepeatPicker) ----

	@Test
	public void repeatPickerSetsWeekdaysOnScheduleForm() {
		CalendarActivity activity = launch();
		RegistView regist = openScheduleForm(activity);
		Object schedule = field(regist, "m_vSchedule");
		((View) field(schedule, "btnPosRepeat")).performClick();
		RepeatPicker picker = find(activity.getWindow().getDecorView(), RepeatPicker.class);
		assertEquals(View.VISIBLE, picker.getVisibility());
		// selectID 0 means no repeat chosen yet.
		assertEquals(0, picker.selectID);

		// Mon and Wed, then Wed off and Fri on: bits 2 and 32.
		BRLabel[] week = field(picker, "m_arrWeek");
		// Each day button adds its own bit: index 1 gives 2 and index 5 gives 32, and index 3
		// tapped twice cancels, so the sum is 34.
		week[1].performClick();
		week[3].performClick();
		week[3].performClick();
		week[5].performClick();
		((View) field(picker, "m_btnConfirm")).performClick();

		TextView btnRepeat = field(schedule, "btnRepeat");
		// The chosen bits are handed back as the repeat button's tag, and its text names the days
		// joined by a space.
		assertEquals(34, btnRepeat.getTag());
		assertEquals(CPStr.ID_MON + " " + CPStr.ID_FRI, btnRepeat.getText().toString());
		assertEquals(View.GONE, picker.getVisibility());
	}

	@Test
	public void repeatOptionReplacesWeekdaysAndNamesToday() {
		CalendarActivity activity = launch();
		RegistView regist = openScheduleForm(activity);
		Object schedule = field(regist, "m_vSchedule");
		((View) field(schedule, "btnPosRepeat")).performClick();
		RepeatPicker picker = find(activity.getWindow().getDecorView(), RepeatPicker.class);

		int weekDay = com.talbetec.BRClass.calutil.CalendarUtils.getWeekDay(
				com.talbetec.BRClass.calutil.CalendarUtils.getTodayYMD());
		BRLabel[][] options = field(picker, "m_arrOption");
		// weekDay counts from 1, so the option's label takes arrWeek[weekDay - 1], today's day
		// name.
		assertEquals(CPStr.ID_EVERY_MONTH_W + CPStr.arrWeek[weekDay - 1] + ")", options[1][1].getText().toString());

		BRLabel[] week = field(picker, "m_arrWeek");
		week[2].performClick();
		options[1][1].performClick();
		// Choosing an option replaces the day bits already set; 2048 alone, not 2048 plus the
		// day's bit.
		assertEquals(2048, picker.selectID);
		// A day after an option starts a new day set.
		week[0].performClick();
		// A day tapped after an option drops the option's bit and starts over at 1.
		assertEquals(1, picker.selectID);
		options[2][1].performClick();
		((View) field(picker, "m_btnConfirm")).performClick();
		TextView btnRepeat = field(schedule, "btnRepeat");
		// The last choice before confirming is the one handed to the form.
		assertEquals(16384, btnRepeat.getTag());
		assertEquals(CPStr.ID_EVERY_YEAR_L, btnRepeat.getText().toString());
	}

	// ---- library controls, built on the running app ----

	@Test
	public void comboRowWithoutIconDropsTheIconOfARecycledRow() {
		CalendarActivity activity = launch();
		// A null listener is enough, since only row views are built.
		BRCombo combo = new BRCombo(activity, (BRCombo.OnComboListener) null);
		combo.setList(new String[]{"A", "B"});
		// -1 marks a row with no icon.
		combo.setListImage(new ArrayList<>(Arrays.asList(R.drawable.slider_btn, -1)));
		BRListView list = field(combo, "mList");

		// Row 0's view comes back for row 1, which has no icon.
		TextView row = (TextView) combo.getView(list, 0, null, list);
		assertNotNull(row.getCompoundDrawables()[0]);
		// Row 0's view is passed back as convertView for row 1, so its left icon must be cleared.
		combo.getView(list, 1, row, list);
		assertNull(row.getCompoundDrawables()[0]);
	}

	@Test
	public void inputReportsBackOnlyForTheBackKey() {
		CalendarActivity activity = launch();
		BRInput input = new BRInput(activity);
		// A one-slot array lets the anonymous listener change the count.
		int[] backs = {0};
		input.setOnInputHiddenListener(new BRInput.OnInputHiddenListener() {
			@Override
			public void onHiddenKeyboardByReturnKey(BRInput view) {
			}

			@Override
			public void onHiddenKeyboardByBackKey(BRInput view) {
				backs[0]++;
			}
		});

		input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Neither a letter nor Enter counts as Back; Enter reaches the other callback, left empty
		// here.
		assertEquals(0, backs[0]);
		input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The Back key calls the back callback once.
		assertEquals(1, backs[0]);
	}

	@Test
	public void listPopupTakesCellSizeCheckListAndNewRowsWhileShown() {
		CalendarActivity activity = launch();
		BRListPopup popup = new BRListPopup(activity, new String[]{"A", "B"});
		// Cells without buttons, so the check list has nothing to mark.
		popup.setDefaultData(400, 100, 10, 10, true);
		// Three flags for two rows: the extra flag adds no row.
		popup.setCheckList(new boolean[]{true, false, true});
		popup.show(activity);
		layout(activity);
		BRListView list = field(popup, "m_ListView");
		// One child per data row, whatever the check list holds.
		assertEquals(2, list.getChildCount());

		// Data set while the popup is shown replaces the rows in place.
		popup.setArrayData(new String[]{"A", "B", "C"});
		layout(activity);
		assertEquals(3, list.getChildCount());
		// The new third row carries its label text.
		assertEquals("C", find(list.getChildAt(2), BRLabel.class).getText().toString());
	}

	@Test
	public void sliderFollowsASlowDragAndNewTitlesReplaceOld() {
		CalendarActivity activity = launch();
		// Four titles split the bar into four steps.
		BRSlider slider = new BRSlider(activity, new String[]{"1", "2", "3", "4"});
		FrameLayout content = activity.findViewById(android.R.id.content);
		// The slider needs a parent and a size before its bar has a width.
		content.addView(slider, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300));
		layout(activity);
		idle(100);
		BRButton handle = field(slider, "m_handler");
		// One step is a quarter of the bar's width.
		float step = ((View) field(slider, "m_layoutBar")).getWidth() / 4f;

		// Eleven moves of a fifth of a step each carry the handle two steps and a bit.
		float x = handle.getWidth() / 2f;
		touch(handle, MotionEvent.ACTION_DOWN, x, 10, 0);
		// Moves at 0 to 11 fifths of a step, 20 ms apart; the last is 2.2 steps, which lands on
		// index 2.
		for (int i = 0; i <= 11; i++)
			touch(handle, MotionEvent.ACTION_MOVE, x + step * i / 5, 10, 20 * (i + 1));
		touch(handle, MotionEvent.ACTION_UP, x + step * 11 / 5, 10, 300);
		assertEquals(2, slider.getSliderIndex());

		slider.setTitle(new String[]{"a", "b", "c"});
		// Three new titles leave three title views, not seven.
		assertEquals(3, ((ViewGroup) field(slider, "m_layoutTitle")).getChildCount());
	}

	@Test
	public void unselectedTabLabelsAreOpaque() {
		CalendarActivity activity = launch();
		BRTabbar tabbar = new BRTabbar(activity, 3, 3, 300);
		BRButton[] tabs = field(tabbar, "m_arrBtn");
		assertEquals(0, tabbar.getSelectBtnIndex());
		// Tab 1 is not selected, and its text colour is fully opaque.
		assertEquals(0xFF, Color.alpha(tabs[1].getCurrentTextColor()));
	}

	@Test
	public void shownPickerCanBeConfirmed() {
		CalendarActivity activity = launch();
		// TYPE_PICKER_TWO shows two wheels, here hours 0 to 23 and minutes 0 to 59 set to 7 and 5.
		UIPicker picker = new UIPicker(activity, UIPicker.TYPE_PICKER_TWO);
		picker.setWheelInfo(0, 0, 23);
		picker.setWheelInfo(1, 0, 59);
		picker.setPickerData(7, 5);
		String[] got = {null};
		// The third value is not used; the first two are joined as text.
		picker.setOnPickerDataListener((h, m, unused) -> got[0] = h + ":" + m);
		picker.show((FrameLayout) activity.findViewById(android.R.id.content));
		layout(activity);

		// The confirm button is found by its label text.
		TextView ok = Screens.findText(activity.getWindow().getDecorView(), "확인");
		assertNotNull(ok);
		ok.performClick();
		// The minute arrives as "05", so the listener gets two-digit text.
		assertEquals("7:05", got[0]);
		// Confirming removes the picker from its parent.
		assertNull(picker.getParent());
	}

	// ---- helpers ----

	private static CalendarActivity launch() {
		// The same intent the launcher sends, so start-up takes its normal path.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.jaldalor.cplan", CalendarActivity.class.getName());
		// setup() runs the activity through create, start and resume.
		CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, launch).setup().get();
		// Lets work posted during start-up run.
		idle(100);
		return activity;
	}

	/** Top menu, then the Settings entry of the left menu. */
	private static SettingsView openSettings(CalendarActivity activity) {
		View root = activity.getWindow().getDecorView();
		TopMenuView top = find(root, TopMenuView.class);
		clickImgBtn(field(top, "m_btnMenu"));
		// The left menu opens from the top menu button, then its settings row is clicked by id.
		find(root, LeftMenuView.class).findViewById(LeftMenuView.ID_MENU_SETTING).performClick();
		idle(300);
		SettingsView settings = find(root, SettingsView.class);
		assertEquals(View.VISIBLE, settings.getVisibility());
		return settings;
	}

	/** The top menu's pen button opens a new schedule. */
	private static RegistView openScheduleForm(CalendarActivity activity) {
		View root = activity.getWindow().getDecorView();
		// The top menu's register button, clicked through its inner button.
		clickImgBtn(field(find(root, TopMenuView.class), "m_btnRegist"));
		idle(100);
		RegistView regist = find(root, RegistView.class);
		assertEquals(View.VISIBLE, regist.getVisibility());
		return regist;
	}

	private static BREditListView openCategoryList(CalendarActivity activity) {
		// Idle and layout first, so the rows exist and have positions.
		idle(100);
		layout(activity);
		BREditListView list = find(activity.getWindow().getDecorView(), BREditListView.class);
		assertNotNull(list);
		// Tests that swap rows need at least two.
		assertTrue(list.getChildCount() >= 2);
		return list;
	}

	/** Long press on row from, move the finger to row to's middle and lift it. */
	private static void drag(BREditListView list, int from, int to) {
		// Rows are taken by child index; from and to must be children on screen.
		View rowFrom = list.getChildAt(from), rowTo = list.getChildAt(to);
		float x = list.getWidth() / 2f;
		// Press and drop points are each row's vertical middle.
		float y0 = (rowFrom.getTop() + rowFrom.getBottom()) / 2f;
		float y1 = (rowTo.getTop() + rowTo.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		// Holds the finger for 1000 ms of looper time so the long press fires before any move.
		idle(1000);
		for (int i = 1; i <= 4; i++) {
			// Four even moves from 1050 to 1200 ms after the press, each followed by an idle.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + 50 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 4, 0));
			idle(50);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, y1, 0));
		idle(100);
		// A new layout pass places the rows in their new order before rowText reads them.
		layout((Activity) list.getContext());
	}

	private static String rowText(BREditListView list, int i) {
		// The first BRLabel in a row holds its text.
		return find(list.getChildAt(i), BRLabel.class).getText().toString();
	}

	private static BRCheckButton option(BRRadio radio, int i) {
		// Relies on the radio's children being its options in order.
		return (BRCheckButton) radio.getChildAt(i);
	}

	/**
	 * Each id is matched against every BRImgBtn in the pad; an id with no match is skipped without
	 * a click.
	 */
	private static void pressPad(PasswordView pad, int... ids) {
		for (int id : ids) {
			for (BRImgBtn b : findAll(pad, BRImgBtn.class)) {
				if (b.getId() == id) {
					clickImgBtn(b);
					break;
				}
			}
		}
	}

	/** Clicks the inner button, which is what a tap on the image button hits. */
	private static void clickImgBtn(BRiButton b) {
		((ViewGroup) b).getChildAt(0).performClick();
		// Lets posted click handling run.
		idle(10);
	}

	private static void okOnTopPopup(Activity activity) {
		List<BRPopup> popups = findAll(activity.getWindow().getDecorView(), BRPopup.class);
		// The last popup in tree order is taken as the one on top; with no popup get throws.
		BRPopup popup = popups.get(popups.size() - 1);
		((View) field(popup, "mBtnOK")).performClick();
		idle(100);
	}

	private static void touch(View v, int action, float x, float y, long dt) {
		// A fixed down time for every event, so dt alone orders the events of one gesture.
		long t0 = 1000;
		MotionEvent ev = MotionEvent.obtain(t0, t0 + dt, action, x, y, 0);
		v.dispatchTouchEvent(ev);
		// Returned to the pool once dispatched, as obtain() takes from it.
		ev.recycle();
	}

	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Measures at the decor view's current size, exactly, then lays it out over the same area.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		idle(50);
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock by ms, running every task due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static <T extends View> T find(View v, Class<T> type) {
		List<T> all = findAll(v, type);
		// The first match in depth-first order, or null when none exists.
		return all.isEmpty() ? null : all.get(0);
	}

	private static <T extends View> List<T> findAll(View v, Class<T> type) {
		List<T> out = new ArrayList<>();
		collect(v, type, out);
		return out;
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		// A match is added before its children are visited, so parents come before descendants.
		if (type.isInstance(v))
			out.add(type.cast(v));
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), type, out);
		}
	}
}
