/*
 * Signs text with a key as a 40-character lower-case hex string; both the text and the key are
 * encoded as UTF-8 first.
 */
package com.bribenex.sdk.mi.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1Encryption {
	/** HmacSHA1 of text keyed with key, as lower-case hex. */
	public static String HmacSHA1Encrypt(String text, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			// %02x keeps leading zeros and prints a negative byte as unsigned, so 5 becomes "05"
			// and -1 becomes "ff".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
