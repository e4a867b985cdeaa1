/*
 * Stand-in server endpoints of the clean screens (part of the AppServer stand-in): the cleaner's
 * scan and popup settings, the short-video app list, the result page leads and the auto-scan
 * window, each served from its JSON file under stubs/server-data/clean/.
 */
package example.server;

public final class CleanRoutes {

    private CleanRoutes() {
    }

    public static void install(AppServer s) {
        s.route("app.example/index/clearTool", req -> AppServer.data("clean/clear_tool.json"));
        s.route("app.example/CleanPackage/getVideoApps", req -> AppServer.data("clean/video_apps.json"));
        s.route("app.example/CleanPackage/getResultPageConf", req -> AppServer.data("clean/result_page_conf.json"));
        s.route("data.example/data", req -> AppServer.data("clean/auto_scan_config.json"));
    }
}
