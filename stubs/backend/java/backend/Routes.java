// Stand-in for the app's content server: the answers it gives, one route each, computed from backend-data.json.
package backend;

class Routes {
    static void register() {
        TopicRoutes.register();
        AccountRoutes.register();
        LiveRoutes.register();
        VodRoutes.register();
        TvBackRoutes.register();
        StartRoutes.register();
    }
}
