package com.bradavik.agency.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the server's agency orders of an enterprise: the administrator (enterprise token)
 * creates, lists, reads, cancels and stops social-security, housing-fund and income-tax orders of
 * the enterprise's employees with the same calls as a person (OrderFlowEndpoints,
 * AgencyOrderEndpoints, RecordsEndpoints). An enterprise's orders are kept as those of the
 * account -orgId, its employees as that account's insured people; a created order is recorded as
 * a business of the enterprise (EnterpriseBillEndpoints.record), so its bills and manifests show it.
 * A cancelled order's deposit is refunded: the refunds of an order are listed and read here.
 */
public class EnterpriseOrderEndpoints {

    private static final String[] BUSINESS_CODES = {"BZ0001", "BZ0002", "BZ0003"};
    private static final String[] BUSINESS_NAMES = {"社保代理", "公积金代理", "个税代理"};

    /** The refunds of an enterprise order, by orderId. */
    static final Map<Integer, List<Map<String, Object>>> refundsByOrder = new HashMap<Integer, List<Map<String, Object>>>();
    private static int nextRefundId = 1;

    static void register(AgencyServer server) {
        for (String path : new String[]{"agencyOrder/socialList", "agencyOrder/fundList", "agencyOrder/taxList",
                "agencyOrder/details", "agencyOrder/stop", "insured/agencyRecords", "agencyRecord/businessCity"}) {
            final AgencyServer.Endpoint person = server.endpoint(path);
            server.on(path, request -> {
                EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
                return admin == null ? person.answer(request) : asEnterprise(server, person, request, admin);
            });
        }
        final AgencyServer.Endpoint create = server.endpoint("agencyOrder/create");
        server.on("agencyOrder/create", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return create.answer(request);
            }
            EnterpriseEndpoints.Employee employee = employee(admin.orgId, request.getInt("employeeId"));
            if (employee == null) {
                return AgencyServer.result("1", "请选择员工");
            }
            putInsured(admin.orgId, employee);
            int type = OrderFlowEndpoints.typeOf(request);
            int before = AgencyOrderEndpoints.ordersOf(-admin.orgId, type, employee.id).size();
            Object answer = asEnterprise(server, create, request, admin);
            List<Map<String, Object>> orders = AgencyOrderEndpoints.ordersOf(-admin.orgId, type, employee.id);
            if (type >= 1 && type <= 3 && orders.size() > before) {
                Map<String, Object> order = orders.get(orders.size() - 1);
                EnterpriseBillEndpoints.Record record = new EnterpriseBillEndpoints.Record();
                record.bizCode = BUSINESS_CODES[type - 1];
                record.bizCodeName = BUSINESS_NAMES[type - 1];
                record.refNo = String.valueOf(order.get("docNo"));
                record.tradeTime = String.valueOf(order.get("createdDate"));
                record.employeeId = employee.id;
                record.money = RecordsEndpoints.number(order.get("payment"));
                record.collection = record.money;
                record.paid = false;
                EnterpriseBillEndpoints.record(admin.orgId, record);
            }
            return answer;
        });
        final AgencyServer.Endpoint cancel = server.endpoint("agencyOrder/cancel");
        server.on("agencyOrder/cancel", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return cancel.answer(request);
            }
            Object answer = asEnterprise(server, cancel, request, admin);
            Map<String, Object> order = findOrder(admin.orgId, request.getInt("orderId"));
            if (order != null && ((Number) order.get("currentStatus")).intValue() == 4) {
                EnterpriseBillEndpoints.dropUnpaid(admin.orgId, String.valueOf(order.get("docNo")));
                double deposit = RecordsEndpoints.number(order.get("deposit"));
                if (deposit > 0 && !refundsByOrder.containsKey(request.getInt("orderId"))) {
                    addRefund(admin.orgId, order, deposit, employee(admin.orgId, ((Number) order.get("employeeId")).intValue()));
                }
            }
            return answer;
        });
        // The refunds of one of the enterprise's orders, with their total.
        server.on("agencyOrder/refunds", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            Map<String, Object> order = findOrder(admin.orgId, request.getInt("orderId"));
            List<Map<String, Object>> refunds = order == null ? new ArrayList<Map<String, Object>>()
                    : refundsOf(((Number) order.get("orderId")).intValue());
            double total = 0;
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> refund : refunds) {
                total += RecordsEndpoints.number(refund.get("payment"));
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                for (String key : new String[]{"id", "createDate", "excuteYear", "excuteMonth", "payment", "status"}) {
                    item.put(key, refund.get(key));
                }
                items.add(item);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", items.size());
            answer.put("totalMoney", total);
            answer.put("itemList", items);
            return answer;
        });
        // One refund of the enterprise's orders.
        server.on("agencyOrder/refundDetail", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            for (int type = 1; type <= 3; type++) {
                for (Map<String, Object> order : AgencyOrderEndpoints.ordersOf(-admin.orgId, type, 0)) {
                    for (Map<String, Object> refund : refundsOf(((Number) order.get("orderId")).intValue())) {
                        if (String.valueOf(refund.get("id")).equals(request.get("id"))) {
                            Map<String, Object> answer = AgencyServer.ok();
                            answer.put("item", refund);
                            answer.put("itemList", new ArrayList<Object>());
                            return answer;
                        }
                    }
                }
            }
            return AgencyServer.result("1", "没有找到该退款");
        });
    }

    /**
     * Answers a person's call for the enterprise: while it runs, the enterprise token stands for the
     * account -orgId that holds the enterprise's orders.
     */
    private static synchronized Object asEnterprise(AgencyServer server, AgencyServer.Endpoint person,
                                                    AgencyServer.Request request, EnterpriseEndpoints.Admin admin) {
        String token = request.get("token");
        Store.User account = new Store.User();
        account.id = -admin.orgId;
        Store.User before = server.store.usersByToken.put(token, account);
        try {
            return person.answer(request);
        } finally {
            if (before == null) {
                server.store.usersByToken.remove(token);
            } else {
                server.store.usersByToken.put(token, before);
            }
        }
    }

    private static EnterpriseEndpoints.Employee employee(int orgId, int employeeId) {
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

    /** Keeps the employee as an insured person of the enterprise's account (an order reads its name and phone). */
    private static void putInsured(int orgId, EnterpriseEndpoints.Employee employee) {
        Map<String, Object> insured = RecordsEndpoints.findInsured(-orgId, employee.id);
        if (insured == null) {
            insured = new LinkedHashMap<String, Object>();
            insured.put("employeeId", (long) employee.id);
            RecordsEndpoints.insuredOf(-orgId).add(insured);
        }
        insured.put("name", employee.name);
        insured.put("mobile", employee.mobile);
    }

    private static Map<String, Object> findOrder(int orgId, int orderId) {
        for (int type = 1; type <= 3; type++) {
            for (Map<String, Object> order : AgencyOrderEndpoints.ordersOf(-orgId, type, 0)) {
                if (((Number) order.get("orderId")).intValue() == orderId) {
                    return order;
                }
            }
        }
        return null;
    }

    private static synchronized List<Map<String, Object>> refundsOf(int orderId) {
        List<Map<String, Object>> refunds = refundsByOrder.get(orderId);
        return refunds == null ? new ArrayList<Map<String, Object>>() : refunds;
    }

    /**
     * Refunds money of a cancelled order (its deposit) to the employee's enterprise; the refund is
     * handled at once (state 3) and tells of the employee's household (city, town 1 or country 2,
     * local 1 when it is the city paid in). The enterprise's other fees show it.
     */
    private static synchronized void addRefund(int orgId, Map<String, Object> order, double money,
                                               EnterpriseEndpoints.Employee employee) {
        int orderId = ((Number) order.get("orderId")).intValue();
        List<Map<String, Object>> refunds = refundsByOrder.get(orderId);
        if (refunds == null) {
            refunds = new ArrayList<Map<String, Object>>();
            refundsByOrder.put(orderId, refunds);
        }
        Map<String, Object> refund = new LinkedHashMap<String, Object>();
        refund.put("id", String.valueOf(nextRefundId++));
        refund.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        refund.put("excuteYear", order.get("excuteYear"));
        refund.put("excuteMonth", Integer.parseInt(String.valueOf(order.get("excuteMonth"))));
        refund.put("payment", money);
        refund.put("status", 3);
        refund.put("personalName", order.get("personalName"));
        refund.put("toCityId", order.get("toCityId"));
        refund.put("remark", "订单取消，退还保证金");
        Map<String, Object> household = employee == null ? new HashMap<String, Object>() : EnterpriseStaffEndpoints.item(employee);
        refund.put("regProvinceName", household.get("fromProvinceName"));
        refund.put("regCityName", household.get("fromCityName"));
        refund.put("regResidenceProperty", household.get("registeredResidenceId"));
        refund.put("residenceCategory", java.util.Objects.equals(order.get("toCityId"), household.get("fromCityId")) ? 1 : 2);
        refunds.add(refund);
        // The refund is one of the enterprise's other fees (paid back at once).
        EnterpriseBillEndpoints.Record record = new EnterpriseBillEndpoints.Record();
        record.bizCode = "BZ0010";
        record.bizCodeName = "保证金退还";
        record.refNo = String.valueOf(order.get("docNo"));
        record.tradeTime = String.valueOf(refund.get("createDate"));
        record.employeeId = ((Number) order.get("employeeId")).intValue();
        record.money = -money;
        record.collection = -money;
        record.paid = true;
        EnterpriseBillEndpoints.record(orgId, record);
    }
}
