/*
 * The login response: Entity_Ret plus message counts and a flag for whether the person was
 * recommended.
 */
package com.bradavik.agency.entity;

public class Entity_Ret_Login extends Entity_Ret {

	private static final long serialVersionUID = 1L;

	/**
	 * 消息数量
	 */
	public Entity_MessageCount msg;

	/**
	 * 1 when the person was recommended by a friend, else 0.
	 */
	public int isrecommend;

	/**
	 * Prints msg first, then the inherited fields in a fixed order ending with version;
	 * isrecommend is not printed. A null msg shows as "null", because string concatenation turns
	 * null into that text.
	 */
	@Override
	public String toString() {
		return "Entity_Ret_Login [msg=" + msg + ", ret=" + ret + ", message="
				+ message + ", token=" + token + ", socialplanid="
				+ socialplanid + ", user=" + user + ", searchaccount="
				+ searchaccount + ", agent=" + agent + ", number=" + number
				+ ", servicefees=" + servicefees + ", socialplan="
				+ socialplan + ", date=" + date + ", total=" + total
				+ ", record=" + record + ", info=" + info + ", isbinded="
				+ isbinded + ", ischecked=" + ischecked + ", isexist="
				+ isexist + ", mobile=" + mobile + ", name=" + name
				+ ", identitycard=" + identitycard + ", isexecute="
				+ isexecute + ", totalcount=" + totalcount + ", totalpayment="
				+ totalpayment + ", recharge=" + recharge + ", txtsign="
				+ txtsign + ", sign=" + sign +", tn=" + tn + ", orderno="
				+ orderno + ", isreadservice=" + isreadservice + ", share="
				+ share + ", orderinfo=" + orderinfo + ", lastid=" + lastid + ", payaccount=" + payaccount
				+ ", version=" + version + "]";
	}

	
	
}
