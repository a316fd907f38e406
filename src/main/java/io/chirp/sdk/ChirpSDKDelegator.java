/*
 * Carries out the SDK's work behind ChirpSDK. Authenticate, read, create, play, playRepeating and
 * uploadAnalytics each wrap the injected collaborators in a scenario Runnable and hand it to one
 * shared background executor, so they return at once and may run concurrently. Listening instead
 * runs on two threads of its own. Errors from the audio manager, playback and authentication all
 * pass through notifyObserversChirpError to the registered listeners. The injected fields must be
 * set before init runs.
 */
package io.chirp.sdk;

import android.content.Context;
import android.os.Process;

import io.chirp.chirpengine.ChirpEngine;
import io.chirp.logs.LogManager;
import io.chirp.sdk.analytics.AnalyticsTracker;
import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.ChirpAudioError;
import io.chirp.sdk.boundary.ChirpAudioManager;
import io.chirp.sdk.boundary.ChirpAudioManagerObserver;
import io.chirp.sdk.boundary.ChirpAudioState;
import io.chirp.sdk.helpers.ChirpErrorFactory;
import io.chirp.sdk.helpers.ConnectivityAdapter;
import io.chirp.sdk.helpers.PriorityWorkerThread;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;
import io.chirp.sdk.model.ChirpStreamingMode;
import io.chirp.sdk.observers.AuthenticateObserver;
import io.chirp.sdk.observers.PlayObserver;
import io.chirp.sdk.scenario.AuthenticateScenario;
import io.chirp.sdk.scenario.CreateScenario;
import io.chirp.sdk.scenario.HearScenario;
import io.chirp.sdk.scenario.PlayRepeatingScenario;
import io.chirp.sdk.scenario.PlayScenario;
import io.chirp.sdk.scenario.ReadScenario;
import io.chirp.sdk.scenario.UploadAnalyticsScenario;
import io.chirp.sdk.user.UserManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class ChirpSDKDelegator {

    /**
     * The HearScenario built in init receives this list by reference, so listeners added later
     * through setObserver are in the same list object it was given.
     */
    private List<ChirpSDKListener> observers = new CopyOnWriteArrayList<ChirpSDKListener>();

    private ChirpStreamingMode chirpStreamingMode = ChirpStreamingMode.ChirpStreamingModeOff;
    /**
     * Copied into each PlayRepeatingScenario when it is built; zero until setRepeatIntervalMS is
     * called.
     */
    private long repeatIntervalMS = 0; // time between consecutive chirp plays
    /**
     * Set by playRepeating and cleared by stopRepeating; while it is non-null, getChirpAudioState
     * reports chirping.
     */
    private PlayRepeatingScenario playRepeatingScenario;

    private PriorityWorkerThread audioProcessingThread;
    private Thread audioThread;

    /**
     * The injected fields stay package-private so ChirpSDKDelegator$$InjectAdapter, in the same
     * package, can assign them; they are null until injection.
     */
    @Inject
    ChirpApi chirpApi;
    @Inject
    UserManager userManager;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    ChirpAudioManager chirpAudioManager;
    @Inject
    ConnectivityAdapter connectivityAdapter;

    /**
     * Audio errors arrive as ChirpAudioError and are converted before reaching listeners, while
     * the play and authentication observers pass their ChirpError through unchanged.
     */
    private ChirpAudioManagerObserver chirpAudioManagerObserver = new ChirpAudioManagerObserver() {
        @Override
        public void onAudioError(ChirpAudioError chirpAudioError) {
            notifyObserversChirpError(ChirpErrorFactory.createChirpErrorFromAudioError(chirpAudioError));
        }
    };

    private PlayObserver playObserver = new PlayObserver() {
        @Override
        public void onPlayError(ChirpError chirpError) {
            notifyObserversChirpError(chirpError);
        }
    };

    private AuthenticateObserver authenticateObserver = new AuthenticateObserver() {
        @Override
        public void onAuthenticateError(ChirpError chirpError) {
            notifyObserversChirpError(chirpError);
        }
    };

    private final Executor backgroundExecutor = makeBackgroundExecutor();


    public void init(Context context) {
        // The stored token is set on the API client before the authentication task is queued, so
        // the client already carries it when that task runs.
        chirpApi.setAccessToken(userManager.getAccessToken());
        authenticate(context);

        // Heard chirps reach listeners through HearScenario, which is handed the observers list
        // itself rather than a copy.
        ChirpEngine.setListener(new HearScenario(this, userManager, analyticsTracker, observers));

        chirpAudioManager.setObserver(chirpAudioManagerObserver);
    }

    private Executor makeBackgroundExecutor() {
        // A cached pool reuses idle threads and creates new ones as needed, so tasks queued close
        // together can run in parallel and in no fixed order.
        return Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger();

            @Override
            public Thread newThread(final Runnable runnable) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Android thread priority applies to the calling thread, so it is set
                        // inside the new thread before the task runs; the threads are named
                        // Scenario-0, Scenario-1 and so on.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                }, "Scenario-" + threadCounter.getAndIncrement());
            }
        });
    }

    public void authenticate(Context context) {
        Runnable r = new AuthenticateScenario(context, chirpApi, userManager, authenticateObserver, connectivityAdapter);
        backgroundExecutor.execute(r);
    }

    public void read(Context context, Chirp chirp, CallbackRead toNotify) {
        Runnable r = new ReadScenario(context, chirpApi, userManager, chirp, toNotify, connectivityAdapter);
        backgroundExecutor.execute(r);
    }

    public void create(Context context, Chirp chirp, CallbackCreate callbackCreate) {
        Runnable r = new CreateScenario(context, chirpApi, userManager, chirp, callbackCreate, connectivityAdapter);
        backgroundExecutor.execute(r);
    }

    public void play(Chirp chirp) {
        Runnable r = new PlayScenario(chirp, chirpAudioManager, analyticsTracker, userManager, playObserver);
        backgroundExecutor.execute(r);
    }

    public void playRepeating(Chirp chirp) {
        // The current repeatIntervalMS is captured here, so a later setRepeatIntervalMS does not
        // change this scenario. A stream already running is stopped first.
        stopRepeating();
        playRepeatingScenario = new PlayRepeatingScenario(chirp, repeatIntervalMS, chirpAudioManager, analyticsTracker, userManager, playObserver);
        backgroundExecutor.execute(playRepeatingScenario);
    }

    public void stopRepeating() {
        // With no active stream this is a no-op; clearing the field afterwards makes
        // getChirpAudioState fall back to the engine's state.
        if (playRepeatingScenario != null) {
            playRepeatingScenario.stop();
            playRepeatingScenario = null;
        }
    }

    public void setRepeatIntervalMS(long repeatIntervalMS) {
        this.repeatIntervalMS = repeatIntervalMS;
    }

    public void setStreamMode(ChirpStreamingMode chirpStreamingMode) {
        this.chirpStreamingMode = chirpStreamingMode;
    }

    public ChirpStreamingMode getChirpStreamingMode() {
        return chirpStreamingMode;
    }

    public void startListening() {
        // The processing thread is started first because AudioThread reads its handler when it
        // runs.
        audioProcessingThread = new PriorityWorkerThread();
        audioProcessingThread.start();

        audioThread = new AudioThread();
        audioThread.start();
    }

    private class AudioThread extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            chirpAudioManager.setAudioProcessingHandler(audioProcessingThread.handler);
            chirpAudioManager.startListening();
        }
    }

    public void stopListening() {
        // The audio manager is stopped before the threads are interrupted; the null checks skip
        // the thread steps when listening was never started or has already been stopped.
        chirpAudioManager.stopListening();

        if (audioThread != null) {
            audioThread.interrupt();
            audioThread = null;
        }
        if (audioProcessingThread != null) {
            audioProcessingThread.interrupt();
            audioProcessingThread = null;
        }
    }

    public void uploadAnalytics(Context context) {
        Runnable r = new UploadAnalyticsScenario(context, chirpApi, connectivityAdapter);
        backgroundExecutor.execute(r);
    }

    public void setObserver(ChirpSDKListener observer) {
        // Appends, so repeated calls register several listeners, including the same one twice.
        this.observers.add(observer);
    }

    public void addAudioBufferListener(AudioBufferListener audioBufferListener) {
        chirpAudioManager.addAudioBufferListener(audioBufferListener);
    }

    public void removeAudioBufferListener(AudioBufferListener audioBufferListener) {
        chirpAudioManager.removeAudioBufferListener(audioBufferListener);
    }

    public static String getVersion() {
        String androidSDKVersion = "2.2.0";
        String buildType = "release";
        StringBuilder sBuilder = new StringBuilder();
        // buildType is fixed to "release", so the prefix branch is never taken and the result
        // reads "2.2.0 (engine E)" for engine version E.
        if (!buildType.equalsIgnoreCase("release")) {
            sBuilder.append(buildType).append(" - ");
        }
        sBuilder.append(androidSDKVersion);
        sBuilder.append(" (engine ").append(ChirpEngine.getEngineVersion()).append(")");
        return sBuilder.toString();
    }

    public void enableLogs() {
        LogManager.enableLogs();
    }

    public ChirpAudioState getChirpAudioState() {
        // A stored repeating scenario takes precedence; otherwise the engine's state is mapped to
        // a ChirpAudioState.
        return playRepeatingScenario != null ? ChirpAudioState.ChirpAudioStateChirping : ChirpAudioState.createChirpAudioState(ChirpEngine.getEngineState());
    }

    private void notifyObserversChirpReceived(Chirp chirp) {
        for (ChirpSDKListener observer : observers) {
            observer.onChirpHeard(chirp);
        }
    }

    private void notifyObserversChirpError(ChirpError chirpError){
        // Listeners are called in registration order, on whichever thread reported the error.
        for (ChirpSDKListener observer : observers) {
            observer.onChirpError(chirpError);
        }
    }



}
