package com.garravex.mobile.action;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Handler of one action event. The action's data arrives as parsed JSON (or JSON text) and is
 * turned into the handler's parameter type T before {@link #execute} runs.
 */
public abstract class ActionBase<T> {

    private static final Gson GSON = new Gson();

    private Context context;

    public Context getContext() {
        return context;
    }

    public abstract void execute(Context context, ActionBean actionBean, T data);

    public void doAction(Context context, ActionBean actionBean) {
        this.context = context;
        execute(context, actionBean, parseData(actionBean.data));
    }

    @SuppressWarnings("unchecked")
    private T parseData(Object data) {
        Type type = dataType();
        if (data == null || type == null || (type instanceof Class && ((Class<?>) type).isInstance(data))) {
            return (T) data;
        }
        try {
            if (data instanceof String) {
                return GSON.fromJson((String) data, type);
            }
            return GSON.fromJson(GSON.toJsonTree(data), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The T of the subclass, or null for a raw subclass. */
    private Type dataType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != ActionBase.class) {
            c = c.getSuperclass();
        }
        Type superType = c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return null;
    }
}
