// Stand-in server (the app's backend can't be had): the Serve tab's endpoints.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vehicle reports (packages, VIN query, reports, pushes, counts), supported brands, stock, transfer-in policies,
 * picture uploads and repair requests. Seeded tables (stubs/server/seed.json, key "serve"):
 * <ul>
 * <li>"cjdproducts": report packages: productId, productCode, productName, productDesc, price (per package),
 * carCount (reports per package);</li>
 * <li>"cjdbrands": the brands a VIN report covers: brandName, brandLogo (a "/" path is made absolute);</li>
 * <li>"vincars": the cars the report source knows, by vin: brand, model, pailiang, biansuqi, sd, ab, mi (0 normal),
 * ronum, mile, need ("" none; "8" licence number; "9"/"10" licence and engine number) and records (the repair
 * history: repairDt, mileage, repairItem, repairContent);</li>
 * <li>"inventory": cars in stock: carid, info (the row text), url ("" for a car shown natively), name, price,
 * purpose, vehiclecolor;</li>
 * <li>"policies": transfer-in policy by place: place, policy;</li>
 * <li>"propertycategories": repair types: pcId, pcName, parentId ("0" for a top type);</li>
 * <li>settings "cjdFree": the free reports each user gets (free).</li>
 * </ul>
 * Stored tables:
 * <ul>
 * <li>"cjdorders": package orders (GetAgencyorderlist): orderId, payId, cjdId, userId, agencyId, productId,
 * productcode, productnumber (reports), price, paytype, paydt, paystatus ("0" 待处理 whatever is posted,
 * "1" 待付款, "2" 已完成: only "2" counts toward the reports, "3" 已退款, "4" 处理中), each with its charge in
 * the appointment area's table "charges" (orderId, payId, amount, paid);</li>
 * <li>"reports": VIN reports: reportId, userId, agencyId, vin, licenseno, engineno, licensePic, createDt,
 * orderStatus "2", buyStatus "1", orderMsg, the car's fields and records;</li>
 * <li>"pushes": pushId, reportId, userId (who pushed), targetId, pushDt;</li>
 * <li>"uploads": uploaded pictures: picId, size, bytes (the picture as sent), createDt; the picture's address is /upload/ID.png;</li>
 * <li>"property": repair orders, shared with the mine area's lists and updates (fields of vo.Propertylist):
 * serviceId, userId, agencyId, agencyNo, companyName, boothCodes, userName, mobile, content, picture (addresses,
 * ","), type (the repair type id, pcId), pc (its name), parentPcId, status ("0" 待处理), finishFlag "0",
 * count "0", operator, operatorId, operatorMobile, serviceDt, finishDt, modifyBy, reasonDesc, result, createdt.</li>
 * </ul>
 */
final class ServeApi {

    private ServeApi() {
    }

    private static Map<String, Object> user(Store db, Map<String, String> form) {
        return db.user(form);
    }

    // ---- report packages and orders ----

    static Object productList(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", db.table("cjdproducts"));
    }

    /** A package order: productnumber = carCount times the quantity, price = the package price times it. */
    static Object updateOrderInfo(Store db, Map<String, String> form) {
        Map<String, Object> u = user(db, form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> p = db.find("cjdproducts", "productId", arg(form, "productid"));
        if (p == null) {
            return Reply.fail("套餐不存在");
        }
        long reports, perPackage = Long.parseLong(str(p.get("carCount")));
        BigDecimal price;
        try {
            reports = Long.parseLong(arg(form, "productnumber"));
            price = new BigDecimal(arg(form, "price"));
        } catch (NumberFormatException e) {
            return Reply.fail("数量或金额有误");
        }
        if (reports <= 0 || reports % perPackage != 0) {
            return Reply.fail("数量有误");
        }
        if (new BigDecimal(str(p.get("price"))).multiply(BigDecimal.valueOf(reports / perPackage))
                .compareTo(price) != 0) {
            return Reply.fail("金额不符");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        String id = db.nextId("cjdorders", "cjdId");
        o.put("orderId", "CJD" + id);
        o.put("payId", "P" + id);
        o.put("userId", str(u.get("userid")));
        o.put("agencyId", str(u.get("agencyId")));
        o.put("productId", str(p.get("productId")));
        o.put("productcode", str(p.get("productCode")));
        o.put("productnumber", String.valueOf(reports));
        o.put("price", price.toPlainString());
        o.put("paytype", arg(form, "paytype"));
        o.put("paydt", arg(form, "paydate").isEmpty() ? Store.now() : arg(form, "paydate"));
        o.put("paystatus", "0");
        db.insert("cjdorders", "cjdId", o);
        // the pay screen's charge (see AppointmentApi)
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("orderId", o.get("orderId"));
        charge.put("payId", o.get("payId"));
        charge.put("amount", o.get("price"));
        charge.put("paid", "0");
        db.insert("charges", "seq", charge);
        return Reply.ok("提交成功", "data", o);
    }

    /** The user's orders, each marked 已完成 ("2") once the pay screen recorded its paid charge. */
    private static List<Map<String, Object>> orders(Store db, String userId) {
        List<Map<String, Object>> out = Store.where(db.table("cjdorders"), "userId", userId);
        for (Map<String, Object> o : out) {
            Map<String, Object> charge = db.find("charges", "orderId", str(o.get("orderId")));
            if (charge != null && "1".equals(str(charge.get("updated"))) && !"2".equals(str(o.get("paystatus")))) {
                o.put("paystatus", "2");
                o.put("paydt", Store.now());
            }
        }
        return out;
    }

    /** The user's package orders, newest first. */
    static Object agencyOrderList(Store db, Map<String, String> form) {
        Map<String, Object> u = user(db, form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> out = orders(db, str(u.get("userid")));
        Collections.reverse(out);
        return Reply.ok("获取成功", "data", out);
    }

    /** totalNumber = free + the reports of completed orders; remainNum = that less the reports made. */
    private static long[] counts(Store db, String userId) {
        long free = Long.parseLong(str(db.obj("cjdFree").getOrDefault("free", "0")));
        long total = free;
        for (Map<String, Object> o : orders(db, userId)) {
            if ("2".equals(str(o.get("paystatus")))) {
                total += Long.parseLong(str(o.get("productnumber")));
            }
        }
        return new long[] {total, total - Store.where(db.table("reports"), "userId", userId).size(), free};
    }

    static Object orderCounts(Store db, Map<String, String> form) {
        Map<String, Object> u = user(db, form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        long[] c = counts(db, str(u.get("userid")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("totalNumber", String.valueOf(c[0]));
        r.put("remainNum", String.valueOf(c[1]));
        r.put("freeTotal", String.valueOf(c[2]));
        return Reply.ok("获取成功", "data", Collections.singletonList(r));
    }

    // ---- VIN query and reports ----

    /**
     * decode 16: the user has this car's report (data.reportId); 8, 9, 10: the car's source needs the licence
     * number (8) or also the engine number (9, 10); 1: the report is made, using one of the remaining reports.
     */
    static Object carReport(Store db, Map<String, String> form) {
        Map<String, Object> u = user(db, form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String vin = arg(form, "vin").toUpperCase();
        if (vin.isEmpty() || arg(form, "picurl").isEmpty()) {
            return Reply.fail("请输入VIN码并上传行驶证照片");
        }
        Map<String, Object> car = db.find("vincars", "vin", vin);
        if (car == null) {
            return Reply.fail("未查询到该车辆信息");
        }
        if (db.find("cjdbrands", "brandName", str(car.get("brand"))) == null) {
            return Reply.fail("暂不支持该品牌");
        }
        String userId = str(u.get("userid"));
        for (Map<String, Object> r : Store.where(db.table("reports"), "userId", userId)) {
            if (vin.equals(str(r.get("vin")))) {
                return Reply.of("16", "已有报告", "data", Collections.singletonMap("reportId", r.get("reportId")));
            }
        }
        String need = str(car.get("need"));
        boolean noLicence = arg(form, "licenseno").isEmpty(), noEngine = arg(form, "engineno").isEmpty();
        if ("8".equals(need) && noLicence) {
            return Reply.of("8", "需要补充车牌号", null, null);
        }
        if (("9".equals(need) || "10".equals(need)) && (noLicence || noEngine)) {
            return Reply.of(need, "需要补充车牌号和发动机号", null, null);
        }
        if (counts(db, userId)[1] <= 0) {
            return Reply.fail("剩余报告份数不足，请先购买套餐");
        }
        Map<String, Object> r = new LinkedHashMap<>(car);
        r.remove("need");
        r.put("userId", userId);
        r.put("agencyId", str(u.get("agencyId")));
        r.put("vin", vin);
        r.put("licenseno", arg(form, "licenseno"));
        r.put("engineno", arg(form, "engineno"));
        r.put("licensePic", arg(form, "picurl"));
        r.put("createDt", Store.now());
        r.put("orderStatus", "2");
        r.put("buyStatus", "1");
        r.put("orderMsg", "报告已生成");
        r.put("picUrl", "");
        db.insert("reports", "reportId", r);
        return Reply.of("1", "查询成功，报告已生成", "data", Collections.singletonMap("reportId", r.get("reportId")));
    }

    /** A report as lists show it: without its repair history. */
    private static Map<String, Object> shown(Map<String, Object> report) {
        return Store.copy(report, "records", "licensePic");
    }

    static Object reportList(Store db, Map<String, String> form) {
        Map<String, Object> u = user(db, form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.where(db.table("reports"), "userId", str(u.get("userid")))) {
            out.add(0, shown(r));
        }
        return Reply.paged("获取成功", "data", out, form);
    }

    /** May the user read the report: it is theirs or was pushed to them. */
    private static boolean mayRead(Store db, Map<String, Object> report, String userId) {
        if (userId.equals(str(report.get("userId")))) {
            return true;
        }
        for (Map<String, Object> p : Store.where(db.table("pushes"), "reportId", str(report.get("reportId")))) {
            if (userId.equals(str(p.get("targetId")))) {
                return true;
            }
        }
        return false;
    }

    static Object reportInfo(Store db, Map<String, String> form) {
        Map<String, Object> r = db.find("reports", "reportId", arg(form, "reportid"));
        if (r == null) {
            return Reply.fail("报告不存在");
        }
        return Reply.ok("获取成功", "data", Collections.singletonList(shown(r)));
    }

    static Object reportDetail(Store db, Map<String, String> form) {
        Map<String, Object> r = db.find("reports", "reportId", arg(form, "reportid"));
        if (r == null) {
            return Reply.fail("报告不存在");
        }
        return Reply.ok("获取成功", "data", r.get("records"));
    }

    /** The reports pushed to targetid, newest first, with the pusher's name and the push date. */
    static Object pushReportList(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Store.where(db.table("pushes"), "targetId", arg(form, "targetid"))) {
            Map<String, Object> r = db.find("reports", "reportId", str(p.get("reportId")));
            Map<String, Object> from = db.find("users", "userid", str(p.get("userId")));
            if (r != null && !arg(form, "targetid").isEmpty()) {
                Map<String, Object> row = shown(r);
                row.put("realName", from == null ? "" : from.get("realName"));
                row.put("pushDt", p.get("pushDt"));
                out.add(0, row);
            }
        }
        return Reply.paged("获取成功", "data", out, form);
    }

    /** The members of the agency (users with that agencyId). */
    static Object agencyContacts(Store db, Map<String, String> form) {
        if (arg(form, "agencyid").isEmpty() || "0".equals(arg(form, "agencyid"))) {
            return Reply.fail("您还不是商户");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : Store.where(db.table("users"), "agencyId", arg(form, "agencyid"))) {
            Map<String, Object> c = Store.copy(u, "password");
            c.put("userId", u.get("userid"));
            out.add(c);
        }
        return Reply.ok("获取成功", "data", out);
    }

    /** Pushes a report the user may read to another user, once. */
    static Object pushReport(Store db, Map<String, String> form) {
        Map<String, Object> u = user(db, form);
        Map<String, Object> r = db.find("reports", "reportId", arg(form, "reportid"));
        Map<String, Object> target = db.find("users", "userid", arg(form, "targetid"));
        if (u == null || target == null) {
            return Reply.fail("用户不存在");
        }
        String userId = str(u.get("userid")), targetId = str(target.get("userid"));
        if (r == null || !mayRead(db, r, userId)) {
            return Reply.fail("报告不存在");
        }
        if (mayRead(db, r, targetId)) {
            return Reply.fail("对方已有该报告");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("reportId", str(r.get("reportId")));
        p.put("userId", userId);
        p.put("targetId", targetId);
        p.put("pushDt", arg(form, "pushdt").isEmpty() ? Store.now() : arg(form, "pushdt"));
        db.insert("pushes", "pushId", p);
        return Reply.ok("推送成功");
    }

    /** A Base64 picture (objfile): stored, and answered with its address in data.picurl. */
    static Object upload(Store db, Map<String, String> form) {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(arg(form, "objfile"));
        } catch (IllegalArgumentException e) {
            return Reply.fail("图片格式有误");
        }
        if (b.length == 0) {
            return Reply.fail("图片不能为空");
        }
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("size", String.valueOf(b.length));
        pic.put("bytes", b);
        pic.put("createDt", Store.now());
        db.insert("uploads", "picId", pic);
        return Reply.ok("上传成功", "data",
                Collections.singletonMap("picurl", db.url + "/upload/" + pic.get("picId") + ".png"));
    }

    static Object supportBrands(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : db.table("cjdbrands")) {
            Map<String, Object> c = Store.copy(b);
            if (str(c.get("brandLogo")).startsWith("/")) {
                c.put("brandLogo", db.url + c.get("brandLogo"));
            }
            out.add(c);
        }
        return Reply.ok("获取成功", "data", out);
    }

    // ---- stock and policies ----

    /** The cars whose info has the text; the payload is "json": {list, info}. */
    static Object inventory(Store db, Map<String, String> form) {
        List<Map<String, Object>> found = Store.search(db.table("inventory"), arg(form, "content"), "info");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("list", found);
        json.put("info", found.isEmpty() ? "暂无库存" : "共" + found.size() + "辆");
        return Reply.ok("查询成功", "json", json);
    }

    static Object carDetail(Store db, Map<String, String> form) {
        Map<String, Object> c = db.find("inventory", "carid", arg(form, "carid"));
        return c == null ? Reply.fail("车辆不存在") : Reply.ok("获取成功", "data", c);
    }

    /** Places with the text, as suggestions (str). */
    static Object policyList(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Store.search(db.table("policies"), arg(form, "content"), "place")) {
            out.add(Collections.singletonMap("str", p.get("place")));
        }
        return Reply.ok("获取成功", "data", out);
    }

    static Object locationPolicy(Store db, Map<String, String> form) {
        Map<String, Object> p = db.find("policies", "place", arg(form, "key"));
        return p == null ? Reply.fail("暂无该地区的迁入政策")
                : Reply.ok("查询成功", "data", Collections.singletonMap("policy", p.get("policy")));
    }

    // ---- repair requests ----

    private static List<Map<String, Object>> categories(Store db, String parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.where(db.table("propertycategories"), "parentId", parentId)) {
            out.add(Store.copy(c, "parentId"));
        }
        return out;
    }

    static Object categoryType(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", categories(db, "0"));
    }

    static Object childCategoryType(Store db, Map<String, String> form) {
        if (arg(form, "pcid").isEmpty()) {
            return Reply.fail("缺少上级类型");
        }
        return Reply.ok("获取成功", "data", categories(db, arg(form, "pcid")));
    }

    /** A merchant's repair order, to the repair type pcid (a top type or one under parentpcid). */
    static Object applyProperty(Store db, Map<String, String> form) {
        Map<String, Object> u = user(db, form);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (!"1".equals(str(u.get("agencyFlag")))) {
            return Reply.fail("请先认证商户");
        }
        Map<String, Object> c = db.find("propertycategories", "pcId", arg(form, "pcid"));
        String parent = c == null ? "" : str(c.get("parentId"));
        if (c == null || !("0".equals(parent) ? arg(form, "pcid") : parent).equals(arg(form, "parentpcid"))) {
            return Reply.fail("报修类型有误");
        }
        if (arg(form, "content").isEmpty() || arg(form, "mobile").isEmpty()) {
            return Reply.fail("请填写报修内容和联系电话");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", str(u.get("userid")));
        p.put("agencyId", str(u.get("agencyId")));
        p.put("agencyNo", arg(form, "agencyno"));
        p.put("companyName", arg(form, "companyname").isEmpty() ? str(u.get("nickName")) : arg(form, "companyname"));
        p.put("boothCodes", str(u.get("boothCodes")));
        p.put("userName", arg(form, "username"));
        p.put("mobile", arg(form, "mobile"));
        p.put("content", arg(form, "content"));
        p.put("picture", arg(form, "picture"));
        p.put("type", arg(form, "pcid"));
        p.put("pc", str(c.get("pcName")));
        p.put("parentPcId", arg(form, "parentpcid"));
        p.put("status", "0");
        p.put("finishFlag", "0");
        p.put("count", "0");
        for (String k : new String[] {"operator", "operatorId", "operatorMobile", "serviceDt", "finishDt", "modifyBy",
                "reasonDesc", "result"}) {
            p.put(k, "");
        }
        p.put("createdt", Store.now());
        db.insert("property", "serviceId", p);
        return Reply.ok("报修成功");
    }
}
