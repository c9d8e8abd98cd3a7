/*
 * Maps fetalTable objects to rows of the FETAL_TABLE SQLite table for greenDAO's AbstractDao,
 * keyed by a Long _id. Column order ties the parts together: each Properties ordinal is the
 * column's position in createTable, its cursor offset in readEntity and, plus one, its bind index
 * in bindValues. Writes go from the entity through bindValues, and reads go from the cursor
 * through readEntity. After an insert, updateKeyAfterInsert copies the new row id back into the
 * entity. Non-key columns have no NOT NULL constraint, so a null field is stored as NULL and read
 * back as null.
 */
package com.velmenix.health.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FETAL_TABLE".
*/
public class fetalTableDao extends AbstractDao<fetalTable, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which spell it out again rather
     * than reading this constant.
     */
    public static final String TABLENAME = "FETAL_TABLE";

    /**
     * Properties of entity fetalTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal: Id is 0, so it is bound at index 1 and read at cursor
         * offset + 0, and true marks it as the primary key, stored in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Daytime = new Property(1, String.class, "daytime", false, "DAYTIME");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Recodetime = new Property(3, Long.class, "recodetime", false, "RECODETIME");
        public final static Property Recodefetaltimes = new Property(4, Integer.class, "recodefetaltimes", false, "RECODEFETALTIMES");
        public final static Property Recodeclicktimes = new Property(5, Integer.class, "recodeclicktimes", false, "RECODECLICKTIMES");
        public final static Property Fetaldetail = new Property(6, String.class, "fetaldetail", false, "FETALDETAIL");
        public final static Property Isupload = new Property(7, Integer.class, "isupload", false, "ISUPLOAD");
        public final static Property Timetype = new Property(8, String.class, "timetype", false, "TIMETYPE");
        public final static Property Fhrid = new Property(9, String.class, "fhrid", false, "FHRID");
    };


    public fetalTableDao(DaoConfig config) {
        super(config);
    }
    
    public fetalTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, SQLite fails the CREATE when the table already exists, so pass
        // true when it may be there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which makes it SQLite's row id, so the row id returned by an
        // insert can serve as the key in updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"FETAL_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAYTIME\" TEXT," + // 1: daytime
                "\"USERNAME\" TEXT," + // 2: username
                "\"RECODETIME\" INTEGER," + // 3: recodetime
                "\"RECODEFETALTIMES\" INTEGER," + // 4: recodefetaltimes
                "\"RECODECLICKTIMES\" INTEGER," + // 5: recodeclicktimes
                "\"FETALDETAIL\" TEXT," + // 6: fetaldetail
                "\"ISUPLOAD\" INTEGER," + // 7: isupload
                "\"TIMETYPE\" TEXT," + // 8: timetype
                "\"FHRID\" TEXT);"); // 9: fhrid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Likewise, without IF EXISTS the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FETAL_TABLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, fetalTable entity) {
        // Clears earlier values first: a null field is simply not bound below, and an unbound
        // parameter is NULL in SQLite, so without this an earlier row's value could be written
        // instead.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite pick a new _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String daytime = entity.getDaytime();
        if (daytime != null) {
            stmt.bindString(2, daytime);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        Long recodetime = entity.getRecodetime();
        if (recodetime != null) {
            stmt.bindLong(4, recodetime);
        }
 
        Integer recodefetaltimes = entity.getRecodefetaltimes();
        if (recodefetaltimes != null) {
            // Integer fields go through bindLong, and SQLite stores them as INTEGER either way.
            stmt.bindLong(5, recodefetaltimes);
        }
 
        Integer recodeclicktimes = entity.getRecodeclicktimes();
        if (recodeclicktimes != null) {
            stmt.bindLong(6, recodeclicktimes);
        }
 
        String fetaldetail = entity.getFetaldetail();
        if (fetaldetail != null) {
            stmt.bindString(7, fetaldetail);
        }
 
        Integer isupload = entity.getIsupload();
        if (isupload != null) {
            stmt.bindLong(8, isupload);
        }
 
        String timetype = entity.getTimetype();
        if (timetype != null) {
            stmt.bindString(9, timetype);
        }
 
        String fhrid = entity.getFhrid();
        if (fhrid != null) {
            stmt.bindString(10, fhrid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, and a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public fetalTable readEntity(Cursor cursor, int offset) {
        // Each getter is guarded by isNull so that a NULL column becomes null rather than a
        // number; positions follow the Properties ordinals, e.g. offset + 4 is recodefetaltimes.
        fetalTable entity = new fetalTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // daytime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // recodetime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // recodefetaltimes
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // recodeclicktimes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fetaldetail
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isupload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // timetype
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // fhrid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, fetalTable entity, int offset) {
        // Same mapping as the constructor form, but it overwrites every field of an existing
        // entity, setting a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDaytime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecodetime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRecodefetaltimes(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRecodeclicktimes(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFetaldetail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsupload(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTimetype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFhrid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(fetalTable entity, long rowId) {
        // Stores the generated key on the entity: if SQLite assigns row 5 to an entity inserted
        // with a null id, getId() then returns 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(fetalTable entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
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
