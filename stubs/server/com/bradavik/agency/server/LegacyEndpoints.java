/*
 * Registers one handler per "mobile/" path on the given server. All of them share a single
 * instance whose state lives only in memory: a Holder per user id, created on first use, plus id
 * counters shared by all users. Handlers tied to an account first resolve the caller from the
 * request's token and answer NOT_LOGGED_IN when that fails. A plan kind moves through these
 * statuses: changesocialplanstatus sets 2 and asks for papers, uploadfile raises 2 to 3, and
 * settle raises 3 to 9 once the balance covers the month. closesocialplan sets 10. Identity-card
 * lookups for the insurance query search the plans of every holder, not just the caller's.
 */
package com.bradavik.agency.server;

import com.bradavik.agency.server.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older screens' API (paths "mobile/<name>", see network.BaseNetwork): answers are
 * {"ret":"OK::message"} or {"ret":"NO::message"} with the fields of the entity the client
 * parses into. Accounts are the Store's users (the older client sends MD5 passwords); each user's
 * insured people, account records and red packets are kept here; news and ads come from
 * seed/legacy_news.json. A plan's costs come from the default schemes of its city
 * (insurance_schemes.json, as the tools compute them). A kind of plan submitted waits for the
 * insured person's papers (a to-do; uploadfile answers it), then is charged its month from the
 * account (a charge record, a payment of the plan) as soon as the balance covers it, and runs.
 * Top-ups add to the account when Alipay reports them paid; remittances reported wait for the
 * finance. Each of these events leaves a system message.
 */
public class LegacyEndpoints {

    static final String API = "mobile/";

    /** One insured person of a user, in the fields of the client's Entity_Socialplan. */
    static class Plan {
        int id;
        String name;
        String identitycard;
        String mobile;
        String company;
        int fromprovinceid;
        int fromcityid;
        int registeredresidenceid;
        int infostatus;
        int iscompleteuserinfo;
        int socialstatus;
        int fundstatus;
        int personalincometaxstatus;
        int tosocialcityid;
        int tofundcityid;
        int topersonalincometaxcityid;
        int tosocialprovinceid;
        int tofundprovinceid;
        int topersonalincometaxprovinceid;
        double socialsecuritynumber;
        double fundsecuritynumber;
        double personalincometaxsecuritynumber;
        /** The months charged for the plan, oldest first. */
        final List<Payment> payments = new ArrayList<Payment>();
    }

    /** One month of a kind of plan charged from the account (or the difference charged later). */
    static class Payment {
        int id;
        String kind;
        double payment;
        double base;
        int cityId;
        String paymentdate;
        String excutemonth;
        int isdifference;
    }

    /** One line of a user's account, in the fields of Entity_AccountRecord. */
    static class AccountRecord {
        int id;
        String paydate;
        String paybyname;
        String activitytypename;
        int activitytypeid;
        String payment;
        double balance;
        /** The detail (Entity_AccountDescribe): the way paid or the business charged, amounts, remark. */
        String typename;
        double dueamount;
        double actualpayment;
        String comment;
        int isdifference;
        /** The differences charged by this record (Entity_Difference). */
        final List<Map<String, Object>> differences = new ArrayList<Map<String, Object>>();
    }

    /** A top-up order (alipay, unionpay) or an offline remittance (remittance) of a user. */
    static class Order {
        int id;
        String orderno;
        String way;
        double amount;
        String createdate;
        /** Who pays: the user's name, else phone. */
        String byName;
        boolean done;
        /** What the person reported of a remittance (remittancerecharge). */
        Map<String, Object> report;
    }

    /** What the stand-in keeps per user for the older screens. */
    static class Holder {
        final List<Plan> plans = new ArrayList<Plan>();
        final List<String> companies = new ArrayList<String>();
        final List<AccountRecord> records = new ArrayList<AccountRecord>();
        double balance;
        String searchIdentityCard;
        String searchMobile;
        boolean searchBound;
        /** Friends recommended (Entity_RecommendFriend), their red packets (Entity_RecRedPackage)
         *  and the phone top-ups paid from those (Entity_TelChargeRecord), newest first. */
        final List<Map<String, Object>> recommends = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> vouchers = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> recharges = new ArrayList<Map<String, Object>>();
        /** Top-up and remittance orders, system messages (Entity_SystemMsg, newest first), files
         *  uploaded, and the plan pages left (invalidplan). */
        final List<Order> orders = new ArrayList<Order>();
        final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> planVisits = new ArrayList<Map<String, Object>>();
        /** Plans whose papers are asked for (a "file" to-do each), by plan id. */
        final List<Integer> papersWanted = new ArrayList<Integer>();
    }

    private final AgencyServer server;
    private final Map<Long, Holder> holders = new HashMap<Long, Holder>();
    /** MD5 passwords of accounts registered or reset through the older API, by phone. */
    private final Map<String, String> passwordHashes = new HashMap<String, String>();
    private final JsonObject seed;
    private int nextPlanId = 1;
    private int nextRecordId = 1;
    private int nextRecommendId = 1;

    private LegacyEndpoints(AgencyServer server) {
        this.server = server;
        this.seed = JsonParser.parseString(ServiceEndpoints.readSeed("legacy_news.json")).getAsJsonObject();
    }

    static void register(AgencyServer server) {
        final LegacyEndpoints api = new LegacyEndpoints(server);
        server.on("web/app.html", request -> WebPages.page("社保代理",
                "<p>手机就能缴纳五险、公积金、个税。</p>"));
        // account
        server.on(API + "sendercode", api::senderCode);
        server.on(API + "login", api::login);
        server.on(API + "register", api::register);
        server.on(API + "retrievepwd", api::retrievePwd);
        server.on(API + "resetpwd", api::resetPwd);
        server.on(API + "modifypwd", api::modifyPwd);
        // quick insurance
        server.on(API + "company", api::company);
        server.on(API + "addsocialplan", api::addSocialPlan);
        server.on(API + "updatesocialplanuserinfo", api::updateUserInfo);
        server.on(API + "updatesocialplansocial", request -> api.updatePlan(request, "social"));
        server.on(API + "updatesocialplanfund", request -> api.updatePlan(request, "fund"));
        server.on(API + "updatesocialplanpersonalincometax", request -> api.updatePlan(request, "personalincometax"));
        server.on(API + "getsocialplan", api::getSocialPlan);
        server.on(API + "socialplanlist", api::socialPlanList);
        server.on(API + "totalsocialplan", api::totalSocialPlan);
        server.on(API + "changesocialplanstatus", api::changeStatus);
        server.on(API + "closesocialplan", api::closePlan);
        server.on(API + "planproxy", api::planProxy);
        server.on(API + "socialdate", api::socialDate);
        server.on(API + "moneyaccountrecordbyuser", api::accountRecords);
        server.on(API + "voucherslist", api::vouchers);
        server.on(API + "searchpaymentbyplanidlist", api::planPayments);
        server.on(API + "moneyaccountrecordbyid", api::accountRecord);
        server.on(API + "differencerecordlist", api::differences);
        server.on(API + "invalidplan", api::planVisit);
        // payment
        server.on(API + "rechargetotal", api::rechargeTotal);
        server.on(API + "payaccount", request -> ok("payaccount", AccountMoneyEndpoints.BANK_ACCOUNT[2] + "$"
                + AccountMoneyEndpoints.BANK_ACCOUNT[1] + "$" + AccountMoneyEndpoints.BANK_ACCOUNT[0]));
        server.on(API + "sendpayaccount", api::sendPayAccount);
        server.on(API + "alipaysign", request -> api.topUpOrder(request, "alipay"));
        server.on(API + "unionpayorder", request -> api.topUpOrder(request, "unionpay"));
        server.on(API + "alipaynotify", api::alipayNotify);
        server.on(API + "remittanceorder", api::remittanceOrder);
        server.on(API + "remittancerecharge", api::remittanceReport);
        // messages, to-dos and files
        server.on(API + "msglist", api::messages);
        server.on(API + "updatesysmsgstatus", api::readMessage);
        server.on(API + "waittodolist", api::toDos);
        server.on(API + "waittodochargeorder", api::toDoOrder);
        server.on(API + "uploadfile", api::uploadFile);
        server.on(API + "addshortreport", api::addShortReport);
        // news
        server.on(API + "newslist", api::newsList);
        server.on(API + "getnews", api::getNews);
        server.on(API + "adlist", api::adList);
        server.on(API + "getad", api::getAd);
        // recommend friends
        server.on(API + "addsys_recommend", api::addRecommend);
        server.on(API + "sys_recommendlist", request -> api.recommendPage(request, "recommends"));
        server.on(API + "sys_deleterecommend", api::deleteRecommend);
        server.on(API + "sys_recommentvoucherslist", api::voucherPage);
        server.on(API + "sys_openrecommentvoucher", api::openVoucher);
        server.on(API + "sys_addrecommendrecharge", api::addRecharge);
        server.on(API + "sys_recommendrechargelist", request -> api.recommendPage(request, "recharges"));
        // insurance query
        server.on(API + "searchisbind", api::searchIsBind);
        server.on(API + "searchcheckcidentitycard", api::searchCheckIdentityCard);
        server.on(API + "searchcheck", api::searchCheck);
        server.on(API + "modifysearchcheckcidentitycard", api::searchCheck);
        server.on(API + "socialplanbycitizenno", api::queriedPlan);
        server.on(API + "socialplanhistorybycitizenno", api::queriedHistory);
        server.on(API + "socialplanhistoryinfo", api::queriedPayment);
        server.on(API + "searchurl", api::officialUrl);
    }

    // ---- answers -------------------------------------------------------------------------

    static Map<String, Object> answer(boolean ok, String message) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("ret", (ok ? "OK::" : "NO::") + message);
        return answer;
    }

    static Map<String, Object> ok(String field, Object value) {
        Map<String, Object> answer = answer(true, "成功");
        answer.put(field, value);
        return answer;
    }

    private static final Map<String, Object> NOT_LOGGED_IN = answer(false, "请先登录");

    private User user(AgencyServer.Request request) {
        return server.store.userOf(request);
    }

    private Holder holder(User user) {
        Holder holder = holders.get(user.id);
        if (holder == null) {
            holder = new Holder();
            holders.put(user.id, holder);
        }
        return holder;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- account -------------------------------------------------------------------------

    private Object senderCode(AgencyServer.Request request) {
        String sender = request.get("sender");
        if (sender == null || sender.isEmpty()) {
            return answer(false, "请输入手机号码");
        }
        server.store.sendSmsCode(sender);
        return answer(true, "验证码已发送");
    }

    private boolean passwordMatches(User user, String md5Password) {
        String hash = passwordHashes.get(user.phone);
        if (hash == null && user.password != null) {
            hash = md5(user.password);
        }
        return hash != null && hash.equals(md5Password);
    }

    private Object login(AgencyServer.Request request) {
        User user = server.store.usersByPhone.get(request.get("uid"));
        if (user == null) {
            return answer(false, "该账号未注册");
        }
        if (!passwordMatches(user, request.get("pwd"))) {
            return answer(false, "账号或密码错误");
        }
        Holder holder = holder(user);
        Map<String, Object> answer = answer(true, "登录成功");
        answer.put("token", server.store.newToken(user));
        answer.put("isrecommend", 0);
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("username", user.nickname);
        info.put("isbindusername", user.nickname == null ? 0 : 1);
        info.put("usermobile", user.phone);
        info.put("isbindmobile", 1);
        info.put("userid", String.valueOf(user.id));
        answer.put("user", info);
        Map<String, Object> search = new LinkedHashMap<String, Object>();
        search.put("identitycard", holder.searchIdentityCard);
        search.put("mobile", holder.searchMobile);
        search.put("isbinded", holder.searchBound ? 1 : 0);
        search.put("ischecked", holder.searchBound ? 1 : 0);
        answer.put("searchaccount", search);
        return answer;
    }

    private Object register(AgencyServer.Request request) {
        String phone = request.get("uid");
        if (server.store.usersByPhone.containsKey(phone)) {
            return answer(false, "该手机号已注册");
        }
        if (!server.store.checkSmsCode(phone, request.get("verifycode"))) {
            return answer(false, "验证码错误");
        }
        server.store.addUser(phone);
        passwordHashes.put(phone, request.get("pwd"));
        return answer(true, "注册成功");
    }

    private Object retrievePwd(AgencyServer.Request request) {
        String phone = request.get("sender");
        if (!server.store.usersByPhone.containsKey(phone)) {
            return answer(false, "该账号未注册");
        }
        return server.store.checkSmsCode(phone, request.get("verifycode"))
                ? answer(true, "验证成功") : answer(false, "验证码错误");
    }

    private Object resetPwd(AgencyServer.Request request) {
        String phone = request.get("sender");
        User user = server.store.usersByPhone.get(phone);
        if (user == null) {
            return answer(false, "该账号未注册");
        }
        if (!server.store.checkSmsCode(phone, request.get("verifycode"))) {
            return answer(false, "验证码错误");
        }
        passwordHashes.put(phone, request.get("pwd"));
        user.password = null;
        return answer(true, "密码已重置");
    }

    private Object modifyPwd(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        if (!passwordMatches(user, request.get("oldpwd"))) {
            return answer(false, "原密码错误");
        }
        passwordHashes.put(user.phone, request.get("newpwd"));
        user.password = null;
        return answer(true, "密码已修改");
    }

    // ---- quick insurance -----------------------------------------------------------------

    private Plan plan(Holder holder, int id) {
        for (Plan plan : holder.plans) {
            if (plan.id == id) {
                return plan;
            }
        }
        return null;
    }

    private Object company(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String company : holder(user).companies) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("company", company);
            list.add(row);
        }
        Map<String, Object> answer = ok("list", list);
        answer.put("resultcount", list.size());
        return answer;
    }

    private Object addSocialPlan(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        String card = request.get("identitycard");
        for (Plan plan : holder.plans) {
            if (plan.identitycard.equalsIgnoreCase(card)) {
                return answer(false, "该参保人已添加");
            }
        }
        Plan plan = new Plan();
        plan.id = nextPlanId++;
        plan.name = request.get("name");
        plan.identitycard = card;
        holder.plans.add(plan);
        return ok("socialplanid", plan.id);
    }

    private Object updateUserInfo(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        Plan plan = plan(holder, request.getInt("socialplanid"));
        if (plan == null) {
            return answer(false, "参保人不存在");
        }
        plan.mobile = request.get("mobile");
        plan.company = request.get("company");
        plan.fromprovinceid = request.getInt("fromprovinceid");
        plan.fromcityid = request.getInt("fromcityid");
        plan.registeredresidenceid = request.getInt("registeredresidenceid");
        plan.iscompleteuserinfo = 1;
        if (plan.company != null && !plan.company.isEmpty() && !holder.companies.contains(plan.company)) {
            holder.companies.add(plan.company);
        }
        return ok("socialplanid", plan.id);
    }

    private Object updatePlan(AgencyServer.Request request, String kind) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Plan plan = plan(holder(user), request.getInt("socialplanid"));
        if (plan == null) {
            return answer(false, "参保人不存在");
        }
        int city = request.getInt("tocityid");
        int province = request.getInt("toprovinceid");
        double base = Double.parseDouble(request.get("securitynumber"));
        if (kind.equals("social")) {
            plan.tosocialcityid = city;
            plan.tosocialprovinceid = province;
            plan.socialsecuritynumber = base;
        } else if (kind.equals("fund")) {
            plan.tofundcityid = city;
            plan.tofundprovinceid = province;
            plan.fundsecuritynumber = base;
        } else {
            plan.topersonalincometaxcityid = city;
            plan.topersonalincometaxprovinceid = province;
            plan.personalincometaxsecuritynumber = base;
        }
        return answer(true, "已保存");
    }

    /** The kinds of plan and their names. */
    static final String[] KINDS = {"social", "fund", "personalincometax"};
    static final String[] KIND_NAMES = {"五险", "公积金", "个税"};

    private static int kindIndex(String kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(kind)) {
                return i;
            }
        }
        return -1;
    }

    static int status(Plan plan, String kind) {
        return kind.equals("social") ? plan.socialstatus : kind.equals("fund") ? plan.fundstatus : plan.personalincometaxstatus;
    }

    static void setStatus(Plan plan, String kind, int status) {
        if (kind.equals("social")) {
            plan.socialstatus = status;
        } else if (kind.equals("fund")) {
            plan.fundstatus = status;
        } else {
            plan.personalincometaxstatus = status;
        }
    }

    static double base(Plan plan, String kind) {
        return kind.equals("social") ? plan.socialsecuritynumber : kind.equals("fund") ? plan.fundsecuritynumber
                : plan.personalincometaxsecuritynumber;
    }

    static int cityOf(Plan plan, String kind) {
        return kind.equals("social") ? plan.tosocialcityid : kind.equals("fund") ? plan.tofundcityid
                : plan.topersonalincometaxcityid;
    }

    /** The name of a city of the seed (cities.json), null for another id. */
    static String cityName(int id) {
        CityEndpoints.City city = CityEndpoints.findCity(id);
        return city == null ? null : city.Name;
    }

    /**
     * Monthly payment of a kind of plan: its base in the default scheme of its city
     * (insurance_schemes.json; the five insurances for the household of the plan, the housing
     * fund's two shares, the income tax of the base); 0 where the city does not offer it.
     */
    static double payment(Plan plan, String kind) {
        double base = base(plan, kind);
        CityEndpoints.City city = CityEndpoints.findCity(cityOf(plan, kind));
        OrderFlowEndpoints.Scheme scheme = city == null ? null : MiscEndpoints.defaultScheme(city, kindIndex(kind) + 1);
        if (base <= 0 || scheme == null) {
            return 0;
        }
        double total = 0;
        if (kind.equals("social")) {
            for (OrderFlowEndpoints.Item item : scheme.items) {
                total += base * (item.company + MiscEndpoints.individual(item, plan.registeredresidenceid));
            }
        } else if (kind.equals("fund")) {
            total = base * (scheme.companyRatio + scheme.individualRatio);
        } else {
            total = MiscEndpoints.tax(scheme, base);
        }
        return Math.round(total * 100) / 100.0;
    }

    static final double SERVICE_FEE = 30;

    private Map<String, Object> planJson(Plan plan) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", plan.id);
        row.put("name", plan.name);
        row.put("identitycard", plan.identitycard);
        row.put("mobile", plan.mobile);
        row.put("company", plan.company);
        row.put("fromprovinceid", plan.fromprovinceid);
        row.put("fromcityid", plan.fromcityid);
        row.put("fromcityname", cityName(plan.fromcityid));
        row.put("registeredresidenceid", plan.registeredresidenceid);
        row.put("infostatus", plan.infostatus);
        row.put("iscompleteuserinfo", plan.iscompleteuserinfo);
        row.put("tosocialcityid", plan.tosocialcityid);
        row.put("tosocialprovinceid", plan.tosocialprovinceid);
        row.put("tosocialcityname", cityName(plan.tosocialcityid));
        row.put("socialsecuritynumber", plan.socialsecuritynumber);
        row.put("socialpayment", payment(plan, "social"));
        row.put("socialservicefees", plan.socialsecuritynumber > 0 ? SERVICE_FEE : 0);
        row.put("socialstatus", plan.socialstatus);
        row.put("tofundcityid", plan.tofundcityid);
        row.put("tofundprovinceid", plan.tofundprovinceid);
        row.put("tofundcityname", cityName(plan.tofundcityid));
        row.put("fundsecuritynumber", plan.fundsecuritynumber);
        row.put("fundpayment", payment(plan, "fund"));
        row.put("fundservicefees", plan.fundsecuritynumber > 0 ? SERVICE_FEE : 0);
        row.put("fundstatus", plan.fundstatus);
        row.put("topersonalincometaxcityid", plan.topersonalincometaxcityid);
        row.put("topersonalincometaxprovinceid", plan.topersonalincometaxprovinceid);
        row.put("topersonalincometaxcityname", cityName(plan.topersonalincometaxcityid));
        row.put("personalincometaxsecuritynumber", plan.personalincometaxsecuritynumber);
        row.put("personalincometaxpayment", payment(plan, "personalincometax"));
        row.put("personalincometaxservicefees", plan.personalincometaxsecuritynumber > 0 ? SERVICE_FEE : 0);
        row.put("personalincometaxstatus", plan.personalincometaxstatus);
        row.put("totalpayment", monthly(plan));
        return row;
    }

    /** What one person's submitted or running plans cost a month, service fees included (stopped ones not). */
    static double monthly(Plan plan) {
        double total = 0;
        for (String kind : KINDS) {
            if (status(plan, kind) >= 2 && status(plan, kind) != 10) {
                total += payment(plan, kind) + SERVICE_FEE;
            }
        }
        return Math.round(total * 100) / 100.0;
    }

    private Object getSocialPlan(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Plan plan = plan(holder(user), request.getInt("socialplanid"));
        return plan == null ? answer(false, "参保人不存在") : ok("socialplan", planJson(plan));
    }

    /** The page of rows (1-based pageindex) with the paging fields. */
    static Map<String, Object> page(List<?> all, AgencyServer.Request request) {
        int size = Math.max(1, request.getInt("pagesize"));
        int index = Math.max(1, request.getInt("pageindex"));
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> answer = ok("list", new ArrayList<Object>(all.subList(from, to)));
        answer.put("resultcount", all.size());
        answer.put("pagesize", size);
        answer.put("pageindex", index);
        return answer;
    }

    private Object socialPlanList(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Plan plan : holder(user).plans) {
            rows.add(planJson(plan));
        }
        return page(rows, request);
    }

    private Object totalSocialPlan(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        double monthly = 0;
        int running = 0;
        for (Plan plan : holder.plans) {
            double cost = monthly(plan);
            monthly += cost;
            if (cost > 0) {
                running++;
            }
        }
        Map<String, Object> total = new LinkedHashMap<String, Object>();
        total.put("allcount", holder.plans.size());
        total.put("currbalance", holder.balance);
        total.put("currorcextmoney", Math.round(monthly * 100) / 100.0);
        total.put("currorcextmonth", 1);
        total.put("currperson", running);
        return ok("total", total);
    }

    private Object changeStatus(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        Plan plan = plan(holder, request.getInt("socialplanid"));
        if (plan == null) {
            return answer(false, "参保人不存在");
        }
        String type = request.get("changetype");
        if ("deleteplan".equals(type)) {
            holder.plans.remove(plan);
            holder.papersWanted.remove(Integer.valueOf(plan.id));
            return answer(true, "已删除");
        }
        int kind = kindIndex(type);
        if (kind < 0) {
            return answer(false, "未知的操作");
        }
        if (base(plan, type) <= 0 || cityOf(plan, type) <= 0) {
            return answer(false, "请先制定" + KIND_NAMES[kind] + "方案");
        }
        // Submitted for audit (status 2): the audit asks for the insured person's papers (a to-do).
        setStatus(plan, type, 2);
        if (!holder.papersWanted.contains(plan.id)) {
            holder.papersWanted.add(plan.id);
        }
        message(holder, KIND_NAMES[kind] + "方案已提交审核", "您为" + plan.name + "制定的" + KIND_NAMES[kind]
                + "方案已提交审核，请在待办事项中上传参保资料。");
        return answer(true, "已提交审核");
    }

    private Object closePlan(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Plan plan = plan(holder(user), request.getInt("socialplanid"));
        if (plan == null) {
            return answer(false, "参保人不存在");
        }
        String type = request.get("actiontype");
        int kind = kindIndex(type);
        if (kind < 0) {
            return answer(false, "未知的操作");
        }
        // Stopped (status 10).
        setStatus(plan, type, 10);
        message(holder(user), KIND_NAMES[kind] + "已停缴", plan.name + "的" + KIND_NAMES[kind] + "方案已停缴。");
        return answer(true, "已停缴");
    }

    /** The names the client's Entity_InsuranceArgs gives the insurance types 1 to 5. */
    private static final String[] ARG_NAMES = {null, "endowment", "treatment", "unemployment", "workinjury", "maternity"};

    /**
     * The base range and ratios (Entity_InsuranceArgs) of a kind of plan (proxytypeid 1 to 3) in
     * the city, from its default schemes, for the household of the plan (registeredid: its
     * property, registeredcityid: its city).
     */
    private Object planProxy(AgencyServer.Request request) {
        CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityid"));
        if (city == null) {
            return answer(false, "请选择城市");
        }
        int type = request.getInt("proxytypeid");
        if (type < 1 || type > 3 || MiscEndpoints.defaultScheme(city, type) == null) {
            return answer(false, city.Name + "暂不支持代缴" + (type < 1 || type > 3 ? "" : KIND_NAMES[type - 1]));
        }
        OrderFlowEndpoints.Scheme si = MiscEndpoints.defaultScheme(city, 1);
        OrderFlowEndpoints.Scheme af = MiscEndpoints.defaultScheme(city, 2);
        int property = request.getInt("registeredid");
        Map<String, Object> number = new LinkedHashMap<String, Object>();
        if (si != null) {
            double min = MiscEndpoints.siMinBase(si, city.ID, property, request.getInt("registeredcityid"));
            number.put("minvalue", min);
            number.put("maxvalue", si.maxBase);
            for (OrderFlowEndpoints.Item item : si.items) {
                String name = ARG_NAMES[item.insuranceType];
                double individual = MiscEndpoints.individual(item, property);
                number.put("min" + name + "value", min);
                number.put("max" + name + "value", si.maxBase);
                number.put(name + "value", item.company + individual);
                // The client reads the work-injury ratio from its company field alone.
                number.put(name + "companyvalue", item.insuranceType == 4 ? item.company + individual : item.company);
                number.put(name + "personalvalue", individual);
            }
        }
        if (af != null) {
            number.put("fundminvalue", af.minBase);
            number.put("fundmaxvalue", af.maxBase);
            number.put("fundcompanyvalue", af.companyRatio);
            number.put("fundpersonalvalue", af.individualRatio);
        }
        Map<String, Object> answer = ok("number", number);
        Map<String, Object> fees = new LinkedHashMap<String, Object>();
        fees.put("qqxbsocialvalue", SERVICE_FEE);
        fees.put("qqxbfundvalue", SERVICE_FEE);
        fees.put("qqxbpersonalincometaxvalue", SERVICE_FEE);
        answer.put("servicefees", fees);
        return answer;
    }

    /** The day of the month each kind is charged in the city (its scheme's), and today's date. */
    private Object socialDate(AgencyServer.Request request) {
        CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityid"));
        if (city == null) {
            return answer(false, "请选择城市");
        }
        Map<String, Object> date = new LinkedHashMap<String, Object>();
        for (int type = 1; type <= 3; type++) {
            OrderFlowEndpoints.Scheme scheme = MiscEndpoints.defaultScheme(city, type);
            date.put("qqxb" + KINDS[type - 1] + "date", scheme == null ? 0 : scheme.newDay);
        }
        date.put("sysdatetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return ok("date", date);
    }

    private Object accountRecords(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        Map<String, Object> answer = page(holder.records, request);
        answer.put("balance", holder.balance);
        return answer;
    }

    private Object vouchers(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> answer = page(new ArrayList<Object>(), request);
        answer.put("validcount", 0);
        answer.put("totalbalance", 0.0);
        return answer;
    }

    // ---- payment -------------------------------------------------------------------------

    private Object rechargeTotal(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        double monthly = 0;
        for (Plan plan : holder.plans) {
            monthly += monthly(plan);
        }
        Map<String, Object> recharge = new LinkedHashMap<String, Object>();
        recharge.put("accountmoney", holder.balance);
        recharge.put("vouchers", 0.0);
        recharge.put("presocialmoney", 0.0);
        recharge.put("currsocialmoney", Math.max(0, Math.round((monthly - holder.balance) * 100) / 100.0));
        return ok("recharge", recharge);
    }

    // ---- news ----------------------------------------------------------------------------

    private List<JsonElement> seedList(String name) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement element : seed.getAsJsonArray(name)) {
            list.add(element);
        }
        return list;
    }

    private JsonElement seedItem(String name, int id) {
        for (JsonElement element : seed.getAsJsonArray(name)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element;
            }
        }
        return null;
    }

    private Object newsList(AgencyServer.Request request) {
        // Summaries only; getnews sends the article.
        JsonArray rows = new JsonArray();
        for (JsonElement element : seedList("news")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            row.remove("content");
            rows.add(row);
        }
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement row : rows) {
            all.add(row);
        }
        return page(all, request);
    }

    private Object getNews(AgencyServer.Request request) {
        JsonElement news = seedItem("news", request.getInt("id"));
        return news == null ? answer(false, "该文章不存在") : ok("info", news);
    }

    private Object adList(AgencyServer.Request request) {
        return ok("list", seedList("ads"));
    }

    private Object getAd(AgencyServer.Request request) {
        JsonElement ad = seedItem("ads", request.getInt("id"));
        return ad == null ? answer(false, "该内容不存在") : ok("info", ad);
    }

    // ---- recommend friends ---------------------------------------------------------------

    static final double RECOMMEND_VOUCHER = 5.0;

    /**
     * Recommends a friend by phone: status 0 done (the friend is listed and the recommender gets
     * an unopened red packet), 1 the number is registered, 2 already recommended, 3 one's own
     * number, 4 not a mobile number (see the client's ConstantsState.AddRecommendResultState).
     */
    private Object addRecommend(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        String mobile = request.get("mobile");
        int status = 0;
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            status = 4;
        } else if (mobile.equals(user.phone)) {
            status = 3;
        } else if (server.store.usersByPhone.containsKey(mobile)) {
            status = 1;
        } else {
            for (Map<String, Object> row : holder.recommends) {
                if (mobile.equals(row.get("mobile"))) {
                    status = 2;
                }
            }
        }
        if (status == 0) {
            int id = nextRecommendId++;
            Map<String, Object> friend = new LinkedHashMap<String, Object>();
            friend.put("id", id);
            friend.put("name", request.get("name"));
            friend.put("mobile", mobile);
            friend.put("IsRegister", 0);
            holder.recommends.add(0, friend);
            Map<String, Object> voucher = new LinkedHashMap<String, Object>();
            voucher.put("id", id);
            voucher.put("name", request.get("name"));
            voucher.put("mobile", mobile);
            voucher.put("vouchers", RECOMMEND_VOUCHER);
            voucher.put("createddate", now());
            voucher.put("isopen", 0);
            voucher.put("isexpired", 0);
            voucher.put("description", "推荐好友红包");
            holder.vouchers.add(0, voucher);
        }
        Map<String, Object> answer = answer(true, status == 0 ? "推荐成功" : "推荐失败");
        answer.put("status", status);
        return answer;
    }

    private Object recommendPage(AgencyServer.Request request, String list) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        return page("recharges".equals(list) ? holder.recharges : holder.recommends, request);
    }

    private Object deleteRecommend(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        int id = request.getInt("id");
        for (java.util.Iterator<Map<String, Object>> it = holder(user).recommends.iterator(); it.hasNext(); ) {
            if (((Integer) it.next().get("id")) == id) {
                it.remove();
                return answer(true, "删除成功");
            }
        }
        return answer(false, "该推荐不存在");
    }

    /** The opened red packets' sum, less what was topped up from them. */
    private static double voucherBalance(Holder holder) {
        double total = 0;
        for (Map<String, Object> voucher : holder.vouchers) {
            if (((Integer) voucher.get("isopen")) == 1) {
                total += (Double) voucher.get("vouchers");
            }
        }
        for (Map<String, Object> recharge : holder.recharges) {
            total -= Double.parseDouble((String) recharge.get("rechargemoney"));
        }
        return total;
    }

    private Object voucherPage(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        double opened = voucherBalance(holder);
        for (Map<String, Object> recharge : holder.recharges) {
            opened += Double.parseDouble((String) recharge.get("rechargemoney"));
        }
        Map<String, Object> answer = page(holder.vouchers, request);
        answer.put("totalmoney", opened);
        answer.put("diffmoney", voucherBalance(holder));
        return answer;
    }

    private Object openVoucher(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        for (Map<String, Object> voucher : holder(user).vouchers) {
            if (((Integer) voucher.get("id")) == request.getInt("id")) {
                voucher.put("isopen", 1);
                return answer(true, "红包已拆开");
            }
        }
        return answer(false, "该红包不存在");
    }

    /** Tops a phone up from the red packets' balance (10, 30, 50 or 100). */
    private Object addRecharge(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        String mobile = request.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return answer(false, "手机号码格式不正确");
        }
        String money = request.get("rechargemoney");
        if (money == null || !money.matches("10|30|50|100")) {
            return answer(false, "请选择充值金额");
        }
        if (Double.parseDouble(money) > voucherBalance(holder)) {
            return answer(false, "红包余额不足");
        }
        Map<String, Object> recharge = new LinkedHashMap<String, Object>();
        recharge.put("id", nextRecommendId++);
        recharge.put("mobile", mobile);
        recharge.put("rechargemoney", money);
        recharge.put("createddate", now());
        recharge.put("isrecharge", 0);
        holder.recharges.add(0, recharge);
        return answer(true, "充值申请已提交");
    }

    // ---- insurance query -----------------------------------------------------------------

    private Object searchIsBind(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        Map<String, Object> answer = answer(true, "成功");
        answer.put("isbinded", holder.searchBound ? 1 : 0);
        answer.put("ischecked", holder.searchBound ? 1 : 0);
        answer.put("identitycard", holder.searchIdentityCard);
        answer.put("mobile", holder.searchMobile);
        return answer;
    }

    /** isexist: 1 no insured person with this card, 2 found (a code is sent), 3 the phone differs. */
    private Object searchCheckIdentityCard(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String card = request.get("identitycard");
        String mobile = request.get("mobile");
        int isexist = 1;
        for (Holder holder : holders.values()) {
            for (Plan plan : holder.plans) {
                if (plan.identitycard.equalsIgnoreCase(card)) {
                    isexist = mobile != null && mobile.equals(plan.mobile) ? 2 : 3;
                }
            }
        }
        if (isexist == 2) {
            Holder holder = holder(user);
            holder.searchIdentityCard = card;
            holder.searchMobile = mobile;
            holder.searchBound = false;
        }
        Map<String, Object> answer = answer(true, "成功");
        answer.put("isexist", isexist);
        return answer;
    }

    private Object searchCheck(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        String mobile = request.get("mobile");
        if (!server.store.checkSmsCode(mobile, request.get("verifycode"))) {
            return answer(false, "验证码错误");
        }
        if (request.get("identitycard") != null) {
            holder.searchIdentityCard = request.get("identitycard");
        }
        holder.searchMobile = mobile;
        holder.searchBound = true;
        Map<String, Object> answer = answer(true, "绑定成功");
        answer.put("isbinded", 1);
        answer.put("ischecked", 1);
        return answer;
    }

    // ---- charges, top-ups and remittances ------------------------------------------------

    private int nextPaymentId = 1;
    private int nextOrderId = 1;
    private int nextMessageId = 1;
    /** Short reports sent (addshortreport), oldest first. */
    private final List<Map<String, Object>> shortReports = new ArrayList<Map<String, Object>>();
    /** Account information sent by SMS or e-mail (sendpayaccount), oldest first. */
    private final List<String> sentPayAccounts = new ArrayList<String>();

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    /** A system message to the user (Entity_SystemMsg), unread. */
    private void message(Holder holder, String subject, String text) {
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("id", nextMessageId++);
        message.put("subject", subject);
        message.put("message", text);
        message.put("crateddate", now());
        message.put("isread", 0);
        holder.messages.add(0, message);
    }

    private AccountRecord record(Holder holder, String type, int typeId, String byName, double amount) {
        AccountRecord record = new AccountRecord();
        record.id = nextRecordId++;
        record.paydate = now();
        record.paybyname = byName;
        record.activitytypename = type;
        record.activitytypeid = typeId;
        record.payment = (amount > 0 ? "+" : "") + money(amount);
        holder.balance = Math.round((holder.balance + amount) * 100) / 100.0;
        record.balance = holder.balance;
        holder.records.add(0, record);
        return record;
    }

    /**
     * Charges each approved kind of plan (status 3) its month (payment and service fee) while the
     * balance covers it; it then runs (status 9). A kind already charged this month at another
     * cost is charged the difference only (a difference record).
     */
    private void settle(Holder holder) {
        String month = today().substring(0, 7);
        for (Plan plan : holder.plans) {
            for (int kind = 0; kind < KINDS.length; kind++) {
                if (status(plan, KINDS[kind]) != 3) {
                    continue;
                }
                double cost = payment(plan, KINDS[kind]) + SERVICE_FEE;
                double paid = 0;
                for (Payment payment : plan.payments) {
                    if (payment.kind.equals(KINDS[kind]) && payment.excutemonth.equals(month)) {
                        paid += payment.payment;
                    }
                }
                double due = Math.round((cost - paid) * 100) / 100.0;
                if (due > holder.balance) {
                    continue;
                }
                setStatus(plan, KINDS[kind], 9);
                if (due <= 0) {
                    continue;
                }
                AccountRecord record = record(holder, "缴费", 2, plan.name, -due);
                record.typename = KIND_NAMES[kind] + "代缴";
                record.dueamount = due;
                record.actualpayment = due;
                record.comment = month + " " + KIND_NAMES[kind] + "（基数" + money(base(plan, KINDS[kind])) + "元）";
                Payment payment = new Payment();
                payment.id = nextPaymentId++;
                payment.kind = KINDS[kind];
                payment.payment = due;
                payment.base = base(plan, KINDS[kind]);
                payment.cityId = cityOf(plan, KINDS[kind]);
                payment.paymentdate = record.paydate;
                payment.excutemonth = month;
                if (paid > 0) {
                    payment.isdifference = 1;
                    record.isdifference = 1;
                    Map<String, Object> difference = new LinkedHashMap<String, Object>();
                    difference.put("name", KIND_NAMES[kind]);
                    difference.put("excutemonth", month.substring(5));
                    difference.put("differencemoney", due);
                    record.differences.add(difference);
                }
                plan.payments.add(payment);
                message(holder, KIND_NAMES[kind] + "扣费成功", "已从您的账户扣除" + plan.name + " " + month + " 的"
                        + KIND_NAMES[kind] + "费用" + money(due) + "元，当前余额" + money(holder.balance) + "元。");
            }
        }
    }

    private Object planPayments(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Plan plan = plan(holder(user), request.getInt("socialplanid"));
        if (plan == null) {
            return answer(false, "参保人不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        double total = 0;
        for (Payment payment : plan.payments) {
            if (payment.kind.equals(request.get("searchtype"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("activitytypeid", 0);
                row.put("status", 1);
                row.put("payment", payment.payment);
                row.put("paymentdate", payment.paymentdate);
                rows.add(0, row);
                total += payment.payment;
            }
        }
        Map<String, Object> answer = page(rows, request);
        answer.put("allcount", rows.size());
        answer.put("totaloutcomevalue", Math.round(total * 100) / 100.0);
        return answer;
    }

    private AccountRecord accountRecordOf(Holder holder, int id) {
        for (AccountRecord record : holder.records) {
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    /** One record of the account in the fields of Entity_AccountDescribe. */
    private Object accountRecord(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        AccountRecord record = accountRecordOf(holder(user), request.getInt("recordid"));
        if (record == null) {
            return answer(false, "该记录不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("recordid", String.valueOf(record.id));
        detail.put("paydate", record.paydate);
        detail.put("paybyname", record.paybyname);
        detail.put("payment", record.payment.replace("+", ""));
        detail.put("typename", record.typename);
        detail.put("dueamount", record.dueamount);
        detail.put("actualpayment", record.actualpayment);
        detail.put("vouchers", 0.0);
        detail.put("balance", record.balance);
        detail.put("comment", record.comment);
        detail.put("serviceid", record.id);
        detail.put("isdifference", record.isdifference);
        return ok("record", detail);
    }

    /** The differences a charge record (serviceid) made up, paged; the paging fields are text. */
    private Object differences(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        AccountRecord record = accountRecordOf(holder(user), request.getInt("serviceid"));
        if (record == null) {
            return answer(false, "该记录不存在");
        }
        Map<String, Object> answer = page(record.differences, request);
        for (String field : new String[]{"resultcount", "pagesize", "pageindex"}) {
            answer.put(field, String.valueOf(answer.get(field)));
        }
        return answer;
    }

    /** A plan page left (the screen's statistics: how it was left, the plan's city and base). */
    private Object planVisit(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> visit = new LinkedHashMap<String, Object>();
        visit.put("planid", request.getInt("planid"));
        visit.put("typename", request.get("typename"));
        visit.put("comment", request.get("comment"));
        visit.put("time", now());
        holder(user).planVisits.add(visit);
        return answer(true, "已记录");
    }

    private Order order(Holder holder, String way, double amount) {
        Order order = new Order();
        order.id = nextOrderId++;
        order.orderno = String.format("QT%s%04d", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), order.id);
        order.way = way;
        order.amount = amount;
        order.createdate = now();
        holder.orders.add(0, order);
        return order;
    }

    private Order orderOf(Holder holder, int id, String orderno) {
        for (Order order : holder.orders) {
            if (order.id == id || order.orderno.equals(orderno)) {
                return order;
            }
        }
        return null;
    }

    private static double amount(String text) {
        try {
            return text == null ? 0 : Math.round(Double.parseDouble(text.trim()) * 100) / 100.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A top-up order: Alipay's order text (txtsign, with this stand-in's notify_url, and its sign)
     * or UnionPay's trade number (tn). It adds to the account only when the channel reports it
     * paid; until then it waits among the to-dos.
     */
    private Object topUpOrder(AgencyServer.Request request, String way) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        double fee = amount(request.get("total_fee"));
        if (fee <= 0) {
            return answer(false, "请输入正确的金额");
        }
        Order order = order(holder(user), way, fee);
        order.byName = user.nickname == null ? user.phone : user.nickname;
        if (way.equals("unionpay")) {
            return ok("tn", order.orderno);
        }
        String text = "partner=\"2088000000000000\"&seller_id=\"" + AccountMoneyEndpoints.ALIPAY_ACCOUNT[0] + "\""
                + "&out_trade_no=\"" + order.orderno + "\"&subject=\"账户充值\"&body=\"快捷参保账户充值\""
                + "&total_fee=\"" + money(fee) + "\"&notify_url=\"" + ServiceEndpoints.pageUrl(API + "alipaynotify") + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        Map<String, Object> answer = ok("txtsign", text);
        answer.put("sign", AccountMoneyEndpoints.sign(text));
        return answer;
    }

    /** Alipay's notice that an order is paid: the money is added once, then approved plans are charged. */
    private Object alipayNotify(AgencyServer.Request request) {
        for (Map.Entry<Long, Holder> entry : holders.entrySet()) {
            Order order = orderOf(entry.getValue(), -1, request.get("out_trade_no"));
            if (order == null || !order.way.equals("alipay") || Math.abs(amount(request.get("total_fee")) - order.amount) > 0.001) {
                continue;
            }
            String status = request.get("trade_status");
            if (("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status)) && !order.done) {
                Holder holder = entry.getValue();
                order.done = true;
                AccountRecord record = record(holder, "充值", 1, order.byName, order.amount);
                record.typename = "支付宝";
                message(holder, "充值成功", "您通过支付宝充值" + money(order.amount) + "元已到账，当前余额"
                        + money(holder.balance) + "元。");
                settle(holder);
            }
            return "success";
        }
        return "fail";
    }

    /** The caller's open offline remittance (a new one when none is open): its order number. */
    private Object remittanceOrder(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        for (Order order : holder.orders) {
            if (order.way.equals("remittance") && !order.done) {
                return ok("orderno", order.orderno);
            }
        }
        return ok("orderno", order(holder, "remittance", 0).orderno);
    }

    /** What the person remitted for an open remittance: kept for the finance to check (adds nothing yet). */
    private Object remittanceReport(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        Order order = orderOf(holder, -1, request.get("orderno"));
        if (order == null || !order.way.equals("remittance")) {
            return answer(false, "汇款单不存在");
        }
        if (order.done) {
            return answer(false, "该汇款信息已提交");
        }
        double amount = amount(request.get("remitamount"));
        String account = request.get("accountno");
        if (amount <= 0 || account == null || account.trim().isEmpty()) {
            return answer(false, "您输入的信息不完善,请检查");
        }
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        for (String field : new String[]{"remittype", "remitamount", "accountno", "bankname", "accountname",
                "description", "remitdate"}) {
            report.put(field, request.get(field));
        }
        order.amount = amount;
        order.report = report;
        order.done = true;
        message(holder, "汇款信息已提交", "您汇款" + money(amount) + "元的信息已提交（汇款单号" + order.orderno
                + "），款项核实后将存入您的账户。");
        return answer(true, "提交成功");
    }

    /** Sends the account to remit to by SMS (a phone number) or e-mail (an address); printed here. */
    private Object sendPayAccount(AgencyServer.Request request) {
        String send = request.get("send");
        boolean phone = send != null && send.matches("1\\d{10}");
        if (!phone && (send == null || !send.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$"))) {
            return answer(false, "请输入正确的手机号码或邮箱");
        }
        String text = "账户名：" + AccountMoneyEndpoints.BANK_ACCOUNT[2] + "，开户银行："
                + AccountMoneyEndpoints.BANK_ACCOUNT[1] + "，银行账号：" + AccountMoneyEndpoints.BANK_ACCOUNT[0];
        sentPayAccounts.add(send + ": " + text);
        System.out.println("[server stand-in] " + (phone ? "SMS" : "e-mail") + " to " + send + ": " + text);
        return answer(true, "账户信息已发送至" + send);
    }

    // ---- messages, to-dos and files -------------------------------------------------------

    private Object messages(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        return page(holder(user).messages, request);
    }

    private Object readMessage(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        for (Map<String, Object> message : holder(user).messages) {
            if (((Integer) message.get("id")) == request.getInt("msgid")) {
                message.put("isread", 1);
                return answer(true, "已读");
            }
        }
        return answer(false, "该消息不存在");
    }

    /** An order as the to-do (Entity_WaitToDo) that waits for it: recharge or remittance. */
    private static Map<String, Object> toDo(Order order) {
        boolean remittance = order.way.equals("remittance");
        Map<String, Object> toDo = new LinkedHashMap<String, Object>();
        toDo.put("createdate", order.createdate);
        toDo.put("activitytype", remittance ? "remittance" : "recharge");
        toDo.put("subject", remittance ? "线下汇款" : (order.way.equals("alipay") ? "支付宝" : "银联") + "充值"
                + money(order.amount) + "元");
        toDo.put("activityobjectid", order.id);
        toDo.put("submitamount", order.amount);
        toDo.put("payorgin", order.way);
        toDo.put("rechargeno", order.orderno);
        toDo.put("iscomplate", order.done ? 1 : 0);
        return toDo;
    }

    /**
     * What waits for the user: a user name to set, the papers of submitted plans, top-ups not
     * paid and remittances not reported.
     */
    private Object toDos(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Holder holder = holder(user);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (user.nickname == null) {
            Map<String, Object> toDo = new LinkedHashMap<String, Object>();
            toDo.put("activitytype", "setusername");
            toDo.put("subject", "设置用户名");
            list.add(toDo);
        }
        for (Integer planId : holder.papersWanted) {
            Plan plan = plan(holder, planId);
            Map<String, Object> toDo = new LinkedHashMap<String, Object>();
            toDo.put("activitytype", "file");
            toDo.put("subject", "上传" + plan.name + "的参保资料");
            toDo.put("activityobjectid", plan.id);
            toDo.put("comment", "请上传参保人" + plan.name + "（身份证号" + plan.identitycard + "）的身份证正反面照片，以便审核其参保方案。");
            list.add(toDo);
        }
        for (Order order : holder.orders) {
            if (!order.done) {
                list.add(toDo(order));
            }
        }
        return ok("list", list);
    }

    private Object toDoOrder(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order order = orderOf(holder(user), request.getInt("orderid"), null);
        return order == null ? answer(false, "订单不存在") : ok("orderinfo", toDo(order));
    }

    /**
     * A file sent (multipart: token and comment in the query, the file's name and size from the
     * body). It answers the oldest plan whose papers are asked for: the plan's submitted kinds
     * pass the audit (status 3) and are charged as the balance allows.
     */
    private Object uploadFile(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        if (request.get("file") == null) {
            return answer(false, "请先选择要上传的文件");
        }
        Holder holder = holder(user);
        Map<String, Object> file = new LinkedHashMap<String, Object>();
        file.put("name", request.get("file"));
        file.put("size", request.getInt("fileSize"));
        file.put("comment", request.get("comment"));
        file.put("time", now());
        holder.files.add(file);
        if (!holder.papersWanted.isEmpty()) {
            Plan plan = plan(holder, holder.papersWanted.remove(0));
            for (String kind : KINDS) {
                if (status(plan, kind) == 2) {
                    setStatus(plan, kind, 3);
                }
            }
            message(holder, "参保资料已收到", plan.name + "的参保资料已收到，方案审核通过，将从您的账户扣除当月费用。");
            settle(holder);
        }
        return answer(true, "上传成功");
    }

    /** A short report contributed (at most 200 characters). */
    private Object addShortReport(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String text = request.get("context");
        if (text == null || text.trim().isEmpty()) {
            return answer(false, "请输入投稿内容");
        }
        if (text.length() > 200) {
            return answer(false, "投稿内容不能超过200字");
        }
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        report.put("id", shortReports.size() + 1);
        report.put("title", request.get("title"));
        report.put("context", text);
        report.put("userid", user.id);
        report.put("createddate", now());
        shortReports.add(report);
        return answer(true, "投稿成功");
    }

    // ---- what the insurance query finds ---------------------------------------------------

    /** The plan of the identity card the caller bound for the query (any user's), else null. */
    private Plan queried(User user) {
        Holder holder = holder(user);
        if (!holder.searchBound || holder.searchIdentityCard == null) {
            return null;
        }
        for (Holder each : holders.values()) {
            for (Plan plan : each.plans) {
                if (plan.identitycard.equalsIgnoreCase(holder.searchIdentityCard)) {
                    return plan;
                }
            }
        }
        return null;
    }

    /** The queried person's plan, whether any kind runs (isexecute), and the months and money charged. */
    private Object queriedPlan(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Plan plan = queried(user);
        if (plan == null) {
            return answer(false, "没有查到您的参保记录");
        }
        List<String> months = new ArrayList<String>();
        double total = 0;
        for (Payment payment : plan.payments) {
            if (!months.contains(payment.excutemonth)) {
                months.add(payment.excutemonth);
            }
            total += payment.payment;
        }
        Map<String, Object> answer = ok("socialplan", planJson(plan));
        answer.put("name", plan.name);
        answer.put("identitycard", plan.identitycard);
        answer.put("isexecute", plan.socialstatus == 9 || plan.fundstatus == 9 || plan.personalincometaxstatus == 9 ? 1 : 0);
        answer.put("totalcount", months.size());
        answer.put("totalpayment", Math.round(total * 100) / 100.0);
        return answer;
    }

    /** One charge of the queried plan in the fields of Entity_HistoryRecord. */
    private static Map<String, Object> historyRecord(Payment payment) {
        CityEndpoints.City city = CityEndpoints.findCity(payment.cityId);
        String province = city == null ? null : CityEndpoints.provinceName(city.ParentId);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("activityid", payment.id);
        row.put("typename", KIND_NAMES[kindIndex(payment.kind)]);
        row.put("isdifference", payment.isdifference);
        row.put("payment", payment.payment);
        row.put("tocityname", (province == null ? "" : province + "_") + (city == null ? "" : city.Name));
        row.put("paymentdate", payment.paymentdate);
        row.put("excutemonth", payment.excutemonth);
        row.put("socialsecuritynumber", money(payment.base));
        return row;
    }

    private Object queriedHistory(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Plan plan = queried(user);
        if (plan == null) {
            return answer(false, "没有查到您的参保记录");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Payment payment : plan.payments) {
            if (payment.kind.equals(request.get("searchtype"))) {
                rows.add(0, historyRecord(payment));
            }
        }
        Map<String, Object> answer = page(rows, request);
        answer.put("name", plan.name);
        answer.put("identitycard", plan.identitycard);
        return answer;
    }

    private Object queriedPayment(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Plan plan = queried(user);
        if (plan != null) {
            for (Payment payment : plan.payments) {
                if (payment.id == request.getInt("activityid")) {
                    return ok("info", historyRecord(payment));
                }
            }
        }
        return answer(false, "该缴费记录不存在");
    }

    /** The official query websites of the city (Entity_OfficialUrl), as the tools' guide has them. */
    private Object officialUrl(AgencyServer.Request request) {
        CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityid"));
        if (city == null) {
            return answer(false, "请选择城市");
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        String[] prefixes = {"social", "fund", "person"};
        for (int type = 1; type <= 3; type++) {
            String[] guide = MiscEndpoints.guide(city, type);
            info.put(prefixes[type - 1] + "searchname", guide == null ? "" : guide[0]);
            info.put(prefixes[type - 1] + "description", guide == null ? city.Name + "暂不支持" + KIND_NAMES[type - 1] + "查询" : guide[1]);
            info.put(prefixes[type - 1] + "searchurl", guide == null ? "" : guide[2]);
        }
        info.put("socialappandroid", "");
        return ok("info", info);
    }
}
