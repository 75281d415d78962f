/*
 * Creates its instance lazily on first use. Calling pay before SDK.init hands MISdk a null
 * activity.
 */
package com.bribenex.sdk.components;

import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.mi.MISdk;

/** The game's entry to the channel's payment, with the activity that SDK.init kept. */
public class FPay {
	private static FPay instance;

	public static FPay getInstance() {
		if (instance == null) {
			instance = new FPay();
		}
		return instance;
	}

	public void pay(PayParams params) {
		MISdk.getInstance().pay(SDK.getInstance().getContext(), params);
	}
}
