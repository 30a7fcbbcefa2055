package cn.dalneza.kmp.tripplan.core

/**
 * TripPlan 模块统一错误类型。
 */
class TripPlanError(message: String) : RuntimeException(message)
