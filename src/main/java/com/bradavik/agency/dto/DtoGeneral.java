/*
 * Holds fields shared by several flows, grouped as the existing comments mark them: an image URL,
 * chat mode and record id for login, registration and city choice; order id, sign, source, trade
 * number and notify URL for one payment channel; merchant, key, order and signature texts for
 * another; and further values such as a number range, month, object and employee ids, fee code,
 * subject and ratio, info, login name and a messaging token. Any field left unfilled keeps its
 * Java default of null, 0 or 0.0.
 */
package com.bradavik.agency.dto;

public class DtoGeneral extends DtoResult<DtoGeneral> {

    //login 注册 选择城市
    public String imageUrl;
    public int chatMode;
    public int recordId;  //userMemberId / enterpiseMemberId

    //pay
    //微信参数
    public long orderId;
    public String sign;
    public String source;
    public String tradeNum;
    public String notifyUrl;
    //易宝支付
    public String merchantNum;
    public String privateK;
    public String orderno;
    public String textsign;
    public String textsource;

    /**
     * minNumber, maxNumber and month are strings, so a caller must parse them before comparing
     * them as numbers.
     */
    public String minNumber;
    public String maxNumber;
    public String month;
    public int objectId;
    public int employeeId;
    public String FeeCode;
    public String FeeSubject;
    /**
     * A double, so toString prints it in Java's default form, for example 0.05.
     */
    public double FeeRatio;
    public String info;
    public String loginName;
    public String rcToken;

    /**
     * Prints the payment fields first and imageUrl, chatMode and recordId last, which is not the
     * order they are declared in.
     */
    @Override
    public String toString() {
        return "DtoGeneral{" +
                "orderId=" + orderId +
                ", sign='" + sign + '\'' +
                ", source='" + source + '\'' +
                ", tradeNum='" + tradeNum + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", merchantNum='" + merchantNum + '\'' +
                ", privateK='" + privateK + '\'' +
                ", orderno='" + orderno + '\'' +
                ", textsign='" + textsign + '\'' +
                ", textsource='" + textsource + '\'' +
                ", minNumber='" + minNumber + '\'' +
                ", maxNumber='" + maxNumber + '\'' +
                ", month='" + month + '\'' +
                ", objectId=" + objectId +
                ", employeeId=" + employeeId +
                ", FeeCode='" + FeeCode + '\'' +
                ", FeeSubject='" + FeeSubject + '\'' +
                ", FeeRatio=" + FeeRatio +
                ", info='" + info + '\'' +
                ", loginName='" + loginName + '\'' +
                ", rcToken='" + rcToken + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", chatMode=" + chatMode +
                ", recordId=" + recordId +
                '}';
    }
}
