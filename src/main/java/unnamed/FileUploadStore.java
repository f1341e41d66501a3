/*
 * Static helpers that save, find, list and delete FileUpload rows keyed by task id through
 * DbManager's current session. deleteFileUpload finds the row with findFileUpload and then deletes
 * that entity. Every method does nothing or returns null or -1 when the database is not open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.FileUpload;
import com.cynonex.o2o.db.resident.FileUploadDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class FileUploadStore {
    private static boolean isFileUploadDaoReady() {
        return DbManager.isReady() && DbManager.getInstance().getFileUploadDao() != null;
    }

    public static long saveFileUpload(FileUpload upload) {
        return !isFileUploadDaoReady() ? -1 :
                DbManager.getInstance().getFileUploadDao().insertOrReplace(upload);
    }

    public static void deleteFileUpload(String taskId) {
        if (isFileUploadDaoReady()) {
            // A taskId with no row leaves the table unchanged.
            FileUpload upload = findFileUpload(taskId);
            if (upload != null) {
                DbManager.getInstance().getFileUploadDao().delete(upload);
            }
        }
    }

    public static List<FileUpload> listFileUploads(int type, String houseId) {
        List<FileUpload> uploads;
        if (!isFileUploadDaoReady()) {
            uploads = null;
        } else {
            QueryBuilder<FileUpload> builder = DbManager.getInstance().getFileUploadDao()
                    .queryBuilder().where(FileUploadDao.Properties.Type.eq(type));
            // A blank houseId drops the house filter, listing uploads of that type for all houses.
            if (!StringLists.isBlank(houseId)) {
                builder.where(FileUploadDao.Properties.HouseId.eq(houseId));
            }
            uploads = builder.orderDesc(FileUploadDao.Properties.Id).list();
        }
        return uploads;
    }

    public static FileUpload findFileUpload(String taskId) {
        // unique() returns null for an unknown taskId and throws if several rows share it.
        return !isFileUploadDaoReady() ? null :
                DbManager.getInstance().getFileUploadDao()
                        .queryBuilder()
                        .where(FileUploadDao.Properties.TaskId.eq(taskId))
                        .unique();
    }
}
