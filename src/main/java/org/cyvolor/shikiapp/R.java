package org.cyvolor.shikiapp;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_foreground = 2130968583;
        public static int vector_add_friend = 2130968597;
        public static int vector_anime = 2130968598;
        public static int vector_bad = 2130968599;
        public static int vector_bookmark = 2130968600;
        public static int vector_calendar = 2130968601;
        public static int vector_character = 2130968602;
        public static int vector_clubs = 2130968603;
        public static int vector_comments = 2130968604;
        public static int vector_compass = 2130968605;
        public static int vector_filter = 2130968606;
        public static int vector_manga = 2130968607;
        public static int vector_news = 2130968608;
        public static int vector_no_profile = 2130968609;
        public static int vector_person = 2130968610;
        public static int vector_ranobe = 2130968611;
        public static int vector_remove_friend = 2130968612;
        public static int vector_similar = 2130968613;
        public static int vector_trash = 2130968614;
        public static int vector_users = 2130968615;
        public static int vector_website = 2130968616;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131230720;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131296257;
        public static int blank = 2131296259;
        public static int duration_D = 2131296272;
        public static int duration_F = 2131296273;
        public static int duration_S = 2131296274;
        public static int kind_anime_cm = 2131296277;
        public static int kind_anime_movie = 2131296278;
        public static int kind_anime_music = 2131296279;
        public static int kind_anime_ona = 2131296280;
        public static int kind_anime_ova = 2131296281;
        public static int kind_anime_pv = 2131296282;
        public static int kind_anime_special = 2131296283;
        public static int kind_anime_tv = 2131296284;
        public static int kind_anime_tv_13 = 2131296285;
        public static int kind_anime_tv_24 = 2131296286;
        public static int kind_anime_tv_48 = 2131296287;
        public static int kind_anime_tv_special = 2131296288;
        public static int kind_manga_doujin = 2131296289;
        public static int kind_manga_manga = 2131296290;
        public static int kind_manga_manhua = 2131296291;
        public static int kind_manga_manhwa = 2131296292;
        public static int kind_manga_one_shot = 2131296293;
        public static int kind_ranobe_light_novel = 2131296294;
        public static int kind_ranobe_novel = 2131296295;
        public static int order_aired_on = 2131296355;
        public static int order_created_at = 2131296356;
        public static int order_created_at_desc = 2131296357;
        public static int order_episodes = 2131296358;
        public static int order_id = 2131296359;
        public static int order_id_desc = 2131296360;
        public static int order_kind = 2131296361;
        public static int order_name = 2131296362;
        public static int order_popularity = 2131296363;
        public static int order_random = 2131296364;
        public static int order_ranked = 2131296365;
        public static int order_status = 2131296366;
        public static int preference_cache_size = 2131296367;
        public static int preference_cache_size_mb = 2131296368;
        public static int preference_category_app_view = 2131296369;
        public static int preference_category_system = 2131296370;
        public static int preference_dynamic_colors = 2131296371;
        public static int preference_list_view = 2131296372;
        public static int preference_list_view_column = 2131296373;
        public static int preference_list_view_grid = 2131296374;
        public static int preference_theme = 2131296375;
        public static int preference_theme_dark = 2131296376;
        public static int preference_theme_dark_amoled = 2131296377;
        public static int preference_theme_light = 2131296378;
        public static int preference_theme_system = 2131296379;
        public static int rating_g = 2131296382;
        public static int rating_none = 2131296383;
        public static int rating_pg = 2131296384;
        public static int rating_pg_13 = 2131296385;
        public static int rating_r = 2131296386;
        public static int rating_r_plus = 2131296387;
        public static int rating_rx = 2131296388;
        public static int score_1 = 2131296389;
        public static int score_10 = 2131296390;
        public static int score_2 = 2131296391;
        public static int score_3 = 2131296392;
        public static int score_4 = 2131296393;
        public static int score_5 = 2131296394;
        public static int score_6 = 2131296395;
        public static int score_7 = 2131296396;
        public static int score_8 = 2131296397;
        public static int score_9 = 2131296398;
        public static int season_autumn = 2131296399;
        public static int season_spring = 2131296400;
        public static int season_summer = 2131296401;
        public static int season_winter = 2131296402;
        public static int status_anons = 2131296408;
        public static int status_completed_anime = 2131296410;
        public static int status_completed_manga = 2131296411;
        public static int status_dropped = 2131296412;
        public static int status_on_hold = 2131296413;
        public static int status_ongoing_anime = 2131296414;
        public static int status_ongoing_manga = 2131296415;
        public static int status_paused_discontinued = 2131296416;
        public static int status_paused_manga = 2131296417;
        public static int status_planned = 2131296418;
        public static int status_released_anime = 2131296419;
        public static int status_released_manga = 2131296420;
        public static int status_rewatching_anime = 2131296421;
        public static int status_rewatching_manga = 2131296422;
        public static int status_watching_anime = 2131296423;
        public static int status_watching_manga = 2131296424;
        public static int text_about_me = 2131296428;
        public static int text_achievements = 2131296429;
        public static int text_add_app_links = 2131296430;
        public static int text_add_fav = 2131296431;
        public static int text_add_friend = 2131296432;
        public static int text_add_rate = 2131296433;
        public static int text_anime = 2131296434;
        public static int text_anime_list = 2131296435;
        public static int text_authors = 2131296436;
        public static int text_calendar = 2131296437;
        public static int text_cancel = 2131296438;
        public static int text_catalog = 2131296439;
        public static int text_change = 2131296440;
        public static int text_change_rate = 2131296441;
        public static int text_chapters = 2131296442;
        public static int text_character = 2131296443;
        public static int text_characters = 2131296444;
        public static int text_close = 2131296445;
        public static int text_clubs = 2131296446;
        public static int text_comment = 2131296447;
        public static int text_comments = 2131296448;
        public static int text_confirm = 2131296449;
        public static int text_confirm_add_friend = 2131296450;
        public static int text_confirm_remove_friend = 2131296451;
        public static int text_dialogs = 2131296452;
        public static int text_empty = 2131296453;
        public static int text_end_year = 2131296454;
        public static int text_enter_message = 2131296455;
        public static int text_episode_duration = 2131296456;
        public static int text_episodes = 2131296457;
        public static int text_external_links = 2131296458;
        public static int text_favourite = 2131296459;
        public static int text_filters = 2131296460;
        public static int text_forward_to_browser = 2131296461;
        public static int text_friends = 2131296462;
        public static int text_genres = 2131296463;
        public static int text_history = 2131296464;
        public static int text_image_of = 2131296465;
        public static int text_in_lists = 2131296466;
        public static int text_information = 2131296467;
        public static int text_join_club = 2131296468;
        public static int text_kind = 2131296469;
        public static int text_leave_club = 2131296470;
        public static int text_lists = 2131296471;
        public static int text_login = 2131296472;
        public static int text_login_to_modify_lists = 2131296473;
        public static int text_manga = 2131296474;
        public static int text_manga_list = 2131296475;
        public static int text_mangaka = 2131296476;
        public static int text_mangakas = 2131296477;
        public static int text_members = 2131296478;
        public static int text_news = 2131296479;
        public static int text_news_one = 2131296480;
        public static int text_others = 2131296481;
        public static int text_pay_attention = 2131296482;
        public static int text_people = 2131296483;
        public static int text_pictures = 2131296484;
        public static int text_producer = 2131296485;
        public static int text_profile = 2131296486;
        public static int text_profile_closed = 2131296487;
        public static int text_publisher = 2131296488;
        public static int text_ranobe = 2131296489;
        public static int text_rate = 2131296490;
        public static int text_rate_chapters = 2131296491;
        public static int text_rate_episodes = 2131296492;
        public static int text_rate_score = 2131296493;
        public static int text_rating = 2131296494;
        public static int text_related = 2131296495;
        public static int text_remove = 2131296496;
        public static int text_remove_fav = 2131296497;
        public static int text_remove_friend = 2131296498;
        public static int text_rereadings = 2131296499;
        public static int text_rewatches = 2131296500;
        public static int text_save = 2131296501;
        public static int text_score = 2131296502;
        public static int text_screenshots = 2131296503;
        public static int text_search = 2131296504;
        public static int text_season = 2131296505;
        public static int text_settings = 2131296506;
        public static int text_seyu = 2131296507;
        public static int text_show_all_m = 2131296508;
        public static int text_show_all_s = 2131296509;
        public static int text_show_all_w = 2131296510;
        public static int text_similar = 2131296511;
        public static int text_sorting = 2131296512;
        public static int text_start_year = 2131296513;
        public static int text_statistics = 2131296514;
        public static int text_status = 2131296515;
        public static int text_studio = 2131296516;
        public static int text_successfully_joined_club = 2131296517;
        public static int text_successfully_leave_club = 2131296518;
        public static int text_sure_to_delete_dialog = 2131296519;
        public static int text_to_profile = 2131296520;
        public static int text_to_settings = 2131296521;
        public static int text_unknown = 2131296522;
        public static int text_unsuccessfully_joined_club = 2131296523;
        public static int text_unsuccessfully_leave_club = 2131296524;
        public static int text_user_rates = 2131296525;
        public static int text_users = 2131296526;
        public static int text_video = 2131296527;
        public static int text_volumes = 2131296528;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131492864;
        public static int data_extraction_rules = 2131492865;
    }
}
