/*
 * Static helpers that bulk-save, clear and list Monitor rows through DbManager's current session.
 * They do nothing or return null when the database is not open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Monitor;
import com.cynonex.o2o.db.resident.MonitorDao;

import java.util.List;

public class MonitorStore {
    private static boolean isMonitorDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getMonitorDao() != null;
    }

    public static void saveMonitors(Iterable<Monitor> monitors) {
        if (isMonitorDaoReady()) {
            // One transaction covers the whole batch.
            DbManager.getInstance().getMonitorDao().insertOrReplaceInTx(monitors);
        }
    }

    public static void clearMonitors() {
        if (isMonitorDaoReady()) {
            // Removes every monitor, not only one building's.
            DbManager.getInstance().getMonitorDao().deleteAll();
        }
    }

    public static List<Monitor> listMonitorsByBuilding(String building) {
        // Returns the monitors of one building, ordered by ascending SipNum.
        return !isMonitorDaoReady() ? null :
                DbManager.getInstance().getMonitorDao()
                        .queryBuilder()
                        .where(MonitorDao.Properties.Building.eq(building))
                        .orderAsc(MonitorDao.Properties.SipNum)
                        .list();
    }
}
