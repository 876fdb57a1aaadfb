// Part of the shop server replacement: accounts (sign-in, sign-up, codes, passwords, names).
package shopserver;

import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountApi {

    static void install(ShopServer s) {
        s.routes.put("api/yonghu/denglu", p -> {
            JsonObject user = ShopServer.find(s.users, "username", p.get("username"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            if (!user.get("password").getAsString().equals(p.get("password"))) {
                return ShopServer.error("密码错误");
            }
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject msg = new JsonObject();
            for (String key : new String[] { "user_id", "area_id", "token", "jibie", "xingming" }) {
                msg.add(key, user.get(key));
            }
            return ShopServer.ok(msg);
        });
    }

    private AccountApi() {
    }
}
