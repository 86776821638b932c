// Stand-in answers for topics and TV stations: the topic list (a page of titles), each topic's picture drawn
// in its colour, the viewing check before a topic opens, and the station list.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

class TopicRoutes {
    static void register() {
        Backend.route("/TVStation", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "200");
            reply.addProperty("data", Backend.data.getAsJsonArray("topicsStations").toString());
            return reply.toString();
        });
        Backend.route("/Topic", call -> {
            JsonArray all = Backend.data.getAsJsonArray("topicsList");
            int size = Backend.data.get("topicsPageSize").getAsInt();
            int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
            String base = "http://" + call.headers.getOrDefault("Host", "localhost") + call.path;
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject topic = all.get(i).getAsJsonObject().deepCopy();
                topic.addProperty("pic", base + "/pic?id=" + topic.get("id").getAsString());
                topic.addProperty("nextlink", base + "/detail?id=" + topic.get("id").getAsString());
                data.add(topic);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("pageindex", page);
            reply.addProperty("videonum", all.size());
            reply.addProperty("totalpage", (all.size() + size - 1) / size);
            reply.add("data", data);
            return reply.toString();
        });
        Backend.route("/Topic/pic", call -> {
            for (JsonElement topic : Backend.data.getAsJsonArray("topicsList")) {
                if (topic.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                    BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.decode(topic.getAsJsonObject().get("color").getAsString()).getRGB();
                    for (int x = 0; x < 64; x++) {
                        for (int y = 0; y < 36; y++) {
                            image.setRGB(x, y, x < 32 ? rgb : Color.WHITE.getRGB());
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return png.toByteArray();
                }
            }
            return null;
        });
        // No viewing permission is ever granted (Try 0); a known user gets the VIP end date, an unknown one 114.
        Backend.route("/Topic/Try", call -> {
            JsonObject user = AccountRoutes.user(call.param("user"));
            JsonObject reply = new JsonObject();
            if (user == null) {
                reply.addProperty("code", 114);
                return reply.toString();
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("Try", 0);
            msg.addProperty("vip", user.get("vip").getAsString());
            msg.addProperty("Clientmode", 0);
            reply.addProperty("code", 200);
            reply.addProperty("msg", msg.toString());
            return reply.toString();
        });
    }
}
