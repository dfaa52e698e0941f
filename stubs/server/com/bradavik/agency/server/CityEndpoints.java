package com.bradavik.agency.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints about where the services are offered: the cities with the agency
 * business (the city chooser), the check of one city for one business, and the provinces and
 * their cities of the two-level picker. The cities are the seed seed/cities.json, whose ids are
 * those of the app's local city table (build/database.sql).
 */
public class CityEndpoints {

    private static final String[] BUSINESS_NAMES = {"社保", "公积金", "个税"};

    /** The seed's shape. */
    static class Seed {
        List<Province> provinces;
        List<City> cities;
    }

    static class Province {
        int ID;
        String Name;
    }

    static class City {
        int ID;
        int ParentId;
        String Name;
        boolean IsHot;
        List<Integer> agency;
        List<Integer> guides;
    }

    private static Seed seed;

    static void register(AgencyServer server) {
        seed = new Gson().fromJson(ServiceEndpoints.readSeed("cities.json"), Seed.class);

        // The cities with at least one agency business.
        server.on("city/agencyCities", request -> {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (City city : seed.cities) {
                if (!city.agency.isEmpty()) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("ID", city.ID);
                    item.put("Name", city.Name);
                    item.put("IsHot", city.IsHot);
                    data.add(item);
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("Data", data);
            return answer;
        });

        // type 1..3: that agency business is open in the city; 4..6: the city has the query
        // guide of business type-3; 0: any agency business is open.
        server.on("city/checkCity", request -> {
            City city = findCity(request.getInt("cityId"));
            int type = request.getInt("type");
            if (city == null) {
                return AgencyServer.result("1", "暂不支持该城市");
            }
            if (type == 0) {
                return city.agency.isEmpty()
                        ? AgencyServer.result("1", city.Name + "暂未开通代理业务") : AgencyServer.ok();
            }
            if (type >= 1 && type <= 3) {
                return city.agency.contains(type) ? AgencyServer.ok()
                        : AgencyServer.result("1", city.Name + "暂未开通" + BUSINESS_NAMES[type - 1] + "代理业务");
            }
            if (type >= 4 && type <= 6) {
                return city.guides.contains(type - 3) ? AgencyServer.ok()
                        : AgencyServer.result("1", "暂无" + city.Name + "的" + BUSINESS_NAMES[type - 4] + "查询指南");
            }
            return AgencyServer.result("1", "业务类型有误");
        });

        // The provinces with at least one city with the agency business.
        server.on("city/provinces", request -> {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Province province : seed.provinces) {
                if (!agencyCitiesOf(province.ID).isEmpty()) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("ProvinceID", province.ID);
                    item.put("ProvinceName", province.Name);
                    data.add(item);
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("Data", data);
            return answer;
        });

        // A province's cities with the agency business.
        server.on("city/cities", request -> {
            int provinceId = request.getInt("provinceId");
            boolean known = false;
            for (Province province : seed.provinces) {
                known |= province.ID == provinceId;
            }
            if (!known) {
                return AgencyServer.result("1", "省份不存在");
            }
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (City city : agencyCitiesOf(provinceId)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("CityID", city.ID);
                item.put("CityName", city.Name);
                data.add(item);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("Data", data);
            return answer;
        });
    }

    static City findCity(int id) {
        for (City city : seed.cities) {
            if (city.ID == id) {
                return city;
            }
        }
        return null;
    }

    /** The name of a province of the seed (null: none). */
    static String provinceName(int provinceId) {
        for (Province province : seed.provinces) {
            if (province.ID == provinceId) {
                return province.Name;
            }
        }
        return null;
    }

    private static List<City> agencyCitiesOf(int provinceId) {
        List<City> cities = new ArrayList<City>();
        for (City city : seed.cities) {
            if (city.ParentId == provinceId && !city.agency.isEmpty()) {
                cities.add(city);
            }
        }
        return cities;
    }
}
