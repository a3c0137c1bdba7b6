/*
 * Payment request record with the app-side and third-party user identities, order and app
 * identifiers, app version and channel, product details and prices, payment and money type, a
 * signature and a zone id, tagged with ByteField indexes 0 to 17. No accessor checks or derives
 * anything: totalPrice is not computed from unitPrice and productQuantity, and sign is not
 * computed here. Because sign hashes other fields, those fields must hold their final values
 * before sign is set.
 */
package com.android.jr.gamelib.network.objects;

import com.android.jr.gamelib.network.serializer.ByteField;

public class PayInfo {
	@ByteField(description="应用自己用户id标识符" , index=0)
	private String appUserId;
	@ByteField(description="第三方平台对接的用户id标识符" , index=1)
	private String thirdUserId;
	@ByteField(description="第三方用户token" , index=2)
	private String thirdUserToken;
	@ByteField(description="应用的订单号，应用必需保证呢个appOrderId+appId唯一" , index=3)
	private String appOrderId ;
	@ByteField(description="应用编号" , index=4)
	private String appId;
	/**
	 * Only a short is stored even though getAppVersion returns an int, and the setter takes a
	 * short, so values outside -32768 to 32767 cannot be set.
	 */
	@ByteField(description="应用版本号" , index=5)
	private short appVersion;
	@ByteField(description="应用版本号" , index=6)
	private String appVersionDetail;
	@ByteField(description="应用自己渠道" , index=7)
	private String channelId ;
	/**
	 * The -1 for no product must be set explicitly, since a new PayInfo starts with 0 like any int
	 * field.
	 */
	@ByteField(description="没有商品id的时候默认是-1" , index=8)
	private int productId ;
	@ByteField(description="商品名称" , index=9)
	private String productName;
	@ByteField(description="商品单价" , index=10)
	private int unitPrice;
	@ByteField(description="商品总价" , index=11)
	private int totalPrice ;
	@ByteField(description="商品个数" , index=12)
	private int productQuantity ;
	@ByteField(description="支付方式，星河自有定义的支付方式" , index=13)
	private short moneyType;
	@ByteField(description="1：充值， 2：购买" , index=14)
	private byte payType ;
	/**
	 * appKey, the last hashed input named in the description, is not a field of this class, so
	 * whoever builds sign must supply it.
	 */
	@ByteField(description="md5(appUserId+appOrderId+appId+totalPrice+moneyType+payType+appKey" , index=15)
	private String sign;
	@ByteField(index=16)
	private String productDesc;
	@ByteField(description="分区id标识符" , index=17)
	private short zoneId;
	
	public String getThirdUserId() {
		return thirdUserId;
	}
	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}
	public String getThirdUserToken() {
		return thirdUserToken;
	}
	public void setThirdUserToken(String thirdUserToken) {
		this.thirdUserToken = thirdUserToken;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public int getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(short appVersion) {
		this.appVersion = appVersion;
	}
	public String getAppVersionDetail() {
		return appVersionDetail;
	}
	public void setAppVersionDetail(String appVersionDetail) {
		this.appVersionDetail = appVersionDetail;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public int getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	public int getProductQuantity() {
		return productQuantity;
	}
	public void setProductQuantity(int productQuantity) {
		this.productQuantity = productQuantity;
	}
	public int getMoneyType() {
		return moneyType;
	}
	public void setMoneyType(short moneyType) {
		this.moneyType = moneyType;
	}
	public byte getPayType() {
		return payType;
	}
	public void setPayType(byte payType) {
		this.payType = payType;
	}
	public String getAppUserId() {
		return appUserId;
	}
	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}
	public String getAppOrderId() {
		return appOrderId;
	}
	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public short getZoneId() {
		return zoneId;
	}
	public void setZoneId(short zoneId) {
		this.zoneId = zoneId;
	}
	
}
