/*
 * Robolectric tests that drive MainActivity and its drawer against a MockWebServer: helpers click
 * views, queue server answers, point HttpBuiler at the mock through the api.host property, and
 * wait for the background reply to be posted back to the main looper before asserting. Each test
 * gets a fresh activity and server, and stop shuts the server down. The network tests keep one
 * order: queue an answer, trigger the request, then settle.
 */
package com.obtarel.hesheng;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.hfd.common.activity.*;
import com.hfd.common.util.SPUtils;
import com.obtarel.hesheng.activity.*;
import com.obtarel.hesheng.dialog.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A successful reply whose payload has status 0, used wherever the VIP state does not matter.
     */
    private static final String UNPAID = "{\"code\":200,\"data\":{\"status\":0}}";
    private final MockWebServer server = new MockWebServer();
    /**
     * JUnit builds a new test object per test, so each test starts with a fresh, resumed activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Content view of the popup opened by open; text, visibility and tap read from it.
     */
    private View drawer;

    private Dialog click(int id) {
        activity.findViewById(id).performClick();
        // Running the main looper lets the click's posted work finish before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // the server's next answer: an Integer is an HTTP error status, a String a body
    private void answer(Object answer) {
        server.enqueue(answer instanceof Integer ? new MockResponse().setResponseCode((Integer) answer) : new MockResponse().setBody((String) answer));
    }

    // opens the drawer for a user with the given settings (key, value, ...)
    private void open(Object vipAnswer, Object... settings) throws Exception {
        // Strips the trailing slash from the mock's base URL, so the path HttpBuiler keeps joins
        // onto it with a single slash.
        System.setProperty("api.host", server.url("").toString().replaceAll("/$", ""));
        for (int i = 0; i < settings.length; i += 2) {
            SPUtils.setParam((String) settings[i], settings[i + 1]);
        }
        // The answer is queued before the click, because opening the drawer sends the VIP status
        // request.
        answer(vipAnswer);
        click(R.id.btn_set);
        drawer = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Expects exactly one new request, the VIP status query.
        settle(server.getRequestCount() + 1);
    }

    // waits until the server has had that many requests and the answers are handled
    private void settle(int requests) throws Exception {
        // Polls at most 100 times 20 ms, about two seconds, then carries on even if the request
        // never came, leaving the assertions to report it.
        for (int i = 0; i < 100 && server.getRequestCount() < requests; i++) {
            Thread.sleep(20);
        }
        // Ten more idle passes, 20 ms apart, let the OkHttp thread finish parsing and run the
        // posted callback on the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return drawer.findViewById(id).getVisibility();
    }

    /**
     * Presses a button of the most recent dialog, which must be an AlertDialog.
     */
    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id, Object answer, boolean confirm) throws Exception {
        // The target count is taken before clicking so the wait covers exactly the request this
        // tap sends.
        int requests = server.getRequestCount() + 1;
        answer(answer);
        drawer.findViewById(id).performClick();
        // Confirm presses the positive button of the dialog the row opens, before the request goes
        // out.
        if (confirm) {
            press(BUTTON_POSITIVE);
        }
        settle(requests);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void startOpensEachDialog() {
        click(R.id.btn_set);
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        // The popup must be narrower than the screen, a side panel rather than full width.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().getWidth() < activity.getResources().getDisplayMetrics().widthPixels);
        assertTrue(click(R.id.btn_instrument) instanceof MusicalInstrumentDialog);
        assertTrue(click(R.id.btn_secore) instanceof SecoreDialog);
    }

    @Test
    public void chosenInstrumentIsHandedOnAndCancelCloses() {
        Dialog dialog = click(R.id.btn_instrument);
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        // The picker lists six instruments; the first has its VIP tag gone and the second shows
        // it.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_vip).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_vip).getVisibility());
        // Picking the second item closes the dialog and puts its name in tv_instrument.
        list.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("古筝", ((TextView) activity.findViewById(R.id.tv_instrument)).getText().toString());
        dialog = click(R.id.btn_instrument);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scoreRangesAndChoices() {
        // Each pair is a progress and its expected background; the result text flips at 80, so 79
        // and 80 straddle that boundary.
        int[][] cases = {{0, R.mipmap.secore_1_bg}, {49, R.mipmap.secore_2_bg}, {79, R.mipmap.secore_3_bg}, {80, R.mipmap.secore_4_bg}};
        for (int[] c : cases) {
            ((SeekBar) activity.findViewById(R.id.sb_secore)).setProgress(c[0]);
            Dialog dialog = click(R.id.btn_secore);
            assertEquals(c[0] + "分", ((TextView) dialog.findViewById(R.id.tv_secore)).getText().toString());
            assertEquals(c[0] < 80 ? "再接再励" : "谈得不错", ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString());
            assertEquals(c[1], shadowOf(dialog.findViewById(R.id.ll_secore_bg).getBackground()).getCreatedFromResId());
        }
        // The again choice only has its toast checked; the next choice must also close the dialog.
        click(R.id.btn_secore).findViewById(R.id.img_again).performClick();
        assertEquals("再来一次", getTextOfLatestToast());
        Dialog dialog = click(R.id.btn_secore);
        dialog.findViewById(R.id.img_next).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("下一首", getTextOfLatestToast());
    }

    @Test
    public void drawerShowsLoggedOutThenLoggedInUser() throws Exception {
        open(UNPAID);
        // A logged-out user sees the default nickname, an empty ID and neither the logout row nor
        // ll_bangding.
        assertEquals("未登录", text(R.id.tv_user_nickname));
        assertEquals("", text(R.id.tv_user_id));
        assertEquals(View.GONE, visibility(R.id.tv_set_6));
        assertEquals(View.GONE, visibility(R.id.ll_bangding));
        assertEquals("立即开通", text(R.id.btn_open_vip));
        // With a token and profile saved, the drawer shows the nickname, the number as ID:42, the
        // account deletion row and a round photo.
        open(UNPAID, "token", "t", "nickname", "小明", "headimgurl", "1", "userNumber", "42", "loginChannel", "YK");
        assertEquals("小明", text(R.id.tv_user_nickname));
        assertEquals("ID:42", text(R.id.tv_user_id));
        assertEquals(View.VISIBLE, visibility(R.id.tv_set_7));
        assertEquals(View.VISIBLE, visibility(R.id.ll_bangding));
        assertTrue(((ImageView) drawer.findViewById(R.id.img_user_photo)).getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void vipStatusShowsEndTimeOrHides() throws Exception {
        // Status 1 shows the end time cut to its date with a suffix and turns the button into
        // renew.
        open("{\"code\":200,\"data\":{\"status\":1,\"endTime\":\"2027-01-31 12:00:00\"}}", "token", "t");
        assertEquals("2027-01-31到期", text(R.id.tv_vip_time));
        assertEquals(View.VISIBLE, visibility(R.id.tv_vip_time));
        assertEquals("立即续费", text(R.id.btn_open_vip));
        // A server error hides the end time while keeping its space, and stores isVip as false.
        open(500);
        assertEquals(View.INVISIBLE, visibility(R.id.tv_vip_time));
        assertEquals(false, SPUtils.getParam("isVip", true));
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        open(UNPAID);
        // Rows and screens are matched by index; the last intent, for the privacy page, is reused
        // below.
        int[] rows = {R.id.tv_set_2, R.id.tv_set_4, R.id.ll_to_login, R.id.btn_open_vip, R.id.tv_set_3};
        Class<?>[] screens = {FeedbackActivity.class, AboutActivity.class, LoginActivity.class, VipActivity.class, WebActivity.class};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            drawer.findViewById(rows[i]).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // Builds WebActivity from that intent, checking the title and URL extras end to end.
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", web.getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://privacy-01.example/prod-api/privacy/index/0371", shadowOf(webView).getLastLoadedUrl());
        Activity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("好用");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void checksForUpdate() throws Exception {
        open(UNPAID);
        tap(R.id.tv_set_5, "{\"code\":200,\"data\":{\"isForce\":0,\"url\":\"http://127.0.0.1/new.apk\"}}", false);
        // The first request is the VIP status query from open; the second is the update check
        // carrying appVersion=1.
        server.takeRequest();
        assertTrue(server.takeRequest().getPath().contains("appVersion=1"));
        // isForce 0 shows the update dialog, and its positive button opens the url in an
        // ACTION_VIEW intent.
        press(BUTTON_POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/new.apk", view.getDataString());
        // isForce 2 gives a toast instead of a dialog.
        tap(R.id.tv_set_5, "{\"code\":200,\"data\":{\"isForce\":2}}", false);
        assertEquals("暂无更新", getTextOfLatestToast());
        tap(R.id.tv_set_5, "{\"code\":200,\"data\":{\"isForce\":1,\"url\":\"u\"}}", false);
        // For isForce 1 the negative button exits the app, finishing the activity.
        press(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logsOut() throws Exception {
        open(UNPAID, "token", "t", "isVip", true, "loginChannel", "YK");
        // An HTTP 500 shows the generic failure toast.
        tap(R.id.tv_set_6, 500, true);
        assertEquals("退出失败", getTextOfLatestToast());
        // A code other than 200 shows the server's message and keeps the token.
        tap(R.id.tv_set_6, "{\"code\":401,\"msg\":\"登录已过期\"}", true);
        assertEquals("登录已过期", getTextOfLatestToast());
        assertEquals("t", SPUtils.getParam("token", ""));
        SQLiteDatabase db = activity.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        // Creates a one-row audiodata table in litepal.db so the successful logout has stored data
        // to clear.
        db.execSQL("create table audiodata as select 1");
        // Code 200 empties that table, clears the token, login channel and VIP flag, and hides the
        // logout row.
        tap(R.id.tv_set_6, "{\"code\":200}", true);
        assertEquals(0, db.rawQuery("select * from audiodata", null).getCount());
        assertEquals("退出成功", getTextOfLatestToast());
        assertEquals("", SPUtils.getParam("token", ""));
        assertEquals("", SPUtils.getParam("loginChannel", ""));
        assertEquals(false, SPUtils.getParam("isVip", true));
        assertEquals(View.GONE, visibility(R.id.tv_set_6));
    }

    @Test
    public void deletesAccount() throws Exception {
        open(UNPAID, "token", "t", "nickname", "小明");
        // Deletion mirrors logout: a 500 shows the failure toast, while code 200 clears the
        // profile and the drawer falls back to the logged-out nickname.
        tap(R.id.tv_set_7, 500, true);
        assertEquals("注销失败", getTextOfLatestToast());
        tap(R.id.tv_set_7, "{\"code\":200}", true);
        assertEquals("注销成功", getTextOfLatestToast());
        assertEquals("", SPUtils.getParam("nickname", ""));
        assertEquals("未登录", text(R.id.tv_user_nickname));
    }
}
