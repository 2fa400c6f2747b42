/*
 * Drives the Mine tab and the screens it opens under Robolectric, against the in-process fake
 * server, and checks both what the widgets show and what lands in the server's tables. Each test
 * first calls newUser, which inserts a user row, logs in and switches to the Mine tab. Navigation
 * goes through open, started and tapRow, which consume the shadow's queue of started intents, so
 * the order of those calls matters. Waiting uses waitFor and idle, which poll until a server reply
 * has been shown. Several asserts read a row map fetched earlier, so they rely on the fake server
 * updating its stored maps in place.
 */
package com.lantelin.sc.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.lantelin.sc.AppTest;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.MineActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.shopping.ScMoneyListActivity;
import com.lantelin.sc.shopping.SendSCMoneyActivity;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Propertylist;
import com.lantelin.sc.vo.SCMoney;
import com.lantelin.sc.vo.Yhq;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Store;

/** The Mine tab, from the tab host. */
public class MineTest extends AppTest {

    /** A fresh user of this area (password 123456) with the given fields, logged in; the Mine tab. */
    private static MineActivity newUser(String mobile, String... kv) {
        // Copies the template row, so the puts below change only this user and never the shared
        // template.
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        u.put("realName", "周明");
        // The nickname is "周" plus the mobile from index 7; for 13900000801 that is "周0801", which
        // is exactly what the wait below compares against.
        u.put("nickName", "周" + mobile.substring(7));
        u.put("password", "e14fcd72fc01736928c70c08a0328de5");
        // kv is read as key/value pairs that override the defaults, e.g. ("clubFlag", "1"); an odd
        // length throws ArrayIndexOutOfBoundsException at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            u.put(kv[i], kv[i + 1]);
        }
        // The insert assigns the "userid" key column, which the tests later read back through
        // user(mobile).
        server.db.insert("users", "userid", u);
        HomePageActivity host = loginAs(mobile, "123456");
        MineActivity mine = tab(host, R.id.home_page_4);
        // The profile reply sets the rows' state.
        waitFor(() -> ("周" + mobile.substring(7)).equals(text(mine, R.id.mine_username)));
        return mine;
    }

    /**
     * Returns the server's stored row itself, so its fields reflect every later update the screens
     * send.
     */
    private static Map<String, Object> user(String mobile) {
        return server.db.find("users", "mobile", mobile);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
        // Idles the main looper so that listeners and work posted by the check change run before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps id and launches the screen that it starts (earlier starts are dropped). */
    private static <T extends Activity> T open(Activity from, int id) {
        // getNextStartedActivity removes what it returns, so this empty loop drains the queue;
        // next(from) can then only return the start caused by this click.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // an earlier start, already handled
        }
        click(from, id);
        return next(from);
    }

    /** The next start of an activity of class cls, skipping earlier starts. */
    private static Intent started(Activity a, Class<?> cls) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Stops at the first match or when the queue is empty; non-matching starts are
            // consumed here and lost to later calls.
            for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                // Implicit intents with no component are skipped rather than dereferenced.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ListAdapter rows(Activity a, int listId) {
        ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
        // Unwraps a header adapter, so counts and items cover only data rows and exclude a list
        // header.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int count(Activity a, int listId) {
        ListAdapter adapter = rows(a, listId);
        // Returns -1 while the list has no adapter yet, so a wait for 0 rows really means the
        // reply came back empty.
        return adapter == null ? -1 : adapter.getCount();
    }

    /** Taps the row at list position (header included), as the user would. */
    private static void tapRow(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // Positions include any header, so with one header, position 1 taps data item 0; the id
        // passed is simply the position.
        list.performItemClick(list, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the gallery pick that a screen started with a small picture file. */
    private static void pickPicture(Activity a) throws Exception {
        // Assumes the gallery pick is the next started intent, so it must be called right after
        // the tap that starts it.
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The nanoTime suffix keeps the files of repeated picks within one test distinct.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file URI back as an OK result for the pick intent, as the gallery would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's requests have been answered: its loading dialog stays hidden for a while. */
    private static void idle() {
        // Counts consecutive polls in which the latest dialog is not showing; any showing dialog
        // resets the count to 0.
        int[] quiet = {0};
        waitFor(() -> {
            boolean busy = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            quiet[0] = busy ? 0 : quiet[0] + 1;
            // Returns true only after 16 quiet polls in a row, so a loading dialog that reappears
            // for a chained request restarts the wait.
            return quiet[0] > 15;
        });
    }

    @Test
    public void settingsSwitchPushClearCacheAndOpenAbout() {
        // Turning the push switch off is expected to store "0" in the user's eflag on the server.
        MineActivity mine = newUser("13900000801");
        MineSetActivity set = open(mine, R.id.mine_set);
        click(set, R.id.mine_set_wiperswitch);
        waitFor(() -> "0".equals(user("13900000801").get("eflag")));
        click(set, R.id.clear_relat);
        // The cache clear asks for confirmation first; the positive button performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功", lastToast());
        click(set, R.id.mine_set_about);
        // The About row opens ServeWebActivity with the page address in its "url" extra.
        Intent about = started(set, ServeWebActivity.class);
        assertEquals("http://m.trade-market.example/about.html", about.getStringExtra("url"));
    }

    @Test
    public void feedbackIsStored() {
        MineActivity mine = newUser("13900000901");
        // Feedback is reached from the settings screen, so the two opens are chained.
        OptionActivity option = open(open(mine, R.id.mine_set), R.id.opinion_relat);
        type(option, R.id.question_edt, "希望增加夜间服务");
        click(option, R.id.post_btn);
        waitFor(option::isFinishing);
        // The newest feedback row is taken to be this post, because it is the last one appended to
        // the table.
        Map<String, Object> f = server.db.table("feedback").get(server.db.table("feedback").size() - 1);
        assertEquals("希望增加夜间服务", f.get("question"));
        assertEquals(user("13900000901").get("userid"), f.get("userId"));
    }

    @Test
    public void ownProfileEditsNameAvatarAndCommunity() throws Exception {
        MineActivity mine = newUser("13900001001");
        RegisterUserActivity profile = open(mine, R.id.mineinfo_relat);
        waitFor(() -> "13900001001".equals(text(profile, R.id.registeruser_mobile)));
        // The count of uploads before the pick lets the wait below detect this upload alone.
        int uploads = server.db.table("uploads").size();
        click(profile, R.id.registeruser_img);
        pickPicture(profile);
        waitFor(() -> server.db.table("uploads").size() > uploads);
        // Waits for the upload's loading dialog to go, so the edits below are not made while the
        // screen is still busy.
        idle();
        type(profile, R.id.registeruser_nickname, "小周");
        check(profile, R.id.registeruser_female);
        click(profile, R.id.registeruser_btn);
        waitFor(profile::isFinishing);
        Map<String, Object> u = user("13900001001");
        assertEquals("小周", u.get("nickName"));
        assertEquals("女", u.get("gender"));
        String avatar = (String) u.get("smallImage");
        // The stored avatar points to the fake server's upload path, which shows the picked
        // picture went through the upload.
        assertTrue(avatar, avatar.startsWith(server.url() + "/upload/"));

        RegisterUserActivity again = open(mine, R.id.mineinfo_relat);
        // Reopening reads the profile from the server again, so the new nickname shows that the
        // save was stored.
        waitFor(() -> "小周".equals(text(again, R.id.registeruser_nickname)));
        CommunityNameActivity community = open(again, R.id.registeruser_community);
        type(community, R.id.communityname_edit, "阳光小区");
        click(community, R.id.communityname_btn);
        // u was fetched before this edit, so this wait succeeds only because the server updates
        // that same map in place.
        waitFor(() -> "阳光小区".equals(u.get("communityName")));
        assertEquals("the other fields are kept", avatar, u.get("smallImage"));
        assertEquals("小周", u.get("nickName"));
        // newUser sets no clubFlag, so the value compared here is the template's default.
        assertEquals("still no club member", "0", u.get("clubFlag"));
    }

    @Test
    public void someoneElsesProfileIsReadOnly() {
        newUser("13900001002");
        // The "message" index with a userid opens another user's profile; user "1" is a row
        // already present in the server data.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RegisterUserActivity.class)
                .putExtra("index", "message").putExtra("userid", "1");
        RegisterUserActivity other = launch(in);
        waitFor(() -> "车友张伟".equals(text(other, R.id.registeruser_nickname)));
        // For someone else's profile, the save button is hidden, the nickname can't be edited, and
        // the community row has no click listener.
        assertEquals(View.GONE, other.findViewById(R.id.registeruser_btn).getVisibility());
        assertFalse(other.findViewById(R.id.registeruser_nickname).isEnabled());
        assertFalse(other.findViewById(R.id.registeruser_community).hasOnClickListeners());
    }

    @Test
    public void vipRegistrationSetsClubFlagAndKeepsAvatar() {
        MineActivity mine = newUser("13900001101", "smallImage", "http://127.0.0.1:1/a.png");
        RegisterVipActivity vip = open(mine, R.id.authentication_user);
        // The age spinner is filled from the server's reply, which the test expects to hold three
        // options.
        waitFor(() -> ((AdapterView<?>) vip.findViewById(R.id.registervip_age)).getCount() == 3);
        assertEquals(UserAgreemengActivity.class, open(vip, R.id.registervip_agreement).getClass());
        type(vip, R.id.registervip_email, "zhou@example.com");
        ((AdapterView<?>) vip.findViewById(R.id.registervip_age)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(vip, R.id.registervip_btn);
        // Without the agreement box checked, sending is refused with a toast and nothing is sent.
        assertEquals("请勾选会员协议", lastToast());
        check(vip, R.id.layout_registervip_cb);
        click(vip, R.id.registervip_btn);
        // A successful registration returns to HomePageActivity with the "Activity" extra naming
        // the Mine tab.
        Intent back = started(vip, HomePageActivity.class);
        assertEquals("MineActivity", back.getStringExtra("Activity"));
        Map<String, Object> u = user("13900001101");
        assertEquals("1", u.get("clubFlag"));
        assertEquals("26-35岁", u.get("age"));
        // The avatar set in newUser must survive the registration unchanged.
        assertEquals("http://127.0.0.1:1/a.png", u.get("smallImage"));
    }

    @Test
    public void couponsByCategorySortDetailClaimAndFollowComment() {
        // clubFlag "1" makes this user a club member for the coupon screens.
        MineActivity mine = newUser("13900003501", "clubFlag", "1");
        DiscountCouponMenuActivity menu = open(mine, R.id.yhq_relat);
        // c1_tv shows the coupon count of the first category, expected to be "2".
        waitFor(() -> "2".equals(text(menu, R.id.c1_tv)));
        DiscountCouponActivity coupons = open(menu, R.id.dc_menu1);
        waitFor(() -> count(coupons, R.id.dc_xlistview) == 2);
        // The default sort is expected to put defineId "1" first and to leave out the expired
        // coupon.
        assertEquals("newest first, the expired one left out", "1", coupon(coupons, 0).defineId);
        click(coupons, R.id.dc_sort_tv2);
        // The second sort tab is expected to put defineId "4" first while still listing two
        // coupons.
        waitFor(() -> count(coupons, R.id.dc_xlistview) == 2 && "4".equals(coupon(coupons, 0).defineId));
        // tapRow does not drain the start queue, so earlier starts are dropped here before next()
        // reads the detail screen.
        while (shadowOf(coupons).getNextStartedActivity() != null) {
            // earlier starts
        }
        // Position 1 is the first data row below the list header, that is coupon "4" under the
        // current sort.
        tapRow(coupons, R.id.dc_xlistview, 1);
        DiscountCouponInfoActivity info = next(coupons);
        waitFor(() -> "剩余30份".equals(text(info, R.id.dc_info_numtotal)));
        idle();
        click(info, R.id.dc_btn);
        // A claim decrements the definition's numTotal, which is kept as a string, from "30" to
        // "29".
        waitFor(() -> "29".equals(server.db.find("cpndefine", "defineId", "4").get("numTotal")));
        idle();
        assertEquals("剩余29份", text(info, R.id.dc_info_numtotal));
        String userId = (String) user("13900003501").get("userid");
        // The claim creates a cpninfo row for this user with isdone "N", meaning not used yet.
        assertEquals("N", Store.where(server.db.table("cpninfo"), "memid", userId).get(0).get("isdone"));
        // The follow button stores a cpnfavorite row and then shows the followed marker title_sc1.
        click(info, R.id.title_sc);
        waitFor(() -> !Store.where(server.db.table("cpnfavorite"), "userId", userId).isEmpty());
        idle();
        assertEquals(View.VISIBLE, info.findViewById(R.id.title_sc1).getVisibility());
        idle();
        // The car list of the coupon's merchant is expected to hold exactly one car.
        CarListViewActivity cars = open(info, R.id.discount_coupon_carlist_rela);
        waitFor(() -> count(cars, R.id.car_listview) == 1);
        assertEquals("the merchant's car", "日产 轩逸 2017款 1.6L 自动", ((Yhq) rows(cars, R.id.car_listview).getItem(0)).outputName);
    }

    @Test
    public void aCouponIsClaimedOnlyUpToThePerUserLimit() {
        MineActivity mine = newUser("13900003502", "clubFlag", "1");
        String userId = (String) user("13900003502").get("userid");
        // Launches the detail directly for coupon "1", with an end date far in the future so that
        // it is still claimable.
        Intent in = new Intent(mine, DiscountCouponInfoActivity.class).putExtra("defineId", "1")
                .putExtra("validDtEnd", "2099-12-31 23:59:59");
        assertEquals("领取成功", claim(in));
        // The second claim of the same coupon is refused, and only one cpninfo row exists
        // afterwards.
        assertEquals("您已达到领取上限", claim(in));
        assertEquals(1, Store.where(server.db.table("cpninfo"), "memid", userId).size());
    }

    private static String claim(Intent in) {
        DiscountCouponInfoActivity info = launch(in);
        // Waits for the remaining count to load, which shows the definition has arrived before
        // claiming.
        waitFor(() -> text(info, R.id.dc_info_numtotal).startsWith("剩余"));
        idle();
        // Clears earlier toasts, so the wait below sees only the claim's reply.
        ShadowToast.reset();
        click(info, R.id.dc_btn);
        waitFor(() -> lastToast() != null);
        String toast = lastToast();
        // Lets the reply's loading dialog close before the next launch reuses these shadows.
        idle();
        return toast;
    }

    private static Yhq coupon(Activity a, int position) {
        return (Yhq) rows(a, R.id.dc_xlistview).getItem(position);
    }

    @Test
    public void myCouponsByStateCommentOnAUsedOneAndFollowedEvents() {
        MineActivity mine = newUser("13900003601", "clubFlag", "1");
        String userId = (String) user("13900003601").get("userid");
        // Two coupons of this user, one unused and one used, each with its own barcode.
        addCoupon(userId, "2", "N", "B1");
        addCoupon(userId, "3", "Y", "B2");
        Map<String, Object> fav = new LinkedHashMap<>();
        fav.put("userId", userId);
        fav.put("defineId", "1");
        // Added straight to the table, with no generated key, as the followed event that the
        // events list should show.
        server.db.table("cpnfavorite").add(fav);

        // The member centre stays open behind the coupon screens, so it is reused below to open
        // the events list.
        Activity center = open(mine, R.id.registervip_rela);
        MyDiscountCouponActivity my = open(center, R.id.mc_yhq_tv);
        // The first tab lists only unused coupons, here "2"; the second tab lists used ones, here
        // "3".
        waitFor(() -> count(my, R.id.list_my_yhq) == 1);
        assertEquals("2", ((Yhq) rows(my, R.id.list_my_yhq).getItem(0)).defineId);
        click(my, R.id.my_yhq_tv2);
        waitFor(() -> count(my, R.id.list_my_yhq) == 1 && "3".equals(((Yhq) rows(my, R.id.list_my_yhq).getItem(0)).defineId));
        // Position 1 skips the header and opens the used coupon, whose detail carries the comment
        // list.
        tapRow(my, R.id.list_my_yhq, 1);
        DiscountCouponInfoActivity used = next(my);
        // The used coupon starts with no comments; posting one adds a row to the list and to
        // cpncomment.
        waitFor(() -> count(used, R.id.cpn_list) == 0);
        idle();
        type(used, R.id.cpn_edt, "服务很好");
        click(used, R.id.cpn_btn);
        waitFor(() -> count(used, R.id.cpn_list) == 1);
        assertEquals("服务很好", Store.where(server.db.table("cpncomment"), "userid", userId).get(0).get("comment"));

        EventActivity events = open(center, R.id.mc_activity_tv);
        waitFor(() -> count(events, R.id.favorite_lv) == 1);
        tapRow(events, R.id.favorite_lv, 0);
        // Tapping the followed event opens a screen whose "defineId" extra is the followed coupon
        // "1".
        assertEquals("1", next(events).getIntent().getStringExtra("defineId"));
        idle();
    }

    private static void addCoupon(String userId, String defineId, String isdone, String barcode) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("defineId", defineId);
        c.put("memid", userId);
        c.put("isdone", isdone);
        c.put("barcode", barcode);
        c.put("validDtEnd", "2099-12-31 23:59:59");
        server.db.insert("cpninfo", "infoId", c);
    }

    /** Uploads a picture through the pick that tapping id starts. */
    private static void picture(Activity a, int id) throws Exception {
        int uploads = server.db.table("uploads").size();
        click(a, id);
        pickPicture(a);
        waitFor(() -> server.db.table("uploads").size() > uploads);
        idle();
    }

    @Test
    public void merchantCertificationGoesUnderReview() throws Exception {
        MineActivity mine = newUser("13900003701");
        String userId = (String) user("13900003701").get("userid");
        MerchantCAActivity ca = open(mine, R.id.shrz_tv);
        AdapterView<?> markets = ca.findViewById(R.id.merchantca_market_sp);
        // The market spinner is filled from the server and is expected to hold two markets.
        waitFor(() -> markets.getCount() == 2);
        type(ca, R.id.merchantca_company_edit, "信达");
        // The company search is expected to return one agency; tapping it fills the company field
        // with that agency's name.
        click(ca, R.id.merchantca_search_btn);
        waitFor(() -> count(ca, R.id.merchantca_agency_lv) == 1);
        tapRow(ca, R.id.merchantca_agency_lv, 0);
        assertEquals("信达车行", text(ca, R.id.merchantca_company_edit));
        type(ca, R.id.merchantca_contact_edit, "周明");
        markets.setSelection(1);
        // Sending with no pictures is refused with a toast, before any request is made.
        click(ca, R.id.merchantca_btn);
        assertEquals("请上传营业执照和身份证照片", lastToast());
        picture(ca, R.id.merchantca_pic1);
        picture(ca, R.id.merchantca_pic2);
        click(ca, R.id.merchantca_btn);
        waitFor(ca::isFinishing);
        // After sending, the user's agencyFlag is "2", and a merchants row holds the chosen market
        // and agency "11".
        assertEquals("2", user("13900003701").get("agencyFlag"));
        Map<String, Object> m = server.db.find("merchants", "userId", userId);
        assertEquals("城南汽车城", m.get("marketName"));
        assertEquals("11", m.get("agencyId"));

        // Under review, the form is shown with the stored record and can't be sent again.
        MerchantCAActivity again = launch(new Intent(mine, MerchantCAActivity.class).putExtra("caa", "2"));
        waitFor(() -> "周明".equals(text(again, R.id.merchantca_contact_edit)));
        assertEquals(View.GONE, again.findViewById(R.id.merchantca_btn).getVisibility());
    }

    @Test
    public void supplierCertificationGoesUnderReview() throws Exception {
        MineActivity mine = newUser("13900003801");
        String userId = (String) user("13900003801").get("userid");
        SupplierCAActivity ca = open(mine, R.id.supplier_tv);
        // Lets the form's initial loading finish before typing.
        idle();
        type(ca, R.id.supplierca_name_edit, "周记汽配");
        type(ca, R.id.supplierca_contact_edit, "周明");
        type(ca, R.id.supplierca_mobile_edit, "13900003801");
        picture(ca, R.id.supplierca_pic1);
        picture(ca, R.id.supplierca_pic2);
        click(ca, R.id.supplierca_btn);
        waitFor(ca::isFinishing);
        assertEquals("2", user("13900003801").get("traderFlag"));
        assertEquals("周记汽配", server.db.find("tradercert", "userId", userId).get("traderName"));
        // The trader flag is also kept locally through PreManager, not only on the server.
        assertEquals("2", PreManager.instance(ca).getTraderFlag());
    }

    /**
     * Inserts a repair order for the agency with the given status and returns the stored map;
     * tests then wait on that map as the server changes it.
     */
    private static Map<String, Object> order(String agencyId, String status) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("agencyId", agencyId);
        p.put("userName", "周明");
        p.put("content", "展位插座坏了");
        p.put("status", status);
        p.put("picture", "");
        p.put("createdt", "2017-07-01 09:00:00");
        return server.db.insert("property", "serviceId", p);
    }

    /**
     * Index of the data row whose serviceId equals the given one, or -1 if it is absent or the
     * list has no adapter yet; the lookup uses equals, so the types must match.
     */
    private static int rowOf(Activity a, int listId, Object serviceId) {
        ListAdapter rows = rows(a, listId);
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (serviceId.equals(((Propertylist) rows.getItem(i)).serviceId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Presses the positive button of the latest AlertDialog and runs its follow-up work.
     */
    private static void confirm(Activity a) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void merchantMenuSettlementRepairOrdersAndCoinGrants() throws Exception {
        // A merchant of agency "21"; the order, car and recipient below all belong to this setup.
        MineActivity mine = newUser("13900003901", "agencyFlag", "1", "agencyId", "21");
        Map<String, Object> taken = order("21", "1");
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("agencyId", "21");
        // A car of agency "21", which the grant form looks up by its plate number.
        car.put("vehicleNo", "京C11111");
        server.db.insert("carbase", "inoutId", car);
        Map<String, Object> to = new LinkedHashMap<>(server.db.obj("newUser"));
        to.put("mobile", "13900003902");
        to.put("realName", "吴刚");
        // The recipient starts with 5 coins, so a grant of 1200 should leave 1205.
        to.put("remainCurrency", "5");
        server.db.insert("users", "userid", to);

        CommercialTenantMenuActivity menu = open(mine, R.id.mine_merchant_ca);
        UssWebViewActivity uss = open(menu, R.id.mine_js);
        WebView web = uss.findViewById(R.id.wv_uss);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The settlement page loads the server's page with the merchant's agencyId as a query
        // parameter.
        assertEquals(server.url() + "/uss/index.html?agencyId=21", shadowOf(web).getLastLoadedUrl());

        PropertyListActivity orders = open(menu, R.id.mine_serve);
        idle();
        // The second tab lists taken orders; action 2 on row 0, once confirmed, moves the order to
        // status "2".
        click(orders, R.id.my_property_tv2);
        waitFor(() -> rowOf(orders, R.id.list_my_propertylist, taken.get("serviceId")) == 0);
        orders.onClick(0, 2);
        confirm(orders);
        waitFor(() -> "2".equals(taken.get("status")));
        idle();
        click(orders, R.id.my_property_tv3);
        waitFor(() -> rowOf(orders, R.id.list_my_propertylist, taken.get("serviceId")) == 0);
        // Action 3 opens a rating popup whose views are reached by reflection; sending it without
        // a reason is refused with a toast.
        orders.onClick(0, 3);
        ((CompoundButton) ReflectionHelpers.getField(orders, "property_radio_btn3")).setChecked(true);
        ((View) ReflectionHelpers.getField(orders, "negativeButton_phone")).performClick();
        assertEquals("请输入评分理由", lastToast());
        ((EditText) ReflectionHelpers.getField(orders, "property_edit")).setText("来得太晚");
        ((View) ReflectionHelpers.getField(orders, "negativeButton_phone")).performClick();
        // With a reason, the rating is stored: status "3", and the third radio button gives grade
        // "0".
        waitFor(() -> "3".equals(taken.get("status")));
        assertEquals("0", taken.get("grade"));

        ScMoneyListActivity grants = open(menu, R.id.mine_2sc);
        idle();
        // The list is expected to be empty but loaded, so the count is 0 rather than -1.
        assertEquals(0, count(grants, R.id.layout_scmoney_lv));
        SendSCMoneyActivity send = open(grants, R.id.title_right_tv);
        type(send, R.id.layout_sendmoney_phone_edit, "13900003902");
        // Typing the recipient's mobile looks them up, and the screen shows their real name.
        waitFor(() -> text(send, R.id.layout_sendmoney_relaname_tv).contains("吴刚"));
        type(send, R.id.layout_sendmoney_carnumber_edit, "京C11111");
        idle();
        type(send, R.id.layout_sendmoney_carprice_edit, "120000");
        click(send, R.id.layout_sendmoney_mode_rela);
        waitFor(() -> ReflectionHelpers.getField(send, "pop_sendmoney_lv") != null);
        ListView modes = ReflectionHelpers.getField(send, "pop_sendmoney_lv");
        // Picks the first grant mode in the popup list that reflection finds once the popup
        // exists.
        modes.performItemClick(modes, 0, 0);
        // With the car price 120000, the first mode gives 1200, which is 120000 / 100.
        waitFor(() -> "1200".equals(text(send, R.id.layout_sendmoney_price_tv)));
        click(send, R.id.sendmoney_btn);
        waitFor(send::isFinishing);
        // 5 coins before plus the 1200 granted gives "1205" on the recipient's row.
        assertEquals("1205", user("13900003902").get("remainCurrency"));
        ScMoneyListActivity granted = open(menu, R.id.mine_2sc);
        waitFor(() -> count(granted, R.id.layout_scmoney_lv) == 1);
        assertEquals("1200", ((SCMoney) rows(granted, R.id.layout_scmoney_lv).getItem(0)).currencyNum);
    }

    @Test
    public void workerTakesAnOrderReportsNotDoneThenDone() {
        // userType "Z" gives this user the worker menu with the repair order list.
        MineActivity mine = newUser("13900004001", "userType", "Z");
        // An open order (status "0") of agency "22", which this worker can take.
        Map<String, Object> open = order("22", "0");
        WorkerPropertyListActivity orders = open(mine, R.id.mine_property);
        waitFor(() -> rowOf(orders, R.id.list_worker_propertylist, open.get("serviceId")) >= 0);
        // Action 1 takes the order, which stores status "1" and this worker's userid as
        // operatorId.
        orders.onClick(rowOf(orders, R.id.list_worker_propertylist, open.get("serviceId")), 1);
        waitFor(() -> "1".equals(open.get("status")));
        assertEquals(user("13900004001").get("userid"), open.get("operatorId"));
        idle();
        click(orders, R.id.my_wproperty_tv2);
        waitFor(() -> rowOf(orders, R.id.list_worker_propertylist, open.get("serviceId")) >= 0);
        // Action 4 reports the order as not done: its dialog view is an EditText for the reason,
        // and the status stays "1".
        orders.onClick(rowOf(orders, R.id.list_worker_propertylist, open.get("serviceId")), 4);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("缺少配件");
        confirm(orders);
        waitFor(() -> "缺少配件".equals(open.get("reasonDesc")));
        assertEquals("1", open.get("status"));
        idle();
        ListView list = orders.findViewById(R.id.list_worker_propertylist);
        // Builds the order's row with no convertView, to read the label that a reported reason
        // adds.
        View row = rows(orders, R.id.list_worker_propertylist).getView(rowOf(orders, R.id.list_worker_propertylist, open.get("serviceId")), null, list);
        assertEquals("未完成原因：", ((TextView) row.findViewById(R.id.worker_name_worker_tv1)).getText().toString());
        // Action 2, once confirmed, marks the order done with status "2", after which it appears
        // on the third tab.
        orders.onClick(rowOf(orders, R.id.list_worker_propertylist, open.get("serviceId")), 2);
        confirm(orders);
        waitFor(() -> "2".equals(open.get("status")));
        idle();
        click(orders, R.id.my_wproperty_tv3);
        waitFor(() -> rowOf(orders, R.id.list_worker_propertylist, open.get("serviceId")) >= 0);
        idle();
    }
}
