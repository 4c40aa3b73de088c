package landelor.oli_colory.ourpics.Video.libffmpeg;

import android.os.Environment;

import landelor.oli_colory.ourpics.Video.TokanData.HoliPVMS_Glob;

import java.io.File;

/**
 * The folder the made videos are written to, and their removal.
 */
public class FileUtils {

    /**
     * Fixed once when the class loads. The folder is not created here; the video service calls
     * mkdirs before writing.
     */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), HoliPVMS_Glob.Edit_Folder_name);

    public static boolean deleteFile(String path) {
        // Returns false when nothing was removed, e.g. the file does not exist.
        return new File(path).delete();
    }
}
