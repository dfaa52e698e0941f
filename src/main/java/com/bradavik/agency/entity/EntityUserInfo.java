package com.bradavik.agency.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 用户基本信息
 */
@Entity
public class EntityUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long greendaoId;

    public EntityUserInfo() {
    }

    @Generated(hash = 1276117072)
    public EntityUserInfo(Long greendaoId, long userMemberId, String headPortrait01, String headPortrait02,
                          String accountName, String mobilePhone, boolean mobileCheck, String mobileCheckDate, String email,
                          boolean emailCheck, String emailCheckDate, int socialConsultantId, boolean isLock, boolean isMajor,
                          boolean isAgreeProtocol, String comment, boolean isVirtual, int projectId, int roleId,
                          boolean isContact, int accountCategory, String personalName, String personalBirthday,
                          String personalIdCardNo, int personalSex, String residenceProvince, int residenceProvinceId,
                          String residenceCity, String residenceAddress, int residenceCityId, int residenceCountyId,
                          String residenceCounty, String emergencyLinkman, String emergencyContactInfo,
                          int lastAuthenticationId, String ryManagerUserId, String ryMsgToken, int defaultProvinceId,
                          String defaultProvinceName, int defaultCityId, String defaultCityName, int defaultThirdCityId,
                          String defaultThirdCityName, boolean isBusiness, String newImToken, boolean isDefultPwd) {
        this.greendaoId = greendaoId;
        this.userMemberId = userMemberId;
        this.headPortrait01 = headPortrait01;
        this.headPortrait02 = headPortrait02;
        this.accountName = accountName;
        this.mobilePhone = mobilePhone;
        this.mobileCheck = mobileCheck;
        this.mobileCheckDate = mobileCheckDate;
        this.email = email;
        this.emailCheck = emailCheck;
        this.emailCheckDate = emailCheckDate;
        this.socialConsultantId = socialConsultantId;
        this.isLock = isLock;
        this.isMajor = isMajor;
        this.isAgreeProtocol = isAgreeProtocol;
        this.comment = comment;
        this.isVirtual = isVirtual;
        this.projectId = projectId;
        this.roleId = roleId;
        this.isContact = isContact;
        this.accountCategory = accountCategory;
        this.personalName = personalName;
        this.personalBirthday = personalBirthday;
        this.personalIdCardNo = personalIdCardNo;
        this.personalSex = personalSex;
        this.residenceProvince = residenceProvince;
        this.residenceProvinceId = residenceProvinceId;
        this.residenceCity = residenceCity;
        this.residenceAddress = residenceAddress;
        this.residenceCityId = residenceCityId;
        this.residenceCountyId = residenceCountyId;
        this.residenceCounty = residenceCounty;
        this.emergencyLinkman = emergencyLinkman;
        this.emergencyContactInfo = emergencyContactInfo;
        this.lastAuthenticationId = lastAuthenticationId;
        this.ryManagerUserId = ryManagerUserId;
        this.ryMsgToken = ryMsgToken;
        this.defaultProvinceId = defaultProvinceId;
        this.defaultProvinceName = defaultProvinceName;
        this.defaultCityId = defaultCityId;
        this.defaultCityName = defaultCityName;
        this.defaultThirdCityId = defaultThirdCityId;
        this.defaultThirdCityName = defaultThirdCityName;
        this.isBusiness = isBusiness;
        this.newImToken = newImToken;
        this.isDefultPwd = isDefultPwd;
    }

    /*用户id*/
    public long userMemberId;

    /*个人头像秒传地址*/
    public String headPortrait01;
    /*个人头像原文件地址*/
    public String headPortrait02;
    /*用户昵称*/
    public String accountName;
    /*登录手机号*/
    public String mobilePhone;
    /*手机是否验证*/
    public boolean mobileCheck;
    /*手机验证时间*/
    public String mobileCheckDate;
    /*邮箱*/
    public String email;
    /*邮箱是否已验证*/
    public boolean emailCheck;
    /*邮件验证时间*/
    public String emailCheckDate;

    /*管家id*/
    public int socialConsultantId;

    /*是否锁定*/
    public boolean isLock;
    public boolean isMajor;

    /*是否同意用户协议*/
    public boolean isAgreeProtocol = true;
    /*用户需要注意的事项*/
    public String comment;
    /*是否虚拟账号*/
    public boolean isVirtual;
    /*项目id*/
    public int projectId;

    /*角色id*/
    public int roleId;

    public boolean isContact;
    /*账户类型*/
    public int accountCategory;

    /*个人信息 开始*/
    /*个人姓名*/
    public String personalName;
    /*生日*/
    public String personalBirthday;
    /*个人身份证id*/
    public String personalIdCardNo;
    /*个人信息性别*/
    public int personalSex;
    /*用户所在省*/
    public String residenceProvince;
    /*用户所在省id*/
    public int residenceProvinceId;
    /*用户所在市*/
    public String residenceCity;
    /*用户居住地址*/
    public String residenceAddress;
    /*用户所在市id*/
    public int residenceCityId;
    /*用户所在区id*/
    public int residenceCountyId;
    /*用户所在区*/
    public String residenceCounty;
    /**
     *  紧急联系人
     */
    public String emergencyLinkman;
    /*紧急联系人联系方式*/
    public String emergencyContactInfo;
    /*最后一次认证id*/
    public int lastAuthenticationId;
    /*融云登录成员id*/
    public String ryManagerUserId;
    /*融云登录密钥*/
    public String ryMsgToken;
    /*默认省信息ID*/
    public int defaultProvinceId;
    public String defaultProvinceName;
    /*默认市信息ID*/
    public int defaultCityId;
    public String defaultCityName;
    /*默认第三级城市信息ID*/
    public int defaultThirdCityId;
    public String defaultThirdCityName;


    public boolean isBusiness;

    /*新的消息token*/
    public String newImToken;
    /*是否是默认密码*/
    public boolean isDefultPwd;

    /*个人信息 结束*/

    @Override
    public String toString() {
        return "EntityUserInfo{" +
                "greendaoId=" + greendaoId +
                ", userMemberId=" + userMemberId +
                ", headPortrait01='" + headPortrait01 + '\'' +
                ", headPortrait02='" + headPortrait02 + '\'' +
                ", accountName='" + accountName + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", mobileCheck=" + mobileCheck +
                ", mobileCheckDate='" + mobileCheckDate + '\'' +
                ", email='" + email + '\'' +
                ", emailCheck=" + emailCheck +
                ", emailCheckDate='" + emailCheckDate + '\'' +
                ", socialConsultantId=" + socialConsultantId +
                ", isLock=" + isLock +
                ", isMajor=" + isMajor +
                ", isAgreeProtocol=" + isAgreeProtocol +
                ", comment='" + comment + '\'' +
                ", isVirtual=" + isVirtual +
                ", projectId=" + projectId +
                ", roleId=" + roleId +
                ", isContact=" + isContact +
                ", accountCategory=" + accountCategory +
                ", personalName='" + personalName + '\'' +
                ", personalBirthday='" + personalBirthday + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", personalSex=" + personalSex +
                ", residenceProvince='" + residenceProvince + '\'' +
                ", residenceProvinceId=" + residenceProvinceId +
                ", residenceCity='" + residenceCity + '\'' +
                ", residenceAddress='" + residenceAddress + '\'' +
                ", residenceCityId=" + residenceCityId +
                ", residenceCountyId=" + residenceCountyId +
                ", residenceCounty='" + residenceCounty + '\'' +
                ", emergencyLinkman='" + emergencyLinkman + '\'' +
                ", emergencyContactInfo='" + emergencyContactInfo + '\'' +
                ", lastAuthenticationId=" + lastAuthenticationId +
                ", ryManagerUserId='" + ryManagerUserId + '\'' +
                ", ryMsgToken='" + ryMsgToken + '\'' +
                ", defaultProvinceId=" + defaultProvinceId +
                ", defaultProvinceName='" + defaultProvinceName + '\'' +
                ", defaultCityId=" + defaultCityId +
                ", defaultCityName='" + defaultCityName + '\'' +
                ", defaultThirdCityId=" + defaultThirdCityId +
                ", defaultThirdCityName='" + defaultThirdCityName + '\'' +
                ", isBusiness=" + isBusiness +
                ", newImToken='" + newImToken + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public long getUserMemberId() {
        return this.userMemberId;
    }

    public void setUserMemberId(long userMemberId) {
        this.userMemberId = userMemberId;
    }

    public String getHeadPortrait01() {
        return this.headPortrait01;
    }

    public void setHeadPortrait01(String headPortrait01) {
        this.headPortrait01 = headPortrait01;
    }

    public String getHeadPortrait02() {
        return this.headPortrait02;
    }

    public void setHeadPortrait02(String headPortrait02) {
        this.headPortrait02 = headPortrait02;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public boolean getMobileCheck() {
        return this.mobileCheck;
    }

    public void setMobileCheck(boolean mobileCheck) {
        this.mobileCheck = mobileCheck;
    }

    public String getMobileCheckDate() {
        return this.mobileCheckDate;
    }

    public void setMobileCheckDate(String mobileCheckDate) {
        this.mobileCheckDate = mobileCheckDate;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getEmailCheck() {
        return this.emailCheck;
    }

    public void setEmailCheck(boolean emailCheck) {
        this.emailCheck = emailCheck;
    }

    public String getEmailCheckDate() {
        return this.emailCheckDate;
    }

    public void setEmailCheckDate(String emailCheckDate) {
        this.emailCheckDate = emailCheckDate;
    }

    public int getSocialConsultantId() {
        return this.socialConsultantId;
    }

    public void setSocialConsultantId(int socialConsultantId) {
        this.socialConsultantId = socialConsultantId;
    }

    public boolean getIsLock() {
        return this.isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean getIsMajor() {
        return this.isMajor;
    }

    public void setIsMajor(boolean isMajor) {
        this.isMajor = isMajor;
    }

    public boolean getIsAgreeProtocol() {
        return this.isAgreeProtocol;
    }

    public void setIsAgreeProtocol(boolean isAgreeProtocol) {
        this.isAgreeProtocol = isAgreeProtocol;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean getIsVirtual() {
        return this.isVirtual;
    }

    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getProjectId() {
        return this.projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public boolean getIsContact() {
        return this.isContact;
    }

    public void setIsContact(boolean isContact) {
        this.isContact = isContact;
    }

    public int getAccountCategory() {
        return this.accountCategory;
    }

    public void setAccountCategory(int accountCategory) {
        this.accountCategory = accountCategory;
    }

    public String getPersonalName() {
        return this.personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getPersonalBirthday() {
        return this.personalBirthday;
    }

    public void setPersonalBirthday(String personalBirthday) {
        this.personalBirthday = personalBirthday;
    }

    public String getPersonalIdCardNo() {
        return this.personalIdCardNo;
    }

    public void setPersonalIdCardNo(String personalIdCardNo) {
        this.personalIdCardNo = personalIdCardNo;
    }

    public int getPersonalSex() {
        return this.personalSex;
    }

    public void setPersonalSex(int personalSex) {
        this.personalSex = personalSex;
    }

    public String getResidenceProvince() {
        return this.residenceProvince;
    }

    public void setResidenceProvince(String residenceProvince) {
        this.residenceProvince = residenceProvince;
    }

    public int getResidenceProvinceId() {
        return this.residenceProvinceId;
    }

    public void setResidenceProvinceId(int residenceProvinceId) {
        this.residenceProvinceId = residenceProvinceId;
    }

    public String getResidenceCity() {
        return this.residenceCity;
    }

    public void setResidenceCity(String residenceCity) {
        this.residenceCity = residenceCity;
    }

    public String getResidenceAddress() {
        return this.residenceAddress;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public int getResidenceCityId() {
        return this.residenceCityId;
    }

    public void setResidenceCityId(int residenceCityId) {
        this.residenceCityId = residenceCityId;
    }

    public int getResidenceCountyId() {
        return this.residenceCountyId;
    }

    public void setResidenceCountyId(int residenceCountyId) {
        this.residenceCountyId = residenceCountyId;
    }

    public String getResidenceCounty() {
        return this.residenceCounty;
    }

    public void setResidenceCounty(String residenceCounty) {
        this.residenceCounty = residenceCounty;
    }

    public String getEmergencyLinkman() {
        return this.emergencyLinkman;
    }

    public void setEmergencyLinkman(String emergencyLinkman) {
        this.emergencyLinkman = emergencyLinkman;
    }

    public String getEmergencyContactInfo() {
        return this.emergencyContactInfo;
    }

    public void setEmergencyContactInfo(String emergencyContactInfo) {
        this.emergencyContactInfo = emergencyContactInfo;
    }

    public int getLastAuthenticationId() {
        return this.lastAuthenticationId;
    }

    public void setLastAuthenticationId(int lastAuthenticationId) {
        this.lastAuthenticationId = lastAuthenticationId;
    }

    public String getRyManagerUserId() {
        return this.ryManagerUserId;
    }

    public void setRyManagerUserId(String ryManagerUserId) {
        this.ryManagerUserId = ryManagerUserId;
    }

    public String getRyMsgToken() {
        return this.ryMsgToken;
    }

    public void setRyMsgToken(String ryMsgToken) {
        this.ryMsgToken = ryMsgToken;
    }

    public int getDefaultProvinceId() {
        return this.defaultProvinceId;
    }

    public void setDefaultProvinceId(int defaultProvinceId) {
        this.defaultProvinceId = defaultProvinceId;
    }

    public String getDefaultProvinceName() {
        return this.defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public int getDefaultCityId() {
        return this.defaultCityId;
    }

    public void setDefaultCityId(int defaultCityId) {
        this.defaultCityId = defaultCityId;
    }

    public String getDefaultCityName() {
        return this.defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    public int getDefaultThirdCityId() {
        return this.defaultThirdCityId;
    }

    public void setDefaultThirdCityId(int defaultThirdCityId) {
        this.defaultThirdCityId = defaultThirdCityId;
    }

    public String getDefaultThirdCityName() {
        return this.defaultThirdCityName;
    }

    public void setDefaultThirdCityName(String defaultThirdCityName) {
        this.defaultThirdCityName = defaultThirdCityName;
    }

    public boolean getIsBusiness() {
        return this.isBusiness;
    }

    public void setIsBusiness(boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    public String getNewImToken() {
        return this.newImToken;
    }

    public void setNewImToken(String newImToken) {
        this.newImToken = newImToken;
    }

    public boolean getIsDefultPwd() {
        return this.isDefultPwd;
    }

    public void setIsDefultPwd(boolean isDefultPwd) {
        this.isDefultPwd = isDefultPwd;
    }
}
