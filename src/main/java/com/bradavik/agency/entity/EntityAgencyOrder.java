/*
 * Serializable, fully public description of one agency order: residence and insured cities, the
 * person, the scheme and start period, amounts and ratios, status codes, agent commission settings
 * and totals. Nothing here computes or validates; each value is set from outside and read back as
 * stored, and toString prints most fields for logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityAgencyOrder implements Serializable {

    /**
     * Each place appears as an id and a name in separate fields, and nothing keeps them in step:
     * changing an id leaves the matching name as it was.
     */
    public int regResidenceProvinceId; //现居住城市的省Id
    public int regResidenceCityId;      //现居住城市的市Id
    public String regResidenceProvinceName; //现居住城市的省name
    public String regResidenceCityName;    //现居住城市的市name
    public int toCityIdParentId;     // 缴纳城市名称父Id
    public String toCityIdParentName; //缴纳城市名称父Name

    public int orderId;                 //业务ID
    public String docNo;               //docNo
    public int currentStatus;          //当前状态
    /**
     * A long, unlike the int order, user and agent ids, so copying it into an int field needs a
     * cast.
     */
    public long employeeId;                 //业务员ID
    public String personalName;        //联系人
    public String personalMobile;      //电话号码
    public String personalIdCardNo;    //身份证号
    public String personalCompany;     //所属公司
    public String personalContact;     //人脉联系人
    public int fromCityId;              //参保城市Id
    public String fromCityName;        //参保城市名称
    public int regResidenceProperty;    //户籍性质
    public int toCityId;               //缴纳城市id
    public String toCityName;         //缴纳城市
    /**
     * Starts at -1 instead of the int default 0, so an order whose isNew is never assigned reads
     * -1 rather than 0.
     */
    public int isNew=-1;                  //是否过审新单
    public int schemeId;           //合作方案Id
    public String schemeName;     //方案
    /**
     * Year and month are strings here, whereas EntityBusinessSAIManifest keeps them as ints, so
     * moving values between the two needs parsing or formatting.
     */
    public String excuteYear;     //起缴年
    public String excuteMonth;    //起缴月
    /**
     * Amounts and ratios are doubles; string concatenation in toString prints them in Java's
     * double form, so 1500 appears as 1500.0.
     */
    public double socialSecurityNumber;    //社保基数
    public String description;    //描述
    public double payment;            //缴纳总金额
    public double serviceFees;      //服务费
    public double deposit;         //押金
    public String depositDes;     //押金描述
    public String dueDate;        //结算时间
    /**
     * Held as a string, not a number, though its comment speaks of a count of months.
     */
    public String planMonth;     //缓缴月数
    public String currentStatusName;//当前状态name
    public String detail;          //业务详情
    public double individualRatio;  //个人比例
    public double companyRatio;     //企业比例
    /**
     * False by default, so an order that never received this value reads as false.
     */
    public boolean isRegistered;        //新老用户
    public int businessType;        //业务类型
    public int userMemberId;           //业务ID
    public String userMemberIdLoginName;    //业务登录名
    public String userMemberIdMobile;       //业务电话号码
    public String employeeName;              //业务员
    public int versions;              //版本号
    public String agentComment;       //点评书
    public String socialConsultantComment; //顾问点评
    public String srcDocId;           //合单申报单号
    public String srcDocName;          //合单申报名称
    public String hospital;            //所属会员医院
    public int agentId;                //渠道Id
    public String agentName;          //渠道名称
    public String dueToAgentDate;     //订单处理提成时间
    /**
     * These two amounts sit beside the int operation states below; nothing here ties an amount to
     * its state.
     */
    public double toAgentPayment;     //订单应计入渠道商提成金额
    public double toAgentServiceFees; //订单应计入渠道商服务费金额
    public int agentServiceOper;      //渠道处理服务费状态
    public int agentPaymentOper;      //渠道提成状态
    public int retMoneyOper;           //是否进入结退管理状态
    public int toAgentOper;           //是否进入付渠道管理状态
    /**
     * Stored totals, not sums of other fields; each keeps whatever value was assigned.
     */
    public double totalArMoney;     //合计应收金额
    public double totalVouchersMoney; //合计应收凭证金额
    public double totalReturnMoney;   //合计应退金额
    public String createdDate;
    public int oldStatus;
    public double orderPayment;  //单月缴纳金额
    /**
     * Null until set; toString uses Arrays.toString, so it prints null or the elements in
     * brackets, e.g. [pay, cancel].
     */
    public String[] enableOperate;     //多操作
    public boolean isExsitOrderRefund;   //判断有没有进退款
    public String srcBizCode;       //订单来自于那个渠道
    public String srcDocBizDate;     //截止开始日期

    /**
     * Prints fields mostly in declaration order with orderPayment moved to the end inside single
     * quotes, e.g. orderPayment='1500.0'; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "EntityAgencyOrder{" +
                "regResidenceProvinceId=" + regResidenceProvinceId +
                ", regResidenceCityId=" + regResidenceCityId +
                ", regResidenceProvinceName='" + regResidenceProvinceName + '\'' +
                ", regResidenceCityName='" + regResidenceCityName + '\'' +
                ", toCityIdParentId=" + toCityIdParentId +
                ", toCityIdParentName='" + toCityIdParentName + '\'' +
                ", orderId=" + orderId +
                ", docNo='" + docNo + '\'' +
                ", currentStatus=" + currentStatus +
                ", employeeId=" + employeeId +
                ", personalName='" + personalName + '\'' +
                ", personalMobile='" + personalMobile + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", personalCompany='" + personalCompany + '\'' +
                ", personalContact='" + personalContact + '\'' +
                ", fromCityId=" + fromCityId +
                ", fromCityName='" + fromCityName + '\'' +
                ", regResidenceProperty=" + regResidenceProperty +
                ", toCityId=" + toCityId +
                ", toCityName='" + toCityName + '\'' +
                ", isNew=" + isNew +
                ", schemeId=" + schemeId +
                ", schemeName='" + schemeName + '\'' +
                ", excuteYear='" + excuteYear + '\'' +
                ", excuteMonth='" + excuteMonth + '\'' +
                ", socialSecurityNumber=" + socialSecurityNumber +
                ", description='" + description + '\'' +
                ", payment=" + payment +
                ", serviceFees=" + serviceFees +
                ", deposit=" + deposit +
                ", depositDes='" + depositDes + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", currentStatusName='" + currentStatusName + '\'' +
                ", individualRatio=" + individualRatio +
                ", companyRatio=" + companyRatio +
                ", isRegistered=" + isRegistered +
                ", businessType=" + businessType +
                ", userMemberId=" + userMemberId +
                ", userMemberIdLoginName='" + userMemberIdLoginName + '\'' +
                ", userMemberIdMobile='" + userMemberIdMobile + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", versions=" + versions +
                ", agentComment='" + agentComment + '\'' +
                ", socialConsultantComment='" + socialConsultantComment + '\'' +
                ", srcDocId='" + srcDocId + '\'' +
                ", srcDocName='" + srcDocName + '\'' +
                ", hospital='" + hospital + '\'' +
                ", agentId=" + agentId +
                ", agentName='" + agentName + '\'' +
                ", dueToAgentDate='" + dueToAgentDate + '\'' +
                ", toAgentPayment=" + toAgentPayment +
                ", toAgentServiceFees=" + toAgentServiceFees +
                ", agentServiceOper=" + agentServiceOper +
                ", agentPaymentOper=" + agentPaymentOper +
                ", retMoneyOper=" + retMoneyOper +
                ", toAgentOper=" + toAgentOper +
                ", totalArMoney=" + totalArMoney +
                ", totalVouchersMoney=" + totalVouchersMoney +
                ", totalReturnMoney=" + totalReturnMoney +
                ", createdDate='" + createdDate + '\'' +
                ", oldStatus=" + oldStatus +
                ", enableOperate=" + Arrays.toString(enableOperate) +
                ", isExsitOrderRefund=" + isExsitOrderRefund +
                ", srcBizCode='" + srcBizCode + '\'' +
                ", srcDocBizDate='" + srcDocBizDate + '\'' +
                ", orderPayment='" + orderPayment + '\'' +
                '}';
    }

}
