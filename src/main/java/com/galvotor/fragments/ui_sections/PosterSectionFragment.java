/*
 * Parent screen for one poster: it hosts the poster sections and owns the options menu. The poster
 * id comes from the hosting activity's fragment args. Child sections read that id through
 * getPosterId and, after loading, write the map id, feature id and title back through the setters.
 * setupMenuItems adds a show-on-map action only once a map id is known, and selecting that action
 * routes to the map feature.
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

public class PosterSectionFragment extends ParentSectionFragment {
    public static final String POSTER_ID = "poster_id";

    /**
     * Null until a child section reports a nonzero map id; while it is null the map menu item is
     * left out.
     */
    private Long mMapId;
    private Long mFeatureId;
    private String mTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Without this call the fragment's options-menu callbacks are not invoked.
        setHasOptionsMenu(true);
	}

    public Long getMapId() {
        return mMapId;
    }

    public void setMapId(Long mapId) {
        mMapId = mapId;
    }

    public Long getFeatureId() {
        return mFeatureId;
    }

    public void setFeatureId(Long featureId) {
        mFeatureId = featureId;
    }

    @Override
    public void setupMenuItems(Menu menu) {
        // Example: a poster with map id 5 and feature 12 gets the item, and tapping it calls
        // showMapFeature(5, 12).
        if (mMapId != null) {
            MenuItem menuItem = menu.add(Menu.NONE, R.id.menu_poster_show_on_map, Menu.NONE,
                    R.string.menu_show_on_map);
            menuItem.setIcon(R.drawable.ic_action_show_on_map);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;

        int id = menuItem.getItemId();

        if (id == R.id.menu_poster_show_on_map) {
            getRouter().showMapFeature(mMapId, mFeatureId);
            handled = true;
        } else {
            // Any item other than the map action falls through to the superclass.
            handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.section_list, container, false);
        setRootView(rootView);

        setupSections(inflater);

        return rootView;
    }

	@Override
	public String getSectionType() {
		return "UiSections::Poster";
	}

	public Bundle getArgs() {
		return getBaseActivity().getFragmentArgs();
	}
	
	public Long getPosterId() {
		// Bundle.getLong returns 0 when the key is absent, so a missing id becomes poster 0.
		return getArgs().getLong(POSTER_ID);
	}

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public long getParentId() {
        return getPosterId();
    }

    @Override
    public String getParentName() {
        // Stays null until setTitle is called, which the basic-info section does once its load
        // finishes.
        return getTitle();
    }

    @Override
    public int getParentTypeId() {
        return 7;
    }

    public String getScreenName() {
        // Poster 42 gives "/poster/member/42".
        return "/poster/member/" + getPosterId();
    }
}
