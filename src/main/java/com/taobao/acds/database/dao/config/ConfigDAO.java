package com.taobao.acds.database.dao.config;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ConfigDO;

import java.util.List;

/**
 * namespace级配置项的DAO操作接口
 *
 */
public interface ConfigDAO {

    /**
     * 查询全部命名空间的配置
     * @return 所有的配置项，长度为0表示没有
     */
    public DbProcessResult<List<ConfigDO>> findAll();

    /**
     * 查询单个命名空间的配置
     * @param namespace 命名空间
     * @return 该命名空间的配置项
     */
    public DbProcessResult<ConfigDO> select(String namespace);

    /**
     * 插入配置项，注意，如果key已经存在，则会覆盖旧配置
     */
    @Deprecated
    public DbProcessResult insert(ConfigDO config);

    /**
     * 更新配置项，如果key不存在，则会自动插入
     */
    @Deprecated
    public DbProcessResult update(ConfigDO config);

    /**
     * 更新配置项，如果key不存在，则会自动插入
     */
    public DbProcessResult insertOrUpdate(ConfigDO config);

    /**
     * 删除配置项
     */
    public DbProcessResult delete(ConfigDO config);

}
