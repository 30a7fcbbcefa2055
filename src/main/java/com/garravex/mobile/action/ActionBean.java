package com.garravex.mobile.action;

import java.io.Serializable;

/**
 * An action as it comes from push, H5, a banner or a deep link: the event names the handler,
 * data carries its parameters, source tells where the action was started.
 */
public class ActionBean<T> implements Serializable {

    public String event;

    public T data;

    public String source;
}
