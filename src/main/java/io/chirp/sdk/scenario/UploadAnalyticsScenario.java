/*
 * Uploads stored analytics records to the API in batches and removes the ones that were sent. run
 * first checks connectivity, then uploadAnalytics handles Say rows before Hear rows. For each
 * table it reads up to a fixed batch size, turns the rows into one JSON payload, sends it in a
 * single call, and deletes the rows one by one only if that call threw nothing. A failed read or
 * upload leaves the rows in place for a later run.
 */
package io.chirp.sdk.scenario;

import android.content.Context;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import io.chirp.logs.LogManager;
import io.chirp.sdk.analytics.AnalyticsRequestBuilder;
import io.chirp.sdk.boundary.ChirpApi;
import io.chirp.sdk.boundary.database.ChirpSDKDatabaseHelper;
import io.chirp.sdk.boundary.database.entity.Hear;
import io.chirp.sdk.boundary.database.entity.Say;
import io.chirp.sdk.helpers.ConnectivityAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UploadAnalyticsScenario implements Runnable {
    /**
     * Upper bound on rows read per table per run; with 250 Say rows, three runs are needed to send
     * them all (100, 100, then 50).
     */
    private static final int MAX_BATCH_UPLOAD = 100;

    private final Context context;
    private final ChirpApi chirpApi;
    private final ConnectivityAdapter connectivityAdapter;

    public UploadAnalyticsScenario(Context context, ChirpApi chirpApi, ConnectivityAdapter connectivityAdapter) {
        this.context = context;
        this.chirpApi = chirpApi;
        this.connectivityAdapter = connectivityAdapter;
    }

    @Override
    public void run() {
        LogManager.writeLog("UploadAnalyticsScenario called");
        // When offline nothing is read, so no rows are touched until a run finds the device
        // online.
        if (connectivityAdapter.isOnline(context)){
            uploadAnalytics();
        }
    }

    /**
     * Synchronized on this instance, so two threads running the same scenario handle batches one
     * after the other instead of reading the same rows at once; the two tables are handled
     * independently, so a failed Say upload does not stop the Hear upload.
     */
    private synchronized void uploadAnalytics() {
        ChirpSDKDatabaseHelper chirpSDKDatabaseHelper = new ChirpSDKDatabaseHelper(context);

        Dao<Hear, Long> hearDatabase = chirpSDKDatabaseHelper.getHearDao();
        Dao<Say, Long> sayDatabase = chirpSDKDatabaseHelper.getSayDao();

        List<Say> sayEntries = getSays(sayDatabase);
        int numberOfSayEntries = sayEntries.size();
        // An empty table skips building and sending a payload.
        if (numberOfSayEntries > 0) {
            boolean didUpload = uploadSays(sayEntries);
            // Deleting only after a normal return means an upload that throws keeps its rows for
            // the next run.
            if (didUpload) {
                deleteSaysFromDb(sayEntries, sayDatabase);
            }
        }

        List<Hear> hearEntries = getHears(hearDatabase);
        int numberOfHearEntries = hearEntries.size();
        if (numberOfHearEntries > 0) {
            boolean didUpload = uploadHears(hearEntries);
            if (didUpload) {
                deleteHearsFromDb(hearEntries, hearDatabase);
            }
        }
        chirpSDKDatabaseHelper.close();
    }

    private boolean uploadSays(List<Say> sayEntries) {
        String analyticsRequest = AnalyticsRequestBuilder.createJsonPayloadSays(sayEntries);
        boolean success = true;
        // Any exception from the call, checked or unchecked, becomes false instead of propagating,
        // so an upload error never leaves this method.
        try {
            chirpApi.analytics(analyticsRequest);
        } catch(Exception e){
            success = false;
        }
        return success;
    }

    private boolean uploadHears(List<Hear> hearEntries) {
        String analyticsRequest = AnalyticsRequestBuilder.createJsonPayloadHears(hearEntries);
        boolean success = true;
        try {
            chirpApi.analytics(analyticsRequest);
        } catch(Exception e){
            success = false;
        }
        return success;
    }

    private List<Say> getSays(Dao<Say, Long> sayDatabase) {

        List<Say> sayEntries = new ArrayList<>();
        QueryBuilder<Say, Long> queryBuilderSay = sayDatabase.queryBuilder();
        // No ordering is set, so which rows fill the batch is left to the database.
        queryBuilderSay.limit((long) MAX_BATCH_UPLOAD);
        PreparedQuery<Say> preparedQuerySay;
        CloseableIterator<Say> iteratorSay = null;
        try {
            preparedQuerySay = queryBuilderSay.prepare();
            iteratorSay = sayDatabase.iterator(preparedQuerySay);

        } catch (SQLException e) {
            e.printStackTrace();
            return sayEntries;
        }
        while (iteratorSay.hasNext()) {
            sayEntries.add(iteratorSay.next());
        }
        return sayEntries;
    }

    private List<Hear> getHears(Dao<Hear, Long> hearDatabase){
        // Same bounded read as getSays, applied to the Hear table.
        QueryBuilder<Hear, Long> queryBuilderHear = hearDatabase.queryBuilder();
        queryBuilderHear.limit((long) MAX_BATCH_UPLOAD);
        List<Hear> queryResult = new ArrayList<>();
        CloseableIterator<Hear> iteratorHear = null;
        try {
            PreparedQuery<Hear> preparedQueryHear = queryBuilderHear.prepare();
            iteratorHear = hearDatabase.iterator(preparedQueryHear);
        } catch (SQLException e) {
            e.printStackTrace();
            return queryResult;
        }
        while (iteratorHear.hasNext()) {
            queryResult.add(iteratorHear.next());
        }
        return queryResult;
    }

    /**
     * A row whose delete throws is skipped and stays in its table, so a later run reads and
     * uploads it again; the lock is already held when this is called from uploadAnalytics.
     */
    private synchronized void deleteSaysFromDb(List<Say> sayEntries, Dao<Say, Long> sayDatabase) {
        for (Say say : sayEntries) {
            try {
                sayDatabase.delete(say);
            } catch (SQLException ignored) {
            }
        }
    }

    private synchronized void deleteHearsFromDb(List<Hear> hearEntries, Dao<Hear, Long> hearDatabase) {
        for (Hear hear : hearEntries) {
            try {
                hearDatabase.delete(hear);
            } catch (SQLException ignored) {
            }
        }
    }
}
