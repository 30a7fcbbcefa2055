/*
 * Acts as a watchdog for the push process: it sends a probe request through Transport.alter and
 * kills its own process if two probes in a row get no callback within the timeout. doHealthCheck
 * records a start time, schedules a timeout handler and sends the probe. The probe's callback
 * marks the shared status PASSED_CHECK. When the timeout handler runs, it reads status to pass,
 * retry once, or kill. restartHealthCheckTimer ends a cycle; periodic instances then schedule the
 * next one, while immediate instances stop.
 */
package com.alipay.mobile.common.amnet.biz.healthcheck;

import android.os.Process;
import android.os.SystemClock;

import com.alipay.mobile.common.amnet.api.AmnetEnvHelper;
import com.alipay.mobile.common.amnet.biz.AmnetConfigureItem;
import com.alipay.mobile.common.amnet.biz.AmnetSwitchManagerImpl;
import com.alipay.mobile.common.netsdkextdependapi.logger.LoggerUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;
import com.alipay.mobile.common.transport.config.TransportConfigureManager;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.common.transportext.Transport;

import java.util.concurrent.TimeUnit;

public class HealthCheck {

    /**
     * Returns true only inside the real push process and when the switch enables health checks. It
     * is checked again when the periodic timer fires, so turning the switch off stops the cycle at
     * the next tick.
     */
    private static boolean isHealthCheckEnabled() {
        if (!MiscUtils.isRealPushProcess(AmnetEnvHelper.getAppContext())) {
            return false;
        }
        if (!AmnetSwitchManagerImpl.getInstance().enabledHealthCheck()) {
            return false;
        }

        return true;
    }
    /**
     * True runs a repeating timer-driven cycle; false runs one check at once.
     */
    private boolean periodic;
    /**
     * Shared state written by doHealthCheck, AlterResultRunnable and the result runnables; the
     * result runnables read it to learn whether the probe callback arrived in time.
     */
    private HealthCheckStatusEnum status;
    private String logTag = "HealthCheck";
    /**
     * Guards against overlapping cycles; it is set in startRunHealthCheck and cleared only by
     * restartHealthCheckTimer.
     */
    private boolean healthChecking;
    /**
     * Uptime in milliseconds at the latest doHealthCheck, used as the base of the timing-window
     * checks.
     */
    private long startTimeMillis;

    /**
     * Non-periodic instances log under the tag "HealthCheck_imm" so their lines can be told apart.
     */
    public HealthCheck(boolean periodic) {
        this.healthChecking = false;
        this.periodic = false;
        this.status = HealthCheckStatusEnum.INIT;
        this.periodic = periodic;
        if (!periodic) {
            logTag = logTag + "_imm";
        }
    }

    public void startRunHealthCheck() {
        LogCatUtil.info(logTag, "[startRunHealthCheck] isHealthChecking:" + healthChecking);
        if (!isHealthCheckEnabled()) {
            return;
        }

        // Unsynchronized fast path; the synchronized re-check below makes sure only one of two
        // racing callers sets the flag and starts a cycle.
        if (healthChecking) {
            return;
        }

        synchronized (this) {
            if (healthChecking) {
                return;
            }
            healthChecking = true;
        }

        if (periodic) {
            // The period is in seconds and defaults to 3600, so a periodic instance probes first
            // one hour after starting; immediate mode skips the delay.
            int period = TransportConfigureManager.getInstance().getIntValue(AmnetConfigureItem.BIFROST_HEALTH_CHECK_PERIOD, 3600);//unit:second
            LogCatUtil.info(logTag, "[startRunHealthCheck] healthCheck begin, period:" + period);
            NetworkAsyncTaskExecutor.schedule(new HealthCheckTaskTimerRunnable(), period, TimeUnit.SECONDS);
        } else {
            LogCatUtil.info(logTag, "[startRunHealthCheck] immediateCheck begin");
            runFirstCheck();
        }
    }

    private void runFirstCheck() {
        doHealthCheck(new FirstCheckResultHandlerRunnable(), HealthCheckStatusEnum.FIRST_CHECKING);
    }

    /**
     * Starts one probe: the timeout handler runs after the configured timeout whether or not the
     * callback came, and decides the outcome from status.
     */
    private void doHealthCheck(final AbstractCheckResultHandlerRunnable checkHadnlerRunnable, final HealthCheckStatusEnum curHealthCheckStatusEnum) {
        try {
            // Status and start time are set before the handler is scheduled and the probe is sent,
            // so a fast callback already finds the expected status.
            status = curHealthCheckStatusEnum;
            LogCatUtil.info(logTag, "[doHealthCheck] doHealthCheck status: " + status);
            this.startTimeMillis = SystemClock.uptimeMillis();
            NetworkAsyncTaskExecutor.schedule(
                    checkHadnlerRunnable,
                    TransportConfigureManager.getInstance().getIntValue(AmnetConfigureItem.BIFROST_HEALTH_CHECK_TIMEOUT, 5000),
                    TimeUnit.MILLISECONDS);
            // Any callback counts as a reply; its boolean result is only logged, so a false result
            // still passes the check.
            Transport.Altering alterIgnoreMobileLimit = new Transport.Altering();
            alterIgnoreMobileLimit.id = 1L;
            alterIgnoreMobileLimit.status = 13;
            alterIgnoreMobileLimit.infMajor = "limit_off";
            Transport.instance().alter(alterIgnoreMobileLimit, new Transport.Result() {
                @Override
                public void notify(final boolean result) {
                    LogCatUtil.info(logTag, "[notify] result:" + result);
                    // The status this probe set is passed along, so a late callback from the first
                    // probe cannot mark the second probe passed.
                    NetworkAsyncTaskExecutor.executeSerial(new AlterResultRunnable(curHealthCheckStatusEnum));
                }
            });
        } catch (Throwable e) {
            LogCatUtil.warn(logTag, "[doHealthCheck] Exception = " + e.toString());
        }
    }

    /**
     * Repeats the probe with a handler that kills the process if this probe also gets no reply.
     */
    private void runSecondCheck() {
        LogCatUtil.info(logTag, "[doSecondHealthCheck] status:" + status);
        doHealthCheck(new killProcessHandlerRunnable(), HealthCheckStatusEnum.SECOND_CHECKING);
    }

    /**
     * Returns false when the native-stack switch is off or the dump throws; the result is only
     * reported by recordHealthCheckPerf.
     */
    private boolean dumpThreadStacks() {
        boolean printSuc = false;
        try {
            if (!AmnetSwitchManagerImpl.getInstance().enableDumpNativeThreadStacks()) {
                return printSuc;
            }
            printSuc = Transport.instance().dumpBifrostThreadStacks();
            LogCatUtil.info(logTag, "[dumpBifrostThreadStacks] print thread suc=" + printSuc);
        } catch (Throwable e) {
            LogCatUtil.error(logTag, "[dumpBifrostThreadStacks] exception=" + e.toString());
            return false;
        }
        return printSuc;
    }

    /**
     * Clearing healthChecking before calling startRunHealthCheck is required, or its guard would
     * return at once and no next period would be scheduled.
     */
    private void restartHealthCheckTimer() {
        status = HealthCheckStatusEnum.INIT;
        healthChecking = false;
        if (periodic) { // 周期检测，继续启动下一次
            startRunHealthCheck();
        }
        LogCatUtil.info(logTag, "[restartRunHealthCheckTimer] kill canceled, status: " + status + ", isHealthChecking: " + healthChecking);
    }

    /**
     * Timeout task for the first probe; it hands the decision to executeSerial, the same path the
     * probe callback's AlterResultRunnable takes.
     */
    class FirstCheckResultHandlerRunnable extends AbstractCheckResultHandlerRunnable {

        public FirstCheckResultHandlerRunnable() {
        }

        @Override
        public void run() {
            LogCatUtil.info(logTag, "[FirstCheckResultHandlerRunnable#run] enter");
            NetworkAsyncTaskExecutor.executeSerial(new DoFirstCheckResultRunnable());
        }
    }

    class killProcessHandlerRunnable extends AbstractCheckResultHandlerRunnable {

        public killProcessHandlerRunnable() {
        }

        @Override
        public void run() {
            LogCatUtil.info(logTag, "[killProcessHandlerRunnable#run] enter");
            NetworkAsyncTaskExecutor.executeSerial(new DoKillProcessRunnable());
        }
    }

    class DoFirstCheckResultRunnable implements Runnable {
        @Override
        public void run() {
            long curTime = SystemClock.uptimeMillis();
            LogCatUtil.info(logTag, "[DoFirstCheckResultRunnable#run] starTtime:" + startTimeMillis + ", curTime:" + curTime + ", cur-start:" + (curTime - startTimeMillis) + ", status:" + status);
            // PASSED_CHECK means the callback arrived in time; FIRST_CHECKING means it did not.
            switch (status) {
                case PASSED_CHECK: {
                    restartHealthCheckTimer();
                    return;
                }
                case FIRST_CHECKING: {
                    // Leaving FIRST_CHECKING at once means a first-probe callback arriving now no
                    // longer matches and cannot mark anything passed.
                    status = HealthCheckStatusEnum.FIRST_CHK_RESULT_PROCESSING;
                    int timeDelay = TransportConfigureManager.getInstance().getIntValue(AmnetConfigureItem.BIFROST_HEALTH_CHECK_TIMEOUT, 5000);
                    long timeDelta = 1000L;
                    // Example: with a start of 100000 and a timeout of 5000, wantTime is 104000. A
                    // handler running at 103500 restarts the cycle instead of escalating.
                    long wantTime = startTimeMillis + timeDelay - timeDelta;
                    // fired earlier than the check timeout allows
                    if (curTime < wantTime) {
                        LogCatUtil.info(logTag, "[DoFirstCheckResultRunnable#run] illegal time, curTime:" + curTime + ", wantTime:" + wantTime);
                        restartHealthCheckTimer();
                        break;
                    }
                    LogCatUtil.info(logTag, "[DoFirstCheckResultRunnable#run] status:" + status);
                    runSecondCheck();
                    break;
                }
                // Any other status, such as INIT after a reset, ends the cycle without a second
                // probe.
                default: {
                    restartHealthCheckTimer();
                    break;
                }

            }
        }
    }

    /**
     * Timeout task body for the second probe; it kills the push process only if the probe stayed
     * unanswered and the elapsed time falls inside the expected window.
     */
    class DoKillProcessRunnable implements Runnable {

        @Override
        public void run() {
            long curTime = SystemClock.uptimeMillis();
            LogCatUtil.info(logTag, "[DoKillProcessRunnable#run] startTime:" + startTimeMillis + ", curTime:" + curTime + ", cur-start:" + (curTime - startTimeMillis) + ", status:" + status);
            if (HealthCheckStatusEnum.PASSED_CHECK == status) {
                restartHealthCheckTimer();
                return;
            }
            // An unexpected status is only logged; the timing checks and the kill still follow.
            if (HealthCheckStatusEnum.SECOND_CHECKING == status) {
                status = HealthCheckStatusEnum.SECOND_CHK_RESULT_PROCESSING;
            } else {
                LogCatUtil.warn(logTag, "[DoKillProcessRunnable#run] status error, expected status: FIRST_CHK_RESULT_PROCESSING, now status:" + status.name());
            }
            int timeDelay = TransportConfigureManager.getInstance().getIntValue(AmnetConfigureItem.BIFROST_HEALTH_CHECK_TIMEOUT, 5000);
            long timeDelta = 1000L;
            // Same early-firing window as the first check: with start 100000 and timeout 5000,
            // results before 104000 are discarded.
            long wantTime = startTimeMillis + timeDelay - timeDelta;
            // fired earlier than the check timeout allows
            if (curTime < wantTime) {
                LogCatUtil.info(logTag, "[DoKillProcessRunnable#run] illegal time, curTime:" + curTime + ", wantTime:" + wantTime);
                restartHealthCheckTimer();
                return;
            }
            // 30 minutes is 1800000 ms; with start 100000, a result handled after 1900000 is
            // treated as a sleep gap and not as a hang.
            final long wakeUpTimeDelay = TimeUnit.MINUTES.toMillis(30);
            // too long since the check started, the system may have slept: ignore this result
            if (curTime > (startTimeMillis + wakeUpTimeDelay)) {
                LogCatUtil.info(logTag, "[DoKillProcessRunnable#run] system may sleep");
                restartHealthCheckTimer();
                return;
            }
            LogCatUtil.info(logTag, "[DoKillProcessRunnable#run] killing push process, pid:" + Process.myPid());
            // Diagnostics are taken before the kill: stack dump, monitor record, then a log flush.
            // The one-second sleep gives the asynchronous flush time to run before the process
            // ends.
            boolean dumpNativeLog = dumpThreadStacks();
            recordHealthCheckPerf(dumpNativeLog);
            LoggerUtil.asyncFlushLogs2File(); //写真正日志
            try {
                Thread.sleep(1000);
            } catch (Throwable e) {
                LogCatUtil.warn(logTag, "[DoKillProcessRunnable#run] sleep exception = " + e.toString());
            }
            LogCatUtil.info(logTag, "[DoKillProcessRunnable#run] push process start kill.");
            Process.killProcess(Process.myPid());
            LogCatUtil.info(logTag, "[DoKillProcessRunnable#run] push process killed.");
        }
    }

    /**
     * Records a FATAL MISC/HealthCheck monitor entry with the pid, the current status and whether
     * the app is in the foreground. The dump result is added only when the dump switch is on.
     * Exceptions are logged so the kill still goes ahead.
     */
    private void recordHealthCheckPerf(boolean dumpResult) {
        try {
            MonitorLoggerModel loggerModel = new MonitorLoggerModel();
            loggerModel.setBizType("MISC");
            loggerModel.setSubType("HealthCheck");
            loggerModel.setParam1("MISC");
            loggerModel.setParam2("FATAL");
            loggerModel.setLoggerLevel(1);
            loggerModel.getExtPramas().put("ProcessId", String.valueOf(Process.myPid()));//当前进程ID
            loggerModel.getExtPramas().put("Status", String.valueOf(status));
            if (MiscUtils.isAtFrontDesk(AmnetEnvHelper.getAppContext())) {
                loggerModel.getExtPramas().put("Ground", "Fg");// 前台
            } else {
                loggerModel.getExtPramas().put("Ground", "Bg");// 后台
            }
            if (AmnetSwitchManagerImpl.getInstance().enableDumpNativeThreadStacks()) {
                loggerModel.getExtParams().put("DumpStacksSuccess", dumpResult ? "T" : "F");
            }

            MonitorInfoUtil.record(loggerModel);
            LogCatUtil.debug(logTag, "health check perf: " + loggerModel.toString());
        } catch (Throwable e) {
            LogCatUtil.error(logTag, e);
        }
    }

    /**
     * Applies a probe callback; expectedStatus is the status the probe was sent under.
     */
    class AlterResultRunnable implements Runnable {
        private HealthCheckStatusEnum expectedStatus;

        AlterResultRunnable(HealthCheckStatusEnum expectedStatus) {
            this.expectedStatus = expectedStatus;
        }

        @Override
        public void run() {
            HealthCheckStatusEnum startStatus = status;
            // Promotes only if status is unchanged since the probe was sent. For example, a
            // callback arriving after the first handler moved status to
            // FIRST_CHK_RESULT_PROCESSING leaves it unchanged.
            if (expectedStatus == status) {
                status = HealthCheckStatusEnum.PASSED_CHECK;
            }

            if (status != startStatus) {
                LogCatUtil.info(logTag, "[notify#run] start status = " + startStatus + ", last status: " + status);
            }
        }
    }

    /**
     * Fires once the period has elapsed; it re-checks the switch because it may have changed
     * during the period, and if disabled it returns without probing or scheduling another run.
     */
    class HealthCheckTaskTimerRunnable implements Runnable {

        @Override
        public void run() {
            if (!isHealthCheckEnabled()) {
                return;
            }

            runFirstCheck();
        }
    }

}
