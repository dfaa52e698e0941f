/*
 * Sends short-report requests through HttpUtils.basePostReturnEntity, each with its own endpoint
 * name and reply class. Only adding a report sends the session token; listing, liking and sharing
 * send just paging values or the report id. The single lazily created instance holds no request
 * state.
 */
package com.bradavik.agency.network;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_ShortReportList;
import com.bradavik.agency.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Network_ShortReport {

	
	public static String TAG = "Network_ShortReport";
	private static Network_ShortReport network_ShortReport = null;
	/**
	 * synchronized keeps the lazy creation to a single instance even when several threads call at
	 * once.
	 */
	public static synchronized Network_ShortReport getInstance(){
		if(network_ShortReport == null){
			network_ShortReport = new Network_ShortReport();
		}
		return network_ShortReport;
	}
	
	private Network_ShortReport(){
	}
	
	
	//短评
	
	public Entity_Ret addshortreport(String context){
		// The title parameter is always the fixed constant text below, so callers supply only the
		// body through context.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("title", "默认标题"));
		nameValuePairs.add(new BasicNameValuePair("context", context));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("addshortreport", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * No token is sent, so the list request carries no user identity; paging values go out as
	 * decimal text.
	 */
	public Entity_Ret_And_ShortReportList shortreport(int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize + ""));
		nameValuePairs.add(new BasicNameValuePair("pageindex", pageindex + ""));
		
		Entity_Ret_And_ShortReportList entity_Ret = HttpUtils.basePostReturnEntity("shortreport", nameValuePairs, Entity_Ret_And_ShortReportList.class);
		return entity_Ret;
	}
	
	/**
	 * zanshortreport and shareshortreport build identical requests holding only the report id, and
	 * differ only in endpoint name.
	 */
	public Entity_Ret zanshortreport(int id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("zanshortreport", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	public Entity_Ret shareshortreport(int id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("shareshortreport", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	
}
