/*
 * Parent fragment of the event screen; each event section casts getParentFragment() to this class
 * to get the event id. It reads the event id from the hosting activity's fragment args, inflates
 * its own list layout and has ParentSectionFragment set up the child sections. It also holds the
 * map id, feature id and title that EventBasicInfoSectionFragment pushes in after loading. These
 * fields drive the options menu: a check-in item for non-anonymous users when posting to chatter
 * is enabled, and a show-on-map item once a map id is set. Selecting an item routes to the event
 * chatter or to the map feature.
 */
package com.galvotor.fragments.ui_sections;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;

public class EventSectionFragment extends ParentSectionFragment {
    /**
     * Key under which the activity's fragment args carry the event id.
     */
    public static final String EVENT_ID = "event_id";

    /**
     * Stays null until the basic info section loads a non-zero map id; the feature id is set only
     * together with it.
     */
    private Long mMapId;
    private Long mFeatureId;

    /**
     * Null until the basic info section loads, so getParentName can return null before then.
     */
    private String mTitle;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Without this call the fragment receives no options-menu callbacks.
        setHasOptionsMenu(true);
    }

    public Long getMapId() {
        return mMapId;
    }

    public void setMapId(Long mapId) {
        this.mMapId = mapId;
    }

    public Long getFeatureId() {
        return mFeatureId;
    }

    public void setFeatureId(Long featureId) {
        this.mFeatureId = featureId;
    }

    //
    // Menu content
    //

    @Override
    public void setupMenuItems(Menu menu) {
        // Anonymous users never get the check-in item, whatever the chatter setting.
        if (!getConfig().isAnonymousUser()) {
            // Event check-in
            if (getConfig().isPostToChatterEnabled()) {
                MenuItem menuItem = menu.add(Menu.NONE, R.id.menu_event_checkin_list,
                        Menu.NONE, getConfig().t(R.string.check_in_other));
                menuItem.setIcon(R.drawable.ic_action_post_to_chatter);
                MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

        // "Show on map" item (only for events with a map attached)
        if (mMapId != null) {
            MenuItem menuItem = menu.add(Menu.NONE, R.id.menu_event_show_on_map,
                    Menu.NONE, getConfig().t(R.string.map_one));
            menuItem.setIcon(R.drawable.ic_action_show_on_map);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
        case R.id.menu_event_show_on_map:
            // The stored map and feature ids are passed on; the item is added only when mMapId was
            // non-null at the time the menu was built.
            getRouter().showMapFeature(mMapId, mFeatureId);
            break;

        case R.id.menu_event_checkin_list:
            getRouter().showEventChatter(getEventId());
            break;

        default:
            // Ids this class does not know go to the superclass, and its result becomes the return
            // value.
            handled = super.onOptionsItemSelected(item);
            break;
        }

        return handled;
    }

    //
    // View lifecycle
    //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Use this fragments own root view instead of the one in superclass
        ViewGroup rootView;
        rootView = (ViewGroup) inflater.inflate(R.layout.section_list, container, false);
        setRootView(rootView);

        // Child sections are built with the same inflater after the root view has been set.
        setupSections(inflater);

        return rootView;
    }

    //
    // Helpers
    //

    @Override
    public String getSectionType() {
        return "UiSections::Event";
    }

    public Bundle getArgs() {
        return getBaseActivity().getFragmentArgs();
    }

    public Long getEventId() {
        // Bundle.getLong returns 0 when the key is absent, so the event id is 0 if the args lack
        // EVENT_ID.
        return getArgs().getLong(EVENT_ID);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    //
    // ParentSectionFragment interface
    //

    @Override
    public String getScreenName() {
        // Event 42 gives the screen name "/event/member/42".
        return "/event/member" + "/" + getEventId();
    }

    @Override
    public long getParentId() {
        // Returns the event id as a primitive long.
        return getEventId();
    }

    @Override
    public String getParentName() {
        return getTitle();
    }

    @Override
    public int getParentTypeId() {
        // The same type id 4 that the event chatter, collateral and check-in code use for events.
        return 4;
    }
}
