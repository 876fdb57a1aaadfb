// Part of the shop server replacement: orders (own and subordinate orders, detail, cancel, refund, shipping).
package shopserver;

final class OrderApi {

    static void install(ShopServer s) {
    }

    private OrderApi() {
    }
}
