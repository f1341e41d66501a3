/*
 * Static helpers that save, find, page, count and delete InvitationWave rows through DbManager's
 * current session. Lookups and single deletes go by WaveId, not by the row's Id, while house-wide
 * deletes and pages filter on HouseId. Every method checks that the database is open first and
 * otherwise does nothing or returns null, -1 or 0.
 */
package unnamed;

import com.cynonex.o2o.db.resident.InvitationWave;
import com.cynonex.o2o.db.resident.InvitationWaveDao;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class InvitationWaveStore {
    private static boolean isInvitationWaveDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getInvitationWaveDao() != null;
    }

    public static long saveInvitationWave(InvitationWave wave) {
        return !isInvitationWaveDaoReady() ? -1 :
                DbManager.getInstance().getInvitationWaveDao().insertOrReplace(wave);
    }

    public static void deleteInvitationWave(String id) {
        if (isInvitationWaveDaoReady()) {
            // Finds the row by WaveId first, so an unknown id deletes nothing.
            InvitationWave wave = findInvitationWave(id);
            if (wave != null) {
                DbManager.getInstance().getInvitationWaveDao().delete(wave);
            }
        }
    }

    public static void deleteInvitationWavesByHouse(String houseId) {
        // A null houseId deletes nothing.
        if (isInvitationWaveDaoReady() && houseId != null) {
            QueryBuilder<InvitationWave> queryBuilder = DbManager.getInstance().getInvitationWaveDao().queryBuilder();
            // listLazy loads matching rows on access; deleteInTx then removes them all in one
            // transaction.
            LazyList<InvitationWave> lazyList = queryBuilder.where(InvitationWaveDao.Properties.HouseId.eq(houseId)).listLazy();
            DbManager.getInstance().getInvitationWaveDao().deleteInTx(lazyList);
            queryBuilder.buildDelete();
        }
    }

    public static void saveInvitationWaves(Iterable<InvitationWave> waves) {
        if (isInvitationWaveDaoReady()) {
            DbManager.getInstance().getInvitationWaveDao().insertOrReplaceInTx(waves);
        }
    }

    public static InvitationWave findInvitationWave(String id) {
        // Matches on WaveId; unique() returns null when no row matches and throws if several do.
        return !isInvitationWaveDaoReady() ? null :
                DbManager.getInstance().getInvitationWaveDao()
                        .queryBuilder()
                        .where(InvitationWaveDao.Properties.WaveId.eq(id))
                        .unique();
    }

    public static List<InvitationWave> listInvitationWaves(String houseId, int curPage, int size) {
        List<InvitationWave> waves;
        if (!isInvitationWaveDaoReady() || houseId == null) {
            waves = null;
        } else {
            QueryBuilder<InvitationWave> builder = DbManager.getInstance().getInvitationWaveDao().queryBuilder();
            builder.where(InvitationWaveDao.Properties.HouseId.eq(houseId));
            // Sorts newest creation time first and pages with a zero-based page: curPage 1 with
            // size 10 skips 10 rows and returns up to the next 10.
            waves = builder
                    .orderDesc(InvitationWaveDao.Properties.WaveCreateTime)
                    .offset(curPage * size).limit(size)
                    .list();
        }
        return waves;
    }

    public static int countInvitationWaves(String houseId) {
        int count = 0;
        if (isInvitationWaveDaoReady()) {
            // The long count is narrowed to int.
            count = (int) DbManager.getInstance().getInvitationWaveDao().queryBuilder()
                    .where(InvitationWaveDao.Properties.HouseId.eq(houseId))
                    .count();
        }
        return count;
    }
}
