package com.evnevex.custom.core.net;

import d1.p_2;

public final class Check {

    /**
     * Only checks whether either argument is null. Neither holder's contents are examined, and
     * nothing is returned.
     */
    public static void succeedOrFailureIsEmpty(p_2 succeedLiveData, p_2<Throwable> failureLiveData) {
        if (succeedLiveData == null || failureLiveData == null)
            new IllegalArgumentException("SucceedLiveData or FailureLiveData must not null!");
    }
}
