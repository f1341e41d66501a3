/*
 * Static helpers that list, bulk-save and clear all Module rows through DbManager's current
 * session. They do nothing or return null when the database is not open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Module;
import com.cynonex.o2o.db.resident.ModuleDao;

import java.util.List;

public class ModuleStore {
    private static boolean isModuleDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getModuleDao() != null;
    }

    public static List<Module> listModules() {
        return !isModuleDaoReady() ? null :
                DbManager.getInstance().getModuleDao().queryBuilder().list();
    }

    public static void saveModules(List<Module> modules) {
        // A null or empty list returns before the dao is touched.
        if (modules != null && modules.size() > 0 && isModuleDaoReady()) {
            DbManager.getInstance().getModuleDao().insertOrReplaceInTx(modules);
        }
    }

    public static void clearModules() {
        if (isModuleDaoReady()) {
            DbManager.getInstance().getModuleDao().deleteAll();
        }
    }
}
