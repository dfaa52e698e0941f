/*
 * Issues recharge and remittance requests. Each is built as a name/value list and passed, with an
 * endpoint name, to HttpUtils.basePostReturnEntity, which returns an Entity_Ret. Most calls attach
 * the token read from BaseApplication at call time. payaccount sends a null parameter list, and
 * sendpayaccount sends only its send string. getSignType is the one method that makes no request
 * and instead returns a fixed fragment. A single shared instance is created lazily by getInstance.
 */
package com.bradavik.agency.network;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_RemittanceCharge;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Network_Payment {
	private static Network_Payment network_Payment;
	public static String TAG="Network_Payment";
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized  Network_Payment getInstance() {
		if (network_Payment==null) {
			network_Payment=new Network_Payment();
		}
		return network_Payment;
	}
	private Network_Payment() {
	}
	
	/*********************************************************
		功能说明：	获取充值总次数
		参数：	
	 ***********************************************/
	public Entity_Ret rechargetotal() {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// Only the token is sent, so the reply depends solely on whose token is current.
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		
		return HttpUtils.basePostReturnEntity("rechargetotal", params, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	充值-支付宝签名
		参数：	
	 ***********************************************/
	public Entity_Ret alipaysign(String total_fee) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// total_fee is passed through as the caller's string; no parsing, rounding or formatting
		// happens here.
		params.add(new BasicNameValuePair("total_fee", total_fee));
		
		return HttpUtils.basePostReturnEntity("alipaysign", params, Entity_Ret.class);
	}
	/*********************************************************
		功能说明：	获取签名类型
		参数：	
	 ***********************************************/
	public String getSignType() {
		// Returns a key=value pair whose value is wrapped in escaped quotes, so the result text is
		// sign_type="RSA".
		return "sign_type=\"RSA\"";
	}

	/*********************************************************
		功能说明：	充值-银联
		参数：	
	 ***********************************************/
	public Entity_Ret unionpayorder(String total_fee) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// Sends the same two fields as alipaysign, but to the unionpayorder endpoint.
		params.add(new BasicNameValuePair("total_fee", total_fee));
		
		return HttpUtils.basePostReturnEntity("unionpayorder", params, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	边汇款边充值
		参数：	
	 ***********************************************/
	public Entity_Ret remittanceorder() {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		// Only the token is sent; the remittance details go later, through remittancerecharge.
		return HttpUtils.basePostReturnEntity("remittanceorder", params, Entity_Ret.class);
	}

	/*********************************************************
		功能说明：	获取转账信息
		参数：	
	 ***********************************************/
	public Entity_Ret payaccount() {
		// Passes null in place of a parameter list, so this request carries no token.
		return HttpUtils.basePostReturnEntity("payaccount", null, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	发送转账信息
		参数：	
	 ***********************************************/
	public Entity_Ret sendpayaccount(String send) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// Only send goes out; this request is built without the token.
		params.add(new BasicNameValuePair("send", send));
		
		return HttpUtils.basePostReturnEntity("sendpayaccount", params, Entity_Ret.class);
	}
	
	/*********************************************************
		功能说明：	边汇款边充值 提交
		参数：	
	 ***********************************************/
	public Entity_Ret remittancerecharge(Entity_RemittanceCharge remittancecharge) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// remittancecharge must not be null, since reading its first field would throw
		// NullPointerException.
		params.add(new BasicNameValuePair("token", BaseApplication.token()));
		params.add(new BasicNameValuePair("orderno", remittancecharge.orderno));
		// remittype is the only field that is converted, through String.valueOf; the other fields
		// are sent as stored, in this order.
		params.add(new BasicNameValuePair("remittype", String.valueOf(remittancecharge.remittype)));
		params.add(new BasicNameValuePair("remitamount", remittancecharge.remitamount));
		params.add(new BasicNameValuePair("accountno", remittancecharge.accountno));
		params.add(new BasicNameValuePair("bankname", remittancecharge.bankname));
		params.add(new BasicNameValuePair("accountname", remittancecharge.accountname));
		params.add(new BasicNameValuePair("description", remittancecharge.description));
		params.add(new BasicNameValuePair("remitdate", remittancecharge.remitdate));
		
		return HttpUtils.basePostReturnEntity("remittancerecharge", params, Entity_Ret.class);
	}
}
