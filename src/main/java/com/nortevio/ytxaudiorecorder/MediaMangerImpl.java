/*
 * Drives one MediaRecorder and one MediaPlayer, each created on first use and released and nulled
 * when it finishes or fails. Every outcome is reported back to the module through its event
 * methods. Recordings are AMR narrowband files in a voice folder on external storage, and
 * stopRecording reports the duration and path. The module calls these methods from its single
 * worker thread, while the listener classes act on the same fields when the media objects call
 * them back.
 */
package com.nortevio.ytxaudiorecorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiApplication;

public final class MediaMangerImpl implements MediaManager {

    /**
     * Wall-clock milliseconds taken when recording starts; stopRecording subtracts it to get the
     * duration.
     */
    private long startTime;
    private MediaPlayer mMediaPlayer;
    private MediaRecorder mMediaRecorder;
    private final String TAG = "MediaMangerImpl";
    /**
     * Encoder bitrate in bits per second.
     */
    private static final int RECORDING_BITRATE = 8000;
    private YtxaudiorecorderModule mModule;
    /**
     * Full path of the current recording, set in record() and reported by stopRecording().
     */
    private String path;

    public MediaMangerImpl(YtxaudiorecorderModule module) {
        mModule = module;
    }

    public static MediaMangerImpl newInstance(YtxaudiorecorderModule module) {
        return new MediaMangerImpl(module);
    }

    /**
     * Builds <external storage>/<package name>/voice/<fileName>.amr and creates the folder if it
     * is missing. For example, "memo" gives .../voice/memo.amr.
     */
    private String getFilePath(String fileName) {
        String fileDir = Environment.getExternalStorageDirectory() + "/" +
                TiApplication.getAppCurrentActivity().getPackageName() + "/voice";
        File voicePath = new File(fileDir);
        if (!voicePath.exists()) {
            voicePath.mkdirs();
        }
        return fileDir + "/" + fileName + ".amr";
    }

    @Override
    public void record(final String file) {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();                   // 建立一个新的对象
            mMediaRecorder.setOnErrorListener(new RecorderErrorListener());
        } else {
            // A recording still in progress is stopped and the recorder reset so the same instance
            // is set up again below for the new file; one too short to save is dropped.
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "Recording stop error..");
            }
            mMediaRecorder.reset();
        }
        // The setters run in the order MediaRecorder requires: source, then output format, then
        // encoder and bitrate, then output file, all before prepare().
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  //设置音源来自于麦克风
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);      // 设置音频编码方式
        mMediaRecorder.setAudioEncodingBitRate(RECORDING_BITRATE);    // 设置音频编码比特率

        path = getFilePath(file);
        mMediaRecorder.setOutputFile(path);

        try {
            Log.d(TAG, "Starting recording");
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Taken after start() returns, so setup time does not count toward the duration.
            startTime = System.currentTimeMillis();
            mModule.recordStarted();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Recording start error..");
            mModule.recordError();
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (IOException e) {
            Log.e(TAG, "Recording error..");
            mModule.recordError();
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /*
  停止录音
   */
    @Override
    public void stopRecording() {
        if (mMediaRecorder != null) {
            try {
                // stop() throws on a recording too short to save: the error is reported and the
                // recorder released, so the next record() builds a new one.
                mMediaRecorder.stop();
                long endTime = System.currentTimeMillis();
                KrollDict map = new KrollDict();
                // Seconds as a float; for example, 2500 ms gives 2.5.
                map.put("duration", (endTime - startTime) / 1000f);
                map.put("path", path);
                mModule.recordFinished(map);
                mMediaRecorder.release();
                mMediaRecorder = null;
            } catch (Exception e) {
                Log.e(TAG, "Recording stop error..");
                mModule.recordError();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /*
    停止播放
     */
    @Override
    public void stopPlaying() {
        // The player is reset but not released, so the next play() reuses it and keeps its
        // listeners.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }



    @Override
    public void play(String filePath) {
        // A missing file fires the no-such-file event and leaves the current player as it is.
        File file = new File(filePath);
        if (!file.exists()) {
            mModule.noSuchFile();
            return;
        }
        Log.e(TAG, "Starting playing");
        Log.d(TAG,"Starting playing" + file.length());

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new PlayerErrorListener());
            mMediaPlayer.setOnCompletionListener(new PlayerCompletionListene());
        } else {
            // A reused player is stopped and reset to idle, because setDataSource only works in
            // that state.
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }

        try {
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();     //同步调用。另外使用异步调用方式 prepareAsync（）
            mMediaPlayer.start();
            mModule.playStarted();
        } catch (IOException e) {
            Log.e(TAG, "Playing error..");
            mModule.playError();
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public MediaPlayer getMediaPlayer() {
       return mMediaPlayer;
    }

    @Override
    public MediaRecorder getMediaRecorder() {
        return mMediaRecorder;
    }


      /*
    播放错误监听器
     */
    public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

        /**
         * Logs the error code by name or number and fires the play-error event. Returning false
         * makes MediaPlayer also call the completion listener, which releases the player.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String reason;
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
                    reason = "MEDIA_ERROR_SERVER_DIED";
                }
                break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    reason = "MEDIA_ERROR_UNKNOWN";
                    break;
                default:
                    reason = Integer.toString(what);
                    break;
            }
            Log.e(TAG, String.format("MediaPlayer error occured: %s:%d", reason, extra));
            mModule.playError();
            return false;
        }
    }

    /*
    播放结束监听器
     */
    public class PlayerCompletionListene implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The null check keeps a player that was already released and dropped from being
            // stopped and reported a second time.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mModule.playFinished();
            }
        }
    }

    /*
    录音错误监听器
     */
    public class RecorderErrorListener implements MediaRecorder.OnErrorListener {

        /**
         * Only logs the error and fires the record-error event; the recorder stays until the next
         * stopRecording() or record() releases or resets it.
         */
        @Override
        public void onError(MediaRecorder mp, int what, int extra) {
            String reason;

            switch (what) {
                case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN: {
                    reason = "MEDIA_RECORDER_ERROR_UNKNOWN";
                }
                break;
                default:
                    reason = Integer.toString(what);
                    break;
            }
            Log.e(TAG, String.format("MediaRecorder error occured: %s,%d", reason, extra));
            mModule.recordError();
        }

    }

}
