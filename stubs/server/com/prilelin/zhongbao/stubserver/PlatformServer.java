/*
 * The stand-in for the crowd-work platform's server, which can't be had here. Plain Java on the
 * JDK's com.sun.net.httpserver, started in-process by the tests and the start run on the loopback
 * address. It speaks the platform's protocol (signed POST paths, {code,message,data} replies) and
 * computes every reply from the request and the state it holds in memory; platform data (books,
 * roles, clips, settings, FAQ...) comes from platform-data.json beside it. The platform's staff
 * (who pass a try, audit a clip, settle, pay...) are the public methods at the end.
 */
package com.prilelin.zhongbao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answers the platform's signed POST protocol, and a few GET paths, from state held in this
 * object. handle passes each POST to api, which checks the ten-part path and its MD5 signature.
 * For the audiofile module api hands the request to upload; otherwise it tries publicOp, then
 * userOp, whose default case falls through to dubOp, and an op none of them knows gets code 404.
 * Roles and clips are loaded once from the data file, while accounts, tries, tasks, dubs,
 * settlements and withdrawals grow as requests and the staff methods at the end change them. POST
 * handling and the staff methods lock on this object.
 */
public class PlatformServer {
    /** Relative to the project root, the working directory Maven runs tests in. */
    public static final String DATA_FILE = "stubs/server/com/prilelin/zhongbao/stubserver/platform-data.json";
    private static final List<String> MODULES = Arrays.asList("audiouser", "audiodub", "audiofile");
    private static final String[] ROLE_FIELDS = {"bookid", "bookname", "endstatus", "dubpricetype", "dubbaseprice",
            "dubprofitrate", "roleid", "rolename", "roledubinfo", "roledubdemand", "dubmaxday"};

    private final String appsecret;
    private final JSONObject platform;
    private final Map<String, JSONObject> roles = new LinkedHashMap<>();
    /** Every book's clips in script order, each with its bookid and roleid. */
    private final List<JSONObject> script = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;
    private int port;
    private long nextId = 1000;

    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JSONObject> identities = new HashMap<>();
    private final Map<String, JSONObject> voicecerts = new HashMap<>();
    private final List<JSONObject> tries = new ArrayList<>();
    private final List<JSONObject> tasks = new ArrayList<>();
    private final List<JSONObject> dubs = new ArrayList<>();
    private final List<JSONObject> settlements = new ArrayList<>();
    private final List<JSONObject> fenchengs = new ArrayList<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();
    private final List<JSONObject> invites = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> shareimages = new ArrayList<>();
    private final List<JSONObject> cliperrors = new ArrayList<>();
    private final Set<String> reads = new HashSet<>();

    public PlatformServer(String appsecret) {
        this.appsecret = appsecret;
        try {
            platform = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
            String qrcode = platform.getJSONObject("voicecertsetting").getString("qrcode");
            files.put(qrcode, Files.readAllBytes(Paths.get(DATA_FILE).resolveSibling(qrcode)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        for (Object b : platform.getJSONArray("books")) {
            JSONObject book = (JSONObject) b;
            for (Object r : book.getJSONArray("roles")) {
                JSONObject role = (JSONObject) ((JSONObject) r).clone();
                role.put("bookid", book.getString("bookid"));
                role.put("bookname", book.getString("bookname"));
                role.put("endstatus", book.getString("endstatus"));
                roles.put(role.getString("roleid"), role);
            }
            for (Object c : book.getJSONArray("clips")) {
                JSONObject clip = (JSONObject) ((JSONObject) c).clone();
                clip.put("bookid", book.getString("bookid"));
                script.add(clip);
            }
        }
    }

    public void start(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            String reply;
            synchronized (this) {
                reply = api(path, ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", reply(500, "服务器错误：" + e, null).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.substring("/files/".length()));
            }
            if (data != null) {
                String type = path.endsWith(".wav") ? "audio/wav" : path.endsWith(".jpg") ? "image/jpeg"
                        : path.endsWith(".png") ? "image/png" : "application/octet-stream";
                send(ex, 200, type, data);
                return;
            }
        }
        JSONObject page = platform.getJSONObject("pages").getJSONObject(path);
        if (page != null) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                    + "</title></head><body><h3>" + page.getString("title") + "</h3><p>" + page.getString("text") + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- protocol

    /** /{module}/{op}/{apiversionid}/{userid}/{mediacode}/{appversionid}/{timestamp}/{appkey}/{sign} */
    private String api(String path, String contentType, byte[] body) {
        String[] p = path.split("/", -1);
        if (p.length != 10 || !MODULES.contains(p[1])) {
            return reply(404, "接口不存在", null);
        }
        String ctype = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        // A file travels as multipart or raw bytes; the app then signed "" (postcontent "blank").
        boolean isfile = ctype.startsWith("multipart/") || (body.length > 0 && !text.trim().startsWith("{"));
        if (!sign(p, isfile || body.length == 0 ? null : text).equals(p[9])) {
            return reply(4, "签名校验失败，请求被拒绝", null);
        }
        JSONObject req = isfile || text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
        String op = p[2];
        JSONObject user = userById(p[4]);
        if ("audiofile".equals(p[1])) {
            return user == null ? needLogin() : upload(op, contentType, body, req, isfile);
        }
        String r = publicOp(op, req, user, p[6]);
        if (r != null) {
            return r;
        }
        if (user == null) {
            return needLogin();
        }
        r = userOp(op, req, user, user.getString("userid"));
        return r != null ? r : reply(404, "接口不存在：" + op, null);
    }

    private String sign(String[] p, String signedBody) {
        Map<String, String> map = new HashMap<>();
        map.put("apiversionid", p[3]);
        map.put("userid", p[4]);
        map.put("mediacode", p[5]);
        map.put("appversionid", p[6]);
        map.put("timestamp", p[7]);
        map.put("appkey", p[8]);
        map.put("postcontent", signedBody == null || signedBody.isEmpty() ? "blank" : md5(signedBody));
        List<String> pairs = new ArrayList<>();
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                pairs.add(e.getKey() + "=" + URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(pairs);
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) {
            sb.append(sb.length() == 0 ? "" : "&").append(pair);
        }
        return md5(sb + appsecret);
    }

    private static String reply(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o.toJSONString();
    }

    private static String ok(Object data) {
        return reply(0, "成功", data);
    }

    private static String needLogin() {
        return reply(2, "请先登录", null);
    }

    /** One page (pageindex 1.., pagesize) of a list, or null past its end. */
    private static JSONArray slice(List<JSONObject> all, JSONObject req) {
        int size = Math.max(1, toInt(req.getString("pagesize"), 10));
        int index = Math.max(1, toInt(req.getString("pageindex"), 1));
        int from = (index - 1) * size;
        return from >= all.size() ? null : new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** Answers one page of a list; a page past the end (or of an empty list) is code 999. */
    private static String page(List<JSONObject> all, JSONObject req, String emptyMessage) {
        JSONArray rows = slice(all, req);
        return rows == null ? reply(999, emptyMessage, new JSONArray()) : ok(rows);
    }

    // ---------------------------------------------------------------- ops without a user

    private String publicOp(String op, JSONObject req, JSONObject user, String appversion) {
        switch (op) {
            case "getappsetting":
                return ok(platform.getJSONObject("appsetting"));
            case "getappupdateinfo": {
                JSONObject update = platform.getJSONObject("appupdate");
                return newer(update.getString("appversion"), appversion) ? reply(0, "发现新版本", update) : reply(1, "已是最新版本", null);
            }
            case "getsystemmessage": {
                long newest = toLong(req.getString("newestid"), 0);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject m : messages) {
                    if (m.getLongValue("messageid") > newest) {
                        JSONObject row = (JSONObject) m.clone();
                        row.put("isread", user != null && reads.contains(user.getString("userid") + ":" + m.getString("messageid")) ? "1" : "0");
                        list.add(row);
                    }
                }
                return list.isEmpty() ? reply(999, "暂无新消息", new JSONArray()) : ok(list);
            }
            case "checkuserhash":
                if (user == null || !user.getString("userhash").equals(s(req, "userhash"))) {
                    return reply(3, "登录已失效，请重新登录", null);
                }
                return ok(userInfo(user));
            case "getphoneverifycode": {
                String phone = s(req, "phone");
                boolean exists = accounts.containsKey(phone);
                if (phone.isEmpty()) {
                    return reply(1, "请输入手机号", null);
                } else if ("1".equals(s(req, "verifytype")) && exists) {
                    return reply(1, "该手机号已注册，请直接登录", null);
                } else if ("2".equals(s(req, "verifytype")) && !exists) {
                    return reply(1, "该手机号尚未注册", null);
                }
                codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                return reply(0, "验证码已发送，请注意查收", "");
            }
            case "userregister": {
                String phone = s(req, "phone");
                if (accounts.containsKey(phone)) {
                    return reply(1, "该手机号已注册，请直接登录", null);
                } else if (!checkCode(phone, s(req, "verifycode"))) {
                    return reply(1, "验证码错误", null);
                } else if (s(req, "userpass").isEmpty()) {
                    return reply(1, "请输入密码", null);
                }
                codes.remove(phone);
                JSONObject a = new JSONObject();
                a.put("userid", String.valueOf(nextId++));
                a.put("phone", phone);
                a.put("userpass", s(req, "userpass"));
                a.put("userhash", md5(a.getString("userid") + System.nanoTime() + random.nextLong()));
                a.put("nickname", "配音员" + a.getString("userid"));
                a.put("headimg", "");
                a.put("sex", "2");
                a.put("email", s(req, "email"));
                a.put("regtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                a.put("cancelstatus", "-1");
                accounts.put(phone, a);
                return reply(0, "注册成功", userInfo(a));
            }
            case "userlogin": {
                JSONObject a = accounts.get(s(req, "phone"));
                if (!"1".equals(s(req, "logintype"))) {
                    return reply(1, "不支持的登录方式", null);
                } else if (a == null) {
                    return reply(1, "该手机号尚未注册", null);
                } else if (!a.getString("userpass").equals(s(req, "userpass"))) {
                    return reply(1, "密码错误", null);
                }
                // A new login ends the session held elsewhere (checkuserhash fails there).
                a.put("userhash", md5(a.getString("userid") + System.nanoTime() + random.nextLong()));
                return reply(0, "登录成功", userInfo(a));
            }
            case "userresetpassword": {
                String phone = s(req, "phone");
                JSONObject a = accounts.get(phone);
                if (a == null) {
                    return reply(1, "该手机号尚未注册", null);
                } else if (!checkCode(phone, s(req, "verifycode"))) {
                    return reply(1, "验证码错误", null);
                } else if (s(req, "userpass").isEmpty()) {
                    return reply(1, "请输入密码", null);
                }
                codes.remove(phone);
                a.put("userpass", s(req, "userpass"));
                return reply(0, "密码已重置，请使用新密码登录", "");
            }
            case "getrolesexdata": {
                JSONObject data = new JSONObject();
                data.put("roledata", platform.getJSONArray("rolesexes"));
                data.put("noticedata", platform.getJSONArray("notices"));
                return ok(data);
            }
            case "getdubindexlist": {
                String type = s(req, "dubpricetype");
                String sex = s(req, "rolesex");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject r : roles.values()) {
                    boolean kind = "-1".equals(type) ? "1".equals(r.getString("recommend"))
                            : "3".equals(type) ? "1".equals(r.getString("newcomer")) : r.getString("dubpricetype").equals(type);
                    if (kind && (sex.isEmpty() || "-1".equals(sex) || sex.equals(r.getString("voicesex")))) {
                        list.add(roleRow(r));
                    }
                }
                return page(list, req, "没有更多角色了");
            }
            case "getsearchdublist": {
                String key = s(req, "searchstr").trim();
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject r : roles.values()) {
                    if (!key.isEmpty() && (r.getString("rolename").contains(key) || r.getString("bookname").contains(key) || r.getString("roleid").equals(key))) {
                        list.add(roleRow(r));
                    }
                }
                JSONArray rows = slice(list, req);
                if (rows == null) {
                    return reply(999, "没有搜索到相关角色", null);
                }
                JSONObject data = new JSONObject();
                data.put("total", String.valueOf(list.size()));
                data.put("data", rows);
                return ok(data);
            }
            case "getkefudata":
                return ok(platform.getJSONObject("kefu"));
            case "getqalist":
                return ok(platform.getJSONArray("qa"));
            case "getvoicecertstepinfo":
                return ok(platform.getJSONObject("voicecertsteps"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- ops for a logged-in user

    private String userOp(String op, JSONObject req, JSONObject user, String uid) {
        switch (op) {
            case "getusercenterinfo":
                return ok(userInfo(user));
            case "upuserinfo":
                for (String k : new String[]{"headimg", "nickname", "sex"}) {
                    if (req.getString(k) != null) {
                        user.put(k, req.getString(k));
                    }
                }
                return reply(0, "资料已保存", userInfo(user));
            case "getuseraccountcancelinfo":
            case "useraccountcancel": {
                if ("useraccountcancel".equals(op)) {
                    if ("0".equals(user.getString("cancelstatus"))) {
                        return reply(1, "您已提交过注销申请，请耐心等待处理", null);
                    }
                    user.put("cancelstatus", "0");
                }
                JSONObject data = new JSONObject();
                data.put("cancelstatus", user.getString("cancelstatus"));
                return reply(0, "useraccountcancel".equals(op) ? "注销申请已提交" : "成功", data);
            }
            case "reportuserreadmessage":
                for (JSONObject m : messages) {
                    if (m.getString("messageid").equals(s(req, "id"))) {
                        reads.add(uid + ":" + m.getString("messageid"));
                        return reply(0, "成功", null);
                    }
                }
                return reply(1, "消息不存在", null);
            case "getinvitedubdata": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject i : invites) {
                    if (i.getString("userid").equals(uid) && "0".equals(i.getString("invitestatus"))) {
                        list.add(roleRow(roles.get(i.getString("roleid"))));
                    }
                }
                return page(list, req, "暂无邀请");
            }
            case "rejectinvitedub":
                for (JSONObject i : invites) {
                    if (i.getString("userid").equals(uid) && i.getString("roleid").equals(s(req, "roleid")) && "0".equals(i.getString("invitestatus"))) {
                        i.put("invitestatus", s(req, "invitestatus").isEmpty() ? "2" : s(req, "invitestatus"));
                        return reply(0, "已拒绝邀请", null);
                    }
                }
                return reply(1, "邀请不存在或已处理", null);
            case "getvoicecertinfo":
                return ok(voiceCertInfo(user));
            case "userdubvoicecert": {
                JSONObject cert = voicecerts.get(uid);
                if (cert != null && "0".equals(cert.getString("certstatus"))) {
                    return reply(1, "声音认证正在审核中，请耐心等待", null);
                } else if (cert != null && "1".equals(cert.getString("certstatus"))) {
                    return reply(1, "您已通过声音认证", null);
                } else if (s(req, "certaudio1").isEmpty() || s(req, "realname").isEmpty()) {
                    return reply(1, "请完成录音并填写真实姓名", null);
                }
                cert = (JSONObject) req.clone();
                cert.put("certstatus", "0");
                cert.put("certmessage", "");
                voicecerts.put(uid, cert);
                JSONObject data = new JSONObject();
                data.put("shareinfo", platform.getJSONObject("shareinfo"));
                return reply(0, "声音认证已提交，请耐心等待审核", data);
            }
            case "addshareimage": {
                if (s(req, "shareimage").isEmpty()) {
                    return reply(1, "请先上传分享截图", null);
                }
                JSONObject share = (JSONObject) req.clone();
                share.put("userid", uid);
                shareimages.add(share);
                if ("0".equals(recertStatus(user))) {
                    user.put("recertstatus", "2");
                }
                return reply(0, "分享截图已提交，审核通过后可再次认证", null);
            }
            case "getuseridentityinfo":
                return ok(identityInfo(uid));
            case "useridentitycert": {
                JSONObject id = identities.get(uid);
                if (id != null && "0".equals(id.getString("identitystatus"))) {
                    return reply(1, "实名认证正在审核中", null);
                } else if (id != null && "1".equals(id.getString("identitystatus"))) {
                    return reply(1, "您已通过实名认证", null);
                }
                // Bank details are optional here: UserIdentity's ReplenishDialog adds them later.
                for (String k : new String[]{"realname", "identityno", "identitycard1", "identitycard2"}) {
                    if (s(req, k).isEmpty() || "null".equals(s(req, k))) {
                        return reply(1, "请完整填写实名认证信息并上传证件照片", null);
                    }
                }
                id = (JSONObject) req.clone();
                id.put("identitystatus", "0");
                id.put("identitymessage", "");
                identities.put(uid, id);
                return reply(0, "实名认证已提交，请耐心等待审核", "");
            }
            case "userbankinfo": {
                JSONObject id = identities.get(uid);
                if (id == null) {
                    return reply(1, "请先完成实名认证", null);
                } else if (s(req, "bankuser").isEmpty() || s(req, "bankname").isEmpty() || s(req, "bankaccount").isEmpty()) {
                    return reply(1, "请完整填写银行卡信息", null);
                }
                for (String k : new String[]{"bankuser", "bankname", "bankaccount"}) {
                    id.put(k, s(req, k));
                }
                return reply(0, "银行卡信息已保存", null);
            }
            case "getuserallowwithdrawmoney": {
                JSONObject data = new JSONObject();
                data.put("money", money(canWithdraw(uid)));
                return ok(data);
            }
            case "userapplywithdraw": {
                JSONObject id = identities.get(uid);
                BigDecimal amount = dec(s(req, "money"));
                if (id == null || !"1".equals(id.getString("identitystatus"))) {
                    return reply(1, "请先通过实名认证", null);
                } else if (s(id, "bankaccount").isEmpty()) {
                    return reply(1, "请先补充银行卡信息", null);
                } else if (amount == null || amount.signum() <= 0) {
                    return reply(1, "请输入正确的提现金额", null);
                } else if (amount.compareTo(canWithdraw(uid)) > 0) {
                    return reply(1, "提现金额不能超过可提现金额", null);
                }
                JSONObject w = new JSONObject();
                w.put("id", String.valueOf(nextId++));
                w.put("userid", uid);
                w.put("money", money(amount));
                w.put("time", System.currentTimeMillis());
                w.put("withdrawstatus", "0");
                w.put("auditmessage", "");
                withdrawals.add(w);
                return reply(0, "提现申请已提交", null);
            }
            case "getwithdrawlist":
            case "getuserpaymentdata": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject w : newestFirst(mine(withdrawals, uid), "time")) {
                    if ("getwithdrawlist".equals(op) || "2".equals(w.getString("withdrawstatus"))) {
                        JSONObject row = new JSONObject();
                        row.put("withdrawmoney", w.getString("money"));
                        row.put("withdrawtime", time(w.getLongValue("time")));
                        row.put("withdrawstatus", w.getString("withdrawstatus"));
                        row.put("auditmessage", w.getString("auditmessage"));
                        row.put("paymenttime", w.containsKey("paytime") ? time(w.getLongValue("paytime")) : "");
                        list.add(row);
                    }
                }
                return page(list, req, "暂无记录");
            }
            case "getusersettlementlist": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject st : newestFirst(mine(settlements, uid), "time")) {
                    list.add(moneyRow(roles.get(st.getString("roleid")), st.getIntValue("clipcount"), st.getLongValue("audiotime"),
                            dec(st.getString("money")), st.getLongValue("time")));
                }
                return page(list, req, "暂无结算记录");
            }
            case "getonroaddatas": {
                List<JSONObject> list = new ArrayList<>();
                for (Map.Entry<String, List<JSONObject>> e : onRoadByRole(uid).entrySet()) {
                    long last = newestFirst(e.getValue(), "audittime").get(0).getLongValue("audittime");
                    list.add(moneyRow(roles.get(e.getKey()), e.getValue().size(), audioMs(e.getValue()), sum(e.getValue()), last));
                }
                return page(list, req, "暂无在途收益");
            }
            case "getfenchengdatas":
            case "getfctaskrolefcdata": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject f : newestFirst(mine(fenchengs, uid), "time")) {
                    if ("getfenchengdatas".equals(op) || f.getString("roleid").equals(s(req, "roleid"))) {
                        JSONObject row = roleRow(roles.get(f.getString("roleid")));
                        row.put("fcmoney", f.getString("money"));
                        row.put("changemoney", f.getString("money"));
                        row.put("logtime", time(f.getLongValue("time")));
                        list.add(row);
                    }
                }
                return page(list, req, "暂无分成记录");
            }
            case "getuserendfctask": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : mine(tasks, uid)) {
                    JSONObject r = roles.get(t.getString("roleid"));
                    if (!"1".equals(r.getString("dubpricetype")) && taskComplete(uid, r.getString("roleid"))) {
                        JSONObject row = roleRow(r);
                        int words = 0, bookwords = 0;
                        for (JSONObject c : script) {
                            bookwords += c.getString("bookid").equals(r.getString("bookid")) ? c.getString("rolecontent").length() : 0;
                            words += c.getString("roleid").equals(r.getString("roleid")) ? c.getString("rolecontent").length() : 0;
                        }
                        row.put("dubbegintime", time(t.getLongValue("begintime")));
                        row.put("clipcnt", String.valueOf(roleClips(r.getString("roleid")).size()));
                        row.put("contentword", String.valueOf(words));
                        row.put("totalwordcnt", String.valueOf(bookwords));
                        list.add(row);
                    }
                }
                return page(list, req, "暂无分成任务");
            }
            case "getdataindex":
                return ok(dataIndex(uid, s(req, "timetype")));
            default:
                return dubOp(op, req, uid);
        }
    }

    private String dubOp(String op, JSONObject req, String uid) {
        JSONObject role = roles.get(s(req, "roleid"));
        String roleid = s(req, "roleid");
        switch (op) {
            case "getdubroletryinfo": {
                if (role == null) {
                    return reply(1, "角色不存在", null);
                }
                JSONObject cert = voicecerts.get(uid);
                JSONObject t = tryOf(uid, roleid);
                JSONObject data = pick(role, "rolename", "roledubinfo", "roledubdemand", "mood", "clipremark");
                data.put("certstatus", cert == null ? "-1" : cert.getString("certstatus"));
                data.put("trystatus", t == null ? "-1" : t.getString("trystatus"));
                JSONArray tc = role.getJSONArray("tryclips");
                for (int i = 0; i < tc.size() && i < 3; i++) {
                    JSONObject clip = (JSONObject) tc.getJSONObject(i).clone();
                    clip.put("rolename", role.getString("rolename"));
                    data.put("clip" + (i + 1), clip);
                }
                return ok(data);
            }
            case "userdubroletry": {
                JSONObject cert = voicecerts.get(uid);
                if (cert == null || !"1".equals(cert.getString("certstatus"))) {
                    return reply(1, "请先通过声音认证", null);
                } else if (role == null) {
                    return reply(1, "角色不存在", null);
                }
                JSONObject t = tryOf(uid, roleid);
                if (t != null && !"3".equals(t.getString("trystatus"))) {
                    return reply(1, "1".equals(t.getString("trystatus")) ? "该角色的试音正在审核中" : "您已通过该角色的试音", null);
                }
                JSONArray tc = role.getJSONArray("tryclips");
                JSONObject nt = new JSONObject();
                for (int i = 1; i <= tc.size() && i <= 3; i++) {
                    if (!tc.getJSONObject(i - 1).getString("clipid").equals(s(req, "tryclipid" + i)) || s(req, "tryclipfile" + i).isEmpty()) {
                        return reply(1, "请录制并上传全部试音片段", null);
                    }
                    nt.put("tryclipfile" + i, s(req, "tryclipfile" + i));
                }
                tries.remove(t);
                nt.put("userid", uid);
                nt.put("roleid", roleid);
                nt.put("trystatus", "1");
                nt.put("time", System.currentTimeMillis());
                nt.put("micdevice", s(req, "micdevice"));
                tries.add(nt);
                return reply(0, "试音已提交，请耐心等待审核结果", null);
            }
            case "getdubtrylist": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : newestFirst(mine(tries, uid), "time")) {
                    JSONObject row = roleRow(roles.get(t.getString("roleid")));
                    String st = t.getString("trystatus");
                    row.put("trystatus", st);
                    row.put("trystatusstr", "1".equals(st) ? "待审核" : "2".equals(st) ? "试音通过" : "试音未通过");
                    list.add(row);
                }
                return page(list, req, "暂无试音记录");
            }
            case "getdubtasklist":
            case "getcompletedubtasklist": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : newestFirst(mine(tasks, uid), "begintime")) {
                    String rid = t.getString("roleid");
                    if (taskComplete(uid, rid) == "getcompletedubtasklist".equals(op)) {
                        list.add(taskRow(uid, roles.get(rid), t));
                    }
                }
                return page(list, req, "暂无任务");
            }
            case "getdubrejectlist": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject d : newestFirst(mine(dubs, uid), "audittime")) {
                    if ("2".equals(d.getString("auditstatus"))) {
                        JSONObject r = roles.get(d.getString("roleid"));
                        JSONObject row = roleRow(r);
                        int remain = r.getIntValue("dubmaxday") - daysSince(d.getLongValue("audittime"));
                        row.put("dubclipid", d.getString("clipid"));
                        row.put("auditstatus", "2");
                        row.put("auditmessage", d.getString("auditmessage"));
                        row.put("dubtime", time(d.getLongValue("dubtime")));
                        row.put("audittime", time(d.getLongValue("audittime")));
                        row.put("redubmaxday", r.getString("dubmaxday"));
                        row.put("redubremainday", String.valueOf(Math.max(0, remain)));
                        list.add(row);
                    }
                }
                return page(list, req, "暂无返工片段");
            }
            case "getchapterclipinfo":
                return chapterClipInfo(uid, role, s(req, "chapterclipid"));
            case "usersavedubclip": {
                JSONObject clip = clip(s(req, "clipid"));
                if (role == null || taskOf(uid, roleid) == null) {
                    return reply(1, "您还没有该角色的配音任务", null);
                } else if (clip == null || !clip.getString("roleid").equals(roleid)) {
                    return reply(1, "片段不存在", null);
                } else if (s(req, "dubfile").isEmpty()) {
                    return reply(1, "请先上传配音文件", null);
                }
                JSONObject d = dubOf(uid, clip.getString("clipid"));
                if (d != null && "1".equals(d.getString("auditstatus"))) {
                    return reply(1, "该片段已通过审核，无需重新配音", null);
                }
                dubs.remove(d);
                d = new JSONObject();
                d.put("userid", uid);
                d.put("roleid", roleid);
                d.put("clipid", clip.getString("clipid"));
                d.put("dubfile", s(req, "dubfile"));
                d.put("audiotime", Math.round(toDouble(s(req, "audiotime"))));
                d.put("micdevice", s(req, "micdevice"));
                d.put("auditstatus", "0");
                d.put("auditmessage", "");
                d.put("dubtime", System.currentTimeMillis());
                d.put("audittime", 0L);
                d.put("settled", false);
                d.put("money", "0");
                dubs.add(d);
                return reply(0, "配音提交成功", "");
            }
            case "reportcliperror": {
                if (clip(s(req, "clipid")) == null) {
                    return reply(1, "片段不存在", null);
                }
                JSONObject e = new JSONObject();
                e.put("userid", uid);
                e.put("clipid", s(req, "clipid"));
                e.put("time", System.currentTimeMillis());
                cliperrors.add(e);
                return reply(0, "已收到您的报错，我们会尽快处理", null);
            }
            case "getusertodaydubdata": {
                long[] today = dubStats(uid, periodStart("1"));
                JSONObject data = new JSONObject();
                data.put("totaldubcnt", String.valueOf(today[0]));
                data.put("dubtime", String.valueOf(today[1] / 1000));
                data.put("auditdubcnt", String.valueOf(today[2]));
                data.put("rejectdubcnt", String.valueOf(today[3]));
                return ok(data);
            }
            case "getroledupclipdata": {
                if (role == null) {
                    return reply(1, "角色不存在", null);
                }
                int[] counts = new int[4];
                JSONArray clipdata = new JSONArray();
                for (JSONObject c : roleClips(roleid)) {
                    JSONObject d = dubOf(uid, c.getString("clipid"));
                    String st = d == null ? "-1" : d.getString("auditstatus");
                    counts["-1".equals(st) ? 0 : "0".equals(st) ? 1 : "1".equals(st) ? 2 : 3]++;
                    JSONObject row = new JSONObject();
                    row.put("clipid", c.getString("clipid"));
                    row.put("auditstatus", st);
                    row.put("dubstatus", d == null ? "0" : "1");
                    row.put("dubfile", d == null ? "" : d.getString("dubfile"));
                    clipdata.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("rolename", role.getString("rolename"));
                data.put("nodubcnt", String.valueOf(counts[0]));
                data.put("subauditcnt", String.valueOf(counts[1]));
                data.put("auditsuccesscnt", String.valueOf(counts[2]));
                data.put("auditfailcnt", String.valueOf(counts[3]));
                data.put("clipdata", clipdata);
                return ok(data);
            }
            default:
                return null;
        }
    }

    private String chapterClipInfo(String uid, JSONObject role, String want) {
        if (role == null) {
            return reply(1, "角色不存在", null);
        } else if (taskOf(uid, role.getString("roleid")) == null) {
            return reply(1, "您还没有该角色的配音任务，请先试音", null);
        }
        List<JSONObject> clips = roleClips(role.getString("roleid"));
        JSONObject clip = null;
        if (want.isEmpty() || "0".equals(want)) {
            for (JSONObject c : clips) {
                if (needsWork(uid, c)) {
                    clip = c;
                    break;
                }
            }
        } else {
            clip = clip(want);
            if (clip == null || !clips.contains(clip)) {
                return reply(1, "片段不存在", null);
            }
        }
        JSONObject info = pick(role, "bookid", "bookname", "roleid", "rolename", "roledubinfo", "roledubdemand");
        long[] today = dubStats(uid, periodStart("1"));
        info.put("todayclipcount", String.valueOf(today[0]));
        info.put("todaydubseconds", String.valueOf(today[1] / 1000));
        if (clip == null) {
            return reply(1000, "该角色的片段已全部配完，请等待审核", info);
        }
        JSONObject d = dubOf(uid, clip.getString("clipid"));
        info.put("auditstatus", d == null ? "-1" : d.getString("auditstatus"));
        info.put("auditmessage", d == null ? "" : d.getString("auditmessage"));
        int at = script.indexOf(clip);
        JSONObject pre = at > 0 && script.get(at - 1).getString("bookid").equals(clip.getString("bookid")) ? script.get(at - 1) : null;
        info.put("prechapterclipid", pre == null ? "" : pre.getString("clipid"));
        info.put("prechapterclip", pre == null ? null : chapterClip(pre));
        info.put("chapterclip", chapterClip(clip));
        // The next clip that still needs a dub, searching on from this one and wrapping round.
        String next = "-1";
        int me = clips.indexOf(clip);
        for (int i = 1; i < clips.size(); i++) {
            JSONObject c = clips.get((me + i) % clips.size());
            if (needsWork(uid, c)) {
                next = c.getString("clipid");
                break;
            }
        }
        info.put("nextchapterclipid", next);
        info.put("mood", clip.getString("mood"));
        info.put("clipremark", clip.getString("clipremark"));
        return ok(info);
    }

    /** uploaduserhead, dubclip, dubimage: stores the bytes and answers a URL on this server. */
    private String upload(String op, String ctype, byte[] body, JSONObject req, boolean isfile) {
        if (!Arrays.asList("uploaduserhead", "dubclip", "dubimage").contains(op)) {
            return reply(404, "接口不存在：" + op, null);
        }
        JSONObject data = new JSONObject();
        if (!isfile) {
            if (s(req, "filedata").isEmpty()) {
                return reply(1, "没有收到上传的文件", null);
            }
            data.put("fileurl", s(req, "filedata"));
            return reply(0, "上传成功", data);
        }
        byte[] content = body;
        String ext = "dubclip".equals(op) ? ".wav" : ".jpg";
        if (ctype.toLowerCase().startsWith("multipart/")) {
            Object[] part = Multipart.filePart(body, ctype);
            if (part == null) {
                return reply(1, "没有收到上传的文件", null);
            }
            content = (byte[]) part[0];
            String name = (String) part[1];
            if (name.lastIndexOf('.') >= 0 && name.length() - name.lastIndexOf('.') <= 5) {
                ext = name.substring(name.lastIndexOf('.')).toLowerCase();
            }
        }
        if (content.length == 0) {
            return reply(1, "上传的文件是空的", null);
        }
        String name = (nextId++) + ext;
        files.put(name, content);
        data.put("fileurl", fileUrl(name));
        return reply(0, "上传成功", data);
    }

    // ---------------------------------------------------------------- replies built from state

    private JSONObject userInfo(JSONObject a) {
        String uid = a.getString("userid");
        JSONObject o = pick(a, "userid", "nickname", "headimg", "regtime", "sex", "phone", "userhash");
        long[] today = dubStats(uid, periodStart("1")), total = dubStats(uid, 0);
        int shareroles = 0;
        for (JSONObject t : mine(tasks, uid)) {
            shareroles += "1".equals(roles.get(t.getString("roleid")).getString("dubpricetype")) ? 0 : 1;
        }
        boolean trypass = false;
        for (JSONObject t : mine(tries, uid)) {
            trypass |= "2".equals(t.getString("trystatus"));
        }
        JSONObject cert = voicecerts.get(uid);
        o.put("isvip", "0");
        o.put("canwithdraw", money(canWithdraw(uid)));
        o.put("totalsettlement", money(sum(mine(settlements, uid)).add(sum(mine(fenchengs, uid)))));
        o.put("todaydubclipcount", String.valueOf(today[0]));
        o.put("todaydubtime", String.valueOf(today[1]));
        o.put("totaldubclipcount", String.valueOf(total[0]));
        o.put("totaldubtime", String.valueOf(total[1]));
        o.put("dubrolecnt", String.valueOf(shareroles));
        o.put("rolesettlement", money(sum(mine(fenchengs, uid))));
        o.put("issoundcert", cert == null ? "-1" : cert.getString("certstatus"));
        o.put("hastrypass", trypass ? "1" : "0");
        return o;
    }

    private JSONObject voiceCertInfo(JSONObject user) {
        JSONObject cert = voicecerts.get(user.getString("userid"));
        JSONObject o = new JSONObject();
        for (String k : new String[]{"realname", "email", "professionalmic", "dubexperience", "weekhour", "studyexperience", "xmlyid", "expectprice"}) {
            o.put(k, cert == null ? "" : s(cert, k));
        }
        String status = cert == null ? "-1" : cert.getString("certstatus");
        o.put("certstatus", status);
        o.put("certmessage", cert == null ? "" : cert.getString("certmessage"));
        BigDecimal fen = cert == null ? null : dec(s(cert, "expectprice"));
        if (fen != null) {
            // The app sends the expected pay in fen; the platform answers money in yuan.
            o.put("expectprice", money(fen.movePointLeft(2)));
        }
        o.put("certprice", o.getString("expectprice"));
        o.put("sex", user.getString("sex"));
        o.put("canrecert", "1".equals(status) || "0".equals(status) ? "0" : "1");
        o.put("recertstatus", recertStatus(user));
        o.put("recertmessage", "1".equals(status) ? "您已通过声音认证，无需重新认证" : "声音认证正在审核中");
        JSONObject setting = platform.getJSONObject("voicecertsetting");
        o.put("qrcode", fileUrl(setting.getString("qrcode")));
        o.put("resultdisplaymode", setting.getString("resultdisplaymode"));
        o.put("shareinfo", platform.getJSONObject("shareinfo"));
        return o;
    }

    /** Where this server serves a stored file back by GET. */
    private String fileUrl(String name) {
        return "http://127.0.0.1:" + port + "/files/" + name;
    }

    /** "1" another certification may be tried, "0" a rejection used it up, "2" a share to earn one is under review. */
    private static String recertStatus(JSONObject user) {
        return user.getString("recertstatus") == null ? "1" : user.getString("recertstatus");
    }

    private JSONObject identityInfo(String uid) {
        JSONObject id = identities.get(uid);
        JSONObject o = new JSONObject();
        o.put("identitystatus", id == null ? "-1" : id.getString("identitystatus"));
        for (String k : new String[]{"identitymessage", "realname", "identityno", "bankuser", "bankname", "bankaccount"}) {
            o.put(k, id == null ? "" : s(id, k));
        }
        return o;
    }

    private JSONObject dataIndex(String uid, String timetype) {
        long from = periodStart(timetype);
        long to = "3".equals(timetype) ? periodStart("2") : Long.MAX_VALUE;
        BigDecimal paid = BigDecimal.ZERO, onroad = BigDecimal.ZERO, addonroad = BigDecimal.ZERO, addsettle = BigDecimal.ZERO;
        int count = 0, reject = 0, audit = 0;
        long ms = 0, auditms = 0;
        for (JSONObject w : mine(withdrawals, uid)) {
            paid = "2".equals(w.getString("withdrawstatus")) ? paid.add(dec(w.getString("money"))) : paid;
        }
        for (JSONObject d : mine(dubs, uid)) {
            long dt = d.getLongValue("dubtime"), at = d.getLongValue("audittime");
            boolean audited = at >= from && at < to;
            onroad = onRoad(d) ? onroad.add(dec(d.getString("money"))) : onroad;
            addonroad = onRoad(d) && audited ? addonroad.add(dec(d.getString("money"))) : addonroad;
            if (dt >= from && dt < to) {
                count++;
                ms += d.getLongValue("audiotime");
            }
            reject += audited && "2".equals(d.getString("auditstatus")) ? 1 : 0;
            if (audited && "1".equals(d.getString("auditstatus"))) {
                audit++;
                auditms += d.getLongValue("audiotime");
            }
        }
        List<JSONObject> earned = new ArrayList<>(mine(settlements, uid));
        earned.addAll(mine(fenchengs, uid));
        for (JSONObject e : earned) {
            addsettle = e.getLongValue("time") >= from && e.getLongValue("time") < to ? addsettle.add(dec(e.getString("money"))) : addsettle;
        }
        JSONObject moneydata = new JSONObject();
        moneydata.put("canwithdraw", money(canWithdraw(uid)));
        moneydata.put("withdrawed", money(paid));
        moneydata.put("totalsettlement", money(sum(earned)));
        moneydata.put("onroadmoney", money(onroad));
        JSONObject dubdata = new JSONObject();
        dubdata.put("dubclipcount", String.valueOf(count));
        dubdata.put("dubclipreject", String.valueOf(reject));
        dubdata.put("dubclipaudit", String.valueOf(audit));
        dubdata.put("dubtime", String.valueOf(ms));
        dubdata.put("dubaudittime", String.valueOf(auditms));
        dubdata.put("addonroadmoney", money(addonroad));
        dubdata.put("addsettlement", money(addsettle));
        JSONObject o = new JSONObject();
        o.put("moneydata", moneydata);
        o.put("dubdata", dubdata);
        return o;
    }

    /** The fields every role list shares (DubIndexListInfo and the rows built on it). */
    private JSONObject roleRow(JSONObject r) {
        JSONObject o = pick(r, ROLE_FIELDS);
        int trying = 0;
        for (JSONObject t : tries) {
            trying += t.getString("roleid").equals(r.getString("roleid")) ? 1 : 0;
        }
        String sexname = "";
        for (Object x : platform.getJSONArray("rolesexes")) {
            sexname = ((JSONObject) x).getString("voicesex").equals(r.getString("voicesex")) ? ((JSONObject) x).getString("sexname") : sexname;
        }
        o.put("changestatus", "0");
        o.put("totalclip", String.valueOf(roleClips(r.getString("roleid")).size()));
        o.put("sexname", sexname);
        o.put("tryusercnt", String.valueOf(trying));
        return o;
    }

    private JSONObject taskRow(String uid, JSONObject r, JSONObject t) {
        JSONObject o = roleRow(r);
        List<JSONObject> clips = roleClips(r.getString("roleid"));
        int submit = 0, audit = 0, pending = 0, work = 0;
        for (JSONObject c : clips) {
            JSONObject d = dubOf(uid, c.getString("clipid"));
            submit += d == null ? 0 : 1;
            audit += d != null && "1".equals(d.getString("auditstatus")) ? 1 : 0;
            pending += d != null && "0".equals(d.getString("auditstatus")) ? 1 : 0;
            work += needsWork(uid, c) ? 1 : 0;
        }
        // 0 not started, 1 dubbing, 2 all dubbed and waiting for audit, 6 audit finished.
        o.put("dubstatus", submit == 0 ? "0" : work > 0 ? "1" : pending > 0 ? "2" : "6");
        o.put("dubremainday", String.valueOf(Math.max(0, r.getIntValue("dubmaxday") - daysSince(t.getLongValue("begintime")))));
        o.put("totalclipcount", String.valueOf(clips.size()));
        o.put("submitcount", String.valueOf(submit));
        o.put("auditcount", String.valueOf(audit));
        o.put("notauditcount", String.valueOf(pending));
        return o;
    }

    private JSONObject moneyRow(JSONObject r, int clipcount, long audiotime, BigDecimal amount, long time) {
        JSONObject o = roleRow(r);
        o.put("clipcount", String.valueOf(clipcount));
        o.put("audiotime", String.valueOf(audiotime));
        o.put("settlementmoney", money(amount));
        o.put("settlementtime", time(time));
        return o;
    }

    private JSONObject chapterClip(JSONObject c) {
        JSONObject o = pick(c, "clipid", "rolecontent", "mood");
        o.put("rolename", roles.get(c.getString("roleid")).getString("rolename"));
        return o;
    }

    // ---------------------------------------------------------------- state helpers

    private JSONObject userById(String userid) {
        for (JSONObject a : accounts.values()) {
            if (a.getString("userid").equals(userid)) {
                return a;
            }
        }
        return null;
    }

    private boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private static List<JSONObject> mine(List<JSONObject> list, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (uid.equals(o.getString("userid"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list, final String key) {
        List<JSONObject> out = new ArrayList<>(list);
        Collections.sort(out, (a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key)));
        return out;
    }

    private List<JSONObject> roleClips(String roleid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : script) {
            if (c.getString("roleid").equals(roleid)) {
                out.add(c);
            }
        }
        return out;
    }

    private JSONObject clip(String clipid) {
        for (JSONObject c : script) {
            if (c.getString("clipid").equals(clipid)) {
                return c;
            }
        }
        return null;
    }

    private JSONObject find(List<JSONObject> list, String uid, String key, String value) {
        for (JSONObject o : list) {
            if (o.getString("userid").equals(uid) && o.getString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject tryOf(String uid, String roleid) {
        return find(tries, uid, "roleid", roleid);
    }

    private JSONObject taskOf(String uid, String roleid) {
        return find(tasks, uid, "roleid", roleid);
    }

    private JSONObject dubOf(String uid, String clipid) {
        return find(dubs, uid, "clipid", clipid);
    }

    private boolean needsWork(String uid, JSONObject clip) {
        JSONObject d = dubOf(uid, clip.getString("clipid"));
        return d == null || "2".equals(d.getString("auditstatus"));
    }

    private boolean taskComplete(String uid, String roleid) {
        for (JSONObject c : roleClips(roleid)) {
            JSONObject d = dubOf(uid, c.getString("clipid"));
            if (d == null || !"1".equals(d.getString("auditstatus"))) {
                return false;
            }
        }
        return true;
    }

    /** {count, audio ms, passed, rejected} of the user's dubs submitted since the given time. */
    private long[] dubStats(String uid, long since) {
        long[] out = new long[4];
        for (JSONObject d : mine(dubs, uid)) {
            if (d.getLongValue("dubtime") >= since) {
                out[0]++;
                out[1] += d.getLongValue("audiotime");
                out[2] += "1".equals(d.getString("auditstatus")) ? 1 : 0;
                out[3] += "2".equals(d.getString("auditstatus")) ? 1 : 0;
            }
        }
        return out;
    }

    private static boolean onRoad(JSONObject dub) {
        return "1".equals(dub.getString("auditstatus")) && !dub.getBooleanValue("settled");
    }

    /** The user's passed, not yet settled dubs, by role. */
    private Map<String, List<JSONObject>> onRoadByRole(String uid) {
        Map<String, List<JSONObject>> out = new LinkedHashMap<>();
        for (JSONObject d : mine(dubs, uid)) {
            if (onRoad(d)) {
                out.computeIfAbsent(d.getString("roleid"), k -> new ArrayList<>()).add(d);
            }
        }
        return out;
    }

    private static long audioMs(List<JSONObject> list) {
        long ms = 0;
        for (JSONObject d : list) {
            ms += d.getLongValue("audiotime");
        }
        return ms;
    }

    private BigDecimal canWithdraw(String uid) {
        BigDecimal out = BigDecimal.ZERO;
        for (JSONObject w : mine(withdrawals, uid)) {
            out = "3".equals(w.getString("withdrawstatus")) ? out : out.add(dec(w.getString("money")));
        }
        return sum(mine(settlements, uid)).add(sum(mine(fenchengs, uid))).subtract(out);
    }

    private static BigDecimal sum(List<JSONObject> list) {
        BigDecimal out = BigDecimal.ZERO;
        for (JSONObject o : list) {
            out = out.add(dec(o.getString("money")));
        }
        return out;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, s(from, k));
        }
        return o;
    }

    private static String s(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private static int toInt(String s, int dflt) {
        return (int) toLong(s, dflt);
    }

    private static long toLong(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Money as the app shows it: "0", "12.5", "30.25". */
    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String time(long ms) {
        return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static int daysSince(long ms) {
        return (int) ((System.currentTimeMillis() - ms) / 86400000L);
    }

    /** Start of the period: 1 today, 2 this month, 3 last month, anything else all time. */
    private static long periodStart(String timetype) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("2".equals(timetype) || "3".equals(timetype)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, "3".equals(timetype) ? -1 : 0);
        } else if (!"1".equals(timetype)) {
            return 0;
        }
        return c.getTimeInMillis();
    }

    private static boolean newer(String offered, String current) {
        String[] a = offered.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? toLong(a[i], 0) : 0, y = i < b.length ? toLong(b[i], 0) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the platform's staff

    /** The code the SMS to this phone text (as the app sends it, "ph_"+AES) would carry. */
    public synchronized String lastCode(String phoneText) {
        return codes.get(phoneText);
    }

    /** The userid of the account registered with this phone text, or null. */
    public synchronized String userid(String phoneText) {
        JSONObject a = accounts.get(phoneText);
        return a == null ? null : a.getString("userid");
    }

    /** Passes or refuses a pending try; a passed try gives the user a dub task for that role. */
    public synchronized void auditTry(String userid, String roleid, boolean pass) {
        JSONObject t = tryOf(userid, roleid);
        if (t == null || !"1".equals(t.getString("trystatus"))) {
            throw new IllegalStateException("no pending try of user " + userid + " for role " + roleid);
        }
        t.put("trystatus", pass ? "2" : "3");
        if (pass && taskOf(userid, roleid) == null) {
            JSONObject task = new JSONObject();
            task.put("userid", userid);
            task.put("roleid", roleid);
            task.put("begintime", System.currentTimeMillis());
            tasks.add(task);
        }
        JSONObject invite = find(invites, userid, "roleid", roleid);
        if (invite != null && "0".equals(invite.getString("invitestatus"))) {
            invite.put("invitestatus", "1");
        }
    }

    /** Audits a submitted clip: a pass earns its money (on the road until settled), a reject lands in the reject list. */
    public synchronized void auditClip(String userid, String clipid, boolean pass, String message) {
        JSONObject d = dubOf(userid, clipid);
        if (d == null || !"0".equals(d.getString("auditstatus"))) {
            throw new IllegalStateException("no clip " + clipid + " of user " + userid + " waiting for audit");
        }
        JSONObject r = roles.get(d.getString("roleid"));
        BigDecimal earned = "1".equals(r.getString("dubpricetype")) || "2".equals(r.getString("dubpricetype"))
                ? dec(r.getString("dubbaseprice")).multiply(BigDecimal.valueOf(d.getLongValue("audiotime"))).divide(BigDecimal.valueOf(3600000L), 2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO;
        d.put("auditstatus", pass ? "1" : "2");
        d.put("auditmessage", message == null ? (pass ? "审核通过" : "") : message);
        d.put("audittime", System.currentTimeMillis());
        d.put("money", pass ? money(earned) : "0");
    }

    /** Settles the user's passed clips, one settlement per role; the money becomes withdrawable. */
    public synchronized void settle(String userid) {
        for (Map.Entry<String, List<JSONObject>> e : onRoadByRole(userid).entrySet()) {
            for (JSONObject d : e.getValue()) {
                d.put("settled", true);
            }
            JSONObject st = new JSONObject();
            st.put("userid", userid);
            st.put("roleid", e.getKey());
            st.put("clipcount", e.getValue().size());
            st.put("audiotime", audioMs(e.getValue()));
            st.put("money", money(sum(e.getValue())));
            st.put("time", System.currentTimeMillis());
            settlements.add(st);
        }
    }

    /** Shares a role's income with the user at the role's profit rate (revenue-share roles). */
    public synchronized void shareRevenue(String userid, String roleid, String income) {
        JSONObject r = roles.get(roleid);
        JSONObject f = new JSONObject();
        f.put("userid", userid);
        f.put("roleid", roleid);
        f.put("money", money(dec(income).multiply(dec(r.getString("dubprofitrate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
        f.put("time", System.currentTimeMillis());
        fenchengs.add(f);
    }

    /** Pays (or fails, giving the money back) every withdrawal of the user still waiting. */
    public synchronized void payWithdrawals(String userid, boolean paid, String message) {
        for (JSONObject w : mine(withdrawals, userid)) {
            if ("0".equals(w.getString("withdrawstatus")) || "1".equals(w.getString("withdrawstatus"))) {
                w.put("withdrawstatus", paid ? "2" : "3");
                w.put("auditmessage", message == null ? "" : message);
                if (paid) {
                    w.put("paytime", System.currentTimeMillis());
                }
            }
        }
    }

    public synchronized void verifyIdentity(String userid, boolean pass, String message) {
        JSONObject id = identities.get(userid);
        if (id == null) {
            throw new IllegalStateException("user " + userid + " has not applied for identity verification");
        }
        id.put("identitystatus", pass ? "1" : "2");
        id.put("identitymessage", message == null ? "" : message);
    }

    public synchronized void verifyVoiceCert(String userid, boolean pass, String message) {
        JSONObject cert = voicecerts.get(userid);
        if (cert == null) {
            throw new IllegalStateException("user " + userid + " has not applied for voice certification");
        }
        cert.put("certstatus", pass ? "1" : "2");
        cert.put("certmessage", message == null ? "" : message);
        if (!pass) {
            userById(userid).put("recertstatus", "0");
        }
    }

    /** Passes the share image a rejected user submitted (addshareimage): another certification may be tried. */
    public synchronized void passShareImage(String userid) {
        JSONObject user = userById(userid);
        if (user == null || !"2".equals(recertStatus(user))) {
            throw new IllegalStateException("user " + userid + " has no share image under review");
        }
        user.put("recertstatus", "1");
    }

    /** Switches how the voice-cert pages show a review or a rejection: "0" plain, "1" with the QR code or the share. */
    public synchronized void setResultDisplayMode(String mode) {
        platform.getJSONObject("voicecertsetting").put("resultdisplaymode", mode);
    }

    /** Invites the user to try a role (the invitation list). */
    public synchronized void invite(String userid, String roleid) {
        if (!roles.containsKey(roleid)) {
            throw new IllegalArgumentException("no role " + roleid);
        }
        JSONObject i = new JSONObject();
        i.put("userid", userid);
        i.put("roleid", roleid);
        i.put("invitestatus", "0");
        invites.add(i);
    }

    /** Publishes a system message to everyone; recomop may be null (no action). Returns its id. */
    public synchronized String publishMessage(String title, String content, String recomop, String recompara, String recomtext) {
        JSONObject m = new JSONObject();
        m.put("messageid", String.valueOf(nextId++));
        m.put("title", title);
        m.put("imgurl", "");
        m.put("content", content);
        m.put("messagetime", time(System.currentTimeMillis()));
        if (recomop != null) {
            JSONObject recom = new JSONObject();
            recom.put("recomimage", "");
            recom.put("recomtext", recomtext == null ? "" : recomtext);
            recom.put("recomop", recomop);
            recom.put("recompara", recompara == null ? "" : recompara);
            m.put("recom", recom);
        }
        messages.add(m);
        return m.getString("messageid");
    }

    /** Offers a new app version (getappupdateinfo then answers code 0 to older apps). */
    public synchronized void publishUpdate(String appversion, String description, String url) {
        JSONObject u = platform.getJSONObject("appupdate");
        u.put("appversion", appversion);
        u.put("appdescription", description);
        u.put("appurl", url);
    }
}
