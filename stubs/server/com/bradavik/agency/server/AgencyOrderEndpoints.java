package com.bradavik.agency.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the person's agency orders (social security, housing fund, income
 * tax): the order lists, the city where the person does a business, and the pages of the agency
 * screens (service introduction per city, query guides, the agency order protocol). Orders
 * belong to the caller found by its token; a new user has none.
 */
public class AgencyOrderEndpoints {

    static final int PAGE_SIZE = 10;
    private static final String[] BUSINESS_NAMES = {"社保", "公积金", "个税"};
    private static final String[] BUSINESS_CODES = {"BZ0001", "BZ0002", "BZ0003"};

    /** Each person's orders by user id, oldest first (fields of the app's EntityAgencyOrder; businessType 1..3). */
    static final Map<Long, List<Map<String, Object>>> ordersByUser = new HashMap<Long, List<Map<String, Object>>>();

    static void register(AgencyServer server) {
        final Store store = server.store;

        server.on("agencyOrder/socialList", request -> orderList(store, request, 1));
        server.on("agencyOrder/fundList", request -> orderList(store, request, 2));
        server.on("agencyOrder/taxList", request -> orderList(store, request, 3));

        // The city of the caller's latest order of the business; without one, the local city the
        // app sent, with whether the business is offered there.
        server.on("agencyRecord/businessCity", request -> {
            int type = businessTypeOf(request.get("bizCode"));
            if (type == 0) {
                return AgencyServer.result("1", "业务类型有误");
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            Map<String, Object> latest = null;
            Store.User user = store.userOf(request);
            if (user != null) {
                for (Map<String, Object> order : ordersOf(user.id, type, 0)) {
                    latest = order;
                }
            }
            if (latest != null) {
                int cityId = ((Number) latest.get("toCityId")).intValue();
                CityEndpoints.City city = CityEndpoints.findCity(cityId);
                item.put("defaultCityId", cityId);
                item.put("defaultCityName", latest.get("toCityName"));
                item.put("isBusiness", city != null && city.agency.contains(type));
            } else {
                int cityId = request.getInt("cityId");
                if (cityId <= 0) {
                    return AgencyServer.result("1", "请选择城市");
                }
                CityEndpoints.City city = CityEndpoints.findCity(cityId);
                item.put("defaultCityId", cityId);
                item.put("defaultCityName", city == null ? null : city.Name);
                item.put("isBusiness", city != null && city.agency.contains(type));
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            return answer;
        });

        server.on("web/agent/service_social.html", request -> servicePage(request, 1));
        server.on("web/agent/service_fund.html", request -> servicePage(request, 2));
        server.on("web/agent/service_tax.html", request -> servicePage(request, 3));

        server.on("web/si_query_guide.html", request -> queryGuidePage(store, request, 1));
        server.on("web/af_query_guide.html", request -> queryGuidePage(store, request, 2));

        server.on("web/protocol.html", request -> {
            if (!"P_AgentOrder001".equals(request.get("code"))) {
                return WebPages.page("服务协议", "<p>没有找到该协议。</p>");
            }
            return WebPages.page("代理服务协议",
                    "<p>您委托本机构为您或您添加的参保人办理社保、公积金、个税的代缴业务。</p>"
                            + "<p>您应保证所填参保人信息真实有效；费用在每月截止扣费日期前从您的账户扣除，余额不足时当月不予办理。</p>"
                            + "<p>您可在订单详情中申请停缴，已办理月份的费用不予退还。</p>");
        });
    }

    /** Adds an order of the person (fields of the app's EntityAgencyOrder) and gives it an orderId. */
    static Map<String, Object> addOrder(long userId, Map<String, Object> order) {
        List<Map<String, Object>> orders = ordersByUser.get(userId);
        if (orders == null) {
            orders = new ArrayList<Map<String, Object>>();
            ordersByUser.put(userId, orders);
        }
        int orderId = 1;
        for (List<Map<String, Object>> list : ordersByUser.values()) {
            orderId += list.size();
        }
        order.put("orderId", orderId);
        orders.add(order);
        return order;
    }

    /** The person's orders of a business, oldest first; employeeId 0 for all its insured. */
    static List<Map<String, Object>> ordersOf(long userId, int businessType, long employeeId) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> orders = ordersByUser.get(userId);
        if (orders == null) {
            return found;
        }
        for (Map<String, Object> order : orders) {
            Object type = order.get("businessType");
            Object employee = order.get("employeeId");
            if (type instanceof Number && ((Number) type).intValue() == businessType
                    && (employeeId == 0 || (employee instanceof Number && ((Number) employee).longValue() == employeeId))) {
                found.add(order);
            }
        }
        return found;
    }

    /** One page (from 1) of the caller's orders of the business, newest first. */
    private static Object orderList(Store store, AgencyServer.Request request, int businessType) {
        Store.User user = store.userOf(request);
        if (user == null) {
            return AgencyServer.result("2", "登录已失效，请重新登录");
        }
        int page = Math.max(1, request.getInt("page"));
        List<Map<String, Object>> orders = ordersOf(user.id, businessType, request.getInt("employeeId"));
        List<Map<String, Object>> newestFirst = new ArrayList<Map<String, Object>>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            newestFirst.add(orders.get(i));
        }
        int from = Math.min((page - 1) * PAGE_SIZE, newestFirst.size());
        int to = Math.min(from + PAGE_SIZE, newestFirst.size());
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("totalCount", newestFirst.size());
        answer.put("itemList", new ArrayList<Map<String, Object>>(newestFirst.subList(from, to)));
        return answer;
    }

    private static int businessTypeOf(String bizCode) {
        for (int i = 0; i < BUSINESS_CODES.length; i++) {
            if (BUSINESS_CODES[i].equals(bizCode)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The introduction of a business's agency service in the city of cityId. */
    private static String servicePage(AgencyServer.Request request, int businessType) {
        String business = BUSINESS_NAMES[businessType - 1];
        CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityId"));
        if (city == null) {
            return WebPages.page(business + "代理服务", "<p>请先选择您要缴纳" + business + "的城市。</p>");
        }
        String name = WebPages.escape(city.Name);
        if (!city.agency.contains(businessType)) {
            return WebPages.page(city.Name + business + "代理服务",
                    "<p>" + name + "暂未开通" + business + "代理业务，请选择其他城市。</p>");
        }
        return WebPages.page(city.Name + business + "代理服务",
                "<p>我们在" + name + "为您代缴" + business + "：选择参保人、缴费基数和起缴月份后提交订单，"
                        + "每月按时为您办理缴纳。</p>"
                        + "<p>办理进度可在“订单记录”中查看。</p>");
    }

    /** Where to look up one's own social-security or housing-fund records. */
    private static String queryGuidePage(Store store, AgencyServer.Request request, int businessType) {
        String business = BUSINESS_NAMES[businessType - 1];
        String jwt = request.get("jwt");
        boolean signedIn = jwt != null && store.usersByToken.containsKey(jwt);
        String account = businessType == 1 ? "社会保障卡号或身份证号" : "公积金账号或身份证号";
        return WebPages.page(business + "查询指南",
                "<p>登录当地" + business + "管理中心的网站或官方应用，使用" + account + "和查询密码即可查看缴纳记录。</p>"
                        + "<p>首次查询需先在网站注册或到窗口开通查询密码。</p>"
                        + (signedIn ? "<p>您已登录，可保存本次查询的结果。</p>" : "<p>登录后可保存查询结果。</p>"));
    }
}
