package com.taobao.acds.database;

/**
 * 用于定义Config表相关接口的方法
 */

public interface IConfigDbManager {
    /**
     * Key names for the namespace, key and configuration fields of config records; readers and
     * writers must use these same strings.
     */
    public static final String ACDS_DB_CONF_NAMESPACE           = "namespace";
    public static final String ACDS_DB_CONF_KEY                 = "key";
    public static final String ACDS_DB_CONF_CONFIGURATOIN       = "configuration";

    /**
     * 读取ACDS config表中的所有配置
     *
     * @return
     */
    public DbProcessResult readACDSConfiguration();

    /**
     * 读取ACDS config表中的指定配置
     *
     * @param namespace
     * @return
     */
    public DbProcessResult readACDSConfiguration(String namespace);

    /**
     * 保存或更新到config表中
     *
     * @param namespace
     * @param contextStr
     * @return
     */
    public DbProcessResult saveACDSConfiguration(
            String namespace,
            String contextStr
    );

    /**
     * 删除config表中的配置
     *
     * @param namespace
     * @return
     */
    public DbProcessResult removeACDSConfiguration(
            String namespace
    );

}
