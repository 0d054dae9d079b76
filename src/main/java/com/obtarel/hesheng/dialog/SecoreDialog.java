/*
 * Shows a score result. The given score sets the score text, a background chosen by range and a
 * short message. Two image buttons close the dialog and then tell the SecoreListener to try again
 * or move on.
 */
package com.obtarel.hesheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtarel.hesheng.myinterface.SecoreListener;
import com.huanyinggqin.qshunkejyx.R;

public class SecoreDialog extends Dialog {
    public SecoreDialog(Context context, int secore, SecoreListener secoreListener) {
        super(context, R.style.mydialog);
        setContentView(com.obtarel.hesheng.R.layout.dialog_secore_layout);
        LinearLayout llBg = findViewById(com.obtarel.hesheng.R.id.ll_secore_bg);
        TextView tvResult = findViewById(com.obtarel.hesheng.R.id.tv_result);
        TextView tvSecore = findViewById(com.obtarel.hesheng.R.id.tv_secore);
        // This message is the default for every score below 80. Only the last branch replaces it.
        tvResult.setText("再接再励");
        tvSecore.setText(secore+"分");
        // Ranges: exactly 0 gives the first background, 1–49 the second, 50–79 the third, and 80
        // or more the fourth plus a different message. Negative scores take the second branch. For
        // example, 65 fails the 0 and <50 checks but passes <80, so it gets the third background
        // and keeps the default message.
        if (secore==0) {
            llBg.setBackgroundResource(com.obtarel.hesheng.R.mipmap.secore_1_bg);
        } else if (secore<50) {
            llBg.setBackgroundResource(com.obtarel.hesheng.R.mipmap.secore_2_bg);
        } else if (secore<80){
            llBg.setBackgroundResource(com.obtarel.hesheng.R.mipmap.secore_3_bg);
        } else {
            tvResult.setText("谈得不错");
            llBg.setBackgroundResource(com.obtarel.hesheng.R.mipmap.secore_4_bg);
        }
        // Both buttons dismiss the dialog before calling the listener, so it is already closing
        // when the listener runs.
        findViewById(com.obtarel.hesheng.R.id.img_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                secoreListener.againListener();
            }
        });
        findViewById(com.obtarel.hesheng.R.id.img_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                secoreListener.nextListener();
            }
        });
    }
}
