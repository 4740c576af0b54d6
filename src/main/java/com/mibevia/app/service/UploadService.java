/*
 * One-shot service: each start hands the lines LogUtils has buffered to AppServer, which also
 * empties the buffer, and then stops itself.
 */
package com.mibevia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.mobile.base.util.LogUtils;
import com.mibevia.app.api.AppServer;

public class UploadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppServer.uploadLog(LogUtils.takeLines());
        stopSelf();
        // Not sticky, so the system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
