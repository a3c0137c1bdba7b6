package com.android.jr.gamelib.thirdpart.recharge;

/**
 * Events from PlatformRecharge: 66 is success, 65 is failure. On failures before payment starts,
 * result is null.
 */
public interface RechargeListener {

    /**
     * 充值相关事件通知给应用
     * 
     * @param event
     *            充值事件
     * @param result
     *            充值结果
     */
    public void onRechargeEvent(int event, RechargeResult result);
}
