// Stand-in answers for TV catch-up: channels, dates, schedules and programme segments as XML, built from tvback.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TvBackRoutes {
    static final String BASE = "http://tvback.server/tvback/";

    static void register() {
        Backend.route("/tvback/channels.xml", call -> {
            StringBuilder xml = new StringBuilder("<list>");
            for (JsonElement channel : Backend.data.getAsJsonArray("tvbackChannels")) {
                JsonObject c = channel.getAsJsonObject();
                item(xml, "label", c.get("name").getAsString(), "list_src", BASE + "dates.xml?channel=" + c.get("id").getAsString());
            }
            return xml.append("</list>").toString();
        });
        Backend.route("/tvback/dates.xml", call -> {
            if (channel(call.param("channel")) == null) {
                return null;
            }
            StringBuilder xml = new StringBuilder("<list>");
            for (JsonElement date : Backend.data.getAsJsonArray("tvbackDates")) {
                JsonObject d = date.getAsJsonObject();
                String day = d.get("date").getAsString();
                item(xml, "label", d.get("label").getAsString(), "date", day,
                        "list_src", BASE + "schedule.xml?channel=" + call.param("channel") + "&amp;date=" + day);
            }
            return xml.append("</list>").toString();
        });
        Backend.route("/tvback/schedule.xml", call -> {
            JsonObject channel = channel(call.param("channel"));
            if (channel == null) {
                return null;
            }
            StringBuilder xml = new StringBuilder("<list>");
            int index = 0;
            for (JsonElement program : channel.getAsJsonArray("programs")) {
                JsonObject p = program.getAsJsonObject();
                item(xml, "label", p.get("time").getAsString() + " " + p.get("name").getAsString(), "src", BASE
                        + "media.xml?channel=" + call.param("channel") + "&amp;date=" + call.param("date") + "&amp;p=" + index++);
            }
            return xml.append("</list>").toString();
        });
        Backend.route("/tvback/media.xml", call -> {
            JsonObject channel = channel(call.param("channel"));
            int index = Integer.parseInt(call.param("p"));
            if (channel == null || index >= channel.getAsJsonArray("programs").size()) {
                return null;
            }
            int segments = channel.getAsJsonArray("programs").get(index).getAsJsonObject().get("segments").getAsInt();
            StringBuilder xml = new StringBuilder("<data>");
            for (int s = 1; s <= segments; s++) {
                xml.append("<url name=\"").append(s).append("\" link=\"").append(BASE).append("stream/")
                        .append(call.param("channel")).append('/').append(call.param("date")).append('/')
                        .append(index).append('/').append(s).append(".mp4\"/>");
            }
            return xml.append("</data>").toString();
        });
    }

    static JsonObject channel(String id) {
        for (JsonElement channel : Backend.data.getAsJsonArray("tvbackChannels")) {
            if (channel.getAsJsonObject().get("id").getAsString().equals(id)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }

    static void item(StringBuilder xml, String... attributes) {
        xml.append("<m");
        for (int i = 0; i < attributes.length; i += 2) {
            xml.append(' ').append(attributes[i]).append("=\"").append(attributes[i + 1]).append('"');
        }
        xml.append("/>");
    }
}
