/*
 * Supplies an action view holding one text view and forwards its clicks to a listener set from
 * outside. onCreateActionView inflates the layout and binds the text view and the click method.
 */
package com.evnevex.custom.business.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevex.custom.R;

public class ServiceActionProvider extends ActionProvider {


    @BindView(R.id.service_action_provider)
    public TextView serviceActionProvider;

    public ServiceActionProvider(Context context) {
        super(context);
    }

    public View.OnClickListener onClickListener;

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_service_action_provider, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Before the action view exists, only the field is set and onClick forwards to it later. Once
     * the view is bound, the listener also replaces the bound click handler on the text view, so
     * onClick is bypassed.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if(serviceActionProvider != null) {
            serviceActionProvider.setOnClickListener(onClickListener);
        }
    }

    @OnClick(R.id.service_action_provider)
    public void onClick(View view){
        if(onClickListener != null){
            onClickListener.onClick(view);
        }
    }

}
