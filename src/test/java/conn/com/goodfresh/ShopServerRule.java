package conn.com.goodfresh;

import shopserver.ShopServer;

/**
 * Starts the shop server stand-in once per JVM, on a free port of 127.0.0.1, and points the app
 * at it (the shop.base_url setting) before the app's classes read it.
 */
public final class ShopServerRule {

    private static ShopServer server;

    private ShopServerRule() {
    }

    public static synchronized ShopServer ensureStarted() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.base_url", server.baseUrl());
        }
        return server;
    }
}
