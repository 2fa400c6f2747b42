// Stand-in server (the app's backend can't be had): the appointment and payment endpoints, and the
// pay screen of the report packages.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP transfer, sale and scrap appointments (tables "vippre", "salepre", "destroypre", records in the
 * shape of vo.VipRep / Salerep / Destroyrep), their lists and cancels, and payment. A booking with a fee
 * (settings "appointmentFees": vip0/vip1 by viptype, sale, scrap0/scrap1 by paytype) gets an order and a
 * charge (table "charges": orderId, payId, amount, paid). The gateway path stands in for billing: it answers
 * unpaid unless a test marked the charge paid ({@link #markPaid}); only a paid charge lets payupdatestatus
 * mark the appointment paid.
 */
public final class AppointmentApi {

    private AppointmentApi() {
    }

    /** What the pay screen's "PayActivity" origin names: table and id field of the appointment. */
    private static final Map<String, String[]> ORIGINS = Map.of(
            "VIPTransferActivity", new String[] {"vippre", "vipId"},
            "SellCarActivity", new String[] {"salepre", "sailId"},
            "ScrapActivity", new String[] {"destroypre", "destroyId"});

    static Object vipPre(Store db, Map<String, String> form) {
        String type = arg(form, "viptype");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Reply.fail("请选择过户类型");
        }
        Map<String, Object> rec = book(db, form, "predate", "fullname");
        if (rec == null) {
            return Reply.fail("请填写姓名、正确的手机号和不早于今天的日期");
        }
        rec.put("vipType", type);
        rec.put("preDate", arg(form, "predate"));
        rec.put("fullName", arg(form, "fullname"));
        rec.put("communityName", arg(form, "communityname").isEmpty() ? str(db.user(form).get("communityName"))
                : arg(form, "communityname"));
        rec.put("servicerName", arg(form, "servicername"));
        return created(db, "vippre", "vipId", rec, "vip" + type);
    }

    static Object salePre(Store db, Map<String, String> form) {
        if (arg(form, "licenseno").isEmpty()) {
            return Reply.fail("请填写牌照号");
        }
        Map<String, Object> rec = book(db, form, "pretime", "contact");
        if (rec == null) {
            return Reply.fail("请填写姓名、正确的手机号和不早于今天的日期");
        }
        rec.put("licenseNo", arg(form, "licenseno"));
        rec.put("contact", arg(form, "contact"));
        rec.put("pretime", arg(form, "pretime"));
        return created(db, "salepre", "sailId", rec, "sale");
    }

    static Object destroyPre(Store db, Map<String, String> form) {
        String type = arg(form, "paytype");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Reply.fail("请选择报废类型");
        }
        Map<String, Object> rec = book(db, form, "predate", "fullname");
        if (rec == null) {
            return Reply.fail("请填写姓名、正确的手机号和不早于今天的日期");
        }
        rec.put("fullname", arg(form, "fullname"));
        rec.put("preDate", arg(form, "predate"));
        rec.put("address", arg(form, "address"));
        rec.put("isHelp", "1".equals(arg(form, "ishelp")) ? "1" : "0");
        rec.put("payType", type);
        rec.put("preMessage", arg(form, "message"));
        rec.put("communityName", str(db.user(form).get("communityName")));
        rec.put("servicerName", arg(form, "servicername"));
        return created(db, "destroypre", "destroyId", rec, "scrap" + type);
    }

    /**
     * The common part of a new booking, or null when the user, the name field, the mobile or the date
     * (not before today) is wrong. A new booking is booked ("1") and unpaid, whatever is posted.
     */
    private static Map<String, Object> book(Store db, Map<String, String> form, String dateKey, String nameKey) {
        if (db.user(form) == null || arg(form, nameKey).isEmpty() || !arg(form, "mobile").matches("1\\d{10}")) {
            return null;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        try {
            if (day.parse(arg(form, dateKey)).before(day.parse(day.format(new Date())))) {
                return null;
            }
        } catch (ParseException e) {
            return null;
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("userId", str(db.user(form).get("userid")));
        rec.put("mobile", arg(form, "mobile"));
        rec.put("preStatus", "1");
        rec.put("payStatus", "0");
        rec.put("preDesc", "");
        rec.put("modifyDt", "");
        rec.put("createDt", Store.now());
        return rec;
    }

    /** Prices the booking, opens its charge when it has a fee, stores it and answers vo.Pre. */
    private static Object created(Store db, String table, String idField, Map<String, Object> rec, String feeKey) {
        String fee = str(db.obj("appointmentFees").get(feeKey));
        boolean charged = !fee.isEmpty() && Double.parseDouble(fee) > 0;
        String seq = db.nextId("charges", "seq");
        rec.put("price", charged ? fee : "0");
        rec.put("payPrice", rec.get("price"));
        rec.put("payCode", charged ? "1" : "0");
        rec.put("orderId", charged ? "OP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + seq : "");
        rec.put("payId", charged ? "A" + seq : "");
        db.insert(table, idField, rec);
        if (charged) {
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("seq", seq);
            charge.put("orderId", rec.get("orderId"));
            charge.put("payId", rec.get("payId"));
            charge.put("amount", fee);
            charge.put("paid", "0");
            db.table("charges").add(charge);
        }
        Map<String, Object> pre = new LinkedHashMap<>();
        pre.put("orderId", rec.get("orderId"));
        pre.put("payId", rec.get("payId"));
        pre.put("preId", rec.get(idField));
        pre.put("price", rec.get("price"));
        return Reply.ok("预约成功", "data", pre);
    }

    static Object vipList(Store db, Map<String, String> form) {
        return list(db, form, "vippre");
    }

    static Object saleList(Store db, Map<String, String> form) {
        return list(db, form, "salepre");
    }

    static Object destroyList(Store db, Map<String, String> form) {
        return list(db, form, "destroypre");
    }

    /** The posted user's bookings, newest first, one page. */
    private static Object list(Store db, Map<String, String> form, String table) {
        if (db.user(form) == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> mine = new ArrayList<>(Store.where(db.table(table), "userId", arg(form, "userid")));
        Collections.reverse(mine);
        return Reply.paged("查询成功", "data", mine, form);
    }

    static Object vipUpdate(Store db, Map<String, String> form) {
        return update(db, form, "vippre", "vipId", "vipid");
    }

    static Object saleUpdate(Store db, Map<String, String> form) {
        return update(db, form, "salepre", "sailId", "saleid");
    }

    static Object destroyUpdate(Store db, Map<String, String> form) {
        return update(db, form, "destroypre", "destroyId", "destroyid");
    }

    /** Sets preStatus; a booking can be changed only while it is booked ("1"). */
    private static Object update(Store db, Map<String, String> form, String table, String idField, String key) {
        Map<String, Object> rec = db.find(table, idField, arg(form, key));
        if (rec == null) {
            return Reply.fail("预约不存在");
        }
        if (!"1".equals(str(rec.get("preStatus"))) || arg(form, "prestatus").isEmpty()) {
            return Reply.fail("当前状态不能修改");
        }
        rec.put("preStatus", arg(form, "prestatus"));
        rec.put("modifyDt", Store.now());
        return Reply.ok("0".equals(arg(form, "prestatus")) ? "取消成功" : "修改成功");
    }

    /**
     * The billing gateway: decode 1 with json in the shape of vo.ALIPay; trade_status is TRADE_SUCCESS only
     * for a charge a test marked paid, else WAIT_BUYER_PAY (also for an order it doesn't know).
     */
    static Object alipay(Store db, Map<String, String> form) {
        if (arg(form, "orderNo").isEmpty()) {
            return Reply.fail("缺少订单号");
        }
        Map<String, Object> charge = db.find("charges", "orderId", arg(form, "orderNo"));
        if (charge != null && charge.get("amount") != null && !same(str(charge.get("amount")), arg(form, "amount"))) {
            return Reply.fail("支付金额与订单不符");
        }
        boolean paid = charge != null && "1".equals(str(charge.get("paid")));
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("out_trade_no", arg(form, "orderNo"));
        trade.put("total_amount", arg(form, "amount"));
        trade.put("trade_status", paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
        return Reply.ok(paid ? "支付成功" : "等待买家付款", "json", trade);
    }

    private static boolean same(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Marks the order's appointment (by "type", the pay screen's origin, and preid) paid, only when its
     * charge is paid. Other origins (the report orders of the serve area) have only their charge.
     */
    static Object payUpdateStatus(Store db, Map<String, String> form) {
        Map<String, Object> charge = db.find("charges", "orderId", arg(form, "orderid"));
        if (charge == null || !"1".equals(str(charge.get("paid")))) {
            return Reply.fail("订单未支付");
        }
        String[] where = ORIGINS.get(arg(form, "type"));
        if (where != null) {
            Map<String, Object> rec = db.find(where[0], where[1], arg(form, "preid"));
            if (rec == null || !str(rec.get("orderId")).equals(arg(form, "orderid"))) {
                return Reply.fail("订单不存在");
            }
            rec.put("payStatus", "1");
            rec.put("paydate", arg(form, "paydate"));
            rec.put("paytype", arg(form, "paytype"));
        }
        charge.put("updated", "1");
        return Reply.ok("支付成功");
    }

    /** For tests only, standing in for a buyer who paid: marks the order's charge paid (made if absent). */
    public static void markPaid(Store db, String orderId) {
        Map<String, Object> charge = db.find("charges", "orderId", orderId);
        if (charge == null) {
            charge = new LinkedHashMap<>();
            charge.put("orderId", orderId);
            db.table("charges").add(charge);
        }
        charge.put("paid", "1");
    }
}
