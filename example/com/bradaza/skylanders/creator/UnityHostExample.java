/*
 * The start: does the Unity game's part under Robolectric and no more. It launches MainActivity
 * with a URL and calls the plug-in's entry points as the game would; what reaches Unity is printed
 * by the UnityPlayer stand-in, one "UnitySendMessage object method value" line each. The chirp it
 * plays is made on the web API stand-in and played through the SDK into the plug-in's input.
 * Run with: mvn test -Dtest=UnityHostExample
 */
package com.bradaza.skylanders.creator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import io.chirp.sdk.ChirpSDK;
import io.chirp.sdk.SdkTestSupport;
import io.chirp.sdk.model.Chirp;
import io.chirp.stubs.ChirpApiServer;
import io.chirp.stubs.ShadowMicrophone;
import io.chirp.stubs.ShadowSpeaker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** Lets background work finish and runs what it posted to the main thread. */
    static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        // The device: a microphone the app may use, audible volume, mounted storage.
        ChirpApiServer server = SdkTestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("skylanders://creator/launch"))).setup();
        MainActivity activity = controller.get();
        System.out.println("GetURL: " + activity.GetURL());

        // A chirp made on the web API stand-in, to be played once the plug-in listens.
        ChirpSDK sdk = new ChirpSDK(activity, SdkTestSupport.KEY, SdkTestSupport.SECRET);
        SdkTestSupport created = new SdkTestSupport();
        Thread.sleep(1000);
        sdk.create(new Chirp(new JSONObject().put("creature", "Spyro")), created.createCallback());
        Chirp chirp = (Chirp) created.next();

        ChirpPlugin.Instantiate();
        settle(500);
        ChirpPlugin.Instance.Listen();
        sdk.chirp(chirp);
        settle(2500);
        ShadowMicrophone.hear(ShadowSpeaker.takePlayed());
        settle(3000);
        ChirpPlugin.Instance.StopListening();

        activity.ShareImageWithContent(new byte[] {1, 2, 3}, "My creature");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        activity.ShareImageWithContent(new byte[] {1, 2, 3}, "My creature");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("skylanders://creator/portal")));
        System.out.println("PopNewIntentURL: " + activity.PopNewIntentURL());
        System.out.println("PopNewIntentURL: " + activity.PopNewIntentURL());

        AndroidCloudBridge.AttachFragment();
        settle(100);
        AndroidCloudBridge.instance.InitializeCloud();
        AndroidCloudBridge.instance.SaveDataThroughAndroidBridge("creatures.sav", "Spyro".getBytes("UTF-8"));
        settle(500);
        AndroidCloudBridge.instance.LoadDataThroughAndroidBridge("creatures.sav");
        settle(500);
        AndroidCloudBridge.instance.LoadDataThroughAndroidBridge("never-saved.sav");
        settle(500);
        AndroidCloudBridge.instance.SaveDataThroughAndroidBridge("no-such-folder/creatures.sav", new byte[] {1});
        settle(500);

        sdk.stop();
        server.stop();
    }
}
