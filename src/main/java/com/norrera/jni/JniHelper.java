/*
 * Bridges native callers to the Android UI thread through static state and a Handler. Callers fill
 * shared static fields such as version, server and user data, and requests that need the UI become
 * Message objects posted to the Handler passed to init. init must run before InAppPurchase,
 * ToastInfo, rateMe or the message-posting branches of SystemCall, or mHandler is still null when
 * obtainMessage is called. SystemCall picks its action from an integer selector. For user data it
 * parses a JSON payload into the user fields and then forwards the raw string.
 */
package com.norrera.jni;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.openudid.OpenUDID_manager;

public class JniHelper {
	public static int VersionCode;
	public static String VersionName;
	public static String PackageName;
	public static String path;
	
	/**
	 * Target of every posted message. It stays null until init assigns it, and a later init
	 * replaces it for all later calls.
	 */
	private static Handler mHandler;
	
	public static void init(Handler h) {
		mHandler = h;
    }
	
	
	//for android jni
	/////////////////////////////////////////////////////////////////////////////////////////
	public static final int BaseTag = 255;
	/**
	 * Selector values for SystemCall's nParam. Any other value does nothing and returns an empty
	 * string.
	 */
	public static final int JniInvokeUrl = 0;
	public static final int JniChannelId = 1;
	public static final int JniChannelName = 2;
	public static final int JniSubmitData = 3;
	
	/**
	 * Message what codes. With BaseTag 255 they are IAP 256, RateMe 257, ExitApp 258, ToastMsg 259
	 * and OpenUrl 260, then UnLogin 261, SubmitData 262 and SetUserInfo 263, all distinct so the
	 * handler can switch on them.
	 */
	public static final int IAP = BaseTag + 1;
	public static final int RateMe = BaseTag + 2;
	public static final int ExitApp = BaseTag + 3;
	public static final int OpenUrl = BaseTag + 5;
	public static final int ToastMsg = BaseTag + 4;
	public static final int UnLogin = IAP + 5;

	public static final int SubmitData = IAP + 6;
	public static final int SetUserInfo = IAP + 7;
		
	/**
	 * An empty value is treated as not logged in by the JniChannelId branch of SystemCall.
	 */
	public static String ChannelId = "";
	
	/**
	 * Returns an empty string instead of waiting when the OpenUDID manager has not finished
	 * initializing, so callers must handle that empty result.
	 */
	public static String GetOpenUDID() {
		if (OpenUDID_manager.isInitialized()) {
			return OpenUDID_manager.getOpenUDID();
		} else {
			return "";
		}
	}
	
	/**
	 * The amount travels in arg1 rather than in the bundle, so the handler reads msg.arg1 for IAP
	 * messages.
	 */
	public static void InAppPurchase(final int money) {
		Message msg = mHandler.obtainMessage();
		msg.what = IAP;
		msg.arg1 = money;
		msg.sendToTarget();
	}
	
	/**
	 * The text goes into the message's data bundle under the key "msg", the same key the OpenUrl
	 * branch of SystemCall uses for its URL.
	 */
	public static void ToastInfo(final String msgText) {
		Message msg = mHandler.obtainMessage();
		msg.what = ToastMsg;
		Bundle data = msg.getData();
		data.putString("msg", msgText);
		msg.sendToTarget();
	}

	public static void rateMe() {
		Message msg = mHandler.obtainMessage();
		msg.what = RateMe;
		msg.sendToTarget();
	}
	
	/**
	 * Sets the int UserId. This is a separate field from the String Userid that SetUserData and
	 * SystemCall write.
	 */
	public static void SetUserId(int userid){
		Log.v("JniHelper","SetUserId userid invoked");
		UserId = userid;
	}	
	
	public static boolean Check(){

		return true;
	}
	
		public static int UserLevel = 0;
		public static int UserVIP = 0;
		public static int UserBalance = 0;
		public static String UserName = "";
		public static String Userid = "";
		public static int UserId = 0;
		public static String UserServerName = "";
		public static int ServerId = 0;
		public static String UserPartyName = "";
		public static String type = "";
		public static String RoleCreatetime;
	/**
	 * Overwrites every user field except UserId in one call and checks no values, so null strings
	 * are stored as given.
	 */
	public static void SetUserData(String name ,
			String userid,
			int userlevel,
			int userVIP,
			int userbalance,
			int servId,
			String serverName,
			String userPartyName,
			String roleCreatetime,
			String type){
		UserName = name;
		Userid = userid;
		UserLevel = userlevel;
		UserVIP = userVIP;
		UserBalance = userbalance;
		ServerId = servId;
		UserServerName = serverName;
		UserPartyName = userPartyName;
		RoleCreatetime = roleCreatetime;
		// Qualified because the parameter named type shadows the static field.
		JniHelper.type = type;
	}
	
	public static String ServerAddr;

	public static void SetServerAddr(String serveraddr){
		ServerAddr = serveraddr;
	}
	
	public static int ServerIdx = 0;
	public static void SetServerIdx(int serverIdx){
		ServerIdx = serverIdx;
	}
	
    public static int getServerNum()
    { 
        String strSvrNum = "";
        Log.i("JniHelper", "getServerNum  called");
        
        int iSvrNum;
        
        if ("".equals(strSvrNum))
        {
        	iSvrNum = 0;
        }
        else
        {
        	// 将字符串转化成整型
            try
            {
            	iSvrNum = Integer.parseInt(strSvrNum);
            }
            catch (NumberFormatException e)
            { 
            	iSvrNum = 0;
                System.out.println("格式错误"); 
            }        
        }
        
        return iSvrNum;

    }
	
	public static String SystemCall(final int nParam,final String strParam)
    {
        // Puts strParam in the bundle under "msg" for the OpenUrl handler and returns an empty
        // string.
        if (nParam == JniInvokeUrl)
        {
        	{
    			Message msg = mHandler.obtainMessage();
    			msg.what = OpenUrl;
    			Bundle data = msg.getData();
    			data.putString("msg", strParam);
    			msg.sendToTarget();
    		}
        }
        else if (nParam == JniChannelId)        {
        	Log.i("SystemCall", "nParam = " + nParam + ", strParam = " + strParam + ", Id360 = " + ChannelId);
        	
			// A non-empty ChannelId is returned directly. Otherwise an UnLogin message is posted
			// and the caller gets an empty string.
			if (ChannelId.length() > 0) {
				return ChannelId;
			} else {
				{
					Message msg = mHandler.obtainMessage();
					msg.what = UnLogin;
					msg.sendToTarget();
				}
				return "";
			}
        	
        }
        else if (nParam == JniChannelName)        {
        	return "android_pp";
        }else if (nParam == JniSubmitData)   {
        	System.out.println("##SetUserData");
        	// On JSONException or NumberFormatException (a non-numeric level, vip, balance, zoneid
        	// or stype), fields parsed before the failing key keep their new values and later ones
        	// keep old values.
        	try {
				JSONObject datajson = new JSONObject(strParam);
				UserName = datajson.getString("name");
				Userid = datajson.getString("id");
				UserLevel = Integer.parseInt(datajson.getString("level"));
				UserVIP = Integer.parseInt(datajson.getString("vip"));
				UserBalance = Integer.parseInt(datajson.getString("balance"));
				UserServerName = datajson.getString("zonename");
				ServerId = Integer.parseInt(datajson.getString("zoneid"));
				// The party name is a fixed value, not read from the JSON.
				UserPartyName = "无";
				int stype = Integer.parseInt(datajson.getString("stype"));
				System.out.println("####stype="+stype);
				// An stype other than 1, 2 or 3 leaves type unchanged from the previous call.
				if(stype == 1){
					type = "createRole";
				}else if(stype == 2){
					type = "enterServer";
				}else if(stype == 3){
					type = "levelUp";
				}
				System.out.println("####time="+datajson.getString("createTime"));
				// Appends three zeros as text, so a createTime of "123" is stored as "123000".
				RoleCreatetime = datajson.getString("createTime")+"000";				
			} catch (JSONException | NumberFormatException e) {

				e.printStackTrace();

			}
        	  // Prints the int UserId set by SetUserId, not the Userid just parsed from the JSON.
        	  System.out.println("###UserName="+UserName+",UserId="+UserId+",UserLevel="+UserLevel+",UserVIP="+UserVIP+
        			  ",UserBalance="+UserBalance+",UserServerName="+UserServerName+",ServerId="+ServerId+",UserPartyName="+UserPartyName+
        			  ",RoleCreatetime="+RoleCreatetime+",type="+type);
			{
				// Posted even when parsing failed, carrying the unparsed strParam under the key
				// "data".
				Message msg = mHandler.obtainMessage();
				msg.what = SubmitData;
				Bundle data = msg.getData();
				data.putString("data", strParam);
				msg.sendToTarget();
			}
        }
		// Every selector except a non-empty channel id ends here with an empty string.
		return "";
    }
	
    public static int getServerStatus(int idx)
    {
        String strSvrStatus = "";
                
        int iSvrStatus;
        
        if ("".equals(strSvrStatus))
        {
        	iSvrStatus = 0;
        }
        else
        {
        	// 将字符串转化成整型
            try
            {
            	iSvrStatus = Integer.parseInt(strSvrStatus);
            }
            catch (NumberFormatException e)
            { 
            	iSvrStatus = 0;
                System.out.println("格式错误"); 
            }        
        }

        return iSvrStatus;

    }
    
    public static int GetUmengIntValue(String key)
    {
        String retStrValue = "";
                
        int iRetValue;
        
        if ("".equals(retStrValue))
        {
        	iRetValue = 0;
        }
        else
        {
        	// 将字符串转化成整型
            try
            {
            	iRetValue = Integer.parseInt(retStrValue);
            }
            catch (NumberFormatException e)
            { 
            	iRetValue = 0;
                System.out.println("格式错误"); 
            }        
        }

        return iRetValue;

    }
    
    public static String GetUmengStringValue(String key)
    {
    	return "";

    }
    
    public static String getServerName(int idx)
    { 
        String serverName = "";
        
        Log.i("JniHelper", "server" + idx + ", serverName = " + serverName);
        return serverName;
    }

    public static String getServerAddress(int idx)
    { 
        String svrAddr = "";
 
        Log.i("JniHelper", "server" + idx + ", svrAddr = " + svrAddr);
        return svrAddr;
    }

    /**
     * VersionName is not assigned in this class, so the result is null until a caller sets the
     * public field.
     */
    public static String getVersion()
    { 
        Log.i("JniHelper", "getVersion is invoked. VersionName = " + VersionName);
        return VersionName;
    }
    
    
}
