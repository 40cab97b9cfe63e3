/*
 * Contract for a list-row renderer. getView builds or refills a row view, and isAvailable reports
 * whether that row counts as usable.
 */
package so.contacts.hub.services.open.bean;

import android.content.Context;
import android.view.View;

import so.contacts.hub.basefunction.image.DataLoader;

public abstract interface GoodsItemRenderer
{
    public abstract View getView(Context ctx, View reuse, DataLoader loader);
    public abstract boolean isAvailable();
}
