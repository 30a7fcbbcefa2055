/*
 * A city search dialog that also reports the raw search text. newTravelInstance stores the params
 * under "params_data" in the arguments, and show registers both listeners. clickBtn runs the base
 * behavior, passes the edit text's current contents to the extra listener when one is set, and
 * then dismisses the dialog.
 */
package com.evnevex.custom.business.order.city;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentManager;

public class GuideTravelCityDialog extends CitySearchDialog {

    public OnSelectNoListener mListener;

    public interface OnSelectNoListener {
        void onSelect(String text);
    }

    public static GuideTravelCityDialog newTravelInstance(@NonNull Params params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_data", params);
        GuideTravelCityDialog dialog = new GuideTravelCityDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void clickBtn() {
        super.clickBtn();
        if (mListener != null) {
            mListener.onSelect(getBinding().citySearchEdittext.getText().toString());
        }
        dismiss();
    }

    public void show(@NonNull FragmentManager fragmentManager, OnSelectListener listener, OnSelectNoListener listener2) {
        super.show(fragmentManager);
        setOnSelectListener(listener);
        // The extra listener is set after super.show; if null is passed it stays null, and
        // clickBtn skips it.
        this.mListener = listener2;
    }
}
