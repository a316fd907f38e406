/*
 * Formats timestamps for the analytics payload.
 */
package io.chirp.sdk.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeHelper {

    /**
     * Milliseconds since the epoch as UTC ISO 8601, e.g. 0 gives 1970-01-01T00:00:00.000Z.
     */
    public static String convertToIso8601(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timestamp));
    }
}
