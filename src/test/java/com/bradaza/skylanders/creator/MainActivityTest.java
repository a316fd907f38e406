/*
 * Checks three behaviours of MainActivity: its deep-link URLs, its image sharing and how it routes
 * activity results. The activity is built with a VIEW intent so GetURL has a launch URL, and later
 * intents are delivered through the controller. Sharing is tried with mounted and with unmounted
 * external storage. The chooser's result is fed back as the activity result, and the activity then
 * reports true or false to Unity's pfSharingBridge.
 */
package com.bradaza.skylanders.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final UnityMessages unity = new UnityMessages();
    /**
     * setup() takes the activity through create, start and resume, so the launch intent has been
     * handled before any test runs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse("skylanders://creator/launch"))).setup();
    private final MainActivity activity = controller.get();

    @After
    public void tearDown() {
        unity.close();
    }

    @Test
    public void givesTheLaunchUrlAndANewIntentsUrlOnce() {
        assertEquals("skylanders://creator/launch", activity.GetURL());
        // PopNewIntentURL gives null until a new intent arrives, then gives that intent's URL
        // once; the launch URL does not count as a new one.
        assertNull(activity.PopNewIntentURL());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("skylanders://creator/portal")));
        assertEquals("skylanders://creator/portal", activity.PopNewIntentURL());
        assertNull(activity.PopNewIntentURL());
    }

    @Test
    public void sharingReportsTheChoosersResultAndFailsWithoutStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The bytes are written to tmpShareImg.jpg in the Pictures external files directory before
        // the chooser starts; a length of 3 shows all three bytes were written.
        activity.ShareImageWithContent(new byte[] {1, 2, 3}, "My creature");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(3, new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tmpShareImg.jpg").length());
        // Delivers the chooser's outcome as the activity result; RESULT_OK becomes true for Unity.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("pfSharingBridge OnShareCompleted true", unity.next());

        activity.ShareImageWithContent(new byte[] {1}, "My creature");
        // A cancelled chooser is reported as false.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("pfSharingBridge OnShareCompleted false", unity.next());

        // With storage unmounted, no chooser is started, yet Unity still receives a false result.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.ShareImageWithContent(new byte[] {1}, "My creature");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("pfSharingBridge OnShareCompleted false", unity.next());
        // A path with no partition behind it makes checkFreeSpace answer false rather than throw.
        assertFalse(activity.checkFreeSpace(new File("/no/such/partition"), 1, 0));
    }

    /**
     * Records only request codes, to show which results the activity passes on to its fragments.
     */
    public static class RecordingFragment extends Fragment {
        final List<Integer> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(requestCode);
        }
    }

    @Test
    public void otherActivityResultsReachAttachedFragments() {
        RecordingFragment fragment = new RecordingFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "recording").commitNow();
        // Code 101 reaches the attached fragment, while the sharing request code is handled by the
        // activity alone, so the fragment records only 101.
        activity.onActivityResult(101, Activity.RESULT_OK, null);
        activity.onActivityResult(MainActivity.SHARING_INTENT_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals(List.of(101), fragment.results);
    }
}
