// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). The worker's timer.
package com.alibaba.ariver.v8worker;

public class Timer extends java.util.Timer {
    public Timer() {
        super("rv_timer", true);
    }
}
