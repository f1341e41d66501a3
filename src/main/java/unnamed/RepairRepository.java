/*
 * Static greenDAO access to the repair table through DbManager. Every method first checks that the
 * database and the repair DAO are ready; otherwise it returns null or 0, or does nothing, so
 * callers cannot tell an empty result from an unready database. Queries filter by house id and a
 * list of states, with an optional submit-time range, paging and counts.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Repair;
import com.cynonex.o2o.db.resident.RepairDao;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 报修表数据库接口
 */
public class RepairRepository {

    private static boolean isDaoReady(){
        return DbManager.isReady() && (DbManager.getInstance().getRepairDao() != null);
    }

    /**
     * Writes all repairs in one transaction, replacing rows that have the same key.
     */
    public static void saveRepairs(Iterable<Repair> repairs){
        if (isDaoReady()) {
            DbManager.getInstance().getRepairDao().insertOrReplaceInTx(repairs);
        }
    }

    public static Repair findRepairById(String registerId) {
        if(!isDaoReady()) return null;
        // greenDAO's unique() returns null when no row matches and throws when more than one does.
        Repair repair = DbManager.getInstance().getRepairDao().queryBuilder()
                .where(RepairDao.Properties.Id.eq(registerId)).unique();
        return repair;
    }

    /**
     * Deletes the house's rows whose state matches any of the given values; a null house id or
     * null state array returns without deleting.
     */
    public static void deleteRepairs(String houseId, Integer... state) {
        if (!isDaoReady() || houseId == null || state == null) return;
        QueryBuilder<Repair> qb = DbManager.getInstance().getRepairDao().queryBuilder();
        qb.where(RepairDao.Properties.State.in(state))
                .where(RepairDao.Properties.HouseId.eq(houseId));
        // Rows are loaded lazily and passed to deleteInTx, which removes them in one transaction.
        LazyList<Repair> repairs = qb.listLazy();
        DbManager.getInstance().getRepairDao().deleteInTx(repairs);
        qb.buildDelete();
    }

    /**
     * Counts rows in the given state that are not yet read.
     */
    public static int countUnreadRepairs(int state) {
        if (!isDaoReady()) return 0;
        // The count query is built on the repair DAO with repair-property conditions.
        return (int) DbManager.getInstance().getRepairDao().queryBuilder()
                .where(RepairDao.Properties.State.eq(state), RepairDao.Properties.IsRead.eq(false)).count();
    }

    /**
     * startPage is zero-based: page 2 with pageSize 10 gives offset 20, which returns rows 21 to
     * 30 in descending id order.
     */
    public static List<Repair> queryRepairs(String houseId, int startPage, int pageSize,
                                            long startTime, long endTime, Integer... state) {
        if (!isDaoReady() || houseId == null) return null;

        QueryBuilder<Repair> qb = DbManager.getInstance().getRepairDao().queryBuilder();
        qb.where(RepairDao.Properties.HouseId.eq(houseId));
        qb.where(RepairDao.Properties.State.in(state));
        // The time filter applies only when both bounds are positive; between includes both ends.
        if (startTime > 0 && endTime > 0) {
            qb.where(RepairDao.Properties.SubmitTime.between(startTime, endTime));
        }
        List<Repair> repairs = qb.orderDesc(RepairDao.Properties.Id)
                .offset(startPage * pageSize).limit(pageSize).list();

        return repairs;
    }

    public static int countRepairs(String houseId, Integer... state) {
        if (!isDaoReady() || houseId == null) {
            return 0;
        }
        QueryBuilder<Repair> qb = DbManager.getInstance().getRepairDao().queryBuilder();
        qb.where(RepairDao.Properties.HouseId.eq(houseId));
        // A null state array counts every repair of the house.
        if (state != null) {
            qb.where(RepairDao.Properties.State.in(state));
        }
        return (int) qb.count();
    }


}
