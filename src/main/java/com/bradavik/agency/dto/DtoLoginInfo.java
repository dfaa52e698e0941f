/*
 * Gathers login data: user and auth details, message count, version, two token strings, a protocol
 * list, enterprise bindings, own organisations, personal org info and third-party openId bindings.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEmployeeEnterpriseInfo;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityOpenIdInfo;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityUserProtocol;
import com.bradavik.agency.entity.EntityVersion;

import java.util.List;

/**
 * Description:登录信息实体类
 */
public class DtoLoginInfo extends DtoResult<DtoLoginInfo> {
    /**
     * Each entity field stays null unless the response fills it.
     */
    public EntityUserInfo user;
    public EntityUserAuth userAuther;
    public EntityMessageCount msg;
    public EntityVersion version;
    /**
     * token and task_agency_jwt are plain Strings with no handling here; toString prints both in
     * full, so any logged instance carries them.
     */
    public String token;
    public String task_agency_jwt;
    public List<EntityUserProtocol> userProtocol;
    /**
     * Each list is null when absent rather than empty, so iterate only after a null check.
     */
    public List<EntityEnterpriseBindInfo> user2OrgEmployee;
    public List<EntityEnterprise> myOrgList;
    public EntityEmployeeEnterpriseInfo userOrgPersonal;
    public List<EntityOpenIdInfo> openIdList;      //第三方openId绑定集合

    public DtoLoginInfo() {
    }

    @Override
    public String toString() {
        return "DtoLoginInfo{" +
                "user=" + user +
                ", userAuther=" + userAuther +
                ", msg=" + msg +
                ", version=" + version +
                ", token='" + token + '\'' +
                ", task_agency_jwt='" + task_agency_jwt + '\'' +
                ", userProtocol=" + userProtocol +
                ", user2OrgEmployee=" + user2OrgEmployee +
                ", myOrgList=" + myOrgList +
                ", userOrgPersonal=" + userOrgPersonal +
                ", openIdList=" + openIdList +
                '}';
    }
}
