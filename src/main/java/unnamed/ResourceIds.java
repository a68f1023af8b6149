/*
 * Turns resource names into the integer ids Android assigned them, so callers can reach views,
 * strings, layouts, drawables, animations, integers and dimensions by a name built at run time.
 * Every public lookup forwards in one line to find, with a fixed type string and either the
 * caller's Context or WidgetUpdater.getAppContext(). The class keeps no mutable state, so the
 * lookups need no call order among themselves.
 */
package unnamed;

import android.content.Context;

/**
 * Looks the app's resources up by name, through Resources.getIdentifier on the app's package. A
 * name that does not exist gives 0. The forms without a Context use the application context that
 * WidgetUpdater holds. Each resource type goes by several method names, one for each way the
 * callers spell the lookup.
 */
public final class ResourceIds {

    /** The most cities the saved list holds. */
    public static final int maxCityCount = 25;

    /** The status bar icon of the app's notifications. */
    public static int smallIconId = DrawableIds2.notificationbar;

    /** The large icon of a notification: the app's own icon. */
    public static int getNotificationIconId(Context context) {
        // Reads the icon id the application declares rather than searching by name, so any Context
        // of the package gives the same value; it is 0 when no icon is declared.
        return context.getApplicationInfo().icon;
    }

    /**
     * Every lookup goes through here: name is the bare entry name, type the resource type such as
     * "id" or "string", and the package is always the Context's own, so resources of other
     * packages are never found.
     */
    private static int find(Context context, String name, String type) {
        // Each call searches by name again, so a caller that needs the same id often can keep the
        // result.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // view ids
    public static int viewId(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    /**
     * The one-argument forms dereference whatever WidgetUpdater.getAppContext() returns, so they
     * throw NullPointerException while that is null; the Context forms work regardless.
     */
    public static int viewId(Context context, String name) { return find(context, name, "id"); }
    public static int getViewId(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int getViewId(Context context, String name) { return find(context, name, "id"); }
    public static int getId(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int getId(Context context, String name) { return find(context, name, "id"); }
    public static int id(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int id(Context context, String name) { return find(context, name, "id"); }
    /**
     * get is a view-id lookup, not a general one: get("title") searches only the "id" type, even
     * when a string named title exists.
     */
    public static int get(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int findViewId(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int findViewIdByName(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int viewIdByName(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int viewIdFrom(Context context, String name) { return find(context, name, "id"); }
    public static int getIdByName(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int getIdByName(Context context, String name) { return find(context, name, "id"); }
    public static int getIdFor(Context context, String name) { return find(context, name, "id"); }
    public static int idOf(String name) { return find(WidgetUpdater.getAppContext(), name, "id"); }
    public static int idOf(Context context, String name) { return find(context, name, "id"); }
    /**
     * resolve and getIdentifier also search only the "id" type.
     */
    public static int resolve(Context context, String name) { return find(context, name, "id"); }
    public static int getIdentifier(Context context, String name) { return find(context, name, "id"); }

    // strings
    public static int stringId(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    public static int stringId(Context context, String name) { return find(context, name, "string"); }
    public static int getStringId(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    public static int getStringId(Context context, String name) { return find(context, name, "string"); }
    /**
     * string and getString give the string's resource id, not its text; Context.getString turns
     * the id into text.
     */
    public static int string(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    public static int string(Context context, String name) { return find(context, name, "string"); }
    /**
     * l is one more string-id lookup with the caller's Context.
     */
    public static int l(Context context, String name) { return find(context, name, "string"); }
    public static int findStringId(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    public static int findStringId(Context context, String name) { return find(context, name, "string"); }
    public static int getStringIdentifier(Context context, String name) { return find(context, name, "string"); }
    public static int stringIdFrom(Context context, String name) { return find(context, name, "string"); }
    public static int getStringRes(Context context, String name) { return find(context, name, "string"); }
    public static int getStringIdByName(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    public static int getGlobalStringId(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    /**
     * getResourceId searches only the "string" type, so the name of a layout or drawable gives 0
     * here.
     */
    public static int getResourceId(Context context, String name) { return find(context, name, "string"); }
    public static int stringRes(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    public static int getStringResId(Context context, String name) { return find(context, name, "string"); }
    public static int getString(String name) { return find(WidgetUpdater.getAppContext(), name, "string"); }
    public static int getString(Context context, String name) { return find(context, name, "string"); }

    // layouts
    public static int getLayoutId(String name) { return find(WidgetUpdater.getAppContext(), name, "layout"); }
    /**
     * Inflating a returned 0 throws Resources.NotFoundException, so a name that may be missing
     * should be checked first.
     */
    public static int getLayoutId(Context context, String name) { return find(context, name, "layout"); }
    public static int layout(String name) { return find(WidgetUpdater.getAppContext(), name, "layout"); }
    public static int layout(Context context, String name) { return find(context, name, "layout"); }
    public static int getLayout(Context context, String name) { return find(context, name, "layout"); }
    public static int layoutId(Context context, String name) { return find(context, name, "layout"); }
    public static int getLayoutByName(Context context, String name) { return find(context, name, "layout"); }
    /**
     * getWidgetLayoutIdentifier is a plain layout lookup with nothing specific to widgets.
     */
    public static int getWidgetLayoutIdentifier(Context context, String name) { return find(context, name, "layout"); }

    // drawables
    public static int getDrawableId(Context context, String name) { return find(context, name, "drawable"); }
    public static int drawableId(String name) { return find(WidgetUpdater.getAppContext(), name, "drawable"); }
    public static int drawableId(Context context, String name) { return find(context, name, "drawable"); }
    /**
     * getDrawable gives the drawable's id, not a Drawable object.
     */
    public static int getDrawable(Context context, String name) { return find(context, name, "drawable"); }
    public static int drawable(String name) { return find(WidgetUpdater.getAppContext(), name, "drawable"); }
    public static int drawable(Context context, String name) { return find(context, name, "drawable"); }
    public static int getDrawableIdentifier(Context context, String name) { return find(context, name, "drawable"); }

    // animations
    public static int getAnimId(String name) { return find(WidgetUpdater.getAppContext(), name, "anim"); }
    /**
     * Ids of the "anim" type are the ones AnimationUtils.loadAnimation takes.
     */
    public static int getAnim(Context context, String name) { return find(context, name, "anim"); }
    public static int getAnimationId(String name) { return find(WidgetUpdater.getAppContext(), name, "anim"); }
    public static int animationId(String name) { return find(WidgetUpdater.getAppContext(), name, "anim"); }
    public static int anim(String name) { return find(WidgetUpdater.getAppContext(), name, "anim"); }

    // integers
    public static int getIntegerId(Context context, String name) { return find(context, name, "integer"); }

    // dimensions
    public static int getDimenId(String name) { return find(WidgetUpdater.getAppContext(), name, "dimen"); }

    /**
     * Screens call this before they are removed. Lookups are not cached here, so there is nothing
     * to drop.
     */
    public static void invalidate(String name) {
    }
}
