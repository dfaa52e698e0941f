package com.bradavik.agency.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's account endpoints: codes by SMS, register, login by password or code, find
 * password. Error codes are the ones the app's screens read: 3 registered already, 4 not
 * registered, 5 wrong code, 22 wrong account or password.
 */
public class AccountEndpoints {
    static final int CODE_TYPE_REGISTER = 1;
    /** A code to the contact phone of an enterprise's authentication (any phone). */
    static final int CODE_TYPE_AUTH = 9;

    static void register(AgencyServer server) {
        final Store store = server.store;
        server.on("user/sendCode", request -> {
            if (PersonEndpoints.sendsCode(request)) {
                return PersonEndpoints.sendCode(store, request);
            }
            String phone = request.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return AgencyServer.result("1", "手机号码格式不正确");
            }
            boolean registered = store.usersByPhone.containsKey(phone);
            if (request.getInt("type") == CODE_TYPE_REGISTER && registered) {
                return AgencyServer.result("3", "该手机号码已注册");
            }
            if (request.getInt("type") != CODE_TYPE_REGISTER && request.getInt("type") != CODE_TYPE_AUTH && !registered) {
                return AgencyServer.result("4", "该手机号码未注册");
            }
            store.sendSmsCode(phone);
            return AgencyServer.ok();
        });
        server.on("user/register", request -> {
            String phone = request.get("phone");
            if (store.usersByPhone.containsKey(phone)) {
                return AgencyServer.result("3", "该手机号码已注册");
            }
            if (!store.checkSmsCode(phone, request.get("code"))) {
                return AgencyServer.result("5", "验证码错误");
            }
            store.addUser(phone).password = request.get("password");
            return AgencyServer.ok();
        });
        server.on("user/login", request -> {
            Store.User user = store.usersByPhone.get(request.get("phone"));
            if (user == null) {
                return AgencyServer.result("4", "该手机号码未注册");
            }
            String code = request.get("code");
            if (code != null && !code.isEmpty()) {
                if (!store.checkSmsCode(user.phone, code)) {
                    return AgencyServer.result("5", "验证码错误");
                }
            } else if (user.password == null || !user.password.equals(request.get("password"))) {
                return AgencyServer.result("22", "账户或密码错误");
            }
            return loginInfo(store, user);
        });
        server.on("user/verifyCode", request -> {
            Store.User user = store.usersByPhone.get(request.get("phone"));
            if (user == null) {
                return AgencyServer.result("4", "该手机号码未注册");
            }
            if (!store.checkSmsCode(user.phone, request.get("code"))) {
                return AgencyServer.result("5", "验证码错误");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("data", new String[]{user.nickname});
            return answer;
        });
        server.on("user/resetPassword", request -> {
            Store.User user = store.usersByPhone.get(request.get("phone"));
            if (user == null) {
                return AgencyServer.result("4", "该手机号码未注册");
            }
            if (!store.checkSmsCode(user.phone, request.get("code"))) {
                return AgencyServer.result("5", "验证码错误");
            }
            user.password = request.get("password");
            return AgencyServer.ok();
        });
    }

    /** A successful login's answer, in the shape of the app's DtoLoginInfo. */
    static Map<String, Object> loginInfo(Store store, Store.User user) {
        Map<String, Object> userInfo = new HashMap<String, Object>();
        userInfo.put("userMemberId", user.id);
        userInfo.put("mobilePhone", user.phone);
        userInfo.put("accountName", user.nickname);
        userInfo.put("email", user.email);
        userInfo.put("emailCheck", user.emailCheck);
        userInfo.put("headPortrait02", user.headPortrait);
        userInfo.put("personalName", user.personalName);
        userInfo.put("personalBirthday", user.personalBirthday);
        userInfo.put("personalSex", user.personalSex);
        userInfo.put("residenceProvinceId", user.residenceProvinceId);
        userInfo.put("residenceCityId", user.residenceCityId);
        userInfo.put("residenceCountyId", user.residenceCountyId);
        userInfo.put("residenceAddress", user.residenceAddress);
        userInfo.put("emergencyLinkman", user.emergencyLinkman);
        userInfo.put("emergencyContactInfo", user.emergencyContactInfo);
        java.util.Set<String> agreed = ServiceEndpoints.agreedByUser.get(user.id);
        userInfo.put("isAgreeProtocol", agreed != null && agreed.contains("P_AgentOrder001"));
        java.util.List<Map<String, Object>> protocols = new java.util.ArrayList<Map<String, Object>>();
        for (String code : agreed == null ? java.util.Collections.<String>emptySet() : agreed) {
            Map<String, Object> protocol = new HashMap<String, Object>();
            protocol.put("ProtocolCode", code);
            protocol.put("IsAgree", true);
            protocols.add(protocol);
        }
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("token", store.newToken(user));
        answer.put("task_agency_jwt", store.newToken(user));
        answer.put("user", userInfo);
        answer.put("msg", new HashMap<String, Object>());
        answer.put("userProtocol", protocols);
        answer.put("user2OrgEmployee", MyPageEndpoints.bindings(user));
        answer.put("myOrgList", ServiceEndpoints.enterprisesByUser.get(user.id));
        answer.put("userOrgPersonal", MyPageEndpoints.personalState(user));
        answer.put("openIdList", PeopleEndpoints.openIds(user));
        return answer;
    }
}
