/*
 * Hosts the sections of one exhibitor's screen: it inflates a section list layout, has the parent
 * class build the configured sections into it, and tells those sections which parent they belong
 * to through the parent id, name and type. The exhibitor id is read from the hosting activity's
 * fragment arguments, so child fragments and the booth dialog all get the same value through
 * getExhibitorId. A map action is added to the options menu only when setShowBooths(true) was
 * called before the menu is built. Choosing that action opens a booth list dialog for this
 * exhibitor and the current conference.
 */
package com.galvotor.fragments.ui_sections;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galvotor.R;
import com.galvotor.fragments.BoothListDialogFragment;

public class ExhibitorSectionFragment extends ParentSectionFragment
{
    /**
     * Bundle key that getExhibitorId reads from the activity's fragment arguments.
     */
    public static String EXHIBITOR_ID = "exhibitor_id";

    /**
     * Fragment manager tag under which the booth dialog from the menu is shown.
     */
    private static final String TAG_EXHIBITOR_BOOTHS_DIALOG = "exhibitor_booths_dialog";

    private String mName;
    /**
     * Starts false, so the map item is left out unless a caller enables it before setupMenuItems
     * runs.
     */
    private boolean mShowBooths = false;

    public boolean isShowBooths()
    {
        return mShowBooths;
    }

    public void setShowBooths(boolean showBooths)
    {
        mShowBooths = showBooths;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Opts the fragment into options-menu callbacks, so its menu items are built and its
        // onOptionsItemSelected receives clicks.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupMenuItems(Menu menu)
    {
        if (mShowBooths) {
            MenuItem menuItem = menu.add(Menu.NONE,
                                         R.id.menu_exhibitor_show_booths,
                                         Menu.NONE,
                                         getConfig().t(R.string.map_one));
            menuItem.setIcon(R.drawable.ic_action_show_on_map);
            MenuItemCompat.setShowAsAction(menuItem,
                                           MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean rtnVal;

        // Only the booth item is handled here; every other item falls through to the parent class.
        if (item.getItemId() == R.id.menu_exhibitor_show_booths) {
            DialogFragment newFragment =
                BoothListDialogFragment.newInstance(getExhibitorId(),
                                                    getConfig().getConferenceId());
            newFragment.show(getActivity().getSupportFragmentManager(),
                             TAG_EXHIBITOR_BOOTHS_DIALOG);

            rtnVal = true;
        } else {
            rtnVal = super.onOptionsItemSelected(item);
        }

        return rtnVal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.section_list,
                                                          container,
                                                          false);
        setRootView(rootView);
        // Stores the root view first, then builds the configured sections with the same inflater.
        setupSections(inflater);

        return rootView;
    }

    @Override
    public String getSectionType()
    {
        return "UiSections::Exhibitor";
    }

    public Bundle getArgs()
    {
        return getBaseActivity().getFragmentArgs();
    }

    public Long getExhibitorId()
    {
        // Reads the id from the hosting activity's arguments on every call instead of caching it;
        // Bundle.getLong yields 0 when the key is missing, and the result is boxed into a Long.
        Bundle args = getArgs();
        return args.getLong(EXHIBITOR_ID);
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    @Override
    public long getParentId()
    {
        // Unboxes the exhibitor id, so a missing argument gives 0 here.
        return getExhibitorId();
    }

    @Override
    public String getParentName()
    {
        return getName();
    }

    @Override
    public int getParentTypeId()
    {
        // z_type id of exhibitors
        return 3;
    }

    @Override
    public String getScreenName()
    {
        // For exhibitor id 42 the screen name is "/exhibitor/member/42".
        return new StringBuilder("/exhibitor/member/").append(getExhibitorId()).toString();
    }
}
