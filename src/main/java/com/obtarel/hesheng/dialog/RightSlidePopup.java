/*
 * Builds a side panel as a PopupWindow at the end edge of the screen, holding the account header,
 * the VIP status and the settings entries. The constructor inflates the layout, fills the header
 * from values saved in SPUtils and CApplication, starts an asynchronous VIP status request and
 * sets every entry's click handler. Logging out, deleting the account and checking for updates
 * each send a request through HttpBuiler and show the host BaseActivity's wait dialog until a
 * reply or error arrives. Their reply handlers rewrite the same header views the constructor
 * filled. The Context must be an Activity, and a BaseActivity for those three requests.
 */
package com.obtarel.hesheng.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtarel.hesheng.R;
import com.obtarel.hesheng.activity.AboutActivity;
import com.obtarel.hesheng.activity.FeedbackActivity;
import com.obtarel.hesheng.model.AudioData;
import com.obtarel.hesheng.model.MusicData;
import com.hfd.common.CApplication;
import com.hfd.common.activity.LoginActivity;
import com.hfd.common.activity.VipActivity;
import com.hfd.common.activity.WebActivity;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.dialog.PublicTextDialog;
import com.hfd.common.dialog.UpdateDialog;
import com.hfd.common.model.PublicData;
import com.hfd.common.model.UpdateData;
import com.hfd.common.model.UpdateModel;
import com.hfd.common.model.vip.UserVipData;
import com.hfd.common.model.vip.UserVipModel;
import com.hfd.common.myinterface.PublicTextDialogInterface;
import com.hfd.common.myinterface.UpdateListener;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.AppManager;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.PackageUtils;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

public class RightSlidePopup {

    /**
     * The constructor casts this to Activity, and loginOut, deleteUser and update cast it to
     * BaseActivity, so a plain Context fails on those paths.
     */
    private Context mContext;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * The constructor fills these header views from saved login data, and the logout and
     * account-deletion replies reset them to the logged-out look.
     */
    private ImageView imgPhoto;
    private TextView tvNickname;

    private TextView tvUserId;
    private TextView tvLoginOut;
    private TextView tvDeleteUser;
    /**
     * Visible only when the saved loginChannel equals "YK". The logout and deletion replies hide
     * it.
     */
    private LinearLayout llBangding;

    /**
     * tvVip shows the VIP end date, and btnOpen's label switches between the renewal and the
     * opening text. The constructor sets both from the cached VIP flag, and the getVipInfo reply
     * may set them again.
     */
    private TextView tvVip;
    private Button btnOpen;


    public RightSlidePopup(Context context) {
        mContext = context;
        // 加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        popupView = inflater.inflate(R.layout.dialog_set_layout, null);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Integer math gives four fifths of the screen width: a screen 1080 px wide gives 1080 * 4
        // / 5 = 864 px. The height fills the parent.
        int w = outMetrics.widthPixels * 4 / 5;
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(popupView, w, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow的背景，这里设置为透明色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These lookups must run after the inflate above, because every later step reads these
        // views from popupView.
        imgPhoto = popupView.findViewById(R.id.img_user_photo);
        tvNickname = popupView.findViewById(R.id.tv_user_nickname);
        tvUserId = popupView.findViewById(R.id.tv_user_id);
        tvLoginOut = popupView.findViewById(R.id.tv_set_6);
        tvDeleteUser = popupView.findViewById(R.id.tv_set_7);
        llBangding = popupView.findViewById(R.id.ll_bangding);

        tvVip = popupView.findViewById(R.id.tv_vip_time);
        btnOpen = popupView.findViewById(R.id.btn_open_vip);

        // A non-empty saved token is the only test for being logged in. If the nickname is missing
        // it falls back to the logged-out text. A missing avatar or user number leaves its view as
        // laid out.
        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            tvLoginOut.setVisibility(View.VISIBLE);
            tvDeleteUser.setVisibility(View.VISIBLE);
            if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                tvNickname.setText(SPUtils.getParam("nickname", "").toString());
            } else {
                tvNickname.setText("未登录");
            }
            if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                // A stored avatar value of "1" selects the bundled logo image instead of being
                // loaded as an image address.
                if (SPUtils.getParam("headimgurl", "").toString().equals("1")) {
                    ImageLoaderManager.loadCircleImage(mContext, com.hfd.common.R.mipmap.icon_logo_bg, imgPhoto);
                } else {
                    ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                }
            }
            if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
            }
            // The first VIP look comes from the flag cached in CApplication. The getVipInfo reply
            // can overwrite it once it arrives.
            if (CApplication.getInstance().getIsVip()) {
                tvVip.setVisibility(View.VISIBLE);
                btnOpen.setText("立即续费");
            } else {
                tvVip.setVisibility(View.INVISIBLE);
                btnOpen.setText("立即开通");
            }
        } else {
            // Logged-out state: the logout and delete entries are removed from the layout, the
            // user ID is blanked, tvVip ends up invisible and the button offers the opening label.
            tvVip.setVisibility(View.VISIBLE);
            tvLoginOut.setVisibility(View.GONE);
            tvDeleteUser.setVisibility(View.GONE);
            tvNickname.setText("未登录");
            tvUserId.setText("");
            tvVip.setVisibility(View.INVISIBLE);
            btnOpen.setText("立即开通");
        }


        // loginChannel is compared with equals on the stored object, so only a stored string
        // exactly equal to "YK" shows the section.
        if (SPUtils.getParam("loginChannel", "").equals("YK")) {
            llBangding.setVisibility(View.VISIBLE);
        } else {
            llBangding.setVisibility(View.GONE);
        }

        // Runs whether or not a token is saved. The request is asynchronous, so the views set
        // above stay until its reply arrives.
        getVipInfo();
        // 设置按钮的点击事件
        popupView.findViewById(R.id.ll_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭PopupWindow并跳转登录
                dismiss();
                // Nothing in this class refreshes the header when LoginActivity returns. The views
                // change only in the constructor and in the network replies, so new login data
                // shows in a newly built RightSlidePopup.
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }


        });
        // 设置按钮的点击事件
        popupView.findViewById(R.id.tv_set_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title and address go to WebActivity as the "title" and "url" extras of
                // a Bundle. This entry leaves the popup open, as do the privacy, feedback, about
                // and update entries.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "http://privacy-02.example/prod-api/privacy/index/0372");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        popupView.findViewById(R.id.tv_set_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
            }
        });
        popupView.findViewById(R.id.tv_set_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same Bundle pattern as the agreement entry, with a different title and
                // page address.
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "http://privacy-01.example/prod-api/privacy/index/0371");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        popupView.findViewById(R.id.tv_set_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AboutActivity.class);
                context.startActivity(intent);
            }
        });
        popupView.findViewById(R.id.tv_set_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update check runs without closing the popup, and its result comes back
                // asynchronously in update's callback.
                update();
            }
        });
        popupView.findViewById(R.id.btn_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before VipActivity starts, as with the login entry.
                dismiss();
                Intent intent = new Intent(context, VipActivity.class);
                context.startActivity(intent);
            }
        });


        //退出登录
        tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout runs only after the user confirms. The cancel branch does nothing and
                // leaves the popup as it is.
                new PublicTextDialog(mContext, "提示", "是否确认退出当前用户", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        loginOut();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
        //注销用户
        tvDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account deletion also waits for confirmation, with the same do-nothing cancel.
                new PublicTextDialog(mContext, "提示", "是否确认注销账户，注销后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        deleteUser();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
    }


    //获取VIP信息
    private void getVipInfo() {
        // Posts an empty body and stores the result as the "isVip" preference. A failure, a
        // missing payload or an unusable end time stores false and hides tvVip.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SPUtils.setParam("isVip", false);
                        tvVip.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        // ConvertUtil turns the model into its payload. A null result is handled
                        // as "not VIP" in the else branch below.
                        UserVipData vipData = new ConvertUtil<UserVipData>(mContext).convert(response);
                        if (vipData != null) {
                            // Only status 1 counts as VIP. It also switches the button to the
                            // renewal label.
                            if (vipData.getStatus() == 1) {
                                SPUtils.setParam("isVip", true);
                                btnOpen.setText("立即续费");
                                tvVip.setVisibility(View.VISIBLE);
                            } else {
                                SPUtils.setParam("isVip", false);
                                tvVip.setVisibility(View.INVISIBLE);
                            }
                            // The end time is shown only if it is longer than 10 characters, cut
                            // to its first 10. For example, a value in yyyy-MM-dd HH:mm:ss form
                            // (19 characters) keeps its yyyy-MM-dd part, followed by the expiry
                            // suffix. A shorter or missing end time stores false and hides tvVip
                            // even when the status was 1.
                            if (vipData.getEndTime() != null && !vipData.getEndTime().isEmpty() && vipData.getEndTime().length() > 10) {
                                tvVip.setText(vipData.getEndTime().substring(0, 10) + "到期");
                            } else {
                                SPUtils.setParam("isVip", false);
                                tvVip.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            SPUtils.setParam("isVip", false);
                            tvVip.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void loginOut() {
        ((BaseActivity) mContext).showDialog("提示", "退出登录中，请稍后....");
        // Sent after the host's wait dialog is shown. Both callbacks close that dialog first.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/userLogout")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((BaseActivity) mContext).dissmiss();
                        ToastUtil.showShortToast("退出失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        ((BaseActivity) mContext).dissmiss();
                        new ConvertUtil<>(mContext).convert(response);
                        // Only code 200 counts as success. For any other code the header is left
                        // unchanged and this method shows no toast.
                        if (response.getCode() == 200) {
                            // Clears only the token, the VIP flag and the login channel, then
                            // deletes every saved AudioData and MusicData row through LitePal. The
                            // nickname, avatar and user number preferences stay stored.
                            SPUtils.setParam("token", "");
                            SPUtils.setParam("isVip", false);
                            SPUtils.setParam("loginChannel","");
                            LitePal.deleteAll(AudioData.class);
                            LitePal.deleteAll(MusicData.class);
                            // Resets the header to the same logged-out look the constructor gives
                            // when no token is saved, and also hides the "YK" section.
                            imgPhoto.setImageResource(R.mipmap.icon_user_bg);
                            tvNickname.setText("未登录");
                            tvUserId.setText("");
                            tvLoginOut.setVisibility(View.GONE);
                            tvDeleteUser.setVisibility(View.GONE);
                            llBangding.setVisibility(View.GONE);
                            ToastUtil.showShortToast("退出成功");
                            tvVip.setText("");
                            tvVip.setVisibility(View.INVISIBLE);
                            btnOpen.setText("立即开通");
                        }
                    }
                });
    }

    private void deleteUser() {
        ((BaseActivity) mContext).showDialog("提示", "注销用户中，请稍后....");
        // Follows the same wait-dialog and code-200 pattern as loginOut.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/deleteUser")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((BaseActivity) mContext).dissmiss();
                        ToastUtil.showShortToast("注销失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        ((BaseActivity) mContext).dissmiss();
                        new ConvertUtil<>(mContext).convert(response);
                        if (response.getCode() == 200) {
                            // Wipes every SPUtils preference rather than only the three keys
                            // loginOut clears, and does not touch the LitePal tables.
                            SPUtils.clearAll();
                            imgPhoto.setImageResource(R.mipmap.icon_user_bg);
                            tvNickname.setText("未登录");
                            tvUserId.setText("");
                            ToastUtil.showShortToast("注销成功");
                            tvLoginOut.setVisibility(View.GONE);
                            tvDeleteUser.setVisibility(View.GONE);
                            llBangding.setVisibility(View.GONE);
                            tvVip.setText("");
                            tvVip.setVisibility(View.INVISIBLE);
                            btnOpen.setText("立即开通");
                        }
                    }
                });
    }

    /**
     * Places the popup against the end edge with zero offsets. Because its height is MATCH_PARENT,
     * it spans the full height.
     */
    public void show() {
        // 显示PopupWindow
        popupWindow.showAtLocation(popupView, Gravity.END , 0, 0);
    }


    private void update() {
        ((BaseActivity) mContext).showDialog("提示", "获取信息中,请稍后...");
        // The query parameters are the app id from string resources, the channel held by
        // CApplication, and this package's name and version code.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", mContext.getString(com.huanyinggqin.qshunkejyx.R.string.app_id));
        params.put("channelCode", CApplication.getInstance().channel);
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", PackageUtils.getVersionCode(mContext));

        // Unlike the other requests in this class, this one is a GET that carries the parameters
        // above.
        HttpBuiler.getBuilder("https://api.example/yg-api/app/package/getPromote", params)
                .build()
                .execute(new GenericsCallback<UpdateModel>(new JsonGenericsSerializator()) {
                    // On failure only the wait dialog is closed, so the user sees no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((BaseActivity) mContext).dissmiss();
                    }

                    @Override
                    public void onResponse(UpdateModel response, int id) {
                        ((BaseActivity) mContext).dissmiss();
                        UpdateData updateData = new ConvertUtil<UpdateData>(mContext).convert(response);
                        if (updateData != null) {
                            if (updateData.getIsForce() != null) {
                                // isForce 0 falls through into case 1, so both values show the
                                // UpdateDialog. A value of 2 shows the no-update toast, and any
                                // other value shows nothing.
                                switch (updateData.getIsForce()) {
                                    case 0:

                                    case 1:
                                        new UpdateDialog(mContext, updateData, new UpdateListener() {
                                            @Override
                                            public void exit() {
                                                // Exit ends the whole app through AppManager, not
                                                // just this screen.
                                                AppManager.getInstance().appExit();
                                            }

                                            @Override
                                            public void update() {
                                                // Opens the update address with ACTION_VIEW, so the
                                                // system picks an app that can handle that Uri.
                                                Uri uri = Uri.parse(updateData.getUrl());
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                mContext.startActivity(intent);
                                            }

                                            // Closing the UpdateDialog needs no extra work here.
                                            @Override
                                            public void dismiss() {

                                            }
                                        }).show();
                                        break;
                                    case 2:
                                        ToastUtil.showShortToast("暂无更新");
                                        break;

                                }
                            } else {
                                // A reply without an isForce value is treated as "no update", the
                                // same as a reply whose payload is null below.
                                ToastUtil.showShortToast("暂无更新");

                            }
                        } else {
                            ToastUtil.showShortToast("暂无更新");

                        }
                    }
                });
    }

    /**
     * Public so the owner can close the panel. The login and VIP entries also call it before
     * starting their activities.
     */
    public void dismiss() {
        // 判断PopupWindow是否正在显示，如果是则关闭
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
