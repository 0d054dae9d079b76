/*
 * Score dialog callbacks for its again and next choices.
 */
package com.obtarel.hesheng.myinterface;

public interface SecoreListener {
    void againListener();

    void nextListener();
}
