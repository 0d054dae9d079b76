/*
 * List adapter binding each instrument to an icon, a name and a VIP tag in
 * item_musical_instrument.
 */
package com.obtarel.hesheng.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtarel.hesheng.R;
import com.obtarel.hesheng.model.MusicalInstrumentData;

import java.util.List;

public class MusicalInstrumentAdapter extends BaseQuickAdapter<MusicalInstrumentData, BaseViewHolder> {
    public MusicalInstrumentAdapter(List<MusicalInstrumentData> data) {
        super(R.layout.item_musical_instrument, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicalInstrumentData item) {
        // Chained setters on one holder; setGone with the negated vip flag hides the VIP tag on
        // free items.
        holder.setImageResource(R.id.img_icon, item.getIcon())
                .setText(R.id.tv_name, item.getName())
                .setGone(R.id.tv_vip, !item.isVip());
    }
}
