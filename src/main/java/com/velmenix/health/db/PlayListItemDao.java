/*
 * Maps PlayListItem entities to PLAY_LIST_ITEM through greenDAO's AbstractDao, keyed by the web
 * address string. Each row holds a list id and name, the item's URL, and file details much like
 * DOWNLOAD_FILES, but in a different column order: here DURATION is column 7 and HOT column 8,
 * while in DOWNLOAD_FILES they are 9 and 4. Property ordinals, CREATE order, bind indexes minus
 * one and cursor offsets must all agree, so code cannot be copied between the two DAOs without
 * renumbering.
 */
package com.velmenix.health.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PLAY_LIST_ITEM".
*/
public class PlayListItemDao extends AbstractDao<PlayListItem, String> {

    public static final String TABLENAME = "PLAY_LIST_ITEM";

    /**
     * Properties of entity PlayListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * ListID groups items into a list but is not a key; LIST_ID has no unique constraint, so
         * many rows can share one list.
         */
        public final static Property ListID = new Property(0, Long.class, "listID", false, "LIST_ID");
        public final static Property ListName = new Property(1, String.class, "listName", false, "LIST_NAME");
        public final static Property PlayListItemUrl = new Property(2, String.class, "playListItemUrl", false, "PLAY_LIST_ITEM_URL");
        /**
         * WebAddr is the primary key, so a web address can appear in only one row of the whole
         * table, not once per list; a second list holding the same address collides with the
         * first.
         */
        public final static Property WebAddr = new Property(3, String.class, "webAddr", true, "WEB_ADDR");
        public final static Property ServerID = new Property(4, String.class, "serverID", false, "SERVER_ID");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(6, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Duration = new Property(7, Long.class, "duration", false, "DURATION");
        public final static Property Hot = new Property(8, String.class, "hot", false, "HOT");
        public final static Property CategoryName = new Property(9, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Logo = new Property(10, String.class, "logo", false, "LOGO");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        public final static Property AddTime = new Property(12, Long.class, "addTime", false, "ADD_TIME");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
    };


    public PlayListItemDao(DaoConfig config) {
        super(config);
    }
    
    public PlayListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // \"PLAY_LIST_ITEM\" (", which keeps an existing table; with false, the call fails if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST_ITEM\" (" + //
                "\"LIST_ID\" INTEGER," + // 0: listID
                "\"LIST_NAME\" TEXT," + // 1: listName
                "\"PLAY_LIST_ITEM_URL\" TEXT," + // 2: playListItemUrl
                "\"WEB_ADDR\" TEXT PRIMARY KEY NOT NULL ," + // 3: webAddr
                "\"SERVER_ID\" TEXT," + // 4: serverID
                "\"FILE_PATH\" TEXT," + // 5: filePath
                "\"FILE_SIZE\" INTEGER," + // 6: fileSize
                "\"DURATION\" INTEGER," + // 7: duration
                "\"HOT\" TEXT," + // 8: hot
                "\"CATEGORY_NAME\" TEXT," + // 9: categoryName
                "\"LOGO\" TEXT," + // 10: logo
                "\"NAME\" TEXT," + // 11: name
                "\"ADD_TIME\" INTEGER," + // 12: addTime
                "\"TYPE\" TEXT);"); // 13: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true turns the drop of a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlayListItem entity) {
        // The statement is reused across entities, so clearing first makes every skipped null
        // field bind as NULL rather than keep the last entity's value.
        stmt.clearBindings();
 
        Long listID = entity.getListID();
        if (listID != null) {
            // bindLong unboxes listID only after the null check, so a null listID leaves LIST_ID
            // as NULL.
            stmt.bindLong(1, listID);
        }
 
        String listName = entity.getListName();
        if (listName != null) {
            stmt.bindString(2, listName);
        }
 
        String playListItemUrl = entity.getPlayListItemUrl();
        if (playListItemUrl != null) {
            stmt.bindString(3, playListItemUrl);
        }
 
        String webAddr = entity.getWebAddr();
        // webAddr binds at index 4 for ordinal 3; a null webAddr leaves the NOT NULL key unbound,
        // and the insert fails with a constraint error.
        if (webAddr != null) {
            stmt.bindString(4, webAddr);
        }
 
        String serverID = entity.getServerID();
        if (serverID != null) {
            stmt.bindString(5, serverID);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(7, fileSize);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            // Duration goes to index 8 here, not 10 as in DOWNLOAD_FILES, following this table's
            // own column order.
            stmt.bindLong(8, duration);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(9, hot);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(11, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(13, addTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            // type is the fourteenth and last column, so it binds at index 14 for ordinal 13.
            stmt.bindString(14, type);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the fourth column of this entity's block: with offset 0 it reads column
        // 3, and if the entity's columns start at column 10 of a wider row, it reads column 13.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public PlayListItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fourteen columns in Property order, turning each SQL NULL into
        // Java null so that the Long fields are never read as numbers.
        PlayListItem entity = new PlayListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // listID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // listName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playListItemUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // webAddr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serverID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filePath
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hot
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // categoryName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // logo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // addTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayListItem entity, int offset) {
        // Refills an existing entity with the same offsets as the constructor call; adding a
        // column needs changes here, in that call, in bindValues, in createTable and in Properties
        // together.
        entity.setListID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setListName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlayListItemUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWebAddr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServerID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setHot(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLogo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PlayListItem entity, long rowId) {
        // rowId is ignored because the key is the text web address already in the entity, so
        // nothing is written back.
        return entity.getWebAddr();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PlayListItem entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getWebAddr();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows of this table.
        return true;
    }
    
}
