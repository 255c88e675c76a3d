/*
 * Parent screen for one meeting that hosts the child sections configured for the
 * "UiSections::Meeting" type. The meeting id comes from the hosting activity's fragment args.
 * After loading, the basic info child pushes the map id, feature id and title into this fragment.
 * Those fields drive the optional map menu item and the parent name used by child sections such as
 * notes.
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

public class MeetingSectionFragment extends ParentSectionFragment
{
    public static final String MEETING_ID = "meeting_id";
    /**
     * Stays null until a child sets it; while it is null, setupMenuItems adds no map action.
     */
    private Long mMapId;
    private Long mFeatureId;
    private String mTitle;


    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);
        // This is required for setupMenuItems and onOptionsItemSelected to take part in the
        // options menu.
        setHasOptionsMenu(true);
    }


    public Long getMapId()
    {
        return mMapId;
    }


    public void setMapId(Long id)
    {
        mMapId = id;
    }


    public Long getFeatureId()
    {
        return mFeatureId;
    }


    public void setFeatureId(Long featureId)
    {
        mFeatureId = featureId;
    }


    @Override
    public void setupMenuItems(Menu menu)
    {
        // The basic info child calls setupMenu right after setting the map id, which is how this
        // item can appear once data has loaded.
        if (mMapId != null)
        {
            MenuItem menuItem = menu.add(Menu.NONE, R.id.menu_event_show_on_map, Menu.NONE,
                getConfig().t(R.string.map_one));
            menuItem.setIcon(R.drawable.ic_action_show_on_map);
            MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;

        if (item.getItemId() == R.id.menu_event_show_on_map)
        {
            // The map is opened at the stored map id and at the feature id that was set with it.
            getRouter().showMapFeature(mMapId, mFeatureId);
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.section_list, container, false);
        // The root view must be stored before setupSections, which looks up R.id.section_parent
        // inside it.
        setRootView(rootView);

        setupSections(inflater);

        return rootView;
    }


    @Override
    public String getSectionType()
    {
        return "UiSections::Meeting";
    }


    public Bundle getArgs()
    {
        return getBaseActivity().getFragmentArgs();
    }


    public Long getMeetingId()
    {
        // Bundle.getLong returns 0 when the key is absent, so a missing argument gives meeting id
        // 0 rather than null.
        return getArgs().getLong(MEETING_ID);
    }


    public String getTitle()
    {
        return mTitle;
    }


    public void setTitle(String title)
    {
        mTitle = title;
    }


    public long getParentId()
    {
        // The boxed meeting id is unboxed here; child sections use it as about_id.
        return getMeetingId();
    }


    public String getParentName()
    {
        return getTitle();
    }


    @Override
    public int getParentTypeId()
    {
        // Children such as the notes section report this value as about_type_id.
        return 6;
    }


    @Override
    public String getScreenName()
    {
        // For example, meeting 42 gives "/meeting/member/42"; ParentSectionFragment tracks this
        // name in onStart.
        return "/meeting/member/" + getMeetingId();
    }
}
