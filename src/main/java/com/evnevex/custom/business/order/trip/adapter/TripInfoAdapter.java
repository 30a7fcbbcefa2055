/*
 * Serves a fixed number of pages, creating a new TripInfoItemFragment for each requested position.
 */
package com.evnevex.custom.business.order.trip.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evnevex.custom.business.order.trip.fragment.TripInfoItemFragment;

import z0.g_2;
import z0.k_2;

public class TripInfoAdapter extends k_2 {

    /**
     * Set once by the constructor; it is the page count reported to the pager.
     */
    public int count;

    public TripInfoAdapter(@NonNull g_2 fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment keyed only by its position.
        return TripInfoItemFragment.newInstance(position);
    }
}
