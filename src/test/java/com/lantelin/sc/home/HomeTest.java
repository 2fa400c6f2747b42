/*
 * Drives the Home tab under Robolectric against the tables in server.db. It covers the unread
 * badge, the banner and menu grid, the cars on sale, notices, conversations between members and
 * merchants, coupon search with paging, and the QR scanner that redeems coupons and takes
 * payments. Each test first inserts its own users and rows with user() and row(), because the
 * screens read them when they load. home() logs in and returns the Home activity the tab host
 * shows, and started() and next() follow the intents that each tap starts. Scans are simulated by
 * drawing a QR bitmap with ZXing in qr() and passing it to CameraFrames.show while the scanner is
 * open.
 */
package com.lantelin.sc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantelin.sc.AppTest;
import com.lantelin.sc.HomeActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.ZXingDemo.CaptureActivity;
import com.lantelin.sc.ZXingDemo.camera.CameraFrames;
import com.lantelin.sc.buycar.BuyCarInfoActivity;
import com.lantelin.sc.mine.DiscountCouponInfoActivity;
import com.lantelin.sc.mine.RegisterUserActivity;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.shopping.CaptureSuccessActivity;
import com.lantelin.sc.util.StringUtils;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Home tab, notices, conversations, coupon search, the QR scan and the web pages. */
public class HomeTest extends AppTest {

    /** A user of these tests only (password 123456). */
    private static Map<String, Object> user(String mobile, String type, String agencyId, String club, String coins) {
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        // Uses the mobile's last four digits: "13710000004" gives "用户0004", the title the
        // conversation test expects.
        u.put("nickName", "用户" + mobile.substring(7));
        u.put("password", StringUtils.encrypt("123456"));
        // userType decides whether the scanner opens: "H" users may scan and "A" users get a
        // refusal toast.
        u.put("userType", type);
        u.put("agencyId", agencyId);
        // agencyFlag is "1" whenever an agency id is given and "0" for an empty one.
        u.put("agencyFlag", agencyId.isEmpty() ? "0" : "1");
        u.put("clubFlag", club);
        u.put("remainCurrency", coins);
        // Returns the stored row, so balances changed by the server can be read back from it, as
        // the payment test does.
        return server.db.insert("users", "userid", u);
    }

    private static String id(Map<String, Object> user) {
        return (String) user.get("userid");
    }

    private static HomeActivity home(Map<String, Object> user) {
        HomePageActivity host = loginAs((String) user.get("mobile"), "123456");
        // Drains the intents the login itself started, so later started() and next() calls see
        // only what the test's own taps start.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the login's own start of the tab host
        }
        // The cast assumes the tab host opens on the Home tab.
        return (HomeActivity) host.getLocalActivityManager().getCurrentActivity();
    }

    private static Map<String, Object> row(String table, Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        // Reads the arguments as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        // Adds the map straight to the table with no generated id, so callers supply their own
        // keys such as readId or msgId.
        server.db.table(table).add(r);
        // Returns the same map held by the table, so the scan test can see the server's update to
        // isdone through it.
        return r;
    }

    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a message instead of passing null on to the next call.
        assertTrue("nothing started", intent != null);
        return intent;
    }

    /** The rows of an XListView's own adapter (without its header and footer). */
    private static ListAdapter rows(Activity a, int id) {
        ListAdapter adapter = ((ListView) a.findViewById(id)).getAdapter();
        // The cast assumes the XListView always wraps its rows together with its header and
        // footer.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static int count(Activity a, int id) {
        ListAdapter rows = rows(a, id);
        // Returns -1 before any adapter is set, so a wait for 0 rows cannot pass before the first
        // load.
        return rows == null ? -1 : rows.getCount();
    }

    /** Taps the menu-grid tile with this title (on the pages the pager has built). */
    private static void tile(HomeActivity home, String title) {
        // The menu pager is the first child of the container, and only pages already built as
        // child views are searched.
        ViewPager pager = (ViewPager) ((LinearLayout) home.findViewById(R.id.view_pager_content)).getChildAt(0);
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Builds each tile from the grid's adapter and taps its inner grid_view_lin1 view,
                // which is what takes the click.
                View item = grid.getAdapter().getView(i, null, grid);
                if (title.equals(((TextView) item.findViewById(R.id.tv_Linear)).getText().toString())) {
                    item.findViewById(R.id.grid_view_lin1).performClick();
                    return;
                }
            }
        }
        // Fails when no built page has a tile with that title.
        throw new AssertionError("no tile " + title);
    }

    /** The QR code that the app draws for text, as the camera would see it. */
    private static Bitmap qr(String text) throws Exception {
        Map<com.google.zxing.EncodeHintType, Object> hints = new LinkedHashMap<>();
        // The UTF-8 hint lets non-ASCII payloads such as the buyer's name encode correctly.
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, hints);
        int[] pixels = new int[400 * 400];
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // Row-major order: the module at (x, y) goes to index y·400 + x, black when set
                // and white otherwise, both fully opaque.
                pixels[y * 400 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, 400, 0, 0, 400, 400);
        return b;
    }

    @Test
    public void homeShowsBannerMenuBadgeAndCarsOnSale() {
        Map<String, Object> me = user("13710000001", "A", "", "1", "0");
        // One unread notice (flag "0") plus one unread message to this user make the badge read
        // "2".
        row("notices", "readId", "h1", "userId", id(me), "noticeTitle", "t", "noticeContent", "c", "flag", "0",
                "createDt", "2017-04-01 09:00:00");
        row("messages", "msgId", "9001", "fromUserId", "2", "toUserId", id(me), "agencyId", "1", "msgContent", "hi",
                "flag", "0", "createDt", "2017-04-01 09:00:00");
        HomeActivity home = home(me);
        TextView badge = home.findViewById(R.id.message_content);
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 在线选车 leads the grid when the banner reply turns the car sale on
        ViewPager menu = (ViewPager) ((LinearLayout) home.findViewById(R.id.view_pager_content)).getChildAt(0);
        // With the car sale on, the menu grid spans three pages.
        assertEquals(3, menu.getAdapter().getCount());

        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // The first banner page opens the web screen with the banner's url extra.
        banner.getChildAt(0).performClick();
        Intent web = started(home);
        assertEquals(ServeWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://m.trade-market.example/news/"));

        ListView cars = home.findViewById(R.id.yuq_lv);
        // The cars list fills in asynchronously; the count label starting with "正在销售：" only shows
        // once it has loaded.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > 0);
        assertTrue(((TextView) home.findViewById(R.id.see_car_count)).getText().toString().startsWith("正在销售："));
        cars.performItemClick(null, 0, 0);
        Intent car = started(home);
        assertEquals(BuyCarInfoActivity.class.getName(), car.getComponent().getClassName());
        assertTrue(!car.getStringExtra("carsID").isEmpty());
    }

    @Test
    public void guidesAndTilesOpenTheirWebPages() {
        HomeActivity home = home(user("13710000002", "A", "", "1", "0"));
        // tile() only searches built pages, so the test waits for both the pager and its first
        // pages to exist.
        waitFor(() -> ((LinearLayout) home.findViewById(R.id.view_pager_content)).getChildCount() > 0);
        waitFor(() -> ((ViewPager) ((LinearLayout) home.findViewById(R.id.view_pager_content)).getChildAt(0))
                .getChildCount() > 0);
        tile(home, "图解花乡");
        // Peeks without taking the intent, so next() can still consume it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ServeWebActivity guide = next(home);
        // The web screen takes its title from the tile's title.
        assertEquals("图解花乡", ((TextView) guide.findViewById(R.id.title_bar)).getText().toString());
        assertEquals("http://m.trade-market.example/guide/map.html",
                shadowOf((android.webkit.WebView) guide.findViewById(R.id.serve_webview)).getLastLoadedUrl());

        click(home, R.id.home_hxsc);
        ServeWebActivity site = next(home);
        assertEquals("http://m.trade-market.example/index.html",
                shadowOf((android.webkit.WebView) site.findViewById(R.id.serve_webview)).getLastLoadedUrl());
    }

    @Test
    public void noticesAreListedDeletedAndCleared() {
        Map<String, Object> me = user("13710000003", "A", "", "1", "0");
        // h2 is already read (flag "1") and h3 unread, so the badge counts 1.
        row("notices", "readId", "h2", "userId", id(me), "noticeTitle", "旧通知", "noticeContent", "a", "noticeType", "2",
                "flag", "1", "createDt", "2017-04-01 09:00:00");
        row("notices", "readId", "h3", "userId", id(me), "noticeTitle", "新通知", "noticeContent", "b", "noticeType", "3",
                "flag", "0", "createDt", "2017-04-02 09:00:00");
        HomeActivity home = home(me);
        waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.message_content)).getText().toString()));
        click(home, R.id.tv_message);
        MessageMenuActivity menu = next(home);
        assertEquals("1", ((TextView) menu.findViewById(R.id.c1_tv)).getText().toString());
        click(menu, R.id.message_menu_1);
        MessageActivity notices = next(menu);
        waitFor(() -> count(notices, R.id.list_message) == 2);
        ListView list = notices.findViewById(R.id.list_message);
        View first = rows(notices, R.id.list_message).getView(0, null, list);
        // The newer notice comes first even though it was inserted second.
        assertEquals("新通知", ((TextView) first.findViewById(R.id.item_message_title)).getText().toString());
        // Opening the list marks the unread notice as read on the server.
        assertEquals("1", server.db.find("notices", "readId", "h3").get("flag"));

        // The row's delete button removes that one notice from the list and from the table.
        first.findViewById(R.id.item_remore).performClick();
        waitFor(() -> count(notices, R.id.list_message) == 1);
        assertNull(server.db.find("notices", "readId", "h3"));

        // The title's right button clears every remaining notice.
        click(notices, R.id.title_right_tv);
        waitFor(() -> count(notices, R.id.list_message) == 0);
        assertNull(server.db.find("notices", "readId", "h2"));
    }

    @Test
    public void aMemberReadsSendsAndClearsAConversation() {
        Map<String, Object> shop = user("13710000004", "A", "h7", "0", "0");
        Map<String, Object> me = user("13710000005", "A", "", "1", "0");
        // The member's opening message goes to agency h7 with toUserId "-1", not to the shop's own
        // user id.
        row("messages", "msgId", "9101", "fromUserId", id(me), "toUserId", "-1", "agencyId", "h7", "msgContent", "在吗",
                "flag", "0", "createDt", "2017-04-01 09:00:00");
        row("messages", "msgId", "9102", "fromUserId", id(shop), "toUserId", id(me), "agencyId", "h7",
                "msgContent", "在的", "flag", "0", "createDt", "2017-04-01 09:01:00");
        HomeActivity home = home(me);
        click(home, R.id.tv_message);
        MessageMenuActivity menu = next(home);
        click(menu, R.id.message_menu_2);
        MessageActivity dialogs = next(menu);
        waitFor(() -> count(dialogs, R.id.list_message) == 1);
        ((ListView) dialogs.findViewById(R.id.list_message)).performItemClick(null, 1, 0);
        MessageInfoActivity chat = next(dialogs);
        // The chat title is the other party's nickname.
        assertEquals("用户0004", ((TextView) chat.findViewById(R.id.title_bar)).getText().toString());
        waitFor(() -> count(chat, R.id.list_messageinfo) == 2);
        // Opening the chat marks the shop's reply as read.
        assertEquals("1", server.db.find("messages", "msgId", "9102").get("flag"));

        type(chat, R.id.editText, "明天上午过去");
        click(chat, R.id.send_btn);
        waitFor(() -> count(chat, R.id.list_messageinfo) == 3);
        Map<String, Object> sent = server.db.find("messages", "msgContent", "明天上午过去");
        // The new message keeps the same "-1" and agency id as the member's opening message.
        assertEquals("-1", sent.get("toUserId"));
        assertEquals("h7", sent.get("agencyId"));

        ListView list = chat.findViewById(R.id.list_messageinfo);
        // Row 1 is the shop's message; tapping its avatar opens that user's profile with their
        // userid extra.
        rows(chat, R.id.list_messageinfo).getView(1, null, list).findViewById(R.id.message_img).performClick();
        Intent profile = started(chat);
        assertEquals(RegisterUserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(shop), profile.getStringExtra("userid"));

        click(chat, R.id.title_right_tv);
        waitFor(() -> count(chat, R.id.list_messageinfo) == 0);
        assertNull(server.db.find("messages", "msgId", "9101"));
    }

    @Test
    public void aMerchantAnswersAMemberFromItsConversationList() {
        Map<String, Object> shop = user("13710000006", "A", "h8", "0", "0");
        Map<String, Object> member = user("13710000007", "A", "", "1", "0");
        row("messages", "msgId", "9201", "fromUserId", id(member), "toUserId", "-1", "agencyId", "h8",
                "msgContent", "有货吗", "flag", "0", "createDt", "2017-04-01 09:00:00");
        HomeActivity home = home(shop);
        // The merchant's badge counts the member's unread message sent to its agency, h8.
        waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.message_content)).getText().toString()));
        click(home, R.id.tv_message);
        MessageMenuActivity menu = next(home);
        click(menu, R.id.message_menu_2);
        MessageActivity dialogs = next(menu);
        waitFor(() -> count(dialogs, R.id.list_message) == 1);
        ((ListView) dialogs.findViewById(R.id.list_message)).performItemClick(null, 1, 0);
        MessageInfoActivity chat = next(dialogs);
        waitFor(() -> count(chat, R.id.list_messageinfo) == 1);
        type(chat, R.id.editText, "有的");
        click(chat, R.id.send_btn);
        waitFor(() -> count(chat, R.id.list_messageinfo) == 2);
        Map<String, Object> reply = server.db.find("messages", "msgContent", "有的");
        // The merchant's answer goes to the member's own user id rather than to "-1".
        assertEquals(id(member), reply.get("toUserId"));
        assertEquals("h8", reply.get("agencyId"));
    }

    @Test
    public void couponSearchListsPagesAndOpensACoupon() {
        // Twenty-five coupons share the search prefix, more than the first page holds.
        for (int i = 1; i <= 25; i++) {
            row("cpndefine", "defineId", "hs" + i, "shortDesc", "首页测试洗车券" + i, "agencyName", "测试车行",
                    "validDtEnd", "2030-01-01 00:00:00", "numIssued", "3");
        }
        HomeActivity home = home(user("13710000008", "A", "", "1", "0"));
        click(home, R.id.search_edit);
        SearchActivity search = next(home);
        type(search, R.id.serch_et, "首页测试洗车券");
        click(search, R.id.serch_btn);
        // The first page shows 20 coupons.
        waitFor(() -> count(search, R.id.listview) == 20);
        ListView list = search.findViewById(R.id.listview);
        // Tapping the last row, the footer, loads the remaining 5.
        list.performItemClick(null, list.getCount() - 1, 0);
        waitFor(() -> count(search, R.id.listview) == 25);

        type(search, R.id.serch_et, "首页测试洗车券7");
        click(search, R.id.serch_btn);
        // "首页测试洗车券7" matches only hs7: "券17" does not contain "券7", so one row is left.
        waitFor(() -> count(search, R.id.listview) == 1);
        // Position 1 is the first coupon, after the header row.
        list.performItemClick(null, 1, 0);
        Intent coupon = started(search);
        assertEquals(DiscountCouponInfoActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("hs7", coupon.getStringExtra("defineId"));
    }

    @Test
    public void scanningACouponRedeemsItOnce() throws Exception {
        Map<String, Object> clerk = user("13710000009", "H", "h9", "0", "0");
        Map<String, Object> c = row("cpninfo", "infoId", "hi1", "barcode", "HB0001", "memid", "1", "isdone", "N",
                "validDtEnd", "2030-01-01 00:00:00");
        HomeActivity home = home(clerk);
        click(home, R.id.tv_qr_code);
        CaptureActivity scan = next(home);
        // The scanned text is the coupon's barcode and infoId joined by a comma.
        CameraFrames.show(qr("HB0001,hi1"));
        waitFor(scan::isFinishing);
        assertEquals("核销成功", lastToast());
        // Redeeming sets isdone to "Y" on the stored row and closes the scanner.
        assertEquals("Y", c.get("isdone"));

        CaptureActivity again = launch(CaptureActivity.class);
        CameraFrames.show(qr("HB0001,hi1"));
        waitFor(() -> "优惠券已使用".equals(lastToast()));
        // A second scan of the same coupon is refused with a toast, and the scanner stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void onlyUserTypeHMayScan() {
        HomeActivity home = home(user("13710000010", "A", "", "1", "0"));
        click(home, R.id.tv_qr_code);
        assertEquals("您没有核销权限", lastToast());
        // The refused tap starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void scanningAPaymentCodePaysTheMerchant() throws Exception {
        Map<String, Object> clerk = user("13710000011", "H", "h10", "0", "0");
        Map<String, Object> buyer = user("13710000012", "A", "", "1", "200");
        HomeActivity home = home(clerk);
        click(home, R.id.tv_qr_code);
        CaptureActivity scan = next(home);
        CameraFrames.show(qr("-1," + id(buyer) + ",500,买家,13710000012"));
        // 500 is more than the buyer's 200, so the payment is refused and the scanner stays open.
        waitFor(() -> "余额不足".equals(lastToast()));
        assertFalse(scan.isFinishing());

        CameraFrames.show(qr("-1," + id(buyer) + ",50,买家,13710000012"));
        waitFor(scan::isFinishing);
        CaptureSuccessActivity done = next(scan);
        assertEquals("买家向您支付2SC币", ((TextView) done.findViewById(R.id.layout_success_name)).getText().toString());
        assertEquals("50", ((TextView) done.findViewById(R.id.layout_success_price)).getText().toString());
        // A payment of 50 takes the buyer from 200 to 150 and the clerk from 0 to 50.
        assertEquals("150", buyer.get("remainCurrency"));
        assertEquals("50", clerk.get("remainCurrency"));
        List<Map<String, Object>> pays = server.db.table("userpay");
        // The payment is logged as the newest userpay row under the buyer's id.
        assertEquals(id(buyer), pays.get(pays.size() - 1).get("userId"));
    }
}
