/*
 * Static helpers that store, look up, page and count a house's Bulletin rows through the
 * BulletinDao of DbManager's current session. Each first checks that the database is open. If it
 * is not, saves return -1 or do nothing, reads return null and counts return 0.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Bulletin;
import com.cynonex.o2o.db.resident.BulletinDao;

import java.util.List;

public class BulletinStore {
    private static boolean isBulletinDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getBulletinDao() != null;
    }

    public static void saveBulletins(List<Bulletin> bulletins) {
        if (isBulletinDaoReady()) {
            DbManager.getInstance().getBulletinDao().insertOrReplaceInTx(bulletins);
        }
    }

    public static long saveBulletin(Bulletin bulletin) {
        // Returns the row id from insertOrReplace, or -1 when the database is not open.
        return !isBulletinDaoReady() ? -1 :
                DbManager.getInstance().getBulletinDao().insertOrReplace(bulletin);
    }

    public static Bulletin findBulletin(String houseId, String bulletinId) {
        return !isBulletinDaoReady() ? null :
                DbManager.getInstance().getBulletinDao().queryBuilder().where(BulletinDao.Properties.Id.eq(bulletinId), BulletinDao.Properties.HouseId.eq(houseId))
                        .unique();
    }

    public static List<Bulletin> listBulletinsPage(String houseId, int page, int size) {
        return !isBulletinDaoReady() || houseId == null ? null :
                DbManager.getInstance().getBulletinDao().queryBuilder().where(BulletinDao.Properties.HouseId.eq(houseId))
                        .orderDesc(BulletinDao.Properties.Id).offset(page * size).limit(size).list();
    }

    public static List<Bulletin> listBulletins(String houseId) {
        return !isBulletinDaoReady() || houseId == null ? null :
                DbManager.getInstance().getBulletinDao().queryBuilder().where(BulletinDao.Properties.HouseId.eq(houseId))
                        .orderDesc(BulletinDao.Properties.Id).list();
    }

    public static int countBulletins(String houseId) {
        int total = 0;
        if (isBulletinDaoReady() && houseId != null) {
            // A null houseId counts as 0 without running a query.
            total = (int) DbManager.getInstance().getBulletinDao().queryBuilder()
                    .where(BulletinDao.Properties.HouseId.eq(houseId))
                    .count();
        }
        return total;
    }
}
