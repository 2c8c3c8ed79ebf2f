/*
 * Contract for recording audio under a given name, stopping it, and playing a file back, with
 * access to the underlying player and recorder.
 */
package com.nortevio.ytxaudiorecorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

public interface MediaManager {

    public void record(String file);

    public void stopRecording();

    public void stopPlaying();

    public void play(String filePath);

    public MediaPlayer getMediaPlayer();

    public MediaRecorder getMediaRecorder();

}
