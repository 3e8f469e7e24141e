package com.milavan.wireless.cdss.orm;

import com.milavan.wireless.cdss.orm.assit.QueryBuilder;

import java.util.ArrayList;

/**
 * 数据库操作接口<br/>
 */
public interface DataBase {
    /**
     * 获取数据对象长度
     */
    public <T> long queryCount(Class<T> t);

    /**
     * 获取数据对象列表
     */
    public <T> ArrayList<T> query(Class<T> t);

    /**
     * 按UUID查询对象
     */
    public <T> T queryByUUID(long uuid, Class<T> t);

    /**
     * 按UUID查询对象
     */
    public <T> T queryByUUID(String uuid, Class<T> t);

    /**
     * 按查询条件获取数据列表
     */
    public <T> ArrayList<T> query(QueryBuilder<T> builder);

    /**
     * 按查询条件获取数据数目
     */
    public long queryCount(QueryBuilder builder);

    /**
     * 持久化对象
     */
    public void saveAndSync(Object t, SyncCallback callback);

    /**
     * 删除对象
     */
    public int delete(Object obj);

    /**
     * 删除与同步
     */
    public int deleteAndSync(Object clzs, SyncCallback callback);

}
