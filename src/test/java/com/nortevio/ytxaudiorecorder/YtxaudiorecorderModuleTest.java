/*
 * Tests the audio recorder module under Robolectric with a device-like recorder shadow. setUp
 * registers one listener per event, and each listener appends the event's name to a queue and
 * keeps any data it carries. Each test calls the module and then takes events from the queue in
 * the order they must arrive, waiting at most five seconds for each. The tests check the order of
 * events, the path and duration of a finished recording, recovery after a failed stop, and
 * playback that runs to its end or is stopped.
 */
package com.nortevio.ytxaudiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import com.nortevio.ytxmobilejxyr.YtxmobilejxyrActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.appcelerator.kroll.KrollDict;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** The module works on its own threads: each event is awaited. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = YtxaudiorecorderModuleTest.DeviceRecorder.class)
public class YtxaudiorecorderModuleTest {
	/** A device's recorder: the file is set only after the format, and stop fails when no sound came. */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder {
		/**
		 * Static so the shadow, which Robolectric creates per recorder, can read it; volatile
		 * because the test thread sets it while the module's thread reads it. setUp resets it
		 * because static state outlives each test.
		 */
		static volatile boolean noSound;

		@Implementation
		@Override
		protected void setOutputFile(String path) {
			// A module that calls setOutputFile before setOutputFormat fails here with
			// IllegalStateException, as a device's recorder would.
			if (getState() != STATE_DATA_SOURCE_CONFIGURED) {
				throw new IllegalStateException("setOutputFile called in state " + getState());
			}
			super.setOutputFile(path);
		}

		@Implementation
		@Override
		protected void stop() {
			// The exception comes before super.stop(), so the parent's stop never runs for a
			// recording that got no sound.
			if (noSound) {
				throw new RuntimeException("stop failed.");
			}
			super.stop();
		}
	}

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own module and an empty
	 * event queue.
	 */
	private final YtxaudiorecorderModule recorder = newRecorder();
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	/**
	 * Holds the data of the latest event that carried any; record() reads the recording's path
	 * from it.
	 */
	private KrollDict finished;

	private static YtxaudiorecorderModule newRecorder() {
		// Sets up the root activity before the module is constructed, so the app has a current
		// activity when the module is built.
		Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		return new YtxaudiorecorderModule();
	}

	@Before
	public void setUp() {
		DeviceRecorder.noSound = false;
		for (String event : new String[] {"record.nosdcard", "record.recorderror", "record.recordstarted", "record.recordfinished",
				"play.nosuchfile", "play.playerror", "play.playstarted", "play.playfinished"}) {
			// Each lambda captures its own loop value, so the queue receives the name of the event
			// that actually fired.
			recorder.addEventListener(event, data -> {
				// Events without data leave the last payload in place.
				if (data != null) {
					finished = (KrollDict) data;
				}
				events.add(event);
			});
		}
	}

	private String next() throws InterruptedException {
		// Returns null after five seconds, so a missing event fails the following assertEquals
		// instead of hanging the test.
		return events.poll(5, TimeUnit.SECONDS);
	}

	private String record() throws InterruptedException {
		// Without mounted storage, startRec only reports record.nosdcard, as the first test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		recorder.startRec("memo");
		assertEquals("record.recordstarted", next());
		recorder.stopRec();
		assertEquals("record.recordfinished", next());
		return finished.getString("path");
	}

	@Test
	public void withoutStorageNothingIsRecorded() throws InterruptedException {
		// Of these two calls exactly one event comes; no start is reported without storage.
		recorder.startRec(null);
		recorder.startRec("memo");
		assertEquals("record.nosdcard", next());
		// A quiet 200 ms window shows that nothing else was queued after the one event.
		assertNull(events.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void recordThenStopGivesDurationAndPath() throws InterruptedException {
		String path = record();
		// The file is named after the argument plus .amr, in a voice folder under a folder named
		// for the app's package.
		assertTrue(path, path.endsWith("/com.nortevio.ytxmobilejxyr/voice/memo.amr"));
		assertTrue(new File(path).getParentFile().isDirectory());
		// The duration is passed to the script as a Float.
		assertTrue(finished.get("duration") instanceof Float);
	}

	@Test
	public void callsRunInTheOrderGiven() throws InterruptedException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Two starts with no stop in between: each is reported, and the single stop finishes the
		// second one.
		recorder.startRec("memo");
		recorder.startRec("memo2");
		recorder.stopRec();
		assertEquals("record.recordstarted", next());
		assertEquals("record.recordstarted", next());
		assertEquals("record.recordfinished", next());
		// The finished path belongs to memo2, so the second start took the place of the first.
		assertTrue(finished.getString("path").endsWith("/memo2.amr"));
	}

	@Test
	public void recordingsThatGotNoSoundStopAndTheNextRecordingWorks() throws InterruptedException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each stop now throws, so the stop is reported as record.recorderror instead of
		// record.recordfinished.
		DeviceRecorder.noSound = true;
		recorder.startRec("memo");
		recorder.startRec("memo2");
		recorder.stopRec();
		assertEquals("record.recordstarted", next());
		assertEquals("record.recordstarted", next());
		assertEquals("record.recorderror", next());
		DeviceRecorder.noSound = false;
		// A normal record-and-stop after the failure shows that the module is usable again.
		record();
	}

	@Test
	public void playRunsToItsEnd() throws Exception {
		String path = record();
		// The host's part: the device's recorder writes the file that the player then reads.
		new File(path).createNewFile();
		// MediaInfo(1500, 0) gives a 1500 ms duration and no preparation delay for this path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
		recorder.startPlay(path);
		assertEquals("play.playstarted", next());
		// Advancing the main looper by 2 s passes the 1500 ms end, which brings play.playfinished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("play.playfinished", next());
	}

	@Test
	public void stopPlayStopsAndPlayStartsAgain() throws Exception {
		// EMULATE makes calls made in the wrong state behave as on a device instead of being
		// ignored, so a stop followed by a new start must be handled correctly.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		String path = record();
		new File(path).createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
		recorder.startPlay(path);
		// stopPlay brings no event of its own; the next expected event after playstarted comes
		// from the missing file.
		recorder.stopPlay();
		recorder.startPlay(new File(Environment.getExternalStorageDirectory(), "none.amr").getPath());
		assertEquals("play.playstarted", next());
		assertEquals("play.nosuchfile", next());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After 2 s, past the 1500 ms length, no play.playfinished comes, so the stopped playback
		// does not finish.
		assertNull(events.poll(200, TimeUnit.MILLISECONDS));
		// The same file plays again to its end after the stop and the failed start.
		recorder.startPlay(path);
		assertEquals("play.playstarted", next());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("play.playfinished", next());
	}
}
