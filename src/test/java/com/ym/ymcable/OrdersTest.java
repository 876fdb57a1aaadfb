/*
 * Robolectric tests of the order screens and of ShopServer's order routes. The screens covered are
 * MyOrder, AllOrder, OrderDetail, NextOrder, NextAllOrder and WuliuMsg. order() puts order JSON
 * straight into server.orders, with fields derived from a state name. Tests then drive the screens
 * with clicks, typing, spinner choices and synthetic pull gestures, and poll until a list reaches
 * a row count or a button label. offline(step) runs a step while requests fail and checks that the
 * next successful load still works. Since the orders are shared JSON objects, tests read state
 * changes and balances from the server's data.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.ymcable.activity.AllOrder;
import com.ym.ymcable.activity.MyOrder;
import com.ym.ymcable.activity.NextAllOrder;
import com.ym.ymcable.activity.NextOrder;
import com.ym.ymcable.activity.OrderDetail;
import com.ym.ymcable.activity.PayActivity;
import com.ym.ymcable.activity.WuliuMsg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class OrdersTest extends ShopTest {

    /** An order of the user in the state, with the flags that state has. */
    private JsonObject order(String userId, String state, String product) {
        // The order and its single line each take their own id from nextId.
        String id = server.nextId();
        // Every state except unpaid and cancelled counts as paid and gets a payment time. "refund"
        // and "refunded" also get shenqing_tuikuan 1, and only "shipped" gets is_fahuo 1.
        boolean paid = !state.equals("unpaid") && !state.equals("cancelled");
        // Gson's lenient parsing accepts the single quotes and unquoted keys. The phone for user
        // "5" comes out as 13900000005, and heji 25.5 equals the line's 3 × 8.5.
        JsonObject o = JsonParser.parseString("{dingdan_id:'" + id + "',bian_hao:'YM" + id + "',xiadan_user_id:'"
                + userId + "',heji:25.5,xiadan_riqi:'2026-01-01 10:00:00',zhifushijian:'"
                + (paid ? "2026-01-01 10:05:00" : "0") + "',shenqing_tuikuan:'" + (state.startsWith("refund") ? 1 : 0)
                + "',is_fahuo:'" + (state.equals("shipped") ? 1 : 0) + "',shouhuo_ren:'收货人" + userId
                + "',shouhuo_dianhua:'1390000000" + userId + "',shouhuo_dizhi:'地址" + userId + "',zhuangtai:'" + state
                + "',xiangxi:[{id:'" + server.nextId() + "',dingdan_id:'" + id + "',chanpin_id:'101',yanse:'黄色',"
                + "yanse_id:'1',shuliang:'3',jiage:8.5,tupian:'',mingcheng:'" + product + "',beizhu:''}]}")
                .getAsJsonObject();
        // The same object is returned, so tests can read later route changes, such as zhuangtai,
        // from it.
        server.orders.add(o);
        return o;
    }

    private static View row(ListView lv, int i) {
        // A null convertView makes the adapter build a new row on each call, so a row read after a
        // reload shows current data.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void waitForCount(ListView lv, int n) {
        // The adapter is checked for null first, because a list has none until its first answer
        // arrives.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
    }

    private static void waitForToasts(String... texts) {
        // showedToast matches any toast shown since the last reset, so the texts may appear in any
        // order. All of them must appear.
        waitFor(() -> Arrays.stream(texts).allMatch(ShadowToast::showedToast));
    }

    /** Scrolls the list to an end and drags the pull layout past it: up loads more, down refreshes. */
    private static void pull(ListView lv, boolean up) {
        // Up selects the last row and down selects the first. With no adapter, up also selects 0,
        // which loadMoreBeforeAnyList relies on.
        lv.setSelection(up && lv.getAdapter() != null ? lv.getAdapter().getCount() - 1 : 0);
        // A waitFor with an always-true condition is used here only as a pause, so the selection
        // settles before the scroll.
        waitFor(() -> true);
        // A 5000 px scroll pins the list to that end, so the drag starts beyond it.
        lv.scrollListBy(up ? 5000 : -5000);
        waitFor(() -> true);
        // The events go to the pull layout that wraps the list, not to the list itself.
        View layout = (View) lv.getParent();
        long t = SystemClock.uptimeMillis();
        // Up moves the finger from y 300 to y -100. Down moves it from y 300 to y 700.
        float y = up ? -400 : 400;
        // The down, move and up events share one timestamp and x 100, forming a single drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300 + y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300 + y, 0));
    }

    /** Runs the step while the app's requests fail, until the screen says so. */
    private void offline(Runnable step) {
        // The reset stops an earlier "网络异常！" toast from meeting the condition straight away.
        ShadowToast.reset();
        offline(step, () -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Calls a path with one key, and the logistics pair that shipping needs. */
    private JsonObject call(String path, String key, String value) {
        // Map.of throws IllegalArgumentException if the key is one of the two logistics keys.
        // Every route gets the pair, even when only fahuo uses it.
        return server.routes.get(path).answer(Map.of(key, value, "wuliu_gongsi", "顺丰", "wuliu_danhao", "SF1"));
    }

    private static String id(JsonElement order) {
        return order.getAsJsonObject().get("dingdan_id").getAsString();
    }

    @Test
    public void myOrders() {
        signIn("2");
        // Created first, the oldest order is the only one whose product contains "网线", and it
        // lands on the second page.
        JsonObject oldest = order("2", "unpaid", "超五类网线");
        for (int i = 0; i < 10; i++) {
            order("2", "unpaid", "电缆");
        }
        // User 1's order never appears, and the paid and shipped orders belong to other tabs.
        order("1", "unpaid", "电缆");
        JsonObject paid = order("2", "paid", "电缆");
        order("2", "shipped", "电缆");
        MyOrder my = Robolectric.buildActivity(MyOrder.class).setup().get();
        ListView lv = my.findViewById(R.id.orderlv);
        // The unpaid tab's first page holds 10 of this user's 11 unpaid orders, newest first.
        waitForCount(lv, 10);
        // The pull that fails must not use up a page, so the next pull still brings the 11th row.
        offline(() -> pull(lv, true)); // a failed load-more is finished and gives its page back
        pull(lv, true);
        waitForCount(lv, 11);
        assertEquals("YM" + id(oldest), text(row(lv, 10), R.id.ddbhstr));
        pull(lv, true);
        // A third pull finds nothing left.
        waitForToasts("暂无更多！");

        shadowOf(my).setCurrentFocus(my.findViewById(R.id.wdddsstext)); // the user taps the field
        type(my, R.id.wdddsstext, "网线");
        click(my, R.id.wdddss_btn);
        // The search for "网线" matches only the oldest order.
        waitForCount(lv, 1);
        row(lv, 0).findViewById(R.id.ddtk_btn).performClick();
        Intent pay = waitForStarted(my, PayActivity.class);
        assertEquals(id(oldest), pay.getStringExtra("ddid"));
        // PayActivity gets the order's total as a float extra.
        assertEquals(25.5f, pay.getFloatExtra("ddhj", 0), 0.001f);
        row(lv, 0).findViewById(R.id.qxdd_btn).performClick();
        // Cancelling toasts its success, and the reload that follows is empty, which shows
        // "暂无信息！".
        waitForToasts("取消成功", "暂无信息！");
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("cancelled", oldest.get("zhuangtai").getAsString());

        // Closing the search, a failed refresh, then a successful refresh, shows the remaining 10
        // unpaid orders.
        click(my, R.id.wdddssclose);
        offline(() -> pull(lv, false));
        pull(lv, false);
        waitForCount(lv, 10);

        click(my, R.id.dfh_rlyt);
        waitForCount(lv, 1);
        // On the dfh tab, a paid order offers 申请退款. After the request, the button reads 退款中 and
        // the order's state is "refund".
        assertEquals("申请退款", text(row(lv, 0), R.id.ddtk_btn));
        row(lv, 0).findViewById(R.id.ddtk_btn).performClick();
        waitForToasts("申请成功，等待处理");
        waitFor(() -> "退款中".equals(text(row(lv, 0), R.id.ddtk_btn)));
        assertEquals("refund", paid.get("zhuangtai").getAsString());

        click(my, R.id.yfh_rlyt);
        // The yfh tab lists the single shipped order, with 确认收货.
        waitFor(() -> "确认收货".equals(text(row(lv, 0), R.id.ddtk_btn)));
        assertEquals(1, lv.getAdapter().getCount());

        // a refund asked on the rows that a failed tab switch left reloads the highlighted tab
        order("2", "paid", "电缆");
        click(my, R.id.dfh_rlyt);
        waitFor(() -> "申请退款".equals(text(row(lv, 0), R.id.ddtk_btn)));
        offline(() -> click(my, R.id.yfh_rlyt));
        row(lv, 0).findViewById(R.id.ddtk_btn).performClick();
        waitFor(() -> "确认收货".equals(text(row(lv, 0), R.id.ddtk_btn)));
    }

    @Test
    public void loadMoreBeforeAnyList() {
        signIn("2");
        for (int i = 0; i < 11; i++) {
            order("2", "unpaid", "电缆");
        }
        // The activity is held in an array because the lambda can only assign to a captured final
        // variable.
        MyOrder[] my = new MyOrder[1];
        // Built while offline, the list's first load fails and leaves it with no adapter.
        offline(() -> my[0] = Robolectric.buildActivity(MyOrder.class).setup().get());
        ListView lv = my[0].findViewById(R.id.orderlv);
        // A pull-up with no adapter loads the first page: 10 of the 11 orders.
        pull(lv, true);
        waitForCount(lv, 10);
    }

    @Test
    public void allOrders() {
        signIn("2");
        for (String state : new String[] { "cancelled", "refunded", "shipped", "refund", "paid", "unpaid" }) {
            order("2", state, "电缆");
        }
        AllOrder all = Robolectric.buildActivity(AllOrder.class).setup().get();
        ListView lv = all.findViewById(R.id.myorderqblv);
        // Cancelled and refunded orders are not listed, which leaves four rows. These are newest
        // first: unpaid, paid, refund and shipped.
        waitForCount(lv, 4);
        String[] labels = { "付款", "申请退款", "退款中", "确认收货" };
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], text(row(lv, i), R.id.qbfh_btn));
            // Only the unpaid row shows the zxts button. The rest hide it as INVISIBLE, which
            // keeps their space.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row(lv, i).findViewById(R.id.zxts_btn).getVisibility());
        }
        order("2", "paid", "电缆");
        offline(() -> pull(lv, false)); // a failed refresh is finished
        pull(lv, false);
        waitForCount(lv, 5);
    }

    @Test
    public void orderDetail() {
        // No one is signed in. The detail is loaded from the order id alone.
        JsonObject o = order("5", "paid", "YJV 3x4 低压电缆");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class)
                .putExtra("ddid", id(o)).putExtra("isddzt", 1);
        View detail = Robolectric.buildActivity(OrderDetail.class, i).setup().get().getWindow().getDecorView();
        ListView lv = detail.findViewById(R.id.orderxqlv);
        waitForCount(lv, 1);
        assertEquals("YM" + id(o), text(detail, R.id.ddxqbh));
        assertEquals("2026-01-01 10:00:00", text(detail, R.id.ddxqxdtime));
        // A paid order shows 待发货.
        assertEquals("待发货", text(detail, R.id.ddxqddzt));
        assertEquals("收货人5", text(detail, R.id.ddxqshr));
        assertEquals("13900000005", text(detail, R.id.ddxqphone));
        assertEquals("地址5", text(detail, R.id.ddxqdzhi));
        assertEquals("25.5", text(detail, R.id.ddxqheji));
        View line = row(lv, 0);
        assertEquals("YJV 3x4 低压电缆", text(line, R.id.orderxqicpname));
        assertEquals("黄色", text(line, R.id.orderxqicpcolor));
        assertEquals("3", text(line, R.id.orderxqishuliang));
    }

    @Test
    public void subordinateOrdersByAreaAndRefund() {
        signIn("1");
        order("2", "unpaid", "电缆");
        order("2", "paid", "电缆");
        JsonObject refund = order("2", "refund", "电缆");
        order("3", "paid", "电缆");
        order("1", "paid", "电缆");
        NextOrder next = Robolectric.buildActivity(NextOrder.class).setup().get();
        ListView lv = next.findViewById(R.id.nextorderlv);
        // As a level 3 user, user "1" sees the unpaid order of user 2 first. The dfh tab then
        // lists the paid orders of users 2 and 3, but not user 1's own.
        waitForCount(lv, 1);
        click(next, R.id.nextdfh_rlyt);
        waitForCount(lv, 2);
        assertEquals("发货", text(row(lv, 0), R.id.nextddtk_btn));

        shadowOf(next).setCurrentFocus(next.findViewById(R.id.xjddsstext));
        Spinner province = next.findViewById(R.id.xjss_province);
        Spinner city = next.findViewById(R.id.xjss_city);
        // Province index 3 loads two cities, with 深圳市 second. Searching there finds no orders.
        province.setSelection(3);
        waitFor(() -> city.getCount() == 2 && "深圳市".equals(city.getItemAtPosition(1)));
        city.setSelection(1);
        waitFor(() -> true);
        click(next, R.id.xjddss_btn);
        waitForToasts("暂无信息！");
        // Province index 1 gives a first city of 北京城区, and the search matches both paid orders.
        province.setSelection(1);
        waitFor(() -> "北京城区".equals(city.getItemAtPosition(0)));
        click(next, R.id.xjddss_btn);
        waitForCount(lv, 2);
        int provinces = province.getCount();
        // The adapter's identity is kept so that a fresh adapter shows the clear has reloaded the
        // list.
        Object shown = lv.getAdapter();
        click(next, R.id.xqkxjsy); // 清空 reloads the areas and the selected tab
        waitFor(() -> lv.getAdapter() != shown);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("发货", text(row(lv, 0), R.id.nextddtk_btn));
        // After clearing, the province list has the same number of entries as before.
        assertEquals(provinces, province.getCount());

        assertEquals("退款申请", text(next.findViewById(R.id.nextyfh_rlyt), R.id.nextyfhtxt));
        click(next, R.id.nextyfh_rlyt);
        // The refund tab lists only the order in refund, offering 同意退款.
        waitFor(() -> "同意退款".equals(text(row(lv, 0), R.id.nextddtk_btn)));
        assertEquals(1, lv.getAdapter().getCount());
        row(lv, 0).findViewById(R.id.nextddtk_btn).performClick();
        waitForToasts("退款成功");
        waitForCount(lv, 0);
        assertEquals("refunded", refund.get("zhuangtai").getAsString());
        // User 2's balance of 50 grows by the order's 25.5 to 75.5, and the order leaves the list.
        assertEquals(75.5f, server.user("2").get("yue").getAsFloat(), 0.001f);
    }

    @Test
    public void shipFromAllSubordinateOrders() {
        signIn("4");
        order("5", "unpaid", "电缆");
        JsonObject other = order("5", "paid", "电缆");
        JsonObject paid = order("5", "paid", "电缆");
        order("3", "paid", "电缆");
        NextOrder next = Robolectric.buildActivity(NextOrder.class).setup().get();
        click(next, R.id.nextorderckqbtxt1);
        // The intent that NextOrder started is used to build NextAllOrder.
        NextAllOrder all = Robolectric.buildActivity(NextAllOrder.class, waitForStarted(next, NextAllOrder.class)).setup().get();
        ListView lv = all.findViewById(R.id.nextorderqblv);
        // User 4 sees user 5's three orders but not user 3's. The unpaid order is the oldest, in
        // the last row, and its ship button is hidden.
        waitForCount(lv, 3);
        assertEquals(View.INVISIBLE, row(lv, 2).findViewById(R.id.nextqbqbfh_btn).getVisibility());
        assertEquals("发货", text(row(lv, 0), R.id.nextqbqbfh_btn));
        row(lv, 0).findViewById(R.id.nextqbqbfh_btn).performClick();
        WuliuMsg wuliu = Robolectric.buildActivity(WuliuMsg.class, waitForStarted(all, WuliuMsg.class)).setup().get();
        type(wuliu, R.id.wuliu_gongsi, "顺丰");
        click(wuliu, R.id.wuliu_commit);
        // The tracking number is checked before anything is sent.
        waitForToasts("物流单号不能为空!");
        type(wuliu, R.id.wuliu_danhao, "SF123456");
        click(wuliu, R.id.wuliu_commit);
        waitForToasts("发货成功");
        assertTrue(wuliu.isFinishing());
        assertEquals("shipped", paid.get("zhuangtai").getAsString());
        assertEquals("SF123456", paid.get("wuliu_danhao").getAsString());
        assertTrue(next.isFinishing()); // a fresh NextOrder on 待发货 replaces it
        Intent fresh = waitForStarted(wuliu, NextOrder.class);
        NextOrder shipped = Robolectric.buildActivity(NextOrder.class, fresh).setup().get();
        ListView pending = shipped.findViewById(R.id.nextorderlv);
        waitForCount(pending, 1);
        // The new NextOrder's 待发货 tab holds only the other paid order.
        assertEquals("YM" + id(other), text(row(pending, 0), R.id.nextddbhstr));

        // The earlier all-orders list is still alive, and a refresh there shows the order as 已发货.
        pull(lv, false);
        waitFor(() -> "已发货".equals(text(row(lv, 0), R.id.nextqbqbfh_btn)));
    }

    /** From page 1: a load-more that fails, pages 2 and then, after a search, page 2 again. */
    private void pages(Activity a, ListView lv, int field, int search) {
        // The first page holds 10 of 15 orders. A failed load-more leaves the second page to be
        // fetched, which adds 5.
        waitForCount(lv, 10);
        offline(() -> pull(lv, true));
        pull(lv, true);
        waitForCount(lv, 15);
        shadowOf(a).setCurrentFocus(a.findViewById(field));
        // Searching with the field empty resets to the first page, and a later load-more fetches
        // the second page again, giving 15.
        click(a, search);
        waitForCount(lv, 10);
        pull(lv, true);
        waitForCount(lv, 15);
    }

    @Test
    public void subordinatePages() {
        signIn("1"); // level 3: the area spinners show and select their placeholders
        // The taller screen leaves room for the list below the spinners, so its rows are laid out.
        RuntimeEnvironment.setQualifiers("+h1600dp"); // room for the list below them
        for (int i = 0; i < 15; i++) {
            order("2", "unpaid", "电缆");
        }
        NextOrder next = Robolectric.buildActivity(NextOrder.class).setup().get();
        pages(next, next.findViewById(R.id.nextorderlv), R.id.xjddsstext, R.id.xjddss_btn);
        NextAllOrder all = Robolectric.buildActivity(NextAllOrder.class).setup().get();
        pages(all, all.findViewById(R.id.nextorderqblv), R.id.xjqbsstext, R.id.xjqbss_btn);
    }

    @Test
    public void orderRules() {
        // below an agent: invited by the agent, or in the agent's area; only agents may look
        JsonObject of4 = order("4", "paid", "电缆");
        JsonObject of5 = order("5", "paid", "电缆");
        // User 3 sees user 4's order and user 4 sees user 5's, each only one level down. User 2 is
        // refused.
        JsonArray below3 = call("api/dingdan/xiaji", "user_id", "3").getAsJsonArray("msg");
        assertEquals(1, below3.size());
        assertEquals(id(of4), id(below3.get(0)));
        JsonArray below4 = call("api/dingdan/xiaji", "user_id", "4").getAsJsonArray("msg");
        assertEquals(1, below4.size());
        assertEquals(id(of5), id(below4.get(0)));
        assertEquals("没有查看下级订单的权限", call("api/dingdan/xiaji", "user_id", "2").get("msg").getAsString());

        // each step only from its states
        String unpaid = id(order("2", "unpaid", "电缆"));
        String paid = id(order("2", "paid", "电缆"));
        JsonObject refund = order("2", "refund", "电缆");
        // Each route refuses an order in the wrong state or with an unknown id.
        assertEquals("订单已支付", call("api/dingdan/quxiao", "dingdan_id", paid).get("msg").getAsString());
        assertEquals("订单未支付", call("api/dingdan/shenqing_tuikuan", "dingdan_id", unpaid).get("msg").getAsString());
        assertEquals("订单已支付", call("api/dingdan/tongyi_tuikuan", "dingdan_id", paid).get("msg").getAsString());
        assertEquals("订单未支付", call("api/dingdan/fahuo", "dingdan_id", unpaid).get("msg").getAsString());
        assertEquals("订单不存在", call("api/dingdan/xiangxi", "dingdan_id", "9").get("msg").getAsString());
        // shipping an order whose refund was asked refuses the refund
        assertEquals(0, call("api/dingdan/fahuo", "dingdan_id", id(refund)).get("errcode").getAsInt());
        assertEquals("shipped", refund.get("zhuangtai").getAsString());
        assertEquals("0", refund.get("shenqing_tuikuan").getAsString());
        assertEquals(50f, server.user("2").get("yue").getAsFloat(), 0.001f);
    }

    /** A detail row view that showed a picture, reused for a line without one, drops that picture. */
    @Test
    public void reusedDetailRowDropsTheOldPicture() {
        JsonObject o = order("5", "paid", "电缆");
        JsonArray lines = o.getAsJsonArray("xiangxi");
        // The copied line keeps an empty picture, while the first line gets an image URL.
        lines.add(lines.get(0).deepCopy());
        lines.get(0).getAsJsonObject().addProperty("tupian", server.imageUrl("images/p101a.png"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class)
                .putExtra("ddid", id(o)).putExtra("isddzt", 1);
        ListView lv = Robolectric.buildActivity(OrderDetail.class, i).setup().get().findViewById(R.id.orderxqlv);
        waitForCount(lv, 2);
        View v = row(lv, 0);
        ImageView picture = v.findViewById(R.id.orderxqicpim);
        waitForPicture(picture);
        Drawable loaded = picture.getDrawable();
        // Row 1 is bound into row 0's view, as the list would do when it reuses a view.
        lv.getAdapter().getView(1, v, lv);
        assertNotSame(loaded, picture.getDrawable());
    }
}
