package cn.dalneza.kmp.tripplan.store

/**
 * 报价阶段副作用。
 *
 * Effect 不直接修改状态，
 * 而是描述一次副作用（Toast、错误提示等）。
 */
sealed class QuoteEffect {
    /** 展示错误提示 */
    data class Error(val error: TripPlanStateError) : QuoteEffect()
    /** 展示 Toast 消息 */
    data class Toast(val message: String) : QuoteEffect()
}
