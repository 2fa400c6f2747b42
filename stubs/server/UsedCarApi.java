// Stand-in server (the app's backend can't be had): the used-car API and the car pages of the site.
package server;

import static server.Store.arg;
import static server.Store.str;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The outside used-car API at "/api" (dispatched on method: CarService.carsList, getCarsInfoByID,
 * getPreBuyCarTime), answering {status, message, response: {data}}, and the site's car paths (comment, error
 * report, favourite, booking, my bookings) and the parameter lookup, answering {decode, info, data}.
 * Cars are table "cars" (seed: listedDaysAgo becomes updateTime; gls is the mileage in km; service 1-4 is
 * the service type; pictures and mainImage are "/" paths, made absolute). Settings "carMarket": the market's
 * companyName, the days offered for viewings (slotDays, from tomorrow), bookings a day (perDay) and the
 * closed weekday (1 = Monday). Bookings are table "buyCarLogs"; comments "carComments"; error reports
 * "carErrors"; favourites "carFavorites"; parameters "paras" (paracode, code).
 */
final class UsedCarApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private UsedCarApi() {
    }

    /** The API's reply: status "1" with response.data, or status "0" with the message. */
    private static Map<String, Object> api(String status, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        if (data != null) {
            r.put("response", Collections.singletonMap("data", data));
        }
        return r;
    }

    /** The cars, each given its updateTime on first use (seed: listedDaysAgo). */
    private static List<Map<String, Object>> cars(Store db) {
        for (Map<String, Object> c : db.table("cars")) {
            if (c.get("updateTime") == null) {
                long days = Long.parseLong(str(c.getOrDefault("listedDaysAgo", "0")));
                c.put("updateTime", LocalDateTime.now().minusDays(days).format(TIME));
            }
        }
        return db.table("cars");
    }

    /** A copy of the car as the app reads it, with its image paths made absolute. */
    private static Map<String, Object> shown(Store db, Map<String, Object> car) {
        Map<String, Object> m = Store.copy(car, "listedDaysAgo");
        String main = str(car.get("mainImage"));
        m.put("mainImage", main.startsWith("/") ? db.url + main : main);
        List<String> pictures = new ArrayList<>();
        for (Object p : (List<?>) car.getOrDefault("pictures", Collections.emptyList())) {
            pictures.add(str(p).startsWith("/") ? db.url + p : str(p));
        }
        m.put("pictures", pictures);
        return m;
    }

    private static double num(Object v) {
        try {
            return Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Age in years (whole years since register_time). */
    private static long age(Map<String, Object> car) {
        String reg = str(car.get("register_time"));
        return reg.length() < 10 ? 0 : ChronoUnit.YEARS.between(LocalDate.parse(reg.substring(0, 10)), LocalDate.now());
    }

    /** Days since the car was listed. */
    private static long listedDays(Map<String, Object> car) {
        return ChronoUnit.DAYS.between(LocalDateTime.parse(str(car.get("updateTime")), TIME).toLocalDate(), LocalDate.now());
    }

    /** True when value lies in [min, max]; an empty bound is no bound. */
    private static boolean in(double value, String min, String max) {
        return (min.isEmpty() || value >= num(min)) && (max.isEmpty() || value <= num(max));
    }

    /** CarService.carsList: filters on the posted fields, sorts by sortColumn/sortType and pages. */
    static Object carsList(Store db, Map<String, String> form) {
        String brand = arg(form, "brand"), capacity = arg(form, "capacity");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : cars(db)) {
            boolean service = true;
            for (String n : new String[] {"1", "2", "3", "4"}) {
                if ("1".equals(arg(form, "servicetype" + n)) && !n.equals(str(c.get("service")))) {
                    service = false;
                }
            }
            if (service
                    && (brand.isEmpty() || str(c.get("brand")).contains(brand) || str(c.get("model")).contains(brand))
                    && (arg(form, "mobel").isEmpty() || str(c.get("model")).contains(arg(form, "mobel")))
                    && in(num(c.get("presell_price")), arg(form, "price_min"), arg(form, "price_max"))
                    && in(num(c.get("gls")), arg(form, "params17_min"), arg(form, "params17_max"))
                    && in(age(c), arg(form, "year_min"), arg(form, "year_max"))
                    && in(listedDays(c), arg(form, "putawayDay_min"), arg(form, "putawayDay_max"))
                    && (capacity.isEmpty() || num(capacity) == num(c.get("capacity")))
                    && (!"1".equals(arg(form, "isHaveImage")) || !str(c.get("mainImage")).isEmpty())
                    && (!"1".equals(arg(form, "basicstatus")) || "1".equals(str(c.get("basicstatus"))))
                    && matches(c, form, "color", "vehicle_color_cacl")
                    && matches(c, form, "gearbox", "gearbox")
                    && matches(c, form, "greenClass", "greenClass")
                    && matches(c, form, "type", "type")
                    && matches(c, form, "priceStatusID", "priceStatusID_cacl")) {
                found.add(c);
            }
        }
        String column = arg(form, "sortColumn");
        boolean asc = "1".equals(arg(form, "sortType"));
        if ("buy_time".equals(column)) {
            // 车龄: by age, the registration date the other way round
            Store.sort(found, "register_time", asc);
        } else {
            Store.sort(found, column.isEmpty() ? "updateTime" : column, !asc);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> c : Store.page(found, form)) {
            page.add(shown(db, c));
        }
        int size = Store.pageSize(found, form);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageCount", (found.size() + size - 1) / size);
        data.put("pageIndex", Store.pageNo(form));
        data.put("pageNumber", size);
        data.put("cars", page);
        return api("1", "成功", data);
    }

    private static boolean matches(Map<String, Object> car, Map<String, String> form, String key, String field) {
        return arg(form, key).isEmpty() || arg(form, key).equals(str(car.get(field)));
    }

    /** CarService.getCarsInfoByID: the car (as a one-element list); each look counts in scanNum. */
    static Object carInfo(Store db, Map<String, String> form) {
        cars(db);
        Map<String, Object> car = db.find("cars", "carsID", arg(form, "carsID"));
        if (car == null) {
            return api("0", "车辆不存在", null);
        }
        car.put("scanNum", String.valueOf((long) num(car.get("scanNum")) + 1));
        return api("1", "成功", Collections.singletonList(shown(db, car)));
    }

    /** The days offered for viewings: from tomorrow, slotDays of them, dated "yyyy-MM-dd_MM月dd日 周X". */
    private static List<Map<String, Object>> slots(Store db) {
        Map<String, Object> market = db.obj("carMarket");
        int days = (int) num(market.get("slotDays")), perDay = (int) num(market.get("perDay"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            DayOfWeek w = d.getDayOfWeek();
            String show;
            if (str(market.get("closedWeekday")).equals(String.valueOf(w.getValue()))) {
                show = "休市";
            } else if (Store.where(db.table("buyCarLogs"), "seeDate", d.format(DAY)).size() >= perDay) {
                show = "已约满";
            } else {
                show = "可预约";
            }
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("date", d.format(DAY) + "_" + d.format(DateTimeFormatter.ofPattern("MM月dd日 ")) + WEEK[w.getValue() - 1]);
            s.put("canUseFlag", "可预约".equals(show) ? "1" : "0");
            s.put("showInfo", show);
            out.add(s);
        }
        return out;
    }

    /** CarService.getPreBuyCarTime. */
    static Object preBuyCarTime(Store db, Map<String, String> form) {
        return api("1", "成功", slots(db));
    }

    /** The car posted as carsID, or null. */
    private static Map<String, Object> car(Store db, Map<String, String> form) {
        return db.find("cars", "carsID", arg(form, "carsID"));
    }

    /** Books a viewing (userID, carsID, appointTime: one of the offered dates that is open). */
    static Object preBuyCar(Store db, Map<String, String> form) {
        Map<String, Object> user = db.user(form), car = car(db, form);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (car == null) {
            return Reply.fail("车辆不存在");
        }
        String time = arg(form, "appointTime");
        boolean open = false;
        for (Map<String, Object> s : slots(db)) {
            open |= time.equals(s.get("date")) && "1".equals(s.get("canUseFlag"));
        }
        if (!open) {
            return Reply.fail("该日不可预约");
        }
        String day = time.substring(0, time.indexOf('_'));
        for (Map<String, Object> log : Store.where(db.table("buyCarLogs"), "userID", str(user.get("userid")))) {
            if (str(car.get("carsID")).equals(log.get("carsID")) && day.equals(log.get("seeDate"))) {
                return Reply.fail("您已预约过该车辆");
            }
        }
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("userID", user.get("userid"));
        log.put("carsID", car.get("carsID"));
        log.put("smallTypeName", car.get("brand"));
        log.put("tinyType2Name", car.get("model"));
        log.put("bName", str(user.get("realName")).isEmpty() ? user.get("nickName") : user.get("realName"));
        log.put("mobile", user.get("mobile"));
        log.put("booth_codes", car.get("booth_codes"));
        log.put("linkPhone", car.get("linkPhone"));
        log.put("seeDate", day);
        log.put("addTime", Store.now());
        db.insert("buyCarLogs", "logId", log);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("companyName", db.obj("carMarket").get("companyName"));
        data.put("booth_codes", car.get("booth_codes"));
        data.put("linkPhone", car.get("linkPhone"));
        return Reply.ok("预约成功", "data", data);
    }

    /** The user's bookings, newest first. */
    static Object buyCarLogList(Store db, Map<String, String> form) {
        Map<String, Object> user = db.user(form);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        List<Map<String, Object>> logs = Store.where(db.table("buyCarLogs"), "userID", str(user.get("userid")));
        Collections.reverse(logs);
        return Reply.ok(logs.isEmpty() ? "暂无预约记录" : "获取成功", "data", logs);
    }

    /** Stores the posted text (field) about a car in table, as the user's. */
    private static Object note(Store db, Map<String, String> form, String table, String field, String done) {
        Map<String, Object> user = db.user(form);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (car(db, form) == null) {
            return Reply.fail("车辆不存在");
        }
        if (arg(form, field).isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("userID", user.get("userid"));
        rec.put("carsID", arg(form, "carsID"));
        rec.put(field, arg(form, field));
        rec.put("createDt", Store.now());
        db.insert(table, "id", rec);
        return Reply.ok(done);
    }

    static Object saveComment(Store db, Map<String, String> form) {
        return note(db, form, "carComments", "commentContent", "评论成功");
    }

    static Object submitError(Store db, Map<String, String> form) {
        return note(db, form, "carErrors", "content", "提交成功，感谢您的反馈");
    }

    /** Adds the car to the user's favourites, or takes it out when it is there already. */
    static Object addToFavorite(Store db, Map<String, String> form) {
        Map<String, Object> user = db.user(form);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (car(db, form) == null) {
            return Reply.fail("车辆不存在");
        }
        String uid = str(user.get("userid")), carsID = arg(form, "carsID");
        if (db.table("carFavorites").removeIf(f -> uid.equals(f.get("userID")) && carsID.equals(f.get("carsID")))) {
            return Reply.ok("已取消收藏");
        }
        Map<String, Object> fav = new LinkedHashMap<>();
        fav.put("userID", uid);
        fav.put("carsID", carsID);
        fav.put("createDt", Store.now());
        db.table("carFavorites").add(fav);
        return Reply.ok("收藏成功");
    }

    /** A system parameter by paracode (table "paras"): data.code. */
    static Object parameter(Store db, Map<String, String> form) {
        Map<String, Object> p = db.find("paras", "paracode", arg(form, "paracode"));
        if (p == null) {
            return Reply.fail("参数不存在");
        }
        return Reply.ok("获取成功", "data", Collections.singletonMap("code", p.get("code")));
    }
}
