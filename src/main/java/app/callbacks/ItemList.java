package app.callbacks;

import java.util.ArrayList;

/**
 * The items an update call carries to its listener.
 */
public final class ItemList {
    public final ArrayList items = new ArrayList();
}
