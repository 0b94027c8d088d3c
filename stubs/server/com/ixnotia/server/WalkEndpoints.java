/*
 * Part of the replacement server (see ReplacementServer): the endpoints of the app's treasure walk
 * (徒步寻宝). Treasure points are red packets on the map:
 * - near points belong to one user: NEAR_POINT_COUNT of them are placed at random 150 to 800 m
 *   around the first place the user asks from, kept, and handed out again (nearest first) while
 *   the user stays within NEAR_KEEP_METER of that place; further away, or once none is free, a new
 *   set is placed. Each carries an opaque token (pointData) the app echoes back to lock it.
 * - service areas are places around which area points lie; the first time no area lies within
 *   AREA_SEARCH_METER of the asking place, AREA_NAMES.length areas are placed 1 to 6 km around it,
 *   each with AREA_POINT_COUNT points inside its circle (400 m, or 600 m for a name longer than 4
 *   characters, the circle the app draws). Area points are shared: every user sees the others'
 *   locks and finds (status 87 locked by someone else, 84 locked by me, 88 found by me, 89 found
 *   by someone else, 1 free).
 * A user may hold one locked point at a time; a lock uses one of the day's FIND_TIMES_PER_DAY finds
 * and lasts twice the planned walking time, at least MIN_LOCK_SECONDS; a lock past its time is
 * released. Collecting needs the lock and the user within REWARD_MIN_METER of the point: the
 * amount goes into the wallet's red-packet balance (a "徒步红包" trade), the walk from where the
 * point was locked is kept as a Store.Sport "walk" record, and every CARD_EVERY-th point of a set
 * also brings a ZD card (a Store.RideCard with rideKey "walk-<point id>", opened by riding/openCard
 * or statistics/openZdCard). Code 12011 answers "no point held"; code 1 tells the app the point is
 * gone (taken or timed out), which makes it start over.
 * Every lock is also kept as a route walk: from where the point was locked to the point, ended
 * either at the point (status 99, when collected) or on the way (status 98, when unlocked or timed
 * out). This class also answers the walk statistics of the statistics area (statistics/getWalk...,
 * getRoute...) from the walks it keeps: the totals, a day/week/month chart, the walks (Store.Sport
 * "walk" records) and the route walks with their cards.
 */
package com.ixnotia.server;

import com.ixnotia.server.ReplacementServer.ApiError;
import com.ixnotia.server.ReplacementServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

class WalkEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    /** A point can be collected from at most this far away (metres); the app reads it from getConfig. */
    static final double REWARD_MIN_METER = 50;
    static final int FIND_TIMES_PER_DAY = 10;
    static final int MIN_LOCK_SECONDS = 600;
    /** Area points can be locked from at most this far away (metres), as the app allows taps. */
    static final double LOCK_REACH_METER = 1500;
    static final int NEAR_POINT_COUNT = 8;
    static final double NEAR_KEEP_METER = 1000;
    static final double AREA_SEARCH_METER = 20000;
    static final double POINT_SEARCH_METER = 1500;
    static final int AREA_POINT_COUNT = 12;
    static final int CARD_EVERY = 4;
    static final String[] AREA_NAMES = {"中心公园", "滨江绿道公园", "体育中心"};
    static final double[] AREA_DISTANCES = {1200, 3000, 6000};

    static final int NO_POINT_HELD = 12011;
    static final int POINT_GONE = 1;
    static final int LOCKED_OTHER = 21;
    static final int TOO_FAR = 22;
    static final int NO_FINDS_LEFT = 23;

    static final int STATUS_FREE = 1;
    static final int STATUS_MY_LOCK = 84;
    static final int STATUS_OTHER_LOCK = 87;
    static final int STATUS_MY_FIND = 88;
    static final int STATUS_OTHER_FIND = 89;

    static final String TRADE_TYPE = "徒步红包";
    static final String SOURCE = "徒步寻宝";

    private static final String[][] KNOWLEDGE = {
            {"步行的好处", "每天快走 30 分钟，能改善心肺功能，帮助控制体重和血压。"},
            {"正确的走姿", "抬头挺胸，目视前方，手臂自然前后摆动，脚跟先着地再过渡到脚掌。"},
            {"步行的速度", "快走时以微微出汗、还能说话但不能唱歌为宜，大约每分钟 100 到 120 步。"},
            {"走前走后", "步行前活动脚踝和膝盖，走完后拉伸小腿和大腿，每个动作保持 20 秒。"},
            {"选择合适的鞋", "步行宜穿鞋底有弹性、鞋头宽松的运动鞋，能减轻膝盖和脚踝的负担。"},
    };

    /** A treasure point. lock/unlock/find times in Unix seconds. */
    static class Point {
        int id;
        boolean near;
        /** Near points: the user they were placed for. */
        int ownerUid;
        /** Near points: the set (its token) they belong to. */
        String batch;
        String token;
        int areaId;
        double lat;
        double lon;
        double amount;
        boolean card;
        int lockUid;
        long lockTime;
        long unlockTime;
        double lockLat;
        double lockLon;
        int findUid;
        long findTime;
    }

    /** The current set of a user's near points, placed around (lat, lon). */
    static class NearSet {
        String token;
        double lat;
        double lon;
    }

    /** A walk towards a locked point; times in ms, status 0 while the point is locked. */
    static class Route {
        int id;
        int uid;
        int pointId;
        String areaName;
        long startTime;
        long endTime;
        double fromLat;
        double fromLon;
        double toLat;
        double toLon;
        double endLat;
        double endLon;
        int status;
        int meters;
    }

    static final int ROUTE_REACHED = 99;
    static final int ROUTE_ENDED = 98;

    static class Area {
        int id;
        String name;
        double centerLat;
        double centerLon;
        int radius;
    }

    private final List<Point> points = new ArrayList<>();
    private final List<Area> areas = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<Integer, NearSet> nearSets = new HashMap<>();
    /** Finds used, by "uid:yyyyMMdd". */
    private final Map<String, Integer> findsUsed = new HashMap<>();
    /** When each walk card was given (ms), by relationId. */
    private final Map<Integer, Long> cardTimes = new HashMap<>();
    private final Random random = new Random();
    private int nextPointId = 1;
    private ReplacementServer server;
    private Store store;

    @Override
    public synchronized void reset() {
        points.clear();
        areas.clear();
        routes.clear();
        nearSets.clear();
        findsUsed.clear();
        cardTimes.clear();
        nextPointId = 1;
    }

    @Override
    public void register(ReplacementServer server) {
        this.server = server;
        store = server.store;
        registerStatistics(server);
        server.on("walk/getConfig", request -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("rewardPointMinMeter", REWARD_MIN_METER);
            return config;
        });
        server.on("walk/getNearPoints", request -> nearPoints(request, request.string("encodeTimestamp")));
        server.on("walk/getNearPointsEncoded", request -> nearPoints(request, request.string("encodeTimestamp")));
        server.on("walk/lockPointWithData", request -> {
            Store.User user = request.user();
            Point point = null;
            String token = request.required("pointData");
            for (Point p : points) {
                if (p.near && p.ownerUid == user.id && token.equals(p.token)) {
                    point = p;
                }
            }
            if (point == null) {
                throw new ApiError(POINT_GONE, "宝藏不存在，请重新选择");
            }
            return lock(request, user, point);
        });
        server.on("walk/lockPoint", request -> {
            Store.User user = request.user();
            Point point = areaPoint(request.integer("id", 0));
            double distance = distance(request.number("lat", 0), request.number("lng", 0), point.lat, point.lon);
            if (distance > LOCK_REACH_METER) {
                throw new ApiError(TOO_FAR, "距离太远，请靠近后再锁定");
            }
            return lock(request, user, point);
        });
        server.on("walk/unlockPointById", request -> unlock(request, request.user(), request.integer("id", 0)));
        server.on("walk/unlockPoint", request -> unlock(request, request.user(), request.integer("id", 0)));
        server.on("walk/gainRewardById", request -> gain(request, request.user(), request.integer("id", 0)));
        server.on("walk/gainReward", request -> gain(request, request.user(), request.integer("id", 0)));
        server.on("walk/getPointInfo", request -> heldPoint(request.user(), true));
        server.on("walk/getPointList", request -> heldPoint(request.user(), false));
        server.on("walk/getServiceArea", request -> {
            request.user();
            return serviceAreas(request.number("lat", 0), request.number("lng", 0));
        });
        server.on("walk/getPoints", request -> {
            Store.User user = request.user();
            double lat = request.number("lat", 0);
            double lng = request.number("lng", 0);
            expireLocks();
            List<Point> found = new ArrayList<>();
            for (Point p : points) {
                if (!p.near && distance(lat, lng, p.lat, p.lon) <= POINT_SEARCH_METER) {
                    found.add(p);
                }
            }
            sortByDistance(found, lat, lng);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Point p : found) {
                list.add(pointModel(p, user));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("reward_find_times", findsLeft(user));
            answer.put("reward_point_list", list);
            return answer;
        });
        server.on("walk/getPointDetail", request -> {
            Store.User user = request.user();
            expireLocks();
            return pointModel(areaPoint(request.integer("pointId", 0)), user);
        });
        server.on("walk/getTreasureRedPackets", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Store.Trade> trades = new ArrayList<>(store.trades());
            Collections.reverse(trades);
            for (Store.Trade trade : trades) {
                if (trade.uid == user.id && TRADE_TYPE.equals(trade.tradeTypeStr)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", trade.id);
                    row.put("createTime", trade.createTime);
                    row.put("tradeAmount", trade.tradeAmount);
                    row.put("tradeType", 1);
                    row.put("tradeSummary", trade.tradeDesc);
                    row.put("tradeDate", format("yyyy-MM-dd", trade.createTime));
                    row.put("status", 1);
                    row.put("createDateStr", format("yyyy-MM-dd HH:mm", trade.createTime));
                    row.put("relationTypeStr", SOURCE);
                    rows.add(row);
                }
            }
            return page(rows, request);
        });
        server.on("walk/getTreasureZdCards", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Store.RideCard> cards = new ArrayList<>(store.rideCards());
            Collections.reverse(cards);
            for (Store.RideCard card : cards) {
                if (card.uid == user.id && card.rideKey != null && card.rideKey.startsWith("walk-")) {
                    Map<String, Object> row = cardModel(card);
                    Long time = cardTimes.get(card.relationId);
                    row.put("createTime", time);
                    row.put("createDateStr", time == null ? "" : format("yyyy-MM-dd HH:mm", time));
                    row.put("relationTypeStr", SOURCE);
                    rows.add(row);
                }
            }
            return page(rows, request);
        });
    }

    /** The walk statistics of the statistics area (see the class comment). */
    private void registerStatistics(ReplacementServer server) {
        server.on("statistics/getWalkStatistics", request -> {
            Store.User user = statisticsTarget(request);
            int meters = 0;
            for (Store.Sport walk : walks(user.id)) {
                meters += walk.meters;
            }
            int percent = server.endpoints(StatisticsEndpoints.class).percent(user.id, "walk", true);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("km", String.format(Locale.ROOT, "%.2f", meters / 1000.0));
            answer.put("percent", percent);
            answer.put("title", meters == 0 ? "还没有徒步记录，快去寻宝吧" : "超过了" + percent + "%的用户");
            answer.put("info", "相当于绕400米跑道" + (meters / 400) + "圈");
            return answer;
        });
        server.on("statistics/getWalkData", request -> {
            Store.User user = statisticsTarget(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (StatisticsEndpoints.Period period : StatisticsEndpoints.periods(request, request.integer("dateType", StatisticsEndpoints.DAY))) {
                int meters = 0;
                for (Store.Sport walk : walks(user.id)) {
                    if (period.holds(walk.time)) {
                        meters += walk.meters;
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("walkKms", StatisticsEndpoints.round(meters / 1000.0, 2));
                item.put("walkDateName", period.name);
                list.add(item);
            }
            return list;
        });
        server.on("statistics/getWalkLogs", request -> {
            Store.User user = request.user();
            List<Store.Sport> walks = walks(user.id);
            Collections.reverse(walks);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Sport walk : walks) {
                double amount = 0;
                for (Point p : points) {
                    if (walk.key.equals("treasure-" + p.id) && p.findUid == user.id) {
                        amount = p.amount;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("createTime", walk.time);
                row.put("walkDistance", walk.meters);
                row.put("useMinute", walk.minutes);
                row.put("kCal", walk.cal);
                row.put("amount", amount);
                rows.add(row);
            }
            return page(rows, request);
        });
        server.on("statistics/getRouteLogs", request -> {
            Store.User user = request.user();
            expireLocks();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = routes.size() - 1; i >= 0; i--) {
                Route route = routes.get(i);
                if (route.uid != user.id || route.status == 0) {
                    continue;
                }
                long seconds = (route.endTime - route.startTime) / 1000;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", route.id);
                row.put("status", route.status);
                row.put("createTime", route.startTime);
                row.put("createTimeStr", format("yyyy-MM-dd HH:mm", route.startTime));
                row.put("useSeconds", seconds);
                row.put("useMinute", StatisticsEndpoints.round(seconds / 60.0, 1));
                row.put("walkDistance", route.meters);
                row.put("walkDistanceKm", StatisticsEndpoints.round(route.meters / 1000.0, 2));
                row.put("zdCards", routeCards(user, route).size());
                rows.add(row);
            }
            return page(rows, request);
        });
        server.on("statistics/getRouteData", request -> {
            Store.User user = request.user();
            Route route = route(user, request.integer("routeId", 0));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("createTimeStr", format("yyyy-MM-dd HH:mm", route.startTime));
            answer.put("status", route.status);
            answer.put("lastGeoAdd", route.status == ROUTE_ENDED ? place(route.endLat, route.endLon) : "");
            answer.put("fromAddress", place(route.fromLat, route.fromLon));
            answer.put("toAddress", (route.areaName == null ? "附近" : route.areaName) + "的宝藏");
            answer.put("walkDistance", route.meters);
            answer.put("useMinute", StatisticsEndpoints.round((route.endTime - route.startTime) / 60000.0, 1));
            answer.put("fromLat", route.fromLat);
            answer.put("fromLon", route.fromLon);
            answer.put("toLat", route.toLat);
            answer.put("toLon", route.toLon);
            return answer;
        });
        server.on("statistics/getRouteZdCards", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Store.RideCard card : routeCards(user, route(user, request.integer("routeId", 0)))) {
                cards.add(cardModel(card));
            }
            return cards;
        });
    }

    private Store.User statisticsTarget(Request request) throws ApiError {
        Store.User me = request.user();
        int toUid = request.integer("toUid", 0);
        Store.User user = toUid == 0 ? me : store.userById(toUid);
        if (user == null) {
            throw new ApiError(404, "用户不存在");
        }
        return user;
    }

    /** The user's walk records, oldest first. */
    private List<Store.Sport> walks(int uid) {
        return server.endpoints(StatisticsEndpoints.class).sports(uid, "walk");
    }

    private Route route(Store.User user, int id) throws ApiError {
        for (Route route : routes) {
            if (route.id == id && route.uid == user.id && route.status != 0) {
                return route;
            }
        }
        throw new ApiError(404, "路线记录不存在");
    }

    /** The cards found at the end of a route walk. */
    private List<Store.RideCard> routeCards(Store.User user, Route route) {
        List<Store.RideCard> cards = new ArrayList<>();
        if (route.status == ROUTE_REACHED) {
            for (Store.RideCard card : store.rideCards()) {
                if (card.uid == user.id && ("walk-" + route.pointId).equals(card.rideKey)) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    /** A place as text (there is no address lookup here). */
    private static String place(double lat, double lon) {
        return String.format(Locale.ROOT, "北纬%.4f°，东经%.4f°", lat, lon);
    }

    /**
     * A card as the app's ZdCardInfoModel and TreasureModel read it; the app takes status 2 as
     * opened (Store.RideCard keeps 1).
     */
    static Map<String, Object> cardModel(Store.RideCard card) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("relationId", card.relationId);
        row.put("zdCardId", card.zdCardId);
        row.put("zdCardType", card.zdCardType);
        row.put("status", card.status == 1 ? 2 : 1);
        row.put("title", card.title);
        row.put("content", card.content);
        row.put("cardSpic", card.cardSpic);
        row.put("cardH5Url", card.cardH5Url);
        row.put("cardTypeName", card.cardTypeName);
        row.put("cardOpenPic", card.cardOpenPic);
        row.put("cardDesc", card.cardDesc);
        row.put("amount", card.amount);
        row.put("expireDate", card.expireDate);
        row.put("expireDateStr", card.expireDateStr);
        return row;
    }

    /** One page ({offset, limit}) of rows as the app's ListModel reads it. */
    static Map<String, Object> page(List<?> rows, Request request) {
        int offset = Math.max(0, request.integer("offset", 0));
        int limit = Math.max(1, request.integer("limit", 10));
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            list.add(rows.get(i));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("thisCount", list.size());
        answer.put("totalCount", rows.size());
        return answer;
    }

    private Object nearPoints(Request request, String echoedToken) throws ApiError {
        Store.User user = request.user();
        double lat = request.number("lat", 0);
        double lng = request.number("lng", 0);
        if (lat == 0 || lng == 0) {
            throw new ApiError(400, "缺少位置");
        }
        expireLocks();
        NearSet set = nearSets.get(user.id);
        List<Point> free = set == null ? new ArrayList<Point>() : freeNearPoints(user, set);
        boolean keep = set != null && !free.isEmpty()
                && distance(lat, lng, set.lat, set.lon) <= NEAR_KEEP_METER
                && (echoedToken == null || echoedToken.isEmpty() || echoedToken.equals(set.token));
        if (!keep) {
            set = placeNearSet(user, lat, lng);
            free = freeNearPoints(user, set);
        }
        sortByDistance(free, lat, lng);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Point p : free) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("pointData", p.token);
            item.put("lat", p.lat);
            item.put("lng", p.lon);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("nearby_find_times", findsLeft(user));
        answer.put("nearby_mark_new_point_timestamp", set.token);
        answer.put("nearby_point_list", list);
        return answer;
    }

    private List<Point> freeNearPoints(Store.User user, NearSet set) {
        List<Point> free = new ArrayList<>();
        for (Point p : points) {
            if (p.near && p.ownerUid == user.id && set.token.equals(p.batch) && p.lockUid == 0 && p.findUid == 0) {
                free.add(p);
            }
        }
        return free;
    }

    /** Replaces the user's free near points by a new set around (lat, lng). */
    private NearSet placeNearSet(Store.User user, double lat, double lng) {
        for (int i = points.size() - 1; i >= 0; i--) {
            Point p = points.get(i);
            if (p.near && p.ownerUid == user.id && p.lockUid == 0 && p.findUid == 0) {
                points.remove(i);
            }
        }
        NearSet set = new NearSet();
        set.token = String.valueOf(System.currentTimeMillis()) + "-" + UUID.randomUUID().toString().substring(0, 8);
        set.lat = lat;
        set.lon = lng;
        nearSets.put(user.id, set);
        for (int i = 0; i < NEAR_POINT_COUNT; i++) {
            double[] at = offset(lat, lng, 150 + random.nextDouble() * 650, random.nextDouble() * 360);
            Point p = newPoint(at[0], at[1], i);
            p.near = true;
            p.ownerUid = user.id;
            p.batch = set.token;
            p.token = UUID.randomUUID().toString().replace("-", "");
        }
        return set;
    }

    private Point newPoint(double lat, double lon, int index) {
        Point p = new Point();
        p.id = nextPointId++;
        p.lat = lat;
        p.lon = lon;
        p.amount = Math.round((0.1 + random.nextDouble() * 1.9) * 100) / 100.0;
        p.card = index % CARD_EVERY == CARD_EVERY - 1;
        points.add(p);
        return p;
    }

    private List<Map<String, Object>> serviceAreas(double lat, double lng) throws ApiError {
        if (lat == 0 || lng == 0) {
            throw new ApiError(400, "缺少位置");
        }
        List<Area> found = new ArrayList<>();
        for (Area area : areas) {
            if (distance(lat, lng, area.centerLat, area.centerLon) <= AREA_SEARCH_METER) {
                found.add(area);
            }
        }
        if (found.isEmpty()) {
            for (int i = 0; i < AREA_NAMES.length; i++) {
                double[] center = offset(lat, lng, AREA_DISTANCES[i], i * 120 + random.nextDouble() * 60);
                Area area = new Area();
                area.id = areas.size() + 1;
                area.name = AREA_NAMES[i];
                area.centerLat = center[0];
                area.centerLon = center[1];
                area.radius = area.name.length() <= 4 ? 400 : 600;
                areas.add(area);
                found.add(area);
                for (int j = 0; j < AREA_POINT_COUNT; j++) {
                    double[] at = offset(area.centerLat, area.centerLon, random.nextDouble() * area.radius, random.nextDouble() * 360);
                    newPoint(at[0], at[1], j).areaId = area.id;
                }
            }
        }
        final double fromLat = lat;
        final double fromLng = lng;
        Collections.sort(found, new Comparator<Area>() {
            @Override
            public int compare(Area a, Area b) {
                return Double.compare(distance(fromLat, fromLng, a.centerLat, a.centerLon),
                        distance(fromLat, fromLng, b.centerLat, b.centerLon));
            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (Area area : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", area.name);
            item.put("centerLat", area.centerLat);
            item.put("centerLon", area.centerLon);
            list.add(item);
        }
        return list;
    }

    private Point areaPoint(int id) throws ApiError {
        for (Point p : points) {
            if (!p.near && p.id == id) {
                return p;
            }
        }
        throw new ApiError(404, "宝藏不存在");
    }

    private Map<String, Object> lock(Request request, Store.User user, Point point) throws ApiError {
        expireLocks();
        if (held(user) != null) {
            throw new ApiError(LOCKED_OTHER, "你已锁定了其他宝藏");
        }
        if (point.lockUid != 0 || point.findUid != 0) {
            throw new ApiError(POINT_GONE, "宝藏已被锁定或领取，请选择其他宝藏");
        }
        if (findsLeft(user) <= 0) {
            throw new ApiError(NO_FINDS_LEFT, "今日寻宝次数已用完");
        }
        long now = now();
        int planSeconds = Math.max(0, request.integer("planTakeSeconds", 0));
        point.lockUid = user.id;
        point.lockTime = now;
        point.unlockTime = now + Math.max(MIN_LOCK_SECONDS, planSeconds * 2);
        point.lockLat = request.number("lat", point.lat);
        point.lockLon = request.number("lng", point.lon);
        findsUsed.merge(dayKey(user), 1, Integer::sum);
        Route route = new Route();
        route.id = routes.size() + 1;
        route.uid = user.id;
        route.pointId = point.id;
        route.areaName = areaName(point);
        route.startTime = System.currentTimeMillis();
        route.fromLat = point.lockLat;
        route.fromLon = point.lockLon;
        route.toLat = point.lat;
        route.toLon = point.lon;
        routes.add(route);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", point.id);
        answer.put("lockUnixTime", point.lockTime);
        answer.put("unlockUnixTime", point.unlockTime);
        answer.put("lockUid", user.id);
        answer.put("canFindRewardTimes", findsLeft(user));
        answer.put("leaveSeconds", point.unlockTime - now);
        return answer;
    }

    private Map<String, Object> unlock(Request request, Store.User user, int id) throws ApiError {
        expireLocks();
        Point point = held(user);
        if (point == null || point.id != id) {
            throw new ApiError(NO_POINT_HELD, "没有锁定这个宝藏");
        }
        release(point, ROUTE_ENDED, request.number("lat", point.lockLat), request.number("lng", point.lockLon));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", point.id);
        answer.put("canFindRewardTimes", findsLeft(user));
        return answer;
    }

    private Map<String, Object> gain(Request request, Store.User user, int id) throws ApiError {
        Point point = null;
        for (Point p : points) {
            if (p.id == id) {
                point = p;
            }
        }
        if (point == null || point.lockUid != user.id) {
            throw new ApiError(POINT_GONE, "没有锁定这个宝藏，可能已超时，请重新选择");
        }
        long now = now();
        if (now > point.unlockTime) {
            release(point, ROUTE_ENDED, point.lockLat, point.lockLon);
            throw new ApiError(POINT_GONE, "锁定已超时，请重新锁定宝藏");
        }
        double lat = request.number("lat", 0);
        double lng = request.number("lng", 0);
        if (distance(lat, lng, point.lat, point.lon) > REWARD_MIN_METER) {
            throw new ApiError(TOO_FAR, "请走到宝藏附近再领取奖励");
        }
        release(point, ROUTE_REACHED, point.lat, point.lon);
        point.findUid = user.id;
        point.findTime = now;

        Store.Wallet wallet = store.wallet(user.id);
        wallet.rewardBalance = Math.round((wallet.rewardBalance + point.amount) * 100) / 100.0;
        store.addTrade(user.id, true, TRADE_TYPE, point.amount, "徒步寻宝找到的红包");

        // The walk: from where the point was locked to the point, in the time since the lock.
        Store.Sport walk = store.sport("walk", "treasure-" + point.id, user.id);
        walk.meters = (int) Math.round(distance(point.lockLat, point.lockLon, point.lat, point.lon));
        walk.minutes = (int) Math.max(1, Math.round((now - point.lockTime) / 60.0));
        walk.cal = Math.round(walk.meters / 1000.0 * 0.8 * (user.weight > 0 ? user.weight : 60) * 10) / 10.0;
        walk.count = 1;
        walk.time = System.currentTimeMillis();

        if (point.card) {
            giveCard(user, point);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("amount", point.amount);
        answer.put("canFindRewardTimes", findsLeft(user));
        return answer;
    }

    /** A ZD card found with the point: a knowledge card, a riding coupon or a red packet, in turn. */
    private void giveCard(Store.User user, Point point) {
        int given = 0;
        for (Store.RideCard card : store.rideCards()) {
            if (card.uid == user.id && card.rideKey != null && card.rideKey.startsWith("walk-")) {
                given++;
            }
        }
        Store.RideCard card = new Store.RideCard();
        card.rideKey = "walk-" + point.id;
        card.uid = user.id;
        card.relationId = store.nextId();
        switch (given % 3) {
            case 0:
                String[] knowledge = KNOWLEDGE[(given / 3) % KNOWLEDGE.length];
                card.zdCardType = 2;
                card.zdCardId = 300 + (given / 3) % KNOWLEDGE.length;
                card.cardTypeName = "知识卡";
                card.title = knowledge[0];
                card.content = knowledge[1];
                break;
            case 1:
                card.zdCardType = 3;
                card.zdCardId = 400;
                card.cardTypeName = "骑行券";
                card.title = card.cardTypeName;
                card.amount = 1 + random.nextInt(3);
                card.expireDate = format("yyyy-MM-dd", System.currentTimeMillis() + RidingEndpoints.COUPON_VALID_DAYS * 24L * 3600 * 1000);
                card.expireDateStr = card.expireDate;
                break;
            default:
                card.zdCardType = 4;
                card.zdCardId = 500;
                card.cardTypeName = "红包";
                card.title = card.cardTypeName;
                card.amount = Math.round((0.1 + random.nextDouble() * 0.9) * 100) / 100.0;
                break;
        }
        card.cardSpic = "";
        card.cardH5Url = "";
        card.cardOpenPic = "";
        card.cardDesc = card.cardTypeName;
        store.rideCards().add(card);
        cardTimes.put(card.relationId, System.currentTimeMillis());
    }

    private Object heldPoint(Store.User user, boolean near) throws ApiError {
        expireLocks();
        Point point = held(user);
        if (point == null || point.near != near) {
            throw new ApiError(NO_POINT_HELD, "当前没有锁定的宝藏");
        }
        return pointModel(point, user);
    }

    /** The point the user has locked now, or null. */
    private Point held(Store.User user) {
        for (Point p : points) {
            if (p.lockUid == user.id) {
                return p;
            }
        }
        return null;
    }

    /** Releases every lock past its time. */
    private void expireLocks() {
        long now = now();
        for (Point p : points) {
            if (p.lockUid != 0 && now > p.unlockTime) {
                release(p, ROUTE_ENDED, p.lockLat, p.lockLon);
            }
        }
    }

    /** Takes the lock off the point and ends its route walk at (lat, lon) with this status. */
    private void release(Point point, int status, double lat, double lon) {
        for (Route route : routes) {
            if (route.pointId == point.id && route.uid == point.lockUid && route.status == 0) {
                route.status = status;
                route.endTime = System.currentTimeMillis();
                route.endLat = lat;
                route.endLon = lon;
                route.meters = (int) Math.round(distance(route.fromLat, route.fromLon, lat, lon));
            }
        }
        point.lockUid = 0;
    }

    private String areaName(Point point) {
        for (Area area : areas) {
            if (area.id == point.areaId) {
                return area.name;
            }
        }
        return null;
    }

    /** The point as the app's PointModel reads it, seen by user. */
    private Map<String, Object> pointModel(Point p, Store.User user) {
        long now = now();
        int status = STATUS_FREE;
        Store.User other = null;
        if (p.findUid != 0) {
            status = p.findUid == user.id ? STATUS_MY_FIND : STATUS_OTHER_FIND;
            other = store.userById(p.findUid);
        } else if (p.lockUid != 0) {
            status = p.lockUid == user.id ? STATUS_MY_LOCK : STATUS_OTHER_LOCK;
            other = store.userById(p.lockUid);
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("id", p.id);
        model.put("status", status);
        model.put("rewardLat", p.lat);
        model.put("rewardLon", p.lon);
        model.put("lockUid", p.lockUid);
        model.put("type", p.card ? 2 : 1);
        if (other != null) {
            model.put("nickName", other.nickName);
            model.put("savater", other.savatar);
        }
        if (p.lockUid != 0) {
            model.put("lockUnixTime", p.lockTime);
            model.put("unlockUnixTime", p.unlockTime);
            model.put("lockPassMinutes", (now - p.lockTime) / 60);
            model.put("leaveSeconds", Math.max(0, p.unlockTime - now));
        }
        if (p.findUid != 0) {
            model.put("getUnixTime", p.findTime);
        }
        model.put("canFindRewardTimes", findsLeft(user));
        return model;
    }

    private int findsLeft(Store.User user) {
        Integer used = findsUsed.get(dayKey(user));
        return FIND_TIMES_PER_DAY - (used == null ? 0 : used);
    }

    private static String dayKey(Store.User user) {
        return user.id + ":" + format("yyyyMMdd", System.currentTimeMillis());
    }

    static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void sortByDistance(List<Point> list, final double lat, final double lng) {
        Collections.sort(list, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return Double.compare(distance(lat, lng, a.lat, a.lon), distance(lat, lng, b.lat, b.lon));
            }
        });
    }

    /** Great-circle (haversine) distance in metres, as the app's AMapUtils computes it. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The place metres away from (lat, lon) towards bearing degrees (0 north, 90 east). */
    static double[] offset(double lat, double lon, double metres, double bearing) {
        double angle = metres / 6371000;
        double b = Math.toRadians(bearing);
        double p1 = Math.toRadians(lat);
        double l1 = Math.toRadians(lon);
        double p2 = Math.asin(Math.sin(p1) * Math.cos(angle) + Math.cos(p1) * Math.sin(angle) * Math.cos(b));
        double l2 = l1 + Math.atan2(Math.sin(b) * Math.sin(angle) * Math.cos(p1), Math.cos(angle) - Math.sin(p1) * Math.sin(p2));
        return new double[]{Math.toDegrees(p2), Math.toDegrees(l2)};
    }
}
