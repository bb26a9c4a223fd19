package com.letv.redpacketsdk;

public final class R {
    public R() {
    }

    public static final class anim {
        public static final int animation_redpacket_coming;
        public static final int entry_shake;
        public static final int forecast_view_show;
        public static final int shake;

        static {
            animation_redpacket_coming = 2131034134;
            entry_shake = 2131034141;
            forecast_view_show = 2131034145;
            shake = 2131034166;
        }

        public anim() {
        }
    }

    public static final class attr {
        public static final int border_color = 2130772024;
        public static final int border_width = 2130772023;

        public attr() {
        }
    }

    public static final class color {
        public static final int letv_color_00f6f6f6 = 2131624359;
        public static final int letv_color_ffde4040 = 2131624391;
        public static final int letv_color_ffe5ce8f = 2131624393;
        public static final int letv_color_ffe5ce91 = 2131624394;
        public static final int letv_color_ffe7ce91 = 2131624395;
        public static final int levt_color_ffbe2f36 = 2131624402;

        public color() {
        }
    }

    public static final class drawable {
        public static final int activity_desciribe = 2130837572;
        public static final int animation_shake_redpacket_01 = 2130837600;
        public static final int animation_shake_redpacket_02 = 2130837601;
        public static final int animation_shake_redpacket_03 = 2130837602;
        public static final int animation_shake_redpacket_04 = 2130837603;
        public static final int bg = 2130837681;
        public static final int close_big = 2130837833;
        public static final int close_small = 2130837835;
        public static final int logo;
        public static final int redpacket_entry;
        public static final int selector_btn = 2130839555;
        public static final int selector_share_button = 2130839558;
        public static final int shake_btn = 2130839564;
        public static final int shake_btn_press = 2130839565;
        public static final int shake_icon = 2130839566;
        public static final int share_button = 2130839605;
        public static final int share_button_click = 2130839606;
        public static final int time_title = 2130839765;

        static {
            logo = 2130838937;
            redpacket_entry = 2130839506;
        }

        public drawable() {
        }
    }

    public static final class id {
        public static final int close_view;
        public static final int entry_view;
        public static final int forecast_view;
        public static final int gift_imageview;
        public static final int gift_loading;
        public static final int go_to_list_button;
        public static final int loading_layout;
        public static final int logo_image;
        public static final int redpacket_title;
        public static final int result_close_view;
        public static final int result_gift_title;
        public static final int result_layout;
        public static final int root_view;
        public static final int shacke_activity_describe;
        public static final int shake_button;
        public static final int shake_close_view;
        public static final int shake_image;
        public static final int shake_layout;
        public static final int share_button;
        public static final int time_layout;
        public static final int time_textview;

        static {
            close_view = 2131692804;
            entry_view = 2131692805;
            forecast_view = 2131692806;
            gift_imageview = 2131692819;
            gift_loading = 2131692815;
            go_to_list_button = 2131692820;
            loading_layout = 2131690131;
            logo_image = 2131692811;
            redpacket_title = 2131692810;
            result_close_view = 2131692817;
            result_gift_title = 2131692818;
            result_layout = 2131692816;
            root_view = 2131692808;
            shacke_activity_describe = 2131692814;
            shake_button = 2131692813;
            shake_close_view = 2131692809;
            shake_image = 2131692812;
            shake_layout = 2131692807;
            share_button = 2131692731;
            time_layout = 2131692821;
            time_textview = 2131692822;
        }

        public id() {
        }
    }

    public static final class layout {
        public static final int red_packet_entry_layout;
        public static final int red_packet_forecast_layout;
        public static final int red_packet_layout;

        static {
            red_packet_entry_layout = 2130969327;
            red_packet_forecast_layout = 2130969328;
            red_packet_layout = 2130969329;
        }

        public layout() {
        }
    }

    public static final class raw {
        public static final int shake_sound;

        static {
            shake_sound = 2131165185;
        }

        public raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131231124;

        public string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427343;
        public static final int AppTheme = 2131427477;
        public static final int redpacket_dialog;

        static {
            redpacket_dialog = 2131427804;
        }

        public style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleImageView = new int[]{2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;

        public styleable() {
        }
    }
}
