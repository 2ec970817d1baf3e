package com.obvelix.blondebikini;

public final class R {
    public static final class array {
        public static final int more=0x7f070002;
        public static final int particle=0x7f070000;
        public static final int particlev=0x7f070001;
    }
    public static final class attr {
        public static final int animation=0x7f010002;
        public static final int banner_type=0x7f010001;
        public static final int canShowMR=0x7f010004;
        public static final int placementType=0x7f010003;
        public static final int test_mode=0x7f010000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int button1=0x7f080001;
        public static final int button2=0x7f080003;
        public static final int button3=0x7f080002;
        public static final int button4=0x7f080004;
        public static final int button6=0x7f080005;
        public static final int myAdView=0x7f080000;
        public static final int seekBarPrefBarContainer=0x7f080009;
        public static final int seekBarPrefUnitsLeft=0x7f080008;
        public static final int seekBarPrefUnitsRight=0x7f080006;
        public static final int seekBarPrefValue=0x7f080007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int banner_pref=0x7f030001;
        public static final int seek_bar_preference=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int desc=0x7f060002;
        public static final int liveWallpaper=0x7f060000;
        public static final int wallpaper_settings=0x7f060003;
    }
    public static final class styleable {
        public static final int[] AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int AdView_animation=2;
        public static final int AdView_banner_type=1;
        public static final int AdView_canShowMR=4;
        public static final int AdView_placementType=3;
        public static final int AdView_test_mode=0;
    }
    public static final class xml {
        public static final int blondebikini_livewallpaper=0x7f040000;
        public static final int prefs=0x7f040001;
    }
}
