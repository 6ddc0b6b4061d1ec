/*
 * Opens the SQLite file pc.db at schema version 1 and, on first creation, builds PC_TABLE, the
 * table RecentDao queries. It holds a text id key, integer create and last-update times, and the
 * file path.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {
    public CacheDbHelper(Context context){
        super(context,"pc.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The "if not exists" clause keeps the statement harmless when the table is already
            // present.
            db.execSQL("create table if not exists PC_TABLE (id text primary key,createTime integer,lastUpdateTime integer,path text)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
