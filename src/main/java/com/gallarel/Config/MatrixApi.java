/*
 * Base address, set once at class load, used to build page URLs.
 */
package com.gallarel.Config;

import okhttp3.internal.cache.CacheDiskStrategy;

public class MatrixApi {
	public static String mApiUrl = CacheDiskStrategy.mtx();
}
