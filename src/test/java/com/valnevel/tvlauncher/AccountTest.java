/*
 * Drives the login, user-centre and recharge screens under Robolectric and checks what they show,
 * toast and store in the "valnevel" preferences. Most tests log in through UserActivity's dialog
 * with login(), wait until a userName is stored, then open SettingActActvity or EmpowerActivity
 * and click its buttons. Replies are handled asynchronously, so every check waits with
 * TestSupport.waitFor or moves the main looper's clock with later() instead of asserting straight
 * after a click. setUp must run first, because the screens read the encrypted server address and
 * the Authorization value it stores.
 */
package com.valnevel.tvlauncher;

import static com.valnevel.tvlauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.xylsp.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Started before each test, ahead of any screen, because every test below expects replies
        // to its requests.
        backend.Backend.start();
        // Mode 0 is MODE_PRIVATE; every test in this document reads and writes the same "valnevel"
        // file that the app uses.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("valnevel", 0);
        // what the splash screen stores: the server address encrypted with numberkey, and its Authorization value
        prefs.edit().putString("HOST", CryptoUtil.encrypt("http://tv.example", Constant.numberkey))
                .putString("Authorization", "xD5YRKbdlGWPXIS9UW1GemFXTWdXVmRTZEdGWE5EWmpNbWhzWW0weGFBPT0=").commit();
    }

    /**
     * Reads the latest toast that ShadowToast has recorded; waitForToast calls
     * text.equals(toast()), so a toast that has not arrived yet just counts as not matching.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /**
     * Moves the main looper's clock forward and runs everything that falls due, so timed polling
     * runs without any real waiting.
     */
    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Volley's image loader hands its results on after a short delay on the main looper. */
    static void waitForQrCode(EmpowerActivity activity) {
        // Each round advances the clock by 100 ms so that delayed image deliveries come due, then
        // checks whether the QR code image has a drawable.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.qrCodeImage.getDrawable() != null;
        });
    }

    /**
     * Opens UserActivity, opens its login dialog, types the credentials and submits; it returns at
     * once, so callers must wait for the outcome.
     */
    UserActivity login(String name, String password) {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        ((EditText) activity.loginDialog.findViewById(R.id.et_user)).setText(name);
        ((EditText) activity.loginDialog.findViewById(R.id.et_password)).setText(password);
        // Clears earlier toasts, so a later waitForToast can only be satisfied by this attempt's
        // message.
        ShadowToast.reset();
        activity.loginDialog.findViewById(R.id.btn_login_submit).performClick();
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logInStoresTheAccount() {
        UserActivity activity = login("tvuser", "tv123456");
        // Both conditions are waited for because the activity finishes and the account is stored
        // only after the asynchronous reply is handled.
        waitFor(() -> activity.isFinishing() && prefs.getString("userName", null) != null);
        assertEquals("登录成功!", toast());
        assertEquals("tvuser", prefs.getString("userName", null));
        assertEquals("tv123456", prefs.getString("passWord", null));
        assertEquals("1577836800", prefs.getString("vip", null));
        assertFalse(prefs.getString("ckinfo", "").isEmpty());
        waitFor(() -> !activity.loginDialog.isShowing());
    }

    @Test
    public void refusedLoginsSayWhyAndStoreNothing() {
        // Each row holds a name, a password and the expected refusal toast; the last row uses an
        // empty password.
        String[][] cases = {{"tvuser", "wrong", "用户名或密码错误!"}, {"nobody", "x", "用户不存在"},
                {"blocked", "block123", "账号已被禁用"}, {"tvuser", "", "用户名和密码不能为空"}};
        for (String[] c : cases) {
            UserActivity activity = login(c[0], c[1]);
            waitForToast(c[2]);
            // A refused login keeps the activity open and the dialog showing, so the user can try
            // again.
            assertFalse(activity.isFinishing());
            assertTrue(activity.loginDialog.isShowing());
        }
        // After all four refusals no userName has been written.
        assertNull(prefs.getString("userName", null));
    }

    @Test
    public void userCentreShowsVipStateAndSignsIn() {
        login("tvuser", "tv123456");
        waitFor(() -> prefs.getString("userName", null) != null);
        SettingActActvity activity = Robolectric.buildActivity(SettingActActvity.class).setup().get();
        // tvuser starts with 3 points; signing in adds 5, giving the 8 checked below, and a second
        // sign-in on the same day is refused.
        waitFor(() -> "3".equals(text(activity, R.id.tv_points)));
        assertEquals("已到期", text(activity, R.id.tv_vip_status));

        activity.findViewById(R.id.btn_sign).performClick();
        waitForToast("打卡成功!系统奖励您5积分,明天记得打卡!");
        waitFor(() -> "8".equals(text(activity, R.id.tv_points)));
        activity.findViewById(R.id.btn_sign).performClick();
        waitForToast("你今天已打卡,请明天再来!");

        // Neither card code is accepted (one does not exist, the other is already used), so the
        // VIP status stays expired.
        activity.cardCodeInput.setText("FREE-VIP-9999");
        activity.findViewById(R.id.btn_card_submit).performClick();
        waitForToast("充值失败,授权码不存在");
        activity.cardCodeInput.setText("USED-2019-0001");
        activity.findViewById(R.id.btn_card_submit).performClick();
        waitForToast("充值失败,授权码已使用");
        assertEquals("已到期", text(activity, R.id.tv_vip_status));
    }

    @Test
    public void redeemingPointsChecksItemAndBalance() {
        login("viewer", "view2024");
        waitFor(() -> prefs.getString("userName", null) != null);
        SettingActActvity activity = Robolectric.buildActivity(SettingActActvity.class).setup().get();
        // The viewer account starts with 60 points; the third item is closed, the first is
        // refused, and an item name the server does not know is refused with its own message.
        waitFor(() -> "60".equals(text(activity, R.id.tv_points)));
        activity.findViewById(R.id.btn_ring_third).performClick();
        waitForToast("该项活动已关闭!");
        activity.findViewById(R.id.btn_ring).performClick();
        waitForToast("积分不足或兑换失败!");
        assertEquals("已到期", text(activity, R.id.tv_vip_status));
        activity.ringText.setText("1天会员");
        activity.findViewById(R.id.btn_ring).performClick();
        waitForToast("兑换项目不存在!");
    }

    @Test
    public void userCentreSendsToLoginWithoutAValidLogin() {
        // With no stored account the status reads not logged in, and pressing sign-in toasts,
        // starts UserActivity and finishes this screen.
        SettingActActvity guest = Robolectric.buildActivity(SettingActActvity.class).setup().get();
        assertEquals("未登录", text(guest, R.id.tv_vip_status));
        guest.findViewById(R.id.btn_sign).performClick();
        waitForToast("请先登录!");
        assertEquals(UserActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        // A stored name together with a ckinfo that differs from the one issued at login makes the
        // screen toast that the login has expired and send the user back to UserActivity.
        prefs.edit().putString("userName", "tvuser").putString("ckinfo", "token-of-another-device").commit();
        SettingActActvity stale = Robolectric.buildActivity(SettingActActvity.class).setup().get();
        waitForToast("登录失效,请重新登录!");
        Intent next = shadowOf(stale).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rechargeOrderStaysUnpaidUntilPaid() {
        login("payer", "pay54321");
        waitFor(() -> prefs.getString("userName", null) != null);
        EmpowerActivity activity = Robolectric.buildActivity(EmpowerActivity.class).setup().get();
        // The price appearing shows that the goods reply has been handled.
        waitFor(() -> "20.00".equals(text(activity, R.id.tv_goods_price)));
        assertEquals("已过期", text(activity, R.id.tv_expiry));
        assertEquals("月卡会员", text(activity, R.id.tv_goods_name));

        activity.codeInput.setText("FREE-VIP-9999");
        activity.findViewById(R.id.btn_code_submit).performClick();
        waitForToast("充值失败 原因:卡密不存在");

        activity.findViewById(R.id.btn_order).performClick();
        // Item 0 of the payment-way dialog is the way that works here; item 1 is refused in the
        // next test.
        AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ways).clickOnItem(0);
        waitForToast("请扫描屏幕上的二维码进行付款");
        waitForQrCode(activity);
        assertEquals(View.VISIBLE, activity.qrCodeLayout.getVisibility());
        // Three rounds of three seconds give the screen's timers nine seconds of clock time, and
        // the order still reads unpaid afterwards.
        for (int i = 0; i < 3; i++) {
            later(3);
            waitFor(() -> true);
        }
        assertEquals("等待支付", text(activity, R.id.tv_pay_status));
        assertEquals("已过期", text(activity, R.id.tv_expiry));

        // Once the order is marked paid, the loop moves the clock one second at a time until the
        // success toast appears, and then the expiry shows a date.
        backend.AccountRoutes.markPaid(activity.orderId);
        waitFor(() -> {
            later(1);
            return "充值成功!".equals(toast());
        });
        assertEquals("支付成功", text(activity, R.id.tv_pay_status));
        waitFor(() -> text(activity, R.id.tv_expiry).matches("\\d{4}-.*"));
    }

    @Test
    public void orderRefusesClosedWaysAndCancelsThePendingOne() {
        login("tvuser", "tv123456");
        waitFor(() -> prefs.getString("userName", null) != null);
        EmpowerActivity activity = Robolectric.buildActivity(EmpowerActivity.class).setup().get();
        // Waits until the payment ways have loaded, since btn_order needs them to build its
        // dialog.
        waitFor(() -> activity.payWays != null);
        activity.findViewById(R.id.btn_order).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitForToast("通道未开启,换个方式试试吧!");
        assertNull(activity.qrCodeUrl);

        activity.findViewById(R.id.btn_order).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForQrCode(activity);
        // Ordering again while a QR code is showing cancels the pending order: the toast asks the
        // user to wait 5 seconds, the QR layout is hidden and orderId is cleared.
        activity.findViewById(R.id.btn_order).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForToast("上笔订单取消中,请5秒后重新下单!");
        assertEquals(View.GONE, activity.qrCodeLayout.getVisibility());
        assertNull(activity.orderId);
        // The next order is accepted at once, without the five seconds passing, and brings up a
        // new orderId and QR code.
        activity.findViewById(R.id.btn_order).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> activity.orderId != null && activity.qrCodeLayout.getVisibility() == View.VISIBLE);
        assertNotNull(activity.qrCodeUrl);
    }
}
