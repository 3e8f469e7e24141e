/*
 * Builds a per-session view of the two message DAOs. Each constructor call clones the shared
 * configs from the master's map and gives each clone its own identity scope of the requested type.
 * It then registers each DAO under its entity class, so the base session can route entity
 * operations to the right DAO.
 */
package com.milavan.wireless.components.dao.db;

import android.database.sqlite.SQLiteDatabase;
import com.milavan.wireless.greendao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import com.milavan.wireless.greendao.identityscope.IdentityScopeType;
import com.milavan.wireless.greendao.internal.DaoConfig;

import java.util.Map;

import com.milavan.wireless.data.po.BoxMessageDTO;
import com.milavan.wireless.bean.BoxMsgConversationDTO;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig boxMsgConversationDTODaoConfig;
    private final DaoConfig boxMessageDTODaoConfig;

    private final BoxMsgConversationDTODao boxMsgConversationDTODao;
    private final BoxMessageDTODao boxMessageDTODao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; both DAO classes must be in the map, otherwise clone() is called on null.
        boxMsgConversationDTODaoConfig = daoConfigMap.get(BoxMsgConversationDTODao.class).clone();
        boxMsgConversationDTODaoConfig.initIdentityScope(type);

        boxMessageDTODaoConfig = daoConfigMap.get(BoxMessageDTODao.class).clone();
        boxMessageDTODaoConfig.initIdentityScope(type);

        boxMsgConversationDTODao = new BoxMsgConversationDTODao(boxMsgConversationDTODaoConfig, this);
        boxMessageDTODao = new BoxMessageDTODao(boxMessageDTODaoConfig, this);

        registerDao(BoxMsgConversationDTO.class, boxMsgConversationDTODao);
        registerDao(BoxMessageDTO.class, boxMessageDTODao);
    }
    
    /**
     * Empties only the cached entities held in both identity scopes; rows in the database are not
     * touched.
     */
    public void clear() {
        boxMsgConversationDTODaoConfig.getIdentityScope().clear();
        boxMessageDTODaoConfig.getIdentityScope().clear();
    }

    public BoxMsgConversationDTODao getBoxMsgConversationDTODao() {
        return boxMsgConversationDTODao;
    }

    public BoxMessageDTODao getBoxMessageDTODao() {
        return boxMessageDTODao;
    }

}
