package com.letv.ads.plugin;

public final class R {
    public static final class dimen {
        public static final int letv_dimens_text_11 = 0x7f0a0237;
        public static final int letv_dimens_text_16 = 0x7f0a023c;
    }

    public static final class drawable {
        public static final int notification_icon = 0x7f020722;
    }

    public static final class id {
        public static final int app_name = 0x7f0f068a;
        public static final int notify_divider = 0x7f0f0b88;
        public static final int notify_icon = 0x7f0f0b87;
        public static final int progress_text = 0x7f0f0689;
        public static final int progress_value = 0x7f0f068b;
    }

    public static final class layout {
        public static final int notification_updata_layout = 0x7f0402aa;
    }

    public static final class string {
        public static final int recommend_download_apk = 0x7f08018a;
        public static final int update_asynctask_downloading = 0x7f08018b;
    }
}
