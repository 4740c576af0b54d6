/*
 * Service with no body that the main activity stops on destroy; it refuses binding.
 */
package com.mibevia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DebugService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
