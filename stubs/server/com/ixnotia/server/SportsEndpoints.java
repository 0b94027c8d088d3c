/*
 * Part of the replacement server (see ReplacementServer): the endpoints of the app's simple sports
 * (type 1 squat, 2 arm curl): each user's record of the day (goal in sets, sets and moves done,
 * time), the per-day secret that signs each uploaded set (the app's SecretKeyUtils rule: the sorted
 * texts of type, count and uid, each followed by the secret, then "ApP", MD5 hex), the uploaded sets
 * (also kept as Store.Sport "squat"/"arm" records for rankings and levels), and the red packet of a
 * session: REWARD_PER_SET yuan for each set not rewarded yet, at most MAX_PRIZE yuan a day, paid into
 * the wallet's red-packet balance. Also the user's climbing plans (from the metres of the
 * Store.Sport "climbing" records) and the places of a day's sport (none are known).
 */
package com.ixnotia.server;

import com.ixnotia.server.ReplacementServer.ApiError;
import com.ixnotia.server.ReplacementServer.Request;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SportsEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    static final int SQUAT = 1;
    static final int ARM = 2;
    /** The day's goal in sets, and the moves of one set, by type. */
    static final int PLAN = 5;
    static final int[] COUNT_PER_GROUP = {0, 10, 12};
    /** Red packets: per set done, and at most a day (yuan). */
    static final double REWARD_PER_SET = 0.4;
    static final int MAX_PRIZE = 2;

    static final int BAD_TYPE = 5001;
    static final int BAD_KEY = 5002;
    static final int BAD_DAY = 5003;

    /** One user's record of one sport on one day. */
    static class Day {
        int id;
        int uid;
        int type;
        int dailyDate;
        int actual;
        int count;
        int takingTime;
        String secret;
        int rewardedSets;
        double paid;
    }

    private final Map<String, Day> days = new HashMap<>();

    @Override
    public synchronized void reset() {
        days.clear();
    }

    private Day day(Store store, Store.User user, int type, int dailyDate) {
        return days.computeIfAbsent(user.id + ":" + type + ":" + dailyDate, key -> {
            Day day = new Day();
            day.id = store.nextId();
            day.uid = user.id;
            day.type = type;
            day.dailyDate = dailyDate;
            return day;
        });
    }

    @Override
    public void register(ReplacementServer server) {
        Store store = server.store;

        // Today's record of the sport; a new secret for signing sets when the app asks for one
        // (getSecret=1) or when the day has none yet.
        server.on("simplesports/getSimpleSportsDailyData", request -> {
            Store.User user = request.user();
            int type = type(request);
            Day day = day(store, user, type, dailyDate(request));
            String secret = null;
            if (request.integer("getSecret", 0) == 1 || day.secret == null) {
                day.secret = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                secret = day.secret;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", day.id);
            data.put("uid", user.id);
            data.put("type", type);
            data.put("plan", PLAN);
            data.put("actual", day.actual);
            data.put("count", day.count);
            data.put("takingTime", day.takingTime);
            data.put("dailyDate", day.dailyDate);
            data.put("countPerGroup", COUNT_PER_GROUP[type]);
            data.put("maxPrize", MAX_PRIZE);
            data.put("showBigPic", "");
            data.put("showSmallPic", "");
            data.put("secret", secret);
            return data;
        });

        // One finished set: count moves in takingTime seconds, signed with the day's secret.
        server.on("simplesports/uploadSimpleSportsData", request -> {
            Store.User user = request.user();
            int type = type(request);
            int count = request.integer("count", 0);
            int takingTime = request.integer("takingTime", 0);
            if (count <= 0 || takingTime < 0) {
                throw new ApiError(400, "运动数据不正确");
            }
            Day day = days.get(user.id + ":" + type + ":" + dailyDate(request));
            String key = request.string("securityKey");
            if (day == null || day.secret == null || key == null || !key.equals(sign(type, count, user.id, day.secret))) {
                throw new ApiError(BAD_KEY, "运动数据校验失败");
            }
            day.actual++;
            day.count += count;
            day.takingTime += takingTime;
            Store.Sport sport = store.sport(type == SQUAT ? "squat" : "arm", user.id + "-" + day.dailyDate, user.id);
            sport.count = day.actual;
            sport.minutes = day.takingTime / 60;
            sport.cal = day.count * 0.5;
            sport.time = System.currentTimeMillis();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("plan", PLAN);
            result.put("actual", day.actual);
            return result;
        });

        // The user's climbing plans, from the metres of every "climbing" record: the first building
        // not topped yet (else the last), and the moon.
        server.on("simplesports/getUserClimbingData", request -> {
            Store.User user = request.user();
            double meters = 0;
            for (Store.Sport sport : store.sports()) {
                if (sport.uid == user.id && "climbing".equals(sport.type)) {
                    meters += sport.meters;
                }
            }
            Object[] building = BUILDINGS[BUILDINGS.length - 1];
            for (Object[] each : BUILDINGS) {
                if (meters < (Integer) each[1]) {
                    building = each;
                    break;
                }
            }
            int height = (Integer) building[1];
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("buildingInfo", plan("攀登" + building[0], meters, height, 1, meters >= height
                    ? "累计爬升" + (int) meters + "米，已登顶" + building[0]
                    : "累计爬升" + (int) meters + "米，距" + building[0] + "顶还差" + (int) (height - meters) + "米"));
            data.put("moonInfo", plan("登月计划", meters, MOON_METERS, 4,
                    "累计爬升" + (int) meters + "米，距月球还有" + (long) ((MOON_METERS - Math.min(meters, MOON_METERS)) / 1000) + "公里"));
            return data;
        });

        // The places where the user did a sport (1 squat, 2 arm curl, 3 climbing, 4 walking) on a day
        // (yyyyMMdd): the app sends no place with a set or a session, so none are known.
        server.on("simplesports/getSportsLocation", request -> {
            request.user();
            int type = request.integer("type", 0);
            if (type < 1 || type > 4) {
                throw new ApiError(BAD_TYPE, "不支持的运动类型: " + type);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>());
            return data;
        });

        // The red packet of the sets done today and not rewarded yet, paid into the red-packet
        // balance; {"amount": 0} when there is nothing (more) to pay.
        server.on("simplesports/getSimpleSportsAmount", request -> {
            Store.User user = request.user();
            int type = type(request);
            Day day = day(store, user, type, today());
            double amount = WalletEndpoints.money(Math.min(MAX_PRIZE - day.paid,
                    REWARD_PER_SET * (day.actual - day.rewardedSets)));
            day.rewardedSets = day.actual;
            if (amount > 0) {
                day.paid = WalletEndpoints.money(day.paid + amount);
                Store.Wallet wallet = store.wallet(user.id);
                wallet.rewardBalance = WalletEndpoints.money(wallet.rewardBalance + amount);
                store.addTrade(user.id, true, "红包", amount, (type == SQUAT ? "深蹲" : "手臂弯举") + "运动红包");
            } else {
                amount = 0;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("amount", amount);
            return result;
        });
    }

    /** Climbing plans: buildings (name, metres) climbed one after the other, and the moon. */
    static final Object[][] BUILDINGS = {{"广州塔", 600}, {"上海中心大厦", 632}, {"哈利法塔", 828}};
    static final long MOON_METERS = 384400000L;

    /** A climbing plan as the app's ClimbingBuildingInfoModel reads it, for metres climbed of height. */
    private static Map<String, Object> plan(String title, double meters, double height, int scale, String desc) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("buildingPic", "");
        plan.put("title", title);
        plan.put("percentage", java.math.BigDecimal.valueOf(Math.min(100, meters * 100 / height))
                .setScale(scale, java.math.RoundingMode.DOWN).stripTrailingZeros().toPlainString());
        plan.put("desc", desc);
        return plan;
    }

    /** The app's SecretKeyUtils.createSecret. */
    static String sign(int type, int count, int uid, String secret) {
        List<String> values = new ArrayList<>(Arrays.asList(String.valueOf(type), String.valueOf(count), String.valueOf(uid)));
        Collections.sort(values);
        return WalletEndpoints.md5(values.get(0) + secret + values.get(1) + secret + values.get(2) + secret + "ApP");
    }

    private static int type(Request request) throws ApiError {
        int type = request.integer("type", 0);
        if (type != SQUAT && type != ARM) {
            throw new ApiError(BAD_TYPE, "不支持的运动类型: " + type);
        }
        return type;
    }

    /** The day asked for (dailyDate, yyyyMMdd or yyyy-MM-dd): only today's record is kept. */
    private static int dailyDate(Request request) throws ApiError {
        String asked = request.string("dailyDate");
        int today = today();
        if (asked != null && !asked.isEmpty() && Integer.parseInt(asked.replace("-", "")) != today) {
            throw new ApiError(BAD_DAY, "只能查看和上传当天的运动数据");
        }
        return today;
    }

    private static int today() {
        return Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
    }
}
