/*
 * Static settings: an address from CacheDiskStrategy.mtx() and a refresh interval of 1.
 */
package com.gallarel.DNS;

import okhttp3.internal.cache.CacheDiskStrategy;

public class mConfig {
    public static String mAPI = CacheDiskStrategy.mtx();

    public static int mRefreshInteval = 1;

}
