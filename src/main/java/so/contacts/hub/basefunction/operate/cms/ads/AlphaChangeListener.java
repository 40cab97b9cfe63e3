/*
 * Callback that ViewAlphaController calls after applying a new alpha to its view.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.view.View;

public interface AlphaChangeListener {
    public void onAlphaChanged(int alpha, View view);
}
