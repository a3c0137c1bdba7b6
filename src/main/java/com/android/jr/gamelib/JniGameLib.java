/*
 * Bridges a native (C++) caller to the GameLib SDK by polling. Each start method resets a status
 * field, clears any stored result, and posts a message to the Handler built in init. The message
 * carries a what code and the JSON parameter string. The Handler's handleMessage parses that
 * string, calls the matching GameLib method and passes a listener that writes the returned event
 * code and result into volatile fields. The native side then polls the getters, which read those
 * fields or turn the stored result into JSON. init must run before any start method, because they
 * all send through the handler it creates.
 */
package com.android.jr.gamelib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.assets.AssetsCopyListener;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentListener;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentParm;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentResult;
import com.android.jr.gamelib.thirdpart.recharge.RechargeListener;
import com.android.jr.gamelib.thirdpart.recharge.RechargeParm;
import com.android.jr.gamelib.thirdpart.recharge.RechargeResult;
import com.android.jr.gamelib.thirdpart.update.UpdateListener;
import com.android.jr.gamelib.thirdpart.usercenter.LoginListener;
import com.android.jr.gamelib.thirdpart.usercenter.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * C++访问 SDK 的JAVA代理类
 */
public class JniGameLib {
	private static JniGameLib instance;
	/**
	 * Passed to the GameLib getters and the logger; set by init and replaceable by setContext.
	 */
	private Context context;
	/**
	 * Null until init runs, so a start method called earlier fails when it sends its message.
	 */
	private Handler handler;

	// 资源拷贝的状态码
	volatile int copyAssetsStatus;

	// 资源拷贝的进度
	volatile int copyAssetsProgress;

	// 版本更新的状态码
	volatile int checkUpdateStatus;

	// 登录的状态码
	volatile int loginStatus;

	// 登录返回的信息
	volatile LoginResult loginResult;

	// 计费的状态码
	volatile int mircoPayStatus;
	// 计费回调返回的信息
	volatile MircoPaymentResult mircoPayResult;

	// 充值的状态码
	volatile int rechargeStatus;
	// 充值回调返回的信息
	volatile RechargeResult rechargeResult;

	// 全局唯一实例
	public static JniGameLib getInstance() {
		// Created on first use; every later call returns the same object.
		if (instance == null) {
			instance = new JniGameLib();
		}
		return instance;
	}

	// 初始化主线程的消息停靠点
	public void init(Context context) {
		// The handler below uses the init parameter rather than this field, so its SDK calls keep
		// this Context even after setContext.
		this.context = context;

		// A Handler built without a Looper binds to the calling thread's looper, so init must run
		// on the thread meant to execute the SDK calls.
		handler = new Handler() {
			// Each listener copies this reference into its owner field so its callbacks can write
			// the status fields.
			final JniGameLib lib = JniGameLib.this;

			// 处理发往UI线程的消息
			@Override
			public final void handleMessage(Message msg) {
				// msg.what selects the operation using the codes posted by the start methods
				// below; unknown codes are ignored.
				switch (msg.what) {
				case 0x100:// 开始资源拷贝
				{
					// The listener turns copy events into copyAssetsStatus and copyAssetsProgress
					// for the native side to poll.
					GameLib.getInstance().copyAssets(context, new AssetsCopyListener() {
						private JniGameLib owner = lib;

						@Override
						public final void onCopyResEvent(int code, int progress) {
							switch (code) {
							case 0x51:
								owner.copyAssetsStatus = 0x51;
								break;
							case 0x52:
								owner.copyAssetsStatus = 0x52;
								break;
							// Both progress events keep the status at 0x50, the value copyAssets
							// sets at start, and only update the percentage.
							case 0x56:
								owner.copyAssetsStatus = 0x50;
								owner.copyAssetsProgress = progress;
								break;
							case 0x57:
								owner.copyAssetsStatus = 0x50;
								owner.copyAssetsProgress = progress;
								break;
							// Any other code leaves the status unchanged, so polling keeps seeing
							// the previous value.
							default:
								break;
							}
						}
					});
					break;

				}

				case 0x101:// 开始版本更新检测
				{
					// arg1 carries the flag set by checkUpdate: 1 means forced, any other value
					// means not forced.
					final boolean forceCheck = (msg.arg1 == 1);
					GameLib.getInstance().checkUpdate(context, forceCheck, new UpdateListener() {
						private JniGameLib owner = lib;

						@Override
						public final void onUpdateEvent(int code) {
							// Only 0x11, 0x12 and 0x13 are stored; until one arrives the status
							// stays at 0x10 from checkUpdate.
							switch (code) {
							case 0x11:
								owner.checkUpdateStatus = 0x11;
								break;
							case 0x12:
								owner.checkUpdateStatus = 0x12;
								break;
							case 0x13:
								owner.checkUpdateStatus = 0x13;
								break;
							default:
								break;
							}
						}
					});
					break;
				}

				case 0x102:// 开始登陆
				{
					// The JSON string given to login, possibly null.
					final String jparam = (String) msg.obj;

					// A null string sends an empty map; invalid JSON makes parseJsonToMap return
					// null, and that null is passed to login.
					Map<String, String> param = new HashMap<String, String>();
					if (jparam != null) {
						param = AssetsCopier.parseJsonToMap(jparam);
					}
					GameLib.getInstance().login(context, param, new LoginListener() {
						private JniGameLib owner = lib;

						@Override
						public final void onLoginEvent(int code, LoginResult lr) {
							// A result is kept only with 0x22; with 0x21 loginResult stays null,
							// as login reset it.
							switch (code) {
							case 0x21:
								owner.loginStatus = 0x21;
								break;
							case 0x22:
								owner.loginStatus = 0x22;
								owner.loginResult = lr;
								break;
							default:
								break;
							}

						}
					});
					break;
				}

				case 0x103:// 开始计费
				{
					final String jparam = (String) msg.obj;
					// 解析输入对象
					MircoPaymentParm mmParam = new MircoPaymentParm();
					// With a null string mmParam is used as constructed; a parse error is only
					// logged and the payment still starts.
					if (jparam != null) {
						try {
							mmParam.fromJson(jparam);
						} catch (JSONException e) {
							JRLogger.e(e);
						}
					}

					GameLib.getInstance().mircoPay(context, mmParam, new MircoPaymentListener() {
						private JniGameLib owner = lib;

						@Override
						public final void onPayEvent(int code, MircoPaymentResult mpResult) {
							// Same pattern as login: only 0x32 stores the result object.
							switch (code) {
							case 0x31:
								owner.mircoPayStatus = 0x31;
								break;
							case 0x32:
								owner.mircoPayStatus = 0x32;
								owner.mircoPayResult = mpResult;
								break;
							default:
								break;
							}

						}
					});
					break;
				}

				case 0x104:// 开始充值
				{
					final String jparam = (String) msg.obj;
					// 解析输入对象
					RechargeParm rechargeParam = new RechargeParm();
					// A parse failure is only logged. The recharge still starts with rechargeParam
					// as fromJson left it.
					if (jparam != null) {
						try {
							rechargeParam.fromJson(jparam);
						} catch (JSONException e) {
							JRLogger.e(e);
						}
					}

					GameLib.getInstance().recharge(context, rechargeParam, new RechargeListener() {
						private JniGameLib owner = lib;

						@Override
						public final void onRechargeEvent(int code, RechargeResult rr) {

							// The result is kept only for 0x42; until then getRechargeResult
							// returns an empty string.
							switch (code) {
							case 0x41:
								owner.rechargeStatus = 0x41;
								break;
							case 0x42:
								owner.rechargeStatus = 0x42;
								owner.rechargeResult = rr;
								break;
							default:
								break;
							}

						}

					});
					break;
				}

				case 0x105:// 账号管理
				{
					final String jparam = (String) msg.obj;

					// Parsed like login, but there is no listener, so no status field tracks this
					// call.
					Map<String, String> param = new HashMap<String, String>();
					if (jparam != null) {
						param = AssetsCopier.parseJsonToMap(jparam);
					}
					GameLib.getInstance().userCenter(context, param);

					break;
				}

				case 0x106:// 注销账号
				{
					final String jparam = (String) msg.obj;
					Map<String, String> param = new HashMap<String, String>();
					if (jparam != null) {
						param = AssetsCopier.parseJsonToMap(jparam);
					}
					GameLib.getInstance().logout(context, param);

					break;
				}

				case 0x109:// 悬浮窗口显示
				{
					final String jparam = (String) msg.obj;

					// The float icon and logout cases follow the same rule: a null string gives an
					// empty map, bad JSON gives null.
					Map<String, String> param = new HashMap<String, String>();
					if (jparam != null) {
						param = AssetsCopier.parseJsonToMap(jparam);
					}
					GameLib.getInstance().showFloatIcon(context, param);

					break;
				}

				case 0x110:// 悬浮窗口隐藏
				{
					final String jparam = (String) msg.obj;

					Map<String, String> param = new HashMap<String, String>();
					if (jparam != null) {
						param = AssetsCopier.parseJsonToMap(jparam);
					}
					GameLib.getInstance().hideFloatIcon(context, param);

					break;
				}

				case 0x115:// 退出游戏
				{
					// No listener, so the outcome is never reported back to the polling side.
					GameLib.getInstance().onExit(context);

					break;
				}

				default:
					break;
				}
			}
		};
	}

	/**
	 * Affects the getters and reportEvent only; the message handlers keep the Context given to
	 * init.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	// 判断当前是否为开发者模式
	public boolean isDevBuild() {
		return JRAppConfig.getInstance().IsDebug();
	}

	// 采集的终端信息
	public String getTerminalInfoStr() {
		TerminalInfo terminalInfo = GameLib.getInstance().getTerminalInfo();
		// Returns an empty string before initSDK has succeeded (no terminal info yet) and when the
		// terminal info cannot be serialized.
		String result = "";
		if (terminalInfo != null) {
			try {
				result = terminalInfo.toJson();
			} catch (JSONException e) {
				JRLogger.e(e);
			}
		}
		return result;
	}

	// 版本号
	public int getVersionCode() {
		// These getters call GameLib directly on the caller's thread with the current context; no
		// message is posted.
		return GameLib.getInstance().getVersionCode(context);
	}

	// 版本名称
	public String getVersionName() {
		return GameLib.getInstance().getVersionName(context);
	}

	// 获取包名
	public String getPackageName() {
		return GameLib.getInstance().getPackageName(context);
	}

	// 获取资源目录
	public String getResourcePath() {
		return GameLib.getInstance().getResourcePath(context);
	}

	// 获取当前签名
	public String getSignHash() {
		return GameLib.getInstance().getSignHash(context);
	}

	// 拷贝资源文件开始
	public void copyAssets() {
		// Reset before posting, so a poll right after this call reads 0x50 and 0 instead of the
		// previous run's values.
		copyAssetsStatus = 0x50;
		copyAssetsProgress = 0;
		handler.sendEmptyMessage(0x100);
	}

	// 拷贝资源文件状态
	public int getCopyAssetsStatus() {
		return copyAssetsStatus;
	}

	// 拷贝资源文件进度
	public int getCopyAssetsProgress() {
		return copyAssetsProgress;
	}

	// 版本信息更新检测开始
	public void checkUpdate(boolean forceCheck) {
		// 0x10 marks the check as started; only the listener replaces it.
		checkUpdateStatus = 0x10;
		// 跳转UI 线程启动
		Message msg = Message.obtain();
		msg.what = 0x101;
		if (forceCheck) {
			msg.arg1 = 1;
		} else {
			msg.arg1 = 0;
		}
		handler.sendMessage(msg);
	}

	// 版本更新检测状态
	public int getCheckUpdateStatus() {
		return checkUpdateStatus;
	}

	// 获取充值计费的类别
	public int getRechargeMoneyType() {
		return GameLib.getInstance().getRechargeMoneyType();
	}

	// 获取充值支付的类别
	public int getRechargePayType() {
		return GameLib.getInstance().getRechargePayType();
	}

	// 本版本是否拥有第三方登录功能 </br>
	// return
	// <p>
	// false:不具备 </br> true:具备
	// </p>
	public boolean hasThirdLogin() {
		return GameLib.getInstance().hasThirdLogin();
	}

	// 登录开始，参数为JSON字符串
	public void login(String jparam) {
		// Reset before posting, so getLoginResult returns an empty string until a 0x22 event
		// supplies a result.
		loginStatus = 0x20;
		loginResult = null;
		Message msg = Message.obtain();
		msg.what = 0x102;
		msg.obj = jparam;
		handler.sendMessage(msg);
	}

	// 登录状态
	public int getLoginStatus() {
		return loginStatus;
	}

	// 登录结果
	public String getLoginResult() {
		// Returns an empty string both while no result is held and when toJson throws.
		String result = "";
		if (loginResult != null) {
			try {
				result = loginResult.toJson();
			} catch (JSONException e) {
				JRLogger.e(e);
			}
		}
		return result;
	}

	// 获取登陆认证平台类型
	public int getLoginPlatformType() {
		return GameLib.getInstance().getLoginPlatformType();
	}

	// 用户中心开始
	public void userCenter(String jparam) {

		// No status reset or result field: user center, logout and the float icon calls only post
		// a message.
		Message msg = Message.obtain();
		msg.what = 0x105;
		msg.obj = jparam;
		handler.sendMessage(msg);
	}

	// 注销账号开始
	public void logout(String jparam) {
		Message msg = Message.obtain();
		msg.what = 0x106;
		msg.obj = jparam;
		handler.sendMessage(msg);
	}

	// 悬浮窗口显示
	public void showFloatIcon(String jparam) {
		Message msg = Message.obtain();
		msg.what = 0x109;
		msg.obj = jparam;
		handler.sendMessage(msg);
	}

	// 隐藏悬浮窗口
	public void hideFloatIcon(String jparam) {
		Message msg = Message.obtain();
		msg.what = 0x110;
		msg.obj = jparam;
		handler.sendMessage(msg);
	}

	// 计费功能开始
	public void mircoPay(String jparam) {
		// Same reset-then-post order as login, with 0x30 as the started status.
		mircoPayStatus = 0x30;
		mircoPayResult = null;
		Message msg = Message.obtain();
		msg.what = 0x103; // 跳转UI线程启动
		msg.obj = jparam;
		handler.sendMessage(msg);
	}

	// 计费状态
	public int getMircoPayStatus() {
		return mircoPayStatus;
	}

	// 计费结果
	public String getMircoPayResult() {
		String result = "";
		if (mircoPayResult != null) {
			try {
				result = mircoPayResult.toJson();
			} catch (JSONException e) {
				JRLogger.e(e);
			}
		}
		return result;
	}

	// 充值功能开始
	public void recharge(String jparam) {
		// Started status 0x40; it changes to 0x41 or 0x42 only through the listener.
		rechargeStatus = 0x40;
		rechargeResult = null;
		Message msg = Message.obtain();
		msg.what = 0x104; // 跳转UI线程启动
		msg.obj = jparam;
		handler.sendMessage(msg);
	}

	// 充值状态
	public int getRechargeStatus() {
		return rechargeStatus;
	}

	// 充值结果
	public String getRechargeResult() {
		String result = "";
		if (rechargeResult != null) {
			try {
				result = rechargeResult.toJson();
			} catch (JSONException e) {
				JRLogger.e(e);
			}
		}
		return result;
	}

	// 退出游戏
	public void onExit() {
		// Posted without a payload; the handler calls GameLib.onExit with the init context.
		Message msg = Message.obtain();
		msg.what = 0x115;
		handler.sendMessage(msg);
	}

	// 本版本是否拥有第三方退出扣费功能 </br>
	// return
	// <p>
	// false:不具备 </br> true:具备
	// </p>
	public boolean hasThirdQuitDeposit() {
		return GameLib.getInstance().hasThirdQuitDeposit();
	}

	// 游戏事件
	public void reportEvent(String eventId, String eventValue) {
		// A null or empty event id is dropped without logging; eventValue is passed on as given,
		// null included.
		if (eventId != null && eventId.length() > 0) {
			JRLogger.getInstance().reportEvent(context, eventId, eventValue);
		}
	}

	// 游戏事件
	public void reportEvent(String eventId) {
		if (eventId != null && eventId.length() > 0) {
			JRLogger.getInstance().reportEvent(context, eventId);
		}
	}
}
