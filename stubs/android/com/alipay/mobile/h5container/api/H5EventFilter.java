// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the actions a plugin subscribes to.
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class H5EventFilter {
    private final List<String> actions = new ArrayList<>();

    public void setEventsList(List<String> events) {
        actions.clear();
        for (String e : events) {
            addAction(e);
        }
    }

    public void addAction(String action) {
        if (action != null && !actions.contains(action)) {
            actions.add(action);
        }
    }

    public boolean matches(String action) {
        for (String a : actions) {
            if (a.toLowerCase(Locale.ROOT).equals(action.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
