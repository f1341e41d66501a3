/*
 * Static helpers that store and query Arrived rows through the ArrivedDao of DbManager's current
 * session. Writes are skipped and reads return null when DbManager is not ready or the dao is
 * missing.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Arrived;
import com.cynonex.o2o.db.resident.ArrivedDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ArrivedStore {
    private static boolean isArrivedDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getArrivedDao() != null;
    }

    public static void saveArrivals(Iterable<Arrived> arrivals) {
        if (isArrivedDaoReady()) {
            // Written as one transaction, replacing any row with the same key.
            DbManager.getInstance().getArrivedDao().insertOrReplaceInTx(arrivals);
        }
    }

    public static Arrived findArrived(String id) {
        // Returns null when no row has this id; unique() throws if more than one does.
        return !isArrivedDaoReady() ? null :
                DbManager.getInstance().getArrivedDao()
                        .queryBuilder()
                        .where(ArrivedDao.Properties.Id.eq(id))
                        .unique();
    }

    /**
     * Lists the house's arrivals, newest first; the time range is applied only when both start
     * and end time are positive.
     */
    public static List<Arrived> listArrivedByHouse(String houseId, long startTime, long endTime) {
        List<Arrived> arrivals = null;
        // A null houseId returns null rather than running a query.
        if (isArrivedDaoReady() && houseId != null) {
            QueryBuilder<Arrived> builder = DbManager.getInstance().getArrivedDao().queryBuilder();
            builder.where(ArrivedDao.Properties.HouseId.eq(houseId));
            //time range
            if (startTime > 0 && endTime > 0) {
                // between is inclusive, so an arrival at exactly startTime or endTime is kept.
                builder.where(ArrivedDao.Properties.ArrivedTime.between(startTime, endTime));
            }
            arrivals = builder.orderDesc(ArrivedDao.Properties.ArrivedTime)
                    .list();
        }
        return arrivals;
    }
}
