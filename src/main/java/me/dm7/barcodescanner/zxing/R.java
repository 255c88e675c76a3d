package me.dm7.barcodescanner.zxing;

public final class R {

    public static final class color {
        public static final int viewfinder_border = 2131296342;
        public static final int viewfinder_laser = 2131296343;
        public static final int viewfinder_mask = 2131296344;
    }

    public static final class id {
        public static final int camera_preview = 2131427885;
        public static final int view_finder_view = 2131427886;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131492874;
        public static final int viewfinder_border_width = 2131492875;
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130903191;
    }
}
