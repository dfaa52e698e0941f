package com.bradavik.agency.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 hashes as 32 lower-case hex digits: of a password before it is sent, of a downloaded file.
 */
public class MD5Utils {

    private static final MD5Utils instance = new MD5Utils();

    public static MD5Utils getInstance() {
        return instance;
    }

    /** The MD5 of the text's UTF-8 bytes; null gives null. */
    public static String MD5To32(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return hex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /** The MD5 of the file's bytes, or null when it can't be read. */
    public String getFileHash(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, length);
                }
                in.close();
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] hash) {
        StringBuilder sb = new StringBuilder(32);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
