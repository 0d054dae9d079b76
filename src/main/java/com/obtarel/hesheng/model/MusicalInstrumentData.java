/*
 * Instrument entry set once in the constructor: display name, drawable resource id for the icon, a
 * type number and whether it is VIP-only; type has no getter.
 */
package com.obtarel.hesheng.model;

public class MusicalInstrumentData {
    private String name;
    private int icon;
    private int type;
    private boolean vip;

    public MusicalInstrumentData(String name, int icon, int type, boolean vip) {
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.vip = vip;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isVip() {
        return vip;
    }
}
