/*
 * Records each say and hear as a timestamped database row and schedules a repeating system alarm
 * that broadcasts to AnalyticsBroadcastReceiver. Scheduling happens inside the constructor, so
 * creating an instance arms the alarm. stop cancels that alarm by rebuilding a matching
 * PendingIntent.
 */
package io.chirp.sdk.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;

import io.chirp.sdk.boundary.database.ChirpSDKDatabaseHelper;
import io.chirp.sdk.boundary.database.entity.Hear;
import io.chirp.sdk.boundary.database.entity.Say;
import io.chirp.sdk.model.Chirp;

import java.sql.SQLException;

public class AnalyticsTracker {

    private Context context;
    private ChirpSDKDatabaseHelper chirpSDKDatabaseHelper;
    /**
     * Delay before the first alarm: 60,000 ms after construction.
     */
    private final int FIRST_PERIOD = 1000 * 60; // one minute

    public AnalyticsTracker(Context context) {
        this.context = context;
        chirpSDKDatabaseHelper = new ChirpSDKDatabaseHelper(context);
        start();
    }

    private void start() {
        Intent intent = new Intent(context, AnalyticsBroadcastReceiver.class);
        // The request code and intent must match those built in stop, or cancel would not find
        // this alarm; FLAG_UPDATE_CURRENT reuses an existing PendingIntent rather than making a
        // second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 987654321, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating with RTC_WAKEUP lets the system shift or batch deliveries and wake the
        // device: for example, first near now + 60,000 ms, then roughly every 300,000 ms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calcStartTime(), calcInterval(), pIntent);
    }

    public void stop() {
        Intent intent = new Intent(context, AnalyticsBroadcastReceiver.class);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 987654321, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pIntent);
    }

    public void recordSay(Chirp chirp) {
        Dao<Say, Long> sayDao = chirpSDKDatabaseHelper.getSayDao();

        Say say = new Say();
        say.setIdentifier(chirp.getIdentifier());
        // Wall-clock time at recording, which the request builder later formats as created_at.
        say.setTimestamp(System.currentTimeMillis());

        // A failed insert is printed and swallowed, so that event is lost without the caller
        // knowing.
        try {
            sayDao.create(say);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void recordHear(Chirp chirp) {
        Dao<Hear, Long> hearDao = chirpSDKDatabaseHelper.getHearDao();

        Hear hear = new Hear();
        hear.setIdentifier(chirp.getIdentifier());
        hear.setTimestamp(System.currentTimeMillis());

        try {
            hearDao.create(hear);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private long calcStartTime() {
        return System.currentTimeMillis() + FIRST_PERIOD;
    }

    private long calcInterval() {
        return 5 * 60 * 1000L; // five mins
    }
}
