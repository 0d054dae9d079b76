/* Stand-in for the sign-in service's login screen: it shows its title and signs no one in. */
package com.hfd.common.activity;

import android.os.Bundle;

import com.hfd.common.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
    }
}
