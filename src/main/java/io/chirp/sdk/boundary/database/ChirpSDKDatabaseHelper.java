/*
 * Opens the SDK's SQLite database through ORMLite, creating the say and hear tables on first use.
 */
package io.chirp.sdk.boundary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import io.chirp.sdk.boundary.database.entity.Hear;
import io.chirp.sdk.boundary.database.entity.Say;

import java.sql.SQLException;

public class ChirpSDKDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "chirp_sdk.db";
    /**
     * A higher version makes SQLite call onUpgrade, which leaves the existing tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public ChirpSDKDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // onCreate runs only when the database file is first created, so the tables do not
            // exist yet when createTable is called.
            TableUtils.createTable(connectionSource, Say.class);
            TableUtils.createTable(connectionSource, Hear.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is rethrown unchecked and a
            // failed table creation surfaces to whoever opened the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<Say, Long> getSayDao() {
        try {
            // Say rows are keyed by Long ids; a lookup failure is rethrown unchecked so callers
            // need no SQLException handling.
            return getDao(Say.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Dao<Hear, Long> getHearDao() {
        try {
            return getDao(Hear.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
