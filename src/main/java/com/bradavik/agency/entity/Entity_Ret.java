/*
 * Models one server reply. ret and message give the outcome, and the other fields are a union of
 * payloads for different calls. A field that a reply does not fill keeps its Java default, null or
 * 0. Subclasses add list and paging fields for list replies. Nested types such as Entity_Agent,
 * Entity_InsuranceArgs, Entity_AccountDescribe and Entity_OfficialUrl reach callers only through
 * these fields. splitRetAndMessage fills ret and message from a plain-text reply and leaves every
 * other field untouched.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 基类部分，所有的返回错误格式都是 {ret:"NO",message:""}
 */

public class Entity_Ret implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * YES and NO are ints, while ret is a String. Only OK can be compared with ret directly, and
	 * that comparison must use equals.
	 */
	public static final int YES = 1;
	public static final int NO	= 0;
	public static final String OK = "OK";
	
	public String ret;
	public String message;

	public String token;
	
	public int socialplanid;
	
	public Entity_UserInfo user;
	
	public Entity_UserInfo searchaccount;
	
	public Entity_Agent agent;
	
	public Entity_InsuranceArgs number;
	
	public Entity_Servicefees servicefees;

	public Entity_Socialplan socialplan;
	
	public Entity_SocialPlanChargeDate date;
	
	public Entity_TotalSocialplan total;

	public Entity_AccountDescribe record;
	
	public Entity_OfficialUrl info;
	
	public int isbinded;
	//推荐好友结果：0 成功，其他见 ConstantsState.AddRecommendResultState
	public int status;
	
	//验证码验证成功：1 失败：0
	public int ischecked;
	
	//代理人是否已存在，0：不存在，1：已存在
	public int isexist;

	public String mobile;
	
	public String name;
	
	public String identitycard;
	
	public int isexecute;
	
	//是既往备案记录条数,有多少条就创建多少可见的列表项
	public int totalcount;
	
	//是既往备案记录总金额
	public double totalpayment;
	
	//充值并缴费 成功或失败
	public Entity_PaymentInfo recharge;
	
	//缴费与支付通道使用
	public String txtsign;
	
	//返回电子签名字符串
	public String sign;

	//返回银联识别号
	public String tn;

	//给 msg OrderNo 赋值
	public String orderno;

	//是否需要介绍应用模式 0 表示用户体验过 1 表示用户没有体验过
	public int isreadservice;

	//分享时的文本键值
	public String share;

	//订单信息
	public Entity_WaitToDo orderinfo;

	//最后一条消息id
	public int lastid;

	//提现查个人帐号
	public String payaccount;
	
	//辅助升级新版本
	public Entity_Version version;
	
	public Entity_CounselorInfo social;

	/**
	 * Splits text of the form ret::message. With no "::" or nothing after it, as in "OK::", the
	 * message is set empty. Anything after a second "::" is dropped.
	 */
	public void splitRetAndMessage(String retString) {
		// For example, "NO::timeout" gives ret "NO" and message "timeout". A null argument throws
		// NullPointerException.
		String[] temps = retString.split("::");
		ret = temps[0];
		message = temps.length > 1 ? temps[1] : "";
	}

	@Override
	public String toString() {
		// Leaves out status and social. List subclasses append their list after this text.
		return "Entity_Ret [ret=" + ret + ", message=" + message + ", token="
				+ token + ", socialplanid=" + socialplanid + ", user=" + user
				+ ", searchaccount=" + searchaccount + ", agent=" + agent
				+ ", number=" + number + ", servicefees=" + servicefees
				+ ", socialplan=" + socialplan + ", date=" + date + ", total="
				+ total + ", record=" + record + ", info=" + info
				+ ", isbinded=" + isbinded + ", ischecked=" + ischecked
				+ ", isexist=" + isexist + ", mobile=" + mobile + ", name="
				+ name + ", identitycard=" + identitycard + ", isexecute="
				+ isexecute + ", totalcount=" + totalcount + ", totalpayment="
				+ totalpayment + ", recharge=" + recharge + ", txtsign="
				+ txtsign + ", sign=" + sign + ", tn=" + tn + ", orderno="
				+ orderno + ", isreadservice=" + isreadservice + ", share="
				+ share + ", orderinfo=" + orderinfo + ", lastid=" + lastid
				+ ", payaccount=" + payaccount + ", version=" + version + "]";
	}

}
