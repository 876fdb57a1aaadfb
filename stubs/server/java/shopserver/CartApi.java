// Part of the shop server replacement: the cart, delivery addresses and placing orders.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class CartApi {

    static void install(ShopServer s) {
        s.routes.put("api/gouwuche", p -> {
            JsonObject user = s.user(p.get("user_id"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            JsonArray msg = new JsonArray();
            for (JsonObject line : s.carts) {
                if (line.get("user_id").getAsString().equals(p.get("user_id"))) {
                    JsonObject product = ShopServer.find(s.products, "id", line.get("chanpin_id").getAsString());
                    String yanse = line.get("yanse_id").getAsString();
                    JsonObject row = new JsonObject();
                    row.add("gouwuche_id", line.get("gouwuche_id"));
                    row.add("chanpin_id", line.get("chanpin_id"));
                    row.add("mingcheng", product.get("mingcheng"));
                    row.addProperty("kucun", stock(product, yanse));
                    row.addProperty("shuliang", line.get("shuliang").getAsString());
                    row.addProperty("jiage", price(product, user));
                    row.add("yanse", product.getAsJsonObject("yan_se").get(yanse));
                    row.addProperty("yanse_id", yanse);
                    row.addProperty("tupian", s.firstImage(product));
                    msg.add(row);
                }
            }
            return ShopServer.ok(msg);
        });
        // plus and minus keep a line's quantity within 1..the colour's stock
        s.routes.put("api/gouwuche/kucun_jia", p -> change(s, p, 1));
        s.routes.put("api/gouwuche/kucun_jian", p -> change(s, p, -1));
        // with an id one line goes; without one (the clear button) every line of the user goes
        s.routes.put("api/gouwuche/shanchu", p -> {
            String id = p.get("id");
            if (id != null && line(s, p) == null) {
                return ShopServer.error("购物车中没有该商品");
            }
            s.carts.removeIf(c -> c.get("user_id").getAsString().equals(p.get("user_id"))
                    && (id == null || c.get("gouwuche_id").getAsString().equals(id)));
            return ShopServer.ok("操作成功");
        });

        // the user's addresses, the default one first
        s.routes.put("api/shouhuodizhi", p -> {
            JsonArray msg = new JsonArray();
            for (String moRen : new String[] { "1", "0" }) {
                for (JsonObject a : s.addresses) {
                    if (a.get("user_id").getAsString().equals(p.get("user_id"))
                            && a.get("mo_ren").getAsString().equals(moRen)) {
                        msg.add(a);
                    }
                }
            }
            return ShopServer.ok(msg);
        });
        s.routes.put("api/shouhuodizhi/add", p -> {
            if (s.user(p.get("user_id")) == null) {
                return ShopServer.error("用户不存在");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId());
            for (String key : new String[] { "user_id", "xingming", "mobile", "youzhengbianma", "xiangxidizhi" }) {
                a.addProperty(key, p.getOrDefault(key, ""));
            }
            a.addProperty("mo_ren", "0");
            s.addresses.add(a);
            setDefault(s, a, p.get("mo_ren"));
            return ShopServer.ok("操作成功");
        });
        s.routes.put("api/shouhuodizhi/delete", p -> {
            JsonObject a = address(s, p);
            if (a == null) {
                return ShopServer.error("地址不存在");
            }
            s.addresses.remove(a);
            return ShopServer.ok("删除成功");
        });
        // sets (mo_ren 1) or clears the default address
        s.routes.put("api/shouhuodizhi/edit", p -> {
            JsonObject a = address(s, p);
            if (a == null) {
                return ShopServer.error("地址不存在");
            }
            setDefault(s, a, p.get("mo_ren"));
            return ShopServer.ok("操作成功");
        });

        // one order from the comma-separated lines; the cart lines it came from leave the cart
        s.routes.put("api/dingdan/xiadan", p -> {
            JsonObject user = s.user(p.get("xiadan_user_id"));
            JsonObject a = ShopServer.find(s.addresses, "id", p.get("shouhuodizhi"));
            if (user == null || a == null || !a.get("user_id").getAsString().equals(p.get("xiadan_user_id"))) {
                return ShopServer.error("请添加收货地址！");
            }
            String[] ids = p.get("chanpin_id").split(",");
            String[] colours = p.get("yanse").split(",");
            String[] counts = p.get("shuliang").split(",");
            String dingdanId = s.nextId();
            JsonArray xiangxi = new JsonArray();
            BigDecimal heji = BigDecimal.ZERO;
            for (int i = 0; i < ids.length; i++) {
                JsonObject product = ShopServer.find(s.products, "id", ids[i]);
                if (product == null || !product.getAsJsonObject("yan_se").has(colours[i])) {
                    return ShopServer.error("产品不存在");
                }
                float jiage = price(product, user);
                heji = heji.add(new BigDecimal(Float.toString(jiage)).multiply(new BigDecimal(counts[i])));
                JsonObject x = new JsonObject();
                x.addProperty("id", s.nextId());
                x.addProperty("dingdan_id", dingdanId);
                x.addProperty("chanpin_id", ids[i]);
                x.add("yanse", product.getAsJsonObject("yan_se").get(colours[i]));
                x.addProperty("yanse_id", colours[i]);
                x.addProperty("shuliang", counts[i]);
                x.addProperty("jiage", jiage);
                x.addProperty("tupian", s.firstImage(product));
                x.add("mingcheng", product.get("mingcheng"));
                x.addProperty("beizhu", p.getOrDefault("beizhu", ""));
                xiangxi.add(x);
            }
            Date now = new Date();
            JsonObject order = new JsonObject();
            order.addProperty("dingdan_id", dingdanId);
            order.addProperty("bian_hao", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + dingdanId);
            order.addProperty("xiadan_user_id", p.get("xiadan_user_id"));
            order.addProperty("heji", heji.setScale(2, RoundingMode.HALF_UP).floatValue());
            order.addProperty("xiadan_riqi", ShopServer.now());
            order.addProperty("zhifushijian", "0");
            order.addProperty("shenqing_tuikuan", "0");
            order.addProperty("is_fahuo", "0");
            order.add("shouhuo_ren", a.get("xingming"));
            order.add("shouhuo_dianhua", a.get("mobile"));
            order.add("shouhuo_dizhi", a.get("xiangxidizhi"));
            order.add("xiangxi", xiangxi);
            order.addProperty("zhuangtai", "unpaid");
            s.orders.add(order);
            List<String> lines = new ArrayList<>(Arrays.asList(p.getOrDefault("gouwuche_id", "").split(",")));
            s.carts.removeIf(c -> c.get("user_id").getAsString().equals(p.get("xiadan_user_id"))
                    && lines.contains(c.get("gouwuche_id").getAsString()));
            return ShopServer.ok(dingdanId);
        });
    }

    private static JsonObject change(ShopServer s, Map<String, String> p, int sign) {
        JsonObject line = line(s, p);
        if (line == null) {
            return ShopServer.error("购物车中没有该商品");
        }
        int shuliang = line.get("shuliang").getAsInt() + sign * Integer.parseInt(p.get("shuliang"));
        JsonObject product = ShopServer.find(s.products, "id", line.get("chanpin_id").getAsString());
        if (shuliang > stock(product, line.get("yanse_id").getAsString())) {
            return ShopServer.error("库存不足");
        }
        if (shuliang < 1) {
            return ShopServer.error("数量不能少于1");
        }
        line.addProperty("shuliang", shuliang);
        return ShopServer.ok("操作成功");
    }

    /** The user's cart line with the given id, or null. */
    private static JsonObject line(ShopServer s, Map<String, String> p) {
        JsonObject line = ShopServer.find(s.carts, "gouwuche_id", p.get("id"));
        return line != null && line.get("user_id").getAsString().equals(p.get("user_id")) ? line : null;
    }

    /** The user's address with the given id, or null. */
    private static JsonObject address(ShopServer s, Map<String, String> p) {
        JsonObject a = ShopServer.find(s.addresses, "id", p.get("id"));
        return a != null && a.get("user_id").getAsString().equals(p.get("user_id")) ? a : null;
    }

    /** Makes the address the user's only default one (mo_ren "1"), or clears its mark. */
    private static void setDefault(ShopServer s, JsonObject a, String moRen) {
        if ("1".equals(moRen)) {
            for (JsonObject other : s.addresses) {
                if (other.get("user_id").equals(a.get("user_id"))) {
                    other.addProperty("mo_ren", "0");
                }
            }
        }
        a.addProperty("mo_ren", "1".equals(moRen) ? "1" : "0");
    }

    /** The stock of one colour (yanse_id 1..4) of the product. */
    private static int stock(JsonObject product, String yanseId) {
        return product.getAsJsonArray("kucun").get(Integer.parseInt(yanseId) - 1).getAsInt();
    }

    /** The unit price the user's level pays: 10 the market price, 9 the sales price, 8 and 3 the dealer price. */
    private static float price(JsonObject product, JsonObject user) {
        int jibie = user.get("jibie").getAsInt();
        String key = jibie == 10 ? "sc_jiage" : jibie == 9 ? "xs_jiage" : "fws_jiage";
        return Float.parseFloat(product.get(key).getAsString());
    }

    private CartApi() {
    }
}
