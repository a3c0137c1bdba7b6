/*
 * Stores payment results and reports them to the server in the background. recordEvent signs and
 * inserts a PaymentRecord, then wakes or restarts the report thread. Each pass of that thread
 * loads every stored record, deletes those whose signature no longer matches, sends one
 * SmsPlatformPayResultReq for each of the rest, and sleeps for a minute. It quits when the table
 * is empty. Responses come back through the handler, which deletes records by pay order id, so a
 * record is sent again on every pass until a response with its id arrives.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.http.MessageSender;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultReq;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultResp;
import com.android.jr.gamelib.network.serializer.Packet;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 支付事件分发管理器
 *
 */
final class PaymentDispatcher {

	private PaymentReportThread reportThread;
	private PaymentDbHelper dbHelper;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the dispatcher and
	 * throws if that thread has none; handleMessage runs on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// 收到上报结果的响应后删除本地记录
				try {
					Packet packet = (Packet) msg.obj;
					// Only SmsPlatformPayResultResp packets delete anything; other packets, and
					// responses with an empty pay order id, leave the records in place to be
					// resent.
					if(packet.header.messageCode == AssetsCopier.getMessageCode(SmsPlatformPayResultResp.class)){
						SmsPlatformPayResultResp resp = (SmsPlatformPayResultResp) packet.payload;
						if(resp.getPayOrderId() != null && resp.getPayOrderId().length()>0){
							dbHelper.deleteRecord(resp.getPayOrderId());
							JRLogger.d("delete pay event "+resp.getPayOrderId());
						}
					}
				} catch (Exception e) {
					JRLogger.e(e);
				}
				break;
			}			
		}
		
	};
	
	protected PaymentDispatcher(Context context){
		this.dbHelper = new PaymentDbHelper(context);
		// Started at once; if the table is empty it logs and ends on its first pass.
		this.reportThread = new PaymentReportThread(JRAppConfig.getInstance().IsDebug());
		this.reportThread.start();
	}
	
	protected final void recordEvent(String payOrderId,int realPayAmount,boolean isSuccess){
		try {
			PaymentRecord data = new PaymentRecord();
			// A random UUID as primary key lets several events for the same pay order id be stored
			// side by side.
			data.setOrderId(UUID.randomUUID().toString());
			data.setPayOrderId(payOrderId);
			data.setRealPayAmount(realPayAmount);
			if(isSuccess){
				// Status 1 marks success and 2 failure; the report thread sends it as a byte.
				data.setPayStatus(1);
			}else{
				data.setPayStatus(2);
			}			
			data.setExternalRetCode("");
			// Signing must come after every field is set; a field changed afterwards would fail
			// verification, and the report thread would delete the row.
			data.sign();
			dbHelper.insertRecord(data);
			
			// Three cases: with no thread, one is started. A live thread is interrupted, which
			// cuts its one-minute sleep short so the new record goes out at once. A finished
			// thread is replaced, because a Thread cannot be started twice.
			if(this.reportThread == null){
				this.reportThread = new PaymentReportThread(JRAppConfig.getInstance().IsDebug());
				this.reportThread.start();
			}else if(this.reportThread.isAlive()){
				this.reportThread.interrupt();
			}else{
				this.reportThread = new PaymentReportThread(JRAppConfig.getInstance().IsDebug());
				this.reportThread.start();				
			}			
		} catch (Exception e) {
			JRLogger.e(e);
		}		
		
	}
	
	final class PaymentReportThread extends Thread{
		
		private PaymentDispatcher dispatcher;
		private MessageSender sender;
		
		protected PaymentReportThread(boolean isDebug){
			super();
			this.dispatcher = PaymentDispatcher.this;
			// Responses to these sends are delivered to the dispatcher's handler, which does the
			// deleting.
			this.sender = new MessageSender(2,isDebug);
		}
		
		@Override
		public final void run() {
			while(true){
				try {
					ArrayList<PaymentRecord> arr = dispatcher.dbHelper.loadRecords();
					JRLogger.d("payment total events count="+arr.size());
					// An empty table ends the thread; the next recordEvent starts a new one.
					if(arr.size() == 0){
						JRLogger.d("quit thread");
						break;
					}
					for(int i = 0;i<arr.size();i++){
						PaymentRecord data = arr.get(i);
						// A record whose fields no longer match its signature is deleted rather
						// than sent, and the delete removes every row with that pay order id.
						if(!data.verifySignature()){
							JRLogger.d("MircoPayReport check payment signature fail");
							dispatcher.dbHelper.deleteRecord(data.getPayOrderId());
							continue;
						}
						SmsPlatformPayResultReq req = new SmsPlatformPayResultReq();
						req.setPayOrderId(data.getPayOrderId());
						req.setPayStatus((byte)data.getPayStatus());
						req.setRealPayAmount(data.getRealPayAmount());
						req.setExternalRetCode(data.getExternalRetCode());
						this.sender.send(req, dispatcher.handler);
						JRLogger.d("send payment event "+data.getPayOrderId());
					}
					// Waits 60 × 1000 ms = one minute between passes; unacknowledged records are
					// resent on each pass.
					Thread.sleep(60 * 1000);
					
				} catch (Exception e) {
					// An interrupt from recordEvent lands here as InterruptedException; it is
					// logged and the loop reloads straight away instead of ending.
					JRLogger.e(e);
				}
			}
			
		}
		
	}

}
