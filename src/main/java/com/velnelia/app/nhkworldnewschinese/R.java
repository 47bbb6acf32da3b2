package com.velnelia.app.nhkworldnewschinese;

public final class R {
    public static final class array {
        public static final int pref_day_to_load_option_title = 2131230720;
        public static final int pref_day_to_load_option_value = 2131230721;
    }
    public static final class attr {
        public static final int imageAspectRatioAdjust = 0x7f010003;
        /**  The ratio of the width to the height of the image displayed in the view.
         */
        public static final int imageAspectRatio = 0x7f010004;
        /**  Whether to crop the image to a circle.
         */
        public static final int circleCrop = 0x7f010005;
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        /** Indicator colour
         */
        public static final int pstsIndicatorColor = 0x7f010006;
        /** Underline colour
         */
        public static final int pstsUnderlineColor = 0x7f010007;
        /** Divider colour
         */
        public static final int pstsDividerColor = 0x7f010008;
        /** Indicator height
         */
        public static final int pstsIndicatorHeight = 0x7f010009;
        /** Underline height
         */
        public static final int pstsUnderlineHeight = 0x7f01000a;
        /** Divider padding
         */
        public static final int pstsDividerPadding = 0x7f01000b;
        /** Tab padding
         */
        public static final int pstsTabPaddingLeftRight = 0x7f01000c;
        /** Tab scroll offset
         */
        public static final int pstsScrollOffset = 0x7f01000d;
        /** Tab background resource
         */
        public static final int pstsTabBackground = 0x7f01000e;
        /** Should expand tabs?
         */
        public static final int pstsShouldExpand = 0x7f01000f;
        /** Text all caps?
         */
        public static final int pstsTextAllCaps = 0x7f010010;
    }
    public static final class color {
        public static final int action_bar_bg = 0x7f090000;
        public static final int action_bar_text_color = 0x7f090001;
        public static final int article_next_btn_bg = 0x7f090002;
        public static final int article_prev_btn_bg = 0x7f090003;
        public static final int background_tab_pressed = 0x7f090004;
        public static final int cate_bg_color_0 = 0x7f090005;
        public static final int cate_bg_color_1 = 0x7f090006;
        public static final int cate_bg_color_2 = 0x7f090007;
        public static final int cate_bg_color_3 = 0x7f090008;
        public static final int cate_bg_color_4 = 0x7f090009;
        public static final int cate_bg_color_5 = 0x7f09000a;
        public static final int cate_bg_color_6 = 0x7f09000b;
        public static final int cate_bg_color_7 = 0x7f09000c;
        public static final int cate_bg_color_8 = 0x7f09000d;
        public static final int cate_text_color_0 = 0x7f09000e;
        public static final int cate_text_color_1 = 0x7f09000f;
        public static final int cate_text_color_2 = 0x7f090010;
        public static final int cate_text_color_3 = 0x7f090011;
        public static final int cate_text_color_4 = 0x7f090012;
        public static final int cate_text_color_5 = 0x7f090013;
        public static final int cate_text_color_6 = 0x7f090014;
        public static final int cate_text_color_7 = 0x7f090015;
        public static final int cate_text_color_8 = 0x7f090016;
        public static final int common_action_bar_splitter = 0x7f090017;
        public static final int common_signin_btn_dark_text_default = 0x7f090018;
        public static final int common_signin_btn_dark_text_disabled = 0x7f090019;
        public static final int common_signin_btn_dark_text_focused = 0x7f09001a;
        public static final int common_signin_btn_dark_text_pressed = 0x7f09001b;
        public static final int common_signin_btn_default_background = 0x7f09001c;
        public static final int common_signin_btn_light_text_default = 0x7f09001d;
        public static final int common_signin_btn_light_text_disabled = 0x7f09001e;
        public static final int common_signin_btn_light_text_focused = 0x7f09001f;
        public static final int common_signin_btn_light_text_pressed = 0x7f090020;
        public static final int default_text_color = 0x7f090021;
        public static final int default_text_color_2 = 0x7f090022;
        public static final int media_player_bg = 0x7f090023;
        public static final int media_player_button_toggle = 0x7f090024;
        public static final int tab_underline_color = 0x7f090025;
        public static final int white = 0x7f090026;
        public static final int common_signin_btn_text_dark = 0x7f090027;
        public static final int common_signin_btn_text_light = 0x7f090028;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
    }
    public static final class drawable {
        public static final int background_fill = 0x7f020000;
        public static final int background_tab = 0x7f020001;
        public static final int common_full_open_on_phone = 0x7f020002;
        public static final int common_ic_googleplayservices = 0x7f020003;
        public static final int default_thumbnail_ejn = 0x7f020004;
        public static final int ic_action_back = 0x7f020005;
        public static final int ic_action_download = 0x7f020006;
        public static final int ic_action_downloaded = 0x7f020007;
        public static final int ic_action_error = 0x7f020008;
        public static final int ic_action_fast_forward = 0x7f020009;
        public static final int ic_action_forward = 0x7f02000a;
        public static final int ic_action_next = 0x7f02000b;
        public static final int ic_action_next_item = 0x7f02000c;
        public static final int ic_action_pause = 0x7f02000d;
        public static final int ic_action_pause_over_video = 0x7f02000e;
        public static final int ic_action_play = 0x7f02000f;
        public static final int ic_action_play_over_video = 0x7f020010;
        public static final int ic_action_previous = 0x7f020011;
        public static final int ic_action_previous_item = 0x7f020012;
        public static final int ic_action_rewind = 0x7f020013;
        public static final int ic_action_search = 0x7f020014;
        public static final int ic_action_settings = 0x7f020015;
        public static final int ic_action_share = 0x7f020016;
        public static final int ic_action_video = 0x7f020017;
        public static final int ic_launcher = 0x7f020018;
        public static final int ic_progress_loading = 0x7f020019;
        public static final int media_button_selector = 0x7f02001a;
        public static final int progress = 0x7f02001b;
        public static final int progress_fill = 0x7f02001c;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0d0000;
        public static final int adjust_width = 0x7f0d0001;
        public static final int none = 0x7f0d0002;
        public static final int article_detail_layout = 0x7f0d0003;
        public static final int article_detail_container = 0x7f0d0004;
        public static final int article_detail_ads_container = 0x7f0d0005;
        public static final int article_list_layout = 0x7f0d0006;
        public static final int tabs = 0x7f0d0007;
        public static final int viewpager = 0x7f0d0008;
        public static final int article_list_ads_container = 0x7f0d0009;
        public static final int article_thumbnail = 0x7f0d000a;
        public static final int article_title = 0x7f0d000b;
        public static final int article_excerpt = 0x7f0d000c;
        public static final int article_time = 0x7f0d000d;
        public static final int article_video = 0x7f0d000e;
        public static final int article_detail = 0x7f0d000f;
        public static final int media_player = 0x7f0d0010;
        public static final int videoView = 0x7f0d0011;
        public static final int media_player_top = 0x7f0d0012;
        public static final int media_player_current_time = 0x7f0d0013;
        public static final int media_player_seekbar = 0x7f0d0014;
        public static final int media_player_total_time = 0x7f0d0015;
        public static final int media_player_bottom = 0x7f0d0016;
        public static final int media_player_prev = 0x7f0d0017;
        public static final int media_player_rewind = 0x7f0d0018;
        public static final int media_player_play = 0x7f0d0019;
        public static final int media_player_forward = 0x7f0d001a;
        public static final int media_player_next = 0x7f0d001b;
        public static final int action_settings = 0x7f0d001c;
        public static final int action_share = 0x7f0d001d;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_article_detail = 0x7f030000;
        public static final int activity_article_list = 0x7f030001;
        public static final int article_in_list = 0x7f030002;
        public static final int fragment_article_detail = 0x7f030003;
        public static final int fragment_media_player = 0x7f030004;
    }
    public static final class menu {
        public static final int menu_main = 0x7f0c0000;
    }
    public static final class raw {
        public static final int gtm_analytics = 0x7f050000;
    }
    public static final class string {
        public static final int action_settings = 0x7f06001f;
        public static final int app_name = 0x7f060021;
        public static final int hello_world = 0x7f060031;
        public static final int title_activity_main = 0x7f060052;
        public static final int title_activity_settings = 0x7f060053;
        public static final int title_activity_share = 0x7f060054;
        public static final int notice_furigana_not_available = 0x7f060038;
        public static final int pref_day_to_load_title = 0x7f060039;
        public static final int pref_font_size_title = 0x7f06003f;
        public static final int pref_font_size_sample_text = 0x7f06003e;
        public static final int pref_font_size_current_size = 0x7f06003d;
        public static final int pref_show_furigana_description = 0x7f060044;
        public static final int pref_show_furigana_title = 0x7f060045;
        public static final int pref_description_offline_mode = 0x7f06003a;
        public static final int pref_title_offline_mode = 0x7f060046;
        public static final int pref_description_offline_mode_true = 0x7f06003c;
        public static final int pref_description_offline_mode_false = 0x7f06003b;
        public static final int pref_header_general = 0x7f060042;
        public static final int pref_header_others = 0x7f060043;
        public static final int list_cat_news = 0x7f060034;
        public static final int list_cat_radio = 0x7f060035;
        public static final int list_cat_video = 0x7f060036;
        public static final int title_section1 = 0x7f060055;
        public static final int title_section2 = 0x7f060056;
        public static final int title_section3 = 0x7f060057;
        public static final int share_article = 0x7f06004d;
        public static final int new_word = 0x7f060037;
        public static final int download = 0x7f06002f;
        public static final int download_for_offline_view = 0x7f060030;
        public static final int item_is_not_available_for_offline_view = 0x7f060033;
        public static final int article_prev_btn = 0x7f060023;
        public static final int article_next_btn = 0x7f060022;
        public static final int startapp_account_id = 0x7f06004e;
        public static final int startapp_app_id = 0x7f06004f;
        public static final int toast_view_in_offline_mode = 0x7f060058;
        public static final int pref_full_version = 0x7f060040;
        public static final int pref_full_version_summary = 0x7f060041;
        public static final int bottom_banner_ad_unit_id = 0x7f060026;
        public static final int interstitial_banner_ad_unit_id = 0x7f060032;
        public static final int app_code = 0x7f060020;
        public static final int accept = 0x7f06001e;
        public static final int decline = 0x7f06002a;
        public static final int com_crashlytics_android_build_id = 0x7f060027;
        public static final int create_calendar_message = 0x7f060028;
        public static final int create_calendar_title = 0x7f060029;
        public static final int store_picture_message = 0x7f060050;
        public static final int store_picture_title = 0x7f060051;
        public static final int dialog_close_app = 0x7f06002b;
        public static final int rate_it_title = 0x7f06004c;
        public static final int rate_it_message = 0x7f060049;
        public static final int rate_it_rate = 0x7f06004b;
        public static final int rate_it_never = 0x7f06004a;
        public static final int rate_it_later = 0x7f060048;
        public static final int purchase_now = 0x7f060047;
        public static final int dialog_network_issue_title = 0x7f06002d;
        public static final int dialog_network_issue_message = 0x7f06002c;
        public static final int dialog_open_system_setting = 0x7f06002e;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f060024;
        public static final int auth_google_play_services_client_google_display_name = 0x7f060025;
        public static final int common_android_wear_notification_needs_update_text = 0x7f060000;
        public static final int common_android_wear_update_text = 0x7f060001;
        public static final int common_android_wear_update_title = 0x7f060002;
        public static final int common_google_play_services_api_unavailable_text = 0x7f060003;
        public static final int common_google_play_services_enable_button = 0x7f060004;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060007;
        public static final int common_google_play_services_install_button = 0x7f060008;
        public static final int common_google_play_services_install_text_phone = 0x7f060009;
        public static final int common_google_play_services_install_text_tablet = 0x7f06000a;
        public static final int common_google_play_services_install_title = 0x7f06000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title = 0x7f06000e;
        public static final int common_google_play_services_network_error_text = 0x7f06000f;
        public static final int common_google_play_services_network_error_title = 0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f060011;
        public static final int common_google_play_services_notification_ticker = 0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060014;
        public static final int common_google_play_services_unknown_issue = 0x7f060015;
        public static final int common_google_play_services_unsupported_text = 0x7f060016;
        public static final int common_google_play_services_unsupported_title = 0x7f060017;
        public static final int common_google_play_services_update_button = 0x7f060018;
        public static final int common_google_play_services_update_text = 0x7f060019;
        public static final int common_google_play_services_update_title = 0x7f06001a;
        public static final int common_google_play_services_updating_text = 0x7f06001b;
        public static final int common_google_play_services_updating_title = 0x7f06001c;
        public static final int common_open_on_phone = 0x7f06001d;
    }
    public static final class style {
        public static final int AppProgressDialog = 0x7f0b0000;
        public static final int AppTheme = 0x7f0b0001;
        public static final int MainActivityBar = 0x7f0b0002;
        public static final int Theme_IAPTheme = 0x7f0b0003;
        public static final int TitleColor = 0x7f0b0004;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.velnelia.app.nhkworldnewschinese:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.velnelia.app.nhkworldnewschinese:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.velnelia.app.nhkworldnewschinese:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.velnelia.app.nhkworldnewschinese:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.velnelia.app.nhkworldnewschinese:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.velnelia.app.nhkworldnewschinese:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a LoadingImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LoadingImageView_circleCrop com.velnelia.app.nhkworldnewschinese:circleCrop}</code></td><td> Whether to crop the image to a circle. </td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.velnelia.app.nhkworldnewschinese:imageAspectRatio}</code></td><td> The ratio of the width to the height of the image displayed in the view. </td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.velnelia.app.nhkworldnewschinese:imageAspectRatioAdjust}</code></td><td></td></tr>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p>Whether to crop the image to a circle.
          @attr name com.velnelia.app.nhkworldnewschinese:circleCrop
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p> The ratio of the width to the height of the image displayed in the view.
          @attr name com.velnelia.app.nhkworldnewschinese:imageAspectRatio
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.
          @attr name com.velnelia.app.nhkworldnewschinese:imageAspectRatioAdjust
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** Attributes that can be used with a PagerSlidingTabStrip.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.velnelia.app.nhkworldnewschinese:pstsDividerColor}</code></td><td> Divider colour </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.velnelia.app.nhkworldnewschinese:pstsDividerPadding}</code></td><td> Divider padding </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.velnelia.app.nhkworldnewschinese:pstsIndicatorColor}</code></td><td> Indicator colour </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.velnelia.app.nhkworldnewschinese:pstsIndicatorHeight}</code></td><td> Indicator height </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.velnelia.app.nhkworldnewschinese:pstsScrollOffset}</code></td><td> Tab scroll offset </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.velnelia.app.nhkworldnewschinese:pstsShouldExpand}</code></td><td> Should expand tabs? </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.velnelia.app.nhkworldnewschinese:pstsTabBackground}</code></td><td> Tab background resource </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.velnelia.app.nhkworldnewschinese:pstsTabPaddingLeftRight}</code></td><td> Tab padding </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.velnelia.app.nhkworldnewschinese:pstsTextAllCaps}</code></td><td> Text all caps? </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.velnelia.app.nhkworldnewschinese:pstsUnderlineColor}</code></td><td> Underline colour </td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.velnelia.app.nhkworldnewschinese:pstsUnderlineHeight}</code></td><td> Underline height </td></tr>
           </table>
           @see #PagerSlidingTabStrip_pstsDividerColor
           @see #PagerSlidingTabStrip_pstsDividerPadding
           @see #PagerSlidingTabStrip_pstsIndicatorColor
           @see #PagerSlidingTabStrip_pstsIndicatorHeight
           @see #PagerSlidingTabStrip_pstsScrollOffset
           @see #PagerSlidingTabStrip_pstsShouldExpand
           @see #PagerSlidingTabStrip_pstsTabBackground
           @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
           @see #PagerSlidingTabStrip_pstsTextAllCaps
           @see #PagerSlidingTabStrip_pstsUnderlineColor
           @see #PagerSlidingTabStrip_pstsUnderlineHeight
         */
        public static final int[] PagerSlidingTabStrip = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsDividerColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Divider colour
          @attr name com.velnelia.app.nhkworldnewschinese:pstsDividerColor
        */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsDividerPadding}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Divider padding
          @attr name com.velnelia.app.nhkworldnewschinese:pstsDividerPadding
        */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsIndicatorColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Indicator colour
          @attr name com.velnelia.app.nhkworldnewschinese:pstsIndicatorColor
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsIndicatorHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Indicator height
          @attr name com.velnelia.app.nhkworldnewschinese:pstsIndicatorHeight
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsScrollOffset}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Tab scroll offset
          @attr name com.velnelia.app.nhkworldnewschinese:pstsScrollOffset
        */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsShouldExpand}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Should expand tabs?
          @attr name com.velnelia.app.nhkworldnewschinese:pstsShouldExpand
        */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsTabBackground}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Tab background resource
          @attr name com.velnelia.app.nhkworldnewschinese:pstsTabBackground
        */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsTabPaddingLeftRight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Tab padding
          @attr name com.velnelia.app.nhkworldnewschinese:pstsTabPaddingLeftRight
        */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsTextAllCaps}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Text all caps?
          @attr name com.velnelia.app.nhkworldnewschinese:pstsTextAllCaps
        */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsUnderlineColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Underline colour
          @attr name com.velnelia.app.nhkworldnewschinese:pstsUnderlineColor
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.velnelia.app.nhkworldnewschinese.R.attr#pstsUnderlineHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.

          <p>Underline height
          @attr name com.velnelia.app.nhkworldnewschinese:pstsUnderlineHeight
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    }
    public static final class xml {
        public static final int app_tracker = 0x7f040000;
        public static final int pref_general = 0x7f040001;
        public static final int pref_headers = 0x7f040002;
        public static final int pref_others = 0x7f040003;
    }
}
