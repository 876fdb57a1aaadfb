/*
 * Robolectric tests that drive the catalogue screens against the shared ShopServer: MainActivity's
 * three category tabs with their product list and sub-category lists, and CpDetail's product
 * detail with colours, stock, cart and buy-now. Each test first signs in as a user id. It builds
 * fresh activities, then polls with waitFor until the asynchronous answers show on screen. Tests
 * also read back the server's carts or change its products and routes to shape the answers. The
 * two text helpers read a TextView by id, either from an activity's whole window or from a single
 * row view.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.ymcable.activity.ConfirmOrder;
import com.ym.ymcable.activity.CpDetail;
import com.ym.ymcable.bean.GwcRslt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

public class CatalogTest extends ShopTest {

    /** Categories in the three tabs, the left tab's products, a sub-category, an empty one,
     * the offline panel's retry, and a product row opening the detail. */
    @Test
    public void browseCategoriesAndProducts() {
        signIn("2");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be put back after the app is made to start
        // without a connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, MainActivity starts on its nowifi panel instead of loading
        // categories.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nowifi).getVisibility());

        // The network is restored before the retry button is clicked, so the retry can reach the
        // server and hide the panel.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(main, R.id.cxjzbtn);
        ListView products = main.findViewById(R.id.syelv);
        // The product list has no adapter until the first answer arrives, so a non-null adapter
        // marks the end of loading.
        waitFor(() -> products.getAdapter() != null);
        assertEquals(View.GONE, main.findViewById(R.id.nowifi).getVisibility());
        assertEquals("电力电缆", text(main, R.id.lefttxt));
        assertEquals("通信电缆", text(main, R.id.middletxt));
        assertEquals("电线", text(main, R.id.righttxt));
        // The left tab lists this user's two products.
        assertEquals(2, products.getAdapter().getCount());
        // the placeholder cross-fades into the image that the server sent
        waitFor(() -> ((ImageView) products.getChildAt(0).findViewById(R.id.img_cp)).getDrawable()
                instanceof TransitionDrawable);
        assertEquals("YJV 3x4 低压电缆", text(products.getChildAt(0), R.id.cpxhstr));

        // The middle tab shows its one product and opens its sub-category list, middlelv, which
        // has two entries.
        click(main, R.id.middlerlyt);
        waitFor(() -> products.getAdapter().getCount() == 1);
        ListView subs = main.findViewById(R.id.middlelv);
        assertEquals(View.VISIBLE, subs.getVisibility());
        assertEquals(2, subs.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row, so the test can click a
        // row that was never laid out.
        View empty = subs.getAdapter().getView(1, null, subs);
        assertEquals("光缆", text(empty, R.id.cpflnamestr));
        // Choosing the empty sub-category hides the sub-list, shows a toast and leaves the adapter
        // in place with zero rows, rather than clearing it.
        empty.findViewById(R.id.cpfl_rlyt).performClick();
        assertEquals(View.GONE, subs.getVisibility());
        waitForToast("暂无产品!");
        assertEquals(0, products.getAdapter().getCount());

        // The first sub-category refills the list with one product, and clicking that row passes
        // its id, 201, to CpDetail as "cpid".
        subs.getAdapter().getView(0, null, subs).findViewById(R.id.cpfl_rlyt).performClick();
        waitFor(() -> products.getAdapter().getCount() == 1);
        products.getAdapter().getView(0, null, products).findViewById(R.id.syeitem).performClick();
        assertEquals("201", waitForStarted(main, CpDetail.class).getStringExtra("cpid"));
    }

    /** The detail of a product with its images, parameters, colours and stock and the level's
     * price; adding to the cart within the colour's stock, and the cart tab refreshing. */
    @Test
    public void addToCartFromTheDetail() {
        signIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity stays alive beside the detail, so the test can see its cart tab refresh
        // after the add.
        CpDetail detail = Robolectric.buildActivity(CpDetail.class,
                new Intent().putExtra("cpid", "101")).setup().get();
        // The model text appearing marks the detail answer as loaded. Before that, the other
        // fields are not yet set.
        waitFor(() -> "YJV 3x4 低压电缆".equals(text(detail, R.id.xhText)));
        // With no colour chosen, the stock shows 85. After the red button is clicked it shows that
        // colour's 20.
        assertEquals("85", text(detail, R.id.kcnum));
        // For this user, only the scjia price row is shown. The ghjia and pfjia rows stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ghjiarlyt).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.pfjiarlyt).getVisibility());
        assertEquals("12.50", text(detail, R.id.scjiastr));
        assertEquals("100米/卷，物流发货", text(detail, R.id.bzywl));
        // One image view is made per picture, and the slide pager holds the same two pictures.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.tulyt)).getChildCount());
        // The ViewPager is the first child of the syslidesV container, not the container itself.
        ViewPager slides = (ViewPager) ((ViewGroup) detail.findViewById(R.id.syslidesV)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
        ViewGroup params = detail.findViewById(R.id.cshulv1);
        assertEquals(3, params.getChildCount());
        // Each parameter row pairs a name with a value, for example "导体" with "铜".
        assertEquals("导体 铜", text(params.getChildAt(0), R.id.param1Text) + " " + text(params.getChildAt(0), R.id.param2Text));

        assertEquals("红色", text(detail, R.id.hongse));
        click(detail, R.id.hongse);
        assertEquals("20", text(detail, R.id.kcnum));
        // The quantity is 15, which is within the red colour's stock of 20.
        type(detail, R.id.addkcnum, "15");
        click(detail, R.id.jrgwc_btn);
        // Success is shown in a PopupWindow rather than a toast, so its text is read from the
        // popup's content view.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("加入购物车成功!", text(done.getContentView(), R.id.singletoutxt));
        assertEquals(1, server.carts.size());
        // replaceFirst drops the cart line's JSON text up to its first comma, so only the
        // remaining members are compared. Note that shuliang is sent as the number 15, not a
        // string.
        assertEquals("\"user_id\":\"2\",\"chanpin_id\":\"101\",\"yanse_id\":\"2\",\"shuliang\":15}",
                server.carts.get(0).toString().replaceFirst(".*?,", ""));
        waitFor(() -> main.findViewById(R.id.gwcnonull).getVisibility() == View.VISIBLE);

        // Adding the same 15 again is refused as over stock, so the cart still holds one line.
        click(detail, R.id.jrgwc_btn);
        waitForToast("库存不足");
        // Clicking the selected colour again clears the choice, so the next add asks for a colour.
        click(detail, R.id.hongse);
        click(detail, R.id.jrgwc_btn);
        waitForToast("请选择颜色!");
        // Neither refused add changed the stored quantity.
        assertEquals(15, server.carts.get(0).get("shuliang").getAsInt());
    }

    /** Buying now needs a colour and opens ConfirmOrder with the product at the level's price;
     * level 3 sees every price and cannot buy. */
    @Test
    public void buyNowAtTheLevelsPrice() {
        signIn("3");
        CpDetail detail = Robolectric.buildActivity(CpDetail.class,
                new Intent().putExtra("cpid", "201")).setup().get();
        waitFor(() -> "280.00".equals(text(detail, R.id.ghjiastr)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pfjiarlyt).getVisibility());
        // Two clicks on jiaText set the quantity to 2, which the ConfirmOrder line shows as cpnum.
        click(detail, R.id.jiaText);
        click(detail, R.id.jiaText);
        click(detail, R.id.ljgm_btn);
        // The missing-colour toast is checked at once, with no wait, because no request is
        // involved.
        assertEquals("请选择颜色!", ShadowToast.getTextOfLatestToast());
        // The lanse button holds this product's third colour, which is named 白色 with yanse_id 3,
        // so a button's id does not fix the colour's name.
        click(detail, R.id.lanse);
        click(detail, R.id.ljgm_btn);
        Intent confirm = waitForStarted(detail, ConfirmOrder.class);
        // The total is passed as a string: 2 × 280.00 = 560.0.
        assertEquals("560.0", confirm.getStringExtra("hejimoney"));
        GwcRslt line = ((List<GwcRslt>) confirm.getSerializableExtra("gwcObj")).get(0);
        assertEquals("201 白色 3 2 280.00", line.getCpid() + " " + line.getColor() + " " + line.getYanse_id()
                + " " + line.getCpnum() + " " + line.getPrice());

        // Signing in as another user in the same test, user "1" sees the ghjia price row, and the
        // purchase bar cpxqgmrlyt is hidden.
        signIn("1");
        CpDetail agent = Robolectric.buildActivity(CpDetail.class,
                new Intent().putExtra("cpid", "201")).setup().get();
        waitFor(() -> "280.00".equals(text(agent, R.id.ghjiastr)));
        assertEquals(View.VISIBLE, agent.findViewById(R.id.ghjiarlyt).getVisibility());
        assertEquals(View.GONE, agent.findViewById(R.id.cpxqgmrlyt).getVisibility());
    }

    /** A category answer with an error closes the loading dialog; a top category that has no
     * sub-category entry opens no sub-list but still lists its products. */
    @Test
    public void categoryErrorAndTabWithoutSubCategories() {
        signIn("2");
        // The original route is kept so that the second wrapper can build on its real answer.
        ShopServer.Api all = server.routes.get("api/chanpin_fenlei/all");
        server.routes.put("api/chanpin_fenlei/all", p -> ShopServer.error("分类维护中"));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast("分类维护中");
        // The loading dialog must be dismissed even when the category answer is an error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The wrapper removes the sub-category entry under key "3", which the right tab reads.
        // Every other part of the real answer stays.
        server.routes.put("api/chanpin_fenlei/all", p -> {
            JsonObject answer = all.answer(p);
            answer.getAsJsonObject("msg").remove("3");
            return answer;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView products = main.findViewById(R.id.syelv);
        // The left tab's two products show first.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        click(main, R.id.rightrlyt);
        waitFor(() -> products.getAdapter().getCount() == 1);
        // With no entry to read, the right tab keeps its sub-list hidden but still lists its
        // single product.
        assertEquals(View.GONE, main.findViewById(R.id.rightlv).getVisibility());
        assertEquals("BV 2.5 家装电线", text(products.getAdapter().getView(0, null, products), R.id.cpxhstr));
    }

    /** A product with fewer colours than buttons shows the colours it has and their stock. */
    @Test
    public void productWithTwoColours() {
        signIn("2");
        // deepCopy keeps product 102 unchanged while the copy gets a new id, two colours and two
        // stock counts.
        JsonObject two = ShopServer.find(server.products, "id", "102").deepCopy();
        two.addProperty("id", "103");
        two.add("yan_se", JsonParser.parseString("{'1':'黄色','2':'红色'}"));
        two.add("kucun", JsonParser.parseString("[3,1]"));
        server.products.add(two);
        CpDetail detail = Robolectric.buildActivity(CpDetail.class,
                new Intent().putExtra("cpid", "103")).setup().get();
        // With no colour chosen, the stock is the sum 3 + 1 = 4.
        waitFor(() -> "4".equals(text(detail, R.id.kcnum)));
        // The second colour fills the hongse button and the third button stays blank, since only
        // two colours exist.
        assertEquals("红色", text(detail, R.id.hongse));
        assertEquals("", text(detail, R.id.lanse));
        click(detail, R.id.hongse);
        // The red colour's stock is kucun's second value, 1.
        assertEquals("1", text(detail, R.id.kcnum));
    }

    private static String text(Activity a, int id) {
        // Reading through the decor view resolves ids anywhere in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // The cast fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
