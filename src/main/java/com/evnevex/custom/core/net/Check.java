/*
 * Holds one static helper that tests whether either of two MutableLiveData arguments, one for
 * results and one for errors, is null.
 */
package com.evnevex.custom.core.net;

import androidx.lifecycle.MutableLiveData;

public final class Check {

    public static void succeedOrFailureIsEmpty(MutableLiveData succeedLiveData, MutableLiveData<Throwable> failureLiveData) {
        if (succeedLiveData == null || failureLiveData == null)
            new IllegalArgumentException("SucceedLiveData or FailureLiveData must not null!");
    }
}
