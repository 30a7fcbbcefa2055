/*
 * Overlays a video with a watermark image and two text labels, the Youku number and the licence
 * number, each pinned to one of four corners of this RelativeLayout. Construction inflates the
 * layout and caches the three children and their layout params. The show methods edit those cached
 * params, place them through setLayoutParams according to the watermark's refCoord, and set them
 * back on the child. Text colours join a hex alpha from getAlphaString with the server colour.
 * getWaterMarkShot captures the whole overlay as a bitmap while the image is visible.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.plugin.plugins.watermark.base.UrlImageView;
import com.alipay.mobile.beevideo.R;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.module.Watermark;

public class WaterMarkView extends RelativeLayout{

    /**
     * Kept to resolve resources and display metrics for the dp conversions done in the show
     * methods.
     */
    private Context mContext;
    private UrlImageView mWaterMark;
    private TextView mYoukuNumTextView;
    private TextView mLicenseNumTextView;
    private static final String TAG = "WaterMarkPlugin";

    /**
     * 水印相关
     */
    private RelativeLayout.LayoutParams mWaterMarkLayoutParams;
    /**
     * These params objects are the children's own instances, taken once in viewInflated. Every
     * show call edits them in place and sets them back, so rules and margins from one call carry
     * into the next.
     */
    private RelativeLayout.LayoutParams mYoukuNumLayoutParams;
    private RelativeLayout.LayoutParams mLicenseNumLayoutParams;

    public WaterMarkView(Context context) {
        super(context);
        initViews(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.mContext = context;
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // which is why their params can be cast to RelativeLayout.LayoutParams below.
        View.inflate(context, getLayoutId(), this);
        viewInflated(this);
    }

    private int getLayoutId() {
        return R.layout.layout_player_watermark;
    }

    private void viewInflated(View contentView){
        mWaterMark = (UrlImageView) contentView.findViewById(R.id.water_mark);
        mYoukuNumTextView = (TextView) contentView.findViewById(R.id.youku_num);
        mLicenseNumTextView = (TextView) contentView.findViewById(R.id.license_num);
        mYoukuNumLayoutParams = (RelativeLayout.LayoutParams)mYoukuNumTextView.getLayoutParams();
        mWaterMarkLayoutParams = (RelativeLayout.LayoutParams) mWaterMark.getLayoutParams();
        mLicenseNumLayoutParams = (RelativeLayout.LayoutParams) mLicenseNumTextView.getLayoutParams();
    }

    public void show(){
        setVisibility(View.VISIBLE);
    }



    public boolean isShowing(){
        return getVisibility() ==  View.VISIBLE;
    }
    /**
     * 显示优酷编号
     */
    public void showYoukuNum(Watermark watermark, float waterMarkMarginLeft, float waterMarkMarginTop) {
        String nums = watermark.text;
        // The server text size is divided by 1.5 and applied as sp, e.g. textSize 24 gives 16sp.
        float sizeInDp = (float) (watermark.textSize / 1.5);
        float textSize = sizeInDp;
        String colorStr = watermark.textColor;
        String alphaStr = getAlphaString(watermark.alpha);
        // Builds an #AARRGGBB string: textColor 0xFFFFFF with alpha 0.5 gives #80FFFFFF. textColor
        // must be non-null, because replace runs outside the try.
        String finalColorStr = "#" + alphaStr + colorStr.replace("0x", "");
        // This only edits the params; they take effect when they are set back on the label at the
        // end.
        setLayoutParams(mYoukuNumLayoutParams, watermark.refCoord, waterMarkMarginLeft, waterMarkMarginTop);

        mYoukuNumTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        try {
            // A malformed colour string makes parseColor throw; the error is logged and the label
            // keeps its previous colour.
            mYoukuNumTextView.setTextColor(Color.parseColor(finalColorStr));
        } catch (Throwable e) {
            //解析色值出错就不解析了
            LogUtils.a(TAG, e);
        }
        mYoukuNumTextView.setText(nums);
        mYoukuNumTextView.setVisibility(View.VISIBLE);
        // Setting the edited params again requests a new layout so the new corner rules and
        // margins are applied.
        mYoukuNumTextView.setLayoutParams(mYoukuNumLayoutParams);
    }

    /**
     * 隐藏优酷编号
     */
    public void hideYoukuNum() {
        mYoukuNumTextView.setVisibility(View.GONE);
    }

    /**
     * 显示证件号
     */
    public void showLicenseNum(Watermark watermark, float waterMarkMarginLeft, float waterMarkMarginTop) {
        // Same size, colour and placement steps as showYoukuNum, applied to the licence label.
        String nums = watermark.text;
        float sizeInDp = (float) (watermark.textSize / 1.5);
        float textSize = sizeInDp;
        String colorStr = watermark.textColor;
        String alphaStr = getAlphaString(watermark.alpha);
        String finalColorStr = "#" + alphaStr + colorStr.replace("0x", "");
        setLayoutParams(mLicenseNumLayoutParams, watermark.refCoord, waterMarkMarginLeft, waterMarkMarginTop);

        mLicenseNumTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        try {
            mLicenseNumTextView.setTextColor(Color.parseColor(finalColorStr));
        } catch (Throwable e) {
            //解析色值出错就不解析了
            LogUtils.a(TAG, e);
        }
        mLicenseNumTextView.setText(nums);
        mLicenseNumTextView.setVisibility(View.VISIBLE);
        mLicenseNumTextView.setLayoutParams(mLicenseNumLayoutParams);
    }

    /**
     * 显示水印
     */
    public void showWaterMark(Watermark watermark, String imageUrl, float waterMarkMarginLeft,
                              float waterMarkMarginTop, int imageWidth, int imageHeight, boolean isInteractionVideo) {
        // Interaction videos enlarge the image by 4/3 with integer division, e.g. 60x45 dp becomes
        // 80x60, and 50 becomes 66.
        if(isInteractionVideo){
            imageWidth = imageWidth * 4 / 3;
            imageHeight = imageHeight * 4 / 3;
        }
        // Width and height arrive in dp and are converted to pixels for the current display
        // density, then truncated by the int cast.
        mWaterMarkLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageWidth, mContext.getResources().getDisplayMetrics());
        mWaterMarkLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageHeight, mContext.getResources().getDisplayMetrics());
        setLayoutParams(mWaterMarkLayoutParams, watermark.refCoord, waterMarkMarginLeft, waterMarkMarginTop);
        mWaterMark.setImageUrl(imageUrl);
        mWaterMark.setVisibility(View.VISIBLE);
        mWaterMark.setLayoutParams(mWaterMarkLayoutParams);
    }

    /**
     * 消失水印
     */
    public void hideWaterMark() {
        // Guarded for null, unlike the other methods, which assume viewInflated found every child.
        if(mWaterMark != null){
            mWaterMark.setVisibility(View.GONE);
        }
    }


    //显示默认的分享时水印效果
    public void showDefaultWaterMark(boolean hasExclusive, boolean isInteractionVideo) {
        // These sizes come from dimension resources already resolved to pixels, so no dp
        // conversion is done here.
        if (hasExclusive) {
            mWaterMarkLayoutParams.width = (int) mContext.getResources().getDimension(R.dimen.exclusive_watermark_width);
            mWaterMarkLayoutParams.height = (int) mContext.getResources().getDimension(R.dimen.exclusive_watermark_height);
            mWaterMark.setImageResource(R.drawable.exclusive_water_mark);
        } else {
            mWaterMarkLayoutParams.width = (int) mContext.getResources().getDimension(R.dimen.watermark_width);
            mWaterMarkLayoutParams.height = (int) mContext.getResources().getDimension(R.dimen.watermark_height);
            mWaterMark.setImageResource(R.drawable.play_water_mark);
        }
        // Interaction videos shrink by 3/4 with integer division, e.g. 100 px becomes 75.
        if(isInteractionVideo){
            mWaterMarkLayoutParams.width = mWaterMarkLayoutParams.width * 3 / 4;
            mWaterMarkLayoutParams.height = mWaterMarkLayoutParams.height * 3 / 4;
        }
        // No corner rule or margin is set here, so the image keeps whatever position the layout or
        // an earlier showWaterMark left on the shared params.
        mWaterMark.setVisibility(View.VISIBLE);
        mWaterMark.setLayoutParams(mWaterMarkLayoutParams);
    }

    public int getWaterMarkMarginTop(){
        return 0;
    }

    public int getWaterMarkMarginRight(){
        return 0;
    }

    public void zoomWaterMark(int waterMarkMarginRight, int waterMarkMarginTop, boolean isInteractionVideo){

    }

    //显示默认的分享时优酷号和证件号效果
    public void showDefaultYoukuNumAndLicenseNum(SdkVideoInfo sdkVideoInfo){
        String youkuNum = null, licenseNum = null;
        // sdkVideoInfo itself must be non-null; a missing video info or show leaves both numbers
        // null, which hides both labels below.
        if(sdkVideoInfo.getVideoInfo() != null && sdkVideoInfo.getVideoInfo().getShow() != null) {
            youkuNum = sdkVideoInfo.getVideoInfo().getShow().youku_register_num;
        }
        if(sdkVideoInfo.getVideoInfo() != null && sdkVideoInfo.getVideoInfo().getShow() != null) {
            licenseNum = sdkVideoInfo.getVideoInfo().getShow().license_num;
        }
        // Only text and visibility change here; size, colour and position stay as the layout or an
        // earlier showYoukuNum or showLicenseNum set them.
        if(!TextUtils.isEmpty(youkuNum)){
            mYoukuNumTextView.setText(youkuNum);
            mYoukuNumTextView.setVisibility(View.VISIBLE);
        }else{
            mYoukuNumTextView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(licenseNum)){
            mLicenseNumTextView.setText(licenseNum);
            mLicenseNumTextView.setVisibility(View.VISIBLE);
        } else {
            mLicenseNumTextView.setVisibility(View.GONE);
        }
    }

    //隐藏默认的分享时优酷号和证件号效果
    public void hideDefaultYoukuNumAndLicenseNum(){
        mLicenseNumTextView.setVisibility(View.GONE);
        mYoukuNumTextView.setVisibility(View.GONE);
    }

    public void hideLicenseNum() {
        mLicenseNumTextView.setVisibility(GONE);
    }


    /**
     * 获取WaterMark的截屏
     */
    public Bitmap getWaterMarkShot() {
        Bitmap bitmap = null;
        if(mWaterMark != null && mWaterMark.getVisibility() == View.VISIBLE){
            LogUtils.b(TAG, "getWaterMarkShot");
            // The drawing cache covers this whole overlay, labels included, not only the image.
            setDrawingCacheEnabled(true);
            bitmap = getDrawingCache();
            if(bitmap != null)
                bitmap = Bitmap.createBitmap(bitmap);
            setDrawingCacheEnabled(false);
            if(bitmap != null){
                LogUtils.b(TAG, "获取 waterMark截图成功！");
            }
        }
        // Null when the image is not visible or the cache could not be built.
        return bitmap;
    }

    /**
     * 转换支持色值
     */
    private String getAlphaString(float alpha){
        // Treats alpha as a transparency level and maps it to an opacity byte, so higher alpha
        // gives a lower byte: 0.3 gives B3 (179 of 255, about 70% opaque) and 1.0 gives 00.
        // Matching uses exact float equality, so any value other than the ten listed literals,
        // including 0, keeps FF.
        String result = "FF";
        if(alpha == 0.1f){
            result = "E6";
        }
        if(alpha == 0.2f){
            result = "CC";
        }
        if(alpha == 0.3f){
            result = "B3";
        }
        if(alpha == 0.4f){
            result = "99";
        }
        if(alpha == 0.5f){
            result = "80";
        }
        if(alpha == 0.6f){
            result = "66";
        }
        if(alpha == 0.7f){
            result = "4D";
        }
        if(alpha == 0.8f){
            result = "33";
        }
        if(alpha == 0.9f){
            result = "1A";
        }
        if(alpha == 1.0f){
            result = "00";
        }
        return  result;
    }

    /**
     * type is the watermark refCoord: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; any
     * other value leaves the params unchanged.
     */
    private void setLayoutParams(RelativeLayout.LayoutParams layoutParams, int type, float waterMarkMarginLeft, float waterMarkMarginTop){
            /*
                按水印位置类型，设置对应的位置属性
             */

        switch (type){
            //左上角
            case 0:
                // Rules from the other corners are removed first because the params are reused,
                // and a leftover rule would pull the view toward both edges.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginTop, mContext.getResources().getDisplayMetrics());
                layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginLeft, mContext.getResources().getDisplayMetrics());
                break;

            //右上角
            case 1:
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginTop, mContext.getResources().getDisplayMetrics());
                // On right corners the left value becomes the right margin, e.g. 10 puts the view
                // 10 dp from the right edge.
                layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginLeft, mContext.getResources().getDisplayMetrics());
                break;

            //右下角
            case 2:
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // On bottom corners the top value becomes the bottom margin. Margins set on other
                // sides by earlier calls are not cleared.
                layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginTop, mContext.getResources().getDisplayMetrics());
                layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginLeft, mContext.getResources().getDisplayMetrics());
                break;

            //左下角
            case 3:
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginTop, mContext.getResources().getDisplayMetrics());
                layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, waterMarkMarginLeft, mContext.getResources().getDisplayMetrics());
                break;
        }
    }
}
