/*
 * Maps MenstrualOviposit entities to the MENSTRUAL_OVIPOSIT table through greenDAO's AbstractDao,
 * with a Long row id as key and one text column. Writes go through bindValues and reads through
 * readKey and readEntity; all of them use column 0 for _id and column 1 for OVIPOSIT_KEY.
 */
package com.velmenix.health.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MENSTRUAL_OVIPOSIT".
*/
public class MenstrualOvipositDao extends AbstractDao<MenstrualOviposit, Long> {

    public static final String TABLENAME = "MENSTRUAL_OVIPOSIT";

    /**
     * Properties of entity MenstrualOviposit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id maps to "_id" and is the primary key; OvipositKey has no unique constraint, so
         * several rows can share one value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OvipositKey = new Property(1, String.class, "ovipositKey", false, "OVIPOSIT_KEY");
    };


    public MenstrualOvipositDao(DaoConfig config) {
        super(config);
    }
    
    public MenstrualOvipositDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick an id above any used before whenever _id is left NULL,
        // so ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUAL_OVIPOSIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OVIPOSIT_KEY\" TEXT);"); // 1: ovipositKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUAL_OVIPOSIT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MenstrualOviposit entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns one; a set id is bound and used as given,
        // and a plain insert fails if that id already exists.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ovipositKey = entity.getOvipositKey();
        if (ovipositKey != null) {
            stmt.bindString(2, ovipositKey);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenstrualOviposit readEntity(Cursor cursor, int offset) {
        MenstrualOviposit entity = new MenstrualOviposit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // ovipositKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenstrualOviposit entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOvipositKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MenstrualOviposit entity, long rowId) {
        // Writes the assigned row id back into the entity so later updates find the row; for
        // example, the first insert into a new table sets id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MenstrualOviposit entity) {
        // A null entity, or one not yet inserted, gives a null key.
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
