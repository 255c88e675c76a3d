package com.galvotor.interfaces;

/**
 * Receiver for an item type picked in an item type dialog.
 */
public interface ItemTypeOptionsHandler {
    /**
     * Gets both the picked type's id and the name it was shown with.
     */
    public void handleItemTypeSelection(int itemTypeId, String itemTypeName);
}
