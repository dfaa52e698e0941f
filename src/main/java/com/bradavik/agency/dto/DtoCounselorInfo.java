/*
 * Holds one counselor's profile as public fields: member ID, name, sex, phone and messaging
 * handles, an avatar URL, a send limit, and a messaging user ID and token. toString prints every
 * field in declaration order and quotes the strings.
 */
package com.bradavik.agency.dto;

/**
 * Passes itself as DtoResult's type argument, like most classes in this package.
 */
public class DtoCounselorInfo extends DtoResult<DtoCounselorInfo> {

  /*
   * ID
   */
  public int systemMemberId;

  /*
   * 真实姓名
   */
  public String trueName;

  /*
   * 性别：男、女
   */
  public String sex;

  /*
   * 手机号码
   */
  public String mobile;

  /*
   * 电话号码
   */
  public String phone;

  /*
   * QQ
   */
  public String qq;

  /*
   * 邮箱
   */
  public String email;

  /*
   * 微信
   */
  public String weiXin;

    /*
   * 发送限制
   */
  public long sendLimit;

  /*
   * 融云Id
   */
  public String ryManagerUserId;

  /*
   * 融云Token
   */
  public String ryMsgToken;

  /*
   * 头像Url
   */
  public String avatarUrl;

  /**
   * sendLimit is a long and prints as a bare number. An unassigned string prints as the word null
   * inside quotes.
   */
  @Override
  public String toString() {
    return "DtoCounselorInfo{" +
        "systemMemberId=" + systemMemberId +
        ", trueName='" + trueName + '\'' +
        ", sex='" + sex + '\'' +
        ", mobile='" + mobile + '\'' +
        ", phone='" + phone + '\'' +
        ", qq='" + qq + '\'' +
        ", email='" + email + '\'' +
        ", weiXin='" + weiXin + '\'' +
        ", sendLimit=" + sendLimit +
        ", ryManagerUserId='" + ryManagerUserId + '\'' +
        ", ryMsgToken='" + ryMsgToken + '\'' +
        ", avatarUrl='" + avatarUrl + '\'' +
        '}';
  }
}
