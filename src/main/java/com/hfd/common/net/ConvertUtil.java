/*
 * Unwraps a reply envelope: code 200 yields the data, any other code shows the server message as a
 * toast and yields null.
 */
package com.hfd.common.net;

import android.content.Context;

import com.hfd.common.model.PublicData;
import com.hfd.common.util.ToastUtil;

public class ConvertUtil<T> {
    public ConvertUtil(Context context) {
    }

    public T convert(PublicData<T> response) {
        if (response.getCode() == 200) {
            return response.getData();
        }
        ToastUtil.showShortToast(response.getMsg());
        return null;
    }
}
