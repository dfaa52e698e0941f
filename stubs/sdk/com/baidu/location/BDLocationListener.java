// Stand-in for the Baidu location listener; the stand-in client never calls it.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
