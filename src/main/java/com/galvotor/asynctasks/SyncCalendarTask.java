/*
 * Keeps the device calendar in step with the app. When the helper reports that syncing is allowed
 * it syncs; otherwise it clears the calendar through the helper. Exceptions end the task quietly.
 */
package com.galvotor.asynctasks;

import com.galvotor.config.Config;
import com.galvotor.util.CalendarHelper;
import com.galvotor.util.Log;

public class SyncCalendarTask extends DataSyncTask {
    public SyncCalendarTask(Config config) {
        super(config);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            CalendarHelper helper = new CalendarHelper(getConfig());
            Log.v("CalendarTask", "--------->"+helper.isSyncable());
            // isSyncable is checked once, and that single result decides between sync and clear.
            if (helper.isSyncable())
                helper.sync();
            else
                helper.clearCalendar();
        } catch (Exception e) {
        }

        return null;
    }
}
