package unnamed;

/**
 * DbOpenHelper forwards these hooks, each time with a new DbConnection wrapping its database.
 */
public interface DbLifecycle<T extends DbHandle> {
    /**
     * 第一次创建数据库的回调函数
     *
     * @param db 数据库连接
     */
    void onCreate(T db);

    /**
     * 升级数据库时的回调函数。
     *
     * @param db         数据库句柄
     * @param oldVersion 老版本号
     * @param newVersion 新版本号
     */
    void onUpgrade(T db, int oldVersion, int newVersion);
}
