package com.bradavik.agency.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the server's endpoints of the enterprise's manifests of one business (agency
 * manifest per person, service fees, other fees, general-order fees), its senior VIP service
 * periods and its messages. All are computed from what the enterprise did: the business records
 * of EnterpriseBillEndpoints (with the agency orders they came from) and the enterprise's general
 * orders (GeneralOrderEndpoints, owner -orgId). A request names its administrator by the
 * enterprise token ("token"). A date is a month ("yyyy-MM": that month's records) or a day
 * ("yyyy-MM-dd": the records up to that day).
 */
public class EnterpriseManifestEndpoints {

    private static final List<String> AGENCY_CODES = java.util.Arrays.asList("BZ0001", "BZ0002", "BZ0003", "BZ0008", "BZ0009");
    /** The service-fee kind (the app's BizCodeType) of a business. */
    private static final int ENTRUSTED_COLLECTION = 3;
    private static final int ENTRUSTED_COLLECTION_SECONDARY = 4;
    private static final int WITHOUT_CITY = 1;
    private static final int WITHOUT_CITY_SECONDARY = 2;
    /** The senior VIP service's product. */
    private static final String VIP_PRODUCT = "72";

    /** Message ids by what they tell of (a record or an order), and the ids read, by enterprise. */
    private static final Map<Object, Integer> messageIds = new IdentityHashMap<Object, Integer>();
    private static final Map<Integer, Set<Integer>> readByOrg = new HashMap<Integer, Set<Integer>>();
    private static int nextMessageId = 1;

    static void register(AgencyServer server) {
        // One page of the people of one business (bizCode) of the date whose records are paid
        // ("paid" 1) or not; cityId 0: all cities; keyword searches name or mobile.
        server.on("enterprise/agencyManifest", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String bizCode = RecordsEndpoints.trim(request.get("bizCode"));
            boolean paid = "1".equals(request.get("paid"));
            int cityId = request.getInt("cityId");
            String keyword = RecordsEndpoints.trim(request.get("keyword"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (EnterpriseBillEndpoints.Record record : select(admin.orgId, request.get("date"), paid)) {
                if (!bizCode.equals(record.bizCode)) {
                    continue;
                }
                EnterpriseEndpoints.Employee employee = EnterpriseBillEndpoints.employee(admin.orgId, record.employeeId);
                Map<String, Object> order = agencyOrder(admin.orgId, record);
                String name = employee != null ? employee.name : order != null ? String.valueOf(order.get("personalName")) : "";
                String mobile = employee == null || employee.mobile == null ? "" : employee.mobile;
                if (!keyword.isEmpty() && !name.contains(keyword) && !mobile.contains(keyword)) {
                    continue;
                }
                int toCityId = order == null ? 0 : (int) RecordsEndpoints.number(order.get("toCityId"));
                if (cityId != 0 && cityId != toCityId) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("name", name);
                row.put("position", employee == null ? "" : employee.position);
                row.put("payment", record.money);
                row.put("income", record.money);
                row.put("status", paid ? 1 : 0);
                row.put("statusName", paid ? "已扣费" : "待扣费");
                if (order != null) {
                    row.put("orderId", (int) RecordsEndpoints.number(order.get("orderId")));
                    row.put("status", order.get("currentStatus"));
                    row.put("statusName", order.get("currentStatusName"));
                    row.put("residenceCategory", toCityId != 0 && order.get("fromCityId") != null
                            && toCityId == (int) RecordsEndpoints.number(order.get("fromCityId")) ? 1 : 2);
                    row.put("regResidenceProperty", order.get("regResidenceProperty"));
                    row.put("excuteYear", order.get("excuteYear"));
                    row.put("excuteMonth", order.get("excuteMonth"));
                    row.put("toCityId", toCityId);
                    row.put("toCity", order.get("toCityName"));
                    row.put("detail", order.get("paymentDetails"));
                }
                rows.add(row);
            }
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        // The service fees (money less what is collected on) of the date, one row per business
        // and city: with "history" 1 all records of the month, else the unpaid ones up to the day.
        // Other fees (late fees, refunds) are otherFees' rows, not service fees.
        server.on("enterprise/serviceFees", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            boolean history = "1".equals(request.get("history"));
            String date = RecordsEndpoints.trim(request.get("date"));
            int cityId = request.getInt("cityId");
            Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
            Map<String, Set<Integer>> people = new HashMap<String, Set<Integer>>();
            for (EnterpriseBillEndpoints.Record record : history ? select(admin.orgId, date, null) : select(admin.orgId, date, false)) {
                Map<String, Object> order = agencyOrder(admin.orgId, record);
                int toCityId = order == null ? 0 : (int) RecordsEndpoints.number(order.get("toCityId"));
                if ((cityId != 0 && cityId != toCityId) || !AGENCY_CODES.contains(record.bizCode)) {
                    continue;
                }
                int type = feeType(record.bizCode);
                String key = type + ":" + toCityId;
                Map<String, Object> row = rows.get(key);
                if (row == null) {
                    row = new LinkedHashMap<String, Object>();
                    row.put("bizCodeType", type);
                    row.put("businessName", record.bizCodeName + "服务费");
                    row.put("cityId", toCityId);
                    row.put("cityName", order == null ? "" : order.get("toCityName"));
                    row.put("planMonth", date.length() >= 7 ? date.substring(0, 7) : date);
                    row.put("dueDate", date);
                    row.put("money", 0.0);
                    row.put("payMoney", 0.0);
                    row.put("paidMoney", 0.0);
                    rows.put(key, row);
                    people.put(key, new HashSet<Integer>());
                }
                double fee = record.money - record.collection;
                row.put("money", (Double) row.get("money") + fee);
                String part = record.paid ? "paidMoney" : "payMoney";
                row.put(part, (Double) row.get(part) + fee);
                people.get(key).add(record.employeeId);
                row.put("peopleCount", people.get(key).size());
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", new ArrayList<Map<String, Object>>(rows.values()));
            answer.put("totalCount", rows.size());
            return answer;
        });

        // The people of one service-fee row (cityId, bizCodeType) of the date, as serviceFees.
        server.on("enterprise/serviceFeeDetail", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            boolean history = "1".equals(request.get("history"));
            String date = RecordsEndpoints.trim(request.get("date"));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (EnterpriseBillEndpoints.Record record : history ? select(admin.orgId, date, null) : select(admin.orgId, date, false)) {
                Map<String, Object> order = agencyOrder(admin.orgId, record);
                int toCityId = order == null ? 0 : (int) RecordsEndpoints.number(order.get("toCityId"));
                if (toCityId != request.getInt("cityId") || feeType(record.bizCode) != request.getInt("bizCodeType")) {
                    continue;
                }
                EnterpriseEndpoints.Employee employee = EnterpriseBillEndpoints.employee(admin.orgId, record.employeeId);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("name", employee != null ? employee.name : order != null ? order.get("personalName") : "");
                item.put("idCard", order == null ? "" : order.get("personalIdCardNo"));
                item.put("planMonth", record.tradeTime == null ? "" : record.tradeTime.substring(0, Math.min(7, record.tradeTime.length())));
                item.put("money", record.money - record.collection);
                item.put("status", record.paid ? 1 : 0);
                item.put("statusName", record.paid ? "已支付" : "未支付");
                items.add(item);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", items);
            answer.put("totalCount", items.size());
            answer.put("otherItemList", new ArrayList<Map<String, Object>>());
            answer.put("otherTotalCount", 0);
            return answer;
        });

        // One page of the other fees (records of no agency business) of the date: dealType 1
        // charges, 2 refunds (negative money), 0 both; keyword: one fee kind's code.
        server.on("enterprise/otherFees", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            boolean history = "1".equals(request.get("history"));
            int dealType = request.getInt("dealType");
            String keyword = RecordsEndpoints.trim(request.get("keyword"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            String date = request.get("date");
            for (EnterpriseBillEndpoints.Record record : history ? select(admin.orgId, date, null) : select(admin.orgId, date, false)) {
                if (AGENCY_CODES.contains(record.bizCode)) {
                    continue;
                }
                int type = record.money < 0 ? 2 : 1;
                if ((dealType != 0 && dealType != type) || (!keyword.isEmpty() && !keyword.equals(record.bizCode))) {
                    continue;
                }
                EnterpriseEndpoints.Employee employee = EnterpriseBillEndpoints.employee(admin.orgId, record.employeeId);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("orderId", record.refNo);
                row.put("bizCode", record.bizCode);
                row.put("bizCodeName", record.bizCodeName);
                row.put("dealType", type);
                row.put("description", record.bizCodeName + (type == 2 ? "退费" : "扣费"));
                row.put("createDate", record.tradeTime);
                row.put("person", employee == null ? "" : employee.name);
                row.put("fee", Math.abs(record.collection));
                row.put("serviceFee", Math.abs(record.money - record.collection));
                rows.add(row);
            }
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        // The kinds of the enterprise's other fees of a deal type (1 charges, 2 refunds) (dataObject).
        server.on("enterprise/paymentTypes", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int dealType = request.getInt("dealType");
            Map<String, Map<String, Object>> kinds = new LinkedHashMap<String, Map<String, Object>>();
            for (EnterpriseBillEndpoints.Record record : select(admin.orgId, "", null)) {
                if (AGENCY_CODES.contains(record.bizCode) || (record.money < 0 ? 2 : 1) != dealType
                        || kinds.containsKey(record.bizCode)) {
                    continue;
                }
                Map<String, Object> kind = new LinkedHashMap<String, Object>();
                kind.put("bizCode", record.bizCode);
                kind.put("bizCodeName", record.bizCodeName);
                kinds.put(record.bizCode, kind);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", new ArrayList<Map<String, Object>>(kinds.values()));
            return answer;
        });

        // One page of the enterprise's general orders with their fees: with "history" 1 those
        // made in the month, else those not fully paid made up to the day.
        server.on("enterprise/orderFees", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            boolean history = "1".equals(request.get("history"));
            String date = RecordsEndpoints.trim(request.get("date"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> orders = GeneralOrderEndpoints.ordersOf(-admin.orgId);
            for (int i = 0; i < orders.size(); i++) {
                Map<String, Object> order = orders.get(i);
                String created = order.get("createdDate") == null ? "" : String.valueOf(order.get("createdDate"));
                double[] money = payments(order);
                boolean matches = history ? created.startsWith(date)
                        : created.substring(0, Math.min(10, created.length())).compareTo(date) <= 0 && money[0] > money[1];
                if (!matches) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", i + 1);
                row.put("money", history ? money[0] : money[0] - money[1]);
                row.put("productName", order.get("productOuterName"));
                row.put("itemNominal", order.get("orderDesc"));
                row.put("status", (int) Double.parseDouble(String.valueOf(order.get("status"))));
                row.put("statusName", order.get("statusName"));
                row.put("createdDate", created);
                rows.add(0, row);
            }
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        // A page of the enterprise's senior VIP service periods: one per work order of the VIP
        // product, newest first; a period runs a year from when the order was taken up.
        server.on("enterprise/vipPeriods", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            List<EnterpriseEndpoints.Employee> employees = EnterpriseEndpoints.employeesByOrg.get(admin.orgId);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> orders = GeneralOrderEndpoints.ordersOf(-admin.orgId);
            for (int i = 0; i < orders.size(); i++) {
                Map<String, Object> order = orders.get(i);
                if (!VIP_PRODUCT.equals(String.valueOf(order.get("productId")))) {
                    continue;
                }
                String created = String.valueOf(order.get("createdDate"));
                String status = String.valueOf(order.get("status"));
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", i + 1);
                row.put("createDate", created);
                if (GeneralOrderEndpoints.HANDLING.equals(status)) {
                    row.put("beginDate", created.substring(0, Math.min(10, created.length())));
                    int year = Integer.parseInt(created.substring(0, 4)) + 1;
                    row.put("endDate", year + created.substring(4, Math.min(10, created.length())));
                    row.put("status", 1);
                } else {
                    row.put("status", GeneralOrderEndpoints.CLOSED.equals(status) ? 2 : 0);
                }
                row.put("person", employees == null ? 0 : employees.size());
                row.put("vipFee", payments(order)[0]);
                row.put("description", order.get("orderDesc"));
                rows.add(0, row);
            }
            return RecordsEndpoints.page(rows, request.getInt("pageIndex"));
        });

        // One page of the enterprise's messages, newest first: one per business record (its
        // deduction) and one per general order.
        server.on("enterprise/messages", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            return RecordsEndpoints.page(messages(admin.orgId), request.getInt("pageIndex"));
        });
        server.on("enterprise/markAllMessagesRead", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            for (Map<String, Object> message : messages(admin.orgId)) {
                read(admin.orgId).add((Integer) message.get("id"));
            }
            return AgencyServer.ok();
        });
    }

    /** One of the enterprise's messages ("msgId"), read from then on (message/detail with the enterprise token). */
    static Object messageDetail(AgencyServer.Request request) {
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        for (Map<String, Object> message : messages(admin.orgId)) {
            if ((Integer) message.get("id") == request.getInt("msgId")) {
                read(admin.orgId).add(request.getInt("msgId"));
                message.put("isRead", true);
                Map<String, Object> answer = AgencyServer.ok();
                answer.put("item", message);
                return answer;
            }
        }
        return AgencyServer.result("3", "消息不存在");
    }

    /** The enterprise's messages, newest first, computed from its records and general orders. */
    private static synchronized List<Map<String, Object>> messages(int orgId) {
        List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        for (EnterpriseBillEndpoints.Record record : select(orgId, "", null)) {
            int index = AGENCY_CODES.indexOf(record.bizCode);
            int type = index >= 0 && index < 3 ? 3 + index : 0;
            if (type == 0) {
                continue;
            }
            EnterpriseEndpoints.Employee employee = EnterpriseBillEndpoints.employee(orgId, record.employeeId);
            Map<String, Object> message = message(orgId, record, type, record.bizCodeName + "代理订单扣费",
                    "员工" + (employee == null ? "" : employee.name) + "的" + record.bizCodeName + "代理订单（" + record.refNo + "）"
                            + (record.paid ? "已扣费" : "待扣费") + String.format("%.2f", record.money) + "元。",
                    record.tradeTime);
            messages.add(message);
        }
        for (Map<String, Object> order : GeneralOrderEndpoints.ordersOf(-orgId)) {
            Map<String, Object> message = message(orgId, order, 6, "订单" + order.get("orderNo") + order.get("statusName"),
                    "您的订单（" + order.get("productOuterName") + "）" + order.get("statusName") + "。",
                    String.valueOf(order.get("createdDate")));
            message.put("relatedOrderId", order.get("orderId"));
            messages.add(message);
        }
        Collections.sort(messages, (a, b) -> String.valueOf(b.get("createdDate")).compareTo(String.valueOf(a.get("createdDate"))));
        return messages;
    }

    private static Map<String, Object> message(int orgId, Object about, int type, String title, String content, String time) {
        Integer id = messageIds.get(about);
        if (id == null) {
            id = nextMessageId++;
            messageIds.put(about, id);
        }
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("id", id);
        message.put("isRead", read(orgId).contains(id));
        message.put("msgType", type);
        message.put("msgTitle", title);
        message.put("msgContent", content);
        message.put("createdDate", time);
        return message;
    }

    private static Set<Integer> read(int orgId) {
        Set<Integer> read = readByOrg.get(orgId);
        if (read == null) {
            read = new HashSet<Integer>();
            readByOrg.put(orgId, read);
        }
        return read;
    }

    /**
     * The records of orgId of a date (a month "yyyy-MM", a day "yyyy-MM-dd": up to that day, "":
     * all) that are paid (paid true), unpaid (false) or either (null).
     */
    private static List<EnterpriseBillEndpoints.Record> select(int orgId, String date, Boolean paid) {
        String day = date == null ? "" : date.trim();
        List<EnterpriseBillEndpoints.Record> found = new ArrayList<EnterpriseBillEndpoints.Record>();
        synchronized (EnterpriseBillEndpoints.class) {
            List<EnterpriseBillEndpoints.Record> records = EnterpriseBillEndpoints.recordsByOrg.get(orgId);
            if (records == null) {
                return found;
            }
            for (EnterpriseBillEndpoints.Record record : records) {
                String time = record.tradeTime == null ? "" : record.tradeTime;
                boolean inDate = day.length() > 7
                        ? time.substring(0, Math.min(10, time.length())).compareTo(day) <= 0
                        : time.startsWith(day);
                if (inDate && (paid == null || record.paid == paid)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /** The agency order a record came from (its document number is the record's refNo), or null. */
    private static Map<String, Object> agencyOrder(int orgId, EnterpriseBillEndpoints.Record record) {
        int type = AGENCY_CODES.indexOf(record.bizCode) + 1;
        if (type < 1 || type > 3) {
            return null;
        }
        for (Map<String, Object> order : AgencyOrderEndpoints.ordersOf(-orgId, type, record.employeeId)) {
            if (String.valueOf(order.get("docNo")).equals(record.refNo)) {
                return order;
            }
        }
        return null;
    }

    /** The service-fee kind of a business: SI and AF are collected on the enterprise's behalf. */
    private static int feeType(String bizCode) {
        if ("BZ0001".equals(bizCode) || "BZ0008".equals(bizCode)) {
            return ENTRUSTED_COLLECTION;
        }
        if ("BZ0002".equals(bizCode) || "BZ0009".equals(bizCode)) {
            return ENTRUSTED_COLLECTION_SECONDARY;
        }
        return "BZ0003".equals(bizCode) ? WITHOUT_CITY : WITHOUT_CITY_SECONDARY;
    }

    /** The total and the paid money of a general order's payment items. */
    private static double[] payments(Map<String, Object> order) {
        double total = 0;
        double paid = 0;
        List<Map<String, Object>> payments = GeneralOrderEndpoints.paymentsByOrder.get(order.get("orderId"));
        if (payments != null) {
            for (Map<String, Object> payment : payments) {
                double money = RecordsEndpoints.number(payment.get("money"));
                total += money;
                if ("1".equals(payment.get("paymentStatus"))) {
                    paid += money;
                }
            }
        }
        return new double[]{total, paid};
    }
}
