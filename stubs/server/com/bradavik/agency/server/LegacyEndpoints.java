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
 * seed/legacy_news.json.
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
        double socialsecuritynumber;
        double fundsecuritynumber;
        double personalincometaxsecuritynumber;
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
    }

    private final AgencyServer server;
    private final Map<Long, Holder> holders = new HashMap<Long, Holder>();
    /** MD5 passwords of accounts registered or reset through the older API, by phone. */
    private final Map<String, String> passwordHashes = new HashMap<String, String>();
    private final JsonObject seed;
    private int nextPlanId = 1;
    private int nextRecordId = 1;
    private int nextRecommendId = 1;
    /** The short reports users contributed (title, context, user, date), newest first. */
    private final List<Map<String, Object>> shortReports = new ArrayList<Map<String, Object>>();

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
        // payment
        server.on(API + "rechargetotal", api::rechargeTotal);
        server.on(API + "payaccount", request -> ok("payaccount", "社保代理服务有限公司$示例银行$6222000000000000"));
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
        // ---- short reports (大字报) ----
        server.on(API + "addshortreport", api::addShortReport);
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

    // ---- short reports -------------------------------------------------------------------

    private Object addShortReport(AgencyServer.Request request) {
        User user = user(request);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        String context = request.get("context");
        if (context == null || context.trim().isEmpty()) {
            return answer(false, "请输入投稿内容");
        }
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        report.put("title", request.get("title"));
        report.put("context", context);
        report.put("usermemberid", user.id);
        report.put("createddate", now());
        shortReports.add(0, report);
        return answer(true, "发布成功");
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
        double base = Double.parseDouble(request.get("securitynumber"));
        if (kind.equals("social")) {
            plan.tosocialcityid = city;
            plan.socialsecuritynumber = base;
        } else if (kind.equals("fund")) {
            plan.tofundcityid = city;
            plan.fundsecuritynumber = base;
        } else {
            plan.topersonalincometaxcityid = city;
            plan.personalincometaxsecuritynumber = base;
        }
        return answer(true, "已保存");
    }

    /** Monthly payment of a kind of plan: a share of its base (5 insurances, housing fund, tax). */
    static double payment(String kind, double base) {
        double rate = kind.equals("social") ? 0.40 : kind.equals("fund") ? 0.24 : 0.03;
        return Math.round(base * rate * 100) / 100.0;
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
        row.put("registeredresidenceid", plan.registeredresidenceid);
        row.put("infostatus", plan.infostatus);
        row.put("iscompleteuserinfo", plan.iscompleteuserinfo);
        row.put("tosocialcityid", plan.tosocialcityid);
        row.put("socialsecuritynumber", plan.socialsecuritynumber);
        row.put("socialpayment", payment("social", plan.socialsecuritynumber));
        row.put("socialservicefees", plan.socialsecuritynumber > 0 ? SERVICE_FEE : 0);
        row.put("socialstatus", plan.socialstatus);
        row.put("tofundcityid", plan.tofundcityid);
        row.put("fundsecuritynumber", plan.fundsecuritynumber);
        row.put("fundpayment", payment("fund", plan.fundsecuritynumber));
        row.put("fundservicefees", plan.fundsecuritynumber > 0 ? SERVICE_FEE : 0);
        row.put("fundstatus", plan.fundstatus);
        row.put("topersonalincometaxcityid", plan.topersonalincometaxcityid);
        row.put("personalincometaxsecuritynumber", plan.personalincometaxsecuritynumber);
        row.put("personalincometaxpayment", payment("personalincometax", plan.personalincometaxsecuritynumber));
        row.put("personalincometaxservicefees", plan.personalincometaxsecuritynumber > 0 ? SERVICE_FEE : 0);
        row.put("personalincometaxstatus", plan.personalincometaxstatus);
        row.put("totalpayment", monthly(plan));
        return row;
    }

    /** What one person's running plans cost a month, service fees included. */
    static double monthly(Plan plan) {
        double total = 0;
        if (plan.socialstatus >= 2) {
            total += payment("social", plan.socialsecuritynumber) + SERVICE_FEE;
        }
        if (plan.fundstatus >= 2) {
            total += payment("fund", plan.fundsecuritynumber) + SERVICE_FEE;
        }
        if (plan.personalincometaxstatus >= 2) {
            total += payment("personalincometax", plan.personalincometaxsecuritynumber) + SERVICE_FEE;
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
            return answer(true, "已删除");
        }
        // Submitted for audit (status 2).
        if ("social".equals(type)) {
            plan.socialstatus = 2;
        } else if ("fund".equals(type)) {
            plan.fundstatus = 2;
        } else if ("personalincometax".equals(type)) {
            plan.personalincometaxstatus = 2;
        } else {
            return answer(false, "未知的操作");
        }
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
        // Stopped (status 10).
        if ("social".equals(type)) {
            plan.socialstatus = 10;
        } else if ("fund".equals(type)) {
            plan.fundstatus = 10;
        } else {
            plan.personalincometaxstatus = 10;
        }
        return answer(true, "已停缴");
    }

    private Object planProxy(AgencyServer.Request request) {
        if (request.getInt("cityid") <= 0) {
            return answer(false, "请选择城市");
        }
        Map<String, Object> number = new LinkedHashMap<String, Object>();
        number.put("minvalue", 2834.0);
        number.put("maxvalue", 21258.0);
        number.put("fundminvalue", 1720.0);
        number.put("fundmaxvalue", 21258.0);
        Map<String, Object> answer = ok("number", number);
        Map<String, Object> fees = new LinkedHashMap<String, Object>();
        fees.put("qqxbsocialvalue", SERVICE_FEE);
        fees.put("qqxbfundvalue", SERVICE_FEE);
        fees.put("qqxbpersonalincometaxvalue", SERVICE_FEE);
        answer.put("servicefees", fees);
        return answer;
    }

    private Object socialDate(AgencyServer.Request request) {
        Map<String, Object> date = new LinkedHashMap<String, Object>();
        date.put("qqxbsocialdate", 20);
        date.put("qqxbfunddate", 20);
        date.put("qqxbpersonalincometaxdate", 20);
        date.put("sysdatetime", now());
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
}
