package com.TalteTra.ChineseChess;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int color1=0x7f040001;
        public static final int color2=0x7f040000;
        public static final int colorMsg=0x7f040002;
    }
    public static final class drawable {
        public static final int gift=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int adLayout=0x7f060001;
        public static final int banner=0x7f060007;
        public static final int down_progress_bar=0x7f06000d;
        public static final int down_progress_info=0x7f06000e;
        public static final int down_title=0x7f06000c;
        public static final int event_info=0x7f06000a;
        public static final int event_title=0x7f060009;
        public static final int gv=0x7f060000;
        public static final int image=0x7f060005;
        public static final int panel_download=0x7f06000b;
        public static final int panel_event=0x7f060008;
        public static final int panel_image=0x7f060006;
        public static final int wy_btn_cancel=0x7f060004;
        public static final int wy_btn_download=0x7f060003;
        public static final int wy_web=0x7f060002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int wy_simple_browser_activity=0x7f030001;
        public static final int wy_universal_notification=0x7f030002;
    }
    public static final class string {
        public static final int Exit_Msg=0x7f050002;
        public static final int Exit_Title=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int btn_Cancel=0x7f050004;
        public static final int btn_Yes=0x7f050003;
    }
}
