/*
 * Tests the supplier side of the mall. Each test seeds the shared fake server's tables (users,
 * categories, couriers, products, orders, complaints, payments) for its own trader id, logs in as
 * that trader's supplier and walks from the supplier centre into one screen. Many assertions read
 * the very maps returned by server.db.insert after the app has acted, so they rely on those maps
 * being the stored rows that the server updates in place. Row helpers build list rows through the
 * adapter and tap their children, idling the main looper so posted work runs before the next
 * check. Screens that would receive a result get it handed over by hand with receiveResult.
 */
package com.lantelin.sc.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.AppTest;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.MineActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.shopping.CommodityInfoActivity;
import com.lantelin.sc.shopping.CommodityManagementActivity;
import com.lantelin.sc.shopping.CompllaintsInfoActivity;
import com.lantelin.sc.shopping.OrderActivity;
import com.lantelin.sc.shopping.PorpertySetupActivity;
import com.lantelin.sc.shopping.PorpertySetupAddActivity;
import com.lantelin.sc.shopping.ShopIssueClassActivity;
import com.lantelin.sc.shopping.SupplierIssueActivity;
import com.lantelin.sc.shopping.SupplierLogisticsActivity;
import com.lantelin.sc.shopping.SupplierMenuActivity;
import com.lantelin.sc.shopping.SupplierProceedsListActivity;
import com.lantelin.sc.shopping.SupplierSetClassActivity;
import com.lantelin.sc.vo.Commodity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The mall's supplier side, from Mine → the supplier centre. Each test has its own trader. */
public class SupplierTest extends AppTest {

    /** A fresh supplier (traderFlag 1) of trader, with the shop categories of trader 1 and a courier price. */
    private static HomePageActivity supplier(String mobile, String trader, boolean categories) {
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        u.put("nickName", "供应商" + trader);
        u.put("traderId", trader);
        u.put("traderFlag", "1");
        // A fixed stored password value that the login with 123456 at the end of this method must
        // match.
        u.put("password", "e14fcd72fc01736928c70c08a0328de5");
        server.db.insert("users", "userid", u);
        if (categories) {
            // Iterates a copy because the loop adds rows to the same table. The copied rows are
            // not visited again, and the table is not changed under the running iteration.
            for (Map<String, Object> c : new ArrayList<>(server.db.table("tradercate"))) {
                if ("1".equals(c.get("traderId"))) {
                    Map<String, Object> m = new LinkedHashMap<>(c);
                    m.put("traderId", trader);
                    server.db.table("tradercate").add(m);
                }
            }
        }
        // Every supplier gets one courier price row with an empty provinceId. The publishing test
        // removes it to reach the postage check.
        Map<String, Object> courier = new LinkedHashMap<>();
        courier.put("traderId", trader);
        courier.put("provinceId", "");
        courier.put("deliveryCompany", "顺丰速运");
        courier.put("postPrice", "10");
        server.db.table("courier").add(courier);
        return loginAs(mobile, "123456");
    }

    /** Mine → the supplier centre, once its requests have all been answered. */
    private static SupplierMenuActivity menu(HomePageActivity host) {
        MineActivity mine = tab(host, R.id.home_page_4);
        click(mine, R.id.mine_supplier);
        SupplierMenuActivity menu = next(mine);
        // deliveryInfo is private, so it is read by reflection. Its turning non-empty is taken as
        // the point after which the menu's data has loaded.
        waitFor(() -> !"".equals(field(menu, "deliveryInfo")));
        return menu;
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass. Reflection failures are rethrown unchecked so the
            // helper can be used inside the waitFor lambdas.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * T is inferred from the variable the result is assigned to, so a mismatch shows up only as a
     * ClassCastException when it is used.
     */
    private static <T extends Activity> T open(Activity from, int button) {
        click(from, button);
        return next(from);
    }

    /**
     * Inserts a product of trader in category 111 with nine in stock and no specs. In the
     * management test, flag 1 is a product that cannot be deleted until taken down, 0 one that
     * can, and 2 marks a deleted one.
     */
    private static Map<String, Object> product(String trader, String name, String flag) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("traderId", trader);
        p.put("cateId", "111");
        p.put("productName", name);
        p.put("salePrice", "80");
        p.put("saleNumber", "0");
        p.put("remainNumber", "9");
        p.put("code", "5");
        p.put("deliveryFlag", "1");
        p.put("deliveryPrice", "0");
        p.put("picture", "/img/p.jpg");
        p.put("productFlag", flag);
        p.put("propertyArr", new ArrayList<>());
        return server.db.insert("product", "productId", p);
    }

    /**
     * The menu counts these by status: two status-1 orders give the badge 2, and a status-5 order
     * gives the complaints badge 1.
     */
    private static Map<String, Object> order(String trader, String status) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("userid", "1");
        o.put("traderId", trader);
        o.put("productId", "1");
        o.put("productName", "四季通用座垫");
        o.put("unitPrice", "120");
        o.put("number", "1");
        o.put("orderStatus", status);
        o.put("compStatus", "");
        return server.db.insert("orders", "orderId", o);
    }

    private static int rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        // Returns -1 while the list has no adapter yet, so a wait for 0 rows means an answer with
        // nothing in it and not a list that has not loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The product that row index of the product list shows. */
    private static Commodity shown(Activity a, int index) {
        return (Commodity) ((ListView) a.findViewById(R.id.layout_commodity_management_lv)).getAdapter().getItem(index);
    }

    /** Row index of the list, built as the list shows it. */
    private static View row(Activity a, int listId, int index) {
        ListView list = a.findViewById(listId);
        // A null convertView makes the adapter build a fresh row view, so taps on its children
        // reach the listeners the adapter wires, not a view on screen.
        return list.getAdapter().getView(index, null, list);
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void itemClick(AdapterView<?> list, int position) {
        // Passes the list itself as the clicked view and the position as the row id.
        list.performItemClick(list, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Presses the positive button of the most recent alert dialog, so a confirmation dialog
        // must already have been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's request has been answered (its loading dialog is gone). */
    private static void idle() {
        // True both when no dialog was ever shown and when the latest one has been dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static List<String> cates(String trader) {
        List<String> ids = new ArrayList<>();
        // Collects cateIds in table order, which lets the assertions compare whole lists.
        for (Map<String, Object> c : server.db.table("tradercate")) {
            if (trader.equals(c.get("traderId"))) {
                ids.add((String) c.get("cateId"));
            }
        }
        return ids;
    }

    @Test
    public void supplierCentreShowsOrderBadgesAndLeadsToItsScreens() {
        order("50", "1");
        order("50", "1");
        order("50", "5");
        SupplierMenuActivity menu = menu(supplier("13700050001", "50", true));
        assertEquals("2", ((TextView) menu.findViewById(R.id.supplier_center_daifukuan_num)).getText().toString());
        // No order of this trader has the status counted by this badge, so it stays hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.supplier_center_daifahuo_num).getVisibility());
        assertEquals("1", ((TextView) menu.findViewById(R.id.supplier_compllaints_tv_num)).getText().toString());
        assertEquals("供应商50", ((TextView) menu.findViewById(R.id.supplier_name)).getText().toString());
        Object[][] buttons = {{R.id.supplier_setclass_tv, SupplierSetClassActivity.class},
                {R.id.supplier_property_tv, PorpertySetupActivity.class}, {R.id.supplier_manager_tv, CommodityManagementActivity.class},
                {R.id.supplier_issue_tv, SupplierIssueActivity.class}, {R.id.supplier_order, OrderActivity.class},
                {R.id.supplier_proceeds_tv, SupplierProceedsListActivity.class}};
        // Each click is followed by reading its intent, which also consumes it, so every button is
        // checked against only its own start.
        for (Object[] b : buttons) {
            click(menu, (Integer) b[0]);
            Intent i = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), i.getComponent().getClassName());
        }
        click(menu, R.id.supplier_center_daifukuan);
        Intent orders = shadowOf(menu).getNextStartedActivity();
        // The paid-orders shortcut opens the order list with both extras set to 1.
        assertEquals("1", orders.getStringExtra("T"));
        assertEquals("1", orders.getStringExtra("mc"));
    }

    @Test
    public void publishingNeedsShopCategoriesAndPostage() {
        SupplierMenuActivity menu = menu(supplier("13700050002", "51", false));
        click(menu, R.id.supplier_issue_tv);
        // Trader 51 was created without categories, so publishing is refused before any postage
        // check.
        assertEquals("请先设置商品分类", lastToast());
        server.db.table("courier").removeIf(c -> "51".equals(c.get("traderId")));
        server.db.table("tradercate").add(new LinkedHashMap<>(Map.of("traderId", "51", "cateId", "111", "parentId", "11")));
        // Logging in again gives a fresh menu that reloads the changed category and courier rows.
        SupplierMenuActivity again = menu(loginAs("13700050002", "123456"));
        // Robolectric's started-intent queue outlives the activity that filled it, so earlier
        // starts are drained here. The final null assertion can then see only what the publish
        // click started.
        while (shadowOf(again).getNextStartedActivity() != null) {
            // 之前的页面跳转
        }
        click(again, R.id.supplier_issue_tv);
        assertEquals("请先设置物流运费信息", lastToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void shopCategoriesAreSetAndKeptWhenSavedUnchanged() {
        SupplierMenuActivity menu = menu(supplier("13700050003", "52", false));
        SupplierSetClassActivity set = open(menu, R.id.supplier_setclass_tv);
        // Three first-level categories are expected before a row is touched.
        waitFor(() -> rows(set, R.id.supplier_class1_lv) == 3);
        // 勾选一级分类"汽车用品"，连同其下的分类
        tap(row(set, R.id.supplier_class1_lv, 0).findViewById(R.id.item_supplier_class1_cb));
        click(set, R.id.title_right_tv);
        waitFor(set::isFinishing);
        // Ticking the first top-level category also selects its children, saved as 1, 11, 111, 112
        // in that order.
        assertEquals(Arrays.asList("1", "11", "111", "112"), cates("52"));

        SupplierSetClassActivity again = open(menu, R.id.supplier_setclass_tv);
        waitFor(() -> rows(again, R.id.supplier_class1_lv) == 3);
        // The reopened screen shows the saved tick, and saving it unchanged must neither drop nor
        // duplicate the four categories.
        assertTrue(((CompoundButton) row(again, R.id.supplier_class1_lv, 0).findViewById(R.id.item_supplier_class1_cb)).isChecked());
        click(again, R.id.title_right_tv);
        waitFor(again::isFinishing);
        assertEquals(Arrays.asList("1", "11", "111", "112"), cates("52"));
    }

    @Test
    public void specIsAddedWithItsValues() {
        SupplierMenuActivity menu = menu(supplier("13700050004", "53", true));
        PorpertySetupActivity specs = open(menu, R.id.supplier_property_tv);
        idle();
        // title_back2 on the spec list opens the add screen.
        PorpertySetupAddActivity add = open(specs, R.id.title_back2);
        type(add, R.id.layout_property_add_big, "尺寸");
        click(add, R.id.title_right_tv);
        // A spec name alone is refused until at least one value is added.
        assertEquals("请输入规格小类", lastToast());
        for (String v : new String[] {"S", "M"}) {
            type(add, R.id.layout_property_add_sm, v);
            click(add, R.id.property_add_btn);
        }
        assertEquals(2, rows(add, R.id.property_add_lv));
        click(add, R.id.title_right_tv);
        waitFor(add::isFinishing);
        Map<String, Object> spec = server.db.find("traderproperty", "traderId", "53");
        assertEquals("尺寸", spec.get("propertyName"));
        // The values are saved as one comma-joined string in the order they were added.
        assertEquals("S,M", spec.get("propertyValue"));
        PorpertySetupActivity reopened = open(menu, R.id.supplier_property_tv);
        waitFor(() -> rows(reopened, R.id.layout_property_setup_lv) == 1);
    }

    @Test
    public void productsGoDownUpAndAreDeletedEditedAndOpened() {
        Map<String, Object> a = product("54", "防滑垫", "1");
        Map<String, Object> b = product("54", "香薰", "0");
        Map<String, Object> spec = new LinkedHashMap<>();
        spec.put("propertyId", "1");
        spec.put("propertyName", "颜色");
        spec.put("propertyValue", "黑色");
        // b is the stored row, so its spec list is replaced in place after the insert.
        b.put("propertyArr", new ArrayList<>(Arrays.asList(spec)));
        SupplierMenuActivity menu = menu(supplier("13700050005", "54", true));
        CommodityManagementActivity cm = open(menu, R.id.supplier_manager_tv);
        waitFor(() -> rows(cm, R.id.layout_commodity_management_lv) == 2);
        idle();

        click(cm, R.id.layout_commodity_management_down);
        assertEquals("请选择商品", lastToast());
        // Row 0 is product a, on sale with flag 1, so the delete is refused until it has been
        // taken down.
        tap(row(cm, R.id.layout_commodity_management_lv, 0).findViewById(R.id.item_cm_rb));
        click(cm, R.id.layout_commodity_management_del);
        assertEquals("已上架的商品不可删除", lastToast());
        click(cm, R.id.layout_commodity_management_down);
        confirm();
        // Taking a down reloads the list. Its row stays first with flag 0, so the same row index
        // can be ticked again for the delete.
        waitFor(() -> rows(cm, R.id.layout_commodity_management_lv) == 2 && "0".equals(shown(cm, 0).productFlag));
        idle();
        tap(row(cm, R.id.layout_commodity_management_lv, 0).findViewById(R.id.item_cm_rb));
        click(cm, R.id.layout_commodity_management_del);
        confirm();
        // Deleting sets a's stored flag to 2 and drops it from the list, leaving only b at row 0.
        waitFor(() -> "2".equals(a.get("productFlag")));
        waitFor(() -> rows(cm, R.id.layout_commodity_management_lv) == 1);
        idle();

        tap(row(cm, R.id.layout_commodity_management_lv, 0).findViewById(R.id.item_cm_rb));
        click(cm, R.id.layout_commodity_management_up);
        confirm();
        waitFor(() -> rows(cm, R.id.layout_commodity_management_lv) == 1 && "1".equals(shown(cm, 0).productFlag));
        click(cm, R.id.layout_commodity_management_edit);
        // After the up-shelf reload no row is ticked, so editing is refused.
        assertEquals("the reload clears the tick", "请选择商品", lastToast());

        tap(row(cm, R.id.layout_commodity_management_lv, 0).findViewById(R.id.item_cm_rb));
        click(cm, R.id.layout_commodity_management_edit);
        Intent edit = shadowOf(cm).getNextStartedActivity();
        assertEquals(SupplierIssueActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("y", edit.getStringExtra("update"));
        // The edit intent carries update y and the product id, which the issue screen uses to load
        // the stored product.
        assertEquals(b.get("productId"), edit.getStringExtra("productId"));
        SupplierIssueActivity issue = launch(edit);
        // The one stored picture fills the picture grid, and the category text 座垫 comes from
        // cateId 111.
        waitFor(() -> ((GridView) issue.findViewById(R.id.supplier_issue_pic_gv)).getAdapter().getCount() == 1);
        assertEquals("香薰", ((TextView) issue.findViewById(R.id.supplier_issue_name)).getText().toString());
        assertEquals("座垫", ((TextView) issue.findViewById(R.id.supplier_issue_class_tv)).getText().toString());
        assertEquals("黑色", ((List<Commodity>) edit.getSerializableExtra("property")).get(0).propertyValue);
        type(issue, R.id.supplier_issue_price, "66");
        click(issue, R.id.supplier_issue_btn);
        waitFor(issue::isFinishing);
        // Saving the edit writes the new price into b's stored row.
        assertEquals("66", b.get("salePrice"));

        tap(row(cm, R.id.layout_commodity_management_lv, 0).findViewById(R.id.item_commodity_lin));
        Intent info = shadowOf(cm).getNextStartedActivity();
        assertEquals(CommodityInfoActivity.class.getName(), info.getComponent().getClassName());
        // Tapping a row body, not its tick, opens the product page with type 1.
        assertEquals("1", info.getStringExtra("type"));
    }

    /** Answers the gallery pick that a screen started with a small picture file. */
    private static void pickPicture(Activity a) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivity();
        // A 40 by 30 PNG in the cache directory, named with nanoTime so repeated calls never reuse
        // a file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri to the screen that asked for the gallery, then
        // idles so the picture is handled.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productIsPublishedWithCategorySpecAndPicture() throws Exception {
        server.db.table("traderproperty").add(new LinkedHashMap<>(
                Map.of("propertyId", "55", "traderId", "55", "propertyName", "颜色", "propertyValue", "红色,蓝色")));
        SupplierMenuActivity menu = menu(supplier("13700050006", "55", true));
        SupplierIssueActivity issue = open(menu, R.id.supplier_issue_tv);
        idle();
        type(issue, R.id.supplier_issue_name, "车载香薰");
        type(issue, R.id.supplier_issue_price, "35");
        type(issue, R.id.supplier_issue_number, "20");
        click(issue, R.id.supplier_issue_btn);
        // Name, price and stock alone are not enough: a category is still required.
        assertEquals("请选择商品分类", lastToast());

        click(issue, R.id.supplier_issue_class_tv);
        Intent pickClass = shadowOf(issue).getNextStartedActivity();
        // The picker is launched by hand from the captured intent. After the three clicks it must
        // have finished, and its result is passed back to the issue screen with receiveResult.
        ShopIssueClassActivity classes = launch(pickClass);
        waitFor(() -> rows(classes, R.id.layout_shopissue_class_lv) == 2);
        ListView lv = classes.findViewById(R.id.layout_shopissue_class_lv);
        itemClick(lv, 0);
        itemClick(lv, 0);
        itemClick(lv, 1);
        assertTrue(classes.isFinishing());
        shadowOf(issue).receiveResult(pickClass, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        // The chosen category shows as 脚垫 and is later saved as cateId 112.
        assertEquals("脚垫", ((TextView) issue.findViewById(R.id.supplier_issue_class_tv)).getText().toString());

        // 勾选规格"颜色"的"蓝色"
        GridView values = row(issue, R.id.supplier_issue_property_lv, 0).findViewById(R.id.item_property_gv);
        // Index 1 of the colour spec's value grid is the second value of 红色,蓝色.
        tap(values.getAdapter().getView(1, null, values).findViewById(R.id.item_property_two_cb));
        click(issue, R.id.supplier_issue_addpic_btn);
        pickPicture(issue);
        waitFor(() -> ((GridView) issue.findViewById(R.id.supplier_issue_pic_gv)).getAdapter().getCount() == 1);

        click(issue, R.id.supplier_issue_btn);
        waitFor(issue::isFinishing);
        assertEquals("发布成功", lastToast());
        Map<String, Object> p = server.db.find("product", "productName", "车载香薰");
        assertEquals("55", p.get("traderId"));
        assertEquals("112", p.get("cateId"));
        assertEquals("0", p.get("productFlag"));
        assertEquals("20", p.get("remainNumber"));
        // Only the ticked value is kept, in the same propertyId and propertyName form as the
        // trader's spec.
        assertEquals("[{propertyId=55, propertyName=颜色, propertyValue=蓝色}]", String.valueOf(p.get("propertyArr")));
        // The saved picture is a URL beginning with http, not the local file path.
        assertTrue(((String) p.get("picture")).startsWith("http"));
    }

    @Test
    public void paidOrderIsShippedAndComplaintAnswered() {
        Map<String, Object> paid = order("56", "1");
        Map<String, Object> complained = order("56", "5");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userid", "1");
        c.put("traderId", "56");
        c.put("orderId", complained.get("orderId"));
        c.put("reason", "发错颜色");
        c.put("status", "0");
        c.put("comResult", "");
        c.put("picUrl1", "");
        c.put("picUrl2", "");
        c.put("picUrl3", "");
        server.db.insert("complaint", "complainId", c);
        SupplierMenuActivity menu = menu(supplier("13700050007", "56", true));

        OrderActivity toShip = open(menu, R.id.supplier_center_daifukuan);
        waitFor(() -> rows(toShip, R.id.layout_order_lv) == 1);
        tap(row(toShip, R.id.layout_order_lv, 0).findViewById(R.id.my_order_type_btn));
        SupplierLogisticsActivity s = next(toShip);
        // Three courier companies are listed before one is picked.
        waitFor(() -> rows(s, R.id.supplier_logistics_lv) == 3);
        type(s, R.id.supplier_logistics_no, "SF1000");
        click(s, R.id.supplier_logistics_btn);
        assertEquals("请选择快递公司", lastToast());
        ((ListView) s.findViewById(R.id.supplier_logistics_lv)).setItemChecked(1, true);
        click(s, R.id.supplier_logistics_btn);
        waitFor(s::isFinishing);
        assertEquals("2", paid.get("orderStatus"));
        assertEquals("圆通速递", paid.get("deliveryCompany"));
        assertEquals("SF1000", paid.get("deliveryNo"));

        OrderActivity complaints = open(menu, R.id.supplier_compllaints_tv);
        waitFor(() -> rows(complaints, R.id.layout_order_lv) == 1);
        // my_order_off_btn on a complaint row opens that complaint's page.
        tap(row(complaints, R.id.layout_order_lv, 0).findViewById(R.id.my_order_off_btn));
        CompllaintsInfoActivity info = next(complaints);
        waitFor(() -> "发错颜色".equals(((TextView) info.findViewById(R.id.layout_compllaints_reason)).getText().toString()));
        type(info, R.id.layout_complaints_info_opinion_edit, "已补发蓝色");
        click(info, R.id.layout_complaints_info_opinion_btn);
        waitFor(info::isFinishing);
        assertEquals("2", c.get("status"));
        assertEquals("已补发蓝色", c.get("comResult"));
        // Answering sets both the complaint's status and the order's compStatus to 2.
        assertEquals("2", complained.get("compStatus"));
    }

    @Test
    public void proceedsAreListedAndFiltered() {
        String[][] pays = {{"13800000001", "2017-05-02 10:00:00", "30"}, {"13800000002", "2017-06-10 09:00:00", "45.5"}};
        for (String[] p : pays) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("traderId", "57");
            r.put("nickName", "买家");
            r.put("mobile", p[0]);
            r.put("payDt", p[1]);
            r.put("currency", p[2]);
            r.put("status", "1");
            server.db.insert("userpay", "payId", r);
        }
        SupplierMenuActivity menu = menu(supplier("13700050008", "57", true));
        SupplierProceedsListActivity list = open(menu, R.id.supplier_proceeds_tv);
        waitFor(() -> rows(list, R.id.supplier_proceeds_lv) == 2);
        // Row 0 shows 45 for the 45.5 payment, so the later payment is listed first and its
        // fraction is not shown.
        assertEquals("45", ((TextView) row(list, R.id.supplier_proceeds_lv, 0).findViewById(R.id.proceeds_price)).getText().toString());
        // A from-date between the two payments leaves only the later one.
        type(list, R.id.supplier_proceeds_from, "2017-06-01");
        click(list, R.id.supplier_proceeds_search_btn);
        waitFor(() -> rows(list, R.id.supplier_proceeds_lv) == 1);
        type(list, R.id.supplier_proceeds_mobile, "13800000001");
        click(list, R.id.supplier_proceeds_search_btn);
        // Adding the earlier payer's mobile while the from-date still holds excludes both
        // payments, and the empty result shows the 暂无收款记录 toast.
        waitFor(() -> rows(list, R.id.supplier_proceeds_lv) == 0);
        assertEquals("暂无收款记录", lastToast());
    }
}
