/*
 * Wraps the MiCommplatform game library behind the shared SDK singleton. It reads appID, appKey
 * and appSecret from the channel config, moves a state enum from StateDefault toward StateLogined,
 * and reports progress to the game through SDK.onResult or the dedicated login, pay, logout and
 * exit callbacks. Login has two stages: miLogin returns an account, and XiaoMiUserInfoTask then
 * checks that account's session and uid. Only errcode "200" sets StateLogined and delivers a
 * LoginResult. pay, upLoadRoleInfo and doSdkAntiAddictionQuery compare state ordinals and refuse
 * to run until both init and login have passed. The static age field carries the age from the
 * login check to the anti-addiction query.
 */
package com.bribenex.sdk.mi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bribenex.sdk.ActivityCallbackAdapter;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.mi.utils.XiaoMiUserInfo;
import com.bribenex.sdk.mi.utils.XiaoMiUserInfoListener;
import com.bribenex.sdk.mi.utils.XiaoMiUserInfoTask;
import com.bribenex.sdk.utils.SDKTools;
import com.xiaomi.game.plugin.stat.MiGamePluginStat;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.TreeMap;

public class MISdk {
	/**
	 * Created on the first getInstance call and shared process-wide; MIUser reaches MISdk only
	 * through it.
	 */
	private static MISdk instance = null;
	private static final String TAG = "XIAOMISDK";
	/**
	 * Set only when miLogin reports code 0; onLoginResult reads the session id, uid and nickname
	 * from it.
	 */
	private MiAccountInfo accountInfo;
	private String appKey;
	private String appSecret;
	/**
	 * Read as a long from the config, then sent as a decimal string under "appId" in the session
	 * check.
	 */
	private long appID;
	private String gameID;
	private String gameKey;

	/**
	 * Holds the activity from the latest initSDK call; the session check, real-name verify, exit
	 * and role upload use it instead of a parameter.
	 */
	private Activity context = null;
	/**
	 * isInited and isLogin compare ordinals, so reordering the SDKState constants would change
	 * both checks.
	 */
	private SDKState state = SDKState.StateDefault;

	public static MISdk getInstance() {
		if (null == instance) {
			instance = new MISdk();
		}
		return instance;
	}

	/**
	 * gameID and gameKey come from the SDK singleton, not from params; all five fields must be set
	 * before initSDK(Activity) logs and reports them.
	 */
	private void parseSDKParams(SDKConfigData params) {
		this.appID = params.getLong("appID");
		this.appKey = params.getString("appKey");
		this.appSecret = params.getString("appSecret");
		this.gameID = SDK.getInstance().getGameID();
		this.gameKey = SDK.getInstance().getGameKey();
	}

	public void initSDK(Activity context, SDKConfigData params) {
		this.context = context;

		parseSDKParams(params);

		initSDK(this.context);
	}

	/**
	 * Runs synchronously and waits on nothing: the state passes StateIniting and reaches
	 * StateInited before this returns, while MiCommplatform.Init itself runs in XiaomiApplication.
	 */
	private void initSDK(final Activity context) {
		Log.d(TAG, "小米渠道初始化开始" + ",appID=" + this.appID + ",appKey=" + this.appKey);
		state = SDKState.StateIniting;
		SDK.getInstance().onResult(
				1,
				new StringBuilder().append("gameID=").append(this.gameID)
				.append(",appID=").append(this.appID)
				.append(",appKey=").append(this.appKey)
				.append(",小米渠道初始化").toString());
		// Hooks the host activity's lifecycle so that the platform's onMainActivityDestory runs
		// when that activity is destroyed.
		SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onDestroy() {
				Log.i(TAG, "onDestroy()");
				MiCommplatform.getInstance().onMainActivityDestory();
				super.onDestroy();
			}

		});

		SDK.getInstance().datasInit();

		state = SDKState.StateInited;
		Log.d(TAG, "小米渠道初始化结束");
		MiGamePluginStat.setCheckInitEnv(false);
	}

	/**
	 * Checks run in order: init, then network, then StateLogin and miLogin. Each early exit
	 * reports through onResult and never reaches miLogin.
	 */
	public void login(final Activity context) {
		Log.d(TAG, "小米渠道请求登录");
		MiGamePluginStat.setCheckInitEnv(false);
		// requestPermission and onUserAgreed run before the state checks, so they also run on a
		// call that only initializes.
		MiCommplatform.getInstance().requestPermission(context);
		MiCommplatform.getInstance().onUserAgreed(context);
		SDK.getInstance().onResult(1, "小米渠道请求登录");
		// If not yet initialized, this call only initializes, with the config's params, and
		// returns, so login has to be requested again afterwards.
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			initSDK(context, SDK.getInstance().getSDKParams());
			return;
		}
		// A network failure reports code 0 and leaves the state at StateInited, so login can
		// simply be called again.
		if (!SDKTools.isNetworkAvailable(context)) {
			SDK.getInstance().onResult(0,
					"The network now is unavailable");
			return;
		}
		// StateLogin marks a login in progress; isLogin stays false until the session check
		// succeeds.
		state = SDKState.StateLogin;

		SDK.getInstance().datasLogin();

		Log.d(TAG, "小米渠道正在登录");
		MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo account) {
				// Posted to the main thread for every result code, failures included, before the
				// code is examined.
				SDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						SDK.getInstance().sendLoginResultLog();
					}
				});
				Log.i(TAG, "小米渠道登录返回值code="+code);
				// Code 0 goes on to the session check, and -18006 reports nothing to the game. Any
				// other code reports failure and leaves the state at StateLogin.
				switch (code) {
				case 0:
					Log.d(TAG, "登录成功");
					accountInfo = account;

					onLoginResult();
					break;
				case -18006:
					// 重复调用登录还在执行
					Log.d(TAG, "小米渠道正在执行，不要重复操作");
					break;
				default:
					Log.d(TAG, "登录失败");
					SDK.getInstance().onResult(0, "小米渠道登录失败");
					break;
				}
			}
		});
	}

	private void onLoginResult() {
		// TreeMap keeps the keys sorted alphabetically: appId, session, uid.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("appId", "" +appID);
		params.put("session", accountInfo.getSessionId());
		params.put("uid", accountInfo.getUid());

		// The app secret goes to the request task together with the params; the listener may
		// receive null.
		XiaoMiUserInfoTask.newInstance().doRequest(context, params, appSecret, new XiaoMiUserInfoListener() {
			@Override
			public void onGetUserInfo(XiaoMiUserInfo userInfo) {
				// A null result, like any errcode but "200", reports a failed login to the game,
				// and state stays StateLogin.
				if (userInfo != null) {
					// TODO 可以得到小米用户对应的数据
					Log.i(TAG, userInfo.toString());
					String errcode = userInfo.getErrcode();
					// Only errcode "200" completes the login.
					if ("200".equals(errcode)) {
						// An adult value of "409" starts real-name verification and records age
						// "0"; otherwise the server's age is stored. Login continues either way,
						// since the verify listener only logs.
						String adult = userInfo.getAdult();
						if ("409".equals(adult)) {
							showVerify();
							age = "0";
						} else{
							age =userInfo.getAge();
						}
						SDK.getInstance().onResult(1, "小米渠道登录成功");
						SDK.getInstance().datasLoginSuccess();
						LoginResult result = new LoginResult();
						result.setChannel(SDK.getInstance().getCurrChannel());
						// sid joins channel name and uid with an underscore, for example channel
						// "chan" and uid "123" give "chan_123".
						result.setSid(new StringBuilder()
								.append(SDK.getInstance().getChannelName()).append("_").append(accountInfo.getUid())
								.toString());
						result.setUid(String.valueOf(accountInfo.getUid()));
						result.setAccessToken(accountInfo.getSessionId());
						result.setExpansion(accountInfo.getNikename());
						SDK.getInstance().onLoginResult(result);
						// StateLogined is set only after the game's onLoginResult callback has
						// returned, so isLogin is still false during that callback.
						state = SDKState.StateLogined;
					} else {
						Log.i(TAG, "xiaomi 验证session失败: errcode" + userInfo.getErrcode() + ", errMsf" + userInfo.getErrMsg());
						SDK.getInstance().onResult(0, "小米渠道登录失败");
					}
				} else {
					SDK.getInstance().onResult(0, "小米渠道登录失败");
				}
			}
		});
	}

	/**
	 * Every listener method only logs, so the verification outcome changes neither age nor login
	 * state.
	 */
	private void showVerify() {
		MiCommplatform.getInstance().realNameVerify(context,
				new OnRealNameVerifyProcessListener() {

					@Override
					public void closeProgress() {
						Log.i(TAG, "XiaoMi closeProgress()");
					}

					@Override
					public void onSuccess() {
						Log.i(TAG, "XiaoMi 实名认证成功");
					}

					@Override
					public void onFailure() {
						Log.i(TAG, "XiaoMi 实名认证失败");
					}

				});
	}

	/**
	 * Gated like pay, answering code 2 before init and 5 before login. The result is age plus a
	 * comma, for example "18,", or "0," when adult was "409".
	 */
	public void doSdkAntiAddictionQuery() {
		if (!isInited()) {
			SDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}
		if (!isLogin()) {
			SDK.getInstance().onResult(5, "The sdk is not login.");
			return;
		}
		Log.i(TAG,"doSdkAntiAddictionQuery age="+age);
		SDK.getInstance().antiAddictionCallBack(1, age+",");
	}

	/**
	 * Reports success only: state and accountInfo are left unchanged, so isLogin stays true
	 * afterwards.
	 */
	public void logout() {
		Log.i(TAG, "退出登陆");
		SDK.getInstance().onLogoutCallBack(1, "注销成功");
	}

	public void exit() {
		// Only code 10001 reaches the game's exit callback; any other code gives no callback at
		// all.
		MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {

			@Override
			public void onExit(int code) {
				if (code == 10001) {
					Log.i(TAG, "退出成功");
					SDK.getInstance().onExitGameCallBack(1, "退出成功");
				}
			}
		});
	}

	/**
	 * Three gates answer with codes 2 (not inited), 5 (not logged in) and 0 (no network) before
	 * any order is built.
	 */
	public void pay(final Activity context, PayParams data) {
		if (!isInited()) {
			SDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}
		if (!isLogin()) {
			SDK.getInstance().onResult(5, "The sdk is not login.");
			return;
		}
		if (!SDKTools.isNetworkAvailable(context)) {
			SDK.getInstance().onResult(0,	"The network now is unavailable");
			return;
		}

		SDK.getInstance().datasPay();

		Log.i(TAG, "Price=" + data.getPrice() + "\nServerId= "
				+ data.getServerId() + "\nOrderId=" + data.getOrderId()
				+ "\nProductId=" + data.getProductId() + "\nProductName="
				+ data.getProductName() + "\nExchangeRate="
				+ data.getExchangeRate() + "\nVipLevel=" + data.getVipLevel()
				+ "\nRoleLevel=" + data.getRoleLevel() + "\nRoleName="
				+ data.getRoleName() + "\nRoleId=" + data.getRoleId()
				+ "\nServerName=" + data.getServerName() + "\nExtension="
				+ data.getExtension()
				+ "\n");

		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpUserInfo(data.getExtension());
		miBuyInfo.setCpOrderId(data.getOrderId());
		// The amount is passed through from PayParams.getPrice() unchanged.
		miBuyInfo.setAmount(data.getPrice());

		// 游戏传入的额外的数据
		Bundle mBundle = new Bundle();
		// balance and partyName are fixed strings; the other extra entries come from PayParams.
		mBundle.putString("balance", "1000");// 游戏币余额
		mBundle.putString("vip", String.valueOf(data.getVipLevel()));// vip等级
		mBundle.putString("lv", String.valueOf(data.getRoleLevel()));// 角色等级
		mBundle.putString("partyName", "工会");// 工会、帮派等
		mBundle.putString("roleName",  data.getRoleName());// 角色名称
		mBundle.putString("roleId", data.getRoleId());// 角色ID
		mBundle.putString("serverName", data.getServerName());// 服务器名称

		miBuyInfo.setExtraInfo(mBundle);

		MiCommplatform.getInstance().miUniPay(context, miBuyInfo, new OnPayProcessListener() {

			@Override
			public void finishPayProcess(int code) {
				// Code 0 records the payment and reports 1, and -18006 reports nothing. -18003,
				// -18004 and every other code report -1, each with its own message.
				switch (code) {
				case 0:
					Log.i(TAG, "支付成功");
					SDK.getInstance().datasPaySuccess();
					SDK.getInstance().payCallBack(1, "支付成功", "");
					break;
				case -18006:
					// 重复调用购买还在执行
					break;
				case -18003:
					Log.i(TAG, "支付失败");
					SDK.getInstance().payCallBack(-1, "购买失败", "");
					break;
				case -18004:
					Log.i(TAG, "取消支付");
					SDK.getInstance().payCallBack(-1, "取消购买", "");
					break;
				default:
					SDK.getInstance().payCallBack(-1, "购买失败", "");
					Log.i(TAG, "支付失败");
					break;

				}
			}
		});
	}

	public void upLoadRoleInfo(PlayerParams data) {
		Log.i(TAG, "上传角色");

		if (!isInited()) {
			SDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}
		if (!isLogin()) {
			SDK.getInstance().onResult(5, "The sdk is not login.");
			return;
		}
		if (!SDKTools.isNetworkAvailable(context)) {
			SDK.getInstance().onResult(0,	"The network now is unavailable");
			return;
		}
		RoleData roleData = new RoleData();
		roleData.setLevel("" + data.getRoleLevel());// 角色等级
		roleData.setRoleId(data.getRoleId());// 角色id
		roleData.setRoleName(data.getRoleName());
		roleData.setServerId(data.getServerId());
		roleData.setServerName(data.getServerName());
		// The zone id and name reuse the server id and name.
		roleData.setZoneId(data.getServerId());
		roleData.setZoneName(data.getServerName());

        Log.i(TAG, "roledata => " + "level = " + data.getRoleLevel() + ", roleId = " + data.getRoleId() + ", roleName = " + data.getRoleName() + ", serverid = " + data.getServerId() + ", serverName = " + data.getServerName());
		MiCommplatform.getInstance().submitRoleData(context, roleData);
	}

	/**
	 * True from StateInited onward, including while a login is running and after it succeeds.
	 */
	public boolean isInited() {
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}

	public boolean isLogin() {
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
	/**
	 * Written by the session check on each successful login and read by doSdkAntiAddictionQuery;
	 * stays "0" until a login sets it.
	 */
	public static String age="0";
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined;
	}
}
