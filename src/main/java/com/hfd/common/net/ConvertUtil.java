package com.hfd.common.net;

import android.content.Context;
import android.widget.Toast;

import com.hfd.common.model.PublicData;

public class ConvertUtil<T> {
    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    public T convert(PublicData<T> response) {
        if (response.getCode() == 200) {
            return response.getData();
        }
        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
        return null;
    }
}
