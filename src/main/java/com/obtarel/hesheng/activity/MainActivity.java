/*
 * Main screen wiring three buttons: one opens the right-side popup, one opens the instrument
 * picker and shows the chosen name, and one opens the score dialog with the seek bar's progress as
 * the score. The score dialog's again and next choices only show toasts here.
 */
package com.obtarel.hesheng.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.ToastUtil;
import com.obtarel.hesheng.R;
import com.obtarel.hesheng.dialog.MusicalInstrumentDialog;
import com.obtarel.hesheng.dialog.RightSlidePopup;
import com.obtarel.hesheng.dialog.SecoreDialog;
import com.obtarel.hesheng.myinterface.SecoreListener;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView tvInstrument = findViewById(R.id.tv_instrument);
        SeekBar sbSecore = findViewById(R.id.sb_secore);
        findViewById(R.id.btn_set).setOnClickListener(v -> new RightSlidePopup(this).show());
        findViewById(R.id.btn_instrument).setOnClickListener(v ->
                new MusicalInstrumentDialog(this, data -> tvInstrument.setText(data.getName())).show());
        // again and next return to the practice screen, which is not in this code
        findViewById(R.id.btn_secore).setOnClickListener(v -> new SecoreDialog(this, sbSecore.getProgress(), new SecoreListener() {
            @Override
            public void againListener() {
                ToastUtil.showShortToast("再来一次");
            }

            @Override
            public void nextListener() {
                ToastUtil.showShortToast("下一首");
            }
        }).show());
    }
}
