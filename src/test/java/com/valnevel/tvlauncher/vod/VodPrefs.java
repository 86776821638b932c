/*
 * Writes the shared-preference state the VOD screens read and returns the application context;
 * detailLink builds the detail API URL on the same PG host. store starts the test backend and
 * saves each address pair under its key, encrypted with Constant.numberkey. It then adds plain
 * entries for the Authorization value, API module, user name, vip value and logo URL, and the
 * Trytime int in the "valnevel" file.
 */
package com.valnevel.tvlauncher.vod;

import android.content.Context;

import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/** The preferences the splash screen leaves behind, with addresses on made-up hosts and a token of the tests' own. */
public class VodPrefs {
    public static final String PG = "http://vod.vodtest.example";

    public static Context store() throws Exception {
        backend.Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        String[][] encrypted = {{"pgUrl", PG}, {"HOST", "http://user.vodtest.example"},
                {"Client", "http://play.vodtest.example/client"}, {"FKUrl", "http://fk.vodtest.example/report"},
                {"Y", "k" + UUID.randomUUID()}};
        for (String[] pref : encrypted) {
            PrefUtils.putString(app, pref[0], CryptoUtil.encrypt(pref[1], Constant.numberkey));
        }
        Base64.Encoder b64 = Base64.getEncoder();
        // The token is Base64 applied twice to "tester:" plus a UUID, then prefixed with the first
        // 16 characters of another random UUID.
        String token = b64.encodeToString(b64.encode(("tester:" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8)));
        PrefUtils.putString(app, "Authorization", UUID.randomUUID().toString().substring(0, 16) + token);
        PrefUtils.putString(app, "apiModule", "app");
        PrefUtils.putString(app, "userName", "tvuser");
        PrefUtils.putString(app, "vip", "1577836800");
        PrefUtils.putString(app, "logourl", "null");
        // Trytime 5 is the number of trial minutes the expired-account player test waits out.
        app.getSharedPreferences("valnevel", 0).edit().putInt("Trytime", 5).commit();
        return app;
    }

    public static String detailLink(String id) {
        return PG + "/api.php/app/vod/?ac=detail&id=" + id;
    }
}
