/*
 * Drives AndroidCloudBridge on a Robolectric activity and checks, through UnityMessages, the lines
 * it sends to Unity's pfCloudBridge object. Each test first attaches the bridge's fragment and
 * confirms isReady, then calls InitializeCloud before any save or load. A save made after a failed
 * initialization is reported as an error. The tests cover a save-and-load round trip with Base64
 * output, a load whose client is disconnected while its background task is held back, and a
 * connection that fails because a plain file sits where the app folder belongs.
 */
package com.bradaza.skylanders.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AndroidCloudBridgeTest {

    /**
     * Field initializers run in declaration order, so System.out is redirected before the activity
     * below is built and set up.
     */
    private final UnityMessages unity = new UnityMessages();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void tearDown() {
        unity.close();
    }

    private AndroidCloudBridge attach() throws Exception {
        // isReady is static, so it is reset first; a value left true by an earlier test would
        // otherwise let the assert pass without this attach having done anything.
        AndroidCloudBridge.isReady = false;
        AndroidCloudBridge.AttachFragment();
        // Runs the queued fragment transaction now, so isReady reflects the attach when it is
        // checked.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(AndroidCloudBridge.isReady);
        return AndroidCloudBridge.instance;
    }

    @Test
    public void savedDataLoadsBackAsBase64() throws Exception {
        AndroidCloudBridge bridge = attach();
        bridge.InitializeCloud();
        assertEquals("pfCloudBridge OnCloudInitialized true", unity.next());

        // 3000 bytes, all zero except the last, which is 7, so a load must give back the whole
        // array and not a prefix.
        byte[] data = new byte[3000];
        data[2999] = 7;
        bridge.SaveDataThroughAndroidBridge("creatures.sav", data);
        assertEquals("pfCloudBridge OnCloudSaveCompleted true", unity.next());
        bridge.LoadDataThroughAndroidBridge("creatures.sav");
        // Base64.DEFAULT breaks its output every 76 characters and ends with a newline, so the
        // expected 4000-character text carries those breaks too.
        assertEquals("pfCloudBridge OnCloudLoadCompleted " + Base64.encodeToString(data, Base64.DEFAULT), unity.next());
        // Saving two bytes under the same name must replace the 3000 bytes: bytes 1 and 2 encode
        // as AQI= followed by Base64.DEFAULT's trailing newline.
        bridge.SaveDataThroughAndroidBridge("creatures.sav", new byte[] {1, 2});
        assertEquals("pfCloudBridge OnCloudSaveCompleted true", unity.next());
        bridge.LoadDataThroughAndroidBridge("creatures.sav");
        assertEquals("pfCloudBridge OnCloudLoadCompleted AQI=\n", unity.next());

        // A name that was never saved loads as an empty value, not as an error.
        bridge.LoadDataThroughAndroidBridge("never-saved.sav");
        assertEquals("pfCloudBridge OnCloudLoadCompleted ", unity.next());
        // A name inside a folder that does not exist makes the save fail; only the prefix is
        // compared, because the error text after it comes from the failure.
        bridge.SaveDataThroughAndroidBridge("no-such-folder/creatures.sav", data);
        assertTrue(unity.next().startsWith("pfCloudBridge OnCloudSyncError Creatrues data syncing FAILED with error: "));
    }

    @Test
    public void aLoadThatLosesTheConnectionReportsAnError() throws Exception {
        AndroidCloudBridge bridge = attach();
        bridge.InitializeCloud();
        assertEquals("pfCloudBridge OnCloudInitialized true", unity.next());
        bridge.SaveDataThroughAndroidBridge("creatures.sav", new byte[] {1});
        assertEquals("pfCloudBridge OnCloudSaveCompleted true", unity.next());

        List<Runnable> background = new ArrayList<>();
        // Collects AsyncTask work instead of running it, so the load is queued but does not start
        // until after the client is disconnected.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        bridge.LoadDataThroughAndroidBridge("creatures.sav");
        // The client field is private, so reflection is used to disconnect it between the start of
        // the load and its background run.
        Field client = AndroidCloudBridge.class.getDeclaredField("mGoogleApiClient");
        client.setAccessible(true);
        ((GoogleApiClient) client.get(bridge)).disconnect();
        // Runs the held load now, against the disconnected client.
        background.get(0).run();
        assertEquals("pfCloudBridge OnCloudSyncError Creatrues data syncing FAILED with error: client not connected", unity.next());
    }

    @Test
    public void aFailedConnectionReachesUnity() throws Exception {
        // A plain file where the app folder belongs means the folder is neither a directory nor
        // creatable, so connect fails and initialization reports false.
        assertTrue(new File(activity.getFilesDir(), "drive-appfolder").createNewFile());
        AndroidCloudBridge bridge = attach();
        bridge.InitializeCloud();
        assertEquals("pfCloudBridge OnCloudInitialized false", unity.next());
        bridge.SaveDataThroughAndroidBridge("creatures.sav", new byte[] {1});
        // After a failed initialization, a save is refused with this message instead of being
        // attempted.
        assertEquals("pfCloudBridge OnCloudSyncError Bridge not initialized", unity.next());
    }
}
