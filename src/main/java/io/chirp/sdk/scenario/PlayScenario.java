/*
 * Plays a chirp once, after checking in turn the "say" permission, the device volume and the
 * message's validity. The first failing check sends one error to playObserver, which is called
 * without a null check. When every check passes, the chirp is played and then recorded for
 * analytics, if analytics is permitted.
 */
package io.chirp.sdk.scenario;

import io.chirp.chirpengine.ChirpEngineHelpers;
import io.chirp.sdk.analytics.AnalyticsTracker;
import io.chirp.sdk.boundary.ChirpAudioManager;
import io.chirp.sdk.helpers.ChirpErrorFactory;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.observers.PlayObserver;
import io.chirp.sdk.user.UserManager;

/**
 * A scenario that describes the Play use case.
 */
public class PlayScenario implements Runnable {

    private final Chirp chirp;
    private final ChirpAudioManager chirpAudioManager;
    private final AnalyticsTracker analyticsTracker;
    private final UserManager userManager;
    private final PlayObserver playObserver;

    public PlayScenario(Chirp chirp,
                        ChirpAudioManager chirpAudioManager,
                        AnalyticsTracker analyticsTracker,
                        UserManager userManager,
                        PlayObserver playObserver) {
        this.chirp = chirp;
        this.chirpAudioManager = chirpAudioManager;
        this.analyticsTracker = analyticsTracker;
        this.userManager = userManager;
        this.playObserver = playObserver;
    }

    @Override
    public void run() {
        // Permission comes first, so a muted device without permission reports the permission
        // error.
        if (userManager.getPermissionsData().hasChirpsPermission("say")) {
            if (!chirpAudioManager.isVolumeTooLow()) {
                // Rejects a chirp whose engine message fails the engine's validity check, before
                // any audio is played.
                if (ChirpEngineHelpers.is_valid_array(chirp.getMessage())) {
                    chirpAudioManager.chirp(chirp);
                    // Recorded only after the chirp is handed to the audio manager.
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
        // Without analytics permission the play still happens and only the record is skipped.
        if (userManager.getPermissionsData().hasAnalyticsPermission()) {
            analyticsTracker.recordSay(chirp);
        }
    }

}
