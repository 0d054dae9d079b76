/* Stand-in for the billing service's VIP screen: it shows its title and sells nothing. */
package com.hfd.common.activity;

import android.os.Bundle;

import com.hfd.common.base.BaseActivity;

public class VipActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开通VIP");
    }
}
