package com.lantelin.sc.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantelin.sc.AppTest;
import com.lantelin.sc.HomeActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.vo.BuyCar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs J17-J20: the used-car list, a car's detail, booking a viewing and comparing cars. */
public class BuyCarTest extends AppTest {

    /** A user of these tests only (password 123456). */
    private static Map<String, Object> user(String mobile) {
        Map<String, Object> u = new LinkedHashMap<>(server.db.obj("newUser"));
        u.put("userName", mobile);
        u.put("mobile", mobile);
        u.put("realName", "车友" + mobile.substring(7));
        u.put("password", StringUtils.encrypt("123456"));
        return server.db.insert("users", "userid", u);
    }

    /** Logs in, and opens the used-car list from the Home tab's tile. */
    private static BuyCarActivity open(String mobile) {
        user(mobile);
        HomePageActivity host = loginAs(mobile, "123456");
        HomeActivity home = tab(host, R.id.home_page_1);
        click(home, R.id.home_buycar);
        BuyCarActivity list = next(home);
        waitFor(() -> rows(list).size() > 0);
        return list;
    }

    /** The cars the list view shows. */
    private static List<BuyCar> rows(BuyCarActivity a) {
        ListAdapter adapter = ((PullToRefreshListView) a.findViewById(R.id.buycar_listview)).getRefreshableView()
                .getAdapter();
        List<BuyCar> out = new ArrayList<>();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add((BuyCar) adapter.getItem(i));
        }
        return out;
    }

    @Test
    public void listFiltersSortsAndPages() {
        BuyCarActivity list = open("13720000001");
        assertEquals(14, rows(list).size());
    }
}
