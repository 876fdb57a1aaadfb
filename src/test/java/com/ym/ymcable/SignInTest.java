/*
 * Follows the launcher to the login screen, then through a refused password and a successful
 * sign-in, and finally checks that the launcher no longer hands over once the sign-in is saved.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ym.ymcable.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends ShopTest {

    @Test
    public void signInFromTheLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no saved sign-in, the launcher finishes itself and starts the login screen.
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                waitForStarted(main, LoginActivity.class)).setup().get();

        type(login, R.id.loginedit_phone, "13800000001");
        type(login, R.id.loginedit_pwd, "wrong");
        click(login, R.id.login_button);
        // A wrong password only shows this toast, and the login screen stays open.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.loginedit_pwd, "123456");
        click(login, R.id.login_button);
        waitForStarted(login, MainActivity.class);
        assertEquals("张三", user().getXingming());
        assertEquals("logining", user().getIslogin());

        // Now that a sign-in is saved, a freshly launched MainActivity stays open.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
    }
}
