/*
 * Holds one ColorImageDao built from its own copy of the master's config, so each session has a
 * separate identity cache. It registers that DAO so entity-based session calls reach it.
 */
package com.prisano.garden.gen;

import app.data.ColorImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final ColorImageDao colorImageDao;

    public final DaoConfig colorImageDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                daoConfigMap) {
        super(db);

        // Cloning keeps this session's cache separate from other sessions; get returns null, and
        // clone then throws, if ColorImageDao was never registered in the map.
        colorImageDaoConfig = daoConfigMap.get(ColorImageDao.class).clone();
        colorImageDaoConfig.initIdentityScope(type);

        colorImageDao = new ColorImageDao(colorImageDaoConfig, this);

        registerDao(ColorImage.class, colorImageDao);
    }
    
    public void clear() {
        // Empties the cached entities, so later loads read from the database again instead of
        // returning earlier instances.
        colorImageDaoConfig.clearIdentityScope();
    }

    public ColorImageDao getColorImageDao() {
        return colorImageDao;
    }

}
