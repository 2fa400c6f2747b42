// Stand-in server (the app's backend can't be had): the account endpoints.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Version check, app switch, login, user info, SMS codes, register, password reset and change, logout and
 * the Mine badge. Users are table "users" (userid, userName, mobile, password = StringUtils.encrypt of the
 * password, i.e. its MD5 hex, and the flags UserInfoResponse carries); a new user starts from settings
 * "newUser". The user is the one posted as userid; login goes by loginname (user name or mobile).
 */
final class Account {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    /** decode 2: up to date; 1: data.updateUrl offers the update (settings "version"). */
    static Object verification(Store db, Map<String, String> form) {
        Map<String, Object> v = db.obj("version");
        if (arg(form, "curversion").isEmpty()) {
            return Reply.fail("缺少版本号");
        }
        if (compare(arg(form, "curversion"), str(v.get("current"))) >= 0) {
            return Reply.of("2", "已是最新版本", null, null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        String url = str(v.get("updateUrl"));
        data.put("updateUrl", url.startsWith("/") ? db.url + url : url);
        data.put("updatedesc", v.get("updatedesc"));
        return Reply.ok("有新版本", "data", data);
    }

    /** Compares "v1.2.3"-style versions number by number. */
    private static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(num(x, i), num(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long num(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Long.parseLong(parts[i]) : 0;
    }

    /** WelcomeActivity goes on with decode 0, and shows info and quits otherwise (settings "appSwitch"). */
    static Object appSwitch(Store db, Map<String, String> form) {
        Map<String, Object> s = db.obj("appSwitch");
        return "1".equals(str(s.get("open"))) ? Reply.of("0", "正常", null, null) : Reply.fail("1", str(s.get("info")));
    }

    private static Map<String, Object> byPhone(Store db, String phone) {
        Map<String, Object> u = db.find("users", "userName", phone);
        return u != null ? u : db.find("users", "mobile", phone);
    }

    private static Map<String, Object> shown(Map<String, Object> user) {
        return Store.copy(user, "password");
    }

    static Object login(Store db, Map<String, String> form) {
        Map<String, Object> u = byPhone(db, arg(form, "loginname"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (!str(u.get("password")).equalsIgnoreCase(arg(form, "password"))) {
            return Reply.fail("密码错误");
        }
        return Reply.ok("登录成功", "data", shown(u));
    }

    static Object userInfo(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok("获取成功", "data", Collections.singletonList(shown(u)));
    }

    /**
     * type 2: decode 1 when the number is free; 0 sends a code for registration (a free number); 1 sends
     * a code for a reset (a registered number). The code is printed here, standing in for the SMS gateway.
     */
    static Object smsCode(Store db, Map<String, String> form) {
        String phone = arg(form, "mobile"), type = arg(form, "type");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return Reply.fail("手机号码格式有误");
        }
        boolean known = byPhone(db, phone) != null;
        if ("2".equals(type)) {
            return known ? Reply.fail("该号码已注册") : Reply.ok("此号码可以注册");
        }
        if (!"0".equals(type) && !"1".equals(type)) {
            return Reply.fail("类型错误");
        }
        if (known != "1".equals(type)) {
            return Reply.fail(known ? "该号码已注册" : "该号码尚未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.sms.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return Reply.ok("验证码已发送");
    }

    /** True when code is the one last sent to phone; the code is then used up. */
    private static boolean takeCode(Store db, String phone, String code) {
        return !code.isEmpty() && db.sms.remove(phone, code);
    }

    static Object register(Store db, Map<String, String> form) {
        String phone = arg(form, "username");
        if (phone.isEmpty() || arg(form, "password").isEmpty()) {
            return Reply.fail("手机号和密码不能为空");
        }
        if (byPhone(db, phone) != null) {
            return Reply.fail("该号码已注册");
        }
        if (!takeCode(db, phone, arg(form, "smscode"))) {
            return Reply.fail("验证码错误");
        }
        Map<String, Object> u = new LinkedHashMap<>(db.obj("newUser"));
        u.put("userName", phone);
        u.put("mobile", phone);
        u.put("password", arg(form, "password"));
        u.put("createDt", Store.now());
        if (!arg(form, "usertype").isEmpty()) {
            u.put("userType", arg(form, "usertype"));
        }
        db.insert("users", "userid", u);
        return Reply.ok("注册成功");
    }

    static Object resetPassword(Store db, Map<String, String> form) {
        Map<String, Object> u = byPhone(db, arg(form, "mobile"));
        if (u == null) {
            return Reply.fail("该号码尚未注册");
        }
        if (arg(form, "password").isEmpty()) {
            return Reply.fail("新密码不能为空");
        }
        if (!takeCode(db, arg(form, "mobile"), arg(form, "smscode"))) {
            return Reply.fail("验证码错误");
        }
        u.put("password", arg(form, "password"));
        return Reply.ok("密码重置成功");
    }

    static Object modifyPassword(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (!str(u.get("password")).equalsIgnoreCase(arg(form, "password"))) {
            return Reply.fail("旧密码输入不正确");
        }
        if (arg(form, "newpassword").isEmpty()) {
            return Reply.fail("新密码不能为空");
        }
        u.put("password", arg(form, "newpassword"));
        return Reply.ok("密码修改成功");
    }

    /** The app posts no user here and keeps no session between screens, so there is nothing to end. */
    static Object logout(Store db, Map<String, String> form) {
        return Reply.ok("退出成功");
    }

    /**
     * The Mine badge: data.sum counts the user's appointments (tables vippre, salepre, destroypre) that are
     * unpaid (payStatus "0") and not cancelled or closed (preStatus not "0").
     */
    static Object preRemind(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        int sum = 0;
        for (String t : new String[] {"vippre", "salepre", "destroypre"}) {
            for (Map<String, Object> r : Store.where(db.table(t), "userId", str(u.get("userid")))) {
                if ("0".equals(str(r.get("payStatus"))) && !"0".equals(str(r.get("preStatus")))) {
                    sum++;
                }
            }
        }
        return Reply.ok("获取成功", "data", Collections.singletonMap("sum", String.valueOf(sum)));
    }
}
