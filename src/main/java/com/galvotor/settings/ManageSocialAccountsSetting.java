/*
 * Opens the social account list screen only when the device is online; offline, a short toast asks
 * for connectivity and nothing is started.
 */
package com.galvotor.settings;

import android.content.Intent;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.RpxAuthListActivity;
import com.galvotor.util.NetworkUtils;

public class ManageSocialAccountsSetting extends Setting {

    @Override
    public void launch() {
        if (!NetworkUtils.isDeviceOnline(getApplicationContext())) {
            Toast.makeText(getActivity(), R.string.rpx_network_connectivity_required, Toast.LENGTH_SHORT).show();
        }
        else {
            Intent intent = new Intent(getActivity(), RpxAuthListActivity.class);
            getFragment().startActivity(intent);
        }
    }

}
