// Stand-in server (the app's backend can't be had): the mall endpoints of the buyer side.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalogue (seeded under "mallBuyer"): table "shopcate" (flat: cateId, cateName, parentId "0" for the first
 * level, picUrl), "product" (the supplier's products: productId, traderId, cateId, productFlag "1" on sale,
 * salePrice, saleNumber, remainNumber, code = most per order, deliveryFlag "1" free / deliveryPrice, picture,
 * propertyArr), "area" (provinces with their cities in "area") and "courier" (traderId, provinceId or "" for
 * all, deliveryCompany, postPrice). Per user (userid): "cart", "orders",
 * "address", "history", "complaint". Coin grants are table "carcurrency" (currencyId, userId, mobile,
 * currencyNum, longName, createDt; the merchants' grants of MineApi are credited at once; a grant with status
 * "0" is not activated yet, and activation credits it). Coins are the mall's own currency:
 * the user's balance is users.remainCurrency; paying an order checks and deducts it.
 * <p>
 * Order status: 0 unpaid, 1 paid, 2 shipped, 3 received, 4 shipped with the deadline extended, 5 complained,
 * 6 cancelled. Complaint status: 0 filed, 1 accepted, 2 answered by the trader, 3 rejected.
 */
final class MallApi {

    private MallApi() {
    }

    // ---- catalogue ----

    /** A seeded picture path ("/img/…"; several are comma-joined) made absolute on this server. */
    static String pics(Store db, Object paths) {
        List<String> out = new ArrayList<>();
        for (String s : str(paths).split(",")) {
            out.add(s.startsWith("/") ? db.url + s : s);
        }
        return String.join(",", out);
    }

    /** A copy of the category with its picture made absolute. */
    private static Map<String, Object> cate(Store db, Map<String, Object> c) {
        Map<String, Object> m = Store.copy(c);
        m.put("picUrl", pics(db, c.get("picUrl")));
        return m;
    }

    /**
     * A copy of the product as the lists and the detail show it: its pictures made absolute (also as
     * productPic), its category's cateName, and its specs also as property.
     */
    private static Map<String, Object> shown(Store db, Map<String, Object> p) {
        Map<String, Object> d = Store.copy(p);
        d.put("picture", pics(db, p.get("picture")));
        d.put("productPic", d.get("picture"));
        Map<String, Object> c = db.find("shopcate", "cateId", str(p.get("cateId")));
        d.put("cateName", c == null ? "" : c.get("cateName"));
        d.put("property", p.get("propertyArr"));
        return d;
    }

    /** The first-level categories (the Mall tab's tiles and the search screen's class grid). */
    static Object oneCate(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.where(db.table("shopcate"), "parentId", "0")) {
            out.add(cate(db, c));
        }
        return Reply.ok("获取成功", "data", out);
    }

    /** The category tree: first level with twoCate, each with threeCate. */
    static Object cateList(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", children(db, "0", 1));
    }

    private static List<Map<String, Object>> children(Store db, String parent, int level) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.where(db.table("shopcate"), "parentId", parent)) {
            Map<String, Object> m = cate(db, c);
            if (level < 3) {
                m.put(level == 1 ? "twoCate" : "threeCate", children(db, str(c.get("cateId")), level + 1));
            }
            out.add(m);
        }
        return out;
    }

    /** The ids of the category and of all categories under it. */
    private static List<String> cateAndBelow(Store db, String cateId) {
        List<String> ids = new ArrayList<>(Collections.singletonList(cateId));
        for (int i = 0; i < ids.size(); i++) {
            for (Map<String, Object> c : Store.where(db.table("shopcate"), "parentId", ids.get(i))) {
                ids.add(str(c.get("cateId")));
            }
        }
        return ids;
    }

    /**
     * Products: buyers see those on sale; a trader (traderid) sees his own that are not deleted. Filters
     * cateid (and below), productname, salepricestart/end; type sorts: 1/2 sales up/down, 3/4 listing date
     * up/down, 5/6 price up/down.
     */
    static Object productList(Store db, Map<String, String> form) {
        String trader = arg(form, "traderid");
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> cates = arg(form, "cateid").isEmpty() ? null : cateAndBelow(db, arg(form, "cateid"));
        for (Map<String, Object> p : db.table("product")) {
            String flag = str(p.get("productFlag"));
            if (trader.isEmpty() ? !"1".equals(flag) : !trader.equals(str(p.get("traderId"))) || "2".equals(flag)) {
                continue;
            }
            if (cates != null && !cates.contains(str(p.get("cateId")))) {
                continue;
            }
            if (!str(p.get("productName")).contains(arg(form, "productname"))) {
                continue;
            }
            double price = num(p.get("salePrice"));
            if (!arg(form, "salepricestart").isEmpty() && price < num(arg(form, "salepricestart"))
                    || !arg(form, "salepriceend").isEmpty() && price > num(arg(form, "salepriceend"))) {
                continue;
            }
            list.add(shown(db, p));
        }
        String type = arg(form, "type");
        String field = "1".equals(type) || "2".equals(type) ? "saleNumber"
                : "3".equals(type) || "4".equals(type) ? "createDt" : "5".equals(type) || "6".equals(type) ? "salePrice" : null;
        if (field != null) {
            Store.sort(list, field, "2".equals(type) || "4".equals(type) || "6".equals(type));
        }
        if (list.isEmpty()) {
            return Reply.fail("无匹配商品");
        }
        return Reply.paged("获取成功", "data", list, form);
    }

    private static double num(Object v) {
        try {
            return Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal dec(Object v) {
        try {
            return new BigDecimal(str(v).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** One product with productPic, cateName and its specs (propertyArr). */
    static Object productDetail(Store db, Map<String, String> form) {
        Map<String, Object> p = db.find("product", "productId", arg(form, "productid"));
        if (p == null || "2".equals(str(p.get("productFlag")))) {
            return Reply.fail("商品不存在");
        }
        return Reply.ok("获取成功", "data", shown(db, p));
    }

    /** Other products on sale in the same category. */
    static Object similar(Store db, Map<String, String> form) {
        Map<String, Object> p = db.find("product", "productId", arg(form, "productid"));
        if (p == null) {
            return Reply.fail("商品不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : Store.where(db.table("product"), "cateId", str(p.get("cateId")))) {
            if (q != p && "1".equals(str(q.get("productFlag")))) {
                out.add(shown(db, q));
            }
        }
        return Reply.ok("获取成功", "data", out);
    }

    /** The Shengs (provinces) with their cities. */
    static Object areaList(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", db.table("area"));
    }

    /** The trader's couriers for the province, with their prices. */
    static Object postPrice(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.where(db.table("courier"), "traderId", arg(form, "traderid"))) {
            String prov = str(c.get("provinceId"));
            if (prov.isEmpty() || prov.equals(arg(form, "provinceid"))) {
                out.add(c);
            }
        }
        return arg(form, "traderid").isEmpty() || out.isEmpty() ? Reply.fail("暂无物流信息") : Reply.ok("获取成功", "data", out);
    }

    // ---- cart ----

    private static Map<String, Object> onSale(Store db, String productId) {
        Map<String, Object> p = db.find("product", "productId", productId);
        return p != null && "1".equals(str(p.get("productFlag"))) ? p : null;
    }

    /** A number of 1 up to the stock and the per-order limit of the product, or null. */
    private static Integer count(Map<String, Object> p, String number) {
        try {
            int n = Integer.parseInt(number);
            int limit = (int) Math.min(num(p.get("remainNumber")), str(p.get("code")).isEmpty() ? Integer.MAX_VALUE : num(p.get("code")));
            return n >= 1 && n <= limit ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Object addToCart(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> p = onSale(db, arg(form, "productid"));
        if (p == null) {
            return Reply.fail("商品已下架");
        }
        String prop = arg(form, "propertyvalue");
        for (Map<String, Object> c : Store.where(db.table("cart"), "userid", str(u.get("userid")))) {
            if (str(c.get("productId")).equals(str(p.get("productId"))) && str(c.get("propertyValue")).equals(prop)) {
                Integer n = count(p, String.valueOf((int) num(c.get("number")) + (int) num(arg(form, "number"))));
                if (n == null) {
                    return Reply.fail("超出可购买数量");
                }
                c.put("number", String.valueOf(n));
                return Reply.ok("添加成功");
            }
        }
        Integer n = count(p, arg(form, "number"));
        if (n == null) {
            return Reply.fail("超出可购买数量");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userid", u.get("userid"));
        for (String k : new String[] {"productId", "traderId", "productName", "salePrice", "deliveryFlag", "deliveryPrice", "code",
                "remainNumber"}) {
            c.put(k, p.get(k));
        }
        c.put("pictureUrl", pics(db, p.get("picture")));
        c.put("unitPrice", p.get("salePrice"));
        c.put("number", String.valueOf(n));
        c.put("propertyId", arg(form, "propertyid"));
        c.put("propertyValue", prop);
        c.put("createDt", Store.now());
        db.insert("cart", "cartId", c);
        return Reply.ok("添加成功");
    }

    static Object cart(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        return Reply.ok("获取成功", "data", Store.where(db.table("cart"), "userid", str(u.get("userid"))));
    }

    static Object cartNum(Store db, Map<String, String> form) {
        Map<String, Object> c = db.find("cart", "cartId", arg(form, "cartid"));
        if (c == null) {
            return Reply.fail("购物车中没有该商品");
        }
        Map<String, Object> p = onSale(db, str(c.get("productId")));
        Integer n = p == null ? null : count(p, arg(form, "number"));
        if (n == null) {
            return Reply.fail("超出可购买数量");
        }
        c.put("number", String.valueOf(n));
        return Reply.ok("修改成功");
    }

    /** Deletes the cart lines of cartid ("1,2"). */
    static Object deleteCart(Store db, Map<String, String> form) {
        boolean any = false;
        for (String id : arg(form, "cartid").split(",")) {
            any |= db.delete("cart", "cartId", id.trim());
        }
        return any ? Reply.ok("删除成功") : Reply.fail("请选择要删除的商品");
    }

    /** The user's cart lines with the state of their products (productFlag: "1" still on sale). */
    static Object cartStatus(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.where(db.table("cart"), "userid", arg(form, "userid"))) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("cartId", c.get("cartId"));
            s.put("productId", c.get("productId"));
            s.put("productFlag", onSale(db, str(c.get("productId"))) == null ? "0" : "1");
            out.add(s);
        }
        return Reply.ok("获取成功", "data", out);
    }

    // ---- orders ----

    /** One order of one product; its total is worked out here: (price + postage) x number. */
    static Object addOrder(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> p = onSale(db, arg(form, "productid"));
        if (p == null) {
            return Reply.fail("商品已下架");
        }
        Integer n = count(p, arg(form, "number"));
        if (n == null) {
            return Reply.fail("超出可购买数量");
        }
        if (arg(form, "contact").isEmpty() || arg(form, "deliveryaddress").isEmpty()) {
            return Reply.fail("请选择收货地址");
        }
        BigDecimal post = "1".equals(str(p.get("deliveryFlag"))) ? BigDecimal.ZERO : dec(p.get("deliveryPrice"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("userid", u.get("userid"));
        o.put("traderId", p.get("traderId"));
        o.put("productId", p.get("productId"));
        o.put("productName", p.get("productName"));
        o.put("pictureUrl", pics(db, p.get("picture")));
        o.put("unitPrice", p.get("salePrice"));
        o.put("number", String.valueOf(n));
        o.put("deliveryPrice", post.toPlainString());
        o.put("totalPrice", dec(p.get("salePrice")).add(post).multiply(BigDecimal.valueOf(n)).toPlainString());
        o.put("propertyId", arg(form, "propertyid"));
        o.put("propertyValue", arg(form, "propertyvalue"));
        Store.set(o, form, "contact", "contacttel", "deliveryaddress");
        o.put("contactTel", o.remove("contacttel"));
        o.put("deliveryAddress", o.remove("deliveryaddress"));
        o.put("orderStatus", "0");
        o.put("compStatus", "");
        o.put("sysAuto", "7");
        o.put("sysDelay", "7");
        o.put("createDt", Store.now());
        db.insert("orders", "orderId", o);
        o.put("orderCode", "SC" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + o.get("orderId"));
        if (!arg(form, "cartid").isEmpty()) {
            db.delete("cart", "cartId", arg(form, "cartid"));
        }
        return Reply.ok("下单成功", "data", Collections.singletonMap("orderId", o.get("orderId")));
    }

    /** Pays the user's unpaid orders of orderid ("1,2") with coins: the balance must cover their totals. */
    static Object payOrder(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : arg(form, "orderid").split(",")) {
            Map<String, Object> o = db.find("orders", "orderId", id.trim());
            if (o == null || !str(o.get("userid")).equals(str(u.get("userid"))) || !"0".equals(str(o.get("orderStatus")))) {
                return Reply.fail("订单不存在或已支付");
            }
            Map<String, Object> p = db.find("product", "productId", str(o.get("productId")));
            if (p == null || num(p.get("remainNumber")) < num(o.get("number"))) {
                return Reply.fail("库存不足");
            }
            orders.add(o);
            sum = sum.add(dec(o.get("totalPrice")));
        }
        BigDecimal balance = dec(u.get("remainCurrency"));
        if (balance.compareTo(sum) < 0) {
            return Reply.fail("您的余额不足");
        }
        u.put("remainCurrency", balance.subtract(sum).toPlainString());
        for (Map<String, Object> o : orders) {
            Map<String, Object> p = db.find("product", "productId", str(o.get("productId")));
            int n = (int) num(o.get("number"));
            p.put("remainNumber", String.valueOf((int) num(p.get("remainNumber")) - n));
            p.put("saleNumber", String.valueOf((int) num(p.get("saleNumber")) + n));
            o.put("orderStatus", "1");
            o.put("payDt", Store.now());
        }
        return Reply.ok("兑换成功");
    }

    private static final Map<String, List<String>> TYPE_STATUS = new LinkedHashMap<>();

    static {
        TYPE_STATUS.put("1", Arrays.asList("0"));
        TYPE_STATUS.put("2", Arrays.asList("1"));
        TYPE_STATUS.put("3", Arrays.asList("2", "4"));
        TYPE_STATUS.put("4", Arrays.asList("3"));
        TYPE_STATUS.put("5", Arrays.asList("5"));
    }

    /**
     * The buyer's orders (userid), or the trader's (traderid). type 0 all; 1 unpaid, 2 paid, 3 shipped, 4
     * received, 5 complained. Newest first.
     */
    static Object orderList(Store db, Map<String, String> form) {
        String trader = arg(form, "traderid");
        List<Map<String, Object>> list = trader.isEmpty() ? Store.where(db.table("orders"), "userid", arg(form, "userid"))
                : Store.where(db.table("orders"), "traderId", trader);
        if (trader.isEmpty() && arg(form, "userid").isEmpty()) {
            return Reply.fail("请先登录");
        }
        List<String> statuses = TYPE_STATUS.get(arg(form, "type"));
        if (statuses != null) {
            list.removeIf(o -> !statuses.contains(str(o.get("orderStatus"))));
        }
        Collections.reverse(list);
        return list.isEmpty() ? Reply.fail("暂无订单") : Reply.ok("获取成功", "data", list);
    }

    /** Confirms receipt of the user's shipped orders whose deadline has passed (sysAuto days, +sysDelay if extended). */
    static Object automatic(Store db, Map<String, String> form) {
        int n = 0;
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Map<String, Object> o : Store.where(db.table("orders"), "userid", arg(form, "userid"))) {
            String s = str(o.get("orderStatus"));
            if (!"2".equals(s) && !"4".equals(s)) {
                continue;
            }
            try {
                long days = (long) num(o.get("sysAuto")) + ("4".equals(s) ? (long) num(o.get("sysDelay")) : 0);
                if (f.parse(str(o.get("deliveryDt"))).getTime() + days * 86400000L < System.currentTimeMillis()) {
                    o.put("orderStatus", "3");
                    n++;
                }
            } catch (java.text.ParseException e) {
                // no delivery date: left as it is
            }
        }
        return Reply.ok("自动确认" + n + "笔订单");
    }

    /** Status changes: 6 cancels an unpaid order, 4 extends a shipped one, 3 confirms receipt. */
    static Object changeOrder(Store db, Map<String, String> form) {
        Map<String, Object> o = db.find("orders", "orderId", arg(form, "orderid"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String now = str(o.get("orderStatus")), to = arg(form, "orderstatus");
        boolean ok = "6".equals(to) && "0".equals(now) || "4".equals(to) && "2".equals(now)
                || "3".equals(to) && ("2".equals(now) || "4".equals(now));
        if (!ok) {
            return Reply.fail("订单状态不允许此操作");
        }
        o.put("orderStatus", to);
        return Reply.ok("6".equals(to) ? "订单已取消" : "4".equals(to) ? "已延长收货时间" : "确认收货成功");
    }

    static Object orderDetail(Store db, Map<String, String> form) {
        Map<String, Object> o = db.find("orders", "orderId", arg(form, "orderid"));
        return o == null ? Reply.fail("订单不存在") : Reply.ok("获取成功", "data", o);
    }

    /** Badges of the member centre: orders by status, and complaints. */
    static Object orderRemind(Store db, Map<String, String> form) {
        int[] n = new int[7];
        for (Map<String, Object> o : Store.where(db.table("orders"), "userid", arg(form, "userid"))) {
            int s = (int) num(o.get("orderStatus"));
            if (s >= 0 && s < n.length) {
                n[s]++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("notPay", String.valueOf(n[0]));
        d.put("confirmPay", String.valueOf(n[1]));
        d.put("delivery", String.valueOf(n[2] + n[4]));
        d.put("confirm", String.valueOf(n[3]));
        d.put("compOrder", String.valueOf(n[5]));
        return arg(form, "userid").isEmpty() ? Reply.fail("请先登录") : Reply.ok("获取成功", "data", d);
    }

    /** A return (type 0) or exchange (1) request for a received order. */
    static Object shopBack(Store db, Map<String, String> form) {
        Map<String, Object> o = db.find("orders", "orderId", arg(form, "orderid"));
        if (o == null || !str(o.get("userid")).equals(arg(form, "userid"))) {
            return Reply.fail("订单不存在");
        }
        if (!"3".equals(str(o.get("orderStatus")))) {
            return Reply.fail("收货后才能退换货");
        }
        if (arg(form, "reason").isEmpty()) {
            return Reply.fail("请输入退换货理由");
        }
        Map<String, Object> b = Store.set(new LinkedHashMap<>(), form, "userid", "orderid", "type", "reason", "picurl1", "picurl2", "picurl3");
        b.put("createDt", Store.now());
        db.insert("shopback", "backId", b);
        return Reply.ok("申请已提交");
    }

    // ---- complaints ----

    /** A complaint against a paid order: the order goes to status 5. */
    static Object addComplaint(Store db, Map<String, String> form) {
        Map<String, Object> o = db.find("orders", "orderId", arg(form, "orderid"));
        if (o == null || !str(o.get("userid")).equals(arg(form, "userid"))) {
            return Reply.fail("订单不存在");
        }
        if (!Arrays.asList("1", "2", "3", "4").contains(str(o.get("orderStatus")))) {
            return Reply.fail("该订单不能投诉");
        }
        if (arg(form, "reason").isEmpty()) {
            return Reply.fail("请输入投诉原因");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userid", o.get("userid"));
        c.put("traderId", o.get("traderId"));
        c.put("orderId", o.get("orderId"));
        c.put("orderCode", o.get("orderCode"));
        c.put("productName", o.get("productName"));
        c.put("pictureUrl", o.get("pictureUrl"));
        c.put("salePrice", o.get("unitPrice"));
        c.put("reason", arg(form, "reason"));
        c.put("picUrl1", arg(form, "picurl1"));
        c.put("picUrl2", arg(form, "picurl2"));
        c.put("picUrl3", arg(form, "picurl3"));
        c.put("status", "0");
        c.put("comResult", "");
        c.put("createDt", Store.now());
        db.insert("complaint", "complainId", c);
        o.put("orderStatus", "5");
        o.put("compStatus", "0");
        return Reply.ok("投诉已提交");
    }

    static Object complaintList(Store db, Map<String, String> form) {
        List<Map<String, Object>> list = Store.where(db.table("complaint"), "userid", arg(form, "userid"));
        Collections.reverse(list);
        return arg(form, "userid").isEmpty() || list.isEmpty() ? Reply.fail("暂无投诉") : Reply.ok("获取成功", "data", list);
    }

    static Object orderComplaint(Store db, Map<String, String> form) {
        Map<String, Object> c = db.find("complaint", "orderId", arg(form, "orderid"));
        return c == null ? Reply.fail("暂无投诉") : Reply.ok("获取成功", "data", c);
    }

    /** The trader answers (2, from 0 or 3, with comresult); the buyer accepts (1) or rejects (3) an answer. */
    static Object updateComplaint(Store db, Map<String, String> form) {
        Map<String, Object> c = db.find("complaint", "complainId", arg(form, "complainid"));
        if (c == null) {
            return Reply.fail("投诉不存在");
        }
        String now = str(c.get("status")), to = arg(form, "status");
        boolean ok = "2".equals(to) && ("0".equals(now) || "3".equals(now)) || ("1".equals(to) || "3".equals(to)) && "2".equals(now);
        if (!ok) {
            return Reply.fail("投诉状态不允许此操作");
        }
        if ("2".equals(to)) {
            if (arg(form, "comresult").isEmpty()) {
                return Reply.fail("请输入处理意见");
            }
            c.put("comResult", arg(form, "comresult"));
        }
        c.put("status", to);
        c.put("modifyDt", Store.now());
        Map<String, Object> o = db.find("orders", "orderId", str(c.get("orderId")));
        if (o != null) {
            o.put("compStatus", to);
        }
        return Reply.ok("操作成功");
    }

    // ---- addresses ----

    static Object addressList(Store db, Map<String, String> form) {
        List<Map<String, Object>> list = Store.where(db.table("address"), "userid", arg(form, "userid"));
        return arg(form, "userid").isEmpty() || list.isEmpty() ? Reply.fail("暂无收货地址") : Reply.ok("获取成功", "data", list);
    }

    static Object addAddress(Store db, Map<String, String> form) {
        if (db.user(form) == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("userid", arg(form, "userid"));
        String err = fillAddress(db, a, form);
        if (err != null) {
            return Reply.fail(err);
        }
        db.insert("address", "addressId", a);
        return Reply.ok("添加成功");
    }

    static Object updateAddress(Store db, Map<String, String> form) {
        Map<String, Object> a = db.find("address", "addressId", arg(form, "adderssid"));
        if (a == null || !str(a.get("userid")).equals(arg(form, "userid"))) {
            return Reply.fail("地址不存在");
        }
        Map<String, Object> b = new LinkedHashMap<>(a);
        String err = fillAddress(db, b, form);
        if (err != null) {
            return Reply.fail(err);
        }
        a.putAll(b);
        return Reply.ok("修改成功");
    }

    /** Fills the posted fields and area names into a; a default address makes the user's others not default. */
    private static String fillAddress(Store db, Map<String, Object> a, Map<String, String> form) {
        if (arg(form, "contact").isEmpty() || arg(form, "contacttel").isEmpty() || arg(form, "address").isEmpty()) {
            return "请填写完整的收货信息";
        }
        Map<String, Object> prov = db.find("area", "areaId", arg(form, "provinceid"));
        Map<String, Object> city = null;
        if (prov != null && prov.get("area") instanceof List) {
            for (Object c : (List<?>) prov.get("area")) {
                if (c instanceof Map && arg(form, "cityid").equals(str(((Map<?, ?>) c).get("areaId")))) {
                    city = castMap(c);
                }
            }
        }
        if (city == null) {
            return "请选择省市";
        }
        a.put("contact", arg(form, "contact"));
        a.put("contactTel", arg(form, "contacttel"));
        a.put("address", arg(form, "address"));
        a.put("provinceId", prov.get("areaId"));
        a.put("provinceName", prov.get("areaName"));
        a.put("cityId", city.get("areaId"));
        a.put("cityName", city.get("areaName"));
        a.put("defaultFlag", "1".equals(arg(form, "defaultflag")) ? "1" : "0");
        if ("1".equals(a.get("defaultFlag"))) {
            for (Map<String, Object> o : Store.where(db.table("address"), "userid", str(a.get("userid")))) {
                o.put("defaultFlag", "0");
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    static Object deleteAddress(Store db, Map<String, String> form) {
        return db.delete("address", "addressId", arg(form, "adderssid")) ? Reply.ok("删除成功") : Reply.fail("地址不存在");
    }

    // ---- history ----

    /** Records a product view (the latest view of a product only). */
    static Object addHistory(Store db, Map<String, String> form) {
        if (db.user(form) == null || db.find("product", "productId", arg(form, "productid")) == null) {
            return Reply.fail("记录失败");
        }
        db.table("history").removeIf(h -> arg(form, "userid").equals(str(h.get("userid")))
                && arg(form, "productid").equals(str(h.get("productId"))));
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("userid", arg(form, "userid"));
        h.put("productId", arg(form, "productid"));
        h.put("createDt", Store.now());
        db.insert("history", "historyId", h);
        return Reply.ok("记录成功");
    }

    /** The user's viewed products, latest first, as they are now. */
    static Object history(Store db, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : Store.where(db.table("history"), "userid", arg(form, "userid"))) {
            Map<String, Object> p = db.find("product", "productId", str(h.get("productId")));
            if (p != null) {
                out.add(0, shown(db, p));
            }
        }
        return out.isEmpty() ? Reply.fail("暂无浏览记录") : Reply.ok("获取成功", "data", out);
    }

    // ---- coins ----

    private static Map<String, Object> byUserOrMobile(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        return u != null ? u : db.find("users", "mobile", arg(form, "mobile"));
    }

    private static boolean mine(Map<String, Object> grant, Map<String, Object> u) {
        return str(grant.get("userId")).equals(str(u.get("userid"))) || str(grant.get("mobile")).equals(str(u.get("mobile")));
    }

    /** "0" not activated, "1" activated (a grant without status was credited when made). */
    private static String status(Map<String, Object> grant) {
        return str(grant.get("status")).isEmpty() ? "1" : str(grant.get("status"));
    }

    /**
     * The user's coin grants: type 1 not activated, 2 activated. map: remainCurrency (the balance),
     * totalCurrency (the balance plus what paid orders spent) and noactivityNum.
     */
    static Object currencyList(Store db, Map<String, String> form) {
        Map<String, Object> u = byUserOrMobile(db, form);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        String want = "2".equals(arg(form, "type")) ? "1" : "0";
        List<Map<String, Object>> list = new ArrayList<>();
        int inactive = 0;
        for (Map<String, Object> g : db.table("carcurrency")) {
            if (mine(g, u)) {
                inactive += "0".equals(status(g)) ? 1 : 0;
                if (want.equals(status(g))) {
                    Map<String, Object> m = Store.copy(g);
                    m.putIfAbsent("activityDt", g.get("createDt"));
                    list.add(m);
                }
            }
        }
        BigDecimal balance = dec(u.get("remainCurrency"));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("remainCurrency", balance.toPlainString());
        map.put("totalCurrency", balance.add(spent(db, u)).toPlainString());
        map.put("noactivityNum", String.valueOf(inactive));
        Map<String, Object> r = list.isEmpty() ? Reply.fail("暂无记录") : Reply.ok("获取成功", "data", list);
        r.put("map", map);
        return r;
    }

    private static List<Map<String, Object>> paidOrders(Store db, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Store.where(db.table("orders"), "userid", str(u.get("userid")))) {
            if (!Arrays.asList("0", "6").contains(str(o.get("orderStatus")))) {
                out.add(o);
            }
        }
        return out;
    }

    private static BigDecimal spent(Store db, Map<String, Object> u) {
        BigDecimal s = BigDecimal.ZERO;
        for (Map<String, Object> o : paidOrders(db, u)) {
            s = s.add(dec(o.get("totalPrice")));
        }
        return s;
    }

    /** The orders the user paid with coins. */
    static Object userOrders(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        List<Map<String, Object>> list = paidOrders(db, u);
        return list.isEmpty() ? Reply.fail("暂无记录") : Reply.ok("获取成功", "data", list);
    }

    /** Activates a grant: its coins go to the owner's balance. */
    static Object activate(Store db, Map<String, String> form) {
        Map<String, Object> g = db.find("carcurrency", "currencyId", arg(form, "currencyid"));
        if (g == null || !"0".equals(str(g.get("status")))) {
            return Reply.fail("该2SC币不能激活");
        }
        Map<String, Object> u = db.find("users", "userid", str(g.get("userId")));
        if (u == null) {
            u = db.find("users", "mobile", str(g.get("mobile")));
        }
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        u.put("remainCurrency", dec(u.get("remainCurrency")).add(dec(g.get("currencyNum"))).toPlainString());
        g.put("status", "1");
        g.put("activityDt", Store.now());
        return Reply.ok("激活成功");
    }

    /** Grants not activated by their expiry date (expireDt) are dropped. */
    static Object autoExpire(Store db, Map<String, String> form) {
        String now = Store.now();
        int before = db.table("carcurrency").size();
        db.table("carcurrency").removeIf(g -> arg(form, "mobile").equals(str(g.get("mobile"))) && "0".equals(str(g.get("status")))
                && !str(g.get("expireDt")).isEmpty() && str(g.get("expireDt")).compareTo(now) < 0);
        return Reply.ok("过期" + (before - db.table("carcurrency").size()) + "条");
    }

    /** The user's on-the-spot coin payments to traders (table "userpay", written by /app/shop/userpay2sc.json). */
    static Object userPayList(Store db, Map<String, String> form) {
        List<Map<String, Object>> list = Store.where(db.table("userpay"), "userId", arg(form, "userid"));
        Collections.reverse(list);
        return arg(form, "userid").isEmpty() || list.isEmpty() ? Reply.fail("暂无记录") : Reply.ok("获取成功", "data", list);
    }
}
