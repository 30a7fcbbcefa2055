/*
 * Base for loaders that fetch one result of type T from the local database, the network, or one
 * source and then the other. getData stores the listener, reads the mode from getType and starts
 * dbData or netData; dbDataExecute and doFailure hand off to the other source when the mode names
 * a second one, and each result is delivered through onSucceedListener tagged SOURCE_DB or
 * SOURCE_NET. Subclasses supply getNetRequest and getDbQuery. The listener is held in a field, so
 * calling getData again on the same instance replaces it for any callback still pending.
 */
package com.evnevex.custom.core.data.api.dbapi;

import retrofit2.Call;
import retrofit2.Response;

import com.evnevex.custom.core.net.NetCallback;
import com.evnevex.custom.core.net.NetRoot;
import com.cyverix.devkit.utils.HLog;

public abstract class DbDataAdapter<T> {

    /**
     * Modes: TYPE_D is database only, TYPE_N network only, TYPE_DN database then network when the
     * database gives null or throws, TYPE_ND network then database when the request fails.
     */
    public static final int TYPE_D = 1;
    public static final int TYPE_N = 2;
    public static final int TYPE_DN = 3;
    public static final int TYPE_ND = 4;

    public final static int SOURCE_DB = 1;
    public final static int SOURCE_NET = 2;

    /**
     * TYPE_DN is the default, but getType can override any value set here.
     */
    public int type = TYPE_DN;
    public boolean inNewThread = true;

    public OnSucceedListener<? super T> onSucceedListener;

    public abstract Call<NetRoot<T>> getNetRequest();

    public abstract T getDbQuery();

    public void getData(OnConsumer<? super T> onConsumer) {
        getData(new OnCustomListener<T>(onConsumer));
    }

    public DbDataAdapter<T> setType(int type) {
        this.type = type;
        return this;
    }

    public DbDataAdapter<T> inNewThread(boolean inNewThread) {
        this.inNewThread = inNewThread;
        return this;
    }

    /**
     * The preference is read on every call, including from the fallback paths and network
     * callbacks, so changing it while a request runs can change which fallback is taken.
     */
    public int getType() {
        // Remote switch: when disabled, only the local database is used
        if (preference.SharedPreferenceManager.getInstance().getValue("db_change_api_enable", 0) == 0) {
            return TYPE_D;
        }
        return type;
    }

    public boolean isNewThread() {
        return inNewThread;
    }

    /**
     * By default the network result is passed through unchanged; a subclass can override this to
     * reshape it before delivery.
     */
    public T convertNetData(Object cls) {
        return (T) cls;
    }

    public void getData(OnSucceedListener<? super T> onSucceedListener) {
        this.onSucceedListener = onSucceedListener;
        // Exceptions thrown while starting are only logged and no callback is made; failures
        // inside the query are handled in dbDataExecute instead.
        try {
            switch (getType()) {
                case TYPE_D:
                case TYPE_DN:
                    dbData();
                    break;
                case TYPE_N:
                case TYPE_ND:
                    netData();
                    break;
                default:
            }
        } catch (Exception e) {
            HLog.e("Error DbDataAdapter getData", e);
        }
    }

    /**
     * Only TYPE_ND retries from the database; every other mode reports SOURCE_NET with a null
     * result.
     */
    public void doFailure() {
        if (getType() == TYPE_ND) {
            dbData();
        } else {
            onSucceedListener(SOURCE_NET, null);
        }
    }

    private void netData() {
        Call<NetRoot<T>> request = getNetRequest();
        if (request == null) {
            // With no request, TYPE_ND goes straight to the database; every other mode returns
            // with no callback at all.
            if (getType() == TYPE_ND) {
                dbData();
                return;
            }
            return;
        }
        request.enqueue(new NetCallback<T>() {
            @Override
            public void onServerError(Call<NetRoot<T>> request, NetRoot<T> resultNoDataBean, Response<NetRoot<T>> response) {
                doFailure();
            }

            @Override
            public void onHttpError(Call<NetRoot<T>> request, Throwable t) {
                doFailure();
            }

            @Override
            public void onResult(T result) {
                onSucceedListener(SOURCE_NET, convertNetData(result));
            }
        });
    }

    private void dbData() {
        // inNewThread is true by default, so the query and the listener call run on a new thread;
        // a TYPE_DN fallback to the network is also started from that thread.
        if (isNewThread()) {
            new Thread() {
                @Override
                public void run() {
                    dbDataExecute();
                }
            }.start();
        } else {
            dbDataExecute();
        }
    }

    private void dbDataExecute() {
        try {
            T result = getDbQuery();
            // A null result and a thrown exception are handled the same way: TYPE_DN tries the
            // network, every other mode reports SOURCE_DB with null.
            if (result == null) {
                if (getType() == TYPE_DN) {
                    // Nothing in the database, fall back to the network
                    netData();
                } else {
                    onSucceedListener(SOURCE_DB, null);
                }
            } else {
                onSucceedListener(SOURCE_DB, result);
            }
        } catch (Exception e) {
            if (getType() == TYPE_DN) {
                netData();
            } else {
                onSucceedListener(SOURCE_DB, null);
            }
        }
    }

    /**
     * With no listener set, the result is dropped.
     */
    private void onSucceedListener(int source, T result) {
        if (onSucceedListener != null) {
            onSucceedListener.onSucceed(source, result);
        }
    }

    /**
     * 请求结果监听接口
     *
     * @param <T>
     */
    public static interface OnSucceedListener<T> {
        public void onSucceed(int source, T entity);
    }

    public static interface OnConsumer<T> {
        void onSucceed(T result);
    }

    /**
     * Lets an OnConsumer be used where an OnSucceedListener is needed by dropping the source and
     * passing only the entity.
     */
    public static class OnCustomListener<T> implements OnSucceedListener<T> {

        public OnConsumer onConsumer;

        public OnCustomListener(OnConsumer onConsumer) {
            this.onConsumer = onConsumer;
        }

        @Override
        public void onSucceed(int source, T entity) {
            if (onConsumer != null) {
                onConsumer.onSucceed(entity);
            }
        }
    }
}
