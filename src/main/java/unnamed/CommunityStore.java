/*
 * Static helpers for Community rows in DbManager's current session: saving, deleting a city's
 * communities, finding by code and tracking the LastVisit flag. findLastVisitedCommunity uses
 * unique(), which throws when more than one row is flagged. clearLastVisitFlags should therefore
 * run before another community is marked and saved. Every method checks that the database is open
 * first.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Community;
import com.cynonex.o2o.db.resident.CommunityDao;

import java.util.List;

public class CommunityStore {
    private static boolean isCommunityDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getCommunityDao() != null;
    }

    public static long saveCommunity(Community community) {
        return !isCommunityDaoReady() ? -1 :
                DbManager.getInstance().getCommunityDao().insertOrReplace(community);
    }

    /**
     * Deletes the city's communities; those of other cities, with their visit flags, stay.
     */
    public static void clearCommunities(long cityId) {
        if (isCommunityDaoReady()) {
            CommunityDao dao = DbManager.getInstance().getCommunityDao();
            // Loads the city's rows first, then deletes them in one transaction.
            dao.deleteInTx(dao.queryBuilder().where(CommunityDao.Properties.Cityid.eq(cityId)).list());
        }
    }

    public static boolean clearLastVisitFlags() {
        boolean done = false;
        if (isCommunityDaoReady()) {
            List<Community> visited = DbManager.getInstance().getCommunityDao().queryBuilder()
                    .where(CommunityDao.Properties.LastVisit.eq(true)).list();
            // Returns true whether or not any flagged rows were found; false means only that the
            // database was not open.
            if (visited == null) {
                done = true;
            } else {
                for (Community community : visited) {
                    community.setLastVisit(false);
                }
                // Writes the cleared flags back in one transaction through saveCommunities.
                saveCommunities(visited);
                done = true;
            }
        }
        return done;
    }

    public static Community findLastVisitedCommunity() {
        // Returns null when no community is flagged.
        return !isCommunityDaoReady() ? null :
                DbManager.getInstance().getCommunityDao()
                        .queryBuilder()
                        .where(CommunityDao.Properties.LastVisit.eq(true))
                        .unique();
    }

    public static Community findCommunityByCode(String code) {
        return !isCommunityDaoReady() ? null :
                DbManager.getInstance().getCommunityDao()
                        .queryBuilder()
                        .where(CommunityDao.Properties.Code.eq(code)).unique();
    }

    public static List<Community> listVisitedCommunities(long cityId) {

        return !isCommunityDaoReady() ? null :
                DbManager.getInstance().getCommunityDao().queryBuilder()
                        .where(CommunityDao.Properties.Visit.eq(true))
                        .where(CommunityDao.Properties.Cityid.eq(cityId))
                        .list();
    }

    public static void saveCommunities(Iterable<Community> communities) {
        if (isCommunityDaoReady()) {
            DbManager.getInstance().getCommunityDao().insertOrReplaceInTx(communities);
        }
    }
}
