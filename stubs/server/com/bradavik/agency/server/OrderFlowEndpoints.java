package com.bradavik.agency.server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in's endpoints of the person's agency order flow: the schemes of a city and their
 * configurations, the base-number range of a month, the cost of a base number, submitting an
 * order, its details, cancelling or stopping it, and the service period (service fee) that goes
 * with it. Schemes are seed reference data (seed/insurance_schemes.json); every cost is computed
 * from the request and the seed; orders are kept by AgencyOrderEndpoints.
 */
public class OrderFlowEndpoints {

    static class Item {
        int insuranceType;
        String name;
        double company;
        double individual;
        /** The individual ratio for a rural household where it differs (null: the same). */
        Double ruralIndividual;
    }

    static class Note {
        String descName;
        boolean isNees;
        String text;
    }

    static class Bracket {
        double upTo;
        double rate;
        double deduction;
    }

    static class Scheme {
        int schemeId;
        String schemeName;
        boolean isDefault;
        double minBase;
        double maxBase;
        /** The lowest base of a rural household from another city (0: minBase). */
        double ruralNonLocalMinBase;
        double threshold;
        double companyRatio;
        double individualRatio;
        List<Item> items;
        List<Bracket> brackets;
        int newDay;
        int newType;
        int transferDay;
        int transferType;
        List<Note> notes;
        int depositMonths;
        String depositDes;
    }

    static class Fee {
        double monthly;
        int defaultMonths;
    }

    static class Seed {
        Fee serviceFee;
        Map<String, List<Scheme>> businesses;
    }

    private static final String[] BUSINESS_NAMES = {"社保", "公积金", "个税"};
    private static final String[] BUSINESS_CODES = {"BZ0001", "BZ0002", "BZ0003"};
    private static final String[] DOC_PREFIX = {"SI", "AF", "IT"};

    /** The service periods (service fee) each person bought, by user id, oldest first. */
    static final Map<Long, List<Map<String, Object>>> periodsByUser = new LinkedHashMap<Long, List<Map<String, Object>>>();

    private static Seed seed;

    static void register(AgencyServer server) {
        seed = new Gson().fromJson(ServiceEndpoints.readSeed("insurance_schemes.json"), Seed.class);
        final Store store = server.store;

        // The service configuration of each of the city's schemes, in scheme order.
        server.on("agencyOrder/configByCity", request -> {
            int type = typeOf(request);
            String closed = closedReason(type, request.getInt("cityId"));
            if (closed != null) {
                return AgencyServer.result("1", closed);
            }
            List<Map<String, Object>> configs = new ArrayList<Map<String, Object>>();
            for (Scheme scheme : schemesOf(type)) {
                configs.add(config(scheme));
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", configs.get(0));
            answer.put("serviceConfigurations", configs);
            return answer;
        });

        // The city's schemes of the business, the default first (none where it is not offered).
        server.on("agencyOrder/schemes", request -> {
            int type = typeOf(request);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (closedReason(type, request.getInt("cityId")) == null) {
                for (Scheme scheme : schemesOf(type)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("schemeId", scheme.schemeId);
                    item.put("schemeName", scheme.schemeName);
                    item.put("isDefault", scheme.isDefault);
                    list.add(item);
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", list);
            return answer;
        });

        server.on("agencyOrder/config", request -> {
            Scheme scheme = schemeOf(typeOf(request), request.getInt("schemeId"));
            if (scheme == null) {
                return AgencyServer.result("1", "该城市暂不支持缴纳");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", config(scheme));
            return answer;
        });

        // The base-number range of the scheme, its notes, and for housing fund its ratios.
        server.on("agencyOrder/baseNumber", request -> {
            int type = typeOf(request);
            Scheme scheme = schemeOf(type, request.getInt("schemeId"));
            if (scheme == null) {
                return AgencyServer.result("1", "该城市暂不支持缴纳");
            }
            Map<String, Object> range = new LinkedHashMap<String, Object>();
            range.put("minNumber", type == 3 ? scheme.threshold : scheme.minBase);
            range.put("maxNumber", type == 3 ? 0 : scheme.maxBase);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", range);
            answer.put("descriptions", notes(scheme));
            answer.put("notice", type == 3 ? "请输入月应纳税收入（不低于" + money(scheme.threshold) + "元）"
                    : "缴费基数范围：" + money(scheme.minBase) + "-" + money(scheme.maxBase) + "元");
            if (type == 2) {
                Map<String, Object> radio = new LinkedHashMap<String, Object>();
                radio.put("individualFixedRatio", scheme.individualRatio);
                radio.put("companyFixedRatio", scheme.companyRatio);
                radio.put("individualMinRatio", scheme.individualRatio);
                radio.put("companyMinRatio", scheme.companyRatio);
                radio.put("individualMaxRatio", scheme.individualRatio);
                radio.put("companyMaxRatio", scheme.companyRatio);
                answer.put("radio", radio);
            }
            return answer;
        });

        // What the base number costs a month, by insurance.
        server.on("agencyOrder/calculate", request -> {
            int type = typeOf(request);
            Scheme scheme = schemeOf(type, request.getInt("schemeId"));
            if (scheme == null) {
                return AgencyServer.result("1", "该城市暂不支持缴纳");
            }
            double base = decimal(request.get("baseNumber"));
            String wrong = checkBase(type, scheme, base);
            if (wrong != null) {
                return AgencyServer.result("1", wrong);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.putAll(cost(type, scheme, base, request.get("excuteYear"), request.get("excuteMonth")));
            return answer;
        });

        // Submits an order; its cost is computed again from the request.
        server.on("agencyOrder/create", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            int type = typeOf(request);
            Scheme scheme = schemeOf(type, request.getInt("schemeId"));
            int toCityId = request.getInt("toCityId");
            String closed = closedReason(type, toCityId);
            if (scheme == null || closed != null) {
                return AgencyServer.result("1", closed == null ? "该城市暂不支持缴纳" : closed);
            }
            Map<String, Object> insured = RecordsEndpoints.findInsured(user.id, request.getInt("employeeId"));
            if (insured == null) {
                return AgencyServer.result("1", "请选择参保人");
            }
            String year = request.get("excuteYear");
            String month = request.get("excuteMonth");
            int isNew = request.getInt("isNew");
            if (type != 3 && isNew < 0) {
                return AgencyServer.result("1", "请选择是否曾经在该城市缴纳过社保");
            }
            double base = decimal(request.get("baseNumber"));
            String wrong = checkBase(type, scheme, base);
            if (wrong != null) {
                return AgencyServer.result("1", wrong);
            }
            long employeeId = ((Number) insured.get("employeeId")).longValue();
            for (Map<String, Object> order : AgencyOrderEndpoints.ordersOf(user.id, type, employeeId)) {
                int status = ((Number) order.get("currentStatus")).intValue();
                if (status != 4 && String.valueOf(year).equals(order.get("excuteYear"))
                        && String.valueOf(month).equals(order.get("excuteMonth"))) {
                    return AgencyServer.result("1", "该参保人" + year + "年" + month + "月已有" + BUSINESS_NAMES[type - 1] + "订单");
                }
            }
            Map<String, Object> cost = cost(type, scheme, base, year, month);
            CityEndpoints.City city = CityEndpoints.findCity(toCityId);
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("businessType", type);
            order.put("currentStatus", 1);
            order.put("currentStatusName", "待扣费");
            order.put("employeeId", employeeId);
            order.put("personalName", insured.get("name"));
            order.put("personalMobile", insured.get("mobile"));
            order.put("personalIdCardNo", insured.get("identityCard"));
            order.put("personalCompany", insured.get("company"));
            order.put("personalContact", request.get("personalContact"));
            order.put("fromCityId", insured.get("fromCityId"));
            order.put("fromCityName", insured.get("fromCityName"));
            order.put("regResidenceProperty", insured.get("registeredResidenceId"));
            order.put("toCityId", toCityId);
            order.put("toCityName", city.Name);
            order.put("toCityIdParentId", city.ParentId);
            order.put("toCityIdParentName", CityEndpoints.provinceName(city.ParentId));
            order.put("isNew", type == 3 ? -1 : isNew);
            order.put("schemeId", scheme.schemeId);
            order.put("schemeName", scheme.schemeName);
            order.put("excuteYear", year);
            order.put("excuteMonth", month);
            order.put("socialSecurityNumber", base);
            order.put("payment", cost.get("payment"));
            order.put("deposit", cost.get("deposit"));
            order.put("depositDes", cost.get("depositDes"));
            order.put("individualRatio", decimal(request.get("individualRatio")));
            order.put("companyRatio", decimal(request.get("companyRatio")));
            order.put("dueDate", dueDate(scheme, isNew, year, month));
            order.put("versions", 1);
            order.put("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("paymentDetails", cost.get("itemList"));
            AgencyOrderEndpoints.addOrder(user.id, order);
            order.put("docNo", DOC_PREFIX[type - 1] + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%05d", ((Number) order.get("orderId")).intValue()));
            double deposit = ((Number) cost.get("deposit")).doubleValue();
            if (deposit > 0) {
                ServiceEndpoints.addDeposit(user.id, type, BUSINESS_NAMES[type - 1], 1, deposit,
                        insured.get("name") + " " + year + "年" + month + "月" + BUSINESS_NAMES[type - 1] + "订单保证金");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", null);
            return answer;
        });

        // One of the caller's orders with its payment breakdown.
        server.on("agencyOrder/details", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> order = findOrder(user.id, typeOf(request), request.getInt("orderId"));
            if (order == null) {
                return AgencyServer.result("1", "没有找到该订单");
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>(order);
            // Here businessType is what the app reads it as: 1 marks a back-payment order.
            item.put("businessType", 0);
            item.remove("paymentDetails");
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            answer.put("itemList", order.get("paymentDetails"));
            return answer;
        });

        // The notes of a scheme.
        server.on("agencyOrder/schemeDetails", request -> {
            int type = 0;
            for (int i = 0; i < BUSINESS_CODES.length; i++) {
                if (BUSINESS_CODES[i].equals(request.get("bizCode"))) {
                    type = i + 1;
                }
            }
            Scheme scheme = schemeOf(type, request.getInt("schemeId"));
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", scheme == null ? new ArrayList<Object>() : notes(scheme));
            return answer;
        });

        // Cancels an order that is not charged yet (the version must be the one the app shows).
        server.on("agencyOrder/cancel", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            int type = typeOf(request);
            Map<String, Object> order = findOrder(user.id, type, request.getInt("orderId"));
            String refused = checkChange(order, request.getInt("versions"));
            if (refused != null) {
                return AgencyServer.result("1", refused);
            }
            order.put("currentStatus", 4);
            order.put("currentStatusName", "已关闭");
            order.put("versions", ((Number) order.get("versions")).intValue() + 1);
            double deposit = RecordsEndpoints.number(order.get("deposit"));
            if (deposit > 0) {
                ServiceEndpoints.addDeposit(user.id, type, BUSINESS_NAMES[type - 1], 2, deposit,
                        order.get("personalName") + " " + BUSINESS_NAMES[type - 1] + "订单取消，退还保证金");
            }
            return AgencyServer.ok();
        });

        // Asks to stop paying an order.
        server.on("agencyOrder/stop", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> order = findOrder(user.id, typeOf(request), request.getInt("orderId"));
            String refused = checkChange(order, request.getInt("versions"));
            if (refused != null) {
                return AgencyServer.result("1", refused);
            }
            order.put("currentStatus", 9);
            order.put("currentStatusName", "停缴办理中");
            order.put("versions", ((Number) order.get("versions")).intValue() + 1);
            return AgencyServer.ok();
        });

        // Whether the month of an insured person's business lies in a service period bought;
        // otherwise the fee of the period to buy.
        server.on("serviceFee/amount", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            Map<String, Object> answer = AgencyServer.ok();
            Map<String, Object> period = findPeriod(user.id, request.get("employeeId"), request.get("bizCode"),
                    request.get("yearMonth"));
            if (period != null) {
                answer.put("isInServicePeriod", true);
                answer.putAll(period);
            } else {
                answer.put("isInServicePeriod", false);
                answer.put("state", 0);
                answer.put("length", seed.serviceFee.defaultMonths);
                answer.put("money", seed.serviceFee.monthly * seed.serviceFee.defaultMonths);
            }
            return answer;
        });

        // Buys a service period for an insured person's business, from beginYear/beginMonth.
        server.on("serviceFee/create", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return RecordsEndpoints.relogin();
            }
            int duration = request.getInt("duration");
            String begin = request.get("beginYear") + "-" + request.get("beginMonth");
            if (duration <= 0 || RecordsEndpoints.findInsured(user.id, request.getInt("employeeId")) == null) {
                return AgencyServer.result("1", "数据有误，请稍后重试");
            }
            if (findPeriod(user.id, request.get("employeeId"), request.get("bizCode"), begin) != null) {
                return AgencyServer.result("1", "该月份已在服务期内");
            }
            List<Map<String, Object>> periods = periodsOf(user.id);
            Map<String, Object> period = new LinkedHashMap<String, Object>();
            period.put("servicePeriodId", (long) (periods.size() + 1) + user.id * 1000);
            period.put("employeeId", request.get("employeeId"));
            period.put("employeeName", request.get("employeeName"));
            period.put("bizCode", request.get("bizCode"));
            period.put("insuredCityId", request.getInt("insuredCityId"));
            period.put("insuredCityName", request.get("insuredCityName"));
            period.put("begin", begin);
            period.put("end", addMonths(begin, duration - 1));
            period.put("length", duration);
            period.put("money", seed.serviceFee.monthly * duration);
            period.put("state", 0);
            period.put("isAutoCreate", Boolean.parseBoolean(request.get("isAutoCreate")));
            period.put("businessType", request.getInt("businessType"));
            periods.add(period);
            // The charge of the new period, listed among the person's service-fee orders.
            ServiceFeeEndpoints.addOrder(user.id, period, 1, 1, seed.serviceFee.monthly * duration, null);
            return AgencyServer.ok();
        });
    }

    static int typeOf(AgencyServer.Request request) {
        int type = request.getInt("businessType");
        for (int i = 0; type == 0 && i < BUSINESS_CODES.length; i++) {
            if (BUSINESS_CODES[i].equals(request.get("bizCode"))) {
                type = i + 1;
            }
        }
        return type;
    }

    static List<Scheme> schemesOf(int type) {
        List<Scheme> schemes = type < 1 || type > 3 ? null : seed.businesses.get(String.valueOf(type));
        return schemes == null ? new ArrayList<Scheme>() : schemes;
    }

    static Scheme schemeOf(int type, int schemeId) {
        for (Scheme scheme : schemesOf(type)) {
            if (scheme.schemeId == schemeId) {
                return scheme;
            }
        }
        return null;
    }

    /** Why the business cannot be ordered in the city, or null when it can. */
    private static String closedReason(int type, int cityId) {
        if (type < 1 || type > 3) {
            return "请选择您要缴纳的业务";
        }
        CityEndpoints.City city = CityEndpoints.findCity(cityId);
        if (city == null) {
            return "请选择参保城市";
        }
        if (!city.agency.contains(type)) {
            return city.Name + "暂不支持缴纳" + BUSINESS_NAMES[type - 1];
        }
        return null;
    }

    private static Map<String, Object> config(Scheme scheme) {
        Map<String, Object> config = new LinkedHashMap<String, Object>();
        config.put("sysDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        config.put("qqxbNewIncreaseDeductionFeeDate", scheme.newDay);
        config.put("qqxbNewIncreaseDeductionFeeDateType", scheme.newType);
        config.put("qqxbTransferreIncreaseDeductionFeeDate", scheme.transferDay);
        config.put("qqxbTransferreIncreaseDeductionFeeDateType", scheme.transferType);
        config.put("qqxbAttritionDate", scheme.transferDay);
        config.put("qqxbAttritionDateType", scheme.transferType);
        config.put("servicename", scheme.schemeName);
        return config;
    }

    private static List<Map<String, Object>> notes(Scheme scheme) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Note note : scheme.notes) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("descName", note.descName);
            item.put("isNees", note.isNees);
            item.put("description", Base64.getEncoder().encodeToString(note.text.getBytes(StandardCharsets.UTF_8)));
            list.add(item);
        }
        return list;
    }

    private static String checkBase(int type, Scheme scheme, double base) {
        if (type == 3) {
            return base < scheme.threshold ? "请您输入正确的缴费基数" : null;
        }
        return base < scheme.minBase || base > scheme.maxBase ? "请您输入正确的缴费基数" : null;
    }

    /** The monthly cost of the base number: payment, itemList (by insurance), deposit. */
    private static Map<String, Object> cost(int type, Scheme scheme, double base, String year, String month) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        double payment = 0;
        if (type == 1) {
            for (Item item : scheme.items) {
                Map<String, Object> row = row(item.insuranceType, item.name, base, item.company, item.individual);
                payment += ((Number) row.get("companyMoney")).doubleValue() + ((Number) row.get("individualMoney")).doubleValue();
                rows.add(row);
            }
        } else if (type == 2) {
            Map<String, Object> row = row(6, "住房公积金", base, scheme.companyRatio, scheme.individualRatio);
            payment = ((Number) row.get("companyMoney")).doubleValue() + ((Number) row.get("individualMoney")).doubleValue();
            rows.add(row);
        } else {
            double taxable = base - scheme.threshold;
            double tax = 0;
            for (Bracket bracket : scheme.brackets) {
                if (bracket.upTo == 0 || taxable <= bracket.upTo) {
                    tax = Math.max(0, taxable * bracket.rate - bracket.deduction);
                    break;
                }
            }
            payment = round(tax);
            Map<String, Object> row = row(7, "个人所得税", base, 0, 0);
            row.put("individualMoney", payment);
            rows.add(row);
        }
        payment = round(payment);
        Map<String, Object> cost = new LinkedHashMap<String, Object>();
        cost.put("payment", payment);
        cost.put("excuteDate", year + "年" + month + "月");
        cost.put("itemList", rows);
        if (type == 3) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("payment", payment);
            cost.put("item", item);
        }
        cost.put("deposit", round(payment * scheme.depositMonths));
        cost.put("depositDes", scheme.depositDes);
        return cost;
    }

    private static Map<String, Object> row(int insuranceType, String name, double base, double company, double individual) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("baseNumberId", insuranceType);
        row.put("insuranceType", insuranceType);
        row.put("insuranceTypeName", name);
        row.put("companyBaseNumber", base);
        row.put("individualBaseNumber", base);
        row.put("companyRatio", company);
        row.put("individualRatio", individual);
        row.put("companyMoney", round(base * company));
        row.put("individualMoney", round(base * individual));
        return row;
    }

    /** The last day to charge the order: deadline day of the month before the execution month, moved by the deadline type. */
    private static String dueDate(Scheme scheme, int isNew, String year, String month) {
        int day = isNew == 1 ? scheme.newDay : scheme.transferDay;
        int type = isNew == 1 ? scheme.newType : scheme.transferType;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        calendar.add(Calendar.MONTH, -type);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static Map<String, Object> findOrder(long userId, int type, int orderId) {
        for (Map<String, Object> order : AgencyOrderEndpoints.ordersOf(userId, type, 0)) {
            if (((Number) order.get("orderId")).intValue() == orderId) {
                return order;
            }
        }
        return null;
    }

    private static String checkChange(Map<String, Object> order, int versions) {
        if (order == null) {
            return "没有找到该订单";
        }
        if (((Number) order.get("versions")).intValue() != versions) {
            return "订单已变更，请刷新后重试";
        }
        int status = ((Number) order.get("currentStatus")).intValue();
        if (status != 1 && status != 2) {
            return "该订单当前状态不能进行此操作";
        }
        return null;
    }

    static List<Map<String, Object>> periodsOf(long userId) {
        List<Map<String, Object>> periods = periodsByUser.get(userId);
        if (periods == null) {
            periods = new ArrayList<Map<String, Object>>();
            periodsByUser.put(userId, periods);
        }
        return periods;
    }

    /** The person's service period of the employee's business that holds the month ("Y-M"), or null. */
    static Map<String, Object> findPeriod(long userId, String employeeId, String bizCode, String yearMonth) {
        int month = monthIndex(yearMonth);
        for (Map<String, Object> period : periodsOf(userId)) {
            if (String.valueOf(employeeId).equals(period.get("employeeId")) && String.valueOf(bizCode).equals(period.get("bizCode"))
                    && monthIndex((String) period.get("begin")) <= month && month <= monthIndex((String) period.get("end"))) {
                return period;
            }
        }
        return null;
    }

    private static int monthIndex(String yearMonth) {
        try {
            String[] parts = yearMonth.split("-");
            return Integer.parseInt(parts[0].trim()) * 12 + Integer.parseInt(parts[1].trim()) - 1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String addMonths(String yearMonth, int months) {
        int index = monthIndex(yearMonth) + months;
        return (index / 12) + "-" + (index % 12 + 1);
    }

    private static double decimal(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
