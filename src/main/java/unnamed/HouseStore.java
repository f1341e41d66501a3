/*
 * Static helpers for House rows in DbManager's current session: saving, deleting, listing and
 * tracking which house is logged in through the IsLogin flag. findLoggedInHouse uses unique(),
 * which throws when more than one row is flagged. clearLoginFlags should therefore run before
 * another house is marked and saved. Each method does nothing or returns null or -1 when the
 * database is not open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.House;
import com.cynonex.o2o.db.resident.HouseDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class HouseStore {
    private static boolean isHouseDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getHouseDao() != null;
    }

    public static long saveHouse(House house) {
        return !isHouseDaoReady() ? -1 :
                DbManager.getInstance().getHouseDao().insertOrReplace(house);
    }

    public static void deleteHouse(String houseId) {
        if (isHouseDaoReady()) {
            // Deletes by entity after a lookup, so an unknown or blank id leaves the table
            // unchanged.
            House house = findHouse(houseId);
            if (house != null) {
                DbManager.getInstance().getHouseDao().delete(house);
            }
        }
    }

    public static void clearHouses() {
        if (isHouseDaoReady()) {
            // Removes every house row, the logged-in one included.
            DbManager.getInstance().getHouseDao().deleteAll();
        }
    }

    public static void saveHouses(Iterable<House> houses) {
        if (isHouseDaoReady()) {
            DbManager.getInstance().getHouseDao().insertOrReplaceInTx(houses);
        }
    }

    public static House findHouse(String houseId) {
        // A houseId that StringLists.isBlank accepts returns null without running a query.
        return !isHouseDaoReady() || StringLists.isBlank(houseId) ? null :
                DbManager.getInstance().getHouseDao()
                        .queryBuilder()
                        .where(HouseDao.Properties.Id.eq(houseId)).unique();
    }

    public static House findLoggedInHouse() {
        return !isHouseDaoReady() ? null :
                DbManager.getInstance().getHouseDao()
                        .queryBuilder()
                        .where(HouseDao.Properties.IsLogin.eq(true))
                        .unique();
    }

    public static List<House> listHouses() {
        List<House> houses;
        if (!isHouseDaoReady()) {
            houses = null;
        } else {
            QueryBuilder<House> builder = DbManager.getInstance().getHouseDao().queryBuilder();
            // No filter is applied: every house is returned, in descending Id order.
            houses = builder.orderDesc(HouseDao.Properties.Id).list();
        }
        return houses;
    }

    public static void clearLoginFlags() {
        if (isHouseDaoReady()) {
            QueryBuilder<House> builder = DbManager.getInstance().getHouseDao().queryBuilder();
            List<House> houses = builder.where(HouseDao.Properties.IsLogin.eq(true)).list();
            if (houses != null) {
                for (House house : houses) {
                    house.setIsLogin(false);
                }
                // Saves the cleared flags in one transaction; an empty result writes nothing.
                DbManager.getInstance().getHouseDao().insertOrReplaceInTx(houses);
            }
        }
    }
}
