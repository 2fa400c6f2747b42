// Stand-in server: the app's own backend can't be had, so this small working replacement answers the paths
// the app posts, doing the work on data in memory (Store, seeded from stubs/server/seed.json).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The stand-in server, on 127.0.0.1 (JDK httpserver, Gson). The app points at it through the JVM property
 * {@code sc.server} (see net.AsyncHttp.postData).
 * <ul>
 * <li>A request's form (application/x-www-form-urlencoded body, UTF-8, and query string) becomes a
 * {@code Map<String, String>}.</li>
 * <li>Its path is looked up in {@link #ROUTES}, one table of path to {@link Handler}
 * ({@code Object handle(Store db, Map<String, String> form)}). For the used-car API (path "/api"), the entry
 * "/api?method=NAME" for the posted method is tried first. Each area keeps its handlers as static methods of
 * its own class in this package (e.g. {@link Account}) and lists them in its section of ROUTES.</li>
 * <li>The handler's result is written as JSON (dates "yyyy-MM-dd HH:mm:ss"); null or an unknown path: 404.
 * Replies are built with {@link Reply}.</li>
 * <li>Each server has its own {@link Store}, {@link #db}. Requests are handled one at a time, on the
 * server's one thread, so handlers need no locking.</li>
 * </ul>
 */
public class StubServer {

    /** Path to handler, one section per area of the app. */
    static final Map<String, Handler> ROUTES = new LinkedHashMap<>();

    static {
        // account
        ROUTES.put("/app/data/version/system/verification.json", Account::verification);
        ROUTES.put("/fkes/user/getAppSwitch.json", Account::appSwitch);
        ROUTES.put("/app/user/login.json", Account::login);
        ROUTES.put("/app/user/userinfo.json", Account::userInfo);
        ROUTES.put("/app/user/getsmscode.json", Account::smsCode);
        ROUTES.put("/app/user/register.json", Account::register);
        ROUTES.put("/app/user/resetpassword.json", Account::resetPassword);
        ROUTES.put("/app/user/logout.json", Account::logout);
        ROUTES.put("/app/user/modifypassword.json", Account::modifyPassword);
        ROUTES.put("/app/data/preremind.json", Account::preRemind);

        // home, messages, search, QR
        ROUTES.put("/app/data/getcommentedinfolist.json", HomeApi::commentedInfoList);
        ROUTES.put("/app/data/getUnreadNotice.json", HomeApi::unreadNotice);
        ROUTES.put("/app/data/getUnreadMessage.json", HomeApi::unreadMessage);
        ROUTES.put("/app/data/noticelist.json", HomeApi::noticeList);
        ROUTES.put("/app/data/deleteNotice.json", HomeApi::deleteNotice);
        ROUTES.put("/app/data/deleteMsg.json", HomeApi::deleteMsg);
        ROUTES.put("/app/data/getdialoginfo.json", HomeApi::dialogInfo);
        ROUTES.put("/app/data/memmsglist.json", HomeApi::memmsgList);
        ROUTES.put("/app/data/memhistorymsglist.json", HomeApi::history);
        ROUTES.put("/app/data/sendmessageinfo.json", HomeApi::send);
        ROUTES.put("/app/data/searchcpn.json", HomeApi::searchCoupons);
        ROUTES.put("/app/data/updatecpninfo.json", HomeApi::redeemCoupon);
        ROUTES.put("/app/shop/userpay2sc.json", HomeApi::pay);

        // used cars API
        ROUTES.put("/api?method=CarService.carsList", UsedCarApi::carsList);
        ROUTES.put("/api?method=CarService.getCarsInfoByID", UsedCarApi::carInfo);
        ROUTES.put("/api?method=CarService.getPreBuyCarTime", UsedCarApi::preBuyCarTime);
        ROUTES.put("/app/site/saveComment.json", UsedCarApi::saveComment);
        ROUTES.put("/app/site/submitError.json", UsedCarApi::submitError);
        ROUTES.put("/app/site/addToFavorite.json", UsedCarApi::addToFavorite);
        ROUTES.put("/app/site/preBuyCar.json", UsedCarApi::preBuyCar);
        ROUTES.put("/app/site/getBuyCarLogList.json", UsedCarApi::buyCarLogList);
        ROUTES.put("/app/data/parainterfcae.json", UsedCarApi::parameter);

        // appointments and payment
        ROUTES.put("/app/data/appvippre.json", AppointmentApi::vipPre);
        ROUTES.put("/app/data/appsalepre.json", AppointmentApi::salePre);
        ROUTES.put("/app/data/appdestroypre.json", AppointmentApi::destroyPre);
        ROUTES.put("/app/data/vipreplist.json", AppointmentApi::vipList);
        ROUTES.put("/app/data/salereplist.json", AppointmentApi::saleList);
        ROUTES.put("/app/data/destroyreplist.json", AppointmentApi::destroyList);
        ROUTES.put("/app/data/updateappvippre.json", AppointmentApi::vipUpdate);
        ROUTES.put("/app/data/updateappsalepre.json", AppointmentApi::saleUpdate);
        ROUTES.put("/app/data/updateappdestroypre.json", AppointmentApi::destroyUpdate);
        ROUTES.put("/app/ping/alipay.json", AppointmentApi::alipay);
        ROUTES.put("/app/data/payupdatestatus.json", AppointmentApi::payUpdateStatus);

        // serve
        ROUTES.put("/app/data/cjdproductlist.json", ServeApi::productList);
        ROUTES.put("/app/data/updateorderinfo.json", ServeApi::updateOrderInfo);
        ROUTES.put("/app/data/getorderlist.json", ServeApi::orderCounts);
        ROUTES.put("/app/data/getagencyorderlist.json", ServeApi::agencyOrderList);
        ROUTES.put("/app/data/uploadpic.json", ServeApi::upload);
        ROUTES.put("/app/data/report/postattach.json", ServeApi::upload);
        ROUTES.put("/app/data/getcarreport.json", ServeApi::carReport);
        ROUTES.put("/app/data/getreportlist.json", ServeApi::reportList);
        ROUTES.put("/app/data/getreportinfo.json", ServeApi::reportInfo);
        ROUTES.put("/app/data/reportdetail.json", ServeApi::reportDetail);
        ROUTES.put("/app/data/getpushreportlist.json", ServeApi::pushReportList);
        ROUTES.put("/app/data/getagencycontactlist.json", ServeApi::agencyContacts);
        ROUTES.put("/app/data/pushreport.json", ServeApi::pushReport);
        ROUTES.put("/app/data/supportbrand.json", ServeApi::supportBrands);
        ROUTES.put("/app/data/invlist.json", ServeApi::inventory);
        ROUTES.put("/app/data/viewcardetail.json", ServeApi::carDetail);
        ROUTES.put("/app/data/policylist.json", ServeApi::policyList);
        ROUTES.put("/app/data/locationpolicysearch.json", ServeApi::locationPolicy);
        ROUTES.put("/app/data/categorytype.json", ServeApi::categoryType);
        ROUTES.put("/app/data/pcategorytype.json", ServeApi::childCategoryType);
        ROUTES.put("/app/data/applyproperty.json", ServeApi::applyProperty);

        // mine
        ROUTES.put("/app/data/cpnmatureremind.json", MineApi::matureRemind);
        ROUTES.put("/app/data/feedbacksubmit.json", MineApi::feedback);
        ROUTES.put("/app/data/dictinterfcae.json", MineApi::dict);
        ROUTES.put("/app/data/updateuserinfo.json", MineApi::updateUserInfo);
        ROUTES.put("/app/data/getnewestcpninfolist.json", MineApi::newestCoupons);
        ROUTES.put("/app/data/getagencycpninfolist.json", MineApi::agencyCoupons);
        ROUTES.put("/app/data/getcpncatlist.json", MineApi::couponCategories);
        ROUTES.put("/app/data/viewagencycpninfo.json", MineApi::viewCoupon);
        ROUTES.put("/app/data/favoritecpnstatus.json", MineApi::favoriteStatus);
        ROUTES.put("/app/data/favoritecpninfo.json", MineApi::favoriteCoupon);
        ROUTES.put("/app/data/getcpncommentlist.json", MineApi::comments);
        ROUTES.put("/app/data/savecpncomment.json", MineApi::saveComment);
        ROUTES.put("/app/data/usergetcpninfo.json", MineApi::claim);
        ROUTES.put("/app/data/getcpninfolist.json", MineApi::myCoupons);
        ROUTES.put("/app/data/getfavoritecpninfolist.json", MineApi::favorites);
        ROUTES.put("/app/data/agencyinfo.json", MineApi::agencyInfo);
        ROUTES.put("/app/data/getmarketlist.json", MineApi::markets);
        ROUTES.put("/app/data/agencylist.json", MineApi::agencies);
        ROUTES.put("/app/data/agencycert.json", MineApi::agencyCert);
        ROUTES.put("/app/shop/gettradercertinfo.json", MineApi::traderCertInfo);
        ROUTES.put("/app/shop/submittradercert.json", MineApi::submitTraderCert);
        ROUTES.put("/uss/user/ussindex.json", MineApi::ussIndex);
        ROUTES.put("/app/data/propertylist.json", MineApi::propertyList);
        ROUTES.put("/app/data/updateproperty.json", MineApi::takeProperty);
        ROUTES.put("/app/data/updatepropertyservice.json", MineApi::updatePropertyService);
        ROUTES.put("/app/shop/carcurrencylist.json", MineApi::grants);
        ROUTES.put("/app/shop/getcurrencytype.json", MineApi::currencyTypes);
        ROUTES.put("/app/shop/mobilebyusername.json", MineApi::userByMobile);
        ROUTES.put("/app/shop/getcarbaseid.json", MineApi::carBase);
        ROUTES.put("/app/shop/getsendcount.json", MineApi::sendCount);
        ROUTES.put("/app/shop/grantcurrency.json", MineApi::grant);

        // mall buyer
        ROUTES.put("/app/shop/getonecate.json", MallApi::oneCate);
        ROUTES.put("/app/shop/getshopcatelist.json", MallApi::cateList);
        ROUTES.put("/app/shop/getproductlist.json", MallApi::productList);
        ROUTES.put("/app/shop/viewshopdetail.json", MallApi::productDetail);
        ROUTES.put("/app/shop/getsimilarity.json", MallApi::similar);
        ROUTES.put("/app/shop/producthistory.json", MallApi::addHistory);
        ROUTES.put("/app/shop/getuserhistory.json", MallApi::history);
        ROUTES.put("/app/shop/addproducttocart.json", MallApi::addToCart);
        ROUTES.put("/app/shop/getproducttocart.json", MallApi::cart);
        ROUTES.put("/app/shop/updatecartnum.json", MallApi::cartNum);
        ROUTES.put("/app/shop/deleteproducttocart.json", MallApi::deleteCart);
        ROUTES.put("/app/shop/getcarstatuslist.json", MallApi::cartStatus);
        ROUTES.put("/app/shop/getpostpriceinfo.json", MallApi::postPrice);
        ROUTES.put("/app/shop/addproducttoorder.json", MallApi::addOrder);
        ROUTES.put("/app/shop/payshoporder.json", MallApi::payOrder);
        ROUTES.put("/app/shop/getorderlist.json", MallApi::orderList);
        ROUTES.put("/app/shop/automatic.json", MallApi::automatic);
        ROUTES.put("/app/shop/cancelorder.json", MallApi::changeOrder);
        ROUTES.put("/app/shop/vieworderdetail.json", MallApi::orderDetail);
        ROUTES.put("/app/shop/orderremind.json", MallApi::orderRemind);
        ROUTES.put("/app/shop/addshopback.json", MallApi::shopBack);
        ROUTES.put("/app/shop/addcomplainant.json", MallApi::addComplaint);
        ROUTES.put("/app/shop/getcomplainantlist.json", MallApi::complaintList);
        ROUTES.put("/app/shop/getordercomp.json", MallApi::orderComplaint);
        ROUTES.put("/app/shop/updatecomplainant.json", MallApi::updateComplaint);
        ROUTES.put("/app/shop/deliveryaddresslist.json", MallApi::addressList);
        ROUTES.put("/app/shop/adddeliveryaddress.json", MallApi::addAddress);
        ROUTES.put("/app/shop/updatedeliveryaddress.json", MallApi::updateAddress);
        ROUTES.put("/app/shop/deletedeliveryaddress.json", MallApi::deleteAddress);
        ROUTES.put("/app/shop/getarealist.json", MallApi::areaList);
        ROUTES.put("/app/shop/usercurrencylist.json", MallApi::currencyList);
        ROUTES.put("/app/shop/userorderlist.json", MallApi::userOrders);
        ROUTES.put("/app/shop/activatecurrency.json", MallApi::activate);
        ROUTES.put("/app/shop/autoexpire.json", MallApi::autoExpire);
        ROUTES.put("/app/shop/getuserpaylist.json", MallApi::userPayList);

        // mall supplier
        ROUTES.put("/app/shop/gettradershopcatelist.json", SupplierApi::traderCateList);
        ROUTES.put("/app/shop/configtradercate.json", SupplierApi::configTraderCate);
        ROUTES.put("/app/shop/deliveryinfo.json", SupplierApi::deliveryInfo);
        ROUTES.put("/app/shop/getpropertylist.json", SupplierApi::propertyList);
        ROUTES.put("/app/shop/insertproperty.json", SupplierApi::insertProperty);
        ROUTES.put("/app/shop/traderaddnewproduct.json", SupplierApi::addProduct);
        ROUTES.put("/app/shop/updateproductbaseinfo.json", SupplierApi::updateProduct);
        ROUTES.put("/app/shop/upproduct.json", SupplierApi::upProduct);
        ROUTES.put("/app/shop/downproduct.json", SupplierApi::downProduct);
        ROUTES.put("/app/shop/deleteproduct.json", SupplierApi::deleteProduct);
        ROUTES.put("/app/shop/addnewproductproperty.json", SupplierApi::addProductProperty);
        ROUTES.put("/app/shop/deleteproperty.json", SupplierApi::deleteProductProperty);
        ROUTES.put("/app/shop/getproductpic.json", SupplierApi::productPics);
        ROUTES.put("/app/shop/uploadshoppicture.json", SupplierApi::uploadProductPic);
        ROUTES.put("/app/shop/deleteproductpicture.json", SupplierApi::deleteProductPic);
        ROUTES.put("/app/shop/updatespecpicurl.json", SupplierApi::specPic);
        ROUTES.put("/app/shop/getlogistics.json", SupplierApi::logistics);
        ROUTES.put("/app/shop/addlogistics.json", SupplierApi::addLogistics);
        ROUTES.put("/app/shop/getteaderpaylist.json", SupplierApi::payList);

    }

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /** This server's data. */
    public final Store db = new Store();
    private final HttpServer http;
    /** Requests being answered, and when the last one came or went: tests wait for a quiet server. */
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastSeen;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        db.url = url();
    }

    /** Starts a server on 127.0.0.1:port (0: a free port), with fresh data from seed.json. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** True when no request is being answered and none came or went for the given milliseconds. */
    public boolean quietFor(long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - lastSeen > millis;
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        lastSeen = System.currentTimeMillis();
        try {
            Map<String, String> form = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            }
            String path = ex.getRequestURI().getPath();
            System.out.println("[server] " + ex.getRequestMethod() + " " + path);
            if (path.startsWith("/img/") || path.startsWith("/upload/")) {
                sendPicture(ex, path);
                return;
            }
            Handler h = ROUTES.get(path + "?method=" + form.get("method"));
            if (h == null) {
                h = ROUTES.get(path);
            }
            Object result = h == null ? null : h.handle(db, form);
            if (result == null) {
                send(ex, 404, "{\"decode\":\"0\",\"info\":\"not found\"}");
            } else {
                send(ex, 200, GSON.toJson(result));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"decode\":\"0\",\"info\":\"server error\"}");
        } finally {
            lastSeen = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private static void parse(String s, Map<String, String> form) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /**
     * A picture: an uploaded one as it was sent (table "uploads"); a catalogue one (/img/...) as a plain
     * placeholder, a solid square in a colour taken from its path.
     */
    private void sendPicture(HttpExchange ex, String path) throws IOException {
        byte[] b;
        if (path.startsWith("/upload/")) {
            Map<String, Object> pic = db.find("uploads", "picId", path.replaceAll("\\D", ""));
            b = pic == null ? null : (byte[]) pic.get("bytes");
        } else {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(path.hashCode() & 0x7F7F7F | 0x404040));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
        }
        if (b == null) {
            send(ex, 404, "{\"decode\":\"0\",\"info\":\"not found\"}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Runs a server on the port given (default 8080) until killed, and prints its URL. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.url());
    }
}
