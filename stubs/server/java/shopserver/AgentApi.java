// Part of the shop server replacement: agents (rebates, the users under an agent).
package shopserver;

import com.google.gson.JsonObject;

final class AgentApi {

    static void install(ShopServer s) {
    }

    /** Called by the payment paths when an order has been paid. */
    static void orderPaid(ShopServer s, JsonObject order) {
    }

    private AgentApi() {
    }
}
