// Stand-in answers for video on demand: category pages and filters, search, details, the viewing
// permission check, play addresses and covers, computed from vod.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class VodRoutes {
    static void register() {
        Backend.route("/vod/", VodRoutes::vod);
        Backend.route("/user/check", VodRoutes::check);
        for (String client : new String[]{"/client/", "/client1/", "/client2/", "/client3/"}) {
            Backend.route(client, VodRoutes::play);
        }
        Backend.route(call -> call.path.endsWith(".png"), VodRoutes::cover);
        Backend.route(call -> call.params.containsKey("series") && call.params.containsKey("domain"), call -> {
            System.out.println("playback feedback: " + call.params);
            return "{\"code\":200}";
        });
    }

    /** A title's cover: shaded in a colour of its own, picked from its picture's path. */
    static byte[] cover(Backend.Call call) throws Exception {
        JsonArray colours = new JsonArray();
        for (float brightness : new float[]{0.9f, 0.4f}) {
            int rgb = java.awt.Color.HSBtoRGB((call.path.hashCode() & 0xFF) / 255f, 0.6f, brightness);
            colours.add(String.format("#%06X", rgb & 0xFFFFFF));
        }
        return StartRoutes.picture(colours);
    }

    static List<JsonObject> titles() {
        List<JsonObject> list = new ArrayList<>();
        Backend.data.getAsJsonArray("vodTitles").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    static Object vod(Backend.Call call) {
        String ac = call.param("ac");
        if (ac.equals("filter")) {
            return Backend.data.get("vodFilters").toString();
        }
        if (ac.equals("detail")) {
            for (JsonObject t : titles()) {
                if (t.get("id").getAsString().equals(call.param("id"))) {
                    JsonObject detail = t.deepCopy();
                    detail.add("videolist", detail.remove("sources"));
                    return detail.toString();
                }
            }
            return null;
        }
        String word = call.param("wd");
        if (ac.equals("hot")) {
            return "{\"wd\":\"" + word + "\",\"count\":" + titles().stream().filter(t -> matches(t, word)).count() + "}";
        }
        Predicate<JsonObject> keep;
        if (ac.equals("search")) {
            String type = call.param("type");
            keep = t -> matches(t, word) && (type.equals("ALL") || type.equalsIgnoreCase(t.get("class").getAsString()));
        } else if (ac.equals("list")) {
            keep = t -> t.get("class").getAsString().equals(call.param("class"))
                    && has(t, "type", call.param("type")) && has(t, "year", call.param("year"))
                    && has(t, "area", call.param("area"));
        } else {
            return null;
        }
        List<JsonObject> found = new ArrayList<>();
        titles().stream().filter(keep).forEach(found::add);
        String order = call.param("order").isEmpty() ? "hits" : call.param("order");
        found.sort(order.equals("time") ? Comparator.comparing((JsonObject t) -> t.get(order).getAsString()).reversed()
                : Comparator.comparingDouble((JsonObject t) -> t.get(order).getAsDouble()).reversed());
        int size = Backend.data.get("vodPageSize").getAsInt();
        int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject t = found.get(i);
            JsonObject item = new JsonObject();
            for (String name : new String[]{"title", "pic", "state", "score"}) {
                item.add(name, t.get(name));
            }
            item.addProperty("type", t.get("class").getAsString().toUpperCase());
            item.addProperty("nextlink", "http://" + call.headers.get("Host") + call.path + "?ac=detail&id=" + t.get("id").getAsString());
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pageindex", page);
        reply.addProperty("videonum", found.size());
        reply.addProperty("totalpage", (found.size() + size - 1) / size);
        reply.add("data", data);
        return reply.toString();
    }

    static boolean matches(JsonObject title, String word) {
        return !word.isEmpty() && title.get("title").getAsString().contains(word);
    }

    static boolean has(JsonObject title, String field, String value) {
        return value.isEmpty() || value.equals("全部") || title.get(field).getAsString().equals(value);
    }

    /** Permission: Try is 1 only while the user's VIP end (epoch seconds) lies ahead; the msg is itself JSON text. */
    static Object check(Backend.Call call) {
        JsonObject user = AccountRoutes.user(call.param("user"));
        String vipTime = user == null ? "" : user.get("vip").getAsString();
        boolean valid = !vipTime.isEmpty() && Long.parseLong(vipTime) * 1000 > System.currentTimeMillis();
        JsonObject msg = new JsonObject();
        msg.addProperty("Try", valid ? 1 : 0);
        msg.addProperty("vip", vipTime);
        msg.addProperty("Clientmode", 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", msg.toString());
        return reply.toString();
    }

    /** Play address of an episode page: its stream, from the client numbered in the path. */
    static Object play(Backend.Call call) {
        String page = call.param("url");
        for (JsonObject t : titles()) {
            for (java.util.Map.Entry<String, JsonElement> source : t.getAsJsonObject("sources").entrySet()) {
                for (JsonElement episode : source.getValue().getAsJsonArray()) {
                    if (episode.getAsJsonObject().get("url").getAsString().equals(page)) {
                        String digits = call.path.replaceAll("\\D", "");
                        JsonObject reply = new JsonObject();
                        reply.addProperty("code", 200);
                        reply.addProperty("url", page.replace("http://v.", "http://stream.") + ".mp4");
                        reply.addProperty("client", digits.isEmpty() ? 1 : Integer.parseInt(digits));
                        reply.addProperty("maxClient", Backend.data.get("vodClients").getAsInt());
                        reply.addProperty("timeout", 10);
                        return reply.toString();
                    }
                }
            }
        }
        return null;
    }
}
