/*
 * Tests the rebate, invitation and agent user screens (TgflWeb, TgflDetail, WytgActivity, Yhsp)
 * against the ShopTest server. Orders are marked paid through AgentApi.orderPaid, which records a
 * rebate for the buyer's inviter, and extra users are copies of user 5 with a new inviter. pull
 * sends touch events to a PullToRefreshLayout so a test can refresh (drag down) or load the next
 * page (drag up). failedPull and pages reuse pull to check that paging holds after empty and
 * failed loads, and confirm answers the delete dialogs.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.activity.TgflDetail;
import com.ym.ymcable.activity.TgflWeb;
import com.ym.ymcable.activity.WytgActivity;
import com.ym.ymcable.activity.Yhsp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.AgentApi;

public class AgentTest extends ShopTest {

    /** A paid order of the user, as the payment paths hand it to AgentApi.orderPaid. */
    private void paid(String userId, float heji) {
        // Each order gets a fresh server id and a bian_hao of YM followed by that id; TgflDetail
        // rows are later matched against this bian_hao.
        String id = server.nextId();
        JsonObject o = JsonParser.parseString("{dingdan_id:'" + id + "',bian_hao:'YM" + id + "',xiadan_user_id:'"
                + userId + "',heji:" + heji + ",zhifushijian:'2026-01-01 10:00:00',zhuangtai:'paid',xiangxi:[]}")
                .getAsJsonObject();
        server.orders.add(o);
        // The order is stored before orderPaid runs, so server.orders keeps it and its first entry
        // can be read back by rebatesAndTheirRecords.
        AgentApi.orderPaid(server, o);
    }

    /** A drag on the pull layout: down (dy > 0) refreshes, up loads more. */
    private static void pull(PullToRefreshLayout layout, float dy) {
        // Idling 20 ms of main-looper time lets the previous pull finish before this one starts,
        // which back-to-back calls in the tests need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));// the last pull's finish
        long t = SystemClock.uptimeMillis();
        // A DOWN at y=500 and a MOVE to 500+dy 50 ms later form the drag; dy=300 pulls down to
        // refresh and dy=-300 pulls up to load more.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rebate goes to the buyer's inviter at 5%; the list, its paging, a row's records, and
     * a user without rebates. */
    @Test
    public void rebatesAndTheirRecords() {
        // Worked rebates at 5%: 200 gives 10.00 and 33.33 gives 1.6665, so user 1's total reads
        // 11.67元; user 1's own order of 100 adds nothing, leaving two rebates.
        paid("2", 200f);
        paid("2", 33.33f);
        paid("1", 100f);// user 1 was invited by nobody
        assertEquals(2, server.rebates.size());
        assertEquals(10.0, server.rebates.get(0).get("money").getAsDouble(), 0);
        assertEquals("1", server.rebates.get(1).get("user_id").getAsString());
        signIn("1");
        TgflWeb web = Robolectric.buildActivity(TgflWeb.class).setup().get();
        ListView list = web.findViewById(R.id.tgfllv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("11.67元", ((TextView) web.findViewById(R.id.flze)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", text(row, R.id.flexpi_xm));
        assertEquals("11.67元", text(row, R.id.flexpi_num));

        PullToRefreshLayout pl = web.findViewById(R.id.refresh_viewtgfl);
        // Load more with no further page gives a toast; then a paid order of 20 adds 1.00, and a
        // refresh must replace the adapter and show 12.67元.
        pull(pl, -300);
        waitForToast("暂无更多信息！");
        paid("2", 20f);
        ListAdapter before = list.getAdapter();
        pull(pl, 300);
        waitFor(() -> list.getAdapter() != before);
        assertEquals("12.67元", ((TextView) web.findViewById(R.id.flze)).getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.fli_view).performClick();
        Intent detail = waitForStarted(web, TgflDetail.class);
        assertEquals("2", detail.getStringExtra("uid"));
        TgflDetail d = Robolectric.buildActivity(TgflDetail.class, detail).setup().get();
        ListView records = d.findViewById(R.id.flxqlv);
        waitFor(() -> records.getAdapter() != null);
        // User 2 has three rebate records, from the orders of 200, 33.33 and 20; the first row
        // carries the first order's bian_hao and 10.00元.
        assertEquals(3, records.getAdapter().getCount());
        row = records.getAdapter().getView(0, null, records);
        assertEquals(server.orders.get(0).get("bian_hao").getAsString(), text(row, R.id.flxqi_bh));
        assertEquals("10.00元", text(row, R.id.flxqi_money));
        pull(d.findViewById(R.id.refresh_viewflxq), -300);
        waitForToast("暂无更多！");

        // User 3's invitee 赵六 has no rebates: the row shows 0元 and tapping it gives the no-records
        // toast.
        signIn("3");
        web = Robolectric.buildActivity(TgflWeb.class).setup().get();
        ListView list3 = web.findViewById(R.id.tgfllv);
        waitFor(() -> list3.getAdapter() != null);
        row = list3.getAdapter().getView(0, null, list3);
        assertEquals("赵六", text(row, R.id.flexpi_xm));
        assertEquals("0元", text(row, R.id.flexpi_num));
        row.findViewById(R.id.fli_view).performClick();
        waitForToast("暂无返利记录！");
        // putExtra changes detail itself, so both builds use uid 4; the second runs after user 3
        // is removed from the server and must report the user as missing.
        Robolectric.buildActivity(TgflDetail.class, detail.putExtra("uid", "4")).setup();
        waitForToast("暂无信息！");
        server.users.remove(server.user("3"));
        Robolectric.buildActivity(TgflDetail.class, detail).setup();
        waitForToast("用户不存在");
    }

    /** The invitation code is the user id, and the QR code reads back as it. */
    @Test
    public void invitationCode() throws Exception {
        signIn("1");
        TgflWeb web = Robolectric.buildActivity(TgflWeb.class).setup().get();
        click(web, R.id.wytgan);
        WytgActivity wytg = Robolectric.buildActivity(WytgActivity.class, waitForStarted(web, WytgActivity.class))
                .setup().get();
        assertEquals("1", ((TextView) wytg.findViewById(R.id.wytg_code)).getText().toString());
        // The QR image's pixels are read into an ARGB array and decoded with ZXing's QRCodeReader,
        // which must give back the shown code, user 1's id.
        Bitmap qr = ((BitmapDrawable) ((ImageView) wytg.findViewById(R.id.wytg_qrim)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
        assertEquals("1", new QRCodeReader().decode(bits).getText());
    }

    /** The agent's users: search, an empty name's message, refresh, changing level and area,
     * load more, and deleting one from the list. */
    @Test
    public void usersUnderAnAgent() {
        // User 2 starts with an empty xingming, so the first save of that user's row is refused
        // for a missing name.
        server.user("2").addProperty("xingming", "");
        signIn("1");
        Yhsp yhsp = Robolectric.buildActivity(Yhsp.class).setup().get();
        ExpandableListView list = yhsp.findViewById(R.id.myuserlv);
        waitFor(() -> list.getExpandableListAdapter() != null);
        click(yhsp, R.id.yhsearch_btn);
        waitForToast("请输入搜索内容");
        shadowOf(yhsp).setCurrentFocus(yhsp.findViewById(R.id.yhsstext));// the user taps the field
        type(yhsp, R.id.yhsstext, "王五");
        click(yhsp, R.id.yhsearch_btn);
        waitForToast("暂无信息！");
        Object before = list.getExpandableListAdapter();
        type(yhsp, R.id.yhsstext, "13800000002");// the search stays set for the reloads below
        click(yhsp, R.id.yhsearch_btn);
        waitFor(() -> list.getExpandableListAdapter() != before);

        // Expanding group 0 adds its editor row, so the list then has two child views: the group
        // at 0 and the editor at 1.
        list.expandGroup(0);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.commit_zl).performClick();
        waitForToast("请填写用户名！");

        server.user("2").addProperty("xingming", "李四");
        pull(yhsp.findViewById(R.id.refresh_viewyhsp), 300);
        // After the refresh only the group view is left, showing the restored name, level 普通用户,
        // area 北京城区 and the * in msgtsdot.
        waitFor(() -> list.getChildCount() == 1 && "李四".equals(text(list.getChildAt(0), R.id.expi_yhm)));
        View group = list.getChildAt(0);
        assertEquals("普通用户", text(group, R.id.expi_yhjb));
        assertEquals("北京城区", text(group, R.id.expi_area));
        assertEquals("*", text(group, R.id.msgtsdot));

        list.expandGroup(0);
        waitFor(() -> list.getChildCount() == 2);
        View child = list.getChildAt(1);
        ((Spinner) child.findViewById(R.id.expzl_sqjbie)).setSelection(1);// 地区代理
        child.findViewById(R.id.expzldqxs).performClick();
        Spinner province = child.findViewById(R.id.yhsp_province);
        Spinner city = child.findViewById(R.id.yhsp_city);
        // Opening the area picker fills the city spinner with one entry for the first province;
        // choosing province index 2 refills it with two, and index 1 is picked.
        waitFor(() -> city.getCount() == 1);
        province.setSelection(2);// 广东省
        waitFor(() -> city.getCount() == 2);
        city.setSelection(1);// 深圳市
        waitFor(() -> true);// the selection's callback
        child.findViewById(R.id.commit_zl).performClick();
        waitForToast("操作成功");
        // Saving as area agent stores jibie 9 on the server; the group then shows the new area and
        // level, and its msgtsdot mark is cleared.
        assertEquals(9, server.user("2").get("jibie").getAsInt());
        waitFor(() -> "深圳市".equals(text(list.getChildAt(0), R.id.expi_area)));
        assertEquals("地区代理", text(list.getChildAt(0), R.id.expi_yhjb));
        assertEquals("", text(list.getChildAt(0), R.id.msgtsdot));

        // All users fit on one page, so load more gives the no-more toast.
        pull(yhsp.findViewById(R.id.refresh_viewyhsp), -300);
        waitForToast("暂无信息！");

        list.expandGroup(0);
        waitFor(() -> list.getChildCount() == 2);
        // Delete asks twice, and each dialog is answered by confirm.
        list.getChildAt(1).findViewById(R.id.commit_spdelete).performClick();
        confirm();
        confirm();
        // Resetting the toast log means both the success toast and the empty-list toast of the
        // reload that follows must appear after the confirmations.
        ShadowToast.reset();
        waitFor(() -> ShadowToast.showedToast("操作成功") && ShadowToast.showedToast("暂无信息！"));
        // Deleting from the list clears the user's tuiguangren link rather than removing the user,
        // since server.user("2") is still found.
        assertEquals("", server.user("2").get("tuiguangren").getAsString());
    }

    /** n more users invited by the agent. */
    private void invite(String agent, int n) {
        for (int i = 0; i < n; i++) {
            // Each copy takes user 5's fields, a new id from server.nextId and the given agent as
            // inviter, so it lists under that agent.
            JsonObject u = server.user("5").deepCopy();
            u.addProperty("user_id", server.nextId());
            u.addProperty("tuiguangren", agent);
            server.users.add(u);
        }
    }

    /** A pull whose request fails; waits until the layout ends it as failed (刷新失败/加载失败). */
    private void failedPull(PullToRefreshLayout layout, float dy) {
        // The header (first child) holds the status for a refresh and the footer (last child) for
        // a load more; offline runs the pull and waits on that text.
        TextView status = (TextView) layout.getChildAt(dy > 0 ? 0 : layout.getChildCount() - 1);
        offline(() -> pull(layout, dy), () -> status.getText().toString().endsWith("失败"));
    }

    /** After an empty first page and 11 new rows: load more shows page 2; after a failed pull
     * the next refresh shows page 1 and the next load more page 2 again. */
    private void pages(ListView list, PullToRefreshLayout layout) {
        // Counts fit pages of 10: the first page loaded was empty, so load more asks for page 2
        // and gets 1 of the 11 rows; a refresh after a failed one returns to page 1 with 10, and a
        // load more after a failed one appends page 2 for 11.
        pull(layout, -300);
        waitFor(() -> list.getCount() == 1);
        failedPull(layout, 300);
        pull(layout, 300);
        waitFor(() -> list.getCount() == 10);
        list.setSelection(9);// scrolled to the end
        failedPull(layout, -300);
        pull(layout, -300);
        waitFor(() -> list.getCount() == 11);
        list.setSelection(0);// back at the top
    }

    @Test
    public void rebatePagesAfterEmptyAndFailedLoads() {
        // Clearing user 2's inviter leaves user 1 with no invitees, so the rebate screen opens
        // empty before the 11 are added.
        server.user("2").addProperty("tuiguangren", "");
        signIn("1");
        TgflWeb web = Robolectric.buildActivity(TgflWeb.class).setup().get();
        waitForToast("暂无返利信息！");
        invite("1", 11);
        ListView list = web.findViewById(R.id.tgfllv);
        pages(list, web.findViewById(R.id.refresh_viewtgfl));
        // With every inviter cleared, a refresh must empty the list rather than keep the old rows.
        server.users.forEach(u -> u.addProperty("tuiguangren", ""));
        pull(web.findViewById(R.id.refresh_viewtgfl), 300);
        waitFor(() -> list.getCount() == 0);

        // User 2 has no records yet; restoring inviter 1 before the 11 orders makes each one give
        // a rebate record for the detail pages.
        TgflDetail d = Robolectric.buildActivity(TgflDetail.class, new Intent().putExtra("uid", "2")).setup().get();
        waitForToast("暂无信息！");
        server.user("2").addProperty("tuiguangren", "1");
        for (int i = 0; i < 11; i++) {
            paid("2", 100f);
        }
        pages(d.findViewById(R.id.flxqlv), d.findViewById(R.id.refresh_viewflxq));
    }

    /** The users' pages likewise, and a new search (also after a failed refresh) that starts
     * paging again at page 1. */
    @Test
    public void userPagesAfterEmptyAndFailedLoads() {
        server.user("2").addProperty("tuiguangren", "");
        signIn("1");
        Yhsp yhsp = Robolectric.buildActivity(Yhsp.class).setup().get();
        waitForToast("暂无信息！");
        invite("1", 11);
        ExpandableListView list = yhsp.findViewById(R.id.myuserlv);
        PullToRefreshLayout pl = yhsp.findViewById(R.id.refresh_viewyhsp);
        pages(list, pl);
        // A failed refresh just before the search checks that the search still starts at page 1:
        // it shows 10 rows, and load more then adds the 11th.
        failedPull(pl, 300);
        shadowOf(yhsp).setCurrentFocus(yhsp.findViewById(R.id.yhsstext));
        type(yhsp, R.id.yhsstext, "138");
        click(yhsp, R.id.yhsearch_btn);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, list.getCount());
        list.setSelection(9);
        pull(pl, -300);
        waitFor(() -> list.getCount() == 11);
    }

    /**
     * Idles the main looper so the dialog is shown, then presses the latest alert dialog's
     * negative button, the button the delete flow in usersUnderAnAgent goes on from.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** An agent at level 9 keeps a user at 普通用户, the one level it offers. */
    @Test
    public void levelNineAgentKeepsAnOrdinaryUser() {
        signIn("4");
        Yhsp yhsp = Robolectric.buildActivity(Yhsp.class).setup().get();
        ExpandableListView list = yhsp.findViewById(R.id.myuserlv);
        // User 4's list holds one user; saving that row unchanged must succeed and leave user 5 at
        // jibie 10.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() == 1);
        list.expandGroup(0);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.commit_zl).performClick();
        waitForToast("操作成功");
        assertEquals(10, server.user("5").get("jibie").getAsInt());
    }
}
