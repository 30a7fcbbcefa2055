/*
 * Dialog that lists FlightBeans passed in through its arguments and lets the user pick one.
 * newInstance stores the list as a Serializable under "params_data", and onActivityCreated reads
 * it back into an EmptyAwareListAdapter of FlightAirportItemView rows. A tap hands the row's
 * flight to the select listener and closes the dialog, while cancelling calls the dismiss listener
 * instead.
 */
package com.evnevex.custom.business.order.flight;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.core.base.BaseDialogFragment;
import com.evnevex.custom.core.data.bean.FlightBean;

import java.util.ArrayList;

import adapter.BaseListAdapter;
import adapter.EmptyAwareListAdapter;

import androidx.fragment.app.FragmentManager;

public class FlightAirportDialog extends BaseDialogFragment implements BaseListAdapter.OnItemClickListener {

    public OnSelectListener listener;

    public OnDismissListener onDismissListener;

    @BindView(R.id.flight_airport_listview)
    public CCList ccList;

    public EmptyAwareListAdapter<FlightBean> adapter;

    public FlightAirportDialog() {

    }

    public static FlightAirportDialog newInstance(ArrayList<FlightBean> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_data", data);
        FlightAirportDialog flightAirportDialog = new FlightAirportDialog();
        flightAirportDialog.setArguments(bundle);
        return flightAirportDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new EmptyAwareListAdapter<>(getContext(), FlightAirportItemView.class);
        ccList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // getArguments must be set, as newInstance does; a missing list just leaves the adapter
        // empty.
        ArrayList<FlightBean> datas = (ArrayList<FlightBean>) getArguments().getSerializable("params_data");
        if (datas != null) {
            adapter.addData(datas);
        }

    }

    @Override
    public int getResource() {
        return R.layout.fragment_flight_airport;
    }

    public void show(@NonNull FragmentManager manager, OnSelectListener listener, OnDismissListener onDismissListener) {
        super.show(manager);
        this.listener = listener;
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position,  Object bean) {
        // The flight is taken from the adapter by position rather than from bean; if no listener
        // is set or FlightCheckHelper.checkFlight rejects the flight, the tap does nothing and the
        // dialog stays open.
        if (listener != null && FlightCheckHelper.checkFlight(adapter.getDatas().get(position))) {
            listener.onSelect(adapter.getDatas().get(position));
            dismiss();
        }
    }

    public interface OnSelectListener {
        public void onSelect(FlightBean flightBean);
    }

    public interface OnDismissListener {
        public void onDismiss();
    }
}
