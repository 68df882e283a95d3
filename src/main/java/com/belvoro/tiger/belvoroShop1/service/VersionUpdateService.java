/*
 * Declares a bindable Service whose onBind always throws UnsupportedOperationException, so binding
 * to it fails.
 */
package com.belvoro.tiger.belvoroShop1.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VersionUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
