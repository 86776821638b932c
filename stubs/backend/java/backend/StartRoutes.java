// Stand-in answers for the start: the splash notice and server settings (their paths are hidden in the app, so they
// are told apart by their shape), the home notice, the VOD categories and the splash and logo pictures.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

class StartRoutes {
    static void register() {
        Backend.route(call -> "POST".equals(call.method) && call.params.keySet().containsAll(
                java.util.List.of("key", "t", "app", "tt")), call -> Backend.data.get("startServer").toString());
        Backend.route(call -> "GET".equals(call.method) && "https".equals(call.headers.get("X-forwarded-proto"))
                && !call.headers.containsKey("Authorization"), StartRoutes::notice);
        Backend.route("/Notice", StartRoutes::notice);
        Backend.route("/Category", call -> Backend.data.get("startCategories").toString());
        for (String name : Backend.data.getAsJsonObject("startImages").keySet()) {
            Backend.route("/" + name, call -> picture(Backend.data.getAsJsonObject("startImages").getAsJsonArray(name)));
        }
    }

    static String notice(Backend.Call call) {
        JsonObject notice = new JsonObject();
        notice.add("notice", Backend.data.get("startNotice"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("msg", notice);
        return answer.toString();
    }

    /** A 960x540 PNG shaded from the first colour to the second. */
    static byte[] picture(JsonArray colours) throws Exception {
        BufferedImage image = new BufferedImage(960, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.decode(colours.get(0).getAsString()), 960, 540,
                Color.decode(colours.get(1).getAsString())));
        g.fillRect(0, 0, 960, 540);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
