/*
 * Builds the settings list from the child menu items under the ACCOUNT_SETTINGS menu item. Each
 * child's action type is mapped to a Setting object, which is labelled and shown in a plain list.
 * Children that need authentication are skipped for anonymous users, conference switching appears
 * only in private-series apps, and unknown action types are dropped. A tap rebuilds the list and
 * launches the setting at the tapped position. Each start records the screen view.
 */
package com.galvotor.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BaseActivity;
import com.galvotor.config.Config;
import com.galvotor.interfaces.Screen;
import com.galvotor.models.Conference;
import com.galvotor.models.ZMenuItem;
import com.galvotor.settings.AboutSetting;
import com.galvotor.settings.ChangePasswordSetting;
import com.galvotor.settings.ConferencesSetting;
import com.galvotor.settings.EmailDebugInfoSetting;
import com.galvotor.settings.LogoutSetting;
import com.galvotor.settings.ManageSocialAccountsSetting;
import com.galvotor.settings.Setting;

import java.util.ArrayList;

public class SettingsFragment extends ListFragment implements Screen {
    private static final String TAG = "SettingsFragment";

    @Override
    public void onStart() {
        super.onStart();
        getBaseActivity().trackScreen(getScreenName());
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Config getConfig() {
        return getBaseActivity().getConfig();
    }

    public Conference getConference() {
        return getConfig().getConference();
    }

    public ArrayList<Setting> getSettingItems() {
        ArrayList<Setting> items = new ArrayList<Setting>();

        // If there is no ACCOUNT_SETTINGS menu item, or it has no children, the method returns an
        // empty list and the screen shows no rows.
        ZMenuItem parentMenuItem = ZMenuItem.getMenuItemByActionType(getConfig(),
                "ACCOUNT_SETTINGS");
        if (parentMenuItem != null) {
            boolean anonymousUser = getConfig().isAnonymousUser();
            ArrayList<ZMenuItem> children = parentMenuItem.children(getConfig());
            if (children != null && !children.isEmpty()) {
                for (ZMenuItem menuItem : children) {

                    // Checked before mapping, so for an anonymous user a child that needs
                    // authentication gives no row, whatever its type.
                    if (menuItem.authenticationRequired() && anonymousUser) {
                        continue;
                    }
                    Setting item = null;
                    if (menuItem.getActionType().equals("CONFERENCES_VIEW")) {
                        // Outside private-series apps, item stays null here and the conferences
                        // entry is dropped.
                        if (getConfig().isPrivateSeriesApp()) {
                            item = new ConferencesSetting();
                        }
                    } else if (menuItem.getActionType().equals(
                            "CHANGE_PASSWORD")) {
                        item = new ChangePasswordSetting();
                    } else if (menuItem.getActionType()
                            .equals("RPX_AUTHS_VIEW")) {
                        item = new ManageSocialAccountsSetting();
                    } else if (menuItem.getActionType().equals(
                            "SYNC_HISTORY_VIEW")) {
                        item = new EmailDebugInfoSetting();
                    } else if (menuItem.getActionType().equals(
                            "ABOUT_VIEW")) {
                        item = new AboutSetting();
                    } else if(menuItem.getActionType().equals(
                            "LOGOUT")) {
                        item = new LogoutSetting();
                    }
                    if (item != null) {
                        // The sync history entry takes its label from the app's translated
                        // debug-info string; every other entry uses its menu label.
                        if (menuItem.getActionType().equals("SYNC_HISTORY_VIEW")) {
                            item.setLabel(getConfig().t(R.string.actions_email_debug_info));
                        } else {
                            item.setLabel(menuItem.getLabel());
                        }
                        // Each setting is handed this fragment before it can be launched.
                        item.setFragment(this);
                        items.add(item);    
                    }
                }
            }
        }
        return items;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter gets the list built at this moment; it is not rebuilt later.
        setListAdapter(new ArrayAdapter<Setting>(getActivity(), R.layout.list_item_settings,
                getSettingItems()) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row;

                // Inflates a row only when there is no recycled view to reuse.
                if (convertView == null) {
                    row = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_settings,
                            null);
                } else {
                    row = convertView;
                }

                TextView tv = (TextView) row.findViewById(R.id.setting_title);

                // Each row shows only the setting's label.
                tv.setText(getItem(position).getLabel());

                return row;
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Builds a fresh list, so a position matches the shown row only while the menu data, login
        // state and app type still give the same list.
        Setting setting = getSettingItems().get(position);
        setting.launch();
    }

    @Override
    public String getScreenName() {
        return "/settings";
    }
}
