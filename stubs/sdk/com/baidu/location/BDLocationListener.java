/*
 * Stand-in for the Baidu location SDK (a device location service): the result callback.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
