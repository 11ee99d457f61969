package com.brivolor.function.main.live;

/**
 * Resource ids.
 */
public final class R {

    private R() {}

    public static final class anim {
        public static final int slide_in_right = 2130772006;
        public static final int slide_out_left = 2130772007;

        private anim() {}
    }

    public static final class color {
        public static final int black = 2131099726;
        public static final int white = 2131099994;

        private color() {}
    }

    public static final class drawable {
        public static final int bg_rounded_box = 2131165282;

        public static final int bg_select_language_black_layer = 2131165283;

        public static final int bg_select_language_item_selected = 2131165284;

        public static final int bt_next = 2131165285;

        public static final int button_radio_bg_language = 2131165294;

        public static final int ic_launcher_background = 2131165323;

        public static final int ic_launcher_foreground = 2131165324;

        public static final int ic_noti_permission = 2131165332;

        public static final int ic_splashprime_close = 2131165333;

        public static final int img_intro1 = 2131233923;

        public static final int img_intro2 = 2131233924;

        public static final int img_intro3 = 2131233946;

        public static final int linestep1 = 2131233947;

        public static final int linestep2 = 2131233948;

        public static final int linestep3 = 2131233949;

        public static final int linestep4 = 2131233950;

        public static final int linestep5 = 2131233951;

        public static final int preview_2 = 2131165385;

        public static final int td_sign_ad_green = 2131165386;

        public static final int welcome_start_btn_normal_bg = 2131165390;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_next = 2131298349;

        public static final int btn_skip = 2131298350;

        public static final int groupOpenTypes = 2131230970;

        public static final int groupTools = 2131230971;

        public static final int loadingOverlay = 2131298348;

        public static final int main = 2131231010;

        public static final int notification_icon = 2131231085;

        public static final int oss_camera162idNativeAdsView = 2131298346;

        public static final int oss_camera16_native_ad_container = 2131298304;

        public static final int oss_camera16_progress_circular_loadads = 2131298305;

        public static final int osscamera16_ad_app_icon = 2131298306;

        public static final int osscamera16_ad_body = 2131298307;

        public static final int osscamera16_ad_call_to_action = 2131298308;

        public static final int osscamera16_ad_headline = 2131298309;

        public static final int osscamera16_ad_media = 2131298310;

        public static final int osscamera16_ad_native_300 = 2131298311;

        public static final int osscamera16_cv_ad_native_300 = 2131298312;

        public static final int osscamera16_frameNativeAd = 2131298313;

        public static final int osscamera16_frameNativeAd1 = 2131298314;

        public static final int osscamera16_iv_intro = 2131298315;

        public static final int osscamera16_iv_start = 2131298316;

        public static final int osscamera16_notification_button = 2131298317;

        public static final int osscamera16_notification_message = 2131298318;

        public static final int osscamera16_notification_title = 2131298319;

        public static final int osscamera16_radiogroup = 2131298320;

        public static final int osscamera16_request_schedule_exact_alarm = 2131298321;

        public static final int osscamera16_request_schedule_exact_alarm_later = 2131298322;

        public static final int osscamera16_splash_day = 2131298323;

        public static final int osscamera16_splash_time = 2131298324;

        public static final int osscamera16_startwelcac = 2131298325;

        public static final int osscamera16_stepnextintro = 2131298326;

        public static final int osscamera16_title_tv_intro = 2131298327;

        public static final int osscamera16_tv_next_intro = 2131298328;

        public static final int osscamera16_webViewLoading = 2131298329;

        public static final int osscamera16_webViewLoadingLogo = 2131298347;

        public static final int view_pager = 2131298351;

        private id() {}
    }

    public static final class layout {
        public static final int activity_language1 = 2131493269;

        public static final int activity_main = 2131427358;

        public static final int activity_main3 = 2131427359;

        public static final int activity_main_app_2 = 2131427360;

        public static final int activity_main_intro = 2131427361;

        public static final int activity_main_intro_app = 2131427362;

        public static final int activity_main_intro_app1 = 2131427363;

        public static final int activity_main_intro_app_2 = 2131427364;

        public static final int activity_main_intro_new = 2131493270;

        public static final int activity_permission_request = 2131493260;

        public static final int activity_select_language2 = 2131427367;

        public static final int activity_splash = 2131493273;

        public static final int activity_splash_start_app = 2131427368;

        public static final int activity_tip_to_use = 2131493271;

        public static final int activity_tip_to_use2 = 2131427370;

        public static final int activity_welcome_new = 2131427371;

        public static final int activity_welcome_qrscan_new = 2131493272;

        public static final int custom_notification = 2131427377;

        public static final int fragment_intro_one = 2131493274;

        public static final int fragment_intro_two = 2131493275;

        public static final int layout_native_view = 2131493264;

        public static final int layout_native_view_300 = 2131493265;

        public static final int osscamera16layout_ads_native = 2131427356;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;

        public static final int ic_launcher_round = 2131492865;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131689500;

        private string() {}
    }

    public static final class style {
        public static final int Base_Theme_MyApplication = 2131755118;

        public static final int Theme_MyApplication = 2131755620;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;

        public static final int data_extraction_rules = 2131886081;

        private xml() {}
    }
}
