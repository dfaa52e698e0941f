package com.bradavik.agency.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's endpoints of "my page": whether the person has bound the official account,
 * the person's employee state in an enterprise, and the recruitment page.
 */
public class MyPageEndpoints {

    /** Users who bound the official account (type 2) by scanning its QR code. */
    static final Set<Long> officialAccountBound = new HashSet<Long>();
    /**
     * The person's employee state by user id and org id (vocationalType, orgID, orgName,
     * currentStates, ifPayMember, ifManagerMember); the enterprise endpoints put it here when a
     * person names an employer or an enterprise accepts the person.
     */
    static final Map<Long, Map<Integer, Map<String, Object>>> employeeStates = new HashMap<Long, Map<Integer, Map<String, Object>>>();

    static void register(AgencyServer server) {
        final Store store = server.store;

        server.on("wechat/bindStatus", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("isBind", request.getInt("type") == 2 && officialAccountBound.contains(user.id));
            return answer;
        });

        server.on("enterprise/applicationInfo", request -> {
            Store.User user = store.userOf(request);
            if (user == null) {
                return ActivityEndpoints.loginExpired();
            }
            Map<Integer, Map<String, Object>> states = employeeStates.get(user.id);
            Map<String, Object> state = states == null ? null : states.get(request.getInt("orgId"));
            if (state == null) {
                return AgencyServer.result("3", "没有您在该企业的工作信息");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.putAll(state);
            return answer;
        });

        server.on("web/recruit.html", request -> {
            Store.User user = store.userOf(request);
            return WebPages.page("招聘", user == null
                    ? "<p>登录后可查看为您推荐的招聘信息。</p>"
                    : "<p>您好，" + WebPages.escape(user.phone) + "</p>"
                    + "<p>暂无新的招聘信息，请稍后再来看看。</p>");
        });
    }
}
