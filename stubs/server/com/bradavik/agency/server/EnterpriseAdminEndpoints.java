package com.bradavik.agency.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the enterprise administrator's own screens (ui/enterprise top
 * level, account, message, manifest): announcements, the enterprise's red packages, editing the
 * enterprise's data, its logo and its authentication, its messages and its bills. The
 * enterprises, administrators and balances are the ones EnterpriseEndpoints and ServiceEndpoints
 * keep; this class keeps what only these screens add. A request names its administrator by the
 * enterprise token ("token").
 */
public class EnterpriseAdminEndpoints {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The announcements of each enterprise, oldest first (fields of EntityEnterpriseAnnouncement). */
    static final Map<Integer, List<Map<String, Object>>> noticesByOrg = new HashMap<Integer, List<Map<String, Object>>>();
    /** The red packages given to each enterprise (fields of EntityRedPackage), newest first. */
    static final Map<Integer, List<Map<String, Object>>> redPackagesByOrg = new HashMap<Integer, List<Map<String, Object>>>();
    /** Each enterprise's logo as sent (Base64). */
    static final Map<Integer, String> logosByOrg = new HashMap<Integer, String>();
    /** What each enterprise sent for its authentication (fields of DtoCompanyAuthInfo). */
    static final Map<Integer, Map<String, Object>> authByOrg = new HashMap<Integer, Map<String, Object>>();
    private static int nextId = 1;

    static void register(AgencyServer server) {
        final Store store = server.store;

        // One page of an enterprise's announcements, newest first. The administrator reads its
        // own enterprise's; a signed-in person names the enterprise by "orgId".
        server.on("enterprise/announcementList", request -> {
            Integer orgId = readerOrg(store, request);
            if (orgId == null) {
                return loginExpired();
            }
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(list(noticesByOrg, orgId));
            java.util.Collections.reverse(all);
            int page = Math.max(1, request.getInt("page"));
            if (all.isEmpty()) {
                return AgencyServer.result("5", "暂无公告");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", new ArrayList<Map<String, Object>>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                    Math.min(all.size(), page * PAGE_SIZE))));
            answer.put("totalCount", all.size());
            return answer;
        });

        server.on("enterprise/announcementDetail", request -> {
            Integer orgId = readerOrg(store, request);
            if (orgId == null) {
                return loginExpired();
            }
            Map<String, Object> notice = notice(orgId, request.getInt("id"));
            if (notice == null) {
                return AgencyServer.result("4", "公告不存在或已删除");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.putAll(notice);
            return answer;
        });

        server.on("enterprise/createNotice", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            String title = trimmed(request.get("title"));
            String content = trimmed(request.get("content"));
            if (title.isEmpty() || content.isEmpty()) {
                return AgencyServer.result("1", "请输入主题和内容");
            }
            Map<String, Object> notice = new HashMap<String, Object>();
            notice.put("id", nextId++);
            notice.put("title", title);
            notice.put("content", content);
            notice.put("createdate", LocalDateTime.now().format(TIME));
            notice.put("startdate", LocalDateTime.now().format(DAY));
            notice.put("createby", adminName(store, admin));
            notice.put("currentStarts", 1);
            list(noticesByOrg, admin.orgId).add(notice);
            return AgencyServer.ok();
        });

        server.on("enterprise/updateNotice", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            Map<String, Object> notice = notice(admin.orgId, request.getInt("id"));
            if (notice == null) {
                return AgencyServer.result("4", "公告不存在或已删除");
            }
            String title = trimmed(request.get("title"));
            String content = trimmed(request.get("content"));
            if (title.isEmpty() || content.isEmpty()) {
                return AgencyServer.result("1", "请输入主题和内容");
            }
            notice.put("title", title);
            notice.put("content", content);
            return AgencyServer.ok();
        });

        server.on("enterprise/deleteNotice", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            Map<String, Object> notice = notice(admin.orgId, request.getInt("id"));
            if (notice == null) {
                return AgencyServer.result("4", "公告不存在或已删除");
            }
            list(noticesByOrg, admin.orgId).remove(notice);
            return AgencyServer.ok();
        });

        // One page of the enterprise's red packages with the count and sum of the usable ones. The
        // first time the enterprise's are read, each running enterprise activity with a red
        // package gives it.
        server.on("enterprise/redPackages", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            if (!redPackagesByOrg.containsKey(admin.orgId)) {
                redPackagesByOrg.put(admin.orgId, ActivityEndpoints.enterpriseVouchers());
            }
            List<Map<String, Object>> all = list(redPackagesByOrg, admin.orgId);
            String today = LocalDateTime.now().format(DAY);
            int usable = 0;
            double usableMoney = 0;
            for (Map<String, Object> voucher : all) {
                double balance = ((Number) voucher.get("vouchersBalance")).doubleValue();
                String status = balance <= 0 ? "已使用"
                        : today.compareTo(String.valueOf(voucher.get("expiredDate"))) > 0 ? "已过期" : "可用";
                voucher.put("vouchersStatus", status);
                if ("可用".equals(status)) {
                    usable++;
                    usableMoney += balance;
                }
            }
            int page = Math.max(1, request.getInt("pageIndex"));
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", new ArrayList<Map<String, Object>>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                    Math.min(all.size(), page * PAGE_SIZE))));
            answer.put("totalCount", all.size());
            answer.put("vouchersCount", usable);
            answer.put("vouchersMoney", usableMoney);
            return answer;
        });
        // Saves one field (updateType 1-10) of the enterprise's registered data.
        server.on("enterprise/updateInfo", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseOf(admin);
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            String[][] fields = {null, {"orgFullName", "orgFullName"}, {"orgShortName", "orgShortName"},
                    {"companyAddress", "companyAddress"}, {"contactPerson", "orgLinkman"},
                    {"contactMobile", "mobilePhone"}, {"contactTel", "telephone"}, {"email", "email"},
                    {"legalPersonName", "legalPersonName"}, {"legalPersonID", "legalPersonID"},
                    {"creditNumber", "creditNumber"}};
            int type = request.getInt("updateType");
            if (type < 1 || type > 10) {
                return AgencyServer.result("1", "修改类型有误");
            }
            if (type == 1 && trimmed(request.get("orgFullName")).isEmpty()) {
                return AgencyServer.result("1", "请输入企业全称");
            }
            if ((type == 2 || type == 8 || type == 9 || type == 10) && isAuthenticated(enterprise)) {
                return AgencyServer.result("3", "企业信息已认证通过，不允许修改此项");
            }
            enterprise.put(fields[type][1], trimmed(request.get(fields[type][0])));
            if (type == 3 && request.getInt("cityId") > 0) {
                enterprise.put("townId", request.getInt("cityId"));
            }
            if (type == 5 || type == 6) {
                enterprise.put("mobilePhone", trimmed(request.get("contactMobile")));
                enterprise.put("telephone", trimmed(request.get("contactTel")));
            }
            return AgencyServer.ok();
        });

        // Keeps the enterprise's new logo (the picture's bytes).
        server.on("enterprise/uploadLogo", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            if (trimmed(request.get("file")).isEmpty()) {
                return AgencyServer.result("1", "图片读取错误");
            }
            logosByOrg.put(admin.orgId, request.get("file"));
            return AgencyServer.ok();
        });

        // The enterprise's authentication (fields of DtoCompanyAuthInfo): what was sent, the
        // state (0 none, 1 in review, 2 passed, 3 refused) and a refusal's reason.
        server.on("enterprise/authInfo", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseOf(admin);
            Map<String, Object> sent = authByOrg.get(admin.orgId);
            Map<String, Object> answer = AgencyServer.ok();
            if (sent != null) {
                answer.putAll(sent);
            } else if (enterprise != null) {
                answer.put("orgFullName", enterprise.get("orgFullName"));
                answer.put("orgShortName", enterprise.get("orgShortName"));
                answer.put("companyAddress", enterprise.get("companyAddress"));
                answer.put("companyCityId", enterprise.get("townId"));
                answer.put("legalPersonName", enterprise.get("legalPersonName"));
                answer.put("legalPersonID", enterprise.get("legalPersonID"));
                answer.put("creditNumber", enterprise.get("creditNumber"));
            }
            answer.put("authStatus", enterprise == null || enterprise.get("uthStatus") == null ? 0 : enterprise.get("uthStatus"));
            return answer;
        });

        // One step of the enterprise's authentication: the values sent are kept (a picture as
        // sent); the last step (contact, checked against the SMS code) puts the enterprise in
        // review.
        server.on("enterprise/submitAuth", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return loginExpired();
            }
            Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseOf(admin);
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            Map<String, Object> sent = authByOrg.get(admin.orgId);
            if (sent == null) {
                sent = new HashMap<String, Object>();
                authByOrg.put(admin.orgId, sent);
            }
            String mobile = trimmed(request.get("contactMobile"));
            if (!mobile.isEmpty() && !"null".equals(mobile)
                    && !store.checkSmsCode(mobile, request.get("verificationCode"))) {
                return AgencyServer.result("1", "验证码错误");
            }
            for (String name : new String[]{"orgFullName", "orgShortName", "companyAddress", "legalPersonName",
                    "legalPersonID", "creditNumber", "contactPerson", "contactMobile",
                    "businessLicenseImg", "legalPersonIDImg01", "legalPersonIDImg02", "attorneyPowerUrl_file"}) {
                String value = request.get(name);
                if (value != null && !"null".equals(value)) {
                    sent.put(name, value);
                }
            }
            if (request.getInt("companyCityId") > 0) {
                sent.put("companyCityId", request.getInt("companyCityId"));
            }
            if (request.get("contactPerson") != null && !"null".equals(request.get("contactPerson"))) {
                enterprise.put("uthStatus", 1);
            }
            return AgencyServer.ok();
        });
    }

    /**
     * The enterprise whose data the caller reads: the administrator's own by the enterprise
     * token, else the "orgId" named by a signed-in person; null when neither token is known.
     */
    static Integer readerOrg(Store store, AgencyServer.Request request) {
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        if (admin != null) {
            return admin.orgId;
        }
        return store.userOf(request) == null ? null : request.getInt("orgId");
    }

    private static boolean isAuthenticated(Map<String, Object> enterprise) {
        Object status = enterprise.get("uthStatus");
        return status instanceof Number && ((Number) status).intValue() == 2;
    }

    private static Map<String, Object> notice(int orgId, int id) {
        for (Map<String, Object> notice : list(noticesByOrg, orgId)) {
            if (((Integer) notice.get("id")) == id) {
                return notice;
            }
        }
        return null;
    }

    static String adminName(Store store, EnterpriseEndpoints.Admin admin) {
        for (Store.User user : store.usersByPhone.values()) {
            if (user.id == admin.userId) {
                return user.nickname != null ? user.nickname : user.phone;
            }
        }
        return "";
    }

    static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }

    static Map<String, Object> loginExpired() {
        return AgencyServer.result("2", "登录已失效，请重新登录");
    }

    static <T> List<T> list(Map<Integer, List<T>> byOrg, int orgId) {
        List<T> list = byOrg.get(orgId);
        if (list == null) {
            list = new ArrayList<T>();
            byOrg.put(orgId, list);
        }
        return list;
    }
}
