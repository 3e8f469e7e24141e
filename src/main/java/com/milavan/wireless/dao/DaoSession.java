/*
 * Holds one SQLite database and builds five DAOs, each from its own clone of the matching
 * DaoConfig in the map passed in. For each DAO the constructor clones the config, sets up its
 * identity scope, builds the DAO on that config, and finally registers the DAO under its entity
 * class so the base session can route generic calls by entity type. The configs stay in fields so
 * clear() can reach every identity scope later. The DAO fields are final and are only exposed
 * through getters.
 */
package com.milavan.wireless.dao;

import android.database.sqlite.SQLiteDatabase;
import com.milavan.wireless.bean.BoxMessageDTO;
import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.bean.PackageInfoDO;
import com.milavan.wireless.bean.UserAddressInfoDTO;
import com.milavan.wireless.components.dao.db.MailNoAndAuthCodeInfoEntityDao;
import com.milavan.wireless.utils.sms.data.MailNoAndAuthCodeInfoEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs; each one's identity scope caches entities for the DAO built from the
     * same config, and clear() empties them.
     */
    private final DaoConfig boxMsgConversationDTODaoConfig;
    private final DaoConfig boxMessageDTODaoConfig;
    private final DaoConfig userAddressInfoDTODaoConfig;
    private final DaoConfig packageInfoDODaoConfig;

    private final BoxMsgConversationDTODao boxMsgConversationDTODao;
    private final BoxMessageDTODao boxMessageDTODao;
    private final UserAddressInfoDTODao userAddressInfoDTODao;
    private final PackageInfoDODao packageInfoDODao;
    private final DaoConfig mailNoAndAuthCodeInfoEntityDaoConfig;
    private final MailNoAndAuthCodeInfoEntityDao mailNoAndAuthCodeInfoEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes; a missing entry leaves get
     * returning null, and the chained clone call then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map's entry is cloned before initIdentityScope, so the identity scope is set on this
        // session's copy of the config and not on the shared map entry.
        boxMsgConversationDTODaoConfig = daoConfigMap.get(BoxMsgConversationDTODao.class).clone();
        boxMsgConversationDTODaoConfig.initIdentityScope(type);

        boxMessageDTODaoConfig = daoConfigMap.get(BoxMessageDTODao.class).clone();
        boxMessageDTODaoConfig.initIdentityScope(type);

        userAddressInfoDTODaoConfig = daoConfigMap.get(UserAddressInfoDTODao.class).clone();
        userAddressInfoDTODaoConfig.initIdentityScope(type);

        packageInfoDODaoConfig = daoConfigMap.get(PackageInfoDODao.class).clone();
        packageInfoDODaoConfig.initIdentityScope(type);

        mailNoAndAuthCodeInfoEntityDaoConfig = daoConfigMap.get(MailNoAndAuthCodeInfoEntityDao.class).clone();
        mailNoAndAuthCodeInfoEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's identity scope is initialized, so the DAO
        // receives a ready config.
        boxMsgConversationDTODao = new BoxMsgConversationDTODao(boxMsgConversationDTODaoConfig, this);
        boxMessageDTODao = new BoxMessageDTODao(boxMessageDTODaoConfig, this);
        userAddressInfoDTODao = new UserAddressInfoDTODao(userAddressInfoDTODaoConfig, this);
        packageInfoDODao = new PackageInfoDODao(packageInfoDODaoConfig, this);
        mailNoAndAuthCodeInfoEntityDao = new MailNoAndAuthCodeInfoEntityDao(mailNoAndAuthCodeInfoEntityDaoConfig);

        // Registration keys each DAO by its entity class, which lets the base session's generic
        // insert, load, update and delete calls find the DAO for a given entity.
        registerDao(BoxMsgConversationDTO.class, boxMsgConversationDTODao);
        registerDao(BoxMessageDTO.class, boxMessageDTODao);
        registerDao(UserAddressInfoDTO.class, userAddressInfoDTODao);
        registerDao(PackageInfoDO.class, packageInfoDODao);
        registerDao(MailNoAndAuthCodeInfoEntity.class, mailNoAndAuthCodeInfoEntityDao);
    }
    
    /**
     * Drops the cached entities of every identity scope; rows in the database are not touched.
     */
    public void clear() {
        boxMsgConversationDTODaoConfig.getIdentityScope().clear();
        boxMessageDTODaoConfig.getIdentityScope().clear();
        userAddressInfoDTODaoConfig.getIdentityScope().clear();
        packageInfoDODaoConfig.getIdentityScope().clear();
        mailNoAndAuthCodeInfoEntityDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance built in the constructor for the whole life of the
     * session.
     */
    public BoxMsgConversationDTODao getBoxMsgConversationDTODao() {
        return boxMsgConversationDTODao;
    }

    public BoxMessageDTODao getBoxMessageDTODao() {
        return boxMessageDTODao;
    }

    public UserAddressInfoDTODao getUserAddressInfoDTODao() {
        return userAddressInfoDTODao;
    }

    public PackageInfoDODao getPackageInfoDODao() {
        return packageInfoDODao;
    }

    public MailNoAndAuthCodeInfoEntityDao getMailNoAndAuthCodeInfoEntityDao() {
        return mailNoAndAuthCodeInfoEntityDao;
    }

}
