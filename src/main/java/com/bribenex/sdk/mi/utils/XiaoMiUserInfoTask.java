/*
 * Signs a sorted request map with HMAC-SHA1 over its key=value text, posts it to the session-check
 * endpoint and turns the JSON reply into a XiaoMiUserInfo for the caller's listener. doRequest
 * first builds the signing string from the TreeMap. It then adds the signature back into the same
 * map and copies every entry into form pairs for SdkHttpTask.doPost. One instance holds at most
 * one live request in sdkHttpTask, shared between doRequest and the callbacks, and a null user
 * info is the listener's signal for no usable reply.
 */
package com.bribenex.sdk.mi.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import com.bribenex.sdk.SDK;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiUserInfoTask {

    private static final String APP_SERVER_URL_GET_USER = "https://mis.migc.xiaomi.com/api/biz/service/loginvalidate";
    
    private static final String TAG = "XIAOMISDK";


    /**
     * The request currently in flight; doRequest cancels it before replacing it, and the callbacks
     * clear it on parse failure or cancellation.
     */
    private SdkHttpTask sdkHttpTask;

    /**
     * 签名参数后向小米后台验证session，并回调用户信息
     */
    public void doRequest(Context ctx, TreeMap<String, String> parameter, String appSecret,
    		final XiaoMiUserInfoListener listener) {

        // The config's sessionCheckUrl, when set, points the check at another server.
        String url = SDK.getInstance().getSDKParams().getString("sessionCheckUrl");
        if (url == null) {
            url = APP_SERVER_URL_GET_USER;
        }

        // 如果已经存在请求，则先取消
        if (sdkHttpTask != null) {
            sdkHttpTask.cancel(true);
        }
        
        // Marks the first non-null pair so no '&' is written before it. Because the map is a
        // TreeMap, pairs come out in ascending key order; for example {appId=7, session=s,
        // uid=null} signs as appId=7&session=s.
        boolean flag = true;
        
        StringBuffer result = new StringBuffer();
        for (Map.Entry<String, String> item : parameter.entrySet()) {
        	Log.i(TAG,"xiaomi key:"+item.getKey()+"; value:"+item.getValue());
        	if(item.getValue()!= null){
        		if (flag) {
            		flag = false;
            		result.append(item.getKey());
            		result.append("=");
            		result.append(item.getValue());
        		}else {
        			result.append("&");
            		result.append(item.getKey());
            		result.append("=");
            		result.append(item.getValue());
				}
        	}
        }
        
        String sign = null;
        try {
			sign = HmacSHA1Encryption.HmacSHA1Encrypt(result.toString(), appSecret);
		} catch (Exception e) {
			Log.i(TAG, "签名出错了"+e.getMessage());
		}
        // Added only after signing, so the signature never covers itself; the TreeMap slots it
        // among the other keys in sort order for the post.
        parameter.put("signature", sign);

        ArrayList<NameValuePair> keyValues = new ArrayList<NameValuePair>();
        if (parameter != null) {
            Iterator<Map.Entry<String, String>> it = parameter.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                keyValues.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }


        // 向后台验证session
        sdkHttpTask = new SdkHttpTask(ctx);
        sdkHttpTask.doPost(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
            	Log.d(TAG, "验证session返回："+response);

                try {
                    if (response != null) {
                        JSONObject jsonObj = new JSONObject(response);
                        // optString yields an empty string for absent keys, so a reply missing
                        // fields still produces a user info object rather than failing.
                        String errcode = jsonObj.optString("errcode");
                        String errMsg = jsonObj.optString("errMsg");
                        String adult = jsonObj.optString("adult");
                        String age = jsonObj.optString("age");

                        XiaoMiUserInfo userInfo = new XiaoMiUserInfo();
                        userInfo.setErrcode(errcode);
                        userInfo.setErrMsg(errMsg);
                        userInfo.setAdult(adult);
                        userInfo.setAge(age);

                        listener.onGetUserInfo(userInfo);

                    } else {
                        // A null reply is passed on as a null user info, the same signal used for
                        // bad JSON and cancellation.
                        listener.onGetUserInfo(null);
                    }
                } catch (JSONException e) {
                    listener.onGetUserInfo(null);
                    sdkHttpTask = null;
                }
            }

            @Override
            public void onCancelled() {
                listener.onGetUserInfo(null);
                sdkHttpTask = null;
            }
        }, keyValues, url);
    }

    public static XiaoMiUserInfoTask newInstance() {
        return new XiaoMiUserInfoTask();
    }
}
