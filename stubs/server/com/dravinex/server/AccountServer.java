// Stands in for the app's account server (register, login, password recovery, profile, growth data; data/accounts.txt,
// kept and changed in memory for the run), the QQ and WeChat user APIs that the app reads after a sign-in, and the sign-in
// platforms' avatar pictures.
package com.dravinex.server;

import com.dravinex.server.StubServer.Request;

import static com.dravinex.server.StubServer.el;
import static com.dravinex.server.StubServer.table;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountServer {
    private static final String HOST = "weather-accounts.example/";
    /** The profile fields userinfo.aspx takes and getUserInfo.aspx answers, by request name and answer name. */
    private static final String[][] PROFILE = {{"nick", "nickname"}, {"sex", "usersex"}, {"birth", "birthday"}, {"xingzuo", "xingzuo"}};
    private static Map<String, Map<String, String>> accounts;

    static void register() {
        StubServer.add(HOST + "register.aspx", AccountServer::register);
        StubServer.add(HOST + "login.aspx", r -> {
            Map<String, String> a = account("0", r.param("name", ""));
            return a == null ? "2" : a.get("pwd").equalsIgnoreCase(r.param("pwd", "")) ? "1" : "4";
        });
        StubServer.add(HOST + "findpwd.aspx", r -> account("0", r.param("name", "")) == null ? "2" : "1");
        StubServer.add(HOST + "userinfo.aspx", AccountServer::saveProfile);
        StubServer.add(HOST + "getUserInfo.aspx", AccountServer::profile);
        StubServer.add(HOST + "userlevel.aspx", AccountServer::saveGrowth);
        StubServer.add(HOST + "getUserData.aspx", AccountServer::growth);
        StubServer.add("graph.qq.com/user/get_info", r -> "{\"ret\":0,\"data\":{\"name\":\"qq_" + r.param("openid", "") + "\"}}");
        StubServer.add("api.weixin.qq.com/sns/oauth2/access_token", r -> wechat(r.param("code", ""), true));
        StubServer.add("api.weixin.qq.com/sns/userinfo", r -> wechat(r.param("access_token", ""), false));
        StubServer.add("avatar.example/head.jpg", AccountServer::avatar);
    }

    /** The account of a platform and user id, or null; the file's accounts are read at the first call. */
    private static synchronized Map<String, String> account(String mark, String usid) throws Exception {
        if (accounts == null) accounts = new LinkedHashMap<>(StubServer.sections("accounts.txt"));
        return accounts.get(mark + ":" + usid);
    }

    /** An own account must be registered; a QQ, Weibo or WeChat user is taken in at its first upload. */
    private static synchronized Map<String, String> uploader(Request r) throws Exception {
        String mark = r.param("mark", ""), usid = r.param("usid", "");
        Map<String, String> a = account(mark, usid);
        if (a == null && mark.matches("[123]") && !usid.isEmpty() && !usid.equals("null")) {
            accounts.put(mark + ":" + usid, a = new LinkedHashMap<>());
        }
        return a;
    }

    /** 1 registered, 3 the email has an account, -1 a field is missing. */
    private static synchronized String register(Request r) throws Exception {
        String name = r.param("name", ""), nick = r.param("nick", ""), pwd = r.param("pwd", "");
        if (name.isEmpty() || nick.isEmpty() || pwd.isEmpty()) return "-1";
        if (account("0", name) != null) return "3";
        Map<String, String> a = new LinkedHashMap<>();
        a.put("nick", nick);
        a.put("pwd", pwd);
        accounts.put("0:" + name, a);
        return "1";
    }

    /** 1 saved, 3 another account has the nickname, 0 no such account or sign. */
    private static synchronized String saveProfile(Request r) throws Exception {
        Map<String, String> a = uploader(r);
        if (a == null || !r.param("xingzuo", "0").matches("[0-9]|1[01]")) return "0";
        String nick = r.param("nick", null);
        for (Map<String, String> other : accounts.values()) {
            if (nick != null && other != a && nick.equals(other.get("nick"))) return "3";
        }
        for (String[] field : PROFILE) {
            if (r.params.containsKey(field[0])) a.put(field[0], r.param(field[0], ""));
        }
        if (r.params.containsKey("photo")) a.put("photo", r.param("photo", ""));
        return "1";
    }

    /** The stored profile as NewDataSet/Table, or 0 when there is none. */
    private static synchronized String profile(Request r) throws Exception {
        Map<String, String> a = account(r.param("mark", ""), r.param("usid", ""));
        if (a == null || a.get("nick") == null && a.get("sex") == null && a.get("birth") == null && a.get("photo") == null) return "0";
        StringBuilder t = new StringBuilder();
        if (a.get("photo") != null) el(t, "userPic", a.get("photo"));
        for (String[] field : PROFILE) {
            if (a.get(field[0]) != null) el(t, field[1], a.get(field[0]));
        }
        return table(t);
    }

    /** 1 stored, 0 no such account. */
    private static synchronized String saveGrowth(Request r) throws Exception {
        Map<String, String> a = uploader(r);
        if (a == null) return "0";
        for (String key : new String[] {"hua", "level", "jy", "cj", "guess", "flowerX", "fcoin"}) {
            a.put(key, r.param(key, ""));
        }
        return "1";
    }

    /** The stored growth data (flower1..18, achieve1..28, level, experience, guess, points, coins), or 0 when there is none. */
    private static synchronized String growth(Request r) throws Exception {
        Map<String, String> a = account(r.param("mark", ""), r.param("usid", ""));
        if (a == null || a.get("hua") == null) return "0";
        StringBuilder t = new StringBuilder();
        String[] flowers = a.get("hua").split("-"), achievements = a.get("cj").split("-");
        for (int i = 0; i < flowers.length; i++) el(t, "flower" + (i + 1), flowers[i]);
        for (int i = 0; i < achievements.length; i++) el(t, "achieve" + (i + 1), achievements[i]);
        el(t, "userLevel", a.get("level"));
        el(t, "experience", a.get("jy"));
        el(t, "guess", a.get("guess"));
        el(t, "flowerX", a.get("flowerX"));
        el(t, "fcoin", a.get("fcoin"));
        return table(t);
    }

    /** WeChat's token for a sign-in code, or the user of a token: both carry "openid,nickname" (as the WeChat stand-in makes them). */
    private static String wechat(String codeOrToken, boolean token) {
        String[] user = new String(Base64.getUrlDecoder().decode(codeOrToken), StandardCharsets.UTF_8).split(",");
        if (user.length < 2) return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        // The token answer gives the code itself as access_token and lacks refresh_token and
        // scope, and the user answer has only openid, nickname and headimgurl, while WeChat's
        // endpoints return those fields and more, such as sex and country.
        return token ? "{\"access_token\":\"" + codeOrToken + "\",\"expires_in\":7200,\"openid\":\"" + user[0] + "\"}"
                : "{\"openid\":\"" + user[0] + "\",\"nickname\":\"" + user[1] + "\",\"headimgurl\":\"http://avatar.example/head.jpg?id=wx-" + user[0] + "\"}";
    }

    /** A 100x100 JPEG in a colour of the asked id. */
    private static byte[] avatar(Request r) throws Exception {
        return StubServer.solid(100, 100, Color.HSBtoRGB((r.param("id", "").hashCode() & 0xff) / 255f, 0.5f, 0.8f), "jpg");
    }
}
