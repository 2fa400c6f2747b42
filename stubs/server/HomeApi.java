// Stand-in server (the app's backend can't be had): the home area's endpoints.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab, notices, conversations, coupon search and the QR scan. Tables:
 * <ul>
 * <li>"commentedinfo" (seeded): banners, guides and pages by type (1008 home banner, 1009 about, 1011/1012
 * guides, 1028 mall banner): contentId, imageUrl (a "/" path is made absolute), url, sellCarSwitch;</li>
 * <li>"notices" (seeded): one per user, readId, userId, noticeTitle, noticeContent, noticeType, flag ("0" unread),
 * createDt;</li>
 * <li>"messages" (seeded): conversations between a member and an agency: msgId, fromUserId, toUserId ("-1": to
 * the agency), agencyId, msgContent, flag ("0" unread), createDt;</li>
 * <li>"userpay": payments made by the merchant's QR scan: payId, userId (payer), toUserId, traderId, nickName and
 * mobile (payer), traderName (payee), currency (coins), barcode (order number), payDt, status.</li>
 * </ul>
 * Coupons are the mine area's tables "cpndefine" (definitions) and "cpninfo" (coupons users claimed).
 */
final class HomeApi {

    private HomeApi() {
    }

    /** Banners, guides and pages of one type. */
    static Object commentedInfoList(Store db, Map<String, String> form) {
        if (arg(form, "type").isEmpty()) {
            return Reply.fail("缺少类型");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.where(db.table("commentedinfo"), "type", arg(form, "type"))) {
            Map<String, Object> c = Store.copy(r);
            if (str(c.get("imageUrl")).startsWith("/")) {
                c.put("imageUrl", db.url + c.get("imageUrl"));
            }
            out.add(c);
        }
        return Reply.ok("获取成功", "data", out);
    }

    /** decode: the number of the user's unread notices; "-1" for no user. */
    static Object unreadNotice(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("-1", "用户不存在");
        }
        int n = 0;
        for (Map<String, Object> r : Store.where(db.table("notices"), "userId", str(u.get("userid")))) {
            n += "0".equals(str(r.get("flag"))) ? 1 : 0;
        }
        return Reply.of(String.valueOf(n), "未读通知", null, null);
    }

    /** decode: the number of unread messages to the user, or to the posted agency; "-1" for no user. */
    static Object unreadMessage(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("-1", "用户不存在");
        }
        int n = 0;
        for (Map<String, Object> m : db.table("messages")) {
            if ("0".equals(str(m.get("flag"))) && (str(u.get("userid")).equals(str(m.get("toUserId")))
                    || toAgency(m, arg(form, "agencyid")))) {
                n++;
            }
        }
        return Reply.of(String.valueOf(n), "未读消息", null, null);
    }

    private static boolean toAgency(Map<String, Object> m, String agencyId) {
        return !agencyId.isEmpty() && agencyId.equals(str(m.get("agencyId"))) && "-1".equals(str(m.get("toUserId")));
    }

    /** The user's notices, newest first, one page; the ones served are read from then on. */
    static Object noticeList(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> mine = Store.sort(
                Store.where(db.table("notices"), "userId", str(u.get("userid"))), "createDt", true);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> r : mine) {
            shown.add(Store.copy(r));
        }
        Map<String, Object> reply = Reply.paged("获取成功", "data", shown, form);
        for (Map<String, Object> r : Store.page(mine, form)) {
            r.put("flag", "1");
        }
        return reply;
    }

    static Object deleteNotice(Store db, Map<String, String> form) {
        return db.delete("notices", "readId", arg(form, "noticeid")) ? Reply.ok("删除成功") : Reply.fail("通知不存在");
    }

    /** type 0: clears the user's notices; type 1: clears the user's messages with the agency. */
    static Object deleteMsg(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String id = str(u.get("userid"));
        if ("0".equals(arg(form, "type"))) {
            db.delete("notices", "userId", id);
            return Reply.ok("清空成功");
        }
        if (!"1".equals(arg(form, "type")) || arg(form, "agencyid").isEmpty()) {
            return Reply.fail("参数错误");
        }
        String agency = arg(form, "agencyid");
        boolean staff = agency.equals(str(u.get("agencyId")));
        db.table("messages").removeIf(m -> agency.equals(str(m.get("agencyId")))
                && (id.equals(str(m.get("fromUserId"))) || id.equals(str(m.get("toUserId")))
                        || staff && "-1".equals(str(m.get("toUserId")))));
        return Reply.ok("清空成功");
    }

    /** The member of a message's conversation. */
    private static String member(Map<String, Object> m) {
        return "-1".equals(str(m.get("toUserId"))) ? str(m.get("fromUserId")) : str(m.get("toUserId"));
    }

    /** A user as the app's Users (no password; userId too). */
    private static Map<String, Object> shownUser(Store db, String id) {
        Map<String, Object> u = db.find("users", "userid", id);
        if (u == null) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> c = Store.copy(u, "password");
        c.put("userId", id);
        return c;
    }

    /** One row per conversation (member and agency) of the messages that pass, with the last message. */
    private static List<Map<String, Object>> conversations(Store db, String memberId, String agencyId) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> m : Store.sort(new ArrayList<>(db.table("messages")), "msgId", true)) {
            String member = member(m), agency = str(m.get("agencyId"));
            if ((memberId.isEmpty() || memberId.equals(member)) && (agencyId.isEmpty() || agencyId.equals(agency))
                    && !rows.containsKey(member + "/" + agency)) {
                Map<String, Object> row = Store.copy(m);
                row.put("fromUserId", member);
                row.put("toUserId", "-1");
                row.put("sysUserFrom", shownUser(db, member));
                Map<String, Object> cfg = new LinkedHashMap<>();
                cfg.put("agencyId", agency);
                cfg.put("companyName", companyName(db, agency));
                row.put("cfgAgency", cfg);
                rows.put(member + "/" + agency, row);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The agency's name: the nick name of its staff user (agencyFlag 1). */
    private static String companyName(Store db, String agencyId) {
        for (Map<String, Object> u : Store.where(db.table("users"), "agencyId", agencyId)) {
            if ("1".equals(str(u.get("agencyFlag")))) {
                return str(u.get("nickName"));
            }
        }
        return "";
    }

    /** A member's conversations with agencies. */
    static Object dialogInfo(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.paged("获取成功", "data", conversations(db, str(u.get("userid")), ""), form);
    }

    /** An agency's conversations with members; fromuserid is its staff user. */
    static Object memmsgList(Store db, Map<String, String> form) {
        Map<String, Object> u = db.find("users", "userid", arg(form, "fromuserid"));
        if (u == null || arg(form, "agencyid").isEmpty() || !arg(form, "agencyid").equals(str(u.get("agencyId")))) {
            return Reply.fail("您不是该商户的用户");
        }
        return Reply.paged("获取成功", "data", conversations(db, "", arg(form, "agencyid")), form);
    }

    /** The messages between member userid and the agency, oldest first; those to curuserid are read from then on. */
    static Object history(Store db, Map<String, String> form) {
        String member = arg(form, "userid"), agency = arg(form, "agencyid"), reader = arg(form, "curuserid");
        if (db.find("users", "userid", reader) == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> m : Store.sort(new ArrayList<>(db.table("messages")), "msgId", false)) {
            if (member.equals(member(m)) && agency.equals(str(m.get("agencyId")))) {
                Map<String, Object> c = Store.copy(m);
                c.put("sysUserFrom", shownUser(db, str(m.get("fromUserId"))));
                shown.add(c);
                if (reader.equals(member) ? reader.equals(str(m.get("toUserId"))) : "-1".equals(str(m.get("toUserId")))) {
                    m.put("flag", "1");
                }
            }
        }
        return Reply.paged("获取成功", "data", shown, form);
    }

    /** Stores a message from fromuserid to touserid ("-1": to the agency). */
    static Object send(Store db, Map<String, String> form) {
        String to = arg(form, "touserid");
        if (db.find("users", "userid", arg(form, "fromuserid")) == null) {
            return Reply.fail("用户不存在");
        }
        if (arg(form, "msgcontent").isEmpty()) {
            return Reply.fail("不能发送空消息");
        }
        if (arg(form, "agencyid").isEmpty() || !"-1".equals(to) && db.find("users", "userid", to) == null) {
            return Reply.fail("接收方不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fromUserId", arg(form, "fromuserid"));
        m.put("toUserId", to);
        m.put("agencyId", arg(form, "agencyid"));
        m.put("msgContent", arg(form, "msgcontent"));
        m.put("msgtype", arg(form, "msgtype"));
        m.put("mediaid", arg(form, "mediaid"));
        m.put("flag", "0");
        m.put("createDt", Store.now());
        db.insert("messages", "msgId", m);
        return Reply.ok("发送成功");
    }

    /** Coupons (definitions) whose name, description, merchant or keyword holds key, one page. */
    static Object searchCoupons(Store db, Map<String, String> form) {
        List<Map<String, Object>> found = Store.search(db.table("cpndefine"), arg(form, "key"),
                "name", "shortDesc", "agencyName", "keyWord", "catName");
        return Reply.paged("获取成功", "data", found, form);
    }

    /** Redeems a claimed coupon (infoid, with its barcode); the scanning user (userid) needs user type H. */
    static Object redeemCoupon(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null || !"H".equals(str(u.get("userType")))) {
            return Reply.fail("您没有核销权限");
        }
        Map<String, Object> c = db.find("cpninfo", "infoId", arg(form, "infoid"));
        if (c == null || !arg(form, "barcode").equals(str(c.get("barcode")))) {
            return Reply.fail("优惠券不存在");
        }
        if (!"N".equals(str(c.get("isdone")))) {
            return Reply.fail("E".equals(str(c.get("isdone"))) ? "优惠券已过期" : "优惠券已使用");
        }
        if (!str(c.get("validDtEnd")).isEmpty() && str(c.get("validDtEnd")).compareTo(Store.now()) < 0) {
            return Reply.fail("优惠券已过期");
        }
        c.put("isdone", "Y");
        c.put("dongdt", Store.now());
        c.put("doneuserid", str(u.get("userid")));
        return Reply.ok("核销成功");
    }

    /** Pays number coins from the payer of the QR (fromuserid, whose mobile it shows) to the scanning user. */
    static Object pay(Store db, Map<String, String> form) {
        Map<String, Object> from = db.find("users", "userid", arg(form, "fromuserid"));
        Map<String, Object> to = db.find("users", "userid", arg(form, "touserid"));
        if (from == null || !str(from.get("mobile")).equals(arg(form, "mobile"))) {
            return Reply.fail("付款用户不存在");
        }
        if (to == null || to == from) {
            return Reply.fail("收款用户不存在");
        }
        BigDecimal number;
        try {
            number = new BigDecimal(arg(form, "number"));
        } catch (NumberFormatException e) {
            return Reply.fail("金额有误");
        }
        BigDecimal balance = new BigDecimal(str(from.get("remainCurrency")).isEmpty() ? "0" : str(from.get("remainCurrency")));
        if (number.signum() <= 0) {
            return Reply.fail("金额有误");
        }
        if (balance.compareTo(number) < 0) {
            return Reply.fail("余额不足");
        }
        String toBalance = str(to.get("remainCurrency")).isEmpty() ? "0" : str(to.get("remainCurrency"));
        from.put("remainCurrency", balance.subtract(number).toPlainString());
        to.put("remainCurrency", new BigDecimal(toBalance).add(number).toPlainString());
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", str(from.get("userid")));
        p.put("toUserId", str(to.get("userid")));
        p.put("traderId", arg(form, "traderid"));
        p.put("nickName", arg(form, "username"));
        p.put("mobile", arg(form, "mobile"));
        p.put("traderName", str(to.get("nickName")));
        p.put("currency", number.toPlainString());
        p.put("payDt", Store.now());
        p.put("status", "1");
        db.insert("userpay", "payId", p);
        p.put("barcode", "P" + System.currentTimeMillis() + p.get("payId"));
        return Reply.ok("支付成功");
    }
}
