package io.chirp.sdk.scenario;

import io.chirp.chirpengine.ChirpEngineObserver;
import io.chirp.chirpengine.ChirpT;
import io.chirp.sdk.ChirpSDKDelegator;
import io.chirp.sdk.ChirpSDKListener;
import io.chirp.sdk.analytics.AnalyticsTracker;
import io.chirp.sdk.helpers.ChirpErrorFactory;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;
import io.chirp.sdk.model.ChirpStreamingMode;
import io.chirp.sdk.user.UserManager;

import java.util.List;

/**
 * Receives events from the audio engine and forwards them to every registered SDK listener. Each
 * decoded chirp first needs the "hear" permission, or else listeners get a permissions error
 * instead. In streaming mode, a chirp with the same identifier as the previous one is dropped. A
 * chirp that passes is recorded for analytics, if permitted, before the listeners are notified.
 * lastChirpIdentifier is the only state kept between events.
 */
public class HearScenario implements ChirpEngineObserver {

    private final ChirpSDKDelegator chirpSDKDelegator;
    private final UserManager userManager;
    private final AnalyticsTracker analyticsTracker;
    /**
     * Kept as the caller's list and iterated on every event, so listeners added to that list later
     * are notified too.
     */
    private List<ChirpSDKListener> observers;
    /**
     * Null until the first chirp heard in streaming mode. It is updated only while streaming is
     * on, so after switching off and on again, a repeat of the old identifier is still dropped.
     */
    private String lastChirpIdentifier;

    public HearScenario(ChirpSDKDelegator chirpSDKDelegator,
                        UserManager userManager,
                        AnalyticsTracker analyticsTracker,
                        List<ChirpSDKListener> observers) {
        this.chirpSDKDelegator = chirpSDKDelegator;
        this.userManager = userManager;
        this.analyticsTracker = analyticsTracker;
        this.observers = observers;
    }

    @Override
    public void onChirpReceived(ChirpT chirpT) {
        if (userManager.getPermissionsData().hasChirpsPermission("hear")) {
            // Wrapping the ChirpT fills the Chirp's ChirpData from the engine's identifier.
            Chirp chirp = new Chirp(chirpT);
            // In streaming mode, consecutive repeats of the same chirp are ignored
            if (chirpSDKDelegator.getChirpStreamingMode() ==
                    ChirpStreamingMode.ChirpStreamingModeOn) {
                // With the sequence A, A, B, A, only the second A is dropped. The first comparison
                // is against null and so never matches.
                if (chirp.getIdentifier().equals(lastChirpIdentifier)) {
                    lastChirpIdentifier = chirp.getIdentifier();
                    return;
                } else {
                    lastChirpIdentifier = chirp.getIdentifier();
                }
            }

            // Analytics is recorded before the listeners run.
            recordHear(chirp);
            notifyObserversChirpReceived(chirp);
        } else {
            // An unpermitted chirp is neither recorded nor delivered. Every listener gets the
            // permissions error instead.
            notifyObserversChirpError(ChirpErrorFactory.createPermissionsHearError());
        }

    }

    @Override
    public void onChirpDecodeFailed() {
        notifyObserversChirpHearFailed();
    }

    @Override
    public void onFrontDoorReceived() {
        // The engine's front-door event reaches listeners as onChirpHearStarted.
        notifyObserversFrontDoorReceived();
    }


    private void recordHear(Chirp chirp) {
        if (userManager.getPermissionsData().hasAnalyticsPermission()) {
            analyticsTracker.recordHear(chirp);
        }
    }

    private void notifyObserversChirpReceived(Chirp chirp) {
        for (ChirpSDKListener observer : observers) {
            observer.onChirpHeard(chirp);
        }
    }

    private void notifyObserversFrontDoorReceived() {
        for (ChirpSDKListener observer : observers) {
            observer.onChirpHearStarted();
        }
    }

    private void notifyObserversChirpHearFailed() {
        for (ChirpSDKListener observer : observers) {
            observer.onChirpHearFailed();
        }
    }

    private void notifyObserversChirpError(ChirpError chirpError) {
        for (ChirpSDKListener observer : observers) {
            observer.onChirpError(chirpError);
        }
    }
}
