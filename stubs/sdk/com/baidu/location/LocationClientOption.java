// Stand-in for the Baidu location options (obfuscated setter names as the app calls them); with no
// device here the options change nothing.
package com.baidu.location;

public class LocationClientOption {

    /** Open GPS. */
    public void b(boolean openGps) {
    }

    /** Coordinate type, e.g. "bd09ll". */
    public void a(String coordinateType) {
    }

    /** Scan interval in milliseconds. */
    public void a(int scanSpan) {
    }

    /** Whether the fix should carry an address. */
    public void a(boolean needAddress) {
    }
}
