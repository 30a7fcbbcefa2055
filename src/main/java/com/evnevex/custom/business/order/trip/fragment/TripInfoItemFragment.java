/*
 * Shows and edits one day of a charter trip as a list: the header holds the start and end city,
 * the pickup and drop-off POIs and the departure time, the rows are the day's POIs, and the footer
 * adds more POIs. Each edit writes into the activity-scoped TripInfoViewModel's current bean,
 * which sibling day fragments share. The edit then refreshes the header and requests a new service
 * distance and time. The fragment's index decides first-day behaviour. Index 0 uses a city search
 * gated by an offer-limit time check and resets every later day, while other days pick among
 * cities grouped with the trip's start city. onCreate must run before onCreateView, because
 * building the header and the rows reads the view model.
 */
package com.evnevex.custom.business.order.trip.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.city.CitySearchDialog;
import com.evnevex.custom.business.order.endcity.DailyEndCityDialog;
import com.evnevex.custom.business.order.itpoi.ItPoiFragment;
import com.evnevex.custom.business.order.poi.PoiSearchFragment;
import com.evnevex.custom.business.order.time.TimeSelectDialog;
import com.evnevex.custom.business.order.trip.TripCacheUtils;
import com.evnevex.custom.business.order.trip.TripCommonUtils;
import com.evnevex.custom.business.order.trip.TripInfoActivity;
import com.evnevex.custom.business.order.trip.viewmodel.TripInfoViewModel;
import com.evnevex.custom.business.order.trip.widget.TripInfoFooterView;
import com.evnevex.custom.business.order.trip.widget.TripInfoHeaderView;
import com.evnevex.custom.business.order.trip.widget.TripInfoItemView;
import com.evnevex.custom.core.base.BaseFragment;
import com.evnevex.custom.core.data.bean.CharterConfirmBean;
import com.evnevex.custom.core.data.bean.PlayBean;
import com.evnevex.custom.core.data.db.entity.CityBean;
import com.cyverix.devkit.utils.HLog;
import com.evnevex.custom.core.utils.jar.DateFormatUtils;

import androidx.lifecycle.ViewModelProviders;

import adapter.ItemContext;
import adapter.ItemAdapter;

import java.util.List;

public class TripInfoItemFragment extends BaseFragment {
    public TripInfoViewModel tripInfoViewModel;

    public Unbinder unBind;

    @BindView(R.id.trip_info_list_view)
    public CCList ccList;

    public TripInfoHeaderView headerView;
    public TripInfoFooterView footerView;

    /**
     * Rows are the current bean's poiList; the adapter's own data list is kept in step with it by
     * every add, remove and clear below.
     */
    public ItemAdapter<PlayBean> adpater;

    /**
     * Zero-based day position; 0 marks the first day, which gets the city search dialog and the
     * departure-time check.
     */
    public int index;

    /**
     * The index goes under "params_data", the same key that onCreate reads and onSaveInstanceState
     * writes.
     */
    public static TripInfoItemFragment newInstance(int index) {
        TripInfoItemFragment fragment = new TripInfoItemFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("params_data", index);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so the index survives recreation even if arguments were
        // replaced.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("params_data");
        } else if (getArguments() != null) {
            index = getArguments().getInt("params_data");
        }
        // Scoped to the activity, so every day fragment sees the same view model, charterList and
        // current bean.
        tripInfoViewModel = ViewModelProviders.of(getActivity()).get(TripInfoViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_info_item, container, false);
        unBind = ButterKnife.bind(this, view);
        // Header and footer must exist before the adapter is built, because they are attached to
        // it as header and footer views.
        initHederView();
        initFooterView();
        adpater = new ItemAdapter<PlayBean>(getContext(), TripInfoItemView.class);
        // Rows reach the removal callback through the adapter's extra data and report the tapped
        // PlayBean and its position.
        adpater.setExtraData(new CCListExtraData(new OnClickRemovePoiListener() {
            @Override
            public void onClickRemovePoi(PlayBean data, int position) {
                TripInfoItemFragment.this.onClickRemovePoi(data, position);
            }
        }));
        adpater.addHeaderView(headerView);
        adpater.addFooterView(footerView);
        ccList.setAdapter(adpater);
        adpater.addData(tripInfoViewModel.getCurrentBean().poiList);
        // Only the first day fills its header at creation; other pages fill it in
        // setUserVisibleHint when they become visible.
        if (index == 0) {
            setCharterConfirmBean(tripInfoViewModel.getCurrentBean());
        }
        return view;
    }

    /**
     * The same position indexes both the bean's list and the adapter's list, so the two must hold
     * the same items in the same order.
     */
    private void onClickRemovePoi(PlayBean data, int position) {
        tripInfoViewModel.getCurrentBean().removePoi(position);
        adpater.getDatas().remove(position);
        adpater.notifyDataSetChanged();
        upadteServiceDistanceAndTime();
    }

    /**
     * Every setter writes into the view model's current bean, not into the passed bean, and then
     * updates the header. When the passed bean is the current bean, this re-renders it.
     */
    public void setCharterConfirmBean(CharterConfirmBean bean) {
        setStartCityBean(bean.startCityBean);
        setEndCityBean(bean.endCityBean);
        setStartPoiInfo(bean.startPoiInfo);
        setEndPoiInfo(bean.endPoiInfo);
        setStartDate(bean.startDate);
        checkPoiSameVisibility();
        // An empty bean list also empties the adapter, so rows shown earlier do not outlive a
        // cleared day.
        if (bean.poiList.size() == 0) {
            cleanPoiList();
        }
        upadteServiceDistanceAndTime();
    }

    private void setStartCityBean(CityBean startCityBean) {
        tripInfoViewModel.getCurrentBean().startCityBean = startCityBean;
        // The city's name is read directly, so a null start city fails here.
        headerView.setStartCity(startCityBean.name);
        // The screen title follows the start city only while the view model's current index is the
        // first day.
        if (tripInfoViewModel.currentIndex == 0) {
            tripInfoViewModel.titleLiveData.setValue(tripInfoViewModel.getTitle(startCityBean));
        }
    }

    private void setEndCityBean(CityBean endCityBean) {
        tripInfoViewModel.getCurrentBean().endCityBean = endCityBean;
        headerView.setEndCity(endCityBean.name);
    }

    public void setStartPoiInfo(PlayBean poi) {
        tripInfoViewModel.getCurrentBean().startPoiInfo = poi;
        // A null POI clears the header text rather than leaving the old name.
        headerView.setStartPoi(poi != null ? poi.getNameCn() : "");
    }

    public void setEndPoiInfo(PlayBean poi) {
        tripInfoViewModel.getCurrentBean().endPoiInfo = poi;
        headerView.setEndPoi(poi != null ? poi.getNameCn() : "");
    }

    /**
     * Keeps the calendar day of the bean's existing startDate and takes only the clock time from
     * the new value. For example, an old value of day D at 08:00:00 and a new value at 10:30:00 on
     * any day give D 10:30:00. The header then shows D's month and day with departure 10:30.
     */
    public void setStartDate(String date) {
        String oldDate = tripInfoViewModel.getCurrentBean().startDate;
        // The header's date comes from the old value, so this method can change the time of day
        // but never the day itself.
        String currentTime = DateFormatUtils.transform(oldDate, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
        String departureTime = DateFormatUtils.transform(date, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        String departureDate = DateFormatUtils.transform(oldDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String departureTimeMsg = DateFormatUtils.transform(date, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
        tripInfoViewModel.getCurrentBean().startDate = departureDate + " " + departureTimeMsg;
        headerView.setDateStr(String.format("当地时间%1$s | 出发时间%2$s", currentTime, departureTime));
    }


    public void initHederView() {
        headerView = new TripInfoHeaderView(getContext());

        // A trip of exactly one day gets the charter header background.
        if (tripInfoViewModel.getCurrentBean().dayCount == 1) {
            headerView.setBackgroundResource(R.drawable.bg_trip_charter_header);
        }

        headerView.onChooseStartCity(view -> {
            if (index == 0) {
                // 第一天选择城市
                CitySearchDialog.Params citySearchParams = new CitySearchDialog.Params();
                citySearchParams.titleStr = "选择包车城市";
                citySearchParams.searchHint = "搜索城市或国家";
                citySearchParams.isOpen = true;
                citySearchParams.isOut = true;
                citySearchParams.customType = 2;
                citySearchParams.type = 4;
                CitySearchDialog.newInstance(citySearchParams)
                        .show(getChildFragmentManager(), cityBean -> {
                            // Re-picking the current start city is ignored, leaving the POIs and
                            // later days untouched.
                            if (cityBean != null && tripInfoViewModel.getCurrentBean().startCityBean != null && cityBean.cityId == tripInfoViewModel.getCurrentBean().startCityBean.cityId) {
                                return;
                            }
                            // Fetches the offer limit for the new city; the change applies only if
                            // the existing start date passes the check against it.
                            tripInfoViewModel.requestLastOfferLimit(cityBean.cityId, this).observe(this, expected -> {
                                // 校验时间是否合理, 如果不能选择就不再后续操作
                                boolean isCheckTime = TripCommonUtils.checkSelectedDate(getActivity(), tripInfoViewModel.getCurrentBean().startDate, expected);
                                if (!isCheckTime) {
                                    return;
                                }
                                // The start city is applied before the later days are reset, so
                                // each of them is rebuilt from the updated first-day bean.
                                updateStartCityBean(cityBean);
                                tripInfoViewModel.getCurrentBean().expectedDate = expected;
                                // 同步更新之后的站点
                                int count = tripInfoViewModel.charterList.size();
                                // Starts at 1 so every day after the first is reset from the first
                                // day's bean; the trip cache is cleared afterwards.
                                for (int i = 1; i < count; i++) {
                                    tripInfoViewModel.charterList.get(i).reset(tripInfoViewModel.getCurrentBean());
                                }
                                TripCacheUtils.cleanCache();
                            });
                        });

                // Returns so the first day does not also open the daily city dialog below.
                return;
            }
            // 第二天开始选择城市
            CityBean startCityBean = tripInfoViewModel.getStartCityBean();
            DailyEndCityDialog.Params params = new DailyEndCityDialog.Params();
            params.destinationId = String.valueOf(startCityBean.cityId);
            params.destinationName = startCityBean.getName();
            params.groupCityIds = startCityBean.getGroupCityIds();
            DailyEndCityDialog.newInstance(params).show(getChildFragmentManager(), cityBean -> {
                if (cityBean != null && tripInfoViewModel.getCurrentBean().startCityBean != null && cityBean.cityId == tripInfoViewModel.getCurrentBean().startCityBean.cityId) {
                    return;
                }
                updateStartCityBean(cityBean);
            });
        });
        headerView.onChooseEndCity(view -> {
            // Without a start city there is nothing to search around, so the tap only logs.
            if (tripInfoViewModel.getCurrentBean().startCityBean == null) {
                HLog.d("需要先选择开始城市，才能搜索周边城市");
                return;
            }
            // 每日选择城市
            CityBean startCityBean = tripInfoViewModel.getStartCityBean();
            DailyEndCityDialog.Params params = new DailyEndCityDialog.Params();
            params.destinationId = String.valueOf(startCityBean.cityId);
            params.destinationName = startCityBean.getName();
            params.groupCityIds = startCityBean.getGroupCityIds();
            DailyEndCityDialog.newInstance(params).show(getChildFragmentManager(), cityBean -> {
                if (cityBean != null && tripInfoViewModel.getCurrentBean().endCityBean != null && cityBean.getCityId() == tripInfoViewModel.getCurrentBean().endCityBean.cityId) {
                    return;
                }
                // A new end city invalidates the drop-off POI, so it is cleared before the "same
                // as pickup" button is re-evaluated.
                setEndCityBean(cityBean);
                setEndPoiInfo(null);
                checkPoiSameVisibility();
                upadteServiceDistanceAndTime();
            });
        });

        headerView.onChooseStartPoi(view -> {
            // The pickup search is limited to the day's start city, whose fields are read without
            // a null check.
            CityBean cityBean = tripInfoViewModel.getCurrentBean().startCityBean;
            PoiSearchFragment.Params params = new PoiSearchFragment.Params();
            params.orderType = 4;
            params.cityId = "" + cityBean.cityId;
            params.cityLocation = cityBean.location;
            params.titleStr = "上车地点";
            params.searchHint = "请选择上车地点";
            params.cityName = cityBean.name;
            params.fenceRestrict = 1;
            params.customType = 2;

            params.empty_text = getString(R.string.empty_title);
            params.empty_sub_text = getString(R.string.empty_subtitle1);
            params.empty_bt = getString(R.string.empty_button_text1);
            params.isTrans = true;
            params.source = "选择包车上车地点";
            // 结束地点的名字
            params.endCity = params.cityName;
            // 上车地点名字
            params.startPoi = tripInfoViewModel.getPointStartPoi();
            // 下车地点名字
            params.endPoi = tripInfoViewModel.getPointEndPoi();
            getPoiSearchFragment().show(params, poi -> {
                setStartPoiInfo(poi);
                checkPoiSameVisibility();
                upadteServiceDistanceAndTime();
            });
        });

        headerView.onChooseEndPoi(view -> {
            // The drop-off search uses the end city instead of the start city.
            CityBean cityBean = tripInfoViewModel.getCurrentBean().endCityBean;
            PoiSearchFragment.Params params = new PoiSearchFragment.Params();
            params.orderType = 4;
            params.cityId = "" + cityBean.cityId;
            params.cityLocation = cityBean.location;
            params.titleStr = "下车地点";
            params.searchHint = "请选择下车地点";
            params.cityName = cityBean.name;
            params.fenceRestrict = 1;
            params.customType = 2;

            params.empty_text = getString(R.string.empty_title);
            params.empty_sub_text = getString(R.string.empty_subtitle1);
            params.empty_bt = getString(R.string.empty_button_text1);
            params.isTrans = true;
            params.source = "选择包车下车地点";
            // 结束地点的名字
            params.endCity = params.cityName;
            // 上车地点名字
            params.startPoi = tripInfoViewModel.getPointStartPoi();
            // 下车地点名字
            params.endPoi = tripInfoViewModel.getPointEndPoi();
            getPoiSearchFragment().show(params, poi -> {
                setEndPoiInfo(poi);
                checkPoiSameVisibility();
                upadteServiceDistanceAndTime();
            });
        });
        headerView.onClickDateChange(view -> {
            TimeSelectDialog.Params params = new TimeSelectDialog.Params();
            params.timeType = 3;
            params.title = "出发时间";
            // Preselects the current start date; with an empty date, the dialog's own default
            // applies.
            if (!TextUtils.isEmpty(tripInfoViewModel.getCurrentBean().startDate)) {
                params.selectedCalendar = DateFormatUtils.getCalendar("yyyy-MM-dd HH:mm:ss", tripInfoViewModel.getCurrentBean().startDate);
            }
            TimeSelectDialog.newInstance(params).show(getChildFragmentManager(), (date) -> {
                String departureDate = DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", date.serviceDate);
                // Only the first day checks the chosen time against expectedDate, which is stored
                // when a first-day city passes its offer-limit check.
                if (index == 0) {
                    // 时间校验
                    boolean isCheckTime = TripCommonUtils.checkSelectedDate(getActivity(), departureDate, tripInfoViewModel.getCurrentBean().expectedDate);
                    if (!isCheckTime) {
                        return;
                    }
                }
                setStartDate(departureDate);
            });
            // Logged when the dialog opens, whether or not a time is then chosen.
            tripInfoViewModel.onAppClick("修改时间");
        });
        headerView.onClickPoiSame(view -> {
            // Copies the pickup POI to the drop-off and hides the button, since the condition that
            // showed it no longer holds.
            setEndPoiInfo(tripInfoViewModel.getCurrentBean().startPoiInfo);
            headerView.setPoiSameVisibility(View.GONE);
            upadteServiceDistanceAndTime();
            tripInfoViewModel.onAppClick("同上车地点");
        });
    }

    public void initFooterView() {
        footerView = new TripInfoFooterView(getContext());
        footerView.onClickAddPoi(view -> {
            CityBean cityBean = tripInfoViewModel.getCurrentBean().startCityBean;
            ItPoiFragment.Params params = new ItPoiFragment.Params();
            params.cityId = "" + cityBean.cityId;
            params.cityName = cityBean.name;
            params.cityLocation = cityBean.location;
            if (tripInfoViewModel.getCurrentBean() != null) {
                if (tripInfoViewModel.getCurrentBean().endCityBean != null) {
                    params.endCityId = String.valueOf(tripInfoViewModel.getCurrentBean().endCityBean.getCityId());
                    params.endCityName = tripInfoViewModel.getCurrentBean().endCityBean.getName();
                    params.endCityLocation = tripInfoViewModel.getCurrentBean().endCityBean.getLocation();
                }
                params.serviceTime = tripInfoViewModel.getCurrentBean().startDate;
                if (tripInfoViewModel.getCurrentBean().startPoiInfo != null) {
                    params.startPoi = tripInfoViewModel.getCurrentBean().startPoiInfo.getNameCn();
                }
                if (tripInfoViewModel.getCurrentBean().endPoiInfo != null) {
                    params.endPoi = tripInfoViewModel.getCurrentBean().endPoiInfo.getNameCn();
                }
            }
            // Caps a day at 20 POIs. With 7 already added, the picker allows 13 more; with a null
            // list, it allows 20.
            params.maxCount = tripInfoViewModel.getCurrentBean().poiList != null ? 20 - tripInfoViewModel.getCurrentBean().poiList.size() : 20;
            ((TripInfoActivity) getActivity()).addPoi(params, new ItPoiFragment.OnItPoiListener() {
                @Override
                public void onSelectPlayList(List<PlayBean> data) {
                    // The same list is appended to both the bean and the adapter so positions stay
                    // aligned for later removals.
                    tripInfoViewModel.getCurrentBean().addPois(data);
                    adpater.getDatas().addAll(data);
                    adpater.notifyDataSetChanged();
                    upadteServiceDistanceAndTime();
                }
            });
            tripInfoViewModel.onAppClick("添加景点");
        });
    }

    /**
     * A new start city resets the whole day. The end city becomes the same city, both POIs and the
     * POI list are cleared because they belonged to the old city, and then the button and distance
     * are refreshed.
     */
    private void updateStartCityBean(CityBean startCityBean) {
        setStartCityBean(startCityBean);
        setEndCityBean(startCityBean);
        setStartPoiInfo(null);
        setEndPoiInfo(null);
        cleanPoiList();
        checkPoiSameVisibility();
        upadteServiceDistanceAndTime();
    }

    public void cleanPoiList() {
        tripInfoViewModel.getCurrentBean().poiList.clear();
        adpater.getDatas().clear();
        adpater.notifyDataSetChanged();
    }

    public void checkPoiSameVisibility() {
        CharterConfirmBean charterConfirmBean = tripInfoViewModel.getCurrentBean();
        // The button shows only when the drop-off is unset, the start and end cities share an id
        // and a pickup is chosen. Right after a start-city change it stays hidden until a pickup
        // is picked. Both cities must be non-null here.
        if (charterConfirmBean.endPoiInfo == null && charterConfirmBean.startCityBean.cityId == charterConfirmBean.endCityBean.cityId && charterConfirmBean.startPoiInfo != null) {
            headerView.setPoiSameVisibility(View.VISIBLE);
        } else {
            headerView.setPoiSameVisibility(View.GONE);
        }
    }

    public PoiSearchFragment getPoiSearchFragment() {
        return ((TripInfoActivity) getActivity()).getPoiSearchFragment();
    }

    public void upadteServiceDistanceAndTime() {
        // Each call observes a fresh request tied to this fragment's lifecycle; the null check
        // covers a header that was never built.
        tripInfoViewModel.requestServiceDistanceAndTime().observe(this, value -> {
            if (headerView != null) {
                headerView.setDistanceStr(value);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("params_data", index);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is bound, so a null ccList skips the
        // refresh. Once the view exists, showing a page re-renders it from the view model's
        // current bean.
        if (ccList != null && isVisibleToUser) {
            setCharterConfirmBean(tripInfoViewModel.getCurrentBean());
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding clears ccList; it is guarded because onCreateView may never have run.
        if (unBind != null) {
            unBind.unbind();
        }
        super.onDestroy();
    }

    public interface OnClickRemovePoiListener {
        void onClickRemovePoi(PlayBean data, int position);
    }

    /**
     * Carries the removal listener to each row through the adapter's item context.
     */
    public static class CCListExtraData extends ItemContext {
        public OnClickRemovePoiListener listener;

        public CCListExtraData(OnClickRemovePoiListener listener) {
            this.listener = listener;
        }

    }
}
