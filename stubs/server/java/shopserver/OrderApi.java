// Part of the shop server replacement: orders (own and subordinate orders, detail, cancel, refund, shipping).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class OrderApi {

    /** Orders per page of a list; pages count from 1. */
    static final int PAGE_SIZE = 10;
    /** The open states; cancelled and refunded orders are closed and leave the lists. */
    private static final List<String> OPEN = Arrays.asList("unpaid", "paid", "shipped", "refund");
    /** dingdanzhuangtai: 1 待付款, 2 待发货 (a refund may be asked), 3 已发货, 4 退款申请; none: all open. */
    private static final Map<String, List<String>> TABS = Map.of(
            "1", List.of("unpaid"), "2", List.of("paid", "refund"), "3", List.of("shipped"), "4", List.of("refund"));
    /** Why an order in this state cannot take the asked step. */
    private static final Map<String, String> REFUSED = Map.of("unpaid", "订单未支付", "paid", "订单已支付",
            "shipped", "订单已发货", "refund", "订单已申请退款", "refunded", "订单已退款", "cancelled", "订单已取消");
    private static final String[] LINE_KEYS = { "id", "dingdan_id", "chanpin_id", "yanse", "shuliang", "jiage",
            "tupian", "mingcheng" };

    static void install(ShopServer s) {
        s.routes.put("api/dingdan/wode", p -> {
            String userId = p.get("user_id");
            if (s.user(userId) == null) {
                return ShopServer.error("用户不存在");
            }
            return page(s, p, o -> o.get("xiadan_user_id").getAsString().equals(userId));
        });

        // the orders of the users below an agent: invited by the agent or in the agent's area
        s.routes.put("api/dingdan/xiaji", p -> {
            JsonObject agent = s.user(p.get("user_id"));
            if (agent == null || !Arrays.asList(3, 8, 9).contains(agent.get("jibie").getAsInt())) {
                return ShopServer.error("没有查看下级订单的权限");
            }
            // an empty xiadan_diqu filters nothing; a code keeps the buyers of that area
            String city = p.getOrDefault("xiadan_diqu", "");
            return page(s, p, o -> {
                JsonObject buyer = s.user(o.get("xiadan_user_id").getAsString());
                if (buyer == null || buyer == agent) {
                    return false;
                }
                String area = buyer.get("area_id").getAsString();
                boolean below = buyer.get("tuiguangren").getAsString().equals(agent.get("user_id").getAsString())
                        || area.equals(agent.get("area_id").getAsString());
                return below && (city.isEmpty() || area.equals(city));
            });
        });

        s.routes.put("api/dingdan/xiangxi", p -> {
            JsonObject o = ShopServer.find(s.orders, "dingdan_id", p.get("dingdan_id"));
            if (o == null) {
                return ShopServer.error("订单不存在");
            }
            JsonObject msg = copy(o, "bian_hao", "xiadan_riqi", "zhifushijian", "shenqing_tuikuan", "is_fahuo",
                    "shouhuo_ren", "shouhuo_dianhua", "shouhuo_dizhi", "heji");
            msg.add("xiangxi", lines(o));
            return ShopServer.ok(msg);
        });

        s.routes.put("api/dingdan/quxiao", p -> step(s, p, List.of("unpaid"), o -> {
            o.addProperty("zhuangtai", "cancelled");
            return "取消成功";
        }));

        s.routes.put("api/dingdan/shenqing_tuikuan", p -> step(s, p, List.of("paid"), o -> {
            o.addProperty("zhuangtai", "refund");
            o.addProperty("shenqing_tuikuan", "1");
            return "申请成功，等待处理";
        }));

        // the money goes back to the buyer's balance
        s.routes.put("api/dingdan/tongyi_tuikuan", p -> step(s, p, List.of("refund"), o -> {
            JsonObject buyer = s.user(o.get("xiadan_user_id").getAsString());
            long cents = ShopServer.cents(buyer.get("yue")) + ShopServer.cents(o.get("heji"));
            buyer.addProperty("yue", cents / 100.0);
            o.addProperty("zhuangtai", "refunded");
            return "退款成功";
        }));

        // shipping a paid order, also one whose refund was asked (the refund is then refused)
        s.routes.put("api/dingdan/fahuo", p -> {
            String gongsi = p.getOrDefault("wuliu_gongsi", "").trim();
            String danhao = p.getOrDefault("wuliu_danhao", "").trim();
            if (gongsi.isEmpty() || danhao.isEmpty()) {
                return ShopServer.error("请填写物流公司和物流单号");
            }
            return step(s, p, List.of("paid", "refund"), x -> {
                x.addProperty("zhuangtai", "shipped");
                x.addProperty("is_fahuo", "1");
                x.addProperty("shenqing_tuikuan", "0");
                x.addProperty("wuliu_gongsi", gongsi);
                x.addProperty("wuliu_danhao", danhao);
                return "发货成功";
            });
        });
    }

    /** Applies a step to the order named by dingdan_id when it is in one of the given states. */
    private static JsonObject step(ShopServer s, Map<String, String> p, List<String> from, Function<JsonObject, String> step) {
        JsonObject o = ShopServer.find(s.orders, "dingdan_id", p.get("dingdan_id"));
        if (o == null) {
            return ShopServer.error("订单不存在");
        }
        String state = o.get("zhuangtai").getAsString();
        if (!from.contains(state)) {
            return ShopServer.error(REFUSED.get(state));
        }
        return ShopServer.ok(step.apply(o));
    }

    /** One page, newest first, of the open orders that pass the filter, the state tab and the keyword. */
    private static JsonObject page(ShopServer s, Map<String, String> p, Predicate<JsonObject> filter) {
        String tab = p.getOrDefault("dingdanzhuangtai", "");
        List<String> states = tab.isEmpty() ? OPEN : TABS.getOrDefault(tab, List.of());
        String keyword = p.getOrDefault("keyword", "").trim();
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.orders) {
            if (states.contains(o.get("zhuangtai").getAsString()) && filter.test(o) && matches(o, keyword)) {
                found.add(o);
            }
        }
        Collections.reverse(found);
        JsonArray msg = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject o = found.get(i);
            JsonObject row = copy(o, "dingdan_id", "bian_hao", "heji", "zhifushijian", "shenqing_tuikuan", "is_fahuo");
            row.add("xiangxi", lines(o));
            msg.add(row);
        }
        return ShopServer.ok(msg);
    }

    /** The keyword is found in the order number, the consignee or a product name. */
    private static boolean matches(JsonObject o, String keyword) {
        if (keyword.isEmpty() || o.get("bian_hao").getAsString().contains(keyword)
                || o.get("shouhuo_ren").getAsString().contains(keyword)) {
            return true;
        }
        for (JsonElement line : o.getAsJsonArray("xiangxi")) {
            if (line.getAsJsonObject().get("mingcheng").getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray lines(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement line : o.getAsJsonArray("xiangxi")) {
            out.add(copy(line.getAsJsonObject(), LINE_KEYS));
        }
        return out;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, from.get(key));
        }
        return out;
    }

    private OrderApi() {
    }
}
