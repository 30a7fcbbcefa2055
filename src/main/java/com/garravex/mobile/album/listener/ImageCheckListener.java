/*
 * Receives a check-box tap: the box, its item position and its new state.
 */
package com.garravex.mobile.album.listener;

import android.widget.CompoundButton;

public interface ImageCheckListener {
    void onCheck(CompoundButton buttonView, int position, boolean isChecked);
}
