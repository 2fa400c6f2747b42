/*
 * Tests of the mall's buyer screens, from the Mall tab and the member centre, run against
 * server.db. member inserts a club user with a coin balance, and row, address, order and complaint
 * seed further tables. mall, center, detail and confirmFor bring a screen to the state a test
 * needs. The maps that insert returns are read again after actions, and their fields show the
 * server's changes (order status, default flag, complaint status), so many waits poll those maps.
 * settle waits a fixed 600 ms of wall-clock time for requests that are fired without waiting for
 * an answer. The list helpers strip pull-to-refresh headers so counts and getView use data
 * positions.
 */
package com.lantelin.sc.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantelin.sc.AppTest;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.ImageShowerActivity;
import com.lantelin.sc.util.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Store;

/** The mall, buyer side, from the Mall tab and the member centre. */
public class MallBuyerTest extends AppTest {

    /** A club member of these tests only (password 123456) with coins. */
    private static Map<String, Object> member(String mobile, String coins) {
        // The template is copied so the puts below go only into this member's row. nickName is the
        // buyer prefix plus the mobile from index 7 on: 13900004101 gives 4101.
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        u.put("nickName", "买家" + mobile.substring(7));
        // The password is stored through StringUtils.encrypt, so the login with 123456 in mall
        // matches it.
        u.put("password", StringUtils.encrypt("123456"));
        u.put("clubFlag", "1");
        u.put("remainCurrency", coins);
        // The coin balance is kept as a string, so tests compare remainCurrency with strings such
        // as "320".
        return server.db.insert("users", "userid", u);
    }

    /** Short reads of the stand-in server's store. */
    private static final class Store2 {
        static List<Map<String, Object>> where(String table, String field, String value) {
            // Filters the named table's rows whose field equals value; results keep table order,
            // which tests rely on when they index with get(0) or get(1).
            return Store.where(AppTest.server.db.table(table), field, value);
        }

        static Map<String, Object> find(String table, String field, String value) {
            return AppTest.server.db.find(table, field, value);
        }

        static String now() {
            return Store.now();
        }
    }

    private static String id(Map<String, Object> u) {
        // The generated id that member's insert put under userid; other tables link to the member
        // through it.
        return (String) u.get("userid");
    }

    private static ShoppingMallActivity mall(Map<String, Object> u) {
        HomePageActivity host = loginAs((String) u.get("mobile"), "123456");
        // Empties the host's queue of started activities after the login, so the first start a
        // test reads is one its own click caused.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the login's own start of the tab host
        }
        return tab(host, R.id.home_page_5);
    }

    private static MemberCenterActivity center(Map<String, Object> u) {
        ShoppingMallActivity mall = mall(u);
        // The member centre is reached from the mall's own link, so each centre test goes through
        // the login and the Mall tab first.
        click(mall, R.id.shopping_my2sc_tv);
        return next(mall);
    }

    private static Map<String, Object> row(String table, String idField, Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        // kv alternates key and value. An odd length makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a key that is not a String fails the cast.
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return server.db.insert(table, idField, r);
    }

    private static Map<String, Object> address(Map<String, Object> u, String flag) {
        // flag "1" makes the address the default. The province id 320000 is the pId that
        // confirmFor passes to the confirm screen.
        return row("address", "addressId", "userid", id(u), "contact", "王五", "contactTel", "13912345678", "address", "中山路1号",
                "provinceId", "320000", "provinceName", "江苏省", "cityId", "320100", "cityName", "南京市", "defaultFlag", flag);
    }

    /** An order of product 1 (price 120, free post) in the given status. */
    private static Map<String, Object> order(Map<String, Object> u, String status) {
        // The seeded order is one unit at 120 with no delivery charge, so its total is 120. The
        // pay tests take this amount off the member's coins, for example 500 - 120 = 380.
        return row("orders", "orderId", "userid", id(u), "traderId", "1", "productId", "1", "productName", "四季通用座垫",
                "pictureUrl", "", "unitPrice", "120", "number", "1", "deliveryPrice", "0", "totalPrice", "120",
                "orderStatus", status, "compStatus", "", "sysAuto", "7", "sysDelay", "7", "orderCode", "SC1",
                "contact", "王五", "contactTel", "13912345678", "deliveryAddress", "江苏省 南京市 中山路1号",
                "deliveryDt", Store2.now(), "createDt", Store2.now());
    }

    /** The data adapter of a list, without the header rows of a pull-to-refresh list. */
    private static ListAdapter data(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // An adapter that is not a header wrapper is returned as it is, so plain ListViews work
        // the same way.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int count(ListView lv) {
        // Returns -1 while the list has no adapter, so waits on a count cannot pass before the
        // first load.
        return lv.getAdapter() == null ? -1 : data(lv).getCount();
    }

    private static View rowView(ListView lv, int position) {
        // A null convertView binds a new row for this data position. Clicks on its buttons use the
        // listeners bound for that position.
        return data(lv).getView(position, null, lv);
    }

    private static PopupWindow popup() {
        // This is null until the application has shown a PopupWindow; tests that need one either
        // wait for it or read it straight after the tap that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void dialogButton(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Throws NullPointerException when no AlertDialog has been shown; idling lets the button's
        // handler run.
        d.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for requests started a moment ago (fire-and-forget chains) to reach the server. */
    private static void settle() {
        // The deadline is wall-clock time 600 ms ahead, and the wait ends only when it has passed,
        // whatever else happens.
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void mallHomeAndCategoryTree() {
        ShoppingMallActivity mall = mall(member("13900004101", "0"));
        TextView tile = mall.findViewById(R.id.shopping_mall_option1);
        // The first home tile shows the first category's name once the home data has loaded, and
        // its image loads after that.
        waitFor(() -> "汽车用品".equals(tile.getText().toString()));
        android.widget.ImageView tileImage = mall.findViewById(R.id.shopping_mall_option1_img);
        waitFor(() -> tileImage.getDrawable() != null);
        ViewPager banner = mall.findViewById(R.id.cycle_viewpager);
        // The banner pager counts as loaded when its adapter reports four pages.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);

        click(mall, R.id.shopping_mall_rela1);
        // The first tile's area opens a list with cateId "1".
        assertEquals("1", shadowOf(mall).getNextStartedActivity().getStringExtra("cateId"));

        click(mall, R.id.shopping_class_tv);
        CommodityClassificationActivity tree = next(mall);
        ListView left = tree.findViewById(R.id.shopclass_lv1), right = tree.findViewById(R.id.shopclass_lv2);
        // The left list shows three top categories; the right list has one group for the first of
        // them.
        waitFor(() -> count(left) == 3);
        assertEquals(1, count(right));
        GridView third = rowView(right, 0).findViewById(R.id.item_shop_gv);
        assertEquals(2, third.getAdapter().getCount());
        // Cell 1 of that group's grid opens the product list with the third-level id 112 as its
        // cateId.
        third.performItemClick(null, 1, 1);
        Intent list = shadowOf(tree).getNextStartedActivity();
        assertEquals(CommoditySearchActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("112", list.getStringExtra("cateId"));
    }

    @Test
    public void loggedOutUserGoesToLogin() {
        // An empty saved user id counts as logged out, and the search tap then starts the login
        // screen.
        com.lantelin.sc.util.PreManager.instance(RuntimeEnvironment.getApplication()).saveUserId("");
        ShoppingMallActivity mall = launch(ShoppingMallActivity.class);
        click(mall, R.id.shopping_search_tv);
        assertEquals(com.lantelin.sc.start.LoginActivity.class.getName(),
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productsSortFilterAndSearch() {
        ShoppingMallActivity mall = mall(member("13900004201", "0"));
        click(mall, R.id.activity_shoppingmall_all);
        CommoditySearchActivity search = next(mall);
        // The pull-to-refresh widget wraps a ListView; its refreshable view is the list whose
        // adapter is counted.
        ListView lv = ((PullToRefreshListView) search.findViewById(R.id.commodity_search_listview)).getRefreshableView();
        waitFor(() -> count(lv) == 3);

        // Sorting by price puts the 300 product first, and the list still has three products.
        click(search, R.id.shopping_search_tv3); // price, highest first
        waitFor(() -> count(lv) == 3 && "300".equals(((com.lantelin.sc.vo.Commodity) data(lv).getItem(0)).salePrice));

        // A price filter from 50 to 100 leaves only the product at 80.
        click(search, R.id.shopping_search_rela4);
        type(search, R.id.filtrate_start_price_edit, "50");
        type(search, R.id.filtrate_end_price_edit, "100");
        click(search, R.id.filtrate_btn);
        waitFor(() -> count(lv) == 1 && "80".equals(((com.lantelin.sc.vo.Commodity) data(lv).getItem(0)).salePrice));

        // the next page keeps the filter, with more products on sale than one page holds
        List<Map<String, Object>> added = new java.util.ArrayList<>();
        // The 30 copies of product 3 cost 300, so the filter excludes them. If a further page
        // loses the filter, the list grows past one row.
        try {
            for (int i = 0; i < 30; i++) {
                added.add(server.db.insert("product", "productId", new LinkedHashMap<>(Store2.find("product", "productId", "3"))));
            }
            PullToRefreshListView pull = search.findViewById(R.id.commodity_search_listview);
            // The pull-up listener is read from the widget's private field and called directly, as
            // a pull to the end of the list would call it.
            ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(pull, "mOnRefreshListener2").onPullUpToRefresh(pull);
            quiet();
            assertEquals(1, count(lv));
        } finally {
            // The copies are removed even if the assertion fails, so later tests in the run still
            // see three products.
            server.db.table("product").removeAll(added);
        }

        click(search, R.id.commodity_search_edit);
        // The search field starts the search screen for a result, and that screen is launched from
        // the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        ShopSearchActivity words = launch(asked.intent);
        GridView prices = words.findViewById(R.id.search_price_gv);
        waitFor(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 3);
        type(words, R.id.search_commodity_edit, "座垫");
        click(words, R.id.shop_search_styleswitch);
        assertTrue(words.isFinishing());
        // The search screen finishes with its result. The result is fed back with code 1, and the
        // list then holds only product 1.
        shadowOf(search).receiveResult(asked.intent, 1, shadowOf(words).getResultIntent());
        waitFor(() -> count(lv) == 1 && "1".equals(((com.lantelin.sc.vo.Commodity) data(lv).getItem(0)).productId));

        // a new sort keeps the searched name
        click(search, R.id.shopping_search_tv1);
        // After the wait, a changed sort still lists only the searched product, so the sort
        // request keeps the name.
        settle();
        assertEquals(1, count(lv));

        // the text is in the history now
        click(search, R.id.commodity_search_edit);
        ShopSearchActivity again = launch(shadowOf(search).getNextStartedActivityForResult().intent);
        ListView history = again.findViewById(R.id.lately_search_lv);
        assertTrue(count(history) >= 1);
        // The history section is shown once the search text has been saved.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_lately_search_rela).getVisibility());
    }

    private static CommodityInfoActivity detail(Map<String, Object> u, String productId) {
        ShoppingMallActivity mall = mall(u);
        click(mall, R.id.activity_shoppingmall_all);
        CommoditySearchActivity search = next(mall);
        ListView lv = ((PullToRefreshListView) search.findViewById(R.id.commodity_search_listview)).getRefreshableView();
        waitFor(() -> count(lv) == 3);
        // getItem indexes data rows, but performItemClick takes list positions, so the header
        // count is added. The loop does not stop at the match, since product ids are distinct.
        for (int i = 0; i < 3; i++) {
            if (productId.equals(((com.lantelin.sc.vo.Commodity) data(lv).getItem(i)).productId)) {
                lv.performItemClick(null, i + lv.getHeaderViewsCount(), i);
            }
        }
        CommodityInfoActivity info = next(search);
        TextView name = info.findViewById(R.id.commodity_info_name_tv);
        waitFor(() -> !name.getText().toString().isEmpty());
        // the load chain ends with the browsing record; let its reply in before the test taps on
        waitFor(() -> !Store.where(Store2.where("history", "userid", id(u)), "productId", productId).isEmpty());
        // The extra wait lets any requests still running from the detail page's loading finish
        // first.
        settle();
        return info;
    }

    @Test
    public void detailAddToCartAndImage() {
        Map<String, Object> u = member("13900004301", "0");
        CommodityInfoActivity info = detail(u, "1");
        assertEquals("四季通用座垫", ((TextView) info.findViewById(R.id.commodity_info_name_tv)).getText().toString());
        // Product 1 is post-free, so the postage line reads free shipping.
        assertEquals("包邮", ((TextView) info.findViewById(R.id.commodity_info_postprice_tv)).getText().toString());
        waitFor(() -> !Store2.where("history", "userid", id(u)).isEmpty());
        TextView similar = info.findViewById(R.id.commodity_info_class1_tv);
        assertEquals("", similar.getText().toString()); // product 4, the other of its category, is off sale

        click(info, R.id.commodity_info_addcar);
        // The add-to-cart popup starts at count 1; one tap on plus makes 2.
        View pop = popup().getContentView();
        pop.findViewById(R.id.pop_add_img).performClick();
        assertEquals("2", ((TextView) pop.findViewById(R.id.pop_num_tv)).getText().toString());
        pop.findViewById(R.id.pop_shopping_add_btn).performClick();
        TextView badge = info.findViewById(R.id.commodity_info_car_content);
        // The badge counts cart lines, not units: one line with 2 units shows 1.
        waitFor(() -> "1".equals(badge.getText().toString()));
        List<Map<String, Object>> cart = Store2.where("cart", "userid", id(u));
        assertEquals("2", cart.get(0).get("number"));

        ViewPager pager = info.findViewById(R.id.cycle_viewpager);
        // Page 1 of the cycle pager is taken as the first picture. Tapping it opens the image
        // viewer with the server URL plus the picture path.
        View first = (View) pager.getAdapter().instantiateItem(pager, 1);
        first.performClick();
        Intent shown = shadowOf(info).getNextStartedActivity();
        assertEquals(ImageShowerActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(server.url() + "/img/product1.jpg", shown.getStringExtra("img"));
        ImageShowerActivity big = launch(shown);
        waitFor(() -> ((android.widget.ImageView) big.findViewById(R.id.image_shower_img)).getDrawable() != null);
        // Tapping the large image closes the viewer.
        big.findViewById(R.id.image_shower_img).performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void buyNowWithoutAddressAsksForOne() {
        CommodityInfoActivity info = detail(member("13900004302", "0"), "3");
        click(info, R.id.commodity_info_purchase);
        // Confirming "buy now" without any saved address starts the new-address screen instead of
        // the order confirmation.
        popup().getContentView().findViewById(R.id.pop_shopping_add_btn).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(NewAddressActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartCountDeleteAndCheckOut() {
        Map<String, Object> u = member("13900004401", "0");
        address(u, "1");
        row("cart", "cartId", "userid", id(u), "productId", "2", "traderId", "1", "productName", "全包围脚垫", "unitPrice", "80",
                "number", "1", "deliveryFlag", "0", "deliveryPrice", "10", "code", "3", "remainNumber", "30", "pictureUrl", "");
        row("cart", "cartId", "userid", id(u), "productId", "3", "traderId", "1", "productName", "全合成机油4L", "unitPrice", "300",
                "number", "1", "deliveryFlag", "1", "deliveryPrice", "0", "code", "3", "remainNumber", "20", "pictureUrl", "");
        MemberCenterActivity center = center(u);
        click(center, R.id.mc_shoppingcar_tv);
        ShoppingCarActivity car = next(center);
        ListView lv = car.findViewById(R.id.shopcar_lv);
        waitFor(() -> count(lv) == 2);
        // The extra wait lets the cart's load requests finish before the first tap.
        settle();

        // with both lines ticked, '+' and '-' on the mat add and take off one mat
        TextView total = car.findViewById(R.id.layout_shopcar_price);
        // With both lines ticked, the total is 80 + 300 = 380; postage is not part of this total.
        rowView(lv, 0).findViewById(R.id.item_shopcar_cb).performClick();
        rowView(lv, 1).findViewById(R.id.item_shopcar_cb).performClick();
        assertEquals("380", total.getText().toString());
        // Plus on the mat changes the total at once to 2 × 80 + 300 = 460, and the stored number
        // becomes 2 afterwards.
        rowView(lv, 0).findViewById(R.id.item_shopcar_add_img).performClick();
        assertEquals("460", total.getText().toString());
        waitFor(() -> "2".equals(Store2.where("cart", "userid", id(u)).get(0).get("number")));
        settle();
        // Minus takes the total back to 380 and the stored number back to 1.
        rowView(lv, 0).findViewById(R.id.item_shopcar_reduce_img).performClick();
        assertEquals("380", total.getText().toString());
        waitFor(() -> "1".equals(Store2.where("cart", "userid", id(u)).get(0).get("number")));

        // a third oil is past the product's limit of two (the line still has the old limit of three):
        // the server refuses it, and the count and the total go back
        rowView(lv, 1).findViewById(R.id.item_shopcar_add_img).performClick();
        waitFor(() -> "2".equals(Store2.where("cart", "userid", id(u)).get(1).get("number")));
        settle();
        // The second plus shows 80 + 900 = 980 at once. The server's refusal then puts the total
        // back to 680 and the line's number back to 2.
        rowView(lv, 1).findViewById(R.id.item_shopcar_add_img).performClick();
        assertEquals("980", total.getText().toString());
        waitFor(() -> "超出可购买数量".equals(lastToast()));
        assertEquals("680", total.getText().toString());
        assertEquals("2", ((com.lantelin.sc.vo.Commodity) data(lv).getItem(1)).number);
        // Both lines are unticked, so the delete step below starts with nothing selected.
        rowView(lv, 0).findViewById(R.id.item_shopcar_cb).performClick();
        rowView(lv, 1).findViewById(R.id.item_shopcar_cb).performClick();
        settle();

        // delete the oil
        click(car, R.id.title_right_tv);
        rowView(lv, 1).findViewById(R.id.item_shopcar_cb).performClick();
        click(car, R.id.shoppingcar_exchange_btn);
        // The oil line is removed from the server first and then from the list.
        waitFor(() -> Store2.where("cart", "userid", id(u)).size() == 1);
        waitFor(() -> count(lv) == 1);
        settle();

        // one more mat (which also selects it, so both mats count), then check out
        click(car, R.id.title_right_tv);
        rowView(lv, 0).findViewById(R.id.item_shopcar_add_img).performClick();
        // With the oil gone, plus on the mat ticks it and makes 2 × 80 = 160.
        assertEquals("160", total.getText().toString());
        waitFor(() -> "2".equals(Store2.where("cart", "userid", id(u)).get(0).get("number")));
        click(car, R.id.shoppingcar_exchange_btn);
        waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        OrderConfirmActivity confirm = next(car);
        assertEquals("王五", ((TextView) confirm.findViewById(R.id.layout_shopconfirm_name)).getText().toString());
        // The confirm screen adds postage of 2 × 10 = 20, giving 160 + 20 = 180. The delivery area
        // shows the same price and freight.
        assertEquals("180", ((TextView) confirm.findViewById(R.id.layout_shopconfirm_price)).getText().toString());
        View area = rowView(confirm.findViewById(R.id.layout_shopconfirm_lv), 0);
        assertEquals("180", ((TextView) area.findViewById(R.id.item_order_confirm_area_price)).getText().toString());
        assertEquals("运费：20", ((TextView) area.findViewById(R.id.item_order_confirm_area_log)).getText().toString());
    }

    /** The confirm screen for the given products, each followed by its number. */
    private static OrderConfirmActivity confirmFor(Map<String, Object> u, String... productIdAndNumber) {
        // Each call stores one more default address for the member, and it is shown as the
        // delivery address.
        address(u, "1");
        java.util.ArrayList<com.lantelin.sc.vo.Commodity> order = new java.util.ArrayList<>();
        // Arguments come in pairs of product id and number; an odd count makes
        // productIdAndNumber[i + 1] throw.
        for (int i = 0; i < productIdAndNumber.length; i += 2) {
            Map<String, Object> p = Store2.find("product", "productId", productIdAndNumber[i]);
            com.lantelin.sc.vo.Commodity c = new com.lantelin.sc.vo.Commodity();
            c.productId = productIdAndNumber[i];
            c.traderId = "1";
            c.productName = (String) p.get("productName");
            c.salePrice = (String) p.get("salePrice");
            // The unit price is set to the product's sale price, as for a product bought from its
            // detail page.
            c.unitPrice = c.salePrice;
            c.deliveryFlag = (String) p.get("deliveryFlag");
            c.deliveryPrice = (String) p.get("deliveryPrice");
            c.number = productIdAndNumber[i + 1];
            order.add(c);
        }
        // The address extras and the province id 320000 stand for the chosen delivery address, so
        // no address picking is needed before confirming.
        return launch(new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("order", order)
                .putExtra("addressName", "王五").putExtra("addressPhone", "13912345678")
                .putExtra("address", "江苏省 南京市 中山路1号").putExtra("pId", "320000"));
    }

    @Test
    public void confirmAndPayWithCoins() {
        Map<String, Object> u = member("13900004501", "500");
        // Logs in as this member, so the confirm screen sends its requests for them.
        loginAs("13900004501", "123456");
        OrderConfirmActivity confirm = confirmFor(u, "2", "2");
        // Two units of product 2 come to 180, the same total as the two mats at checkout.
        assertEquals("180", ((TextView) confirm.findViewById(R.id.layout_shopconfirm_price)).getText().toString());

        // couriers of the trader for Jiangsu
        ListView groups = confirm.findViewById(R.id.layout_shopconfirm_lv);
        rowView(groups, 0).findViewById(R.id.item_order_confirm_logistics_rela).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        // The trader has two couriers for the delivery province.
        ListView couriers = popup().getContentView().findViewById(R.id.popupwindow_order_confirm);
        assertEquals(2, couriers.getAdapter().getCount());

        // the address picked from the list keeps its province and city
        click(confirm, R.id.confirm_rela);
        // The address list is launched from the intent the confirm screen asked for a result with,
        // and its result is fed back with code 1.
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        AddressActivity addresses = launch(pick.intent);
        ListView al = addresses.findViewById(R.id.layout_address_lv);
        waitFor(() -> count(al) == 1);
        al.performItemClick(null, 0, 0);
        shadowOf(confirm).receiveResult(pick.intent, 1, shadowOf(addresses).getResultIntent());

        click(confirm, R.id.confirm_btn);
        // Confirming stores the order right away, with the 180 total and the delivery address, and
        // then shows the pay dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Map<String, Object> o = Store2.where("orders", "userid", id(u)).get(0);
        assertEquals("180", o.get("totalPrice"));
        assertEquals("江苏省 南京市 中山路1号", o.get("deliveryAddress"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Paying with coins marks the order "1", takes 500 - 180 = 320 off the balance, and lowers
        // product 2's stock by the 2 units bought, to 28.
        waitFor(() -> "1".equals(o.get("orderStatus")));
        assertEquals("320", Store2.find("users", "userid", id(u)).get("remainCurrency"));
        assertEquals("28", Store2.find("product", "productId", "2").get("remainNumber"));
        waitFor(confirm::isFinishing);
    }

    @Test
    public void twoItemsArePaidInOneGo() {
        Map<String, Object> u = member("13900004503", "1000");
        loginAs("13900004503", "123456");
        OrderConfirmActivity confirm = confirmFor(u, "2", "1", "3", "1");
        click(confirm, R.id.confirm_btn);
        // Two products make two orders, and they are stored before the pay dialog shows.
        waitFor(() -> Store2.where("orders", "userid", id(u)).size() == 2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The wait gives any second pay dialog time to appear before the count below.
        settle();
        // one pay dialog for both orders
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).count());
        // One positive tap pays both orders.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(confirm::isFinishing);
        for (Map<String, Object> o : Store2.where("orders", "userid", id(u))) {
            assertEquals("1", o.get("orderStatus"));
        }
    }

    @Test
    public void notEnoughCoinsLeavesOrderUnpaid() {
        Map<String, Object> u = member("13900004502", "100");
        loginAs("13900004502", "123456");
        // Product 3 costs 300 against a balance of 100, so paying fails: the order stays "0" and
        // the balance stays 100.
        OrderConfirmActivity confirm = confirmFor(u, "3", "1");
        click(confirm, R.id.confirm_btn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(confirm::isFinishing);
        assertEquals("0", Store2.where("orders", "userid", id(u)).get(0).get("orderStatus"));
        assertEquals("100", Store2.find("users", "userid", id(u)).get("remainCurrency"));
    }

    @Test
    public void myOrdersActions() {
        Map<String, Object> u = member("13900004601", "500");
        // The three seeded orders are unpaid, shipped and received, in that order of creation.
        Map<String, Object> unpaid = order(u, "0"), shipped = order(u, "2"), received = order(u, "3");
        // The courier fields are set on the stored shipped row after insert, and the order detail
        // shows them later.
        shipped.put("deliveryCompany", "顺丰速运");
        shipped.put("deliveryNo", "SF100");
        MemberCenterActivity center = center(u);
        click(center, R.id.user_order);
        OrderActivity orders = next(center);
        ListView lv = orders.findViewById(R.id.layout_order_lv);
        waitFor(() -> count(lv) == 3);
        settle();

        // rows are newest first: received, shipped, unpaid
        rowView(lv, 2).findViewById(R.id.my_order_off_btn).performClick(); // cancel the unpaid one
        // The cancel button on the unpaid row sets its status to "6".
        waitFor(() -> "6".equals(unpaid.get("orderStatus")));
        settle();
        // Extending the shipped order sets it to "4". Confirming receipt afterwards, through its
        // dialog, sets it to "3".
        rowView(lv, 1).findViewById(R.id.my_order_remind_btn).performClick(); // extend
        waitFor(() -> "4".equals(shipped.get("orderStatus")));
        settle();
        rowView(lv, 1).findViewById(R.id.my_order_type_btn).performClick(); // confirm receipt
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "3".equals(shipped.get("orderStatus")));
        settle();

        // The order info screen shows the courier number and company set above.
        rowView(lv, 1).findViewById(R.id.my_order_info_lin).performClick();
        OrderInfoActivity info = next(orders);
        TextView no = info.findViewById(R.id.layout_order_info_no);
        waitFor(() -> "SF100".equals(no.getText().toString()));
        assertEquals("顺丰速运", ((TextView) info.findViewById(R.id.layout_order_info_company)).getText().toString());

        rowView(lv, 0).findViewById(R.id.my_order_logistics_btn).performClick(); // 退换货 on a received order
        ShopBackActivity back = next(orders);
        // Choosing the second return type is stored as type "1" on the return request.
        back.findViewById(R.id.layout_rb_type2).performClick();
        type(back, R.id.layout_shopback_edit, "尺寸不合适");
        click(back, R.id.layout_shopback_submit_btn);
        waitFor(back::isFinishing);
        assertEquals("1", server.db.find("shopback", "orderid", (String) received.get("orderId")).get("type"));

        // A complaint with a reason sets the order to "5" and stores the reason on the complaint
        // row.
        rowView(lv, 0).findViewById(R.id.my_order_complaint_btn).performClick();
        CompllaintsActivity complain = next(orders);
        type(complain, R.id.layout_compllaints_edit, "与描述不符");
        click(complain, R.id.layout_compllaints_submit_btn);
        waitFor(complain::isFinishing);
        assertEquals("5", received.get("orderStatus"));
        assertEquals("与描述不符", server.db.find("complaint", "orderId", (String) received.get("orderId")).get("reason"));
    }

    @Test
    public void payUnpaidOrderFromTheList() {
        Map<String, Object> u = member("13900004602", "500");
        Map<String, Object> unpaid = order(u, "0");
        MemberCenterActivity center = center(u);
        // The unpaid link opens the order list filtered to unpaid orders, so only the seeded one
        // is listed.
        click(center, R.id.user_center_daifukuan);
        OrderActivity orders = next(center);
        ListView lv = orders.findViewById(R.id.layout_order_lv);
        waitFor(() -> count(lv) == 1);
        settle();
        rowView(lv, 0).findViewById(R.id.my_order_type_btn).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "1".equals(unpaid.get("orderStatus")));
        // Paying from the list takes the 120 total off 500, leaving 380.
        assertEquals("380", Store2.find("users", "userid", id(u)).get("remainCurrency"));
    }

    @Test
    public void addressesAddEditDefaultDelete() {
        Map<String, Object> u = member("13900004701", "0");
        Map<String, Object> old = address(u, "1");
        MemberCenterActivity center = center(u);
        click(center, R.id.mc_address_tv);
        AddressActivity list = next(center);
        ListView lv = list.findViewById(R.id.layout_address_lv);
        waitFor(() -> count(lv) == 1);

        // edit the default one: it stays the default
        rowView(lv, 0).findViewById(R.id.item_address_update).performClick();
        NewAddressActivity edit = next(list);
        type(edit, R.id.new_address_address_edit, "中山路2号");
        click(edit, R.id.add_address_btn);
        waitFor(edit::isFinishing);
        assertEquals("中山路2号", old.get("address"));
        assertEquals("1", old.get("defaultFlag"));

        // a new default address, area from the picker
        NewAddressActivity add = launch(new Intent(list, NewAddressActivity.class));
        click(add, R.id.new_address_sheng_lin);
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        AddressShengActivity area = launch(asked.intent);
        ListView areas = area.findViewById(R.id.layout_sheng_lv);
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2);
        // Position 1 is tapped twice in the area picker. The stored cityName below shows which
        // city the result carried.
        areas.performItemClick(null, 1, 1);
        areas.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(asked.intent, 1, shadowOf(area).getResultIntent());
        type(add, R.id.new_address_contact_edit, "赵六");
        type(add, R.id.new_address_contacttel_edit, "13987654321");
        type(add, R.id.new_address_address_edit, "人民路8号");
        // The switch marks the new address as default, and the server then clears the old one's
        // flag to "0".
        click(add, R.id.address_wiperswitch);
        click(add, R.id.add_address_btn);
        waitFor(add::isFinishing);
        Map<String, Object> made = Store2.where("address", "contact", "赵六").get(0);
        assertEquals("苏州市", made.get("cityName"));
        assertEquals("1", made.get("defaultFlag"));
        assertEquals("0", old.get("defaultFlag"));

        // Row 0 is the older address, as the wait for its removal shows; after the delete the list
        // keeps one row.
        rowView(lv, 0).findViewById(R.id.item_address_delete).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> Store2.find("address", "addressId", (String) old.get("addressId")) == null);
        waitFor(() -> count(lv) == 1);
    }

    @Test
    public void memberCentreCoinsPaymentsHistory() {
        Map<String, Object> u = member("13900004801", "50");
        // One unpaid and one shipped order make each of the two centre counters show 1.
        order(u, "0");
        order(u, "2");
        // An inactive grant of 30 coins, with status "0", is shown on the coins page.
        Map<String, Object> grant = row("carcurrency", "currencyId", "userId", id(u), "mobile", u.get("mobile"),
                "currencyNum", "30", "longName", "购车赠币", "status", "0", "createDt", Store2.now());
        row("userpay", "payId", "userId", id(u), "traderName", "汽车用品店", "currency", "20", "payDt", Store2.now());
        row("history", "historyId", "userid", id(u), "productId", "3", "createDt", Store2.now());
        MemberCenterActivity center = center(u);
        TextView unpaid = center.findViewById(R.id.user_center_daifukuan_num);
        waitFor(() -> "1".equals(unpaid.getText().toString()));
        assertEquals("1", ((TextView) center.findViewById(R.id.user_center_daishouhuo_num)).getText().toString());

        click(center, R.id.mc_2sc_tv);
        UserScMoneyListActivity coins = next(center);
        assertEquals("未激活", ((TextView) coins.findViewById(R.id.layout_userscmoney_tv1)).getText().toString());
        ListView lv = coins.findViewById(R.id.layout_userscmoney_lv);
        waitFor(() -> count(lv) == 1);
        // The counter of inactive grants shows 1.
        assertEquals("1", ((TextView) coins.findViewById(R.id.layout_noactivate)).getText().toString());
        settle();
        // Activating the grant sets its status to "1" and raises the balance from 50 to 50 + 30 =
        // 80.
        rowView(lv, 0).findViewById(R.id.item_usermoney_start_btn).performClick();
        waitFor(() -> "1".equals(grant.get("status")));
        assertEquals("80", Store2.find("users", "userid", id(u)).get("remainCurrency"));

        click(center, R.id.mc_payment);
        PayMentAmountListActivity pays = next(center);
        ListView pl = pays.findViewById(R.id.layout_paymentamount_lv);
        waitFor(() -> count(pl) == 1);
        // The title button opens the screen that makes a payment code for a typed amount; creating
        // it shows the code's image.
        click(pays, R.id.title_right_tv);
        PayMentAmountActivity qr = next(pays);
        type(qr, R.id.layout_pay_edit, "40");
        click(qr, R.id.create_btn);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.layout_pay_rela).getVisibility());
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.layout_pay_img)).getDrawable());

        click(center, R.id.mc_browsing_record_tv);
        ShopHistoryActivity history = next(center);
        ListView hl = history.findViewById(R.id.layout_history_lv);
        // The one seeded browsing record is listed.
        waitFor(() -> count(hl) == 1);
    }

    /** A complaint on the order, in the given status with the trader's answer. */
    private static Map<String, Object> complaint(Map<String, Object> u, Map<String, Object> o, String status, String result) {
        // A complaint row for the order with one picture path. status and comResult hold the
        // complaint's state and the trader's answer.
        return row("complaint", "complainId", "userid", id(u), "orderId", o.get("orderId"), "orderCode", "SC1",
                "productName", "四季通用座垫", "pictureUrl", "", "salePrice", "120", "reason", "破损", "picUrl1", "/img/c1.jpg",
                "picUrl2", "", "picUrl3", "", "status", status, "comResult", result, "createDt", Store2.now());
    }

    @Test
    public void complaintsAcceptOrReject() {
        Map<String, Object> u = member("13900004901", "0");
        Map<String, Object> o = order(u, "5");
        // One complaint has an answer and status "2"; the other, on a second order, is open with
        // status "0".
        Map<String, Object> c = complaint(u, o, "2", "补发一件");
        complaint(u, order(u, "5"), "0", "");
        MemberCenterActivity center = center(u);
        click(center, R.id.mc_complaint_tv);
        CompllaintsListActivity list = next(center);
        ListView lv = list.findViewById(R.id.layout_compllaints_lv);
        waitFor(() -> count(lv) == 2);
        // The list order is not fixed, so the open complaint's index is found from its status.
        // With no header, positions equal data indexes.
        int open = "0".equals(((com.lantelin.sc.vo.Complainant) data(lv).getItem(0)).status) ? 0 : 1;
        lv.performItemClick(null, open, open);
        CompllaintsInfoActivity unanswered = next(list);
        // An open complaint shows neither the answer buttons nor the opinion section.
        assertEquals(View.GONE, unanswered.findViewById(R.id.layout_complaints_info_btn_lin).getVisibility());
        assertEquals(View.GONE, unanswered.findViewById(R.id.layout_complaints_info_opinion_lin).getVisibility());
        lv.performItemClick(null, 1 - open, 1 - open);
        CompllaintsInfoActivity info = next(list);
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_complaints_info_btn_lin).getVisibility());
        // Rejecting the answer sets the complaint to "3" and the order's compStatus to "3".
        click(info, R.id.layout_complaints_info_btn_n);
        waitFor(() -> "3".equals(c.get("status")));
        assertEquals("3", o.get("compStatus"));
    }
}
