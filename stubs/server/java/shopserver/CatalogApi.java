// Part of the shop server replacement: catalogue (categories, product lists, product detail, adding to the cart).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CatalogApi {

    static void install(ShopServer s) {
        // "0" lists the top categories, then every category id lists its sub-categories
        s.routes.put("api/chanpin_fenlei/all", p -> {
            JsonObject msg = new JsonObject();
            msg.add("0", children(s, "0"));
            for (JsonObject c : s.categories) {
                msg.add(c.get("id").getAsString(), children(s, c.get("id").getAsString()));
            }
            return ShopServer.ok(msg);
        });
        // the products of a category and of the categories under it
        s.routes.put("api/chanpin", p -> {
            JsonArray msg = new JsonArray();
            for (JsonObject product : s.products) {
                if (within(s, product.get("fenlei_id").getAsString(), p.get("fenlei_id"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", product.get("id"));
                    row.add("mingcheng", product.get("mingcheng"));
                    row.addProperty("tupian", s.firstImage(product));
                    msg.add(row);
                }
            }
            return ShopServer.ok(msg);
        });
        s.routes.put("api/chanpin/xiangxi", p -> {
            JsonObject product = ShopServer.find(s.products, "id", p.get("id"));
            if (product == null) {
                return ShopServer.error("产品不存在");
            }
            JsonObject msg = new JsonObject();
            for (String key : new String[] { "id", "mingcheng", "fws_jiage", "xs_jiage", "sc_jiage",
                    "baozhuang_wuliu", "miaoshu", "yan_se", "canshuguige" }) {
                if (product.has(key)) {
                    msg.add(key, product.get(key));
                }
            }
            JsonArray kucun = product.getAsJsonArray("kucun");
            int total = 0;
            for (int i = 0; i < kucun.size(); i++) {
                total += kucun.get(i).getAsInt();
                msg.addProperty("kucun_" + (i + 1), kucun.get(i).getAsString());
            }
            msg.addProperty("kucun", String.valueOf(total));
            msg.add("tupian", images(s, product));
            return ShopServer.ok(msg);
        });
        // adds a quantity of one colour (the colour button number) to the user's cart, within
        // that colour's stock
        s.routes.put("api/gouwuche/tianjia", p -> {
            JsonObject product = ShopServer.find(s.products, "id", p.get("chanpin_id"));
            if (product == null) {
                return ShopServer.error("产品不存在");
            }
            String yanse = p.get("yanse");
            if (!product.getAsJsonObject("yan_se").has(yanse)) {
                return ShopServer.error("请选择颜色!");
            }
            int shuliang = Integer.parseInt(p.get("shuliang"));
            JsonObject line = null;
            for (JsonObject c : s.carts) {
                if (c.get("user_id").getAsString().equals(p.get("user_id"))
                        && c.get("chanpin_id").getAsString().equals(p.get("chanpin_id"))
                        && c.get("yanse_id").getAsString().equals(yanse)) {
                    line = c;
                }
            }
            int already = line == null ? 0 : line.get("shuliang").getAsInt();
            int stock = product.getAsJsonArray("kucun").get(Integer.parseInt(yanse) - 1).getAsInt();
            if (already + shuliang > stock) {
                return ShopServer.error("库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("gouwuche_id", s.nextId());
                line.addProperty("user_id", p.get("user_id"));
                line.addProperty("chanpin_id", p.get("chanpin_id"));
                line.addProperty("yanse_id", yanse);
                s.carts.add(line);
            }
            line.addProperty("shuliang", already + shuliang);
            return ShopServer.ok("操作成功");
        });
    }

    private static JsonArray children(ShopServer s, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.categories) {
            if (c.get("parent").getAsString().equals(parent)) {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("name", c.get("name"));
                out.add(row);
            }
        }
        return out;
    }

    /** Whether the category is the given one or lies under it. */
    private static boolean within(ShopServer s, String category, String ancestor) {
        while (category != null && !category.equals("0")) {
            if (category.equals(ancestor)) {
                return true;
            }
            JsonObject c = ShopServer.find(s.categories, "id", category);
            category = c == null ? null : c.get("parent").getAsString();
        }
        return false;
    }

    /** The product's images as absolute addresses on this server. */
    private static JsonArray images(ShopServer s, JsonObject product) {
        JsonArray out = new JsonArray();
        for (JsonElement path : product.getAsJsonArray("tupian")) {
            out.add(s.imageUrl(path.getAsString()));
        }
        return out;
    }

    private CatalogApi() {
    }
}
