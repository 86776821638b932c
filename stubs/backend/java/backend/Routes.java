// Stand-in for the app's content server: registers the answers of each part of the app, computed from its data file.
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
