/*
 * Sends form-encoded POST requests that always carry an auth_time timestamp and an MD5-derived
 * auth_sign. It does this in three ways: a background worker draining a bounded queue, a one-off
 * static fire-and-forget call, and a token fetch on its own thread that reports back through an
 * FSDKListener. The singleton starts its worker thread on the first getInstance call, and put
 * enqueues URLModel items that the worker hands to sendPost one at a time. Each request builds and
 * shuts down its own DefaultHttpClient, so no connection state is kept between calls.
 */
package com.bribenex.sdk.utils;

import android.util.Log;

import com.bribenex.sdk.LoginResult;
import com.alsalin.dragonfarmii.FSDKListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AndroidURLHandler {
	
	private static final String TAG = "AndroidURLHandler";
	
	/**
	 * Back-off in milliseconds used after a failed send, after an interrupt, and between every
	 * pass of the worker's outer loop.
	 */
	private static final int SLEEP_TIME = 1000;
	
	private static AndroidURLHandler instance;
	
	public static AndroidURLHandler getInstance() {
		if (instance == null) {
			instance = new AndroidURLHandler();
			instance.init();
		}
		return instance;
	}
	
	private void init() {
		Thread t = new Thread(new HandlerThread());
		t.start();
	}
	
	/**
	 * Holds at most 1000 pending posts; put uses add, which throws IllegalStateException instead
	 * of waiting when the queue is full.
	 */
	private BlockingQueue<URLModel> queue = new ArrayBlockingQueue<URLModel>(1000);
	
	class HandlerThread implements Runnable {
		
		@Override
		public void run() {
			while (true) {
				try {
					while (true) {
						// Waits up to five seconds for work. An empty wait breaks to the outer
						// loop, which sleeps a second in finally and then polls again, so the
						// thread never ends.
						URLModel model = queue.poll(5, TimeUnit.SECONDS);
						if (model != null) {
							try {
								instance.sendPost(model.getUrl(), model.getParam());
							} catch (Exception e) {
								// A failed post is dropped, not re-queued; the pause only slows
								// the next attempt.
								Thread.sleep(SLEEP_TIME);
							}
						} else {
							break;
						}
					}
				} catch (InterruptedException e) {
					try {
						Thread.sleep(SLEEP_TIME);
					} catch (InterruptedException ie) {
					}
				} finally {
					try {
						Thread.sleep(SLEEP_TIME);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Joins lines without their line breaks and reads with the platform default charset; on a read
	 * error it returns whatever text it had gathered.
	 */
	private String inputStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = "";
		String result = "";
		try {
			while ((line = reader.readLine()) != null)
				result += line;
		} catch (IOException e) {
			Log.d(TAG, "222222222:" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * Unlike sendPost, this leaves the caller's map unchanged. auth_time and auth_sign go first in
	 * a fresh list, the caller's entries follow, and every exception is printed and swallowed.
	 */
	public static void sendPostUrl(String url, Map<String, String> param) {  
        // 创建客户端对象  
        HttpClient httpClient = new DefaultHttpClient();  
        // 创建post请求  
        HttpPost httpPost = new HttpPost(url);  
        
        Long auth_time = System.currentTimeMillis();

        try {  
            // 创建参数列表  
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();  
            postParams.add(new BasicNameValuePair("auth_time", String.valueOf(auth_time)));
            String sign = MD5.getSign(auth_time);

            postParams.add(new BasicNameValuePair("auth_sign", sign));
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    postParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }

            // 设置请求参数，其中包含了请求的数据  
            httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));  
            // 执行POST请求  
            httpClient.execute(httpPost);  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            // 释放资源  
            httpClient.getConnectionManager().shutdown();  
        }  
    }
	
	/**
	 * Does nothing at all when param is null. Otherwise the worker thread writes auth_time and
	 * auth_sign into the caller's map and calls loginListener on that background thread. The
	 * listener gets the reply's token field, or an empty string when the post fails or the reply
	 * has no token.
	 */
	public void getToken(final String url, final LoginResult loginResult, final Map<String, String> param, final FSDKListener loginListener) {
		Log.d(TAG, url);
		Log.d(TAG, HQJacksonManager.getInstance().toJson(param));

		
		if(param != null){
			try {
				new Thread (new Runnable() {
					@Override
					public void run() {
						// 创建客户端对象  
						HttpClient httpClient = new DefaultHttpClient();
				        // 创建post请求  
						HttpPost httpPost = new HttpPost(url);
				        
							Long auth_time = System.currentTimeMillis();
							param.put("auth_time", String.valueOf(auth_time));
							String sign = MD5.getSign(auth_time);
							param.put("auth_sign", sign);
							Iterator<Map.Entry<String, String>> itera = param.entrySet().iterator();
							List<NameValuePair> postParams = new ArrayList<NameValuePair>();
					        
							while (itera.hasNext()) {
								Map.Entry<String, String> entry = itera.next();
								postParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
							}
							
							try {
								httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								Log.d(TAG, "222222222:" + e.getMessage());
								e.printStackTrace();
							}  
							try {
								HttpResponse httpResponse = httpClient.execute(httpPost);
								String tokenJson = inputStreamToString(httpResponse.getEntity().getContent());
								Log.d(TAG, "tokenJson:" + tokenJson);
								Map<String, Object> tokenMap = (Map<String, Object>) HQJacksonManager.getInstance().jsonDecodeObject(tokenJson);
								String token = "";
								if(tokenMap != null && tokenMap.get("token") != null){
									// Concatenating onto an empty string turns any non-string
									// token value, such as a number, into its text form.
									token = token + tokenMap.get("token");
								}
								loginListener.onLoginCallBack(loginResult, token);
							} catch (ClientProtocolException e) {
								e.printStackTrace();
								loginListener.onLoginCallBack(loginResult, "");
							} catch (IOException e) {
								e.printStackTrace();
								loginListener.onLoginCallBack(loginResult, "");
							} finally {
								// 释放资源
								httpClient.getConnectionManager().shutdown();
							}
					}
				}).start();
			} catch (Exception e) {  
				Log.d(TAG, "1111111:" + e.getMessage());
				e.printStackTrace();  
			}
		}
	}
	
    public void put(URLModel model) {
    	queue.add(model);
    }
    
	/**
	 * Adds auth_time and auth_sign into the given map, creating one when it is null, so a caller's
	 * map is changed; a null or empty url skips the request. The result is always null, and
	 * failures surface only as thrown exceptions, which the worker loop catches.
	 */
	public String sendPost(String url, Map<String, String> param) throws Exception {
		if(url != null && !"".equals(url)){
			if (param == null) param = new HashMap<String, String>();
            
            Long auth_time = System.currentTimeMillis();
            param.put("auth_time", String.valueOf(auth_time));
            String auth_sign = MD5.getSign(auth_time);	
	        param.put("auth_sign", auth_sign);
	        HttpClient httpClient = new DefaultHttpClient();
	        // 创建post请求  
			HttpPost httpPost = new HttpPost(url);
	        // 创建参数列表  
	        
	        if (param != null) {
	        	Iterator<Map.Entry<String, String>> itera = param.entrySet().iterator();
	        	List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				while (itera.hasNext()) {
					Map.Entry<String, String> entry = itera.next();
					postParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
				httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
				try {
					httpClient.execute(httpPost);
				} finally {
					// 释放资源
					httpClient.getConnectionManager().shutdown();
				}
	        }
		}  
        
        return null;
	}
}
