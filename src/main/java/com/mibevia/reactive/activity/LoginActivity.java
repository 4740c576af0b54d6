/*
 * Sign-in screen. ViewUtils.inject binds the phone field and the button handler after the layout
 * is set. A non-empty phone is exchanged for a token, and the screen closes once the token is
 * stored.
 */
package com.mibevia.reactive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.mobile.base.util.SpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mibevia.app.R;
import com.mibevia.app.api.AppServer;
import com.mibevia.app.base.BaseMinXinActivity;

public class LoginActivity extends BaseMinXinActivity {

    @ViewInject(R.id.login_et_phone)
    EditText phoneEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must follow setContentView, because inject looks up views by id in the current
        // layout and would find none before it.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.login_btn)
    @Override
    public void onClick(View v) {
        // After trimming, whitespace alone counts as empty, so "  " shows the toast and stores
        // nothing.
        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            showShortToast(R.string.toast_phone_empty);
            return;
        }
        SpUtils.put(this, "token", AppServer.login(phone));
        finish();
    }
}
