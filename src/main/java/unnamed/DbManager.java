/*
 * Holds one process-wide database manager that opens a per-account greenDAO database and hands out
 * the daos of its session to the store classes. initialize must run first to create the instance,
 * then openDatabase to open a file. Until both have happened, isReady is false and every dao
 * getter returns null, which each store's ready check relies on. Calling openDatabase again closes
 * the current helper and switches every store to the new account's file.
 */
package unnamed;

import android.content.Context;

import com.cynonex.o2o.db.resident.AccountDao;
import com.cynonex.o2o.db.resident.AlarmDao;
import com.cynonex.o2o.db.resident.ArrivedDao;
import com.cynonex.o2o.db.resident.BulletinDao;
import com.cynonex.o2o.db.resident.CallInfoDao;
import com.cynonex.o2o.db.resident.CityDao;
import com.cynonex.o2o.db.resident.CommunityDao;
import com.cynonex.o2o.db.resident.DaoMaster;
import com.cynonex.o2o.db.resident.DaoSession;
import com.cynonex.o2o.db.resident.FileUploadDao;
import com.cynonex.o2o.db.resident.HouseDao;
import com.cynonex.o2o.db.resident.InvitationWaveDao;
import com.cynonex.o2o.db.resident.ModuleDao;
import com.cynonex.o2o.db.resident.MonitorDao;
import com.cynonex.o2o.db.resident.PhotoFamilyDao;
import com.cynonex.o2o.db.resident.PhotoSquareDao;
import com.cynonex.o2o.db.resident.RepairDao;
import com.cynonex.o2o.db.resident.ThirdPartyInfoDao;
import com.cynonex.o2o.db.resident.VersionDao;
import com.cynonex.o2o.db.resident.VisitDao;

import de.greenrobot.dao.query.QueryBuilder;

public class DbManager {
    /**
     * Set once by initialize and never cleared here.
     */
    private static DbManager instance = null;

    private Context context = null;
    /**
     * Non-null exactly when a database has been opened; isOpen reads only this field.
     */
    private DaoMaster.DevOpenHelper dbHelper = null;
    /**
     * Replaced on each openDatabase call; the dao getters read it, so they all switch account
     * together.
     */
    private DaoSession daoSession = null;

    public static DbManager initialize(Context context) {
        // Only the first call creates the instance; the context passed on later calls is ignored.
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public static DbManager getInstance() {
        // Null until initialize has run, so callers check isReady before using it.
        return instance;
    }

    public static boolean isReady() {
        // Needs both an instance and an opened database.
        return (instance != null && instance.isOpen());
    }

    private DbManager(Context context) {
        this.context = context;
        // Turns on greenDAO's logging of built SQL and its bound values for every query.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    private boolean isOpen() {
        boolean isOpen = false;
        if (dbHelper != null) {
            isOpen = true;
        }
        return isOpen;
    }

    public void openDatabase(long accId) {
        // Closes the previous account's helper before opening another file.
        if (dbHelper != null) {
            dbHelper.close();
        }
        // One file per account: accId 42 gives database_42.db.
        String dbName = "database_" + String.valueOf(accId) + ".db";
        dbHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        // getWritableDatabase opens or creates the file, so the session can both read and write.
        DaoMaster daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public AccountDao getAccountDao() {
        // Returns null before openDatabase has run; each getter below follows the same rule.
        return daoSession == null ? null : daoSession.getAccountDao();
    }

    public BulletinDao getBulletinDao() {
        return daoSession == null ? null : daoSession.getBulletinDao();
    }

    public RepairDao getRepairDao() {
        return daoSession == null ? null : daoSession.getRepairDao();
    }

    public AlarmDao getAlarmDao() {
        return daoSession == null ? null : daoSession.getAlarmDao();
    }

    public MonitorDao getMonitorDao() {
        return daoSession == null ? null : daoSession.getMonitorDao();
    }

    public CityDao getCityDao() {
        return daoSession == null ? null : daoSession.getCityDao();
    }

    public CommunityDao getCommunityDao() {
        return daoSession == null ? null : daoSession.getCommunityDao();
    }

    public PhotoFamilyDao getPhotoFamilyDao() {
        return daoSession == null ? null : daoSession.getPhotoFamilyDao();
    }

    public PhotoSquareDao getPhotoSquareDao() {
        return daoSession == null ? null : daoSession.getPhotoSquareDao();
    }

    public FileUploadDao getFileUploadDao() {
        return daoSession == null ? null : daoSession.getFileUploadDao();
    }

    public HouseDao getHouseDao() {
        return daoSession == null ? null : daoSession.getHouseDao();
    }

    public ArrivedDao getArrivedDao() {
        return daoSession == null ? null : daoSession.getArrivedDao();
    }

    public VisitDao getVisitDao() {
        return daoSession == null ? null : daoSession.getVisitDao();
    }

    public InvitationWaveDao getInvitationWaveDao() {
        return daoSession == null ? null : daoSession.getInvitationWaveDao();
    }

    public VersionDao getVersionDao() {
        return daoSession == null ? null : daoSession.getVersionDao();
    }

    public CallInfoDao getCallInfoDao() {
        return daoSession == null ? null : daoSession.getCallInfoDao();
    }

    public ModuleDao getModuleDao() {
        return daoSession == null ? null : daoSession.getModuleDao();
    }

    public ThirdPartyInfoDao getThirdPartyInfoDao() {
        return daoSession == null ? null : daoSession.getThirdPartyInfoDao();
    }
}
