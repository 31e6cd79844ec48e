package com.example.myapplication;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131034145;

    public static int launcher_bg = 2131034177;

    public static int purple_200 = 2131034200;

    public static int purple_500 = 2131034201;

    public static int purple_700 = 2131034202;

    public static int splash_bg = 2131034209;

    public static int teal_200 = 2131034216;

    public static int teal_700 = 2131034217;

    public static int white = 2131034222;

    private color() {}
  }

  public static final class drawable {
    public static int ic_account_box = 2131165295;

    public static int ic_brand = 2131165296;

    public static int ic_developer = 2131165303;

    public static int ic_discover = 2131165304;

    public static int ic_favorite = 2131165305;

    public static int ic_home = 2131165306;

    public static int ic_launcher_background = 2131165307;

    public static int ic_launcher_foreground = 2131165308;

    public static int ic_launcher_monochrome = 2131165309;

    public static int ic_logo = 2131165310;

    public static int ic_mall = 2131165311;

    public static int ic_mall_install = 2131165312;

    public static int ic_message = 2131165313;

    public static int ic_nav_center = 2131165314;

    public static int ic_nav_connect_watch = 2131165315;

    public static int ic_nav_install_black = 2131165316;

    public static int ic_nav_install_purple_dark = 2131165317;

    public static int ic_nav_install_purple_light = 2131165318;

    public static int ic_nav_install_white = 2131165319;

    public static int ic_nav_lg = 2131165320;

    public static int ic_nav_watch = 2131165321;

    public static int ic_notification_watch_store = 2131165322;

    public static int ic_official = 2131165323;

    public static int ic_search = 2131165324;

    public static int ic_splash_transparent = 2131165325;

    public static int ic_store = 2131165326;

    public static int ic_tag_all = 2131165327;

    public static int ic_tag_anime = 2131165328;

    public static int ic_tag_classic = 2131165329;

    public static int ic_tag_data = 2131165330;

    public static int ic_tag_fun = 2131165331;

    public static int ic_tag_game = 2131165332;

    public static int ic_tag_minimal = 2131165333;

    public static int ic_tag_photo = 2131165334;

    public static int ic_tag_pixel = 2131165335;

    public static int ic_tag_sport = 2131165336;

    public static int ic_tag_weather = 2131165337;

    public static int ic_watch_store_mark = 2131165338;

    public static int ic_watch_store_monochrome = 2131165339;

    public static int watch_hero = 2131165357;

    public static int watch_iqoo = 2131165358;

    public static int watch_iqoo_gt = 2131165359;

    public static int watch_iqoo_gt2 = 2131165360;

    public static int watch_samsung_4 = 2131165361;

    public static int watch_samsung_4c = 2131165362;

    public static int watch_samsung_5 = 2131165363;

    public static int watch_samsung_5pro = 2131165364;

    public static int watch_samsung_6 = 2131165365;

    public static int watch_samsung_6c = 2131165366;

    public static int watch_samsung_7 = 2131165367;

    public static int watch_samsung_8 = 2131165368;

    public static int watch_samsung_8c = 2131165369;

    public static int watch_samsung_9 = 2131165370;

    public static int watch_samsung_ultra = 2131165371;

    public static int watch_samsung_ultra2 = 2131165372;

    public static int watch_vivo_1 = 2131165373;

    public static int watch_vivo_2 = 2131165374;

    public static int watch_vivo_3 = 2131165375;

    public static int watch_vivo_5 = 2131165376;

    public static int watch_vivo_gt = 2131165377;

    public static int watch_vivo_gt2 = 2131165378;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131492864;

    public static int ic_launcher_round = 2131492865;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131558430;

    public static int app_tagline = 2131558431;

    public static int notify_install_success = 2131558532;

    public static int notify_secure_connection = 2131558533;

    public static int notify_title = 2131558534;

    private string() {}
  }

  public static final class style {
    public static int Theme_MyApplication = 2131624213;

    public static int Theme_MyApplication_Main = 2131624214;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131755008;

    public static int data_extraction_rules = 2131755009;

    public static int file_paths = 2131755010;

    private xml() {}
  }
}
