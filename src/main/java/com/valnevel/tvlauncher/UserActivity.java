/*
 * Shows the stored user name, or 未登录 when there is none, and the login button opens a login
 * dialog. Submitting sends user, pass and a key from DateFormatter.timestamp to
 * HOST/account/login. LoginCallback receives the same key and the password and reports through
 * handler, where each known code shows a toast; code 1 also closes the screen.
 */
package com.valnevel.tvlauncher;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.DateFormatter;
import com.valnevel.tvlauncher.utils.HttpUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Login: the user name and password go to the server with a fresh key; LoginCallback stores the
 * account and posts the result codes to the handler.
 */
public class UserActivity extends BaseActivity {

    SharedPreferences preferences;
    String responseBody;
    String userName;
    Dialog loginDialog;
    /**
     * The texts the handler shows for codes 9, 8, 12 and 19 respectively. Each must be set before
     * its code is posted, or the toast shows null.
     */
    String code114Message;
    String code201Message;
    String code103Message;
    String errorMessage;

    /**
     * Created without a looper argument while the activity is built on the main thread, so every
     * message is handled on the UI thread. Codes not listed here, such as 3 to 7, are ignored.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show(UserActivity.this, "登录成功!", R.drawable.toast_smile);
                    // The screen closes after a successful login.
                    finish();
                    break;
                case 2:
                    ToastUtil.show(UserActivity.this, "用户名或密码错误!", R.drawable.toast_err);
                    break;
                case 8:
                    ToastUtil.show(UserActivity.this, code201Message, R.drawable.toast_err);
                    break;
                case 9:
                    ToastUtil.show(UserActivity.this, code114Message, R.drawable.toast_err);
                    break;
                case 10:
                    ToastUtil.show(UserActivity.this, "糟糕,请求没成功", R.drawable.toast_err);
                    break;
                case 12:
                    ToastUtil.show(UserActivity.this, code103Message, R.drawable.toast_err);
                    break;
                case 19:
                    ToastUtil.show(UserActivity.this, errorMessage, R.drawable.toast_err);
                    break;
                case 20:
                    ToastUtil.show(UserActivity.this, "请尽快绑定邮箱!", R.drawable.toast_smile);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        preferences = getSharedPreferences("valnevel", MODE_PRIVATE);
        // Read only once here; the label does not change while the screen is open.
        userName = preferences.getString("userName", null);
        ((TextView) findViewById(R.id.tv_user_name)).setText(userName == null ? "未登录" : userName);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });
    }

    void showLoginDialog() {
        // Each press creates a new dialog, and the field keeps the latest one.
        loginDialog = new Dialog(this);
        loginDialog.setContentView(R.layout.dialog_login);
        final EditText nameInput = loginDialog.findViewById(R.id.et_user);
        final EditText passwordInput = loginDialog.findViewById(R.id.et_password);
        loginDialog.findViewById(R.id.btn_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(nameInput.getText().toString(), passwordInput.getText().toString());
            }
        });
        loginDialog.show();
    }

    void login(String name, String password) {
        // A fresh key for each attempt, sent with the request and also passed to LoginCallback
        // along with the password.
        String key = DateFormatter.timestamp();
        Map<String, String> params = new HashMap<>();
        params.put("user", name);
        params.put("pass", password);
        params.put("key", key);
        // HOST is decrypted on each attempt, so the value currently stored is used.
        String host = CryptoUtil.decrypt(PrefUtils.getString(this, "HOST", ""), Constant.numberkey);
        // The last argument is an empty map, as in TopicActivity's call to HttpUtil.request.
        HttpUtil.request(host + "/account/login", new LoginCallback(this, key, password), params, new HashMap<>());
    }
}
