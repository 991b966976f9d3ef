/*
 * Captures 44.1 kHz mono 16-bit microphone PCM on a worker thread and feeds each read to
 * NativeAudio with a presentation time. start sizes the buffer, creates a data dispatch thread if
 * an audio callback is already set, and launches a RecordThread. That thread opens AudioRecord,
 * reports onStart or onError, then loops while the shared recording flag holds, copying each
 * buffer to the callback and adding it to NativeAudio. stop only clears the flag. The thread then
 * releases AudioRecord, quits the dispatch thread and, if asked, reports onStop.
 */
package com.aliyun.e.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.duanqu.qupai.audio.NativeAudio;
import com.qu.preview.callback.OnAudioCallBack;

import java.util.Arrays;

public class AudioRecorder {

    private boolean recording = false;

    private AudioRecorderListener listener;

    private AudioRecord audioRecord;

    private RecordThread recordThread;

    /**
     * Stays 0 until setNativeAudio receives a non-null object, and is then passed with every
     * addSound call.
     */
    private int soundId = 0;

    private int bufferSize;

    private byte[] audioBuffer;

    private NativeAudio nativeAudio;

    /**
     * Read by the record thread after its loop ends to decide whether listener.onStop fires.
     */
    private boolean notifyOnStop;

    private Handler dataHandler;

    private HandlerThread dataThread;

    /**
     * Package-private so AudioDataDispatcher can reach it; it must be set before start for the
     * dispatch thread to be created.
     */
    OnAudioCallBack audioCallback;

    public void setNativeAudio(NativeAudio nativeAudio) {
        this.nativeAudio = nativeAudio;
        if (this.nativeAudio != null) {
            this.soundId = this.nativeAudio.getSoundId();
        }
    }

    public int getSoundId() {
        return soundId;
    }

    public void start(AudioRecorderListener listener) {

        this.listener = listener;

        recording = true;

        // Twice the platform minimum. getMinBufferSize returns a negative code for unsupported
        // parameters, and doubling keeps it negative, so the check below still sees it.
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;

        if (bufferSize < 0) {
            Log.e("AudioRecorder", "audio buffer size error");
        } else {
            audioBuffer = new byte[bufferSize];
        }

        if (audioCallback != null) {
            dataThread = new HandlerThread("audio data thread");
            dataThread.start();
            dataHandler = new Handler(dataThread.getLooper());
        }

        recordThread = new RecordThread();
        recordThread.start();
    }

    /**
     * The record thread sees the cleared flag only after its current read, then releases
     * AudioRecord.
     */
    public void stop(boolean notify) {
        notifyOnStop = notify;
        recording = false;
    }

    /**
     * Does nothing before start. After start it sets the time base that audio pts are measured
     * from.
     */
    public void requestTimestamp() {
        if (recordThread != null) {
            recordThread.markTimestamp();
        }
    }

    class RecordThread extends Thread {

        /**
         * Set false if AudioRecord creation or start throws, or if no NativeAudio is set. It
         * decides between onStart and onError.
         */
        private boolean started = true;

        private long timestamp;

        // Outer recorder, reachable from the data dispatch task
        final AudioRecorder recorder = AudioRecorder.this;

        private RecordThread() {
        }

        @Override
        public void run() {

            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);
                audioRecord.startRecording();
            } catch (Exception e) {
                started = false;
            }

            if (nativeAudio == null) {
                started = false;
            }

            // The start result is reported only if no timestamp mark has been taken yet.
            if (timestamp == 0 && listener != null) {
                if (started) {
                    listener.onStart();
                } else {
                    listener.onError();
                }
            }

            // The loop runs even when start failed. A read that throws leaves read at 0, so that
            // pass adds nothing to NativeAudio.
            while (recording) {
                int read = 0;
                try {
                    read = audioRecord.read(audioBuffer, 0, bufferSize);
                    // Copies the whole buffer so the posted packet cannot be overwritten by the
                    // next read; read goes with it as the valid length.
                    final byte[] packet = Arrays.copyOf(audioBuffer, bufferSize);
                    if (dataHandler != null && audioCallback != null) {
                        dataHandler.post(new AudioDataDispatcher(this, packet, read));
                    }
                } catch (Exception e) {
                }

                // Example: a mark at 1,000,000,000 ns and a read at 1,040,000,000 ns give pts
                // 40,000. Without a mark, timestamp is 0 and pts is the raw nanoTime divided by
                // 1000.
                if (read > 0) {
                    // presentation time in microseconds since the timestamp mark
                    long pts = (System.nanoTime() - timestamp) / 1000;
                    if (nativeAudio != null) {
                        // read / 2 is the sample count, since each mono 16-bit sample is 2 bytes:
                        // 4096 bytes give 2048 samples.
                        nativeAudio.addSound(soundId, read, read / 2, audioBuffer, pts);
                    }
                }
            }

            // Failures here are ignored so the dispatch thread is still quit and onStop can still
            // fire.
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
            }

            if (dataThread != null) {
                dataThread.quit();
                dataThread = null;
            }

            if (listener != null && notifyOnStop) {
                Log.e("AliyunMediaRecorder", "onStop");
                listener.onStop();
            }

            timestamp = 0;
        }

        /**
         * listener is used without a null check, so start must have received a listener first.
         * onTimestamp runs on the caller's thread.
         */
        public void markTimestamp() {
            timestamp = System.nanoTime();
            listener.onTimestamp(timestamp);
        }
    }

    /**
     * onStart or onError comes from the record thread before the loop, and only when no mark has
     * been taken yet. onStop comes only after stop(true).
     */
    public interface AudioRecorderListener {

        void onStart();

        void onError();

        void onStop();

        void onTimestamp(long timestamp);
    }
}
