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
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the service tab: the configured menus (seed
 * seed/service_menus.json), the cities with the job agency, and the enterprises a person
 * administers.
 */
public class ServiceEndpoints {

    /** The enterprises each person administers, by user id; the enterprise endpoints add to it. */
    static final Map<Long, List<Map<String, Object>>> enterprisesByUser = new HashMap<Long, List<Map<String, Object>>>();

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
}
