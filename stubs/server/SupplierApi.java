// Stand-in server (the app's backend can't be had): the mall endpoints of the supplier side.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The supplier works on the buyer side's tables (see {@link MallApi}): "product" (his products are the
 * ones buyers see; productFlag 0 off sale, 1 on sale, 2 deleted; specs in propertyArr; pictures
 * comma-joined in picture), "shopcate", "orders", "courier" and HomeApi's "userpay". Own tables (seeded
 * under "mallSupplier"): "tradercate" (traderId, cateId, parentId: the shop's categories), "traderproperty"
 * (propertyId, traderId, propertyName, propertyValue "a,b"), "logistics" (the courier companies to ship
 * with) and "productpic" (spicId, productId, pictureUrl: one product picture each).
 */
final class SupplierApi {

    private SupplierApi() {
    }

    // ---- shop categories ----

    /** The trader's categories as a tree (twoCate, threeCate); decode 0 when he has none. */
    static Object traderCateList(Store db, Map<String, String> form) {
        List<String> mine = new ArrayList<>();
        for (Map<String, Object> c : Store.where(db.table("tradercate"), "traderId", arg(form, "traderid"))) {
            mine.add(str(c.get("cateId")));
        }
        List<Map<String, Object>> tree = tree(db, "0", 1, mine);
        return arg(form, "traderid").isEmpty() || tree.isEmpty() ? Reply.fail("请先设置商品分类") : Reply.ok("获取成功", "data", tree);
    }

    private static List<Map<String, Object>> tree(Store db, String parent, int level, List<String> mine) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.where(db.table("shopcate"), "parentId", parent)) {
            if (mine.contains(str(c.get("cateId")))) {
                Map<String, Object> m = Store.copy(c);
                if (level < 3) {
                    m.put(level == 1 ? "twoCate" : "threeCate", tree(db, str(c.get("cateId")), level + 1, mine));
                }
                out.add(m);
            }
        }
        return out;
    }

    /** Replaces the trader's categories with cateid/parentid ("1,11,111" / "0,1,11"; repeats count once). */
    static Object configTraderCate(Store db, Map<String, String> form) {
        String trader = arg(form, "traderid");
        if (trader.isEmpty()) {
            return Reply.fail("请先登录");
        }
        List<String> ids = new ArrayList<>();
        for (String id : arg(form, "cateid").split(",")) {
            Map<String, Object> c = db.find("shopcate", "cateId", id.trim());
            if (c != null && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        db.delete("tradercate", "traderId", trader);
        for (String id : ids) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("traderId", trader);
            r.put("cateId", id);
            r.put("parentId", db.find("shopcate", "cateId", id).get("parentId"));
            db.table("tradercate").add(r);
        }
        return Reply.ok("设置成功");
    }

    /** Publishing needs the trader's postage set (buyer side's "courier"); info says what is missing. */
    static Object deliveryInfo(Store db, Map<String, String> form) {
        return Store.where(db.table("courier"), "traderId", arg(form, "traderid")).isEmpty() || arg(form, "traderid").isEmpty()
                ? Reply.fail("请先设置物流运费信息") : Reply.ok("验证通过");
    }

    // ---- specs ----

    static Object propertyList(Store db, Map<String, String> form) {
        List<Map<String, Object>> list = Store.where(db.table("traderproperty"), "traderId", arg(form, "traderid"));
        return arg(form, "traderid").isEmpty() || list.isEmpty() ? Reply.fail("暂无规格") : Reply.ok("获取成功", "data", list);
    }

    static Object insertProperty(Store db, Map<String, String> form) {
        if (arg(form, "traderid").isEmpty()) {
            return Reply.fail("请先登录");
        }
        if (arg(form, "propertyname").isEmpty() || values(arg(form, "propertyvalue")).isEmpty()) {
            return Reply.fail("请输入规格");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("traderId", arg(form, "traderid"));
        p.put("propertyName", arg(form, "propertyname"));
        p.put("propertyValue", String.join(",", values(arg(form, "propertyvalue"))));
        db.insert("traderproperty", "propertyId", p);
        return Reply.ok("添加成功");
    }

    /** The non-empty values of "a, b,,c". */
    private static List<String> values(String s) {
        List<String> out = new ArrayList<>();
        for (String v : s.split(",")) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }

    // ---- products ----

    private static final String[][] BASE = {{"cateid", "cateId"}, {"productname", "productName"}, {"saleprice", "salePrice"},
            {"description", "description"}, {"ensuureservice", "ensuureService"}, {"productspec", "productSpec"},
            {"delivery", "delivery"}, {"deliveryflag", "deliveryFlag"}, {"deliveryprice", "deliveryPrice"}};

    /** Checks the posted base fields; null when good. The category must be one of the shop's, at level three. */
    private static String check(Store db, Map<String, String> form, String trader) {
        Map<String, Object> c = db.find("shopcate", "cateId", arg(form, "cateid"));
        boolean third = c != null && db.find("shopcate", "cateId", str(c.get("parentId"))) != null
                && !"0".equals(str(db.find("shopcate", "cateId", str(c.get("parentId"))).get("parentId")));
        boolean mine = false;
        for (Map<String, Object> t : Store.where(db.table("tradercate"), "traderId", trader)) {
            mine |= arg(form, "cateid").equals(str(t.get("cateId")));
        }
        if (!third || !mine) {
            return "请选择店铺的商品分类";
        }
        if (arg(form, "productname").isEmpty()) {
            return "请输入商品名称";
        }
        try {
            if (Double.parseDouble(arg(form, "saleprice")) <= 0 || Integer.parseInt(arg(form, "totalnumber")) < 0) {
                return "价格或数量有误";
            }
            if (!arg(form, "deliveryprice").isEmpty() && Double.parseDouble(arg(form, "deliveryprice")) < 0) {
                return "运费有误";
            }
        } catch (NumberFormatException e) {
            return "价格或数量有误";
        }
        return null;
    }

    private static void fill(Map<String, Object> p, Map<String, String> form) {
        for (String[] k : BASE) {
            p.put(k[1], arg(form, k[0]));
        }
        if ("1".equals(arg(form, "deliveryflag")) || arg(form, "deliveryprice").isEmpty()) {
            p.put("deliveryPrice", "0");
        }
        p.put("remainNumber", arg(form, "totalnumber"));
    }

    /** A new product of the trader, off sale until put up; data: [the product]. */
    static Object addProduct(Store db, Map<String, String> form) {
        Map<String, Object> u = db.user(form);
        String trader = arg(form, "traderid");
        if (u == null || trader.isEmpty() || !trader.equals(str(u.get("traderId"))) || !"1".equals(str(u.get("traderFlag")))) {
            return Reply.fail("您还不是认证供应商");
        }
        String err = check(db, form, trader);
        if (err != null) {
            return Reply.fail(err);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("traderId", trader);
        fill(p, form);
        p.put("productBrand", arg(form, "productbrand"));
        p.put("saleNumber", "0");
        p.put("code", p.get("remainNumber"));
        p.put("picture", "");
        p.put("specPicurl", "");
        p.put("productFlag", "0");
        p.put("createDt", Store.now());
        p.put("propertyArr", new ArrayList<>());
        db.insert("product", "productId", p);
        return Reply.ok("发布成功", "data", Arrays.asList(p));
    }

    static Object updateProduct(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        if (p == null) {
            return Reply.fail("商品不存在");
        }
        String err = check(db, form, str(p.get("traderId")));
        if (err != null) {
            return Reply.fail(err);
        }
        fill(p, form);
        return Reply.ok("修改成功");
    }

    /** The posted product (productid) unless deleted, or null. */
    private static Map<String, Object> live(Store db, Map<String, String> form) {
        Map<String, Object> p = db.find("product", "productId", arg(form, "productid"));
        return p == null || "2".equals(str(p.get("productFlag"))) ? null : p;
    }

    /** Puts a product on sale, unless the system switch "set.product.upordown" is "0". */
    static Object upProduct(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        Map<String, Object> sw = db.find("paras", "paracode", "set.product.upordown");
        if (sw != null && "0".equals(str(sw.get("code")))) {
            return Reply.fail("上架功能已关闭");
        }
        if (p == null || "1".equals(str(p.get("productFlag")))) {
            return Reply.fail(p == null ? "商品不存在" : "商品已上架");
        }
        p.put("productFlag", "1");
        return Reply.ok("上架成功");
    }

    static Object downProduct(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        if (p == null || !"1".equals(str(p.get("productFlag")))) {
            return Reply.fail(p == null ? "商品不存在" : "商品未上架");
        }
        p.put("productFlag", "0");
        return Reply.ok("下架成功");
    }

    /** Marks an off-sale product deleted (flag 2): buyers and the trader's list no longer show it. */
    static Object deleteProduct(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        if (p == null || "1".equals(str(p.get("productFlag")))) {
            return Reply.fail(p == null ? "商品不存在" : "已上架的商品不可删除");
        }
        p.put("productFlag", "2");
        return Reply.ok("删除成功");
    }

    /** Gives the product one of its trader's specs with some of its values (replacing that spec if set). */
    @SuppressWarnings("unchecked")
    static Object addProductProperty(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        Map<String, Object> spec = db.find("traderproperty", "propertyId", arg(form, "propertyid"));
        if (p == null || spec == null || !str(spec.get("traderId")).equals(str(p.get("traderId")))) {
            return Reply.fail("商品或规格不存在");
        }
        List<String> chosen = values(arg(form, "propertyvalue"));
        if (chosen.isEmpty() || !values(str(spec.get("propertyValue"))).containsAll(chosen)) {
            return Reply.fail("规格值有误");
        }
        if (!(p.get("propertyArr") instanceof List)) {
            p.put("propertyArr", new ArrayList<>());
        }
        List<Map<String, Object>> arr = (List<Map<String, Object>>) p.get("propertyArr");
        arr.removeIf(a -> str(a.get("propertyId")).equals(str(spec.get("propertyId"))));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("propertyId", spec.get("propertyId"));
        a.put("propertyName", spec.get("propertyName"));
        a.put("propertyValue", String.join(",", chosen));
        arr.add(a);
        return Reply.ok("保存成功");
    }

    /** Removes all specs of the product. */
    static Object deleteProductProperty(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        if (p == null) {
            return Reply.fail("商品不存在");
        }
        p.put("propertyArr", new ArrayList<>());
        return Reply.ok("删除成功");
    }

    // ---- product pictures ----

    /** The product's pictures; those of a product still known only by its picture field are listed first. */
    static Object productPics(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        if (p == null) {
            return Reply.fail("商品不存在");
        }
        String id = str(p.get("productId"));
        if (Store.where(db.table("productpic"), "productId", id).isEmpty()) {
            for (String url : values(str(p.get("picture")))) {
                addPic(db, id, MallApi.pics(db, url));
            }
        }
        List<Map<String, Object>> list = Store.where(db.table("productpic"), "productId", id);
        return list.isEmpty() ? Reply.fail("暂无图片") : Reply.ok("获取成功", "data", list);
    }

    private static void addPic(Store db, String productId, String url) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("productId", productId);
        r.put("pictureUrl", url);
        db.insert("productpic", "spicId", r);
    }

    /** Writes the product's pictures back into its picture field, as the lists show it. */
    private static void join(Store db, Map<String, Object> p) {
        List<String> urls = new ArrayList<>();
        for (Map<String, Object> r : Store.where(db.table("productpic"), "productId", str(p.get("productId")))) {
            urls.add(str(r.get("pictureUrl")));
        }
        p.put("picture", String.join(",", urls));
    }

    static Object uploadProductPic(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        if (p == null || arg(form, "productpicurl").isEmpty()) {
            return Reply.fail(p == null ? "商品不存在" : "请选择图片");
        }
        productPics(db, form);
        addPic(db, str(p.get("productId")), arg(form, "productpicurl"));
        join(db, p);
        return Reply.ok("上传成功");
    }

    static Object deleteProductPic(Store db, Map<String, String> form) {
        Map<String, Object> r = db.find("productpic", "spicId", arg(form, "ppid"));
        if (r == null) {
            return Reply.fail("图片不存在");
        }
        db.table("productpic").remove(r);
        Map<String, Object> p = db.find("product", "productId", str(r.get("productId")));
        if (p != null) {
            join(db, p);
        }
        return Reply.ok("删除成功");
    }

    static Object specPic(Store db, Map<String, String> form) {
        Map<String, Object> p = live(db, form);
        if (p == null || arg(form, "specpicurl").isEmpty()) {
            return Reply.fail(p == null ? "商品不存在" : "请选择图片");
        }
        p.put("specPicurl", arg(form, "specpicurl"));
        return Reply.ok("上传成功");
    }

    // ---- shipping ----

    static Object logistics(Store db, Map<String, String> form) {
        return Reply.ok("获取成功", "data", db.table("logistics"));
    }

    /** Ships a paid order: status 2 with the courier, waybill number and receipt picture. */
    static Object addLogistics(Store db, Map<String, String> form) {
        Map<String, Object> o = db.find("orders", "orderId", arg(form, "orderid"));
        if (o == null || !"1".equals(str(o.get("orderStatus")))) {
            return Reply.fail(o == null ? "订单不存在" : "该订单不能发货");
        }
        if (db.find("logistics", "deliveryCompany", arg(form, "deliverycompany")) == null || arg(form, "deliveryno").isEmpty()) {
            return Reply.fail("请填写快递公司和快递单号");
        }
        o.put("orderStatus", "2");
        o.put("deliveryCompany", arg(form, "deliverycompany"));
        o.put("deliveryNo", arg(form, "deliveryno"));
        o.put("deliveryPic", arg(form, "picurl1"));
        o.put("deliveryDt", Store.now());
        return Reply.ok("发货成功");
    }

    // ---- proceeds ----

    /**
     * Coin payments to the trader (HomeApi's "userpay", by traderId or to a user of the trader), newest
     * first; filters mobile (the payer's) and fromdt/todt (yyyy-MM-dd, both ends included).
     */
    static Object payList(Store db, Map<String, String> form) {
        String trader = arg(form, "traderid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.table("userpay")) {
            Map<String, Object> to = db.find("users", "userid", str(p.get("toUserId")));
            boolean mine = trader.equals(str(p.get("traderId"))) || to != null && trader.equals(str(to.get("traderId")));
            String day = str(p.get("payDt")).length() >= 10 ? str(p.get("payDt")).substring(0, 10) : "";
            if (trader.isEmpty() || !mine || !str(p.get("mobile")).contains(arg(form, "mobile"))
                    || !arg(form, "fromdt").isEmpty() && day.compareTo(arg(form, "fromdt")) < 0
                    || !arg(form, "todt").isEmpty() && day.compareTo(arg(form, "todt")) > 0) {
                continue;
            }
            out.add(0, p);
        }
        return out.isEmpty() ? Reply.fail("暂无收款记录") : Reply.ok("获取成功", "data", out);
    }
}
