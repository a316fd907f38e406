/*
 * Tests the SDK's web calls against the local API server. Authentication stores an access token in
 * the io.chirp.sdk shared preferences, create returns a new valid identifier for JSON data, and
 * read gives that data back. An identifier that was never created reads as 404. The second test
 * checks that a short key gives error 10001 and that having no active network gives 20001, each
 * delivered to a listener set after construction.
 */
package io.chirp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;
import io.chirp.stubs.ChirpApiServer;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChirpSDKWebTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SdkTestSupport support = new SdkTestSupport();
    private ChirpApiServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String storedToken() {
        // Gives an empty string until a token is stored, which is the condition the first test
        // polls on.
        return context.getSharedPreferences("io.chirp.sdk", Context.MODE_PRIVATE).getString("access_token", "");
    }

    @Test
    public void authenticatesThenCreatesAndReadsBack() throws Exception {
        ChirpSDK sdk = new ChirpSDK(context, SdkTestSupport.KEY, SdkTestSupport.SECRET);
        // Polls up to 200 times 50 ms, about 10 s, for the constructor's authentication to store a
        // token.
        for (int i = 0; i < 200 && storedToken().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(storedToken().isEmpty());

        Chirp payload = new Chirp(new JSONObject().put("name", "Spyro"));
        sdk.create(payload, support.createCallback());
        Chirp created = (Chirp) support.next();
        assertTrue(ChirpSDKHelpers.isValidIdentifier(created.getIdentifier()));
        // The created chirp is not equal to the payload it was made from, so the set holds two
        // entries.
        assertEquals(2, new HashSet<>(Arrays.asList(payload, created)).size());

        sdk.read(new Chirp(created.getIdentifier()), support.readCallback());
        Chirp read = (Chirp) support.next();
        assertEquals(created.getIdentifier(), read.getIdentifier());
        assertEquals("Spyro", read.getJsonData().getString("name"));

        // A well-formed identifier that the server never created reads back as a 404 ChirpError.
        sdk.read(new Chirp("0123456789"), support.readCallback());
        assertEquals(404, ((ChirpError) support.next()).getCode());
    }

    @Test
    public void wrongCredentialsAndOfflineReachTheListener() throws Exception {
        // The constructor queues authentication before a listener can be set, so run it again after.
        new ChirpSDK(context, "short", SdkTestSupport.SECRET).setListener(support);
        // The SDK object is not kept, so authentication is rerun through the static delegator.
        ChirpSDK.getChirpSDKDelegator().authenticate(context);
        assertEquals(10001, ((ChirpError) support.next()).getCode());

        SdkTestSupport offline = new SdkTestSupport();
        // Setting the active network info to null makes the device report no active network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fresh SdkTestSupport keeps events from the first check out of this one.
        new ChirpSDK(context, SdkTestSupport.KEY, SdkTestSupport.SECRET).setListener(offline);
        ChirpSDK.getChirpSDKDelegator().authenticate(context);
        assertEquals(20001, ((ChirpError) offline.next()).getCode());
    }
}
