package com.bradavik.agency.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the counselor chat's question tab (ui/information/QuestionFragment):
 * the question categories and the paged questions of a category and city, from the seed
 * seed/questions.json, and each question's answer page (web/question/{id}.html); and the older
 * counselor screen's counselor and chat history (see registerLegacy).
 */
public class CounselorEndpoints {
    static final int PAGE_SIZE = 10;

    /** One stored question; the fields the app reads are those of EntityQuestionList. */
    static class Question {
        long id;
        int type;
        int cityId;
        int isTop;
        String name;
        String content;
        String createdDate;
        String pv;
        String url;
    }

    /** A question category; the fields are those of EntityQuestionTypeList. */
    static class QuestionType {
        int id;
        String name;
    }

    static class Seed {
        List<QuestionType> types;
        List<Question> questions;
    }

    private static Seed seed;

    static void register(AgencyServer server) {
        registerLegacy(server);
        seed = new Gson().fromJson(ServiceEndpoints.readSeed("questions.json"), Seed.class);
        // Top questions first, then the newest.
        seed.questions.sort(Comparator.comparing((Question question) -> question.isTop).reversed()
                .thenComparing(Comparator.comparing((Question question) -> question.createdDate).reversed()));
        for (final Question question : seed.questions) {
            question.url = ServiceEndpoints.pageUrl("web/question/" + question.id + ".html");
            // The answer page; each reading adds one to the question's page views.
            server.on("web/question/" + question.id + ".html", request -> {
                question.pv = String.valueOf(parseCount(question.pv) + 1);
                return WebPages.page(question.name,
                        "<p>" + WebPages.escape(question.createdDate + "  阅读 " + question.pv) + "</p>"
                                + "<p>" + WebPages.escape(question.content) + "</p>");
            });
        }

        server.on("question/types", request -> {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (QuestionType type : seed.types) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("id", type.id);
                item.put("name", type.name);
                items.add(item);
            }
            return list(items, items.size());
        });

        // type: a category id; a city's list holds its own questions and those of every city
        // (cityId 0); page is 1-based.
        server.on("question/list", request -> {
            int type = request.getInt("type");
            int cityId = request.getInt("cityId");
            int page = request.getInt("page");
            boolean known = false;
            for (QuestionType questionType : seed.types) {
                known |= questionType.id == type;
            }
            if (!known || page < 1) {
                return AgencyServer.result("1", "参数有误");
            }
            List<Question> matching = new ArrayList<Question>();
            for (Question question : seed.questions) {
                if (question.type == type && (question.cityId == 0 || question.cityId == cityId)) {
                    matching.add(question);
                }
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = (page - 1) * PAGE_SIZE; i < matching.size() && i < page * PAGE_SIZE; i++) {
                items.add(item(matching.get(i)));
            }
            return list(items, matching.size());
        });
    }

    /**
     * The older counselor screen (ui/counselor/CounselorActivity, network.Network_Counselor):
     * the caller's counselor (the one counselor/info names) with a greeting, and the caller's
     * counselor chat messages (those of chat/send), newest first, a page at a time.
     */
    static void registerLegacy(AgencyServer server) {
        final Store store = server.store;
        server.on(LegacyEndpoints.API + "initmsgdata", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return LegacyEndpoints.answer(false, "请先登录");
            }
            String[] counselor = MainEndpoints.counselors[(int) (user.id % MainEndpoints.counselors.length)];
            Map<String, Object> social = new HashMap<String, Object>();
            social.put("name", counselor[1]);
            social.put("phone", counselor[3]);
            social.put("qq", counselor[5]);
            Map<String, Object> userInfo = new HashMap<String, Object>();
            userInfo.put("userid", String.valueOf(user.id));
            userInfo.put("username", user.nickname != null ? user.nickname : user.phone);
            userInfo.put("socialid", Integer.parseInt(counselor[0]));
            Map<String, Object> answer = LegacyEndpoints.ok("social", social);
            answer.put("user", userInfo);
            answer.put("greetings", "您好，我是您的社保顾问" + counselor[1] + "，有问题请留言。");
            return answer;
        });

        // lastid 0: from the newest message; otherwise only messages older than lastid.
        server.on(LegacyEndpoints.API + "messagehistory", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return LegacyEndpoints.answer(false, "请先登录");
            }
            int pageSize = request.getInt("pagesize");
            int pageIndex = request.getInt("pageindex");
            if (pageSize < 1 || pageIndex < 1) {
                return LegacyEndpoints.answer(false, "参数有误");
            }
            long lastId = request.get("lastid") == null ? 0 : Long.parseLong(request.get("lastid"));
            List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, List<Map<String, Object>>> chat : PeopleEndpoints.chats.entrySet()) {
                if (chat.getKey().startsWith(user.id + ":")) {
                    for (Map<String, Object> message : chat.getValue()) {
                        if (lastId == 0 || ((Number) message.get("id")).longValue() < lastId) {
                            messages.add(message);
                        }
                    }
                }
            }
            messages.sort(Comparator.comparing((Map<String, Object> message) -> ((Number) message.get("id")).longValue()).reversed());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = (pageIndex - 1) * pageSize; i < messages.size() && i < pageIndex * pageSize; i++) {
                Map<String, Object> message = messages.get(i);
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("id", message.get("id"));
                item.put("senderdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new java.util.Date(((Number) message.get("time")).longValue() * 1000)));
                item.put("msg", message.get("content"));
                item.put("sendertype", Boolean.TRUE.equals(message.get("tx")) ? "user" : "socialconsultant");
                list.add(item);
            }
            Map<String, Object> answer = LegacyEndpoints.ok("list", list);
            answer.put("lastid", messages.isEmpty() ? 0 : messages.get(0).get("id"));
            answer.put("resultcount", messages.size());
            answer.put("pageindex", pageIndex);
            answer.put("pagesize", pageSize);
            return answer;
        });
    }

    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> item(Question question) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("id", question.id);
        item.put("name", question.name);
        item.put("content", question.content);
        item.put("isTop", question.isTop);
        item.put("pv", question.pv);
        item.put("createdDate", question.createdDate);
        item.put("updatedDate", question.createdDate);
        item.put("url", question.url);
        return item;
    }

    private static Map<String, Object> list(List<Map<String, Object>> items, int totalCount) {
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("totalCount", totalCount);
        answer.put("itemList", items);
        return answer;
    }
}
