package com.bradavik.agency.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the money account: the overview with one page of records
 * (account/records), the record types to filter by, the fees of the ways to top up when the
 * caller pays (account/pay), and the explanation pages the screens show in their web view
 * (web/page.html?name=..); topping up: the accounts to remit to and the remittances reported
 * (checked by the finance, so they add nothing here), Alipay/WeChat orders and the card payment
 * page (mobile/pay/jdpay.jsp). An order adds money only when its channel reports it paid: Alipay
 * through its notify_url (pay/alipayNotify), the card page when a test asked for it. A person's account is found by the person's token, an enterprise's by
 * its administrator's; a new account is empty: nothing in it, nothing frozen, nothing due (an
 * enterprise owes what its bill of the day says).
 */
public class AccountMoneyEndpoints {

    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The account types (EntityMoneyAccountType); 0 selects every type. */
    static final Map<Integer, String> ACCOUNT_TYPES = new LinkedHashMap<Integer, String>();
    /** The kinds of change (EntityMoneyAccountItem.accountCode) and their names. */
    static final Map<Integer, String> ACCOUNT_CODES = new LinkedHashMap<Integer, String>();

    static {
        ACCOUNT_TYPES.put(0, "全部");
        ACCOUNT_TYPES.put(1, "社保");
        ACCOUNT_TYPES.put(2, "公积金");
        ACCOUNT_TYPES.put(3, "服务费");
        ACCOUNT_TYPES.put(4, "余额");
        ACCOUNT_TYPES.put(5, "罚款");
        ACCOUNT_CODES.put(1, "充值");
        ACCOUNT_CODES.put(2, "提现");
        ACCOUNT_CODES.put(3, "线下支付");
        ACCOUNT_CODES.put(4, "线上支付");
        ACCOUNT_CODES.put(5, "转入");
        ACCOUNT_CODES.put(6, "转出");
        ACCOUNT_CODES.put(7, "退款");
        ACCOUNT_CODES.put(8, "冻结");
        ACCOUNT_CODES.put(9, "退还");
    }

    /** The ways to top up and their fees (EntityPaymentFeeConfig): code, name, ratio, fixed part. */
    static final Object[][] FEES = {
            {"PAY0001", "支付宝", 0.006, 0},
            {"PAY0002", "微信支付", 0.006, 0},
            {"PAY0003", "银联支付", 0.0, 0},
            {"PAY0004", "京东支付", 0.0, 2},
    };

    /** One account: its amounts and its records, newest first. */
    static class Account {
        final int id;
        double balance;
        double frozen;
        double due;
        int dueMonths;
        boolean needConfirm;
        final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();

        Account(int id) {
            this.id = id;
        }
    }

    /** The accounts the company receives remittances in (reference data): number, bank, holder. */
    static final String[] BANK_ACCOUNT = {"6222 0210 0100 8089 001", "中国工商银行北京分行营业部", "社保代理服务有限公司"};
    static final String[] ALIPAY_ACCOUNT = {"pay@agency-app.example", "", "社保代理服务有限公司"};

    /** A top-up order of a payment channel; it adds to the account only when the channel reports it paid. */
    static class Order {
        final String orderNo;
        final Account account;
        final int orgId;
        final double total;
        final double fee;
        final String channel;
        boolean paid;

        Order(String orderNo, Account account, int orgId, double total, double fee, String channel) {
            this.orderNo = orderNo;
            this.account = account;
            this.orgId = orgId;
            this.total = total;
            this.fee = fee;
            this.channel = channel;
        }
    }

    static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    /** Remittances the users reported, waiting for the finance's check: they add nothing yet. */
    static final List<Map<String, Object>> remittances = new ArrayList<Map<String, Object>>();
    /** Events of the top-up screen (eventType, cityId, accountId), as the app reports them. */
    static final List<Map<String, Object>> topUpEvents = new ArrayList<Map<String, Object>>();
    private static int nextOrderNo = 1;
    private static volatile boolean jdPaysNext;

    /** Test hook: the next card payment on the JD page succeeds (otherwise it stays unpaid). */
    public static void answerNextJdPayForTest() {
        jdPaysNext = true;
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static int nextAccountId = 1;
    private static int nextRecordId = 1;

    static void register(AgencyServer server) {
        final Store store = server.store;

        server.on("account/records", request -> {
            Account account = accountOf(store, request);
            if (account == null) {
                return loginExpired();
            }
            int type = request.getInt("accountType");
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> record : account.records) {
                if (type == 0 || ((Integer) record.get("accountType")) == type) {
                    records.add(record);
                }
            }
            int pageIndex = Math.max(1, request.getInt("pageIndex"));
            int from = Math.min(records.size(), (pageIndex - 1) * PAGE_SIZE);
            int to = Math.min(records.size(), from + PAGE_SIZE);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("accountId", account.id);
            answer.put("balance", account.balance);
            answer.put("depositBalance", account.frozen);
            answer.put("currorcextMoney", account.due);
            answer.put("currorcextMonth", account.dueMonths);
            answer.put("isNeedConfirm", account.needConfirm);
            answer.put("totalCount", records.size());
            answer.put("itemList", new ArrayList<Map<String, Object>>(records.subList(from, to)));
            return answer;
        });

        server.on("account/recordTypes", request -> {
            if (accountOf(store, request) == null) {
                return loginExpired();
            }
            List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
            for (Map.Entry<Integer, String> type : ACCOUNT_TYPES.entrySet()) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("accountType", type.getKey());
                item.put("accountTypeName", type.getValue());
                types.add(item);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", types);
            return answer;
        });

        server.on("account/pay", request -> {
            if (accountOf(store, request) == null) {
                return loginExpired();
            }
            List<Map<String, Object>> fees = new ArrayList<Map<String, Object>>();
            for (Object[] fee : FEES) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("feeCode", fee[0]);
                item.put("feeSubject", fee[1]);
                item.put("feeRatio", fee[2]);
                item.put("feeVariable", fee[3]);
                fees.add(item);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", fees);
            return answer;
        });

        server.on("account/remittanceAccount", request -> {
            Account account = accountOf(store, request);
            if (account == null) {
                return loginExpired();
            }
            String[] receiving = receivingAccount(request.getInt("remittanceType"));
            if (receiving == null) {
                return AgencyServer.result("1", "不支持该汇款方式");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("accountNum", receiving[0]);
            answer.put("bankName", receiving[1]);
            answer.put("accountName", receiving[2]);
            answer.put("tips", "汇款时请在附言中注明您的资金账户编号 " + account.id + "，款项核实后将存入您的账户。");
            return answer;
        });

        server.on("account/sendRemittanceAccount", request -> {
            Account account = accountOf(store, request);
            if (account == null) {
                return loginExpired();
            }
            String[] receiving = receivingAccount(request.getInt("remittanceType"));
            String to = request.get("to") == null ? "" : request.get("to").trim();
            String way = request.get("way");
            if (receiving == null || to.isEmpty() || !("phone".equals(way) || "email".equals(way))) {
                return AgencyServer.result("1", "发送失败，请稍后重试");
            }
            // The message only goes to standard output; nothing is sent by SMS or email from this
            // endpoint.
            System.out.println("[" + ("phone".equals(way) ? "SMS" : "email") + " to " + to + "] 户名：" + receiving[2]
                    + (receiving[1].isEmpty() ? "" : "，开户行：" + receiving[1]) + "，账号：" + receiving[0]
                    + "，附言请注明资金账户编号 " + account.id);
            return AgencyServer.ok();
        });

        server.on("account/remittance", request -> {
            Account account = accountOf(store, request);
            if (account == null) {
                return loginExpired();
            }
            double money = parseMoney(request.get("money"));
            String payAccount = request.get("payAccount") == null ? "" : request.get("payAccount").trim();
            String remark = request.get("remark") == null ? "" : request.get("remark");
            if (receivingAccount(request.getInt("remittanceType")) == null) {
                return AgencyServer.result("1", "不支持该汇款方式");
            }
            if (money <= 0) {
                return AgencyServer.result("1", "请输入正确的转账金额");
            }
            if (payAccount.isEmpty()) {
                return AgencyServer.result("1", "请输入转账账号");
            }
            if (remark.length() > 50) {
                return AgencyServer.result("1", "备注信息字数不能大于50");
            }
            Map<String, Object> remittance = new HashMap<String, Object>();
            remittance.put("remittanceId", remittances.size() + 1);
            remittance.put("accountId", account.id);
            remittance.put("remittanceType", request.getInt("remittanceType"));
            remittance.put("money", money);
            remittance.put("payAccount", payAccount);
            remittance.put("remark", remark);
            remittance.put("remitTime", request.get("remitTime"));
            remittance.put("state", "待核实");
            remittances.add(remittance);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("remittanceId", remittance.get("remittanceId"));
            return answer;
        });

        server.on("account/aliPayOrder", request -> {
            Object made = newOrder(store, request, "支付宝");
            if (!(made instanceof Order)) {
                return made;
            }
            Order order = (Order) made;
            String source = "partner=\"2088000000000000\"&seller_id=\"" + ALIPAY_ACCOUNT[0] + "\""
                    + "&out_trade_no=\"" + order.orderNo + "\"&subject=\"账户充值\""
                    + "&body=\"资金账户 " + order.account.id + " 充值\"&total_fee=\"" + money(order.total) + "\""
                    + "&notify_url=\"" + ServiceEndpoints.pageUrl("pay/alipayNotify") + "\""
                    + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("orderno", order.orderNo);
            answer.put("textsource", source);
            // Alipay checks the order text against an RSA signature made with the merchant's
            // private key, and this SHA-256 hex digest cannot pass that check, so Alipay itself
            // would refuse the order.
            answer.put("textsign", sign(source));
            return answer;
        });

        server.on("account/wxPayOrder", request -> {
            Object made = newOrder(store, request, "微信支付");
            if (!(made instanceof Order)) {
                return made;
            }
            Order order = (Order) made;
            // WeChat Pay issues prepay ids only through its unified-order call, but here the
            // prepay id is built from the order number and the app and merchant ids are fixed
            // text, so WeChat holds no matching order.
            String source = "{\"appid\":\"YOUR_WECHAT_APP_ID\",\"partnerid\":\"1900000109\","
                    + "\"prepayid\":\"wx" + order.orderNo + "\",\"package\":\"Sign=WXPay\","
                    + "\"noncestr\":\"" + sign(order.orderNo).substring(0, 32) + "\","
                    + "\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\"}";
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("orderno", order.orderNo);
            answer.put("textsource", source);
            // WeChat Pay expects a sign computed with the merchant's API key over the sorted
            // fields, which this digest of the whole JSON text is not.
            answer.put("textsign", sign(source));
            return answer;
        });

        // Alipay's notice that an order is paid (the notify_url of the order): only then is the
        // money added to the account, once.
        server.on("pay/alipayNotify", request -> {
            Order order = orders.get(request.get("out_trade_no"));
            if (order == null || !"支付宝".equals(order.channel)
                    || Math.abs(parseMoney(request.get("total_fee")) - order.total) > 0.001) {
                return "fail";
            }
            String status = request.get("trade_status");
            if (("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status)) && !order.paid) {
                credit(order);
            }
            return "success";
        });

        // The card payment page (JD): makes an order of the amount; it is paid only when a test
        // has asked for it, otherwise the page says the payment did not go through.
        server.on("mobile/pay/jdpay.jsp", request -> {
            Account account = accountOf(store, request);
            if (account == null) {
                return WebPages.page("银行卡快捷支付", "<p>登录已失效，请重新登录。</p>");
            }
            double fee = parseMoney(request.get("fee"));
            if (fee <= 0) {
                return WebPages.page("银行卡快捷支付", "<p>请输入正确的充值金额。</p>");
            }
            Order order = new Order(orderNo(), account, orgOf(request), fee, 0, "京东支付");
            orders.put(order.orderNo, order);
            if (jdPaysNext) {
                jdPaysNext = false;
                credit(order);
                return WebPages.page("银行卡快捷支付", "<p>支付成功：" + money(fee) + " 元已存入您的账户。</p>"
                        + "<p>订单号 " + order.orderNo + "</p>");
            }
            return WebPages.page("银行卡快捷支付", "<p>充值金额 " + money(fee) + " 元，订单号 " + order.orderNo + "。</p>"
                    + "<p>支付未完成：暂时无法连接银行卡支付服务，本次未扣款。</p>");
        });

        server.on("account/topUpEvent", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("userId", user.id);
            event.put("eventType", request.get("eventType"));
            event.put("cityId", request.getInt("cityId"));
            event.put("accountId", request.getInt("accountId"));
            event.put("time", LocalDateTime.now().format(TIME));
            topUpEvents.add(event);
            return AgencyServer.ok();
        });

        server.on("account/enterpriseAccounts", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> enterprises = ServiceEndpoints.enterprisesByUser.get(user.id);
            if (enterprises != null) {
                for (Map<String, Object> enterprise : enterprises) {
                    int orgId = ((Number) enterprise.get("orgId")).intValue();
                    Account account = account("org:" + orgId);
                    Double balance = EnterpriseEndpoints.balances.get(orgId);
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("orgId", orgId);
                    item.put("logo", enterprise.get("logo"));
                    item.put("orgShortName", enterprise.get("orgShortName"));
                    item.put("orgFullName", enterprise.get("orgFullName"));
                    item.put("balance", balance != null ? balance : account.balance);
                    items.add(item);
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", items);
            return answer;
        });

        server.on("web/page.html", request -> {
            String name = request.get("name") == null ? "" : request.get("name");
            if ("AccountRecord".equals(name)) {
                Account account = accountOf(store, request);
                if (account == null) {
                    return WebPages.page("资金说明", "<p>登录后可查看您的资金说明。</p>");
                }
                return WebPages.page("资金说明",
                        "<p>可用余额 " + money(account.balance) + " 元：可用于支付业务费用。</p>"
                                + "<p>冻结金额 " + money(account.frozen) + " 元：扣取的保证金、业务预付款等。</p>"
                                + "<p>待付金额 " + money(account.due) + " 元"
                                + (account.dueMonths > 0 ? "（" + account.dueMonths + " 个月）" : "") + "。</p>"
                                + "<p>共 " + account.records.size() + " 条资金记录。</p>");
            }
            if ("SelectRechargeWay".equals(name)) {
                StringBuilder body = new StringBuilder("<p>充值到账后可用于支付业务费用。</p>");
                for (Object[] fee : FEES) {
                    body.append("<p>").append(fee[1]).append("：手续费率 ")
                            .append(money(((Double) fee[2]) * 100)).append("%")
                            .append(((Integer) fee[3]) > 0 ? "，另加 " + fee[3] + " 元" : "").append("</p>");
                }
                return WebPages.page("充值说明", body.toString());
            }
            return WebPages.page("说明", "<p>" + WebPages.escape(name) + "</p>");
        });
    }

    /**
     * Adds a record of a change to the caller's account and moves its amounts: a top-up, refund or
     * unfreezing adds to the balance, freezing moves money from the balance to the frozen amount,
     * the other kinds take from the balance. Returns the record as the app reads it.
     */
    static Map<String, Object> addRecord(Account account, int accountType, int accountCode, double payment,
                                         String payBy, String description) {
        double amount = Math.abs(payment);
        double change;
        switch (accountCode) {
            case 1:
            case 5:
            case 7:
                change = amount;
                break;
            case 8:
                change = -amount;
                account.frozen += amount;
                break;
            case 9:
                change = amount;
                account.frozen = Math.max(0, account.frozen - amount);
                break;
            default:
                change = -amount;
                break;
        }
        account.balance += change;
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("accountRecordId", nextRecordId++);
        record.put("payByName", payBy);
        record.put("accountType", accountType);
        record.put("accountTypeName", ACCOUNT_TYPES.get(accountType));
        record.put("accountCode", accountCode);
        record.put("accountCodeName", ACCOUNT_CODES.get(accountCode));
        record.put("changeDate", LocalDateTime.now().format(TIME));
        record.put("payment", change);
        record.put("currentBalance", account.balance);
        record.put("paymentDesc", description);
        account.records.add(0, record);
        return record;
    }

    /** The caller's account: the person's by a person's token, the enterprise's by its administrator's. */
    static Account accountOf(Store store, AgencyServer.Request request) {
        Store.User user = store.userOf(request);
        if (user != null) {
            return account("user:" + user.id);
        }
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        if (admin != null) {
            Account account = account("org:" + admin.orgId);
            Double balance = EnterpriseEndpoints.balances.get(admin.orgId);
            if (balance != null) {
                account.balance = balance;
            }
            double[] due = EnterpriseBillEndpoints.due(admin.orgId, java.time.LocalDate.now().toString());
            account.due = due[0];
            account.dueMonths = (int) due[1];
            return account;
        }
        return null;
    }

    /** A new unpaid order of the caller's account, or the error answer when the amounts are wrong. */
    private static Object newOrder(Store store, AgencyServer.Request request, String channel) {
        Account account = accountOf(store, request);
        if (account == null) {
            return loginExpired();
        }
        double total = parseMoney(request.get("totalMoney"));
        double fee = parseMoney(request.get("fee"));
        if (total <= 0 || fee < 0 || fee >= total) {
            return AgencyServer.result("1", "请输入正确的充值金额");
        }
        Order order = new Order(orderNo(), account, orgOf(request), total, fee, channel);
        orders.put(order.orderNo, order);
        return order;
    }

    /** Adds a paid order's amount (the fee is the channel's) to its account. */
    private static void credit(Order order) {
        order.paid = true;
        addRecord(order.account, 4, 1, order.total - order.fee, order.channel, order.channel + "充值");
        if (order.orgId > 0) {
            EnterpriseEndpoints.balances.put(order.orgId, order.account.balance);
        }
    }

    private static String orderNo() {
        return String.format("TU%s%04d", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")),
                nextOrderNo++);
    }

    /** The org of an enterprise administrator's token, 0 for a person. */
    private static int orgOf(AgencyServer.Request request) {
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        return admin == null ? 0 : admin.orgId;
    }

    private static String[] receivingAccount(int remittanceType) {
        return remittanceType == 1 ? BANK_ACCOUNT : remittanceType == 2 ? ALIPAY_ACCOUNT : null;
    }

    private static double parseMoney(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The stand-in's signature of an order text (a digest; there is no payment key here). */
    static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Account account(String key) {
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account(nextAccountId++);
            accounts.put(key, account);
        }
        return account;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    static Map<String, Object> loginExpired() {
        return AgencyServer.result("2", "登录已失效，请重新登录");
    }
}
