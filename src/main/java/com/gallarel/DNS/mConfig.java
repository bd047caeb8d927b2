package com.gallarel.DNS;

import com.PanelUrl;

import okhttp3.internal.cache.CacheDiskStrategy;

public class mConfig {
    static {
        // A class literal does not run PanelUrl's static initializer, and the returned name is
        // discarded.
        PanelUrl.class.getName();
    }

    public static String mAPI = CacheDiskStrategy.mtx();

    public static int mRefreshInteval = 1;

}
