/*
 * Hands the sync framework the binder of one GalvotorSyncAdapter shared by every instance of this
 * service.
 */
package com.galvotor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galvotor.syncadapters.GalvotorSyncAdapter;

public class GalvotorSyncService extends Service {

    private static final String TAG = "GalvotorSyncService";

    // Storage for an instance of the sync adapter
    private static GalvotorSyncAdapter sSyncAdapter = null;
    // Object to use as a thread-safe lock
    private static final Object sSyncAdapterLock = new Object();

    @Override
    public void onCreate() {

        // The lock and null check make only the first onCreate build the adapter.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new GalvotorSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Relies on onCreate, which runs before onBind, having set the adapter.
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
