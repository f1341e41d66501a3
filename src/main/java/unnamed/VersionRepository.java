/*
 * Static greenDAO access to stored version rows: saves a Version and looks one up by version code,
 * update time and release time.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Version;
import com.cynonex.o2o.db.resident.VersionDao;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;

public class VersionRepository {

    private static boolean isDaoReady(){
        return DbManager.isReady() && (DbManager.getInstance().getVersionDao() != null);
    }

    /**
     * Returns -1 when the DAO is not ready, otherwise the row id.
     */
    public static long saveVersion(Version version) {
        if(!isDaoReady()) return -1;
        return DbManager.getInstance().getVersionDao().insertOrReplace(version);
    }

    /**
     * All three fields must equal those of versionBean; the result is null when no row matches or
     * the DAO is not ready.
     */
    public static Version findMatchingVersion(VersionBean versionBean) {
        if (!isDaoReady()) return null;
        return DbManager.getInstance().getVersionDao().queryBuilder()
                .where(VersionDao.Properties.VersionCode.eq(versionBean.getVersionCode()))
                .where(VersionDao.Properties.UpdateTime.eq(versionBean.getUpdateTime()))
                .where(VersionDao.Properties.ReleaseTime.eq(versionBean.getReleaseTime()))
                .orderDesc(VersionDao.Properties.InsertTime).unique();
    }

}
