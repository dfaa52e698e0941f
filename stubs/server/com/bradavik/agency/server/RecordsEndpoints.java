/*
 * Registers in-memory handlers for a person's insured people, service records, general service
 * orders and service periods, stored in static maps keyed by user id. Nothing about an insured
 * person's orders is stored on the insured entry itself. On each call, the handlers derive the
 * latest order state, the locked fields and whether deletion is allowed from what
 * AgencyOrderEndpoints.ordersOf returns for business types 1 to 3. Results are cut into pages of
 * ten by page.
 */
package com.bradavik.agency.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's endpoints of the person's records: the insured people the person adds and
 * edits (with the state of their agency orders and their records and service periods), the
 * person's service records, general service orders, to-dos and system messages. The data
 * belongs to the caller found by its token.
 */
public class RecordsEndpoints {

    static final int PAGE_SIZE = 10;
    private static final String[] BUSINESS_CODES = {"BZ0001", "BZ0002", "BZ0003"};
    private static final String[] STATUS_PREFIX = {"si", "af", "it"};

    /** Each person's insured people by user id (fields of the app's EntityInsured), oldest first. */
    static final Map<Long, List<Map<String, Object>>> insuredByUser = new HashMap<Long, List<Map<String, Object>>>();
    private static long nextEmployeeId = 1;
    /** Each person's general service orders by user id (fields of the app's EntityGeneralOrderList), oldest first. */
    static final Map<Long, List<Map<String, Object>>> generalOrdersByUser = new HashMap<Long, List<Map<String, Object>>>();

    static void register(AgencyServer server) {
        final Store store = server.store;
        registerServiceRecords(server);

        // One page of the caller's general service orders of a product ("0" or none for all),
        // newest first.
        server.on("generalOrder/list", request -> {
            // The person's orders, or an enterprise administrator's (GeneralOrderEndpoints.ownerOf).
            Long owner = GeneralOrderEndpoints.ownerOf(store, request);
            if (owner == null) {
                return relogin();
            }
            String productId = trim(request.get("productId"));
            List<Map<String, Object>> orders = generalOrdersByUser.get(owner);
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            if (orders != null) {
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Map<String, Object> order = orders.get(i);
                    if (productId.isEmpty() || "0".equals(productId) || productId.equals(String.valueOf(order.get("productId")))) {
                        found.add(order);
                    }
                }
            }
            Map<String, Object> answer = page(found, request.getInt("page"));
            answer.put("totalCount", String.valueOf(found.size()));
            return answer;
        });

        server.on("insured/list", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> insured : insuredOf(user.id)) {
                all.add(withStatus(user.id, insured));
            }
            return page(all, request.getInt("page"));
        });

        server.on("insured/create", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            String name = trim(request.get("name"));
            String mobile = trim(request.get("mobile"));
            if (name.isEmpty()) {
                return AgencyServer.result("1", "请输入参保人姓名");
            }
            if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
                return AgencyServer.result("1", "请输入正确的手机号码");
            }
            for (Map<String, Object> insured : insuredOf(user.id)) {
                if (name.equals(insured.get("name")) && mobile.equals(insured.get("mobile"))) {
                    return AgencyServer.result("1", "该参保人已存在");
                }
            }
            Map<String, Object> insured = new LinkedHashMap<String, Object>();
            insured.put("employeeId", nextEmployeeId++);
            insured.put("userMemberId", user.id);
            insured.put("name", name);
            insured.put("mobile", mobile);
            insured.put("createdDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            insuredOf(user.id).add(insured);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", withStatus(user.id, insured));
            return answer;
        });

        server.on("insured/delete", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            Map<String, Object> insured = findInsured(user.id, request.getInt("employeeId"));
            if (insured == null) {
                return AgencyServer.result("1", "参保人不存在");
            }
            if (hasOrders(user.id, (Long) insured.get("employeeId"))) {
                return AgencyServer.result("1", "该参保人有代理订单，不能删除");
            }
            insuredOf(user.id).remove(insured);
            return AgencyServer.ok();
        });

        server.on("insured/businessInfo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            Map<String, Object> insured = findInsured(user.id, request.getInt("employeeId"));
            if (insured == null) {
                return AgencyServer.result("1", "参保人不存在");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", withStatus(user.id, insured));
            return answer;
        });

        // The person with what may be edited: while the person has orders, the name, ID card and
        // household fields are locked.
        server.on("insured/info", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            Map<String, Object> insured = findInsured(user.id, request.getInt("employeeId"));
            if (insured == null) {
                return AgencyServer.result("1", "参保人不存在");
            }
            boolean free = !hasOrders(user.id, (Long) insured.get("employeeId"));
            Map<String, Object> authority = new LinkedHashMap<String, Object>();
            authority.put("canEditName", free);
            authority.put("canEditCardNo", free);
            authority.put("canEditProvincedId", free);
            authority.put("canEditCity", free);
            authority.put("canEditHKXZ", free);
            authority.put("canEditMobile", true);
            authority.put("canEditCompany", true);
            authority.put("canDel", free);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", withStatus(user.id, insured));
            answer.put("itemAuthority", authority);
            return answer;
        });

        server.on("insured/update", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            Map<String, Object> insured = findInsured(user.id, request.getInt("employeeId"));
            if (insured == null) {
                return AgencyServer.result("1", "参保人不存在");
            }
            boolean free = !hasOrders(user.id, (Long) insured.get("employeeId"));
            if (!free && (request.get("name") != null || request.get("identityCard") != null
                    || request.get("fromCityId") != null || request.get("registeredResidenceId") != null)) {
                return AgencyServer.result("1", "您当前正在办理业务,所以无法修改该信息");
            }
            if (request.get("name") != null && trim(request.get("name")).isEmpty()) {
                return AgencyServer.result("1", "请输入参保人姓名");
            }
            String mobile = request.get("mobile");
            if (mobile != null && !mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
                return AgencyServer.result("1", "请输入正确的手机号码");
            }
            String idCard = request.get("identityCard");
            if (idCard != null && !idCard.isEmpty() && !idCard.matches("\\d{17}[\\dXx]|\\d{15}")) {
                return AgencyServer.result("1", "请输入正确的身份证号码");
            }
            for (String field : new String[]{"name", "identityCard", "mobile", "company", "email", "address",
                    "qqNo", "wechatNo", "telephoneNo", "fromProvinceName", "fromCityName"}) {
                if (request.get(field) != null) {
                    insured.put(field, trim(request.get(field)));
                }
            }
            for (String field : new String[]{"fromProvinceId", "fromCityId", "registeredResidenceId"}) {
                if (request.get(field) != null) {
                    insured.put(field, request.getInt(field));
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", withStatus(user.id, insured));
            return answer;
        });

        server.on("insured/companies", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            Set<String> names = new LinkedHashSet<String>();
            for (Map<String, Object> insured : insuredOf(user.id)) {
                Object company = insured.get("company");
                if (company instanceof String && !((String) company).isEmpty()) {
                    names.add((String) company);
                }
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (String name : names) {
                Map<String, Object> company = new HashMap<String, Object>();
                company.put("company", name);
                list.add(company);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("list", list);
            return answer;
        });

        // One page of an insured person's orders of a business, newest first, with the months
        // and money of all of them.
        server.on("insured/agencyRecords", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            Map<String, Object> insured = findInsured(user.id, request.getInt("employeeId"));
            int type = request.getInt("businessType");
            if (insured == null || type < 1 || type > 3) {
                return AgencyServer.result("1", "请选择您要查询的业务");
            }
            List<Map<String, Object>> orders = AgencyOrderEndpoints.ordersOf(user.id, type, (Long) insured.get("employeeId"));
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
            double totalMoney = 0;
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, Object> order = orders.get(i);
                Map<String, Object> record = new LinkedHashMap<String, Object>();
                double payment = number(order.get("payment"));
                double fee = number(order.get("serviceFees"));
                record.put("orderId", order.get("orderId"));
                record.put("excuteYear", order.get("excuteYear"));
                record.put("excuteMonth", order.get("excuteMonth"));
                record.put("payment", payment);
                record.put("serviceFee", fee);
                record.put("totalPayment", payment + fee);
                record.put("currentStatus", order.get("currentStatus"));
                record.put("currentStatusName", order.get("currentStatusName"));
                record.put("provinceName", order.get("toCityIdParentName"));
                record.put("cityName", order.get("toCityName"));
                records.add(record);
                totalMoney += payment + fee;
            }
            Map<String, Object> answer = page(records, request.getInt("page"));
            answer.put("employeeName", insured.get("name"));
            answer.put("totalMoney", totalMoney);
            answer.put("payMonths", orders.size());
            return answer;
        });

        // The service periods of an insured person's business: one per paying city, from the
        // first to the last month ordered there.
        server.on("insured/servicePeriods", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            int type = 0;
            for (int i = 0; i < BUSINESS_CODES.length; i++) {
                if (BUSINESS_CODES[i].equals(request.get("bizCode"))) {
                    type = i + 1;
                }
            }
            Map<String, Object> insured = findInsured(user.id, request.getInt("employeeId"));
            if (insured == null || type == 0) {
                return AgencyServer.result("1", "请选择您要查询的业务");
            }
            Map<Object, Map<String, Object>> periods = new LinkedHashMap<Object, Map<String, Object>>();
            for (Map<String, Object> order : AgencyOrderEndpoints.ordersOf(user.id, type, (Long) insured.get("employeeId"))) {
                String month = order.get("excuteYear") + "-" + order.get("excuteMonth");
                Map<String, Object> period = periods.get(order.get("toCityId"));
                if (period == null) {
                    period = new LinkedHashMap<String, Object>();
                    period.put("servicePeriodId", ((Number) order.get("orderId")).longValue());
                    period.put("insuredCity", order.get("toCityName"));
                    period.put("begin", month);
                    periods.put(order.get("toCityId"), period);
                }
                period.put("end", month);
                period.put("state", "已关闭".equals(order.get("currentStatusName")) ? 2 : 1);
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(periods.values());
            java.util.Collections.reverse(list);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", list.size());
            answer.put("itemList", list);
            return answer;
        });
    }

    private static final String[] BUSINESS_NAMES = {"社保", "公积金", "个税"};

    /**
     * The person's own service records: the orders of the insured people that are the person
     * (same phone, or the ID card number asked for).
     */
    static void registerServiceRecords(AgencyServer server) {
        final Store store = server.store;

        server.on("serviceRecord/summary", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            Map<String, Object> self = selfOf(user, null);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int type = 1; type <= 3; type++) {
                List<Map<String, Object>> orders = ownOrders(user, self, type);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("ReqBusinessType", type);
                item.put("serverItem", BUSINESS_NAMES[type - 1]);
                item.put("serverTimes", orders.size());
                if (!orders.isEmpty()) {
                    Map<String, Object> latest = orders.get(orders.size() - 1);
                    item.put("lastDate", latest.get("excuteYear") + "-" + latest.get("excuteMonth"));
                }
                items.add(item);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("personalName", self == null ? user.nickname : self.get("name"));
            answer.put("PersonalIdCardNo", self == null ? null : self.get("identityCard"));
            answer.put("itemList", items);
            return answer;
        });

        server.on("serviceRecord/list", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            int type = request.getInt("businessType");
            if (type < 1 || type > 3) {
                return AgencyServer.result("1", "请选择您要查询的业务");
            }
            List<Map<String, Object>> orders = ownOrders(user, selfOf(user, request.get("idNo")), type);
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
            double total = 0;
            for (int i = orders.size() - 1; i >= 0; i--) {
                records.add(record(orders.get(i)));
                total += number(orders.get(i).get("payment"));
            }
            Map<String, Object> answer = page(records, request.getInt("page"));
            answer.put("totalPayment", total);
            return answer;
        });

        server.on("serviceRecord/detail", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return relogin();
            }
            int type = request.getInt("businessType");
            for (Map<String, Object> order : AgencyOrderEndpoints.ordersOf(user.id, type, 0)) {
                if (((Number) order.get("orderId")).intValue() == request.getInt("bilingId")) {
                    Map<String, Object> answer = AgencyServer.ok();
                    Map<String, Object> item = record(order);
                    answer.put("item", item);
                    answer.put("itemList", item.get("bilingInfo"));
                    return answer;
                }
            }
            return AgencyServer.result("1", "没有找到该缴费记录");
        });
    }

    /** The insured person that is the user: the one with the ID card number given, else with the user's phone. */
    private static Map<String, Object> selfOf(Store.User user, String idNo) {
        for (Map<String, Object> insured : insuredOf(user.id)) {
            if (idNo != null && !idNo.isEmpty() ? idNo.equals(insured.get("identityCard"))
                    : user.phone != null && user.phone.equals(insured.get("mobile"))) {
                return insured;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> ownOrders(Store.User user, Map<String, Object> self, int type) {
        if (self == null) {
            return new ArrayList<Map<String, Object>>();
        }
        return AgencyOrderEndpoints.ordersOf(user.id, type, ((Number) self.get("employeeId")).longValue());
    }

    /** An order as a paid month (fields of the app's EntityServiceAgencyRecordItem). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> record(Map<String, Object> order) {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("bilingId", order.get("orderId"));
        record.put("bilingDate", order.get("excuteYear") + "-" + order.get("excuteMonth"));
        record.put("toCityName", order.get("toCityName"));
        record.put("toProvinceName", order.get("toCityIdParentName"));
        record.put("baseNumber", String.valueOf(number(order.get("socialSecurityNumber"))));
        record.put("paymentAmount", String.valueOf(number(order.get("payment"))));
        Object items = order.get("itemList");
        if (items instanceof List) {
            record.put("bilingInfo", items);
        } else {
            List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            Object type = order.get("businessType");
            row.put("categoryName", type instanceof Number ? BUSINESS_NAMES[((Number) type).intValue() - 1] : "");
            row.put("personalPayment", number(order.get("payment")));
            row.put("enterprisePayment", 0);
            info.add(row);
            record.put("bilingInfo", info);
        }
        return record;
    }

    static Map<String, Object> relogin() {
        return AgencyServer.result("2", "登录已失效，请重新登录");
    }

    static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /** A page (from 1) of the rows, with totalCount and itemList. */
    static Map<String, Object> page(List<Map<String, Object>> rows, int page) {
        page = Math.max(1, page);
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("totalCount", rows.size());
        answer.put("itemList", new ArrayList<Map<String, Object>>(rows.subList(from, to)));
        return answer;
    }

    /** The person's insured people (fields of the app's EntityInsured), oldest first. */
    static List<Map<String, Object>> insuredOf(long userId) {
        List<Map<String, Object>> list = insuredByUser.get(userId);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            insuredByUser.put(userId, list);
        }
        return list;
    }

    /** One of the person's insured people, or null. */
    static Map<String, Object> findInsured(long userId, long employeeId) {
        for (Map<String, Object> insured : insuredOf(userId)) {
            if (((Number) insured.get("employeeId")).longValue() == employeeId) {
                return insured;
            }
        }
        return null;
    }

    private static boolean hasOrders(long userId, long employeeId) {
        for (int type = 1; type <= 3; type++) {
            if (!AgencyOrderEndpoints.ordersOf(userId, type, employeeId).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of the insured person with the state of the latest order of each business
     * (si/af/itStatus, ...StatusName, ...Data = its month and city), and whether it may be deleted.
     */
    static Map<String, Object> withStatus(long userId, Map<String, Object> insured) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(insured);
        long employeeId = ((Number) insured.get("employeeId")).longValue();
        boolean any = false;
        for (int type = 1; type <= 3; type++) {
            List<Map<String, Object>> orders = AgencyOrderEndpoints.ordersOf(userId, type, employeeId);
            String prefix = STATUS_PREFIX[type - 1];
            copy.put("is" + Character.toUpperCase(prefix.charAt(0)) + prefix.charAt(1), true);
            if (!orders.isEmpty()) {
                any = true;
                Map<String, Object> latest = orders.get(orders.size() - 1);
                copy.put(prefix + "Status", latest.get("currentStatus"));
                copy.put(prefix + "StatusName", latest.get("currentStatusName"));
                copy.put(prefix + "Data", latest.get("excuteYear") + "年" + latest.get("excuteMonth") + "月 "
                        + (latest.get("toCityName") == null ? "" : latest.get("toCityName")));
            }
        }
        copy.put("canDel", !any);
        return copy;
    }
}
