// Part of the shop server replacement: catalogue (categories, product lists, product detail, adding to the cart).
package shopserver;

final class CatalogApi {

    static void install(ShopServer s) {
    }

    private CatalogApi() {
    }
}
