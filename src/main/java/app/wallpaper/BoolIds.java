/*
 * Eight int constants written as literals rather than read from a generated R class, so their
 * values stay fixed in this source; any entry added later must continue the run the class comment
 * describes.
 */
package app.wallpaper;

/**
 * All ids share type byte 0x03, with entries 0x0000 through 0x0007 and no gaps.
 */
public final class BoolIds {
    public static final int abc_action_bar_embed_tabs=0x7f030000;
    public static final int abc_allow_stacked_button_bar=0x7f030001;
    public static final int abc_config_actionMenuItemAllCaps=0x7f030002;
    public static final int default_circle_indicator_centered=0x7f030003;
    public static final int default_circle_indicator_snap=0x7f030004;
    public static final int default_line_indicator_centered=0x7f030005;
    public static final int default_title_indicator_selected_bold=0x7f030006;
    public static final int default_underline_indicator_fades=0x7f030007;
}
