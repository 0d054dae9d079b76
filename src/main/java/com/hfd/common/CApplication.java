/*
 * Application subclass that publishes itself through a static getInstance and initialises LitePal
 * on start, so static helpers can reach a Context without being handed one.
 */
package com.hfd.common;

import android.app.Application;

import com.hfd.common.util.SPUtils;

import org.litepal.LitePal;

public class CApplication extends Application {
    private static CApplication instance;
    public String channel = "official";

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    /**
     * False until isVip has been stored through SPUtils.
     */
    public boolean getIsVip() {
        return (Boolean) SPUtils.getParam("isVip", false);
    }
}
