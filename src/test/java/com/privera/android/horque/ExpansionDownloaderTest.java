/*
 * Robolectric tests of the expansion file flow. Listed ExpansionFile entries are compared by size
 * with files in the app's obb directory. When every file matches, the activity sends each path and
 * a final message to Engine and finishes; otherwise it starts HorqueAPKExpansionDownloaderService
 * and shows the download status. The tests fake the service binding, feed states and progress to
 * the service, and press the activity's buttons, idling the main looper before asserting.
 */
package com.privera.android.horque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.privera.google.free.bigleaguebaseball.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import horque.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloaderTest
{
	static final Class<HorqueAPKExpansionDownloaderService> S = HorqueAPKExpansionDownloaderService.class;
	Application app;
	HorqueAPKExpansionDownloaderService service;
	HorqueAPKExpansionDownloaderActivity activity;
	static final int UNLICENSED = com.google.android.vending.expansion.downloader.R.string.state_failed_unlicensed;

	/**
	 * Runs before and after each test, because expansionFiles and running are static and would
	 * otherwise carry over between tests.
	 */
	@Before @After
	public void reset()
	{
		HorqueAPKExpansionDownloaderService.expansionFiles.clear();
		HorqueAPKExpansionDownloaderService.running = false;
		Engine.clear();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The path the activity checks: Android/obb/<package>/<name> under external storage.
	 */
	File file(String name) { return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName() + "/" + name); }
	void list(String name, long size) { HorqueAPKExpansionDownloaderService.expansionFiles.add(new ExpansionFile(name, size)); }

	void put(String name, long size) throws Exception
	{
		file(name).getParentFile().mkdirs();
		// setLength makes a file of exactly size bytes without writing any content, which is
		// enough for a size check.
		try(RandomAccessFile f = new RandomAccessFile(file(name), "rw")) { f.setLength(size); }
	}

	void start()
	{
		service = Robolectric.buildService(S).create().get();
		// Routes the activity's bindService to this service's binder, so activity.remoteService
		// gets set without a real connection.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, S), service.onBind(null));
		activity = Robolectric.buildActivity(HorqueAPKExpansionDownloaderActivity.class).setup().get();
	}

	/** The download start (bindService is recorded too; its intent has no notification extra). */
	Intent startCall()
	{
		// Drains the recorded service starts, skipping those without EXTRA_PENDING_INTENT; returns
		// null when no download was started.
		for(Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if(i.hasExtra(DownloaderService.EXTRA_PENDING_INTENT))
			{
				assertEquals(S.getName(), i.getComponent().getClassName());
				return i;
			}
		return null;
	}
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	String s(int id) { return app.getString(id); }
	String text(int id) { return ((TextView)activity.findViewById(id)).getText().toString(); }
	int shown(int id) { return activity.findViewById(id).getVisibility(); }
	ProgressBar bar() { return (ProgressBar)activity.findViewById(R.id.progressBar); }
	/**
	 * Passes s to service.a, then idles the main looper before the caller asserts.
	 */
	void state(int s) { service.a(s); idle(); }

	void click(int id) { activity.findViewById(id).performClick(); idle(); }

	/** The engine messages for the given present files, then the final one. */
	List<List<Object>> ready(String... present)
	{
		List<List<Object>> m = new ArrayList<List<Object>>();
		// Paths are expected in the order the files were listed.
		for(String p : present) m.add(Arrays.<Object>asList("HANDLE_APK_EXPANSION", file(p).getPath()));
		m.add(Arrays.<Object>asList("APK_EXPANSION_FILES_DOWNLOADED"));
		return m;
	}

	/** One present file, one of another size: the download starts and the licence is refused. */
	void startDownload() throws Exception
	{
		// main.1.obb matches its listed size of 10, but patch.1.obb has 5 bytes against 20, so a
		// download is needed.
		put("main.1.obb", 10);
		put("patch.1.obb", 5);
		list("main.1.obb", 10);
		list("patch.1.obb", 20);
		start();
		// Robolectric only records the start intent, so the test hands it to the service itself.
		service.onStartCommand(startCall(), 0, 1);
		idle();
	}

	@Test
	public void presentFilesGoToTheEngine() throws Exception
	{
		start();
		// With nothing listed there is nothing to check: no status UI appears, no download starts,
		// and only the final engine message is sent.
		assertNull(activity.findViewById(R.id.statusText));
		assertNull(startCall());
		assertEquals(ready(), Engine.messages);
		assertTrue(activity.isFinishing());

		Engine.clear();
		put("main.1.obb", 10);
		put("patch.1.obb", 3);
		list("main.1.obb", 10);
		list("patch.1.obb", 3);
		start();
		assertNull(activity.findViewById(R.id.statusText));
		assertNull(startCall());
		assertEquals(ready("main.1.obb", "patch.1.obb"), Engine.messages);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void missingFileStartsDownloadAndShowsRefusal() throws Exception
	{
		startDownload();
		assertEquals("MLB Big Stars", text(R.id.gameTitleText));
		assertNotNull(activity.remoteService);
		assertEquals(s(UNLICENSED), text(R.id.statusText));
		// The refused licence hides the progress dashboard and sends nothing to the engine.
		assertEquals(View.GONE, shown(R.id.downloaderDashboard));
		assertFalse(activity.isFinishing());
		assertTrue(Engine.messages.isEmpty());
	}

	/**
	 * Each state code picks its status string through Helpers; the other arguments are the
	 * visibility of the dashboard and of the cellular approval, whether the bar is indeterminate,
	 * and the pause button's label.
	 */
	void expect(int st, int dashboard, int cellular, boolean indeterminate, int label)
	{
		state(st);
		assertEquals(s(Helpers.getDownloaderStringResourceIDFromState(st)), text(R.id.statusText));
		assertEquals(dashboard, shown(R.id.downloaderDashboard));
		assertEquals(cellular, shown(R.id.approveCellular));
		assertEquals(indeterminate, bar().isIndeterminate());
		assertEquals(s(label), text(R.id.pauseButton));
	}

	@Test
	public void downloadStatesProgressAndButtons() throws Exception
	{
		startDownload();
		expect(2, View.VISIBLE, View.GONE, true, R.string.text_button_pause);
		expect(4, View.VISIBLE, View.GONE, false, R.string.text_button_pause);
		expect(8, View.GONE, View.VISIBLE, false, R.string.text_button_resume);
		expect(7, View.VISIBLE, View.GONE, false, R.string.text_button_resume);
		// The label follows only the latest state: code 4 after 7 shows pause again.
		expect(4, View.VISIBLE, View.GONE, false, R.string.text_button_pause);

		// Worked numbers: 45000000 of 300000000 bytes is 15%; divided by 1048576 they give 42.92MB
		// and 286.10MB; 90 × 60000 ms is 01:30; the bar's max and progress are the byte counts
		// divided by 256, which gives 1171875 and 175781.
		service.a(new DownloadProgressInfo(300000000L, 45000000L, 90 * 60000L, 123.5f));
		idle();
		assertEquals("15%", text(R.id.progressAsPercentage));
		assertEquals("42.92MB/286.10MB", text(R.id.progressAsFraction));
		assertEquals("123.50 KB/s", text(R.id.progressAverageSpeed));
		assertEquals("Time remaining: 01:30", text(R.id.progressTimeRemaining));
		assertEquals(1171875, bar().getMax());
		assertEquals(175781, bar().getProgress());

		// The label flips at once, while the status text changes only after the looper runs.
		activity.pauseButton.performClick();
		assertEquals(s(R.string.text_button_resume), text(R.id.pauseButton));
		idle();
		assertEquals(s(Helpers.getDownloaderStringResourceIDFromState(7)), text(R.id.statusText));
		activity.pauseButton.performClick();
		assertEquals(s(R.string.text_button_pause), text(R.id.pauseButton));
		idle();
		assertEquals(s(UNLICENSED), text(R.id.statusText));

		state(8);
		click(R.id.wifiSettingsButton);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		// Approving cellular hides the approval panel, and after idling the service holds flag 1.
		activity.findViewById(R.id.resumeOverCellular).performClick();
		assertEquals(View.GONE, shown(R.id.approveCellular));
		idle();
		assertEquals(1, service.flags);
		assertEquals(s(UNLICENSED), text(R.id.statusText));

		// patch.1.obb gets its listed 20 bytes first, so every file matches when state 5 shows the
		// completed download.
		put("patch.1.obb", 20);
		state(5);
		assertEquals(s(R.string.text_download_complete), text(R.id.statusText));
		assertEquals("100%", text(R.id.progressAsPercentage));
		assertEquals(View.VISIBLE, shown(R.id.downloaderDashboard));
		assertEquals(s(android.R.string.ok), text(R.id.pauseButton));
		// Completion waits for the OK button: nothing reaches the engine until it is clicked.
		assertTrue(Engine.messages.isEmpty());
		click(R.id.pauseButton);
		assertEquals(ready("main.1.obb", "patch.1.obb"), Engine.messages);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void runningServiceShowsFailureAndRetry()
	{
		// When the service is already marked running, the activity shows the data failure text
		// with its dashboard visible.
		HorqueAPKExpansionDownloaderService.running = true;
		start();
		assertNotNull(activity.remoteService);
		assertEquals(s(R.string.text_file_data_failed), text(R.id.statusText));
		assertEquals(View.VISIBLE, shown(R.id.downloaderDashboard));
		// The button now acts as retry: it shows the connection text, hides itself, sends
		// APK_EXPANSION_RETRY and finishes the activity.
		click(R.id.pauseButton);
		assertEquals(s(R.string.text_file_data_connection), text(R.id.statusText));
		assertEquals(View.GONE, shown(R.id.pauseButton));
		assertEquals(Arrays.asList(Arrays.<Object>asList("APK_EXPANSION_RETRY")), Engine.messages);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void receiverStartsDownloadForMissingFile()
	{
		list("main.1.obb", 10);
		// The receiver starts the download service because the listed file is absent.
		new HorqueAPKExpansionDownloaderReceiver().onReceive(app, new Intent());
		assertNotNull(startCall());
	}
}
