/*
 * UpdateDialog callbacks: update on confirm, exit or dismiss on the negative button.
 */
package com.hfd.common.myinterface;

public interface UpdateListener {
    void exit();

    void update();

    void dismiss();
}
