/*
 * Dialog pinned to the bottom of the screen where the user picks a departure and an arrival city,
 * then queries, which opens a date picker and records the route in a saved history. Each city tap
 * opens a CitySearchDialog whose callback shows the name, stores the city id and name, and copies
 * the CityBean into mFlightHistroyBean, the route object that the pickers and query share. The
 * history is read from DataSaveUtils under the key "history" and shown as a horizontal list, where
 * a tap also opens the date picker. onActivityCreated must run before any click, since it creates
 * the route object and loads the list.
 */
package com.evnevex.custom.business.order.flight;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevex.custom.R;
import com.evnevex.custom.business.order.city.CitySearchDialog;
import com.evnevex.custom.business.order.time.TimeSelectDialog;
import com.evnevex.custom.core.base.BaseDialogFragment;
import com.evnevex.custom.core.data.bean.ChooseDateBean;
import com.evnevex.custom.core.data.bean.FlightBean;
import com.evnevex.custom.core.data.bean.FlightHistroyBean;
import com.evnevex.custom.core.data.db.entity.CityBean;
import com.evnevex.custom.core.utils.DataSaveUtils;
import com.evnevex.custom.core.utils.ToastUtils;
import com.evnevex.custom.core.utils.UIUtils;

import java.util.Date;
import java.util.List;

import androidx.fragment.app.FragmentManager;

public class FlightAddrDialog extends BaseDialogFragment {

    /**
     * Argument keys for newInstance; onCreate reads them back into mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    public OnSelectListener onSelectListener;

    @BindView(R.id.textView4)
    public TextView startCity;
    @BindView(R.id.textView5)
    public TextView endCity;
    @BindView(R.id.cclist_history)
    public RecyclerView cc_history;
    public String flightFromCity;
    public String flightToCity;
    /**
     * Zero until a city is picked; query treats zero in either id as not chosen.
     */
    public int flightFromCityId;
    public int flightToCityId;
    public FlightHistroyBean mFlightHistroyBean;
    public FlightHistoryAdapter mAdpater;

    public List<FlightHistroyBean> mDataList;

    /**
     * Returns true when the saved history already holds an entry whose departure and arrival city
     * names both equal the current route's; with history [A to B], a new A to B matches but B to A
     * does not. Both current cities must be set, which query checks before calling.
     */
    private boolean checkCity() {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getFromCity().name.equals(mFlightHistroyBean.getFromCity().name) && mDataList.get(i).getToCity().name.equals(mFlightHistroyBean.getToCity().name)) {
                return true;
            }
        }
        return false;
    }

    public FlightAddrDialog() {
        // Required empty public constructor
    }

    public static FlightAddrDialog newInstance(String param1, String param2) {
        FlightAddrDialog fragment = new FlightAddrDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFlightHistroyBean = new FlightHistroyBean();
        // The dialog exists by now, so its window can be resized: pinned to the bottom, full
        // width, and 400 dp high converted to pixels with UIUtils.dip2px.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = UIUtils.dip2px(400.0F);
        window.setAttributes(attributes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cc_history.setLayoutManager(linearLayoutManager);
        // Because of the null and size checks, with no saved history no adapter is attached and
        // the list's visibility stays as the layout sets it.
        mDataList = DataSaveUtils.getIns(getContext()).getDataList("history", FlightHistroyBean.class);
        if (mDataList != null && mDataList.size() > 0){
            cc_history.setVisibility(View.VISIBLE);
            mAdpater = new FlightHistoryAdapter(getContext(), mDataList);
            cc_history.setAdapter(mAdpater);
            // A history tap passes the tapped entry to chooseDateAndFlight, the same step that
            // query reaches with null.
            mAdpater.setOnItemClickListener((view, position, bean) -> {
                chooseDateAndFlight(bean);
            });
        }
    }

    @OnClick(R.id.textView3)
    public void chosseStartCity() {
        CitySearchDialog.Params params = new CitySearchDialog.Params();
        params.titleStr = "选择起飞城市";
        params.searchHint = "搜索城市或国家";
        // The departure picker uses type 1 with isOpen and isOut false; chosseEndCity sends type 2
        // with both true, and apart from the titles these are the only settings where the two
        // pickers differ.
        params.isOpen = false;
        params.isOut = false;
        params.customType = 1;
        params.type = 1;
        CitySearchDialog bottomSheetFullDialog = CitySearchDialog.newInstance(params);
        bottomSheetFullDialog.show(getChildFragmentManager(), new CitySearchDialog.OnSelectListener() {
            @Override
            public void onSelect(CityBean bean) {
                startCity.setText(bean.name);
                flightFromCityId = bean.cityId;
                flightFromCity = bean.name;
                mFlightHistroyBean.setFromCity(bean);
            }
        });
    }

    @OnClick(R.id.textView2)
    public void chosseEndCity() {
        CitySearchDialog.Params params = new CitySearchDialog.Params();
        params.titleStr = "选择降落城市";
        params.searchHint = "搜索城市或国家";
        params.isOpen = true;
        params.isOut = true;
        params.customType = 1;
        params.type = 2;
        CitySearchDialog bottomSheetFullDialog = CitySearchDialog.newInstance(params);
        bottomSheetFullDialog.show(getChildFragmentManager(), new CitySearchDialog.OnSelectListener() {
            @Override
            public void onSelect(CityBean bean) {
                endCity.setText(bean.name);
                flightToCityId = bean.cityId;
                flightToCity = bean.name;
                mFlightHistroyBean.setToCity(bean);
            }
        });
    }

    @OnClick(R.id.query_flight)
    public void query() {
        // A route needs both ends; otherwise a toast is shown and nothing is opened or saved.
        if (flightFromCityId == 0 || flightToCityId == 0) {
            ToastUtils.showToast("请输入查询航班的起降地");
            return;
        }
        // The date picker opens before the history is written, so the route is saved whatever the
        // user then does in the picker.
        chooseDateAndFlight(null);
        // Save the route at the top of the history, keeping at most 5 entries
        if (mFlightHistroyBean.getToCity() != null && mFlightHistroyBean.getFromCity() != null && mDataList != null  && !checkCity()){
            mDataList.add(0, mFlightHistroyBean);
            // Example: with five saved routes, inserting the new one makes six, and subList(0, 5)
            // keeps the new route plus the first four old ones, so the oldest is left out of what
            // is saved.
            List<FlightHistroyBean> flightHistroyBeans = mDataList.subList(0, mDataList.size() <= 5 ? mDataList.size() : 5);
            DataSaveUtils.getIns(getContext()).setDataList("history", flightHistroyBeans);
        }
    }

    private void chooseDateAndFlight(FlightHistroyBean bean){
        TimeSelectDialog.Params params = new TimeSelectDialog.Params();
        params.title = "起飞日期";
        TimeSelectDialog timeSelectDialog = TimeSelectDialog.newInstance(params);
        timeSelectDialog.show(getChildFragmentManager(), new TimeSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(ChooseDateBean chooseDateBean) {

            }
        });
    }

    @OnClick(R.id.imageView2)
    public void clickClose(){
        dismiss();
    }

    @Override
    public int getResource() {
        return R.layout.fragment_flight_addr_dialog;
    }

    public void show(@NonNull FragmentManager manager, OnSelectListener onSelectListener) {
        super.show(manager);
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        public void onSelect(FlightBean flightBean, Date date);
    }
}
