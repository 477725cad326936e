/*
 * Holds int constants named after compat button dimensions, compat notification icon dimensions
 * and notification layout dimensions. The values are fixed and rise in declaration order, and the
 * class has no methods, so reading a constant is its only use.
 */
package app.ids;

public final class DimenIds {

    /**
     * The button insets, the button padding and the control corner take five consecutive values.
     */
    public static final int compat_button_inset_horizontal_material =
            2131099738;
    public static final int compat_button_inset_vertical_material =
            2131099739;
    public static final int compat_button_padding_horizontal_material =
            2131099740;
    public static final int compat_button_padding_vertical_material =
            2131099741;
    public static final int compat_control_corner_material =
            2131099742;

    /**
     * The large notification icon maximum height and width continue the same run of values.
     */
    public static final int compat_notification_large_icon_max_height =
            2131099743;
    public static final int compat_notification_large_icon_max_width =
            2131099744;

    /**
     * From here to the end of the class, the notification sizes, margins and paddings run one
     * apart, across fifteen constants.
     */
    public static final int notification_action_icon_size =
            2131100258;
    public static final int notification_action_text_size =
            2131100259;
    public static final int notification_big_circle_margin =
            2131100260;
    public static final int notification_content_margin_start =
            2131100261;
    public static final int notification_large_icon_height =
            2131100262;
    public static final int notification_large_icon_width =
            2131100263;
    public static final int notification_main_column_padding_top =
            2131100264;
    public static final int notification_media_narrow_margin =
            2131100265;
    public static final int notification_right_icon_size =
            2131100266;
    public static final int notification_right_side_padding_top =
            2131100267;
    public static final int notification_small_icon_background_padding =
            2131100268;
    public static final int notification_small_icon_size_as_large =
            2131100269;
    public static final int notification_subtext_size =
            2131100270;
    public static final int notification_top_pad =
            2131100271;
    public static final int notification_top_pad_large_text =
            2131100272;
}
