package activity.hand.com.handapplication.SelectCitys.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Keeps the city picker's database in the app's databases folder. The app bundles no city data to
 * copy there, so the first copyDBFile makes an empty database in its place; nothing reads it yet.
 */
public class DBManager {
    private static final String DB_NAME = "china_cities.db";
    private Context mContext;

    public DBManager(Context context) {
        mContext = context;
    }

    public void copyDBFile() {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        // Creates the file only when it is missing, so an existing database is never replaced.
        if (!dbFile.exists()) {
            // openOrCreateDatabase needs the databases folder, which may not exist yet on first
            // run.
            dbFile.getParentFile().mkdirs();
            SQLiteDatabase.openOrCreateDatabase(dbFile, null).close();
        }
    }
}
