/*
 * Saves and looks up Account records through DbManager's account DAO; each public method first
 * checks that the database is ready and the DAO is non-null, and returns a sentinel instead of
 * touching the database otherwise.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.AccountDao;

public class AccountStore {
    private static boolean isDatabaseReady() {
        boolean result = false;
        if (DbManager.isReady()) {
            AccountDao dao = DbManager.getInstance().getAccountDao();
            if (null != dao) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns -1 when the database is not ready, otherwise whatever insertOrReplace returns.
     */
    public static long saveAccount(Account b) {
        if (!isDatabaseReady()) {
            return -1;
        }

        AccountDao dao = DbManager.getInstance().getAccountDao();

        return dao.insertOrReplace(b);
    }

    public static Account findAccount(String phonenum) {
        if (!isDatabaseReady()) {
            return null;
        }

        AccountDao dao = DbManager.getInstance().getAccountDao();
        return dao.queryBuilder().where(AccountDao.Properties.Phonenum.eq(phonenum)).unique();
    }
}
