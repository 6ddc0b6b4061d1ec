/*
 * Keeps a table of recorded image paths in PC_TABLE, using the database that
 * Cord.getCacheManager() provides. saveRecord inserts a path with a fresh id or, if the path is
 * already there, only bumps its lastUpdateTime. getRecent first prunes rows whose file is gone,
 * then returns the newest rows as ImageItems. removeRecord deletes both the row and the file. Each
 * method catches and prints its own exceptions, so a failure is silent, apart from getRecent
 * returning null.
 */
package app.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.base.lib.util.CommonUtils;

import app.model.ImageItem;

import com.quatalia.picamera.Cord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentDao {


    public static final void removeMissingRecords() {
        try {
            SQLiteDatabase db = Cord.getCacheManager().getWritableDatabase();
            String sql = "select id,path from PC_TABLE";
            Cursor cursor = db.rawQuery(sql, null);
            // Ids are collected first and deleted only after the cursor is closed, so no rows are
            // deleted while the query is still being read.
            List<String> ids = new ArrayList<>();
            String id = "";
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("path"));
                File file = new File(path);
                if (!file.exists()) {
                    id = cursor.getString(cursor.getColumnIndex("id"));
                    ids.add(id);
                }
            }
            cursor.close();
            for (String mId : ids) {
                db.delete("PC_TABLE", "id=?", new String[]{mId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void removeRecord(String path) {
        try {
            if (TextUtils.isEmpty(path)){
                return;
            }
            SQLiteDatabase db = Cord.getCacheManager().getWritableDatabase();
            // Deleting by path removes every row holding that path; the file on disk is deleted
            // afterwards.
            db.delete("PC_TABLE", "path=?", new String[]{path});
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static final List<ImageItem> getRecent(int limit) {
        // Pruning first means each returned item pointed to an existing file when the query ran.
        removeMissingRecords();
        try {
            SQLiteDatabase db = Cord.getCacheManager().getWritableDatabase();
            // Example: a limit of 20 becomes "limit 0,20", giving the 20 rows with the largest
            // lastUpdateTime, newest first.
            String sql = "select * from PC_TABLE order by lastUpdateTime desc limit 0,?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(limit)});
            List<ImageItem> list = new ArrayList<>();
            String id = "";
            while (cursor.moveToNext()) {
                ImageItem imageItem = new ImageItem();
                id = cursor.getString(cursor.getColumnIndex("id"));
                imageItem.setId(id);
                imageItem.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                imageItem.setLastUpdateTime(cursor.getLong(cursor.getColumnIndex("lastUpdateTime")));
                imageItem.setPath(cursor.getString(cursor.getColumnIndex("path")));
                list.add(imageItem);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null rather than an empty list signals a failure, so callers must check for it.
        return null;
    }


    public static final void saveRecord(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            SQLiteDatabase db = Cord.getCacheManager().getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from PC_TABLE where path=?", new String[]{path});
            // moved is true when at least one row already has this path; only its existence
            // matters, and the row's values are never read.
            boolean moved = cursor.moveToNext();
            cursor.close();
            ContentValues contentValues = new ContentValues();
            long now = System.currentTimeMillis();
            // lastUpdateTime is set in both branches, which is what lets a re-saved path rise to
            // the top of getRecent.
            contentValues.put("lastUpdateTime", now);
            if (moved) {
                db.update("PC_TABLE", contentValues, "path=?", new String[]{path});
            } else {
                String id = CommonUtils.generateId();
                contentValues.put("id", id);
                // A new row starts with createTime equal to lastUpdateTime, and later saves change
                // only lastUpdateTime.
                contentValues.put("createTime", now);
                contentValues.put("path", path);
                db.insert("PC_TABLE", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
