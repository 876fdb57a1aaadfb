// Part of the shop server replacement: agents (rebates, the users under an agent).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AgentApi {

    /** The inviter's rebate on a paid order: 5% of its total (heji). */
    static final double REBATE_RATE = 0.05;
    /** Rows per page of the paged lists. */
    static final int PAGE_SIZE = 10;

    static void install(ShopServer s) {
        // the user's rebate total, and page by page the users it came from (those the user invited
        // and any other the user holds rebates from), each with the rebate from them ("0": none)
        s.routes.put("api/fanli", p -> {
            String userId = p.get("user_id");
            if (s.user(userId) == null) {
                return ShopServer.error("用户不存在");
            }
            long total = 0;
            Map<String, Long> byUser = new LinkedHashMap<>();
            for (JsonElement e : ShopServer.all(s.rebates, "user_id", userId)) {
                JsonObject r = e.getAsJsonObject();
                total += ShopServer.cents(r.get("money"));
                byUser.merge(r.get("from_user_id").getAsString(), ShopServer.cents(r.get("money")), Long::sum);
            }
            List<JsonObject> from = new ArrayList<>();
            for (JsonObject u : s.users) {
                if (userId.equals(u.get("tuiguangren").getAsString())
                        || byUser.containsKey(u.get("user_id").getAsString())) {
                    from.add(u);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject u : page(from, p.get("page"))) {
                long money = byUser.getOrDefault(u.get("user_id").getAsString(), 0L);
                JsonObject row = new JsonObject();
                row.add("user_id", u.get("user_id"));
                row.add("username", u.get("username"));
                row.add("xingming", u.get("xingming"));
                row.addProperty("money", money == 0 ? "0" : ShopServer.money(money));
                rows.add(row);
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("fanli_money", ShopServer.money(total));
            msg.add("fanli_user", rows);
            return ShopServer.ok(msg);
        });

        // the rebates shangji holds from user_id, one row an order, page by page
        s.routes.put("api/fanli/fanli_jilu", p -> {
            String shangji = p.get("shangji");
            if (s.user(shangji) == null) {
                return ShopServer.error("用户不存在");
            }
            // a rebate used in part is kept as two records (PayApi): one row per order
            Map<String, JsonObject> byOrder = new LinkedHashMap<>();
            for (JsonElement e : ShopServer.all(s.rebates, "user_id", shangji)) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("from_user_id").getAsString().equals(p.get("user_id"))) {
                    continue;
                }
                JsonObject row = byOrder.get(r.get("dingdan_id").getAsString());
                if (row == null) {
                    row = new JsonObject();
                    row.add("bian_hao", r.get("bian_hao"));
                    row.addProperty("money", 0L);
                    row.add("shijian", r.get("shijian"));
                    byOrder.put(r.get("dingdan_id").getAsString(), row);
                }
                row.addProperty("money", row.get("money").getAsLong() + ShopServer.cents(r.get("money")));
            }
            JsonArray rows = new JsonArray();
            for (JsonObject row : page(new ArrayList<>(byOrder.values()), p.get("page"))) {
                row.addProperty("money", ShopServer.money(row.get("money").getAsLong()));
                rows.add(row);
            }
            return ShopServer.ok(rows);
        });

        // the users under an agent: those it invited, matching the keyword (account or name)
        s.routes.put("api/yonghu_guanli", p -> {
            String agentId = p.get("user_id");
            if (s.user(agentId) == null) {
                return ShopServer.error("用户不存在");
            }
            String keyword = p.getOrDefault("keyword", "").trim();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject u : s.users) {
                if (agentId.equals(u.get("tuiguangren").getAsString())
                        && (u.get("username").getAsString().contains(keyword)
                                || u.get("xingming").getAsString().contains(keyword))) {
                    mine.add(u);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject u : page(mine, p.get("page"))) {
                String areaId = u.get("area_id").getAsString();
                JsonObject area = ShopServer.find(s.areas, "area_code", areaId);
                String jibie = u.get("jibie").getAsString();
                JsonObject row = new JsonObject();
                row.add("user_id", u.get("user_id"));
                row.add("username", u.get("username"));
                row.add("xingming", u.get("xingming"));
                row.addProperty("area_id", areaId);
                // "1" once the agent has submitted the user's level and area (edit)
                row.addProperty("shenpi", u.has("shenpi") ? u.get("shenpi").getAsString() : "0");
                row.addProperty("area_name", area == null ? "" : area.get("area_name").getAsString());
                row.addProperty("jibie", jibie);
                row.addProperty("jibie_mingcheng", levelName(jibie));
                rows.add(row);
            }
            return ShopServer.ok(rows);
        });

        // the agent sets a user's level and area
        s.routes.put("api/yonghu_guanli/edit", p -> {
            JsonObject user = s.user(p.get("user_id"));
            if (user == null) {
                return ShopServer.error("用户不存在");
            }
            if (levelName(p.get("jibie")).isEmpty()) {
                return ShopServer.error("级别错误");
            }
            if (ShopServer.find(s.areas, "area_code", p.get("area_id")) == null) {
                return ShopServer.error("没有该地区");
            }
            user.addProperty("jibie", Integer.parseInt(p.get("jibie")));
            user.addProperty("area_id", p.get("area_id"));
            user.addProperty("shenpi", "1");
            return ShopServer.ok("操作成功");
        });

        // removes the user from the agent's list: the invitation, not the account
        s.routes.put("api/yonghu_guanli/delete", p -> {
            JsonObject user = s.user(p.get("delete_user_id"));
            if (user == null || !user.get("tuiguangren").getAsString().equals(p.get("user_id"))) {
                return ShopServer.error("该用户不在您的名下");
            }
            user.addProperty("tuiguangren", "");
            return ShopServer.ok("操作成功");
        });
    }

    /** Called by the payment paths when an order has been paid: the buyer's inviter gets a rebate. */
    public static void orderPaid(ShopServer s, JsonObject order) {
        JsonObject buyer = s.user(order.get("xiadan_user_id").getAsString());
        String inviter = buyer == null ? "" : buyer.get("tuiguangren").getAsString();
        long money = Math.round(ShopServer.cents(order.get("heji")) * REBATE_RATE);
        if (s.user(inviter) == null || money <= 0) {
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId());
        r.addProperty("user_id", inviter);
        r.add("from_user_id", buyer.get("user_id"));
        r.add("dingdan_id", order.get("dingdan_id"));
        r.add("bian_hao", order.get("bian_hao"));
        r.addProperty("money", money / 100.0);
        r.addProperty("shijian", ShopServer.now());
        r.addProperty("used", false);
        s.rebates.add(r);
    }

    /** The level's name as the user list shows it, "" for no level. */
    private static String levelName(String jibie) {
        switch (String.valueOf(jibie)) {
            case "10":
                return "普通用户";
            case "9":
                return "地区代理";
            case "8":
                return "地区总代理";
            case "3":
                return "总代理";
            default:
                return "";
        }
    }

    /** One page of the list; pages count from 1 (0 also means the first). */
    private static <T> List<T> page(List<T> list, String page) {
        int n;
        try {
            n = Math.max(Integer.parseInt(page), 1);
        } catch (NumberFormatException e) {
            n = 1;
        }
        int from = Math.min((n - 1) * PAGE_SIZE, list.size());
        return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
    }

    private AgentApi() {
    }
}
