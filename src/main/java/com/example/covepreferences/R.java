package com.example.covepreferences;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 0x7f0800fe;
        public static final int ic_launcher_foreground = 0x7f0800ff;
    }

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f060064;
        public static final int colorPrimary = 0x7f060065;
        public static final int colorPrimaryDark = 0x7f060066;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f120006;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f110031;
    }


}
