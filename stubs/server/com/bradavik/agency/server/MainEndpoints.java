package com.bradavik.agency.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints the main screen calls when it shows: the start image for the screen's
 * size class, the person's career counselor, and the upload of the phone's contacts.
 */
public class MainEndpoints {

    /**
     * The start image the server offers per screen-size class (1 to 4, DensityUtils.judgeScreenSize):
     * image path (relative to the app's image prefix) and the time it was last changed.
     */
    static final Map<Integer, String[]> startImages = new HashMap<Integer, String[]>();

    static {
        startImages.put(1, new String[]{"image/start_960.png", "2017-06-01 08:00:00"});
        startImages.put(2, new String[]{"image/start_1280.png", "2017-06-01 08:00:00"});
        startImages.put(3, new String[]{"image/start_1920.png", "2017-06-01 08:00:00"});
        startImages.put(4, new String[]{"image/start_2560.png", "2017-06-01 08:00:00"});
    }

    /** The career counselors; each person is served by one of them, chosen by the person's id. */
    static final String[][] counselors = {
            // systemMemberId, trueName, sex, mobile, phone, qq, email, weiXin
            {"501", "王晓明", "男", "13800000501", "010-62000501", "800000501", "wangxm@example.com", "counselor501"},
            {"502", "李娜", "女", "13800000502", "010-62000502", "800000502", "lina@example.com", "counselor502"},
            {"503", "张伟", "男", "13800000503", "010-62000503", "800000503", "zhangwei@example.com", "counselor503"},
    };

    /** The contacts each person uploaded last (name, mobile), by user id. */
    static final Map<Long, List<Map<String, String>>> uploadedContacts = new HashMap<Long, List<Map<String, String>>>();

    static void register(AgencyServer server) {
        final Store store = server.store;

        // The start image of the screen's size class, only when it is newer than the one the app
        // keeps (updateTime "" when it keeps none).
        server.on("system/startImage", request -> {
            String[] image = startImages.get(request.getInt("screenSize"));
            if (image == null) {
                return AgencyServer.result("1", "屏幕尺寸不正确");
            }
            String kept = request.get("updateTime");
            List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
            if (kept == null || kept.compareTo(image[1]) < 0) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("imageUrl", image[0]);
                item.put("updateTime", image[1]);
                item.put("createTime", image[1]);
                item.put("startDate", "2017-06-01");
                item.put("overdueDate", "2099-12-31");
                item.put("showTime", 3);
                itemList.add(item);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", itemList);
            return answer;
        });

        server.on("counselor/info", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String[] counselor = counselors[(int) (user.id % counselors.length)];
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("systemMemberId", Integer.parseInt(counselor[0]));
            answer.put("trueName", counselor[1]);
            answer.put("sex", counselor[2]);
            answer.put("mobile", counselor[3]);
            answer.put("phone", counselor[4]);
            answer.put("qq", counselor[5]);
            answer.put("email", counselor[6]);
            answer.put("weiXin", counselor[7]);
            answer.put("sendLimit", 200);
            answer.put("ryManagerUserId", "counselor_" + counselor[0]);
            answer.put("ryMsgToken", "");
            answer.put("avatarUrl", "");
            return answer;
        });

        server.on("user/uploadContacts", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            List<Map<String, String>> contacts;
            try {
                contacts = new Gson().fromJson(request.get("contacts"),
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
            } catch (RuntimeException e) {
                return AgencyServer.result("1", "联系人格式不正确");
            }
            if (contacts == null) {
                return AgencyServer.result("1", "联系人格式不正确");
            }
            uploadedContacts.put(user.id, contacts);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("data", new String[]{String.valueOf(contacts.size())});
            return answer;
        });
    }
}
