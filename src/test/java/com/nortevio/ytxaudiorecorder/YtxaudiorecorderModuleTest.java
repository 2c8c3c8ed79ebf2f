package com.nortevio.ytxaudiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The module works on its own threads: each event is awaited. */
@RunWith(RobolectricTestRunner.class)
public class YtxaudiorecorderModuleTest {
	private final YtxaudiorecorderModule recorder = newRecorder();
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	private KrollDict finished;

	private static YtxaudiorecorderModule newRecorder() {
		Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		return new YtxaudiorecorderModule();
	}

	@Before
	public void setUp() {
		for (String event : new String[] {"record.nosdcard", "record.recorderror", "record.recordstarted", "record.recordfinished",
				"play.nosuchfile", "play.playerror", "play.playstarted", "play.playfinished"}) {
			recorder.addEventListener(event, data -> {
				if (data != null) {
					finished = (KrollDict) data;
				}
				events.add(event);
			});
		}
	}

	private String next() throws InterruptedException {
		return events.poll(5, TimeUnit.SECONDS);
	}

	private String record() throws InterruptedException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		recorder.startRec("memo");
		assertEquals("record.recordstarted", next());
		recorder.stopRec();
		assertEquals("record.recordfinished", next());
		return finished.getString("path");
	}

	@Test
	public void withoutStorageNothingIsRecorded() throws InterruptedException {
		recorder.startRec(null);
		recorder.startRec("memo");
		assertEquals("record.nosdcard", next());
		assertNull(events.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void recordThenStopGivesDurationAndPath() throws InterruptedException {
		String path = record();
		assertTrue(path, path.endsWith("/com.nortevio.ytxmobilejxyr/voice/memo.amr"));
		assertTrue(new File(path).getParentFile().isDirectory());
		assertTrue(finished.get("duration") instanceof Float);
	}

	@Test
	public void playRunsToItsEnd() throws Exception {
		String path = record();
		// The host's part: the device's recorder writes the file that the player then reads.
		new File(path).createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
		recorder.startPlay(path);
		assertEquals("play.playstarted", next());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("play.playfinished", next());
	}

	@Test
	public void playingAMissingFileSaysSo() throws InterruptedException {
		recorder.startPlay(new File(Environment.getExternalStorageDirectory(), "none.amr").getPath());
		assertEquals("play.nosuchfile", next());
	}
}
