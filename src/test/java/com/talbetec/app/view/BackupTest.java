/*
 * Drives backup and restore through the real Settings screens of a launched CalendarActivity under
 * Robolectric, then checks the written file, the started intents, the toasts and the stored
 * schedules. Before each test, setUp points external storage at the root that the backup folder
 * path was built under and recreates that folder empty, so no file from an earlier test is left in
 * it. Helpers open Settings from the left menu, find popups by the start of their message and
 * press their OK button. await keeps idling the main looper because the app's results arrive
 * through it. Schedules are added and read through the CPDataCtrl singleton, not the form.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldalor.cplan.CalendarActivity;
import com.jaldalor.cplan.Screens;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRDoing;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.app.common.CPDataCtrl;
import com.talbetec.app.common.CPHeader;
import com.talbetec.app.common.CPStr;
import com.talbetec.app.format.RegistData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Backup, restore and share of the schedules through Settings: save, e-mail, restore by
 * search, by the system picker and by the in-app explorer, and the refusals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BackupTest {

	/**
	 * Folder and file the app writes its backup to, fixed once from CPHeader constants; storage
	 * must stay rooted where those constants point, or the app and the tests would look in
	 * different places.
	 */
	private static final File FOLDER = new File(CPHeader.BACKUPFOLDER_PATH);
	private static final File BACKUP = new File(FOLDER, CPHeader.BACKUP_FILE + CPHeader.BACKUPFILE_EXP);

	private CalendarActivity activity;
	private View root;

	/**
	 * BACKUPFOLDER_PATH was fixed when CPHeader loaded, maybe in an earlier test's sandbox, so
	 * external storage is pointed at its root again and the folder is emptied.
	 */
	@Before
	public void setUp() throws Exception {
		// Cuts the fixed suffix off the folder path to get the storage root, e.g.
		// "/sandbox/ext/Download/GGomSchedule" gives "/sandbox/ext"; the assertion fails fast
		// unless the result is an absolute path longer than "/".
		String ext = CPHeader.BACKUPFOLDER_PATH.substring(0, CPHeader.BACKUPFOLDER_PATH.length() - "/Download/GGomSchedule".length());
		assertTrue(ext, ext.startsWith("/") && ext.length() > 1);
		// The app and FOLDER must resolve to the same directory, so storage is rooted at the
		// prefix just computed.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(ext));
		delete(FOLDER);
		// The folder must exist and be writable before launch, or a later failure would come from
		// the sandbox rather than from the code under test.
		assertTrue(FOLDER.mkdirs() && FOLDER.canWrite());
		activity = Screens.launch().get();
		root = activity.getWindow().getDecorView();
	}

	@Test
	public void saveWritesTwoSchedulesAndPopup526GivesPath() throws Exception {
		addTwo();
		openBackup(CPStr.ID_BACKUP, CPStr.ID_MEMORY);
		BRPopup done = await(CPStr.get(526));
		// The popup's label is message 526 followed directly by the backup's absolute path.
		assertEquals(CPStr.get(526) + BACKUP.getAbsolutePath(), text(done));
		List<String> lines = Files.readAllLines(BACKUP.toPath());
		assertEquals(3, lines.size());	// head and two schedules
		assertTrue(lines.get(1).contains("Dentist") && lines.get(2).contains("Trip"));
	}

	@Test
	public void emailSendsFileProviderUriOfTheBackup() throws Exception {
		addTwo();
		openBackup(CPStr.ID_BACKUP, CPStr.ID_EMAIL);
		ShadowActivity sa = shadowOf(activity);
		// The chooser is not started synchronously by the press, so the looper is idled until an
		// activity is queued.
		await(() -> sa.peekNextStartedActivity() != null);
		Intent chooser = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertEquals("com.jaldalor.cplan.fileprovider", uri.getAuthority());
		// Left open: closing a provider's stream needs java.io opened to Robolectric on JDK 17.
		InputStream in = activity.getContentResolver().openInputStream(uri);
		// Reading through the content URI must give exactly the bytes of the backup file, proving
		// the URI points at that file.
		assertArrayEquals(Files.readAllBytes(BACKUP.toPath()), in.readAllBytes());
	}

	/** Without the null check the e-mail branch threw on new File(null) when no file was written. */
	@Test
	public void emailWithoutFileToasts527() throws Exception {
		// Replacing the folder with a plain file means no backup can be written, so the e-mail
		// branch has no file to send.
		delete(FOLDER);
		assertTrue(FOLDER.createNewFile());	// a file where the folder should be
		openBackup(CPStr.ID_BACKUP, CPStr.ID_EMAIL);
		await(() -> CPStr.get(527).equals(ShadowToast.getTextOfLatestToast()));
		// No chooser may be started when nothing was written.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void restoreBySearchBringsEntriesBackAfterRestart() throws Exception {
		addTwo();
		saveBackup();
		// Loops over a copy so the deletions never change the list being walked.
		for (RegistData r : new ArrayList<RegistData>(data().getScheDataAllData()))
			data().deleteRegisterData(r);
		confirmFoundBackup(BACKUP);
		// The main window is captured before the restore so that, after OK on 530, a new instance
		// proves the screen was rebuilt.
		Object window = Screens.field(activity, "m_MainWindow");
		press(await(CPStr.get(530)));
		assertNotSame(window, Screens.field(activity, "m_MainWindow"));
		assertEquals("[Dentist, Trip]", titles());
		// Entry 0 is Dentist, and its detail keeps the embedded newline through the save and
		// restore.
		assertEquals("bring\nthe card", data().getScheDataAllData().get(0).detail);
	}

	/** Without the error check the search path said "restored" (530) for a file it could not read. */
	@Test
	public void corruptBackupGives538AndNoRestore() throws Exception {
		addTwo();
		File broken = new File(FOLDER, "broken.srt");
		// A header line followed by a line that is not a record, so reading the file fails after
		// it has been found.
		Files.write(broken.toPath(), "CPLAN_BACKUP\t1\nnot a record\n".getBytes());
		confirmFoundBackup(broken);
		await(CPStr.get(538));
		// No success popup, and the two schedules already stored are untouched.
		assertNull(popup(CPStr.get(530)));
		assertEquals("[Dentist, Trip]", titles());
	}

	/** The picker's result comes back to CalendarActivity with request 7777777. */
	@Test
	public void restoreByPickedFile() throws Exception {
		addTwo();
		saveBackup();
		data().deleteRegisterData(data().getScheDataAllData().get(0));
		press(popupButton(CPStr.ID_RESTORE, CPStr.ID_DIRECT));
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(7777777, pick.requestCode);
		// Document URI handed back as the picker's result; receiveResult delivers it to the
		// activity as a successful pick.
		Uri doc = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FGGomSchedule%2Fbackup_cp.srt");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(doc));
		// The indicator shows while the import runs (selectExlore once hid it without showing it).
		clickOk(await(CPStr.get(531)));
		assertTrue(((BRDoing) Screens.field(settings(), "m_doing")).isShow());
		// 530 ignores back, as on the search path; back once closed it and skipped the restart.
		BRPopup restart = await(CPStr.get(530));
		activity.onBackPressed();
		assertTrue(restart.isShow());
		press(restart);
		assertEquals("[Dentist, Trip]", titles());
	}

	/** Below API 29 the restore opens the in-app explorer; a file of another type is refused. */
	@Test
	public void explorerRefusesWrongTypeAndRestoresBackup() throws Exception {
		addTwo();
		saveBackup();
		Files.write(new File(FOLDER, "notes.txt").toPath(), "x".getBytes());
		data().deleteRegisterData(data().getScheDataAllData().get(0));
		// Lowers SDK_INT only for the press that chooses the restore path, and the finally block
		// puts back 35 even if the press throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			press(popupButton(CPStr.ID_RESTORE, CPStr.ID_DIRECT));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		// Walks the explorer from the storage root down into the backup folder.
		press(cell("Download"));
		press(cell("GGomSchedule"));
		press(cell("notes.txt"));
		// A file of the wrong type gives toast 532 and no 531 confirmation.
		assertEquals(CPStr.get(532), ShadowToast.getTextOfLatestToast());
		assertNull(popup(CPStr.get(531)));
		press(cell(BACKUP.getName()));
		press(await(CPStr.get(531)));
		press(await(CPStr.get(530)));
		assertEquals("[Dentist, Trip]", titles());
	}

	/** A storage root the explorer cannot list shows its path with no rows, not a crash. */
	@Test
	public void explorerOpensUnlistableFolderEmpty() throws Exception {
		// Two parents up from FOLDER is the storage root, so this is a directory under it that is
		// never created.
		File missing = new File(FOLDER.getParentFile().getParentFile(), "unmounted");
		ShadowEnvironment.setExternalStorageDirectory(missing.toPath());
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			press(popupButton(CPStr.ID_RESTORE, CPStr.ID_DIRECT));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		assertNotNull(Screens.findText(root, missing.getAbsolutePath()));
		// The explorer's file list stays empty for a root it cannot list.
		assertEquals(0, ((List<?>) Screens.field(settings(), "m_arrExFile")).size());
	}

	/**
	 * A picked document whose cursor lacks the data column, or has no row, gives 538;
	 * the cursor is closed either way (getString once threw past close and crashed the app).
	 */
	@Test
	public void pickedDocumentWithoutPathGives538() throws Exception {
		// Registers Docs under a test authority so that querying the picked URI returns whatever
		// cursor the test put in Docs.cursor.
		Robolectric.setupContentProvider(Docs.class, "com.jaldalor.test.docs");
		Uri doc = Uri.parse("content://com.jaldalor.test.docs/document/42");
		MatrixCursor noColumn = new MatrixCursor(new String[] { "_display_name" });
		noColumn.addRow(new Object[] { "backup_cp.srt" });
		MatrixCursor noRow = new MatrixCursor(new String[] { "_data" });
		// Each bad cursor, one without the "_data" column and one with no row, must give 538 and
		// end up closed.
		for (MatrixCursor c : new MatrixCursor[] { noColumn, noRow }) {
			Docs.cursor = c;
			press(popupButton(CPStr.ID_RESTORE, CPStr.ID_DIRECT));
			ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
			shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(doc));
			press(await(CPStr.get(538)));
			assertTrue(c.isClosed());
		}
	}

	/** A documents provider that answers every query with the cursor a test puts here. */
	public static class Docs extends ContentProvider {
		/**
		 * Static so the test can set it before the activity's query reaches the provider; query
		 * hands back this same object, so isClosed shows whether the app closed it.
		 */
		static Cursor cursor;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/* helpers */

	private static CPDataCtrl data() {
		return CPDataCtrl.getInstance();
	}

	private static void addTwo() {
		// Trip has a null detail, so saving and restoring also meets an entry without one.
		add("Dentist", "bring\nthe card", 2025, 3, 4);
		add("Trip", null, 2025, 3, 9);
	}

	private static void add(String title, String detail, int y, int m, int d) {
		RegistData r = new RegistData(new DateForm(y, m, d));
		r.type = "0";
		r.title = title;
		r.detail = detail;
		// Both ends fall on the same day, from {y, m, d, 9, 0} to {y, m, d, 10, 0}.
		r.timeS = new int[] { y, m, d, 9, 0 };
		r.timeE = new int[] { y, m, d, 10, 0 };
		r.UniqueID = data().createUniqueID();
		data().saveRegistData(r, 0, null);
	}

	private static String titles() {
		List<String> res = new ArrayList<String>();
		for (RegistData r : data().getScheDataAllData())
			res.add(r.title);
		return res.toString();
	}

	private SettingsView settings() {
		// Read again on each call because a restart replaces m_MainWindow and with it the Settings
		// view.
		return Screens.field(Screens.field(activity, "m_MainWindow"), "m_vSetting");
	}

	/** Opens Settings from the left menu, then its Backup or Restore popup; returns that popup's button. */
	private View popupButton(String settingsBtn, String popupBtn) {
		// The menu is opened only when Settings is hidden, so a second call made while Settings is
		// open does not press the menu button again.
		if (!settings().isShown()) {
			Screens.press((View) Screens.field(Screens.field(Screens.field(activity, "m_MainWindow"), "m_vTopMenu"), "m_btnMenu"));
			Screens.press(Screens.findText(root, CPStr.ID_SETTINGS));
		}
		Screens.press(Screens.findText(settings(), settingsBtn));
		return Screens.findText(root, popupBtn);
	}

	private void openBackup(String settingsBtn, String popupBtn) {
		press(popupButton(settingsBtn, popupBtn));
	}

	private void saveBackup() throws Exception {
		openBackup(CPStr.ID_BACKUP, CPStr.ID_MEMORY);
		press(await(CPStr.get(526)));
		assertTrue(BACKUP.isFile());
	}

	/** Restore, automatic search, pick the file's row, OK, then OK on 531. */
	private void confirmFoundBackup(File file) throws Exception {
		openBackup(CPStr.ID_RESTORE, CPStr.ID_SEARCH_EX);
		// The search runs before its rows appear, so the looper is idled until a row with the
		// file's absolute path is shown.
		await(() -> Screens.findText(root, file.getAbsolutePath()) != null);
		press(Screens.findText(root, file.getAbsolutePath()));
		press((BRPopup) Screens.field(settings(), "m_popupSearch"));
		press(await(CPStr.get(531)));
	}

	/** The explorer's row for name, after a layout pass. */
	private View cell(String name) {
		// Idles 100 ms so the explorer's rows are laid out; the row is the label's parent, which
		// is what is pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		TextView t = Screens.findText(root, name);
		assertNotNull(name, t);
		return (View) t.getParent();
	}

	/** Presses a popup's OK button, or any other view. */
	private static void press(View v) {
		// A popup is pressed through its mBtnOK field; any other view is pressed as it is.
		if (v instanceof BRPopup)
			v = Screens.field(v, "mBtnOK");
		Screens.press(v);
	}

	/** Clicks OK without running what the click posts. */
	private static void clickOk(BRPopup p) {
		((View) Screens.field(p, "mBtnOK")).performClick();
	}

	private static String text(BRPopup p) {
		return ((TextView) Screens.field(p, "mLabelText")).getText().toString();
	}

	/** The topmost shown popup whose message starts with msg, or null. */
	private BRPopup popup(String msg) {
		// Keeps the last match, so when several popups share the message the last one found is
		// returned.
		BRPopup res = null;
		for (BRPopup p : Screens.findAll(root, BRPopup.class))
			if (text(p).startsWith(msg))
				res = p;
		return res;
	}

	private BRPopup await(String msg) throws Exception {
		await(() -> popup(msg) != null);
		// Looks the popup up again once the condition holds, since the polling lambda does not
		// hand it back.
		return popup(msg);
	}

	/** Background work calls back through the main looper, so idle it until done holds. */
	private static void await(BooleanSupplier done) throws Exception {
		// At most 500 rounds of a 10 ms sleep and 10 ms of looper time, about five seconds; the
		// final assertion turns a timeout into a test failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(done.getAsBoolean());
	}

	private static void delete(File f) {
		// listFiles returns null for a plain file or a missing path, so this deletes either one
		// and also empties a directory before removing it.
		File[] kids = f.listFiles();
		if (kids != null)
			for (File k : kids)
				delete(k);
		f.delete();
	}
}
