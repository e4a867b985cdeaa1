package com.belrinex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays one second of silence in an endless loop, so the system counts the process as playing
 * audio while a dialog activity is shown. One player is kept per process.
 */
public class SilentAudioPlayer {
    private static final int SAMPLE_RATE = 8000;

    private static SilentAudioPlayer instance;

    private AudioTrack track;

    private SilentAudioPlayer() {
    }

    public static synchronized SilentAudioPlayer getInstance() {
        if (instance == null) {
            instance = new SilentAudioPlayer();
        }
        return instance;
    }

    /** Starts the loop; a call while it plays does nothing. */
    public synchronized void start2() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            return;
        }
        if (track == null) {
            // 16-bit mono: two zero bytes per sample
            byte[] silence = new byte[SAMPLE_RATE * 2];
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, silence.length, AudioTrack.MODE_STATIC);
            track.write(silence, 0, silence.length);
            track.setLoopPoints(0, SAMPLE_RATE, -1);
            track.setStereoVolume(0f, 0f);
        }
        track.play();
    }
}
