/*
 * Opens the app's SQLite database through OrmLite and creates both entity tables when the database
 * file is first created. It hands out one DAO per entity, built on first request and cached in a
 * field, so every later caller shares the same DAO for the helper's lifetime.
 */
package com.quavoto.artandcraft.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** The app's database: saved images (DesignDetails) and image URLs kept for offline use (UrlDetails). */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "artandcraft.db";
    private static final int DATABASE_VERSION = 1;

    private Dao<DesignDetails, Integer> designDao;
    private Dao<UrlDetails, Integer> urlDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DesignDetails.class);
            TableUtils.createTable(connectionSource, UrlDetails.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped; a failed table
            // creation then makes the database open itself fail.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Builds the DAO on the first call and returns the cached field afterwards; if getDao throws,
     * the exception reaches the caller and the field stays null, so the next call tries again.
     */
    public Dao<DesignDetails, Integer> getDesignDao() throws SQLException {
        if (designDao == null) {
            designDao = getDao(DesignDetails.class);
        }
        return designDao;
    }

    /**
     * Same lazy caching as getDesignDao, for the UrlDetails table.
     */
    public Dao<UrlDetails, Integer> geUrlDao() throws SQLException {
        if (urlDao == null) {
            urlDao = getDao(UrlDetails.class);
        }
        return urlDao;
    }
}
