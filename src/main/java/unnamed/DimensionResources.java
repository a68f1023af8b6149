/*
 * Static int identifiers for dimension resources used by compat buttons, controls and notification
 * layouts. The values use the Android resource-id form, whose top byte 0x7f marks the app's own
 * package, so they have to match the ids in the built resource table for lookups to find the right
 * dimension.
 */
package unnamed;

/** Dimension resources */
public abstract class DimensionResources {

    /**
     * Compat ids run consecutively from 0x7f070059 to 0x7f07005f.
     */
    public static int compat_button_inset_horizontal_material = 0x7f070059;

    public static int compat_button_inset_vertical_material = 0x7f07005a;

    public static int compat_button_padding_horizontal_material = 0x7f07005b;

    public static int compat_button_padding_vertical_material = 0x7f07005c;

    public static int compat_control_corner_material = 0x7f07005d;

    public static int compat_notification_large_icon_max_height = 0x7f07005e;

    public static int compat_notification_large_icon_max_width = 0x7f07005f;

    /**
     * Notification ids run consecutively from 0x7f070172 to 0x7f070180.
     */
    public static int notification_action_icon_size = 0x7f070172;

    public static int notification_action_text_size = 0x7f070173;

    public static int notification_big_circle_margin = 0x7f070174;

    public static int notification_content_margin_start = 0x7f070175;

    public static int notification_large_icon_height = 0x7f070176;

    public static int notification_large_icon_width = 0x7f070177;

    public static int notification_main_column_padding_top = 0x7f070178;

    public static int notification_media_narrow_margin = 0x7f070179;

    public static int notification_right_icon_size = 0x7f07017a;

    public static int notification_right_side_padding_top = 0x7f07017b;

    public static int notification_small_icon_background_padding = 0x7f07017c;

    public static int notification_small_icon_size_as_large = 0x7f07017d;

    public static int notification_subtext_size = 0x7f07017e;

    public static int notification_top_pad = 0x7f07017f;

    public static int notification_top_pad_large_text = 0x7f070180;
}
