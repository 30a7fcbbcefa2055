/*
 * Shows a splash loading screen whose children (icon, title, percentage tip, bottom tip, back
 * button) are built in code, sized to fixed pixel values in onMeasure and stacked by hand in
 * onLayout, with three dots drawn under the title. The host drives it through the ISplashView
 * callbacks. onStart starts a 200 ms timer that advances the lit dot and, after two seconds, a
 * simulated percentage. onStop cancels that timer. Appearance changes are funnelled through
 * sendMessage, which posts to the UI thread where onHandleMessage applies the keyed values.
 * updateLoadingInfo feeds the title and a downloaded icon through that path, and onExit plays a
 * 400 ms animation that shrinks the icon and moves the title to the top.
 */
package cn.dalneza.mpaas.plugin

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.dalneza.mpaas.R

import com.alibaba.ariver.app.api.EntryInfo
import com.alibaba.ariver.app.api.ui.StatusBarUtils
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils
import com.alibaba.ariver.kernel.common.utils.ImageUtil
import com.alibaba.ariver.kernel.common.utils.RVLogger
import com.alibaba.ariver.v8worker.Timer
import com.alibaba.ariver.v8worker.TimerTask
import com.mpaas.mriver.base.util.H5ImageUtil
import com.mpaas.mriver.base.view.splash.ISplashView

open class HCustomLoadingView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ISplashView {
    /**
     * Message and data keys read by onHandleMessage: colour entries are strings for
     * Color.parseColor, the icon entry is a Drawable, and text entries are Strings.
     */
    companion object {
        private const val TAG = "CustomLoadingView"

        /**
         * 消息：更新启动页配置信息
         */
        const val MSG_UPDATE_APPEARANCE = "UPDATE_APPEARANCE"

        /**
         * 整个加载界面的背景色
         */
        const val DATA_UPDATE_APPEARANCE_BG_COLOR = "UPDATE_APPEARANCE_BG_COLOR"

        /**
         * Loading Title 文字内容
         */
        const val DATA_UPDATE_APPEARANCE_LOADING_TEXT = "UPDATE_APPEARANCE_LOADING_TEXT"

        /**
         * Loading Title 文字的颜色
         */
        const val DATA_UPDATE_APPEARANCE_LOADING_TEXT_COLOR =
            "UPDATE_APPEARANCE_LOADING_TEXT_COLOR"

        /**
         * Loading 图标
         */
        const val DATA_UPDATE_APPEARANCE_LOADING_ICON = "UPDATE_APPEARANCE_LOADING_ICON"

        /**
         * 启动页底部提示文案
         */
        const val DATA_UPDATE_APPEARANCE_LOADING_BOTTOM_TIP =
            "UPDATE_APPEARANCE_LOADING_BOTTOM_TIP"

        /**
         * 状态栏使用的半透明黑色（透明度为 0x33）
         */
        private const val defaultAlphaColor = 0x33000000

        /**
         * 两秒后再显示百分比
         */
        private const val TIME_DELAY_FOR_SHOW_PERCENTAGE = 2000L

        /**
         * 停止 Loading 动画
         */
        const val ANIMATION_STOP_LOADING_PREPARE = "ANIMATION_STOP_LOADING_PREPARE"
    }

    interface OnCancelListener {
        fun onCancel()
    }

    /**
     * 当用户点击返回按钮时的回调.
     */
    private var onCancelListener: OnCancelListener? = null

    /**
     * Called by the back button before it finishes the host activity; if no listener is set it
     * does nothing.
     */
    fun cancel() {
        onCancelListener?.onCancel()
    }

    /**
     * 中央图标
     */
    protected var mLoadingIcon: ImageView? = null

    /**
     * 标题, 显示文字
     */
    protected var mLoadingTitle: TextView? = null

    /**
     * 百分比显示
     */
    protected var mLoadingPercentTip: TextView? = null

    /**
     * 底部文字提示
     */
    protected var mBottomTip: TextView? = null

    // 返回
    protected var mBackButton: TextView? = null

    /**
     * Assigned in initView, which init runs, so it is ready before the first dispatchDraw.
     */
    private lateinit var mDotPaint: Paint

    //绘制圆点大小
    private var mDotSize: Int = 0

    //绘制圆点间距
    private var mDarkGap: Int = 0

    //加载等待动画
    private var mTimerTask: TimerTask? = null
    /**
     * Both the timer and its task are null whenever the animation is not running;
     * stopLoadingAnimation nulls them so the next start builds fresh ones.
     */
    private var mTimer: Timer? = null

    //绘制起始x坐标
    private var mDarkDotX: Int = 0

    //绘制起始y坐标
    private var mDarkDotY: Int = 0

    //动态效果圆点（白色）
    private var mLightDotIndex: Int = 0

    /**
     * Simulated progress: the first visible tick jumps to 52, then each tick adds 1 up to a cap of
     * 99.
     */
    private var mPercentValue: Int = 0
    /**
     * Guards startLoadingAnimation against double starts and tells dispatchDraw whether to paint
     * the dots.
     */
    private var mPlayingStartAnim: Boolean = false
    /**
     * Zero means not yet stamped; isCanShowPercentage sets it on its first read, and
     * stopLoadingAnimation does not reset it.
     */
    private var mStartLoadingTime: Long = 0

    /**
     * initView must run first so mBackButton exists when the click listener is attached; the click
     * notifies the cancel listener, then finishes the host if it is an Activity.
     */
    init {
        initView()
        mBackButton?.setOnClickListener {
            cancel()
            if (context is Activity) {
                RVLogger.d(TAG, "user want close app when splash loading")
                context.finish()
            }
        }
    }

    /**
     * 动画绑定的上下文, 通常是一个Activity.
     */
    private val hostActivity: Activity? = context as? Activity

    /**
     * Children are added in the order icon, title, back button, percentage tip, bottom tip, which
     * fixes their draw order. Their WRAP_CONTENT params are overridden by the fixed specs in
     * onMeasure. Dot size and gap are raw pixels, not dp.
     */
    fun initView() {
        mLoadingIcon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        // Default icon, shown until an appearance message supplies a Drawable.
        mLoadingIcon?.setImageResource(R.drawable.h_mriver_base_home)
        mLoadingTitle = TextView(context).apply { gravity = Gravity.CENTER }
        mLoadingTitle?.setTextColor(Color.BLACK)
        mLoadingTitle?.setSingleLine()
        mLoadingTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.toFloat())
        mLoadingTitle?.ellipsize = TextUtils.TruncateAt.END

        var params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        mLoadingTitle?.layoutParams = params
        addView(mLoadingIcon)
        addView(mLoadingTitle)
        mBackButton = TextView(context).apply { gravity = Gravity.CENTER }
        addView(mBackButton)
        mPercentValue = 0
        mLoadingPercentTip = TextView(context).apply { gravity = Gravity.CENTER }
        mLoadingPercentTip?.setSingleLine()
        mLoadingPercentTip?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.toFloat())
        mLoadingPercentTip?.ellipsize = TextUtils.TruncateAt.END

        params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        mLoadingPercentTip?.layoutParams = params

        // Stays blank until the timer has run for more than two seconds.
        mLoadingPercentTip?.text = ""

        addView(mLoadingPercentTip)

        // The single-argument setTextSize uses sp units.
        mBottomTip = TextView(context).apply { setTextSize(12.toFloat()) }
        mBottomTip?.gravity = Gravity.CENTER

        params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        mBottomTip?.layoutParams = params
        addView(mBottomTip)

        mDotSize = 30
        mDotPaint = Paint().apply { style = Paint.Style.FILL }
        mDarkGap = 10
    }

    /**
     * Ignores the parent's specs for children: icon exactly 150x150 px, title and percentage tip
     * up to 500 px wide and exactly 200 px tall, bottom tip exactly 200 px wide and up to 100 px
     * tall, back button exactly 200x200 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mLoadingIcon?.measure(makeMeasureSpec(150), makeMeasureSpec(150))
        mLoadingTitle?.measure(
            View.MeasureSpec.makeMeasureSpec(
                500,
                MeasureSpec.AT_MOST
            ), makeMeasureSpec(200)
        )
        mLoadingPercentTip?.measure(
            View.MeasureSpec.makeMeasureSpec(
                500,
                MeasureSpec.AT_MOST
            ), makeMeasureSpec(200)
        )
        mBottomTip?.measure(
            makeMeasureSpec(200),
            View.MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST)
        )
        mBackButton?.measure(makeMeasureSpec(200), makeMeasureSpec(200))
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Back button at top-left; icon centred at y 0; title directly below it; percentage tip placed
     * from the title's top plus its own height; bottom tip centred on the bottom edge. With a
     * width of 1080, the icon's left is (1080-150)/2 = 465.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        mBackButton?.layout(0, 0, mBackButton!!.measuredWidth, mBackButton!!.measuredHeight)
        var currentX = (measuredWidth - (mLoadingIcon?.measuredWidth ?: 0)) / 2
        var currentY = 0
        mLoadingIcon?.layout(
            currentX,
            currentY,
            currentX + (mLoadingIcon?.measuredWidth ?: 0),
            currentY + (mLoadingIcon?.measuredHeight ?: 0)
        )
        currentX = (measuredWidth - (mLoadingTitle?.measuredWidth ?: 0)) / 2
        currentY += mLoadingIcon?.measuredHeight ?: 0

        mLoadingTitle?.layout(
            currentX,
            currentY,
            currentX + (mLoadingTitle?.measuredWidth ?: 0),
            currentY + (mLoadingTitle?.measuredHeight ?: 0)
        )
        // Left dot centre so that the middle of three dots sits on the centre line: width 1080
        // gives 540-30-10 = 500, then 540 and 580.
        mDarkDotX = measuredWidth / 2 - mDotSize - mDarkGap
        mDarkDotY = currentY + (mLoadingTitle?.measuredHeight ?: 0)

        currentX = (measuredWidth - (mLoadingPercentTip?.measuredWidth ?: 0)) / 2
        currentY = currentY + (mLoadingPercentTip?.measuredHeight ?: 0)
        mLoadingPercentTip?.layout(
            currentX,
            currentY,
            currentX + (mLoadingPercentTip?.measuredWidth ?: 0),
            currentY + (mLoadingPercentTip?.measuredHeight ?: 0)
        )
        currentX = (measuredWidth - (mBottomTip?.measuredWidth ?: 0)) / 2
        currentY = measuredHeight - (mBottomTip?.measuredHeight ?: 0)
        mBottomTip?.layout(
            currentX,
            currentY,
            currentX + (mBottomTip?.measuredWidth ?: 0),
            currentY + (mBottomTip?.measuredHeight ?: 0)
        )
    }

    //绘制圆点
    override fun dispatchDraw(canvas: Canvas) {
        // Dots are painted after the children, so they appear above them.
        super.dispatchDraw(canvas)
        if (mPlayingStartAnim) {
            mDotPaint.color = Color.BLACK
            // Reset on every frame because the loop below advances it by one gap plus one dot.
            mDarkDotX = measuredWidth / 2 - mDotSize - mDarkGap
            for (i in 0..2) {
                mDotPaint.color =
                    if (mLightDotIndex == i) Color.WHITE else Color.BLACK
                canvas.drawCircle(
                    mDarkDotX.toFloat(),
                    mDarkDotY.toFloat(),
                    mDotSize.toFloat() / 2,
                    mDotPaint
                )
                mDarkDotX += mDarkGap + mDotSize
            }
        }
    }

    /**
     * Always consumes touches so they do not fall through to views beneath the splash.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        super.onTouchEvent(ev)
        return true
    }

    /**
     * Does nothing if already running. The task fires immediately, then every 200 ms, cycling the
     * lit dot 0→1→2→0. UI work is handed to ExecutorUtils.runOnMain. Once percentage display is
     * allowed, progress reaches 99 after 47 further ticks (about 9.4 s) and then holds.
     */
    fun startLoadingAnimation() {
        if (mPlayingStartAnim) {
            return
        }

        mPlayingStartAnim = true

        if (mTimerTask == null) {
            mTimerTask = object : TimerTask() {
                override fun run() {
                    mLightDotIndex += 1
                    if (mLightDotIndex > 2) {
                        mLightDotIndex = 0
                    }
                    ExecutorUtils.runOnMain {
                        invalidate()
                        if (isCanShowPercentage) {
                            if (mPercentValue == 0) {
                                mPercentValue = 52
                            } else if (mPercentValue < 99) {
                                mPercentValue += 1
                            }
                            mLoadingPercentTip?.text = String.format("%d%%", mPercentValue)
                        }
                    }
                }
            }
        }
        if (mTimer == null) {
            try {
                mTimer = Timer()
                // A failure while creating or scheduling the timer is only logged.
                mTimer!!.schedule(mTimerTask, 0, 200)
            } catch (t: Throwable) {
                RVLogger.e(TAG, "printMonitor error", t)
            }
        }
        RVLogger.d(TAG, "SplashLoadingView... startLoading Animation")
    }

    /**
     * Clearing the flag and invalidating makes the next draw omit the dots; the timer and task are
     * cancelled and dropped.
     */
    fun stopLoadingAnimation() {
        mPlayingStartAnim = false
        mTimer?.cancel()
        mTimerTask?.cancel()
        mTimer = null
        mTimerTask = null
        invalidate()
        RVLogger.d(TAG, "SplashLoadingView... stopLoading Animation")
    }

    private fun getDimen(id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    /**
     * EXACTLY spec of the given pixel size, used for the fixed child sizes in onMeasure.
     */
    private fun makeMeasureSpec(size: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    }

    override fun onStart() {
        updateStatusBar()
        startLoadingAnimation()
    }

    /**
     * Besides stopping the timer, hides the percentage tip entirely.
     */
    override fun onStop() {
        stopLoadingAnimation()
        mLoadingPercentTip?.visibility = View.GONE
        RVLogger.d(TAG, "SplashLoadingView... stop")
    }

    /**
     * Stops the animation, then posts an update that replaces the bottom tip with empty text.
     */
    override fun onFail() {
        onStop()
        val map = emptyMap<String, Any>() + (DATA_UPDATE_APPEARANCE_LOADING_BOTTOM_TIP to "")
        sendMessage(MSG_UPDATE_APPEARANCE, map)
    }

    /**
     * Only MSG_UPDATE_APPEARANCE is handled. Each key is optional, and an absent or null value
     * leaves that part unchanged. Keys are applied in the order background, icon, title text,
     * title colour, bottom tip. A bad colour string makes Color.parseColor throw, and a value of
     * the wrong type fails its cast. Either way, under sendMessage the error is logged and the
     * remaining keys are skipped.
     */
    fun onHandleMessage(msg: String?, data: Map<String, Any>) {
        if (MSG_UPDATE_APPEARANCE == msg) {
            val backgroundColor = data[DATA_UPDATE_APPEARANCE_BG_COLOR] as String?
            if (!TextUtils.isEmpty(backgroundColor)) {
                setBackgroundColor(Color.parseColor(backgroundColor))
            }

            val loadingIcon = data[DATA_UPDATE_APPEARANCE_LOADING_ICON] as Drawable?
            loadingIcon?.let {
                mLoadingIcon?.setImageDrawable(it)
            }

            val loadingText = data[DATA_UPDATE_APPEARANCE_LOADING_TEXT] as String?
            loadingText?.let {
                mLoadingTitle?.text = it
            }

            val loadingTextColor = data[DATA_UPDATE_APPEARANCE_LOADING_TEXT_COLOR] as String?
            if (!TextUtils.isEmpty(loadingTextColor)) {
                mLoadingTitle?.setTextColor(Color.parseColor(loadingTextColor))
            }

            val loadingBottomTip = data[DATA_UPDATE_APPEARANCE_LOADING_BOTTOM_TIP] as String?
            loadingBottomTip?.let {
                mBottomTip?.text = it
            }
        }
    }

    /**
     * 对传入的动画类型执行相应的动画过程.
     *
     * @param animationType     要执行的动画类型.
     * @param animationListener 动画过程的监听器.
     */
    fun performAnimation(
        animationType: String?,
        animationListener: Animator.AnimatorListener?
    ) {
        // Runs directly on the main looper; from any other thread the work is posted to this
        // view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doPerformAnimation(animationType, animationListener)
        } else {
            post { doPerformAnimation(animationType, animationListener) }
        }
    }

    /**
     * 对传入的动画类型执行相应的动画过程.
     *
     * @param animationType     要执行的动画类型.
     * @param animationListener 动画过程的监听器.
     */
    private fun doPerformAnimation(
        animationType: String?,
        animationListener: Animator.AnimatorListener?
    ) {
        // A detached view is not animated, and the listener is never called in that case.
        if (this.parent == null) {
            RVLogger.e(TAG, "loading view has not added to parent container")
            return
        }
        if (ANIMATION_STOP_LOADING_PREPARE == animationType) {
            // Stops dot drawing on the next redraw; the timer itself keeps running.
            mPlayingStartAnim = false
            var titleLeftMargin = 0f
            val buttonVisible: Boolean = isBackButtonVisible
            if (buttonVisible) {
                // isBackButtonVisible returns true here, so the title's target x is the button's
                // right edge: x 0 plus width 200 gives 200.
                titleLeftMargin = (mBackButton?.x ?: 0f) + (mBackButton?.measuredWidth ?: 0)
            } else {
                titleLeftMargin = getTitleLeftMargin()
            }
            // Centres the title in a 200 px top band: a 60 px title gives (200-60)/2 = 70, and a
            // 200 px title gives 0.
            var mLoadingTitleTopMargin = (200f - (mLoadingTitle?.measuredHeight ?: 0)) / 2

            // The 400 ms set duration applies to all child animators, which run together: the icon
            // rises to y 0 while scaling to nothing, and the title slides to its new position.
            val animator = AnimatorSet()
            animator.duration = 400
            if (animationListener != null) {
                animator.addListener(animationListener)
            }
            animator.play(
                ObjectAnimator.ofFloat(
                    mLoadingIcon,
                    "y",
                    mLoadingIcon?.y ?: 0f,
                    0f
                )
            )
                .with(
                    ObjectAnimator.ofFloat(
                        mLoadingIcon,
                        "scaleX",
                        mLoadingIcon?.scaleX ?: 0f,
                        0f
                    )
                )
                .with(
                    ObjectAnimator.ofFloat(
                        mLoadingIcon,
                        "scaleY",
                        mLoadingIcon?.scaleY ?: 0f,
                        0f
                    )
                )
                .with(
                    ObjectAnimator.ofFloat(
                        mLoadingTitle,
                        "x",
                        mLoadingTitle?.x ?: 0f,
                        titleLeftMargin
                    )
                )
                .with(
                    ObjectAnimator.ofFloat(
                        mLoadingTitle,
                        "y",
                        mLoadingTitle?.y ?: 0f,
                        mLoadingTitleTopMargin
                    )
                )
            animator.start()
        } else {
            RVLogger.d(TAG, "unsupported animation type: $animationType")
        }
    }

    /**
     * Default target x for the title when the back button is hidden.
     */
    protected fun getTitleLeftMargin(): Float {
        return 0f
    }

    protected val isBackButtonVisible: Boolean
        get() = true

    /**
     * The title is posted at once. The icon is fetched asynchronously from iconUrl, scaled to
     * 100x100, and posted as a BitmapDrawable. Both go through sendMessage, so they are applied on
     * the UI thread.
     */
    override fun updateLoadingInfo(entryInfo: EntryInfo) {
        sendMessage(
            MSG_UPDATE_APPEARANCE, mapOf(
                DATA_UPDATE_APPEARANCE_LOADING_TEXT to entryInfo.title
            )
        )
        val iconUrl = entryInfo.iconUrl
        H5ImageUtil.loadImage(iconUrl, null) { bitmap ->
            RVLogger.d(TAG, "onBitmapLoaded!")
            val fixBitmap = ImageUtil.scaleBitmap(bitmap, 100, 100)
            sendMessage(
                MSG_UPDATE_APPEARANCE, mapOf(
                    DATA_UPDATE_APPEARANCE_LOADING_ICON to BitmapDrawable(fixBitmap)
                )
            )
        }
    }

    /**
     * Always posts, even from the UI thread, so the update runs on a later loop pass; any
     * exception is caught and logged rather than thrown to the caller.
     */
    fun sendMessage(msg: String?, data: Map<String, Any>) {
        post {
            try {
                onHandleMessage(msg, data)
            } catch (t: Throwable) {
                RVLogger.e(TAG, t)
            }
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * Plays the stop-prepare animation with a listener that only logs its events.
     */
    override fun onExit() {
        performAnimation(
            ANIMATION_STOP_LOADING_PREPARE, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    RVLogger.d(TAG, "onAnimationStart")
                }

                override fun onAnimationEnd(animation: Animator) {
                    RVLogger.d(TAG, "onAnimationEnd")
                }

                override fun onAnimationCancel(animation: Animator) {
                    RVLogger.d(TAG, "onAnimationCancel")
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    /**
     * Acts only when the host is an Activity whose localClassName matches one specific loading
     * page; the status bar then becomes black at 0x33 alpha (51/255, about 20%).
     */
    private fun updateStatusBar() {
        if (hostActivity != null) {
            var localClassName = hostActivity.localClassName
            if ("com.alipay.mobile.core.loading.impl.LoadingPage" == localClassName) {
                StatusBarUtils.setTransparentColor(hostActivity, defaultAlphaColor)
            }
        }
    }

    /**
     * Reading this stamps the start time the first time, so the two-second delay is counted from
     * the first timer tick. Percentage display begins only once more than 2000 ms have strictly
     * elapsed.
     */
    private val isCanShowPercentage: Boolean
        get() {
            if (mStartLoadingTime == 0L) {
                mStartLoadingTime = System.currentTimeMillis()
            }
            var delayTime = System.currentTimeMillis() - mStartLoadingTime
            return delayTime > TIME_DELAY_FOR_SHOW_PERCENTAGE

        }

}
