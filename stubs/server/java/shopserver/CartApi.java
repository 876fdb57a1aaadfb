// Part of the shop server replacement: the cart, delivery addresses and placing orders.
package shopserver;

final class CartApi {

    static void install(ShopServer s) {
    }

    private CartApi() {
    }
}
