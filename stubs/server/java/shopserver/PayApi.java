// Part of the shop server replacement: payment, balances and withdrawals.
package shopserver;

final class PayApi {

    static void install(ShopServer s) {
    }

    private PayApi() {
    }
}
