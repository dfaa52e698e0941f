// Stand-in for the Baidu location options (LocationClientOption, the SDK's setter names); with no
// device here the options change nothing.
package com.baidu.location;

public class LocationClientOption {

    /** Open GPS. */
    public void setOpenGps(boolean openGps) {
    }

    /** Coordinate type, e.g. "bd09ll". */
    public void setCoorType(String coordinateType) {
    }

    /** Scan interval in milliseconds. */
    public void setScanSpan(int scanSpan) {
    }

    /** Whether the fix should carry an address. */
    public void setIsNeedAddress(boolean needAddress) {
    }
}
