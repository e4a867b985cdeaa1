/*
 * Stand-in server endpoints of the lock-screen area: the lock-screen news switch
 * (app.example/cleanPackage/getSwitch, and app.example/LiveReport/setSwitch where a device turns
 * its life news off or on), the life news web pages the JS bridge works with
 * (app.news.example) and the news feed of the lock-screen news page (cpu.baidu.com/CHANNEL/APP).
 * Pages are built from the data files under stubs/server-data/lock/.
 */
package example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LockRoutes {
    private static final String NEWS = "app.news.example/html/client/fakebag/news/";
    /** The life news switch of each device (m2): 1 off, 0 on. */
    private static final Map<String, Integer> SWITCHES = new ConcurrentHashMap<>();

    private LockRoutes() {
    }

    public static void install(AppServer s) throws IOException {
        s.route("app.example/cleanPackage/getSwitch", req -> AppServer.data("lock/switch.json"));
        s.route("app.example/LiveReport/setSwitch", req -> setSwitch(req.params.get("m2"), req.params.get("off")));
        s.route(NEWS + "index.html", req -> newsList());
        s.route(NEWS + "detail.html", req -> newsDetail(req.params.get("id")));
        JsonObject feed = json("lock/feed.json");
        for (JsonElement source : feed.getAsJsonArray("sources")) {
            String channel = source.getAsJsonObject().get("channel").getAsString();
            String app = source.getAsJsonObject().get("app").getAsString();
            s.route("cpu.baidu.com/" + channel + "/" + app, req -> feedList(app));
            s.route("cpu.baidu.com/" + channel + "/" + app + "/item", req -> feedItem(req.params.get("id")));
        }
    }

    private static String setSwitch(String device, String off) {
        if (off == null || !(off.equals("0") || off.equals("1"))) {
            return "{\"code\": 1, \"msg\": \"off must be 0 or 1\"}";
        }
        SWITCHES.put(device == null ? "" : device, Integer.parseInt(off));
        return "{\"code\": 0, \"msg\": \"ok\"}";
    }

    /** The news list: each title opens its article in a new page through the app's JS bridge. */
    private static String newsList() throws IOException {
        JsonObject news = json("lock/news.json");
        StringBuilder body = new StringBuilder("<h1>").append(esc(news.get("title").getAsString())).append("</h1><ul>");
        for (JsonElement e : news.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            body.append("<li><a href=\"#\" onclick=\"open_(").append(item.get("id").getAsInt()).append(");return false;\">")
                    .append(esc(item.get("title").getAsString())).append("</a> <small>")
                    .append(esc(item.get("source").getAsString())).append("</small></li>");
        }
        body.append("</ul><script>function open_(id){var u=new URL('detail.html?id='+id,location.href).href;"
                + "if(window.QhllCleanWebview){QhllCleanWebview.openPage(u);}else{location.href=u;}}</script>");
        return page(news.get("title").getAsString(), body.toString());
    }

    /** One article, with a button that closes the page through the bridge. */
    private static String newsDetail(String id) throws IOException {
        JsonObject item = find(json("lock/news.json").getAsJsonArray("items"), id);
        if (item == null) {
            return null;
        }
        String body = "<h1>" + esc(item.get("title").getAsString()) + "</h1><p>" + esc(item.get("body").getAsString())
                + "</p><button onclick=\"if(window.QhllCleanWebview){QhllCleanWebview.close();}else{history.back();}\">Back</button>";
        return page(item.get("title").getAsString(), body);
    }

    private static String feedList(String app) throws IOException {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : json("lock/feed.json").getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            body.append("<li><a href=\"").append(esc(app)).append("/item?id=").append(item.get("id").getAsInt()).append("\">")
                    .append(esc(item.get("title").getAsString())).append("</a></li>");
        }
        return page("News", body.append("</ul>").toString());
    }

    private static String feedItem(String id) throws IOException {
        JsonObject item = find(json("lock/feed.json").getAsJsonArray("items"), id);
        return item == null ? null : page(item.get("title").getAsString(), "<h1>" + esc(item.get("title").getAsString()) + "</h1>");
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject json(String name) throws IOException {
        return new JsonParser().parse(AppServer.data(name)).getAsJsonObject();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
