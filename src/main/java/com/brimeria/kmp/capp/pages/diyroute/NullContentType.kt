package com.brimeria.kmp.capp.pages.diyroute

/** contentType: 全部同类型（返回 null, Compose 按普通项复用） */
internal val NullContentType: (Any?) -> Any? = { null }
