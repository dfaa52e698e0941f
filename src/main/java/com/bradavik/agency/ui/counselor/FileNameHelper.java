package com.bradavik.agency.ui.counselor;

import java.io.File;

/**
 * The name and size of a file the user picked to send.
 */
public class FileNameHelper {

    /** The part of the path after its last "/". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file's length in bytes; 0 when it does not exist. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
