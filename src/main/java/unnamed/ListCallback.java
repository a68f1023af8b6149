/*
 * Callback pair that receives a freshly loaded item list and later list updates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ListCallback
{
    void onItemsLoaded(final ArrayList p0);
    
    void onItemsUpdated(final List p0);
}
