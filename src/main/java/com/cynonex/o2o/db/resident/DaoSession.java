/*
 * Builds one session over a single SQLiteDatabase that owns a DAO for each of nineteen entity
 * types and hands them out through getters. The constructor copies each shared DaoConfig template
 * and gives the copy an identity scope of the requested type. It then builds each DAO on its copy
 * and registers that DAO under its entity class with the greenDAO base session. The configs stay
 * in fields after construction because clear() reaches each DAO's cached entities through them.
 * Every DAO receives this session, so all of them work against the same database.
 */
package com.cynonex.o2o.db.resident;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a private copy kept so that clear() can reach its identity scope;
     * the constructor fills them in this same order.
     */
    private final DaoConfig thirdPartyInfoDaoConfig;
    private final DaoConfig accountDaoConfig;
    private final DaoConfig repairDaoConfig;
    private final DaoConfig monitorDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig communityDaoConfig;
    private final DaoConfig photoSquareDaoConfig;
    private final DaoConfig photoFamilyDaoConfig;
    private final DaoConfig fileUploadDaoConfig;
    private final DaoConfig arrivedDaoConfig;
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig visitDaoConfig;
    private final DaoConfig houseDaoConfig;
    private final DaoConfig invitationWaveDaoConfig;
    private final DaoConfig pushDaoConfig;
    private final DaoConfig versionDaoConfig;
    private final DaoConfig callInfoDaoConfig;
    private final DaoConfig bulletinDaoConfig;
    private final DaoConfig moduleDaoConfig;

    /**
     * DAOs are built once in the constructor and reused for the whole session; each one is tied to
     * the config field with the same prefix.
     */
    private final ThirdPartyInfoDao thirdPartyInfoDao;
    private final AccountDao accountDao;
    private final RepairDao repairDao;
    private final MonitorDao monitorDao;
    private final CityDao cityDao;
    private final CommunityDao communityDao;
    private final PhotoSquareDao photoSquareDao;
    private final PhotoFamilyDao photoFamilyDao;
    private final FileUploadDao fileUploadDao;
    private final ArrivedDao arrivedDao;
    private final AlarmDao alarmDao;
    private final VisitDao visitDao;
    private final HouseDao houseDao;
    private final InvitationWaveDao invitationWaveDao;
    private final PushDao pushDao;
    private final VersionDao versionDao;
    private final CallInfoDao callInfoDao;
    private final BulletinDao bulletinDao;
    private final ModuleDao moduleDao;

    /**
     * The map must hold an entry for every one of the nineteen DAO classes, because a missing key
     * makes get return null and the clone call that follows throws NullPointerException before the
     * session is usable. The one identity scope type applies to all of them alike.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope below acts on this session's own copy, so the config
        // object inside the shared map is left unchanged and several sessions can be built from
        // the same map.
        thirdPartyInfoDaoConfig = daoConfigMap.get(ThirdPartyInfoDao.class).clone();
        // Each DAO takes its entity cache from its config when it is constructed, so the scope
        // must be set here, before the DAO is built from that config.
        thirdPartyInfoDaoConfig.initIdentityScope(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        repairDaoConfig = daoConfigMap.get(RepairDao.class).clone();
        repairDaoConfig.initIdentityScope(type);

        monitorDaoConfig = daoConfigMap.get(MonitorDao.class).clone();
        monitorDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        communityDaoConfig = daoConfigMap.get(CommunityDao.class).clone();
        communityDaoConfig.initIdentityScope(type);

        photoSquareDaoConfig = daoConfigMap.get(PhotoSquareDao.class).clone();
        photoSquareDaoConfig.initIdentityScope(type);

        photoFamilyDaoConfig = daoConfigMap.get(PhotoFamilyDao.class).clone();
        photoFamilyDaoConfig.initIdentityScope(type);

        fileUploadDaoConfig = daoConfigMap.get(FileUploadDao.class).clone();
        fileUploadDaoConfig.initIdentityScope(type);

        arrivedDaoConfig = daoConfigMap.get(ArrivedDao.class).clone();
        arrivedDaoConfig.initIdentityScope(type);

        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        visitDaoConfig = daoConfigMap.get(VisitDao.class).clone();
        visitDaoConfig.initIdentityScope(type);

        houseDaoConfig = daoConfigMap.get(HouseDao.class).clone();
        houseDaoConfig.initIdentityScope(type);

        invitationWaveDaoConfig = daoConfigMap.get(InvitationWaveDao.class).clone();
        invitationWaveDaoConfig.initIdentityScope(type);

        pushDaoConfig = daoConfigMap.get(PushDao.class).clone();
        pushDaoConfig.initIdentityScope(type);

        versionDaoConfig = daoConfigMap.get(VersionDao.class).clone();
        versionDaoConfig.initIdentityScope(type);

        callInfoDaoConfig = daoConfigMap.get(CallInfoDao.class).clone();
        callInfoDaoConfig.initIdentityScope(type);

        bulletinDaoConfig = daoConfigMap.get(BulletinDao.class).clone();
        bulletinDaoConfig.initIdentityScope(type);

        moduleDaoConfig = daoConfigMap.get(ModuleDao.class).clone();
        moduleDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has been cloned and scoped; passing this
        // session lets each DAO reach the session it belongs to.
        thirdPartyInfoDao = new ThirdPartyInfoDao(thirdPartyInfoDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);
        repairDao = new RepairDao(repairDaoConfig, this);
        monitorDao = new MonitorDao(monitorDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        communityDao = new CommunityDao(communityDaoConfig, this);
        photoSquareDao = new PhotoSquareDao(photoSquareDaoConfig, this);
        photoFamilyDao = new PhotoFamilyDao(photoFamilyDaoConfig, this);
        fileUploadDao = new FileUploadDao(fileUploadDaoConfig, this);
        arrivedDao = new ArrivedDao(arrivedDaoConfig, this);
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        visitDao = new VisitDao(visitDaoConfig, this);
        houseDao = new HouseDao(houseDaoConfig, this);
        invitationWaveDao = new InvitationWaveDao(invitationWaveDaoConfig, this);
        pushDao = new PushDao(pushDaoConfig, this);
        versionDao = new VersionDao(versionDaoConfig, this);
        callInfoDao = new CallInfoDao(callInfoDaoConfig, this);
        bulletinDao = new BulletinDao(bulletinDaoConfig, this);
        moduleDao = new ModuleDao(moduleDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as insert or
        // load given an entity object or class, find the matching DAO; those calls have no DAO to
        // use for a class that is not registered here.
        registerDao(ThirdPartyInfo.class, thirdPartyInfoDao);
        registerDao(Account.class, accountDao);
        registerDao(Repair.class, repairDao);
        registerDao(Monitor.class, monitorDao);
        registerDao(City.class, cityDao);
        registerDao(Community.class, communityDao);
        registerDao(PhotoSquare.class, photoSquareDao);
        registerDao(PhotoFamily.class, photoFamilyDao);
        registerDao(FileUpload.class, fileUploadDao);
        registerDao(Arrived.class, arrivedDao);
        registerDao(Alarm.class, alarmDao);
        registerDao(Visit.class, visitDao);
        registerDao(House.class, houseDao);
        registerDao(InvitationWave.class, invitationWaveDao);
        registerDao(Push.class, pushDao);
        registerDao(Version.class, versionDao);
        registerDao(CallInfo.class, callInfoDao);
        registerDao(Bulletin.class, bulletinDao);
        registerDao(Module.class, moduleDao);
    }
    
    /**
     * Empties every DAO's entity cache, so entities loaded earlier are no longer served from
     * memory and the next load reads them again from the database; the rows in the database are
     * not touched.
     */
    public void clear() {
        thirdPartyInfoDaoConfig.getIdentityScope().clear();
        accountDaoConfig.getIdentityScope().clear();
        repairDaoConfig.getIdentityScope().clear();
        monitorDaoConfig.getIdentityScope().clear();
        cityDaoConfig.getIdentityScope().clear();
        communityDaoConfig.getIdentityScope().clear();
        photoSquareDaoConfig.getIdentityScope().clear();
        photoFamilyDaoConfig.getIdentityScope().clear();
        fileUploadDaoConfig.getIdentityScope().clear();
        arrivedDaoConfig.getIdentityScope().clear();
        alarmDaoConfig.getIdentityScope().clear();
        visitDaoConfig.getIdentityScope().clear();
        houseDaoConfig.getIdentityScope().clear();
        invitationWaveDaoConfig.getIdentityScope().clear();
        pushDaoConfig.getIdentityScope().clear();
        versionDaoConfig.getIdentityScope().clear();
        callInfoDaoConfig.getIdentityScope().clear();
        bulletinDaoConfig.getIdentityScope().clear();
        moduleDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance built in the constructor for the whole life of
     * this session; none of them creates or looks up anything.
     */
    public ThirdPartyInfoDao getThirdPartyInfoDao() {
        return thirdPartyInfoDao;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public RepairDao getRepairDao() {
        return repairDao;
    }

    public MonitorDao getMonitorDao() {
        return monitorDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CommunityDao getCommunityDao() {
        return communityDao;
    }

    public PhotoSquareDao getPhotoSquareDao() {
        return photoSquareDao;
    }

    public PhotoFamilyDao getPhotoFamilyDao() {
        return photoFamilyDao;
    }

    public FileUploadDao getFileUploadDao() {
        return fileUploadDao;
    }

    public ArrivedDao getArrivedDao() {
        return arrivedDao;
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public VisitDao getVisitDao() {
        return visitDao;
    }

    public HouseDao getHouseDao() {
        return houseDao;
    }

    public InvitationWaveDao getInvitationWaveDao() {
        return invitationWaveDao;
    }

    public PushDao getPushDao() {
        return pushDao;
    }

    public VersionDao getVersionDao() {
        return versionDao;
    }

    public CallInfoDao getCallInfoDao() {
        return callInfoDao;
    }

    public BulletinDao getBulletinDao() {
        return bulletinDao;
    }

    /**
     * This is the last of the nineteen getters. A new entity type needs a config field, a DAO
     * field, the clone and scope steps, construction, registration, a clear line and a getter like
     * this one, or it will be missing from one of these paths.
     */
    public ModuleDao getModuleDao() {
        return moduleDao;
    }

}
