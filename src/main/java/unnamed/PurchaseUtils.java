/*
 * Static product lists split two ways: two public lists by billing type for querying, and two
 * private lists by family for deciding which status a purchase grants. Every product appears once
 * in each split.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The products the purchase screen sells (WidgetHelper.updateBuyButtons): an annual and a monthly
 * subscription and a lifetime in-app product, in two families. The ad-free family sets the purchase
 * status, the custom weather family the custom status.
 */
public final class PurchaseUtils {
    /**
     * The subscription products of both families, two per family, compared as exact strings.
     */
    public static final List<String> subscriptionIds = Arrays.asList(
            "3dearthfree.year.2020.06", "3deartfree.monthly.2020.06",
            "2022.3dearth.customweather.annual", "2022.3dearth.customweather.monthly");
    /**
     * The one-time products, one per family.
     */
    public static final List<String> inAppIds = Arrays.asList(
            "3dearhfree.lifetime.2020.06", "2022.3dearth.customweather.lifetime");

    /**
     * The same ids regrouped by family. A product id that changes has to be changed here and in
     * the billing-type lists, or the family test misses it.
     */
    private static final List<String> adFreeIds = Arrays.asList(
            "3dearthfree.year.2020.06", "3deartfree.monthly.2020.06", "3dearhfree.lifetime.2020.06");
    private static final List<String> customWeatherIds = Arrays.asList(
            "2022.3dearth.customweather.annual", "2022.3dearth.customweather.monthly",
            "2022.3dearth.customweather.lifetime");

    /**
     * True when any of the products is in the ad-free family.
     */
    public static boolean hasInAppProduct(List<String> products) {
        // Tests membership in the ad-free family, whose ids include both subscriptions and the
        // lifetime product.
        return containsAny(products, adFreeIds);
    }

    /**
     * True when any of the products is in the custom weather family.
     */
    public static boolean hasSubscriptionProduct(List<String> products) {
        // Tests membership in the custom weather family, which again covers both subscriptions and
        // the lifetime product.
        return containsAny(products, customWeatherIds);
    }

    /**
     * A null list and an empty list both give false. List.contains uses equals, so ids must match
     * exactly, case included. Example: a list whose first element is the monthly custom weather id
     * returns true on that element.
     */
    private static boolean containsAny(List<String> products, List<String> ids) {
        if (products == null) {
            return false;
        }
        for (String product : products) {
            if (ids.contains(product)) {
                return true;
            }
        }
        return false;
    }
}
