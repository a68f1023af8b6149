/*
 * Integer drawable resource ids for sign-in button icons and text buttons, in dark, light and
 * disabled variants with focused, normal and background states, plus two 18-size logo colours.
 * Each field holds a plain int id.
 */
package unnamed;

public abstract class DrawableIds
{
    /**
     * The fields are public static but not final, so any code can reassign an id at runtime and
     * later readers see the new value.
     */
    public static int common_full_open_on_phone = 0x7f0807ba;
    public static int common_google_signin_btn_icon_dark = 0x7f0807bb;
    public static int common_google_signin_btn_icon_dark_focused = 0x7f0807bc;
    public static int common_google_signin_btn_icon_dark_normal = 0x7f0807bd;
    public static int common_google_signin_btn_icon_dark_normal_background = 0x7f0807be;
    public static int common_google_signin_btn_icon_disabled = 0x7f0807bf;
    public static int common_google_signin_btn_icon_light = 0x7f0807c0;
    public static int common_google_signin_btn_icon_light_focused = 0x7f0807c1;
    public static int common_google_signin_btn_icon_light_normal = 0x7f0807c2;
    public static int common_google_signin_btn_icon_light_normal_background = 0x7f0807c3;
    public static int common_google_signin_btn_text_dark = 0x7f0807c4;
    public static int common_google_signin_btn_text_dark_focused = 0x7f0807c5;
    public static int common_google_signin_btn_text_dark_normal = 0x7f0807c6;
    public static int common_google_signin_btn_text_dark_normal_background = 0x7f0807c7;
    public static int common_google_signin_btn_text_disabled = 0x7f0807c8;
    public static int common_google_signin_btn_text_light = 0x7f0807c9;
    public static int common_google_signin_btn_text_light_focused = 0x7f0807ca;
    public static int common_google_signin_btn_text_light_normal = 0x7f0807cb;
    public static int common_google_signin_btn_text_light_normal_background = 0x7f0807cc;
    /**
     * These two logo entries sit outside the sign-in group; their ids are not contiguous with the
     * ids above.
     */
    public static int googleg_disabled_color_18 = 0x7f0807e3;
    public static int googleg_standard_color_18 = 0x7f0807e4;

}
