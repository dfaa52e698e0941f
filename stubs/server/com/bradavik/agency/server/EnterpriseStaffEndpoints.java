package com.bradavik.agency.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the server's endpoints of the enterprise administrator's staff pages: one
 * employee's details and authority, adding and editing employees (base, household register,
 * bank and contact data, departments), quitting, recovering, unbinding and deleting them, the
 * departments (add, rename, delete), and handling join applications (bind or refuse). The
 * enterprises, departments, employees and applications are EnterpriseEndpoints' own; what only
 * these pages use (an employee's further data and departments) is kept here. A request names its
 * administrator by the enterprise token ("token"). The banks are the seed seed/banks.json and the
 * cities seed/cities.json.
 */
public class EnterpriseStaffEndpoints {

    /** An employee's data beyond EnterpriseEndpoints.Employee, by employee id. */
    static class Details {
        String identityCard;
        int fromCityId;
        int registeredResidenceId;
        String bankAccountName;
        String bankCode;
        String bankCardNo;
        String email;
        String qqNo;
        String wechatNo;
        String telephoneNo;
        String address;
        /** 0 in service, 7 has left. */
        int infoStatus;
        /** The person bound to the employee (0: none). */
        long userMemberId;
        /** Every department the employee is in (the first is EnterpriseEndpoints.Employee.groupId). */
        List<Integer> groupIds = new ArrayList<Integer>();
    }

    static final Map<Integer, Details> detailsByEmployee = new HashMap<Integer, Details>();

    static void register(AgencyServer server) {
        server.on("enterprise/employeeDetail", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", RecordsEndpoints.withStatus(-admin.orgId, item(employee)));
            answer.put("groupList", groupList(admin.orgId, employee));
            answer.put("itemAuthority", authority(employee));
            return answer;
        });

        server.on("enterprise/employeeAuthority", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemAuthority", authority(employee));
            return answer;
        });

        // Adds an employee; data[0] is the new employee's id.
        server.on("enterprise/addEmployee", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String name = request.get("name");
            if (name == null || name.trim().isEmpty()) {
                return AgencyServer.result("3", "请输入员工姓名");
            }
            String mobile = request.get("mobile");
            if (mobile != null && !mobile.isEmpty() && mobileTaken(admin.orgId, mobile, 0)) {
                return AgencyServer.result("3", "该手机号码的员工已存在");
            }
            List<Integer> groupIds = groupIds(admin.orgId, request.get("groupJson"));
            int id = EnterpriseEndpoints.addEmployee(admin.orgId, groupIds.isEmpty() ? 0 : groupIds.get(0),
                    name.trim(), mobile, request.get("position"));
            Details details = details(id);
            details.identityCard = request.get("identityCard");
            details.groupIds.addAll(groupIds);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("data", new String[]{String.valueOf(id)});
            return answer;
        });

        server.on("enterprise/updateBaseInfo", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            String mobile = request.get("mobile");
            if (mobile != null && !mobile.isEmpty() && mobileTaken(admin.orgId, mobile, employee.id)) {
                return AgencyServer.result("3", "该手机号码的员工已存在");
            }
            if (request.get("name") != null && !request.get("name").trim().isEmpty()) {
                employee.name = request.get("name").trim();
            }
            employee.mobile = mobile;
            employee.position = request.get("position");
            Details details = details(employee.id);
            details.identityCard = request.get("identityCard");
            String groupJson = request.get("groupJson");
            if (groupJson != null && !groupJson.isEmpty()) {
                List<Integer> groupIds = groupIds(admin.orgId, groupJson);
                details.groupIds.clear();
                details.groupIds.addAll(groupIds);
                employee.groupId = groupIds.isEmpty() ? 0 : groupIds.get(0);
            }
            return AgencyServer.ok();
        });

        server.on("enterprise/updateRegisterInfo", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            int cityId = request.getInt("fromCityId");
            int kind = request.getInt("registeredResidenceId");
            if (city(cityId) == null) {
                return AgencyServer.result("3", "请选择户口城市");
            }
            if (kind != 1 && kind != 2) {
                return AgencyServer.result("3", "请选择户口性质");
            }
            Details details = details(employee.id);
            details.fromCityId = cityId;
            details.registeredResidenceId = kind;
            return AgencyServer.ok();
        });

        server.on("enterprise/updateContactInfo", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            Details details = details(employee.id);
            details.email = request.get("email");
            details.qqNo = request.get("qqNo");
            details.wechatNo = request.get("wechatNo");
            details.telephoneNo = request.get("telephoneNo");
            details.address = request.get("address");
            return AgencyServer.ok();
        });

        server.on("enterprise/updateBankInfo", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            if (bankName(request.get("bankCode")) == null) {
                return AgencyServer.result("3", "请选择所属银行");
            }
            String cardNo = request.get("bankCardNo");
            if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
                return AgencyServer.result("3", "请填写正确的银行卡号");
            }
            Details details = details(employee.id);
            details.bankAccountName = request.get("bankAccountName");
            details.bankCode = request.get("bankCode");
            details.bankCardNo = cardNo;
            return AgencyServer.ok();
        });

        // The banks (dataObject) whose names contain the keyword.
        server.on("enterprise/bankList", request -> {
            String keyword = request.get("keyword") == null ? "" : request.get("keyword");
            List<Map<String, Object>> banks = new ArrayList<Map<String, Object>>();
            for (JsonElement element : banks()) {
                JsonObject bank = element.getAsJsonObject();
                if (bank.get("bankName").getAsString().contains(keyword)) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("bankId", bank.get("bankId").getAsString());
                    row.put("bankName", bank.get("bankName").getAsString());
                    banks.add(row);
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", banks);
            return answer;
        });

        server.on("enterprise/setEmployeeQuit", request -> setStatus(request, 7));
        server.on("enterprise/recoverEmployee", request -> setStatus(request, 0));

        server.on("enterprise/unbindEmployee", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            Details details = details(employee.id);
            if (details.userMemberId == 0) {
                return AgencyServer.result("3", "该员工未绑定");
            }
            if (MyPageEndpoints.employeeStates.containsKey(details.userMemberId)) {
                MyPageEndpoints.employeeStates.get(details.userMemberId).remove(admin.orgId);
            }
            details.userMemberId = 0;
            return AgencyServer.ok();
        });

        server.on("enterprise/deleteEmployee", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            if (details(employee.id).userMemberId != 0) {
                return AgencyServer.result("3", "该员工已绑定，请先解除绑定");
            }
            EnterpriseEndpoints.employeesByOrg.get(admin.orgId).remove(employee);
            detailsByEmployee.remove(employee.id);
            return AgencyServer.ok();
        });

        server.on("enterprise/addGroup", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String name = request.get("name") == null ? "" : request.get("name").trim();
            int parentId = request.getInt("groupId");
            if (name.isEmpty()) {
                return AgencyServer.result("3", "请输入部门名称");
            }
            if (parentId != 0 && group(admin.orgId, parentId) == null) {
                return AgencyServer.result("4", "上级部门不存在");
            }
            for (EnterpriseEndpoints.Group group : groups(admin.orgId)) {
                if (group.parentId == parentId && group.name.equals(name)) {
                    return AgencyServer.result("3", "该部门已存在");
                }
            }
            EnterpriseEndpoints.addGroup(admin.orgId, parentId, name);
            return AgencyServer.ok();
        });

        server.on("enterprise/renameGroup", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Group group = group(admin.orgId, request.getInt("groupId"));
            String name = request.get("name") == null ? "" : request.get("name").trim();
            if (group == null) {
                return AgencyServer.result("4", "部门不存在");
            }
            if (name.isEmpty()) {
                return AgencyServer.result("3", "请输入部门名称");
            }
            group.name = name;
            return AgencyServer.ok();
        });

        // Deletes a department without sub-departments and employees.
        server.on("enterprise/deleteGroup", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Group group = group(admin.orgId, request.getInt("groupId"));
            if (group == null) {
                return AgencyServer.result("4", "部门不存在");
            }
            for (EnterpriseEndpoints.Group other : groups(admin.orgId)) {
                if (other.parentId == group.id) {
                    return AgencyServer.result("3", "该部门下还有子部门，无法删除");
                }
            }
            for (EnterpriseEndpoints.Employee employee : employees(admin.orgId)) {
                if (employee.groupId == group.id || details(employee.id).groupIds.contains(group.id)) {
                    return AgencyServer.result("3", "该部门下还有员工，无法删除");
                }
            }
            groups(admin.orgId).remove(group);
            return AgencyServer.ok();
        });

        // The enterprise's employees whose names contain the name (itemList), 10 a page.
        server.on("enterprise/searchInsured", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String name = request.get("name") == null ? "" : request.get("name").trim();
            int page = Math.max(1, request.getInt("page"));
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (EnterpriseEndpoints.Employee employee : employees(admin.orgId)) {
                if (!name.isEmpty() && employee.name != null && employee.name.contains(name)) {
                    found.add(item(employee));
                }
            }
            int size = EnterpriseEndpoints.PAGE_SIZE;
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", found.subList(Math.min(found.size(), (page - 1) * size),
                    Math.min(found.size(), page * size)));
            answer.put("totalCount", found.size());
            return answer;
        });

        // Binds an applicant to an employee: the application is agreed (states 1).
        server.on("enterprise/bindEmployee", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("4", "员工不存在");
            }
            long userId = Long.parseLong(request.get("usermemberID") == null ? "0" : request.get("usermemberID"));
            EnterpriseEndpoints.Application application = null;
            for (EnterpriseEndpoints.Application candidate : applications(admin.orgId)) {
                if (candidate.usermemberID == userId && candidate.states == 0) {
                    application = candidate;
                }
            }
            if (application == null) {
                return AgencyServer.result("4", "申请不存在或已处理");
            }
            Details details = details(employee.id);
            if (details.userMemberId != 0 && details.userMemberId != userId) {
                return AgencyServer.result("3", "该员工已绑定其他账号");
            }
            for (EnterpriseEndpoints.Employee other : employees(admin.orgId)) {
                if (other != employee && details(other.id).userMemberId == userId) {
                    return AgencyServer.result("3", "该申请人已绑定其他员工");
                }
            }
            details.userMemberId = userId;
            application.states = 1;
            MyPageEndpoints.setEmployeeState(userId, admin.orgId, 1, employee.name, details.identityCard);
            return AgencyServer.ok();
        });

        server.on("enterprise/refuseApplication", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int applicationId = request.getInt("applicationID");
            for (EnterpriseEndpoints.Application application : applications(admin.orgId)) {
                if (application.applicationID == applicationId) {
                    if (application.states != 0) {
                        return AgencyServer.result("3", "该申请已处理");
                    }
                    application.states = 2;
                    return AgencyServer.ok();
                }
            }
            return AgencyServer.result("4", "申请不存在");
        });
    }

    private static Object setStatus(AgencyServer.Request request, int status) {
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        if (admin == null) {
            return AgencyServer.result("2", "登录已失效，请重新登录");
        }
        EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
        if (employee == null) {
            return AgencyServer.result("4", "员工不存在");
        }
        Details details = details(employee.id);
        if (details.infoStatus == status) {
            return AgencyServer.result("3", status == 7 ? "该员工已离职" : "该员工在职");
        }
        details.infoStatus = status;
        return AgencyServer.ok();
    }

    /** The employee as the app's EntityInsured. */
    static Map<String, Object> item(EnterpriseEndpoints.Employee employee) {
        Details details = details(employee.id);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("employeeId", employee.id);
        item.put("userMemberId", details.userMemberId);
        item.put("name", employee.name);
        item.put("mobile", employee.mobile);
        item.put("postioin", employee.position);
        item.put("identityCard", details.identityCard);
        item.put("infoStatus", details.infoStatus);
        JsonObject city = city(details.fromCityId);
        if (city != null) {
            item.put("fromCityId", details.fromCityId);
            item.put("fromCityName", city.get("Name").getAsString());
            JsonObject province = province(city.get("ParentId").getAsInt());
            item.put("fromProvinceId", city.get("ParentId").getAsInt());
            item.put("fromProvinceName", province == null ? "" : province.get("Name").getAsString());
        }
        item.put("registeredResidenceId", details.registeredResidenceId);
        item.put("bankAccountName", details.bankAccountName);
        item.put("bankCode", details.bankCode);
        item.put("bankFullname", bankName(details.bankCode));
        item.put("bankCardNo", details.bankCardNo);
        item.put("email", details.email);
        item.put("qqNo", details.qqNo);
        item.put("wechatNo", details.wechatNo);
        item.put("telephoneNo", details.telephoneNo);
        item.put("address", details.address);
        return item;
    }

    /** What the administrator may do: the name and mobile only while no person is bound. */
    private static Map<String, Object> authority(EnterpriseEndpoints.Employee employee) {
        Details details = details(employee.id);
        boolean bound = details.userMemberId != 0;
        boolean inService = details.infoStatus != 7;
        Map<String, Object> authority = new LinkedHashMap<String, Object>();
        authority.put("canEditName", !bound);
        authority.put("canEditMobile", !bound);
        authority.put("canEditCardNo", !bound);
        authority.put("canEditCity", true);
        authority.put("canEditHKXZ", true);
        authority.put("canEditBankCode", true);
        authority.put("canEditBankCardNo", true);
        authority.put("canEditBankAccountName", true);
        authority.put("canEditBankFullname", true);
        authority.put("canSetQuit", inService);
        authority.put("canUnbind", bound);
        authority.put("canDel", !bound);
        return authority;
    }

    /** The employee's departments as the app's EntityEnterpriseGroup; the enterprise when none. */
    private static List<Map<String, Object>> groupList(int orgId, EnterpriseEndpoints.Employee employee) {
        List<Integer> ids = new ArrayList<Integer>(details(employee.id).groupIds);
        if (ids.isEmpty()) {
            ids.add(employee.groupId);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int id : ids) {
            EnterpriseEndpoints.Group group = group(orgId, id);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("groupId", id);
            if (group != null) {
                row.put("groupName", group.name);
            } else {
                Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(orgId);
                row.put("groupName", enterprise == null ? "" : enterprise.get("orgShortName"));
            }
            list.add(row);
        }
        return list;
    }

    /** The ids of the departments in a groupJson that belong to the enterprise (0: the enterprise). */
    private static List<Integer> groupIds(int orgId, String groupJson) {
        List<Integer> ids = new ArrayList<Integer>();
        if (groupJson == null || groupJson.isEmpty()) {
            return ids;
        }
        for (JsonElement element : JsonParser.parseString(groupJson).getAsJsonArray()) {
            JsonObject group = element.getAsJsonObject();
            int id = group.has("groupId") ? group.get("groupId").getAsInt() : 0;
            if ((id == 0 || group(orgId, id) != null) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static boolean mobileTaken(int orgId, String mobile, int exceptId) {
        for (EnterpriseEndpoints.Employee employee : employees(orgId)) {
            if (employee.id != exceptId && mobile.equals(employee.mobile)) {
                return true;
            }
        }
        return false;
    }

    static Details details(int employeeId) {
        Details details = detailsByEmployee.get(employeeId);
        if (details == null) {
            details = new Details();
            detailsByEmployee.put(employeeId, details);
        }
        return details;
    }

    private static EnterpriseEndpoints.Employee employee(int orgId, int employeeId) {
        for (EnterpriseEndpoints.Employee employee : employees(orgId)) {
            if (employee.id == employeeId) {
                return employee;
            }
        }
        return null;
    }

    private static EnterpriseEndpoints.Group group(int orgId, int groupId) {
        for (EnterpriseEndpoints.Group group : groups(orgId)) {
            if (group.id == groupId) {
                return group;
            }
        }
        return null;
    }

    private static List<EnterpriseEndpoints.Employee> employees(int orgId) {
        return listOf(EnterpriseEndpoints.employeesByOrg, orgId);
    }

    private static List<EnterpriseEndpoints.Group> groups(int orgId) {
        return listOf(EnterpriseEndpoints.groupsByOrg, orgId);
    }

    private static List<EnterpriseEndpoints.Application> applications(int orgId) {
        return listOf(EnterpriseEndpoints.applicationsByOrg, orgId);
    }

    private static <T> List<T> listOf(Map<Integer, List<T>> byOrg, int orgId) {
        List<T> list = byOrg.get(orgId);
        if (list == null) {
            list = new ArrayList<T>();
            byOrg.put(orgId, list);
        }
        return list;
    }

    private static JsonArray banks() {
        return JsonParser.parseString(ServiceEndpoints.readSeed("banks.json")).getAsJsonArray();
    }

    private static String bankName(String bankId) {
        if (bankId == null) {
            return null;
        }
        for (JsonElement element : banks()) {
            JsonObject bank = element.getAsJsonObject();
            if (bank.get("bankId").getAsString().equals(bankId)) {
                return bank.get("bankName").getAsString();
            }
        }
        return null;
    }

    private static JsonObject cities;

    private static JsonObject citySeed() {
        if (cities == null) {
            cities = JsonParser.parseString(ServiceEndpoints.readSeed("cities.json")).getAsJsonObject();
        }
        return cities;
    }

    private static JsonObject city(int id) {
        return byId(citySeed().getAsJsonArray("cities"), id);
    }

    private static JsonObject province(int id) {
        return byId(citySeed().getAsJsonArray("provinces"), id);
    }

    private static JsonObject byId(JsonArray array, int id) {
        if (array == null || id == 0) {
            return null;
        }
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("ID").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
