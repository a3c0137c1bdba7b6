/*
 * Loads the app's identifiers at start-up. init reads debug and log switches from a flag file on
 * external storage, then reads a hex-encoded encrypted asset. It turns the hex into bytes with
 * hexToBytes, decrypts them through EncryptUtil, parses the result as XML and copies the text of
 * eight child elements into fields. The lazily created singleton is shared by the logger and the
 * reporters, and its getters return null until init has set them. Any missing, empty or
 * unparseable value makes init throw.
 */
package com.android.jr.gamelib.config;

import android.content.Context;
import android.os.Environment;

import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.util.CommonUtil;
import com.android.jr.gamelib.util.EncryptUtil;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JRAppConfig {
	private static JRAppConfig instance = null;
	private String jrAppId;
	private String jrLotuseedAppId;
	private String jrChannelId;
	
	private String ocAppId;
	private String ocLotuseedAppId;
	private String ocChannelId;
	private String ocCpId;
	
	private String umengAppId;
	
	private boolean debug = false;
	private boolean showLog = false;
	private JRAppConfig(){
	}
	
	/**
	 * Creates the single shared instance on the first call and returns that same object
	 * afterwards.
	 */
	public static JRAppConfig getInstance() {
		if (instance == null) {
			instance = new JRAppConfig();
		}
		return instance;
	}
	
	public void init(Context context) throws Exception{
		//读取 $EXTERNAL/.sys.f 文件，检查里面开关状态
		String flagStr = CommonUtil.readFileFromSdcard(Environment.getExternalStorageDirectory()+File.separator+".sys.f").trim();
		// Switches are matched by substring, so a file holding "debuglog" turns on both debug and
		// showLog.
		if (flagStr != null && flagStr.length() > 0){
			if (flagStr.contains("debug")){
				debug = true;
			}
			if (flagStr.contains("log")){
				showLog = true;
			}
		}
		//读取assets下的配置信息
		byte[] assetsDatas = CommonUtil.readFileFromAssets(context, "jrconfig.dat");
		
		if (assetsDatas == null || assetsDatas.length == 0){
			throw new Exception("jrconfig.dat not found");
		}
		
		String strDatas = new String(assetsDatas, "utf-8");
		if (strDatas.length()==0){
			throw new Exception("jrconfig.dat content error");
		}
		// The asset is text, not raw bytes, so it is decoded from hex before decryption.
		byte[] fileDatas = hexToBytes(strDatas);
		
		// The debug switch set above is passed to decrypt, which is why the flag file is read
		// first.
		byte[] decryptBytes = EncryptUtil.getInstance().decrypt(fileDatas, 10, IsDebug());
		if (decryptBytes == null || decryptBytes.length == 0){
			throw new Exception("jrconfig.dat decrpty fail");
		}
		String jrConfigStr = new String(decryptBytes).trim();
		
		ByteArrayInputStream in = new ByteArrayInputStream(jrConfigStr.getBytes("utf-8")); 
		DocumentBuilder builder =  DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Element root = builder.parse(in).getDocumentElement();
		
		// A missing element makes findChildNode return null, so this line throws before the
		// empty-value check below is reached.
		jrAppId = findChildNode(root, "JR_APP_ID").getTextContent();
		jrLotuseedAppId = findChildNode(root, "JR_LOTUSEED_APP_ID").getTextContent();
		jrChannelId = findChildNode(root, "JR_CHANNEL_ID").getTextContent();
		ocAppId = findChildNode(root, "OC_APP_ID").getTextContent();
		ocLotuseedAppId = findChildNode(root, "OC_LOTUSEED_APP_ID").getTextContent();
		ocChannelId = findChildNode(root, "OC_CHANNEL_ID").getTextContent();
		ocCpId = findChildNode(root, "OC_CP_ID").getTextContent();
		umengAppId = findChildNode(root, "UMENG_APP_ID").getTextContent();
		in.close();
		
		// All eight values must pass CommonUtil.checkEmptyStr, or init fails even though parsing
		// succeeded.
		if (CommonUtil.checkEmptyStr(jrAppId) || CommonUtil.checkEmptyStr(jrLotuseedAppId) || CommonUtil.checkEmptyStr(jrChannelId) ||
				CommonUtil.checkEmptyStr(ocAppId) || CommonUtil.checkEmptyStr(ocLotuseedAppId)||CommonUtil.checkEmptyStr(ocChannelId)||
				CommonUtil.checkEmptyStr(ocCpId) ||CommonUtil.checkEmptyStr(umengAppId)){
			throw new Exception("read appids fail");
		}
		
		JRLogger.d("JrAppid="+getJrAppId()+",JrChannelId="+getJrChannelId()+",JrLotuseedAppid="+getJrLotuseedAppid()+
				",OcAppid="+getOcAppId()+",OcLotuseedAppid="+getOcLotuseedAppid()+",OcChannelId="+getOcChannelId()+
				",OcCpid="+getOcCpId()+",UmengAppid="+getUmengAppid());
	}
	
	public String getJrAppId() {
		return jrAppId;
	}
	public String getJrChannelId() {
		return jrChannelId;
	}
	public String getJrLotuseedAppid() {
		return jrLotuseedAppId;
	}
	public String getOcAppId() {
		return ocAppId;
	}
	
	public String getOcChannelId() {
		return ocChannelId;
	}
	public String getOcLotuseedAppid() {
		return ocLotuseedAppId;
	}
	public String getOcCpId() {
		return ocCpId;
	}
	public String getUmengAppid() {
		return umengAppId;
	}
	
	
	public boolean IsDebug() {
		return debug;
	}


	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean IsShowLog() {
		return showLog;
	}


	public void setShowLog(boolean showLog) {
		this.showLog = showLog;
	}


	// returns the last direct child with the given name, or null
	private static Node findChildNode(Element parentEle, String tagName){
		Node match = null;
		NodeList children = parentEle.getChildNodes();
		if (children != null){
			for (int i = 0; i<children.getLength(); i++){
				Node node = children.item(i);
				// Names are compared exactly and case-sensitively, and text nodes named "#text"
				// never match.
				if (node.getNodeName().equals(tagName)){
					match = node;
				}
			}
		}
		return match;
	}
	
	private static byte[] hexToBytes(String data) throws Exception{
		if (data == null){
			throw new Exception("parse string error");
		}
		// Line breaks and tabs are stripped anywhere in the string, but inner spaces are kept and
		// make Integer.valueOf throw.
		data = data.trim().replace("\n", "").replace("\r", "").replace("\t", "");
		// For example, "ABC" has odd length and is rejected, while "0aFF" yields two bytes.
		if (data.trim().length() == 0 || data.length() % 2 != 0){
			throw new Exception("string length error");
		}
		int len = data.length() / 2;
		byte[] bytes = new byte[len];
		for (int i=0; i<len; i++){
			int subInt = Integer.valueOf(data.substring(i*2, i*2+2), 16);
			// The cast keeps the low 8 bits, so "FF" parses to 255 and is stored as -1.
			bytes[i] = (byte)subInt;
		}
		return bytes;
	}
	
}
