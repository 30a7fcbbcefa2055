// Stand-in for mPaaS's storage component (mPaaS is not served): a named preferences file, backed by
// the platform's SharedPreferences; puts are kept until commit().
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class APSharedPreferences {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    APSharedPreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public synchronized APSharedPreferences putString(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
        return this;
    }

    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
