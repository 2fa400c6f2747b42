// Stand-in server (the app's backend can't be had): the Mine tab's endpoints.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings, feedback, profile, VIP, coupons, certifications, the merchant menu and repair orders. Tables
 * (seeded ones under the "mine" key of seed.json):
 * <ul>
 * <li>"cpndefine" (seeded): coupon definitions, as vo.Yhq names them (defineId, catId 1-3, agencyName,
 * numTotal left, numPerUser, numIssued, favoriteNum, registerTime, validDtEnd...); "cpncat" (seeded): catId,
 * catName;</li>
 * <li>"cpninfo": coupons claimed (infoId, defineId, memid, barcode, isdone N/Y/E, aplytime, dongdt);
 * "cpnfavorite": userId, defineId; "cpncomment": comments on a definition;</li>
 * <li>"dict" (seeded): dictionary entries by type (age_divide; currency_type with shortCode 1 fixed or 2 per
 * cent of the car price, and value);</li>
 * <li>"markets", "agencies" (seeded); "merchants": merchant certifications by userId; "tradercert":
 * supplier certifications by userId; "feedback". Pictures go through the serve area's uploadpic.json;</li>
 * <li>"property" (seeded; the serve area's applyproperty.json adds to it): repair orders, as vo.Propertylist
 * names them; status 0 new, 1 taken by a worker, 2 done, 3 rated;</li>
 * <li>"carbase" (seeded): the merchants' cars by vehicleNo (inoutId), a coupon's carList; "carcurrency": coins granted.</li>
 * </ul>
 */
final class MineApi {

    private MineApi() {
    }

    // ---- settings, feedback, profile ----

    /** Push switch: user's eflag = switchcode (0/1). */
    static Object matureRemind(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null || !arg(form, "switchcode").matches("[01]")) {
            return Reply.fail("设置失败");
        }
        u.put("eflag", arg(form, "switchcode"));
        return Reply.ok("设置成功");
    }

    static Object feedback(Store db, Map<String, String> form) {
        if (db.user(form) == null || arg(form, "question").isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", arg(form, "userid"));
        f.put("question", arg(form, "question"));
        f.put("createDt", Store.now());
        db.insert("feedback", "feedbackId", f);
        return Reply.ok("感谢您的反馈");
    }

    /** Dictionary entries of one type, as Users.longName (the age list). */
    static Object dict(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", Store.where(db.table("dict"), "type", arg(form, "type")));
    }

    /** Profile update: each posted field replaces the stored one; an unset field ("null") keeps it. */
    static Object updateUserInfo(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String[][] keys = {{"nickname", "nickName"}, {"realname", "realName"}, {"email", "email"},
                {"gender", "gender"}, {"smallimage", "smallImage"}, {"communityname", "communityName"},
                {"age", "age"}, {"clubflag", "clubFlag"}};
        for (String[] k : keys) {
            String v = form.get(k[0]);
            if (v != null && !"null".equals(v.trim()) && !("clubFlag".equals(k[1]) && v.trim().isEmpty())) {
                u.put(k[1], v.trim());
            }
        }
        return Reply.ok("保存成功");
    }

    // ---- coupons ----

    /** Coupons still valid, of category catid, sorted by favoritenum 1-6 (time, follows, claims; odd descending). */
    static Object newestCoupons(Store db, Map<String, String> form) {
        List<Map<String, Object>> list = valid(Store.where(db.table("cpndefine"), "catId", arg(form, "catid")));
        String[] fields = {"registerTime", "favoriteNum", "numIssued"};
        int sort = arg(form, "favoritenum").matches("[1-6]") ? Integer.parseInt(arg(form, "favoritenum")) : 1;
        Store.sort(list, fields[(sort - 1) / 2], sort % 2 == 1);
        return Reply.paged("获取成功", "data", list, form);
    }

    static Object agencyCoupons(Store db, Map<String, String> form) {
        List<Map<String, Object>> list = valid(Store.search(db.table("cpndefine"), arg(form, "agencyname"), "agencyName"));
        return Reply.paged("获取成功", "data", list, form);
    }

    private static List<Map<String, Object>> valid(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list) {
            if (str(c.get("validDtEnd")).compareTo(Store.now()) >= 0) {
                out.add(c);
            }
        }
        return out;
    }

    /** The categories with the number of valid coupons in each (count). */
    static Object couponCategories(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cat : db.table("cpncat")) {
            Map<String, Object> c = new LinkedHashMap<>(cat);
            c.put("count", String.valueOf(valid(Store.where(db.table("cpndefine"), "catId", str(cat.get("catId")))).size()));
            out.add(c);
        }
        return Reply.ok("获取成功", "data", out);
    }

    static Object viewCoupon(Store db, Map<String, String> form) {
        Map<String, Object> c = db.find("cpndefine", "defineId", arg(form, "defineid"));
        if (c == null) {
            return Reply.fail("优惠券不存在");
        }
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map<String, Object> car : Store.where(db.table("carbase"), "agencyId", str(c.get("agencyId")))) {
            Map<String, Object> row = new LinkedHashMap<>(car);
            row.put("baseId", car.get("inoutId"));
            cars.add(row);
        }
        Map<String, Object> shown = new LinkedHashMap<>(c);
        shown.put("carList", cars);
        return Reply.ok("获取成功", "data", Collections.singletonList(shown));
    }

    /** decode 1: the user follows the coupon; 0: not. */
    static Object favoriteStatus(Store db, Map<String, String> form) {
        return favorite(db, arg(form, "userid"), arg(form, "defineid")) != null ? Reply.ok("已关注") : Reply.fail("未关注");
    }

    private static Map<String, Object> favorite(Store db, String userId, String defineId) {
        for (Map<String, Object> f : Store.where(db.table("cpnfavorite"), "userId", userId)) {
            if (defineId.equals(str(f.get("defineId")))) {
                return f;
            }
        }
        return null;
    }

    /** flag 1 follows, 0 unfollows; the coupon's favoriteNum follows. */
    static Object favoriteCoupon(Store db, Map<String, String> form) {
        Map<String, Object> c = db.find("cpndefine", "defineId", arg(form, "defineid"));
        if (db.user(form) == null || c == null) {
            return Reply.fail("优惠券不存在");
        }
        Map<String, Object> f = favorite(db, arg(form, "userid"), arg(form, "defineid"));
        int n = num(c.get("favoriteNum"));
        if ("1".equals(arg(form, "flag"))) {
            if (f == null) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("userId", arg(form, "userid"));
                r.put("defineId", arg(form, "defineid"));
                r.put("favoriteDt", Store.now());
                db.table("cpnfavorite").add(r);
                c.put("favoriteNum", String.valueOf(n + 1));
            }
            return Reply.ok("关注成功");
        }
        if (f != null) {
            db.table("cpnfavorite").remove(f);
            c.put("favoriteNum", String.valueOf(Math.max(0, n - 1)));
        }
        return Reply.ok("已取消关注");
    }

    private static int num(Object v) {
        try {
            return Integer.parseInt(str(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object comments(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", Store.where(db.table("cpncomment"), "defineid", arg(form, "defineid")));
    }

    /** A comment by a user who is not muted (speakFlag 1) and has used the coupon. */
    static Object saveComment(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null || db.find("cpndefine", "defineId", arg(form, "defineid")) == null) {
            return Reply.fail("优惠券不存在");
        }
        if ("1".equals(str(u.get("speakFlag")))) {
            return Reply.fail("您已被禁言");
        }
        if (arg(form, "comments").isEmpty()) {
            return Reply.fail("评论不能为空");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("defineid", arg(form, "defineid"));
        c.put("userid", str(u.get("userid")));
        c.put("nickname", str(u.get("nickName")));
        c.put("mobile", str(u.get("mobile")));
        c.put("smallImage", str(u.get("smallImage")));
        c.put("comment", arg(form, "comments"));
        c.put("createdt", Store.now());
        db.insert("cpncomment", "commentid", c);
        return Reply.ok("评论成功");
    }

    /** Claims one coupon for member memid (a club member), within numPerUser and what is left. */
    static Object claim(Store db, Map<String, String> form) {
        Map<String, Object> u = db.find("users", "userid", arg(form, "memid"));
        Map<String, Object> c = db.find("cpndefine", "defineId", arg(form, "defineid"));
        if (u == null || c == null) {
            return Reply.fail("优惠券不存在");
        }
        if (!"1".equals(str(u.get("clubFlag")))) {
            return Reply.fail("请先认证会员");
        }
        if (str(c.get("validDtEnd")).compareTo(Store.now()) < 0) {
            return Reply.fail("优惠券已过期");
        }
        if (num(c.get("numTotal")) <= 0) {
            return Reply.fail("优惠券已领完");
        }
        int mine = 0;
        for (Map<String, Object> i : Store.where(db.table("cpninfo"), "memid", arg(form, "memid"))) {
            if (arg(form, "defineid").equals(str(i.get("defineId")))) {
                mine++;
            }
        }
        if (num(c.get("numPerUser")) > 0 && mine >= num(c.get("numPerUser"))) {
            return Reply.fail("您已达到领取上限");
        }
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("defineId", str(c.get("defineId")));
        i.put("memid", arg(form, "memid"));
        i.put("isdone", "N");
        i.put("aplytime", Store.now());
        i.put("validDtEnd", str(c.get("validDtEnd")));
        db.insert("cpninfo", "infoId", i);
        i.put("barcode", "C" + str(c.get("defineId")) + "-" + i.get("infoId"));
        c.put("numTotal", String.valueOf(num(c.get("numTotal")) - 1));
        c.put("numIssued", String.valueOf(num(c.get("numIssued")) + 1));
        return Reply.ok("领取成功");
    }

    /** Member memid's coupons: isdone N (unused, still valid), Y (used) or E (unused, expired). */
    static Object myCoupons(Store db, Map<String, String> form) {
        String want = arg(form, "isdone");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : Store.where(db.table("cpninfo"), "memid", arg(form, "memid"))) {
            String state = str(i.get("isdone"));
            if ("N".equals(state) && str(i.get("validDtEnd")).compareTo(Store.now()) < 0) {
                state = "E";
            }
            Map<String, Object> c = db.find("cpndefine", "defineId", str(i.get("defineId")));
            if (state.equals(want) && c != null) {
                Map<String, Object> r = new LinkedHashMap<>(c);
                r.putAll(i);
                r.put("isDone", state);
                out.add(r);
            }
        }
        return Reply.paged("获取成功", "data", out, form);
    }

    /** The coupons the user follows. */
    static Object favorites(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : Store.where(db.table("cpnfavorite"), "userId", arg(form, "userid"))) {
            Map<String, Object> c = db.find("cpndefine", "defineId", str(f.get("defineId")));
            if (c != null && !arg(form, "userid").isEmpty()) {
                out.add(c);
            }
        }
        return Reply.paged("获取成功", "data", out, form);
    }

    // ---- certifications ----

    static Object agencyInfo(Store db, Map<String, String> form) {
        Map<String, Object> m = db.find("merchants", "userId", arg(form, "userid"));
        return m == null ? Reply.fail("暂无认证信息") : Reply.ok("获取成功", "data", m);
    }

    static Object markets(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", db.table("markets"));
    }

    static Object agencies(Store db, Map<String, String> form) {
        List<Map<String, Object>> found = Store.search(db.table("agencies"), arg(form, "agencyname"), "agencyName");
        return found.isEmpty() ? Reply.fail("没有找到该公司") : Reply.ok("获取成功", "data", found);
    }

    /** A merchant certification: the user (agencyFlag 0 or 3) goes under review (2). */
    static Object agencyCert(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String flag = str(u.get("agencyFlag"));
        if ("1".equals(flag) || "2".equals(flag)) {
            return Reply.fail("1".equals(flag) ? "您已认证" : "认证正在审核中");
        }
        Map<String, Object> market = db.find("markets", "marketId", arg(form, "marketid"));
        if (market == null || arg(form, "companyname").isEmpty() || arg(form, "contact").isEmpty()
                || arg(form, "certificationpicture").isEmpty()) {
            return Reply.fail("请填写完整的认证信息");
        }
        db.delete("merchants", "userId", str(u.get("userid")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", str(u.get("userid")));
        m.put("agencyId", arg(form, "agencyid"));
        m.put("agencyName", arg(form, "companyname"));
        m.put("companyName", arg(form, "companyname"));
        m.put("contact", arg(form, "contact"));
        m.put("marketId", str(market.get("marketId")));
        m.put("marketName", str(market.get("marketName")));
        m.put("certificationType", arg(form, "certificationtype"));
        m.put("certificationStatus", "1");
        m.put("companyPicture", arg(form, "certificationpicture"));
        m.put("idPic", arg(form, "idpic"));
        m.put("idBack", arg(form, "idback"));
        m.put("userPic", arg(form, "userpic"));
        m.put("picZanzhuzheng", arg(form, "piczanzhuzheng"));
        m.put("infoZanzhuzheng", arg(form, "infozanzhuzheng"));
        db.table("merchants").add(m);
        u.put("agencyFlag", "2");
        return Reply.ok("提交成功，请等待审核");
    }

    static Object traderCertInfo(Store db, Map<String, String> form) {
        Map<String, Object> t = db.find("tradercert", "userId", arg(form, "userid"));
        return t == null ? Reply.fail("暂无认证信息") : Reply.ok("获取成功", "data", t);
    }

    /** A supplier certification: the user (traderFlag 0 or 3) goes under review (2). */
    static Object submitTraderCert(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String flag = str(u.get("traderFlag"));
        if ("1".equals(flag) || "2".equals(flag)) {
            return Reply.fail("1".equals(flag) ? "您已认证" : "认证正在审核中");
        }
        if (arg(form, "tradername").isEmpty() || arg(form, "contact").isEmpty() || arg(form, "mobile").isEmpty()
                || arg(form, "orgpicurl").isEmpty()) {
            return Reply.fail("请填写完整的认证信息");
        }
        db.delete("tradercert", "userId", str(u.get("userid")));
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userId", str(u.get("userid")));
        String[][] keys = {{"tradername", "traderName"}, {"simplename", "simpleName"}, {"address", "address"},
                {"contact", "contact"}, {"telephone", "telephone"}, {"mobile", "mobile"}, {"email", "email"},
                {"orgpicurl", "orgPicurl"}, {"accesspicurl", "accessPicurl"}, {"taxpicurl", "taxPicurl"},
                {"idpicurl", "idPicurl"}, {"owneridpicurl", "ownerIdpicurl"}, {"owneridpicurlback", "ownerIdpicurlback"},
                {"idcode", "idCode"}, {"ownername", "ownerName"}};
        for (String[] k : keys) {
            t.put(k[1], arg(form, k[0]));
        }
        t.put("certFlag", "2");
        db.table("tradercert").add(t);
        u.put("traderFlag", "2");
        return Reply.ok("提交成功，请等待审核");
    }

    // ---- merchant menu, repair orders ----

    /** The settlement system's sign-in: answers the page URL in data.url. */
    static Object ussIndex(Store db, Map<String, String> form) {
        Map<String, Object> u = db.find("users", "userName", arg(form, "userName"));
        if (u == null || !"1".equals(str(u.get("agencyFlag")))
                || !str(u.get("password")).equalsIgnoreCase(arg(form, "password"))) {
            return Reply.fail("登录失败");
        }
        return Reply.ok("登录成功", "data",
                Collections.singletonMap("url", db.url + "/uss/index.html?agencyId=" + str(u.get("agencyId"))));
    }

    /**
     * Repair orders: type 0 the merchant's own (agencyid), type 1 all (the workers'); status "0" new, "1"
     * taken, "2" done or rated.
     */
    static Object propertyList(Store db, Map<String, String> form) {
        List<Map<String, Object>> list = "0".equals(arg(form, "type"))
                ? Store.where(db.table("property"), "agencyId", arg(form, "agencyid")) : new ArrayList<>(db.table("property"));
        if ("0".equals(arg(form, "type")) && arg(form, "agencyid").isEmpty()) {
            return Reply.fail("您不是商户");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            String s = str(p.get("status"));
            if (arg(form, "status").equals("3".equals(s) ? "2" : s)) {
                out.add(p);
            }
        }
        Store.sort(out, "createdt", true);
        return Reply.paged("获取成功", "data", out, form);
    }

    /** A worker (operator) takes a new order: status 1. Decode 2 is the screens' update success. */
    static Object takeProperty(Store db, Map<String, String> form) {
        Map<String, Object> p = db.find("property", "serviceId", arg(form, "serviceid"));
        Map<String, Object> w = db.find("users", "userid", arg(form, "operator"));
        if (p == null || w == null || !"Z".equals(str(w.get("userType")))) {
            return Reply.fail("工单不存在");
        }
        if (!"0".equals(str(p.get("status")))) {
            return Reply.fail("该工单已被接单");
        }
        p.put("status", "1");
        p.put("operatorId", str(w.get("userid")));
        p.put("operator", str(w.get("realName")));
        p.put("operatorMobile", arg(form, "operatormobile"));
        p.put("serviceDt", Store.now());
        return Reply.of("2", "接单成功", null, null);
    }

    /**
     * Service update: status 2 done (from a taken order), 3 rated by the merchant (grade, from done), 1 not
     * done (reasondesc and finishflag, stays taken).
     */
    static Object updatePropertyService(Store db, Map<String, String> form) {
        Map<String, Object> p = db.find("property", "serviceId", arg(form, "serviceid"));
        if (p == null) {
            return Reply.fail("工单不存在");
        }
        String from = str(p.get("status")), to = arg(form, "status");
        boolean ok = ("2".equals(to) && "1".equals(from)) || ("1".equals(to) && "1".equals(from))
                || ("3".equals(to) && "2".equals(from));
        if (!ok) {
            return Reply.fail("工单状态已变更");
        }
        p.put("status", to);
        Store.set(p, form, "grade", "result");
        if (!arg(form, "reasondesc").isEmpty()) {
            p.put("reasonDesc", arg(form, "reasondesc"));
        }
        p.put("modifyBy", arg(form, "modifyby"));
        if (!arg(form, "finishflag").isEmpty()) {
            p.put("finishFlag", arg(form, "finishflag"));
        }
        if ("2".equals(to)) {
            p.put("finishDt", Store.now());
        }
        return Reply.of("2", "操作成功", null, null);
    }

    // ---- coins granted by a merchant ----

    static Object grants(Store db, Map<String, String> form) {
        if (arg(form, "agencyid").isEmpty()) {
            return Reply.fail("您不是商户");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : Store.where(db.table("carcurrency"), "agencyId", arg(form, "agencyid"))) {
            String dt = str(g.get("createDt"));
            if ((arg(form, "fromdt").isEmpty() || dt.compareTo(arg(form, "fromdt")) >= 0)
                    && (arg(form, "todt").isEmpty() || dt.substring(0, 10).compareTo(arg(form, "todt")) <= 0)) {
                out.add(g);
            }
        }
        Store.sort(out, "createDt", true);
        return Reply.ok("获取成功", "data", out);
    }

    static Object currencyTypes(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", Store.where(db.table("dict"), "type", "currency_type"));
    }

    /** The registered user of a mobile number, as UserInfo (realName). */
    static Object userByMobile(Store db, Map<String, String> form) {
        Map<String, Object> u = db.find("users", "mobile", arg(form, "mobile"));
        return u == null ? Reply.fail("该用户未注册") : Reply.ok("获取成功", "data",
                Collections.singletonMap("realName", str(u.get("realName"))));
    }

    /** The merchant's car with the plate vehicleno (data.inoutId). */
    static Object carBase(Store db, Map<String, String> form) {
        for (Map<String, Object> c : Store.where(db.table("carbase"), "agencyId", arg(form, "agencyid"))) {
            if (str(c.get("vehicleNo")).equalsIgnoreCase(arg(form, "vehicleno"))) {
                return Reply.ok("获取成功", "data", c);
            }
        }
        return Reply.fail("未找到该车辆");
    }

    /** Coins for a grant (data.price): type 1 a fixed ratio coins, 2 ratio per cent of the car price. */
    static Object sendCount(Store db, Map<String, String> form) {
        try {
            double ratio = Double.parseDouble(arg(form, "ratio"));
            long price = "2".equals(arg(form, "type"))
                    ? (long) Math.floor(Long.parseLong(arg(form, "vehicleprice")) * ratio / 100) : (long) ratio;
            return Reply.ok("获取成功", "data", Collections.singletonMap("price", String.valueOf(price)));
        } catch (NumberFormatException e) {
            return Reply.fail("金额有误");
        }
    }

    /** A merchant grants number coins to the user of mobile for the car baseid; the user's balance grows. */
    static Object grant(Store db, Map<String, String> form) {
        Map<String, Object> to = db.find("users", "mobile", arg(form, "mobile"));
        Map<String, Object> type = db.find("dict", "dictId", arg(form, "ratetype"));
        if (arg(form, "agencyid").isEmpty() || db.user(form) == null) {
            return Reply.fail("您不是商户");
        }
        if (to == null) {
            return Reply.fail("该用户未注册");
        }
        if (db.find("carbase", "inoutId", arg(form, "baseid")) == null || type == null) {
            return Reply.fail("请输入正确的车牌号和赠币类型");
        }
        int n = num(form.get("number"));
        if (n <= 0) {
            return Reply.fail("赠送数为0，不能赠币");
        }
        to.put("remainCurrency", String.valueOf(num(to.get("remainCurrency")) + n));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("agencyId", arg(form, "agencyid"));
        g.put("fromUser", arg(form, "userid"));
        g.put("userId", str(to.get("userid")));
        g.put("mobile", arg(form, "mobile"));
        g.put("longName", str(type.get("longName")));
        g.put("currencyNum", String.valueOf(n));
        g.put("carNo", arg(form, "carno"));
        g.put("createDt", Store.now());
        db.insert("carcurrency", "currencyId", g);
        return Reply.ok("赠送成功");
    }
}
