/*
 * A singleton that runs a micro-payment flow from start to result. init registers the payment
 * request and response message classes with the shared MessageRegistry, then creates the
 * PaymentDispatcher and an empty channel map, so it must run before any channel or pay call.
 * startPay keeps the parameters and listener and opens MircoPaymentActivity. A later onPayResult
 * reads those same fields, optionally hands the outcome to the dispatcher for server reporting,
 * and tells the listener with event code 50 or 49. The lifecycle methods forward resume, pause and
 * destroy to every registered channel.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import android.content.Context;
import android.content.Intent;

import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.messages.AliPayReq;
import com.android.jr.gamelib.network.messages.AliPayResp;
import com.android.jr.gamelib.network.messages.DanglePayReq;
import com.android.jr.gamelib.network.messages.DanglePayResp;
import com.android.jr.gamelib.network.messages.GetOrderIdExtReq;
import com.android.jr.gamelib.network.messages.GetOrderIdExtResp;
import com.android.jr.gamelib.network.messages.GetPatchUpdateReq;
import com.android.jr.gamelib.network.messages.GetPatchUpdateResp;
import com.android.jr.gamelib.network.messages.GetPlatformSmsOrderPayExtReq;
import com.android.jr.gamelib.network.messages.GetPlatformSmsOrderPayExtResp;
import com.android.jr.gamelib.network.messages.GetPlatformSmsOrderPayReq;
import com.android.jr.gamelib.network.messages.GetPlatformSmsOrderPayResp;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtReq;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtResp;
import com.android.jr.gamelib.network.messages.GetUpdateModReq;
import com.android.jr.gamelib.network.messages.GetUpdateModResp;
import com.android.jr.gamelib.network.messages.GetZoneServerReq;
import com.android.jr.gamelib.network.messages.GetZoneServerResp;
import com.android.jr.gamelib.network.messages.PayReq;
import com.android.jr.gamelib.network.messages.PayResp;
import com.android.jr.gamelib.network.messages.SmsPayResultReq;
import com.android.jr.gamelib.network.messages.SmsPayResultResp;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultReq;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultResp;
import com.android.jr.gamelib.network.serializer.MessageRegistry;
import com.android.jr.gamelib.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付管理器
 * 
 */
public final class MircoPaymentManager {
	
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static MircoPaymentManager instance;
	
	/**
	 * Keyed by each channel's pay type. It stays null until init, so registerChannel,
	 * getChannelTypes, getChannel and the lifecycle methods throw NullPointerException if called
	 * before init.
	 */
	private Map<Integer,MircoPaymentChannel> channels;
	/**
	 * Holds the values from the latest startPay call; each call overwrites them, and onPayResult
	 * reads the order id from here.
	 */
	private MircoPaymentParm parm;	
	private MircoPaymentListener listener;
	/**
	 * Set in init; onPayResult uses it to store and report results.
	 */
	private PaymentDispatcher dispatcher;
	
	private MircoPaymentManager() {}
	
	public static MircoPaymentManager getInstance(){
		if(instance == null){
			instance = new MircoPaymentManager();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	public final void init(Context context){		
		
		// Each request class is registered next to its response class in the shared
		// MessageRegistry.
		MessageRegistry.getInstance().register(AliPayReq.class);
		MessageRegistry.getInstance().register(AliPayResp.class);
		MessageRegistry.getInstance().register(DanglePayReq.class);
		MessageRegistry.getInstance().register(DanglePayResp.class);
		MessageRegistry.getInstance().register(GetPlatformSmsOrderPayReq.class);
		MessageRegistry.getInstance().register(GetPlatformSmsOrderPayResp.class);		
		MessageRegistry.getInstance().register(GetUpdateModReq.class);
		MessageRegistry.getInstance().register(GetUpdateModResp.class);
		MessageRegistry.getInstance().register(GetZoneServerReq.class);
		MessageRegistry.getInstance().register(GetZoneServerResp.class);
		MessageRegistry.getInstance().register(PayReq.class);
		MessageRegistry.getInstance().register(PayResp.class);
		MessageRegistry.getInstance().register(SmsPlatformPayResultReq.class);
		MessageRegistry.getInstance().register(SmsPlatformPayResultResp.class);
		MessageRegistry.getInstance().register(GetOrderIdExtReq.class);
		MessageRegistry.getInstance().register(GetOrderIdExtResp.class);
		MessageRegistry.getInstance().register(GetZoneServerReq.class);
		MessageRegistry.getInstance().register(GetZoneServerResp.class);
		MessageRegistry.getInstance().register(SmsPayResultReq.class);
		MessageRegistry.getInstance().register(SmsPayResultResp.class);
		MessageRegistry.getInstance().register(GetPlatformSmsOrderPayExtReq.class);
		MessageRegistry.getInstance().register(GetPlatformSmsOrderPayExtResp.class);
		MessageRegistry.getInstance().register(GetPatchUpdateReq.class);
		MessageRegistry.getInstance().register(GetPatchUpdateResp.class);
		MessageRegistry.getInstance().register(GetSmsOrderInfoByPayCodeExtReq.class);
		MessageRegistry.getInstance().register(GetSmsOrderInfoByPayCodeExtResp.class);
		
		// Building the dispatcher also starts its report thread, which sends any records left in
		// the database from earlier runs.
		dispatcher = new PaymentDispatcher(context);
		
		// A fresh map is created here, so calling init a second time drops every channel
		// registered before it.
		this.channels = new HashMap<Integer, MircoPaymentChannel>();
	}
	
	/**
	 * 注册支付通道
	 * @param channel
	 */
	public final void registerChannel(MircoPaymentChannel channel) throws Exception{
		// A second channel with the same pay type throws, and the first channel stays in place.
		if(this.channels.containsKey(channel.getPayType())){
			throw new Exception("duplicate pay channel type "+channel.getPayType());
		}
		this.channels.put(channel.getPayType(), channel);
	}
	
	public final int[] getChannelTypes(){
		// Order follows HashMap iteration, not registration order; with no channels this returns
		// an empty array.
		int[] ret = new int[this.channels.keySet().size()];
		int index = 0;
		for(Integer i:this.channels.keySet()){
			ret[index] = i.intValue();
			index++;			
		}
		return ret;
	}
	
	public final MircoPaymentChannel getChannel(int payType){
		// Unknown pay types give null rather than an exception.
		if(this.channels.containsKey(payType)){
			return this.channels.get(payType);
		}else{
			return null;
		}
	}
		
	/**
	 * 接收支付结果，用于回调支付状态
	 * @param platformOrderId
	 * @param isSuccess
	 * @param payAmount
	 * @param customRet
	 * @param isNeedReport 是否需要向服务端汇报支付结果
	 */
	public final void onPayResult(String platformOrderId,boolean isSuccess,int payAmount,Map<String,String> customRet,boolean isNeedReport){
		// When reporting is asked for, the result is first stored in the database and then sent by
		// the report thread, so it survives a failed send or a restart.
		if(isNeedReport){
			dispatcher.recordEvent(platformOrderId, payAmount, isSuccess);
		}
		// Without a listener the result is only recorded. With one, parm must already be set by
		// startPay, because its order id is copied into the result.
		if(listener != null){
			MircoPaymentResult ret = new MircoPaymentResult();
			ret.setPlatformOrderId(platformOrderId);
			ret.setAppOrderId(parm.getOrderId());
			ret.setPayAmount(payAmount);
			ret.setCustomRet(customRet);
			// 50: 支付成功, 49: 支付失败
			if(isSuccess){
				listener.onPayEvent(50, ret);
			}else{
				listener.onPayEvent(49, ret);
			}
			
		}
	}
	
	/**
	 * 执行支付
	 * @param context
	 * @param parm
	 * @param listener
	 */
	public final void startPay(Context context,MircoPaymentParm parm,MircoPaymentListener listener){
		JRLogger.getInstance().reportEvent(context, "start pay");
		this.parm = parm;
		this.listener = listener;
		boolean isInputCheckOk = true;
		// A null parm or an empty pay code (as judged by CommonUtil.checkEmptyStr) ends the call
		// with failure code 49 and a null result, and no activity starts; listener must be
		// non-null here.
		if(this.parm == null || CommonUtil.checkEmptyStr(this.parm.getPayCode())){
			isInputCheckOk = false;
		}
		if(!isInputCheckOk){
			this.listener.onPayEvent(49, null);
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, MircoPaymentActivity.class);
		// The parameters go to the activity as a Parcelable extra under this key; writeToParcel
		// flattens them into one JSON string.
		intent.putExtra("pay_parma_key", this.parm);

		context.startActivity(intent);
	}
	
	/**
	 * Each channel gets the same context, in map iteration order.
	 */
	public final void resumeChannels(Context context){
		for(MircoPaymentChannel channel:this.channels.values()){
			channel.onResume(context);
		}
	}
	
	public final void pauseChannels(Context context){
		for(MircoPaymentChannel channel:this.channels.values()){
			channel.onPause(context);
		}
	}
	
	public final void destroyChannels(Context context){
		for(MircoPaymentChannel channel:this.channels.values()){
			channel.onDestroy(context);
		}
	}
}
