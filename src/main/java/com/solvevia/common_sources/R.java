package com.solvevia.common_sources;

public final class R {

    public static final class color {

        public static final int INTRO_VIEW_BACKGROUND_COLOR = 2131034125;
        public static final int INTRO_VIEW_PAGE_INDICATOR_COLOR = 2131034127;
        public static final int INTRO_VIEW_TEXT_COLOR = 2131034126;

    }

    public static final class dimen {

        public static final int INTRO_VIEW_BOTTOM_MARGIN_BTW_PAGE_INDICATOR_SCREENSHOT_AND_SCREEN = 2131427333;
        public static final int INTRO_VIEW_FEATURES_FONT_SIZE = 2131427340;
        public static final int INTRO_VIEW_HMARGIN_BTW_ARROW_BUTTON_AND_SCREEN = 2131427331;
        public static final int INTRO_VIEW_HMARGIN_BTW_MULTIMEASURES_ICON_AND_DESCRIPTION = 2131427330;
        public static final int INTRO_VIEW_HMARGIN_BTW_SCREENSHOT_AND_DESCRIPTION = 2131427336;
        public static final int INTRO_VIEW_LEFT_MARGIN_BTW_TITLE_AND_SCREEN = 2131427335;
        public static final int INTRO_VIEW_LEFT_MARGIN_BTW_TOOL_SCREENSHOT_AND_SCREEN = 2131427332;
        public static final int INTRO_VIEW_MULTIMEASURES_FONT_SIZE = 2131427339;
        public static final int INTRO_VIEW_PAGE_INDICATOR_CURRENT_DOT_SIZE = 2131427342;
        public static final int INTRO_VIEW_PAGE_INDICATOR_DOT_SIZE = 2131427341;
        public static final int INTRO_VIEW_PAGE_INDICATOR_DOT_SPACE = 2131427343;
        public static final int INTRO_VIEW_RIGHT_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN = 2131427329;
        public static final int INTRO_VIEW_SPACE_BTW_FEATURE_LINES = 2131427337;
        public static final int INTRO_VIEW_TITLE_FONT_SIZE = 2131427338;
        public static final int INTRO_VIEW_TOP_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN = 2131427328;
        public static final int INTRO_VIEW_TOP_MARGIN_BTW_TITLE_AND_SCREEN = 2131427334;

    }

    public static final class drawable {

        public static final int arrow = 2130837504;
        public static final int arrow_hdpi = 2130837505;
        public static final int arrow_mdpi = 2130837506;
        public static final int arrow_xhdpi = 2130837507;
        public static final int arrow_xxhdpi = 2130837508;
        public static final int arrow_xxxhdpi = 2130837509;
        public static final int background_flare = 2130837510;
        public static final int background_flare_hdpi = 2130837511;
        public static final int background_flare_mdpi = 2130837512;
        public static final int background_flare_xhdpi = 2130837513;
        public static final int background_flare_xxhdpi = 2130837514;
        public static final int background_flare_xxxhdpi = 2130837515;
        public static final int button_google_play = 2130837517;
        public static final int button_google_play_hdpi = 2130837518;
        public static final int button_google_play_mdpi = 2130837519;
        public static final int button_google_play_xhdpi = 2130837520;
        public static final int button_google_play_xxhdpi = 2130837521;
        public static final int button_google_play_xxxhdpi = 2130837522;
        public static final int icon_1 = 2130837607;
        public static final int icon_10 = 2130837608;
        public static final int icon_10_hdpi = 2130837609;
        public static final int icon_10_mdpi = 2130837610;
        public static final int icon_10_xhdpi = 2130837611;
        public static final int icon_10_xxhdpi = 2130837612;
        public static final int icon_10_xxxhdpi = 2130837613;
        public static final int icon_11 = 2130837614;
        public static final int icon_11_hdpi = 2130837615;
        public static final int icon_11_mdpi = 2130837616;
        public static final int icon_11_xhdpi = 2130837617;
        public static final int icon_11_xxhdpi = 2130837618;
        public static final int icon_11_xxxhdpi = 2130837619;
        public static final int icon_12 = 2130837620;
        public static final int icon_12_hdpi = 2130837621;
        public static final int icon_12_mdpi = 2130837622;
        public static final int icon_12_xhdpi = 2130837623;
        public static final int icon_12_xxhdpi = 2130837624;
        public static final int icon_12_xxxhdpi = 2130837625;
        public static final int icon_1_hdpi = 2130837626;
        public static final int icon_1_mdpi = 2130837627;
        public static final int icon_1_xhdpi = 2130837628;
        public static final int icon_1_xxhdpi = 2130837629;
        public static final int icon_1_xxxhdpi = 2130837630;
        public static final int icon_2 = 2130837631;
        public static final int icon_2_hdpi = 2130837632;
        public static final int icon_2_mdpi = 2130837633;
        public static final int icon_2_xhdpi = 2130837634;
        public static final int icon_2_xxhdpi = 2130837635;
        public static final int icon_2_xxxhdpi = 2130837636;
        public static final int icon_3 = 2130837637;
        public static final int icon_3_hdpi = 2130837638;
        public static final int icon_3_mdpi = 2130837639;
        public static final int icon_3_xhdpi = 2130837640;
        public static final int icon_3_xxhdpi = 2130837641;
        public static final int icon_3_xxxhdpi = 2130837642;
        public static final int icon_4 = 2130837643;
        public static final int icon_4_hdpi = 2130837644;
        public static final int icon_4_mdpi = 2130837645;
        public static final int icon_4_xhdpi = 2130837646;
        public static final int icon_4_xxhdpi = 2130837647;
        public static final int icon_4_xxxhdpi = 2130837648;
        public static final int icon_5 = 2130837649;
        public static final int icon_5_hdpi = 2130837650;
        public static final int icon_5_mdpi = 2130837651;
        public static final int icon_5_xhdpi = 2130837652;
        public static final int icon_5_xxhdpi = 2130837653;
        public static final int icon_5_xxxhdpi = 2130837654;
        public static final int icon_6 = 2130837655;
        public static final int icon_6_hdpi = 2130837656;
        public static final int icon_6_mdpi = 2130837657;
        public static final int icon_6_xhdpi = 2130837658;
        public static final int icon_6_xxhdpi = 2130837659;
        public static final int icon_6_xxxhdpi = 2130837660;
        public static final int icon_7 = 2130837661;
        public static final int icon_7_hdpi = 2130837662;
        public static final int icon_7_mdpi = 2130837663;
        public static final int icon_7_xhdpi = 2130837664;
        public static final int icon_7_xxhdpi = 2130837665;
        public static final int icon_7_xxxhdpi = 2130837666;
        public static final int icon_8 = 2130837667;
        public static final int icon_8_hdpi = 2130837668;
        public static final int icon_8_mdpi = 2130837669;
        public static final int icon_8_xhdpi = 2130837670;
        public static final int icon_8_xxhdpi = 2130837671;
        public static final int icon_8_xxxhdpi = 2130837672;
        public static final int icon_9 = 2130837673;
        public static final int icon_9_hdpi = 2130837674;
        public static final int icon_9_mdpi = 2130837675;
        public static final int icon_9_xhdpi = 2130837676;
        public static final int icon_9_xxhdpi = 2130837677;
        public static final int icon_9_xxxhdpi = 2130837678;
        public static final int icon_measures = 2130837686;
        public static final int icon_measures_hdpi = 2130837687;
        public static final int icon_measures_mdpi = 2130837688;
        public static final int icon_measures_xhdpi = 2130837689;
        public static final int icon_measures_xxhdpi = 2130837690;
        public static final int icon_measures_xxxhdpi = 2130837691;
        public static final int main_screen = 2130837706;
        public static final int main_screen_hdpi = 2130837707;
        public static final int main_screen_mdpi = 2130837708;
        public static final int main_screen_xhdpi = 2130837709;
        public static final int main_screen_xxhdpi = 2130837710;
        public static final int main_screen_xxxhdpi = 2130837711;
        public static final int tool_1 = 2130837726;
        public static final int tool_10 = 2130837727;
        public static final int tool_10_hdpi = 2130837728;
        public static final int tool_10_mdpi = 2130837729;
        public static final int tool_10_xhdpi = 2130837730;
        public static final int tool_10_xxhdpi = 2130837731;
        public static final int tool_10_xxxhdpi = 2130837732;
        public static final int tool_11 = 2130837733;
        public static final int tool_11_hdpi = 2130837734;
        public static final int tool_11_mdpi = 2130837735;
        public static final int tool_11_xhdpi = 2130837736;
        public static final int tool_11_xxhdpi = 2130837737;
        public static final int tool_11_xxxhdpi = 2130837738;
        public static final int tool_12 = 2130837739;
        public static final int tool_12_hdpi = 2130837740;
        public static final int tool_12_mdpi = 2130837741;
        public static final int tool_12_xhdpi = 2130837742;
        public static final int tool_12_xxhdpi = 2130837743;
        public static final int tool_12_xxxhdpi = 2130837744;
        public static final int tool_1_hdpi = 2130837745;
        public static final int tool_1_mdpi = 2130837746;
        public static final int tool_1_xhdpi = 2130837747;
        public static final int tool_1_xxhdpi = 2130837748;
        public static final int tool_1_xxxhdpi = 2130837749;
        public static final int tool_2 = 2130837750;
        public static final int tool_2_hdpi = 2130837751;
        public static final int tool_2_mdpi = 2130837752;
        public static final int tool_2_xhdpi = 2130837753;
        public static final int tool_2_xxhdpi = 2130837754;
        public static final int tool_2_xxxhdpi = 2130837755;
        public static final int tool_3 = 2130837756;
        public static final int tool_3_hdpi = 2130837757;
        public static final int tool_3_mdpi = 2130837758;
        public static final int tool_3_xhdpi = 2130837759;
        public static final int tool_3_xxhdpi = 2130837760;
        public static final int tool_3_xxxhdpi = 2130837761;
        public static final int tool_4 = 2130837762;
        public static final int tool_4_hdpi = 2130837763;
        public static final int tool_4_mdpi = 2130837764;
        public static final int tool_4_xhdpi = 2130837765;
        public static final int tool_4_xxhdpi = 2130837766;
        public static final int tool_4_xxxhdpi = 2130837767;
        public static final int tool_5 = 2130837768;
        public static final int tool_5_hdpi = 2130837769;
        public static final int tool_5_mdpi = 2130837770;
        public static final int tool_5_xhdpi = 2130837771;
        public static final int tool_5_xxhdpi = 2130837772;
        public static final int tool_5_xxxhdpi = 2130837773;
        public static final int tool_6 = 2130837774;
        public static final int tool_6_hdpi = 2130837775;
        public static final int tool_6_mdpi = 2130837776;
        public static final int tool_6_xhdpi = 2130837777;
        public static final int tool_6_xxhdpi = 2130837778;
        public static final int tool_6_xxxhdpi = 2130837779;
        public static final int tool_7 = 2130837780;
        public static final int tool_7_hdpi = 2130837781;
        public static final int tool_7_mdpi = 2130837782;
        public static final int tool_7_xhdpi = 2130837783;
        public static final int tool_7_xxhdpi = 2130837784;
        public static final int tool_7_xxxhdpi = 2130837785;
        public static final int tool_8 = 2130837786;
        public static final int tool_8_hdpi = 2130837787;
        public static final int tool_8_mdpi = 2130837788;
        public static final int tool_8_xhdpi = 2130837789;
        public static final int tool_8_xxhdpi = 2130837790;
        public static final int tool_8_xxxhdpi = 2130837791;
        public static final int tool_9 = 2130837792;
        public static final int tool_9_hdpi = 2130837793;
        public static final int tool_9_mdpi = 2130837794;
        public static final int tool_9_xhdpi = 2130837795;
        public static final int tool_9_xxhdpi = 2130837796;
        public static final int tool_9_xxxhdpi = 2130837797;

    }

    public static final class string {

        public static final int IDS_IS_A_PART_OF = 2131165231;
        public static final int IDS_MULTIMEASURES = 2131165218;
        public static final int IDS_MULTIMEASURES_INTRO = 2131165232;
        public static final int IDS_TOOL_1 = 2131165219;
        public static final int IDS_TOOL_10 = 2131165228;
        public static final int IDS_TOOL_11 = 2131165229;
        public static final int IDS_TOOL_12 = 2131165230;
        public static final int IDS_TOOL_2 = 2131165220;
        public static final int IDS_TOOL_3 = 2131165221;
        public static final int IDS_TOOL_4 = 2131165222;
        public static final int IDS_TOOL_5 = 2131165223;
        public static final int IDS_TOOL_6 = 2131165224;
        public static final int IDS_TOOL_7 = 2131165225;
        public static final int IDS_TOOL_8 = 2131165226;
        public static final int IDS_TOOL_9 = 2131165227;
        public static final int IDS_TOOL_FEATURES_1 = 2131165233;
        public static final int IDS_TOOL_FEATURES_10 = 2131165242;
        public static final int IDS_TOOL_FEATURES_11 = 2131165243;
        public static final int IDS_TOOL_FEATURES_12 = 2131165244;
        public static final int IDS_TOOL_FEATURES_2 = 2131165234;
        public static final int IDS_TOOL_FEATURES_3 = 2131165235;
        public static final int IDS_TOOL_FEATURES_4 = 2131165236;
        public static final int IDS_TOOL_FEATURES_5 = 2131165237;
        public static final int IDS_TOOL_FEATURES_6 = 2131165238;
        public static final int IDS_TOOL_FEATURES_7 = 2131165239;
        public static final int IDS_TOOL_FEATURES_8 = 2131165240;
        public static final int IDS_TOOL_FEATURES_9 = 2131165241;

    }

}
