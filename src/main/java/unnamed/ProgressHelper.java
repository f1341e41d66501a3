package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;

import java.util.List;

/**
 * Turns the progress of one file of an upload task into the progress of the whole task.
 */
public class ProgressHelper {

    /**
     * The task's percentage (0 to 100) while the file with this key is at the given fraction
     * (0.0 to 1.0): each of the task's files is an equal share, the files already uploaded count
     * whole, and the key's own file counts for its fraction. For example, the second of four
     * files at 0.5 gives 37.
     */
    public static int calculatePercent(FileUploadBean bean, String key, double percent) {
        int total = bean.getUrls().size();
        List<String> done = bean.getSuccessFiles();
        double finished = done.size();
        // A file already in the success list counts once, not once more with its fraction.
        if (!done.contains(key)) {
            finished += percent;
        }
        // The result is capped at 100 in case more files have succeeded than there are urls. The
        // cast truncates: 1.5 of 4 files is 37.5, which gives 37.
        return (int) Math.min(100, finished * 100 / total);
    }
}
