package com.bradavik.agency.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the information tab: the top information (banner) and the paged
 * information list of a city and tab, from the seed seed/information.json, and each item's
 * article page (web/information/{id}.html) that the information detail screen opens.
 */
public class InformationEndpoints {
    static final int PAGE_SIZE = 10;

    /** One stored information; the fields the app reads are those of EntityInformationList. */
    static class Information {
        long id;
        int cityId;
        String type;
        int isTop;
        String title;
        String summary;
        String source;
        String createdDate;
        String pv;
        String icon;
        String url;
    }

    private static List<Information> informations;

    static void register(AgencyServer server) {
        informations = new Gson().fromJson(ServiceEndpoints.readSeed("information.json"),
                new TypeToken<List<Information>>() {
                }.getType());
        informations.sort(Comparator.comparing((Information information) -> information.createdDate).reversed());
        for (final Information information : informations) {
            information.url = ServiceEndpoints.pageUrl("web/information/" + information.id + ".html");
            // The article page; each reading adds one to the item's page views.
            server.on("web/information/" + information.id + ".html", request -> {
                information.pv = String.valueOf(parseCount(information.pv) + 1);
                return WebPages.page(information.title,
                        "<p>" + WebPages.escape(information.source + "  " + information.createdDate
                                + "  阅读 " + information.pv) + "</p>"
                                + "<p>" + WebPages.escape(information.summary) + "</p>");
            });
        }

        // count: how many top items the caller shows.
        server.on("information/top", request -> {
            int count = Math.max(request.getInt("count"), 1);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Information information : informations) {
                if (information.isTop == 1 && items.size() < count) {
                    items.add(item(information));
                }
            }
            return list(items, items.size());
        });

        // tabType 0 home (all), 1 policy (type 0), 2 news (knowledge and company news); a city's
        // list holds its own items and those of every city (cityId 0); page is 1-based.
        server.on("information/list", request -> {
            int cityId = request.getInt("cityId");
            int tabType = request.getInt("tabType");
            int page = request.getInt("page");
            if (page < 1 || tabType < 0 || tabType > 2) {
                return AgencyServer.result("1", "参数有误");
            }
            List<Information> matching = new ArrayList<Information>();
            for (Information information : informations) {
                boolean cityMatches = information.cityId == 0 || information.cityId == cityId;
                boolean policy = "0".equals(information.type);
                boolean tabMatches = tabType == 0 || (tabType == 1) == policy;
                if (cityMatches && tabMatches) {
                    matching.add(information);
                }
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = (page - 1) * PAGE_SIZE; i < matching.size() && i < page * PAGE_SIZE; i++) {
                items.add(item(matching.get(i)));
            }
            return list(items, matching.size());
        });
    }

    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> item(Information information) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("id", information.id);
        item.put("title", information.title);
        item.put("summary", information.summary);
        item.put("source", information.source);
        item.put("type", information.type);
        item.put("isTop", information.isTop);
        item.put("createdDate", information.createdDate);
        item.put("time", information.createdDate);
        item.put("pv", information.pv);
        item.put("icon", information.icon);
        item.put("url", information.url);
        item.put("shareUrl", information.url);
        item.put("shareTitle", information.title);
        item.put("shareSummary", information.summary);
        return item;
    }

    private static Map<String, Object> list(List<Map<String, Object>> items, int totalCount) {
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("totalCount", totalCount);
        answer.put("itemList", items);
        return answer;
    }
}
