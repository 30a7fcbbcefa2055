/*
 * Receives a tap on a list item, with the item's adapter position.
 */
package com.garravex.mobile.album.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
