/*
 * Loads the properties once, in the static initializer. get returns null for a missing key, and
 * each named getter reads one fixed key.
 */
package okhttp3.internal.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: the panel's address, its page names and MAC marker, and the subtitle login,
 * read once from app.properties beside the code.
 */
public class CacheDiskStrategy {
	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = CacheDiskStrategy.class.getResourceAsStream("/app.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			// A read failure stops this class from loading, so Constants, which reads the subtitle
			// keys when it loads, fails as well.
			throw new IllegalStateException("app.properties cannot be read", e);
		}
	}

	public static String get(String key) {
		return SETTINGS.getProperty(key);
	}

	public static String mtx() {
		return get("panel_url");
	}

	public static String getDevicePhp() {
		return get("panel_device_page");
	}

	public static String getMsgPhp() {
		return get("panel_msg_page");
	}

	public static String getQrPhp() {
		return get("panel_qr_page");
	}

	public static String getMac() {
		return get("panel_mac_marker");
	}
}
