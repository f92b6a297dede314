/*
 * Launches CalendarActivity under Robolectric and drives the left menu, the lists, Settings, the
 * PIN pad and the Back key by pressing real views, reaching private views by field name through
 * Screens. Entries are stored through the CPDataCtrl singleton and read back by the screens when
 * they open. A setting saved by one launch is checked by overwriting the in-memory value with
 * something else and launching again, so only a reload from storage can bring the saved value
 * back. Timers and posted work advance by idling the main looper: idle runs fixed spans, and tap
 * polls a switch's timer. Popups are found as the last BRPopup in the view tree and answered with
 * ok.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.Screens;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRRadio;
import com.talbetec.BRClass.control.BRSwitch;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.common.CPTheme;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.AddKindPopup;
import com.talbetec.app.view.sub.CatePicker;
import com.talbetec.app.view.sub.CellDailyLayout;
import com.talbetec.app.view.sub.ColorPicker;
import com.talbetec.app.view.sub.GoGGomView;
import com.talbetec.app.view.sub.HelpWidget;
import com.talbetec.app.view.sub.Pager;
import com.talbetec.app.view.sub.SelectKindPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Driven from the launcher through the screens: the schedule and
 * anniversary lists, categories, theme, text size, lunar display, password lock, the store, share
 * and help rows, and leaving the app with Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MenuTest {

	/**
	 * Replaced on every relaunch; root() and win() read it on each call, so they always follow the
	 * newest activity.
	 */
	private CalendarActivity act;

	private View root() {
		return act.getWindow().getDecorView();
	}

	private MainWindow win() {
		return Screens.field(act, "m_MainWindow");
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Opens the left menu from the top menu button and picks the row with that label. */
	private void menu(String label) {
		Screens.press(Screens.<View>field(Screens.field(win(), "m_vTopMenu"), "m_btnMenu"));
		Screens.press(Screens.findText(Screens.find(root(), LeftMenuView.class), label));
		// Idles 200 ms so whatever the pick posts has run before the next view lookup.
		idle(200);
	}

	private SettingsView settings() {
		menu(CPStr.ID_SETTINGS);
		return Screens.find(root(), SettingsView.class);
	}

	/**
	 * Stores an entry through the data layer rather than the form (the form has its own helper and
	 * tests); the lists read their entries back from storage when they open.
	 */
	private static void entry(String type, String title, String cate, int y, int m, int d) {
		// Every entry starts and ends at 00:00 on the given day; the type string decides which
		// list shows it (tests use "10" and "20").
		RegistData r = new RegistData(new DateForm(y, m, d));
		r.type = type;
		r.title = title;
		r.category = cate;
		r.timeS = new int[] { y, m, d, 0, 0 };
		r.timeE = new int[] { y, m, d, 0, 0 };
		r.UniqueID = CPDataCtrl.getInstance().createUniqueID();
		CPDataCtrl.getInstance().saveRegistData(r, 0, null);
	}

	private static List<String> rows(View list) {
		List<String> res = new ArrayList<>();
		// Row titles in view-tree order, which is the order the list displays.
		for (CellDailyLayout c : Screens.findAll(list, CellDailyLayout.class))
			res.add(c.labelTitle.getText().toString());
		return res;
	}

	/** The popup shown last. */
	private BRPopup popup() {
		List<BRPopup> all = Screens.findAll(root(), BRPopup.class);
		// Null when no popup is shown, otherwise the last BRPopup found.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	private static String text(BRPopup p) {
		return Screens.<TextView>field(p, "mLabelText").getText().toString();
	}

	private void ok() {
		Screens.press(Screens.<View>field(popup(), "mBtnOK"));
	}

	/** Picks a category in the shown CatePicker. */
	private void pick(String name) {
		Screens.press(Screens.findText(Screens.find(root(), CatePicker.class), name));
	}

	/** A tap on a BRSwitch: finger down and up on its knob, then its slide runs to the end. */
	private static void tap(BRSwitch s) throws InterruptedException {
		View knob = Screens.field(s, "m_btnSwith");
		long t = SystemClock.uptimeMillis();
		// Down and up at (1,1) with the same timestamp make a tap, not a drag.
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		// The slide ticks on a timer thread that posts to the main looper.
		for (int i = 0; i < 300 && Screens.field(s, "m_Timer") != null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	private static void touch(View v, int action, int y) {
		long t = SystemClock.uptimeMillis();
		// Horizontally centred on the view, at the given y.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0));
	}

	/** Enters digits on the PIN pad; after the fourth the pad submits itself 500 ms later. */
	private static void pin(PasswordView pv, String code) {
		BRImgBtn[] nums = Screens.field(pv, "m_arrBtnNum");
		for (char c : code.toCharArray())
			Screens.press(nums[c - '0']);
		// 600 ms covers the 500 ms delay before a four-digit code submits itself.
		idle(600);
	}

	private static String title(PasswordView pv) {
		return Screens.<TextView>field(pv, "m_lblTitle").getText().toString();
	}

	private static Intent started() {
		// Taken from the application's shadow, so activities started by any context in the app are
		// seen.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The schedule list shows every entry newest first, filters by category, deletes in edit mode. */
	@Test
	public void scheduleListFiltersAndDeletes() {
		act = Screens.launch().get();
		entry("10", "May", CPStr.ID_CATE_MEMO, 2024, 5, 1);
		entry("10", "June", CPStr.ID_CATE_MOIM, 2024, 6, 1);
		entry("20", "July", CPStr.ID_CATE_MEMO, 2024, 7, 1);
		menu(CPStr.ID_SCHEDULE);
		MonthListView list = Screens.find(root(), MonthListView.class);
		assertNotNull(list);
		// Both type "10" and "20" entries appear, newest date first: July 2024, June, then May.
		assertEquals(Arrays.asList("July", "June", "May"), rows(list));

		Screens.press(Screens.<View>field(list, "m_comboCate"));
		pick(CPStr.ID_CATE_MEMO);
		assertEquals(Arrays.asList("July", "May"), rows(list));

		// Edit mode keeps the filter; a row's delete asks 506 first.
		Screens.press(Screens.<View>field(list, "m_btnModify"));
		assertEquals(CPStr.ID_COMPLETE, Screens.<TextView>field(list, "m_btnModify").getText().toString());
		assertEquals(Arrays.asList("July", "May"), rows(list));
		// Row 1 of the filtered list is May.
		Screens.press(Screens.findAll(list, CellDailyLayout.class).get(1).btnDelete);
		assertEquals(CPStr.get(506), text(popup()));
		ok();
		// After the delete the list shows June again, so the category filter is not still applied
		// once a row has been removed.
		assertEquals(Arrays.asList("July", "June"), rows(list));
		assertEquals(2, CPDataCtrl.getInstance().getScheDataAllData().size());
	}

	/** The anniversary list shows only anniversaries, filters, and deletes in edit mode. */
	@Test
	public void anniversaryListFiltersAndDeletes() {
		act = Screens.launch().get();
		entry("20", "Wedding", CPStr.ID_CATE_MEMO, 2020, 5, 1);
		entry("20", "Birthday", CPStr.ID_CATE_BIRTH, 1990, 3, 2);
		entry("10", "Meeting", CPStr.ID_CATE_MEMO, 2024, 6, 1);
		menu(CPStr.ID_ANNIVER);
		DDayListView list = Screens.find(root(), DDayListView.class);
		assertNotNull(list);
		// Only the two type "20" entries appear; Meeting is left out.
		assertEquals(Arrays.asList("Wedding", "Birthday"), rows(list));

		Screens.press(Screens.<View>field(list, "m_comboCate"));
		pick(CPStr.ID_CATE_BIRTH);
		assertEquals(Arrays.asList("Birthday"), rows(list));
		Screens.press(Screens.<View>field(list, "m_comboCate"));
		// Choosing ID_ALL brings back both anniversaries.
		pick(CPStr.ID_ALL);
		assertEquals(Arrays.asList("Wedding", "Birthday"), rows(list));

		Screens.press(Screens.<View>field(list, "m_btnModify"));
		// Row 0 is Wedding, so Birthday alone remains after the delete is confirmed.
		Screens.press(Screens.findAll(list, CellDailyLayout.class).get(0).btnDelete);
		ok();
		assertEquals(Arrays.asList("Birthday"), rows(list));
	}

	/**
	 * Categories through Settings: an empty name is refused (507), a name is added, a row deleted and
	 * one dragged, and the saved order survives a restart.
	 */
	@Test
	public void categoriesEditedInSettingsSurviveRestart() {
		act = Screens.launch().get();
		// Snapshot of the stored categories, edited below step by step to mirror each change made
		// in the popup.
		List<String> expected = CPDataCtrl.getInstance().getCateArray();
		Screens.press(settings().findViewById(SettingsView.ROW_ID));
		Object kind = Screens.field(win(), "m_popupAddKind");
		ListView list = Screens.field(kind, "m_listView");

		// OK with an empty name gives 507, the second OK closes that message, and the count is
		// unchanged.
		Screens.press(Screens.<View>field(kind, "m_btnAdd"));
		ok();
		assertEquals(CPStr.get(507), text(popup()));
		ok();
		assertEquals(expected.size(), list.getCount());

		Screens.press(Screens.<View>field(kind, "m_btnAdd"));
		Screens.<BRInput>field(kind, "m_inputPopup").setText("Gym");
		ok();
		// A new category is expected at the front of the list.
		expected.add(0, "Gym");
		assertEquals(expected.size(), list.getCount());

		// Delete mode: the delete on row 1 asks 506.
		Screens.press(Screens.<View>field(kind, "m_btnDel"));
		// Each row's delete view has the id DEL_ID plus the row index, so this is the delete of
		// row 1; a lone ACTION_UP is the touch sent to it.
		View del = list.getChildAt(1).findViewById(AddKindPopup.DEL_ID + 1);
		touch(del, MotionEvent.ACTION_UP, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(CPStr.get(506), text(popup()));
		ok();
		expected.remove(1);
		// Pressing the delete button again leaves delete mode before the drag.
		Screens.press(Screens.<View>field(kind, "m_btnDel"));

		// Long press on row 0, then drag it down to row 2.
		int h = list.getChildAt(0).getHeight();
		touch(list, MotionEvent.ACTION_DOWN, h / 2);
		idle(1000);
		touch(list, MotionEvent.ACTION_MOVE, 2 * h + h / 2);
		touch(list, MotionEvent.ACTION_UP, 2 * h + h / 2);
		ShadowLooper.idleMainLooper();
		expected.add(2, expected.remove(0));

		// OK saves the list, shown by toast 505 and by getCateArray matching expected.
		ok(); // save
		assertEquals(CPStr.get(505), ShadowToast.getTextOfLatestToast());
		assertEquals(expected, CPDataCtrl.getInstance().getCateArray());

		act = Screens.launch().get();
		Screens.press(settings().findViewById(SettingsView.ROW_ID));
		List<String> shown = new ArrayList<>();
		for (TextView t : Screens.findAll(Screens.field(Screens.field(win(), "m_popupAddKind"), "m_listView"), TextView.class))
			shown.add(t.getText().toString());
		// Only rows that fit in the popup exist as views, so the check compares a prefix of the
		// saved order of that length.
		assertTrue(shown.size() > 3); // the rows that fit the popup
		assertEquals(expected.subList(0, shown.size()), shown);
	}

	/** Categories through CatePicker: "+" adds a category to the open picker, and its colour is set. */
	@Test
	public void categoryAddedFromPickerGetsColour() {
		act = Screens.launch().get();
		Screens.press(Screens.<View>field(Screens.field(win(), "m_vTopMenu"), "m_btnRegist"));
		Object form = Screens.field(Screens.field(win(), "m_vRegist"), "m_vSchedule");
		Screens.press(Screens.<View>field(form, "comboCate"));
		CatePicker picker = Screens.find(root(), CatePicker.class);
		Screens.press(Screens.<View>field(picker, "btnCateAdd"));
		Object kind = Screens.field(win(), "m_popupAddKind");
		// "+" in the picker opens the same add-category popup; the first OK adds Gym and the
		// second saves.
		Screens.press(Screens.<View>field(kind, "m_btnAdd"));
		Screens.<BRInput>field(kind, "m_inputPopup").setText("Gym");
		ok();
		ok(); // save
		TextView gym = Screens.findText(picker, "Gym");
		assertNotNull(gym);

		// A category's colour dot has the id COLOR_ID plus the id of its label, so Gym's label id
		// locates its dot.
		Screens.press(picker.findViewById(CatePicker.COLOR_ID + gym.getId()));
		ColorPicker colors = Screens.find(root(), ColorPicker.class);
		Screens.press(colors.findViewById(2));
		// Choosing the colour with id 2 stores "22741C" for Gym, keyed by the same label id, and
		// the picker stays open.
		assertEquals("22741C", CPDataCtrl.getInstance().getCateColor().get(gym.getId()));
		assertEquals(View.VISIBLE, picker.getVisibility());

		act = Screens.launch().get();
		Screens.press(Screens.<View>field(Screens.field(win(), "m_vTopMenu"), "m_btnRegist"));
		Screens.press(Screens.<View>field(Screens.field(Screens.field(win(), "m_vRegist"), "m_vSchedule"), "comboCate"));
		picker = Screens.find(root(), CatePicker.class);
		gym = Screens.findText(picker, "Gym");
		TextView dot = picker.findViewById(CatePicker.COLOR_ID + gym.getId());
		// After a relaunch the dot found by the same id rule is asserted to draw its text in
		// white.
		assertEquals(0xffffffff, dot.getCurrentTextColor());
	}

	/** Gray theme, confirmed with 536, restarts the app gray, and stays after a new start. */
	@Test
	public void themeRestartsAppInGray() {
		act = Screens.launch().get();
		MainWindow before = win();
		SettingsView set = settings();
		// Radio child 1 is the gray theme, as the later check of index 1 confirms.
		Screens.press(Screens.<BRRadio>field(set, "m_radioTheme").getChildAt(1));
		Screens.press(Screens.<View>field(set, "m_btnTheme"));
		assertEquals(CPStr.get(536), text(popup()));
		ok();
		// The looper pass lets the restart run, which builds a new MainWindow.
		ShadowLooper.idleMainLooper();
		assertNotSame(before, win());
		assertEquals(CPTheme.THEME_GRAY, CPTheme.gTheme);
		TextView month = Screens.field(Screens.field(win(), "m_vTopMenu"), "m_labelYearMonth");
		assertEquals(0xff888888, month.getCurrentTextColor());

		// Set to pink so that only a reload from storage can make the next launch gray again.
		CPTheme.gTheme = CPTheme.THEME_PINK;
		act = Screens.launch().get();
		assertEquals(CPTheme.THEME_GRAY, CPTheme.gTheme);
		assertEquals(1, Screens.<BRRadio>field(settings(), "m_radioTheme").getSelectedIndex());
	}

	/** The largest text size, confirmed with 521, restarts the app with larger text. */
	@Test
	public void textSizeRestartsAppLarger() {
		act = Screens.launch().get();
		float small = Screens.<TextView>field(Screens.field(win(), "m_vTopMenu"), "m_labelYearMonth").getTextSize();
		SettingsView set = settings();
		Screens.press(Screens.<View>field(set, "m_btnTextSize"));
		Object picker = Screens.field(set, "m_pickerTextSize");
		// Child 4 is the largest size, a 1.25 scale; the 1 px tolerance allows for rounding, e.g.
		// 40 px becoming 50 px.
		Screens.press(Screens.<BRRadio>field(picker, "radio").getChildAt(4));
		Screens.press(Screens.<View>field(picker, "btnConfirm"));
		assertEquals(CPStr.get(521), text(popup()));
		ok();
		ShadowLooper.idleMainLooper();
		float large = Screens.<TextView>field(Screens.field(win(), "m_vTopMenu"), "m_labelYearMonth").getTextSize();
		assertEquals(small * 1.25f, large, 1f);

		// Reset to 1 so the next launch must read 1.25 back from storage.
		CPHeader.gTextSize = 1f;
		act = Screens.launch().get();
		assertEquals(1.25f, CPHeader.gTextSize, 0f);
		assertEquals(CPStr.gArrTextSizeT[4], Screens.<TextView>field(settings(), "m_labelTextSize").getText().toString());
	}

	private int gridLabels() {
		int n = 0;
		// Counts the non-empty labels in the calendar grid; removing lunar and special-day labels
		// lowers the count.
		for (TextView t : Screens.findAll(Screens.find(root(), CalendarGroup.class), TextView.class))
			if (t.getText().length() > 0)
				n++;
		return n;
	}

	/** Switching lunar/special days off clears them from the grid when Settings closes. */
	@Test
	public void lunarSwitchChangesGridOnClose() throws Exception {
		act = Screens.launch().get();
		int with = gridLabels();
		SettingsView set = settings();
		tap(Screens.field(set, "m_switchSpecial"));
		// The grid does not change while Settings is still open.
		assertEquals(with, gridLabels());
		Screens.press(Screens.<View>field(set, "m_btnBack"));
		assertEquals(View.GONE, set.getVisibility());
		assertTrue(gridLabels() < with);

		// Set to "0" so the launch must reload the stored value, which is asserted to be "1" with
		// the switch shown off.
		CPHeader.gShowCalSpecial = "0";
		act = Screens.launch().get();
		assertEquals("1", CPHeader.gShowCalSpecial);
		assertFalse(Screens.<BRSwitch>field(settings(), "m_switchSpecial").isSwitch());
	}

	/**
	 * The switch opens the PIN pad (3 digits give 511, a different repeat 512); the code
	 * set locks the next start, which a wrong code does not open and the right one does.
	 */
	@Test
	public void passwordSetAndAskedAtStart() throws Exception {
		act = Screens.launch().get();
		SettingsView set = settings();
		tap(Screens.field(set, "m_switchPW"));
		PasswordView pv = Screens.find(root(), PasswordView.class);
		// The first entry shows title 514; three digits and OK give 511 because the code is too
		// short.
		assertEquals(CPStr.get(514), title(pv));
		pin(pv, "123");
		Screens.press(Screens.<View>field(pv, "m_btnOK"));
		assertEquals(CPStr.get(511), ShadowToast.getTextOfLatestToast());
		// The fourth digit completes the first entry, and the pad asks again under title 515.
		pin(pv, "4");
		assertEquals(CPStr.get(515), title(pv));
		// A repeat that differs, 1235 against 1234, gives 512; Clear empties the pad and a
		// matching 1234 closes it with the switch on.
		pin(pv, "1235");
		assertEquals(CPStr.get(512), ShadowToast.getTextOfLatestToast());
		Screens.press(Screens.<View>field(pv, "m_btnClear"));
		pin(pv, "1234");
		assertEquals(View.GONE, pv.getVisibility());
		assertTrue(Screens.<BRSwitch>field(set, "m_switchPW").isSwitch());

		// The saved code locks the next launch; a wrong code gives 512 and leaves the pad shown.
		act = Screens.launch().get();
		pv = Screens.find(root(), PasswordView.class);
		assertNotNull(pv);
		pin(pv, "9999");
		assertEquals(CPStr.get(512), ShadowToast.getTextOfLatestToast());
		assertTrue(pv.isShown());
		Screens.press(Screens.<View>field(pv, "m_btnClear"));
		pin(pv, "1234");
		assertEquals(View.GONE, pv.getVisibility());
	}

	/** Modify asks the old code then a new one; switching off clears it, so no lock. */
	@Test
	public void passwordModifiedThenCleared() throws Exception {
		act = Screens.launch().get();
		// Saves the code and the switch key directly, then relaunches so the lock pad appears and
		// is opened with 1234.
		CPDataCtrl.getInstance().savePassword("1234");
		CPDataCtrl.getPFC().setBoolean("KEY_SWIDTH_PW", true);
		CPDataCtrl.getPFC().commit();
		act = Screens.launch().get();
		pin(Screens.find(root(), PasswordView.class), "1234");

		SettingsView set = settings();
		Screens.press(Screens.<View>field(set, "m_btnModiPW"));
		PasswordView pv = Screens.find(root(), PasswordView.class);
		// Modify first asks for the old code under title 513; a wrong one gives 512.
		assertEquals(CPStr.get(513), title(pv));
		pin(pv, "1111");
		assertEquals(CPStr.get(512), ShadowToast.getTextOfLatestToast());
		Screens.press(Screens.<View>field(pv, "m_btnClear"));
		// Old code, then the new code twice, stores "5678".
		pin(pv, "1234");
		pin(pv, "5678");
		pin(pv, "5678");
		assertEquals("5678", CPDataCtrl.getInstance().getPassword());

		tap(Screens.field(set, "m_switchPW"));
		// Switching the lock off stores an empty code, and the next launch shows no pad.
		assertEquals("", CPDataCtrl.getInstance().getPassword());
		act = Screens.launch().get();
		assertNull(Screens.find(root(), PasswordView.class));
	}

	/** Cancelling the PIN pad opened by the switch turns the switch back off. */
	@Test
	public void cancelledPasswordLeavesLockOff() throws Exception {
		act = Screens.launch().get();
		SettingsView set = settings();
		tap(Screens.field(set, "m_switchPW"));
		Screens.press(Screens.<View>field(Screens.find(root(), PasswordView.class), "m_btnCancel"));
		assertFalse(Screens.<BRSwitch>field(set, "m_switchPW").isSwitch());
		// The default passed is true, so reading false proves false was stored for the key.
		assertFalse(CPDataCtrl.getPFC().getBoolean("KEY_SWIDTH_PW", true));
		assertEquals("", CPDataCtrl.getInstance().getPassword());
	}

	/** Back over the pad opened from Settings works as its Cancel, and Settings stays. */
	@Test
	public void backOverSettingsPadCancelsIt() throws Exception {
		act = Screens.launch().get();
		SettingsView set = settings();
		tap(Screens.field(set, "m_switchPW"));
		act.onBackPressed();
		assertNull(Screens.find(root(), PasswordView.class));
		assertTrue(set.isShown());
		assertFalse(Screens.<BRSwitch>field(set, "m_switchPW").isSwitch());
	}

	/** The 61st opening asks for a review (528) and its button opens the store page. */
	@Test
	public void sixtyFirstOpeningAsksForAReview() {
		ActivityController<CalendarActivity> c = Screens.launch();
		act = c.get();
		// The launch is the first opening and 59 pause/resume cycles make 60, with no popup; the
		// next resume is the 61st and shows 528.
		for (int i = 1; i < 60; i++)
			c.pause().resume();
		assertNull(popup());
		c.pause().resume();
		assertEquals(CPStr.get(528), text(popup()));
		ok();
		assertEquals("market://details?id=com.jaldalor.cplan", started().getDataString());
	}

	/** The pad's back key takes back the last digit before the code is sent. */
	@Test
	public void padBackKeyErasesLastDigit() {
		act = Screens.launch().get();
		CPDataCtrl.getInstance().savePassword("1345");
		CPDataCtrl.getPFC().setBoolean("KEY_SWIDTH_PW", true);
		CPDataCtrl.getPFC().commit();
		act = Screens.launch().get();
		PasswordView pv = Screens.find(root(), PasswordView.class);
		// 12 then Back erases the 2, and 345 completes 1345, the saved code, so the pad closes.
		pin(pv, "12");
		Screens.press(Screens.<View>field(pv, "m_btnBack"));
		pin(pv, "345");
		assertEquals(View.GONE, pv.getVisibility());
	}

	/** A category name already in the list is not added twice. */
	@Test
	public void duplicateCategoryNotAdded() {
		act = Screens.launch().get();
		Screens.press(settings().findViewById(SettingsView.ROW_ID));
		Object kind = Screens.field(win(), "m_popupAddKind");
		int before = Screens.<ListView>field(kind, "m_listView").getCount();
		Screens.press(Screens.<View>field(kind, "m_btnAdd"));
		Screens.<BRInput>field(kind, "m_inputPopup").setText(CPStr.ID_CATE_MEMO);
		ok();
		// OK on a name already in the list shows a different popup instead of adding; the next OK
		// closes it and the count is unchanged.
		assertNotSame(Screens.field(kind, "m_popup"), popup());
		ok();
		assertEquals(before, Screens.<ListView>field(kind, "m_listView").getCount());
	}

	/** The rate, recommend and terms rows of Settings. */
	@Test
	public void settingsRowsOpenStoreShareAndTerms() {
		act = Screens.launch().get();
		SettingsView set = settings();
		// Rows ROW_ID + 6, + 7 and + 8 are the rate, recommend and terms rows in turn.
		Screens.press(set.findViewById(SettingsView.ROW_ID + 6));
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.jaldalor.cplan", store.getDataString());

		Screens.press(set.findViewById(SettingsView.ROW_ID + 7));
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text begins with string 539.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(CPStr.get(539)));

		Screens.press(set.findViewById(SettingsView.ROW_ID + 8));
		View terms = Screens.field(set, "m_layoutTerm");
		assertTrue(terms.isShown());
		assertNotNull(Screens.findText(set, CPStr.ID_TERM_SERVICE));
		// Back closes the terms layout and leaves Settings showing its own title.
		act.onBackPressed();
		assertFalse(terms.isShown());
		assertNotNull(Screens.findText(set, CPStr.ID_SETTINGS));
	}

	/** Recommended apps, widget help and the help-the-developer ad from the left menu. */
	@Test
	public void leftMenuAppsHelpAndAd() {
		act = Screens.launch().get();
		menu(CPStr.ID_MORE_GGOM);
		GoGGomView apps = Screens.find(root(), GoGGomView.class);
		// The first recommended app asks 553 before the store page is opened.
		Screens.press(Screens.<View[]>field(apps, "m_arrIcon")[0]);
		assertEquals(CPStr.get(553), text(popup()));
		ok();
		assertEquals("market://details?id=com.jaldalor.ggtimetalbe", started().getDataString());
		act.onBackPressed();
		assertFalse(apps.isShown());

		menu(CPStr.ID_TITLE_HELP_WIGET);
		HelpWidget help = Screens.find(root(), HelpWidget.class);
		// Pressing the help overlay removes it from the view tree.
		Screens.press(help);
		assertNull(Screens.find(root(), HelpWidget.class));

		Screens.press(Screens.<View>field(Screens.field(win(), "m_vTopMenu"), "m_btnMenu"));
		Screens.press(Screens.<View>field(Screens.find(root(), LeftMenuView.class), "m_labelHelpDev"));
		assertEquals(CPStr.ID_HELP_DEV_MSG, text(popup()));
		ok();
		assertNull(popup());
		// Answering the message closes it without starting any activity.
		assertNull(started());
	}

	/** Back shows 501 first, and a second Back within 3 s finishes. */
	@Test
	public void backTwiceExits() {
		act = Screens.launch().get();
		act.onBackPressed();
		assertEquals(CPStr.get(501), ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		act.onBackPressed();
		// The second press comes well within the 3 s window, so the activity finishes.
		assertTrue(act.isFinishing());
	}

	/** After 3 s the first press is forgotten, so Back only warns again. */
	@Test
	public void backAfterThreeSecondsWarnsAgain() {
		act = Screens.launch().get();
		act.onBackPressed();
		// 3000 ms lets the window pass, so the second press shows a second toast instead of
		// finishing.
		idle(3000);
		act.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(act.isFinishing());
	}

	/**
	 * Back with the widget help or the detail popup open only closes it, and does not count
	 * as the first exit press.
	 */
	@Test
	public void backClosesOverlayWithoutCountingAsExitPress() {
		act = Screens.launch().get();
		menu(CPStr.ID_TITLE_HELP_WIGET);
		act.onBackPressed();
		assertNull(Screens.find(root(), HelpWidget.class));
		// Back only closed the help overlay, so no exit toast; the next press is the first exit
		// press and warns.
		assertEquals(0, ShadowToast.shownToastCount());
		act.onBackPressed();
		assertFalse(act.isFinishing());

		entry("10", "Lunch", CPStr.ID_CATE_MEMO, 2024, 5, 1);
		menu(CPStr.ID_SCHEDULE);
		Screens.press(Screens.find(root(), CellDailyLayout.class).btnShare);
		assertNotNull(Screens.find(root(), SelectKindPopup.class));
		// Idling 3000 ms lets that earlier warning lapse before the popup test.
		idle(3000);
		act.onBackPressed();
		assertNull(Screens.find(root(), SelectKindPopup.class));
		act.onBackPressed(); // closes the list
		// Back closes the popup, then the list, and only this third press warns, making the second
		// toast; nothing finishes.
		act.onBackPressed();
		assertFalse(act.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * A gap and a width set after setSubView (the calendars set the gap before) still
	 * leave the middle page at the scroll position a page change centres on.
	 */
	@Test
	public void pagerCentresPageAfterLateGapAndWidth() {
		act = Screens.launch().get();
		Pager pager = new Pager(act);
		pager.setOnChangePageListener(new Pager.OnPagerListener() {
			public void onPreChangePage(int nPageIndex, View cView, int nStatus) {
			}

			public void onChangedPage(int nPageIndex, View cView, int nStatus) {
			}

			public void onTouchPager(View v, MotionEvent event) {
			}
		});
		// The gap and width are set after setSubView, the late order this test covers.
		pager.setSubView(new View[] { new View(act), new View(act), new View(act) }, Pager.ROTATE_PORTRAIT, 300);
		pager.setPageGap(20);
		pager.setPageWidth(400);
		pager.movePageWithIndex(0, true);
		pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 400, 100);
		idle(100);
		// After layout and a looper pass, the scroll position equals the left edge of child 1, the
		// middle page.
		assertEquals(pager.getChildAt(1).getLeft(), pager.getScrollX());
	}
}
