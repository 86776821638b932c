/*
 * Turns numbered result codes from SettingActActvity's requests into UI changes on the handler's
 * thread. These are toasts for recharge, sign-in and redemption outcomes, status and points text
 * refreshed from preferences, and redirects to UserActivity for login problems. Code 14 starts a
 * fresh request instead. The handler reads and writes the activity's fields directly, so the
 * activity must set them before it sends the matching message.
 */
package com.valnevel.tvlauncher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valnevel.tvlauncher.utils.DateFormatter;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class SettingHandler extends Handler {
    final SettingActActvity activity;

    SettingHandler(SettingActActvity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {

        // Codes run from 1 to 18; any other what value is ignored.
        switch (msg.what) {

            case 1:
                ToastUtil.show(activity.context, "糟糕,请求没成功", R.drawable.toast_err);
                break;

            case 2:
                ToastUtil.show(activity.context, "充值成功", R.drawable.toast_smile);
                break;

            case 3:
                ToastUtil.show(activity.context, "充值失败,授权码已使用", R.drawable.toast_err);
                break;

            case 4:
                ToastUtil.show(activity.context, "充值失败,授权码不存在", R.drawable.toast_err);
                break;

            case 5:
                activity.vipStatusText.setText("永久会员");
                // Points come from the fen preference and show as empty text when it was never
                // saved.
                activity.pointsText.setText(activity.preferences.getString("fen", ""));
                break;
            case 6:
                // Each branch of case 6 ends with its own break, so it never falls through into
                // case 7. A flag of exactly "1" marks expiry; otherwise an empty userName means no
                // login, and a stored name shows vipEndTime through DateFormatter.
                if ("1".equals(activity.expiredFlag)) {
                    activity.vipStatusText.setText("已到期");
                    activity.pointsText.setText(activity.preferences.getString("fen", ""));
                    break;
                } else {
                    if ("".equals(activity.preferences.getString("userName", ""))) {
                        activity.vipStatusText.setText("未登录");
                        activity.pointsText.setText("未登录");
                    } else {
                        activity.vipStatusText.setText(DateFormatter.format(activity.vipEndTime,
                                ""));
                        activity.pointsText.setText(activity.preferences.getString("fen", ""));
                    }
                    break;
                }
            case 7:
                // User info is refreshed before the toast, and the toast text includes
                // signInReward as the activity currently holds it.
                activity.refreshUserInfo();
                ToastUtil.show(activity, "打卡成功!系统奖励您" + activity.signInReward + ",明天记得打卡!", R.drawable.toast_smile);
                break;

            case 8: {

                // Cases 8, 9 and 10 share one flow: open UserActivity with a fade, finish this
                // activity, then show a toast; only the message differs.
                Intent intent = new Intent(
                        activity,
                        UserActivity.class);
                activity.startActivity(intent);
                activity
                        .overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out);
                activity.finish();
                ToastUtil.show(activity, "请先登录!", R.drawable.toast_err);
                break;
            }
            case 9: {

                Intent intent = new Intent(
                        activity,
                        UserActivity.class);
                activity.startActivity(intent);
                activity
                        .overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out);
                activity.finish();
                ToastUtil.show(activity, "登录失效,请重新登录!", R.drawable.toast_err);
                break;
            }

            case 10: {

                Intent intent = new Intent(
                        activity,
                        UserActivity.class);
                activity.startActivity(intent);
                activity
                        .overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out);
                activity.finish();
                ToastUtil.show(activity, "当前账户被禁用!", R.drawable.toast_err);
                break;
            }
            case 11: {

                ToastUtil.show(activity, "你今天已打卡,请明天再来!", R.drawable.toast_smile);

                break;
            }

            case 12: {

                ToastUtil.show(activity, "你已经是永久会员无法继续操作!", R.drawable.toast_smile);

                break;
            }
            case 13: {

                ToastUtil.show(activity, "打卡失败,请重试或稍后在试!", R.drawable.toast_err);
                break;
            }
            case 14: {
                // Builds a new SettingRequestCallback for each fetch of requestUrl and hands it
                // this handler.
                activity.httpClient.get(activity.requestUrl, new SettingRequestCallback(this));
                break;
            }
            case 15: {

                // As in case 7, user info is reloaded before the success toast.
                activity.refreshUserInfo();
                ToastUtil.show(activity.context, "恭喜您,兑换成功!", R.drawable.toast_smile);

                break;
            }

            case 16: {

                ToastUtil.show(activity.context, "兑换项目不存在!", R.drawable.toast_smile);

                break;
            }
            case 17: {

                ToastUtil.show(activity.context, "该项活动已关闭!", R.drawable.toast_smile);

                break;
            }
            case 18: {

                // Case 18 covers both too few points and any other failed exchange, with one
                // shared message.
                ToastUtil.show(activity.context, "积分不足或兑换失败!", R.drawable.toast_err);

                break;
            }
        }
    }
}
