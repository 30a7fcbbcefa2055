// Stand-in for the JPush SDK's common service (Jiguang push; not served): a service that does
// nothing, since no push server connects to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
