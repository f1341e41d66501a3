/*
 * Static helpers that replace, look up and list City rows through the CityDao of DbManager's
 * current session. They do nothing or return null, -1 or false when the database is not open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.City;
import com.cynonex.o2o.db.resident.CityDao;

import java.util.List;

public class CityStore {
    private static boolean isCityDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getCityDao() != null;
    }

    public static boolean clearCities() {
        boolean done = false;
        if (isCityDaoReady()) {
            DbManager.getInstance().getCityDao().deleteAll();
            // true only reports that deleteAll ran; the result is false when the database is not
            // open.
            done = true;
        }
        return done;
    }

    public static long saveCity(City newItem) {
        return !isCityDaoReady() ? -1 :
                DbManager.getInstance().getCityDao().insertOrReplace(newItem);
    }

    public static City findCity(long id) {
        return !isCityDaoReady() ? null :
                DbManager.getInstance().getCityDao()
                        .queryBuilder()
                        .where(CityDao.Properties.Id.eq(id)).unique();
    }

    public static List<City> listVisitedCities() {

        return !isCityDaoReady() ? null :
                DbManager.getInstance().getCityDao().queryBuilder()
                        .where(CityDao.Properties.Visit.eq(true))
                        .limit(10)
                        .list();
    }

    public static void saveCities(Iterable<City> cities) {
        if (isCityDaoReady()) {
            DbManager.getInstance().getCityDao().insertOrReplaceInTx(cities);
        }
    }
}
