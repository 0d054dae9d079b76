/*
 * Screen showing the app name followed by the version code from PackageUtils in a single TextView,
 * 0 when the lookup fails.
 */
package com.obtarel.hesheng.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.PackageUtils;
import com.obtarel.hesheng.R;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvAbout = new TextView(this);
        tvAbout.setText(getString(R.string.app_name) + " 版本号：" + PackageUtils.getVersionCode(this));
        setContentView(tvAbout);
    }
}
