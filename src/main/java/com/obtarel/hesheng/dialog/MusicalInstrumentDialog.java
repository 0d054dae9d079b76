/*
 * Shows a list of six fixed instrument entries and reports the one the user taps. The constructor
 * builds the list and binds it to a MusicalInstrumentAdapter in a vertical RecyclerView. It then
 * wires two ways out: tapping a row closes the dialog and passes that entry to the
 * MusicalInstrumentInterface, while the cancel button only closes it.
 */
package com.obtarel.hesheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obtarel.hesheng.adapter.MusicalInstrumentAdapter;
import com.obtarel.hesheng.model.MusicalInstrumentData;
import com.obtarel.hesheng.myinterface.MusicalInstrumentInterface;
import com.huanyinggqin.qshunkejyx.R;

import java.util.ArrayList;
import java.util.List;

public class MusicalInstrumentDialog extends Dialog {

    public MusicalInstrumentDialog(Context context, MusicalInstrumentInterface instrumentInterface) {
        // The dialog theme comes from the com.huanyinggqin.qshunkejyx R class, while the layout,
        // views and images come from the com.obtarel.hesheng R class.
        super(context, R.style.mydialog);
        setContentView(com.obtarel.hesheng.R.layout.dialog_musical_instrument_layout);
        RecyclerView rvList = findViewById(com.obtarel.hesheng.R.id.rv_list);
        // The list is local and fixed. Each entry gets a display name, a background image, a
        // number from 1 to 6 and a flag that is false only for the first entry.
        List<MusicalInstrumentData> musicalInstrumentDataList = new ArrayList<>();
        musicalInstrumentDataList.add(new MusicalInstrumentData("钢琴", com.obtarel.hesheng.R.mipmap.icon_musical_instrument_1_bg, 1, false));
        musicalInstrumentDataList.add(new MusicalInstrumentData("古筝", com.obtarel.hesheng.R.mipmap.icon_musical_instrument_2_bg, 2, true));
        musicalInstrumentDataList.add(new MusicalInstrumentData("琵琶", com.obtarel.hesheng.R.mipmap.icon_musical_instrument_3_bg, 3, true));
        musicalInstrumentDataList.add(new MusicalInstrumentData("唢呐", com.obtarel.hesheng.R.mipmap.icon_musical_instrument_4_bg, 4, true));
        musicalInstrumentDataList.add(new MusicalInstrumentData("二胡", com.obtarel.hesheng.R.mipmap.icon_musical_instrument_5_bg, 5, true));
        musicalInstrumentDataList.add(new MusicalInstrumentData("笛子", com.obtarel.hesheng.R.mipmap.icon_musical_instrument_6_bg, 6, true));
        MusicalInstrumentAdapter musicalInstrumentAdapter = new MusicalInstrumentAdapter(musicalInstrumentDataList);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(musicalInstrumentAdapter);
        musicalInstrumentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                dismiss();
                // position indexes the same list the adapter was built from, so tapping the third
                // row passes the entry numbered 3. The dialog is dismissed before the callback
                // runs.
                instrumentInterface.checkListener(musicalInstrumentDataList.get(position));
            }
        });
        // Cancel closes the dialog without calling the interface, so the caller gets no result.
        findViewById(com.obtarel.hesheng.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
