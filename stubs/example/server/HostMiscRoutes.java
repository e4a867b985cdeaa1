/*
 * Stand-in endpoints of the update server (service.example/app/getIsUpdate) and of the APK files
 * it names (app.example/apk/...). The store's catalogue comes from
 * stubs/server-data/hostmisc/update.json: per package, the version its devices have installed
 * and the releases. The update check answers the newest release above the installed version, or
 * an empty list; publish adds a release, and each release's file is served as a small APK-like
 * zip holding the release's description.
 */
package example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HostMiscRoutes {
    private static AppServer server;
    private static JsonObject catalogue;

    private HostMiscRoutes() {
    }

    public static synchronized void install(AppServer s) throws IOException {
        server = s;
        catalogue = new JsonParser().parse(AppServer.data("hostmisc/update.json")).getAsJsonObject();
        s.route("service.example/app/getIsUpdate", req -> update(req.params.get("pname")));
        for (String pname : catalogue.keySet()) {
            for (JsonElement release : catalogue.getAsJsonObject(pname).getAsJsonArray("releases")) {
                serveFile(release.getAsJsonObject());
            }
        }
    }

    /** Puts a new release of the package in the store and serves its file. */
    public static synchronized void publish(String pname, int versionCode, String versionName, String message) {
        JsonObject release = new JsonObject();
        release.addProperty("version_code", versionCode);
        release.addProperty("version_name", versionName);
        release.addProperty("url", "http://app.example/apk/" + pname.substring(pname.lastIndexOf('.') + 1)
                + "-" + versionName + ".apk");
        release.addProperty("message", message);
        catalogue.getAsJsonObject(pname).getAsJsonArray("releases").add(release);
        serveFile(release);
    }

    private static synchronized String update(String pname) {
        JsonArray data = new JsonArray();
        JsonObject entry = pname != null && catalogue.has(pname) ? catalogue.getAsJsonObject(pname) : null;
        if (entry != null) {
            int installed = entry.get("installed_version_code").getAsInt();
            JsonObject newest = null;
            for (JsonElement e : entry.getAsJsonArray("releases")) {
                JsonObject release = e.getAsJsonObject();
                int code = release.get("version_code").getAsInt();
                if (code > installed && (newest == null || code > newest.get("version_code").getAsInt())) {
                    newest = release;
                }
            }
            if (newest != null) {
                data.add(newest);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    private static void serveFile(JsonObject release) {
        String path = release.get("url").getAsString().replaceFirst("^https?://", "");
        server.route(path, req -> apk(release));
    }

    /** A zip, as an APK is, holding the release description and some padding to download. */
    private static byte[] apk(JsonObject release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("release.json"));
            zip.write(release.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[64 * 1024]);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
