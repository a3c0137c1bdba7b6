/*
 * Base class for paying through a third-party channel, in two stages. recharge shows a spinner the
 * user cannot cancel, builds a PayInfo from the caller's RechargeParm plus app config and version
 * data, and sends the request. The reply comes back through the handler: a success goes to
 * onGetRechargeInfoSuccess, which chooses the channel fields by the reply's message code and
 * passes the server's pay order id to the subclass's doRecharge. A failure goes to
 * onGetRechargeInfoFail. Subclasses finish by calling onRechargeReuslt. context, rechargeParm and
 * listener are set by recharge and read by every later step, so recharge must run first, and a
 * second call replaces them for any reply still pending.
 */
package com.android.jr.gamelib.thirdpart.recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.http.MessageSender;
import com.android.jr.gamelib.network.messages.AliPayReq;
import com.android.jr.gamelib.network.messages.AliPayResp;
import com.android.jr.gamelib.network.messages.DanglePayResp;
import com.android.jr.gamelib.network.messages.PayReq;
import com.android.jr.gamelib.network.messages.PayResp;
import com.android.jr.gamelib.network.objects.PayInfo;
import com.android.jr.gamelib.network.serializer.Packet;
import com.android.jr.gamelib.terminalinfo.TerminalInfoCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台充值基类
 *
 */
public abstract class PlatformRecharge {

    /**
     * 充值的上下文参数
     */
    private Context context;
    /**
     * 充值请求参数
     */
    private RechargeParm rechargeParm;
    /**
     * 充值结果监听回调
     */
    private RechargeListener listener;
    /**
     * 处理获取充值信息结果消息的句柄
     */
    private Handler handler;
    /**
     * Created again on each recharge call and dismissed by whichever info callback runs first;
     * both callbacks check it for null before use.
     */
    private ProgressDialog progressDialog;

    public PlatformRecharge(Context context) {
        // Message what 2 carries the reply Packet in obj and leads to the success path, what 1
        // leads to the failure path, and any other code is ignored.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                case 2:
                    onGetRechargeInfoSuccess(msg.obj);
                    break;
                case 1:
                    onGetRechargeInfoFail();
                    break;
                default:
                    break;
                }
            }
        };
    }

    /**
     * 返回支付方式
     */
    public abstract byte getPayType();

    /**
     * 返回钱的类型
     */
    public abstract byte getMoneyType();

    /**
     * 充值接口
     * 
     * @param context
     * @param rechargeParm
     *            充值参数
     * @param callBack
     *            充值回调
     */
    public void recharge(Context context, RechargeParm rechargeParm,
            RechargeListener callBack) {

        this.listener = callBack;
        this.context = context;
        this.rechargeParm = rechargeParm;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度框的样式
                                                                      // 大圆形
        progressDialog.setMessage("正在启动支付，请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Any exception while building or sending the request, such as a null rechargeParm, is
        // handled the same as a failed reply: the spinner closes and the listener gets 65.
        try {
            // 获取充值信息
            PayInfo payInfo = new PayInfo();
            payInfo.setAppUserId(rechargeParm.getAppUserId());
            payInfo.setThirdUserId(rechargeParm.getThirdUserId());
            payInfo.setThirdUserToken(rechargeParm.getThirdUserToken());
            payInfo.setAppOrderId(rechargeParm.getAppOrderId());

            payInfo.setAppId(JRAppConfig.getInstance().getJrAppId());

            // The version code is narrowed to short, so a code of 40000 would be sent as -25536.
            payInfo.setAppVersion((short) TerminalInfoCollector.getInstance()
                    .getVersionCode(context));
            payInfo.setAppVersionDetail(TerminalInfoCollector.getInstance()
                    .getVersionName(context));
            payInfo.setChannelId(JRAppConfig.getInstance().getJrChannelId());

            payInfo.setProductId(rechargeParm.getProductId());

            payInfo.setProductName(rechargeParm.getProductName());
            // Integer division drops the remainder: a recharge amount of 1999 becomes a total
            // price of 19, and any amount below 100 becomes 0.
            payInfo.setTotalPrice(rechargeParm.getRechargeAmount() / 100);

            payInfo.setMoneyType(getMoneyType());// 钱的类型
            payInfo.setPayType(getPayType()); // 充值支付类型

            payInfo.setSign(rechargeParm.getSign());
            payInfo.setProductDesc(rechargeParm.getPayDesc());

            payInfo.setZoneId(rechargeParm.getZoneId());

            Object reqMessage = null;
            // The request class is chosen by getMoneyType, not getPayType: money type 101 sends an
            // AliPayReq and every other value sends a PayReq, both wrapping the same PayInfo.
            switch (getMoneyType()) {
            case 101:
                reqMessage = new AliPayReq();
                ((AliPayReq) reqMessage).setPayInfo(payInfo);
                break;
            default:
                reqMessage = new PayReq();
                ((PayReq) reqMessage).setPayInfo(payInfo);
                break;
            }
            // Passes the handler built in the constructor, so replies routed to it reach
            // onGetRechargeInfoSuccess or onGetRechargeInfoFail.
            new MessageSender(3, JRAppConfig.getInstance()
                    .IsDebug()).send(reqMessage, handler);
        } catch (Exception e) {
            JRLogger.e(e);
            onGetRechargeInfoFail();
        }

    }

    /**
     * 获取充值信息成功，开始实际的充值
     * 
     * @param obj
     *            获取充值信息消息体
     */
    private void onGetRechargeInfoSuccess(Object obj) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The reply is matched by its header message code against the codes for AliPayResp,
            // DanglePayResp and PayResp, and its payload is cast to the matching class.
            Packet resp = (Packet) obj;
            // 自定义参数
            Map<String, String> customParm = new HashMap<String, String>();
            // 获取充值信息返回使用的是支付宝领域
            if (resp.header.messageCode == AssetsCopier
                    .getMessageCode(AliPayResp.class)) {

                AliPayResp aliResp = (AliPayResp) resp.payload;
                // These fixed key names are the only way the Alipay order info and public key
                // reach the subclass, so doRecharge implementations must look them up by exactly
                // these strings.
                customParm.put("ALIPAY_PAYINFO_KEY",
                        aliResp.getAliSignOrderInfo());

                customParm.put("ALIPAY_SIGNKEY_KEY",
                        aliResp.getAliPublicKey());
                JRLogger.d("get recharge info success,use alipay , pay orderid = "
                        + aliResp.getPayOrderId());
                doRecharge(context, rechargeParm, aliResp.getPayOrderId(),
                        customParm);
            }// 获取充值信息返回使用的是当乐领域
            else if (resp.header.messageCode == AssetsCopier
                    .getMessageCode(DanglePayResp.class)) {

                DanglePayResp dangleResp = (DanglePayResp) resp.payload;
                customParm.put("DANGLEPAYVERSTRING_KEY",
                        dangleResp.getDangLePayVerString());

                JRLogger.d("get recharge info success,use dangle pay , pay orderid = "
                        + dangleResp.getPayOrderId());
                doRecharge(context, rechargeParm, dangleResp.getPayOrderId(),
                        customParm);
            } else if (resp.header.messageCode == AssetsCopier
                    .getMessageCode(PayResp.class)) {

                PayResp payResp = (PayResp) resp.payload;
                JRLogger.d("get recharge info success,use common pay , pay orderid = "
                        + payResp.getPayOrderId()
                        + ",money type="
                        + payResp.getMoneyType());
                // For the common reply, all pay parameters come from the JSON string in getPayJson
                // and are copied into customParm as the map parseJsonToMap returns.
                customParm.putAll(AssetsCopier.parseJsonToMap(payResp.getPayJson()));

                doRecharge(context, rechargeParm, payResp.getPayOrderId(),
                        customParm);

            } else {
                // A reply whose code matches none of the three known responses counts as a failed
                // recharge and is reported as 65 with no result.
                JRLogger.d("get recharge info success, but pay channel not found");
                // 发送充值结束回调
                listener.onRechargeEvent(65, null);
            }
        } catch (Exception e) {

            // A bad cast, a parse error or an exception thrown by the subclass's doRecharge all
            // end here, so each of them also reports 65 with no result.
            JRLogger.e("process get recharge info resp fail", e);
            // 发送充值结束回调
            listener.onRechargeEvent(65, null);
        }
    }

    private void onGetRechargeInfoFail() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        JRLogger.d("get recharge info fail");
        // listener is null only when recharge was given a null callback, and then the failure is
        // only logged.
        if (listener != null) {
            listener.onRechargeEvent(65, null);
        }
    }

    /**
     * 实际的充值操作
     * 
     * @param context
     *            上下文环境
     * @param rechargeParm
     *            请求充值参数
     * @param payOrderId
     *            获取充值信息返回的支付订单号
     * @param customParm
     *            第三方自定义参数
     * @throws Exception
     *             充值异常
     */
    protected abstract void doRecharge(Context context,
            RechargeParm rechargeParm, String payOrderId,
            Map customParm) throws Exception;

    /**
     * 充值结果返回
     * 
     * @param recharge
     * @param customParm
     */
    protected void onRechargeReuslt(boolean recharge,
            Map customParm) {
        JRLogger.d("onRechargeReuslt recharge=" + recharge);
        // Uses the app order id from the stored rechargeParm and the subclass's customParm. It
        // reports 66 when recharge is true and 65 otherwise, and it depends on state set by
        // recharge.
        RechargeResult rechargeRet = new RechargeResult();
        rechargeRet.setAppOrderId(rechargeParm.getAppOrderId());
        rechargeRet.setCustomRet(customParm);
        if (recharge) {
            listener.onRechargeEvent(66,
                    rechargeRet);
        } else {
            listener.onRechargeEvent(65, rechargeRet);
        }
    }

}
