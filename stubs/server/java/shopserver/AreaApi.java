// Part of the shop server replacement: areas (provinces and the cities under them).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AreaApi {

    static void install(ShopServer s) {
        // the areas under one area code (0: the provinces), in "result"
        s.routes.put("api/area/get", p -> {
            JsonArray result = ShopServer.all(s.areas, "area_parent_code", p.get("area_code"));
            if (result.size() == 0) {
                return ShopServer.error("没有该地区");
            }
            JsonObject answer = ShopServer.ok("操作成功");
            answer.add("result", result);
            return answer;
        });
        // every area, keyed by its code
        s.routes.put("api/area/all", p -> {
            JsonObject msg = new JsonObject();
            for (JsonObject area : s.areas) {
                msg.add(area.get("area_code").getAsString(), area);
            }
            return ShopServer.ok(msg);
        });
    }

    private AreaApi() {
    }
}
