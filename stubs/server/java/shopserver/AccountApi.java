// Part of the shop server replacement: accounts (sign-in, sign-up, codes, passwords, names).
package shopserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Account routes go into the server's shared route table, and each handler reads the request
 * parameters p and changes the shared users list and smsCodes map in place before answering
 * through ShopServer.ok or ShopServer.error. Calls depend on order: a code from yanzhengma must be
 * stored before zhuce or zhaohuimima can pass codeHolds, and the token set by denglu is the one
 * api/socket later compares.
 */
final class AccountApi {

    /**
     * One generator serves every code request, so codes are 100000 to 999999 and cannot be
     * predicted from earlier ones.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(ShopServer s) {
        s.routes.put("api/yonghu/denglu", p -> {
            JsonObject user = ShopServer.find(s.users, "username", p.get("username"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            // Passwords are stored and compared as plain text; a missing password parameter never
            // equals the stored string, so it gets the wrong-password answer.
            if (!user.get("password").getAsString().equals(p.get("password"))) {
                return ShopServer.error("密码错误");
            }
            // Every sign-in replaces the token, so a device holding the previous token fails the
            // api/socket check from then on.
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject msg = new JsonObject();
            for (String key : new String[] { "user_id", "area_id", "token", "jibie", "xingming" }) {
                msg.add(key, user.get(key));
            }
            return ShopServer.ok(msg);
        });
        // the SMS gateway stand-in: the code is printed and kept in smsCodes
        s.routes.put("api/yonghu/yanzhengma", p -> {
            // six digits without a leading zero: the sign-up screen sends the code as a number
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            // A second request for the same mobile overwrites the earlier code, so only the latest
            // one passes codeHolds.
            s.smsCodes.put(p.get("mobile"), code);
            System.out.println("SMS to " + p.get("mobile") + ": " + code);
            return ShopServer.ok("操作成功");
        });
        s.routes.put("api/yonghu/zhuce", p -> {
            String mobile = p.get("username");
            // The code is checked before the duplicate check, so a registered number with a wrong
            // code gets the code error.
            if (!codeHolds(s, mobile, p.get("yanzhengma"))) {
                return ShopServer.error("验证码不正确");
            }
            if (ShopServer.find(s.users, "username", mobile) != null) {
                return ShopServer.error("该手机号已注册");
            }
            // the inviter field holds the inviter's username, as the scan lookup fills it
            String inviter = p.getOrDefault("tuiguangren", "");
            // An empty inviter is allowed and stores ""; a non-empty one must match a username,
            // but the user's user_id is what gets stored, and AgentApi compares tuiguangren
            // against user ids.
            JsonObject by = ShopServer.find(s.users, "username", inviter);
            if (!inviter.isEmpty() && by == null) {
                return ShopServer.error("邀请人不存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", s.nextId());
            user.addProperty("username", mobile);
            user.addProperty("password", p.get("password"));
            user.addProperty("xingming", p.get("realname"));
            // A missing or non-numeric jibie makes parseInt throw before the user is added, so the
            // code stays unused.
            user.addProperty("jibie", Integer.parseInt(p.get("jibie")));
            user.addProperty("area_id", p.get("area_id"));
            user.addProperty("tuiguangren", by == null ? "" : by.get("user_id").getAsString());
            user.addProperty("yue", 0.0);
            s.users.add(user);
            // Removing the code after success means the same code cannot register or reset twice.
            s.smsCodes.remove(mobile);
            return ShopServer.ok("操作成功");
        });
        // the scanned code is a user id
        s.routes.put("api/yonghu/getUser_SaoMa", p -> {
            JsonObject user = s.user(p.get("user_id"));
            if (user == null) {
                return ShopServer.error("该邀请人不存在");
            }
            JsonObject msg = new JsonObject();
            msg.add("username", user.get("username"));
            return ShopServer.ok(msg);
        });
        // Unlike sign-up, the registration check comes first here, so an unknown number is
        // reported even when the code is right.
        s.routes.put("api/yonghu/zhaohuimima", p -> {
            JsonObject user = ShopServer.find(s.users, "username", p.get("mobile"));
            if (user == null) {
                return ShopServer.error("该手机号未注册");
            }
            if (!codeHolds(s, p.get("mobile"), p.get("yanzhengma"))) {
                return ShopServer.error("验证码不正确");
            }
            user.addProperty("password", p.get("password"));
            s.smsCodes.remove(p.get("mobile"));
            return ShopServer.ok("操作成功");
        });
        s.routes.put("api/yonghu/xiugaimima", p -> {
            JsonObject user = s.user(p.get("user_id"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            // The signature covers the fields in this fixed order with the shared key appended,
            // and it is checked before the old password; any difference in order or values fails.
            String signed = "oldpasswd=" + p.get("oldpasswd") + "&passwd=" + p.get("passwd") + "&user_id="
                    + p.get("user_id") + "&key=" + ShopServer.SIGN_KEY;
            if (!ShopServer.md5(signed).equals(p.get("sign"))) {
                return ShopServer.error("签名错误");
            }
            if (!user.get("password").getAsString().equals(p.get("oldpasswd"))) {
                return ShopServer.error("原密码错误");
            }
            user.addProperty("password", p.get("passwd"));
            return ShopServer.ok("操作成功");
        });
        s.routes.put("api/yonghu/xiugaixinxi", p -> {
            JsonObject user = s.user(p.get("user_id"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            user.addProperty("xingming", p.get("xingming"));
            return ShopServer.ok("操作成功");
        });
        // the session check: the token must be the one of the user's last sign-in (a user who has
        // not signed in to this server yet has none, and the token sent is then empty)
        s.routes.put("api/socket", p -> {
            JsonObject user = s.user(p.get("user_id"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            if (!user.has("token") || !user.get("token").getAsString().equals(p.get("token"))) {
                return ShopServer.error("您的账号已在其他设备登录，请重新登录");
            }
            return ShopServer.ok("操作成功");
        });
    }

    /** Whether the code is the last one sent to the mobile. */
    private static boolean codeHolds(ShopServer s, String mobile, String code) {
        // A mobile with no code sent yields null, which always fails, even when the code parameter
        // is also missing.
        String sent = s.smsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    private AccountApi() {
    }
}
