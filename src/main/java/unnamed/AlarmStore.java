/*
 * Static helpers that read and write Alarm rows through the greenDAO AlarmDao held by DbManager's
 * current session. Every method first checks that DbManager is ready and hands out a dao. When it
 * is not, writes are skipped and reads return null or 0, so a database must be opened before any
 * of these take effect.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Alarm;
import com.cynonex.o2o.db.resident.AlarmDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AlarmStore {
    private static boolean isAlarmDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getAlarmDao() != null;
    }

    public static void saveAlarms(Iterable<Alarm> alarms) {
        if (isAlarmDaoReady()) {
            // Inserts or replaces the whole batch in a single transaction.
            DbManager.getInstance().getAlarmDao().insertOrReplaceInTx(alarms);
        }
    }

    public static Alarm findAlarm(String id) {
        // unique() yields null when no row has this id and throws if several rows share it.
        return !isAlarmDaoReady() ? null :
                DbManager.getInstance().getAlarmDao()
                        .queryBuilder()
                        .where(AlarmDao.Properties.Id.eq(id))
                        .unique();
    }

    public static List<Alarm> listAlarmsByHouse(String houseId, long startTime, long endTime) {
        List<Alarm> alarms = null;
        // A null houseId yields null rather than an empty list, the same result as a closed
        // database.
        if (isAlarmDaoReady() && houseId != null) {
            QueryBuilder<Alarm> builder = DbManager.getInstance().getAlarmDao().queryBuilder();
            builder.where(AlarmDao.Properties.HouseId.eq(houseId));
            //time range
            if (startTime > 0 && endTime > 0) {
                // The time range is applied only when both start and end time are positive.
                builder.where(AlarmDao.Properties.AlarmTime.between(startTime, endTime))
                        .orderDesc(AlarmDao.Properties.AlarmTime);
            }
            // With a range applied, rows sort by AlarmTime descending and then by Id descending;
            // without one, they sort by Id alone.
            alarms = builder.orderDesc(AlarmDao.Properties.Id)
                    .list();
        }
        return alarms;
    }

    /**
     * Counts the unread alarms whose process status is the given deal method (one of the
     * AlarmDealEvent STATE_* constants).
     */
    public static int countUnreadAlarms(int dealMethod) {
        int unreadCount = 0;
        if (isAlarmDaoReady()) {
            // The two conditions are ANDed, and the long count is narrowed to int.
            unreadCount = (int) DbManager.getInstance().getAlarmDao().queryBuilder()
                    .where(AlarmDao.Properties.ProcessStatus.eq(dealMethod), AlarmDao.Properties.IsRead.eq(false))
                    .count();
        }
        return unreadCount;
    }
}
