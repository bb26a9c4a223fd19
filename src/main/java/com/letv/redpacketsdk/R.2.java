package com.letv.redpacketsdk;

public final class R {

    public static final class anim {
        public static final int animation_redpacket_coming = 2131034134;
        public static final int entry_shake = 2131034141;
        public static final int forecast_view_show = 2131034145;
        public static final int shake = 2131034166;
    }

    public static final class attr {
        public static final int border_color = 2130772024;
        public static final int border_width = 2130772023;
    }

    public static final class color {
        public static final int letv_color_00f6f6f6 = 2131624360;
        public static final int letv_color_ffde4040 = 2131624392;
        public static final int letv_color_ffe5ce8f = 2131624394;
        public static final int letv_color_ffe5ce91 = 2131624395;
        public static final int letv_color_ffe7ce91 = 2131624396;
        public static final int levt_color_ffbe2f36 = 2131624403;
    }

    public static final class drawable {
        public static final int activity_desciribe = 2130837572;
        public static final int animation_shake_redpacket_01 = 2130837600;
        public static final int animation_shake_redpacket_02 = 2130837601;
        public static final int animation_shake_redpacket_03 = 2130837602;
        public static final int animation_shake_redpacket_04 = 2130837603;
        public static final int bg = 2130837681;
        public static final int close_big = 2130837834;
        public static final int close_small = 2130837836;
        public static final int selector_btn = 2130839565;
        public static final int selector_share_button = 2130839568;
        public static final int shake_btn = 2130839574;
        public static final int shake_btn_press = 2130839575;
        public static final int shake_icon = 2130839576;
        public static final int share_button = 2130839615;
        public static final int share_button_click = 2130839616;
        public static final int time_title = 2130839773;
        public static final int logo = 2130838947;
        public static final int redpacket_entry = 2130839516;
    }

    public static final class id {
        public static final int close_view = 2131692841;
        public static final int entry_view = 2131692842;
        public static final int forecast_view = 2131692843;
        public static final int gift_imageview = 2131692856;
        public static final int gift_loading = 2131692852;
        public static final int go_to_list_button = 2131692857;
        public static final int loading_layout = 2131690143;
        public static final int logo_image = 2131692848;
        public static final int redpacket_title = 2131692847;
        public static final int result_close_view = 2131692854;
        public static final int result_gift_title = 2131692855;
        public static final int result_layout = 2131692853;
        public static final int root_view = 2131692845;
        public static final int shacke_activity_describe = 2131692851;
        public static final int shake_button = 2131692850;
        public static final int shake_close_view = 2131692846;
        public static final int shake_image = 2131692849;
        public static final int shake_layout = 2131692844;
        public static final int share_button = 2131692768;
        public static final int time_layout = 2131692858;
        public static final int time_textview = 2131692859;
    }

    public static final class layout {
        public static final int red_packet_entry_layout = 2130969340;
        public static final int red_packet_forecast_layout = 2130969341;
        public static final int red_packet_layout = 2130969342;
    }

    public static final class raw {
        public static final int shake_sound = 2131165185;
    }

    public static final class string {
        public static final int app_name = 2131231124;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427343;
        public static final int AppTheme = 2131427477;
        public static final int redpacket_dialog = 2131427805;
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CircleImageView = {2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
    }
}
