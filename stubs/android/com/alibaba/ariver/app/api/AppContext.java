// Stand-in for Ariver (the mPaaS mini-program engine; not served): where a running mini-app shows.
package com.alibaba.ariver.app.api;

import android.content.Context;

public interface AppContext {
    Context getContext();
}
