/*
 * A channel extends this and overrides only the lifecycle calls it needs; SDK forwards each call
 * here once setActivityCallback has been given an instance.
 */
package com.bribenex.sdk;

import android.content.Intent;

/** The activity lifecycle calls that SDK hands to a channel; each does nothing unless overridden. */
public class ActivityCallbackAdapter {
	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onBackPressed() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
