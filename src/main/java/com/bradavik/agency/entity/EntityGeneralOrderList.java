/*
 * Holds one order row for list views: ids, status, product naming, money totals, user data,
 * payment count, responsible party, deadline and the last communication. Every field is a String
 * except parentTypeId and typeId, which are ints and read 0 when missing. The amounts arrive as
 * two-decimal text such as "0.00", so any sum or comparison needs parsing, and BigDecimal keeps
 * those decimals exact where double would not. The class is Serializable, and toString prints each
 * field in declaration order.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderList implements Serializable {

    /**
     * orderId : 2101220111580189185092
     * status : 3
     * statusName : 完成
     * orderDesc :
     * paymentMoney : 0.00
     * createdDate : 2020-07-15 15:45:54
     * productOuterName :
     * productShortName : 本人自己的产品
     * logo :
     * orderNo : 202101220111580189185092000
     * usermemberId : 1
     * payTotalMoney : 0.00
     * refundTotalMoney : 0.00
     * payPaidMoney : 0.00
     * refundPaidMoney : 0.00
     * mobile :
     * productInnerName :
     * productTypeName : 车险规则体系W
     * parentTypeId : 101
     * parentTypeName : 立案
     * typeId : 101007
     * typeName : 分类名称
     * loginName :
     * userType : jniter
     * userName :
     * userUpdatedDate : 2020-07-15 15:45:54
     * paymentCnt : 2
     * responsible : jniter
     * deadline : 2021-01-22 01:11:58
     * categoryId : 12346f
     * lastCommunicationContent :
     * lastCommunicationTime :
     */
    public String orderId;
    public String status;
    public String statusName;
    public String orderDesc;
    /**
     * paymentMoney, payTotalMoney, refundTotalMoney, payPaidMoney and refundPaidMoney are five
     * separate stored amounts; nothing here derives one from another, so a paid-versus-total check
     * must parse both sides.
     */
    public String paymentMoney;
    public String createdDate;
    public String productOuterName;
    public String productShortName;
    public String logo;
    /**
     * The sample orderNo runs to 27 digits, further still beyond the range of a long, so it too
     * must stay text.
     */
    public String orderNo;
    public String usermemberId;
    public String payTotalMoney;
    public String refundTotalMoney;
    public String payPaidMoney;
    public String refundPaidMoney;
    public String mobile;
    public String productInnerName;
    public String productTypeName;
    /**
     * parentTypeId and typeId are the only ints here; the sample 101007 fits below 2147483647, and
     * an absent key gives 0.
     */
    public int parentTypeId;
    public String parentTypeName;
    public int typeId;
    public String typeName;
    public String loginName;
    public String userType;
    public String userName;
    public String userUpdatedDate;
    /**
     * A count stored as text, "2" in the sample, so it needs Integer.parseInt before arithmetic.
     */
    public String paymentCnt;
    public String responsible;
    public String deadline;
    public String categoryId;
    /**
     * Both lastCommunication fields are empty in the sample, so a caller must expect null or empty
     * strings and not assume a timestamp is present.
     */
    public String lastCommunicationContent;
    public String lastCommunicationTime;


    @Override
    public String toString() {
        return "EntityGeneralOrderList{" +
                "orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                ", statusName='" + statusName + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", productOuterName='" + productOuterName + '\'' +
                ", productShortName='" + productShortName + '\'' +
                ", logo='" + logo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", usermemberId='" + usermemberId + '\'' +
                ", payTotalMoney='" + payTotalMoney + '\'' +
                ", refundTotalMoney='" + refundTotalMoney + '\'' +
                ", payPaidMoney='" + payPaidMoney + '\'' +
                ", refundPaidMoney='" + refundPaidMoney + '\'' +
                ", mobile='" + mobile + '\'' +
                ", productInnerName='" + productInnerName + '\'' +
                ", productTypeName='" + productTypeName + '\'' +
                ", parentTypeId=" + parentTypeId +
                ", parentTypeName='" + parentTypeName + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", userType='" + userType + '\'' +
                ", userName='" + userName + '\'' +
                ", userUpdatedDate='" + userUpdatedDate + '\'' +
                ", paymentCnt='" + paymentCnt + '\'' +
                ", responsible='" + responsible + '\'' +
                ", deadline='" + deadline + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", lastCommunicationContent='" + lastCommunicationContent + '\'' +
                ", lastCommunicationTime='" + lastCommunicationTime + '\'' +
                '}';
    }
}
