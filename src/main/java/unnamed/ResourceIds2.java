/*
 * Static int ids for string resources, mostly abc_ strings for action bars, menus, search views
 * and toolbars. The fields are static but not final, so javac does not inline them as constants;
 * code that uses them reads the current value when it runs.
 */
package unnamed;

public abstract class ResourceIds2 {
    /**
     * The abc_ ids increase by one per field in declaration order, from 2131689473 to 2131689499.
     */
    public static int abc_action_bar_home_description = 2131689473;
    public static int abc_action_bar_up_description = 2131689474;
    public static int abc_action_menu_overflow_description = 2131689475;
    public static int abc_action_mode_done = 2131689476;
    public static int abc_activity_chooser_view_see_all = 2131689477;
    public static int abc_activitychooserview_choose_application = 2131689478;
    public static int abc_capital_off = 2131689479;
    public static int abc_capital_on = 2131689480;
    public static int abc_menu_alt_shortcut_label = 2131689481;
    public static int abc_menu_ctrl_shortcut_label = 2131689482;
    public static int abc_menu_delete_shortcut_label = 2131689483;
    public static int abc_menu_enter_shortcut_label = 2131689484;
    public static int abc_menu_function_shortcut_label = 2131689485;
    public static int abc_menu_meta_shortcut_label = 2131689486;
    public static int abc_menu_shift_shortcut_label = 2131689487;
    public static int abc_menu_space_shortcut_label = 2131689488;
    public static int abc_menu_sym_shortcut_label = 2131689489;
    public static int abc_prepend_shortcut_label = 2131689490;
    public static int abc_search_hint = 2131689491;
    public static int abc_searchview_description_clear = 2131689492;
    public static int abc_searchview_description_query = 2131689493;
    public static int abc_searchview_description_search = 2131689494;
    public static int abc_searchview_description_submit = 2131689495;
    public static int abc_searchview_description_voice = 2131689496;
    public static int abc_shareactionprovider_share_with = 2131689497;
    public static int abc_shareactionprovider_share_with_application = 2131689498;
    public static int abc_toolbar_collapse_description = 2131689499;

    /**
     * This id lies well outside the abc_ run, so an id cannot be worked out from a field's
     * position.
     */
    public static int search_menu_title = 2131689933;
}
