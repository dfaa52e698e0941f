/*
 * Sends news, to-do, system-message, ad and file-upload requests and returns the server's replies
 * as typed entities. Most methods build a name/value list and pass it, with an endpoint name and a
 * target class, to HttpUtils.basePostReturnEntity. newslist, getnews and getad send no token,
 * while the to-do, system-message and upload calls attach the token read from BaseApplication at
 * call time. updatefile takes its own path: it fills multipart maps, posts them through
 * HttpUtils.uploadTextAndFile to a URL from BaseNetwork, and parses the text reply itself with
 * Gson. A single shared instance comes from getInstance.
 */
package com.bradavik.agency.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_AdInfo;
import com.bradavik.agency.entity.Entity_Ret_And_AdList;
import com.bradavik.agency.entity.Entity_Ret_And_QuickMsgList;
import com.bradavik.agency.entity.Entity_Ret_And_SystemMsgList;
import com.bradavik.agency.entity.Entity_Ret_And_WaitToDoList;
import com.bradavik.agency.entity.Entity_Ret_QuickMsg;
import com.bradavik.agency.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Network_Message {
	private static Network_Message network_QuickMessage;
	public static String TAG="Network_QuickMessage";
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized  Network_Message getInstance() {
		if (network_QuickMessage==null) {
			network_QuickMessage=new Network_Message();
		}
		return network_QuickMessage;
	}
	private Network_Message() {
	}
	
	/*********************************************************
		功能说明：	快讯列表
		参数：	
	 ***********************************************/
	public Entity_Ret_And_QuickMsgList newslist(int pagesize,int pageindex) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// This request is built without the token; only the paging values are sent, as decimal
		// text, for example "10" and "1".
		params.add(new BasicNameValuePair("pagesize", new StringBuilder().append(pagesize).toString()));
		params.add(new BasicNameValuePair("pageindex", new StringBuilder().append(pageindex).toString()));
		
		return HttpUtils.basePostReturnEntity("newslist", params, Entity_Ret_And_QuickMsgList.class);
	}
	/*********************************************************
		功能说明：	快讯详情
		参数：	
	 ***********************************************/
	public Entity_Ret_QuickMsg getnews(int id) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// The id goes out as its decimal text and is the only field sent.
		params.add(new BasicNameValuePair("id", new StringBuilder().append(id).toString()));
		
		return HttpUtils.basePostReturnEntity("getnews", params, Entity_Ret_QuickMsg.class);
	}
	/*********************************************************
		功能说明：	待办事项列表
		参数：	
	 ***********************************************/
	public Entity_Ret_And_WaitToDoList waittodolist() {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		
		return HttpUtils.basePostReturnEntity("waittodolist", params, Entity_Ret_And_WaitToDoList.class);
	}
	
	/*********************************************************
		功能说明：	系统消息
		参数：	
	 ***********************************************/
	public Entity_Ret_And_SystemMsgList msglist(int pagesize,int pageindex) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// Paging values follow the token in the list and are converted to decimal text just as in
		// newslist.
		params.add(new BasicNameValuePair("pagesize", new StringBuilder().append(pagesize).toString()));
		params.add(new BasicNameValuePair("pageindex", new StringBuilder().append(pageindex).toString()));
		
		return HttpUtils.basePostReturnEntity("msglist", params, Entity_Ret_And_SystemMsgList.class);
	}
	/*********************************************************
		功能说明：	更新系统消息状态
		参数：	
	 ***********************************************/
	public Entity_Ret updatesysmsgstatus(int msgid) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// msgid is sent as decimal text, so 57 becomes "57".
		params.add(new BasicNameValuePair("msgid", new StringBuilder().append(msgid).toString()));
		
		return HttpUtils.basePostReturnEntity("updatesysmsgstatus", params, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	上传文件
		参数：	
	 ***********************************************/
	public Entity_Ret updatefile(String filepath,String comment) {
		// Stays null unless both the upload and the parse succeed, so a caller must handle a null
		// result.
		Entity_Ret ret=null;
		// Uses string maps instead of a NameValuePair list because uploadTextAndFile takes text
		// fields and files separately.
		Map<String, String> params=new HashMap<String, String>();
		params.put("token", BaseApplication.token());
		params.put("comment", comment);
		Map<String, File
		> files=new HashMap<String, File>();
		
		// The File only wraps the path; nothing here checks that the file exists before the
		// upload.
		File file=new File(filepath);
	
		// "file" is the form field name this file is sent under.
		files.put("file", file);
		String responsetext;
		try {
			// The endpoint name is "uploadfile", not the method's own name, and BaseNetwork
			// resolves it to a full URL.
			responsetext = HttpUtils.uploadTextAndFile(BaseNetwork.getInstance().getURL("uploadfile"), params, files);
			ret=new Gson().fromJson(responsetext, Entity_Ret.class);
			// Gson can give back null, and this check keeps splitRetAndMessage from being called
			// on a null entity.
			if (ret!=null) {
				// The entity's own ret field is handed to splitRetAndMessage before the entity is
				// returned.
				ret.splitRetAndMessage(ret.ret);
			}
		} catch (IOException e) {
			// Errors are only printed, and the method then returns null instead of throwing.
			System.out.println(e.getMessage());
		} catch (JsonParseException e) {
			System.out.println(e.getMessage());
		}
		
		
		return ret;
	}

	/*********************************************************
		功能说明：	待办事项充值完成
		参数：	
	 ***********************************************/
	public Entity_Ret waittodochargeorder(int orderid) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// String.valueOf gives the same decimal text as the StringBuilder conversions above.
		params.add(new BasicNameValuePair("orderid", String.valueOf(orderid)));
		
		return HttpUtils.basePostReturnEntity("waittodochargeorder", params, Entity_Ret.class);
	}

	/*********************************************************
		功能说明：	显示广告列表
		参数：	
	 ***********************************************/
	public Entity_Ret_And_AdList adlist() {
		
		// Passes null in place of a parameter list, so no token or other field is built for this
		// request.
		return HttpUtils.basePostReturnEntity("adlist", null, Entity_Ret_And_AdList.class);
	}
	
	/*********************************************************
		功能说明：	显示广告信息
		参数：	
	 ***********************************************/
	public Entity_Ret_AdInfo getad(int id) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// Like getnews, this request sends only the id, without the token.
		params.add(new BasicNameValuePair("id", String.valueOf(id)));
		return HttpUtils.basePostReturnEntity("getad", params, Entity_Ret_AdInfo.class);
	}
}
