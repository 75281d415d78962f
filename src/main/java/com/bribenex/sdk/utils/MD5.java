/*
 * Builds the request sign from the auth time and the config's gameKey, so the config must be
 * loadable first.
 */
package com.bribenex.sdk.utils;

import com.bribenex.sdk.SDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/** The lower-case hex MD5 of auth_time followed by the gameKey. */
	public static String getSign(long authTime) {
		try {
			// The long becomes decimal text before the key is appended, so 42 with key k digests
			// the bytes of "42k".
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((authTime + SDK.getInstance().getGameKey()).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The 16 digest bytes give 32 hex characters, and %02x keeps leading zeros.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
