/*
 * Base screen that registers each instance with AppManager from onCreate to onDestroy and offers
 * one progress dialog at a time.
 */
package com.hfd.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.hfd.common.util.AppManager;

public class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showDialog(String title, String msg) {
        // Each call replaces the field, so dissmiss closes only the most recent dialog.
        progressDialog = ProgressDialog.show(this, title, msg);
    }

    public void dissmiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
