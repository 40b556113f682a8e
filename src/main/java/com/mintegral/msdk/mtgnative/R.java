package com.mintegral.msdk.mtgnative;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int mtg_provider_paths = 2131689474;

        public static final int network_security_config = 2131689476;
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131558405;
        public static final int MintegralAppTheme = 2131558568;
    }

    public static final class layout {
        private layout() {
        }

        public static final int mintegral_cm_alertview = 2131361902;
    }

    public static final class id {
        private id() {
        }

        public static final int mintegral_video_common_alertview_cancel_button = 2131165623;
        public static final int mintegral_video_common_alertview_confirm_button = 2131165624;
        public static final int mintegral_video_common_alertview_contentview = 2131165625;
        public static final int mintegral_video_common_alertview_titleview = 2131165626;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mintegral_cm_alertview_bg = 2131099868;
        public static final int mintegral_cm_alertview_cancel_bg = 2131099869;
        public static final int mintegral_cm_alertview_cancel_bg_nor = 2131099870;
        public static final int mintegral_cm_alertview_cancel_bg_pressed = 2131099871;
        public static final int mintegral_cm_alertview_confirm_bg = 2131099872;
        public static final int mintegral_cm_alertview_confirm_bg_nor = 2131099873;
        public static final int mintegral_cm_alertview_confirm_bg_pressed = 2131099874;
        public static final int mintegral_cm_backward = 2131099875;
        public static final int mintegral_cm_backward_disabled = 2131099876;
        public static final int mintegral_cm_backward_nor = 2131099877;
        public static final int mintegral_cm_backward_selected = 2131099878;
        public static final int mintegral_cm_end_animation = 2131099879;
        public static final int mintegral_cm_exits = 2131099880;
        public static final int mintegral_cm_exits_nor = 2131099881;
        public static final int mintegral_cm_exits_selected = 2131099882;
        public static final int mintegral_cm_forward = 2131099883;
        public static final int mintegral_cm_forward_disabled = 2131099884;
        public static final int mintegral_cm_forward_nor = 2131099885;
        public static final int mintegral_cm_forward_selected = 2131099886;
        public static final int mintegral_cm_head = 2131099887;
        public static final int mintegral_cm_highlight = 2131099888;
        public static final int mintegral_cm_progress = 2131099889;
        public static final int mintegral_cm_refresh = 2131099890;
        public static final int mintegral_cm_refresh_nor = 2131099891;
        public static final int mintegral_cm_refresh_selected = 2131099892;
        public static final int mintegral_cm_tail = 2131099893;
        public static final int mintegral_native_bg_loading_camera = 2131099899;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int mintegral_video_common_alertview_bg_padding = 2131034222;
        public static final int mintegral_video_common_alertview_button_height = 2131034223;
        public static final int mintegral_video_common_alertview_button_margintop = 2131034224;
        public static final int mintegral_video_common_alertview_button_radius = 2131034225;
        public static final int mintegral_video_common_alertview_button_textsize = 2131034226;
        public static final int mintegral_video_common_alertview_button_width = 2131034227;
        public static final int mintegral_video_common_alertview_content_margintop = 2131034228;
        public static final int mintegral_video_common_alertview_content_size = 2131034229;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2131034230;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2131034231;
        public static final int mintegral_video_common_alertview_title_size = 2131034232;
    }

    public static final class color {
        private color() {
        }

        public static final int mintegral_video_common_alertview_bg = 2130968710;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2130968711;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2130968712;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2130968713;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2130968714;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2130968715;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2130968716;
        public static final int mintegral_video_common_alertview_content_textcolor = 2130968717;
        public static final int mintegral_video_common_alertview_title_textcolor = 2130968718;
    }
}
