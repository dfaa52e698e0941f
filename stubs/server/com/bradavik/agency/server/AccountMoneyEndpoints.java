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
 * (web/page.html?name=..). A person's account is found by the person's token, an enterprise's by
 * its administrator's; a new account is empty: nothing in it, nothing frozen, nothing due.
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
            return account;
        }
        return null;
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
