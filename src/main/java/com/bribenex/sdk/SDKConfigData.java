/*
 * Wraps a Properties object that is loaded once from an asset; reads never write back to it.
 */
package com.bribenex.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The channel's config: the keys of a properties file in assets. */
public class SDKConfigData {
	private final Properties data;

	public SDKConfigData(Properties data) {
		this.data = data;
	}

	static SDKConfigData load(Context context, String assetName) {
		Properties data = new Properties();
		// try-with-resources closes the asset stream. An absent or unreadable asset becomes an
		// IllegalStateException that names it.
		try (InputStream in = context.getAssets().open(assetName)) {
			data.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + assetName, e);
		}
		return new SDKConfigData(data);
	}

	/** The value, or null when the key is absent. */
	public String getString(String key) {
		return data.getProperty(key);
	}

	public long getLong(String key) {
		// " 42 " parses to 42. An absent key passes null to trim and throws NullPointerException,
		// and text such as "4x" throws NumberFormatException.
		return Long.parseLong(getString(key).trim());
	}
}
