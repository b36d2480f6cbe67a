/*
 * Holds integer constants named after colors, for code to pass wherever an int identifier is
 * expected. Every value shares the upper half 0x7f04 and differs only in its low 16 bits. Those
 * low bits rise by one per entry in the order the names sort as text, with two skipped runs.
 * Because all values are distinct, code that compares an id against these constants can tell any
 * two entries apart.
 */
package app.wallpaper;

/**
 * The class is final and holds only static constants initialised with literals, so Java inlines
 * each value into the code that reads it. Changing a value here takes effect in that code only
 * once it is recompiled.
 */
public final class ColorIds {
    /**
     * A name ending in _dark sorts just before its _light twin, so each such pair takes two
     * adjacent values, as 0x7f040000 and 0x7f040001 do here.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f040000;
    public static final int abc_background_cache_hint_selector_material_light=0x7f040001;
    public static final int abc_btn_colored_borderless_text_material=0x7f040002;
    public static final int abc_btn_colored_text_material=0x7f040003;
    public static final int abc_color_highlight_material=0x7f040004;
    /**
     * The low half jumps from 0x0004 to 0x0007 here, so 0x7f040005 and 0x7f040006 match no entry
     * in this class.
     */
    public static final int abc_hint_foreground_material_dark=0x7f040007;
    public static final int abc_hint_foreground_material_light=0x7f040008;
    public static final int abc_primary_text_disable_only_material_dark=0x7f040009;
    public static final int abc_primary_text_disable_only_material_light=0x7f04000a;
    public static final int abc_primary_text_material_dark=0x7f04000b;
    public static final int abc_primary_text_material_light=0x7f04000c;
    public static final int abc_search_url_text=0x7f04000d;
    public static final int abc_search_url_text_normal=0x7f04000e;
    public static final int abc_search_url_text_pressed=0x7f04000f;
    public static final int abc_search_url_text_selected=0x7f040010;
    public static final int abc_secondary_text_material_dark=0x7f040011;
    public static final int abc_secondary_text_material_light=0x7f040012;
    public static final int abc_tint_btn_checkable=0x7f040013;
    public static final int abc_tint_default=0x7f040014;
    public static final int abc_tint_edittext=0x7f040015;
    public static final int abc_tint_seek_thumb=0x7f040016;
    public static final int abc_tint_spinner=0x7f040017;
    public static final int abc_tint_switch_track=0x7f040018;
    public static final int accent_material_dark=0x7f040019;
    public static final int accent_material_light=0x7f04001a;
    /**
     * A second jump, from 0x001a to 0x001d, leaves 0x7f04001b and 0x7f04001c matching no entry in
     * this class.
     */
    public static final int background_floating_material_dark=0x7f04001d;
    public static final int background_floating_material_light=0x7f04001e;
    public static final int background_material_dark=0x7f04001f;
    public static final int background_material_light=0x7f040020;
    public static final int black=0x7f040021;
    public static final int bright_foreground_disabled_material_dark=0x7f040022;
    public static final int bright_foreground_disabled_material_light=0x7f040023;
    public static final int bright_foreground_inverse_material_dark=0x7f040024;
    public static final int bright_foreground_inverse_material_light=0x7f040025;
    public static final int bright_foreground_material_dark=0x7f040026;
    public static final int bright_foreground_material_light=0x7f040027;
    public static final int browser_actions_bg_grey=0x7f040028;
    public static final int browser_actions_divider_color=0x7f040029;
    public static final int browser_actions_text_color=0x7f04002a;
    public static final int browser_actions_title_color=0x7f04002b;
    public static final int button_material_dark=0x7f04002c;
    public static final int button_material_light=0x7f04002d;
    /**
     * colorAccent follows button_material_light because text order compares 'c' with 'b' first.
     * Within the three color entries, colorPrimary comes before colorPrimaryDark because it is a
     * prefix of it.
     */
    public static final int colorAccent=0x7f04002e;
    public static final int colorPrimary=0x7f04002f;
    public static final int colorPrimaryDark=0x7f040030;
    /**
     * The eleven common_google_signin_btn_ entries run from 0x7f040031 to 0x7f04003b. The
     * text_dark entries come before the text_light ones, and tint is last because 'te' sorts
     * before 'ti'.
     */
    public static final int common_google_signin_btn_text_dark=0x7f040031;
    public static final int common_google_signin_btn_text_dark_default=0x7f040032;
    public static final int common_google_signin_btn_text_dark_disabled=0x7f040033;
    public static final int common_google_signin_btn_text_dark_focused=0x7f040034;
    public static final int common_google_signin_btn_text_dark_pressed=0x7f040035;
    public static final int common_google_signin_btn_text_light=0x7f040036;
    public static final int common_google_signin_btn_text_light_default=0x7f040037;
    public static final int common_google_signin_btn_text_light_disabled=0x7f040038;
    public static final int common_google_signin_btn_text_light_focused=0x7f040039;
    public static final int common_google_signin_btn_text_light_pressed=0x7f04003a;
    public static final int common_google_signin_btn_tint=0x7f04003b;
    public static final int default_circle_indicator_fill_color=0x7f04003c;
    public static final int default_circle_indicator_page_color=0x7f04003d;
    public static final int default_circle_indicator_stroke_color=0x7f04003e;
    public static final int default_line_indicator_selected_color=0x7f04003f;
    public static final int default_line_indicator_unselected_color=0x7f040040;
    public static final int default_title_indicator_footer_color=0x7f040041;
    public static final int default_title_indicator_selected_color=0x7f040042;
    public static final int default_title_indicator_text_color=0x7f040043;
    public static final int default_underline_indicator_selected_color=0x7f040044;
    public static final int dim_foreground_disabled_material_dark=0x7f040045;
    public static final int dim_foreground_disabled_material_light=0x7f040046;
    public static final int dim_foreground_material_dark=0x7f040047;
    public static final int dim_foreground_material_light=0x7f040048;
    public static final int error_color_material_dark=0x7f040049;
    public static final int error_color_material_light=0x7f04004a;
    public static final int foreground_material_dark=0x7f04004b;
    public static final int foreground_material_light=0x7f04004c;
    /**
     * foreground_material_light_1 follows foreground_material_light because a name that is a
     * prefix of another sorts first, which gives it 0x7f04004d.
     */
    public static final int foreground_material_light_1=0x7f04004d;
    public static final int grey=0x7f04004e;
    public static final int highlighted_text_material_dark=0x7f04004f;
    public static final int highlighted_text_material_light=0x7f040050;
    public static final int material_blue_grey_800=0x7f040051;
    public static final int material_blue_grey_900=0x7f040052;
    public static final int material_blue_grey_950=0x7f040053;
    public static final int material_deep_teal_200=0x7f040054;
    public static final int material_deep_teal_500=0x7f040055;
    public static final int material_grey_100=0x7f040056;
    public static final int material_grey_300=0x7f040057;
    /**
     * material_grey_50 sits between 300 and 600 because the numbers compare digit by digit as
     * text. '5' sorts after '3' but before '6', so the entry gets 0x7f040058.
     */
    public static final int material_grey_50=0x7f040058;
    public static final int material_grey_600=0x7f040059;
    public static final int material_grey_800=0x7f04005a;
    public static final int material_grey_850=0x7f04005b;
    public static final int material_grey_900=0x7f04005c;
    public static final int notification_action_color_filter=0x7f04005d;
    public static final int notification_icon_bg_color=0x7f04005e;
    public static final int primary_dark_material_dark=0x7f04005f;
    public static final int primary_dark_material_light=0x7f040060;
    public static final int primary_material_dark=0x7f040061;
    public static final int primary_material_light=0x7f040062;
    public static final int primary_text_default_material_dark=0x7f040063;
    public static final int primary_text_default_material_light=0x7f040064;
    public static final int primary_text_disabled_material_dark=0x7f040065;
    public static final int primary_text_disabled_material_light=0x7f040066;
    public static final int ripple_material_dark=0x7f040067;
    public static final int ripple_material_light=0x7f040068;
    public static final int secondary_text_default_material_dark=0x7f040069;
    public static final int secondary_text_default_material_light=0x7f04006a;
    public static final int secondary_text_disabled_material_dark=0x7f04006b;
    public static final int secondary_text_disabled_material_light=0x7f04006c;
    public static final int switch_thumb_disabled_material_dark=0x7f04006d;
    public static final int switch_thumb_disabled_material_light=0x7f04006e;
    public static final int switch_thumb_material_dark=0x7f04006f;
    public static final int switch_thumb_material_light=0x7f040070;
    public static final int switch_thumb_normal_material_dark=0x7f040071;
    public static final int switch_thumb_normal_material_light=0x7f040072;
    public static final int tooltip_background_dark=0x7f040073;
    public static final int tooltip_background_light=0x7f040074;
    public static final int vpi__background_holo_dark=0x7f040075;
    public static final int vpi__background_holo_light=0x7f040076;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f040077;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f040078;
    public static final int vpi__bright_foreground_holo_dark=0x7f040079;
    public static final int vpi__bright_foreground_holo_light=0x7f04007a;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f04007b;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f04007c;
    public static final int vpi__dark_theme=0x7f04007d;
    /**
     * white is last in text order and so has the highest value, 0x7f04007e. The low halves 0x0000
     * to 0x007e span 127 values; leaving out the four skipped ones, 123 are named here.
     */
    public static final int white=0x7f04007e;
}
