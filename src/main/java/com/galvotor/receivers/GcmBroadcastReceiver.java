package com.galvotor.receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.galvotor.services.GcmIntentService;

/**
 * Receives push messages and hands each to GcmIntentService, keeping the device awake until the
 * service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An explicit component, so the wakeful start reaches GcmIntentService inside this
        // package.
        intent.setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName()));
        startWakefulService(context, intent);
        // Reports success back to the sender of the ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
