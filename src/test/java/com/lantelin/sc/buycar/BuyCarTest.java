/*
 * Drives the used-car screens under Robolectric against the tables in server.db. It covers the
 * list's sorting, paging, filter drawer and grid search, a car's detail page with comments, error
 * reports, favourites and pictures, booking a viewing, and the two- and three-car comparisons.
 * Each test makes its own user with user(), and open() logs in and reaches the list; open() also
 * keeps the tab host in the host field for later tab switches. rows(), ids() and shows() read cars
 * from whichever adapter is visible, so the checks follow the data bound to the list rather than
 * the drawn rows. BuyCarActivity.listContrast is static and shared by every test, so it is emptied
 * before each one.
 */
package com.lantelin.sc.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantelin.sc.AppTest;
import com.lantelin.sc.HomeActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.MineActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.MyAppointmentActivity;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.vo.BuyCar;
import com.lantelin.sc.widget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The used-car list, a car's detail, booking a viewing and comparing cars. */
public class BuyCarTest extends AppTest {

    /**
     * Set by open(); bookAViewingThenSeeItInMyAppointments uses it to switch to the Mine tab, and
     * it stays null until open() runs.
     */
    private HomePageActivity host;

    @Before
    public void emptyCompareList() {
        // listContrast is static, so cars added in one test would still be there in the next; the
        // "2" and "3" counter checks and the duplicate toast in compareTwoThenThreeCars depend on
        // starting from empty.
        BuyCarActivity.listContrast.clear();
    }

    /** A user of these tests only (password 123456). */
    private static Map<String, Object> user(String mobile) {
        // Copies the newUser template into a fresh map so the template itself is left unchanged by
        // the puts below.
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        // substring(7) keeps the last four digits of an 11-digit mobile: "13720000001" gives
        // "车友0001".
        u.put("realName", "车友" + mobile.substring(7));
        // Stores the encrypted form of the same password that open() later passes to loginAs in
        // plain text.
        u.put("password", StringUtils.encrypt("123456"));
        return server.db.insert("users", "userid", u);
    }

    /** Logs in as a new user, and opens the used-car list from the Home tab's tile. */
    private BuyCarActivity open(String mobile) {
        user(mobile);
        host = loginAs(mobile, "123456");
        HomeActivity home = tab(host, R.id.home_page_1);
        click(home, R.id.home_buycar);
        BuyCarActivity list = next(home);
        // The list loads asynchronously, so returning before the first rows arrive would leave
        // rows() empty for the caller.
        waitFor(() -> rows(list).size() > 0);
        return list;
    }

    /** The cars shown, by the list or (when shown) the grid. */
    private static List<BuyCar> rows(BuyCarActivity a) {
        PullToRefreshGridView grid = a.findViewById(R.id.buycar_gridview);
        // The grid is read only while it is visible; otherwise the cast assumes the
        // pull-to-refresh list, which holds the rows in list mode.
        AbsListView view = grid.getVisibility() == View.VISIBLE ? grid.getRefreshableView()
                : ((PullToRefreshListView) a.findViewById(R.id.buycar_listview)).getRefreshableView();
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        // The list wraps its adapter when it has header or footer views; unwrapping keeps those
        // extra rows out of the counts and out of the BuyCar casts.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<BuyCar> out = new ArrayList<>();
        // A null adapter, before the first load, gives an empty list, so waitFor conditions on
        // rows() simply stay false.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add((BuyCar) adapter.getItem(i));
        }
        return out;
    }

    private static List<String> ids(BuyCarActivity a) {
        List<String> out = new ArrayList<>();
        rows(a).forEach(c -> out.add(c.carsID));
        return out;
    }

    /** Waits until the list shows n cars. */
    private static void shows(BuyCarActivity a, int n) {
        waitFor(() -> rows(a).size() == n);
    }

    /** Taps the option of the popup that the last tap opened. */
    private static void choose(int id) {
        // The latest popup is the application's most recent one, so this must follow the tap that
        // opened it; otherwise an older popup would be searched.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // performClick returns false when the option has no click listener, which fails the test
        // here.
        assertTrue(popup.getContentView().findViewById(id).performClick());
    }

    /** Drags a pull-to-refresh view by dy pixels from its middle (negative: pull up, at the end). */
    private static void pull(PullToRefreshBase<?> view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts from the view's centre and moves in ten equal steps 10 ms apart; with dy
        // = -300 the moves reach y-30, y-60, …, y-300, and the up event lands at y-300 at 120 ms.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls a list to show this position, laid out at once. */
    private static void scrollTo(ListView list, int position) {
        // setSelection alone waits for the next layout pass; measuring and laying out at the
        // current size applies it now, so the pull-to-refresh sees the list at its start or its
        // end.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Runs the work posted on the main looper by the layout before the drag begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a range bar's thumb from value `from` to value `to` (0..10). */
    private static void slide(RangeSeekBar bar, int from, int to) {
        // The thumb centre for value v is r + w·v/10, with r = height/4 and w the track between
        // both ends; for a 420×40 bar, r = 10, w = 400 and value 5 lands at x = 210.
        float r = bar.getHeight() / 4f, w = bar.getWidth() - 2 * r, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + w * from / 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, r + w * to / 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, r + w * to / 10, y, 0));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listFiltersSortsAndPages() {
        BuyCarActivity list = open("13720000001");
        // All 14 seeded cars fit on the first page under the default options.
        shows(list, 14);
        assertEquals("7", ids(list).get(0)); // newest on top

        // price, cheapest first
        click(list, R.id.buycar_tv3);
        // Waits for a particular first id because the reply comes asynchronously and the old order
        // stays on screen until it arrives.
        waitFor(() -> !ids(list).isEmpty() && "8".equals(ids(list).get(0)));
        List<BuyCar> cars = rows(list);
        // Checks the prices pair by pair, so any car out of ascending order fails the test.
        for (int i = 1; i < cars.size(); i++) {
            assertTrue(Double.parseDouble(cars.get(i - 1).presell_price) <= Double.parseDouble(cars.get(i).presell_price));
        }

        // the service popup's default option pages by 10; pull up for the rest, pull down for page 1 again
        click(list, R.id.buycar_tv2);
        choose(R.id.pop_table_type_five);
        shows(list, 10);
        PullToRefreshListView view = list.findViewById(R.id.buycar_listview);
        // Pulling up only loads the next page when the list is already at its end, so it is first
        // scrolled to row 10.
        scrollTo(view.getRefreshableView(), 10);
        pull(view, -view.getHeight() / 2f);
        shows(list, 14);
        scrollTo(view.getRefreshableView(), 0);
        // A pull down from the top reloads page 1, which drops the list back to 10 cars.
        pull(view, view.getHeight() / 2f);
        shows(list, 10);
        scrollTo(view.getRefreshableView(), 10);
        pull(view, -view.getHeight() / 2f);
        shows(list, 14);

        // the drawer on page 2: brand and mileage, then confirm starts again from page 1
        click(list, R.id.buycar_filtrate_tv);
        click(list, R.id.buycar_list_brand_dz);
        click(list, R.id.type_selected);
        // Confirming the brand alone narrows the 14 cars to 2.
        shows(list, 2);
        assertTrue(rows(list).get(0).model.startsWith("大众"));
        slide(list.findViewById(R.id.rsb_buycar_km), 10, 5); // up to 50000 km
        click(list, R.id.type_selected);
        // The mileage limit is added to the brand filter already chosen, leaving one car.
        shows(list, 1);
        assertEquals("1", ids(list).get(0));

        // the sort popup: mileage, most first; reset clears the filter
        click(list, R.id.type_clear);
        // After the reset, 10 cars show again, so the drawer's filter is gone while the paging by
        // 10 still holds.
        shows(list, 10);
        click(list, R.id.buycar_tv1);
        choose(R.id.pop_table_three);
        waitFor(() -> !ids(list).isEmpty() && "6".equals(ids(list).get(0)));
        // The sort button's label becomes the text of the option chosen in its popup.
        assertEquals("车辆里程", text(list, R.id.buycar_tv1));

        // as a grid; the brand typed and sent with Enter
        click(list, R.id.buycar_styleswitch);
        assertEquals(View.VISIBLE, list.findViewById(R.id.buycar_gridview).getVisibility());
        shows(list, 10);
        EditText search = list.findViewById(R.id.buycar_edit);
        search.setText("丰田");
        search.requestFocus();
        shadowOf(list).setCurrentFocus(search); // Robolectric keeps the activity's focus apart
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shows(list, 2);
        assertTrue(rows(list).get(0).model.startsWith("丰田"));
        PullToRefreshGridView grid = list.findViewById(R.id.buycar_gridview);
        // The grid has no header row, so position 1 is the second car; the list view below uses
        // position 1 for its first car.
        grid.getRefreshableView().performItemClick(null, 1, 1);
        BuyCarInfoActivity detail = next(list);
        // The detail is opened with the tapped car's id as the "carsID" extra.
        assertEquals(rows(list).get(1).carsID, detail.getIntent().getStringExtra("carsID"));
    }

    @Test
    public void aNarrowFilterShowsTheEmptyState() {
        BuyCarActivity list = open("13720000002");
        click(list, R.id.buycar_filtrate_tv);
        click(list, R.id.buycar_list_brand_bl); // 宾利: one car, 980000
        type(list, R.id.buycar_price_max, "50"); // up to 500000
        click(list, R.id.type_selected);
        // With no matches, the empty-state view is shown and the list itself is hidden.
        waitFor(() -> list.findViewById(R.id.list_none).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list).size());
        assertEquals(View.GONE, list.findViewById(R.id.buycar_listview).getVisibility());
    }

    /** Opens the detail of the list's first car. */
    private static BuyCarInfoActivity detail(BuyCarActivity list) {
        ((PullToRefreshListView) list.findViewById(R.id.buycar_listview)).getRefreshableView()
                .performItemClick(null, 1, 1);
        BuyCarInfoActivity detail = next(list);
        // The prompt text is filled only once the detail has loaded, so an empty prompt means the
        // reply has not arrived yet.
        waitFor(() -> !text(detail, R.id.tv_prompt).isEmpty());
        return detail;
    }

    @Test
    public void detailCommentReportFavouriteAndPictures() {
        BuyCarActivity list = open("13720000003");
        Map<String, Object> me = server.db.find("users", "mobile", "13720000003");
        BuyCar car = rows(list).get(0);
        // The view count is read before the detail opens, because opening it raises the stored
        // scanNum string by one, as the check below shows.
        String views = (String) server.db.find("cars", "carsID", car.carsID).get("scanNum");
        BuyCarInfoActivity detail = detail(list);
        assertEquals(car.model, text(detail, R.id.layout_buycar_info_name));
        assertTrue(text(detail, R.id.tv_prompt).startsWith("温馨提示"));
        assertEquals(String.valueOf(Integer.parseInt(views) + 1), server.db.find("cars", "carsID", car.carsID).get("scanNum"));
        // Opens the tab that shows the car's parameter fields.
        click(detail, R.id.buycar_info_tv4);
        assertEquals(car.params0, text(detail, R.id.buycar_params0));
        assertEquals(car.params23, text(detail, R.id.buycar_params23));

        type(detail, R.id.buycar_comment_edit, "车况不错，周末去看");
        click(detail, R.id.buycar_comment_btn);
        // The comment box is cleared after a successful send, so the wait ends only once the
        // server has stored it.
        waitFor(() -> text(detail, R.id.buycar_comment_edit).isEmpty());
        Map<String, Object> comment = server.db.find("carComments", "userID", (String) me.get("userid"));
        assertEquals("车况不错，周末去看", comment.get("commentContent"));
        assertEquals(car.carsID, comment.get("carsID"));

        click(detail, R.id.buycar_error_btn); // empty: not sent
        assertEquals("请输入报错内容", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.buycar_error_edit, "里程与实际不符");
        click(detail, R.id.buycar_error_btn);
        waitFor(() -> text(detail, R.id.buycar_error_edit).isEmpty());
        assertEquals("里程与实际不符", server.db.find("carErrors", "userID", (String) me.get("userid")).get("content"));

        // The same button toggles: the first tap stores a favourite row and the second deletes it,
        // so find returns null afterwards.
        click(detail, R.id.item_buycar_favorite);
        waitFor(() -> "收藏成功".equals(lastToast()));
        assertEquals(car.carsID, server.db.find("carFavorites", "userID", (String) me.get("userid")).get("carsID"));
        click(detail, R.id.item_buycar_favorite);
        waitFor(() -> "已取消收藏".equals(lastToast()));
        assertEquals(null, server.db.find("carFavorites", "userID", (String) me.get("userid")));

        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.cycle_viewpager);
        // The picture pager fills in later, so its first page exists only after the wait; tapping
        // it opens a preview dialog.
        waitFor(() -> pager.getChildCount() > 0);
        View shown = pager.getChildAt(0);
        assertTrue(shown.performClick());
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
    }

    /** Taps 预约看车 and returns the list of days that pops up with the reply. */
    private static ListView slots(BuyCarInfoActivity detail) {
        // The popup appears only after the server replies, so the previous one is recorded to
        // detect when a new popup replaces it.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(detail, R.id.buycar_subscribe_btn);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        ListView days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_apptime_lv);
        // The day list always offers seven days.
        assertEquals(7, days.getAdapter().getCount());
        return days;
    }

    @Test
    public void bookAViewingThenSeeItInMyAppointments() {
        BuyCarActivity list = open("13720000004");
        BuyCarInfoActivity detail = detail(list);
        BuyCar car = rows(list).get(0);
        ListView days = slots(detail);
        // Finds the first bookable day and a closed day from the row texts; the test fails unless
        // the seeded schedule has both.
        int open = -1, closed = -1;
        for (int i = 0; i < 7; i++) {
            String info = ((TextView) days.getAdapter().getView(i, null, days).findViewById(R.id.item_buycar_apptime_tv))
                    .getText().toString();
            if (info.endsWith("可预约") && open < 0) {
                open = i;
            }
            if (info.endsWith("休市")) {
                closed = i;
            }
        }
        assertTrue(open >= 0 && closed >= 0);
        days.performItemClick(null, closed, closed); // a closed day is not booked
        // A closed day writes no booking log for this mobile.
        assertEquals(0, server.db.table("buyCarLogs").stream().filter(l -> "13720000004".equals(l.get("mobile"))).count());

        // Each attempt reopens the day list through slots(), which also waits for a new popup.
        ListView again = slots(detail);
        again.performItemClick(null, open, open);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        Map<String, Object> seed = server.db.find("cars", "carsID", car.carsID);
        // The confirmation dialog starts with the market line, then the car's booth code and its
        // contact phone from the cars table.
        assertTrue(message, message.startsWith("城北二手车交易市场\n摊位号：" + seed.get("booth_codes") + "\n电话：" + seed.get("linkPhone")));

        // the same car on the same day again: refused
        ListView third = slots(detail);
        third.performItemClick(null, open, open);
        waitFor(() -> "您已预约过该车辆".equals(lastToast()));

        // Uses the tab host saved by open() to reach the Mine tab.
        MineActivity mine = tab(host, R.id.home_page_4);
        click(mine, R.id.mine_appointment);
        MyAppointmentActivity mineList = next(mine);
        click(mineList, R.id.my_appointment_tv4);
        ListView booked = mineList.findViewById(R.id.list_my_buycar);
        // The booked list only has a wrapped adapter after its reply; exactly one booking must
        // show despite the refused second attempt.
        waitFor(() -> booked.getAdapter() != null && ((HeaderViewListAdapter) booked.getAdapter()).getWrappedAdapter().getCount() == 1);
        View row = ((HeaderViewListAdapter) booked.getAdapter()).getWrappedAdapter().getView(0, null, booked);
        assertTrue(((TextView) row.findViewById(R.id.item_carid)).getText().toString().contains(car.carsID));
    }

    /** Adds the list's rows at these positions to the comparison. */
    private static void compare(BuyCarActivity list, int... positions) {
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.buycar_listview)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        for (int p : positions) {
            // Builds each row view from the adapter instead of finding an on-screen child, so
            // positions beyond the visible rows work too.
            assertTrue(rows.getView(p, null, view).findViewById(R.id.item_buycar_contrast).performClick());
        }
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the dialog's positive button, then runs the work it posted to the main looper.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void compareTwoThenThreeCars() {
        BuyCarActivity list = open("13720000005");
        List<BuyCar> cars = rows(list);
        compare(list, 0);
        click(list, R.id.buycar_list_contrast_rela);
        // A single car is not enough to open a comparison.
        assertEquals("请先选择对比车辆", ShadowToast.getTextOfLatestToast());
        compare(list, 0);
        // Adding the same car twice is refused with a toast and leaves the count at one.
        assertEquals("不可重复添加", ShadowToast.getTextOfLatestToast());
        compare(list, 1);
        assertEquals("2", text(list, R.id.car_content));

        click(list, R.id.buycar_list_contrast_rela);
        BuyCarContrastTwoActivity two = next(list);
        assertEquals(cars.get(0).model, text(two, R.id.buycar_contrast_tv1));
        assertEquals(cars.get(1).model, text(two, R.id.buycar_contrast_tv2));
        // field params21 is shown in the params33 row, params23 in the params21 row
        assertEquals(cars.get(0).params21.isEmpty() ? "无" : cars.get(0).params21, text(two, R.id.buycar_contrast_params33_1));
        assertEquals(cars.get(1).params23, text(two, R.id.buycar_contrast_params21_2));
        // The price is shown in units of ten thousand with two decimals: "98000" gives "9.80万".
        assertEquals(String.format("%.2f万", Double.parseDouble(cars.get(0).presell_price) / 10000),
                text(two, R.id.buycar_contrast_price1));
        click(two, R.id.buycar_contrast_iv2);
        assertEquals(cars.get(1).carsID, shadowOf(two).getNextStartedActivity().getStringExtra("carsID"));
        click(two, R.id.buycar_contrast_remore1);
        confirm();
        // After confirming the removal, the two-car screen closes and only the second car stays in
        // listContrast.
        assertTrue(two.isFinishing());
        assertEquals(cars.get(1).carsID, BuyCarActivity.listContrast.get(0).carsID);

        // two more make three
        compare(list, 2, 3);
        assertEquals("3", text(list, R.id.car_content));
        click(list, R.id.buycar_list_contrast_rela);
        BuyCarContrastThreeActivity three = next(list);
        RecyclerView columns = three.findViewById(R.id.buycar_contrast_hlv);
        // The RecyclerView lays out one column per compared car.
        waitFor(() -> columns.getChildCount() == 3);
        View first = columns.getChildAt(0);
        // The first column is cars.get(1) because car 0 was removed above.
        assertEquals(cars.get(1).model, ((TextView) first.findViewById(R.id.buycar_contrast_tv1)).getText().toString());
        assertTrue(first.findViewById(R.id.buycar_contrast_iv1).performClick());
        assertEquals(cars.get(1).carsID, shadowOf(three).getNextStartedActivity().getStringExtra("carsID"));
        // Removing one of three cars leaves two in the list and starts the two-car screen in its
        // place.
        assertTrue(columns.getChildAt(2).findViewById(R.id.buycar_contrast_remore).performClick());
        confirm();
        assertEquals(2, BuyCarActivity.listContrast.size());
        assertEquals(BuyCarContrastTwoActivity.class.getName(),
                shadowOf(three).getNextStartedActivity().getComponent().getClassName());

        BuyCarContrastTwoActivity again = launch(BuyCarContrastTwoActivity.class);
        // The title bar's right button empties the whole comparison.
        click(again, R.id.title_right_tv);
        assertTrue(BuyCarActivity.listContrast.isEmpty());
    }
}
