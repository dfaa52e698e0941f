// Stand-in for the com.dxl.utils library (not served by any registry): FileUtils, checks of a
// file's type (by extension) and size before an upload.
package com.dxl.utils.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /** Largest file that may be uploaded: 10 MiB. */
    public static final long MAX_UPLOAD_SIZE = 10L * 1024 * 1024;

    private static final String[] PICTURES = {".jpg", ".jpeg", ".png", ".gif", ".bmp"};
    private static final String[] UPLOADABLE = {".jpg", ".jpeg", ".png", ".gif", ".bmp",
            ".doc", ".docx", ".xls", ".xlsx", ".pdf", ".zip", ".rar", ".txt"};

    /** Whether the file's extension is one that may be uploaded (pictures, office files, archives, text). */
    public static boolean checkFileClass(String path) {
        return endsWithAny(path, UPLOADABLE);
    }

    /** Whether the file exists and is at most 10 MiB. */
    public static boolean checkFileSize(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() <= MAX_UPLOAD_SIZE;
    }

    public static boolean isPicture(String path) {
        return endsWithAny(path, PICTURES);
    }

    /** 1 for a picture, 2 for any other file, 0 for no path. */
    public static int fileType(String path) {
        if (path == null || path.length() == 0) {
            return 0;
        }
        return isPicture(path) ? 1 : 2;
    }

    private static boolean endsWithAny(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
