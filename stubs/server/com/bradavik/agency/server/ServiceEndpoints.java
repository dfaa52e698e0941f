package com.bradavik.agency.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's endpoints of the service tab: the configured menus (seed
 * seed/service_menus.json), the cities with the job agency, and the enterprises a person
 * administers; and of the service area's order screens: the protocols a person agrees to and
 * their cash-deposit charges and refunds.
 */
public class ServiceEndpoints {

    /** The enterprises each person administers, by user id; the enterprise endpoints add to it. */
    static final Map<Long, List<Map<String, Object>>> enterprisesByUser = new HashMap<Long, List<Map<String, Object>>>();

    /** Each person's deposit charges and refunds by user id, oldest first (fields of the app's EntityDepositOrder). */
    static final Map<Long, List<Map<String, Object>>> depositsByUser = new HashMap<Long, List<Map<String, Object>>>();

    /** The protocol codes each person agreed to, by user id. */
    static final Map<Long, Set<String>> agreedByUser = new HashMap<Long, Set<String>>();

    /** Each person's commercial-insurance applications by user id, oldest first (applyType, contact, remark, applyTime). */
    static final Map<Long, List<Map<String, Object>>> commercialApplicationsByUser = new HashMap<Long, List<Map<String, Object>>>();

    private static JsonObject menus;
    private static List<String> jobCities;

    static void register(AgencyServer server) {
        final Store store = server.store;
        final Gson gson = new Gson();
        JsonObject seed = JsonParser.parseString(readSeed("service_menus.json")).getAsJsonObject();
        menus = seed.getAsJsonObject("menus");
        jobCities = new ArrayList<String>();
        for (JsonElement id : seed.getAsJsonArray("jobCities")) {
            jobCities.add(id.getAsString());
        }

        // ids: menu names joined by "|"; each name the server has is answered with its list as
        // JSON text, with the page addresses made whole (a native item's url names an app screen).
        server.on("menu/getMenus", request -> {
            String ids = request.get("ids");
            if (ids == null || ids.isEmpty()) {
                return AgencyServer.result("1", "缺少菜单标识");
            }
            Map<String, String> found = new HashMap<String, String>();
            for (String id : ids.split("\\|")) {
                if (menus.has(id)) {
                    JsonElement list = menus.get(id).deepCopy();
                    for (JsonElement item : list.getAsJsonArray()) {
                        JsonObject menu = item.getAsJsonObject();
                        if (menu.has("url") && !"native".equals(menu.get("pMode").getAsString())) {
                            menu.addProperty("url", pageUrl(menu.get("url").getAsString()));
                        }
                    }
                    found.put(id, gson.toJson(list));
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", found);
            return answer;
        });

        // code: one business page's service list ("business_si" ...); dataObject is the list, with
        // the page addresses made whole.
        server.on("service/list", request -> {
            String code = request.get("code");
            if (code == null || !menus.has(code)) {
                return AgencyServer.result("1", "没有找到该服务列表");
            }
            JsonElement list = menus.get(code).deepCopy();
            for (JsonElement item : list.getAsJsonArray()) {
                JsonObject menu = item.getAsJsonObject();
                if (menu.has("url")) {
                    menu.addProperty("url", pageUrl(menu.get("url").getAsString()));
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", gson.fromJson(list, List.class));
            return answer;
        });

        server.on("city/jobCities", request -> {
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", String.join(",", jobCities));
            return answer;
        });

        server.on("enterprise/myEnterprises", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            List<Map<String, Object>> enterprises = enterprisesByUser.get(user.id);
            if (enterprises == null) {
                enterprises = new ArrayList<Map<String, Object>>();
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", enterprises.size());
            answer.put("itemList", enterprises);
            return answer;
        });
    }

    /** Records that a person administers an enterprise (fields of the app's EntityEnterprise). */
    static void addEnterprise(long userId, Map<String, Object> enterprise) {
        List<Map<String, Object>> enterprises = enterprisesByUser.get(userId);
        if (enterprises == null) {
            enterprises = new ArrayList<Map<String, Object>>();
            enterprisesByUser.put(userId, enterprises);
        }
        enterprises.add(enterprise);
    }

    /** The whole address of one of the stand-in's pages. */
    static String pageUrl(String path) {
        return path.startsWith("http") ? path : "http://127.0.0.1:" + AgencyServer.PORT + "/" + path;
    }

    /** A seed file's text, from the seed folder beside the server's classes (a test resource). */
    static String readSeed(String name) {
        try (InputStream in = ServiceEndpoints.class.getResourceAsStream("seed/" + name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, length);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed file " + name + " not readable", e);
        }
    }

    /**
     * The endpoints of the service area's order screens: the protocols a person agrees to and
     * their cash-deposit charges and refunds. Data is kept per user in this class's fields.
     */
    static void registerOrderScreens(AgencyServer server) {
        final Store store = server.store;

        // The caller applies for supplementary commercial insurance: applyType 1 (person or
        // family) or 2 (group or company), with a contact phone and a remark.
        server.on("commercialInsurance/apply", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            int applyType = request.getInt("applyType");
            if (applyType != 1 && applyType != 2) {
                return AgencyServer.result("1", "请选择申请补充保险类型");
            }
            String contact = request.get("contact");
            if (contact == null || contact.trim().isEmpty()) {
                return AgencyServer.result("1", "请填写联系方式");
            }
            List<Map<String, Object>> applications = commercialApplicationsByUser.get(user.id);
            if (applications == null) {
                applications = new ArrayList<Map<String, Object>>();
                commercialApplicationsByUser.put(user.id, applications);
            }
            Map<String, Object> application = new HashMap<String, Object>();
            application.put("applyType", applyType);
            application.put("contact", contact.trim());
            String remark = request.get("remark");
            application.put("remark", remark == null ? "" : remark.trim());
            application.put("applyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            applications.add(application);
            return AgencyServer.ok();
        });

        // The caller agrees to the protocol of code (only the protocols the server has).
        server.on("user/agreeProtocol", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            String code = request.get("code");
            if (!"P_AgentOrder001".equals(code)) {
                return AgencyServer.result("1", "没有找到该协议");
            }
            Set<String> agreed = agreedByUser.get(user.id);
            if (agreed == null) {
                agreed = new HashSet<String>();
                agreedByUser.put(user.id, agreed);
            }
            agreed.add(code);
            return AgencyServer.ok();
        });

        // One page (from 1) of the caller's deposit charges and refunds, newest first.
        server.on("deposit/orderList", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return AgencyServer.result("2", "登录已失效，请重新登录");
            }
            List<Map<String, Object>> deposits = depositsByUser.get(user.id);
            List<Map<String, Object>> newestFirst = new ArrayList<Map<String, Object>>();
            for (int i = deposits == null ? -1 : deposits.size() - 1; i >= 0; i--) {
                newestFirst.add(deposits.get(i));
            }
            int page = Math.max(1, request.getInt("page"));
            int from = Math.min((page - 1) * AgencyOrderEndpoints.PAGE_SIZE, newestFirst.size());
            int to = Math.min(from + AgencyOrderEndpoints.PAGE_SIZE, newestFirst.size());
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", newestFirst.size());
            answer.put("itemList", new ArrayList<Map<String, Object>>(newestFirst.subList(from, to)));
            return answer;
        });
    }

    /**
     * Records a deposit charge (tradeType 1) or refund (2) of the person for a business, not yet
     * processed (tradeState 0), and gives it an orderId.
     */
    static Map<String, Object> addDeposit(long userId, int businessCode, String businessName, int tradeType,
                                          double money, String description) {
        List<Map<String, Object>> deposits = depositsByUser.get(userId);
        if (deposits == null) {
            deposits = new ArrayList<Map<String, Object>>();
            depositsByUser.put(userId, deposits);
        }
        Map<String, Object> deposit = new HashMap<String, Object>();
        deposit.put("orderId", "D" + userId + "-" + (deposits.size() + 1));
        deposit.put("businessCode", businessCode);
        deposit.put("businessName", businessName);
        deposit.put("tradeType", tradeType);
        deposit.put("tradeState", 0);
        deposit.put("tradeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        deposit.put("tradeMoney", money);
        deposit.put("description", description);
        deposits.add(deposit);
        return deposit;
    }
}
