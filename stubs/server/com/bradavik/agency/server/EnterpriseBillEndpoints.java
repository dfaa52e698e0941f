package com.bradavik.agency.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the server's endpoints of the enterprise's bills and manifests: the businesses of
 * a month, the bill still to pay on a day and the people of a manifest. They are computed from the
 * enterprise's business records (one business handled for one employee: its kind, number, time,
 * money and whether it is paid), which the business pages record with record(). A request names
 * its administrator by the enterprise token ("token").
 */
public class EnterpriseBillEndpoints {

    /** One business handled for an employee of an enterprise. */
    static class Record {
        String bizCode;
        String bizCodeName;
        String refNo;
        /** "yyyy-MM-dd HH:mm:ss". */
        String tradeTime;
        int employeeId;
        double money;
        /** Money collected and paid on for the employee (the rest of money is the agency fee). */
        double collection;
        boolean paid;
    }

    static final Map<Integer, List<Record>> recordsByOrg = new LinkedHashMap<Integer, List<Record>>();

    /** Records a business of orgId; the bills and manifests show it from then on. */
    static synchronized void record(int orgId, Record record) {
        List<Record> records = recordsByOrg.get(orgId);
        if (records == null) {
            records = new ArrayList<Record>();
            recordsByOrg.put(orgId, records);
        }
        records.add(record);
    }

    /** A closed order's business (its document number refNo) is no longer to be paid. */
    static synchronized void dropUnpaid(int orgId, String refNo) {
        List<Record> records = recordsByOrg.get(orgId);
        if (records != null) {
            records.removeIf(record -> !record.paid && refNo.equals(record.refNo));
        }
    }

    static void register(AgencyServer server) {
        // The template of the letter of authorisation an enterprise's authentication asks for.
        server.on("web/authorization_template.html", request -> WebPages.page("授权委托书",
                "<p>兹授权我单位员工办理本企业的认证事宜。</p><p>委托单位（盖章）：</p><p>被委托人：</p><p>日期：</p>"));
        // A person ("token") creates an enterprise, which the person administers from then on.
        server.on("enterprise/create", request -> {
            Store.User user = server.store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String fullName = request.get("orgFullName");
            if (fullName == null || fullName.trim().isEmpty()) {
                return AgencyServer.result("1", "请输入企业全称");
            }
            Map<String, Object> enterprise = new LinkedHashMap<String, Object>();
            enterprise.put("orgId", nextOrgId());
            enterprise.put("orgFullName", fullName.trim());
            enterprise.put("orgShortName", request.get("orgShortName"));
            int townId = request.getInt("countyID") != 0 ? request.getInt("countyID") : request.getInt("cityID");
            enterprise.put("townId", townId);
            enterprise.put("companyAddress", request.get("companyAddress"));
            enterprise.put("orgLinkman", request.get("contactPerson"));
            enterprise.put("telephone", request.get("contactTel"));
            enterprise.put("email", request.get("email"));
            enterprise.put("orgUserMemberId", user.id);
            enterprise.put("isVip", false);
            enterprise.put("uthStatus", 0);
            ServiceEndpoints.addEnterprise(user.id, enterprise);
            return AgencyServer.ok();
        });

        // One enterprise the person ("token") administers ("orgID"), as the app's
        // DtoMyManageEnterpriseDetail.
        server.on("enterprise/detail", request -> {
            Store.User user = server.store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int orgId = request.getInt("orgID");
            Map<String, Object> enterprise = EnterpriseEndpoints.administers(user.id, orgId)
                    ? EnterpriseEndpoints.enterpriseById(orgId) : null;
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("orgFullName", enterprise.get("orgFullName"));
            answer.put("orgShortName", enterprise.get("orgShortName"));
            answer.put("companyAddress", enterprise.get("companyAddress"));
            answer.put("townID", enterprise.get("townId"));
            answer.put("contactPerson", enterprise.get("orgLinkman"));
            answer.put("contactTel", enterprise.get("telephone"));
            answer.put("email", enterprise.get("email"));
            answer.put("onwerName", user.nickname != null ? user.nickname : user.phone);
            int authStatus = EnterpriseEndpoints.authStatus(enterprise);
            answer.put("authStatus", authStatus);
            answer.put("uthStatus", authStatus);
            return answer;
        });

        // Deletes an enterprise the person ("token") administers ("orgID") while it is not
        // authenticated; it leaves the person's list of enterprises.
        server.on("enterprise/delete", request -> {
            Store.User user = server.store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int orgId = request.getInt("orgID");
            Map<String, Object> enterprise = EnterpriseEndpoints.administers(user.id, orgId)
                    ? EnterpriseEndpoints.enterpriseById(orgId) : null;
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            if (EnterpriseEndpoints.authStatus(enterprise) == 2) {
                return AgencyServer.result("5", "已认证的企业不能删除");
            }
            ServiceEndpoints.enterprisesByUser.get(user.id).remove(enterprise);
            return AgencyServer.ok();
        });

        // The invitation of an enterprise the person ("token") administers ("orgID"), with which
        // employees are invited; the key is the enterprise's one.
        server.on("enterprise/managerInvitation", request -> {
            Store.User user = server.store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int orgId = request.getInt("orgID");
            Map<String, Object> enterprise = EnterpriseEndpoints.administers(user.id, orgId)
                    ? EnterpriseEndpoints.enterpriseById(orgId) : null;
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("name", user.nickname != null ? user.nickname : user.phone);
            answer.put("companyName", enterprise.get("orgShortName"));
            answer.put("url", ServiceEndpoints.pageUrl("web/enterprise_invitation.html"));
            answer.put("key", EnterpriseEndpoints.invitationKey(orgId));
            return answer;
        });

        // The businesses of a month ("month" yyyy-MM), one row each, with the month's totals.
        server.on("enterprise/businessManifest", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String month = request.get("month") == null ? "" : request.get("month");
            List<Record> records = records(admin.orgId, month, null);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Record record : records) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("bizCode", record.bizCode);
                item.put("bizCodeName", record.bizCodeName);
                item.put("paid", record.paid ? record.money : 0.0);
                item.put("unpay", record.paid ? 0.0 : record.money);
                item.put("total", record.money);
                item.put("type", record.bizCode);
                item.put("refNo", record.refNo);
                item.put("tradeTime", record.tradeTime);
                items.add(item);
            }
            return manifest(admin, records, items);
        });

        // The bill to pay on a day ("date" yyyy-MM-dd): the unpaid businesses up to that day, one
        // row per kind of business.
        server.on("enterprise/shouldPayBill", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            List<Record> records = records(admin.orgId, null, request.get("date"));
            Map<String, Map<String, Object>> byCode = new LinkedHashMap<String, Map<String, Object>>();
            for (Record record : records) {
                Map<String, Object> item = byCode.get(record.bizCode);
                if (item == null) {
                    item = new LinkedHashMap<String, Object>();
                    item.put("bizCode", record.bizCode);
                    item.put("bizCodeName", record.bizCodeName);
                    item.put("paid", 0.0);
                    item.put("unpay", 0.0);
                    item.put("total", 0.0);
                    byCode.put(record.bizCode, item);
                }
                item.put("unpay", (Double) item.get("unpay") + record.money);
                item.put("total", (Double) item.get("total") + record.money);
            }
            return manifest(admin, records, new ArrayList<Map<String, Object>>(byCode.values()));
        });

        // One page of the people of a manifest of a date ("date" yyyy-MM or yyyy-MM-dd): with
        // "paid" 1 those whose businesses of that month (or up to that day) are paid, else those
        // with unpaid ones; "keyword" searches name or mobile.
        server.on("enterprise/personManifest", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String date = request.get("date") == null ? "" : request.get("date");
            boolean paid = "1".equals(request.get("paid"));
            List<Record> records = date.length() > 7 ? records(admin.orgId, null, date)
                    : records(admin.orgId, date, null);
            if (paid) {
                records = date.length() > 7 ? paidUpTo(admin.orgId, date) : records(admin.orgId, date, null);
            }
            String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
            Map<Integer, Map<String, Object>> byEmployee = new LinkedHashMap<Integer, Map<String, Object>>();
            for (Record record : records) {
                if (record.paid != paid) {
                    continue;
                }
                EnterpriseEndpoints.Employee employee = employee(admin.orgId, record.employeeId);
                String name = employee == null ? "" : employee.name;
                String mobile = employee == null || employee.mobile == null ? "" : employee.mobile;
                if (!keyword.isEmpty() && !name.contains(keyword) && !mobile.contains(keyword)) {
                    continue;
                }
                Map<String, Object> person = byEmployee.get(record.employeeId);
                if (person == null) {
                    person = new LinkedHashMap<String, Object>();
                    person.put("name", name);
                    person.put("position", employee == null ? "" : employee.position);
                    person.put("totalMoney", 0.0);
                    person.put("list", new ArrayList<Map<String, Object>>());
                    byEmployee.put(record.employeeId, person);
                }
                person.put("totalMoney", (Double) person.get("totalMoney") + record.money);
                Map<String, Object> payment = new LinkedHashMap<String, Object>();
                payment.put("bizCode", record.bizCode);
                payment.put("bizCodeName", record.bizCodeName);
                payment.put("money", record.money);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) person.get("list");
                list.add(payment);
            }
            List<Map<String, Object>> people = new ArrayList<Map<String, Object>>(byEmployee.values());
            int page = Math.max(1, request.getInt("page"));
            int from = Math.min(people.size(), (page - 1) * EnterpriseEndpoints.PAGE_SIZE);
            int to = Math.min(people.size(), from + EnterpriseEndpoints.PAGE_SIZE);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", new ArrayList<Map<String, Object>>(people.subList(from, to)));
            answer.put("totalCount", people.size());
            return answer;
        });
    }

    /** The answer of a manifest: its rows, the people, the money collected, the agency fee and the balance. */
    private static Map<String, Object> manifest(EnterpriseEndpoints.Admin admin, List<Record> records,
                                                List<Map<String, Object>> items) {
        List<Integer> people = new ArrayList<Integer>();
        double collection = 0;
        double agent = 0;
        for (Record record : records) {
            if (!people.contains(record.employeeId)) {
                people.add(record.employeeId);
            }
            collection += record.collection;
            agent += record.money - record.collection;
        }
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("person", people.size());
        answer.put("collectionMoney", collection);
        answer.put("agentMoney", agent);
        Double balance = EnterpriseEndpoints.balances.get(admin.orgId);
        answer.put("balance", balance == null ? 0.0 : balance);
        answer.put("itemList", items);
        return answer;
    }

    /**
     * The records of orgId: those of a month when month is given, else the unpaid ones up to the
     * day upTo ("yyyy-MM-dd").
     */
    private static synchronized List<Record> records(int orgId, String month, String upTo) {
        List<Record> found = new ArrayList<Record>();
        List<Record> records = recordsByOrg.get(orgId);
        if (records == null) {
            return found;
        }
        for (Record record : records) {
            if (month != null) {
                if (record.tradeTime != null && record.tradeTime.startsWith(month)) {
                    found.add(record);
                }
            } else if (!record.paid && upTo != null && record.tradeTime != null
                    && record.tradeTime.substring(0, Math.min(10, record.tradeTime.length())).compareTo(upTo) <= 0) {
                found.add(record);
            }
        }
        return found;
    }

    /** What orgId still has to pay up to the day upTo ("yyyy-MM-dd"), as that day's bill: the money and its months. */
    static synchronized double[] due(int orgId, String upTo) {
        double money = 0;
        java.util.Set<String> months = new java.util.HashSet<String>();
        for (Record record : records(orgId, null, upTo)) {
            money += record.money;
            months.add(record.tradeTime.substring(0, Math.min(7, record.tradeTime.length())));
        }
        return new double[]{money, months.size()};
    }

    /** The paid records of orgId up to the day upTo ("yyyy-MM-dd"). */
    private static synchronized List<Record> paidUpTo(int orgId, String upTo) {
        List<Record> found = new ArrayList<Record>();
        List<Record> records = recordsByOrg.get(orgId);
        if (records == null) {
            return found;
        }
        for (Record record : records) {
            if (record.paid && record.tradeTime != null
                    && record.tradeTime.substring(0, Math.min(10, record.tradeTime.length())).compareTo(upTo) <= 0) {
                found.add(record);
            }
        }
        return found;
    }

    /** An enterprise id no enterprise of any person has yet. */
    private static synchronized int nextOrgId() {
        int max = 1000;
        for (List<Map<String, Object>> enterprises : ServiceEndpoints.enterprisesByUser.values()) {
            for (Map<String, Object> enterprise : enterprises) {
                Object orgId = enterprise.get("orgId");
                if (orgId instanceof Number) {
                    max = Math.max(max, ((Number) orgId).intValue());
                }
            }
        }
        return max + 1;
    }

    static EnterpriseEndpoints.Employee employee(int orgId, int employeeId) {
        List<EnterpriseEndpoints.Employee> employees = EnterpriseEndpoints.employeesByOrg.get(orgId);
        if (employees != null) {
            for (EnterpriseEndpoints.Employee employee : employees) {
                if (employee.id == employeeId) {
                    return employee;
                }
            }
        }
        return null;
    }
}
