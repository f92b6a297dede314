/*
 * Tests CPDataCtrl's rules against Robolectric's application: setUp empties the singleton's
 * schedules, add() saves a one-hour RegistData, and titles() lists what loadDailyData puts on a
 * day. Tests save, edit and delete records, then check day and month views, category lists,
 * password and alarm records, and data read by an instance built anew from storage. Backup export,
 * import and file search report through listeners; run() waits for them on the main looper. Save
 * mode 0 with a null old record adds; mode 1 with the old record replaces it.
 */
package com.talbetec.app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.app.format.MonthData;
import com.talbetec.app.format.RegistData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules of the data layer: where repeats and spans fall, one DailyData per day, delete by id,
 * category copies, password, what survives a new instance, backup round trip and alarm ids.
 */
@RunWith(RobolectricTestRunner.class)
public class CPDataCtrlTest {

	private CPDataCtrl ctrl;

	@Before
	public void setUp() {
		// The instance is shared, so records left by earlier tests are deleted first.
		ctrl = CPDataCtrl.getInstance(RuntimeEnvironment.getApplication());
		// Walks a copy so each deletion cannot disturb the walk.
		for (RegistData r : new ArrayList<RegistData>(ctrl.getScheDataAllData()))
			ctrl.deleteRegisterData(r);
	}

	private RegistData add(String type, String title, int repeat, int y, int m, int d) {
		RegistData r = new RegistData(new DateForm(y, m, d));
		r.type = type;
		r.title = title;
		r.repeat = repeat;
		// Times are year, month, day, hour, minute; every record runs 9:00 to 10:00.
		r.timeS = new int[] { y, m, d, 9, 0 };
		r.timeE = new int[] { y, m, d, 10, 0 };
		// A fresh id, which edits and deletes match on.
		r.UniqueID = ctrl.createUniqueID();
		ctrl.saveRegistData(r, 0, null);
		return r;
	}

	private ArrayList<String> titles(int y, int m, int d) {
		ArrayList<String> res = new ArrayList<String>();
		for (RegistData r : ctrl.loadDailyData(new DateForm(y, m, d)).arrData)
			res.add(r.title);
		return res;
	}

	/** Each row: repeat, start, then dates it falls on, "|", dates it must not fall on. */
	@Test
	public void eachRepeatKindFallsOnItsDatesOnly() {
		// Every kind is saved before checking, so each date is tested with all of them present;
		// titles are "r" plus the repeat value.
		Object[][] rows = {
				{ 2 | 16, "2025-01-06", "2025-01-09 2025-01-13", "2025-01-07 2025-01-02" },	// Mon, Thu
				{ 128, "2025-01-06", "2025-01-07 2025-03-01", "2025-01-05" },
				{ 256, "2025-01-06", "2025-01-13 2025-02-03", "2025-01-14 2024-12-30" },
				{ 32768, "2025-01-06", "2025-01-20 2025-02-03", "2025-01-13 2025-01-27" },
				{ 512, "2025-01-06", "2025-02-06 2025-12-06", "2025-02-07" },
				{ 2048, "2025-01-06", "2025-02-03 2025-03-03", "2025-02-06 2025-02-10" },	// 1st Monday
				{ 4096, "2025-01-06", "2025-03-06 2025-05-06", "2025-02-06 2025-04-06" },
				{ 8192, "2025-01-06", "2025-04-06 2025-07-06", "2025-02-06 2025-03-06" },
				{ 1024, "2025-01-06", "2026-01-06", "2025-02-06 2026-01-07" },
				{ 16384, "2025-10-06", "2026-09-25", "2026-10-06" },	// lunar 8/15
		};
		for (Object[] row : rows) {
			int[] s = ymd((String) row[1]);
			add(CPHeader.TYPE_SCHE_NORMAL, "r" + row[0], (Integer) row[0], s[0], s[1], s[2]);
		}
		for (Object[] row : rows) {
			String title = "r" + row[0];
			for (String date : ((String) row[2]).split(" ")) {
				int[] d = ymd(date);
				// The message names the title and date when a row fails.
				assertTrue(title + " on " + date, titles(d[0], d[1], d[2]).contains(title));
			}
			for (String date : ((String) row[3]).split(" ")) {
				int[] d = ymd(date);
				assertFalse(title + " not on " + date, titles(d[0], d[1], d[2]).contains(title));
			}
		}
	}

	@Test
	public void multiDaySpanCrossesMonthAndMonthsHaveOneDayEach() {
		RegistData trip = add(CPHeader.TYPE_SCHE_MULTY, "trip", 0, 2025, 1, 30);
		trip.timeE = new int[] { 2025, 2, 2, 18, 0 };
		// The end date is moved and the record saved as an edit of itself, so the span runs over
		// four days.
		ctrl.saveRegistData(trip, 1, trip);

		// The day before the start and the day after the end stay empty.
		assertFalse(titles(2025, 1, 29).contains("trip"));
		for (int[] d : new int[][] { { 1, 30 }, { 1, 31 }, { 2, 1 }, { 2, 2 } })
			assertTrue(titles(2025, d[0], d[1]).contains("trip"));
		assertFalse(titles(2025, 2, 3).contains("trip"));

		MonthData feb = ctrl.loadMonthData(2025, 2);
		// Index 1 is the 2nd, since a month's days run from index 0 as day 1.
		RegistData onFeb2 = feb.arrDayData.get(1).arrData.get(0);
		assertEquals(trip.UniqueID, onFeb2.UniqueID);
		assertArrayEquals(trip.timeS, onFeb2.timeS);
		assertArrayEquals(trip.timeE, onFeb2.timeE);

		assertEquals(28, feb.arrDayData.size());
		// February has 28 days in 2025 and 29 in 2024.
		assertEquals(29, ctrl.loadMonthData(2024, 2).arrDayData.size());
		MonthData jan = ctrl.loadMonthData(2025, 1);
		assertEquals(31, jan.arrDayData.size());
		for (int i = 0; i < 31; i++)
			assertEquals(i + 1, jan.arrDayData.get(i).day);
	}

	@Test
	public void editReplacesAndDeleteMatchesUniqueIDOfACopy() {
		RegistData r = add(CPHeader.TYPE_SCHE_NORMAL, "old", 0, 2025, 3, 3);
		RegistData edit = new RegistData(r);
		edit.title = "new";
		// Mode 1 with the old record replaces it, so one record remains.
		ctrl.saveRegistData(edit, 1, r);
		assertEquals(1, ctrl.m_arrScheData.size());
		assertEquals("[new]", titles(2025, 3, 3).toString());

		// Deleting through a copy works, as it matches on UniqueID.
		ctrl.deleteRegisterData(new RegistData(edit));
		assertEquals(0, ctrl.getScheDataAllData().size());
		assertTrue(titles(2025, 3, 3).isEmpty());
	}

	@Test
	public void lunarYearlyGetsItsLunarDateAndAnEditAwayClearsIt() {
		RegistData r = add(CPHeader.TYPE_ANNI_NORMAL, "moon", 16384, 2025, 10, 6);
		// The solar start maps to lunar month 8, day 15, so repeatLuna is 8 × 100 + 15 = 815.
		assertEquals("2025_8_15_S", r.lunaDate);
		assertEquals(815, r.repeatLuna);

		RegistData edit = new RegistData(r);
		edit.repeat = 1024;
		ctrl.saveRegistData(edit, 1, r);
		// Saving with a non-lunar repeat resets lunaDate to "BLACK_NULL".
		assertEquals("BLACK_NULL", ctrl.getAnniverData().get(0).lunaDate);
		// After the edit it falls on the same solar date a year on, not the lunar one.
		assertTrue(titles(2026, 10, 6).contains("moon"));
		assertFalse(titles(2026, 9, 25).contains("moon"));

		ctrl.saveRegistData(r, 1, edit);
		ctrl.removeLunaRepeatList(r);
		// The lunar repeat is put back, then its entries are removed, so the lunar date stays
		// empty.
		assertFalse(titles(2026, 9, 25).contains("moon"));
	}

	@Test
	public void categoryGettersGiveFreshCopiesOfTheFirstRunList() {
		ArrayList<String> cate = ctrl.getCateArray();
		// A first run has eight categories, the memo one first and the etc one last.
		assertEquals(CPStr.ID_CATE_MEMO, cate.get(0));
		assertEquals(CPStr.ID_CATE_ETC, cate.get(7));
		assertEquals(8, ctrl.getCateColor().size());
		assertEquals("BLACK_NULL", ctrl.getCateColor().get(0));

		cate.add(0, "All");
		// Changing the returned list leaves the stored one at eight.
		assertEquals(8, ctrl.getCateArray().size());
		cate.remove(0);
		// A tab in a name must survive saving.
		cate.add("Work\tand play");
		ctrl.setCateArray(cate);
		assertEquals(cate, ctrl.getCateArray());
	}

	@Test
	public void afternoonTimeComesBackInTwentyFourHourForm() {
		int[] t = { 2025, 6, 1, 15, 30 };
		// 15:30 comes back as 15 and 30, not a twelve-hour form.
		assertArrayEquals(t, CPHeader.getTimeFromLong(CPHeader.getTimeToLong(t)));
	}

	@Test
	public void passwordSetCheckClear() {
		assertEquals("", ctrl.getPassword());
		ctrl.savePassword("1234");
		assertTrue(ctrl.checkPassword("1234"));
		assertFalse(ctrl.checkPassword("1235"));
		ctrl.savePassword("");
		assertEquals("", ctrl.getPassword());
		// An empty saved password clears it, and an empty try never matches.
		assertFalse(ctrl.checkPassword(""));
	}

	@Test
	public void alarmIdsAreFreshAndRecordsReplaceByID() {
		RegistData a = new RegistData(CPHeader.TYPE_SCHE_NORMAL);
		a.alarmRegID = ctrl.createAlarmRegID();
		ctrl.addAlarmData(a);
		ctrl.addAlarmCancelData(a.alarmRegID + 1);
		int next = ctrl.createAlarmRegID();
		assertNotEquals(a.alarmRegID, next);
		// A new id differs from ids in both the alarm list and the cancel list.
		assertNotEquals(a.alarmRegID + 1, next);

		// As BootReceiver does: re-adding while walking the list ends, and replaces by id.
		for (RegistData r : ctrl.getAlarmData())
			ctrl.addAlarmData(r);
		// Re-adding each record replaces it by id, so the list still holds one.
		assertEquals(1, ctrl.getAlarmData().size());
		ctrl.removeAlarmData(a.alarmRegID);
		assertTrue(ctrl.getAlarmData().isEmpty());
	}

	@Test
	public void dataSurviveANewInstance() throws Exception {
		RegistData r = add(CPHeader.TYPE_SCHE_NORMAL, "kept", 0, 2025, 5, 5);
		r.alarmRegID = 77;
		ctrl.addAlarmData(r);
		ctrl.addAlarmCancelData(78);
		ctrl.savePassword("4321");
		ArrayList<String> cate = ctrl.getCateArray();
		cate.remove(0);
		ctrl.setCateArray(cate);

		Field f = CPDataCtrl.class.getDeclaredField("m_instance");
		f.setAccessible(true);
		// Clears the singleton so getInstance builds a new one that reads storage.
		f.set(null, null);
		CPDataCtrl fresh = CPDataCtrl.getInstance(RuntimeEnvironment.getApplication());

		assertNotEquals(ctrl, fresh);
		assertEquals("kept", fresh.m_arrScheData.get(0).title);
		assertEquals(77, fresh.getAlarmData().get(0).alarmRegID);
		assertTrue(fresh.checkAlarmCancelID(78));
		// Cancel ids are kept apart from alarm ids.
		assertFalse(fresh.checkAlarmCancelID(77));
		assertTrue(fresh.checkPassword("4321"));
		assertEquals(cate, fresh.getCateArray());
	}

	@Test
	public void backupRoundTripsEveryFieldAndACorruptFileIsRefused() throws Exception {
		// Backslash, newlines, tab, CRLF and a null place test that export and import keep every
		// character.
		RegistData r = add(CPHeader.TYPE_SCHE_MULTY, "Trip \\ home", 256, 2025, 6, 1);
		r.detail = "line 1\nline 2\ttab\r\nend";
		r.place = null;
		r.category = "Travel";
		r.color = "FF0000";
		r.allday = CPStr.TRUE;
		r.alarm = "2";
		r.alarmTime = "1748736000000";
		r.alarmRegID = 5;
		r.timeE = new int[] { 2025, 6, 3, 18, 30 };
		// Saved as an edit of itself, so the changed fields are stored.
		ctrl.saveRegistData(r, 1, r);

		String path = (String) run(new Task() {
			public void start(CPDataCtrl.OnDataTaskListener l) {
				ctrl.exportBackupData(null, l);
			}
		});
		// Export writes a fixed file name in the backup folder and returns its path.
		assertEquals(new File(CPHeader.BACKUPFOLDER_PATH, "backup_cp.srt").getAbsolutePath(), path);

		ctrl.deleteRegisterData(r);
		assertEquals(path, run(new Task() {
			public void start(CPDataCtrl.OnDataTaskListener l) {
				ctrl.importBackupData(path, l);
			}
		}));
		RegistData back = ctrl.getScheDataAllData().get(0);
		// Every public field but arrays, index and expand must match; the time arrays are compared
		// below.
		for (Field f : RegistData.class.getFields()) {
			if (!f.getType().isArray() && !f.getName().equals("index") && !f.getName().equals("expand"))
				assertEquals(f.getName(), f.get(r), f.get(back));
		}
		assertArrayEquals(r.timeS, back.timeS);
		assertArrayEquals(r.timeE, back.timeE);

		final File bad = new File(CPHeader.BACKUPFOLDER_PATH, "bad.srt");
		try (FileWriter w = new FileWriter(bad)) {
			// A header line followed by a record that cannot be read.
			w.write("CPLAN_BACKUP\t1\n12\tnot a record\n");
		}
		assertEquals(CPHeader.ERROR, run(new Task() {
			public void start(CPDataCtrl.OnDataTaskListener l) {
				ctrl.importBackupData(bad.getAbsolutePath(), l);
			}
		}));
		// A refused import leaves the one restored record in place.
		assertEquals(1, ctrl.getScheDataAllData().size());

		final ArrayList<String> found = new ArrayList<String>();
		Object cnt = run(new Task() {
			public void start(final CPDataCtrl.OnDataTaskListener l) {
				ctrl.searhchFile(new CPDataCtrl.OnSearchTaskListener() {
					public void ended(Object o) { l.ended(o); }
					public void searching(String s) { }
					public void find(String name) { found.add(name); }
				});
			}
		});
		// The count handed to ended() matches the names reported through find().
		assertEquals(found.size(), cnt);
		assertTrue(found.contains(path));
		assertTrue(found.contains(bad.getAbsolutePath()));
	}

	private interface Task {
		void start(CPDataCtrl.OnDataTaskListener l);
	}

	/** Starts a background job and idles the main looper until its ended() call arrives there. */
	private static Object run(Task task) throws InterruptedException {
		final AtomicReference<Object[]> res = new AtomicReference<Object[]>();
		task.start(new CPDataCtrl.OnDataTaskListener() {
			public void ended(Object o) {
				// ended() must run on the main thread.
				assertTrue(Looper.getMainLooper().isCurrentThread());
				res.set(new Object[] { o });
			}
		});
		for (int i = 0; i < 1000 && res.get() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull("ended() on the main thread", res.get());
		return res.get()[0];
	}

	private static int[] ymd(String s) {
		String[] p = s.split("-");
		// Splits "yyyy-mm-dd" into year, month and day.
		return new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]) };
	}
}
