package com.galvotor.interfaces;

/**
 * Receiver for a sort option picked in the sort dialog.
 */
public interface SortOptionsHandler {
    /**
     * Only the picked option's index is passed, not its label.
     */
    public void handleSortSelection(int sortIndex);
}
