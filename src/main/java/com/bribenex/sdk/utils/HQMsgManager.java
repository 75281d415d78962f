/*
 * Builds the form maps for the HQ server and hands them to AndroidURLHandler. payData first
 * flattens a PayParams through HQJacksonManager. getToken passes the game's listener to
 * AndroidURLHandler.getToken rather than queueing a report. Every call reads hqUrl through SDK, so
 * the config must already be loadable.
 */
package com.bribenex.sdk.utils;

import com.alsalin.dragonfarmii.FSDKListener;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports to the game's HQ server: each report is queued with AndroidURLHandler to the HQ URL of
 * the config followed by the method's name; the login token is asked for at once.
 */
public class HQMsgManager {
	private static HQMsgManager instance;

	public static HQMsgManager getInstance() {
		if (instance == null) {
			instance = new HQMsgManager();
		}
		return instance;
	}

	private String url(String name) {
		// Plain concatenation with no separator, so a hqUrl ending in a slash followed by payData
		// forms the endpoint. A missing hqUrl yields text that starts with "null".
		return SDK.getInstance().getSDKParams().getString("hqUrl") + name;
	}

	private void report(String name, Map<String, String> param) {
		AndroidURLHandler.getInstance().put(new URLModel(url(name), param));
	}

	/**
	 * sid comes from the argument, not from loginResult, while channel comes from loginResult.
	 */
	public void getToken(LoginResult loginResult, String sid, FSDKListener listener) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("sid", sid);
		param.put("channel", loginResult.getChannel());
		param.put("gameID", SDK.getInstance().getGameID());
		AndroidURLHandler.getInstance().getToken(url("getToken"), loginResult, param, listener);
	}

	public void loginData(Map<String, String> data) {
		report("loginData", data);
	}

	/** The order's fields, as text. */
	public void payData(PayParams params) {
		HQJacksonManager jackson = HQJacksonManager.getInstance();
		Map<String, String> order = new HashMap<String, String>();
		try {
			// The JSON round trip turns each getter into a map entry. For example, price 600
			// becomes "600", and a null productName is left out by the loop below. The cast is
			// unchecked; it holds because a PayParams always serializes as a JSON object.
			Map<String, Object> fields = (Map<String, Object>) jackson.jsonDecodeObject(jackson.toJson(params));
			for (Map.Entry<String, Object> field : fields.entrySet()) {
				if (field.getValue() != null) {
					order.put(field.getKey(), String.valueOf(field.getValue()));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		report("payData", order);
	}

	public void payDatas(Map<String, String> datas) {
		report("payDatas", datas);
	}

	public void payCallBack(Map<String, String> data) {
		report("payCallBack", data);
	}

	/**
	 * code is not sent; only data goes into the report.
	 */
	public void onDatas(int code, Map<String, String> data) {
		report("onDatas", data);
	}
}
