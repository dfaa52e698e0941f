package com.bradavik.agency.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the endpoints of the person's service fee (service periods
 * bought for an insured person's business and the fee orders they make), the summary of the
 * person's orders of all businesses, and the details of trusteeship orders. Service periods are
 * kept by OrderFlowEndpoints (periodsByUser); the fee orders here. The fee per month comes from
 * seed/insurance_schemes.json (serviceFee), provinces from seed/cities.json.
 */
public class ServiceFeeEndpoints {

    private static final String[] BUSINESS_CODES = {"BZ0001", "BZ0002", "BZ0003"};
    private static final String[] BUSINESS_NAMES = {"社保", "公积金", "个税"};

    /**
     * The person's service-fee orders by user id, oldest first (fields of the app's
     * EntityServiceFeeOrderDetail plus serviceFeeOrderId and servicePeriodId).
     * transactionType 1 charge, 2 refund; createReason 1 applied for, 2 changed;
     * isImplemented 0 pending, 1 done, 2 deleted.
     */
    static final Map<Long, List<Map<String, Object>>> feeOrdersByUser = new HashMap<Long, List<Map<String, Object>>>();
    private static int nextOrderId = 1;

    private static double monthlyFee;
    private static int defaultMonths;
    private static final Map<Integer, String> provinces = new HashMap<Integer, String>();

    static void register(AgencyServer server) {
        JsonObject fee = JsonParser.parseString(ServiceEndpoints.readSeed("insurance_schemes.json"))
                .getAsJsonObject().getAsJsonObject("serviceFee");
        monthlyFee = fee.get("monthly").getAsDouble();
        defaultMonths = fee.get("defaultMonths").getAsInt();
        for (JsonElement province : JsonParser.parseString(ServiceEndpoints.readSeed("cities.json"))
                .getAsJsonObject().getAsJsonArray("provinces")) {
            provinces.put(province.getAsJsonObject().get("ID").getAsInt(),
                    province.getAsJsonObject().get("Name").getAsString());
        }
        final Store store = server.store;

        // The durations a period can be bought for (a quarter, half, the whole and twice the
        // default length) with their fees, and the earliest start: this month.
        server.on("serviceFee/params", request -> {
            if (store.userOf(request) == null) {
                return RecordsEndpoints.relogin();
            }
            if (!java.util.Arrays.asList(BUSINESS_CODES).contains(request.get("bizCode"))) {
                return AgencyServer.result("1", "请选择您要缴纳的业务");
            }
            CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityId"));
            if (city == null) {
                return AgencyServer.result("1", "请选择参保城市");
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            int[] durations = {Math.max(1, defaultMonths / 4), Math.max(1, defaultMonths / 2), defaultMonths, defaultMonths * 2};
            int last = 0;
            for (int duration : durations) {
                if (duration > last) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("duration", duration);
                    item.put("serviceFee", round(monthlyFee * duration));
                    items.add(item);
                    last = duration;
                }
            }
            Calendar now = Calendar.getInstance();
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", items);
            answer.put("beginDate", String.format("%04d-%02d-01", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
            return answer;
        });

        // Changes a period that is not effective yet: its start, length and auto-extension. The
        // difference in fee becomes a surcharge or a refund order.
        server.on("serviceFee/update", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> period = findPeriod(user.id, longOf(request.get("servicePeriodId")));
            if (period == null) {
                return AgencyServer.result("1", "没有找到该服务期");
            }
            if (((Number) period.get("state")).intValue() != 0 || totals(user.id, period)[0] > 0) {
                return AgencyServer.result("1", "该服务期已生效，不能修改");
            }
            int duration = request.getInt("duration");
            String begin = request.get("beginYear") + "-" + request.get("beginMonth");
            if (duration <= 0 || monthIndex(begin) < 0) {
                return AgencyServer.result("1", "数据有误，请稍后重试");
            }
            for (Map<String, Object> other : OrderFlowEndpoints.periodsOf(user.id)) {
                if (other != period && other.get("employeeId").equals(period.get("employeeId"))
                        && other.get("bizCode").equals(period.get("bizCode"))
                        && monthIndex((String) other.get("begin")) <= monthIndex(begin) + duration - 1
                        && monthIndex(begin) <= monthIndex((String) other.get("end"))) {
                    return AgencyServer.result("1", "该月份已在服务期内");
                }
            }
            String oldRange = period.get("begin") + "至" + period.get("end");
            double oldMoney = RecordsEndpoints.number(period.get("money"));
            double money = round(monthlyFee * duration);
            period.put("begin", begin);
            period.put("end", OrderFlowEndpoints.addMonths(begin, duration - 1));
            period.put("length", duration);
            period.put("money", money);
            period.put("isAutoCreate", Boolean.parseBoolean(request.get("isAutoCreate")));
            double difference = round(money - oldMoney);
            if (difference != 0) {
                addOrder(user.id, period, 2, difference > 0 ? 1 : 2, Math.abs(difference),
                        "服务期限由" + oldRange + "变更为" + period.get("begin") + "至" + period.get("end"));
            }
            return AgencyServer.ok();
        });

        // One page (from 1) of the caller's fee orders, newest first.
        server.on("serviceFee/orders", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            String employeeId = request.get("employeeId");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> orders = ordersOf(user.id);
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, Object> order = orders.get(i);
                if (employeeId == null || "0".equals(employeeId) || employeeId.equals(order.get("employeeId"))) {
                    rows.add(order);
                }
            }
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        server.on("serviceFee/orderDetail", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> order = findOrder(user.id, request.get("serviceFeeOrderId"));
            if (order == null) {
                return AgencyServer.result("1", "数据有误，请刷新列表并重试");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", order);
            return answer;
        });

        // Deletes a pending charge; deleting the charge of applying for a period removes the
        // period (and deletes its other pending orders) too.
        server.on("serviceFee/deleteOrder", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> order = findOrder(user.id, request.get("serviceFeeOrderId"));
            if (order == null) {
                return AgencyServer.result("1", "数据有误，请刷新列表并重试");
            }
            if (((Number) order.get("isImplemented")).intValue() != 0 || ((Number) order.get("transactionType")).intValue() != 1) {
                return AgencyServer.result("1", "该订单当前状态不能删除");
            }
            Map<String, Object> period = findPeriod(user.id, ((Number) order.get("servicePeriodId")).longValue());
            if (((Number) order.get("createReason")).intValue() == 1 && period != null) {
                removePeriod(user.id, period);
            } else {
                order.put("isImplemented", 2);
            }
            return AgencyServer.ok();
        });

        // A period with what was deducted and refunded (done orders) and what is still to pay
        // (pending orders: charges less refunds).
        server.on("serviceFee/periodDetail", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> period = findPeriod(user.id, longOf(request.get("servicePeriodId")));
            if (period == null) {
                return AgencyServer.result("1", "没有找到该服务期");
            }
            double[] totals = totals(user.id, period);
            Map<String, Object> answer = AgencyServer.ok();
            answer.putAll(describe(period));
            answer.put("isAutoCreate", period.get("isAutoCreate"));
            answer.put("state", period.get("state"));
            answer.put("totalDeduction", totals[0]);
            answer.put("totalRefund", totals[1]);
            answer.put("payment", totals[2]);
            return answer;
        });

        // Deletes a period that is not effective and has nothing deducted; its pending orders
        // are deleted with it.
        server.on("serviceFee/deletePeriod", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> period = findPeriod(user.id, longOf(request.get("servicePeriodId")));
            if (period == null) {
                return AgencyServer.result("1", "没有找到该服务期");
            }
            if (((Number) period.get("state")).intValue() != 0 || totals(user.id, period)[0] > 0) {
                return AgencyServer.result("1", "该服务期已生效，不能删除");
            }
            removePeriod(user.id, period);
            return AgencyServer.ok();
        });

        // The caller's order count of each business.
        server.on("order/all", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int type = 1; type <= 3; type++) {
                items.add(summary(BUSINESS_CODES[type - 1], BUSINESS_NAMES[type - 1] + "订单",
                        AgencyOrderEndpoints.ordersOf(user.id, type, 0).size()));
            }
            items.add(summary("SERVICE_FEE", "服务费订单", ordersOf(user.id).size()));
            items.add(summary("GENERAL", "综合服务订单", GeneralOrderEndpoints.ordersOf(user.id).size()));
            List<Map<String, Object>> deposits = ServiceEndpoints.depositsByUser.get(user.id);
            items.add(summary("DEPOSIT", "保证金订单", deposits == null ? 0 : deposits.size()));
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", items.size());
            answer.put("itemList", items);
            return answer;
        });

        // A trusteeship order with its payment items: businessType 6/7 are the person's social
        // security / housing fund orders; 4/5 the enterprise's, which this stand-in does not hold.
        server.on("trusteeshipOrder/details", request -> {
            int type = request.getInt("businessType");
            Store.User user = store.userOf(request);
            if (type == 4 || type == 5) {
                if (user == null && EnterpriseEndpoints.adminOf(request) == null) {
                    return RecordsEndpoints.relogin();
                }
                return AgencyServer.result("1", "没有找到该订单");
            }
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            if (type != 6 && type != 7) {
                return AgencyServer.result("1", "请选择您要查询的订单");
            }
            Map<String, Object> order = null;
            for (Map<String, Object> candidate : AgencyOrderEndpoints.ordersOf(user.id, type - 5, 0)) {
                if (((Number) candidate.get("orderId")).intValue() == request.getInt("orderId")) {
                    order = candidate;
                }
            }
            if (order == null) {
                return AgencyServer.result("1", "没有找到该订单");
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            for (String key : new String[]{"orderId", "docNo", "employeeId", "toCityId", "toCityName", "socialSecurityNumber",
                    "isNew", "payment", "currentStatus", "currentStatusName", "personalName", "personalIdCardNo",
                    "personalMobile", "personalCompany", "personalContact", "regResidenceProperty"}) {
                item.put(key, order.get(key));
            }
            CityEndpoints.City city = CityEndpoints.findCity(((Number) order.get("toCityId")).intValue());
            if (city != null) {
                item.put("toCityIdParentId", city.ParentId);
                item.put("toCityIdParentName", provinces.get(city.ParentId));
            }
            item.put("planMonth", String.format("%04d-%02d", Integer.parseInt(String.valueOf(order.get("excuteYear")).trim()),
                    Integer.parseInt(String.valueOf(order.get("excuteMonth")).trim())));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            Object details = order.get("paymentDetails");
            if (details instanceof List) {
                for (Object detail : (List<?>) details) {
                    Map<?, ?> row = (Map<?, ?>) detail;
                    Map<String, Object> line = new LinkedHashMap<String, Object>();
                    line.put("categoryValue", row.get("insuranceType"));
                    line.put("categoryName", row.get("insuranceTypeName"));
                    line.put("personalBase", row.get("individualBaseNumber"));
                    line.put("enterpriseBase", row.get("companyBaseNumber"));
                    line.put("personalRatio", row.get("individualRatio"));
                    line.put("enterpriseRatio", row.get("companyRatio"));
                    line.put("personalPayment", row.get("individualMoney"));
                    line.put("personPayment", row.get("individualMoney"));
                    line.put("enterprisePayment", row.get("companyMoney"));
                    items.add(line);
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            answer.put("itemList", items);
            return answer;
        });
    }

    /**
     * Records a pending fee order of the period (createReason 1 applied for, 2 changed;
     * transactionType 1 charge, 2 refund). OrderFlowEndpoints' serviceFee/create calls it with
     * the charge of a new period.
     */
    static Map<String, Object> addOrder(long userId, Map<String, Object> period, int createReason, int transactionType,
                                        double money, String changeReason) {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("serviceFeeOrderId", "SF" + (nextOrderId++));
        order.put("servicePeriodId", period.get("servicePeriodId"));
        order.putAll(describe(period));
        order.put("createReason", createReason);
        order.put("transactionType", transactionType);
        order.put("money", money);
        order.put("isImplemented", 0);
        order.put("changeReason", changeReason);
        ordersOf(userId).add(order);
        return order;
    }

    static List<Map<String, Object>> ordersOf(long userId) {
        List<Map<String, Object>> orders = feeOrdersByUser.get(userId);
        if (orders == null) {
            orders = new ArrayList<Map<String, Object>>();
            feeOrdersByUser.put(userId, orders);
        }
        return orders;
    }

    /** The fields a period and its orders show: who, where, which business, from when to when. */
    private static Map<String, Object> describe(Map<String, Object> period) {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        String bizCode = String.valueOf(period.get("bizCode"));
        int cityId = ((Number) period.get("insuredCityId")).intValue();
        CityEndpoints.City city = CityEndpoints.findCity(cityId);
        fields.put("employeeId", period.get("employeeId"));
        fields.put("employeeName", period.get("employeeName"));
        fields.put("insuredCityId", cityId);
        fields.put("insuredCity", city == null ? period.get("insuredCityName") : city.Name);
        fields.put("insuredProvinceId", city == null ? 0 : city.ParentId);
        fields.put("insuredProvince", city == null ? "" : provinces.get(city.ParentId));
        fields.put("bizCode", bizCode);
        fields.put("typeId", bizCode);
        String name = "服务费";
        for (int i = 0; i < BUSINESS_CODES.length; i++) {
            if (BUSINESS_CODES[i].equals(bizCode)) {
                name = BUSINESS_NAMES[i] + "代理服务";
            }
        }
        fields.put("typeName", name);
        Object businessType = period.get("businessType");
        fields.put("businessType", businessType instanceof Number ? businessType : 0);
        fields.put("begin", period.get("begin"));
        fields.put("end", period.get("end"));
        return fields;
    }

    /** Deducted (done charges), refunded (done refunds) and still to pay (pending charges less refunds). */
    private static double[] totals(long userId, Map<String, Object> period) {
        double[] totals = new double[3];
        for (Map<String, Object> order : ordersOf(userId)) {
            if (!order.get("servicePeriodId").equals(period.get("servicePeriodId"))) {
                continue;
            }
            double money = RecordsEndpoints.number(order.get("money"));
            boolean charge = ((Number) order.get("transactionType")).intValue() == 1;
            int implemented = ((Number) order.get("isImplemented")).intValue();
            if (implemented == 1) {
                totals[charge ? 0 : 1] += money;
            } else if (implemented == 0) {
                totals[2] += charge ? money : -money;
            }
        }
        totals[0] = round(totals[0]);
        totals[1] = round(totals[1]);
        totals[2] = round(totals[2]);
        return totals;
    }

    private static void removePeriod(long userId, Map<String, Object> period) {
        OrderFlowEndpoints.periodsOf(userId).remove(period);
        for (Map<String, Object> order : ordersOf(userId)) {
            if (order.get("servicePeriodId").equals(period.get("servicePeriodId"))
                    && ((Number) order.get("isImplemented")).intValue() == 0) {
                order.put("isImplemented", 2);
            }
        }
    }

    private static Map<String, Object> findPeriod(long userId, long servicePeriodId) {
        for (Map<String, Object> period : OrderFlowEndpoints.periodsOf(userId)) {
            if (((Number) period.get("servicePeriodId")).longValue() == servicePeriodId) {
                return period;
            }
        }
        return null;
    }

    private static Map<String, Object> findOrder(long userId, String serviceFeeOrderId) {
        for (Map<String, Object> order : ordersOf(userId)) {
            if (order.get("serviceFeeOrderId").equals(serviceFeeOrderId)) {
                return order;
            }
        }
        return null;
    }

    private static Map<String, Object> summary(String bizCode, String title, int count) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("bizCode", bizCode);
        item.put("businessTitle", title);
        item.put("businessCount", count);
        return item;
    }

    private static long longOf(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int monthIndex(String yearMonth) {
        try {
            String[] parts = yearMonth.split("-");
            return Integer.parseInt(parts[0].trim()) * 12 + Integer.parseInt(parts[1].trim()) - 1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
