/*
 * Runs Robolectric tests that drive the real screens through Screens.press, find and field,
 * instead of calling app methods. start launches CalendarActivity and sets act and root, which
 * every helper then reads, so it must come first in each test. newSchedule moves the calendar to a
 * date and opens the add form, and pickAlarm, repeating and setTime fill the form in. save submits
 * it and runs the main looper. Each test then reads ShadowAlarmManager for the scheduled alarms,
 * fires their PendingIntents by hand, and checks ShadowNotificationManager for what was posted.
 */
package com.jaldalor.cplan;

import static com.jaldalor.cplan.Screens.field;
import static com.jaldalor.cplan.Screens.find;
import static com.jaldalor.cplan.Screens.findText;
import static com.jaldalor.cplan.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.LunaDate;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.view.CalendarGroup;
import com.talbetec.app.view.MoveCalView;
import com.talbetec.app.view.RegistListView;
import com.talbetec.app.view.RegistView;
import com.talbetec.app.view.TopMenuView;
import com.talbetec.app.view.sub.AlarmPicker;
import com.talbetec.app.view.sub.CellDailyLayout;
import com.talbetec.app.view.sub.RepeatPicker;
import com.talbetec.app.view.sub.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Schedule alarms from the app's start: set through the form and the alarm picker, delivered to
 * AlarmReceiver, opened from the notification, repeated, cancelled, re-armed after a reboot, and
 * refused when notifications are not allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AlarmTest {
	/**
	 * One minute in milliseconds.
	 */
	private static final long MIN = 60000L;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadows wrap the same system services the app uses, so alarms the app sets and
	 * notifications it posts can be read here.
	 */
	private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final ShadowAlarmManager alarms = shadowOf(am);
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final ShadowNotificationManager notes = shadowOf(nm);
	/**
	 * Set by start and replaced when a test relaunches from an intent.
	 */
	private CalendarActivity act;
	private View root;

	@Test
	public void alarmTenMinutesBeforeNotifiesAndOpensTheDay() throws Exception {
		start(true);
		// An event 11 minutes ahead, so its alarm goes off about now.
		Calendar t = Calendar.getInstance();
		// The event is 11 minutes ahead and its alarm 10 minutes before it, so the trigger time
		// falls about a minute from now.
		t.setTimeInMillis(System.currentTimeMillis() + 11 * MIN);
		// This sleeps and recomputes until the rounded minute is not 00:00, which takes at most
		// about a minute.
		while (t.get(Calendar.HOUR_OF_DAY) == 0 && t.get(Calendar.MINUTE) == 0) {
			Thread.sleep(1000); // the alarm's day would be the one before
			t.setTimeInMillis(System.currentTimeMillis() + 11 * MIN);
		}
		// Seconds and milliseconds are zeroed so the expected trigger can be compared exactly with
		// t minus 10 minutes, because the form works in whole minutes.
		t.set(Calendar.SECOND, 0);
		t.set(Calendar.MILLISECOND, 0);
		DateForm day = form(t);
		// For example, 14:07 becomes 1407, the form TimePicker.setTime takes.
		int hhmm = t.get(Calendar.HOUR_OF_DAY) * 100 + t.get(Calendar.MINUTE);

		Object s = newSchedule(day, "Dentist");
		press((View) field(s, "btnPosDate"));
		setTime((View) field(s, "labelStartT"), hhmm);
		setTime((View) field(s, "labelEndT"), hhmm);
		pickAlarm(s, CPStr.ID_ALARM_10MIN);
		save();

		List<ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertEquals(1, set.size());
		assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).type);
		// The trigger time is exact: for an event at 14:07, the alarm is at 13:57:00.000.
		assertEquals(t.getTimeInMillis() - 10 * MIN, set.get(0).triggerAtTime);

		// The receiver is reached by sending the scheduled PendingIntent directly; the idle call
		// then runs the broadcast on the main looper.
		set.get(0).operation.send();
		ShadowLooper.idleMainLooper();
		// The receiver posts under notification id 1; a missing notification gives null here.
		Notification n = notes.getNotification(1);
		assertNotNull(n);
		assertEquals("CP_CHANNEL_ID", n.getChannelId());
		assertEquals("Dentist", n.extras.getString(Notification.EXTRA_TITLE));

		// The tap opens AlarmResultActivity, which hands the date on to CalendarActivity.
		n.contentIntent.send();
		ShadowLooper.idleMainLooper();
		Intent result = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmResultActivity.class.getName(), result.getComponent().getClassName());
		// setup runs the lifecycle, and the activity is already finishing once it has forwarded
		// the date.
		assertTrue(Robolectric.buildActivity(AlarmResultActivity.class, result).setup().get().isFinishing());
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(CalendarActivity.class.getName(), main.getComponent().getClassName());
		assertNotNull(main.getStringExtra("KEY_ALARM_DATE"));

		root = Screens.launch(main).get().getWindow().getDecorView();
		// Advancing the looper one second lets delayed posted work run before the screen is
		// inspected.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		RegistListView list = find(root, RegistListView.class);
		assertNotNull(list);
		// The opened list's date label must name the event's own day.
		assertEquals(CalendarUtils.getTextYMD(day.year, day.month, day.day),
				((TextView) field(list, "m_labelDate")).getText().toString());
		assertEquals(List.of("Dentist"), titles());
	}

	@Test
	public void repeatsNotifyOnMatchingDaysOnly() throws Exception {
		start(true);
		// The receiver compares the event's day with the day its alarm (10 minutes before) is for.
		Calendar d = Calendar.getInstance();
		// d is the start time of an event whose 10-minute alarm fires now; each repeating event
		// below starts some distance before d.
		d.setTimeInMillis(System.currentTimeMillis() + 10 * MIN);
		int m = 1;
		// This finds the nearest earlier month with the same day of month. Calendar.add clamps the
		// day, so on March 31 one month back gives February 28 or 29, which does not match, and m
		// becomes 2 (January 31).
		while (back(d, Calendar.MONTH, m).get(Calendar.DAY_OF_MONTH) != d.get(Calendar.DAY_OF_MONTH))
			m++;
		LunaDate luna = luna(d);
		// Starting 300 days back and stepping further back until the lunar month and day match d
		// lands on the previous lunar-year occurrence.
		Calendar lunar = back(d, Calendar.DAY_OF_MONTH, 300);
		while (luna(lunar).month != luna.month || luna(lunar).day != luna.day)
			lunar = back(lunar, Calendar.DAY_OF_MONTH, 1);
		Calendar yesterday = back(d, Calendar.DAY_OF_MONTH, 1);

		repeating("daily", CPStr.ID_EVERY_DAY, back(d, Calendar.DAY_OF_MONTH, 3));
		repeating("weekly", CPStr.ID_EVERY_WEEK, back(d, Calendar.DAY_OF_MONTH, 7));
		repeating("monthly", CPStr.ID_EVERY_MONTH, back(d, Calendar.MONTH, m));
		repeating("yearly", CPStr.ID_EVERY_YEAR, back(d, Calendar.YEAR, 4));
		repeating("lunar", CPStr.ID_LUNAR_REPEAT, lunar);
		// 28 days is two fortnights, while 21 days is an odd number of weeks, so only the first
		// should fire.
		repeating("fortnightly", CPStr.ID_EVERY_WEEK_2, back(d, Calendar.DAY_OF_MONTH, 28));
		repeating("not fortnightly", CPStr.ID_EVERY_WEEK_2, back(d, Calendar.DAY_OF_MONTH, 21));
		// Yesterday shares neither the weekday, the day of month nor the date with d, so each
		// non-daily repeat must stay silent.
		repeating("not weekly", CPStr.ID_EVERY_WEEK, yesterday);
		repeating("not monthly", CPStr.ID_EVERY_MONTH, yesterday);
		repeating("not yearly", CPStr.ID_EVERY_YEAR, yesterday);
		repeating("not lunar", CPStr.ID_LUNAR_REPEAT, yesterday);

		List<String> notified = new ArrayList<>();
		for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
			// Every repeating alarm is set with a daily interval; whether it notifies is decided
			// when it fires.
			assertEquals(AlarmManager.INTERVAL_DAY, a.interval);
			// Clearing first means a null at id 1 shows this alarm posted nothing, not a leftover
			// from the one before.
			nm.cancelAll();
			a.operation.send();
			ShadowLooper.idleMainLooper();
			if (notes.getNotification(1) != null)
				notified.add(notes.getNotification(1).extras.getString(Notification.EXTRA_TITLE));
		}
		// Firing changes nothing in the schedule: one alarm remains for each of the 11 events.
		assertEquals(11, alarms.getScheduledAlarms().size());
		assertEquals(6, notified.size());
		assertTrue(notified.containsAll(List.of("daily", "weekly", "monthly", "yearly", "lunar", "fortnightly")));
	}

	@Test
	public void deletingOrSwitchingOffCancelsTheAlarm() throws Exception {
		start(true);
		// A negative amount in back moves forward, so the events are two days ahead and their
		// alarms lie in the future.
		DateForm day = form(back(Calendar.getInstance(), Calendar.DAY_OF_MONTH, -2));
		pickAlarm(newSchedule(day, "Gone"), CPStr.ID_ALARM_10MIN);
		save();
		pickAlarm(newSchedule(day, "Quiet"), CPStr.ID_ALARM_10MIN);
		save();
		// The PendingIntents are kept now because both alarms leave the schedule after the delete
		// and the switch-off.
		List<PendingIntent> set = new ArrayList<>();
		for (ScheduledAlarm a : alarms.getScheduledAlarms())
			set.add(a.operation);
		assertEquals(2, set.size());

		// Delete "Gone", confirmed in the popup.
		press(Screens.findAll(root, CellDailyLayout.class).get(titles().indexOf("Gone")).btnDelete);
		// Deleting waits on a confirmation popup, so its OK button must be pressed too.
		press((View) field(field(find(root, RegistListView.class), "m_popupMSG"), "mBtnOK"));
		// Switch off the alarm of "Quiet": its row, the alarm button, "none", confirm, save.
		press(Screens.findAll(root, CellDailyLayout.class).get(titles().indexOf("Quiet")));
		press((View) field(field(find(root, RegistView.class), "m_vSchedule"), "btnAlarm"));
		AlarmPicker picker = find(root, AlarmPicker.class);
		// Choosing none in the picker and saving switches the event's alarm off.
		press(findText(picker, CPStr.ID_NOTHING));
		press(findText(picker, CPStr.ID_CONFIRN));
		save();

		assertTrue(alarms.getScheduledAlarms().isEmpty());
		for (PendingIntent p : set) {
			// The scheduled intent is void, and one delivered late anyway posts nothing.
			assertTrue(shadowOf(p).isCanceled());
			app.sendBroadcast(shadowOf(p).getSavedIntent());
			ShadowLooper.idleMainLooper();
		}
		assertTrue(notes.getAllNotifications().isEmpty());
	}

	@Test
	public void bootSchedulesEveryStoredAlarmOnce() throws Exception {
		start(true);
		Calendar e = back(Calendar.getInstance(), Calendar.DAY_OF_MONTH, -2);
		pickAlarm(newSchedule(form(e), "Early"), CPStr.ID_ALARM_10MIN);
		save();
		pickAlarm(newSchedule(form(e), "Earlier"), CPStr.ID_ALARM_3HOUR);
		save();
		am.cancelAll(); // lost in the reboot

		// setPackage restricts delivery to this app's receivers.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();

		List<ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertEquals(2, set.size());
		// Events saved without setTime are checked against midnight of their day, so the triggers
		// expected are 23:50 and 21:00 of the day before.
		e.set(e.get(Calendar.YEAR), e.get(Calendar.MONTH), e.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		e.set(Calendar.MILLISECOND, 0);
		List<Long> times = new ArrayList<>();
		for (ScheduledAlarm a : set)
			times.add(a.triggerAtTime);
		assertTrue(times.containsAll(List.of(e.getTimeInMillis() - 10 * MIN, e.getTimeInMillis() - 180 * MIN)));
		// Two PendingIntents with the same request code and an equal intent would be one object,
		// and the second alarm would replace the first.
		assertFalse(shadowOf(set.get(0).operation).getRequestCode() == shadowOf(set.get(1).operation).getRequestCode());
	}

	@Test
	public void refusedNotificationsShowPopup568AndSetNoAlarm() throws Exception {
		start(false);
		// The form is opened from the top menu, without choosing a day.
		press((View) field(find(root, TopMenuView.class), "m_btnRegist"));
		Object s = field(find(root, RegistView.class), "m_vSchedule");
		((TextView) field(s, "inputTitle")).setText("Silent");
		press((View) field(s, "btnPosAlarm"));
		// With the permission not granted, pressing the alarm row asks for it instead of opening
		// the picker.
		assertEquals(312275, shadowOf(act).getLastRequestedPermission().requestCode);

		// The denial is fed back by hand, the way the system would report it.
		act.onRequestPermissionsResult(312275, new String[] { Manifest.permission.POST_NOTIFICATIONS },
				new int[] { PackageManager.PERMISSION_DENIED });
		ShadowLooper.idleMainLooper();
		boolean shown = false;
		// Any open popup showing string 568 passes the check.
		for (BRPopup p : Screens.findAll(root, BRPopup.class))
			shown |= CPStr.get(568).equals(((TextView) field(p, "mLabelText")).getText().toString());
		assertTrue(shown);
		assertNull(find(root, AlarmPicker.class));
		// Saving afterwards must still schedule nothing, since no alarm was picked.
		save();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmRowOpensWithoutAskingBelowAndroid13() {
		start(false);
		press((View) field(find(root, TopMenuView.class), "m_btnRegist"));
		Object s = field(find(root, RegistView.class), "m_vSchedule");
		// Android 11 has no notification permission to ask for.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
		try {
			press((View) field(s, "btnPosAlarm"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
		}
		assertNull(shadowOf(act).getLastRequestedPermission());
		assertNotNull(find(root, AlarmPicker.class));
	}

	private void start(boolean allowNotifications) {
		// The grant is made before launch, so the activity sees the permission from its first
		// check.
		if (allowNotifications)
			shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		act = Screens.launch().get();
		root = act.getWindow().getDecorView();
	}

	/** Opens the day's list on the calendar and its add button; returns the form's schedule tab. */
	private Object newSchedule(DateForm d, String title) {
		// A day list left open by an earlier schedule hides the calendar, so it is closed first.
		RegistListView list = find(root, RegistListView.class);
		if (list != null)
			press((View) field(list, "m_btnBack"));
		CalendarGroup g = find(root, CalendarGroup.class);
		MoveCalView move = find(root, MoveCalView.class);
		// For example, from 2024-11 to 2026-02 the difference is 24+2-11=15 months: one next-year
		// press, then three next-month presses.
		int months = (d.year - g.getYear()) * 12 + d.month - g.getMonth();
		for (; months >= 12; months -= 12)
			press(move.findViewById(MoveCalView.BTN_ID_NXT_Y_CAL));
		for (; months <= -12; months += 12)
			press(move.findViewById(MoveCalView.BTN_ID_PRE_Y_CAL));
		for (; months > 0; months--)
			press(move.findViewById(MoveCalView.BTN_ID_NXT_CAL));
		for (; months < 0; months++)
			press(move.findViewById(MoveCalView.BTN_ID_PRE_CAL));
		TextView cell = null;
		for (TextView v : Screens.findAll(g, TextView.class)) {
			// A cell's id is its day number and its int[] tag holds the month at index 1; the
			// month check skips cells with the same number from a neighbouring month.
			if (v.getId() == d.day && v.getTag() instanceof int[] && ((int[]) v.getTag())[1] == d.month)
				cell = v;
		}
		press(cell);
		press((View) field(find(root, RegistListView.class), "m_btnRegist"));
		Object s = field(find(root, RegistView.class), "m_vSchedule");
		((TextView) field(s, "inputTitle")).setText(title);
		return s;
	}

	private void repeating(String title, String repeat, Calendar day) {
		Object s = newSchedule(form(day), title);
		press((View) field(s, "btnPosRepeat"));
		RepeatPicker picker = find(root, RepeatPicker.class);
		press(findText(picker, repeat));
		press(findText(picker, CPStr.ID_CONFIRN));
		// The alarm is picked after the repeat, on the same form, before saving.
		pickAlarm(s, CPStr.ID_ALARM_10MIN);
		save();
	}

	private void pickAlarm(Object schedule, String choice) {
		press((View) field(schedule, "btnPosAlarm"));
		AlarmPicker picker = find(root, AlarmPicker.class);
		press(findText(picker, choice));
		press(findText(picker, CPStr.ID_CONFIRN));
	}

	/** The time picker's wheels turned to hhmm, then confirmed. */
	private void setTime(View label, int hhmm) {
		press(label);
		TimePicker picker = find(root, TimePicker.class);
		// The picker is set directly instead of by turning its wheels, and only the confirm button
		// is pressed.
		picker.setTime(hhmm);
		press(findText(picker, CPStr.ID_CONFIRN));
	}

	/** Saves the form; MainWindow clears its just-saved title 10 seconds later. */
	private void save() {
		press((View) field(find(root, RegistView.class), "m_btnRegist"));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
	}

	private List<String> titles() {
		List<String> out = new ArrayList<>();
		for (CellDailyLayout c : Screens.findAll(root, CellDailyLayout.class))
			out.add(c.labelTitle.getText().toString());
		return out;
	}

	private static Calendar back(Calendar c, int field, int amount) {
		// The clone leaves the caller's calendar unchanged; the amount is negated, so a positive
		// amount means earlier and a negative one later.
		Calendar r = (Calendar) c.clone();
		r.add(field, -amount);
		return r;
	}

	private static DateForm form(Calendar c) {
		// DateForm months run from 1 to 12, while Calendar's run from 0 to 11.
		return new DateForm(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	private static LunaDate luna(Calendar c) {
		// Gives the lunar month and day for a solar date; the repeat test compares these to find
		// the earlier lunar occurrence.
		return LunaDate.toLunaDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}
}
