package com.brimeria.kmp.capp.pages.travelorder

/**
 * 当前界面的业务阶段：
 * 1) [Draft]：还没创建订单。
 * 2) [Created]：已经创建订单。
 */
enum class TravelOrderCreateMode { Draft, Created }
