package com.galvotor.api.dto;

public class ItemIconDTO {
    /**
     * Wrapper for a bare icon object; other DTOs embed Icon directly.
     */
    public Icon icon;

    /**
     * An item's picture, as items of every kind carry it.
     */
    public static class Icon {
        public String uri;
    }
}
