/*
 * Adapts the SQLiteOpenHelper create and upgrade hooks to a DbCallback, wrapping the raw database
 * in a fresh DbConnection each time; with no callback set, both hooks do nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper的适配器
 */
class DbOpenHelper extends SQLiteOpenHelper {

    public DbCallback callback;

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (callback != null) {
            callback.onCreate(new DbConnection(db));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (callback != null) {
            callback.onUpgrade(new DbConnection(db), oldVersion, newVersion);
        }

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Write-ahead logging is switched on each time the helper configures the database.
        db.enableWriteAheadLogging();
    }


}
