// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). The worker's timer task.
package com.alibaba.ariver.v8worker;

public abstract class TimerTask extends java.util.TimerTask {
}
