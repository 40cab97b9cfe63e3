/*
 * Loads the recharge screen's data on the background looper it is given: the cached QQ account,
 * the preselected voucher, the catalog list, the goods list and the recharge template. Each case
 * writes its result into a field of the fragment and then posts a completion code to
 * fragment.handler, the main-thread RechargeHandler, which updates the views and may post the next
 * step back here. A failed network fetch is logged and forwarded as message 8199 carrying the
 * exception text. The completion code is still sent afterwards, so the chain always moves on with
 * whatever data the fields hold.
 */
package so.contacts.hub.services.charge.game.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.charge.game.GameService;
import so.contacts.hub.services.charge.game.bean.CatalogList;
import so.contacts.hub.services.charge.game.bean.GoodsList;
import so.contacts.hub.services.charge.game.bean.TemplateData;

class DataHandler extends Handler {
  final QQServiceRechargeFragment fragment;

  /**
   * The looper decides which thread runs handleMessage; the fragment passes its HandlerThread
   * looper so that database and network calls stay off the main thread.
   */
  public DataHandler(final QQServiceRechargeFragment fragment, Looper looper) {
    super(looper);
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 4097: // load cached account
        fragment.qqStr = UserInfoManager.getInstance().getCurrentQq();
        fragment.handler.sendEmptyMessage(8193);
        break;
      case 4098: // load preselected voucher
        // Casts the host to GameRechargeActivity; a couponId of 0 means no voucher was
        // preselected, and the fragment's voucher is then left as it was.
        long productId = ((GameRechargeActivity) fragment.getActivity()).couponId;
        if (productId != 0) {
          fragment.voucher = TaskRunner.getInstance().getVoucherDb().getVoucherById(productId);
        }
        fragment.handler.sendEmptyMessage(8194);
        break;
      case 4099: // load catalog list, from cache first
        CatalogList list = TaskRunner.getInstance().getGameDb().getCatalog();
        if (list != null)
          fragment.catalogList = list.getList();
        // The network is used only when the cache gave nothing or an empty list; a cached list
        // with, say, three catalogs skips the fetch entirely.
        if (fragment.catalogList == null || !(fragment.catalogList.size() > 0)) {
          try {
            list = GameService.getInstance().fetchCatalog();
          } catch (DrataviaException e) {
            AppLogger.warn("QQServiceRechargeFragment",
                "catch DrataviaException throw by handleMessage.", e);
            Message msgg = Message.obtain();
            msgg.what = 8199;
            msgg.obj = e.getMessage();
            fragment.handler.sendMessage(msgg);
          }
          // After a failed fetch, list still holds the cache result, so catalogList keeps the
          // cached value.
          if (list != null)
            fragment.catalogList = list.getList();
        }
        // Message 1 makes RechargeHandler call checkCatalog, which continues the chain with the
        // goods list.
        fragment.handler.sendEmptyMessage(1);
        break;
      case 4100: // load goods list
        GoodsList list2 = null;
        try {
          list2 = GameService.getInstance().fetchGoodsList(fragment.catalogId);
        } catch (DrataviaException e) {
          AppLogger.warn("QQServiceRechargeFragment",
              "catch DrataviaException throw by handleMessage.", e);
          Message msgg = Message.obtain();
          msgg.what = 8199;
          msgg.obj = e.getMessage();
          fragment.handler.sendMessage(msgg);
        }
        // On failure goodsList is not cleared, so a list loaded earlier stays in place.
        if (list2 != null) {
          fragment.goodsList = list2.getList();
        }
        fragment.handler.sendEmptyMessage(8195);
        break;
      case 4101: // load recharge template
        TemplateData newtemp = null;
        try {
          newtemp = GameService.getInstance().fetchTemplate(fragment.tempId);
        } catch (DrataviaException e) {
          Message msgg = Message.obtain();
          msgg.what = 8199;
          msgg.obj = e.getMessage();
          fragment.handler.sendMessage(msgg);
          AppLogger.warn("QQServiceRechargeFragment",
              "catch DrataviaException throw by handleMessage.", e);
        }
        if (newtemp != null)
          fragment.template = newtemp.getTemplate();
        // 8196 is sent even when the fetch failed; RechargeHandler then works with the previous
        // template, if any.
        fragment.handler.sendEmptyMessage(8196);
        break;
    }
  }
}
