/*
 * Builds name/value parameter lists for plan, payment, account, voucher and related endpoints, and
 * hands each list to HttpUtils.basePostReturnEntity together with an endpoint name and the entity
 * class the reply is mapped into. Every call starts with a fresh list and, except planproxy, first
 * adds the session token read from BaseApplication.token() at the moment of the call, then its own
 * arguments as text. The class keeps no per-request state; its fields are constants, the log tag
 * and the instance reference, so the one lazily created instance can be shared by all callers.
 * invalidplan is the one call that resolves its own URL through BaseNetwork and posts without
 * keeping any reply.
 */
package com.bradavik.agency.network;

import android.util.Log;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_AccountList;
import com.bradavik.agency.entity.Entity_Ret_And_CompanyList;
import com.bradavik.agency.entity.Entity_Ret_And_DifferenceList;
import com.bradavik.agency.entity.Entity_Ret_And_InsuredHistoryList;
import com.bradavik.agency.entity.Entity_Ret_And_RedPackageList;
import com.bradavik.agency.entity.Entity_Ret_And_SocialPlanList;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Network_QuickInsurance {
	
	/**
	 * Log tag; within this class only invalidplan writes with it.
	 */
	public static String TAG = "Network_QuickInsurance";
	/**
	 * Holds the single instance once getInstance has created it; stays null until the first call.
	 */
	private static Network_QuickInsurance network_QuickInsurance = null;
	
	/**
	 * Integer codes of the same type as planproxy's proxytypeid parameter; nothing in this class
	 * reads them, and planproxy sends whatever int it is given.
	 */
	public static final int PROXY_TYPE_INSURANCE = 1;
	public static final int PROXY_TYPE_FUND = 2;
	public static final int PROXY_TYPE_PERSON = 3;
	
	/**
	 * Keyword strings of the same type as the changetype argument of changesocialplanstatus and
	 * closesocialplan; those methods send the caller's string as given and never compare it to
	 * these.
	 */
	public static final String CHANGE_STATE_TYPE_TAX = "personalincometax";
	public static final String CHANGE_STATE_TYPE_FUND = "fund";
	public static final String CHANGE_STATE_TYPE_SOCIAL = "social";
	public static final String CHANGE_STATE_TYPE_DELETEPLAN = "deleteplan";
	public static final String CHANGE_STATE_TYPE_PLAN = "plan";

	/**
	 * The method is synchronized, so the null check and the creation run as one step and two
	 * threads cannot each build their own instance.
	 */
	public static synchronized Network_QuickInsurance getInstance(){
		if(network_QuickInsurance == null){
			network_QuickInsurance = new Network_QuickInsurance();
		}
		return network_QuickInsurance;
	}
	
	private Network_QuickInsurance(){
	}
	
	/**
	 * Sends only the token; the reply is mapped into Entity_Ret_And_CompanyList.
	 */
	public Entity_Ret_And_CompanyList company(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		Entity_Ret_And_CompanyList entity_Ret = HttpUtils.basePostReturnEntity("company", nameValuePairs, Entity_Ret_And_CompanyList.class);
		return entity_Ret;
	}
	
	/**
	 * Sends no token, unlike the other calls here; each int goes out as decimal text, so cityid 21
	 * becomes "21".
	 */
	public Entity_Ret planproxy(int cityid,int proxytypeid, int  registeredid,int registeredcityid){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cityid", cityid + ""));
		nameValuePairs.add(new BasicNameValuePair("proxytypeid", proxytypeid + ""));
		nameValuePairs.add(new BasicNameValuePair("registeredid", registeredid + ""));
		nameValuePairs.add(new BasicNameValuePair("registeredcityid", registeredcityid + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("planproxy", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * Reads only name and identitycard from the entity; the other plan fields are sent later by
	 * the update calls below, which also need the plan's id.
	 */
	public Entity_Ret addsocialplan(Entity_Socialplan entity_Socialplan){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("name", entity_Socialplan.name));
		nameValuePairs.add(new BasicNameValuePair("identitycard", entity_Socialplan.identitycard));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("addsocialplan", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	public Entity_Ret updatesocialplanuserinfo(Entity_Socialplan entity_Socialplan){
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		// socialplanid is taken from entity_Socialplan.id, so the entity must already hold the id
		// of an existing plan before this update is sent.
		nameValuePairs.add(new BasicNameValuePair("socialplanid", String.valueOf(entity_Socialplan.id)));
		nameValuePairs.add(new BasicNameValuePair("mobile", String.valueOf(entity_Socialplan.mobile)));
		nameValuePairs.add(new BasicNameValuePair("company", String.valueOf(entity_Socialplan.company)));
		nameValuePairs.add(new BasicNameValuePair("fromprovinceid", String.valueOf(entity_Socialplan.fromprovinceid)));
		nameValuePairs.add(new BasicNameValuePair("fromcityid", String.valueOf(entity_Socialplan.fromcityid)));
		nameValuePairs.add(new BasicNameValuePair("registeredresidenceid", String.valueOf(entity_Socialplan.registeredresidenceid)));//hunkou
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("updatesocialplanuserinfo", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
		
	}
	
	/**
	 * The social, fund and income-tax updates send the same three parameter names, toprovinceid,
	 * tocityid and securitynumber, but fill them from different entity fields; only the endpoint
	 * name tells them apart, so a field and its endpoint must be changed together.
	 */
	public Entity_Ret updatesocialplansocial(Entity_Socialplan entity_Socialplan){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("socialplanid", entity_Socialplan.id + ""));
		nameValuePairs.add(new BasicNameValuePair("toprovinceid", entity_Socialplan.tosocialprovinceid + ""));
		nameValuePairs.add(new BasicNameValuePair("tocityid", entity_Socialplan.tosocialcityid + ""));
		// With string concatenation, a field holding a null reference is sent as the literal text
		// "null" rather than being left out.
		nameValuePairs.add(new BasicNameValuePair("securitynumber", entity_Socialplan.socialsecuritynumber + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("updatesocialplansocial", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	public Entity_Ret updatesocialplanfund(Entity_Socialplan entity_Socialplan){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("socialplanid", entity_Socialplan.id + ""));
		nameValuePairs.add(new BasicNameValuePair("toprovinceid", entity_Socialplan.tofundprovinceid + ""));
		nameValuePairs.add(new BasicNameValuePair("tocityid", entity_Socialplan.tofundcityid + ""));
		nameValuePairs.add(new BasicNameValuePair("securitynumber", entity_Socialplan.fundsecuritynumber + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("updatesocialplanfund", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	/**
	 * Same request shape as the social and fund updates, reading the personalincometax province,
	 * city and number fields instead.
	 */
	public Entity_Ret updatesocialplanpersonalincometax(Entity_Socialplan entity_Socialplan){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("socialplanid", entity_Socialplan.id + ""));
		nameValuePairs.add(new BasicNameValuePair("toprovinceid", entity_Socialplan.topersonalincometaxprovinceid + ""));
		nameValuePairs.add(new BasicNameValuePair("tocityid", entity_Socialplan.topersonalincometaxcityid + ""));
		nameValuePairs.add(new BasicNameValuePair("securitynumber", entity_Socialplan.personalincometaxsecuritynumber + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("updatesocialplanpersonalincometax", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * Sends the token and the plan id; the reply is mapped to a plain Entity_Ret, not a list type.
	 */
	public Entity_Ret getsocialplan(int socialplanid){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("socialplanid", socialplanid + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("getsocialplan", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * changetype is passed through unchecked under the parameter name changetype.
	 */
	public Entity_Ret changesocialplanstatus(int socialplanid,String changetype){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("socialplanid", socialplanid + ""));
		nameValuePairs.add(new BasicNameValuePair("changetype", changetype));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("changesocialplanstatus", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	public Entity_Ret closesocialplan(int socialplanid,String changetype){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("socialplanid", socialplanid + ""));
		// The argument is called changetype but goes out under the name actiontype, unlike
		// changesocialplanstatus, which sends the same kind of argument as changetype.
		nameValuePairs.add(new BasicNameValuePair("actiontype", changetype));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("closesocialplan", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * Token plus a single city id; the reply is mapped to a plain Entity_Ret.
	 */
	public Entity_Ret socialdate(int cityid){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("cityid", cityid + ""));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("socialdate", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * Token only, like company, but the reply is mapped to Entity_Ret rather than a list type.
	 */
	public Entity_Ret totalsocialplan(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("totalsocialplan", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	/**
	 * pagesize and pageindex are sent unchanged as decimal text, for example 10 and 2 become "10"
	 * and "2"; their range is not checked here.
	 */
	public Entity_Ret_And_SocialPlanList socialplanlist(int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		nameValuePairs.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		
		Entity_Ret_And_SocialPlanList entity_Ret = HttpUtils.basePostReturnEntity("socialplanlist", nameValuePairs, Entity_Ret_And_SocialPlanList.class);
		return entity_Ret;
	}
	
	/**
	 * Combines a plan id with paging and a caller-given searchtype string, which is forwarded as
	 * is; the reply is mapped into Entity_Ret_And_InsuredHistoryList.
	 */
	public Entity_Ret_And_InsuredHistoryList searchpaymentbyplanidlist(int socialplanid, int pagesize, int pageindex,String searchtype){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("socialplanid", String.valueOf(socialplanid)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		nameValuePairs.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		nameValuePairs.add(new BasicNameValuePair("searchtype", searchtype));
		
		Entity_Ret_And_InsuredHistoryList entity_Ret = HttpUtils.basePostReturnEntity("searchpaymentbyplanidlist", nameValuePairs, Entity_Ret_And_InsuredHistoryList.class);
		return entity_Ret;
	}
	
	public Entity_Ret_And_AccountList moneyaccountrecordbyuser(int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		nameValuePairs.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		
		Entity_Ret_And_AccountList entity_Ret = HttpUtils.basePostReturnEntity("moneyaccountrecordbyuser", nameValuePairs, Entity_Ret_And_AccountList.class);
		return entity_Ret;
	}
	
	/**
	 * Fetches one record by its id; unlike the paged list call above, the reply maps to plain
	 * Entity_Ret.
	 */
	public Entity_Ret moneyaccountrecordbyid(int recordid){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("recordid", String.valueOf(recordid)));
		
		Entity_Ret entity_Ret = HttpUtils.basePostReturnEntity("moneyaccountrecordbyid", nameValuePairs, Entity_Ret.class);
		return entity_Ret;
	}
	
	/**
	 * serviceid selects the records to list, alongside the usual token and paging values.
	 */
	public Entity_Ret_And_DifferenceList differencerecordlist(int serviceid, int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("serviceid", String.valueOf(serviceid)));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		nameValuePairs.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		
		Entity_Ret_And_DifferenceList entity_Ret = HttpUtils.basePostReturnEntity("differencerecordlist", nameValuePairs, Entity_Ret_And_DifferenceList.class);
		return entity_Ret;
	}
	
	public Entity_Ret_And_RedPackageList voucherslist(int pagesize, int pageindex){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		nameValuePairs.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		
		Entity_Ret_And_RedPackageList entity_Ret = HttpUtils.basePostReturnEntity("voucherslist", nameValuePairs, Entity_Ret_And_RedPackageList.class);
		return entity_Ret;
	}
	
	/**
	 * Returns nothing: the caller cannot see whether the request succeeded.
	 */
	public void invalidplan(int planid, String typename, String comment){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("token", BaseApplication.token()));
		nameValuePairs.add(new BasicNameValuePair("planid", String.valueOf(planid)));
		nameValuePairs.add(new BasicNameValuePair("typename", typename));
		nameValuePairs.add(new BasicNameValuePair("comment", comment));
		// Resolves the full URL through BaseNetwork instead of passing an endpoint name to the
		// entity helper, and the value httpClientPost gives back is not kept.
		String url = BaseNetwork.getInstance().getURL("invalidplan");
		try {
			HttpUtils.httpClientPost(url, nameValuePairs);
		} catch (Exception e) {
			// Any exception from the post, including a failed request, is only logged at info
			// level and then swallowed.
			Log.i(TAG, e.getMessage());
		}
	}
	
}
