/*
 * Serves an enterprise's social security and housing fund hosting accounts from static in-memory
 * state: register loads the work order products from a seed file and binds the request handlers,
 * which must happen before workOrder/apply can find a product. Most handlers resolve the caller's
 * administrator and account through accountOf, which opens the account on first request and calls
 * sync to register newly seen employees in the current month and mark absent ones as having left
 * in it. Payment records, plans, insurance lines and month figures are not stored but rebuilt on
 * each call from the registrations, the fixed base number and the ratio tables. Staff tasks from
 * the public tasks list are merged into each month's order list. Applied work orders are appended
 * to the general orders kept under the negated org id. One nextId counter numbers accounts,
 * registrations and work orders alike.
 */
package com.bradavik.agency.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the server's endpoints of the enterprise's hosting accounts (social security
 * "BZ0008" and housing fund "BZ0009"): each enterprise has one account of each kind, on which its
 * employees are registered from the month they are first seen there and deregistered in the month
 * they are no longer among its employees. Tasks (increase, decrease), payment records, plans and
 * the month's figures are computed from those registrations and the account's scheme (its ratios
 * are the scheme's reference data below). Work orders of an account (and the VIP application) are
 * general orders of the enterprise, of the products in seed/work_order_products.json. A request
 * names its administrator by the enterprise token ("token").
 */
public class EnterpriseTrusteeshipEndpoints {

    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    /** The base number a person is registered with. */
    static final double BASE_NUMBER = 5000;
    /** The agency's service fee of one person for one month. */
    static final double SERVICE_FEE = 20;
    /** The insurances of the social security scheme: name, enterprise ratio %, personal ratio %. */
    static final Object[][] SOCIAL_SECURITY = {{"养老保险", 16.0, 8.0}, {"医疗保险", 10.0, 2.0},
            {"失业保险", 0.8, 0.2}, {"工伤保险", 0.4, 0.0}, {"生育保险", 0.8, 0.0}};
    static final Object[][] HOUSING_FUND = {{"住房公积金", 12.0, 12.0}};

    /** A hosting account of an enterprise. */
    static class Account {
        int id;
        int orgId;
        String type;
        String name;
        String created;
        final List<Registration> registrations = new ArrayList<Registration>();
    }

    /** One employee registered on an account: from the increase month to the attrition month (null: still). */
    static class Registration {
        int id;
        int employeeId;
        String name;
        String increaseMonth;
        String increaseDate;
        String attritionMonth;
        String attritionDate;
    }

    /**
     * A task the agency's staff made on an account by hand, as its back office does: 3 new base
     * number (from executionMonth), 4 back payment (of executionMonth, with its late fee), 5 make-up,
     * 6 refund, 7 late fee; of one employee registered on the account, handled in the month made.
     */
    public static class Task {
        final int accountId;
        final int employeeId;
        final int type;
        final String executionMonth;
        /** The new base number (3), the late fee (4) or the fee (5, 6, 7). */
        final double amount;
        final String reason;
        final String created = LocalDateTime.now().format(TIME);

        public Task(int accountId, int employeeId, int type, String executionMonth, double amount, String reason) {
            this.accountId = accountId;
            this.employeeId = employeeId;
            this.type = type;
            this.executionMonth = executionMonth;
            this.amount = amount;
            this.reason = reason;
        }
    }

    static final List<Account> accounts = new ArrayList<Account>();
    /** The staff's tasks, in the order made. */
    public static final List<Task> tasks = new ArrayList<Task>();
    static final Map<String, JsonObject> products = new LinkedHashMap<String, JsonObject>();
    private static int nextId = 1;

    static void register(AgencyServer server) {
        for (JsonElement element : JsonParser.parseString(ServiceEndpoints.readSeed("work_order_products.json")).getAsJsonArray()) {
            JsonObject product = element.getAsJsonObject();
            products.put(product.get("productId").getAsString(), product);
        }

        // The introductions of the hosting accounts and of the senior VIP service.
        server.on("web/social_security_account.html", request -> WebPages.page("社保托管账户",
                "<p>社保托管：企业的社保账户由我们代为管理，增员、减员、补缴和改基数按月办理，每月出具缴费计划和缴费记录。</p>"));
        server.on("web/provident_fund_account.html", request -> WebPages.page("公积金托管账户",
                "<p>公积金托管：企业的公积金账户由我们代为管理，增员、减员、补缴和改基数按月办理，每月出具缴费计划和缴费记录。</p>"));
        server.on("web/senior_vip.html", request -> WebPages.page("高级VIP企业服务",
                "<p>高级VIP企业：专属顾问一对一服务，工单优先处理。</p>"));

        // One page of the enterprise's hosting accounts of a kind.
        server.on("trusteeship/accounts", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return RecordsEndpoints.relogin();
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            String type = RecordsEndpoints.trim(request.get("businessType"));
            if (type.equals("BZ0008") || type.equals("BZ0009")) {
                Account account = accountOf(admin.orgId, type);
                String month = YearMonth.now().format(MONTH);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", account.id);
                row.put("accountName", account.name);
                row.put("accountStatus", 1);
                row.put("paymentRecordCnt", records(account, 0, -1).size());
                row.put("increaseCnt", countIncreased(account, month));
                row.put("attritionCnt", countLeft(account, month));
                row.put("paymentFee", sum(plan(account, month, "")));
                row.put("otherFee", fees(orders(account, month, 0)));
                rows.add(row);
            }
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        // The account and its figures of the month of startDate.
        server.on("trusteeship/accountDetail", request -> {
            Account account = accountOf(request);
            if (account == null) {
                return AgencyServer.result("1", "该账户不存在");
            }
            String month = monthOf(request.get("startDate"));
            List<Map<String, Object>> plan = plan(account, month, "");
            double enterprise = 0;
            double personal = 0;
            for (Map<String, Object> record : plan) {
                enterprise += (Double) record.get("enterpriseTotalPay");
                personal += (Double) record.get("personalTotalPay");
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", account.id);
            item.put("accountType", account.type);
            item.put("serialNumber", String.format("TG%s%06d", account.type.substring(4), account.id));
            item.put("accountName", account.name);
            item.put("hostingType", 1);
            item.put("hostingTypeName", "全托管");
            item.put("cityId", 0);
            item.put("payMode", 1);
            item.put("payModeName", "每月");
            item.put("paymentDate", 25);
            item.put("newDueDate", 15);
            item.put("intoDueDate", 15);
            item.put("attritionDueDate", 15);
            item.put("isValid", 1);
            item.put("validStartDate", account.created.substring(0, 10));
            item.put("validEndDate", "");
            item.put("accountTypeName", account.type.equals("BZ0008") ? "社保" : "公积金");
            item.put("paymentFee", round(enterprise + personal));
            item.put("paymentEnterpriseFee", round(enterprise));
            item.put("paymentPersonalFee", round(personal));
            item.put("orderFee", fees(orders(account, month, 0)));
            item.put("increaseCnt", countIncreased(account, month));
            item.put("attritionCnt", countLeft(account, month));
            item.put("orderCnt", orders(account, month, 0).size());
            item.put("paymentCnt", plan.size());
            item.put("genOrdCnt", workOrders(admin(request), account, "", month).size());
            item.put("genTotlaFee", round(SERVICE_FEE * plan.size()));
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            return answer;
        });

        // The account's payment schemes (one standard scheme), with the people registered on it.
        server.on("trusteeship/schemes", request -> {
            Account account = accountOf(request);
            if (account == null) {
                return AgencyServer.result("1", "该账户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            rows.add(scheme(account));
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        // One page of the account's tasks of a kind handled in the month of startDate.
        server.on("trusteeship/orders", request -> {
            Account account = accountOf(request);
            if (account == null) {
                return AgencyServer.result("1", "该账户不存在");
            }
            List<Map<String, Object>> rows = orders(account, monthOf(request.get("startDate")), request.getInt("type"));
            Map<String, Object> answer = RecordsEndpoints.page(rows, request.getInt("page"));
            answer.put("totalFee", fees(rows));
            return answer;
        });

        // One page of the people of the account: scheme (0 all), status (0 all, 1 registered, 2 left), name.
        server.on("trusteeship/persons", request -> {
            Account account = accountOf(request);
            if (account == null) {
                return AgencyServer.result("1", "该账户不存在");
            }
            int schemeId = request.getInt("schemeId");
            int status = request.getInt("status");
            String keyword = RecordsEndpoints.trim(request.get("keyword"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            if (schemeId == 0 || schemeId == account.id) {
                for (Registration registration : account.registrations) {
                    Map<String, Object> person = person(account, registration);
                    if ((status == 0 || status == (Integer) person.get("status"))
                            && (keyword.isEmpty() || registration.name.contains(keyword))) {
                        rows.add(person);
                    }
                }
            }
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        // One person of an account.
        server.on("trusteeship/personDetail", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return RecordsEndpoints.relogin();
            }
            int registerId = request.getInt("registerId");
            for (Account account : accounts) {
                if (account.orgId == admin.orgId) {
                    for (Registration registration : account.registrations) {
                        if (registration.id == registerId) {
                            Map<String, Object> answer = AgencyServer.ok();
                            answer.put("item", person(account, registration));
                            return answer;
                        }
                    }
                }
            }
            return AgencyServer.result("1", "该人员不存在");
        });

        // One page of a person's payment records, newest first: scheme (0 all), registerType (-1 all, 0 normal, 1 back payment).
        server.on("trusteeship/paymentRecords", request -> {
            Account account = accountOf(request);
            if (account == null) {
                return AgencyServer.result("1", "该账户不存在");
            }
            int schemeId = request.getInt("schemeId");
            int registerType = request.get("registerType") == null ? -1 : request.getInt("registerType");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            if (schemeId == 0 || schemeId == account.id) {
                for (Map<String, Object> record : records(account, request.getInt("employeeId"), -1)) {
                    if (registerType < 0 || registerType == (Integer) record.get("isRepay")) {
                        rows.add(record);
                    }
                }
            }
            return RecordsEndpoints.page(rows, request.getInt("page"));
        });

        // The insurances of one payment record.
        server.on("trusteeship/paymentDetail", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return RecordsEndpoints.relogin();
            }
            int recordId = request.getInt("recordId");
            for (Account account : accounts) {
                if (account.orgId != admin.orgId) {
                    continue;
                }
                for (Map<String, Object> record : records(account, 0, recordId)) {
                    Map<String, Object> answer = AgencyServer.ok();
                    answer.put("bizType", account.type);
                    answer.put("itemList", insurances(account, recordId));
                    return answer;
                }
            }
            return AgencyServer.result("1", "该缴费记录不存在");
        });

        // One page of the month's payment plan (people whose name holds keyword), with the month's sums.
        server.on("trusteeship/paymentPlan", request -> {
            Account account = accountOf(request);
            if (account == null) {
                return AgencyServer.result("1", "该账户不存在");
            }
            List<Map<String, Object>> rows = plan(account, monthOf(request.get("startDate")),
                    RecordsEndpoints.trim(request.get("keyword")));
            Map<String, Object> answer = RecordsEndpoints.page(rows, request.getInt("page"));
            double enterprise = 0;
            double personal = 0;
            for (Map<String, Object> record : rows) {
                enterprise += (Double) record.get("enterpriseTotalPay");
                personal += (Double) record.get("personalTotalPay");
            }
            answer.put("paymentCnt", rows.size());
            answer.put("enterprisePay", round(enterprise));
            answer.put("personalPay", round(personal));
            answer.put("totalPay", round(enterprise + personal));
            return answer;
        });

        // One page of the account's work orders of a product, newest first.
        server.on("trusteeship/workOrders", request -> {
            Account account = accountOf(request);
            if (account == null) {
                return AgencyServer.result("1", "该账户不存在");
            }
            List<Map<String, Object>> rows = workOrders(admin(request), account,
                    RecordsEndpoints.trim(request.get("productId")), null);
            Map<String, Object> answer = RecordsEndpoints.page(rows, request.getInt("page"));
            answer.put("totalCount", String.valueOf(rows.size()));
            return answer;
        });

        // A work order (of a hosting account, "accountId", or without one) applied for: a general order of the enterprise.
        server.on("workOrder/apply", request -> {
            EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
            if (admin == null) {
                return RecordsEndpoints.relogin();
            }
            JsonObject product = products.get(RecordsEndpoints.trim(request.get("productId")));
            if (product == null) {
                return AgencyServer.result("1", "该服务不存在");
            }
            String phone = RecordsEndpoints.trim(request.get("phone"));
            String email = RecordsEndpoints.trim(request.get("email"));
            String remark = RecordsEndpoints.trim(request.get("remark"));
            if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                return AgencyServer.result("1", "请输入正确的手机号码");
            }
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return AgencyServer.result("1", "请输入正确的电子邮箱");
            }
            if (remark.isEmpty()) {
                return AgencyServer.result("1", "请填写服务说明");
            }
            int accountId = request.getInt("accountId");
            if (accountId > 0) {
                Account account = accountOf(request);
                if (account == null || !account.type.equals(product.get("businessType").getAsString())) {
                    return AgencyServer.result("1", "该账户不支持此工单");
                }
            }
            List<Map<String, Object>> orders = GeneralOrderEndpoints.ordersOf(-admin.orgId);
            String orderId = "W" + nextId++;
            String now = LocalDateTime.now().format(TIME);
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("orderId", orderId);
            order.put("orderNo", "WO" + now.replaceAll("\\D", "").substring(0, 8) + String.format("%05d", orders.size() + 1));
            order.put("productId", product.get("productId").getAsString());
            order.put("accountId", accountId);
            order.put("status", GeneralOrderEndpoints.OPEN);
            order.put("statusName", "待处理");
            order.put("orderDesc", remark);
            order.put("createdDate", now);
            order.put("productOuterName", product.get("name").getAsString());
            order.put("productShortName", product.get("name").getAsString());
            order.put("productInnerName", product.get("name").getAsString());
            order.put("productTypeName", "工单");
            order.put("logo", "");
            order.put("mobile", phone);
            order.put("email", email);
            order.put("attribution", RecordsEndpoints.trim(request.get("attribution")));
            order.put("parentTypeId", 0);
            order.put("typeName", "工单");
            orders.add(order);
            GeneralOrderEndpoints.recordsByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            GeneralOrderEndpoints.paymentsByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            GeneralOrderEndpoints.resultsByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            GeneralOrderEndpoints.filesByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            return AgencyServer.ok();
        });
    }

    private static EnterpriseEndpoints.Admin admin(AgencyServer.Request request) {
        return EnterpriseEndpoints.adminOf(request);
    }

    /** The caller's account of the request's accountId (brought up to date), or null. */
    static Account accountOf(AgencyServer.Request request) {
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        if (admin == null) {
            return null;
        }
        int accountId = request.getInt("accountId");
        for (Account account : accounts) {
            if (account.id == accountId && account.orgId == admin.orgId) {
                sync(account);
                return account;
            }
        }
        return null;
    }

    /** The enterprise's account of the kind, opened when first asked for, brought up to date. */
    static Account accountOf(int orgId, String type) {
        for (Account account : accounts) {
            if (account.orgId == orgId && account.type.equals(type)) {
                sync(account);
                return account;
            }
        }
        Account account = new Account();
        account.id = nextId++;
        account.orgId = orgId;
        account.type = type;
        Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(orgId);
        Object name = enterprise == null ? null : enterprise.get("orgShortName");
        if (name == null || name.toString().isEmpty()) {
            name = enterprise == null ? "企业" : enterprise.get("orgFullName");
        }
        account.name = name + (type.equals("BZ0008") ? "社保托管账户" : "公积金托管账户");
        account.created = LocalDateTime.now().format(TIME);
        accounts.add(account);
        sync(account);
        return account;
    }

    /** Registers the enterprise's new employees and deregisters those no longer among them. */
    static void sync(Account account) {
        List<EnterpriseEndpoints.Employee> employees = EnterpriseEndpoints.employeesByOrg.get(account.orgId);
        List<EnterpriseEndpoints.Employee> current = employees == null
                ? new ArrayList<EnterpriseEndpoints.Employee>() : employees;
        String now = LocalDateTime.now().format(TIME);
        String month = YearMonth.now().format(MONTH);
        for (Registration registration : account.registrations) {
            boolean present = false;
            for (EnterpriseEndpoints.Employee employee : current) {
                present |= employee.id == registration.employeeId;
            }
            if (!present && registration.attritionMonth == null) {
                registration.attritionMonth = month;
                registration.attritionDate = now;
            }
        }
        for (EnterpriseEndpoints.Employee employee : current) {
            boolean registered = false;
            for (Registration registration : account.registrations) {
                registered |= registration.employeeId == employee.id && registration.attritionMonth == null;
            }
            if (!registered) {
                Registration registration = new Registration();
                registration.id = nextId++;
                registration.employeeId = employee.id;
                registration.name = employee.name;
                registration.increaseMonth = month;
                registration.increaseDate = now;
                account.registrations.add(registration);
            }
        }
    }

    private static Map<String, Object> scheme(Account account) {
        Map<String, Object> scheme = new LinkedHashMap<String, Object>();
        int registered = 0;
        for (Registration registration : account.registrations) {
            if (registration.attritionMonth == null) {
                registered++;
            }
        }
        scheme.put("id", account.id);
        scheme.put("accountId", account.id);
        scheme.put("schemeName", "标准方案");
        scheme.put("schemeNo", "S" + account.id);
        scheme.put("isDefault", true);
        scheme.put("isValid", true);
        scheme.put("accountName", account.name);
        scheme.put("registeredCnt", registered);
        return scheme;
    }

    private static Map<String, Object> person(Account account, Registration registration) {
        Map<String, Object> person = new LinkedHashMap<String, Object>();
        boolean left = registration.attritionMonth != null;
        person.put("id", registration.id);
        person.put("accountId", account.id);
        person.put("schemeId", account.id);
        person.put("employeeId", registration.employeeId);
        person.put("employeeName", registration.name);
        person.put("identityCard", "");
        person.put("status", left ? 2 : 1);
        person.put("statusName", left ? "已减员" : "已在册");
        person.put("increaseDate", registration.increaseDate);
        person.put("increaseMonth", registration.increaseMonth);
        person.put("attritionDate", registration.attritionDate);
        person.put("attritionMonth", registration.attritionMonth);
        person.put("isNew", 0);
        person.put("accountName", account.name);
        person.put("accountType", account.type);
        person.put("schemeName", "标准方案");
        person.put("personalCategoryName", "");
        person.put("baseNumber", BASE_NUMBER);
        person.put("paymentCnt", records(account, registration.employeeId, -1).size());
        return person;
    }

    private static boolean activeIn(Registration registration, String month) {
        return registration.increaseMonth.compareTo(month) <= 0
                && (registration.attritionMonth == null || registration.attritionMonth.compareTo(month) > 0);
    }

    /** The account's monthly payment records (one per person and month registered up to this month), newest first. */
    private static List<Map<String, Object>> records(Account account, int employeeId, int recordId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        YearMonth now = YearMonth.now();
        for (Registration registration : account.registrations) {
            if (employeeId != 0 && registration.employeeId != employeeId) {
                continue;
            }
            for (YearMonth m = YearMonth.parse(registration.increaseMonth); !m.isAfter(now); m = m.plusMonths(1)) {
                if (activeIn(registration, m.format(MONTH))) {
                    Map<String, Object> record = record(account, registration, m);
                    if (recordId < 0 || recordId == (Integer) record.get("id")) {
                        rows.add(0, record);
                    }
                }
            }
        }
        return rows;
    }

    /** The payments of the month (people registered in it) whose name holds keyword. */
    private static List<Map<String, Object>> plan(Account account, String month, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Registration registration : account.registrations) {
            if (activeIn(registration, month) && (keyword.isEmpty() || registration.name.contains(keyword))) {
                rows.add(record(account, registration, YearMonth.parse(month)));
            }
        }
        return rows;
    }

    private static Map<String, Object> record(Account account, Registration registration, YearMonth month) {
        double enterprise = 0;
        double personal = 0;
        for (Object[] insurance : account.type.equals("BZ0008") ? SOCIAL_SECURITY : HOUSING_FUND) {
            enterprise += round(BASE_NUMBER * (Double) insurance[1] / 100);
            personal += round(BASE_NUMBER * (Double) insurance[2] / 100);
        }
        boolean paid = month.isBefore(YearMonth.now());
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("id", registration.id * 1000 + (month.getYear() % 40) * 12 + month.getMonthValue());
        record.put("accountId", account.id);
        record.put("accountName", account.name);
        record.put("bizType", account.type);
        record.put("docNo", String.format("JF%s%06d", month.format(DateTimeFormatter.ofPattern("yyyyMM")), registration.id));
        record.put("handleMonth", month.format(MONTH));
        record.put("executionMonth", month.format(MONTH));
        record.put("isRepay", 0);
        record.put("isRepayName", "正常缴纳");
        record.put("status", paid ? 2 : 1);
        record.put("statusName", paid ? "已缴费" : "待缴费");
        record.put("employeeId", registration.employeeId);
        record.put("employeeName", registration.name);
        record.put("identityCard", "");
        record.put("baseNumber", BASE_NUMBER);
        record.put("enterpriseTotalPay", round(enterprise));
        record.put("personalTotalPay", round(personal));
        record.put("allTotalPay", round(enterprise + personal));
        record.put("personalCategoryName", "");
        record.put("paymentCity", "");
        record.put("isNew", "否");
        record.put("latefee", 0.0);
        record.put("schemeId", account.id);
        record.put("schemeName", "标准方案");
        return record;
    }

    private static List<Map<String, Object>> insurances(Account account, int recordId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object[] insurance : account.type.equals("BZ0008") ? SOCIAL_SECURITY : HOUSING_FUND) {
            double enterpriseRatio = (Double) insurance[1];
            double personalRatio = (Double) insurance[2];
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("recordId", recordId);
            row.put("insuranceName", insurance[0]);
            row.put("calculationType", 1);
            row.put("enterpriseBaseNumber", BASE_NUMBER);
            row.put("enterpriseRatio", enterpriseRatio);
            row.put("enterprisePayment", round(BASE_NUMBER * enterpriseRatio / 100));
            row.put("personalBaseNumber", BASE_NUMBER);
            row.put("personalRatio", personalRatio);
            row.put("personalPayment", round(BASE_NUMBER * personalRatio / 100));
            row.put("totalPayment", round(BASE_NUMBER * (enterpriseRatio + personalRatio) / 100));
            rows.add(row);
        }
        return rows;
    }

    /** The account's tasks handled in the month: type 1 increases, 2 decreases, 3-7 the staff's tasks (0 all). */
    private static List<Map<String, Object>> orders(Account account, String month, int type) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Registration registration : account.registrations) {
            if ((type == 0 || type == 1) && month.equals(registration.increaseMonth)) {
                rows.add(order(account, registration, 1, registration.increaseMonth, registration.increaseDate));
            }
            if ((type == 0 || type == 2) && month.equals(registration.attritionMonth)) {
                rows.add(order(account, registration, 2, registration.attritionMonth, registration.attritionDate));
            }
            for (Task task : tasks) {
                if (task.accountId == account.id && task.employeeId == registration.employeeId
                        && (type == 0 || type == task.type) && task.created.startsWith(month)) {
                    rows.add(task(account, registration, task));
                }
            }
        }
        return rows;
    }

    /** A task of the staff as the app reads it, its money computed from the account's scheme. */
    private static Map<String, Object> task(Account account, Registration registration, Task task) {
        Map<String, Object> order = order(account, registration, task.type, task.executionMonth, task.created);
        @SuppressWarnings("unchecked")
        Map<String, Object> info = (Map<String, Object>) order.get("orderInfo");
        double total = task.type == 6 ? -task.amount : task.amount;
        if (task.type == 3) {
            info.put("oldBaseNumber", BASE_NUMBER);
            info.put("baseNumber", task.amount);
            total = 0;
        } else if (task.type == 4) {
            Map<String, Object> record = record(account, registration, YearMonth.parse(task.executionMonth));
            info.put("enterpriseTotalPay", record.get("enterpriseTotalPay"));
            info.put("personalTotalPay", record.get("personalTotalPay"));
            info.put("latefee", task.amount);
            total = round((Double) record.get("allTotalPay") + task.amount);
            order.put("detailInfo", insurances(account, (Integer) record.get("id")));
        } else {
            info.put(task.type == 5 ? "makeupfee" : task.type == 6 ? "refundfee" : "latefee", task.amount);
        }
        info.put("orderReason", task.reason);
        order.put("orderTypeName", new String[]{"改基数", "补缴", "补差", "退费", "滞纳金"}[task.type - 3]);
        order.put("totalPayment", total);
        return order;
    }

    private static Map<String, Object> order(Account account, Registration registration, int type, String month, String date) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("employeeId", registration.employeeId);
        info.put("employeeName", registration.name);
        info.put("identityCard", "");
        info.put("baseNumber", BASE_NUMBER);
        info.put("schemeId", account.id);
        info.put("schemeName", "标准方案");
        info.put("increaseMonth", registration.increaseMonth);
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("id", registration.id * 10 + type);
        order.put("accountId", account.id);
        order.put("orderNo", String.format("RW%s%06d%d", month.replace("-", ""), registration.id, type));
        order.put("orderType", type);
        order.put("orderTypeName", type == 1 ? "增员" : "减员");
        order.put("handleMonth", date);
        order.put("executionMonth", month);
        order.put("orderStatus", 3);
        order.put("orderStatusName", "已完成");
        order.put("totalPayment", 0.0);
        order.put("orderInfo", info);
        order.put("accountType", account.type);
        order.put("createdDate", date);
        return order;
    }

    /** The enterprise's work orders of the account (of productId, "" all of its kind), in the month ("yyyy-MM", null any), newest first. */
    private static List<Map<String, Object>> workOrders(EnterpriseEndpoints.Admin admin, Account account,
                                                        String productId, String month) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (admin == null) {
            return rows;
        }
        List<Map<String, Object>> orders = GeneralOrderEndpoints.ordersOf(-admin.orgId);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = orders.get(i);
            Object accountId = order.get("accountId");
            if (accountId instanceof Integer && (Integer) accountId == account.id
                    && (productId.isEmpty() || productId.equals(order.get("productId")))
                    && (month == null || String.valueOf(order.get("createdDate")).startsWith(month))) {
                rows.add(order);
            }
        }
        return rows;
    }

    private static int countIncreased(Account account, String month) {
        int count = 0;
        for (Registration registration : account.registrations) {
            if (month.equals(registration.increaseMonth)) {
                count++;
            }
        }
        return count;
    }

    private static int countLeft(Account account, String month) {
        int count = 0;
        for (Registration registration : account.registrations) {
            if (month.equals(registration.attritionMonth)) {
                count++;
            }
        }
        return count;
    }

    private static double sum(List<Map<String, Object>> records) {
        double total = 0;
        for (Map<String, Object> record : records) {
            total += (Double) record.get("allTotalPay");
        }
        return round(total);
    }

    /** The money of the tasks (their other fees: back payments, make-ups and late fees less refunds). */
    private static double fees(List<Map<String, Object>> orders) {
        double total = 0;
        for (Map<String, Object> order : orders) {
            total += (Double) order.get("totalPayment");
        }
        return round(total);
    }

    /** "yyyy-MM" of a "yyyy-MM-dd" (or "yyyy-MM") text; this month when missing. */
    private static String monthOf(String date) {
        String value = RecordsEndpoints.trim(date);
        return value.length() >= 7 ? value.substring(0, 7) : YearMonth.now().format(MONTH);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
