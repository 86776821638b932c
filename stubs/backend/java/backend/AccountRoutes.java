// Stand-in for the content server's account answers: login, user info, sign-in, card codes, redeeming
// points, goods, orders and their QR codes, computed from account.json. Card codes are always refused and
// orders stay unpaid unless a test calls markPaid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class AccountRoutes {
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> signedOn = new HashMap<>();
    static final Map<String, JsonObject> orders = new HashMap<>();

    static void register() {
        Backend.route("/account/login", AccountRoutes::login);
        Backend.route("/account/info", call -> {
            JsonObject user = user(call.param("user"));
            int code = check(call, user);
            if (code != 200) {
                return reply(code, "");
            }
            JsonObject info = new JsonObject();
            info.addProperty("vip", user.get("vip").getAsString());
            info.addProperty("fen", user.get("fen").getAsString());
            info.addProperty("expired", user.get("vip").getAsLong() * 1000 < System.currentTimeMillis() ? "1" : "0");
            info.addProperty("forever", user.has("forever") ? 1 : 0);
            return reply(200, info.toString());
        });
        Backend.route("/account/sign", call -> {
            JsonObject user = user(call.param("user"));
            int code = check(call, user);
            if (code != 200) {
                return reply(code, "");
            }
            String today = LocalDate.now().toString();
            if (today.equals(signedOn.get(user.get("name").getAsString()))) {
                return reply(201, "今日已打卡");
            }
            if (user.has("forever")) {
                return reply(202, "永久会员");
            }
            signedOn.put(user.get("name").getAsString(), today);
            int reward = Backend.data.get("accountSignReward").getAsInt();
            user.addProperty("fen", String.valueOf(user.get("fen").getAsInt() + reward));
            return reply(200, reward + "积分");
        });
        Backend.route("/account/card", call -> {
            for (JsonElement used : Backend.data.getAsJsonArray("accountUsedCards")) {
                if (used.getAsString().equals(call.param("code"))) {
                    return reply(201, "卡密已使用");
                }
            }
            return reply(202, "卡密不存在");
        });
        Backend.route("/account/exchange", call -> {
            JsonObject user = user(call.param("user"));
            int code = check(call, user);
            if (code != 200) {
                return reply(code, "");
            }
            JsonObject ring = find("accountRings", "name", call.param("ring"));
            if (ring == null) {
                return reply(201, "兑换项目不存在");
            }
            if (!ring.get("open").getAsBoolean()) {
                return reply(202, "该项活动已关闭");
            }
            int fen = user.get("fen").getAsInt() - ring.get("fen").getAsInt();
            if (fen < 0) {
                return reply(203, "积分不足");
            }
            user.addProperty("fen", String.valueOf(fen));
            extend(user, ring.get("days").getAsInt());
            return reply(200, "兑换成功");
        });
        Backend.route("/account/goods", call -> {
            JsonArray goods = Backend.data.getAsJsonArray("accountGoods");
            if (goods.size() == 0) {
                return reply(230, "");
            }
            JsonArray ways = new JsonArray();
            Backend.data.getAsJsonArray("accountPayWays").forEach(way -> ways.add(way.getAsJsonObject().get("name")));
            JsonObject data = new JsonObject();
            data.add("goods", goods);
            data.add("ways", ways);
            return reply(200, encrypt(data.toString(), call.param("key")));
        });
        Backend.route("/account/order", call -> {
            boolean anyOpen = false;
            for (JsonElement way : Backend.data.getAsJsonArray("accountPayWays")) {
                anyOpen |= way.getAsJsonObject().get("open").getAsBoolean();
            }
            if (!anyOpen) {
                return reply(202, "未开启在线充值");
            }
            JsonObject way = find("accountPayWays", "name", call.param("way"));
            if (way == null || !way.get("open").getAsBoolean()) {
                return reply(201, "通道未开启");
            }
            if (user(call.param("user")) == null) {
                return reply(203, "用户不存在");
            }
            JsonObject goods = find("accountGoods", "id", call.param("gid"));
            if (goods == null || !goods.get("price").getAsString().equals(call.param("price"))) {
                return reply(203, "商品不存在或价格不符");
            }
            JsonObject order = new JsonObject();
            order.addProperty("user", call.param("user"));
            order.addProperty("days", goods.get("days").getAsInt());
            order.addProperty("paid", false);
            orders.put(call.param("order"), order);
            return reply(200, "");
        });
        Backend.route("/account/pay", call -> orders.containsKey(call.param("order"))
                ? reply(200, "http://" + call.headers.get("Host") + "/account/qr?order=" + call.param("order"))
                : reply(201, "订单不存在"));
        Backend.route("/account/qr", call -> qrImage(call.param("order")));
        Backend.route("/account/query", call -> {
            JsonObject order = orders.get(call.param("order"));
            if (order == null) {
                return reply(202, "订单不存在");
            }
            return order.get("paid").getAsBoolean() ? reply(200, "支付成功") : reply(201, "待支付");
        });
    }

    /** What the payment provider's notice would do: marks the order paid and adds its days to the user's VIP. */
    public static synchronized void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        order.addProperty("paid", true);
        extend(user(order.get("user").getAsString()), order.get("days").getAsInt());
    }

    static Object login(Backend.Call call) throws Exception {
        String key = call.param("key");
        String name = call.param("user");
        JsonObject user = user(name);
        if (name.isEmpty() || call.param("pass").isEmpty()) {
            return reply(103, encrypt(URLEncoder.encode("用户名和密码不能为空", StandardCharsets.UTF_8), key));
        }
        if (user == null) {
            return reply(201, encrypt(URLEncoder.encode("用户不存在", StandardCharsets.UTF_8), key));
        }
        if (!user.get("password").getAsString().equals(call.param("pass"))) {
            return reply(113, "");
        }
        if (user.has("disabled")) {
            return reply(114, encrypt(URLEncoder.encode("账号已被禁用", StandardCharsets.UTF_8), key));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(name, token);
        JsonObject info = new JsonObject();
        info.addProperty("vip", user.get("vip").getAsString());
        info.addProperty("name", name);
        info.addProperty("email", user.get("email").getAsString());
        info.addProperty("Clientmode", user.get("Clientmode").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("info", info.toString());
        return reply(200, encrypt(data.toString(), key));
    }

    /** 127 for an unknown user or a token that is not the one the last login gave, 114 for a disabled account. */
    static int check(Backend.Call call, JsonObject user) {
        if (user == null || !call.param("token").equals(tokens.get(call.param("user")))) {
            return 127;
        }
        return user.has("disabled") ? 114 : 200;
    }

    static JsonObject user(String name) {
        return find("accountUsers", "name", name);
    }

    static JsonObject find(String list, String field, String value) {
        for (JsonElement item : Backend.data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static void extend(JsonObject user, int days) {
        long from = Math.max(user.get("vip").getAsLong(), System.currentTimeMillis() / 1000);
        user.addProperty("vip", String.valueOf(from + days * 86400L));
    }

    static String reply(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply.toString();
    }

    /** The app's CryptoUtil: AES/ECB/PKCS5Padding with the MD5 of the key, Base64 without line breaks. */
    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A 25 x 25 module pattern drawn from the order id's hash, 8 pixels a module, as PNG. */
    static byte[] qrImage(String orderId) throws Exception {
        if (!orders.containsKey(orderId)) {
            return null;
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(orderId.getBytes(StandardCharsets.UTF_8));
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                int bit = (y / 8 * 25 + x / 8) % 256;
                image.setRGB(x, y, (hash[bit / 8] >> (bit % 8) & 1) == 1 ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
