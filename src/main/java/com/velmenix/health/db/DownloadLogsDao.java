/*
 * Maps DownloadLogs objects to rows of the DOWNLOAD_LOGS table, with WEB_ADDR as a text primary
 * key. Properties fixes each column's ordinal and name. createTable and dropTable issue the schema
 * statements. bindValues writes an entity into statement parameters 1 to 5 in that ordinal order,
 * and both readEntity variants read the same columns back from a cursor starting at a given
 * offset. Because the key is the address text rather than a row id, getKey and
 * updateKeyAfterInsert both take it straight from the entity.
 */
package com.velmenix.health.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DOWNLOAD_LOGS".
*/
public class DownloadLogsDao extends AbstractDao<DownloadLogs, String> {

    public static final String TABLENAME = "DOWNLOAD_LOGS";

    /**
     * Properties of entity DownloadLogs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must agree with the parameter positions in bindValues (ordinal plus 1)
         * and the offsets in readEntity. The true flag marks WebAddr as the primary key.
         */
        public final static Property WebAddr = new Property(0, String.class, "webAddr", true, "WEB_ADDR");
        public final static Property ThreadId = new Property(1, Integer.class, "threadId", false, "THREAD_ID");
        public final static Property DownLength = new Property(2, Long.class, "downLength", false, "DOWN_LENGTH");
        public final static Property FileSize = new Property(3, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DoneTime = new Property(4, Long.class, "doneTime", false, "DONE_TIME");
    };


    public DownloadLogsDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadLogsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WEB_ADDR is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose webAddr is null
        // fails, and a second row with the same address conflicts with the first.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_LOGS\" (" + //
                "\"WEB_ADDR\" TEXT PRIMARY KEY NOT NULL ," + // 0: webAddr
                "\"THREAD_ID\" INTEGER," + // 1: threadId
                "\"DOWN_LENGTH\" INTEGER," + // 2: downLength
                "\"FILE_SIZE\" INTEGER," + // 3: fileSize
                "\"DONE_TIME\" INTEGER);"); // 4: doneTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_LOGS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadLogs entity) {
        // Clearing first matters because the statement can be reused. A field that is null on this
        // entity is skipped below, so without the clear it would keep the previous entity's value
        // instead of binding NULL.
        stmt.clearBindings();
 
        String webAddr = entity.getWebAddr();
        if (webAddr != null) {
            stmt.bindString(1, webAddr);
        }
 
        Integer threadId = entity.getThreadId();
        if (threadId != null) {
            // The Integer is unboxed and widened to long, because SQLite stores integers as 64-bit
            // values.
            stmt.bindLong(2, threadId);
        }
 
        Long downLength = entity.getDownLength();
        if (downLength != null) {
            stmt.bindLong(3, downLength);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(4, fileSize);
        }
 
        Long doneTime = entity.getDoneTime();
        if (doneTime != null) {
            stmt.bindLong(5, doneTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets entity columns start partway through a cursor row. For example, with
        // offset 3, webAddr is read from column 3 and doneTime from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadLogs readEntity(Cursor cursor, int offset) {
        DownloadLogs entity = new DownloadLogs( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // webAddr
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // threadId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // downLength
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fileSize
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // doneTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadLogs entity, int offset) {
        // This version refills an existing object in place, and a NULL column sets the matching
        // field back to null.
        entity.setWebAddr(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setThreadId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDownLength(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFileSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDoneTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DownloadLogs entity, long rowId) {
        // The key is the entity's own address, so the SQLite rowId from the insert is not used.
        return entity.getWebAddr();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownloadLogs entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getWebAddr();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls on loaded DownloadLogs objects.
        return true;
    }
    
}
