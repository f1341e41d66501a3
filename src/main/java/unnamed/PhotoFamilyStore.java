/*
 * Static helpers that save, page, count and delete a house's PhotoFamily rows through DbManager's
 * current session. Each does nothing or returns null or 0 when the database is not open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.PhotoFamily;
import com.cynonex.o2o.db.resident.PhotoFamilyDao;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PhotoFamilyStore {
    private static boolean isPhotoFamilyDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getPhotoFamilyDao() != null;
    }

    public static void deletePhotoFamilies(String houseId) {
        if (isPhotoFamilyDaoReady()) {
            QueryBuilder<PhotoFamily> queryBuilder = DbManager.getInstance().getPhotoFamilyDao().queryBuilder();
            // listLazy loads matching rows on access; deleteInTx then removes them in one
            // transaction.
            LazyList<PhotoFamily> lazyList = queryBuilder.where(PhotoFamilyDao.Properties.HouseId.eq(houseId)).listLazy();
            DbManager.getInstance().getPhotoFamilyDao().deleteInTx(lazyList);
            queryBuilder.buildDelete();
        }
    }

    public static void savePhotoFamilies(List<PhotoFamily> photoFamilies) {
        if (isPhotoFamilyDaoReady()) {
            DbManager.getInstance().getPhotoFamilyDao().insertOrReplaceInTx(photoFamilies);
        }
    }

    public static List<PhotoFamily> listPhotoFamilies(String houseId, int page, int size) {
        // houseId is passed as given and no order is set, so order within a page is up to the
        // database. Pages are zero-based: page 1 with size 15 skips 15 rows.
        return !isPhotoFamilyDaoReady() ? null
                : DbManager.getInstance().getPhotoFamilyDao()
                .queryBuilder().where(PhotoFamilyDao.Properties.HouseId.eq(houseId))
                .offset(page * size).limit(size).list();
    }

    public static int countPhotoFamilies(String houseId) {
        int total = 0;
        // A null houseId counts as 0 without running a query; the long count is narrowed to int.
        if (isPhotoFamilyDaoReady() && houseId != null) {
            total = (int) DbManager.getInstance().getPhotoFamilyDao().queryBuilder().where(PhotoFamilyDao.Properties.HouseId.eq(houseId))
                    .count();
        }
        return total;
    }
}
