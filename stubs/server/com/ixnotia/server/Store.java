/*
 * Part of the replacement server (see ReplacementServer): what every area shares, kept in memory:
 * the users, their login tokens and the SMS codes sent to each mobile.
 */
package com.ixnotia.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** A registered user. The field names are those the app's UserModel reads. */
    public static class User {
        public int id;
        public int uid;
        public String mobile;
        public transient String pwd;
        public String nickName;
        public String avatar;
        public String savatar;
        public int gender;
        public String generation;
        public String ryToken;
        public long birthday;
        public String constellation;
        public int height;
        public double weight;
        public double bmiData;
        public String bmiInfo;
        public String cityName;
        public String cityCode;
    }

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextCode = 1234;

    synchronized void clear() {
        users.clear();
        tokens.clear();
        codes.clear();
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userById(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public List<User> users() {
        return users;
    }

    /** Adds a user with this mobile and (MD5) password; ids count up from 10001. */
    public User addUser(String mobile, String pwd) {
        User user = new User();
        user.id = 10001 + users.size();
        user.uid = user.id;
        user.mobile = mobile;
        user.pwd = pwd;
        user.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.ryToken = String.valueOf(user.id);
        users.add(user);
        return user;
    }

    /** A new login token for the user; earlier tokens of the user stop working. */
    public String login(User user) {
        tokens.values().removeIf(u -> u == user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Makes and keeps a new code for this mobile and channel (1 register, 2 reset password). */
    public String sendCode(String mobile, int channel) {
        String code = String.valueOf(nextCode++ % 9000 + 1000);
        codes.put(mobile + "#" + channel, code);
        return code;
    }

    /** The last code sent to this mobile on this channel, or null (tests read it as the SMS). */
    public String lastCode(String mobile, int channel) {
        return codes.get(mobile + "#" + channel);
    }

    public boolean checkCode(String mobile, int channel, String code) {
        return code != null && code.equals(codes.get(mobile + "#" + channel));
    }
}
