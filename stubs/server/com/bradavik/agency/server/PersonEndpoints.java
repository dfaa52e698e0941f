/*
 * Registers in-memory handlers for a signed-in person's profile, real-name authentication, file
 * library, messages and to-dos. Most handlers find the caller with Store.userOf and answer
 * ActivityEndpoints.loginExpired when no one matches. The file handlers also accept an enterprise
 * administrator through owner. Profile changes are written straight onto Store.User. Uploads are
 * kept in filesByOwner, newest first, with at most 50 per owner. Notices go to the account message
 * list that ActivityEndpoints holds, and lists are answered in pages of ten.
 */
package com.bradavik.agency.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's person endpoints: the profile (user name, password, phone, e-mail,
 * avatar, personal data), real-name authentication, the file library, the person's messages
 * (the list ActivityEndpoints keeps) and to-dos. Profile data is kept on Store.User; files here.
 * Codes to an e-mail address or a phone being bound are made by the store and printed.
 */
public class PersonEndpoints {
    static final int EMAIL_CODE_TYPE = 4;
    static final int CODE_TYPE_BIND_PHONE = 5;
    static final int CODE_TYPE_CHANGE_PHONE = 6;
    static final int SEND_CODE_TYPE = 7;
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The uploaded files by owner ("user:<id>", "user:<id>:<employeeId>" or "org:<orgId>:<employeeId>"), newest first. */
    static final Map<String, List<Map<String, Object>>> filesByOwner = new HashMap<String, List<Map<String, Object>>>();
    private static int nextFileId = 1;

    /** True for the code types this class answers (user/sendCode hands them here). */
    static boolean sendsCode(AgencyServer.Request request) {
        int type = request.getInt("type");
        return type >= EMAIL_CODE_TYPE && type <= SEND_CODE_TYPE;
    }

    /** Sends a code to an e-mail address being verified or a phone being bound or changed to. */
    static Map<String, Object> sendCode(Store store, AgencyServer.Request request) {
        Store.User user = store.userOf(request);
        if (user == null) {
            return ActivityEndpoints.loginExpired();
        }
        String target = request.get("phone");
        int type = request.getInt("type");
        if (type == EMAIL_CODE_TYPE) {
            if (target == null || !target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return AgencyServer.result("1", "邮箱格式不正确");
            }
        } else {
            if (target == null || !target.matches("1\\d{10}")) {
                return AgencyServer.result("1", "手机号码格式不正确");
            }
            if (type != SEND_CODE_TYPE && store.usersByPhone.containsKey(target)) {
                return AgencyServer.result("3", "该手机号码已注册");
            }
        }
        store.sendSmsCode(target);
        return AgencyServer.ok();
    }

    static void register(AgencyServer server) {
        final Store store = server.store;

        server.on("user/setUserName", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String name = request.get("userName");
            if (user.nickname != null && !user.nickname.isEmpty()) {
                return AgencyServer.result("3", "用户名已设置，不能修改");
            }
            if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{3,19}")) {
                return AgencyServer.result("1", "用户名格式不正确");
            }
            for (Store.User other : store.usersByPhone.values()) {
                if (name.equalsIgnoreCase(other.nickname)) {
                    return AgencyServer.result("4", "该用户名已被使用");
                }
            }
            user.nickname = name;
            return AgencyServer.ok();
        });

        server.on("user/updatePassword", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (user.password == null || !user.password.equals(request.get("oldPassword"))) {
                return AgencyServer.result("22", "旧密码错误");
            }
            String password = request.get("newPassword");
            if (password == null || password.length() < 6 || password.length() > 16) {
                return AgencyServer.result("1", "新密码长度要求6~16位");
            }
            user.password = password;
            return AgencyServer.ok();
        });

        server.on("user/setEmail", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String email = request.get("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return AgencyServer.result("1", "邮箱格式不正确");
            }
            store.sendSmsCode(email);
            return AgencyServer.ok();
        });

        server.on("user/bindEmail", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String email = request.get("email");
            if (!store.checkSmsCode(email, request.get("code"))) {
                return AgencyServer.result("5", "验证码错误");
            }
            user.email = email;
            user.emailCheck = true;
            message(user, "邮箱验证成功", "您的电子邮箱 " + email + " 已验证。");
            return AgencyServer.ok();
        });

        server.on("user/bindPhone", request -> bindPhone(store, request, true));
        server.on("user/changePhone", request -> bindPhone(store, request, false));

        server.on("user/uploadAvatar", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (request.get("file") == null) {
                return AgencyServer.result("1", "图片读取错误");
            }
            user.headPortrait = "avatar/" + user.id + "/" + request.get("fileName");
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("sourcePath", user.headPortrait);
            answer.put("breviaryPath", user.headPortrait);
            return answer;
        });

        server.on("user/updatePersonalInfo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String name = request.get("personalName");
            if (name != null && !name.isEmpty()) {
                if (!name.equals(user.personalName) && user.uthStatus == 2) {
                    user.uthStatus = 0;
                }
                user.personalName = name;
            }
            if (request.getInt("personalSex") != 0) {
                user.personalSex = request.getInt("personalSex");
            }
            String birthday = request.get("personalBirthday");
            if (birthday != null && !birthday.isEmpty()) {
                if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}") || LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                    return AgencyServer.result("1", "出生日期不正确");
                }
                user.personalBirthday = birthday;
            }
            if (request.getInt("residenceCityId") != 0) {
                user.residenceProvinceId = request.getInt("residenceProvinceId");
                user.residenceCityId = request.getInt("residenceCityId");
                user.residenceCountyId = request.getInt("residenceCountyId");
                user.residenceAddress = request.get("residenceAddress");
            }
            String linkman = request.get("emergencyLinkman");
            if (linkman != null && !linkman.isEmpty()) {
                user.emergencyLinkman = linkman;
                user.emergencyContactInfo = request.get("emergencyContactInfo");
            }
            return AgencyServer.ok();
        });

        // Authentication: by photo it waits for review (1); by payment code or as an employee of
        // an enterprise that holds the same name and ID card it passes (2).
        server.on("user/imageAuth", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (request.get("file") == null) {
                return AgencyServer.result("1", "请先选择照片");
            }
            return authenticated(user, request.get("name"), request.get("idNo"), 1);
        });
        server.on("user/authenticate", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (!store.checkSmsCode(request.get("phone"), request.get("code"))) {
                return AgencyServer.result("5", "验证码错误");
            }
            return authenticated(user, request.get("name"), request.get("idNo"), 2);
        });
        server.on("user/employeeAuth", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> state = employeeState(user, request.getInt("orgId"));
            if (state == null) {
                return AgencyServer.result("3", "您不是该企业的在职员工");
            }
            if (!String.valueOf(request.get("idNo")).equals(idCardOf(user, state))
                    || !String.valueOf(request.get("name")).equals(nameOf(user, state))) {
                return AgencyServer.result("4", "姓名或身份证号与企业登记的不一致");
            }
            return authenticated(user, request.get("name"), request.get("idNo"), 2);
        });
        server.on("enterprise/orgInfo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> state = employeeState(user, request.getInt("orgId"));
            if (state == null) {
                return AgencyServer.result("3", "您不是该企业的在职员工");
            }
            String name = nameOf(user, state);
            String idCard = idCardOf(user, state);
            if (name == null || name.isEmpty() || idCard == null || idCard.isEmpty()) {
                return AgencyServer.result("4", "企业未登记您的姓名或身份证号，请联系企业管理员");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("data", new String[]{name, idCard});
            return answer;
        });

        server.on("user/files", request -> {
            String owner = owner(store, request, request.getInt("employeeId"));
            if (owner == null) {
                return ActivityEndpoints.loginExpired();
            }
            return page(filesByOwner.get(owner), request.getInt("pageIndex"));
        });
        server.on("user/uploadFile", request -> {
            String owner = owner(store, request, request.getInt("employeeId"));
            if (owner == null) {
                return ActivityEndpoints.loginExpired();
            }
            String title = request.get("title");
            if (title == null || title.trim().isEmpty()) {
                return AgencyServer.result("1", "请输入标题");
            }
            if (request.get("file") == null) {
                return AgencyServer.result("1", "文件读取错误");
            }
            List<Map<String, Object>> files = filesByOwner.get(owner);
            if (files == null) {
                files = new ArrayList<Map<String, Object>>();
                filesByOwner.put(owner, files);
            }
            if (files.size() >= 50) {
                return AgencyServer.result("3", "请联系社保顾问,删除无效文件后再进行上传");
            }
            String path = "files/" + (nextFileId++) + "/" + request.get("fileName");
            Map<String, Object> file = new HashMap<String, Object>();
            file.put("title", title);
            file.put("name", request.get("fileName"));
            file.put("remark", request.get("describe"));
            file.put("img_big", path);
            file.put("img_small", path);
            file.put("uploadDate", LocalDateTime.now().format(TIME));
            files.add(0, file);
            Store.User user = store.userOf(request);
            if (user != null) {
                message(user, "资料上传成功", "您上传的资料《" + title + "》已提交，社保顾问会尽快查看。");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("filepath", path);
            return answer;
        });

        // The older upload page: the signed-in person's file with a description; no title
        // needed (the file's name stands for it).
        server.on("user/uploadScan", request -> {
            String owner = owner(store, request, 0);
            if (owner == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (request.get("file") == null) {
                return AgencyServer.result("1", "文件读取错误");
            }
            String title = request.get("title");
            if (title == null || title.trim().isEmpty()) {
                title = request.get("fileName");
            }
            List<Map<String, Object>> files = filesByOwner.get(owner);
            if (files == null) {
                files = new ArrayList<Map<String, Object>>();
                filesByOwner.put(owner, files);
            }
            if (files.size() >= 50) {
                return AgencyServer.result("3", "请联系社保顾问,删除无效文件后再进行上传");
            }
            String path = "files/" + (nextFileId++) + "/" + request.get("fileName");
            Map<String, Object> file = new HashMap<String, Object>();
            file.put("title", title);
            file.put("name", request.get("fileName"));
            file.put("remark", request.get("describe"));
            file.put("img_big", path);
            file.put("img_small", path);
            file.put("uploadDate", LocalDateTime.now().format(TIME));
            files.add(0, file);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("filepath", path);
            return answer;
        });

        server.on("message/list", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            return page(ActivityEndpoints.account(user).messages, request.getInt("pageIndex"));
        });
        server.on("message/markAllRead", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            for (Map<String, Object> message : ActivityEndpoints.account(user).messages) {
                message.put("isRead", true);
            }
            return AgencyServer.ok();
        });
        server.on("message/detail", request -> {
            if (EnterpriseEndpoints.adminOf(request) != null) {
                return EnterpriseManifestEndpoints.messageDetail(request);
            }
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            for (Map<String, Object> message : ActivityEndpoints.account(user).messages) {
                if (((Number) message.get("id")).intValue() == request.getInt("msgId")) {
                    message.put("isRead", true);
                    Map<String, Object> answer = AgencyServer.ok();
                    answer.put("item", message);
                    return answer;
                }
            }
            return AgencyServer.result("3", "消息不存在");
        });
        // The open to-dos follow from the account: a user name to set, files to upload.
        server.on("message/waitToDo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            List<Map<String, Object>> todos = new ArrayList<Map<String, Object>>();
            if (user.nickname == null || user.nickname.isEmpty()) {
                todos.add(todo(1, "SETUSERNAME", "设置用户名"));
            }
            List<Map<String, Object>> files = filesByOwner.get("user:" + user.id);
            if (files == null || files.isEmpty()) {
                todos.add(todo(2, "FILE", "上传资料"));
            }
            return page(todos, request.getInt("pageIndex"));
        });
    }

    private static Map<String, Object> bindPhone(Store store, AgencyServer.Request request, boolean bind) {
        Store.User user = store.userOf(request);
        if (user == null) {
            return ActivityEndpoints.loginExpired();
        }
        String phone = request.get("phone");
        if (bind && user.phone != null && !user.phone.isEmpty()) {
            return AgencyServer.result("3", "您已绑定手机号");
        }
        if (phone == null || store.usersByPhone.containsKey(phone)) {
            return AgencyServer.result("3", "该手机号码已注册");
        }
        if (!store.checkSmsCode(phone, request.get("code"))) {
            return AgencyServer.result("5", "验证码错误");
        }
        if (user.phone != null) {
            store.usersByPhone.remove(user.phone);
        }
        user.phone = phone;
        store.usersByPhone.put(phone, user);
        message(user, "手机号已更新", "您的账户现在绑定手机号 " + phone + "。");
        return AgencyServer.ok();
    }

    private static Map<String, Object> authenticated(Store.User user, String name, String idNo, int status) {
        if (name == null || name.trim().isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return AgencyServer.result("1", "姓名或身份证号不正确");
        }
        user.personalName = name;
        user.personalIdCardNo = idNo;
        user.uthStatus = status;
        if (status == 2) {
            ActivityEndpoints.realNames.put(user.id, name);
        }
        message(user, "实名认证", status == 2 ? "您已通过实名认证。" : "您的实名认证资料已提交，请等待审核。");
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("data", new String[]{String.valueOf(status)});
        return answer;
    }

    private static Map<String, Object> employeeState(Store.User user, int orgId) {
        Map<Integer, Map<String, Object>> states = MyPageEndpoints.employeeStates.get(user.id);
        return states == null ? null : states.get(orgId);
    }

    private static String nameOf(Store.User user, Map<String, Object> state) {
        Object name = state.get("employeeName");
        return name != null ? String.valueOf(name) : user.personalName;
    }

    private static String idCardOf(Store.User user, Map<String, Object> state) {
        Object idCard = state.get("idCard");
        return idCard != null ? String.valueOf(idCard) : user.personalIdCardNo;
    }

    /** Whose files a request means: the person's own or one of the person's insured (employeeId), or (enterprise token) one employee's. */
    private static String owner(Store store, AgencyServer.Request request, int employeeId) {
        Store.User user = store.userOf(request);
        if (user != null) {
            return employeeId == 0 ? "user:" + user.id : "user:" + user.id + ":" + employeeId;
        }
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        return admin == null ? null : "org:" + admin.orgId + ":" + employeeId;
    }

    private static void message(Store.User user, String title, String content) {
        ActivityEndpoints.addMessage(ActivityEndpoints.account(user), ActivityEndpoints.NOTICE, null, title, content);
    }

    private static Map<String, Object> todo(int id, String type, String name) {
        Map<String, Object> todo = new HashMap<String, Object>();
        todo.put("id", id);
        todo.put("activityType", type);
        todo.put("activityName", name);
        todo.put("isComplete", false);
        todo.put("updatedDate", LocalDateTime.now().format(TIME));
        return todo;
    }

    /** One page (from 1) of a list as the app's paged DTOs: itemList and totalCount. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int pageIndex) {
        List<Map<String, Object>> items = all == null ? new ArrayList<Map<String, Object>>() : all;
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * PAGE_SIZE);
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("totalCount", items.size());
        answer.put("itemList", new ArrayList<Map<String, Object>>(items.subList(Math.min(from, items.size()),
                Math.min(from + PAGE_SIZE, items.size()))));
        return answer;
    }
}
