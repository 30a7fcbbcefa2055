package cn.dalneza.kmp.base.platform

/**
 * 共享层持有 Native 页面的标识。
 *
 * 这里只保留页面标识，不保留 Activity / Fragment 实例。
 */
enum class NativePageName(route: String) {
    /**
     * route is only a constructor parameter, not a property, so callers match on entry names.
     */
    Home("home"),
    Message("message"),
    Order("order"),
    Work("work"),
    My("my"),
}
