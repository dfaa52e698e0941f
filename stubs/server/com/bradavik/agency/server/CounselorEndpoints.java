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
 * seed/questions.json, and each question's answer page (web/question/{id}.html).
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
