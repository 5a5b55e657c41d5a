/*
 * Callback told a pop-up's new state: true opened, false closed.
 */
package com.kakao.customer.view.popup;

public interface PopUpListener {
    void toggle(boolean open);
}
