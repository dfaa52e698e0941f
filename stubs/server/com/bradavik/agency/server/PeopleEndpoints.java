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
 * The stand-in's endpoints of the people screens (ui/activity, ui/bind_third_platform,
 * ui/counselor, ui/employee): the withdrawal card and application, the WeChat binding, the chat
 * with the counselor and the employee's own records. Banks are seed reference data
 * (seed/banks.json, shared with EnterpriseStaffEndpoints); the rest is computed from the store and from earlier requests.
 */
public class PeopleEndpoints {

    static void register(AgencyServer server) {
        final Store store = server.store;
        final JsonObject terms = JsonParser.parseString(ServiceEndpoints.readSeed("activities.json"))
                .getAsJsonObject().getAsJsonObject("withdraw");

        // The card must be of a known bank and carry 12 to 19 digits.
        server.on("withdraw/bindCard", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String bankName = bankName(request.get("bankId"));
            if (bankName == null) {
                return AgencyServer.result("1", "请选择开户行");
            }
            String number = request.get("cardNumber");
            if (number == null || !number.matches("\\d{12,19}")) {
                return AgencyServer.result("1", "银行卡号格式不正确");
            }
            Map<String, Object> card = new HashMap<String, Object>();
            card.put("cardOwner", request.get("cardOwner"));
            card.put("cardNumber", number);
            card.put("bankId", request.get("bankId"));
            card.put("bankName", bankName);
            ActivityEndpoints.bankCards.put(user.id, card);
            return AgencyServer.ok();
        });

        // Withdraws every bonus that is neither withdrawn nor expired, less the fee, to the card.
        server.on("withdraw/submit", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (!store.checkSmsCode(user.phone, request.get("code"))) {
                return AgencyServer.result("5", "验证码错误");
            }
            if (ActivityEndpoints.realNames.get(user.id) == null) {
                return AgencyServer.result("6", "请先完成身份认证");
            }
            Map<String, Object> card = ActivityEndpoints.bankCards.get(user.id);
            if (card == null || !card.get("bankId").equals(request.get("bankId"))
                    || !card.get("cardNumber").equals(request.get("cardNumber"))) {
                return AgencyServer.result("1", "请设置银行卡信息");
            }
            String today = LocalDate.now().toString();
            List<Map<String, Object>> taken = new ArrayList<Map<String, Object>>();
            double amount = 0;
            for (Map<String, Object> bonus : ActivityEndpoints.account(user).bonuses) {
                if (!(Boolean) bonus.get("isGet") && today.compareTo((String) bonus.get("deadline")) <= 0) {
                    taken.add(bonus);
                    amount += (Double) bonus.get("money");
                }
            }
            if (amount < terms.get("minApplyMoney").getAsDouble()) {
                return AgencyServer.result("7", "余额不足" + terms.get("minApplyMoney").getAsInt() + "元时，无法提现");
            }
            for (Map<String, Object> bonus : taken) {
                bonus.put("isGet", true);
            }
            double fee = Math.min(amount, Math.max(amount * terms.get("serviceFeeRatio").getAsDouble(),
                    terms.get("minServiceFee").getAsDouble()));
            fee = Math.round(fee * 100) / 100.0;
            List<Map<String, Object>> withdrawals = ActivityEndpoints.account(user).withdrawals;
            Map<String, Object> record = new HashMap<String, Object>();
            record.put("recordId", withdrawals.size() + 1);
            record.put("recordNumber", "TX" + user.id + String.format("%04d", withdrawals.size() + 1));
            record.put("state", 0);
            record.put("applyDate", today);
            record.put("applyMoney", amount);
            record.put("serviceFee", fee);
            record.put("money", amount - fee);
            record.put("cardNumber", card.get("cardNumber"));
            record.put("bankId", card.get("bankId"));
            record.put("bankName", card.get("bankName"));
            withdrawals.add(0, record);
            return AgencyServer.ok();
        });

        // The QR code of the binding: the base64 of its picture, which names the type and the person.
        server.on("wechat/qrCode", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("base64", java.util.Base64.getEncoder().encodeToString(qrPicture("bind:" + request.getInt("type") + ":" + user.id)));
            return answer;
        });
        // The official account's QR picture the app loads: activity/wechat/<userId>/<time>.png.
        server.on("activity/wechat/*", request -> {
            String[] parts = request.path.split("/");
            long userId = parts.length == 4 && parts[2].matches("\\d{1,18}") ? Long.parseLong(parts[2]) : 0;
            if (EnterpriseEndpoints.userById(store, userId) == null || !parts[3].endsWith(".png")) {
                return AgencyServer.result("4", "二维码不存在");
            }
            return qrPicture("bind:2:" + userId);
        });

        server.on("wechat/unbind", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (request.getInt("type") != 2 || !MyPageEndpoints.officialAccountBound.remove(user.id)) {
                return AgencyServer.result("1", "尚未绑定");
            }
            return AgencyServer.ok();
        });

        // The caller's own record as an employee of orgId, made from the staff entry the first time.
        server.on("employee/info", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> record = employeeRecord(user, request.getInt("orgId"));
            if (record == null) {
                return AgencyServer.result("3", "您不是该企业的员工");
            }
            Map<String, Object> authority = new HashMap<String, Object>();
            for (String name : new String[]{"canEditCardNo", "canEditCity", "canEditHKXZ", "canEditBankCardNo",
                    "canEditBankCode", "canEditBankFullname", "canEditBankAccountName", "canEditMobile"}) {
                authority.put(name, true);
            }
            authority.put("canEditName", false);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", record);
            answer.put("itemAuthority", authority);
            return answer;
        });

        // Saves one part of the caller's own record (type 1 name ... 5 contact).
        server.on("employee/update", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> record = null;
            for (Map.Entry<String, Map<String, Object>> entry : employeeRecords.entrySet()) {
                if (entry.getKey().startsWith(user.id + ":")
                        && String.valueOf(entry.getValue().get("employeeId")).equals(request.get("employeeId"))) {
                    record = entry.getValue();
                }
            }
            if (record == null) {
                return AgencyServer.result("3", "您不是该企业的员工");
            }
            String[][] parts = {{}, {"name"}, {"identityCard"}, {"fromCityId", "registeredResidenceId"},
                    {"bankAccountName", "bankCode", "bankFullname", "bankCardNo"},
                    {"email", "qqNo", "wechatNo", "telephoneNo", "address"}};
            int type = request.getInt("type");
            if (type < 1 || type >= parts.length) {
                return AgencyServer.result("1", "修改类型不正确");
            }
            if (type == 1) {
                return AgencyServer.result("1", "姓名暂不可修改");
            }
            if (type == 2 && (request.get("identityCard") == null || !request.get("identityCard").matches("\\d{17}[\\dXx]"))) {
                return AgencyServer.result("1", "身份证号格式不正确");
            }
            if (type == 4 && (request.get("bankCardNo") == null || !request.get("bankCardNo").matches("\\d{12,19}"))) {
                return AgencyServer.result("1", "银行卡号格式不正确");
            }
            for (String name : parts[type]) {
                String value = request.get(name);
                record.put(name, name.endsWith("Id") ? (Object) request.getInt(name) : value);
            }
            return AgencyServer.ok();
        });

        server.on("employee/uploadPhoto", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (request.get("file") == null) {
                return AgencyServer.result("1", "图片读取错误");
            }
            for (Map.Entry<String, Map<String, Object>> entry : employeeRecords.entrySet()) {
                if (entry.getKey().startsWith(user.id + ":")
                        && String.valueOf(entry.getValue().get("employeeId")).equals(request.get("ownerId"))) {
                    entry.getValue().put("photo", "employee/photo/" + request.get("ownerId") + "/" + request.get("fileName"));
                    return AgencyServer.ok();
                }
            }
            return AgencyServer.result("3", "您不是该企业的员工");
        });

        // The caller's colleagues: page 1 of a department also lists its sub-departments with
        // their head counts; a keyword searches all colleagues by name or mobile instead.
        server.on("employee/colleagues", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            int orgId = request.getInt("orgId");
            if (employeeOf(user, orgId) == null) {
                return AgencyServer.result("3", "您不是该企业的员工，无权查看通讯录");
            }
            int page = Math.max(1, request.getInt("page"));
            int groupId = request.getInt("groupId");
            String keyword = request.get("keyword") == null ? "" : request.get("keyword").trim();
            List<EnterpriseEndpoints.Employee> staff = EnterpriseEndpoints.employeesByOrg.get(orgId);
            List<EnterpriseEndpoints.Group> groups = EnterpriseEndpoints.groupsByOrg.get(orgId);
            List<Map<String, Object>> groupRows = new ArrayList<Map<String, Object>>();
            if (keyword.isEmpty() && page == 1 && groups != null) {
                for (EnterpriseEndpoints.Group group : groups) {
                    if (group.parentId == groupId) {
                        int count = 0;
                        for (EnterpriseEndpoints.Employee employee : staff) {
                            if (employee.groupId == group.id) {
                                count++;
                            }
                        }
                        Map<String, Object> row = new HashMap<String, Object>();
                        row.put("id", group.id);
                        row.put("name", group.name);
                        row.put("count", count);
                        groupRows.add(row);
                    }
                }
            }
            List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
            for (EnterpriseEndpoints.Employee employee : staff) {
                boolean match = keyword.isEmpty() ? employee.groupId == groupId
                        : employee.name.contains(keyword) || (employee.mobile != null && employee.mobile.contains(keyword));
                if (match) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("id", employee.id);
                    row.put("name", employee.name);
                    row.put("mobile", employee.mobile);
                    row.put("position", employee.position);
                    matching.add(row);
                }
            }
            int pageSize = request.getInt("pageSize");
            Map<String, Object> answer;
            if (pageSize > 0) {
                int from = Math.min((page - 1) * pageSize, matching.size());
                answer = ActivityEndpoints.page(new ArrayList<Map<String, Object>>(
                        matching.subList(from, Math.min(from + pageSize, matching.size()))), 1);
                answer.put("totalCount", matching.size());
            } else {
                answer = ActivityEndpoints.page(matching, page);
            }
            answer.put("groupList", groupRows);
            answer.put("totalNumber", staff.size());
            answer.put("currentGroupId", groupId);
            return answer;
        });

        // The enterprise's invitation, shared by an employee; the key is the enterprise's one.
        server.on("employee/invitationInfo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            int orgId = request.getInt("orgId");
            EnterpriseEndpoints.Employee employee = employeeOf(user, orgId);
            Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(orgId);
            if (employee == null || enterprise == null) {
                return AgencyServer.result("3", "您不是该企业的员工");
            }
            String key = EnterpriseEndpoints.invitationKeys.get(orgId);
            if (key == null) {
                key = java.util.UUID.randomUUID().toString().replace("-", "");
                EnterpriseEndpoints.invitationKeys.put(orgId, key);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("name", employee.name);
            answer.put("companyName", enterprise.get("orgShortName"));
            answer.put("url", ServiceEndpoints.pageUrl("web/enterprise_invitation.html"));
            answer.put("key", key);
            return answer;
        });

        // A colleague's card: the staff entry, its department, and what the colleague entered in
        // his own record. Only a colleague in an enterprise of the caller may be seen.
        server.on("employee/colleagueDetail", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            int employeeId = request.getInt("employeeId");
            for (Map.Entry<Integer, List<EnterpriseEndpoints.Employee>> org : EnterpriseEndpoints.employeesByOrg.entrySet()) {
                if (employeeOf(user, org.getKey()) == null) {
                    continue;
                }
                for (EnterpriseEndpoints.Employee colleague : org.getValue()) {
                    if (colleague.id != employeeId) {
                        continue;
                    }
                    Map<String, Object> answer = AgencyServer.ok();
                    answer.put("name", colleague.name);
                    answer.put("mobile", colleague.mobile);
                    List<Map<String, Object>> tag = new ArrayList<Map<String, Object>>();
                    List<EnterpriseEndpoints.Group> groups = EnterpriseEndpoints.groupsByOrg.get(org.getKey());
                    if (groups != null) {
                        for (EnterpriseEndpoints.Group group : groups) {
                            if (group.id == colleague.groupId) {
                                Map<String, Object> row = new HashMap<String, Object>();
                                row.put("groupId", group.id);
                                row.put("groupName", group.name);
                                tag.add(row);
                            }
                        }
                    }
                    answer.put("tag", tag);
                    for (Map<String, Object> record : employeeRecords.values()) {
                        if (Integer.valueOf(colleague.id).equals(record.get("employeeId"))) {
                            answer.put("tel", record.get("telephoneNo"));
                            answer.put("qq", record.get("qqNo"));
                            answer.put("weiXin", record.get("wechatNo"));
                            answer.put("email", record.get("email"));
                            answer.put("address", record.get("address"));
                        }
                    }
                    return answer;
                }
            }
            return AgencyServer.result("3", "没有找到该同事");
        });

        // A message of the caller to the counselor chat chatId: a text, or a picture, file or
        // voice message sent as a file.
        server.on("chat/send", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String chatId = request.get("chatId");
            String type = request.get("type");
            if (chatId == null || chatId.isEmpty()) {
                return AgencyServer.result("1", "会话不存在");
            }
            String content;
            if ("text".equals(type)) {
                content = request.get("content") == null ? "" : request.get("content").trim();
                if (content.isEmpty()) {
                    return AgencyServer.result("1", "消息内容不能为空");
                }
            } else if ("image".equals(type) || "file".equals(type) || "voice".equals(type)) {
                if (request.get("file") == null) {
                    return AgencyServer.result("1", "文件读取错误");
                }
                content = "voice".equals(type) ? "[语音] " + request.getInt("duration") + "\""
                        : ("image".equals(type) ? "[图片] " : "[文件] ") + request.get("fileName");
            } else {
                return AgencyServer.result("1", "不支持的消息类型");
            }
            Map<String, Object> message = addChatMessage(user.id + ":" + chatId, true, type, content);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("data", new String[]{String.valueOf(message.get("id"))});
            return answer;
        });

        // The last count messages of the chat (before beforeId when given), oldest first.
        server.on("chat/history", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            List<Map<String, Object>> chat = chats.get(user.id + ":" + request.get("chatId"));
            int count = request.getInt("count") > 0 ? request.getInt("count") : 20;
            long beforeId = request.get("beforeId") == null ? Long.MAX_VALUE : Long.parseLong(request.get("beforeId"));
            List<Map<String, Object>> earlier = new ArrayList<Map<String, Object>>();
            if (chat != null) {
                for (Map<String, Object> message : chat) {
                    if (((Number) message.get("id")).longValue() < beforeId) {
                        earlier.add(message);
                    }
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", new ArrayList<Map<String, Object>>(
                    earlier.subList(Math.max(0, earlier.size() - count), earlier.size())));
            return answer;
        });

        // Whether a phone has an account: 0 it has, 4 it has none.
        server.on("user/queryAccount", request -> {
            String phone = request.get("phone");
            if (phone == null || phone.isEmpty()) {
                return AgencyServer.result("1", "请输入手机号码");
            }
            return store.usersByPhone.containsKey(phone) ? AgencyServer.ok() : AgencyServer.result("4", "该手机号码未注册");
        });

        // Binds a WeChat user (openid) to the caller; a WeChat user bound to someone else moves
        // only with rebind.
        server.on("wechat/bindUser", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            String openid = request.get("openid");
            if (openid == null || openid.isEmpty()) {
                return AgencyServer.result("1", "微信信息有误");
            }
            Long boundTo = weChatUsers.get(openid);
            if (boundTo != null && boundTo != user.id && !"true".equals(request.get("rebind"))) {
                return AgencyServer.result("6", "该微信已绑定其他账号");
            }
            weChatUsers.values().remove(user.id);
            weChatUsers.put(openid, user.id);
            weChatNames.put(openid, request.get("nickname"));
            return AgencyServer.ok();
        });

        // The employee's agency records of a business (1 social security, 2 housing fund,
        // 3 income tax): the agency orders made for the caller, newest first, with the months
        // and the amount paid in all.
        server.on("employee/records", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            List<Map<String, Object>> orders = AgencyOrderEndpoints.ordersOf(user.id, request.getInt("businessType"), 0);
            List<Map<String, Object>> newestFirst = new ArrayList<Map<String, Object>>();
            double totalPayment = 0;
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, Object> row = new HashMap<String, Object>(orders.get(i));
                row.put("detail", "业务单号：" + row.get("docNo") + "\n缴纳城市：" + row.get("toCityName")
                        + "\n状态：" + row.get("currentStatusName") + "\n金额：" + row.get("payment"));
                newestFirst.add(row);
                Object payment = row.get("payment");
                totalPayment += payment instanceof Number ? ((Number) payment).doubleValue() : 0;
            }
            int page = Math.max(1, request.getInt("page"));
            int from = Math.min((page - 1) * ActivityEndpoints.PAGE_SIZE, newestFirst.size());
            int to = Math.min(from + ActivityEndpoints.PAGE_SIZE, newestFirst.size());
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", newestFirst.size());
            answer.put("totalMonth", newestFirst.size());
            answer.put("totalPayment", totalPayment);
            answer.put("orderlist", new ArrayList<Map<String, Object>>(newestFirst.subList(from, to)));
            return answer;
        });

        // The employee's service state in the enterprise for each business (0 none, 1 in service,
        // 3 stopped: the latest agency order was closed) and the counselor serving the caller.
        server.on("employee/serviceRecord", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (employeeOf(user, request.getInt("orgId")) == null) {
                return AgencyServer.result("3", "您不是该企业的员工");
            }
            Map<String, Object> answer = AgencyServer.ok();
            String[] prefixes = {"si", "af", "it"};
            for (int type = 1; type <= 3; type++) {
                List<Map<String, Object>> orders = AgencyOrderEndpoints.ordersOf(user.id, type, 0);
                int status = 0;
                if (!orders.isEmpty()) {
                    status = "已关闭".equals(orders.get(orders.size() - 1).get("currentStatusName")) ? 3 : 1;
                }
                answer.put(prefixes[type - 1] + "Status", status);
            }
            String[] counselor = MainEndpoints.counselors[(int) (user.id % MainEndpoints.counselors.length)];
            Map<String, Object> counselorInfo = new HashMap<String, Object>();
            counselorInfo.put("systemMemberId", Integer.parseInt(counselor[0]));
            counselorInfo.put("trueName", counselor[1]);
            counselorInfo.put("sex", "男".equals(counselor[2]));
            counselorInfo.put("mobile", counselor[3]);
            counselorInfo.put("phone", counselor[4]);
            counselorInfo.put("qq", counselor[5]);
            counselorInfo.put("email", counselor[6]);
            counselorInfo.put("weiXin", counselor[7]);
            answer.put("counselorInfo", counselorInfo);
            return answer;
        });

        // The enterprises the caller works in (state 1) or applied to join (0 waiting, 2 refused).
        server.on("employee/myEnterprises", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map.Entry<Integer, List<EnterpriseEndpoints.Employee>> org : EnterpriseEndpoints.employeesByOrg.entrySet()) {
                EnterpriseEndpoints.Employee employee = employeeOf(user, org.getKey());
                Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(org.getKey());
                if (employee != null && enterprise != null) {
                    items.add(myEnterprise(enterprise, org.getKey(), employee.name, employee.position, 1));
                }
            }
            for (Map.Entry<Integer, List<EnterpriseEndpoints.Application>> org : EnterpriseEndpoints.applicationsByOrg.entrySet()) {
                Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(org.getKey());
                for (EnterpriseEndpoints.Application application : org.getValue()) {
                    if (application.usermemberID == user.id && application.states != 1 && enterprise != null
                            && employeeOf(user, org.getKey()) == null) {
                        items.add(myEnterprise(enterprise, org.getKey(), application.name, null,
                                application.states == 0 ? 0 : 2));
                    }
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("itemList", items);
            return answer;
        });

        // An enterprise as the caller joining or working in it sees it: its contact telephone.
        server.on("employee/enterpriseDetail", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(request.getInt("orgId"));
            if (enterprise == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            int orgId = request.getInt("orgId");
            Map<String, Object> answer = AgencyServer.ok();
            Object tel = enterprise.get("orgContactMobile") != null ? enterprise.get("orgContactMobile") : enterprise.get("orgContactTel");
            answer.put("hrTel", tel);
            answer.put("hrName", enterprise.get("orgContactPerson"));
            answer.put("companyName", enterprise.get("orgFullName"));
            answer.put("companyAddress", enterprise.get("orgCompanyAddress"));
            EnterpriseEndpoints.Employee employee = employeeOf(user, orgId);
            String name = employee != null ? employee.name : null;
            List<EnterpriseEndpoints.Application> applications = EnterpriseEndpoints.applicationsByOrg.get(orgId);
            if (name == null && applications != null) {
                for (EnterpriseEndpoints.Application application : applications) {
                    if (application.usermemberID == user.id) {
                        name = application.name;
                    }
                }
            }
            answer.put("name", name);
            answer.put("position", employee == null ? null : employee.position);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("orgId", orgId);
            item.put("companyName", enterprise.get("orgFullName"));
            item.put("shorterName", enterprise.get("orgShortName"));
            item.put("name", name);
            item.put("address", enterprise.get("orgCompanyAddress"));
            item.put("orgSourceLogoUrl", enterprise.get("logoUrl"));
            item.put("cityId", enterprise.get("cityId"));
            answer.put("item", item);
            return answer;
        });

        // The enterprises in the service whose name holds the code the person gave.
        server.on("employee/enterpriseByCode", request -> {
            if (store.userOf(request) == null) {
                return ActivityEndpoints.loginExpired();
            }
            String code = request.get("code") == null ? "" : request.get("code").trim();
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (List<Map<String, Object>> enterprises : ServiceEndpoints.enterprisesByUser.values()) {
                for (Map<String, Object> enterprise : enterprises) {
                    String fullName = String.valueOf(enterprise.get("orgFullName"));
                    if (!code.isEmpty() && fullName.contains(code)) {
                        Map<String, Object> row = new HashMap<String, Object>();
                        row.put("orgID", enterprise.get("orgId"));
                        row.put("orgShortName", enterprise.get("orgShortName"));
                        row.put("orgOwnername", enterprise.get("orgContactPerson"));
                        found.add(row);
                    }
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("dataObject", found);
            return answer;
        });

        // The enterprise's counselor, as one joining it sees it.
        server.on("employee/orgInfo", request -> {
            if (store.userOf(request) == null) {
                return ActivityEndpoints.loginExpired();
            }
            if (EnterpriseEndpoints.enterpriseById(request.getInt("orgId")) == null) {
                return AgencyServer.result("4", "企业不存在");
            }
            return AgencyServer.ok();
        });

        // Withdraws the caller's waiting application to the enterprise.
        server.on("employee/cancelApplication", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            List<EnterpriseEndpoints.Application> applications = EnterpriseEndpoints.applicationsByOrg.get(request.getInt("orgId"));
            if (applications != null) {
                for (EnterpriseEndpoints.Application application : applications) {
                    if (application.usermemberID == user.id && application.states == 0) {
                        applications.remove(application);
                        return AgencyServer.ok();
                    }
                }
            }
            return AgencyServer.result("3", "没有待审核的申请");
        });

        // The employer the caller filled in: an enterprise of the service by that full name gets
        // the caller's application to join; another employer is kept as the caller's own record.
        server.on("employee/addEnterprise", request -> saveEmployer(store, request, false));
        server.on("employee/updateEnterprise", request -> saveEmployer(store, request, true));

        // The caller's space as an employee of orgId: the employee is the enterprise's staff
        // member with the caller's mobile.
        server.on("employee/space", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            int orgId = request.getInt("orgId");
            Map<String, Object> enterprise = EnterpriseEndpoints.enterpriseById(orgId);
            EnterpriseEndpoints.Employee employee = employeeOf(user, orgId);
            if (enterprise == null || employee == null) {
                return AgencyServer.result("3", "您不是该企业的员工");
            }
            List<EnterpriseEndpoints.Employee> staff = EnterpriseEndpoints.employeesByOrg.get(orgId);
            List<EnterpriseEndpoints.Group> groups = EnterpriseEndpoints.groupsByOrg.get(orgId);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("orgName", enterprise.get("orgFullName"));
            item.put("shorterName", enterprise.get("orgShortName"));
            item.put("name", employee.name);
            item.put("mobile", employee.mobile);
            item.put("position", employee.position);
            item.put("ownerEmployeeID", employee.id);
            item.put("personnelCount", staff == null ? 0 : staff.size());
            item.put("groupCount", groups == null ? 0 : groups.size());
            item.put("isMemberOrg", Boolean.TRUE.equals(enterprise.get("isVip")));
            item.put("orgLogoUrl", enterprise.get("logoUrl"));
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            return answer;
        });
    }

    /** The person each bound WeChat user (openid) is bound to. */
    static final Map<String, Long> weChatUsers = new HashMap<String, Long>();
    /** The WeChat nickname of each bound WeChat user (openid). */
    static final Map<String, String> weChatNames = new HashMap<String, String>();

    /** The WeChat users bound to the person (the app's EntityOpenIdInfo fields; opentype 1 WeChat). */
    static List<Map<String, Object>> openIds(Store.User user) {
        List<Map<String, Object>> openIds = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Long> bound : weChatUsers.entrySet()) {
            if (bound.getValue() == user.id) {
                Map<String, Object> openId = new HashMap<String, Object>();
                openId.put("openId", bound.getKey());
                openId.put("openName", weChatNames.get(bound.getKey()));
                openId.put("opentype", 1);
                openIds.add(openId);
            }
        }
        return openIds;
    }

    /** The counselor chats' messages by "userId:chatId", oldest first. */
    static final Map<String, List<Map<String, Object>>> chats = new HashMap<String, List<Map<String, Object>>>();
    private static long nextMessageId = 1;

    /** Adds a message to the chat "userId:chatId" (tx: sent by the person) and returns it. */
    static Map<String, Object> addChatMessage(String chat, boolean tx, String type, String content) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("id", nextMessageId++);
        message.put("tx", tx);
        message.put("time", System.currentTimeMillis() / 1000);
        message.put("type", type);
        message.put("content", content);
        chats.computeIfAbsent(chat, key -> new ArrayList<Map<String, Object>>()).add(message);
        return message;
    }

    /** The employees' own records by "userId:orgId" (the app's EntityInsured fields). */
    static final Map<String, Map<String, Object>> employeeRecords = new HashMap<String, Map<String, Object>>();

    /** The user's record in orgId, made from the staff entry; null when the user is no employee there. */
    static Map<String, Object> employeeRecord(Store.User user, int orgId) {
        String key = user.id + ":" + orgId;
        Map<String, Object> record = employeeRecords.get(key);
        EnterpriseEndpoints.Employee employee = employeeOf(user, orgId);
        if (employee == null) {
            return null;
        }
        if (record == null) {
            record = new HashMap<String, Object>();
            record.put("employeeId", employee.id);
            record.put("userMemberId", user.id);
            record.put("name", employee.name);
            record.put("mobile", employee.mobile);
            record.put("postioin", employee.position);
            employeeRecords.put(key, record);
        }
        return record;
    }

    /** A row of the person's enterprises (the app's EntityAddEnterpriseList fields). */
    private static Map<String, Object> myEnterprise(Map<String, Object> enterprise, int orgId, String name,
                                                    String position, int state) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("companyId", orgId);
        row.put("companyName", enterprise.get("orgFullName"));
        row.put("shorterName", enterprise.get("orgShortName"));
        row.put("name", name);
        row.put("option", position);
        row.put("currentStates", state);
        row.put("isMemberOrg", Boolean.TRUE.equals(enterprise.get("isVip")));
        return row;
    }

    /** The employers the people filled in that are not in the service, by user id. */
    static final Map<Long, Map<String, Object>> employers = new HashMap<Long, Map<String, Object>>();

    private static Object saveEmployer(Store store, AgencyServer.Request request, boolean update) {
        Store.User user = store.userOf(request);
        if (user == null) {
            return ActivityEndpoints.loginExpired();
        }
        int type = request.getInt("vocationalType");
        if (type < 1) {
            return AgencyServer.result("1", "请选择您的职业类型");
        }
        String companyName = request.get("companyName");
        if (type == 1 && (companyName == null || companyName.trim().isEmpty())) {
            return AgencyServer.result("1", "请填写企业名称");
        }
        if (update) {
            List<EnterpriseEndpoints.Application> applications = EnterpriseEndpoints.applicationsByOrg.get(request.getInt("orgID"));
            if (applications != null) {
                for (EnterpriseEndpoints.Application application : applications) {
                    if (application.usermemberID == user.id) {
                        application.name = request.get("name");
                        return AgencyServer.ok();
                    }
                }
            }
        }
        if (type == 1) {
            for (List<Map<String, Object>> enterprises : ServiceEndpoints.enterprisesByUser.values()) {
                for (Map<String, Object> enterprise : enterprises) {
                    if (companyName.trim().equals(enterprise.get("orgFullName")) && enterprise.get("orgId") instanceof Number) {
                        EnterpriseEndpoints.addApplication(((Number) enterprise.get("orgId")).intValue(), user.id,
                                request.get("name"), user.phone, LocalDate.now().toString());
                        MyPageEndpoints.setEmployeeState(user.id, ((Number) enterprise.get("orgId")).intValue(), 2,
                                request.get("name"), null);
                        return AgencyServer.ok();
                    }
                }
            }
        }
        Map<String, Object> employer = new HashMap<String, Object>(request.params);
        employer.remove("token");
        employers.put(user.id, employer);
        return AgencyServer.ok();
    }

    /** The staff member of orgId with the user's mobile or bound to the user; null when the user is none. */
    static EnterpriseEndpoints.Employee employeeOf(Store.User user, int orgId) {
        List<EnterpriseEndpoints.Employee> staff = EnterpriseEndpoints.employeesByOrg.get(orgId);
        if (staff != null) {
            for (EnterpriseEndpoints.Employee employee : staff) {
                if (user.phone.equals(employee.mobile) || EnterpriseStaffEndpoints.details(employee.id).userMemberId == user.id) {
                    return employee;
                }
            }
        }
        return null;
    }

    /**
     * A QR-style PNG picture of the text: the three corner squares of a QR code and 25 x 25
     * modules drawn from the text's SHA-256 bits, 8 pixels each.
     */
    static byte[] qrPicture(String text) {
        try {
            byte[] bits = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(216, 216, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 216; y++) {
                for (int x = 0; x < 216; x++) {
                    int row = y / 8 - 1;
                    int column = x / 8 - 1;
                    boolean dark = false;
                    if (row >= 0 && row < 25 && column >= 0 && column < 25) {
                        int cornerRow = row < 7 ? row : row >= 18 ? row - 18 : -1;
                        int cornerColumn = column < 7 ? column : column >= 18 ? column - 18 : -1;
                        if (cornerRow >= 0 && cornerColumn >= 0 && !(row >= 18 && column >= 18)) {
                            dark = Math.max(Math.abs(cornerRow - 3), Math.abs(cornerColumn - 3)) != 2;
                        } else {
                            int bit = (row * 25 + column) % (bits.length * 8);
                            dark = (bits[bit / 8] >> (bit % 8) & 1) == 1;
                        }
                    }
                    image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bankName(String bankId) {
        for (JsonElement element : JsonParser.parseString(ServiceEndpoints.readSeed("banks.json")).getAsJsonArray()) {
            if (element.getAsJsonObject().get("bankId").getAsString().equals(bankId)) {
                return element.getAsJsonObject().get("bankName").getAsString();
            }
        }
        return null;
    }
}
