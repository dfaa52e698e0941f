// Stand-in for the com.dxl.utils library (not served by any registry): MKeyValue, one key/value
// pair of a request.
package com.dxl.utils.utils;

public class MKeyValue {

    public final String key;
    public final String value;

    public MKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
