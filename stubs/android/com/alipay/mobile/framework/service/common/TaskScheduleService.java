// Stand-in for mPaaS's task scheduler (mPaaS, a host framework, is not served): the kinds of work it runs.
package com.alipay.mobile.framework.service.common;

public interface TaskScheduleService {
    enum ScheduleType {
        IO
    }
}
