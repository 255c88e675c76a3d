package com.galvotor.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A sort option in the sort dialog. Hidden options keep their index in the list, so the dialog's
 * positions (visible options only) are mapped to and from list indexes.
 */
public class SortItem {
    private final String mLabel;
    private boolean mVisible;

    public SortItem(String label, boolean visible) {
        mLabel = label;
        mVisible = visible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public static String[] getVisibleDisplayValues(List<SortItem> items) {
        List<String> labels = new ArrayList<String>();
        for (SortItem item : items) {
            if (item.mVisible) {
                labels.add(item.mLabel);
            }
        }
        return labels.toArray(new String[labels.size()]);
    }

    /**
     * The dialog position of the option at list index actualIndex, or -1 when it is hidden.
     */
    public static int getVisibleCheckedItem(List<SortItem> items, int actualIndex) {
        // Out-of-range and hidden indexes both give -1, so the dialog checks nothing.
        if (actualIndex < 0 || actualIndex >= items.size() || !items.get(actualIndex).mVisible) {
            return -1;
        }
        int position = 0;
        // Counts the visible options before it: with A, hidden B, C, index 2 gives position 1.
        for (int i = 0; i < actualIndex; i++) {
            if (items.get(i).mVisible) {
                position++;
            }
        }
        return position;
    }

    /**
     * The list index of the option shown at dialog position visibleIndex.
     */
    public static int getActualCheckedItem(List<SortItem> items, int visibleIndex) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            // The pre-increment makes position the visible count minus one; position 1 in A,
            // hidden B, C gives index 2.
            if (items.get(i).mVisible && ++position == visibleIndex) {
                return i;
            }
        }
        // A negative position, or one past the last visible option, gives -1.
        return -1;
    }
}
