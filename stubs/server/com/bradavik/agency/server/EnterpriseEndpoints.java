package com.bradavik.agency.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's endpoints of the enterprise administrator's main screen: the enterprise token,
 * the enterprise's data and home summary, its staff (departments and employees), the invitation
 * and the join applications, and the administrator's web pages. The enterprises themselves are
 * the ones ServiceEndpoints records per person; the staff, applications and tokens are kept here.
 * A request names its administrator by the enterprise token ("token").
 */
public class EnterpriseEndpoints {
    static final int PAGE_SIZE = 10;

    /** The administrator an enterprise token stands for. */
    static class Admin {
        final long userId;
        final int orgId;

        Admin(long userId, int orgId) {
            this.userId = userId;
            this.orgId = orgId;
        }
    }

    /** One department of an enterprise; parentId 0 is the enterprise itself. */
    static class Group {
        int id;
        int parentId;
        String name;
    }

    /** One employee of an enterprise, in a department (0: directly in the enterprise). */
    static class Employee {
        int id;
        int groupId;
        String name;
        String mobile;
        String position;
    }

    /** One person's application to join an enterprise; states 0 waits to be handled. */
    static class Application {
        int applicationID;
        long usermemberID;
        int applicationType;
        int states;
        String name;
        String mobiel;
        String applicationDate;
    }

    static final Map<String, Admin> adminsByToken = new HashMap<String, Admin>();
    static final Map<Integer, List<Group>> groupsByOrg = new HashMap<Integer, List<Group>>();
    static final Map<Integer, List<Employee>> employeesByOrg = new HashMap<Integer, List<Employee>>();
    static final Map<Integer, List<Application>> applicationsByOrg = new HashMap<Integer, List<Application>>();
    static final Map<Integer, String> invitationKeys = new HashMap<Integer, String>();
    static final Map<Integer, Double> balances = new HashMap<Integer, Double>();
    /** What each enterprise lets its employees see (the app's DtoEnterpriseShowItem fields). */
    static final Map<Integer, Map<String, Object>> showItemsByOrg = new HashMap<Integer, Map<String, Object>>();
    static final String[] SHOW_ITEMS = {"seeAddressBook", "seePersonnelRecord", "seeAnnouncement",
            "seeABook_mobile", "seeABook_tel", "seeABook_qq", "seeABook_wechat", "seeABook_job",
            "seeABook_department", "seeABook_address", "seeABook_email"};
    /** Enterprises with an account kept from the old service. */
    static final Set<Integer> oldAccounts = new HashSet<Integer>();
    private static int nextId = 1;

    static void register(AgencyServer server) {
        final Store store = server.store;

        // A person who administers the enterprise (personal "token", "orgId") gets the token with
        // which the app acts as its administrator.
        server.on("enterprise/token", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int orgId = request.getInt("orgId");
            if (!administers(user.id, orgId)) {
                return AgencyServer.result("3", "您不是该企业的管理员");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("token", issueToken(user.id, orgId));
            return answer;
        });

        // The enterprise's registered data (fields of the app's DtoEnterpriseManageInfo).
        server.on("enterprise/info", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            Map<String, Object> enterprise = enterpriseOf(admin);
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("orgFullName", enterprise.get("orgFullName"));
            answer.put("orgShortName", enterprise.get("orgShortName"));
            answer.put("townId", enterprise.get("townId"));
            answer.put("companyAddress", enterprise.get("companyAddress"));
            answer.put("contactPerson", enterprise.get("orgLinkman"));
            answer.put("contactTel", enterprise.get("telephone"));
            answer.put("contactMobile", enterprise.get("mobilePhone"));
            answer.put("email", enterprise.get("email"));
            answer.put("logoUrl", enterprise.get("logoUrl"));
            answer.put("isAuthCompany", authStatus(enterprise) == 2);
            answer.put("legalPersonName", enterprise.get("legalPersonName"));
            answer.put("legalPersonID", enterprise.get("legalPersonID"));
            answer.put("creditNumber", enterprise.get("creditNumber"));
            return answer;
        });

        // The administrator's home summary (fields of the app's DtoEnterpriseHomeInfo).
        server.on("enterprise/home", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            Map<String, Object> enterprise = enterpriseOf(admin);
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("userMemberId", admin.userId);
            answer.put("orgFullName", enterprise.get("orgFullName"));
            answer.put("orgShortName", enterprise.get("orgShortName"));
            answer.put("uthStatus", authStatus(enterprise));
            answer.put("isVIP", Boolean.TRUE.equals(enterprise.get("isVip")));
            answer.put("logoUrl", enterprise.get("logoUrl"));
            answer.put("waitMsgCount", waitingApplications(admin.orgId));
            Double balance = balances.get(admin.orgId);
            answer.put("balance", balance == null ? 0.0 : balance);
            answer.put("totalEmployee", list(employeesByOrg, admin.orgId).size());
            // The counselor serving the enterprise (the app's EntityCounselorInfo), chosen by its id.
            String[] counselor = MainEndpoints.counselors[admin.orgId % MainEndpoints.counselors.length];
            Map<String, Object> guwen = new HashMap<String, Object>();
            guwen.put("name", counselor[1]);
            guwen.put("phone", counselor[3]);
            guwen.put("tel", counselor[4]);
            guwen.put("qq", counselor[5]);
            guwen.put("email", counselor[6]);
            guwen.put("weixin", counselor[7]);
            answer.put("guwen", guwen);
            return answer;
        });

        // One page of a department: its sub-departments (page 1) with their head counts and its
        // employees; a keyword searches all employees by name or mobile instead.
        server.on("enterprise/employeeList", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int page = Math.max(1, request.getInt("page"));
            int groupId = request.getInt("groupId");
            String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            List<Employee> matching = new ArrayList<Employee>();
            for (Employee employee : list(employeesByOrg, admin.orgId)) {
                if (keyword.isEmpty() ? employee.groupId == groupId
                        : contains(employee.name, keyword) || contains(employee.mobile, keyword)) {
                    matching.add(employee);
                }
            }
            if (keyword.isEmpty() && page == 1) {
                for (Group group : list(groupsByOrg, admin.orgId)) {
                    if (group.parentId == groupId) {
                        Map<String, Object> row = new HashMap<String, Object>();
                        row.put("id", group.id);
                        row.put("name", group.name);
                        row.put("count", headCount(admin.orgId, group.id));
                        row.put("subGroupCount", subGroups(admin.orgId, group.id).size());
                        groups.add(row);
                    }
                }
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                Employee employee = matching.get(i);
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("id", employee.id);
                row.put("name", employee.name);
                row.put("mobile", employee.mobile);
                row.put("position", employee.position);
                // The contact data the employee's record holds, and the names of the departments
                // the employee is in (the enterprise's short name for one directly in it).
                EnterpriseStaffEndpoints.Details details = EnterpriseStaffEndpoints.detailsByEmployee.get(employee.id);
                List<Integer> groupIds = new ArrayList<Integer>();
                if (details != null) {
                    row.put("tel", details.telephoneNo);
                    row.put("qqNo", details.qqNo);
                    row.put("wechatNo", details.wechatNo);
                    row.put("email", details.email);
                    groupIds.addAll(details.groupIds);
                }
                if (groupIds.isEmpty()) {
                    groupIds.add(employee.groupId);
                }
                List<String> groupNames = new ArrayList<String>();
                for (int id : groupIds) {
                    Group group = group(admin.orgId, id);
                    Map<String, Object> enterprise = enterpriseOf(admin);
                    groupNames.add(group != null ? group.name
                            : enterprise == null ? "" : String.valueOf(enterprise.get("orgShortName")));
                }
                row.put("groupName", groupNames);
                items.add(row);
            }
            if (page == 1 && items.isEmpty() && groups.isEmpty()) {
                return AgencyServer.result("5", keyword.isEmpty() ? "暂无员工" : "没有找到相关员工");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("groupList", groups);
            answer.put("itemList", items);
            answer.put("totalCount", matching.size());
            answer.put("totalNumber", list(employeesByOrg, admin.orgId).size());
            answer.put("currentGroupId", groupId);
            Group current = group(admin.orgId, groupId);
            Map<String, Object> enterprise = enterpriseOf(admin);
            answer.put("currentGroupName", current != null ? current.name
                    : enterprise == null ? "" : enterprise.get("orgShortName"));
            return answer;
        });

        // The text and link of the enterprise's invitation; the key is made once per enterprise.
        server.on("enterprise/invitationInfo", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            Map<String, Object> enterprise = enterpriseOf(admin);
            Store.User user = userById(store, admin.userId);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("name", user == null ? "" : user.nickname != null ? user.nickname : user.phone);
            answer.put("companyName", enterprise == null ? null : enterprise.get("orgShortName"));
            answer.put("url", ServiceEndpoints.pageUrl("web/enterprise_invitation.html"));
            answer.put("key", invitationKey(admin.orgId));
            return answer;
        });

        // One page of the applications to join the enterprise, newest first.
        server.on("enterprise/applicationList", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int page = Math.max(1, request.getInt("page"));
            List<Application> all = new ArrayList<Application>(list(applicationsByOrg, admin.orgId));
            java.util.Collections.reverse(all);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                    Math.min(all.size(), page * PAGE_SIZE)));
            answer.put("totalCount", all.size());
            return answer;
        });

        // What the enterprise lets its employees see; nothing until the administrator saves it.
        server.on("enterprise/showItem", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            Map<String, Object> answer = AgencyServer.ok();
            Map<String, Object> saved = showItemsByOrg.get(admin.orgId);
            for (String item : SHOW_ITEMS) {
                answer.put(item, saved != null && Boolean.TRUE.equals(saved.get(item)));
            }
            return answer;
        });

        server.on("enterprise/saveShowItem", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            Map<String, Object> saved = new HashMap<String, Object>();
            for (String item : SHOW_ITEMS) {
                saved.put(item, "true".equals(request.get(item)));
            }
            showItemsByOrg.put(admin.orgId, saved);
            return AgencyServer.ok();
        });

        // Whether the enterprise has an account kept from the old service (item.result 1 or 0).
        server.on("insurance/oldAccountInfo", request -> {
            Admin admin = adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("result", oldAccounts.contains(admin.orgId) ? 1 : 0);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            return answer;
        });

        // The administrator's web pages; the ones opened with "?token=" name the enterprise.
        server.on("web/enterprise_default.html", request -> WebPages.page("企业服务",
                "<p>正在加载企业服务……</p>"));
        server.on("web/enterprise_service_home.html", request -> enterprisePage(request, "企业服务",
                "<p>社保、公积金、个税代理，员工管理与账单，一站办理。</p>"));
        server.on("web/enterprise_should_pay.html", request -> enterprisePage(request, "应支付",
                "<p>本月应支付的款项：" + dueMoney(adminOf(request)) + "</p>"));
        server.on("web/enterprise_history_business.html", request -> enterprisePage(request, "历史业务",
                "<p>已办理的业务将在这里列出。</p>"));
        server.on("web/enterprise_invitation.html", request -> {
            Integer orgId = orgOfKey(request.get("key"));
            Map<String, Object> enterprise = orgId == null ? null : enterpriseById(orgId);
            if (enterprise == null) {
                return WebPages.page("企业邀请", "<p>邀请已失效</p>");
            }
            return WebPages.page("企业邀请", "<p>" + WebPages.escape(String.valueOf(enterprise.get("orgFullName")))
                    + " 邀请您加入企业，使用员工社保服务。</p>");
        });
    }

    /** Makes a new enterprise token for the person as administrator of the enterprise. */
    static String issueToken(long userId, int orgId) {
        String token = UUID.randomUUID().toString();
        adminsByToken.put(token, new Admin(userId, orgId));
        return token;
    }

    /** The administrator the request's enterprise token stands for; null when unknown. */
    static Admin adminOf(AgencyServer.Request request) {
        String token = request.get("token");
        return token == null ? null : adminsByToken.get(token);
    }

    /** Adds a department under parentId (0: the enterprise) and returns its id. */
    static int addGroup(int orgId, int parentId, String name) {
        Group group = new Group();
        group.id = nextId++;
        group.parentId = parentId;
        group.name = name;
        list(groupsByOrg, orgId).add(group);
        return group.id;
    }

    /** Adds an employee to a department (0: the enterprise) and returns the employee's id. */
    static int addEmployee(int orgId, int groupId, String name, String mobile, String position) {
        Employee employee = new Employee();
        employee.id = nextId++;
        employee.groupId = groupId;
        employee.name = name;
        employee.mobile = mobile;
        employee.position = position;
        list(employeesByOrg, orgId).add(employee);
        return employee.id;
    }

    /** Records a person's application to join the enterprise, waiting to be handled. */
    static int addApplication(int orgId, long userId, String name, String mobile, String date) {
        Application application = new Application();
        application.applicationID = nextId++;
        application.usermemberID = userId;
        application.name = name;
        application.mobiel = mobile;
        application.applicationDate = date;
        list(applicationsByOrg, orgId).add(application);
        return application.applicationID;
    }

    private static Object enterprisePage(AgencyServer.Request request, String title, String body) {
        Admin admin = adminOf(request);
        Map<String, Object> enterprise = admin == null ? null : enterpriseOf(admin);
        if (enterprise == null) {
            return WebPages.page(title, "<p>请以企业管理员身份登录后查看。</p>");
        }
        return WebPages.page(title, "<p>" + WebPages.escape(String.valueOf(enterprise.get("orgFullName"))) + "</p>" + body);
    }

    private static String dueMoney(Admin admin) {
        double due = admin == null ? 0 : EnterpriseBillEndpoints.due(admin.orgId, java.time.LocalDate.now().toString())[0];
        return String.format("%.2f 元", due);
    }

    static boolean administers(long userId, int orgId) {
        List<Map<String, Object>> enterprises = ServiceEndpoints.enterprisesByUser.get(userId);
        if (enterprises != null) {
            for (Map<String, Object> enterprise : enterprises) {
                if (orgIdOf(enterprise) == orgId) {
                    return true;
                }
            }
        }
        return false;
    }

    static Map<String, Object> enterpriseOf(Admin admin) {
        List<Map<String, Object>> enterprises = ServiceEndpoints.enterprisesByUser.get(admin.userId);
        if (enterprises != null) {
            for (Map<String, Object> enterprise : enterprises) {
                if (orgIdOf(enterprise) == admin.orgId) {
                    return enterprise;
                }
            }
        }
        return null;
    }

    static Map<String, Object> enterpriseById(int orgId) {
        for (List<Map<String, Object>> enterprises : ServiceEndpoints.enterprisesByUser.values()) {
            for (Map<String, Object> enterprise : enterprises) {
                if (orgIdOf(enterprise) == orgId) {
                    return enterprise;
                }
            }
        }
        return null;
    }

    private static int orgIdOf(Map<String, Object> enterprise) {
        Object orgId = enterprise.get("orgId");
        return orgId instanceof Number ? ((Number) orgId).intValue() : -1;
    }

    /** The authentication state: 0 none, 1 in review, 2 passed, 3 failed. */
    static int authStatus(Map<String, Object> enterprise) {
        Object status = enterprise.get("uthStatus");
        return status instanceof Number ? ((Number) status).intValue() : 0;
    }

    private static int waitingApplications(int orgId) {
        int waiting = 0;
        for (Application application : list(applicationsByOrg, orgId)) {
            if (application.states == 0) {
                waiting++;
            }
        }
        return waiting;
    }

    static String invitationKey(int orgId) {
        String key = invitationKeys.get(orgId);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            invitationKeys.put(orgId, key);
        }
        return key;
    }

    private static Integer orgOfKey(String key) {
        for (Map.Entry<Integer, String> entry : invitationKeys.entrySet()) {
            if (entry.getValue().equals(key)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The employees of a department and of all departments under it. */
    private static int headCount(int orgId, int groupId) {
        int count = 0;
        for (Employee employee : list(employeesByOrg, orgId)) {
            if (employee.groupId == groupId) {
                count++;
            }
        }
        for (Group sub : subGroups(orgId, groupId)) {
            count += headCount(orgId, sub.id);
        }
        return count;
    }

    private static List<Group> subGroups(int orgId, int groupId) {
        List<Group> subs = new ArrayList<Group>();
        for (Group group : list(groupsByOrg, orgId)) {
            if (group.parentId == groupId) {
                subs.add(group);
            }
        }
        return subs;
    }

    private static Group group(int orgId, int groupId) {
        for (Group group : list(groupsByOrg, orgId)) {
            if (group.id == groupId) {
                return group;
            }
        }
        return null;
    }

    static Store.User userById(Store store, long userId) {
        for (Store.User user : store.usersByPhone.values()) {
            if (user.id == userId) {
                return user;
            }
        }
        return null;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private static <T> List<T> list(Map<Integer, List<T>> byOrg, int orgId) {
        List<T> list = byOrg.get(orgId);
        if (list == null) {
            list = new ArrayList<T>();
            byOrg.put(orgId, list);
        }
        return list;
    }
}
