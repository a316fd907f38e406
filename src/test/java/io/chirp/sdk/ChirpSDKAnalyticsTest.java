/*
 * Checks that each chirp played and each chirp heard is stored in the local database. It also
 * checks that the tracker's alarm uploads those rows to the server's analytics endpoint and keeps
 * them when the server refuses them. The test plays one chirp into the microphone, then fires the
 * scheduled alarm twice, refused and then accepted. It checks the row count, that a failed upload
 * leaves no extra database open, and the device fields in what was sent.
 */
package io.chirp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;

import io.chirp.sdk.boundary.database.ChirpSDKDatabaseHelper;
import io.chirp.sdk.model.Chirp;
import io.chirp.stubs.ChirpApiServer;
import io.chirp.stubs.ShadowMicrophone;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChirpSDKAnalyticsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SdkTestSupport support = new SdkTestSupport();
    private ChirpApiServer server;
    private ChirpSDK sdk;

    @After
    public void tearDown() {
        sdk.stop();
        server.stop();
    }

    private long rows() throws Exception {
        ChirpSDKDatabaseHelper helper = new ChirpSDKDatabaseHelper(context);
        // Packs both counts into one number, says times ten plus hears: one say and one hear give
        // 11, and an empty database gives 0.
        return helper.getSayDao().countOf() * 10 + helper.getHearDao().countOf();
    }

    /** Databases this process still holds open. */
    @SuppressWarnings("unchecked")
    private static long openDatabases() throws Exception {
        // getActiveDatabases is not public, so reflection is used to reach it; the count keeps
        // only databases that are still open.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        return ((List<SQLiteDatabase>) active.invoke(null)).stream().filter(SQLiteDatabase::isOpen).count();
    }

    /** Fires the tracker's alarm as the system would, and gives the upload time to run. */
    private void fireAlarm() throws Exception {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // peek leaves the alarm scheduled, so a later fireAlarm finds and sends it again.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        // Idling runs what the broadcast posted to the main thread; the sleep covers the upload's
        // own thread.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
    }

    @Test
    public void saysAndHearsAreStoredThenUploadedByTheAlarm() throws Exception {
        server = SdkTestSupport.startServer();
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        sdk = new ChirpSDK(context, SdkTestSupport.KEY, SdkTestSupport.SECRET);
        sdk.setListener(support);
        // Gives the constructor's queued background work a second before listening starts.
        Thread.sleep(1000);
        sdk.start();
        ChirpSDKAudioTest.awaitListening();
        sdk.chirp(new Chirp("0123456789"));
        ShadowMicrophone.hear(ChirpSDKAudioTest.playedUntilQuiet(sdk::getChirpAudioState));
        assertEquals("started", support.next());
        assertEquals("0123456789", ((Chirp) support.next()).getIdentifier());
        assertEquals(11, rows());

        // With analytics refused, the upload must delete no rows and must leave the number of open
        // databases as it was.
        server.refuseAnalytics = true;
        long open = openDatabases();
        fireAlarm();
        assertEquals(open, openDatabases());
        assertEquals(11, rows());

        server.refuseAnalytics = false;
        fireAlarm();
        // An accepted upload empties both tables, and the server holds two analytics entries.
        assertEquals(0, rows());
        assertEquals(2, server.analytics.size());
        String sent = server.analytics.toString();
        assertTrue(sent.contains("\"say\"") && sent.contains("\"hear\"") && sent.contains("0123456789"));
        // The device's Build.MANUFACTURER and Build.MODEL must appear as adjacent JSON fields.
        assertTrue(sent.contains("\"manufacturer\":\"" + Build.MANUFACTURER + "\",\"model\":\"" + Build.MODEL + "\""));
    }
}
