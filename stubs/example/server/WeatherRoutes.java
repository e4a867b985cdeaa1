/*
 * Stand-in endpoints of the weather server (app.example/WeatherForApps/..., app.example/Calendar/...)
 * and of the weather pictures (203.0.113.10/image/weather/...). Cities, hot cities, each city's
 * weather, the forecast notice and the zodiac fortunes come from stubs/server-data/weather/; the
 * search filters the cities by name, a location goes to the nearest city, the day dates are
 * today's, and the almanac of a month is worked out with the lunar library.
 */
package example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.HolidayUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javax.imageio.ImageIO;

public final class WeatherRoutes {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** The city a request without a city or a position is answered for (the server's own region). */
    private static final String HOME_CITY = "101010100";

    private WeatherRoutes() {
    }

    public static void install(AppServer s) {
        s.route("app.example/WeatherForApps/weatherInfo", req -> weather(s, req.params.get("city_code")));
        s.route("app.example/WeatherForApps/getLocation", req -> location(req.params.get("latitude"), req.params.get("longitude")));
        s.route("app.example/WeatherForApps/searchCity", req -> search(req.params.get("search")));
        s.route("app.example/WeatherForApps/getHotCity", req -> hotCities());
        s.route("app.example/WeatherForApps/weatherInfoMulti", req -> multiWeather(req.params.get("city_codes")));
        s.route("app.example/WeatherForApps/WeatherForecast", req -> ok(parse(AppServer.data("weather/notice.json"))));
        s.route("app.example/Calendar/info", req -> almanac(req.params.get("year"), req.params.get("month"), req.params.get("day")));
        s.route("app.example/Calendar/zodiacInfo", req -> zodiac(req.params.get("zodiac")));
        for (String name : new String[] {"sunny", "cloudy", "overcast", "rain", "snow", "fog", "haze", "sandstorm", "air"}) {
            s.route("203.0.113.10/image/weather/" + name + "_icon.png", req -> png(name));
            s.route("203.0.113.10/image/weather/" + name + "_bg.png", req -> png(name));
            s.route("203.0.113.10/image/weather/" + name + "_banner.png", req -> png(name));
            s.route("203.0.113.10/image/weather/" + name + "_small_banner.png", req -> png(name));
        }
    }

    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    private static String fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply.toString();
    }

    private static JsonArray cities() throws IOException {
        return parse(AppServer.data("weather/cities.json")).getAsJsonArray();
    }

    private static JsonObject city(String code) throws IOException {
        for (JsonElement e : cities()) {
            if (e.getAsJsonObject().get("city_code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A city as the app's LocationInfo reads it. */
    private static JsonObject locationInfo(JsonObject city) {
        JsonObject area = new JsonObject();
        area.addProperty("province", city.get("province").getAsString());
        area.addProperty("town", city.get("town").getAsString());
        area.addProperty("country", city.get("country").getAsString());
        area.addProperty("detail", city.get("country").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("city_code", city.get("city_code").getAsString());
        info.add("area", area);
        return info;
    }

    /** The city's weather with today's dates filled in; picture links point at this server. */
    private static JsonObject weatherData(AppServer s, String code) throws IOException {
        File file = new File(AppServer.dataDir(), "weather/city/" + code + ".json");
        if (!file.isFile()) {
            return null;
        }
        String json = AppServer.data("weather/city/" + code + ".json")
                .replace("http://203.0.113.10/", s.url() + "/203.0.113.10/");
        JsonObject data = parse(json).getAsJsonObject();
        LocalDate today = LocalDate.now();
        JsonArray recent = data.getAsJsonArray("recent");
        for (int i = 0; i < recent.size(); i++) {
            LocalDate day = today.plusDays(i - 1);
            JsonArray date = new JsonArray();
            date.add(i == 0 ? "昨天" : i == 1 ? "今天" : i == 2 ? "明天" : WEEK[day.getDayOfWeek().getValue() - 1]);
            date.add(day.getMonthValue() + "/" + day.getDayOfMonth());
            recent.get(i).getAsJsonObject().add("date", date);
        }
        JsonArray twoDays = data.getAsJsonArray("recent2days");
        for (int i = 0; i < twoDays.size(); i++) {
            JsonArray date = new JsonArray();
            date.add(i == 0 ? "今天" : "明天");
            twoDays.get(i).getAsJsonObject().add("date", date);
        }
        JsonArray hours = data.getAsJsonArray("recentHour");
        int hour = LocalDateTime.now().getHour();
        for (int i = 0; i < hours.size(); i++) {
            hours.get(i).getAsJsonObject().addProperty("time", String.format("%02d:00", (hour + i) % 24));
        }
        JsonObject date = new JsonObject();
        date.addProperty("month", String.valueOf(today.getMonthValue()));
        date.addProperty("date", String.valueOf(today.getDayOfMonth()));
        date.addProperty("day", WEEK[today.getDayOfWeek().getValue() - 1]);
        Lunar lunar = Solar.fromYmd(today.getYear(), today.getMonthValue(), today.getDayOfMonth()).getLunar();
        date.addProperty("lunar", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        date.addProperty("tip", today.getMonthValue() + "月" + today.getDayOfMonth() + "日 "
                + WEEK[today.getDayOfWeek().getValue() - 1] + " 农历" + date.get("lunar").getAsString());
        data.getAsJsonObject("real").add("date", date);
        return data;
    }

    private static String weather(AppServer s, String code) throws IOException {
        JsonObject data = weatherData(s, code == null || code.isEmpty() ? HOME_CITY : code);
        return data == null ? fail(404, "unknown city") : ok(data);
    }

    /** The nearest known city to the position; without a position, the server's own region. */
    private static String location(String latitude, String longitude) throws IOException {
        JsonObject best = city(HOME_CITY);
        try {
            double lat = Double.parseDouble(latitude);
            double lon = Double.parseDouble(longitude);
            double bestDistance = Double.MAX_VALUE;
            for (JsonElement e : cities()) {
                JsonObject c = e.getAsJsonObject();
                double d = Math.hypot(c.get("lat").getAsDouble() - lat, c.get("lon").getAsDouble() - lon);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = c;
                }
            }
        } catch (RuntimeException noPosition) {
            // no usable position: answer with the server's region
        }
        return ok(locationInfo(best));
    }

    private static String search(String keyword) throws IOException {
        JsonArray hits = new JsonArray();
        String key = keyword == null ? "" : keyword.trim();
        for (JsonElement e : cities()) {
            JsonObject c = e.getAsJsonObject();
            if (!key.isEmpty() && (c.get("country").getAsString().contains(key)
                    || c.get("town").getAsString().contains(key) || c.get("province").getAsString().contains(key))) {
                hits.add(locationInfo(c));
            }
        }
        return ok(hits);
    }

    private static String hotCities() throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement code : parse(AppServer.data("weather/hot_cities.json")).getAsJsonArray()) {
            JsonObject c = city(code.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("name", c.get("country").getAsString());
            item.addProperty("city_code", code.getAsString());
            list.add(item);
        }
        return ok(list);
    }

    private static String multiWeather(String codes) throws IOException {
        JsonArray list = new JsonArray();
        for (String code : (codes == null ? "" : codes).split(",")) {
            JsonObject c = city(code);
            JsonObject item = new JsonObject();
            item.addProperty("city_code", code);
            if (c != null) {
                JsonObject real = parse(AppServer.data("weather/city/" + code + ".json")).getAsJsonObject()
                        .getAsJsonObject("real");
                JsonObject range = real.getAsJsonObject("temperature_range");
                item.addProperty("city_name", c.get("country").getAsString());
                item.addProperty("weather_name", real.get("weather_name").getAsString());
                item.addProperty("temperature_range", range.get("night").getAsString() + "~"
                        + range.get("day").getAsString() + real.get("symbol").getAsString());
            }
            list.add(item);
        }
        return ok(list);
    }

    /** The month's almanac: type 1 public holiday, 2 make-up work day, 0 ordinary day. */
    private static String almanac(String year, String month, String day) {
        int y = Integer.parseInt(year);
        int m = Integer.parseInt(month);
        JsonObject days = new JsonObject();
        int length = LocalDate.of(y, m, 1).lengthOfMonth();
        for (int d = 1; d <= length; d++) {
            Solar solar = Solar.fromYmd(y, m, d);
            Lunar lunar = solar.getLunar();
            Holiday holiday = HolidayUtil.getHoliday(y, m, d);
            JsonObject info = new JsonObject();
            info.addProperty("year", y);
            info.addProperty("month", m);
            info.addProperty("day", d);
            info.addProperty("type", holiday == null ? 0 : holiday.isWork() ? 2 : 1);
            List<String> festivals = lunar.getFestivals();
            info.addProperty("lunar", !festivals.isEmpty() ? festivals.get(0)
                    : !lunar.getJieQi().isEmpty() ? lunar.getJieQi()
                    : lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese());
            info.addProperty("lunar_date", "农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            info.addProperty("gan_zhi", lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 "
                    + lunar.getDayInGanZhi() + "日");
            info.addProperty("yi", String.join(" ", lunar.getDayYi()));
            info.addProperty("ji", String.join(" ", lunar.getDayJi()));
            days.add(String.valueOf(d), info);
        }
        int current = day == null ? 1 : Integer.parseInt(day);
        JsonObject calendar = new JsonObject();
        calendar.add("current", days.get(String.valueOf(current)));
        calendar.add("days", days);
        return ok(calendar);
    }

    private static String zodiac(String name) throws IOException {
        JsonObject all = parse(AppServer.data("weather/zodiac.json")).getAsJsonObject();
        String key = name == null ? "" : name.toLowerCase();
        if (!all.has(key)) {
            return fail(404, "unknown zodiac");
        }
        JsonObject data = new JsonObject();
        data.addProperty("enName", key);
        data.add("info", all.get(key));
        return ok(data);
    }

    /** A small picture in one flat colour per weather kind. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x4c80c0 + (name.hashCode() & 0x3f3f3f);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
