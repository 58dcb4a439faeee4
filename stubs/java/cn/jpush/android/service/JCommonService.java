/* Stand-in for the push client's service (cn.jpush.android.service.JCommonService): written for this project; not the real library.
 * A plain service that does nothing. */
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
