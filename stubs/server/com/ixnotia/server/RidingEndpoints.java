/*
 * Part of the replacement server (see ReplacementServer): the riding area (riding schemes and
 * their prices, the bikes behind the QR codes, pay modes and payment, the ride logs and the cards
 * a ride hands out, fault reports), the ad area (the ads of each home tab) and the voucher area
 * (the user's riding coupons). Payments through Alipay or WeChat only make an unpaid order (the
 * pay SDKs are stand-ins that answer unpaid); payments from the wallet balance, the red-packet
 * balance or a riding coupon are done here against Store's wallets and coupons.
 */
package com.ixnotia.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the riding, ad and voucher calls from catalogues built in the constructor and from rides,
 * fault reports and card tokens held in this object, which reset() clears; wallets, coupons,
 * trades, sport records and earned cards live in the shared Store, which register() must set
 * before any handler runs. A ride gets its id only in keep(): the wallet and voucher paths check
 * the key, the balance or the coupon first, so a failed payment leaves no ride behind, while the
 * Alipay and WeChat paths keep the ride unpaid at once. updateRiding and bindCard refuse unpaid
 * rides. The end update fixes the prize that getDetail later credits. A coupon or red-packet card
 * can be bound only with a token that cards() issued, and each token works once.
 */
public class RidingEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    static final int SCHEME_WAYWARD = 1;
    static final int SCHEME_SERIOUS = 2;
    /** Ride states sent by updateRiding: a whole-minute tick, ended by the user, ended by time. */
    static final int RIDE_TICK = 2;
    static final int RIDE_END_BY_USER = 98;
    static final int RIDE_END_BY_TIMEOUT = 99;
    /** Metres between two cards on the track, and how far a batch of cards reaches per minute left. */
    static final int CARD_SPACING = 150;
    static final int CARD_REACH_PER_MINUTE = 300;
    static final int CARDS_PER_BATCH = 4;
    static final int COUPON_VALID_DAYS = 30;

    /** A riding scheme as the app's SchemeInfoModel reads it. */
    static class Scheme {
        int id;
        int ridingIntervel;
        double ridingPrice;
        String schemeName;
        String schemeDesc;
        String schemePic;
        String schemeH5Url;
        int schemeType;
        int recommendFlag;
        /** Drag (0-20) of each equal part of the ride; serious schemes only. */
        transient int[] dragSteps;

        Scheme(int id, int type, String name, int minutes, double price, int recommend, String desc, int... dragSteps) {
            this.id = id;
            this.schemeType = type;
            this.schemeName = name;
            this.ridingIntervel = minutes;
            this.ridingPrice = price;
            this.recommendFlag = recommend;
            this.schemeDesc = desc;
            this.schemePic = "";
            this.schemeH5Url = "http://www.ridingapp.example/scheme/" + id + ".html";
            this.dragSteps = dragSteps;
        }
    }

    /** A group of schemes as the app's RidingSchemeModel reads it. */
    static class SchemeGroup {
        int schemeTypeId;
        String schemeTypeDesc;
        List<Scheme> schemInfos = new ArrayList<>();
    }

    /** A bike: its id, the code in its QR label, and its Bluetooth address. */
    static class Bike {
        int id;
        String deviceMac;
        transient String qrCode;

        Bike(int id, String qrCode, String deviceMac) {
            this.id = id;
            this.qrCode = qrCode;
            this.deviceMac = deviceMac;
        }
    }

    /** A pay mode as the app's PayModeModel reads it. */
    static class PayMode {
        int id;
        String name;
        String logo;
        int focus;

        PayMode(int id, String name, int focus) {
            this.id = id;
            this.name = name;
            this.logo = "";
            this.focus = focus;
        }
    }

    /** One ride: the order made when paying, then the ride's progress. idKey = ridingLogId. */
    static class Ride {
        int id;
        String idKey;
        int uid;
        Scheme scheme;
        int deviceId;
        int payMode;
        boolean paid;
        String orderNo;
        int status;
        int actualTakingTime;
        int ridingMeters;
        double exCal;
        boolean ended;
        /** The ride's red packet: "" = none; opened once by getDetail. */
        String prizeAmount = "";
        boolean prizeOpened;
    }

    /** A card offered on the track, as the app's ZdCardModel reads it. */
    static class Card {
        int id;
        int cardType;
        int meterGrant;
        String title;
        String content;
        String cardTypeName;
        String cardSpic;
        String cardH5Url;
        String cardOpenPic;
        String cardDesc;
        double amount;
        String expireDate;
        String amountDecode;
    }

    /** A fault reason as the app's FaultReasonModel reads it. */
    static class FaultReason {
        int id;
        String name;

        FaultReason(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A fault report with its pictures. */
    public static class FaultReport {
        public int id;
        public int uid;
        public int deviceId;
        public String remark;
        public List<Integer> faultTypes = new ArrayList<>();
        public Map<String, byte[]> images = new LinkedHashMap<>();
        public long time;
    }

    /** An ad as the app's AdModel reads it; type = the home tab it belongs to. */
    static class Ad {
        int adPicNums;
        String adPicUrl;
        String clickH5Url;
        String clickAndroid;
        String summary;
        String adInfo;
        String adContent;
        int type;
        String typeName;

        Ad(int type, String typeName, String summary, String adInfo, String adContent, String clickH5Url, String clickAndroid) {
            this.type = type;
            this.typeName = typeName;
            this.summary = summary;
            this.adInfo = adInfo;
            this.adContent = adContent;
            this.clickH5Url = clickH5Url;
            this.clickAndroid = clickAndroid;
            this.adPicUrl = "";
            this.adPicNums = 1;
        }
    }

    /** A riding coupon as the app's RidingCouponModel reads it. */
    static class CouponView {
        int id;
        double amount;
        long expireTime;
        String voucherStatus;
        int status;
        int canUseStatus;
    }

    private static final String[][] KNOWLEDGE = {
            {"骑行前先热身", "骑行前活动一下膝盖、脚踝和腰部，用小阻力骑 3 到 5 分钟，能减少运动损伤。"},
            {"座椅高度", "踏板踩到最低点时膝盖微微弯曲，这样的座椅高度最省力，也最保护膝盖。"},
            {"运动中补水", "骑行 30 分钟以上时，每 15 分钟小口喝水 100 到 150 毫升。"},
            {"燃脂心率", "心率保持在最大心率（220 减年龄）的 60% 到 70%，燃脂效率最高。"},
            {"骑行后拉伸", "骑行结束后拉伸大腿前侧、后侧和小腿，每个动作保持 20 秒。"},
    };

    private final List<Scheme> schemes = new ArrayList<>();
    private final List<Bike> bikes = new ArrayList<>();
    private final List<PayMode> payModes = new ArrayList<>();
    private final List<FaultReason> faultReasons = new ArrayList<>();
    private final List<Ad> ads = new ArrayList<>();

    private final List<Ride> rides = new ArrayList<>();
    private final List<FaultReport> reports = new ArrayList<>();
    /** What each card token (amountDecode) handed out on a track promises: amount in yuan. */
    private final Map<String, Double> cardTokens = new HashMap<>();
    private int nextRideId = 1;

    private Store store;

    RidingEndpoints() {
        schemes.add(new Scheme(1, SCHEME_WAYWARD, "", 15, 2.0, 0, "15分钟任性骑，阻力自己调"));
        schemes.add(new Scheme(2, SCHEME_WAYWARD, "", 30, 3.0, 1, "30分钟任性骑，阻力自己调"));
        schemes.add(new Scheme(3, SCHEME_WAYWARD, "", 45, 4.0, 0, "45分钟任性骑，阻力自己调"));
        schemes.add(new Scheme(4, SCHEME_WAYWARD, "", 60, 5.0, 0, "60分钟任性骑，阻力自己调"));
        schemes.add(new Scheme(5, SCHEME_SERIOUS, "燃脂", 30, 4.0, 1, "中低阻力交替，燃烧脂肪",
                4, 8, 10, 6, 10, 4));
        schemes.add(new Scheme(6, SCHEME_SERIOUS, "塑形", 45, 5.0, 0, "中高阻力为主，加强腿部肌肉",
                5, 10, 14, 12, 16, 12, 14, 8, 5));
        schemes.add(new Scheme(7, SCHEME_SERIOUS, "耐力", 60, 6.0, 0, "阻力逐级上升，锻炼心肺耐力",
                4, 6, 8, 10, 12, 14, 16, 18, 12, 8, 6, 4));

        for (int i = 1; i <= 5; i++) {
            int id = 100000 + i;
            bikes.add(new Bike(id, "ZD" + id, String.format(Locale.ROOT, "C8:FD:19:10:00:%02X", i)));
        }

        payModes.add(new PayMode(1, "支付宝", 0));
        payModes.add(new PayMode(2, "微信支付", 1));
        payModes.add(new PayMode(3, "红包余额", 0));
        payModes.add(new PayMode(4, "钱包余额", 0));
        payModes.add(new PayMode(5, "骑行券", 0));

        String[] reasons = {"车座损坏", "踏板损坏", "屏幕不亮", "蓝牙连不上", "阻力调不了", "二维码损坏", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            faultReasons.add(new FaultReason(i + 1, reasons[i]));
        }

        ads.add(new Ad(2, "骑行", "骑行送红包", "每次骑行都有机会获得骑行红包", "骑行途中拾取红包卡，骑行结束后拆开，红包直接存入钱包。",
                "http://www.ridingapp.example/activity/red-packet.html", ""));
        ads.add(new Ad(2, "骑行", "我的骑行券", "查看可用的骑行券", "",
                "", "voucher.activity.MyRidingCouponActivity"));
        ads.add(new Ad(3, "深蹲", "深蹲挑战赛", "连续打卡七天赢取好礼", "",
                "http://www.ridingapp.example/activity/squat.html", ""));
        ads.add(new Ad(4, "弯举", "弯举打卡", "每天三组，练出好手臂", "",
                "http://www.ridingapp.example/activity/lift-arm.html", ""));
        ads.add(new Ad(6, "徒步寻宝", "徒步寻宝", "走到宝箱附近即可开启宝箱", "宝箱里有骑行券、红包和知识卡。",
                "http://www.ridingapp.example/activity/treasure.html", ""));
        ads.add(new Ad(7, "爬楼", "爬楼梯活动", "爬楼也能赢奖励", "",
                "http://www.ridingapp.example/activity/climbing.html", ""));
    }

    @Override
    public synchronized void reset() {
        rides.clear();
        reports.clear();
        cardTokens.clear();
        nextRideId = 1;
    }

    @Override
    public void register(ReplacementServer server) {
        store = server.store;

        // riding: catalogues
        server.on("riding/getRidingSchemes", request -> schemeGroups());
        server.on("riding/getDeviceInfo", request -> bikeByCode(request.required("qrCodeData")));
        server.on("riding/getPayModes", request -> payModes);
        server.on("riding/getDeviceDrags", request -> drags(scheme(request.integer("ridingSchemeId", 0))));
        server.on("riding/getFaultReasons", request -> faultReasons);
        server.on("riding/getZdCards", request -> cards(request.integer("planTakingTime", 0),
                request.integer("ridingMeters", 0), request.integer("rewardFlag", 0) == 1));

        // riding: paying for a ride
        server.on("riding/pay", request -> payByAlipay(request));
        server.on("riding/getPayInfo", request -> payByWechat(request));
        server.on("riding/payBySecretKey", request -> payFromWallet(request, false));
        server.on("riding/getPayInfoBySecretKey", request -> payFromWallet(request, true));
        server.on("riding/payByVoucher", request -> payByVoucher(request));

        // riding: the ride, its cards and its red packet
        server.on("riding/updateRiding", request -> updateRiding(request));
        server.on("riding/bindCard", request -> bindCard(request));
        server.on("riding/openCard", request -> openCard(request));
        server.on("riding/getDetail", request -> openPrize(request));
        server.on("riding/submitFaultReport", request -> submitFaultReport(request));

        // ad
        server.on("ad/getAdList", request -> adsOfTab(request.integer("type", 0)));
        server.on("ad/getAdDetail", request -> {
            List<Ad> found = adsOfTab(request.integer("type", 0));
            return found.isEmpty() ? null : found.get(0);
        });

        // voucher
        server.on("voucher/getRidingCoupons", request -> coupons(request));
    }

    // ---- catalogues

    private List<SchemeGroup> schemeGroups() {
        SchemeGroup wayward = new SchemeGroup();
        wayward.schemeTypeId = SCHEME_WAYWARD;
        wayward.schemeTypeDesc = "任性骑：骑行中阻力自己调";
        SchemeGroup serious = new SchemeGroup();
        serious.schemeTypeId = SCHEME_SERIOUS;
        serious.schemeTypeDesc = "认真骑：阻力按方案自动变化";
        for (Scheme scheme : schemes) {
            (scheme.schemeType == SCHEME_WAYWARD ? wayward : serious).schemInfos.add(scheme);
        }
        List<SchemeGroup> groups = new ArrayList<>();
        groups.add(wayward);
        groups.add(serious);
        return groups;
    }

    private Scheme scheme(int id) throws ReplacementServer.ApiError {
        for (Scheme scheme : schemes) {
            if (scheme.id == id) {
                return scheme;
            }
        }
        throw new ReplacementServer.ApiError(404, "骑行方案不存在");
    }

    private Bike bikeByCode(String qrCode) throws ReplacementServer.ApiError {
        for (Bike bike : bikes) {
            if (bike.qrCode.equalsIgnoreCase(qrCode.trim())) {
                return bike;
            }
        }
        throw new ReplacementServer.ApiError(404, "这不是本平台的单车二维码");
    }

    private Bike bikeById(int id) throws ReplacementServer.ApiError {
        for (Bike bike : bikes) {
            if (bike.id == id) {
                return bike;
            }
        }
        throw new ReplacementServer.ApiError(404, "设备编号不存在");
    }

    /** The drag profile of a serious scheme: its steps, one after another over the whole ride. */
    private List<Map<String, Object>> drags(Scheme scheme) {
        List<Map<String, Object>> drags = new ArrayList<>();
        if (scheme.schemeType != SCHEME_SERIOUS || scheme.dragSteps.length == 0) {
            return drags;
        }
        int total = scheme.ridingIntervel * 60;
        int steps = scheme.dragSteps.length;
        for (int i = 0; i < steps; i++) {
            Map<String, Object> drag = new LinkedHashMap<>();
            drag.put("ridingPower", scheme.dragSteps[i]);
            drag.put("startTime", total * i / steps);
            drag.put("endTime", total * (i + 1) / steps);
            drags.add(drag);
        }
        return drags;
    }

    /**
     * The next cards on the track after ridingMeters: one every CARD_SPACING metres, as far as the
     * minutes left reach, at most CARDS_PER_BATCH, sorted by meterGrant. Without rewards only ad
     * and knowledge cards are handed out. The amount of a coupon or red packet card travels in
     * amountDecode, a token the server keeps, so bindCard knows what the card promised.
     */
    private List<Card> cards(int minutesLeft, int ridingMeters, boolean rewards) {
        List<Card> cards = new ArrayList<>();
        int reach = ridingMeters + Math.max(0, minutesLeft) * CARD_REACH_PER_MINUTE;
        for (int slot = ridingMeters / CARD_SPACING + 1; cards.size() < CARDS_PER_BATCH; slot++) {
            int meters = slot * CARD_SPACING;
            if (meters > reach) {
                break;
            }
            int[] types = rewards ? new int[]{2, 1, 3, 2, 4} : new int[]{2, 1};
            cards.add(card(slot, types[slot % types.length], meters));
        }
        return cards;
    }

    private Card card(int slot, int type, int meters) {
        Card card = new Card();
        card.cardType = type;
        card.meterGrant = meters;
        card.cardSpic = "";
        card.cardOpenPic = "";
        card.cardH5Url = "";
        switch (type) {
            case 1:
                Ad ad = ads.get(0);
                card.id = 100;
                card.cardTypeName = "广告卡";
                card.title = ad.summary;
                card.content = ad.adInfo;
                card.cardH5Url = ad.clickH5Url;
                card.cardSpic = ad.adPicUrl;
                card.cardDesc = "骑行途中获得的活动推荐";
                break;
            case 2:
                int index = slot % KNOWLEDGE.length;
                card.id = 200 + index;
                card.cardTypeName = "知识卡";
                card.title = KNOWLEDGE[index][0];
                card.content = KNOWLEDGE[index][1];
                card.cardDesc = "骑行小知识";
                break;
            case 3:
                card.id = 300;
                card.cardTypeName = "骑行券";
                card.title = "骑行券";
                card.amount = 1 + slot % 3;
                card.expireDate = dateAfterDays(COUPON_VALID_DAYS);
                card.cardDesc = "打开后存入我的骑行券";
                break;
            default:
                card.id = 400;
                card.cardTypeName = "红包";
                card.title = "骑行红包";
                card.amount = (10 + slot % 5 * 10) / 100.0;
                card.cardDesc = "打开后存入红包余额";
                break;
        }
        if (type == 3 || type == 4) {
            card.amountDecode = UUID.randomUUID().toString().replace("-", "");
            cardTokens.put(card.amountDecode, card.amount);
        }
        return card;
    }

    // ---- paying

    /** A new unpaid ride (order) of the signed-in user for this scheme on this bike. */
    private Ride newRide(ReplacementServer.Request request, int payMode) throws ReplacementServer.ApiError {
        Store.User user = request.user();
        Scheme scheme = scheme(request.integer("ridingSchemeId", 0));
        Bike bike = bikeById(request.integer("deviceId", 0));
        Ride ride = new Ride();
        ride.uid = user.id;
        ride.scheme = scheme;
        ride.deviceId = bike.id;
        ride.payMode = payMode;
        return ride;
    }

    /** Keeps a new ride under the next ride id (its idKey, the app's ridingLogId). */
    private void keep(Ride ride) {
        ride.id = nextRideId++;
        ride.idKey = String.valueOf(ride.id);
        ride.orderNo = "ZD" + System.currentTimeMillis() + ride.id;
        rides.add(ride);
    }

    private Map<String, Object> payAnswer(Ride ride) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ridingLogId", ride.idKey);
        return answer;
    }

    /** Alipay: an unpaid order and its signed order string for the Alipay SDK. */
    private Object payByAlipay(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Ride ride = newRide(request, 1);
        keep(ride);
        String order = "out_trade_no=" + ride.orderNo + "&total_amount=" + money(ride.scheme.ridingPrice)
                + "&subject=" + schemeTitle(ride.scheme) + "&timestamp=" + System.currentTimeMillis();
        Map<String, Object> answer = payAnswer(ride);
        // Real Alipay app-pay order strings carry fields such as app_id, method, biz_content and
        // sign_type. They are signed with RSA, using the merchant's private key, over the
        // parameters sorted by name. Here the sign is an unkeyed MD5 hex of the unsorted string,
        // so the Alipay SDK would not accept it.
        answer.put("alipayOrderInfo", order + "&sign=" + md5(order));
        return answer;
    }

    /** WeChat: an unpaid order and the prepay request for the WeChat SDK. */
    private Object payByWechat(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Ride ride = newRide(request, 2);
        keep(ride);
        Map<String, Object> prepay = new LinkedHashMap<>();
        prepay.put("return_code", "SUCCESS");
        prepay.put("mch_id", "1900000109");
        prepay.put("prepay_id", "wx" + ride.orderNo);
        prepay.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay's MD5 sign is taken over the parameters sorted by name and joined as
        // key=value pairs with &, with the merchant key appended. Here it is the MD5 of the map's
        // toString() with no key. The merchant id is a fixed value, and there is no appid.
        prepay.put("sign", md5(prepay.toString()).toUpperCase(Locale.ROOT));
        Map<String, Object> answer = payAnswer(ride);
        answer.put("wxpayOrderInfo", prepay);
        return answer;
    }

    /** Pays the ride from the wallet balance (or the red-packet balance) with its payment key. */
    private Object payFromWallet(ReplacementServer.Request request, boolean reward) throws ReplacementServer.ApiError {
        Ride ride = newRide(request, reward ? 3 : 4);
        Store.Wallet wallet = store.wallet(ride.uid);
        String key = request.string("secretKey");
        if (key == null || !key.equals(reward ? wallet.rewardSecretKey : wallet.secretKey)) {
            throw new ReplacementServer.ApiError(403, "支付密钥无效，请重新进入支付页面");
        }
        double price = ride.scheme.ridingPrice;
        double balance = reward ? wallet.rewardBalance : wallet.balance;
        if (balance + 1e-9 < price) {
            throw new ReplacementServer.ApiError(402, reward ? "红包余额不足" : "余额不足");
        }
        if (reward) {
            wallet.rewardBalance = round2(wallet.rewardBalance - price);
        } else {
            wallet.balance = round2(wallet.balance - price);
        }
        store.addTrade(ride.uid, false, reward ? "红包支付" : "余额支付", price, "骑行消费：" + schemeTitle(ride.scheme));
        ride.paid = true;
        keep(ride);
        return payAnswer(ride);
    }

    /** Pays the ride with one of the user's unused riding coupons worth at least its price. */
    private Object payByVoucher(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Ride ride = newRide(request, 5);
        int voucherId = request.integer("voucherId", 0);
        if (voucherId == 0) {
            throw new ReplacementServer.ApiError(400, "请选择骑行券");
        }
        Store.Coupon coupon = null;
        for (Store.Coupon c : store.coupons()) {
            if (c.id == voucherId && c.uid == ride.uid) {
                coupon = c;
            }
        }
        if (coupon == null) {
            throw new ReplacementServer.ApiError(404, "骑行券不存在");
        }
        if (couponStatus(coupon) != 1) {
            throw new ReplacementServer.ApiError(400, couponStatus(coupon) == 2 ? "骑行券已使用" : "骑行券已过期");
        }
        if (coupon.amount + 1e-9 < ride.scheme.ridingPrice) {
            throw new ReplacementServer.ApiError(400, "骑行券金额不足以支付该方案");
        }
        coupon.status = 2;
        ride.paid = true;
        keep(ride);
        return payAnswer(ride);
    }

    // ---- the ride

    /** The signed-in user's ride with this idKey. */
    private Ride ride(ReplacementServer.Request request, String idKey) throws ReplacementServer.ApiError {
        Store.User user = request.user();
        for (Ride ride : rides) {
            if (ride.idKey.equals(idKey)) {
                if (ride.uid != user.id) {
                    break;
                }
                return ride;
            }
        }
        throw new ReplacementServer.ApiError(404, "骑行记录不存在");
    }

    /**
     * Keeps the ride's progress (the same data may come again until an answer arrives, so each
     * update replaces the last). The end update (98 or 99) fixes the ride's red packet once:
     * 0.20 yuan per full kilometre, at most 2 yuan, none under one kilometre.
     */
    private Object updateRiding(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Ride ride = ride(request, request.required("idKey"));
        if (!ride.paid) {
            throw new ReplacementServer.ApiError(400, "订单未支付");
        }
        int status = request.integer("ridingStatus", RIDE_TICK);
        if (status != RIDE_TICK && status != RIDE_END_BY_USER && status != RIDE_END_BY_TIMEOUT) {
            throw new ReplacementServer.ApiError(400, "骑行状态错误: " + status);
        }
        if (!ride.ended) {
            ride.actualTakingTime = Math.max(0, Math.min(request.integer("actualTakingTime", 0), ride.scheme.ridingIntervel));
            ride.ridingMeters = Math.max(0, request.integer("ridingMeters", 0));
            ride.exCal = Math.max(0, request.number("exCal", 0));
            ride.status = status;
            if (status != RIDE_TICK) {
                ride.ended = true;
                int kilometres = ride.ridingMeters / 1000;
                ride.prizeAmount = kilometres >= 1 ? money(Math.min(2.0, kilometres * 0.2)) : "";
            }
            Store.Sport sport = store.sport("riding", ride.idKey, ride.uid);
            sport.meters = ride.ridingMeters;
            sport.minutes = ride.actualTakingTime;
            sport.cal = ride.exCal / 1000.0;
            sport.time = System.currentTimeMillis();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("kmAmount", ride.ridingMeters / 1000.0);
        answer.put("prizeAmount", ride.ended ? ride.prizeAmount : "");
        answer.put("ridingId", ride.id);
        return answer;
    }

    /** Opens the ride's red packet into the red-packet balance (once; later calls tell the same amount). */
    private Object openPrize(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Ride ride = ride(request, request.required("idKey"));
        if (!ride.ended || ride.prizeAmount.isEmpty()) {
            throw new ReplacementServer.ApiError(400, "这次骑行没有红包");
        }
        double amount = Double.parseDouble(ride.prizeAmount);
        if (!ride.prizeOpened) {
            ride.prizeOpened = true;
            Store.Wallet wallet = store.wallet(ride.uid);
            wallet.rewardBalance = round2(wallet.rewardBalance + amount);
            store.addTrade(ride.uid, true, "骑行红包", amount, "骑行结束红包");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("amount", amount);
        return answer;
    }

    /** Records that the ride earned a card; a coupon or red packet card must bring its token. */
    private Object bindCard(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Ride ride = ride(request, request.required("idKey"));
        if (!ride.paid) {
            throw new ReplacementServer.ApiError(400, "订单未支付");
        }
        int type = request.integer("cardType", 0);
        int cardId = request.integer("cardId", 0);
        Store.RideCard card = new Store.RideCard();
        card.rideKey = ride.idKey;
        card.uid = ride.uid;
        card.zdCardType = type;
        card.zdCardId = cardId;
        switch (type) {
            case 1:
                Ad ad = ads.get(0);
                card.cardTypeName = "广告卡";
                card.title = ad.summary;
                card.content = ad.adInfo;
                card.cardH5Url = ad.clickH5Url;
                card.cardSpic = ad.adPicUrl;
                break;
            case 2:
                int index = cardId - 200;
                if (index < 0 || index >= KNOWLEDGE.length) {
                    throw new ReplacementServer.ApiError(404, "卡片不存在");
                }
                card.cardTypeName = "知识卡";
                card.title = KNOWLEDGE[index][0];
                card.content = KNOWLEDGE[index][1];
                break;
            case 3:
            case 4:
                Double amount = cardTokens.remove(request.string("amountDcode") == null ? "" : request.string("amountDcode"));
                if (amount == null) {
                    throw new ReplacementServer.ApiError(400, "卡片无效或已领取");
                }
                card.amount = amount;
                card.cardTypeName = type == 3 ? "骑行券" : "红包";
                card.title = card.cardTypeName;
                if (type == 3) {
                    card.expireDate = dateAfterDays(COUPON_VALID_DAYS);
                    card.expireDateStr = card.expireDate;
                }
                break;
            default:
                throw new ReplacementServer.ApiError(400, "卡片类型错误: " + type);
        }
        card.cardSpic = card.cardSpic == null ? "" : card.cardSpic;
        card.cardH5Url = card.cardH5Url == null ? "" : card.cardH5Url;
        card.cardOpenPic = "";
        card.cardDesc = card.cardTypeName;
        card.relationId = store.nextId();
        store.rideCards().add(card);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("relationId", card.relationId);
        return answer;
    }

    /**
     * Opens a card the user earned: a coupon card becomes a riding coupon, a red packet card goes
     * into the red-packet balance. Opening again tells the same result without giving it twice.
     */
    private Object openCard(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Store.User user = request.user();
        int relationId = request.integer("relationId", 0);
        Store.RideCard card = null;
        for (Store.RideCard c : store.rideCards()) {
            if (c.relationId == relationId && c.uid == user.id) {
                card = c;
            }
        }
        if (card == null) {
            throw new ReplacementServer.ApiError(404, "卡片不存在");
        }
        if (card.status == 0) {
            card.status = 1;
            if (card.zdCardType == 3) {
                Store.Coupon coupon = store.grantCoupon(user.id, card.amount, COUPON_VALID_DAYS);
                card.expireDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(coupon.expireTime));
                card.expireDateStr = card.expireDate;
            } else if (card.zdCardType == 4) {
                Store.Wallet wallet = store.wallet(user.id);
                wallet.rewardBalance = round2(wallet.rewardBalance + card.amount);
                store.addTrade(user.id, true, "骑行红包", card.amount, "骑行途中获得的红包卡");
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("amount", card.amount);
        answer.put("expireDate", card.expireDate);
        return answer;
    }

    /** Keeps a fault report (multipart: deviceId, remark, faultTypes "1,3", pictures file0..). */
    private Object submitFaultReport(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Store.User user = request.user();
        Map<String, ReplacementServer.Part> parts = request.parts();
        ReplacementServer.Part deviceId = parts.get("deviceId");
        ReplacementServer.Part types = parts.get("faultTypes");
        if (deviceId == null || deviceId.text().trim().isEmpty()) {
            throw new ReplacementServer.ApiError(400, "缺少参数: deviceId");
        }
        FaultReport report = new FaultReport();
        try {
            report.deviceId = bikeById(Integer.parseInt(deviceId.text().trim())).id;
        } catch (NumberFormatException e) {
            throw new ReplacementServer.ApiError(400, "设备编号不存在");
        }
        if (types == null || types.text().trim().isEmpty()) {
            throw new ReplacementServer.ApiError(400, "请选择故障原因");
        }
        for (String type : types.text().split(",")) {
            int id;
            try {
                id = Integer.parseInt(type.trim());
            } catch (NumberFormatException e) {
                throw new ReplacementServer.ApiError(400, "故障原因错误: " + type);
            }
            if (id < 1 || id > faultReasons.size()) {
                throw new ReplacementServer.ApiError(400, "故障原因错误: " + type);
            }
            report.faultTypes.add(id);
        }
        ReplacementServer.Part remark = parts.get("remark");
        report.remark = remark == null ? "" : remark.text();
        if (report.remark.length() > 100) {
            throw new ReplacementServer.ApiError(400, "备注最多100字");
        }
        for (Map.Entry<String, ReplacementServer.Part> part : parts.entrySet()) {
            if (part.getKey().startsWith("file") && part.getValue().fileName != null) {
                report.images.put(part.getValue().fileName, part.getValue().bytes);
            }
        }
        if (report.images.size() > 3) {
            throw new ReplacementServer.ApiError(400, "最多上传3张图片");
        }
        report.id = store.nextId();
        report.uid = user.id;
        report.time = System.currentTimeMillis();
        reports.add(report);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", report.id);
        return answer;
    }

    /** The fault reports kept so far (tests read them). */
    public synchronized List<FaultReport> reports() {
        return reports;
    }

    // ---- ads

    private List<Ad> adsOfTab(int type) {
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.type == type) {
                found.add(ad);
            }
        }
        return found;
    }

    // ---- riding coupons

    /** 1 unused, 2 used, -2 expired (unused and past its expiry). */
    private static int couponStatus(Store.Coupon coupon) {
        if (coupon.status == 1 && coupon.expireTime < System.currentTimeMillis()) {
            return -2;
        }
        return coupon.status;
    }

    /**
     * One page of the user's coupons with the given status (all when none is given), the ones
     * expiring first at the top. With a ride price (amount), unused coupons worth at least the
     * price are marked usable (canUseStatus 1).
     */
    private Object coupons(ReplacementServer.Request request) throws ReplacementServer.ApiError {
        Store.User user = request.user();
        int status = request.integer("status", 0);
        double price = request.number("amount", 0);
        int limit = Math.max(0, request.integer("limit", 10));
        int offset = Math.max(0, request.integer("offset", 0));
        List<Store.Coupon> mine = new ArrayList<>();
        for (Store.Coupon coupon : store.coupons()) {
            if (coupon.uid == user.id && (status == 0 || couponStatus(coupon) == status)) {
                mine.add(coupon);
            }
        }
        mine.sort((a, b) -> Long.compare(a.expireTime, b.expireTime));
        List<CouponView> page = new ArrayList<>();
        for (int i = offset; i < mine.size() && page.size() < limit; i++) {
            Store.Coupon coupon = mine.get(i);
            CouponView view = new CouponView();
            view.id = coupon.id;
            view.amount = coupon.amount;
            view.expireTime = coupon.expireTime;
            view.status = couponStatus(coupon);
            view.voucherStatus = view.status == 1 ? "待使用" : view.status == 2 ? "已使用" : "已过期";
            view.canUseStatus = view.status == 1 && coupon.amount + 1e-9 >= price ? 1 : 0;
            page.add(view);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", page);
        answer.put("thisCount", page.size());
        answer.put("totalCount", mine.size());
        return answer;
    }

    // ---- helpers

    private static String schemeTitle(Scheme scheme) {
        String type = scheme.schemeType == SCHEME_WAYWARD ? "任性骑" : "认真骑";
        String name = scheme.schemeName.isEmpty() ? "" : "-" + scheme.schemeName;
        return type + name + "-" + scheme.ridingIntervel + "分钟";
    }

    private static String dateAfterDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000));
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
