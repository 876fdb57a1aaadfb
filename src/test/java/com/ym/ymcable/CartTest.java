/*
 * Tests the cart tab in MainActivity and the server's cart routes. addToCart puts lines in a cart
 * by calling the add route directly, and cartTab opens the main screen and waits for the wanted
 * line count. row, tap and text read or press views built by the list's adapter, and AddressTest
 * reuses row and text. The tests then compare the screen, the ConfirmOrder intent and
 * server.carts.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ym.ymcable.activity.ConfirmOrder;
import com.ym.ymcable.bean.GwcRslt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

public class CartTest extends ShopTest {

    /** Puts a line in the user's cart as CpDetail's "add to cart" does; answers its id. */
    static String addToCart(ShopTest t, String userId, String product, String colour, int count) {
        t.server.routes.get("api/gouwuche/tianjia").answer(Map.of("user_id", userId, "chanpin_id", product,
                "yanse", colour, "shuliang", "" + count));
        // The new line is read as the last entry of server.carts, so this relies on the add route
        // appending.
        return t.server.carts.get(t.server.carts.size() - 1).get("gouwuche_id").getAsString();
    }

    /** Opens the main screen once its cart tab shows the given number of lines. */
    static ListView cartTab(int lines) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lv = main.findViewById(R.id.lv_gwc);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == lines);
        return lv;
    }

    static View row(ListView lv, int position) {
        // A null convertView makes the adapter build a fresh view on each call, so it reflects the
        // adapter's current data, and clicks on it still act on that line.
        return lv.getAdapter().getView(position, null, lv);
    }

    static void tap(ListView lv, int position, int id) {
        row(lv, position).findViewById(id).performClick();
        // Waiting for the latest dialog to close lets the row's request finish before the caller
        // checks the server.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int count(String line) {
        // Throws if no line has that id, since findFirst().get() has no fallback.
        return server.carts.stream().filter(c -> c.get("gouwuche_id").getAsString().equals(line))
                .findFirst().get().get("shuliang").getAsInt();
    }

    @Test
    public void editSelectAndCheckOut() {
        signIn("2");
        String yjv = addToCart(this, "2", "101", "1", 2);
        String bv = addToCart(this, "2", "301", "2", 3);
        ListView lv = cartTab(2);
        View tab = lv.getRootView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.gwcnonull).getVisibility());
        assertEquals("蓝色", text(row(lv, 1), R.id.gwciycolor));
        assertEquals("100", text(row(lv, 1), R.id.gwcikcnum));
        assertEquals("2.0", text(row(lv, 1), R.id.gwcighjstr));

        tap(lv, 0, R.id.gwcijia);
        assertEquals(3, count(yjv));
        assertEquals("3", text(row(lv, 0), R.id.gwcicpnum));
        row(lv, 0).findViewById(R.id.isxzim).performClick();
        assertEquals("37.5", text(tab, R.id.gwcmoneytxt));
        tab.findViewById(R.id.gwcqxicon).performClick();
        assertEquals("43.5", text(tab, R.id.gwcmoneytxt));
        tap(lv, 1, R.id.gwcijian);
        assertEquals(2, count(bv));
        assertEquals("41.5", text(tab, R.id.gwcmoneytxt));

        tab.findViewById(R.id.gwcjstxt).performClick();
        Intent confirm = waitForStarted((MainActivity) lv.getContext(), ConfirmOrder.class);
        assertEquals("41.5", confirm.getStringExtra("hejimoney"));
        List<GwcRslt> lines = (List<GwcRslt>) confirm.getSerializableExtra("gwcObj");
        assertEquals(2, lines.size());
        assertEquals(bv, lines.get(1).getGwcid());
        assertEquals("2", lines.get(1).getCpnum());
    }

    @Test
    public void deleteOneLineThenClearTheCart() {
        signIn("2");
        addToCart(this, "2", "101", "1", 1);
        addToCart(this, "2", "201", "2", 1);
        // User 3's line must survive both the delete and the clear, since only user 2's lines are
        // shown and cleared.
        addToCart(this, "3", "201", "2", 1);
        ListView lv = cartTab(2);

        // the row's swipe menu: its first button is "删除"
        ((ViewGroup) ((ViewGroup) row(lv, 0)).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("超五类网线 305米", text(row(lv, 0), R.id.gwcpname));
        assertEquals(2, server.carts.size());

        lv.getRootView().findViewById(R.id.qkgwcText).performClick();
        waitFor(() -> lv.getRootView().findViewById(R.id.gwcnull).getVisibility() == View.VISIBLE);
        assertEquals(1, server.carts.size());
        assertEquals("3", server.carts.get(0).get("user_id").getAsString());
    }

    /** Plus and minus keep a line within 1..the colour's stock, and only the owner changes it. */
    @Test
    public void quantityStaysWithinStock() {
        // Worked: the line starts at 2; plus 1 gives 3 and a second plus is refused, which fits a
        // stock of 3 for this colour; minus 2 gives 1, minus 1 is refused at the floor, and user 3
        // cannot change user 2's line.
        String line = addToCart(this, "2", "102", "1", 2);
        ShopServer.Api jia = server.routes.get("api/gouwuche/kucun_jia");
        ShopServer.Api jian = server.routes.get("api/gouwuche/kucun_jian");
        assertEquals(0, jia.answer(Map.of("id", line, "shuliang", "1", "user_id", "2")).get("errcode").getAsInt());
        assertEquals("库存不足", jia.answer(Map.of("id", line, "shuliang", "1", "user_id", "2")).get("msg").getAsString());
        jian.answer(Map.of("id", line, "shuliang", "2", "user_id", "2"));
        assertEquals("数量不能少于1", jian.answer(Map.of("id", line, "shuliang", "1", "user_id", "2")).get("msg").getAsString());
        assertEquals("购物车中没有该商品", jian.answer(Map.of("id", line, "shuliang", "1", "user_id", "3")).get("msg").getAsString());
        assertEquals(1, count(line));
    }

    /** A row view reused for another line shows that line, and its buttons act on it. */
    @Test
    public void reusedRowShowsItsOwnLine() {
        signIn("2");
        addToCart(this, "2", "101", "1", 2);
        String bv = addToCart(this, "2", "301", "2", 3);
        ListView lv = cartTab(2);
        View reused = lv.getAdapter().getView(1, row(lv, 0), lv);
        assertEquals(text(row(lv, 1), R.id.gwcpname), text(reused, R.id.gwcpname));
        assertEquals("3", text(reused, R.id.gwcicpnum));
        reused.findViewById(R.id.gwcijia).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, count(bv));
    }

    /** A plus that the server refuses (no stock left) leaves the line's quantity as it was,
     * on the screen and in the order. */
    @Test
    public void refusedPlusKeepsTheQuantity() {
        signIn("2");
        String line = addToCart(this, "2", "102", "1", 3);
        ListView lv = cartTab(1);
        // Product 102 in colour 1 is already at 3, where quantityStaysWithinStock shows plus being
        // refused.
        tap(lv, 0, R.id.gwcijia);
        waitForToast("库存不足");
        View tab = lv.getRootView();
        // Selecting all after the refusal puts the line into the order; the screen, the intent's
        // line and the server must all still say 3.
        tab.findViewById(R.id.gwcqxicon).performClick();
        assertEquals("3", text(row(lv, 0), R.id.gwcicpnum));
        tab.findViewById(R.id.gwcjstxt).performClick();
        Intent confirm = waitForStarted((MainActivity) lv.getContext(), ConfirmOrder.class);
        assertEquals("3", ((List<GwcRslt>) confirm.getSerializableExtra("gwcObj")).get(0).getCpnum());
        assertEquals(3, count(line));
    }
}
