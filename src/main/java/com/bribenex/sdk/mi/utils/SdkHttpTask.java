/*
 * Runs one request per task. doPost stores the listener, form fields and url, then starts the
 * AsyncTask, which sends the post in doInBackground and hands the result to onPostExecute.
 */
package com.bribenex.sdk.mi.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts a form off the main thread and gives the body to the listener on the main thread: null
 * when the post fails, onCancelled when the task was cancelled.
 */
public class SdkHttpTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = "SdkHttpTask";
	private SdkHttpListener listener;
	private List<NameValuePair> params;
	private String url;

	/**
	 * The context is accepted but not stored.
	 */
	public SdkHttpTask(Context context) {
	}

	public void doPost(SdkHttpListener listener, List<NameValuePair> params, String url) {
		this.listener = listener;
		this.params = params;
		this.url = url;
		// An AsyncTask runs only once, so a second doPost on the same task throws
		// IllegalStateException; each post needs a new task.
		execute();
	}

	@Override
	protected String doInBackground(Void... unused) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// The body is read fully into a string before finally shuts the connection manager
			// down.
			return EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
		} catch (Exception e) {
			Log.w(TAG, "post to " + url + " failed: " + e);
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onPostExecute(String response) {
		listener.onResponse(response);
	}

	@Override
	protected void onCancelled() {
		// AsyncTask calls this instead of onPostExecute when the task is cancelled, so the
		// listener gets exactly one of the two.
		listener.onCancelled();
	}
}
