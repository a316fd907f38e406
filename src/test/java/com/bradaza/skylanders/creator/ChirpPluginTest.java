/*
 * Runs the Unity plug-in end to end. With audio permission and a nonzero music volume, the test
 * instantiates ChirpPlugin and starts listening. It then plays a chirp through the SDK delegator,
 * feeds what the speaker played back into the microphone, and checks each callback that reaches
 * ChirpPluginObject. ChirpPlugin.Instance is static, so tearDown stops listening and clears it for
 * the next test.
 */
package com.bradaza.skylanders.creator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;

import io.chirp.sdk.ChirpSDK;
import io.chirp.sdk.ChirpSDKAudioTest;
import io.chirp.sdk.ChirpSDKDelegator;
import io.chirp.sdk.boundary.ChirpAudioState;
import io.chirp.sdk.model.Chirp;
import io.chirp.stubs.ShadowMicrophone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChirpPluginTest {

    private final UnityMessages unity = new UnityMessages();

    @After
    public void tearDown() {
        ChirpPlugin.Instance.StopListening();
        ChirpPlugin.Instance = null;
        unity.close();
    }

    @Test
    public void aChirpPlayedIntoTheInputReachesUnity() throws Exception {
        // Listening needs RECORD_AUDIO, and playing needs a nonzero music volume; the SDK tests
        // show a muted device failing with error 10003.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Robolectric.buildActivity(MainActivity.class).setup();

        ChirpPlugin.Instantiate();
        assertEquals("ChirpPluginObject ChirpInitialized_CALLBACK Initialized", unity.next());
        // The SDK queues authentication before the plug-in sets its listener; run it again after,
        // so that the placeholder key's error surely reaches Unity.
        ChirpSDKDelegator delegator = ChirpSDK.getChirpSDKDelegator();
        delegator.authenticate(RuntimeEnvironment.getApplication());
        // Only the first 37 characters are compared, which are the object and the method name,
        // because the error's text follows them.
        assertEquals("ChirpPluginObject ChirpError_CALLBACK", unity.next().substring(0, 37));

        ChirpPlugin.Instance.Listen();
        ChirpSDKAudioTest.awaitListening();
        delegator.play(new Chirp("abcdefghij"));
        ShadowMicrophone.hear(ChirpSDKAudioTest.playedUntilQuiet(delegator::getChirpAudioState));
        String message = unity.next();
        // Authentication ran twice, so one more error callback can arrive before Receiving; it is
        // skipped.
        if (message.contains("ChirpError_CALLBACK")) {
            message = unity.next();
        }
        assertEquals("ChirpPluginObject ChirpReceiving_CALLBACK Receiving", message);
        // The identifier abcdefghij arrives as ten values joined by underscores, each character a
        // to j giving 10 to 19.
        assertEquals("ChirpPluginObject ChirpCompletion_CALLBACK 10_11_12_13_14_15_16_17_18_19", unity.next());

        ChirpPlugin.Instance.StopListening();
        // 300 ms gives the audio thread time to act on the stop before the state is read.
        Thread.sleep(300);
        assertEquals(ChirpAudioState.ChirpAudioStateStopped, delegator.getChirpAudioState());
    }
}
