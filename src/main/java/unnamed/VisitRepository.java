/*
 * Static greenDAO access to visit rows: saves batches, finds one visit by id, and lists a house's
 * visits newest first, optionally within a begin-time window.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Visit;
import com.cynonex.o2o.db.resident.VisitDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class VisitRepository {

    private static boolean isDaoReady(){
        return DbManager.isReady() && (DbManager.getInstance().getVisitDao() != null);
    }

    /**
     * Writes all visits in one transaction, replacing rows with matching keys; does nothing if the
     * DAO is not ready.
     */
    public static void saveVisits(Iterable<Visit> visits){
        if (isDaoReady()) {
            DbManager.getInstance().getVisitDao().insertOrReplaceInTx(visits);
        }
    }

    /**
     * Returns null when the DAO is not ready or no row matches.
     */
    public static Visit findVisitById(String registerId) {
        if(!isDaoReady()) return null;
        Visit visit = DbManager.getInstance().getVisitDao().queryBuilder()
                .where(VisitDao.Properties.Id.eq(registerId)).unique();
        return visit;
    }

    public static List<Visit> queryVisits(String houseId, long startTime, long endTime) {
        // A null house id returns null rather than an empty list.
        if (!isDaoReady() || houseId == null) return null;

        QueryBuilder<Visit> qb = DbManager.getInstance().getVisitDao().queryBuilder();
        // The time range filter is added only when both start and end times are positive;
        // otherwise every visit of the house is returned.
        qb.where(VisitDao.Properties.HouseId.eq(houseId));
        if (startTime > 0 && endTime > 0) {
            // between includes both bounds: for example, a window of 1000 to 2000 keeps visits
            // that begin at exactly 1000 or exactly 2000.
            qb.where(VisitDao.Properties.BeginTime.between(startTime, endTime))
                    .orderDesc(VisitDao.Properties.BeginTime);
        }
        return qb.orderDesc(VisitDao.Properties.BeginTime).list();
    }

}
