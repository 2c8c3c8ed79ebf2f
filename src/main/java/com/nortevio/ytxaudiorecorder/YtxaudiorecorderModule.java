/*
 * Exposes audio recording and playback to JavaScript and turns MediaMangerImpl's callbacks into
 * module events. Each JS method queues its work on a single-thread executor, so JS calls reach the
 * media manager only through that thread and in call order. Results come back later as record.*
 * and play.* events, not as return values. startRec checks its input and the storage state on the
 * calling thread before it queues anything.
 */
package com.nortevio.ytxaudiorecorder;

import android.os.Environment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="DxyAudioRecorder", id="com.datayes.dxyaudiorecorder")
public class YtxaudiorecorderModule extends KrollModule {

	private static final String TAG = "YtxaudiorecorderModule";
    private ExecutorService mThreadPool;
    private MediaManager mMediaManager;

	public YtxaudiorecorderModule() {
        mMediaManager = MediaMangerImpl.newInstance(this);
        // Recording and playback run on one pool thread, not the JS thread, so calls on the shared
        // media objects run one after another in the order they were made.
        mThreadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * Callbacks used by MediaMangerImpl. Each fires the event named by the matching constant, and
     * only recordFinished carries data.
     */
    public void playStarted() {
			fireEvent(START_PLAYING, null);
	}

	public void playFinished() {
        fireEvent(FINISH_PLAYING, null);
    }

    public void playError() {
        fireEvent(PLAY_ERROR, null);
    }

    public void noSuchFile() {
        fireEvent(NO_SUCHFILE, null);
    }

    public void recordStarted() {
        fireEvent(START_RECORDING, null);
    }

    public void recordFinished(KrollDict dict) {
        fireEvent(FINISH_RECORDING, dict);
    }

    public void recordError() {
        fireEvent(RECORD_ERROR, null);
    }

    public void noSdCard() {
        fireEvent(NO_SDCARD, null);
    }

    /**
     * Event names that JS listens for; record.recordfinished carries the duration and path.
     */
    private final String NO_SDCARD = "record.nosdcard";
    private final String RECORD_ERROR = "record.recorderror";
    private final String START_RECORDING = "record.recordstarted";
    private final String FINISH_RECORDING = "record.recordfinished";
    private final String NO_SUCHFILE = "play.nosuchfile";
    private final  String PLAY_ERROR = "play.playerror";
    private final String START_PLAYING = "play.playstarted";
    private final String FINISH_PLAYING = "play.playfinished";

    public static void onAppCreate(TiApplication app) {
    }

    @Kroll.method
    public void startRec(final String filename) {
        // A null filename returns without firing any event.
        if (filename == null || mMediaManager == null ) {      //检查当前filename是否存在
            return;
        }
        // 检查当前sdcard是否存在
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // When external storage is not mounted, this fires record.nosdcard instead of queueing
            // the work.
            noSdCard();
            return;
        }

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mMediaManager.record(filename);
            }
        });

    }

    @Kroll.method
    public void stopRec() {
       mThreadPool.execute(new Runnable() {
           @Override
           public void run() {
               if (mMediaManager != null) {
                   mMediaManager.stopRecording();
               }
           }
       });
    }


    @Kroll.method
    public void startPlay(final String filePath) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Checked on the worker thread, so a null path is dropped without an event.
                if (filePath == null || mMediaManager == null) {
                    return;
                }
                // A recording still in progress is finished first, so its finished or error event
                // fires before playback begins.
                mMediaManager.stopRecording();
                mMediaManager.play(filePath);
            }
        });
    }

    @Kroll.method
    public void stopPlay() {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mMediaManager != null) {
                    mMediaManager.stopPlaying();
                }
            }
        });
    }
}
