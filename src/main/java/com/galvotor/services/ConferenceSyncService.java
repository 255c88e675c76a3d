package com.galvotor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galvotor.syncadapters.ConferenceSyncAdapter;

/**
 * Bound by the sync framework for the conference provider; hands out a single sync adapter shared
 * by the whole process.
 */
public class ConferenceSyncService extends Service {

    private static ConferenceSyncAdapter sSyncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();

    @Override
    public void onCreate() {
        // Locked so that only one adapter is ever built per process, even if onCreate runs
        // concurrently.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // Application context, since the static adapter outlives this service instance.
                sSyncAdapter = new ConferenceSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
