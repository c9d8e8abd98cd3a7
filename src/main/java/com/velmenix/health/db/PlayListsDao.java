/*
 * Maps PlayLists entities to the PLAY_LISTS table through greenDAO, using the listName string as
 * the primary key. Property ordinals, the CREATE TABLE column order, the bind indexes (ordinal
 * plus one) and the cursor offsets all follow one column order. Changing any one of them means
 * changing all of them. createTable and dropTable are static and act directly on a SQLiteDatabase,
 * independent of any DAO instance.
 */
package com.velmenix.health.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PLAY_LISTS".
*/
public class PlayListsDao extends AbstractDao<PlayLists, String> {

    public static final String TABLENAME = "PLAY_LISTS";

    /**
     * Properties of entity PlayLists.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position; only ListName has the primary-key flag set to
         * true.
         */
        public final static Property ListID = new Property(0, Long.class, "listID", false, "LIST_ID");
        public final static Property ListName = new Property(1, String.class, "listName", true, "LIST_NAME");
        public final static Property ListPath = new Property(2, String.class, "listPath", false, "LIST_PATH");
        public final static Property IsDefalut = new Property(3, boolean.class, "isDefalut", false, "IS_DEFALUT");
    };


    public PlayListsDao(DaoConfig config) {
        super(config);
    }
    
    public PlayListsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LISTS\" (" + //
                "\"LIST_ID\" INTEGER," + // 0: listID
                "\"LIST_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: listName
                "\"LIST_PATH\" TEXT," + // 2: listPath
                "\"IS_DEFALUT\" INTEGER NOT NULL );"); // 3: isDefalut
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LISTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlayLists entity) {
        // Clearing first matters because a null field is simply not bound; without it, a reused
        // statement would keep the previous entity's value for that column.
        stmt.clearBindings();
 
        Long listID = entity.getListID();
        if (listID != null) {
            stmt.bindLong(1, listID);
        }
 
        String listName = entity.getListName();
        if (listName != null) {
            stmt.bindString(2, listName);
        }
 
        String listPath = entity.getListPath();
        if (listPath != null) {
            stmt.bindString(3, listPath);
        }
        // The boolean is stored as 1 or 0 because IS_DEFALUT is an INTEGER NOT NULL column.
        stmt.bindLong(4, entity.getIsDefalut() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from offset plus one, because LIST_NAME is the second column and LIST_ID
        // comes first.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PlayLists readEntity(Cursor cursor, int offset) {
        PlayLists entity = new PlayLists( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // listID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // listName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // listPath
            cursor.getShort(offset + 3) != 0 // isDefalut
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayLists entity, int offset) {
        entity.setListID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setListName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setListPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDefalut(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PlayLists entity, long rowId) {
        // The key is the list name itself, so the SQLite rowId is ignored and the entity is left
        // unchanged.
        return entity.getListName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PlayLists entity) {
        if(entity != null) {
            return entity.getListName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
