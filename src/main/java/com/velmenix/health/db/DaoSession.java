/*
 * Holds one DAO per table for a single unit of work on the database that DaoMaster opened. The
 * constructor clones each DaoConfig from the master's map and gives every clone its own identity
 * scope of the requested type. It then builds the eight DAOs on those clones and registers each
 * one under its entity class, so the base session's generic entity methods can find it. The
 * getters return the same DAO objects for the whole life of the session, and clear() empties the
 * caches that all of them read through.
 */
package com.velmenix.health.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Any cached entities held by their
     * identity scopes belong to this session alone.
     */
    private final DaoConfig downloadLogsDaoConfig;
    private final DaoConfig downloadFilesDaoConfig;
    private final DaoConfig playListsDaoConfig;
    private final DaoConfig playListItemDaoConfig;
    private final DaoConfig menstrualOvipositItemDaoConfig;
    private final DaoConfig menstrualOvipositDaoConfig;
    private final DaoConfig fetalTableDaoConfig;
    private final DaoConfig taiJianTableDaoConfig;

    private final DownloadLogsDao downloadLogsDao;
    private final DownloadFilesDao downloadFilesDao;
    private final PlayListsDao playListsDao;
    private final PlayListItemDao playListItemDao;
    private final MenstrualOvipositItemDao menstrualOvipositItemDao;
    private final MenstrualOvipositDao menstrualOvipositDao;
    /**
     * This field has exactly the same name as its type, fetalTableDao. Java still resolves the
     * type after new, in a class literal, and in a declaration, so both uses in the constructor
     * compile.
     */
    private final fetalTableDao fetalTableDao;
    private final TaiJianTableDao taiJianTableDao;

    /**
     * The map must contain an entry for each of the eight DAO classes, as filled by DaoMaster's
     * constructor. A missing entry makes get return null and the clone call throw.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps each session's entity cache separate. Without the
        // clone, two sessions from one DaoMaster would share one config and therefore one cache.
        downloadLogsDaoConfig = daoConfigMap.get(DownloadLogsDao.class).clone();
        // The scope type decides whether entities loaded through this DAO are cached by key. For
        // example, with IdentityScopeType.Session, loading the same key twice returns the same
        // object.
        downloadLogsDaoConfig.initIdentityScope(type);

        downloadFilesDaoConfig = daoConfigMap.get(DownloadFilesDao.class).clone();
        downloadFilesDaoConfig.initIdentityScope(type);

        playListsDaoConfig = daoConfigMap.get(PlayListsDao.class).clone();
        playListsDaoConfig.initIdentityScope(type);

        playListItemDaoConfig = daoConfigMap.get(PlayListItemDao.class).clone();
        playListItemDaoConfig.initIdentityScope(type);

        menstrualOvipositItemDaoConfig = daoConfigMap.get(MenstrualOvipositItemDao.class).clone();
        menstrualOvipositItemDaoConfig.initIdentityScope(type);

        menstrualOvipositDaoConfig = daoConfigMap.get(MenstrualOvipositDao.class).clone();
        menstrualOvipositDaoConfig.initIdentityScope(type);

        fetalTableDaoConfig = daoConfigMap.get(fetalTableDao.class).clone();
        fetalTableDaoConfig.initIdentityScope(type);

        taiJianTableDaoConfig = daoConfigMap.get(TaiJianTableDao.class).clone();
        taiJianTableDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, because each DAO keeps its config.
        // Passing this also gives each DAO a reference back to the session.
        downloadLogsDao = new DownloadLogsDao(downloadLogsDaoConfig, this);
        downloadFilesDao = new DownloadFilesDao(downloadFilesDaoConfig, this);
        playListsDao = new PlayListsDao(playListsDaoConfig, this);
        playListItemDao = new PlayListItemDao(playListItemDaoConfig, this);
        menstrualOvipositItemDao = new MenstrualOvipositItemDao(menstrualOvipositItemDaoConfig, this);
        menstrualOvipositDao = new MenstrualOvipositDao(menstrualOvipositDaoConfig, this);
        fetalTableDao = new fetalTableDao(fetalTableDaoConfig, this);
        taiJianTableDao = new TaiJianTableDao(taiJianTableDaoConfig, this);

        // Registering maps each entity class to its DAO, so session-level calls that receive an
        // entity object can route it to the right table.
        registerDao(DownloadLogs.class, downloadLogsDao);
        registerDao(DownloadFiles.class, downloadFilesDao);
        registerDao(PlayLists.class, playListsDao);
        registerDao(PlayListItem.class, playListItemDao);
        registerDao(MenstrualOvipositItem.class, menstrualOvipositItemDao);
        registerDao(MenstrualOviposit.class, menstrualOvipositDao);
        registerDao(fetalTable.class, fetalTableDao);
        registerDao(TaiJianTable.class, taiJianTableDao);
    }
    
    /**
     * Emptying all eight identity scopes means later loads read rows from the database again
     * instead of returning cached objects. Objects already handed out are not changed.
     */
    public void clear() {
        downloadLogsDaoConfig.getIdentityScope().clear();
        downloadFilesDaoConfig.getIdentityScope().clear();
        playListsDaoConfig.getIdentityScope().clear();
        playListItemDaoConfig.getIdentityScope().clear();
        menstrualOvipositItemDaoConfig.getIdentityScope().clear();
        menstrualOvipositDaoConfig.getIdentityScope().clear();
        fetalTableDaoConfig.getIdentityScope().clear();
        taiJianTableDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the DAOs built in the constructor, so repeated calls on one session
     * always give the same instance.
     */
    public DownloadLogsDao getDownloadLogsDao() {
        return downloadLogsDao;
    }

    public DownloadFilesDao getDownloadFilesDao() {
        return downloadFilesDao;
    }

    public PlayListsDao getPlayListsDao() {
        return playListsDao;
    }

    public PlayListItemDao getPlayListItemDao() {
        return playListItemDao;
    }

    public MenstrualOvipositItemDao getMenstrualOvipositItemDao() {
        return menstrualOvipositItemDao;
    }

    public MenstrualOvipositDao getMenstrualOvipositDao() {
        return menstrualOvipositDao;
    }

    public fetalTableDao getFetalTableDao() {
        return fetalTableDao;
    }

    public TaiJianTableDao getTaiJianTableDao() {
        return taiJianTableDao;
    }

}
