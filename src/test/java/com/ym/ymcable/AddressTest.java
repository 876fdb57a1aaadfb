/*
 * Drives the address book screens against the server object from ShopTest: add fills and saves
 * NewAddShdz and hands its result back to the AddShadress list. The tests then check list order,
 * default marks, deletion and what MainActivity shows. The helpers row and text come from CartTest
 * and build fresh row views from the list's adapter. Each test signs in as user 2 before opening
 * any screen.
 */
package com.ym.ymcable;

import static com.ym.ymcable.CartTest.row;
import static com.ym.ymcable.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ym.ymcable.activity.AddShadress;
import com.ym.ymcable.activity.NewAddShdz;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class AddressTest extends ShopTest {

    /** Adds an address through NewAddShdz, opened from the list's add icon. */
    private static void add(AddShadress list, String name, String mobile, String where, boolean byDefault) {
        click(list, R.id.tianjiadzicon);
        Intent open = waitForStarted(list, NewAddShdz.class);
        NewAddShdz add = Robolectric.buildActivity(NewAddShdz.class, open).setup().get();
        type(add, R.id.newdzshr_name, name);
        type(add, R.id.newdzshr_phone, mobile);
        type(add, R.id.newdz_detail, where);
        // Saving before a postcode is typed must be refused with the empty-field toast; the
        // postcode is filled only afterwards, so both the refused and the accepted save run.
        click(add, R.id.newdz_save);
        waitForToast("不能有空选项");
        type(add, R.id.newdz_postma, "100000");
        if (byDefault) {
            click(add, R.id.mordzrlyt);
        }
        click(add, R.id.newdz_save);
        waitFor(add::isFinishing);
        // receiveResult calls the list's onActivityResult with the add screen's own result intent;
        // the count waits after each add depend on the list reloading from it.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    @Test
    public void addSetDefaultAndDelete() {
        signIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView ordersTab = main.findViewById(R.id.usermctxt);
        // With no address yet, usersmctxt reads 暂无; waiting for it lets MainActivity's first load
        // finish before any address exists.
        waitFor(() -> "暂无".equals(ordersTab.getText().toString()));
        AddShadress list = Robolectric.buildActivity(AddShadress.class).setup().get();
        // Once the latest dialog has closed the list has loaded, and an empty address book leaves
        // the adapter null rather than empty.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView lv = list.findViewById(R.id.lv_shdz);
        assertNull(lv.getAdapter());

        add(list, "李四", "13800000002", "北京市朝阳区一号", false);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // Adding 王二 as default puts it first with its default mark shown, and the main screen's
        // text becomes name, two spaces, then mobile.
        add(list, "王二", "13900000000", "北京市海淀区二号", true);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("王二", text(row(lv, 0), R.id.dzxmstr));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.dzmorenstr).getVisibility());
        assertEquals("王二  13900000000", ordersTab.getText().toString());

        // choosing the other one as default
        row(lv, 1).findViewById(R.id.radioBtn_moren).performClick();
        waitFor(() -> "李四".equals(text(row(lv, 0), R.id.dzxmstr)));
        assertEquals("北京市朝阳区一号", text(main.getWindow().getDecorView(), R.id.userinfotxt));

        ((ViewGroup) ((ViewGroup) row(lv, 1)).getChildAt(1)).getChildAt(0).performClick();
        waitForToast("删除成功");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(1, server.addresses.size());
        assertEquals("1", server.addresses.get(0).get("mo_ren").getAsString());

        // the orders tab shows the first address by itself
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "李四  13800000002".equals(text(again.getWindow().getDecorView(), R.id.usermctxt)));
    }

    /** A row view reused for another address shows that address's own default mark. */
    @Test
    public void reusedRowShowsItsOwnDefault() {
        signIn("2");
        // Both addresses are put straight into the server through its add route, 李四 with mo_ren 1
        // and 王二 with 0, so no add screen is needed.
        for (String[] a : new String[][] { { "李四", "1" }, { "王二", "0" } }) {
            server.routes.get("api/shouhuodizhi/add").answer(Map.of("user_id", "2", "xingming", a[0],
                    "mobile", "13800000002", "youzhengbianma", "100000", "xiangxidizhi", "北京市", "mo_ren", a[1]));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        ListView lv = Robolectric.buildActivity(AddShadress.class).setup().get().findViewById(R.id.lv_shdz);
        waitFor(() -> lv.getAdapter() != null);
        // Passing row 0 (李四, the default) as convertView makes the adapter reuse that view for 王二,
        // so every default mark set for 李四 must be cleared.
        View reused = lv.getAdapter().getView(1, row(lv, 0), lv);
        assertEquals("王二", text(reused, R.id.dzxmstr));
        assertEquals(View.GONE, reused.findViewById(R.id.dzmorenstr).getVisibility());
        assertFalse(((RadioButton) reused.findViewById(R.id.radioBtn_moren)).isChecked());
        reused = lv.getAdapter().getView(0, reused, lv);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.dzmorenstr).getVisibility());
        assertTrue(((RadioButton) reused.findViewById(R.id.radioBtn_moren)).isChecked());
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.dzmorenstr).getVisibility());// none chosen
    }
}
