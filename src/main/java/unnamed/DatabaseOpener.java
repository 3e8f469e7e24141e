package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

/**
 * 数据库的打开与连接获取
 *
 */
public class DatabaseOpener {
    private DbOpenHelper openHelper;

    /**
     * 打开一个指定版本的数据库
     *
     * @param context     上下文
     * @param DB_NAME     数据库文件名
     * @param version     数据库版本号
     * @param password    数据库密码
     * @param dbLifeCycle 监听器
     */
    public void open(Context context, String DB_NAME, int version, String password, DbCallback dbLifeCycle) {
        // Only configures the helper; the database is opened lazily by getWritableDatabase.
        openHelper = new DbOpenHelper(context, DB_NAME, null, version);
        openHelper.callback = dbLifeCycle;

        // A null or empty password leaves the helper without one.
        if (!TextUtils.isEmpty(password)) {
            openHelper.setPassword(password);
        }
    }

    /**
     * 获取可写的连接。
     *
     * @return 返回可以写的SQLite连接
     */
    public synchronized DbConnection getDatabase() {
        // Each call wraps the writable database in a new DbConnection, so the result is never
        // null.
        SQLiteDatabase database = openHelper.getWritableDatabase();
        return new DbConnection(database);
    }

    /**
     * 关闭数据库
     */
    public synchronized void close() {

        openHelper.close();
    }
}
