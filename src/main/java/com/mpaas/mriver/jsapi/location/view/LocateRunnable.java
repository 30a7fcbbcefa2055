/*
 * Location callback given to the activity's locate step. It reposts the follow-up work onto the
 * main thread through ExecutorUtils.
 */
package com.mpaas.mriver.jsapi.location.view;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;

class LocateRunnable implements Runnable {

    final H5ChooseLocationActivity activity;

    LocateRunnable(H5ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ExecutorUtils.runOnMain(new AfterLocateRunnable(this));
    }
}
