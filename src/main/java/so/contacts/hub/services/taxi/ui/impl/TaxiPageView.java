/*
 * Implements TaxiTab with loadData, initView and refreshData doing nothing, and with getTitle and
 * getUrl both returning null, so callers get no title or URL.
 */
package so.contacts.hub.services.taxi.ui.impl;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.services.taxi.ui.TaxiTab;

public class TaxiPageView extends TaxiTab  {

    public TaxiPageView() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
