/*
 * Adds nothing to BaseViewModel; it only passes the Application through to the base constructor.
 */
package com.evnevex.custom.business.order.flight;

import android.app.Application;

import androidx.annotation.NonNull;

import com.evnevex.custom.core.base.BaseViewModel;

public class ChooseFlightViewModel extends BaseViewModel {

    public ChooseFlightViewModel(@NonNull Application application) {
        super(application);
    }
}
