/*
 * Runs a request form for a custom trip led by locals, covering destination, departure date, trip
 * length, adult and child counts, phone area code and number, and a remark. setDate restores every
 * field from shared preferences when the screen opens. Each dialog callback or text change writes
 * its field straight back, so a half-filled form survives leaving the screen. order() validates
 * the fields, gates on login, builds a GuideTravelBean for GuideDetailViewModel, and opens the
 * service chat with a generated summary once the returned LiveData emits. The same view model
 * feeds the review and provider sections, and scrolling fades in the status bar colour.
 */
package com.evnevex.custom.business.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.widget.GuideCountDialog;
import com.evnevex.custom.business.guide.widget.GuideTravelEvaluateView;
import com.evnevex.custom.business.login.LoginCommon;
import com.evnevex.custom.business.login.country.ChooseCountryDialog;
import com.evnevex.custom.business.order.city.CitySearchDialog;
import com.evnevex.custom.business.order.city.GuideTravelCityDialog;
import com.evnevex.custom.business.order.time.DaySelectDialog;
import com.evnevex.custom.business.order.time.TimeSelectDialog;
import com.evnevex.custom.business.poi.widget.PoiDetailLocalPeopleView;
import com.evnevex.custom.composite.utils.IntentUtils;
import com.evnevex.custom.composite.utils.LoginUtils;
import com.evnevex.custom.core.base.BaseActivity;
import com.evnevex.custom.core.data.bean.GuideTravelBean;
import com.evnevex.custom.core.data.local.UserLocal;
import com.evnevex.custom.core.statistic.IStatistic;
import com.evnevex.custom.core.statistic.StatisticUtils;
import com.evnevex.custom.core.statistic.sensors.SensorsUtils;
import com.evnevex.custom.core.utils.HChatWrapper;
import com.evnevex.custom.core.utils.SharedPreferencesUtils;
import com.evnevex.custom.core.utils.ToastUtils;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.jar.DateFormatUtils;
import com.evnevex.custom.core.utils.jar.InputMethodUtils;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Calendar;
import java.util.Date;

import tk.syderia.zwebsocket.bean.req.HChatSourceBean;

/**
 * Registered with ARouter under this path; the Autowired fields below are filled from the route's
 * extras by the inject call in onCreate.
 */
@Route(path = "/guide/travel",name = "当地人定制游")
public class GuideTravelActivity extends BaseActivity implements IStatistic {

    /**
     * Passed to the login check in order(); onActivityResult matches on it to submit the order
     * again once login returns RESULT_OK.
     */
    public static final int REQUEST_CODE_CREATE = 100;

    /**
     * Spacer whose height onCreate sets to the status bar height, so content starts below the
     * transparent status bar configured in setStatusBar.
     */
    @BindView(R.id.guide_travel_view)
    public View view;

    @BindView(R.id.guide_travel_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.guide_travel_evaluate_view)
    public GuideTravelEvaluateView mEvaluateView;
    @BindView(R.id.activity_scroller_container)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.guide_travel_where_tv)
    public TextView where_tv;
    @BindView(R.id.guide_travel_time_tv)
    public TextView time_tv;//预计出发时间
    @BindView(R.id.guide_travel_phone_et)
    public EditText phone_et;//手机号码
    @BindView(R.id.guide_travel_area_tv)
    public TextView area_tv;//国家区号
    @BindView(R.id.guide_travel_mark_et)
    public EditText mark_et;

    /**
     * Clear button for the phone field; the phone TextWatcher shows it only while the field holds
     * text.
     */
    @BindView(R.id.guide_travel_phone_delete_rl)
    public RelativeLayout delete_rl;
    @BindView(R.id.guide_travel_day_tv)
    public TextView day_tv;
    @BindView(R.id.guide_travel_person_tv)
    public TextView person_tv;
    @BindView(R.id.guide_travel_child_tv)
    public TextView child_tv;
    /**
     * Stays hidden until the provider list arrives with a non-zero total and a non-null list.
     */
    @BindView(R.id.guide_travel_service_title_rl)
    public RelativeLayout service_title_rl;//精选服务提供者
    @BindView(R.id.guide_travel_service_bottom_view)
    public PoiDetailLocalPeopleView mLocalPeopleView;
    /**
     * Returned as-is by getPageNameRefer for the statistics interface.
     */
    @Autowired(desc = "来源页面名称")
    public String pageNameRefer;


    @Autowired(desc = "来源页面标题")
    public String pageTitleRefer;
    /**
     * Clicking image 1 or 2 opens a fixed web page; onCreate sizes images 2 to 4 from the screen
     * width.
     */
    @BindView(R.id.travel_item_bg1)
    public ImageView itemBg1;
    @BindView(R.id.travel_item_bg2)
    public ImageView itemBg2;
    @BindView(R.id.travel_item_bg3)
    public ImageView itemBg3;
    @BindView(R.id.travel_item_bg4)
    public ImageView itemBg4;
    /**
     * Preference keys for each form field: KEY_PERSON and KEY_CHILD hold ints, KEY_DATE holds
     * epoch millis, and the rest hold strings. setDate reads them, and the dialog callbacks and
     * text watchers write them.
     */
    public static String KEY_WHERE = "key_where";
    public static String KEY_PERSON = "key_person";
    public static String KEY_CHILD = "key_child";
    public static String KEY_DATE = "key_date";
    public static String KEY_AREA = "key_area";
    public static String KEY_PHONE = "key_phone";
    public static String KEY_DAY = "key_day";
    public static String KEY_MARK = "key_mark";
    /**
     * Sent with the rating-show event in onCreate.
     */
    @Autowired(desc = "来源页Title")
    public String referPageTitle;
    /**
     * Departure date as yyyy-MM-dd, the form put into the order bean. It stays null until a stored
     * future date is restored or the time dialog returns. order() only gets past the time check
     * when the label is no longer the placeholder.
     */
    public String chooseDate;//选择的出行时间
    /**
     * Defaults used when preferences hold nothing: area 86, two adults, no children, seven days.
     */
    public String areaCode = "86";
    public int person = 2;
    public int child = 0;
    public String day = "7";

    public GuideDetailViewModel mViewModel;

    /**
     * Bounds handed to the time dialog: from the moment onCreate runs to twelve months later.
     */
    public Calendar mStartCalendar;//可选择的开始时间
    public Calendar mEndCalendar;//可选择的结束时间
    /**
     * Mirrors the phone field's focus through its focus listener; edit() reads it so a tap while
     * the field already has focus does nothing.
     */
    public boolean isPhoneEdittext = false;//手机号码是否可编辑
    public boolean isMarkEdittext = false;//备注信息是否可编辑

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any Autowired field is read, which is why it directly follows
        // super.onCreate.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_guide_travel);
        // Binding needs the inflated layout, so it follows setContentView; every BindView field is
        // null before this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleCenter(toolbar);
        view.getLayoutParams().height = getStatusBarHeight();
        mViewModel = new ViewModelProvider(this)
                .get(GuideDetailViewModel.class);
        mStartCalendar = Calendar.getInstance();
        mStartCalendar.setTime(new Date(System.currentTimeMillis()));
        mEndCalendar = Calendar.getInstance();
        mEndCalendar.setTime(new Date(System.currentTimeMillis()));
        // The end bound is the same moment one year on, so the time dialog offers twelve months of
        // dates.
        mEndCalendar.add(Calendar.MONTH, 12);
        // Called after binding and after both calendars exist, because it writes into bound views.
        setDate();
        // Requests the review list with arguments 0 and 10. The evaluate view is filled only when
        // at least one review comes back; its see-all click opens the review list and logs the
        // click.
        mViewModel.getTravelCommentList(0, 10, this).observe(this, commentListBean -> {
            //评价列表
            if (commentListBean != null && commentListBean.getList().size() > 0) {
                mEvaluateView.setData(commentListBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/guide/evaluatelist").navigation();
                        StatisticUtils.onAppClick(getPageName(), getPageTitle(), "服务评价_查看全部");
                    }
                });

            }
        });

        // The provider section is filled only for a non-empty result, and only then is its title
        // row made visible.
        mViewModel.providerList(this).observe(this, providerListBean -> {
            //精选服务提供者
            if (providerListBean != null && providerListBean.getTotal() != 0 && providerListBean.getList() != null) {
                PoiDetailLocalPeopleView.ProviderDataBean data = new PoiDetailLocalPeopleView.ProviderDataBean(providerListBean, true);
                mLocalPeopleView.setProviderListBean(data);
                service_title_rl.setVisibility(View.VISIBLE);
            }
        });
        setOnScrollListener();
        SensorsUtils.INSTANCE.hbcAppUserRatingShow(getPageName(), referPageTitle);
        SensorsUtils.onPageEvent(this);//神策上报PageEvent

        // Images 2, 3 and 4 get a height of (screen width minus 6dp) times a fixed ratio, so they
        // scale with the width. For example, on a 1080px screen where 6dp is 18px, image 2 becomes
        // (1080 − 18) × 0.5707 ≈ 606px.
        final ViewGroup.LayoutParams lp2 = itemBg2.getLayoutParams();
        lp2.height = (int) ((UIUtils.getScreenWidth() - UIUtils.dip2px(6)) * 0.5706666666666667);

        final ViewGroup.LayoutParams lp3 = itemBg3.getLayoutParams();
        lp3.height = (int) ((UIUtils.getScreenWidth() - UIUtils.dip2px(6)) * 1.9253333333333333);

        final ViewGroup.LayoutParams lp4 = itemBg4.getLayoutParams();
        lp4.height = (int) ((UIUtils.getScreenWidth() - UIUtils.dip2px(6)) * 0.5973333333333334);
    }

    /**
     * Counts replace the defaults only when the stored value is above zero, so a stored zero
     * children keeps the default text. A stored date is used only if it lies in the future. A past
     * or missing date resets the label to the placeholder text that order() rejects.
     */
    private void setDate() {
        try {
            if (SharedPreferencesUtils.getInt(KEY_PERSON, 0) > 0) {
                person = SharedPreferencesUtils.getInt(KEY_PERSON, 0);
                person_tv.setText(person + "成人");
            }
            if (SharedPreferencesUtils.getInt(KEY_CHILD, 0) > 0) {
                child = SharedPreferencesUtils.getInt(KEY_CHILD, 0);
                child_tv.setText(child + "儿童");
                child_tv.setTextColor(Color.parseColor("#000000"));
            }
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(KEY_WHERE))) {
                where_tv.setText(SharedPreferencesUtils.getString(KEY_WHERE));
                where_tv.setTextColor(Color.parseColor("#000000"));
            }
            // For example, a date saved on an earlier visit that has since passed fails the second
            // test, so the placeholder and its grey colour come back.
            if (SharedPreferencesUtils.INSTANCE.getLong(KEY_DATE) > 0 && SharedPreferencesUtils.INSTANCE.getLong(KEY_DATE) > System.currentTimeMillis()) {
                Date date = new Date(SharedPreferencesUtils.INSTANCE.getLong(KEY_DATE));
                // Uses the same two patterns as time(), so a restored date and a freshly chosen
                // one look the same.
                String str = DateFormatUtils.INSTANCE.transformOfStrideYear("MM月dd日", "yyyy年MM月dd日", date);
                time_tv.setText(str);
                time_tv.setTextColor(Color.parseColor("#000000"));
                chooseDate = DateFormatUtils.formatDate("yyyy-MM-dd", date);
            } else {
                time_tv.setText("预计出发时间");
                time_tv.setTextColor(Color.parseColor("#CCCCCC"));
            }
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(KEY_DAY))) {
                day = SharedPreferencesUtils.getString(KEY_DAY);
                day_tv.setText(day + "天");
            }

            // Area code order of preference: the stored choice, then the user's saved area code,
            // then 86.
            String area = SharedPreferencesUtils.getString(KEY_AREA);
            if (!TextUtils.isEmpty(area)) {
                areaCode = area;
                area_tv.setText("+" + areaCode);
            } else {
                areaCode = TextUtils.isEmpty(UserLocal.getAreaCode()) ? "86" : UserLocal.getAreaCode();
                area_tv.setText("+" + areaCode);
            }

            // Phone order of preference: the stored number, then the logged-in user's phone.
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(KEY_PHONE))) {
                phone_et.setText(SharedPreferencesUtils.getString(KEY_PHONE));
            } else {
                phone_et.setText(UserLocal.getPhone());
            }

            if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(KEY_MARK))) {
                mark_et.setText(SharedPreferencesUtils.getString(KEY_MARK));
            }
            // Watchers are attached after the restored text is set, so restoring does not write
            // anything back.
            phone_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only non-empty text is saved. Clearing the field hides the clear button but
                    // leaves the stored number as it was.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        delete_rl.setVisibility(View.VISIBLE);
                        SharedPreferencesUtils.saveString(KEY_PHONE, editable.toString());
                    } else {
                        delete_rl.setVisibility(View.GONE);
                    }
                }
            });
            mark_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Saves every change, including an empty remark, so clearing the field also
                    // clears the stored remark.
                    SharedPreferencesUtils.saveString(KEY_MARK, editable.toString());
                }
            });
        } catch (Exception e) {

        }
        // Registered outside the try block, so the focus flags stay wired even if restoring
        // throws.
        phone_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isPhoneEdittext = true;
                } else {
                    isPhoneEdittext = false;
                }
            }
        });
        mark_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isMarkEdittext = true;
                } else {
                    isMarkEdittext = false;
                }
            }
        });
    }


    /**
     * Starts the status bar fully transparent, then raises alpha linearly over the first 30dp of
     * scroll. For example, if 30dp is 90px, scrollY 45 gives alpha 0.5, and anything past 90 stays
     * at 1.
     */
    private void setOnScrollListener() {
        setToolbarAlpha(0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float alpha = 0f;
                // Negative offsets are clamped to 0 so alpha never goes below zero.
                if (scrollY < 0) {
                    scrollY = 0;
                }
                int max = UIUtils.dip2px(30);
                if (scrollY <= max) {
                    alpha = (scrollY) / ((float) max);
                    setToolbarAlpha(alpha);
                } else {
                    setToolbarAlpha(1.0f);
                }
            }
        });
        // On the first touch of a gesture, hides the keyboard and clears focus from both fields,
        // which resets the edit flags through their focus listeners. It returns false, so the
        // scroll view still handles the touch.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) GuideTravelActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        phone_et.clearFocus();
                        mark_et.clearFocus();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the status bar colour from a fixed colour constant with the given alpha and has the
     * toolbar follow that colour.
     */
    private void setToolbarAlpha(float alpha) {
        ImmersionBar.with(this).statusBarColorInt(UIUtils.getColorWithAlpha(alpha, 0xffffd304))
                .addViewSupportTransformColor(toolbar).init();
    }

    /**
     * Name and title are the same string, and both are passed to every click event this screen
     * logs.
     */
    @Override
    public String getPageName() {
        return "当地华人定制游";
    }


    @Override
    public String getPageTitle() {
        return "当地华人定制游";
    }

    @Override
    public String getPageNameRefer() {
        return pageNameRefer;
    }

    @Override
    public String getPageTitleRefer() {
        return pageTitleRefer;
    }


    /**
     * Opens the service chat with the default entrance and the GROUP_TYPE_PRE group, then logs the
     * consult click.
     */
    @OnClick(R.id.guide_travel_question_ll)
    public void question() {
        HChatWrapper.intentServiceActivity(this, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE);
        SensorsUtils.servicesClick("当地人定制首页咨询", "旅行顾问");
    }

    /**
     * Transparent status bar with dark icons, which is why onCreate adds a status-bar-high spacer
     * and the scroll listener tints it.
     */
    @Override
    public void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * The dialog has two callbacks: one receives a chosen place bean and the other a plain string.
     * Both set the label to black and store the text under KEY_WHERE, so order() treats them
     * alike.
     */
    @OnClick(R.id.guide_travel_where_frame)
    public void where() {
        InputMethodUtils.hideSoftInput(this);

        CitySearchDialog.Params params = new CitySearchDialog.Params();
        params.titleStr = "选择国家或城市";
        params.searchHint = "全球华人带你游世界";
        params.empty_text = "你确定要去这里吗？";
        params.empty_sub_text = "搜了一个没有的东西….";
        params.empty_bt = "确定";
        params.isCountry = true;
        params.isOpen = true;
        params.isOut = true;
        params.type = 3;
        GuideTravelCityDialog.newTravelInstance(params).show(getSupportFragmentManager(), outBean -> {
            where_tv.setText(outBean.name);
            where_tv.setTextColor(Color.parseColor("#000000"));

            SharedPreferencesUtils.saveString(KEY_WHERE, outBean.name);
        }, s -> {
            where_tv.setText(s);
            where_tv.setTextColor(Color.parseColor("#000000"));
            SharedPreferencesUtils.saveString(KEY_WHERE, s);
        });
    }

    /**
     * Offers dates between the two calendars set in onCreate. The label and chooseDate are built
     * from the chosen date, and its millis are stored for setDate to restore.
     */
    @OnClick(R.id.guide_travel_time_frame)
    public void time() {
        InputMethodUtils.hideSoftInput(this);
        TimeSelectDialog.Params timeParams = new TimeSelectDialog.Params();
        timeParams.timeType = 1;
        timeParams.title = "预计出发时间";
        timeParams.setStartCalendar(mStartCalendar);
        timeParams.setEndCalendar(mEndCalendar);

        TimeSelectDialog.newInstance(timeParams).show(getSupportFragmentManager(), serviceTime -> {
            String srt = DateFormatUtils.INSTANCE.transformOfStrideYear("MM月dd日", "yyyy年MM月dd日", serviceTime.getServiceDate());
            time_tv.setText(srt);
            time_tv.setTextColor(Color.parseColor("#000000"));
            chooseDate = DateFormatUtils.formatDate("yyyy-MM-dd", serviceTime.getServiceDate());
            SharedPreferencesUtils.INSTANCE.saveLong(KEY_DATE, serviceTime.getServiceDate().getTime());
        });
    }

    //区号
    @OnClick(R.id.guide_travel_area_frame)
    public void area() {
        InputMethodUtils.hideSoftInput(this);
        // The chosen country code is stored as a string and used later by the phone check in
        // order().
        ChooseCountryDialog.newInstance().show(getSupportFragmentManager(), bean -> {
            areaCode = String.valueOf(bean.code);
            area_tv.setText("+" + areaCode);
            SharedPreferencesUtils.saveString(KEY_AREA, areaCode);
        });
    }

    @OnClick(R.id.guide_travel_phone_delete_rl)
    public void delete() {
        // Emptying the text fires the phone watcher, which hides this button; the stored number is
        // left unchanged.
        phone_et.setText("");
    }

    @OnClick(R.id.guide_travel_day_frame)
    public void getDay() {
        InputMethodUtils.hideSoftInput(this);
        // The lambda parameter shadows the field, so the assignment and the save use this.day.
        DaySelectDialog.Companion.newInstance().show(getSupportFragmentManager(), day -> {
            this.day = day;
            day_tv.setText(day + "天");

            SharedPreferencesUtils.saveString(KEY_DAY, this.day);
        });
    }

    @OnClick({R.id.guide_travel_person_frame, R.id.guide_travel_child_frame})
    public void getPerson() {
        // Seeds the dialog from stored counts, falling back to the current adult count and zero
        // children. Both counts are saved on return, and the child label turns grey again when the
        // count is zero.
        GuideCountDialog.newInstance(SharedPreferencesUtils.getInt(KEY_PERSON, person), SharedPreferencesUtils.getInt(KEY_CHILD, 0)).show(getSupportFragmentManager(), (p, c) -> {
            person = p;
            child = c;
            SharedPreferencesUtils.saveInt(KEY_PERSON, person);
            SharedPreferencesUtils.saveInt(KEY_CHILD, child);
            person_tv.setText(p + "成人");
            child_tv.setText(c + "儿童");

            if (c > 0) {
                child_tv.setTextColor(Color.parseColor("#000000"));
            } else {
                child_tv.setTextColor(Color.parseColor("#CCCCCC"));
            }
        });
    }

    /**
     * Both the guide text and the custom-request row open the guide list.
     */
    @OnClick({R.id.guide_travel_guide_tv, R.id.guide_travel_custom_request_ll})
    public void guide() {
        ARouter.getInstance().build("/guide/list").navigation();
    }

    @OnClick({R.id.travel_item_bg1, R.id.travel_item_bg2})
    public void onClickCustomDetail() {
        IntentUtils.webview("https://pages.travel.example/p/q/k4z92pwa");
    }

    @OnClick(R.id.guide_travel_edit_rl)
    public void edit() {
        // Makes the field focusable, focuses it and shows the keyboard; skipped while the flag
        // says the field already has focus.
        if (!isPhoneEdittext) {
            isPhoneEdittext = true;
            phone_et.setFocusable(true);
            phone_et.setFocusableInTouchMode(true);
            phone_et.requestFocus();
            InputMethodUtils.showSoftInput(this);
        }
    }

    @OnClick(R.id.guide_travel_mark_rl)
    public void edit2() {
        if (!isMarkEdittext) {
            isMarkEdittext = true;
            mark_et.setFocusable(true);
            mark_et.setFocusableInTouchMode(true);
            mark_et.requestFocus();
            InputMethodUtils.showSoftInput(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Only a successful result with REQUEST_CODE_CREATE re-runs order(), which runs every
        // check again before submitting.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == GuideTravelActivity.REQUEST_CODE_CREATE) {
            order();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.guide_travel_order_tv)
    public void order() {
        // Checks run in order: destination, date, phone present, then phone valid for the area
        // code; the first failure shows a toast and stops. For example, a form with a destination
        // but the time label still on its placeholder stops at the date toast.
        InputMethodUtils.hideSoftInput(this);
        StatisticUtils.onAppClick(getPageName(), getPageTitle(), "找当地人聊一聊");
        // The label counts as unset when it is empty or still shows its placeholder text.
        if (where_tv.getText() == null || TextUtils.isEmpty(where_tv.getText().toString()) || "目的地".equals(where_tv.getText().toString())) {
            ToastUtils.showToast("请选择目的地");
            return;
        }
        if (time_tv.getText() == null || TextUtils.isEmpty(time_tv.getText().toString()) || "预计出发时间".equals(time_tv.getText().toString())) {
            ToastUtils.showToast("请选择出发时间");
            return;
        }
        if (phone_et.getText() == null || TextUtils.isEmpty(phone_et.getText().toString())) {
            ToastUtils.showToast("请输入联系方式");
            return;
        }
        if (phone_et.getText() == null || !LoginCommon.INSTANCE.checkCHNPhone(areaCode, phone_et.getText().toString().trim())) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        // When this returns false, order() stops here; the REQUEST_CODE_CREATE result in
        // onActivityResult resumes it after login.
        if (!LoginUtils.isLoginWithResult(this, REQUEST_CODE_CREATE)) {
            return;
        }

        GuideTravelBean bean = new GuideTravelBean();
        bean.setDepartureDate(chooseDate);//出发时间
        bean.setDestinationPlace(where_tv.getText().toString());//目的地
        bean.setUserId(UserLocal.getUserId());
        bean.setUserName(UserLocal.getNickname());
        bean.setMobile(phone_et.getText().toString());
        bean.setMobileAreaCode("" + areaCode);
        bean.setTripDay(day);//行程天数
        bean.setAdultNum(person);
        bean.setChildNum(child);
        bean.setRemark(mark_et.getText().toString());
        // The chat message is built when the LiveData emits, from the field values at that moment,
        // and each emission opens the chat again.
        mViewModel.createTravelOrder(bean, this).observe(this, object -> {
            String travelText = getTravelText(where_tv.getText().toString(), person, child, chooseDate, day + "", areaCode + "", phone_et.getText().toString(), mark_et.getText().toString());
            HChatWrapper.intentServiceActivityAndMsg(this, HChatSourceBean.HChatEntrance.ENTRANCE_CUSTOMER_HOME, HChatSourceBean.HChatGroupType.GROUP_TYPE_CUSTOM, travelText);
        });
    }

    /**
     * Joins destination, counts, date, trip length and phone into one sentence, adding the remark
     * after a comma only when it is non-empty. A midnight time is appended to the yyyy-MM-dd date
     * before transformOfStrYear formats it.
     */
    private String getTravelText(String where, int adult, int child, String date, String day, String areaCode, String phone, String msg) {
        String str = "我需要一个" + where + "的定制方案，" + adult + "个成人" + child + "个儿童，预计" + DateFormatUtils.transformOfStrYear(date + " 00:00:00") + "出发，行程" + day + "天，联系方式+" + areaCode + " " + phone;
        if (!TextUtils.isEmpty(msg)) {
            str += "，" + msg;
        }
        return str;
    }
}
