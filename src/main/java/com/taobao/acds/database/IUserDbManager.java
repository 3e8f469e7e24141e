package com.taobao.acds.database;

/**
 * 定义用户信息表相关接口的方法
 */
public interface IUserDbManager {
    /**
     * 读取环境下的所有用户信息
     *
     * @return
     */
    DbProcessResult read(String namespace);

    /**
     * 新增或更新环境下的用户信息
     *
     * @param namespace
     * @param udi
     * @return
     */
    DbProcessResult save(String namespace, String udi);

    /**
     * 删除相应环境下的用户信息
     *
     * @param namespace
     * @return
     */
    DbProcessResult remove(String namespace);
}
