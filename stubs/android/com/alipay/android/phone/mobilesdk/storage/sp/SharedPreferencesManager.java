// Stand-in for mPaaS's storage component (mPaaS is not served): one APSharedPreferences per name.
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesManager {
    private static final Map<String, APSharedPreferences> FILES = new HashMap<>();

    public static synchronized APSharedPreferences getInstance(Context context, String name) {
        APSharedPreferences sp = FILES.get(name);
        if (sp == null) {
            sp = new APSharedPreferences(context.getApplicationContext(), name);
            FILES.put(name, sp);
        }
        return sp;
    }
}
