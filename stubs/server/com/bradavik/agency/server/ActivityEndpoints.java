package com.bradavik.agency.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the activity tab: the activities (seed seed/activities.json), the
 * person's activity messages, red packages and bonuses, and the withdrawal terms and account.
 * The first time a person is seen, each running activity with a grant gives its red package or
 * bonus and a message says so; every running activity is announced by a message.
 */
public class ActivityEndpoints {

    static final int PAGE_SIZE = 10;

    /** The person's verified real name by user id; the authentication endpoints put it here. */
    static final Map<Long, String> realNames = new HashMap<Long, String>();
    /** The person's withdrawal bank card by user id (cardOwner, cardNumber, bankId, bankName). */
    static final Map<Long, Map<String, Object>> bankCards = new HashMap<Long, Map<String, Object>>();

    /** One person's activity state. */
    static class Account {
        final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> vouchers = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> bonuses = new ArrayList<Map<String, Object>>();
        /** Withdrawal applications, newest first (state 0 applied, 1 processing, 2 paid, 3 failed). */
        final List<Map<String, Object>> withdrawals = new ArrayList<Map<String, Object>>();
    }

    private static final Map<Long, Account> accounts = new HashMap<Long, Account>();
    private static JsonObject seed;
    private static int nextId = 1;

    static void register(AgencyServer server) {
        final Store store = server.store;
        seed = JsonParser.parseString(ServiceEndpoints.readSeed("activities.json")).getAsJsonObject();

        // orgId > 0: the caller acts for an enterprise, which also sees the enterprise activities.
        server.on("activity/list", request -> {
            if (store.userOf(request) == null) {
                return loginExpired();
            }
            boolean forEnterprise = request.getInt("orgId") > 0;
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (JsonElement element : seed.getAsJsonArray("activities")) {
                JsonObject activity = element.getAsJsonObject();
                if (activity.get("enterprise").getAsBoolean() && !forEnterprise) {
                    continue;
                }
                list.add(activityItem(activity));
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("activityList", list);
            return answer;
        });

        server.on("activity/messages", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            return page(account(user).messages, request.getInt("pageIndex"));
        });

        server.on("message/markRead", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            int msgId = request.getInt("msgId");
            for (Map<String, Object> message : account(user).messages) {
                if (((Integer) message.get("id")) == msgId) {
                    message.put("isRead", true);
                    return AgencyServer.ok();
                }
            }
            return AgencyServer.result("3", "消息不存在");
        });

        server.on("account/redPackages", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            List<Map<String, Object>> vouchers = account(user).vouchers;
            int usable = 0;
            double usableMoney = 0;
            for (Map<String, Object> voucher : vouchers) {
                voucher.put("vouchersStatus", voucherStatus(voucher));
                if ("可用".equals(voucher.get("vouchersStatus"))) {
                    usable++;
                    usableMoney += (Double) voucher.get("vouchersBalance");
                }
            }
            Map<String, Object> answer = page(vouchers, request.getInt("pageIndex"));
            answer.put("vouchersCount", usable);
            answer.put("vouchersMoney", usableMoney);
            return answer;
        });

        server.on("withdraw/serviceFee", request -> {
            if (store.userOf(request) == null) {
                return loginExpired();
            }
            JsonObject terms = seed.getAsJsonObject("withdraw");
            Map<String, Object> answer = AgencyServer.ok();
            for (String name : terms.keySet()) {
                JsonElement value = terms.get(name);
                answer.put(name, value.getAsJsonPrimitive().isNumber() ? (Object) value.getAsDouble() : value.getAsString());
            }
            return answer;
        });

        server.on("withdraw/accountInfo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("realName", realNames.get(user.id));
            answer.put("mobile", user.phone);
            Map<String, Object> card = bankCards.get(user.id);
            if (card != null) {
                answer.putAll(card);
            }
            return answer;
        });

        // canWithdraw: bonuses neither withdrawn nor expired; successWithdraw: withdrawn ones.
        server.on("withdraw/bonuses", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            List<Map<String, Object>> bonuses = account(user).bonuses;
            double canWithdraw = 0;
            double successWithdraw = 0;
            String today = LocalDate.now().toString();
            for (Map<String, Object> bonus : bonuses) {
                boolean got = (Boolean) bonus.get("isGet");
                bonus.put("isOverdue", !got && today.compareTo((String) bonus.get("deadline")) > 0);
                if (got) {
                    successWithdraw += (Double) bonus.get("money");
                } else if (!(Boolean) bonus.get("isOverdue")) {
                    canWithdraw += (Double) bonus.get("money");
                }
            }
            Map<String, Object> answer = page(bonuses, request.getInt("pageIndex"));
            answer.put("canWithdraw", canWithdraw);
            answer.put("successWithdraw", successWithdraw);
            answer.put("applyWithdraw", 0.0);
            return answer;
        });

        // status 0: every application; otherwise only those in that state.
        server.on("withdraw/records", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return loginExpired();
            }
            int status = request.getInt("status");
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> record : account(user).withdrawals) {
                if (status == 0 || ((Integer) record.get("state")) == status) {
                    records.add(record);
                }
            }
            return page(records, request.getInt("pageIndex"));
        });

        // The page of an activity that the app opens from the activity list.
        server.on("web/activity.html", request -> {
            int id = request.getInt("id");
            for (JsonElement element : seed.getAsJsonArray("activities")) {
                JsonObject activity = element.getAsJsonObject();
                if (activity.get("ID").getAsInt() == id) {
                    return WebPages.page(activity.get("title").getAsString(),
                            "<p>" + WebPages.escape(activity.get("remark").getAsString()) + "</p>"
                                    + "<p>活动时间：" + activity.get("beginTime").getAsString() + " 至 "
                                    + activity.get("endTime").getAsString() + "</p>"
                                    + (store.userOf(request) == null ? "<p>登录后参与活动。</p>" : "")
                                    + WebPages.link("邀请好友", "share", String.valueOf(id), activity.get("title").getAsString(),
                                    ServiceEndpoints.pageUrl("web/activity.html?id=" + id)));
                }
            }
            return WebPages.page("活动", "<p>活动不存在或已下线。</p>");
        });
    }

    static Map<String, Object> loginExpired() {
        return AgencyServer.result("2", "登录已失效，请重新登录");
    }

    /** An activity as the app's EntityRedPackageBanner; status 1 while today is in its period. */
    private static Map<String, Object> activityItem(JsonObject activity) {
        Map<String, Object> item = new HashMap<String, Object>();
        int id = activity.get("ID").getAsInt();
        item.put("ID", id);
        item.put("title", activity.get("title").getAsString());
        item.put("remark", activity.get("remark").getAsString());
        item.put("beginTime", activity.get("beginTime").getAsString());
        item.put("endTime", activity.get("endTime").getAsString());
        item.put("activityType", activity.get("activityType").getAsInt());
        item.put("status", running(activity) ? 1 : 0);
        item.put("homePageUrl", ServiceEndpoints.pageUrl("web/activity.html?id=" + id));
        item.put("descriptionUrl", ServiceEndpoints.pageUrl("web/activity.html?id=" + id));
        return item;
    }

    private static boolean running(JsonObject activity) {
        String today = LocalDate.now().toString();
        return today.compareTo(activity.get("beginTime").getAsString()) >= 0
                && today.compareTo(activity.get("endTime").getAsString()) <= 0;
    }

    /** The person's state; made the first time the person is seen, from the running activities. */
    static Account account(Store.User user) {
        Account account = accounts.get(user.id);
        if (account != null) {
            return account;
        }
        account = new Account();
        accounts.put(user.id, account);
        LocalDate today = LocalDate.now();
        for (JsonElement element : seed.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (activity.get("enterprise").getAsBoolean() || !running(activity)) {
                continue;
            }
            String page = ServiceEndpoints.pageUrl("web/activity.html?id=" + activity.get("ID").getAsInt());
            addMessage(account, PROMOTION, page, "活动上线", activity.get("title").getAsString() + "：" + activity.get("remark").getAsString());
            if (!activity.has("grant")) {
                continue;
            }
            JsonObject grant = activity.getAsJsonObject("grant");
            String until = today.plusDays(grant.get("validDays").getAsInt()).toString();
            if ("voucher".equals(grant.get("kind").getAsString())) {
                Map<String, Object> voucher = voucher(grant, today);
                account.vouchers.add(0, voucher);
                addMessage(account, RED_PACKETS, null, "获得红包", "您获得" + grant.get("value").getAsInt() + "元"
                        + grant.get("vouchersType").getAsString() + "，有效期至" + until + "。");
            } else {
                Map<String, Object> bonus = new HashMap<String, Object>();
                bonus.put("id", nextId++);
                bonus.put("title", grant.get("title").getAsString());
                bonus.put("money", grant.get("money").getAsDouble());
                bonus.put("getDate", today.toString());
                bonus.put("deadline", until);
                bonus.put("isGet", false);
                bonus.put("isOverdue", false);
                bonus.put("url", ServiceEndpoints.pageUrl("web/activity.html?id=" + activity.get("ID").getAsInt()));
                account.bonuses.add(0, bonus);
                addMessage(account, PROMOTION, page, "获得奖金", "您获得" + grant.get("title").getAsString()
                        + grant.get("money").getAsInt() + "元，请在" + until + "前提现。");
            }
        }
        return account;
    }

    /** The kinds of message (the app's SystemMessageType) these endpoints send: 0 a notice only. */
    static final int NOTICE = 0;
    static final int RED_PACKETS = 7;
    static final int PROMOTION = 8;

    /** Adds an unread message of the kind msgType, newest first; url: the page a promotion opens. */
    static void addMessage(Account account, int msgType, String url, String title, String content) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("id", nextId++);
        message.put("isRead", false);
        message.put("msgType", msgType);
        if (url != null) {
            message.put("params", new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("url", url)));
        }
        message.put("msgTitle", title);
        message.put("msgContent", content);
        message.put("createdDate", LocalDate.now().toString());
        account.messages.add(0, message);
    }

    /** Expired (past its date), used (nothing left) or usable. */
    private static String voucherStatus(Map<String, Object> voucher) {
        if (LocalDate.now().toString().compareTo((String) voucher.get("expiredDate")) > 0) {
            return "已过期";
        }
        return (Double) voucher.get("vouchersBalance") > 0 ? "可用" : "已使用";
    }

    /** The red packages the running enterprise activities give an enterprise, newest first. */
    static List<Map<String, Object>> enterpriseVouchers() {
        List<Map<String, Object>> vouchers = new ArrayList<Map<String, Object>>();
        for (JsonElement element : seed.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (activity.get("enterprise").getAsBoolean() && running(activity) && activity.has("grant")
                    && "voucher".equals(activity.getAsJsonObject("grant").get("kind").getAsString())) {
                vouchers.add(0, voucher(activity.getAsJsonObject("grant"), LocalDate.now()));
            }
        }
        return vouchers;
    }

    /** A new red package of a grant (EntityRedPackage), got today and valid for the grant's days. */
    private static Map<String, Object> voucher(JsonObject grant, LocalDate today) {
        Map<String, Object> voucher = new HashMap<String, Object>();
        voucher.put("vouchersId", nextId++);
        voucher.put("vouchersType", grant.get("vouchersType").getAsString());
        voucher.put("vouchersValue", grant.get("value").getAsDouble());
        voucher.put("vouchersBalance", grant.get("value").getAsDouble());
        voucher.put("getDate", today.toString());
        voucher.put("expiredDate", today.plusDays(grant.get("validDays").getAsInt()).toString());
        return voucher;
    }

    /** One page (from 1) of a list, with the list's size as totalCount. */
    static Map<String, Object> page(List<Map<String, Object>> list, int pageIndex) {
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            items.add(list.get(i));
        }
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("totalCount", list.size());
        answer.put("itemList", items);
        return answer;
    }
}
