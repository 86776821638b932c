/*
 * Turns the numeric message codes posted by the recharge screen and its listeners into UI changes.
 * These are toasts for results, text updates for membership state and panel visibility, plus calls
 * back into the activity to start payment, poll orders, reset orders or show goods. Several cases
 * read fields the activity holds, such as failure reasons, the QR code URL and the validity time,
 * so those fields must be set before the code is posted. Codes without a case are ignored.
 */
package com.valnevel.tvlauncher;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.valnevel.tvlauncher.utils.DateFormatter;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class PaymentHandler extends Handler {
    final EmpowerActivity activity;

    PaymentHandler(EmpowerActivity empowerActivity) {
        this.activity = empowerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.show(this.activity, "糟糕,请求没成功", R.drawable.toast_err);
                return;
            case 2:
                ToastUtil.show(this.activity, "充值成功", R.drawable.toast_smile);
                return;
            case 3:
                // The reason is read from failReason when the message is handled, so it must be
                // assigned before code 3 is posted; code 4 does the same with errorReason.
                ToastUtil.show(this.activity, "充值失败 原因:" + this.activity.failReason, R.drawable.toast_err);
                return;
            case 4:
                ToastUtil.show(this.activity, "充值失败 原因:" + this.activity.errorReason, R.drawable.toast_err);
                return;
            case 5:
                // Permanent membership: hide the recharge panels
                this.activity.expiryText.setText("永久会员");
                // Points come from the stored preference "fen", and show an empty string when it
                // is absent.
                this.activity.pointsText.setText(this.activity.preferences.getString("fen", ""));
                this.activity.findViewById(R.id.box_layout).setBackgroundResource(R.drawable.frame_no);
                this.activity.qhbjLayout = (LinearLayout) this.activity.findViewById(R.id.qhbj);
                this.activity.qhbjLayout.setVisibility(View.GONE);
                this.activity.kmbjLayout = (LinearLayout) this.activity.findViewById(R.id.kmbj);
                // Unlike code 21, this also hides the card-code panel kmbj, so neither recharge
                // panel stays on screen.
                this.activity.kmbjLayout.setVisibility(View.GONE);
                // Only the reference is refreshed here; the visibility of the QR code layout is
                // left unchanged.
                this.activity.qrCodeLayout = (LinearLayout) this.activity.findViewById(R.id.delerweima);
                return;
            case 6:
                // A memberStatus of "1" shows the expired label. Any other value shows validTime
                // formatted by DateFormatter with an empty second argument.
                if (this.activity.memberStatus == "1") {
                    this.activity.expiryText.setText("已过期");
                    this.activity.pointsText.setText(this.activity.preferences.getString("fen", ""));
                } else {
                    this.activity.expiryText.setText(DateFormatter.format(this.activity.validTime, ""));
                    this.activity.pointsText.setText(this.activity.preferences.getString("fen", ""));
                }
                return;
            case 7:
                ToastUtil.show(this.activity, "二维码请求失败", R.drawable.toast_err);
                return;
            case 8:
                // Loads the image at the stored QR code URL, and QrCodeCallback is given this
                // handler.
                this.activity.imageLoader.get(this.activity.qrCodeUrl, new QrCodeCallback(this));
                return;
            case 9:
                ToastUtil.show(this.activity, "通道未开启,换个方式试试吧!", R.drawable.toast_err);
                return;
            case 10:
                this.activity.startPayment();
                return;
            case 11:
                ToastUtil.show(this.activity, "请扫描屏幕上的二维码进行付款", R.drawable.toast_smile);
                return;
            case 12:
                this.activity.showGoods();
                return;
            case 13:
                // Order checking continues only while paidFlag is "NO"; for any other value this
                // code does nothing.
                if (this.activity.paidFlag == "NO") {
                    this.activity.checkOrderStatus();
                    return;
                }
                return;
            case 14:
                // memberStatus is set to "0" before refreshing, so a later code 6 shows the
                // formatted expiry date rather than the expired label.
                this.activity.memberStatus = "0";
                this.activity.refreshUserInfo();
                this.activity.statusText.setText(this.activity.statusMessage);
                ToastUtil.show(this.activity, "充值成功!", R.drawable.toast_smile);
                return;
            case 15:
                ToastUtil.show(this.activity, "充值失败,请扫码联系客服!", R.drawable.toast_err);
                return;
            case 16:
                this.activity.requestPayment();
                return;
            case 17:
                ToastUtil.show(this.activity, "拉取支付失败,请更换其他方式或稍后在试!", R.drawable.toast_err);
                return;
            case 18:
                ToastUtil.show(this.activity, "暂未开启在线充值,请使用卡密兑换!", R.drawable.toast_err);
                return;
            case 19:
                ToastUtil.show(this.activity, "上笔订单取消中,请5秒后重新下单!", R.drawable.toast_err);
                // The toast is shown first, and the pending order is then reset through the
                // activity.
                this.activity.resetOrder();
                return;
            case 20:
                this.activity.refreshStatus();
                return;
            case 21:
                // Only the card-code panel stays visible
                this.activity.findViewById(R.id.box_layout).setBackgroundResource(R.drawable.frame_no);
                this.activity.qhbjLayout = (LinearLayout) this.activity.findViewById(R.id.qhbj);
                this.activity.qhbjLayout.setVisibility(View.GONE);
                this.activity.kmbjLayout = (LinearLayout) this.activity.findViewById(R.id.kmbj);
                // Activation failures posted by ActivationResponseListener (code 230 or any code
                // other than 200) arrive here. The swap panel is hidden and the card-code panel is
                // shown.
                this.activity.kmbjLayout.setVisibility(View.VISIBLE);
                this.activity.qrCodeLayout = (LinearLayout) this.activity.findViewById(R.id.delerweima);
                return;
            case 22:
                // Code 22 appends errorMessage, a third reason field separate from the ones used
                // by codes 3 and 4.
                ToastUtil.show(this.activity, "充值失败 原因:" + this.activity.errorMessage, R.drawable.toast_err);
                return;
            default:
                return;
        }
    }
}
