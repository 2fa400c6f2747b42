/*
 * Appointment and payment flows driven end to end through real screens and StubServer. Each test
 * registers its own mobile number by inserting a user row into server.db, logs in and walks the
 * forms, then checks both the rows the server stored and what the lists show. Helpers here open
 * forms from the Appointment tab, wait for result dialogs, and read list rows through the adapter
 * wrapped behind the header. Payment tests rely on the server's charge table and
 * AppointmentApi.markPaid to control whether billing reports paid.
 */
package com.lantelin.sc.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.AppTest;
import com.lantelin.sc.AppointmentActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.MineActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.MyAppointmentActivity;
import com.lantelin.sc.serve.PayModeActivity;
import com.lantelin.sc.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import server.AppointmentApi;

/** Appointments and payment, from the Appointment tab and Mine → My appointments. */
public class AppointmentTest extends AppTest {

    /**
     * Computed once when the class loads, so every test uses the date the run started with.
     */
    private static final String TODAY = DateUtil.getYYYYMMDD(new Date());

    /** A fresh user of this area (password 123456), logged in through the login screen. */
    private static HomePageActivity newUser(String mobile) {
        // Copies the template row so the shared template is left unchanged for the next user.
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        u.put("realName", "周明");
        u.put("password", "e14fcd72fc01736928c70c08a0328de5");
        // Users are stored with "userid" as their key.
        server.db.insert("users", "userid", u);
        HomePageActivity host = loginAs(mobile, "123456");
        // Drains the host's queue of started intents so that later next calls see only starts the
        // test itself triggers.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the login screen's own start of the tab host
        }
        return host;
    }

    /** Taps a dialog button; the dialog runs its listener from the main looper. */
    private static void press(AlertDialog dialog, int button) {
        // getButton returns a button only once the dialog has been shown.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks a radio button or a box, which has no click listener of its own. */
    private static void check(Activity a, int id) {
        // Unlike click this neither waits for quiet nor idles the looper; the checked state
        // changes synchronously.
        a.findViewById(id).performClick();
    }

    /** The form behind one row of the Appointment tab. */
    private static <T extends Activity> T form(HomePageActivity host, int row) {
        // home_page_3 is the Appointment tab.
        AppointmentActivity tab = tab(host, R.id.home_page_3);
        click(tab, row);
        return next(tab);
    }

    private static AlertDialog submitted(Activity form, int submit) {
        // Remembers the current dialog so the wait can spot the new one by identity, even when an
        // earlier test or step left a dialog behind.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(form, submit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Map<String, Object> last(String table) {
        // Takes the newest row, assuming the table list keeps insertion order; an empty table
        // throws.
        return server.db.table(table).get(server.db.table(table).size() - 1);
    }

    /** The view of data row index (the header row aside), as the list's adapter builds it. */
    private static View row(Activity a, int listId, int index) {
        ListView list = a.findViewById(listId);
        // Unwraps the header wrapper, so index 0 is the first data row while list positions start
        // at 1.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Builds a fresh view with no convertView, reflecting the adapter's current data rather
        // than what is on screen.
        return adapter.getView(index, null, list);
    }

    private static int rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        // Gives -1 while no adapter is set, so waiting for 0 means a loaded empty list, not one
        // still loading.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void vipTransferIsBookedAndListed() {
        HomePageActivity host = newUser("13900000101");
        VIPTransferActivity vip = form(host, R.id.appointment_viptransfer);
        // The city option is what makes the stored vipType "1" and the price "100".
        check(vip, R.id.vip_type_city);
        AlertDialog done = submitted(vip, R.id.vip_submit_btn);

        Map<String, Object> rec = last("vippre");
        assertEquals("1", rec.get("vipType"));
        assertEquals("周明", rec.get("fullName"));
        assertEquals("13900000101", rec.get("mobile"));
        assertEquals("100", rec.get("price"));
        assertEquals("0", rec.get("payStatus"));
        assertEquals("1", rec.get("preStatus"));
        // The confirmation dialog has to include the new order id.
        assertTrue(shadowOf(done).getMessage().toString().contains((String) rec.get("orderId")));

        // The negative button leads on to My appointments; the sale test shows the positive one
        // opening payment.
        press(done, AlertDialog.BUTTON_NEGATIVE);
        MyAppointmentActivity mine = next(vip);
        waitFor(() -> rows(mine, R.id.list_my_vipappointment) == 1);
        View row = row(mine, R.id.list_my_vipappointment, 0);
        assertEquals("本市过户", text(row, R.id.item_viprep_type));
        assertEquals("未支付", text(row, R.id.item_viprep_paystatus));
        // An unpaid booking shows its pay button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_vippay_btn).getVisibility());
    }

    @Test
    public void carSaleIsBookedAndGoesToPayment() {
        HomePageActivity host = newUser("13900000102");
        SellCarActivity sell = form(host, R.id.appointment_sellcar);
        type(sell, R.id.sell_licenseno_et, "京A12345");
        AlertDialog done = submitted(sell, R.id.sell_submit_btn);

        Map<String, Object> rec = last("salepre");
        assertEquals("京A12345", rec.get("licenseNo"));
        // No date is typed, so the form sends today's date.
        assertEquals(TODAY, rec.get("pretime"));
        assertEquals("50", rec.get("price"));

        press(done, AlertDialog.BUTTON_POSITIVE);
        Intent pay = shadowOf(sell).getNextStartedActivity();
        assertEquals(PayModeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(rec.get("orderId"), pay.getStringExtra("orderid"));
        assertEquals(rec.get("payId"), pay.getStringExtra("payid"));
        assertEquals(rec.get("sailId"), pay.getStringExtra("preid"));
        assertEquals("50", pay.getStringExtra("price"));
        // PayActivity carries the name of the form that opened payment.
        assertEquals("SellCarActivity", pay.getStringExtra("PayActivity"));
    }

    @Test
    public void scrapIsBookedWithItsOptions() {
        HomePageActivity host = newUser("13900000103");
        ScrapActivity scrap = form(host, R.id.appointment_scrap);
        type(scrap, R.id.scrap_address_et, "朝阳区回收站");
        type(scrap, R.id.scrap_message_et, "发动机损坏");
        check(scrap, R.id.scrap_type_big);
        check(scrap, R.id.scrap_ishelp_cb);
        // The dialog is dismissed through its negative button, which opens My appointments read
        // below.
        press(submitted(scrap, R.id.scrap_submit_btn), AlertDialog.BUTTON_NEGATIVE);

        Map<String, Object> rec = last("destroypre");
        assertEquals("300", rec.get("price"));
        assertEquals("1", rec.get("isHelp"));
        assertEquals("1", rec.get("payType"));
        MyAppointmentActivity mine = next(scrap);
        waitFor(() -> rows(mine, R.id.list_my_destroyreplist) == 1);
        View row = row(mine, R.id.list_my_destroyreplist, 0);
        assertEquals("朝阳区回收站", text(row, R.id.item_destroyreplist_address));
        assertEquals("发动机损坏", text(row, R.id.item_destroyreplist_message));
    }

    /** A form refuses a past date and a bad phone by itself; nothing reaches the server. */
    @Test
    public void formsRefuseBadInput() {
        HomePageActivity host = newUser("13900000104");
        VIPTransferActivity vip = form(host, R.id.appointment_viptransfer);
        // A past date is refused by the form itself with a toast.
        type(vip, R.id.vip_date_et, "2000-01-01");
        click(vip, R.id.vip_submit_btn);
        assertEquals("预约日期不能早于今天", lastToast());
        type(vip, R.id.vip_date_et, TODAY);
        type(vip, R.id.vip_mobile_et, "12345");
        click(vip, R.id.vip_submit_btn);
        assertEquals("请输入正确的手机号", lastToast());
    }

    /** Mine → My appointments: the four tabs list; a cancel reloads the list; a second cancel is refused. */
    @Test
    public void myAppointmentsListAndCancel() {
        HomePageActivity host = newUser("13900000105");
        VIPTransferActivity vip = form(host, R.id.appointment_viptransfer);
        // Dismissed without a choice, so the test stays on the tab host to book the next form.
        submitted(vip, R.id.vip_submit_btn).dismiss();
        SellCarActivity sell = form(host, R.id.appointment_sellcar);
        type(sell, R.id.sell_licenseno_et, "京B54321");
        submitted(sell, R.id.sell_submit_btn).dismiss();
        // a viewing booked with the used-car area, which serves the car-viewing tab
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("userID", server.db.find("users", "mobile", "13900000105").get("userid"));
        booking.put("carsID", "9001");
        booking.put("tinyType2Name", "A6L");
        booking.put("booth_codes", "B-12");
        booking.put("addTime", TODAY);
        // Inserted straight into the server's table, since no screen in this test books a viewing.
        server.db.insert("buyCarLogs", "logId", booking);

        MineActivity mineTab = tab(host, R.id.home_page_4);
        click(mineTab, R.id.mine_appointment);
        MyAppointmentActivity mine = next(mineTab);
        waitFor(() -> rows(mine, R.id.list_my_vipappointment) == 1);
        click(mine, R.id.my_appointment_tv2);
        waitFor(() -> rows(mine, R.id.list_my_salereplist) == 1);
        assertEquals("京B54321", text(row(mine, R.id.list_my_salereplist, 0), R.id.item_salereplist_title));
        click(mine, R.id.my_appointment_tv3);
        // This user booked no scrap, so the loaded list is empty; 0 rather than -1 shows it did
        // load.
        waitFor(() -> rows(mine, R.id.list_my_destroyreplist) == 0);
        click(mine, R.id.my_appointment_tv4);
        waitFor(() -> rows(mine, R.id.list_my_buycar) == 1);
        View viewing = row(mine, R.id.list_my_buycar, 0);
        assertEquals("A6L", text(viewing, R.id.item_cartype));
        assertEquals("B-12", text(viewing, R.id.item_code));
        ListView cars = mine.findViewById(R.id.list_my_buycar);
        // List position 1 because the header occupies 0; the started intent must carry the car's
        // id.
        cars.performItemClick(viewing, 1, 1);
        assertEquals("9001", shadowOf(mine).getNextStartedActivity().getStringExtra("carsID"));

        click(mine, R.id.my_appointment_tv1);
        waitFor(() -> rows(mine, R.id.list_my_vipappointment) == 1);
        View cancel = row(mine, R.id.list_my_vipappointment, 0).findViewById(R.id.item_viprep_btn);
        // The view built here is kept and tapped again at the second cancel, after the list has
        // reloaded.
        cancel.performClick();
        waitFor(() -> "取消预约".equals(text(row(mine, R.id.list_my_vipappointment, 0), R.id.item_viprep_status)));
        assertEquals("0", last("vippre").get("preStatus"));
        // After a cancel the pay button is hidden.
        assertEquals(View.GONE, row(mine, R.id.list_my_vipappointment, 0).findViewById(R.id.item_vippay_btn).getVisibility());

        // The booking is already cancelled, so the server refuses and the screen shows its message
        // as a toast.
        cancel.performClick();
        waitFor(() -> "当前状态不能修改".equals(lastToast()));
    }

    /** Pay from My appointments: billing answers unpaid, so the screen says so and the order stays unpaid. */
    @Test
    public void payIsAnsweredUnpaid() {
        PayModeActivity pay = payFromList("13900000106");
        Map<String, Object> rec = last("vippre");
        click(pay, R.id.pay_btn);
        // The status text changing to unpaid is what shows the billing reply was handled.
        waitFor(() -> "未支付".equals(((TextView) pay.findViewById(R.id.pay_status_tv)).getText().toString()));
        assertFalse(pay.isFinishing());
        assertEquals("0", rec.get("payStatus"));
        // The charge row has no "updated" value, showing the screen changed nothing on an unpaid
        // reply.
        assertNull(server.db.find("charges", "orderId", (String) rec.get("orderId")).get("updated"));
    }

    /** Only when the test itself marks the charge paid does the screen update the order; the list shows it paid. */
    @Test
    public void paidChargeMarksTheAppointmentPaid() {
        PayModeActivity pay = payFromList("13900000107");
        Map<String, Object> rec = last("vippre");
        // Marks the charge paid before the tap, so the billing check that follows answers paid.
        AppointmentApi.markPaid(server.db, (String) rec.get("orderId"));
        click(pay, R.id.pay_btn);
        waitFor(pay::isFinishing);
        // rec was fetched before paying, so this assertion depends on the server changing that
        // same row map in place.
        assertEquals("1", rec.get("payStatus"));

        MyAppointmentActivity mine = next(pay);
        waitFor(() -> rows(mine, R.id.list_my_vipappointment) == 1);
        assertEquals("已支付", text(row(mine, R.id.list_my_vipappointment, 0), R.id.item_viprep_paystatus));
    }

    /** Books a VIP transfer for today, opens My appointments from the form and taps the row's pay button. */
    private static PayModeActivity payFromList(String mobile) {
        HomePageActivity host = newUser(mobile);
        VIPTransferActivity vip = form(host, R.id.appointment_viptransfer);
        press(submitted(vip, R.id.vip_submit_btn), AlertDialog.BUTTON_NEGATIVE);
        MyAppointmentActivity mine = next(vip);
        waitFor(() -> rows(mine, R.id.list_my_vipappointment) == 1);
        row(mine, R.id.list_my_vipappointment, 0).findViewById(R.id.item_vippay_btn).performClick();
        PayModeActivity pay = next(mine);
        // No type is checked here, so the booking keeps the form's default type, shown at 200
        // rather than the city type's 100.
        assertEquals("200元", ((TextView) pay.findViewById(R.id.pay_price_tv)).getText().toString());
        return pay;
    }
}
