/*
 * Shares one ObjectMapper for all conversions: objects become JSON text, and JSON text becomes
 * plain maps, lists and scalars.
 */
package com.bribenex.sdk.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/** JSON through one shared Jackson mapper. */
public class HQJacksonManager {
	private static HQJacksonManager instance;
	private final ObjectMapper mapper = new ObjectMapper();

	public static HQJacksonManager getInstance() {
		if (instance == null) {
			instance = new HQJacksonManager();
		}
		return instance;
	}

	public String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			// Wrapped as an unchecked exception, so callers of toJson need no try block.
			throw new IllegalArgumentException(e);
		}
	}

	/** A JSON object comes back as a Map; bad JSON throws JsonParseException. */
	public Object jsonDecodeObject(String json) throws IOException {
		// With Object.class, arrays come back as lists and numbers as Integer, Long or Double by
		// size; for example, 600 comes back as Integer 600.
		return mapper.readValue(json, Object.class);
	}
}
