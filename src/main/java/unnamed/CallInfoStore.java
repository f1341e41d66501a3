/*
 * Looks up the CallInfo row for a device code through DbManager's current session, returning null
 * when the database is not open or nothing matches.
 */
package unnamed;

import com.cynonex.o2o.db.resident.CallInfo;
import com.cynonex.o2o.db.resident.CallInfoDao;

import java.util.List;

public class CallInfoStore {
    private static boolean isCallInfoDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getCallInfoDao() != null;
    }

    public static CallInfo findCallInfoByDevice(String deviceCode) {
        CallInfo result = null;
        if (isCallInfoDaoReady()) {
            List<CallInfo> infos = DbManager.getInstance().getCallInfoDao()
                    .queryBuilder()
                    .where(CallInfoDao.Properties.DeviceCode.eq(deviceCode))
                    .list();
            if (infos != null && infos.size() > 0) {
                // The query sets no ordering, so when several rows match, which one comes first is
                // up to the database.
                result = infos.get(0);
            }
        }
        return result;
    }
}
