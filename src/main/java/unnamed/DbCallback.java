package unnamed;

/**
 * 数据库生命周期回调
 *
 */

public interface DbCallback extends DbLifecycle<DbConnection> {
    
}
