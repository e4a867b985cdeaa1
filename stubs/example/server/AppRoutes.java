/*
 * Stand-in for the app's own config and activation server (service.example, app.example
 * AppStore config): activation reports are recorded per package, the popup/function/charge
 * configs are looked up per package in stubs/server-data/app/.
 */
package example.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AppRoutes {

    /** Packages that reported an activation, in order of arrival. */
    public static final List<String> activations = new ArrayList<>();

    private AppRoutes() {
    }

    public static void install(AppServer s) {
        s.route("service.example/CleanMaster/sendUpload_weatherwhole", AppRoutes::activate);
        s.route("service.example/active", AppRoutes::activate);
        s.route("service.example/pop_conf", req -> configOf("pop_conf.json", req.params.get("pkg")));
        s.route("service.example/fun_conf", req -> configOf("fun_conf.json", req.params.get("pkg")));
        s.route("app.example/AppStore/getIsUpdate", req -> answer(() -> new JSONObject()
                .put("errno", 0).put("config", new JSONObject(AppServer.data("app/charge_conf.json")))));
    }

    private interface JsonAnswer {
        JSONObject make() throws JSONException, IOException;
    }

    /** The answer's text; a data file that is not JSON is a server fault (IOException). */
    private static String answer(JsonAnswer a) throws IOException {
        try {
            return a.make().toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Object activate(AppServer.Request req) throws IOException {
        String pkg = req.params.get("pname");
        if (pkg == null || pkg.isEmpty()) {
            return error("no package");
        }
        synchronized (activations) {
            activations.add(pkg);
        }
        return answer(() -> new JSONObject().put("errno", 0).put("msg", "ok"));
    }

    /** {"errno":0,"data":CONFIG} for a package the file lists, else an error answer. */
    private static Object configOf(String file, String pkg) throws IOException {
        return answer(() -> {
            JSONObject config = pkg == null ? null : new JSONObject(AppServer.data("app/" + file)).optJSONObject(pkg);
            return config == null ? new JSONObject().put("errno", 1).put("msg", "unknown package")
                    : new JSONObject().put("errno", 0).put("data", config);
        });
    }

    private static String error(String msg) throws IOException {
        return answer(() -> new JSONObject().put("errno", 1).put("msg", msg));
    }
}
