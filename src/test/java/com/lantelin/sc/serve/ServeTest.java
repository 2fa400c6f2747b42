/*
 * Tests of a merchant's Serve tab under Robolectric, run against the in-process server that
 * AppTest exposes as server. Each test seeds rows straight into server.db, drives the screens by
 * clicks, and then checks both what is displayed and what the server stored. merchant inserts a
 * user and calls serveTab, which logs in and empties the queue of started activities, so the first
 * queued start a test reads is one its own click made. The list helpers strip pull-to-refresh
 * header adapters so counts and row indexes refer to data rows, while tapRow still counts the
 * header. The dialog helpers wait on or tap the latest dialog, then idle the main looper so click
 * handlers run before the next assertion.
 */
package com.lantelin.sc.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantelin.sc.AppTest;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.ServeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.AppointmentApi;

/** The Serve tab: a merchant's reports, stock, policies and repair requests. */
public class ServeTest extends AppTest {

    /** A fresh merchant (agency member, password 123456) of agency agencyId, logged in; the Serve tab. */
    private static ServeActivity merchant(String mobile, String agencyId) {
        // The newUser template is copied into a new map so the puts below go only into this
        // merchant's row and the template stays unchanged for later merchants.
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        // realName is the merchant prefix plus the mobile from index 9 on: for 13900000305 this
        // gives 05, which pushReportToContact later expects at the start of the colleague's
        // pushed-report line.
        u.put("realName", "商户" + mobile.substring(9));
        // Merchants with the same agencyId see each other as contacts: pushReportToContact puts
        // two merchants in agency 35 and then waits for two contact rows.
        u.put("agencyId", agencyId);
        u.put("agencyFlag", "1");
        u.put("password", "e14fcd72fc01736928c70c08a0328de5");
        // The insert keys the row on userid, and userId(mobile) reads that generated id back for
        // the assertions on userId and targetId fields.
        server.db.insert("users", "userid", u);
        return serveTab(mobile);
    }

    /** Logs in and opens the Serve tab; earlier starts (the login's) are dropped. */
    private static ServeActivity serveTab(String mobile) {
        HomePageActivity host = loginAs(mobile, "123456");
        // The loop discards every queued start, including the one the login made. Without it, a
        // later read of the next started activity could return the login's screen instead of the
        // one the test clicked.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        return tab(host, R.id.home_page_2);
    }

    private static String userId(String mobile) {
        // This looks the user up by mobile rather than keeping the inserted map, so it works for
        // any merchant created earlier in the same test.
        return (String) server.db.find("users", "mobile", mobile).get("userid");
    }

    private static <T extends Activity> T open(Activity from, int id) {
        // Clicks the view with this id on from, then returns the activity that the resulting start
        // opens; the type parameter only sets what the caller receives.
        click(from, id);
        return next(from);
    }

    private static ListAdapter data(Activity a, int listId) {
        // Pull-to-refresh lists wrap their data in a HeaderViewListAdapter. Unwrapping it makes
        // getCount and getView count data rows only, so row(a, id, 0) is the first data row.
        ListAdapter adapter = ((AdapterView<ListAdapter>) a.findViewById(listId)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(Activity a, int listId) {
        Adapter adapter = data(a, listId);
        // Returns -1 while the list has no adapter yet, so a wait such as rows(...) == 3 cannot
        // pass before the first load has set one.
        return adapter == null ? -1 : adapter.getCount();
    }

    private static View row(Activity a, int listId, int index) {
        ViewGroup list = a.findViewById(listId);
        // A null convertView makes the adapter build and bind a new view from its current data
        // each time. Clicks on that view go to the listeners bound for that index, but the view is
        // not the one the ListView displays.
        return data(a, listId).getView(index, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the row at list position (header included), as the user would. */
    private static void tapRow(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // Unlike row, this position includes the header. In vinQueryMakesReportShownInMyReports,
        // data row 0 is tapped as position 1. Position doubles as the id, and idling runs whatever
        // the item click posted.
        list.performItemClick(list, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an AlertDialog other than before and returns it. */
    private static AlertDialog alertAfter(AlertDialog before) {
        // Compares identity with before, which is null if no AlertDialog has been shown yet. Any
        // newer dialog ends the wait, whatever its message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog d, int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE; idling lets the
        // button's handler finish before the caller asserts.
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog d) {
        // The message is read from the dialog's shadow as plain text, so callers can compare it
        // with equals or startsWith.
        return shadowOf(d).getMessage().toString();
    }

    /** Taps the item with this text in the latest plain dialog (the AlertView action sheet). */
    private static void sheet(String item) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The action sheet is a plain Dialog rather than an AlertDialog, so its item is found by
        // walking the window's views for a TextView with exactly this text.
        View v = find(d.getWindow().getDecorView(), item);
        // Fails with the item's text when no view matches, or when performClick returns false
        // because the view has no click listener.
        assertTrue("no item " + item, v != null && v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String label) {
        // Depth-first search in child order: a TextView with equal text is returned before its
        // siblings are looked at, and null means no view in the tree matched.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void grantPhotos() {
        // Grants camera and external storage permissions before a picture is picked, so the app's
        // permission checks on these pass during the photo steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void writePicture(File f) throws Exception {
        // Creates the cache directory's parents if they are missing, because FileOutputStream does
        // not create directories.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40 by 30 bitmap written as PNG is enough for the upload; the quality
            // argument of 100 has no effect on PNG, which is lossless.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Answers the gallery that a screen started with a small picture file. */
    private static void pickPicture(Activity a) throws Exception {
        // Takes the gallery intent that the "choose from album" sheet item started. receiveResult
        // needs that same intent so the screen's onActivityResult matches its own request.
        Intent pick = shadowOf(a).getNextStartedActivity();
        // nanoTime in the name keeps several picks in one run, as in vinQueryRefusals, from
        // writing over the same file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        writePicture(f);
        // The reply carries a file Uri as its data, just as a gallery returns the picked picture's
        // Uri, with RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** VIN tab: uploads a licence photo from the gallery, types the VIN and searches; the reply's dialog. */
    private static AlertDialog vinQuery(AuthenticateActivity auth, String vin) throws Exception {
        // Steps in order: grant permissions, switch to the VIN tab, open the upload sheet, pick a
        // picture, wait for the upload confirmation, type the VIN and search.
        grantPhotos();
        click(auth, R.id.authenticate_tv2);
        click(auth, R.id.img_commit);
        sheet("从相册中选择");
        // The latest dialog is captured before the picture is picked. When vinQueryRefusals calls
        // this three times, the previous search reply is still the latest dialog, and alertAfter
        // must wait for a newer one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pickPicture(auth);
        AlertDialog uploaded = alertAfter(before);
        assertTrue(message(uploaded).startsWith("行驶证上传成功"));
        type(auth, R.id.vin_et, vin);
        click(auth, R.id.serch_btn);
        // The search reply is awaited as any dialog other than the upload confirmation; the caller
        // checks its message.
        return alertAfter(uploaded);
    }

    /** Waits for the screen to start cls (skipping earlier starts) and launches it. */
    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        // On each poll, a queued start for another class is thrown away and the wait goes on. The
        // wait ends only when the head of the queue is a start of cls, which next then opens.
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        return next(from);
    }

    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> t = server.db.table(table);
        // This is the most recently inserted row. An empty table makes t.get(-1) throw
        // IndexOutOfBoundsException, so callers only use it after an insert.
        return t.get(t.size() - 1);
    }

    /** Choose package B, two of them, and pay: the order is stored and the pay screen answers unpaid. */
    @Test
    public void buyReportPackageGoesToPayUnpaid() {
        AuthenticateActivity auth = open(merchant("13900000301", "31"), R.id.carauthenticate_tv);
        // The package list loads three packages from the server; the indexes used below depend on
        // that order.
        waitFor(() -> rows(auth, R.id.list_my_authenticate2) == 3);
        // Paying with no package selected only toasts "please choose a package" and starts
        // nothing.
        click(auth, R.id.authenticate_pay_btn);
        assertEquals("请选择套餐", lastToast());

        // Row 1 is the second package. Tapping its container selects it, and the page header then
        // shows its name.
        View shown = row(auth, R.id.list_my_authenticate2, 1);
        shown.findViewById(R.id.item_authenticate_rela).performClick();
        assertEquals("B套餐", text(auth.getWindow().getDecorView(), R.id.authenticate_productName));
        // tapped again, the row shows no tick; the list binds it again in the same view
        shown = data(auth, R.id.list_my_authenticate2).getView(1, shown, auth.findViewById(R.id.list_my_authenticate2));
        // After one tap the rebound row shows the tick.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.authenticate_img).getVisibility());
        // A second tap clears the selection and the rebound row hides the tick. A third tap, two
        // lines below, selects the package again before the count is raised.
        shown.findViewById(R.id.item_authenticate_rela).performClick();
        shown = data(auth, R.id.list_my_authenticate2).getView(1, shown, auth.findViewById(R.id.list_my_authenticate2));
        assertEquals(View.GONE, shown.findViewById(R.id.authenticate_img).getVisibility());
        shown.findViewById(R.id.item_authenticate_rela).performClick();
        // Adds one to the count, so the total of 540.0 covers two of the selected package.
        click(auth, R.id.authenticate_list_add);
        assertEquals("540.0", text(auth.getWindow().getDecorView(), R.id.a_price));
        click(auth, R.id.authenticate_pay_btn);
        // started waits past any other screens that the pay tap starts and opens the pay screen.
        PayModeActivity pay = started(auth, PayModeActivity.class);

        Map<String, Object> order = last("cjdorders");
        assertEquals(userId("13900000301"), order.get("userId"));
        // productnumber 60 is the number of reports the order gives for the two packages, and it
        // goes to the pay screen unchanged as an extra.
        assertEquals("60", order.get("productnumber"));
        assertEquals("0", order.get("paystatus"));
        assertEquals(order.get("orderId"), pay.getIntent().getStringExtra("orderid"));
        assertEquals("60", pay.getIntent().getStringExtra("productnumber"));
        // The PayActivity extra names the screen that asked for payment.
        assertEquals("AuthenticateActivity", pay.getIntent().getStringExtra("PayActivity"));
        click(pay, R.id.pay_btn);
        // Nothing marked the order paid, so the pay button's check toasts "order not paid" and
        // paystatus stays "0".
        waitFor(() -> lastToast() != null && lastToast().startsWith("订单未支付"));
        assertEquals("0", last("cjdorders").get("paystatus"));
    }

    /** A VIN query with the licence photo makes a report; My reports lists it; its detail shows. */
    @Test
    public void vinQueryMakesReportShownInMyReports() throws Exception {
        AuthenticateActivity auth = open(merchant("13900000302", "32"), R.id.carauthenticate_tv);
        AlertDialog done = vinQuery(auth, "LSVAA4180E2000001");
        // This VIN gives the success message; the report row belongs to this merchant, and its
        // licensePic holds the server path of the uploaded photo.
        assertEquals("查询成功，报告已生成", message(done));
        Map<String, Object> report = last("reports");
        assertEquals(userId("13900000302"), report.get("userId"));
        assertTrue(((String) report.get("licensePic")).contains("/upload/"));

        // The positive button of the success dialog opens My reports.
        press(done, DialogInterface.BUTTON_POSITIVE);
        MyReportActivity mine = next(auth);
        // A new merchant has exactly the one report just made, so the list has one data row.
        waitFor(() -> rows(mine, R.id.list_myreport_report) == 1);
        View row = row(mine, R.id.list_myreport_report, 0);
        assertEquals("大众", text(row, R.id.myreport_name));
        assertEquals("VIN:LSVAA4180E2000001", text(row, R.id.myreport_vin));
        assertEquals(View.VISIBLE, row.findViewById(R.id.myreport_share_tv).getVisibility());

        // Position 1 is data row 0 here, because the list has one header row in front.
        tapRow(mine, R.id.list_myreport_report, 1);
        ReportsInfoActivity info = next(mine);
        // The detail list is ready once it has two rows. Row 1's repair text starts with a
        // three-character prefix, which substring(3) removes before the comparison.
        waitFor(() -> rows(info, R.id.reports_info_list) == 2);
        View page = info.getWindow().getDecorView();
        assertEquals("VIN：LSVAA4180E2000001", text(page, R.id.reports_info_vin));
        assertEquals("6次", text(page, R.id.reports_info_wbcs));
        assertEquals("刹车片", text(row(info, R.id.reports_info_list, 1), R.id.reports_info_item_repairContent).substring(3));
    }

    /** A car needing its licence number goes to the supplementary query; a second query opens the report. */
    @Test
    public void vinQuerySupplementaryAndExistingReport() throws Exception {
        AuthenticateActivity auth = open(merchant("13900000303", "33"), R.id.carauthenticate_tv);
        // This VIN is answered with a request for the licence number instead of a report.
        AlertDialog need = vinQuery(auth, "LFV2A21K5D4000002");
        assertEquals("需要补充车牌号", message(need));
        press(need, DialogInterface.BUTTON_POSITIVE);
        AuthenticateSerchActivity more = next(auth);
        // The supplementary screen receives code "8" from the reply and hides the engine-number
        // field for it.
        assertEquals("8", more.getIntent().getStringExtra("code"));
        assertEquals(View.GONE, more.findViewById(R.id.engineno_et).getVisibility());
        // Posting with the licence number empty adds no report row; the count taken before is
        // compared right after the click.
        int before = server.db.table("reports").size();
        click(more, R.id.post_btn);
        assertEquals(before, server.db.table("reports").size());

        type(more, R.id.car_number, "A12345");
        click(more, R.id.post_btn);
        waitFor(() -> server.db.table("reports").size() == before + 1);
        // The licence number typed on this screen is stored on the new report.
        assertEquals("A12345", last("reports").get("licenseno"));
        // The reply to the supplementary query is a PopupWindow rather than an AlertDialog. In it
        // the continue button is hidden, and the positive button dismisses it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow answer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, answer.getContentView().findViewById(R.id.jixu_btn).getVisibility());
        assertEquals("查询成功，报告已生成", text(answer.getContentView(), R.id.yihou_tv));
        assertTrue(answer.getContentView().findViewById(R.id.positiveButton).performClick());
        assertFalse(answer.isShowing());

        // The VIN is still in the search field, so searching again finds the report made above.
        // need is still the latest AlertDialog, because the popup is not one.
        click(auth, R.id.serch_btn);
        AlertDialog again = alertAfter(need);
        assertEquals("已有报告", message(again));
        press(again, DialogInterface.BUTTON_POSITIVE);
        ReportsInfoActivity info = next(auth);
        // The positive button opens the detail of the existing report, whose id is passed as the
        // reportsId extra.
        assertEquals(last("reports").get("reportId"), info.getIntent().getStringExtra("reportsId"));
    }

    /** The report source's rules: unknown VIN, unsupported brand, no reports left; a refresh after a search. */
    @Test
    public void vinQueryRefusals() throws Exception {
        AuthenticateActivity auth = open(merchant("13900000304", "34"), R.id.carauthenticate_tv);
        // Each query waits for a dialog newer than the previous reply, so the three refusals are
        // read in turn.
        assertEquals("未查询到该车辆信息", message(vinQuery(auth, "LXXXX000000000000")));
        assertEquals("暂不支持该品牌", message(vinQuery(auth, "LSGPC54U6DF000004")));
        // Two reports already held by this merchant under another VIN are enough for the third
        // query to be refused with the "not enough reports left" message.
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", userId("13900000304"));
        r.put("vin", "OTHER1");
        server.db.insert("reports", "reportId", r);
        // insert writes the generated reportId into the map it is given (pushReportToContact reads
        // it back from r). A fresh copy therefore makes a second row instead of reusing the first
        // map.
        server.db.insert("reports", "reportId", new LinkedHashMap<>(r));
        assertEquals("剩余报告份数不足，请先购买套餐", message(vinQuery(auth, "LSVAA4180E2000001")));

        // a pull to refresh after a search still reads the package list
        click(auth, R.id.authenticate_tv1);
        // The current adapter is kept so the wait below can tell when the refresh has set a new
        // one.
        ListAdapter shown = data(auth, R.id.list_my_authenticate2);
        auth.onRefresh();
        // Advances the main looper by three seconds of its clock, so anything the refresh posted
        // with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> data(auth, R.id.list_my_authenticate2) != shown);
        // The refreshed list again holds the three packages.
        assertEquals(3, rows(auth, R.id.list_my_authenticate2));
    }

    /** Push a report to a colleague from My reports; it is listed in the colleague's pushed reports. */
    @Test
    public void pushReportToContact() {
        // The colleague is created first in the same agency, 35, so that they appear in the
        // sender's contact list.
        merchant("13900000306", "35");
        AuthenticateActivity auth = open(merchant("13900000305", "35"), R.id.carauthenticate_tv);
        // The seeded report carries the orderStatus and buyStatus values under which My reports
        // lists it with its share link.
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", userId("13900000305"));
        r.put("vin", "LVHRM1830E5000003");
        r.put("brand", "本田");
        r.put("orderStatus", "2");
        r.put("buyStatus", "1");
        server.db.insert("reports", "reportId", r);

        // The third tab holds the links to My reports, Pushed reports and the report counts.
        click(auth, R.id.authenticate_tv3);
        MyReportActivity mine = open(auth, R.id.myreport_rela);
        waitFor(() -> rows(mine, R.id.list_myreport_report) == 1);
        // The share link on the report row opens the contact picker.
        row(mine, R.id.list_myreport_report, 0).findViewById(R.id.myreport_share_tv).performClick();
        LxrSerchActivity contacts = next(mine);
        // Both members of agency 35 are listed, and their order is not fixed, so the colleague's
        // row is picked by comparing the phone shown in row 0.
        waitFor(() -> rows(contacts, R.id.lxr_listview) == 2);
        int colleague = "13900000306".equals(text(row(contacts, R.id.lxr_listview, 0), R.id.phone)) ? 0 : 1;
        tapRow(contacts, R.id.lxr_listview, colleague);
        // Choosing a contact pushes the report and closes the picker. The push row links the
        // report to the colleague's user id.
        waitFor(contacts::isFinishing);
        assertEquals("推送成功", lastToast());
        Map<String, Object> push = last("pushes");
        assertEquals(r.get("reportId"), push.get("reportId"));
        assertEquals(userId("13900000306"), push.get("targetId"));

        // A second push of the same report to the same colleague is refused with the "recipient
        // already has this report" toast.
        tapRow(contacts, R.id.lxr_listview, colleague);
        waitFor(() -> "对方已有该报告".equals(lastToast()));

        // The colleague logs in, and their Pushed reports list shows the report. Its time line
        // starts with the sender's name, built by merchant from mobile 13900000305.
        AuthenticateActivity other = open(serveTab("13900000306"), R.id.carauthenticate_tv);
        PushReportActivity pushed = open(other, R.id.push_rela);
        waitFor(() -> rows(pushed, R.id.list_push_report) == 1);
        assertEquals("本田", text(row(pushed, R.id.list_push_report, 0), R.id.push_name));
        assertTrue(text(row(pushed, R.id.list_push_report, 0), R.id.push_dt).startsWith("商户05在"));
    }

    /** From Mine (menu=1), a tap dials the contact. */
    @Test
    public void contactsFromMineDial() {
        merchant("13900000307", "36");
        // menu "1" sets the picker's mode, and in that mode a tapped contact is dialled instead of
        // being sent a report.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LxrSerchActivity.class).putExtra("menu", "1");
        LxrSerchActivity contacts = launch(i);
        // This merchant is the only member of agency 36, so the list has one row: the merchant's
        // own contact.
        waitFor(() -> rows(contacts, R.id.lxr_listview) == 1);
        tapRow(contacts, R.id.lxr_listview, 0);
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent is ACTION_CALL with a tel: Uri of the contact's mobile.
        assertEquals("tel:13900000307", call.getDataString());
    }

    /** Counts and orders; Settle opens the pay screen; once paid, the order counts and shows settled. */
    @Test
    public void surplusReportsAndSettle() {
        AuthenticateActivity auth = open(merchant("13900000308", "37"), R.id.carauthenticate_tv);
        waitFor(() -> rows(auth, R.id.list_my_authenticate2) == 3);
        // Selecting package 0 and paying creates an unpaid order; started skips any other screens
        // started on the way to the pay screen.
        row(auth, R.id.list_my_authenticate2, 0).findViewById(R.id.item_authenticate_rela).performClick();
        click(auth, R.id.authenticate_pay_btn);
        started(auth, PayModeActivity.class);
        Map<String, Object> order = last("cjdorders");

        click(auth, R.id.authenticate_tv3);
        SurplusReportActivity surplus = open(auth, R.id.surplus_rela);
        waitFor(() -> rows(surplus, R.id.list_surplus_report) == 1);
        View page = surplus.getWindow().getDecorView();
        // Before any payment the counts page shows 2 reports and 2 free ones. Its list has one
        // row, for the unpaid order.
        assertEquals("报告份数：2份", text(page, R.id.surplus_num1));
        assertEquals("赠送份数：2份", text(page, R.id.surplus_num3));
        View row = row(surplus, R.id.list_surplus_report, 0);
        assertEquals("套餐A", text(row, R.id.item_ar_name));
        // The settle button on the unpaid row opens the pay screen for the same order, with
        // productnumber 10.
        row.findViewById(R.id.item_splus_btn).performClick();
        PayModeActivity pay = next(surplus);
        assertEquals(order.get("orderId"), pay.getIntent().getStringExtra("orderid"));
        assertEquals("10", pay.getIntent().getStringExtra("productnumber"));

        // The order is marked paid on the server directly, and the pay button's check then toasts
        // "payment successful".
        AppointmentApi.markPaid(server.db, (String) order.get("orderId"));
        click(pay, R.id.pay_btn);
        waitFor(() -> "支付成功".equals(lastToast()));
        SurplusReportActivity again = launch(SurplusReportActivity.class);
        waitFor(() -> rows(again, R.id.list_surplus_report) == 1);
        // Reopened, the report count is 12: the earlier 2 plus the order's 10. The settle button
        // is hidden on the paid order's row.
        assertEquals("报告份数：12份", text(again.getWindow().getDecorView(), R.id.surplus_num1));
        assertEquals(View.GONE, row(again, R.id.list_surplus_report, 0).findViewById(R.id.item_splus_btn).getVisibility());
    }

    /** The supported brands grid. */
    @Test
    public void supportedBrands() {
        AuthenticateActivity auth = open(merchant("13900000309", "38"), R.id.carauthenticate_tv);
        // The brands link is on the VIN tab, so the tab is switched first.
        click(auth, R.id.authenticate_tv2);
        SupportBrandActivity brands = open(auth, R.id.supportbrand_tv);
        // The grid is ready once it holds six brands; cell 0 is built with a null convertView and
        // read for its name.
        waitFor(() -> rows(brands, R.id.supportbrand_gridview) == 6);
        GridView grid = brands.findViewById(R.id.supportbrand_gridview);
        assertEquals("大众", text(grid.getAdapter().getView(0, null, grid), R.id.supportbrand_name));
    }

    /** A preset label lists the stock; a car opens its detail. */
    @Test
    public void stockSearchAndCarInfo() {
        InventoryQueryActivity query = open(merchant("13900000310", "39"), R.id.stock_tv);
        // A preset label opens the stock list with the label's text as its content extra.
        InventoryQueryListViewActivity list = open(query, R.id.query_tv1);
        assertEquals("大众", list.getIntent().getStringExtra("content"));
        waitFor(() -> rows(list, R.id.invent_query_listview) == 2);
        // Row 1 is the second car of the result; the text shown starts with brand and model.
        assertTrue(text(row(list, R.id.invent_query_listview, 1), R.id.inventory_info_tv).startsWith("大众 途观L"));

        // Position 2 includes the list's header, so this taps the same car that row 1 showed.
        tapRow(list, R.id.invent_query_listview, 2);
        InventoryQueryInfoActivity info = next(list);
        waitFor(() -> "大众 途观L 2020款 330TSI".equals(text(info.getWindow().getDecorView(), R.id.iq_info_name)));
        assertEquals("黑色", text(info.getWindow().getDecorView(), R.id.iq_info_vehiclecolor));

        // A typed manufacturer name is searched with the search button and gives one car.
        type(query, R.id.inventory_changshang, "卡罗拉");
        InventoryQueryListViewActivity typed = open(query, R.id.inventory_search_btn);
        waitFor(() -> rows(typed, R.id.invent_query_listview) == 1);
    }

    /** Typing suggests places; a suggestion fills the field; the button shows the place's policy. */
    @Test
    public void transferInPolicySearch() {
        AccessSearchActivity access = open(merchant("13900000311", "40"), R.id.access_tv);
        EditText edit = access.findViewById(R.id.access_search_edt);
        // Inserting through the Editable at position 0 triggers the field's text watcher, as
        // typing would, and the suggestion popup opens.
        edit.setSelection(0);
        edit.getText().insert(0, "北");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView suggestions = popup.getContentView().findViewById(R.id.bx_lv2);
        assertEquals(2, suggestions.getAdapter().getCount());
        // Picking suggestion 0 writes the place into the field and dismisses the popup.
        suggestions.performItemClick(suggestions, 0, 0);
        assertEquals("北京", edit.getText().toString());
        assertFalse(popup.isShowing());

        click(access, R.id.access_search_btn);
        // The policy text starts with the place followed by a colon.
        waitFor(() -> text(access.getWindow().getDecorView(), R.id.search_requst_tv).startsWith("北京：迁入车辆"));
        // A place without a policy only toasts "no transfer policy for this region".
        type(access, R.id.access_search_edt, "火星");
        click(access, R.id.access_search_btn);
        waitFor(() -> "暂无该地区的迁入政策".equals(lastToast()));
    }

    /** A repair request with its type, item and a photo, which the merchant's repair list then holds. */
    @Test
    public void propertyRepairRequest() throws Exception {
        grantPhotos();
        PropertyManagementActivity form = open(merchant("13900000312", "41"), R.id.property_management_tv);
        // The count taken before submitting checks that exactly one row is added.
        int before = server.db.table("property").size();
        // Submitting before any choice stops at the first missing field, the repair type.
        click(form, R.id.property_submit_btn);
        assertEquals("请选择报修类型", lastToast());

        AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
        click(form, R.id.property_type_tv);
        AlertDialog types = alertAfter(old);
        // Choosing item 0 in the type dialog puts the type's name into the field.
        shadowOf(types).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("水电维修", text(form.getWindow().getDecorView(), R.id.property_type_tv));
        // the items arrive with the type's reply
        waitFor(() -> {
            // Each poll taps the item field again until an AlertDialog newer than the type dialog
            // appears.
            click(form, R.id.property_ptype_tv);
            return ShadowAlertDialog.getLatestAlertDialog() != types;
        });
        AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
        // The chosen type has two items; item 0 is chosen.
        assertEquals(2, items.getListView().getAdapter().getCount());
        shadowOf(items).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        click(form, R.id.property_add_img);
        sheet("从相册中选择");
        pickPicture(form);
        // The photo grid holds one picture once the upload has completed.
        waitFor(() -> rows(form, R.id.property_gridview) == 1);
        click(form, R.id.property_submit_btn);
        // With type, item and photo set, submitting still stops until repair content is entered.
        assertEquals("请填写报修内容", lastToast());
        type(form, R.id.property_content_edt, "展位卫生间漏水");
        click(form, R.id.property_submit_btn);
        waitFor(form::isFinishing);

        assertEquals(before + 1, server.db.table("property").size());
        Map<String, Object> p = last("property");
        // The stored row holds the item as pc and type "11", with status "0". agencyId and mobile
        // come from the merchant, and the picture path points under /upload/.
        assertEquals("漏水", p.get("pc"));
        assertEquals("11", p.get("type"));
        assertEquals("0", p.get("status"));
        assertEquals("41", p.get("agencyId"));
        assertEquals("13900000312", p.get("mobile"));
        assertTrue(((String) p.get("picture")).contains("/upload/"));
    }
}
