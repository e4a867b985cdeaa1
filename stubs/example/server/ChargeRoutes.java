/*
 * Stand-in endpoints of the charge screen: the weather line the charge screen shows
 * (app.example/api/weather_info.php), answered from stubs/server-data/charge/weather_info.json.
 */
package example.server;

public final class ChargeRoutes {

    private ChargeRoutes() {
    }

    public static void install(AppServer s) {
        s.route("app.example/api/weather_info.php", req -> AppServer.data("charge/weather_info.json"));
    }
}
