/*
 * Loads the classpath resource /config.properties in the static initializer and serves lookups
 * from one shared Properties object, returning an empty string for absent keys.
 */
package com.letv.yys.flow.sdk.bean;

import com.letv.yys.flow.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

	private static Properties prop = null;
	static {
		init();
	}

	public static String get(String key) {
		if (prop == null) {
			init();
		}

		if (prop != null) {
			return prop.getProperty(key, "");
		} else {
			return null;
		}
	}

	/**
	 * prop is assigned before loading, so after an IOException it stays empty but non-null; close
	 * errors are ignored.
	 */
	private static Properties init() {
		InputStream in = null;
		try {
			prop = new Properties();
			
			PropertiesUtil o = new PropertiesUtil();
			in = o.getClass().getResourceAsStream("/config.properties");
			prop.load(in);
		} catch (IOException e) {
			LogUtil.error(e.getMessage(), e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
		return prop;
	}
}
