/*
 * Checks the pay screen's balance, rebate and Alipay paths against the in-process shop server.
 * Each test signs a user in, puts an unpaid order and rebates straight into the server's lists,
 * and opens PayActivity with the order's total and id as extras. It then waits for the screen's
 * loading dialog to close before clicking. A payment goes through the popup opened from the
 * balance row: the test reads the popup's amount labels and clicks its confirm button. Results are
 * checked as toasts, as the activity started next, and as the server's balance, order and rebate
 * records.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.ymcable.activity.MyOrder;
import com.ym.ymcable.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class PayTest extends ShopTest {

    /** An unpaid order of the user, as api/dingdan/xiadan makes them. */
    private JsonObject order(String userId, float heji) {
        // One id from the server's counter serves both as dingdan_id and as the bian_hao suffix,
        // so an id of 7 gives bian_hao YM7.
        String id = server.nextId();
        // Gson parses this leniently, so single quotes and bare keys are accepted. The single
        // detail line has shuliang 2 and jiage heji / 2, so a heji of 30 gives a unit price of
        // 15.0 that multiplies back to the total.
        JsonObject o = JsonParser.parseString("{dingdan_id:'" + id + "',bian_hao:'YM" + id + "',xiadan_user_id:'"
                + userId + "',heji:" + heji + ",xiadan_riqi:'2026-01-01 10:00:00',zhifushijian:'0',"
                + "shenqing_tuikuan:'0',is_fahuo:'0',shouhuo_ren:'李四',shouhuo_dianhua:'13800000002',"
                + "shouhuo_dizhi:'北京',zhuangtai:'unpaid',xiangxi:[{id:'1',dingdan_id:'" + id + "',chanpin_id:'101',"
                + "yanse:'黄色',yanse_id:'1',shuliang:'2',jiage:" + heji / 2 + ",tupian:'',mingcheng:'YJV 3x4 低压电缆',beizhu:''}]}")
                .getAsJsonObject();
        // The same object goes into the server's list and back to the caller, so later reads of
        // zhuangtai and zhifushijian on it show what the server wrote.
        server.orders.add(o);
        return o;
    }

    private void rebate(String userId, float money) {
        // Each call adds a separate unused rebate record for the user, with the given money and
        // tied to an unrelated order.
        server.rebates.add(JsonParser.parseString("{id:'" + server.nextId() + "',user_id:'" + userId
                + "',from_user_id:'5',dingdan_id:'1',bian_hao:'YM1',money:" + money
                + ",shijian:'2026-01-01 10:00:00',used:false}").getAsJsonObject());
    }

    /** Opens the pay screen as ConfirmOrder (iswhere 2) or MyOrder (iswhere 0) do, once loaded. */
    private PayActivity pay(JsonObject order, int iswhere) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("ddhj", order.get("heji").getAsFloat())
                .putExtra("ddid", order.get("dingdan_id").getAsString())
                .putExtra("iswhere", iswhere);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        // Waiting for the loading dialog to close makes the screen's amounts final before any
        // click. This expects setup to have shown a dialog, since getLatestDialog gives null when
        // none was shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return pay;
    }

    private static View popup(int id) {
        // This is the latest popup of the whole application, so it must be read after the click
        // that opens the pay details popup.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView().findViewById(id);
    }

    private float yue(String userId) {
        // The balance is read from the server's user record rather than from the screen, so it
        // shows what a payment actually charged.
        return server.user(userId).get("yue").getAsFloat();
    }

    @Test
    public void payWithBalanceAndRebate() {
        signIn("2");
        JsonObject order = order("2", 30f);
        rebate("2", 4f);
        rebate("2", 10f);
        PayActivity pay = pay(order, 2);

        click(pay, R.id.zhyebtn_pay);
        // User 2 starts with a balance of 50, and the two rebates are shown summed as 14.0.
        assertEquals("50.0元", ((TextView) popup(R.id.zfxqrmb)).getText().toString());
        assertEquals("14.0元", ((TextView) popup(R.id.zfxqflrmb)).getText().toString());
        popup(R.id.togge_mrim).performClick();
        popup(R.id.fkxqbtn).performClick();
        Intent myOrder = waitForStarted(pay, MyOrder.class);
        assertEquals(1, myOrder.getIntExtra("isddzt", 0));
        waitForToast("支付成功");
        // The balance pays what the rebates leave: 50 − (30 − 14) = 34.
        assertEquals(34f, yue("2"), 0.001f);
        assertEquals("paid", order.get("zhuangtai").getAsString());
        assertNotEquals("0", order.get("zhifushijian").getAsString());
        // Every rebate of user 2 ends marked used, because their sum of 14 is below the total.
        ShopServer.all(server.rebates, "user_id", "2").forEach(r -> assertTrue(r.getAsJsonObject().get("used").getAsBoolean()));
    }

    @Test
    public void balancePayRules() {
        signIn("2");
        // a balance below the total keeps the balance row closed
        PayActivity pay = pay(order("2", 60f), 2);
        // The 60 total exceeds user 2's balance of 50, so the balance row shows the warning and
        // gets no click listener.
        assertEquals("账户余额不足!", ((TextView) pay.findViewById(R.id.zhyezftxt)).getText().toString());
        assertFalse(pay.findViewById(R.id.zhyebtn_pay).hasOnClickListeners());

        // a rebate above the total pays it all; the rest stays usable
        JsonObject order = order("2", 30f);
        rebate("2", 40f);
        pay = pay(order, 0);
        click(pay, R.id.zhyebtn_pay);
        popup(R.id.togge_mrim).performClick();
        popup(R.id.fkxqbtn).performClick();
        waitForToast("支付成功");
        // The 40 rebate covers the whole total of 30, so the balance stays at 50.
        assertEquals(50f, yue("2"), 0.001f);
        JsonArray own = ShopServer.all(server.rebates, "user_id", "2");
        // The spent rebate is split into a used record of 30 and an unused record holding the
        // remaining 10, in that order.
        assertEquals(2, own.size());
        assertTrue(own.get(0).getAsJsonObject().get("used").getAsBoolean());
        assertEquals(30f, own.get(0).getAsJsonObject().get("money").getAsFloat(), 0.001f);
        assertFalse(own.get(1).getAsJsonObject().get("used").getAsBoolean());
        assertEquals(10f, own.get(1).getAsJsonObject().get("money").getAsFloat(), 0.001f);

        // a second payment of the same order is refused
        pay = pay(order, 0);
        click(pay, R.id.zhyebtn_pay);
        // The order is now paid, so the server refuses this second payment: nothing is charged and
        // the pay screen stays open.
        popup(R.id.fkxqbtn).performClick();
        waitForToast("订单已支付");
        assertEquals(50f, yue("2"), 0.001f);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipayAnswersUnpaid() {
        signIn("1");
        JsonObject order = order("1", 30f);
        PayActivity pay = pay(order, 2);
        // Each of these two buttons only shows a toast that the method is not open yet, which
        // gives two toasts.
        click(pay, R.id.wxbtn_pay);
        click(pay, R.id.bankbtn_pay);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("暂未开通!", ShadowToast.getTextOfLatestToast());
        // The Alipay stub answers resultStatus 6001 unless setPaidForTest(true) was called. So the
        // payment fails, the order stays unpaid and the balance stays at 1000.
        click(pay, R.id.zfbbtn_pay);
        waitForToast("支付失败");
        assertEquals("unpaid", order.get("zhuangtai").getAsString());
        assertEquals(1000f, yue("1"), 0.001f);
        assertFalse(pay.isFinishing());
    }

    /** The loading dialog closes when the balance query is refused or the rebate amount is empty. */
    @Test
    public void loadingEndsOnARefusedBalanceOrAnEmptyRebate() {
        // pay() still returns here because the loading dialog also closes on this error.
        pay(order("2", 30f), 2);// nobody signed in: the balance query answers an error
        assertEquals("支付错误!", ShadowToast.getTextOfLatestToast());

        signIn("2");
        JsonObject empty = new JsonObject();
        empty.addProperty("fanli_used", "");
        // For the rest of this test, the rebate-amount route answers with an empty fanli_used
        // string, which the popup must show as 0.0元.
        server.routes.put("api/fanli/fanli_used", p -> ShopServer.ok(empty));
        PayActivity pay = pay(order("2", 30f), 2);
        click(pay, R.id.zhyebtn_pay);
        assertEquals("0.0元", ((TextView) popup(R.id.zfxqflrmb)).getText().toString());
    }
}
