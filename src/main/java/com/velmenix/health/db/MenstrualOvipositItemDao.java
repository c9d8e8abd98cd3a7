/*
 * Maps MenstrualOvipositItem entities to the MENSTRUAL_OVIPOSIT_ITEM table through greenDAO, keyed
 * by an auto-assigned Long id, with two text columns for a key and a value. It has the same
 * OVIPOSIT_KEY column name as the MENSTRUAL_OVIPOSIT table, but its CREATE statement declares no
 * foreign key or index that ties the two tables. The column order (0 id, 1 key, 2 value) is shared
 * by the Properties ordinals, the bind indexes (plus one) and the cursor offsets.
 */
package com.velmenix.health.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MENSTRUAL_OVIPOSIT_ITEM".
*/
public class MenstrualOvipositItemDao extends AbstractDao<MenstrualOvipositItem, Long> {

    public static final String TABLENAME = "MENSTRUAL_OVIPOSIT_ITEM";

    /**
     * Properties of entity MenstrualOvipositItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OvipositKey = new Property(1, String.class, "ovipositKey", false, "OVIPOSIT_KEY");
        /**
         * OvipositItemValue is stored as text; nothing here parses or checks it.
         */
        public final static Property OvipositItemValue = new Property(2, String.class, "ovipositItemValue", false, "OVIPOSIT_ITEM_VALUE");
    };


    public MenstrualOvipositItemDao(DaoConfig config) {
        super(config);
    }
    
    public MenstrualOvipositItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When _id is null it is left out of the binding, so AUTOINCREMENT assigns a fresh id that
        // is never reused after a deletion.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUAL_OVIPOSIT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OVIPOSIT_KEY\" TEXT," + // 1: ovipositKey
                "\"OVIPOSIT_ITEM_VALUE\" TEXT);"); // 2: ovipositItemValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUAL_OVIPOSIT_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MenstrualOvipositItem entity) {
        // Clearing keeps nulls as SQL NULL; a skipped bind would otherwise keep the value bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ovipositKey = entity.getOvipositKey();
        if (ovipositKey != null) {
            stmt.bindString(2, ovipositKey);
        }
 
        String ovipositItemValue = entity.getOvipositItemValue();
        if (ovipositItemValue != null) {
            stmt.bindString(3, ovipositItemValue);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's block; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenstrualOvipositItem readEntity(Cursor cursor, int offset) {
        MenstrualOvipositItem entity = new MenstrualOvipositItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ovipositKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ovipositItemValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenstrualOvipositItem entity, int offset) {
        // Refills an existing entity in the same column order as the constructor call above, so
        // both must change together if a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOvipositKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOvipositItemValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MenstrualOvipositItem entity, long rowId) {
        // Stores the new row id in the entity so later updates and deletes can find the row
        // through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MenstrualOvipositItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh through greenDAO.
        return true;
    }
    
}
