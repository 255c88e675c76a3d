package com.galvotor.fragments;

import android.support.v4.app.Fragment;

/**
 * The grid counterpart of the list fragment: a fragment whose screen is a grid of items. The grid
 * itself is set up by the subclass (see BaseGridFragment).
 */
public class GridFragment extends Fragment {
}
