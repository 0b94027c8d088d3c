/*
 * Part of the replacement server (see ReplacementServer): the endpoints of the app's auth, home,
 * setting and share areas: registering with an SMS code (and an inviter's invite code), signing in
 * with the password (MD5 hex, as the app sends it) or again with the login token, resetting and
 * changing the password, the profile (the age group follows from the birthday, the city name from
 * the city picker's regions), logout and feedback, the sign reward days, and what the share
 * sheets share.
 */
package com.ixnotia.server;

import com.ixnotia.server.ReplacementServer.ApiError;
import com.ixnotia.server.ReplacementServer.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AuthEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    /** SMS code channels (the app's key "channle"). */
    static final int CHANNEL_REGISTER = 1;
    static final int CHANNEL_RESET_PASSWORD = 2;

    static final int BAD_MOBILE = 2001;
    static final int BAD_CODE = 2003;
    /** The app reads this code of sendCode as "this mobile is registered". */
    static final int MOBILE_REGISTERED = 2004;
    static final int MOBILE_NOT_REGISTERED = 2005;
    static final int BAD_PASSWORD = 2006;
    static final int PASSWORDS_DIFFER = 2007;
    static final int BAD_FEEDBACK = 2008;

    /** The riding voucher (yuan) an inviter gets for each friend who registers, and the friend's. */
    static final int INVITER_REWARD = 5;
    static final int INVITEE_REWARD = 3;

    /** The pages the shared links open. */
    static final String SHARE_SITE = "http://www.appsite.example/share";

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** One feedback text as sent. */
    public static class Feedback {
        public int uid;
        public String text;
        public long time;
    }

    private final List<Feedback> feedbacks = new ArrayList<>();

    @Override
    public synchronized void reset() {
        feedbacks.clear();
    }

    /** The feedback texts received, oldest first. */
    public synchronized List<Feedback> feedbacks() {
        return feedbacks;
    }

    @Override
    public void register(ReplacementServer server) {
        Store store = server.store;

        // ---- auth ----

        // The app's "is this mobile registered?" check: success when it is not, 2004 when it is.
        server.on("auth/sendCode", request -> {
            String mobile = mobile(request);
            if (store.userByMobile(mobile) != null) {
                throw new ApiError(MOBILE_REGISTERED, "该手机号已注册");
            }
            return null;
        });

        // Sends (keeps) a new code for registering (1: the mobile must be new) or for resetting
        // the password (2: the mobile must be registered).
        server.on("auth/sendCodeByChannel", request -> {
            String mobile = mobile(request);
            int channel = channel(request);
            checkChannelFits(store, mobile, channel);
            store.sendCode(mobile, channel);
            return null;
        });

        server.on("auth/verifyCode", request -> {
            String mobile = mobile(request);
            int channel = channel(request);
            checkCode(store, mobile, channel, request.required("verifyCode"));
            return null;
        });

        // Creates the user and signs them in.
        server.on("auth/register", request -> {
            String mobile = mobile(request);
            checkChannelFits(store, mobile, CHANNEL_REGISTER);
            checkCode(store, mobile, CHANNEL_REGISTER, request.required("verifyCode"));
            Store.User inviter = request.has("inviteCode") ? userByInviteCode(store, request.string("inviteCode")) : null;
            Store.User user = store.addUser(mobile, request.required("pwd"));
            user.inviterId = inviter == null ? 0 : inviter.id;
            return session(store.login(user), user);
        });

        server.on("auth/login", request -> {
            String mobile = mobile(request);
            String pwd = request.required("pwd");
            Store.User user = store.userByMobile(mobile);
            if (user == null) {
                throw new ApiError(MOBILE_NOT_REGISTERED, "该手机号未注册，请先注册");
            }
            if (!pwd.equalsIgnoreCase(user.pwd)) {
                throw new ApiError(BAD_PASSWORD, "手机号或密码错误");
            }
            return session(store.login(user), user);
        });

        // Signs in again with the saved token of user uid; the answer carries a new token.
        server.on("auth/loginByToken", request -> {
            Store.User user = store.userByToken(request.string("loginToken"));
            if (user == null || user.id != request.integer("uid", 0)) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            return session(store.login(user), user);
        });

        server.on("auth/resetPassword", request -> {
            String mobile = mobile(request);
            checkChannelFits(store, mobile, CHANNEL_RESET_PASSWORD);
            checkCode(store, mobile, CHANNEL_RESET_PASSWORD, request.required("verifyCode"));
            String newPwd = request.required("newPwd");
            if (!newPwd.equals(request.string("newPwdRept"))) {
                throw new ApiError(PASSWORDS_DIFFER, "两次输入的密码不一致");
            }
            store.userByMobile(mobile).pwd = newPwd;
            return null;
        });

        // Changes the fields sent, of the signed-in user; the BMI and the constellation follow
        // from them.
        server.on("auth/updateProfile", request -> {
            Store.User user = request.user();
            if (request.has("nickName")) {
                String nickName = request.string("nickName").trim();
                if (nickName.isEmpty()) {
                    throw new ApiError(400, "昵称不能为空");
                }
                user.nickName = nickName;
            }
            if (request.has("gender")) {
                int gender = request.integer("gender", 0);
                if (gender != 1 && gender != 2) {
                    throw new ApiError(400, "性别不正确");
                }
                user.gender = gender;
            }
            if (request.has("birthTime")) {
                long birthday = request.longValue("birthTime", 0);
                if (birthday <= 0 || birthday > System.currentTimeMillis()) {
                    throw new ApiError(400, "生日不正确");
                }
                user.birthday = birthday;
                user.constellation = constellation(birthday);
                user.generation = generation(birthday);
            }
            if (request.has("cityCode")) {
                String cityCode = request.string("cityCode").trim();
                CoreEndpoints.Region city = cityCode.matches("\\d{1,9}")
                        ? server.endpoints(CoreEndpoints.class).city(Integer.parseInt(cityCode)) : null;
                if (city == null) {
                    throw new ApiError(400, "城市不正确");
                }
                user.cityCode = cityCode;
                user.cityName = city.name;
            }
            if (request.has("height")) {
                int height = request.integer("height", 0);
                if (height <= 0 || height >= 300) {
                    throw new ApiError(400, "身高不正确");
                }
                user.height = height;
            }
            if (request.has("weight")) {
                double weight = request.number("weight", 0);
                if (weight <= 0 || weight >= 500) {
                    throw new ApiError(400, "体重不正确");
                }
                user.weight = weight;
            }
            if (user.height > 0 && user.weight > 0) {
                double meters = user.height / 100.0;
                user.bmiData = new BigDecimal(user.weight / (meters * meters)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                user.bmiInfo = bmiLevel(user.bmiData);
            }
            return user;
        });

        // ---- home ----

        server.on("home/getSignRewardDays", request -> Store.SIGN_VOUCHER_DAYS);

        // ---- setting ----

        // Changes the password of the signed-in user, who then signs in again.
        server.on("setting/updatePwd", request -> {
            Store.User user = request.user();
            if (!request.required("pwd").equalsIgnoreCase(user.pwd)) {
                throw new ApiError(BAD_PASSWORD, "原密码错误");
            }
            user.pwd = request.required("newPwd");
            store.logout(request.header("loginToken"));
            return null;
        });

        server.on("setting/feedback", request -> {
            Store.User user = request.user();
            String text = request.string("feedbackInfo");
            text = text == null ? "" : text.trim();
            if (text.length() < 2 || text.length() > 100) {
                throw new ApiError(BAD_FEEDBACK, "反馈内容需为2-100个字");
            }
            Feedback feedback = new Feedback();
            feedback.uid = user.id;
            feedback.text = text;
            feedback.time = System.currentTimeMillis();
            synchronized (this) {
                feedbacks.add(feedback);
            }
            return null;
        });

        server.on("setting/logout", request -> {
            request.user();
            store.logout(request.header("loginToken"));
            return null;
        });

        // ---- share ----

        server.on("share/getInviteReward", request -> {
            Map<String, Object> reward = new LinkedHashMap<>();
            reward.put("toYou", String.valueOf(INVITER_REWARD));
            reward.put("invited", String.valueOf(INVITEE_REWARD));
            return reward;
        });

        // The invite share of the signed-in user; the app adds ?inviteCode= to inviteUrl.
        server.on("share/getShareInfo", request -> {
            Store.User user = request.user();
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", user.nickName + "邀请你一起运动");
            share.put("desc", "注册即得" + INVITEE_REWARD + "元骑行券，和我一起骑行、健身、徒步寻宝");
            share.put("pic", user.savatar);
            share.put("inviteUrl", SHARE_SITE + "/invite");
            share.put("inviteCode", inviteCode(user));
            return share;
        });

        // The share of one thing: 1 knowledge card, 2 ad card, 3 system message, 4 the statistics
        // of user relationId, 5 a ride, 6 a simple sport, 7 a withdrawal waiting for invites.
        server.on("share/getRelationShareInfo", request -> {
            Store.User user = request.user();
            String relationId = request.required("relationId");
            int type = request.integer("type", 0);
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("h5Url", SHARE_SITE + "?type=" + type + "&id=" + relationId);
            share.put("picUrl", user.savatar);
            switch (type) {
                case 1:
                case 2:
                    share.put("title", "运动卡片");
                    share.put("content", user.nickName + "在运动中获得了一张" + (type == 1 ? "知识卡片" : "卡片") + "，快来看看吧");
                    break;
                case 3: {
                    Store.Notice notice = notice(store, relationId);
                    share.put("title", notice.title);
                    share.put("content", notice.content);
                    if (notice.pic != null && !notice.pic.isEmpty()) {
                        share.put("picUrl", notice.pic);
                    }
                    if (notice.url != null && !notice.url.isEmpty()) {
                        share.put("h5Url", notice.url);
                    }
                    break;
                }
                case 4: {
                    Store.User owner = store.userById(number(relationId));
                    if (owner == null) {
                        throw new ApiError(404, "用户不存在");
                    }
                    share.put("title", owner.nickName + "的运动统计");
                    share.put("content", statistics(store, owner.id));
                    share.put("picUrl", owner.savatar);
                    break;
                }
                case 5:
                case 6: {
                    Store.Sport sport = sport(store, relationId, type == 5);
                    share.put("title", type == 5 ? "我的骑行" : "我的运动");
                    share.put("content", sport == null
                            ? user.nickName + (type == 5 ? "刚完成了一次骑行" : "刚完成了一次运动")
                            : describe(sport));
                    break;
                }
                case 7:
                    share.put("title", user.nickName + "邀请你一起运动");
                    share.put("content", "帮我助力提现，注册即得" + INVITEE_REWARD + "元骑行券");
                    share.put("h5Url", SHARE_SITE + "/invite?inviteCode=" + inviteCode(user));
                    break;
                default:
                    throw new ApiError(400, "不支持的分享类型: " + type);
            }
            return share;
        });
    }

    /** The answer of a sign-in, as the app's AuthModel reads it. */
    private static Map<String, Object> session(String token, Store.User user) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("loginToken", token);
        session.put("userInfo", user);
        return session;
    }

    private static String mobile(Request request) throws ApiError {
        String mobile = request.required("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(BAD_MOBILE, "请输入正确的手机号");
        }
        return mobile;
    }

    private static int channel(Request request) throws ApiError {
        int channel = request.integer("channle", 0);
        if (channel != CHANNEL_REGISTER && channel != CHANNEL_RESET_PASSWORD) {
            throw new ApiError(400, "不支持的验证码类型: " + channel);
        }
        return channel;
    }

    /** A register code is for a new mobile, a reset code for a registered one. */
    private static void checkChannelFits(Store store, String mobile, int channel) throws ApiError {
        boolean registered = store.userByMobile(mobile) != null;
        if (channel == CHANNEL_REGISTER && registered) {
            throw new ApiError(MOBILE_REGISTERED, "该手机号已注册");
        }
        if (channel == CHANNEL_RESET_PASSWORD && !registered) {
            throw new ApiError(MOBILE_NOT_REGISTERED, "该手机号未注册");
        }
    }

    private static void checkCode(Store store, String mobile, int channel, String code) throws ApiError {
        if (!store.checkCode(mobile, channel, code.trim())) {
            throw new ApiError(BAD_CODE, "验证码错误");
        }
    }

    /** The user's invite code: "YQ" and the id in base 36. */
    static String inviteCode(Store.User user) {
        return "YQ" + Integer.toString(user.id, 36).toUpperCase();
    }

    /** The user whose invite code this is (see inviteCode), or null. */
    private static Store.User userByInviteCode(Store store, String code) {
        for (Store.User user : store.users()) {
            if (inviteCode(user).equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The age group of a birthday (ms, this machine's time zone), e.g. "90后" for 1992, "00后" for 2005. */
    static String generation(long birthday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthday);
        return String.format("%02d后", calendar.get(Calendar.YEAR) / 10 * 10 % 100);
    }

    /** The constellation of a birthday (ms, this machine's time zone). */
    static String constellation(long birthday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthday);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day < SIGN_START_DAYS[month] ? SIGNS[month] : SIGNS[month + 1];
    }

    /** The Chinese adult BMI grades. */
    static String bmiLevel(double bmi) {
        if (bmi < 18.5) {
            return "偏瘦";
        } else if (bmi < 24) {
            return "正常";
        } else if (bmi < 28) {
            return "偏胖";
        }
        return "肥胖";
    }

    private static int number(String id) throws ApiError {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "编号不正确: " + id);
        }
    }

    private static Store.Notice notice(Store store, String id) throws ApiError {
        int noticeId = number(id);
        for (Store.Notice notice : store.notices()) {
            if (notice.id == noticeId) {
                return notice;
            }
        }
        throw new ApiError(404, "消息不存在");
    }

    /** The record of a ride (riding) or of a simple sport (squat, arm, climbing) under this key. */
    private static Store.Sport sport(Store store, String key, boolean riding) {
        for (Store.Sport sport : store.sports()) {
            if (sport.key.equals(key) && riding == "riding".equals(sport.type)) {
                return sport;
            }
        }
        return null;
    }

    private static String describe(Store.Sport sport) {
        String name;
        switch (sport.type) {
            case "riding":
                name = "骑行";
                break;
            case "walk":
                name = "徒步";
                break;
            case "squat":
                name = "深蹲";
                break;
            case "arm":
                name = "弯举";
                break;
            case "climbing":
                name = "爬楼";
                break;
            default:
                name = "运动";
        }
        StringBuilder text = new StringBuilder("我完成了一次").append(name);
        if (sport.count > 0 && !"riding".equals(sport.type) && !"walk".equals(sport.type)) {
            text.append(sport.count).append("组");
        }
        if (sport.meters > 0) {
            text.append("，").append(km(sport.meters)).append("公里");
        }
        if (sport.minutes > 0) {
            text.append("，用时").append(sport.minutes).append("分钟");
        }
        if (sport.cal > 0) {
            text.append("，消耗").append(Math.round(sport.cal)).append("千卡");
        }
        return text.toString();
    }

    /** A summary of all the exercise records of user uid. */
    private static String statistics(Store store, int uid) {
        int count = 0;
        int meters = 0;
        int minutes = 0;
        double cal = 0;
        for (Store.Sport sport : store.sports()) {
            if (sport.uid == uid) {
                count++;
                meters += sport.meters;
                minutes += sport.minutes;
                cal += sport.cal;
            }
        }
        if (count == 0) {
            return "还没有运动记录，一起来运动吧";
        }
        return "累计运动" + count + "次，" + km(meters) + "公里，" + minutes + "分钟，消耗" + Math.round(cal) + "千卡";
    }

    private static String km(int meters) {
        return new BigDecimal(meters / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
