/*
 * Drives checkout from the cart through the order confirmation screen to the pay screen, and
 * checks how the confirmation list binds its rows. The first test ticks one cart line and first
 * checks out without an address. It then picks an address in the separate picker activity and
 * passes the picker's result back by hand. Finally it checks the order the server stored and the
 * cart that remains. The second test feeds the confirmation screen two lines directly through its
 * intent, then rebinds one row view to the other line.
 */
package com.ym.ymcable;

import static com.ym.ymcable.CartTest.addToCart;
import static com.ym.ymcable.CartTest.row;
import static com.ym.ymcable.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ym.ymcable.activity.AddShadress;
import com.ym.ymcable.activity.ConfirmOrder;
import com.ym.ymcable.activity.PayActivity;
import com.ym.ymcable.bean.GwcRslt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaceOrderTest extends ShopTest {

    @Test
    public void orderTheSelectedLines() {
        signIn("4"); // level 9 pays xs_jiage
        addToCart(this, "4", "101", "2", 2);
        addToCart(this, "4", "201", "1", 1);
        ListView cart = CartTest.cartTab(2);
        MainActivity main = (MainActivity) cart.getContext();
        // Only row 0, the product 101 line, is ticked, so checkout carries that line alone.
        row(cart, 0).findViewById(R.id.isxzim).performClick();
        click(main, R.id.gwcjstxt);
        ConfirmOrder confirm = Robolectric.buildActivity(ConfirmOrder.class,
                waitForStarted(main, ConfirmOrder.class)).setup().get();
        // The total counts just the ticked line: 2 × 11.0 = 22.0, with the 201 line left out.
        assertEquals("22.0", text(confirm.getWindow().getDecorView(), R.id.qrddmoneytxt));

        click(confirm, R.id.qrddjslyt);
        // No address has been chosen yet, so checkout stops at this toast without creating an
        // order.
        waitForToast("请添加收货地址！");

        // Calls the server's add route directly so that the picker's list has exactly one address
        // row.
        server.routes.get("api/shouhuodizhi/add").answer(Map.of("user_id", "4", "xingming", "赵六",
                "mobile", "13800000004", "youzhengbianma", "518000", "xiangxidizhi", "深圳市南山区", "mo_ren", "0"));
        click(confirm, R.id.qrdddzicon);
        Intent pick = waitForStarted(confirm, AddShadress.class);
        assertEquals(1, pick.getIntExtra("istz", 0));
        AddShadress picker = Robolectric.buildActivity(AddShadress.class, pick).setup().get();
        ListView addresses = picker.findViewById(R.id.lv_shdz);
        waitFor(() -> addresses.getAdapter() != null);
        row(addresses, 0).findViewById(R.id.radioBtn_moren).performClick();
        // Tapping the radio button makes the picker finish, with the chosen address as its result.
        waitFor(picker::isFinishing);
        // Robolectric delivers no result between activities built separately, so the picker's
        // result intent is handed to ConfirmOrder here.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("深圳市南山区", text(confirm.getWindow().getDecorView(), R.id.qrdddzadressstr));

        click(confirm, R.id.qrddjslyt);
        // Checking out with an address creates the order on the server and opens the pay screen
        // with that order's id and total.
        Intent pay = waitForStarted(confirm, PayActivity.class);
        JsonObject order = server.orders.get(0);
        assertEquals(order.get("dingdan_id").getAsString(), pay.getStringExtra("ddid"));
        assertEquals(22.0f, pay.getFloatExtra("ddhj", 0), 0);
        assertEquals(22.0f, order.get("heji").getAsFloat(), 0);
        assertEquals("unpaid", order.get("zhuangtai").getAsString());
        assertEquals("赵六", order.get("shouhuo_ren").getAsString());
        JsonObject line = order.getAsJsonArray("xiangxi").get(0).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("xiangxi").size());
        assertEquals("红色", line.get("yanse").getAsString());
        assertEquals(11.0f, line.get("jiage").getAsFloat(), 0);
        assertEquals("2", line.get("shuliang").getAsString());
        // The ordered line leaves the cart both on the server and in the cart list. The list
        // refreshes asynchronously, so the test waits until only product 201 remains.
        waitFor(() -> cart.getAdapter().getCount() == 1);
        assertEquals(1, server.carts.size());
        assertEquals("201", server.carts.get(0).get("chanpin_id").getAsString());
    }

    /** A row view reused for another line shows that line's name, count, price and no old picture. */
    @Test
    public void reusedRowShowsItsOwnLine() {
        // The first line has a picture served by the test server, and the second has an empty
        // picture URL.
        List<GwcRslt> lines = new ArrayList<>();
        for (String[] l : new String[][] { { "电缆", "2", "11.0", server.imageUrl("images/p101a.png") },
                { "网线", "1", "20.0", "" } }) {
            GwcRslt line = new GwcRslt();
            line.setCpname(l[0]);
            line.setCpnum(l[1]);
            line.setPrice(l[2]);
            line.setTpic(l[3]);
            lines.add(line);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrder.class)
                .putExtra("hejimoney", "42.0").putExtra("gwcObj", (Serializable) lines);
        ListView lv = Robolectric.buildActivity(ConfirmOrder.class, i).setup().get().findViewById(R.id.qrddlv);
        View v = row(lv, 0);
        ImageView picture = v.findViewById(R.id.qrddcpim);
        waitForPicture(picture);
        Drawable loaded = picture.getDrawable();
        // Binds the same row view to position 1, as a ListView does when it recycles a row during
        // scrolling.
        lv.getAdapter().getView(1, v, lv);
        assertEquals("网线", text(v, R.id.qrddicpname));
        assertEquals("1", text(v, R.id.qrddikcnum));
        assertEquals("20.0", text(v, R.id.qrddighjstr));
        // The second line has no picture, so the drawable loaded for the first line must not stay
        // on the reused view.
        assertNotSame(loaded, picture.getDrawable());
    }
}
