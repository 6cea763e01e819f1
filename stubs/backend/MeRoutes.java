/*
 * Registers the backend stand-in's paths of the "me" pages: wallet, profile and their lists.
 */
package backend;

final class MeRoutes {

    static void register(BackendServer server) {
        WalletRoutes.register(server);
        ProfileRoutes.register(server);
        MeListRoutes.register(server);
    }
}
