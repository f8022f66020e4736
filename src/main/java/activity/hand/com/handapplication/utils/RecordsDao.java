/*
 * Keeps search keywords in one SQLite table created by an inner open helper on first use; reads
 * return every name ordered by id, and adds check for the name before inserting.
 */
package activity.hand.com.handapplication.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, kept in SQLite: each keyword once, listed in the order first searched.
 */
public class RecordsDao {
    private static final String TABLE = "records";
    private RecordSQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        helper = new RecordSQLiteOpenHelper(context);
    }

    public List<String> getRecordsList() {
        List<String> records = new ArrayList<>();
        // Autoincrement ids only grow, so ordering by id gives insertion order, oldest first.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null, null, "id asc");
        while (cursor.moveToNext()) {
            records.add(cursor.getString(0));
        }
        cursor.close();
        return records;
    }

    public boolean isHasRecord(String record) {
        // The name is bound as an argument, so the match is exact and quotes in it need no
        // escaping.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id"}, "name = ?", new String[]{record}, null, null, null);
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * Keeps the keyword unless it is kept already.
     */
    public void addRecords(String record) {
        // Searching an existing keyword again neither duplicates it nor moves it to the end.
        if (!isHasRecord(record)) {
            ContentValues values = new ContentValues();
            values.put("name", record);
            helper.getWritableDatabase().insert(TABLE, null, values);
        }
    }

    public void deleteAllRecords() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private static class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

        RecordSQLiteOpenHelper(Context context) {
            // Stored in the app's database file records.db, schema version 1.
            super(context, "records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is assigned by SQLite on insert; name is the only value the DAO writes.
            db.execSQL("create table " + TABLE + "(id integer primary key autoincrement, name varchar(200))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
