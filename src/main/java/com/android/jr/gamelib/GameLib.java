/*
 * Routes a game's calls to whichever third-party channel handlers it has registered, through one
 * shared instance returned by getInstance. initSDK must run first: it loads the native library
 * "jrbase" and then sets up configuration, logging, terminal info and micro-payment, and the
 * terminal-info getters and getCertSign refuse to work until it has succeeded. The user-center,
 * update, recharge and runtime handlers are plain fields filled by the setters. Each forwarding
 * method checks its handler for null and then skips the call, returns a default, or reports a
 * failure event to the listener. Micro-payment calls go to the MircoPaymentManager singleton
 * rather than to a field.
 */
package com.android.jr.gamelib;

import android.content.Context;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.assets.AssetsCopyListener;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.globalconstants.UpdateEvents;
import com.android.jr.gamelib.globalconstants.UserCenterEvents;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;
import com.android.jr.gamelib.terminalinfo.TerminalInfoCollector;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentChannel;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentListener;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentManager;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentParm;
import com.android.jr.gamelib.thirdpart.recharge.PlatformRecharge;
import com.android.jr.gamelib.thirdpart.recharge.RechargeListener;
import com.android.jr.gamelib.thirdpart.recharge.RechargeParm;
import com.android.jr.gamelib.thirdpart.runtime.PlatformRuntime;
import com.android.jr.gamelib.thirdpart.update.PlatformUpdate;
import com.android.jr.gamelib.thirdpart.update.UpdateListener;
import com.android.jr.gamelib.thirdpart.usercenter.LoginListener;
import com.android.jr.gamelib.thirdpart.usercenter.PlatformUserCenter;
import com.android.jr.gamelib.util.CommonUtil;

import java.io.File;
import java.util.Map;

/**
 * 游戏对第三方渠道SDK的代理
 *
 */
public class GameLib
{
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static GameLib instance;
    private PlatformUserCenter userCenter;

    private PlatformRuntime runtime;
    private PlatformUpdate update;
    private PlatformRecharge recharge;

    private AssetsCopier assetsCopier;

    /**
     * Static, so it is shared by all callers. It becomes true only after every step of initSDK
     * finishes, and it is reset to false if any step throws.
     */
    private static boolean initialized = false;

    /**
     * Builds the instance on the first call and returns that same object on every call after.
     */
    public static GameLib getInstance()
    {
        if (instance == null)
            instance = new GameLib();

        return instance;
    }

    /**
     * SDK初始化
     */
    public void initSDK(Context context)
    {
        // Once a call succeeds, later calls do nothing. If any step throws, the flag stays false
        // and the next call repeats every step, starting again from the library load.
        try
        {
            if (!initialized)
            {
                // The native library is loaded before the config, logger, terminal-info and
                // payment setups that follow.
                System.loadLibrary("jrbase");

                JRAppConfig.getInstance().init(context);
                JRLogger.getInstance().init(context);
                TerminalInfoCollector.getInstance().collectInfo(context);
                MircoPaymentManager.getInstance().init(context);
                initialized = true;
            }
        }
        catch (Exception e)
        {
            initialized = false;
            JRLogger.e(e);
        }
    }

    /**
     * 设置用户登录、个人中心管理类
     */
    public void setPlatformUserCenter(Context context, PlatformUserCenter userCenter)
    {
        // Stores the handler as given. The context is not used here or in the other three setters.
        this.userCenter = userCenter;
    }

    /**
     * 设置更新管理类
     */
    public void setPlatformUpdate(Context context, PlatformUpdate update)
    {
        this.update = update;
    }

    /**
     * 设置充值计费管理类
     */
    public void setPlatformRecharge(Context context, PlatformRecharge recharge)
    {
        this.recharge = recharge;
    }

    /**
     * 设置运行时管理类
     */
    public void setPlatformRuntime(Context context, PlatformRuntime runtime)
    {
        this.runtime = runtime;
    }

    /**
     * 添加小额支付渠道
     */
    public void addPlatformMircoPay(MircoPaymentChannel mircoPaymentManager)
    {
        try
        {
            // Any exception thrown during registration is logged and not passed on to the caller.
            MircoPaymentManager.getInstance().registerChannel(mircoPaymentManager);
        }
        catch (Exception e)
        {
            JRLogger.e(e);
        }
    }

    /**
     * 是否开发包
     */
    public boolean isDevBuild()
    {
        return JRAppConfig.getInstance().IsDebug();
    }

    /**
     * 返回终端机器信息
     */
    public TerminalInfo getTerminalInfo()
    {
        // Returns null before initSDK has succeeded, so callers must handle a null result.
        if (!initialized)
        {
            JRLogger.e("SDK not init");
            return null;
        }

        return TerminalInfoCollector.getInstance().getTerminalInfo();
    }

    /**
     * App版本号
     */
    public int getVersionCode(Context context)
    {
        // Returns 0 instead of a version code until initSDK has succeeded.
        if (!initialized)
        {
            JRLogger.e("SDK not init");
            return 0;
        }

        return TerminalInfoCollector.getInstance().getVersionCode(context);
    }

    /**
     * APP版本名称
     */
    public String getVersionName(Context context)
    {
        // Returns an empty string until initSDK has succeeded; getPackageName below does the same.
        if (!initialized)
        {
            JRLogger.e("SDK not init");
            return "";
        }

        return TerminalInfoCollector.getInstance().getVersionName(context);
    }

    /**
     * 包名
     */
    public String getPackageName(Context context)
    {
        if (!initialized)
        {
            JRLogger.e("SDK not init");
            return "";
        }

        return TerminalInfoCollector.getInstance().getPackageName(context);
    }

    /**
     * 获取游戏的签名值
     */
    public String getCertSign(Context context)
    {
        // Computes the same hash as getSignHash, but only after initialization; before that it
        // returns an empty string.
        if (!initialized)
        {
            JRLogger.e("SDK not init");
            return "";
        }

        return AssetsCopier.getSignHash(context);
    }

    /**
     * 游戏资源根目录
     */
    public String getResourcePath(Context context)
    {
        try
        {
            // With an external root folder R this yields R/res. Any exception is logged and the
            // method falls through to return an empty string.
            return CommonUtil.getExternalRootFolder(context) + File.separator + "res";
        }
        catch (Exception e)
        {
            JRLogger.e(e);
        }

        return "";
    }

    /**
     * 游戏资源签名验证串
     */
    public String getSignHash(Context context)
    {
        // Unlike getCertSign, this does not require initSDK to have run first.
        return AssetsCopier.getSignHash(context);
    }

    /**
     * 拷贝游戏资源
     */
    public void copyAssets(Context context, AssetsCopyListener assetsCopyListener)
    {
        // A single copier is created on first use and reused for every later copy request.
        if (assetsCopier == null)
            assetsCopier = new AssetsCopier();

        assetsCopier.copyAssets(context, assetsCopyListener);
    }

    /**
     * 检测更新
     */
    public void checkUpdate(Context context, boolean isBackUpdate, UpdateListener updateListener)
    {
        // Without an update handler, the listener receives EVENT_UPDATE_FAIL at once, on the
        // caller's thread, so the listener must not be null.
        if (this.update == null)
        {
            updateListener.onUpdateEvent(UpdateEvents.EVENT_UPDATE_FAIL);
            JRLogger.e("PlatformUpdate is null");
            return;
        }
        this.update.startUpdate(context, isBackUpdate, updateListener);
    }

    /**
     * 是否有第三方用户登录
     */
    public boolean hasThirdLogin()
    {
        return this.userCenter != null;
    }

    /**
     * 登录
     */
    public void login(Context context, Map<String, String> map, LoginListener loginListener)
    {
        // Without a user center, the listener receives EVENT_LOGIN_FAIL with null data, and the
        // login request is dropped.
        if (this.userCenter == null)
        {
            loginListener.onLoginEvent(UserCenterEvents.EVENT_LOGIN_FAIL, null);
            JRLogger.e("PlatformLogin is null");
            return;
        }

        this.userCenter.login(context, map, loginListener);
    }

    /**
     * 登入的是哪一个平台
     */
    public int getLoginPlatformType()
    {
        // Returns 0 when no user center is registered; otherwise it returns the handler's own
        // platform code.
        return this.userCenter == null ? 0 : this.userCenter.getPlatformCode();
    }

    /**
     * 个人中心
     */
    public void userCenter(Context context, Map<String, String> map)
    {
        // When no user center is set, this call and the float-icon and logout calls below do
        // nothing.
        if (this.userCenter != null)
            this.userCenter.openUserCenter(context, map);
    }

    /**
     * 显示第三方浮动工具条
     */
    public void showFloatIcon(Context context, Map<String, String> map)
    {
        if (this.userCenter != null)
            this.userCenter.showFloatIcon(context, map);
    }

    /**
     * 隐藏第三方浮动工具条
     */
    public void hideFloatIcon(Context context, Map<String, String> map)
    {
        if (this.userCenter != null)
            this.userCenter.hideFloatIcon(context, map);
    }

    /**
     * 第三方登出（注销）
     */
    public void logout(Context context, Map<String, String> map)
    {
        if (this.userCenter != null)
            this.userCenter.logout(context, map);
    }

    /**
     * 游戏暂停
     */
    public void onPause(Context context)
    {
        // The logger is paused every time. The runtime and the micro-payment channels are paused
        // only when a runtime handler is registered.
        JRLogger.getInstance().pauseLogger(context);
        if (this.runtime != null)
        {
            this.runtime.onPause(context);
            MircoPaymentManager.getInstance().pauseChannels(context);
        }
    }

    /**
     * 游戏恢复
     */
    public void onResume(Context context)
    {
        // Mirrors onPause: the logger always resumes, but the payment channels resume only when a
        // runtime handler is set.
        JRLogger.getInstance().resumeLogger(context);
        if (this.runtime != null)
        {
            this.runtime.onResume(context);
            MircoPaymentManager.getInstance().resumeChannels(context);
        }
    }

    /**
     * 游戏退出
     */
    public void onExit(Context context)
    {
        // Without a runtime handler this does nothing, and the payment channels are not destroyed.
        if (this.runtime != null)
        {
            this.runtime.onExit(context);
            MircoPaymentManager.getInstance().destroyChannels(context);
        }
    }

    /**
     * 游戏是否进入退出运营
     */
    public boolean hasThirdQuitDeposit()
    {
        // Returns false when no runtime handler is registered.
        return this.runtime == null ? false : this.runtime.hasQuitDeposit();
    }

    /**
     * 微支付
     */
    public void mircoPay(Context context, MircoPaymentParm parm, MircoPaymentListener mircoPaymentListener)
    {
        // No initialization check is made here; the request goes straight to the payment manager
        // singleton.
        MircoPaymentManager.getInstance().startPay(context, parm, mircoPaymentListener);
    }

    /**
     * 返回充值货币类型
     */
    public int getRechargeMoneyType()
    {
        // Returns 0 when no recharge handler is set; getRechargePayType below does the same.
        return this.recharge != null ? this.recharge.getMoneyType() : 0;
    }

    /**
     * 返回第三方 支付类型
     */
    public int getRechargePayType()
    {
        return this.recharge != null ? this.recharge.getPayType() : 0;
    }

    /**
     * 充值
     */
    public void recharge(Context context, RechargeParm rechargeParm, RechargeListener rechargeListener)
    {
        // Without a recharge handler, the listener receives event code 65 with null data, and no
        // recharge is attempted.
        if (this.recharge == null)
        {
            rechargeListener.onRechargeEvent(65, null);
            JRLogger.e("PlatformRecharge is null");
            return;
        }

        this.recharge.recharge(context, rechargeParm, rechargeListener);
    }
}
