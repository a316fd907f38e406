/*
 * Checks two parts of ChirpEngine. A frontdoor event reaches the observer and then the error
 * observer, in that order. ChirpT objects are equal when they share an encoded identifier.
 */
package io.chirp.chirpengine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChirpEngineTest {

    @Test
    public void aFrontdoorReachesBothObservers() {
        final List<String> events = new ArrayList<>();
        ChirpEngine.setListener(new ChirpEngineObserver() {
            public void onChirpReceived(ChirpT chirp) {
            }

            public void onChirpDecodeFailed() {
            }

            public void onFrontDoorReceived() {
                events.add("observer");
            }
        });
        ChirpEngine.setErrorListener(new ChirpEngineErrorObserver() {
            public void onChirpErrorReceived(int errors) {
            }

            public void onChirpFrontDoorReceived() {
                events.add("error observer");
            }
        });
        ChirpEngine.onChirpFrontdoorReceived();
        // The error listener is set statically, so it is cleared before the next test runs.
        ChirpEngine.setErrorListener(null);
        // The order matters: the plain observer is called before the error observer.
        assertEquals(Arrays.asList("observer", "error observer"), events);
    }

    @Test
    public void chirpsWithTheSameIdentifierAreOneSetEntry() {
        ChirpT first = new ChirpT();
        first.encode("0123456789");
        ChirpT second = new ChirpT();
        second.encode("0123456789");
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
        // Without an encoded identifier, two ChirpT objects are not equal, so the set keeps both.
        assertEquals(2, new HashSet<>(Arrays.asList(new ChirpT(), new ChirpT())).size());
    }
}
