/*
 * Builds requests for friend recommendation, recommendation vouchers, recharge records and
 * broadcast messages: each method packs its arguments into name/value pairs and passes them, with
 * an endpoint name and a reply class, to HttpUtils.basePostReturnEntity. Every call except
 * broadcast adds the session token read from BaseApplication.token() when the call is made. The
 * single lazily created instance holds no request state, so all callers can share it.
 */
package com.bradavik.agency.network;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_BroadcastList;
import com.bradavik.agency.entity.Entity_Ret_And_RecRedPackageList;
import com.bradavik.agency.entity.Entity_Ret_And_RecommendFriendList;
import com.bradavik.agency.entity.Entity_Ret_And_TelChargeRecordList;
import com.bradavik.agency.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Network_RecommendFriend {
	
	public static String TAG = "Network_RecommendFriend";
	private static Network_RecommendFriend recommendFriend = null;
	/**
	 * synchronized makes the null check and the creation one step, so two threads cannot each
	 * create an instance.
	 */
	public static synchronized Network_RecommendFriend getInstance(){
		if(recommendFriend == null){
			recommendFriend = new Network_RecommendFriend();
		}
		return recommendFriend;
	}
	
	private Network_RecommendFriend(){
	}
	
	/**
	 * The request goes to "addsys_recommend", a name that differs from the method name and from
	 * the "sys_" prefix pattern of the other endpoints here; name and mobile are sent as given.
	 */
	public Entity_Ret addrecommend(String name, String mobile){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("addsys_recommend", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * Paging values go out as decimal text, for example pagesize 20 and pageindex 1 become "20"
	 * and "1"; no bounds are checked here.
	 */
	public Entity_Ret_And_RecommendFriendList recommendlist(int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize + ""));
		nameValuePairs.add(new BasicNameValuePair("pageindex", pageindex + ""));
		
		Entity_Ret_And_RecommendFriendList entity_Ret = HttpUtils.basePostReturnEntity("sys_recommendlist", nameValuePairs, Entity_Ret_And_RecommendFriendList.class);
		return entity_Ret;
	}
	
	/**
	 * Same token-plus-paging request as recommendlist, sent to a different endpoint and mapped
	 * into Entity_Ret_And_RecRedPackageList.
	 */
	public Entity_Ret_And_RecRedPackageList recommentvoucherslist(int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize + ""));
		nameValuePairs.add(new BasicNameValuePair("pageindex", pageindex + ""));
		
		Entity_Ret_And_RecRedPackageList entity_Ret = HttpUtils.basePostReturnEntity("sys_recommentvoucherslist", nameValuePairs, Entity_Ret_And_RecRedPackageList.class);
		return entity_Ret;
	}
	
	
	
	/**
	 * The parameter list stays empty, with no token, so this request carries no user identity at
	 * all.
	 */
	public Entity_Ret_And_BroadcastList broadcast(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		Entity_Ret_And_BroadcastList entity_Ret = HttpUtils.basePostReturnEntity("broadcast", nameValuePairs, Entity_Ret_And_BroadcastList.class);
		return entity_Ret;
	}
	
	public Entity_Ret_And_TelChargeRecordList recommendrechargelist(int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize + ""));
		nameValuePairs.add(new BasicNameValuePair("pageindex", pageindex + ""));
		
		Entity_Ret_And_TelChargeRecordList entity_Ret = HttpUtils.basePostReturnEntity("sys_recommendrechargelist", nameValuePairs, Entity_Ret_And_TelChargeRecordList.class);
		return entity_Ret;
	}
	
	/**
	 * Sends the id under the plain name "id", the same as openrecommentvoucher; only the endpoint
	 * name separates deleting a recommendation from opening a voucher.
	 */
	public Entity_Ret deleterecommend(int id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("id", id + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("sys_deleterecommend", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	public Entity_Ret openrecommentvoucher(int id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("id", id + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("sys_openrecommentvoucher", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * rechargemoney is a String sent exactly as given, so how the amount is written, such as "50"
	 * or "50.00", is left to the caller.
	 */
	public Entity_Ret addrecommendrecharge(String mobile,String rechargemoney){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
		nameValuePairs.add(new BasicNameValuePair("rechargemoney", rechargemoney));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("sys_addrecommendrecharge", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}	
	
	
}
