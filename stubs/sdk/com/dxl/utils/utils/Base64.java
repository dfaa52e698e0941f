// Stand-in for the com.dxl.utils library (not served by any registry): Base64, standard Base64
// text to and from bytes.
package com.dxl.utils.utils;

public class Base64 {

    /** Encodes bytes as standard Base64 text without line breaks. */
    public static String encode(byte[] data) {
        return data == null ? "" : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** Decodes standard Base64 text; null gives no bytes, malformed text throws IllegalArgumentException. */
    public static byte[] decode(String text) {
        return text == null ? new byte[0] : android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
