/*
 * Builds form parameters for insurance-query requests and hands each list to
 * HttpUtils.basePostReturnEntity, along with an endpoint name and the entity class the reply
 * should be read into. One lazily created instance is shared through getInstance. It keeps no
 * per-request state, so each request method only reads the current token from BaseApplication when
 * it is called. Every request method here starts its parameter list with that token, then appends
 * its own arguments as strings in a fixed order. Replies come back typed as Entity_Ret or as one
 * of the history-record entities.
 */
package com.bradavik.agency.network;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_HistoryRecordList;
import com.bradavik.agency.entity.Entity_Ret_HistoryRecord;
import com.bradavik.agency.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Network_InsuranceQuery {
	/**
	 * Holds the single instance; getInstance sets it once and nothing here clears it.
	 */
	private static Network_InsuranceQuery query;
	public static String TAG="Network_InsuranceQuery";

	/**
	 * socialplanhistorybycitizenno sends its searchtype argument unchanged, so a caller can pass
	 * one of these three values there.
	 */
	public static final String SEARCH_TYPE_SOCIAL="social";
	public static final String SEARCH_TYPE_TAX="personalincometax";
	public static final String SEARCH_TYPE_FUND="fund";
	
	/**
	 * Synchronized so that two threads calling at once cannot both see null and create separate
	 * instances.
	 */
	public static synchronized  Network_InsuranceQuery getInstance() {
		if (query==null) {
			query=new Network_InsuranceQuery();
		}
		return query;
	}
	/**
	 * Private, so instances come only from getInstance.
	 */
	private Network_InsuranceQuery() {
	}
	
	/*********************************************************
		功能说明：	是否绑定用户名密码
		参数：	
	 ***********************************************/
	public Entity_Ret searchisbind() {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// The token is read fresh on each call, so a request made after the token changes carries
		// the new value.
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		
		// The first argument names the server endpoint, and the third tells HttpUtils which entity
		// type to build from the reply.
		return HttpUtils.basePostReturnEntity("searchisbind", params, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	验证查询 的身份证号码和手机是否正确 （如手机错误则警告但可继续）
		参数：	
	 ***********************************************/
	public Entity_Ret searchcheckcidentitycard(String identitycard,String mobile) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		params.add(new BasicNameValuePair("identitycard", identitycard));
		// identitycard and mobile are sent exactly as given; nothing here checks their format or
		// guards against null.
		params.add(new BasicNameValuePair("mobile", mobile));
		
		return HttpUtils.basePostReturnEntity("searchcheckcidentitycard", params, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	用户查询验证
		参数：	
	 ***********************************************/
	public Entity_Ret searchcheck(String mobile,String verifycode) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("verifycode", verifycode));
		
		return HttpUtils.basePostReturnEntity("searchcheck", params, Entity_Ret.class);
	}
	/*********************************************************
		功能说明：	验证查询 的身份证号码和手机是否正确 （如手机错误则必须输入正确的验证码才更正手机）   
		参数：	
	 ***********************************************/
	public Entity_Ret modifysearchcheckcidentitycard(String identitycard,String mobile,String verifycode) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		params.add(new BasicNameValuePair("identitycard", identitycard));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("verifycode", verifycode));
		
		// Sends the same fields as searchcheckcidentitycard plus verifycode, but to its own
		// endpoint.
		return HttpUtils.basePostReturnEntity("modifysearchcheckcidentitycard", params, Entity_Ret.class);
	}
	/*********************************************************
		功能说明：	 社保三大险种-指定城市出单城市 获取参保方案 通过 参保地代码
		参数：	
	 ***********************************************/
		public Entity_Ret socialplanbycitizenno() {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// Only the token is sent; no city or plan argument is passed.
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
			
		return HttpUtils.basePostReturnEntity("socialplanbycitizenno", params, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	 历史记录查询
		参数：	
	 ***********************************************/
		public Entity_Ret_And_HistoryRecordList socialplanhistorybycitizenno(int pagesize,int pageindex,String searchtype) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// StringBuilder.append turns each int into its decimal text, so pagesize 20 and pageindex
		// 1 go out as "20" and "1". Zero or negative values pass through unchanged.
		params.add(new BasicNameValuePair("pagesize", new StringBuilder().append(pagesize).toString()));
		params.add(new BasicNameValuePair("pageindex", new StringBuilder().append(pageindex).toString()));
		params.add(new BasicNameValuePair("searchtype", searchtype));
			
		// Unlike the calls above, the reply is read into a list-bearing entity rather than a plain
		// Entity_Ret.
		return HttpUtils.basePostReturnEntity("socialplanhistorybycitizenno", params, Entity_Ret_And_HistoryRecordList.class);
	}
	
	/*********************************************************
		功能说明：	 查询结果数据
		参数：	
	 ***********************************************/
		public Entity_Ret_HistoryRecord socialplanhistoryinfo(int activityid,int isdifference) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		params.add(new BasicNameValuePair("activityid", new StringBuilder().append(activityid).toString()));
		// Any int is sent as its decimal text, so an isdifference of 1 goes out as "1".
		params.add(new BasicNameValuePair("isdifference", new StringBuilder().append(isdifference).toString()));
			
		return HttpUtils.basePostReturnEntity("socialplanhistoryinfo", params, Entity_Ret_HistoryRecord.class);
	}
	
	/*********************************************************
		功能说明：	 通过城市id查询网址
		参数：	
	 ***********************************************/
			public Entity_Ret searchurl(int cityid) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// cityid is converted the same way as the paging values, for example 310 becomes "310".
		params.add(new BasicNameValuePair("cityid", new StringBuilder().append(cityid).toString()));
			
		return HttpUtils.basePostReturnEntity("searchurl", params, Entity_Ret.class);
	}
}
