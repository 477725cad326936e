package daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Opens the app's database. An upgrade keeps the stored rows and only creates the tables the
 * newer schema adds.
 */
public class DiariosOpenHelper extends DaoMaster.DevOpenHelper {
    public DiariosOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Replaces DevOpenHelper's upgrade, which drops and recreates every table; super is not
     * called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        // With true, a table that already exists is left as it is. Rows are kept, but new columns
        // are not added to it.
        DaoMaster.createAllTables(db, true);
    }
}
