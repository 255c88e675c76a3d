/*
 * Shows the exhibitor dashboard as a list of menu items and launches each item's screen when
 * tapped. getMenuItems loads and caches the items for the current conference. The adapter set in
 * onActivityCreated renders each item with its label and an icon chosen by label, and
 * onListItemClick reads the same cached list, so positions line up. launchMenuItem sends
 * QR-scanner and add-lead items to dedicated screens behind connectivity checks, and every other
 * item to a generic menu item screen.
 */
package com.galvotor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvotor.R;
import com.galvotor.activities.BarcodeScannerActivity;
import com.galvotor.activities.BaseActivity;
import com.galvotor.activities.LeadEditorActivity;
import com.galvotor.activities.MenuItemActivity;
import com.galvotor.config.Config;
import com.galvotor.models.ZMenuItem;
import com.galvotor.util.CameraUtils;
import com.galvotor.util.NetworkUtils;

import java.util.ArrayList;

public class ExhibitorDashboardFragment extends ListFragment {

    private ArrayList<ZMenuItem> mMenuItems;

    public ArrayList<ZMenuItem> getMenuItems() {
        BaseActivity activity = (BaseActivity) getActivity();

        // Items are loaded lazily and kept for the fragment's lifetime. The hosting activity must
        // be a BaseActivity for the config lookup.
        if (mMenuItems == null) {
            mMenuItems = ZMenuItem.getDashboardMenuItems(activity.getApplicationContext(), activity.getConfig().getConferenceId(), 1);

            // An empty result triggers a rebuild of the exhibitor menu items, followed by one more
            // query. If the rebuild throws, the exception is swallowed and the empty list stays
            // cached.
            if (mMenuItems.isEmpty()) {
                try {
                    ZMenuItem.recreateExhibitorMenuItems(activity.getConfig());

                    mMenuItems = ZMenuItem.getDashboardMenuItems(activity.getApplicationContext(), activity.getConfig().getConferenceId(), 1);
                } catch (Exception e) {
                    // do nothing
                }
            }
        }

        return mMenuItems;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built over the cached list from getMenuItems, the same instance that
        // onListItemClick indexes.
        setListAdapter(new ArrayAdapter<ZMenuItem>(getActivity(), R.layout.list_item_exhibitor_dashboard, getMenuItems()) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;

                // Rows are recycled, so a new row is inflated only when no convertView is offered.
                if (v == null) {
                    LayoutInflater vi = LayoutInflater.from(getActivity());
                    v = vi.inflate(R.layout.list_item_exhibitor_dashboard, null);
                }

                ZMenuItem menuItem = getItem(position);

                String label = menuItem.getLabel();

                TextView title = (TextView) v.findViewById(R.id.item_title);
                title.setText(label);

                ImageView image = (ImageView) v.findViewById(R.id.item_image);
                // Icons are picked by exact, case-sensitive label text. QR Scanner and My
                // Exhibitor QR Code share one icon, and any other label gets no image call here.
                if (label.equals("Leads")) {
                    image.setImageResource(R.drawable.dashboard_btn_attendees_default);
                } else if (label.equals("QR Scanner") || label.equals("My Exhibitor QR Code")) {
                    image.setImageResource(R.drawable.dashboard_btn_qrscan_default);
                } else if (label.equals("Messages")) {
                    image.setImageResource(R.drawable.dashboard_btn_messages_default);
                } else if (label.equals("Add a Lead")) {
                    image.setImageResource(R.drawable.dashboard_btn_myevent_default);
                }

                return v;
            }

        });

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ZMenuItem menuItem = getMenuItems().get(position);
        launchMenuItem(v, menuItem);
    }

    public void launchMenuItem(View button, ZMenuItem menuItem) {

        // Dispatch is on the action type, not the label. For example, QR_SCANNER_VIEW goes to the
        // scanner, and an unrecognised type opens MenuItemActivity with the item id.
        if (menuItem.getActionType().equals("QR_SCANNER_VIEW")) {
            launchQRScannerActivity(menuItem);
        } else if (menuItem.getActionType().equals("ADD_LEAD_VIEW")) {
            launchAddLeadActivity(menuItem);
        } else {
            Intent intent = new Intent(getActivity(), MenuItemActivity.class);
            intent.putExtra("menu_item_id", menuItem.getId());
            startActivity(intent);
        }

    }

    public void launchQRScannerActivity(ZMenuItem menuItem) {
        // The scanner starts only when the device is online and a camera is available. Otherwise a
        // short toast shows which check failed.
        if(NetworkUtils.isDeviceOnline(getActivity().getApplicationContext())) {
            if(CameraUtils.isCameraAvailable(getActivity().getApplicationContext())) {
                Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Rear facing camera not present :(", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.qr_scanner_network_connectivity_required), Toast.LENGTH_SHORT).show();
        }
    }

    public void launchAddLeadActivity(ZMenuItem menuItem) {
        // Adding a lead requires connectivity. When online, the editor receives the menu item's
        // path and label as extras.
        if(!NetworkUtils.isDeviceOnline(getActivity().getApplicationContext())) {
            Toast.makeText(getActivity(), getString(R.string.add_lead_network_connectivity_required), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), LeadEditorActivity.class);
            intent.putExtra("menu_path", menuItem.getPath());
            intent.putExtra("menu_title", menuItem.getLabel());
            startActivity(intent);
        }
    }

}
