// Stand-in answers for live TV: the user's live config check, and the config, channel list and news files
// as XML built from live.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LiveRoutes {
    static final String HOST = "http://www.source-three.example/xmlfile/";

    static void register() {
        Backend.route("/live_config.php", call -> {
            JsonObject user = user(call.param("code"));
            return user == null ? null : "{\"code\":\"" + call.param("code") + "\",\"title\":\""
                    + user.get("title").getAsString() + "\"}";
        });
        for (String code : Backend.data.getAsJsonObject("liveUsers").keySet()) {
            Backend.route("/xmlfile/" + code + ".xml", call -> config(code));
        }
        Backend.route("/channels.xml", call -> {
            JsonObject user = user(folder(call.path));
            if (user == null) {
                return null;
            }
            StringBuilder xml = new StringBuilder("<list>");
            for (JsonElement name : user.getAsJsonArray("channels")) {
                for (JsonElement channel : Backend.data.getAsJsonArray("liveChannels")) {
                    if (channel.getAsJsonObject().get("name").equals(name)) {
                        xml.append("<channel name=\"").append(escape(name.getAsString())).append("\">");
                        int line = 1;
                        for (JsonElement url : channel.getAsJsonObject().getAsJsonArray("sources")) {
                            item(xml, "source", "线路" + line++, url.getAsString());
                        }
                        xml.append("</channel>");
                    }
                }
            }
            return xml.append("</list>").toString();
        });
        Backend.route("/news.xml", call -> {
            JsonObject user = user(folder(call.path));
            if (user == null) {
                return null;
            }
            StringBuilder xml = new StringBuilder("<news>");
            item(xml, "item", "timeout", user.get("newsTimeout").getAsString());
            for (JsonElement news : user.getAsJsonArray("news")) {
                item(xml, "item", news.getAsJsonObject().get("title").getAsString(),
                        news.getAsJsonObject().get("text").getAsString());
            }
            return xml.append("</news>").toString();
        });
    }

    static JsonObject user(String code) {
        return Backend.data.getAsJsonObject("liveUsers").getAsJsonObject(code);
    }

    /** The user folder of a path such as /xmlfile/sm0001/news.xml. */
    static String folder(String path) {
        String[] parts = path.split("/");
        return parts.length < 2 ? "" : parts[parts.length - 2];
    }

    /** The config file: the playlist is its third entry and the news its sixth. */
    static String config(String code) {
        JsonObject user = user(code);
        StringBuilder xml = new StringBuilder("<config>");
        item(xml, "item", "code", code);
        item(xml, "item", "title", user.get("title").getAsString());
        item(xml, "item", "playlist", HOST + code + "/channels.xml");
        item(xml, "item", "channels", String.valueOf(user.getAsJsonArray("channels").size()));
        item(xml, "item", "version", "1");
        item(xml, "item", "news", HOST + code + "/news.xml");
        return xml.append("</config>").toString();
    }

    static void item(StringBuilder xml, String tag, String name, String value) {
        xml.append('<').append(tag).append(" name=\"").append(escape(name)).append("\" value=\"")
                .append(escape(value)).append("\"/>");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
