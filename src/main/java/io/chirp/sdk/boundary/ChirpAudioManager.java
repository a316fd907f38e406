/*
 * Runs a full-duplex audio session between the microphone, the speaker and ChirpEngine.
 * startListening blocks its caller in a loop that reads microphone blocks into a ring buffer and
 * writes engine output to the player. Meanwhile, AudioRecord periodic notifications delivered on
 * audioProcessingHandler drain that ring buffer, hand each chunk to the registered buffer
 * listeners and then to the engine. initialise must run first, because it sets the context and
 * sample rate used by the permission check, device setup and isVolumeTooLow. stopListening ends
 * the loop, and setup or permission failures reach the observer.
 */
package io.chirp.sdk.boundary;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;

import io.chirp.chirpengine.ChirpEngine;
import io.chirp.logs.LogManager;
import io.chirp.sdk.AudioBufferListener;
import io.chirp.sdk.helpers.DeviceHelper;
import io.chirp.sdk.helpers.PermissionHelper;
import io.chirp.sdk.helpers.RingBuffer;
import io.chirp.sdk.model.Chirp;

import java.util.ArrayList;
import java.util.List;

/**
 * ChirpAudioManager -
 * provides an abstraction around the Android audio classes (AudioTrack/AudioRecord)
 */
public class ChirpAudioManager {
    /**
     * Bytes in one engine buffer of 16-bit samples, two bytes per short; it is passed as the
     * buffer size to both recorder and player.
     */
    private static final int BUFFER_SIZE_IN_BYTES = ChirpEngine.BUFFER_SIZE * 2;
    /**
     * Room for 32 engine buffers, so input can pile up while the handler falls behind before
     * blocks start being dropped.
     */
    private static final int RING_BUFFER_SIZE = ChirpEngine.BUFFER_SIZE * 32;
    private Context context;
    private AudioTrack audioPlayer;
    private AudioRecord audioRecorder;

    private ChirpAudioManagerObserver chirpAudioManagerObserver;
    private volatile boolean isAudioRunning;
    private Handler audioProcessingHandler;

    /**
     * Default rate; determineSampleRate lowers it to 8000 on an emulator, and the recorder and
     * player both take whatever value it holds when they are created.
     */
    private int sampleRate = 44100;
    private List<AudioBufferListener> audioBufferListeners = new ArrayList<>();

    /**
     * inBuffer is filled by the blocking read loop, outBuffer by the engine for playback, and
     * inBufferTemp is reused by the notification callback for chunks taken from the ring.
     */
    private short[] inBuffer = new short[ChirpEngine.BUFFER_SIZE];
    private short[] outBuffer = new short[ChirpEngine.BUFFER_SIZE];
    private short[] inBufferTemp = new short[ChirpEngine.BUFFER_SIZE];

    private RingBuffer inRingBuffer = new RingBuffer(RING_BUFFER_SIZE);

    /**
     * initialise(Context context) -
     * Method to initialise the ChirpAudioManager
     *
     * @param context - Context from the calling activity
     */
    public void initialise(Context context) {
        this.context = context;

        ChirpEngine.start();
        determineSampleRate();
        LogManager.writeLogCat("ChirpAudioManager setupBuffer - bufferSizeInShorts: " + ChirpEngine.BUFFER_SIZE);
        LogManager.writeLogCat("ChirpAudioManager setupBuffer - inBuffer length: " + inBuffer.length);
    }

    /**
     * chirp(Chirp chirp) -
     * Method to play the supplied chirp
     *
     * @param chirp chirp to transmit
     */
    public void chirp(Chirp chirp) {
        LogManager.writeLog("ChirpAudioManager chirp");
        // Sound reaches the speaker only through the loop in startListening, the one place here
        // that writes engine output to the player.
        ChirpEngine.play_chirp(chirp.getChirpT());
    }

    /**
     * setAudioProcessingHandler(Handler audioProcessingHandler) -
     * Method to set the audioProcessingHandler which handles the main audio loop
     *
     * @param audioProcessingHandler - handler for processing audio data
     */
    public void setAudioProcessingHandler(Handler audioProcessingHandler) {
        this.audioProcessingHandler = audioProcessingHandler;
    }

    /**
     * setObserver(ChirpAudioManagerObserver chirpAudioManagerObserver) -
     * Method to set the ChirpAudioManagerObserver to the supplied chirpAudioManagerObserver
     *
     * @param chirpAudioManagerObserver - observer to forward callbacks to
     */
    public void setObserver(ChirpAudioManagerObserver chirpAudioManagerObserver) {
        this.chirpAudioManagerObserver = chirpAudioManagerObserver;
    }

    /**
     * startListening() -
     * Method to start the audio session; blocks running the audio loop until stopListening is called
     *
     * @throws IllegalStateException - if the audio session is already running
     */
    public void startListening() throws IllegalStateException {
        LogManager.writeLog("ChirpAudioManager startListening 0");

        // The flag is set before the permission check, so a second call made during setup is also
        // rejected; every failure path below resets it through cleanup.
        if (isAudioRunning) {
            throw new IllegalStateException("start called when already started");
        }

        isAudioRunning = true;
        ChirpEngine.start();

        // Without record permission no device is created; on a first run cleanup then only clears
        // the flag, since both devices are still null.
        if (!PermissionHelper.doWeHaveAudioRecordPermission(context)) {
            cleanup();
            notifyObserversOnError(ChirpAudioError.createMicrophonePermissionsRequiredError());
        } else {
            // Each setup and start step has its own handler, so the message names the failing
            // step; every one releases whatever exists and returns without entering the loop.
            try {
                setupAudioRecorder();
            } catch (IllegalStateException e) {
                cleanup();
                notifyObserversOnError(ChirpAudioError.createGenericError("IllegalStateException setupAudioRecorder: " + e.getMessage()));
                return;
            }

            try {
                setupAudioPlayer();
            } catch (IllegalStateException e) {
                cleanup();
                notifyObserversOnError(ChirpAudioError.createGenericError("IllegalStateException setupAudioPlayer: " + e.getMessage()));
                return;
            }

            try {
                LogManager.writeLog("ChirpAudioManager startListening - audioRecorder.startRecording ");
                audioRecorder.startRecording();
            } catch (IllegalStateException e) {
                cleanup();
                notifyObserversOnError(ChirpAudioError.createGenericError("IllegalStateException audioRecorder.startRecording(): " + e.getMessage()));
                return;
            }

            try {
                LogManager.writeLog("ChirpAudioManager startListening - audioPlayer.play ");
                audioPlayer.play();
            } catch (IllegalStateException e) {
                cleanup();
                notifyObserversOnError(ChirpAudioError.createGenericError("IllegalStateException audioPlayer.play(): " + e.getMessage()));
                return;
            }

            LogManager.writeLog("ChirpAudioManager startListening - starting audio loop ");
            // Notifications every BUFFER_SIZE frames arrive on audioProcessingHandler, where the
            // callback below does the input processing instead of this blocking loop.
            audioRecorder.setRecordPositionUpdateListener(onRecordPositionUpdateListener, audioProcessingHandler);
            audioRecorder.setPositionNotificationPeriod(ChirpEngine.BUFFER_SIZE);


            // Each pass reads up to one engine buffer from the microphone, queues it, then writes
            // exactly one engine buffer of output, so input and output advance in step.
            while (isAudioRunning) {
                int inRead = audioRecorder.read(inBuffer, 0, ChirpEngine.BUFFER_SIZE);
                try {
                    inRingBuffer.put(inBuffer, inRead);
                } catch (RingBuffer.RingBufferFullException e) {
                    LogManager.writeLog("ChirpAudioManager startListening - isAudioRunning - inRingBuffer RingBufferFullException ");
                }
                ChirpEngine.process_buffer_out(outBuffer, ChirpEngine.BUFFER_SIZE);
                audioPlayer.write(outBuffer, 0, ChirpEngine.BUFFER_SIZE);
            }

            // Reached once stopListening clears the flag; the current pass finishes first, then
            // both devices are stopped and released.
            cleanup();
        }
    }

    /**
     * stopListening() -
     * Method to stop the chirp audio session
     */
    public void stopListening() {
        // Only clears the flag; the loop in startListening sees it on its next check and performs
        // the cleanup itself.
        isAudioRunning = false;
    }

    private void determineSampleRate() {
        if (DeviceHelper.isEmulator()) {
            sampleRate = 8000;
        }
    }

    private void setupAudioRecorder() throws IllegalStateException {
        LogManager.writeLog("ChirpAudioManager setupAudioRecorder");
        // let's only deal with MONO for now
        audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE_IN_BYTES);
        LogManager.writeLog("ChirpAudioManager setupAudioRecorder - Recorder state " + audioRecorder.getState());
    }

    private void setupAudioPlayer() throws IllegalStateException {
        LogManager.writeLog("ChirpAudioManager setupAudioPlayer");
        // let's only deal with MONO for now
        audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE_IN_BYTES, AudioTrack.MODE_STREAM);
        LogManager.writeLog("ChirpAudioManager setupAudioPlayer - Player state " + audioPlayer.getState());
    }

    /**
     * Clearing the flag here lets startListening be called again after an error or a normal stop.
     */
    private void cleanup() {
        LogManager.writeLog("ChirpAudioManager cleanup ");
        isAudioRunning = false;
        ChirpEngine.stop();

        cleanupAudioPlayer();
        cleanupAudioRecord();
    }

    private void cleanupAudioPlayer() {
        if (audioPlayer != null) {
            // stop throws IllegalStateException on a device that never started, as when a later
            // setup step failed; the exception is logged and release still runs.
            try {
                audioPlayer.stop();
            } catch (IllegalStateException e) {
                LogManager.writeLog(" IllegalStateException cleanupAudioPlayer: " + e.getMessage());
            }
            audioPlayer.release();
        }
    }

    private void cleanupAudioRecord() {
        if (audioRecorder != null) {
            try {
                audioRecorder.stop();
            } catch (IllegalStateException e) {
                LogManager.writeLog(" IllegalStateException cleanupAudioRecord: " + e.getMessage());
            }
            audioRecorder.release();
        }
    }

    private void notifyObserversOnError(ChirpAudioError error) {
        LogManager.writeLog("ChirpAudioManager notifyObserversOnError - error: " + error);

        if (chirpAudioManagerObserver != null) {
            chirpAudioManagerObserver.onAudioError(error);
        }
    }

    private AudioRecord.OnRecordPositionUpdateListener onRecordPositionUpdateListener = new AudioRecord.OnRecordPositionUpdateListener() {

        // Upper bound on the samples taken from the ring in one step.
        final int MAX_SAMPLES_PER_CHUNK = 2048;

        @Override
        public void onMarkerReached(AudioRecord recorder) {
        }

        @Override
        public void onPeriodicNotification(AudioRecord recorder) {
            // Drains the ring on each notification, ending when take returns zero or fewer samples
            // or signals that the ring is empty.
            while(true) {
                try {
                    int inReadCount = inRingBuffer.take(inBufferTemp, MAX_SAMPLES_PER_CHUNK);
                    if (inReadCount <= 0) {
                        break;
                    }

                    // Listeners see the samples before the engine does and receive the shared
                    // inBufferTemp, which the next take overwrites; only the first inReadCount
                    // entries are valid, so a listener that keeps data must copy it.
                    notifyObserversOnBufferUpdate(inReadCount, inBufferTemp);

                    ChirpEngine.process_buffer_in(inBufferTemp, inReadCount);
                } catch (RingBuffer.RingBufferEmptyException e) {
                    return;
                }
            }
        }
    };

    /**
     * addAudioBufferListener(AudioBufferListener audioBufferListener) -
     * Method to add the audioBufferListener - to provide a callback for each audio buffer read
     *
     * @param audioBufferListener - callback to be notified of each audio buffer
     */
    public void addAudioBufferListener(AudioBufferListener audioBufferListener) {
        // Listeners are called in insertion order; one added twice is called twice, and remove
        // takes out only its first occurrence.
        audioBufferListeners.add(audioBufferListener);
    }

    /**
     * removeAudioBufferListener(AudioBufferListener audioBufferListener) -
     * Method to remove an audioBufferListener previously added with addAudioBufferListener
     *
     * @param audioBufferListener - callback to be notified of each audio buffer
     */
    public void removeAudioBufferListener(AudioBufferListener audioBufferListener) {
        audioBufferListeners.remove(audioBufferListener);
    }

    private void notifyObserversOnBufferUpdate(int bufferReadSizeInShorts, short[] buffer) {
        for (AudioBufferListener audioBufferListener : audioBufferListeners) {
            audioBufferListener.onAudioBufferUpdate(bufferReadSizeInShorts, buffer);
        }
    }

    /**
     * isVolumeTooLow()
     * Method to return if the current volume is set to low to send or receive chirps
     *
     * @return boolean - indicating if the volume is too low
     */
    public boolean isVolumeTooLow() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // True only when the music stream, which the player uses, is at exactly zero; any nonzero
        // level counts as loud enough.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }
}
