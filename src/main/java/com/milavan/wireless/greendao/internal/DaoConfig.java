package com.milavan.wireless.greendao.internal;

import com.milavan.wireless.greendao.identityscope.IdentityScopeType;

import de.greenrobot.dao.identityscope.IdentityScope;

/**
 * A DAO's config under the name this package gives it. greenDAO's DaoConfig is final, so this one
 * holds it and hands on to it.
 */
public class DaoConfig implements Cloneable {

    private final de.greenrobot.dao.internal.DaoConfig config;

    public DaoConfig(de.greenrobot.dao.internal.DaoConfig config) {
        this.config = config;
    }

    public de.greenrobot.dao.internal.DaoConfig getConfig() {
        return config;
    }

    /** A copy without the identity scope, as greenDAO's clone. */
    @Override
    public DaoConfig clone() {
        return new DaoConfig(config.clone());
    }

    public void initIdentityScope(IdentityScopeType type) {
        config.initIdentityScope(de.greenrobot.dao.identityscope.IdentityScopeType.valueOf(type.name()));
    }

    public IdentityScope<?, ?> getIdentityScope() {
        return config.getIdentityScope();
    }
}
