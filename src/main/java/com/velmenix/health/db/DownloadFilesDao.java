/*
 * Maps DownloadFiles entities to the SQLite table DOWNLOAD_FILES through greenDAO's AbstractDao,
 * keyed by the web address string rather than a row id. createTable and dropTable manage the
 * schema. bindValues writes an entity's fields into a prepared statement, and readKey and the two
 * readEntity methods read them back from a cursor. Every method relies on one fixed column order:
 * each Property's ordinal must match the CREATE TABLE position, the bind index minus one and the
 * cursor offset used in reads.
 */
package com.velmenix.health.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DOWNLOAD_FILES".
*/
public class DownloadFilesDao extends AbstractDao<DownloadFiles, String> {

    /**
     * Table name, the same literal that the CREATE and DROP statements below use.
     */
    public static final String TABLENAME = "DOWNLOAD_FILES";

    /**
     * Properties of entity DownloadFiles.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ServerID = new Property(0, String.class, "serverID", false, "SERVER_ID");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(2, Long.class, "fileSize", false, "FILE_SIZE");
        /**
         * WebAddr is the only Property flagged as primary key (fourth argument true), which is why
         * getKey and readKey use it.
         */
        public final static Property WebAddr = new Property(3, String.class, "webAddr", true, "WEB_ADDR");
        public final static Property Hot = new Property(4, String.class, "hot", false, "HOT");
        public final static Property CategoryName = new Property(5, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Logo = new Property(6, String.class, "logo", false, "LOGO");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property AddTime = new Property(8, Long.class, "addTime", false, "ADD_TIME");
        public final static Property Duration = new Property(9, Long.class, "duration", false, "DURATION");
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
    };


    public DownloadFilesDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadFilesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // \"DOWNLOAD_FILES\"", so an existing table is kept; with false, SQLite raises an error if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_FILES\" (" + //
                "\"SERVER_ID\" TEXT," + // 0: serverID
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"FILE_SIZE\" INTEGER," + // 2: fileSize
                "\"WEB_ADDR\" TEXT PRIMARY KEY NOT NULL ," + // 3: webAddr
                "\"HOT\" TEXT," + // 4: hot
                "\"CATEGORY_NAME\" TEXT," + // 5: categoryName
                "\"LOGO\" TEXT," + // 6: logo
                "\"NAME\" TEXT," + // 7: name
                "\"ADD_TIME\" INTEGER," + // 8: addTime
                "\"DURATION\" INTEGER," + // 9: duration
                "\"TYPE\" TEXT);"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; true makes that case
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_FILES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadFiles entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, and
        // without clearing it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String serverID = entity.getServerID();
        if (serverID != null) {
            stmt.bindString(1, serverID);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
 
        // bindLong unboxes the Long only after the null check, so a null fileSize becomes SQL NULL
        // instead of throwing.
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(3, fileSize);
        }
 
        // webAddr is bound at index 4 (ordinal 3 plus one, as SQLite counts from 1); if it is null
        // the column stays NULL, and the NOT NULL primary key makes the insert fail.
        String webAddr = entity.getWebAddr();
        if (webAddr != null) {
            stmt.bindString(4, webAddr);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(5, hot);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(7, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(9, addTime);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(10, duration);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the fourth
        // column, so with offset 0 it reads column 3 and with offset 5 column 8.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public DownloadFiles readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven columns in Property order; each column is checked with
        // isNull so that an SQL NULL gives Java null, and the Long fields never receive a number
        // for a missing value.
        DownloadFiles entity = new DownloadFiles( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // serverID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fileSize
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // webAddr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hot
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // addTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // duration
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadFiles entity, int offset) {
        // Refills an existing entity in place from the same column layout, so each setter here
        // must stay in step with the constructor order above.
        entity.setServerID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWebAddr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHot(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDuration(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DownloadFiles entity, long rowId) {
        // rowId is ignored because the key is the text web address that the entity already holds,
        // so nothing is written back after an insert.
        return entity.getWebAddr();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownloadFiles entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getWebAddr();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows of this table in place.
        return true;
    }
    
}
