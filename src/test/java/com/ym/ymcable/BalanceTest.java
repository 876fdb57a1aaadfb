/*
 * Tests the balance screens: withdrawing from Zhye through ZfbTxact, where each invalid input is
 * refused with its toast and only the valid one changes the server balance. It also checks the
 * bank card screens' navigation and required fields; bankCardScreens runs without signing in.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ym.ymcable.activity.Tjbankact;
import com.ym.ymcable.activity.TjyhkActivity;
import com.ym.ymcable.activity.Txact;
import com.ym.ymcable.activity.ZfbTxact;
import com.ym.ymcable.activity.Zhye;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BalanceTest extends ShopTest {

    @Test
    public void withdrawToAlipay() {
        signIn("2");
        Zhye zhye = Robolectric.buildActivity(Zhye.class).setup().get();
        TextView money = zhye.findViewById(R.id.moneystr);
        // User 2's balance of 50 is shown as 50.00元 and becomes the withdraw screen's hint.
        waitFor(() -> money.getText().toString().equals("50.00元"));
        click(zhye, R.id.zhye_tx);
        ZfbTxact tx = Robolectric.buildActivity(ZfbTxact.class, waitForStarted(zhye, ZfbTxact.class)).setup().get();
        assertEquals("本次最多可提现50.00元", ((TextView) tx.findViewById(R.id.zfbtx_num)).getHint().toString());

        click(tx, R.id.zfbqrtx_commit);
        waitForToast("请填写支付宝帐号！");
        type(tx, R.id.zfbyhktx_num, "lisi");
        type(tx, R.id.zfbtx_zsxm, "李四");
        // 60 is more than the balance, but the account check comes first, so lisi is refused for
        // its format before the amount is looked at.
        type(tx, R.id.zfbtx_num, "60");
        click(tx, R.id.zfbqrtx_commit);
        waitForToast("支付宝帐号错误！");
        type(tx, R.id.zfbyhktx_num, "lisi@example.com");
        click(tx, R.id.zfbqrtx_commit);
        waitForToast("提现金额超过账户余额");
        // The refused over-balance request leaves the balance at 50.
        assertEquals(50f, server.user("2").get("yue").getAsFloat(), 0.001f);

        // A lone dot is refused as a bad amount.
        type(tx, R.id.zfbtx_num, ".");
        click(tx, R.id.zfbqrtx_commit);
        waitForToast("提现金额错误！");

        type(tx, R.id.zfbtx_num, "20.5");
        click(tx, R.id.zfbqrtx_commit);
        waitForToast("提现成功，等待处理");
        // Worked: 50 − 20.5 leaves 29.5, and the withdrawal record keeps the account and the
        // amount.
        assertEquals(29.5f, server.user("2").get("yue").getAsFloat(), 0.001f);
        assertEquals("lisi@example.com", server.withdrawals.get(0).get("account").getAsString());
        assertEquals(20.5f, server.withdrawals.get(0).get("money").getAsFloat(), 0.001f);
    }

    @Test
    public void bankCardScreens() {
        Zhye zhye = Robolectric.buildActivity(Zhye.class).setup().get();
        click(zhye, R.id.zhye_tjyhk);
        TjyhkActivity cards = Robolectric.buildActivity(TjyhkActivity.class, waitForStarted(zhye, TjyhkActivity.class)).setup().get();
        // The card list shows three rows with no sign-in and no server data set up in this test.
        assertEquals(3, ((ListView) cards.findViewById(R.id.lv_mycard)).getAdapter().getCount());
        click(cards, R.id.tjyhkactylyt);
        waitForStarted(cards, Tjbankact.class);
        click(cards, R.id.tjyhkactyback);
        assertTrue(cards.isFinishing());

        Txact txact = Robolectric.buildActivity(Txact.class).setup().get();
        click(txact, R.id.txact_rlyt);
        waitForStarted(txact, Tjbankact.class);
        click(txact, R.id.qrtx_commit);
        assertFalse(txact.isFinishing());
        click(txact, R.id.txactback);
        assertTrue(txact.isFinishing());

        Tjbankact bank = Robolectric.buildActivity(Tjbankact.class).setup().get();
        type(bank, R.id.tjbank_name, "李四");
        click(bank, R.id.tjbank_commit);
        // With only the name filled, saving is refused and the screen stays open; filling card
        // number and bank lets it finish.
        waitForToast("请填写完整的银行卡信息!");
        assertFalse(bank.isFinishing());
        type(bank, R.id.tjbank_cardno, "6222000000000000");
        type(bank, R.id.tjbank_bank, "工商银行");
        click(bank, R.id.tjbank_commit);
        assertTrue(bank.isFinishing());
    }
}
