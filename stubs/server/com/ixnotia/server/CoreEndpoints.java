/*
 * Part of the replacement server (see ReplacementServer): the shared core's endpoints: the region
 * lists of the city picker (a small set of China's provinces and their cities, by GB/T 2260 code).
 */
package com.ixnotia.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CoreEndpoints implements ReplacementServer.Endpoints {

    /** A region as the app's ProvinceCity reads it. */
    static class Region {
        int code;
        String name;
        transient int parent;

        Region(int code, String name, int parent) {
            this.code = code;
            this.name = name;
            this.parent = parent;
        }
    }

    private static final int CHINA = 86;
    private final List<Region> regions = new ArrayList<>();

    CoreEndpoints() {
        Map<String, String[]> provinces = new LinkedHashMap<>();
        provinces.put("110000 北京市", new String[]{"110100 北京市"});
        provinces.put("310000 上海市", new String[]{"310100 上海市"});
        provinces.put("440000 广东省", new String[]{"440100 广州市", "440300 深圳市", "440400 珠海市", "440600 佛山市"});
        provinces.put("330000 浙江省", new String[]{"330100 杭州市", "330200 宁波市", "330300 温州市"});
        provinces.put("320000 江苏省", new String[]{"320100 南京市", "320200 无锡市", "320500 苏州市"});
        provinces.put("510000 四川省", new String[]{"510100 成都市", "510700 绵阳市"});
        for (Map.Entry<String, String[]> province : provinces.entrySet()) {
            Region p = region(province.getKey(), CHINA);
            regions.add(p);
            for (String city : province.getValue()) {
                regions.add(region(city, p.code));
            }
        }
    }

    /** The city (level 3 region) of this code, or null. */
    Region city(int code) {
        for (Region region : regions) {
            if (region.code == code && region.parent != CHINA) {
                return region;
            }
        }
        return null;
    }

    private static Region region(String codeAndName, int parent) {
        String[] parts = codeAndName.split(" ");
        return new Region(Integer.parseInt(parts[0]), parts[1], parent);
    }

    @Override
    public void register(ReplacementServer server) {
        // level 2: the provinces of the country pCode; level 3: the cities of the province pCode.
        server.on("region/list", request -> {
            int level = request.integer("level", 2);
            int parent = request.integer("pCode", CHINA);
            if (level != 2 && level != 3) {
                throw new ReplacementServer.ApiError(400, "不支持的级别: " + level);
            }
            List<Region> found = new ArrayList<>();
            for (Region region : regions) {
                if (region.parent == parent) {
                    found.add(region);
                }
            }
            return found;
        });
    }
}
