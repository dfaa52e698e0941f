package com.bradavik.agency.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the server's tool endpoints: the calculators' base ranges and costs (computed
 * from the default insurance scheme of each business, see OrderFlowEndpoints and
 * insurance_schemes.json, in the cities open for it, see cities.json, for the household's
 * property and city), the query-website guide of
 * a city (for the businesses cities.json lists under guides; the site is one of this stand-in's
 * pages) and the calculator result mailed to an address (kept in the outbox and printed).
 */
public class MiscEndpoints {
    private static final String[] BUSINESS_NAMES = {"社保", "公积金", "个税"};
    private static final String[] BUSINESS_CODES = {"BZ0001", "BZ0002", "BZ0003"};
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** The calculator results mailed, oldest first: email and content. */
    static final List<Map<String, String>> outbox = new ArrayList<Map<String, String>>();

    static void register(AgencyServer server) {
        // The older information pages: one quick news article or advertisement of the seed
        // (seed/legacy_news.json, the same the older quick news list shows) by id.
        server.on("information/quickMsgDetail", request -> legacyNewsItem("news", request.getInt("id"), "该文章不存在"));
        server.on("information/adDetail", request -> legacyNewsItem("ads", request.getInt("id"), "该内容不存在"));

        server.on("tools/baseNumber", request -> {
            CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityId"));
            if (city == null) {
                return AgencyServer.result("1", "请选择缴费城市");
            }
            OrderFlowEndpoints.Scheme si = defaultScheme(city, 1);
            OrderFlowEndpoints.Scheme af = defaultScheme(city, 2);
            OrderFlowEndpoints.Scheme it = defaultScheme(city, 3);
            int property = request.getInt("householdProperty");
            int householdCityId = request.getInt("householdCityId");
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("si_MinSecurityNumber", si == null ? 0 : siMinBase(si, city.ID, property, householdCityId));
            answer.put("si_MaxSecurityNumber", si == null ? 0 : si.maxBase);
            answer.put("af_MinSecurityNumber", af == null ? 0 : af.minBase);
            answer.put("af_MaxSecurityNumber", af == null ? 0 : af.maxBase);
            answer.put("it_BaseSecurityNumber", it == null ? 0 : it.threshold);
            return answer;
        });

        // The monthly cost of the bases; a base of 0 leaves that business out.
        server.on("tools/calcPayLine", request -> {
            CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityId"));
            if (city == null) {
                return AgencyServer.result("1", "请选择缴费城市");
            }
            double siBase = decimal(request.get("siBase"));
            double afBase = decimal(request.get("afBase"));
            double itBase = decimal(request.get("itBase"));
            OrderFlowEndpoints.Scheme si = defaultScheme(city, 1);
            OrderFlowEndpoints.Scheme af = defaultScheme(city, 2);
            OrderFlowEndpoints.Scheme it = defaultScheme(city, 3);
            int property = request.getInt("householdProperty");
            int householdCityId = request.getInt("householdCityId");
            if (siBase > 0 && (si == null || siBase < siMinBase(si, city.ID, property, householdCityId) || siBase > si.maxBase)) {
                return AgencyServer.result("1", si == null ? city.Name + "暂不支持缴纳社保" : "社保基数不在缴纳范围内");
            }
            if (afBase > 0 && (af == null || afBase < af.minBase || afBase > af.maxBase)) {
                return AgencyServer.result("1", af == null ? city.Name + "暂不支持缴纳公积金" : "公积金基数不在缴纳范围内");
            }
            List<Map<String, Object>> siList = new ArrayList<Map<String, Object>>();
            double siPayment = 0;
            if (siBase > 0) {
                for (OrderFlowEndpoints.Item item : si.items) {
                    Map<String, Object> row = row(item.insuranceType, item.name, siBase, item.company, individual(item, property));
                    siPayment += (Double) row.get("enterprisePayment") + (Double) row.get("personPayment");
                    siList.add(row);
                }
            }
            List<Map<String, Object>> afList = new ArrayList<Map<String, Object>>();
            double afPayment = 0;
            if (afBase > 0) {
                Map<String, Object> row = row(6, "公积金", afBase, af.companyRatio, af.individualRatio);
                afPayment = (Double) row.get("enterprisePayment") + (Double) row.get("personPayment");
                afList.add(row);
            }
            double tax = itBase > 0 && it != null ? tax(it, itBase) : 0;
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("siList", siList);
            answer.put("afList", afList);
            answer.put("sipayment", round(siPayment));
            answer.put("afpayment", round(afPayment));
            answer.put("itPayment", round(tax));
            return answer;
        });

        // The query website of the business in the city; an empty searchurl where it has none.
        server.on("tools/searchBusinessCity", request -> {
            int cityId = request.getInt("cityId");
            CityEndpoints.City city = CityEndpoints.findCity(cityId);
            int type = 0;
            for (int i = 0; i < BUSINESS_CODES.length; i++) {
                if (BUSINESS_CODES[i].equals(request.get("bizCode"))) {
                    type = i + 1;
                }
            }
            if (type == 0) {
                return AgencyServer.result("1", "请选择查询的业务");
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("cityId", cityId);
            answer.put("isqqxb", 0);
            String[] guide = guide(city, type);
            if (guide == null) {
                answer.put("searchurl", "");
                return answer;
            }
            answer.put("searchname", guide[0]);
            answer.put("description", guide[1]);
            answer.put("searchurl", guide[2]);
            answer.put("appurl", "");
            answer.put("androidurl", "");
            return answer;
        });

        server.on("web/query.html", request -> {
            CityEndpoints.City city = CityEndpoints.findCity(request.getInt("cityId"));
            int type = request.getInt("type");
            if (city == null || type < 1 || type > 3 || !city.guides.contains(type)) {
                return WebPages.page("查询", "<p>该城市暂不支持查询服务</p>");
            }
            return WebPages.page(city.Name + BUSINESS_NAMES[type - 1] + "查询",
                    "<p>请输入身份证号码和查询密码，查询您在" + city.Name + "的" + BUSINESS_NAMES[type - 1] + "缴纳记录。</p>");
        });

        server.on("tools/sendCalcEmail", request -> {
            String email = request.get("email");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) {
                return AgencyServer.result("1", "请输入正确的邮箱地址");
            }
            String content = request.get("content");
            if (content == null || content.isEmpty()) {
                return AgencyServer.result("1", "没有要发送的内容");
            }
            Map<String, String> mail = new LinkedHashMap<String, String>();
            mail.put("email", email.trim());
            mail.put("content", content);
            outbox.add(mail);
            System.out.println("calculator result mailed to " + email.trim() + ": " + content);
            return AgencyServer.ok();
        });
    }

    /** The query website of the business (1 to 3) in the city: name, description, address; null where it has none. */
    static String[] guide(CityEndpoints.City city, int type) {
        if (city == null || !city.guides.contains(type)) {
            return null;
        }
        return new String[]{city.Name + BUSINESS_NAMES[type - 1] + "查询",
                "在" + city.Name + "官方网站查询" + BUSINESS_NAMES[type - 1] + "缴纳记录，需先注册并登录。",
                ServiceEndpoints.pageUrl("web/query.html?cityId=" + city.ID + "&type=" + type)};
    }

    /** The income tax of a month's taxable income under the scheme's threshold and brackets. */
    static double tax(OrderFlowEndpoints.Scheme it, double income) {
        double taxable = income - it.threshold;
        for (OrderFlowEndpoints.Bracket bracket : it.brackets) {
            if (bracket.upTo == 0 || taxable <= bracket.upTo) {
                return Math.max(0, taxable * bracket.rate - bracket.deduction);
            }
        }
        return 0;
    }

    /**
     * The lowest social-insurance base of a household (property as R.array.registered_nature_id:
     * 1 local town, 2 local village, 3 other town, 4 other village) in the payment city: the
     * scheme's, or its lower one for a rural household from elsewhere. The household's city, when
     * chosen, tells whether it is of the payment city; else its property does.
     */
    static double siMinBase(OrderFlowEndpoints.Scheme si, int cityId, int householdProperty, int householdCityId) {
        boolean otherCity = householdCityId > 0 ? householdCityId != cityId : householdProperty >= 3;
        return rural(householdProperty) && otherCity && si.ruralNonLocalMinBase > 0 ? si.ruralNonLocalMinBase : si.minBase;
    }

    /** The individual ratio of the insurance for the household (a rural one's where it differs). */
    static double individual(OrderFlowEndpoints.Item item, int householdProperty) {
        return rural(householdProperty) && item.ruralIndividual != null ? item.ruralIndividual : item.individual;
    }

    private static boolean rural(int householdProperty) {
        return householdProperty == 2 || householdProperty == 4;
    }

    /** The default scheme of the business where the city offers it, else null. */
    static OrderFlowEndpoints.Scheme defaultScheme(CityEndpoints.City city, int type) {
        if (!city.agency.contains(type)) {
            return null;
        }
        List<OrderFlowEndpoints.Scheme> schemes = OrderFlowEndpoints.schemesOf(type);
        for (OrderFlowEndpoints.Scheme scheme : schemes) {
            if (scheme.isDefault) {
                return scheme;
            }
        }
        return schemes.isEmpty() ? null : schemes.get(0);
    }

    /** One insurance of the calculation, with the fields of the app's EntityInsurance. */
    private static Map<String, Object> row(int type, String name, double base, double company, double individual) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("categoryValue", type);
        row.put("categoryName", name);
        row.put("securityNumber", base);
        row.put("enterpriseBase", base);
        row.put("personalBase", base);
        row.put("enterpriseRatio", company);
        row.put("personalRatio", individual);
        row.put("enterprisePayment", round(base * company));
        row.put("personPayment", round(base * individual));
        row.put("personalPayment", round(base * individual));
        return row;
    }

    private static double decimal(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The seed item of that list with that id, as a DtoResult's dataObject. */
    private static Map<String, Object> legacyNewsItem(String list, int id, String missing) {
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseString(
                ServiceEndpoints.readSeed("legacy_news.json")).getAsJsonObject();
        for (com.google.gson.JsonElement element : seed.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                Map<String, Object> answer = AgencyServer.ok();
                answer.put("dataObject", element);
                return answer;
            }
        }
        return AgencyServer.result("1", missing);
    }
}
