/*
 * Plays a chirp over and over on a background Timer until stop is called. The checks run in the
 * same order as for a single play: "say" permission, then volume, then a valid message. The first
 * check that fails sends a single error to playObserver, which must be non-null. When all pass,
 * the chirp plays at once and then once every period, and the say is recorded for analytics only
 * once, when the timer starts.
 */
package io.chirp.sdk.scenario;

import io.chirp.chirpengine.ChirpEngineHelpers;
import io.chirp.sdk.analytics.AnalyticsTracker;
import io.chirp.sdk.boundary.ChirpAudioManager;
import io.chirp.sdk.helpers.ChirpErrorFactory;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.observers.PlayObserver;
import io.chirp.sdk.user.UserManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A scenario that describes the Play Repeating use case.
 */
public class PlayRepeatingScenario implements Runnable {

    private final Chirp chirp;
    private final long repeatIntervalMS;
    private final ChirpAudioManager chirpAudioManager;
    private final AnalyticsTracker analyticsTracker;
    private final UserManager userManager;
    private final PlayObserver playObserver;

    /**
     * Set only by startTimer, which a stop made before it runs prevents.
     */
    private Timer timer;
    private boolean stopped;
    /**
     * One TimerTask instance per scenario. java.util.Timer accepts a given task only once, so each
     * instance can start repeating at most once.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the caller's.
            chirpAudioManager.chirp(chirp);
        }
    };

    public PlayRepeatingScenario(Chirp chirp, long repeatIntervalMS,
                                 ChirpAudioManager chirpAudioManager,
                                 AnalyticsTracker analyticsTracker,
                                 UserManager userManager,
                                 PlayObserver playObserver) {
        this.chirp = chirp;
        this.repeatIntervalMS = repeatIntervalMS;
        this.chirpAudioManager = chirpAudioManager;
        this.analyticsTracker = analyticsTracker;
        this.userManager = userManager;
        this.playObserver = playObserver;
    }

    @Override
    public void run() {
        if (userManager.getPermissionsData().hasChirpsPermission("say")) {
            if (!chirpAudioManager.isVolumeTooLow()) {
                // Checked only before the first play. Later repetitions play the same message
                // without checking again.
                if (ChirpEngineHelpers.is_valid_array(chirp.getMessage())) {
                    startTimer();
                    // Recorded once per start, not once per repetition.
                    recordSay(chirp);
                } else {
                    playObserver.onPlayError(ChirpErrorFactory.createIdentifierIsInvalid());
                }
            } else {
                playObserver.onPlayError(ChirpErrorFactory.createDeviceIsMutedError());
            }
        } else {
            playObserver.onPlayError(ChirpErrorFactory.createPermissionsSayError());
        }
    }
    private void recordSay(Chirp chirp) {
        if (userManager.getPermissionsData().hasAnalyticsPermission()) {
            analyticsTracker.recordSay(chirp);
        }
    }

    // The repeat period counts from the start of one chirp to the start of the next
    private synchronized void startTimer() {
        if (stopped) {
            return;
        }
        // For example, a 2000 ms chirp with repeatIntervalMS of 500 gives a period of 2500 ms,
        // which leaves 500 ms of silence between plays.
        long chirpDuration = chirp.getChirpT().getChirpDurationMillis();
        long actualRepeatInterval = chirpDuration + repeatIntervalMS;

        timer = new Timer();
        // A delay of 0 plays the first chirp at once. schedule uses fixed-delay timing, so each
        // period is measured from when the previous run actually started.
        timer.schedule(timerTask, 0, actualRepeatInterval);
    }

    public synchronized void stop() {
        // Cancelling stops future runs. A chirp already handed to the audio manager is not
        // interrupted by this code.
        stopped = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

}
