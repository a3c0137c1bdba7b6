/*
 * Base for a third-party platform's lifecycle hooks. The public onPause, onResume, onExit and
 * hasQuitDeposit methods each call one protected abstract method and log any exception instead of
 * passing it to the caller. onExit maps to doDestroy.
 */
package com.android.jr.gamelib.thirdpart.runtime;

import android.content.Context;

import com.android.jr.gamelib.logger.JRLogger;

/**
 * 第三方平台运行时处理的基类
 * 
 */
public abstract class PlatformRuntime {

    /**
     * 第三方平台在游戏被切换到后台时的处理
     * 
     * @param context
     *            应用的上下文
     */
    public void onPause(Context context) {
        try {
            doPause(context);
        } catch (Exception e) {
            JRLogger.e(e);
        }
    }

    /**
     * 第三方平台在游戏被切换到后台时的处理
     * 
     * @param context
     *            应用的上下文
     * @throws Exception
     */
    protected abstract void doPause(Context context) throws Exception;

    /**
     * 第三方平台在游戏回到前台时的处理
     * 
     * @param context
     *            应用的上下文
     */
    public void onResume(Context context) {
        try {
            doResume(context);
        } catch (Exception e) {
            JRLogger.e(e);
        }
    }

    /**
     * 第三方平台在游戏回到前台时的处理
     * 
     * @param context
     *            应用的上下文
     * @throws Exception
     */
    protected abstract void doResume(Context context) throws Exception;

    /**
     * 第三方平台退出时处理
     * 
     * @param context
     *            应用的上下文
     */
    public void onExit(Context context) {
        try {
            doDestroy(context);
        } catch (Exception e) {
            JRLogger.e(e);
        }
    }

    /**
     * 第三方平台的销毁处理
     * 
     * @param context
     *            应用的上下文
     * @throws Exception
     */
    protected abstract void doDestroy(Context context) throws Exception;

    /**
     * 第三方平台退出的处理
     * 
     * @param context
     */
    protected abstract void doQuitDeposit(Context context) throws Exception;

    /**
     * 第三方平台是否有退出处理
     */
    public boolean hasQuitDeposit() {
        try {
            // If doHasQuitDeposit throws, the error is logged and false is returned, so callers
            // treat the platform as having no quit handling. Because it declares no checked
            // exception, only runtime exceptions can reach this catch.
            return doHasQuitDeposit();
        } catch (Exception e) {
            JRLogger.e(e);
        }
        return false;
    }

    /**
     * 第三方平台是否有退出处理
     */
    protected abstract boolean doHasQuitDeposit();
}
