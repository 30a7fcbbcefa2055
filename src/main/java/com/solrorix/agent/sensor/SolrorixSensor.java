/*
 * Collects raw readings from device motion sensors under per-entry rules and reports
 * accelerometer, magnetic-field and gyroscope results once all three have arrived. The public
 * calls startCollect, stopCollect, setStepEnabled and closeAllSensor only queue tasks on one
 * single-thread executor, so sensor registration changes run one at a time in the order they were
 * queued. Sensor events reach handleSensorEvent, which appends each reading to comma-joined
 * strings in the matching CollectInfo. When that entry's duration, frequency or size rule is met,
 * the entry goes to sendCollectInfo, whose task builds a per-type JSON result through
 * buildResultEntity and then closes the sensor or resets the entry for another round. The first
 * complete trio is stored in CollectStore and announced through the handler, while step counts
 * arrive separately through onStepCount and go to the session manager.
 */
package com.solrorix.agent.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.solrorix.agent.collectManager.store.CollectStore;
import com.solrorix.agent.lifecycle.ActivityLifecycleTracker;
import com.solrorix.agent.log.AgentLogger;
import com.solrorix.agent.model.CollectInfo;
import com.solrorix.agent.session.UserSessionManager;
import com.solrorix.agent.thread.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the listener for every non-accelerometer sensor opened in openSensor, as the
 * step-count callback, and as the event handler given to AccSensorHelper, so all of these paths
 * feed the same fields.
 */
public class SolrorixSensor implements SensorEventListener, StepCountListener, SensorEventHandler {

    /**
     * Holds the fully qualified class name, which names the executor thread and tags every debug
     * line.
     */
    public static final String TAG = SolrorixSensor.class.getName();

    /**
     * Scheduler object
     */
    public final ScheduledExecutorService executor;

    /**
     * Result sent message
     */
    public static final int MSG_SEND_RESULT = 70001;

    public static final int MSG_RESERVED = 70000;

    /**
     * Sensor Manager
     */
    public SensorManager sensorManager;

    /**
     * Context used to obtain the sensor service
     */
    public Context context;

    /**
     * List of all sensors
     */
    public List<Sensor> sensorList = new ArrayList<>();


    /**
     * Sensor to be collected
     */
    public List<CollectInfo> collectInfoList = null;

    /**
     * Does the sensor collect data?
     */
    public boolean collecting = false;

    /**
     * Has the step counter been registered?
     */
    public boolean stepRegistered = false;

    /**
     * Whether step counting is enabled
     */
    public boolean stepEnabled;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object; buildResultEntity posts to it from the executor thread, and
     * onSensorCollectFinished then runs on that constructing thread. Constructing the object on a
     * thread without a Looper throws.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Other message codes are ignored, and returning true marks every message as handled.
            switch (message.what) {
                case MSG_SEND_RESULT:
                    ActivityLifecycleTracker.getInstance().onSensorCollectFinished();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Held only while sendCollectInfo queues its task, not while the task runs; the unlock sits in
     * finally, so the lock is released even if queuing throws.
     */
    public Lock collectLock = new ReentrantLock();

    /**
     * accelerometer
     */
    public AccSensorHelper accSensor;

    /**
     * mark whether you have finished collecting the relevant sensor data.
     */
    public boolean accDone = false;
    /**
     * These are one-shot flags per sensor type: buildResultEntity builds a type's JSON only while
     * its flag is false, so later rounds for that type are dropped. resultSent keeps CollectStore
     * from receiving the trio more than once, and nothing in this class clears any of these flags.
     */
    public boolean magDone = false;
    public boolean gyroDone = false;
    public boolean resultSent = false;
    /**
     * Latest JSON per type; the three are read together once all three done flags are set.
     */
    public JSONObject accResult;
    public JSONObject magResult;
    public JSONObject gyroResult;

    public boolean started = false;
    public boolean stopped = false;
    public int stepNum = 0;
    public long timestamp;

    public int sampleCount = 0;


    /**
     * Only stores the context and creates the worker; the SensorManager is fetched later on first
     * open or step registration, so construction touches no sensor. Because the executor has a
     * single thread, every queued task runs alone and in order.
     */
    public SolrorixSensor(Context applicationContext) {
        context = applicationContext;
        executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(TAG));
    }

    // Static accessors used by the tasks run on the executor

    public static List getCollectInfoList(SolrorixSensor sensor) {
        return sensor.collectInfoList;
    }

    public static boolean isCollecting(SolrorixSensor sensor) {
        return sensor.collecting;
    }

    public static void openSensors(SolrorixSensor sensor) {
        sensor.openSensorList();
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isStepRegistered(SolrorixSensor sensor) {
        return sensor.stepRegistered;
    }

    public static SensorManager getSensorManager(SolrorixSensor sensor) {
        return sensor.sensorManager;
    }

    public static AccSensorHelper getAccSensor(SolrorixSensor sensor) {
        return sensor.accSensor;
    }

    public static void closeSensorByType(SolrorixSensor sensor, int sensorType) {
        sensor.closeSensor(sensorType);
    }

    /**
     * Returns the value it stores so a task can use the assignment inside an expression.
     */
    public static boolean setStepRegistered(SolrorixSensor sensor, boolean registered) {
        sensor.stepRegistered = registered;
        return registered;
    }

    public static boolean isStepEnabled(SolrorixSensor sensor) {
        return sensor.stepEnabled;
    }

    public static void saveResult(SolrorixSensor sensor, int type, String xValues, String yValues, String zValues, String timestamps) {
        sensor.buildResultEntity(type, xValues, yValues, zValues, timestamps);
    }

    public static void registerListener(SolrorixSensor sensor, SensorEventHandler handler) {
        sensor.registerSensorListener(handler);
    }

    public static boolean setCollecting(SolrorixSensor sensor, boolean collecting) {
        sensor.collecting = collecting;
        return collecting;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from sensors that openSensor registers with this listener arrive here.
        // registerListener is called without a Handler, so these events are delivered on the main
        // thread rather than the executor, and the monitor in handleSensorEvent is what orders
        // them against the reset done in sendCollectInfo.
        handleSensorEvent(event);
    }

    /**
     * Accuracy changes are ignored, so readings are stored whatever their accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Shut down all sensors and release resources
     */
    public void closeAllSensor() {
        // Runs on the executor, so it takes effect after any start or stop already queued. Unlike
        // stopCollect, it does not check collecting, and it also stops the step sensor, but only
        // when the accelerometer helper exists, because the step listeners are registered on that
        // helper.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (getSensorManager(SolrorixSensor.this) != null) {
                    UserSessionManager.getInstance().setSensorCollecting(false);
                    // One call removes this listener from every sensor it was registered for; the
                    // accelerometer and step sensors are registered on accSensor and need their
                    // own removal below.
                    getSensorManager(SolrorixSensor.this).unregisterListener(SolrorixSensor.this);
                    if (getAccSensor(SolrorixSensor.this) != null) {
                        SolrorixSensor.this.stopStepSensor();
                        getAccSensor(SolrorixSensor.this).unregisterAccListener(getSensorManager(SolrorixSensor.this));
                    }
                    setCollecting(SolrorixSensor.this, false);
                    setStepRegistered(SolrorixSensor.this, false);
                }

            }
        };

        try {
            // An exception thrown inside the task is captured by the returned Future, which is not
            // kept, so this catch only sees a failure to queue the task.
            executor.submit(task);
        } catch (Exception e) {

            AgentLogger.error("closeAllSensor method error is " + e.getMessage());
        }
    }

    /**
     * Turn on the sensors that need to be collected
     */
    private void openSensorList() {
        // Fetched lazily from the application context and kept; registerSensorListener does the
        // same, so whichever runs first creates the manager.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        // Start collecting sensor data
        UserSessionManager.getInstance().setSensorCollecting(true);
        // Get sensor object
        sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // Iterates the list set by the latest startCollect; sensorList has to be filled first
        // because openSensor looks sensors up in it.
        for (CollectInfo collectInfo : collectInfoList) {
            // Skip entries without frequency, duration or size
            if (collectInfo.getFrequency() == 0 && collectInfo.getDuration() == 0 && collectInfo.getSize() == 0) {
                // An entry with all three limits at zero matches none of the seven cases in
                // handleSensorEvent, so its sensor is not opened.
                continue;
            }
            // The sampling period becomes the registerListener rate for ordinary sensors, or is
            // handed to the accelerometer helper.
            openSensor(collectInfo.getType(), collectInfo.getSamplingPeriod());
        }
    }

    /**
     * Register the step counter, falling back to the step detector or the helper's own listener
     */
    private void registerStepSensor() {
        // Both sensors are looked up on every call rather than stored; stopStepSensor repeats the
        // same two lookups in the same order, so it removes the listener from the sensor chosen
        // here.
        Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (counterSensor != null) {
            // The listener here is accSensor, not this object, so step events go to the helper,
            // and unregistering this object elsewhere leaves the step listener in place.
            sensorManager.registerListener(accSensor, counterSensor, SensorManager.SENSOR_DELAY_NORMAL);
            AgentLogger.debug(TAG, "计步传感器类型 %s", "Sensor.TYPE_STEP_COUNTER");
        }
        else if (detectorSensor != null) {
            sensorManager.registerListener(accSensor, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        else {
            // When neither step sensor exists, the helper's own registration is used instead.
            accSensor.registerLegacyListener(sensorManager);
        }
    }

    /**
     * Close the step counter
     */
    public void stopStepSensor() {
        // Without a manager nothing could have been registered, so there is nothing to remove.
        if (sensorManager == null) {
            return;
        }
        Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

        if (counterSensor != null) {
            sensorManager.unregisterListener(accSensor, counterSensor);
        }
        else if (detectorSensor != null) {
            sensorManager.unregisterListener(accSensor, detectorSensor);
        }
        else {
            accSensor.unregisterLegacyListener(sensorManager);
        }
        // Cleared here so a later setStepEnabled(true) registers again; closeAllSensor also clears
        // it after calling this method.
        stepRegistered = false;
    }


    //=========
    // for sensor collect
    //============

    public void startCollect(List<CollectInfo> collectInfo) {
        // Assigned on the caller's thread before the task is queued, and the task reads whatever
        // list is current when it runs, so two quick calls both act on the second list.
        // handleSensorEvent also iterates this field, so replacing it while collecting changes
        // which entries receive events without opening or closing any sensor.
        this.collectInfoList = collectInfo;

        try {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // A non-empty list while idle opens the sensors. A null or empty list while
                    // collecting queues stopCollect, which runs after this task on the same
                    // thread. A non-empty list while already collecting, or an empty one while
                    // idle, does nothing.
                    if ((getCollectInfoList(SolrorixSensor.this) != null && getCollectInfoList(SolrorixSensor.this).size() > 0) && !isCollecting(SolrorixSensor.this)) {
                        // The flag is set before opening, so a second queued start finds
                        // collecting already true and does nothing.
                        setCollecting(SolrorixSensor.this, true);
                        openSensors(SolrorixSensor.this);
                    }
                    else if ((getCollectInfoList(SolrorixSensor.this) == null || getCollectInfoList(SolrorixSensor.this).size() == 0) && isCollecting(SolrorixSensor.this)) {
                        SolrorixSensor.this.stopCollect();
                    }
                }
            };
            // If queuing fails the list has still been replaced, so handleSensorEvent reads it
            // even though no sensor was opened for it.
            executor.submit(task);
        } catch (Exception e) {
            AgentLogger.error("startSensorCollectInfoList error is " + e.getMessage());
        }
    }

    /**
     * Returns the first entry of the current list with the given type, or null when none matches;
     * a later duplicate of that type is never returned.
     */
    private CollectInfo findCollectInfo(int type) {
        for (CollectInfo collectInfo : collectInfoList) {
            if (collectInfo.getType() == type) {
                return collectInfo;
            }
        }
        return null;
    }


    /**
     * The flag is written at once, but each queued task reads it only when it runs. For example,
     * setStepEnabled(true) followed by setStepEnabled(false) before the first task runs leaves
     * both tasks seeing false with nothing registered, so neither does anything.
     */
    public void setStepEnabled(boolean enabled) {
        stepEnabled = enabled;
        try {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (isStepEnabled(SolrorixSensor.this) && !isStepRegistered(SolrorixSensor.this)) {
                        // Marked registered before registering, so the next queued enable skips.
                        // registerListener here is the static helper that calls
                        // registerSensorListener with this object as the event handler.
                        setStepRegistered(SolrorixSensor.this, true);
                        registerListener(SolrorixSensor.this, SolrorixSensor.this);
                    }
                    else if (!isStepEnabled(SolrorixSensor.this) && isStepRegistered(SolrorixSensor.this)) {
                        // stopStepSensor clears stepRegistered itself.
                        SolrorixSensor.this.stopStepSensor();
                    }
                }
            };
            executor.submit(task);
        } catch (Exception e) {
            AgentLogger.error("startStepSensor method error is " + e.getMessage());
        }
    }

    /**
     * Close the sensor that needs to be collected
     */
    public void stopCollect() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Returns at once unless collecting, so a repeated stop changes nothing. Unlike
                // closeAllSensor, it leaves the step sensor and stepRegistered alone.
                if (isCollecting(SolrorixSensor.this)) {
                    if (getSensorManager(SolrorixSensor.this) != null) {
                        UserSessionManager.getInstance().setSensorCollecting(false);
                        setCollecting(SolrorixSensor.this, false);
                        // Removes this listener from all sensors at once, then the helper's
                        // accelerometer listener; entries in collectInfoList keep their partial
                        // strings and finished flags.
                        getSensorManager(SolrorixSensor.this).unregisterListener(SolrorixSensor.this);
                        getAccSensor(SolrorixSensor.this).unregisterAccListener(getSensorManager(SolrorixSensor.this));
                    }
                }
            }
        };

        try {
            executor.submit(task);
        } catch (Exception e) {

            AgentLogger.error("closeSensorCollect method error is " + e.getMessage());
        }
    }

    /**
     * Register the step listener and set the handler for sensor events
     */
    private void registerSensorListener(SensorEventHandler handler) {
        // Same lazy fetch as openSensorList, because the step path may run before any collection
        // has started.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        // openSensor also creates this on demand, so whichever path runs first leaves one helper
        // shared by the step and accelerometer listeners.
        if (accSensor == null) {
            accSensor = new AccSensorHelper();
        }
        // KitKat is the API level that added the step counter and step detector sensor types, so
        // older devices go straight to the helper's own listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerStepSensor();
        }
        else {
            accSensor.registerLegacyListener(sensorManager);
        }
        // Set after registration; the handler passed from setStepEnabled is this object.
        accSensor.setEventHandler(handler);
    }

    /**
     * Get the sensor by type, then register the listener
     */
    private void openSensor(int sensorType, int samplingPeriodUs) {

        // Only the first sensor of the type in sensorList is used. If the list was not filled or
        // the device lacks the type, nothing is registered and nothing is logged.
        Sensor sensor = findSensorByType(sensorType);
        if (sensor != null && sensorManager != null) {
            // The accelerometer is the one type routed through AccSensorHelper; every other type
            // registers this object directly, and closeSensor mirrors the same split.
            if (sensorType != Sensor.TYPE_ACCELEROMETER) {
                AgentLogger.debug(TAG, "openSensor type is %1$s, name is %2$s", sensor.getType(), sensor.getName());
                sensorManager.registerListener(this, sensor, samplingPeriodUs);
            }
            else {
                if (accSensor == null) {
                    accSensor = new AccSensorHelper();
                }
                AgentLogger.debug(TAG, "openSensor acc type is %1$s, name is %2$s", sensor.getType(), sensor.getName());
                // This object is passed as the third argument, typed as a SensorEventHandler.
                accSensor.registerAccListener(sensorManager, samplingPeriodUs, this);
            }
        }
    }

    /**
     * Search the sensor collection and return the sensor by type
     */
    private Sensor findSensorByType(int sensorType) {
        // A null or empty list returns null, so callers skip the sensor.
        if (sensorList != null && sensorList.size() > 0) {
            for (Sensor sensor : sensorList) {
                if (sensor.getType() == sensorType) {
                    return sensor;
                }
            }
        }

        return null;
    }

    /**
     * Close a sensor
     */
    private void closeSensor(int sensorType) {
        // Unregisters only the one sensor of that type, leaving the others running;
        // sendCollectInfo calls this when an entry's stop mode is 0.
        Sensor sensor = findSensorByType(sensorType);
        if (sensor != null && sensorManager != null) {
            if (sensorType != Sensor.TYPE_ACCELEROMETER) {
                AgentLogger.debug(TAG, "closeSensor type is %1$s, name is %2$s", sensor.getType(), sensor.getName());
                sensorManager.unregisterListener(this, sensor);
            }
            else {
                AgentLogger.debug(TAG, "closeSensor acc type is %1$s, name is %2$s", sensor.getType(), sensor.getName());
                accSensor.unregisterAccListener(sensorManager);
            }
        }
    }

    /**
     * Handle sensor events
     */
    @Override
    public void handleSensorEvent(SensorEvent event) {
        // The monitor on this object is held for the whole walk, so the reset in sendCollectInfo,
        // which locks the same object, cannot clear an entry halfway through an append.
        synchronized (this) {
            // Any exception, such as reading values[1] or values[2] from a short array or
            // iterating a null list, ends processing of this event for all remaining entries and
            // is logged.
            try {
                int type = event.sensor.getType();
                // Every entry with the event's type is visited, so two entries for one type both
                // record the reading.
                for (CollectInfo collectInfo : collectInfoList) {
                    if (type == collectInfo.getType()) {
                        // Only_Duration records every event until getDuration seconds have passed
                        // since the first one. For example, with duration 2 and events at 0, 1000
                        // and 1999 ms, three readings are recorded; the event at 2000 ms is not
                        // recorded but marks the entry finished and sends it.
                        if (collectInfo.getDuration() != 0 && collectInfo.getFrequency() == 0 && collectInfo.getSize() == 0 && !collectInfo.finished) {
                            // A durationStart of 0 means no window is open; the first event sets
                            // it from the monotonic clock, and in this mode it goes back to 0 on
                            // finish.
                            if (collectInfo.durationStart == 0) {
                                collectInfo.durationStart = SystemClock.elapsedRealtime();
                            }
                            // getDuration is in seconds and elapsedRealtime in milliseconds, hence
                            // the factor of 1000.
                            if ((SystemClock.elapsedRealtime() - collectInfo.durationStart) >= collectInfo.getDuration() * 1000) {
                                collectInfo.mode = 0;
                                collectInfo.finished = true;
                                collectInfo.durationStart = 0;
                                sendCollectInfo(collectInfo);
                                AgentLogger.debug(TAG, "transmitSensorEvent collect mode is Only_Duration, the type is %1$s, the duration is %2$s, the x is %3$s", collectInfo.getType(), collectInfo.getDuration(), collectInfo.xValues);
                            }
                            else {
                                // Each axis is one comma-joined string, and a null or empty string
                                // means this is the first reading. Timestamps use wall-clock time,
                                // while window checks use elapsedRealtime, so clock changes do not
                                // move the deadline.
                                if (collectInfo.xValues != null && !collectInfo.xValues.equals("")) {
                                    collectInfo.xValues = collectInfo.xValues + "," + event.values[0];
                                }
                                else {
                                    collectInfo.xValues = event.values[0] + "";
                                }
                                // A one-value sensor records x only; anything longer is read as
                                // three axes from indices 1 and 2.
                                if (event.values.length > 1) {
                                    if (collectInfo.yValues != null && !collectInfo.yValues.equals("")) {
                                        collectInfo.yValues = collectInfo.yValues + "," + event.values[1];
                                    }
                                    else {
                                        collectInfo.yValues = event.values[1] + "";
                                    }
                                    if (collectInfo.zValues != null && !collectInfo.zValues.equals("")) {
                                        collectInfo.zValues = collectInfo.zValues + "," + event.values[2];
                                    }
                                    else {
                                        collectInfo.zValues = event.values[2] + "";
                                    }
                                }
                                if (collectInfo.timestamps != null && !collectInfo.timestamps.equals("")) {
                                    collectInfo.timestamps = collectInfo.timestamps + "," + System.currentTimeMillis();
                                }
                                else {
                                    collectInfo.timestamps = "" + System.currentTimeMillis();
                                }
                            }
                        }
                        else if (collectInfo.getDuration() == 0 && collectInfo.getFrequency() != 0 && collectInfo.getSize() == 0 && !collectInfo.finished) {
                            // Only_Frequency records at most one reading per getFrequency seconds
                            // and sends the entry each time with mode 1. It never sets finished,
                            // and sendCollectInfo neither saves nor resets mode 1, so the strings
                            // grow with every sample. For example, frequency 5 with events every
                            // 200 ms records about one reading every 5000 ms.
                            if ((SystemClock.elapsedRealtime() - collectInfo.lastFrequencyTime) >= collectInfo.getFrequency() * 1000) {
                                collectInfo.lastFrequencyTime = SystemClock.elapsedRealtime();
                                if (collectInfo.xValues != null && !collectInfo.xValues.equals("")) {
                                    collectInfo.xValues = collectInfo.xValues + "," + event.values[0];
                                }
                                else {
                                    collectInfo.xValues = event.values[0] + "";
                                }
                                if (event.values.length > 1) {
                                    if (collectInfo.yValues != null && !collectInfo.yValues.equals("")) {
                                        collectInfo.yValues = collectInfo.yValues + "," + event.values[1];
                                    }
                                    else {
                                        collectInfo.yValues = event.values[1] + "";
                                    }
                                    if (collectInfo.zValues != null && !collectInfo.zValues.equals("")) {
                                        collectInfo.zValues = collectInfo.zValues + "," + event.values[2];
                                    }
                                    else {
                                        collectInfo.zValues = event.values[2] + "";
                                    }
                                }
                                if (collectInfo.timestamps != null && !collectInfo.timestamps.equals("")) {
                                    collectInfo.timestamps = collectInfo.timestamps + "," + System.currentTimeMillis();
                                }
                                else {
                                    collectInfo.timestamps = "" + System.currentTimeMillis();
                                }
                                collectInfo.mode = 1;
                                sendCollectInfo(collectInfo);
                                AgentLogger.debug(TAG, "transmitSensorEvent collect mode is Only_Frequency, the type is %1$s, the frequency is %2$s, the x is %3$s", collectInfo.getType(), collectInfo.getFrequency(), collectInfo.xValues);
                            }

                        }
                        else if (collectInfo.getDuration() == 0 && collectInfo.getFrequency() == 0 && collectInfo.getSize() != 0 && !collectInfo.finished) {
                            // Only_Size counts and records events until count reaches getSize,
                            // then sends on the following event, which is not recorded. For
                            // example, size 3 records events 1 to 3 with count 1, 2 and 3; event 4
                            // sees 3 <= 3 and sends.
                            if (collectInfo.getSize() <= collectInfo.count) {
                                collectInfo.finished = true;
                                collectInfo.mode = 2;
                                sendCollectInfo(collectInfo);
                                AgentLogger.debug(TAG, "transmitSensorEvent collect mode is Only_Size, the type is %1$s, the size is %2$s, the x is %3$s", collectInfo.getType(), collectInfo.getSize(), collectInfo.xValues);
                            }
                            else {
                                collectInfo.count++;
                                if (collectInfo.xValues != null && !collectInfo.xValues.equals("")) {
                                    collectInfo.xValues = collectInfo.xValues + "," + event.values[0];
                                }
                                else {
                                    collectInfo.xValues = event.values[0] + "";
                                }
                                if (event.values.length > 1) {
                                    if (collectInfo.yValues != null && !collectInfo.yValues.equals("")) {
                                        collectInfo.yValues = collectInfo.yValues + "," + event.values[1];
                                    }
                                    else {
                                        collectInfo.yValues = event.values[1] + "";
                                    }
                                    if (collectInfo.zValues != null && !collectInfo.zValues.equals("")) {
                                        collectInfo.zValues = collectInfo.zValues + "," + event.values[2];
                                    }
                                    else {
                                        collectInfo.zValues = event.values[2] + "";
                                    }
                                }
                                if (collectInfo.timestamps != null && !collectInfo.timestamps.equals("")) {
                                    collectInfo.timestamps = collectInfo.timestamps + "," + System.currentTimeMillis();
                                }
                                else {
                                    collectInfo.timestamps = "" + System.currentTimeMillis();
                                }
                            }
                        }
                        else if (collectInfo.getDuration() != 0 && collectInfo.getFrequency() != 0 && collectInfo.getSize() == 0 && !collectInfo.finished) {
                            // Duration_Frequency samples at most once per frequency period, and
                            // the window starts at the first sample. The first sample taken after
                            // getDuration seconds is not recorded; it finishes and sends the
                            // entry. For example, frequency 1 and duration 3 record samples near
                            // 0, 1000 and 2000 ms and send at about 3000 ms.
                            if ((SystemClock.elapsedRealtime() - collectInfo.lastFrequencyTime) >= collectInfo.getFrequency() * 1000) {
                                if (collectInfo.durationStart == 0) {
                                    collectInfo.durationStart = SystemClock.elapsedRealtime();
                                }
                                if ((SystemClock.elapsedRealtime() - collectInfo.durationStart) >= collectInfo.getDuration() * 1000) {
                                    collectInfo.finished = true;
                                    // The window start becomes the finishing time rather than 0.
                                    // sendCollectInfo's reset leaves durationStart alone, so a
                                    // repeated round measures its window from this moment.
                                    collectInfo.durationStart = SystemClock.elapsedRealtime();
                                    collectInfo.mode = 3;
                                    sendCollectInfo(collectInfo);
                                    AgentLogger.debug(TAG, "transmitSensorEvent collect mode is Duration_Frequency, the type is %1$s, the duration is %2$s, the frequency is %3$s, the x is %4$s", collectInfo.getType(), collectInfo.getDuration(), collectInfo.getFrequency(), collectInfo.xValues);
                                }
                                else {
                                    if (collectInfo.durationStart == 0) {
                                        collectInfo.durationStart = SystemClock.elapsedRealtime();
                                    }
                                    collectInfo.lastFrequencyTime = SystemClock.elapsedRealtime();
                                    if (collectInfo.xValues != null && !collectInfo.xValues.equals("")) {
                                        collectInfo.xValues = collectInfo.xValues + "," + event.values[0];
                                    }
                                    else {
                                        collectInfo.xValues = event.values[0] + "";
                                    }
                                    if (event.values.length > 1) {
                                        if (collectInfo.yValues != null && !collectInfo.yValues.equals("")) {
                                            collectInfo.yValues = collectInfo.yValues + "," + event.values[1];
                                        }
                                        else {
                                            collectInfo.yValues = event.values[1] + "";
                                        }
                                        if (collectInfo.zValues != null && !collectInfo.zValues.equals("")) {
                                            collectInfo.zValues = collectInfo.zValues + "," + event.values[2];
                                        }
                                        else {
                                            collectInfo.zValues = event.values[2] + "";
                                        }
                                    }
                                    if (collectInfo.timestamps != null && !collectInfo.timestamps.equals("")) {
                                        collectInfo.timestamps = collectInfo.timestamps + "," + System.currentTimeMillis();
                                    }
                                    else {
                                        collectInfo.timestamps = "" + System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                        else if (collectInfo.getDuration() == 0 && collectInfo.getFrequency() != 0 && collectInfo.getSize() != 0 && !collectInfo.finished) {
                            // Frequency_Size samples at most once per frequency period and, unlike
                            // Only_Size, finishes on the same sample that makes count reach
                            // getSize. For example, frequency 1 and size 3 record samples near 0,
                            // 1000 and 2000 ms and send on the third.
                            if ((SystemClock.elapsedRealtime() - collectInfo.lastFrequencyTime) >= collectInfo.getFrequency() * 1000) {
                                collectInfo.lastFrequencyTime = SystemClock.elapsedRealtime();
                                collectInfo.count++;
                                if (collectInfo.xValues != null && !collectInfo.xValues.equals("")) {
                                    collectInfo.xValues = collectInfo.xValues + "," + event.values[0];
                                }
                                else {
                                    collectInfo.xValues = event.values[0] + "";
                                }
                                if (event.values.length > 1) {
                                    if (collectInfo.yValues != null && !collectInfo.yValues.equals("")) {
                                        collectInfo.yValues = collectInfo.yValues + "," + event.values[1];
                                    }
                                    else {
                                        collectInfo.yValues = event.values[1] + "";
                                    }
                                    if (collectInfo.zValues != null && !collectInfo.zValues.equals("")) {
                                        collectInfo.zValues = collectInfo.zValues + "," + event.values[2];
                                    }
                                    else {
                                        collectInfo.zValues = event.values[2] + "";
                                    }
                                }
                                if (collectInfo.timestamps != null && !collectInfo.timestamps.equals("")) {
                                    collectInfo.timestamps = collectInfo.timestamps + "," + System.currentTimeMillis();
                                }
                                else {
                                    collectInfo.timestamps = "" + System.currentTimeMillis();
                                }
                                if (collectInfo.count >= collectInfo.getSize()) {
                                    collectInfo.finished = true;
                                    collectInfo.mode = 5;
                                    sendCollectInfo(collectInfo);
                                    AgentLogger.debug(TAG, "transmitSensorEvent collect mode is Frequency_Size, the type is %1$s, the frequency is %2$s, the size is %3$s, the x is %4$s", collectInfo.getType(), collectInfo.getFrequency(), collectInfo.getSize(), collectInfo.xValues);
                                }


                            }
                        }
                        else if (collectInfo.getDuration() != 0 && collectInfo.getFrequency() == 0 && collectInfo.getSize() != 0 && !collectInfo.finished) {
                            // Duration_Size records every event with no rate limit. It finishes on
                            // the same event once count reaches getSize or getDuration seconds
                            // have passed since the first event, whichever comes first. For
                            // example, size 100 and duration 2 with events every 10 ms end on the
                            // 100th event at about 990 ms.
                            if (collectInfo.durationStart == 0) {
                                collectInfo.durationStart = SystemClock.elapsedRealtime();
                            }
                            collectInfo.count++;
                            if (collectInfo.xValues != null && !collectInfo.xValues.equals("")) {
                                collectInfo.xValues = collectInfo.xValues + "," + event.values[0];
                            }
                            else {
                                collectInfo.xValues = event.values[0] + "";
                            }
                            if (event.values.length > 1) {
                                if (collectInfo.yValues != null && !collectInfo.yValues.equals("")) {
                                    collectInfo.yValues = collectInfo.yValues + "," + event.values[1];
                                }
                                else {
                                    collectInfo.yValues = event.values[1] + "";
                                }
                                if (collectInfo.zValues != null && !collectInfo.zValues.equals("")) {
                                    collectInfo.zValues = collectInfo.zValues + "," + event.values[2];
                                }
                                else {
                                    collectInfo.zValues = event.values[2] + "";
                                }
                            }
                            if (collectInfo.timestamps != null && !collectInfo.timestamps.equals("")) {
                                collectInfo.timestamps = collectInfo.timestamps + "," + System.currentTimeMillis();
                            }
                            else {
                                collectInfo.timestamps = "" + System.currentTimeMillis();
                            }
                            if (collectInfo.getSize() <= collectInfo.count || (SystemClock.elapsedRealtime() - collectInfo.durationStart) >= collectInfo.getDuration() * 1000) {
                                collectInfo.finished = true;
                                // As in Duration_Frequency, the window start is set to the
                                // finishing time, which a reset round then measures from.
                                collectInfo.durationStart = SystemClock.elapsedRealtime();
                                collectInfo.mode = 4;
                                sendCollectInfo(collectInfo);
                                AgentLogger.debug(TAG, "transmitSensorEvent collect mode is Duration_Size, the type is %1$s, the duration is %2$s, the size is %3$s, the x is %4$s", collectInfo.getType(), collectInfo.getDuration(), collectInfo.getSize(), collectInfo.xValues);
                            }
                        }
                        else if (collectInfo.getDuration() != 0 && collectInfo.getFrequency() != 0 && collectInfo.getSize() != 0 && !collectInfo.finished) {
                            // With all three limits set, the entry takes one sample per frequency
                            // period and finishes on the sample that reaches getSize or lands at
                            // or after getDuration seconds from the first sample. Unlike
                            // Duration_Frequency, that last sample is recorded before sending. For
                            // example, frequency 1, duration 10 and size 4 send on the fourth
                            // sample near 3000 ms.
                            if ((SystemClock.elapsedRealtime() - collectInfo.lastFrequencyTime) >= collectInfo.getFrequency() * 1000) {
                                collectInfo.lastFrequencyTime = SystemClock.elapsedRealtime();
                                if (collectInfo.durationStart == 0) {
                                    collectInfo.durationStart = SystemClock.elapsedRealtime();
                                }
                                collectInfo.count++;
                                if (collectInfo.xValues != null && !collectInfo.xValues.equals("")) {
                                    collectInfo.xValues = collectInfo.xValues + "," + event.values[0];
                                }
                                else {
                                    collectInfo.xValues = event.values[0] + "";
                                }
                                if (event.values.length > 1) {
                                    if (collectInfo.yValues != null && !collectInfo.yValues.equals("")) {
                                        collectInfo.yValues = collectInfo.yValues + "," + event.values[1];
                                    }
                                    else {
                                        collectInfo.yValues = event.values[1] + "";
                                    }
                                    if (collectInfo.zValues != null && !collectInfo.zValues.equals("")) {
                                        collectInfo.zValues = collectInfo.zValues + "," + event.values[2];
                                    }
                                    else {
                                        collectInfo.zValues = event.values[2] + "";
                                    }
                                }
                                if (collectInfo.timestamps != null && !collectInfo.timestamps.equals("")) {
                                    collectInfo.timestamps = collectInfo.timestamps + "," + System.currentTimeMillis();
                                }
                                else {
                                    collectInfo.timestamps = "" + System.currentTimeMillis();
                                }
                                if (collectInfo.count >= collectInfo.getSize() || (SystemClock.elapsedRealtime() - collectInfo.durationStart) >= collectInfo.getDuration() * 1000) {
                                    collectInfo.finished = true;
                                    collectInfo.durationStart = SystemClock.elapsedRealtime();
                                    collectInfo.mode = 6;
                                    sendCollectInfo(collectInfo);
                                    AgentLogger.debug(TAG, "transmitSensorEvent collect mode is Duration_Frequency_Size, the type is %1$s, the duration is %2$s, the frequency is %3$s, the size is %4$s, the x is %5$s", collectInfo.getType(), collectInfo.getDuration(), collectInfo.getFrequency(), collectInfo.getSize(), collectInfo.xValues);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is logged and swallowed, so the listener keeps handling later
                // events.
                AgentLogger.error(e.getMessage());
            }
        }
    }

    /**
     * Hand the collected data to the worker thread
     */
    public void sendCollectInfo(final CollectInfo collectInfo) {
        try {
            // Called from handleSensorEvent while it holds the monitor on this object. The task is
            // only queued here and runs later on the executor.
            collectLock.lock();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    AgentLogger.debug(getTag(), "sensorCollect type is " + collectInfo.getType());
                    // Mode 1 is the Only_Frequency case: it is logged, and nothing is saved,
                    // closed or reset. Every other mode saves the strings and then either closes
                    // the sensor or clears the entry.
                    if (collectInfo.mode != 1) {
                        // Every mode that reaches here has finished set to true, so
                        // handleSensorEvent skips the entry and cannot append to these strings
                        // before they are read.
                        saveResult(SolrorixSensor.this, collectInfo.getType(), collectInfo.xValues, collectInfo.yValues, collectInfo.zValues, collectInfo.timestamps);
                        // Stop mode 0 closes only this entry's sensor and leaves the entry
                        // finished. Any other value resets it under the same monitor
                        // handleSensorEvent holds, so it collects again from the next event.
                        // durationStart and lastFrequencyTime are not reset.
                        if (collectInfo.getStopMode() == 0) {
                            SolrorixSensor.this.closeSensor(collectInfo.getType());
                        }
                        else {
                            synchronized (SolrorixSensor.this) {
                                collectInfo.finished = false;
                                collectInfo.count = 0;
                                collectInfo.xValues = "";
                                collectInfo.yValues = "";
                                collectInfo.zValues = "";
                                collectInfo.timestamps = "";
                            }
                        }

                    }
                    else {
                        AgentLogger.debug(getTag(), "getSensorValuesListener mode is Only_Frequency");
                    }
                }
            };
            executor.execute(task);
        } catch (Exception e) {
            AgentLogger.error(e.getMessage());
        } finally {
            collectLock.unlock();
        }
    }

    /**
     * Build sensor data json object
     */
    private void buildResultEntity(int type, String xValues, String yValues, String zValues, String timestamps) {
        try {
            // Only the first result for each type is kept. The three comma-joined value strings go
            // under info in x, y, z order, the timestamps are split into the x array, and y and z
            // are always empty arrays. For example, timestamps "10,20" give x ["10","20"].
            if (type == Sensor.TYPE_ACCELEROMETER && !accDone) {
                accDone = true;
                JSONArray tArray = new JSONArray();
                if (timestamps != null && !timestamps.equals("") && timestamps.contains(",")) {
                    String[] tsplit = timestamps.split(",");
                    if (tsplit.length > 0) {
                        for (String ts : tsplit) {
                            tArray.put(ts);
                        }
                    }
                }
                JSONArray emptyArray = new JSONArray();
                JSONArray infoArray = new JSONArray();
                infoArray.put(xValues);
                infoArray.put(yValues);
                infoArray.put(zValues);
                JSONObject resultEntity = new JSONObject();
                resultEntity.putOpt("x", tArray);
                resultEntity.putOpt("y", emptyArray);
                resultEntity.putOpt("z", emptyArray);
                resultEntity.putOpt("info", infoArray);
                AgentLogger.debug(TAG, "acc SENSOR resultEntity %s", resultEntity);
                accResult = resultEntity;
            }
            else if (type == Sensor.TYPE_MAGNETIC_FIELD && !magDone) {
                magDone = true;
                JSONArray tArray = new JSONArray();
                if (timestamps != null && !timestamps.equals("") && timestamps.contains(",")) {
                    String[] tsplit = timestamps.split(",");
                    if (tsplit.length > 0) {
                        for (String ts : tsplit) {
                            tArray.put(ts);
                        }
                    }
                }
                JSONArray emptyArray = new JSONArray();
                JSONArray infoArray = new JSONArray();
                infoArray.put(xValues);
                infoArray.put(yValues);
                infoArray.put(zValues);
                JSONObject resultEntity = new JSONObject();
                resultEntity.putOpt("x", tArray);
                resultEntity.putOpt("y", emptyArray);
                resultEntity.putOpt("z", emptyArray);
                resultEntity.putOpt("info", infoArray);
                AgentLogger.debug(TAG, "mag SENSOR resultEntity %s", resultEntity);
                magResult = resultEntity;
            }
            else if (type == Sensor.TYPE_GYROSCOPE && !gyroDone) {
                gyroDone = true;
                JSONArray tArray = new JSONArray();
                if (timestamps != null && !timestamps.equals("") && timestamps.contains(",")) {
                    String[] tsplit = timestamps.split(",");
                    if (tsplit.length > 0) {
                        for (String ts : tsplit) {
                            tArray.put(ts);
                        }
                    }
                }
                JSONArray emptyArray = new JSONArray();
                JSONArray infoArray = new JSONArray();
                infoArray.put(xValues);
                infoArray.put(yValues);
                infoArray.put(zValues);
                JSONObject resultEntity = new JSONObject();
                resultEntity.putOpt("x", tArray);
                resultEntity.putOpt("y", emptyArray);
                resultEntity.putOpt("z", emptyArray);
                resultEntity.putOpt("info", infoArray);
                AgentLogger.debug(TAG, "gyr SENSOR resultEntity %s", resultEntity);
                gyroResult = resultEntity;
            }
            // Fires once, after all three types have produced a result in any order. It clears the
            // session flag, stores the trio and posts MSG_SEND_RESULT, so onSensorCollectFinished
            // runs on the handler's thread rather than the executor.
            if (accDone && magDone && gyroDone && !resultSent) {
                UserSessionManager.getInstance().setSensorCollecting(false);
                resultSent = true;
                CollectStore.setSensorData(accResult, magResult, gyroResult);
                handler.sendEmptyMessage(MSG_SEND_RESULT);
            }
        } catch (Throwable e) {
            // Throwable is caught so a JSON or store failure is only logged, and the done flags
            // already set stay set.
            AgentLogger.warn(e.getMessage());
        }
    }

    /**
     * The count is logged and passed to the session manager; this class keeps no copy of it.
     */
    @Override
    public void onStepCount(int stepCount) {
        AgentLogger.debug(TAG, "steps is %s", stepCount);
        UserSessionManager.getInstance().setStepCount(stepCount);
    }
}
