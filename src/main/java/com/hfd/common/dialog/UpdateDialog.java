/*
 * Update prompt whose positive button calls update and whose negative button either exits or
 * dismisses, chosen by the isForce flag of the server data.
 */
package com.hfd.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.hfd.common.model.UpdateData;
import com.hfd.common.myinterface.UpdateListener;

public class UpdateDialog extends AlertDialog {
    public UpdateDialog(Context context, UpdateData updateData, UpdateListener updateListener) {
        super(context);
        // Only isForce 1 counts as forced; the Integer is unboxed here, so a missing isForce
        // throws.
        boolean force = updateData.getIsForce() == 1;
        setTitle("发现新版本");
        setButton(BUTTON_POSITIVE, "立即更新", (dialog, which) -> updateListener.update());
        setButton(BUTTON_NEGATIVE, force ? "退出" : "以后再说", (dialog, which) -> {
            if (force) {
                updateListener.exit();
            } else {
                updateListener.dismiss();
            }
        });
    }
}
