// Stand-in for Alibaba TLog's log levels (part of the EMAS remote log service, not served).
package com.alibaba.ha.adapter.service.tlog

enum class TLogLevel { DEBUG, INFO, WARN, ERROR }
