/*
 * Two-button alert whose confirm button calls enterClick and whose cancel button calls cancleClick
 * on the given interface; either button then closes the dialog as AlertDialog buttons do.
 */
package com.hfd.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.hfd.common.myinterface.PublicTextDialogInterface;

public class PublicTextDialog extends AlertDialog {
    public PublicTextDialog(Context context, String title, String content, PublicTextDialogInterface dialogInterface) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dialogInterface.enterClick());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dialogInterface.cancleClick());
    }
}
