/*
 * Header block for search results that shows a place title, a provider total and a horizontal
 * strip of provider cards. The constructor inflates the layout, binds the views and sets up the
 * RecyclerView with a horizontal layout manager, item spacing and a single-type adapter of
 * LocalPeopleItemView rows. loadData hides the header when the result has no providers. Otherwise
 * it fills the texts and hands the providers to the adapter. When the total exceeds 10, it adds a
 * tappable footer that opens the "/guide/list" route with ids taken from the place info.
 */
package com.evnevex.custom.business.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.evnevex.custom.R;
import com.evnevex.custom.business.poi.widget.LocalPeopleItemView;
import com.evnevex.custom.composite.utils.IntentUtils;
import com.evnevex.custom.core.data.bean.ProviderBean;
import com.evnevex.custom.core.data.bean.SearchBean;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.jar.CommonUtils;
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration;
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater;

import v2.ARouterHolder;

public class SearchResultHeaderView extends FrameLayout {

    @BindView(R.id.textView24)
    public TextView tvTitle;

    @BindView(R.id.textView25)
    public TextView tvDesc;

    @BindView(R.id.search_result_header_guide)
    public RecyclerView mRecyclerView;

    public SearchResultHeaderView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Created once in the constructor and reused by every loadData call.
     */
    public HbcRecyclerSingleTypeAdpater<ProviderBean> mAdpater;

    public SearchResultHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = FrameLayout.inflate(context, R.layout.fragment_search_result_header, this);
        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        spaceItemDecoration.setItemOffsets(UIUtils.dip2px(12), UIUtils.dip2px(12), -UIUtils.dip2px(6), 0, -UIUtils.dip2px(6), 0, 0);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        // The adapter is given LocalPeopleItemView as the row class for every ProviderBean item.
        mAdpater = new HbcRecyclerSingleTypeAdpater<>(context, LocalPeopleItemView.class);
        mRecyclerView.setAdapter(mAdpater);
    }

    /**
     * True for a null bean, a null provider list, a null inner list or an empty list. The checks
     * short-circuit in order, so no getter is called on a null.
     */
    private boolean isProviderNull(SearchBean data) {
        return data == null || data.getProviderList() == null || data.getProviderList().list == null || data.getProviderList().list.isEmpty();
    }

    public void loadData(@Nullable SearchBean data) {
        // Returning early leaves the texts and adapter contents from any earlier call in place.
        if (isProviderNull(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // tvTitle keeps its previous text when placeInfo is null.
        if (data.getPlaceInfo() != null) {
            tvTitle.setText(data.getPlaceInfo().getPlaceName());
        }
        // total is read separately from list, so the count shown need not equal the number of
        // cards. For example, total 25 gives "25" followed by the fixed suffix.
        tvDesc.setText(data.getProviderList().total  + "位当地华人为您服务");
        mAdpater.addData(data.getProviderList().list);
        // The listener is replaced on every load. The cast assumes every clicked item is a
        // ProviderBean, whose providerPageUrl is passed to IntentUtils.webview.
        mAdpater.setOnItemClickListener((view, pos, item) -> {
            IntentUtils.webview(((ProviderBean) item).providerPageUrl);
        });
        // Footers from a previous load are removed first, so repeated calls don't stack extra
        // see-more footers.
        mAdpater.cleanAllFooterView(true);

        // Only totals above 10 get the footer: a total of 10 shows none, and 11 shows it.
        if (data.getProviderList().total > 10) {
            // The outer frame carries only 7dp of top padding, which shifts the inner card down.
            // The card itself is 180dp wide and fills the height.
            FrameLayout hackView = new FrameLayout(getContext());
            hackView.setPadding(0, UIUtils.dip2px(7), 0, 0);

            FrameLayout seeMoreView = new FrameLayout(getContext());
            seeMoreView.setBackgroundResource(R.drawable.bg_local_people);
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.icon_local_more);
            seeMoreView.addView(imageView);

            hackView.addView(seeMoreView, UIUtils.dip2px(180), ViewGroup.LayoutParams.MATCH_PARENT);
            mAdpater.addFooterView(hackView);

            // The click handler captures data, so the route extras come from the bean passed to
            // this loadData call.
            hackView.setOnClickListener((clickView) -> {
                Postcard postcard = ARouterHolder.getInstance().build("/guide/list");
                // Without placeInfo or its type, the route opens with no extras.
                if (data.getPlaceInfo() != null && data.getPlaceInfo().getType() != null) {
                    // Type "3" sends placeId as cityId and type "2" sends it as countryId, both
                    // converted by CommonUtils.getCountInteger. Any other type sends neither id
                    // but still sends countryName.
                    if ("3".equals(data.getPlaceInfo().getType())) {
                        postcard.withInt("cityId", CommonUtils.getCountInteger(data.getPlaceInfo().getPlaceId()));
                    } else if ("2".equals(data.getPlaceInfo().getType())) {
                        postcard.withInt("countryId", CommonUtils.getCountInteger(data.getPlaceInfo().getPlaceId()));
                    }
                    // countryName receives the place name even when the type chose cityId.
                    postcard.withString("countryName", data.getPlaceInfo().getPlaceName());
                }
                postcard.navigation();
            });
        }
    }
}
