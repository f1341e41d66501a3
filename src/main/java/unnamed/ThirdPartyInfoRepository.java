/*
 * Static greenDAO access to third-party account rows through DbManager. Saving inserts or replaces
 * a row and returns its row id. Replacing first removes any existing row with the same phone
 * number, app id and platform, then saves the new one. Deletion works either by entity or by phone
 * and platform for a fixed app id.
 */
package unnamed;

import com.cynonex.o2o.db.resident.ThirdPartyInfo;
import com.cynonex.o2o.db.resident.ThirdPartyInfoDao;

import java.util.List;

public class ThirdPartyInfoRepository {

    private static boolean isDaoReady(){
        return DbManager.isReady() && (DbManager.getInstance().getThirdPartyInfoDao() != null);
    }

    /**
     * Returns -1 when the DAO is not ready, otherwise the row id of the inserted or replaced row.
     */
    public static long saveThirdPartyInfo(ThirdPartyInfo thirdPartyInfo){
        if(!isDaoReady()) return -1;
        return DbManager.getInstance().getThirdPartyInfoDao().insertOrReplace(thirdPartyInfo);
    }

    public static void deleteThirdPartyInfo(ThirdPartyInfo thirdPartyInfo){
        // Null input is ignored.
        if (thirdPartyInfo!=null) {
            DbManager.getInstance().getThirdPartyInfoDao().delete(thirdPartyInfo);
        }
    }

    /**
     * Returns null when the DAO is not ready, otherwise the boxed row id from saveThirdPartyInfo;
     * unique() throws if several rows share all three keys.
     */
    public static Long replaceThirdPartyInfo(ThirdPartyInfo thirdPartyInfo){
        if(!isDaoReady()) return null;

        ThirdPartyInfo currentThridPartyInfo = DbManager.getInstance().getThirdPartyInfoDao()
                .queryBuilder().where(ThirdPartyInfoDao.Properties.Phonenum.eq(thirdPartyInfo.getPhonenum()),
                        ThirdPartyInfoDao.Properties.AppId.eq(thirdPartyInfo.getAppId()),
                        ThirdPartyInfoDao.Properties.Platform.eq(thirdPartyInfo.getPlatform())).unique();
        if (currentThridPartyInfo != null) {
            deleteThirdPartyInfo(currentThridPartyInfo);
        }
        return saveThirdPartyInfo(thirdPartyInfo);
    }

    /**
     * Matches only rows whose app id is the string "1003" and deletes them one at a time; no
     * readiness check is made first.
     */
    public static void deleteByPhoneAndPlatform(String phonenum, String platform) {
        List<ThirdPartyInfo> thirdPartyInfoList = DbManager.getInstance().getThirdPartyInfoDao()
                .queryBuilder().where(ThirdPartyInfoDao.Properties.Phonenum.eq(phonenum),
                        ThirdPartyInfoDao.Properties.AppId.eq("1003"),
                        ThirdPartyInfoDao.Properties.Platform.eq(platform)).list();
        for (ThirdPartyInfo item:thirdPartyInfoList) {
            DbManager.getInstance().getThirdPartyInfoDao().delete(item);
        }
    }

}
