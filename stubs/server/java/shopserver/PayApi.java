// Part of the shop server replacement: payment, balances and withdrawals.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Pattern;

final class PayApi {

    private static final Pattern ACCOUNT = Pattern.compile(
            "^1[3-9]\\d{9}$|^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    static void install(ShopServer s) {
        PrivateKey[] alipayKey = new PrivateKey[1];

        s.routes.put("api/zhanghu", p -> {
            JsonObject user = s.user(p.get("user_id"));
            return user == null ? ShopServer.error("用户不存在") : ShopServer.ok(ShopServer.money(ShopServer.cents(user.get("yue"))));
        });

        s.routes.put("api/fanli/fanli_used", p -> {
            if (s.user(p.get("user_id")) == null) {
                return ShopServer.error("用户不存在");
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("fanli_used", ShopServer.money(unusedRebate(s, p.get("user_id"))));
            return ShopServer.ok(msg);
        });

        s.routes.put("api/dingdan/zhanghu_zhifu", p -> {
            JsonObject order = payable(s, p);
            if (!order.has("dingdan_id")) {
                return order;
            }
            JsonObject user = s.user(order.get("xiadan_user_id").getAsString());
            long total = ShopServer.cents(order.get("heji"));
            long rebate = "1".equals(p.get("f_used"))
                    ? Math.min(total, unusedRebate(s, user.get("user_id").getAsString())) : 0;
            long balance = ShopServer.cents(user.get("yue"));
            if (balance < total - rebate) {
                return ShopServer.error("账户余额不足");
            }
            user.addProperty("yue", (balance - total + rebate) / 100.0);
            useRebate(s, user.get("user_id").getAsString(), rebate);
            order.addProperty("zhifushijian", ShopServer.now());
            order.addProperty("zhuangtai", "paid");
            AgentApi.orderPaid(s, order);
            return ShopServer.ok("支付成功");
        });

        s.routes.put("api/dingdan/zhifubao_fukuan", p -> {
            JsonObject order = payable(s, p);
            if (!order.has("dingdan_id")) {
                return order;
            }
            if (alipayKey[0] == null) {
                try {
                    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                    gen.initialize(1024);
                    alipayKey[0] = gen.generateKeyPair().getPrivate();
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
            StringBuilder body = new StringBuilder();
            for (JsonElement line : order.getAsJsonArray("xiangxi")) {
                JsonObject l = line.getAsJsonObject();
                body.append(body.length() == 0 ? "" : ",").append(l.get("mingcheng").getAsString())
                        .append(" x").append(l.get("shuliang").getAsString());
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("partner", "2088000000000000");
            msg.addProperty("seller_id", "shop@ymcable.example");
            msg.addProperty("out_trade_no", order.get("bian_hao").getAsString());
            msg.addProperty("subject", "订单" + order.get("bian_hao").getAsString());
            msg.addProperty("body", body.toString());
            msg.addProperty("total_fee", ShopServer.money(ShopServer.cents(order.get("heji"))));
            // Alipay would call this back once paid; no Alipay service runs here, so nothing does.
            msg.addProperty("notify_url", "http://127.0.0.1:" + s.port() + "/api/dingdan/zhifubao_notify");
            // the order info as PayActivity puts it together, signed with the merchant key, which
            // stays here
            StringBuilder info = new StringBuilder();
            for (String key : new String[] { "partner", "seller_id", "out_trade_no", "subject", "body", "total_fee", "notify_url" }) {
                info.append(info.length() == 0 ? "" : "&").append(key).append("=\"").append(msg.get(key).getAsString()).append('"');
            }
            info.append("&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"");
            try {
                Signature rsa = Signature.getInstance("SHA1withRSA");
                rsa.initSign(alipayKey[0]);
                rsa.update(info.toString().getBytes(StandardCharsets.UTF_8));
                msg.addProperty("sign", Base64.getEncoder().encodeToString(rsa.sign()));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            return ShopServer.ok(msg);
        });

        s.routes.put("api/zhanghu/zfb_tixian", p -> {
            JsonObject user = s.user(p.get("user_id"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            String account = p.getOrDefault("account", "").trim();
            String name = p.getOrDefault("account_name", "").trim();
            if (!ACCOUNT.matcher(account).matches()) {
                return ShopServer.error("支付宝帐号错误！");
            }
            if (name.isEmpty()) {
                return ShopServer.error("请填写真实姓名！");
            }
            long amount;
            try {
                amount = Math.round(Double.parseDouble(p.get("money")) * 100);
            } catch (NumberFormatException | NullPointerException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return ShopServer.error("提现金额错误");
            }
            long balance = ShopServer.cents(user.get("yue"));
            if (amount > balance) {
                return ShopServer.error("提现金额超过账户余额");
            }
            user.addProperty("yue", (balance - amount) / 100.0);
            JsonObject w = new JsonObject();
            w.addProperty("id", s.nextId());
            w.addProperty("user_id", user.get("user_id").getAsString());
            w.addProperty("account", account);
            w.addProperty("account_name", name);
            w.addProperty("money", amount / 100.0);
            w.addProperty("shijian", ShopServer.now());
            s.withdrawals.add(w);
            return ShopServer.ok("操作成功");
        });
    }

    /** The unpaid order named by dingdan_id with a right sign, or the error answer. */
    private static JsonObject payable(ShopServer s, Map<String, String> p) {
        String id = p.get("dingdan_id");
        if (!ShopServer.md5("dingdan_id=" + id + "&key=" + ShopServer.SIGN_KEY).equals(p.get("sign"))) {
            return ShopServer.error("签名错误");
        }
        JsonObject order = ShopServer.find(s.orders, "dingdan_id", id);
        if (order == null) {
            return ShopServer.error("订单不存在");
        }
        if (!"unpaid".equals(order.get("zhuangtai").getAsString())) {
            return ShopServer.error("0".equals(order.get("zhifushijian").getAsString()) ? "订单已取消" : "订单已支付");
        }
        return order;
    }

    /** Sum of the user's unused rebates, in cents. */
    private static long unusedRebate(ShopServer s, String userId) {
        long sum = 0;
        for (JsonElement e : ShopServer.all(s.rebates, "user_id", userId)) {
            if (!e.getAsJsonObject().get("used").getAsBoolean()) {
                sum += ShopServer.cents(e.getAsJsonObject().get("money"));
            }
        }
        return sum;
    }

    /** Marks the user's unused rebates used, oldest first, up to the amount (cents); a rebate
     * used in part is split into its used part and a new unused record with the rest. */
    private static void useRebate(ShopServer s, String userId, long amount) {
        JsonArray mine = ShopServer.all(s.rebates, "user_id", userId);
        for (JsonElement e : mine) {
            JsonObject r = e.getAsJsonObject();
            if (amount <= 0 || r.get("used").getAsBoolean()) {
                continue;
            }
            long money = ShopServer.cents(r.get("money"));
            if (money > amount) {
                JsonObject rest = r.deepCopy();
                rest.addProperty("id", s.nextId());
                rest.addProperty("money", (money - amount) / 100.0);
                s.rebates.add(rest);
                r.addProperty("money", amount / 100.0);
                money = amount;
            }
            r.addProperty("used", true);
            amount -= money;
        }
    }

    private PayApi() {
    }
}
