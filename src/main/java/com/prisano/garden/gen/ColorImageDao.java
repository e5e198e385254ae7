/*
 * greenDAO access object that maps ColorImage entities to the fifteen-column COLOR_IMAGE table,
 * whose key is an autoincrement long. Writes go through the two bindValues overloads, which fill
 * 1-based statement slots. Reads go through readEntity, which takes 0-based cursor columns
 * starting at an offset. Both use the column order of createTable. Five integer lists are stored
 * as text through one IntListJson each, booleans as 0/1, and null object fields are left unbound
 * so they are stored as NULL.
 */
package com.prisano.garden.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.ColorImage;
import app.data.IntListJson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/** 
 * DAO for table "COLOR_IMAGE".
*/
public class ColorImageDao extends AbstractDao<ColorImage, Long> {

    public static final String TABLENAME = "COLOR_IMAGE";

    /**
     * Properties of entity ColorImage.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the slot
         * used in bindValues, e.g. Path is ordinal 8, cursor offset+8, bind slot 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property ImageId = new Property(2, String.class, "ImageId", false, "IMAGE_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property IsLock = new Property(4, boolean.class, "isLock", false, "IS_LOCK");
        public final static Property IsNew = new Property(5, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsRecommend = new Property(6, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property IsFinish = new Property(7, boolean.class, "isFinish", false, "IS_FINISH");
        public final static Property Path = new Property(8, String.class, "path", false, "PATH");
        public final static Property ColorList = new Property(9, String.class, "colorList", false, "COLOR_LIST");
        public final static Property XList = new Property(10, String.class, "xList", false, "X_LIST");
        public final static Property YList = new Property(11, String.class, "yList", false, "Y_LIST");
        public final static Property TypeList = new Property(12, String.class, "typeList", false, "TYPE_LIST");
        public final static Property ColorDefaultList = new Property(13, String.class, "colorDefaultList", false, "COLOR_DEFAULT_LIST");
        public final static Property Press = new Property(14, int.class, "Press", false, "PRESS");
    }

    /**
     * Each list column has its own converter, and that converter both serializes the list in
     * bindValues and parses it in readEntity.
     */
    public final IntListJson colorListConverter = new IntListJson();

    public final IntListJson xListConverter = new IntListJson();

    public final IntListJson yListConverter = new IntListJson();

    public final IntListJson typeListConverter = new IntListJson();

    public final IntListJson colorDefaultListConverter = new IntListJson();

    public ColorImageDao(DaoConfig config) {
        super(config);
    }
    
    public ColorImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, both statements get IF NOT EXISTS and a repeat call does nothing; with false,
        // SQLite rejects a repeat call because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLOR_IMAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SORT\" INTEGER NOT NULL ," + // 1: sort
                "\"IMAGE_ID\" TEXT," + // 2: ImageId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 4: isLock
                "\"IS_NEW\" INTEGER NOT NULL ," + // 5: isNew
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 6: isRecommend
                "\"IS_FINISH\" INTEGER NOT NULL ," + // 7: isFinish
                "\"PATH\" TEXT," + // 8: path
                "\"COLOR_LIST\" TEXT," + // 9: colorList
                "\"X_LIST\" TEXT," + // 10: xList
                "\"Y_LIST\" TEXT," + // 11: yList
                "\"TYPE_LIST\" TEXT," + // 12: typeList
                "\"COLOR_DEFAULT_LIST\" TEXT," + // 13: colorDefaultList
                "\"PRESS\" INTEGER NOT NULL );"); // 14: Press
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COLOR_IMAGE__id ON \"COLOR_IMAGE\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is dropped by name; SQLite removes its index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ColorImage entity) {
        // The statement is reused, so clearing comes first: a slot skipped below for a null value
        // would otherwise keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        // A null id leaves slot 1 NULL, so AUTOINCREMENT assigns the key, and updateKeyAfterInsert
        // then copies it back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSort());
 
        String ImageId = entity.getImageId();
        if (ImageId != null) {
            stmt.bindString(3, ImageId);
        }
        stmt.bindLong(4, entity.getType());
        // Slots 5 to 8 (IS_LOCK, IS_NEW, IS_RECOMMEND, IS_FINISH) take isSelected, isLocked,
        // isDownloaded and checkCached in that order, each as 1 or 0. The in-place readEntity
        // reads them back into the matching setters in the same order.
        stmt.bindLong(5, entity.isSelected() ? 1L: 0L);
        stmt.bindLong(6, entity.isLocked() ? 1L: 0L);
        stmt.bindLong(7, entity.isDownloaded() ? 1L: 0L);
        stmt.bindLong(8, entity.checkCached() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        List<Integer> colorList = entity.getColorIds();
        if (colorList != null) {
            // A list is serialized only when it is non-null; a null list leaves COLOR_LIST NULL,
            // and readEntity turns that back into null rather than an empty list.
            stmt.bindString(10, colorListConverter.toJsonString(colorList));
        }
 
        List<Integer> xList = entity.getMixIds();
        if (xList != null) {
            stmt.bindString(11, xListConverter.toJsonString(xList));
        }
 
        List<Integer> yList = entity.getPressIds();
        if (yList != null) {
            stmt.bindString(12, yListConverter.toJsonString(yList));
        }
 
        List<Integer> typeList = entity.getStepIds();
        if (typeList != null) {
            stmt.bindString(13, typeListConverter.toJsonString(typeList));
        }
 
        List<Integer> colorDefaultList = entity.getResultIds();
        if (colorDefaultList != null) {
            stmt.bindString(14, colorDefaultListConverter.toJsonString(colorDefaultList));
        }
        stmt.bindLong(15, entity.getProgress());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ColorImage entity) {
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSort());
 
        String ImageId = entity.getImageId();
        if (ImageId != null) {
            stmt.bindString(3, ImageId);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.isSelected() ? 1L: 0L);
        stmt.bindLong(6, entity.isLocked() ? 1L: 0L);
        stmt.bindLong(7, entity.isDownloaded() ? 1L: 0L);
        stmt.bindLong(8, entity.checkCached() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        List<Integer> colorList = entity.getColorIds();
        if (colorList != null) {
            stmt.bindString(10, colorListConverter.toJsonString(colorList));
        }
 
        List<Integer> xList = entity.getMixIds();
        if (xList != null) {
            stmt.bindString(11, xListConverter.toJsonString(xList));
        }
 
        List<Integer> yList = entity.getPressIds();
        if (yList != null) {
            stmt.bindString(12, yListConverter.toJsonString(yList));
        }
 
        List<Integer> typeList = entity.getStepIds();
        if (typeList != null) {
            stmt.bindString(13, typeListConverter.toJsonString(typeList));
        }
 
        List<Integer> colorDefaultList = entity.getResultIds();
        if (colorDefaultList != null) {
            stmt.bindString(14, colorDefaultListConverter.toJsonString(colorDefaultList));
        }
        stmt.bindLong(15, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this entity's columns do not begin at cursor column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ColorImage readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing every column, in table order, to the constructor. Text
        // and list columns are null-checked first; the NOT NULL integer and boolean columns are
        // read directly.
        ColorImage entity = new ColorImage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ImageId
            cursor.getInt(offset + 3), // type
            cursor.getShort(offset + 4) != 0, // isLock
            cursor.getShort(offset + 5) != 0, // isNew
            cursor.getShort(offset + 6) != 0, // isRecommend
            cursor.getShort(offset + 7) != 0, // isFinish
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path
            cursor.isNull(offset + 9) ? null : colorListConverter.parseIntList(cursor.getString(offset + 9)), // colorList
            cursor.isNull(offset + 10) ? null : xListConverter.parseIntList(cursor.getString(offset + 10)), // xList
            cursor.isNull(offset + 11) ? null : yListConverter.parseIntList(cursor.getString(offset + 11)), // yList
            cursor.isNull(offset + 12) ? null : typeListConverter.parseIntList(cursor.getString(offset + 12)), // typeList
            cursor.isNull(offset + 13) ? null : colorDefaultListConverter.parseIntList(cursor.getString(offset + 13)), // colorDefaultList
            cursor.getInt(offset + 14) // Press
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ColorImage entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSort(cursor.getInt(offset + 1));
        entity.setImageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSelected(cursor.getShort(offset + 4) != 0);
        entity.updateLocked(cursor.getShort(offset + 5) != 0);
        entity.setDownloaded(cursor.getShort(offset + 6) != 0);
        entity.setCached(cursor.getShort(offset + 7) != 0);
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColorIds(cursor.isNull(offset + 9) ? null : colorListConverter.parseIntList(cursor.getString(offset + 9)));
        entity.setMixIds(cursor.isNull(offset + 10) ? null : xListConverter.parseIntList(cursor.getString(offset + 10)));
        entity.setPressIds(cursor.isNull(offset + 11) ? null : yListConverter.parseIntList(cursor.getString(offset + 11)));
        entity.setStepIds(cursor.isNull(offset + 12) ? null : typeListConverter.parseIntList(cursor.getString(offset + 12)));
        entity.setResultIds(cursor.isNull(offset + 13) ? null : colorDefaultListConverter.parseIntList(cursor.getString(offset + 13)));
        entity.setProgress(cursor.getInt(offset + 14));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ColorImage entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ColorImage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColorImage entity) {
        // Unlike getKey, this calls a method on the entity, so it needs a non-null argument; false
        // means the entity has no key yet.
        return entity.getRowId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
