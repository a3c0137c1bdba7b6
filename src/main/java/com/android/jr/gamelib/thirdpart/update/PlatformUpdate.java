package com.android.jr.gamelib.thirdpart.update;

import android.content.Context;

import com.android.jr.gamelib.logger.JRLogger;

/**
 * 第三方更新基类
 * 
 */
public abstract class PlatformUpdate {

    /**
     * 第三方平台更新接口，内部有异常处理
     * 
     * @param context
     *            应用上下文
     * @param isApplyPatch
     *            是否应用补丁功能更新
     * @param updateListener
     *            更新回调
     */
    public void startUpdate(Context context, boolean isApplyPatch,
            UpdateListener updateListener) {
        // Exceptions from doCheckUpdate are only logged, so updateListener may never hear of that
        // failure.
        try {
            doCheckUpdate(context, isApplyPatch, updateListener);
        } catch (Exception e) {
            JRLogger.e(e);
        }
    }

    /**
     * 第三方平台更新接口
     * 
     * @param context
     *            应用上下文
     * @param isApplyPatch
     *            是否应用补丁功能更新
     * @param updateListener
     *            更新回调
     */
    protected abstract void doCheckUpdate(Context context, boolean isApplyPatch,
            UpdateListener updateListener);

}
