/*
 * Feedback form that only checks the text: blank input shows a prompt toast, otherwise it thanks
 * the user and closes without sending anything.
 */
package com.obtarel.hesheng.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.ToastUtil;
import com.obtarel.hesheng.R;

public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // trim makes input of only spaces count as empty.
            if (etContent.getText().toString().trim().isEmpty()) {
                ToastUtil.showShortToast("请输入反馈内容");
            } else {
                ToastUtil.showShortToast("感谢您的反馈");
                finish();
            }
        });
    }
}
