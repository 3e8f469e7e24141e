package com.milavan.wireless.greendao;

import com.milavan.wireless.greendao.internal.DaoConfig;

/**
 * The greenDAO DAO base (de.greenrobot.dao.AbstractDao) under the name this package gives it; it
 * takes this package's DaoConfig and hands greenDAO the config it holds.
 */
public abstract class AbstractDao<T, K> extends de.greenrobot.dao.AbstractDao<T, K> {

    public AbstractDao(DaoConfig config) {
        super(config.getConfig());
    }

    public AbstractDao(DaoConfig config, de.greenrobot.dao.AbstractDaoSession daoSession) {
        super(config.getConfig(), daoSession);
    }
}
