package com.bradavik.agency.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's endpoints of "my page": whether the person has bound the official account,
 * the person's employee state in an enterprise, and the recruitment page.
 */
public class MyPageEndpoints {

    /** Users who bound the official account (type 2) by scanning its QR code. */
    static final Set<Long> officialAccountBound = new HashSet<Long>();
    /**
     * The person's employee state by user id and org id (vocationalType, orgID, orgName,
     * currentStates, ifPayMember, ifManagerMember, employeeName, idCard): put here when a person
     * names an employer, binds on the bind page, is accepted by an enterprise or logs in as one of
     * its staff (by mobile); removed when the enterprise unbinds the person.
     */
    static final Map<Long, Map<Integer, Map<String, Object>>> employeeStates = new HashMap<Long, Map<Integer, Map<String, Object>>>();

    /**
     * Records the person's state in orgId (currentStates 1 bound, 2 named as employer and waiting;
     * vocationalType 1 employee), with the name and ID card the enterprise registered.
     */
    static void setEmployeeState(long userId, int orgId, int currentStates, String employeeName, String idCard) {
        Map<Integer, Map<String, Object>> states = employeeStates.get(userId);
        if (states == null) {
            states = new LinkedHashMap<Integer, Map<String, Object>>();
            employeeStates.put(userId, states);
        }
        Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(orgId);
        Map<String, Object> state = new HashMap<String, Object>();
        state.put("vocationalType", 1);
        state.put("orgID", orgId);
        state.put("orgName", enterprise == null ? null : enterprise.get("orgFullName"));
        state.put("currentStates", currentStates);
        state.put("ifPayMember", false);
        state.put("ifManagerMember", EnterpriseEndpoints.administers(userId, orgId));
        state.put("employeeName", employeeName);
        state.put("idCard", idCard);
        states.put(orgId, state);
    }

    /** Binds the person to the enterprise's staff member of the name; the message why not, or null when bound. */
    private static String bind(Store.User user, String orgName, String name) {
        for (List<Map<String, Object>> enterprises : ServiceEndpoints.enterprisesByUser.values()) {
            for (Map<String, Object> enterprise : enterprises) {
                if (!orgName.equals(enterprise.get("orgFullName"))) {
                    continue;
                }
                int orgId = ((Number) enterprise.get("orgId")).intValue();
                List<EnterpriseEndpoints.Employee> staff = EnterpriseEndpoints.employeesByOrg.get(orgId);
                for (EnterpriseEndpoints.Employee employee : staff == null ? new ArrayList<EnterpriseEndpoints.Employee>() : staff) {
                    EnterpriseStaffEndpoints.Details details = EnterpriseStaffEndpoints.details(employee.id);
                    if (name.equals(employee.name) && (employee.mobile == null || employee.mobile.isEmpty()
                            || employee.mobile.equals(user.phone)) && (details.userMemberId == 0 || details.userMemberId == user.id)) {
                        details.userMemberId = user.id;
                        setEmployeeState(user.id, orgId, 1, employee.name, details.identityCard);
                        return null;
                    }
                }
                return "企业没有登记您的员工信息，请联系企业管理员";
            }
        }
        return "没有找到该企业，请核对企业全称";
    }

    /** The enterprises the person is bound to as an employee (the app's EntityEnterpriseBindInfo fields), each with its state recorded. */
    static List<Map<String, Object>> bindings(Store.User user) {
        List<Map<String, Object>> bindings = new ArrayList<Map<String, Object>>();
        for (Integer orgId : EnterpriseEndpoints.employeesByOrg.keySet()) {
            EnterpriseEndpoints.Employee employee = PeopleEndpoints.employeeOf(user, orgId);
            Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(orgId);
            if (employee != null && enterprise != null) {
                // A staff member with the person's mobile is the person: the login binds them.
                Map<String, Object> state = employeeStates.containsKey(user.id) ? employeeStates.get(user.id).get(orgId) : null;
                if (state == null || !Integer.valueOf(1).equals(state.get("currentStates"))) {
                    setEmployeeState(user.id, orgId, 1, employee.name, EnterpriseStaffEndpoints.details(employee.id).identityCard);
                }
                Map<String, Object> binding = new HashMap<String, Object>();
                binding.put("ownerEmployeeId", employee.id);
                binding.put("employeeName", employee.name);
                binding.put("ownerOrgId", orgId);
                binding.put("orgFullName", enterprise.get("orgFullName"));
                binding.put("orgShortName", enterprise.get("orgShortName"));
                binding.put("accountGrade", EnterpriseEndpoints.administers(user.id, orgId) ? 2 : 1);
                bindings.add(binding);
            }
        }
        return bindings;
    }

    /** The person's latest employee state (the app's EntityEmployeeEnterpriseInfo); null: none. */
    static Map<String, Object> personalState(Store.User user) {
        Map<Integer, Map<String, Object>> states = employeeStates.get(user.id);
        Map<String, Object> latest = null;
        for (Map<String, Object> state : states == null ? new ArrayList<Map<String, Object>>() : states.values()) {
            latest = state;
        }
        return latest;
    }

    static void register(AgencyServer server) {
        final Store store = server.store;

        server.on("wechat/bindStatus", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("isBind", request.getInt("type") == 2 && officialAccountBound.contains(user.id));
            return answer;
        });

        server.on("enterprise/applicationInfo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<Integer, Map<String, Object>> states = employeeStates.get(user.id);
            Map<String, Object> state = states == null ? null : states.get(request.getInt("orgId"));
            if (state == null) {
                return AgencyServer.result("3", "没有您在该企业的工作信息");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.putAll(state);
            return answer;
        });

        // The page that binds the person ("token") to an enterprise as its employee. Its form names
        // the enterprise (full name) and the person as the enterprise registered him; the staff
        // member of that name with the person's mobile, or with none, is bound to the person. The
        // page tells the app through its bridge mobileJs: success(), failure(message) or cancel().
        server.on("web/employee_bind.html", request -> {
            Store.User user = store.userOf(request);
            String orgName = request.get("orgName");
            String error = user == null ? "登录已失效，请重新登录" : orgName == null ? null
                    : bind(user, orgName.trim(), String.valueOf(request.get("name")).trim());
            String script = error != null ? "mobileJs.failure('" + error + "');" : orgName != null ? "mobileJs.success();" : "";
            return WebPages.page("设置工作信息", "<form method=\"post\" action=\"employee_bind.html\">"
                    + "<input type=\"hidden\" name=\"token\" value=\"" + WebPages.escape(String.valueOf(request.get("token"))) + "\">"
                    + "<p>企业全称 <input name=\"orgName\"></p><p>您的姓名 <input name=\"name\"></p>"
                    + "<p><button type=\"submit\">绑定</button> <button type=\"button\" onclick=\"mobileJs.cancel()\">取消</button></p>"
                    + "</form><script>" + script + "</script>");
        });

        server.on("web/recruit.html", request -> {
            Store.User user = store.userOf(request);
            return WebPages.page("招聘", user == null
                    ? "<p>登录后可查看为您推荐的招聘信息。</p>"
                    : "<p>您好，" + WebPages.escape(user.phone) + "</p>"
                    + "<p>暂无新的招聘信息，请稍后再来看看。</p>");
        });
    }
}
