/*
 * Drives the account screens under Robolectric against the ShopServer held by ShopTest: sign-up
 * and its refusals, picking an inviter by scan, forgotten and changed passwords, the success
 * screens, name change, sign-out, the session check and the me tab rows per level. Each test types
 * into fields and clicks, then waits for a toast, a popup text or a started activity, and at the
 * end checks the server's stored users and the locally saved user. The private helpers wrap
 * scanning, the popup and the login screen. Tests rely on seeded users such as 13800000002 with
 * password 123456.
 */
package com.ym.ymcable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ym.ymcable.activity.ChangeName;
import com.ym.ymcable.activity.ChangePwd;
import com.ym.ymcable.activity.ForgetPwdActivity;
import com.ym.ymcable.activity.ForgetPwdSucc;
import com.ym.ymcable.activity.LoginActivity;
import com.ym.ymcable.activity.RegisterActivity;
import com.ym.ymcable.activity.ResgistSucc;
import com.ym.ymcable.activity.ZcsmActivity;
import com.ym.ymcable.fragment.FourthViewFragment;
import com.ym.ymcable.net.HomeAPI;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopserver.ShopServer;

public class AccountTest extends ShopTest {

    @Test
    public void signUpThenSignInFromThePopup() {
        // setup() runs create, start and resume, so the screen is live and its area requests are
        // under way when the waits start.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Spinner province = reg.findViewById(R.id.spinner_recommend_province);
        Spinner city = reg.findViewById(R.id.spinner_recommend_city);
        waitFor(() -> city.getCount() == 1);// 北京市's cities
        province.setSelection(2);// 广东省
        // Changing the province brings a new city list; waiting on the count makes the next
        // selection land on that list, not the old one.
        waitFor(() -> city.getCount() == 2);
        city.setSelection(1);// 深圳市
        waitFor(() -> true);// the selection's callback
        type(reg, R.id.phone, "13900000009");
        click(reg, R.id.send_code);
        waitForToast("发送成功,请注意查收");
        // The code is read from what the server recorded for this phone, so no real SMS is
        // involved.
        type(reg, R.id.yanzhengma, server.smsCodes.get("13900000009"));
        type(reg, R.id.zcnew_pwd, "abc123");
        type(reg, R.id.zcqrnew_pwd, "abc123");
        type(reg, R.id.zsname, "孙八");
        type(reg, R.id.yqrname, "13800000001");
        click(reg, R.id.btn_r_c);// 区域代理
        click(reg, R.id.com_register);
        assertEquals("恭喜！注册成功！", popupText());
        popup().findViewById(R.id.rightstrtxt).performClick();// 立即登录
        waitForStarted(reg, MainActivity.class);
        JsonObject u = ShopServer.find(server.users, "username", "13900000009");
        // One string checks five stored values at once: level 9 from btn_r_c, the name, the plain
        // password, area 440300 from the chosen city, and tuiguangren 1 for inviter 13800000001;
        // jibie prints without quotes, so it is stored as a number.
        assertEquals("9 孙八 abc123 440300 1", u.get("jibie") + " " + u.get("xingming").getAsString() + " "
                + u.get("password").getAsString() + " " + u.get("area_id").getAsString() + " "
                + u.get("tuiguangren").getAsString());
        // The popup's login saved the server's user_id locally, so both records name the same
        // user.
        assertEquals(u.get("user_id").getAsString(), user().getUserId());
        assertEquals("logining", user().getIslogin());
    }

    @Test
    public void signUpRefusals() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With every field blank the screen refuses before any request.
        click(reg, R.id.com_register);
        waitForToast("不能有空选项");
        type(reg, R.id.phone, "13900000010");
        type(reg, R.id.yanzhengma, "123456");
        type(reg, R.id.zcnew_pwd, "a1");
        type(reg, R.id.zcqrnew_pwd, "b1");
        type(reg, R.id.zsname, "周九");
        click(reg, R.id.com_register);
        waitForToast("密码不一致");
        type(reg, R.id.zcqrnew_pwd, "a1");
        click(reg, R.id.com_register);
        waitForToast("验证码错误！");// no code sent yet
        click(reg, R.id.send_code);
        waitForToast("发送成功,请注意查收");
        String code = server.smsCodes.get("13900000010");
        // XOR with 1 always gives a different number, e.g. 123456 becomes 123457, so this code is
        // wrong.
        type(reg, R.id.yanzhengma, String.valueOf(Integer.parseInt(code) ^ 1));
        click(reg, R.id.com_register);
        waitForToast("验证码不正确");
        type(reg, R.id.yanzhengma, code);
        // No user has this phone, so the inviter check refuses it.
        type(reg, R.id.yqrname, "13999999999");
        click(reg, R.id.com_register);
        waitForToast("邀请人不存在");
        // A phone that already has an account needs its own code, since codes are kept per phone
        // in smsCodes.
        type(reg, R.id.phone, "13800000002");
        click(reg, R.id.send_code);
        // The send toast already showed earlier in this test, so the wait watches the stored code
        // instead.
        waitFor(() -> server.smsCodes.containsKey("13800000002"));
        type(reg, R.id.yanzhengma, server.smsCodes.get("13800000002"));
        click(reg, R.id.com_register);
        waitForToast("该手机号已注册");
        // No refusal added a user; the count stays at the seeded users.
        assertEquals(5, server.users.size());
    }

    /** An area answer without its list leaves the province spinner empty. */
    @Test
    public void areaAnswerWithoutAList() {
        // Replaces the area route so every area request answers with a message and no result list.
        server.routes.put("api/area/get", p -> ShopServer.ok("操作成功"));
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.phone, "13900000011");
        click(reg, R.id.send_code);
        waitForToast("发送成功,请注意查收");// answered after the area list
        // Zero rows shows the missing list was taken as empty and the screen kept working.
        assertEquals(0, ((Spinner) reg.findViewById(R.id.spinner_recommend_province)).getCount());
    }

    @Test
    public void inviterByScan() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Scanning "1" is looked up on the server and fills the inviter field with user 1's phone.
        scan(reg, R.id.yqrregistText, "1");
        waitFor(() -> "13800000001".equals(reg.yqrname.getText().toString()));
        scan(reg, R.id.yqrregistText, "99");
        waitForToast("该邀请人不存在");

        // No Intent links this scan screen to reg, yet its result fills reg's field, so the value
        // travels through state both screens reach; the scan screen then finishes.
        ZcsmActivity zcsm = Robolectric.buildActivity(ZcsmActivity.class).setup().get();
        scan(zcsm, R.id.sstu, "3");
        waitFor(() -> "13800000003".equals(reg.yqrname.getText().toString()));
        assertTrue(zcsm.isFinishing());
    }

    @Test
    public void forgottenPassword() {
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(f, R.id.wjmmphone, "13800000002");
        click(f, R.id.wjmmsend);
        waitForToast("发送成功,请注意查收");
        type(f, R.id.wjmmyanzhemgma, server.smsCodes.get("13800000002"));
        type(f, R.id.zhnew_pwd, "newpw1");
        type(f, R.id.zhqrnew_pwd, "newpw1");
        click(f, R.id.wjmmcommit_pwd);
        assertEquals("密码重置成功", popupText());
        // The old password must now fail and the new one succeed.
        login("13800000002", "123456", "密码错误");
        login("13800000002", "newpw1", null);
    }

    @Test
    public void successScreensWithTheirExtras() {
        // With isxgmima 1 the success screen shows pwd, and its button signs the user out and
        // opens login.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdSucc.class)
                .putExtra("isxgmima", 1).putExtra("pwd", "newpw1");
        ForgetPwdSucc fs = Robolectric.buildActivity(ForgetPwdSucc.class, extras).setup().get();
        assertEquals("newpw1", ((TextView) fs.findViewById(R.id.wjmmcgmima)).getText().toString());
        // Signing in first shows the button really clears the saved session.
        signIn("2");
        click(fs, R.id.wjmmcgloginbtn);
        assertEquals("", user().getIslogin());
        waitForStarted(fs, LoginActivity.class);

        // hasmi 1 shows the password row and makes the button sign in directly with yhmstr and
        // mimastr.
        extras = new Intent(RuntimeEnvironment.getApplication(), ResgistSucc.class)
                .putExtra("yhmstr", "13800000002").putExtra("mimastr", "123456").putExtra("hasmi", 1);
        ResgistSucc rs = Robolectric.buildActivity(ResgistSucc.class, extras).setup().get();
        assertEquals("123456", ((TextView) rs.findViewById(R.id.mima)).getText().toString());
        assertEquals("直接登录", ((TextView) rs.findViewById(R.id.zcloginbtn)).getText().toString());
        click(rs, R.id.zcloginbtn);
        waitForStarted(rs, MainActivity.class);
        assertEquals("logining", user().getIslogin());
        assertEquals("李四", user().getXingming());
        assertTrue(rs.isFinishing());
        // new Intent(extras) copies the extras, so the bad password does not leak into extras used
        // below.
        ResgistSucc wrong = Robolectric.buildActivity(ResgistSucc.class, new Intent(extras).putExtra("mimastr", "bad")).setup().get();
        click(wrong, R.id.zcloginbtn);
        waitForToast("密码错误");
        // This putExtra changes extras itself; hasmi 0 hides the password row and the button only
        // returns to login.
        rs = Robolectric.buildActivity(ResgistSucc.class, extras.putExtra("hasmi", 0)).setup().get();
        assertEquals(View.GONE, rs.findViewById(R.id.hasmimalyt).getVisibility());
        click(rs, R.id.zcloginbtn);// 返回
        waitForStarted(rs, LoginActivity.class);
        assertTrue(rs.isFinishing());
    }

    @Test
    public void changePassword() {
        signIn("2");
        ChangePwd c = Robolectric.buildActivity(ChangePwd.class).setup().get();
        type(c, R.id.old_pwd, "123456");
        type(c, R.id.new_pwd, "abc999");
        type(c, R.id.new_pwd1, "abc999");
        click(c, R.id.commit_pwd);
        assertEquals("密码修改成功", popupText());
        login("13800000002", "abc999", null);
    }

    @Test
    public void changePasswordRefusals() {
        signIn("2");
        ChangePwd c = Robolectric.buildActivity(ChangePwd.class).setup().get();
        type(c, R.id.old_pwd, "wrong1");
        type(c, R.id.new_pwd, "abc999");
        type(c, R.id.new_pwd1, "abc999");
        click(c, R.id.commit_pwd);
        waitForToast("原密码错误");
        // a sign that is not the MD5 of what ChangePwd signs
        JsonObject answer = server.routes.get("api/yonghu/xiugaimima").answer(Map.of("user_id", "2",
                "oldpasswd", "123456", "passwd", "abc999", "sign", "0123456789ABCDEF0123456789ABCDEF"));
        // Calling the route directly skips the screen, so the refusal comes from the server's own
        // sign check, and the stored password stays unchanged.
        assertEquals("签名错误", answer.get("msg").getAsString());
        assertEquals("123456", server.user("2").get("password").getAsString());
    }

    /** Passwords and a name with &, =, %, + or a space reach the server whole. */
    @Test
    public void formCharactersInPasswordsAndName() {
        // The request body is sent form-urlencoded, so these values arrive whole only if each one
        // is percent-encoded.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Only the default province's single city is awaited; no area is picked by hand here.
        waitFor(() -> ((Spinner) reg.findViewById(R.id.spinner_recommend_city)).getCount() == 1);
        type(reg, R.id.phone, "13900000011");
        click(reg, R.id.send_code);
        waitForToast("发送成功,请注意查收");
        type(reg, R.id.yanzhengma, server.smsCodes.get("13900000011"));
        type(reg, R.id.zcnew_pwd, "a&b=1");
        type(reg, R.id.zcqrnew_pwd, "a&b=1");
        type(reg, R.id.zsname, "孙&八 100%");
        click(reg, R.id.com_register);
        assertEquals("恭喜！注册成功！", popupText());
        JsonObject u = ShopServer.find(server.users, "username", "13900000011");
        assertEquals("孙&八 100%|a&b=1", u.get("xingming").getAsString() + "|" + u.get("password").getAsString());
        login("13900000011", "a&b=1", null);

        ChangePwd c = Robolectric.buildActivity(ChangePwd.class).setup().get();
        type(c, R.id.old_pwd, "a&b=1");
        // This value mixes =, space, % and +, which form decoding would read as a separator, an
        // escape start or a space.
        type(c, R.id.new_pwd, "c=2 %+d");
        type(c, R.id.new_pwd1, "c=2 %+d");
        click(c, R.id.commit_pwd);
        // Polls the server's stored password, which proves the exact text was saved, not just that
        // a success message appeared.
        waitFor(() -> "c=2 %+d".equals(u.get("password").getAsString()));
        login("13900000011", "c=2 %+d", null);

        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(f, R.id.wjmmphone, "13900000011");
        // Clears earlier toasts so the wait below sees this send's toast, not the one from
        // sign-up.
        ShadowToast.reset();
        click(f, R.id.wjmmsend);
        waitForToast("发送成功,请注意查收");
        type(f, R.id.wjmmyanzhemgma, server.smsCodes.get("13900000011"));
        // %20 is itself an escape, so it stays literal only if the % was encoded on the way.
        type(f, R.id.zhnew_pwd, "e%20&f");
        type(f, R.id.zhqrnew_pwd, "e%20&f");
        click(f, R.id.wjmmcommit_pwd);
        waitFor(() -> "e%20&f".equals(u.get("password").getAsString()));
        login("13900000011", "e%20&f", null);
    }

    @Test
    public void changeNameShowsOnTheMeTab() {
        signIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meRow(R.id.xgmcbtn_rlyt).performClick();
        // waitForStarted returns the Intent the me tab fired, which then builds the ChangeName
        // screen with its extras.
        ChangeName c = Robolectric.buildActivity(ChangeName.class, waitForStarted(main, ChangeName.class))
                .setup().get();
        type(c, R.id.xgnc_name, "李思");
        click(c, R.id.xgnc_commit);
        // The name is read from the text view reached through FourthViewFragment.fourfrgcon,
        // showing the change reached the open me tab.
        waitFor(() -> "李思".equals(FourthViewFragment.fourfrgcon.mcstrtxt.getText().toString()));
        assertEquals("李思", server.user("2").get("xingming").getAsString());
        assertEquals("李思", user().getXingming());
    }

    @Test
    public void signOut() {
        signIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meRow(R.id.tczh_rlyt).performClick();
        assertEquals("", user().getIslogin());
        waitForStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionCheck() {
        login("13800000002", "123456", null);
        // Setting isJcdl to 1 makes MainActivity check the session when it starts; the check puts
        // it back to 0.
        HomeAPI.isJcdl = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> HomeAPI.isJcdl == 0);// the token holds
        // Runs queued main-thread work, so a finish caused by the check would already have
        // happened before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        // signed in on another device: the saved token no longer holds
        server.routes.get("api/yonghu/denglu").answer(Map.of("username", "13800000002", "password", "123456"));
        // This second screen's check fails: it shows the toast, clears the saved login and returns
        // to login.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("您的账号已在其他设备登录，请重新登录");
        waitForStarted(main, LoginActivity.class);
        assertEquals("", user().getIslogin());
        assertTrue(main.isFinishing());
    }

    @Test
    public void meTabRowsPerLevel() {
        StringBuilder rows = new StringBuilder();
        for (String userId : new String[] { "1", "3", "4", "2" }) {// levels 3, 8, 9, 10
            signIn(userId);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            rows.append(user().getJibie()).append(':');
            for (int id : new int[] { R.id.xgshdz_rlyt, R.id.zhye_rlyt, R.id.yhsp_rlyt }) {
                View row = meRow(id);
                row.performClick();
                // getNextStartedActivity takes the started Intent, or null when the click started
                // nothing, which prints as "-".
                Intent next = shadowOf(main).getNextStartedActivity();
                // performClick fires even on a hidden row, so each entry records both the
                // visibility and what opened.
                rows.append(row.getVisibility() == View.VISIBLE ? " " : " hidden ")
                        .append(next == null ? "-" : next.getComponent().getClassName().replaceAll(".*\\.", ""));
            }
            rows.append(';');
            // User 2 is level 10, the only one checked for the site link.
            if (userId.equals("2")) {
                meRow(R.id.jrym_rlyt).performClick();
                Intent site = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW + " http://www.company.example", site.getAction() + " " + site.getData());
            }
        }
        // Level 3 hides the address row and it opens nothing; levels 9 and 10 hide the yhsp row;
        // every level opens Zhye.
        assertEquals("3: hidden - Zhye Yhsp;8: AddShadress Zhye Yhsp;9: AddShadress Zhye hidden -;"
                + "10: AddShadress Zhye hidden -;", rows.toString());
    }

    private static View meRow(int id) {
        // Reads through the static field, so rows come from whatever fragment it holds at the time
        // of the call.
        return FourthViewFragment.fourfrgcon.getView().findViewById(id);
    }

    /** Clicks the scan button and hands the scanner stand-in's result back. */
    private static void scan(Activity a, int button, String text) {
        click(a, button);
        // Takes the scanner's Intent so the result can be returned under the key url as though the
        // scan ran.
        Intent scan = waitForStarted(a, CaptureActivity.class);
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("url", text));
    }

    private static View popup() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String popupText() {
        return ((TextView) popup().findViewById(R.id.poptoutxt)).getText().toString();
    }

    /** Signs in from the login screen: the main tabs open, or the error is shown. */
    private static void login(String phone, String password, String error) {
        // Reset before the screen is built so a toast from an earlier step cannot satisfy the
        // error wait.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginedit_phone, phone);
        type(login, R.id.loginedit_pwd, password);
        click(login, R.id.login_button);
        // A null error means success is expected, so the main tabs must start.
        if (error == null) {
            waitForStarted(login, MainActivity.class);
        } else {
            waitForToast(error);
        }
    }
}
