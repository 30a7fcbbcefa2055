// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// a scrolling row of the adapter's tabs; the selected tab is told so and scrolled into view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's navigator, which also lays the adapter's indicator under the tabs and moves
 * with page scrolling, this stub never calls getIndicator, stores followTouch without using it,
 * and changes the selected tab only through onPageSelected.
 */
public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {

    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private boolean followTouch;
    private boolean enablePivotScroll;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** Scrolls the selected tab to the middle rather than just into view. */
    public void setEnablePivotScroll(boolean enable) {
        enablePivotScroll = enable;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                titleContainer.addView((View) title);
            }
            title.onDeselected(i, adapter.getCount());
        }
        if (adapter.getCount() > 0) {
            onPageSelected(0);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null || position < 0 || position >= titleContainer.getChildCount()) {
            return;
        }
        int count = titleContainer.getChildCount();
        if (selected >= 0 && selected < count && selected != position) {
            ((IPagerTitleView) titleContainer.getChildAt(selected)).onDeselected(selected, count);
        }
        selected = position;
        View title = titleContainer.getChildAt(position);
        ((IPagerTitleView) title).onSelected(position, count);
        int x = enablePivotScroll ? title.getLeft() - (getWidth() - title.getWidth()) / 2 : title.getLeft();
        smoothScrollTo(Math.max(0, x), 0);
    }
}
