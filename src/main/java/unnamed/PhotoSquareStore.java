/*
 * Static helpers that save, page, count and delete a house's PhotoSquare rows through DbManager's
 * current session. Each does nothing or returns null or 0 when the database is not open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.PhotoSquare;
import com.cynonex.o2o.db.resident.PhotoSquareDao;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PhotoSquareStore {
    private static boolean isPhotoSquareDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getPhotoSquareDao() != null;
    }

    public static void savePhotoSquares(List<PhotoSquare> photoSquares) {
        if (isPhotoSquareDaoReady()) {
            // One transaction covers the whole list.
            DbManager.getInstance().getPhotoSquareDao().insertOrReplaceInTx(photoSquares);
        }
    }

    public static void deletePhotoSquares(String houseId) {
        if (isPhotoSquareDaoReady()) {
            QueryBuilder<PhotoSquare> queryBuilder = DbManager.getInstance().getPhotoSquareDao().queryBuilder();
            // listLazy loads the house's rows on access; deleteInTx removes them in one
            // transaction.
            LazyList<PhotoSquare> lazyList = queryBuilder.where(PhotoSquareDao.Properties.HouseId.eq(houseId)).listLazy();
            DbManager.getInstance().getPhotoSquareDao().deleteInTx(lazyList);
            queryBuilder.buildDelete();
        }
    }

    public static List<PhotoSquare> listPhotoSquares(String houseId, int page, int size) {
        List<PhotoSquare> squares = null;
        // A null houseId returns null without running a query.
        if (isPhotoSquareDaoReady() && houseId != null) {
            // No order is set, so rows within a page follow the database's order. Pages are
            // zero-based: page 3 with size 10 skips 30 rows.
            squares = DbManager.getInstance().getPhotoSquareDao()
                    .queryBuilder().where(PhotoSquareDao.Properties.HouseId.eq(houseId))
                    .offset(page * size).limit(size).list();
        }
        return squares;
    }

    public static int countPhotoSquares(String houseId) {
        int total = 0;
        if (isPhotoSquareDaoReady() && houseId != null) {
            // The long count is narrowed to int.
            total = (int) DbManager.getInstance().getPhotoSquareDao().queryBuilder().where(PhotoSquareDao.Properties.HouseId.eq(houseId))
                    .count();
        }
        return total;
    }
}
