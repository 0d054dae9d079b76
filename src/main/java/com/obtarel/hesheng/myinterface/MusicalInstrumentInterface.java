/*
 * Callback receiving the instrument the user picks in the picker dialog.
 */
package com.obtarel.hesheng.myinterface;

import com.obtarel.hesheng.model.MusicalInstrumentData;

public interface MusicalInstrumentInterface {
    void checkListener(MusicalInstrumentData data);
}
