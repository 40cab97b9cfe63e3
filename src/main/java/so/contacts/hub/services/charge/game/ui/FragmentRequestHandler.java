/*
 * Runs the fragment's loading requests on the looper given to the constructor and reports each
 * outcome to fragment.uiHandler. Each request code from 4097 to 4101 reads or fetches one piece of
 * data, stores it in a fragment field, then sends one result code from 8193 to 8198, which
 * GameRechargeHandler turns into UI updates. A failed GameService fetch also sends 8199 with the
 * exception message before that result code, so the UI both shows the error and still gets a
 * result.
 */
package so.contacts.hub.services.charge.game.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.services.charge.game.GameService;
import so.contacts.hub.services.charge.game.bean.CatalogList;
import so.contacts.hub.services.charge.game.bean.GoodsList;
import so.contacts.hub.services.charge.game.bean.TemplateData;
import com.lorlero.depend.log.AppLogger;

class FragmentRequestHandler extends Handler {

    final GameRechargeFragment fragment;

    /**
     * The looper decides which thread runs the blocking GameService and manager calls in
     * handleMessage.
     */
    public FragmentRequestHandler(GameRechargeFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            case 4101: {
                /** 获取模版详请 **/
                TemplateData template = null;
                try {
                    template = GameService.getInstance().fetchTemplate(fragment.selectedTempId);
                } catch (DrataviaException e) {
                    Message message = Message.obtain();
                    message.what = 8199;
                    message.obj = e.getMessage();
                    fragment.uiHandler.sendMessage(message);
                    AppLogger.warn("GameRechargeFragment",
                            "catch DrataviaException throw by handleMessage.", e);
                }
                // On a failed fetch or a null response, selectedGoodsSpec keeps its previous
                // value, and 8196 is still sent so the UI can finish loading.
                if (template != null) {
                    fragment.selectedGoodsSpec = template.getTemplate();
                }
                fragment.uiHandler.sendEmptyMessage(8196);
            }
                break;

            case 4100: {
                /** 获取商品列表 **/
                GoodsList goodsList = null;
                try {
                    goodsList = GameService.getInstance().fetchGoodsList(fragment.selectedGoodsId);
                } catch (DrataviaException e) {
                    Message message = Message.obtain();
                    message.what = 8199;
                    message.obj = e.getMessage();
                    fragment.uiHandler.sendMessage(message);
                    AppLogger.warn("GameRechargeFragment",
                            "catch DrataviaException throw by handleMessage.", e);
                }
                // A failed fetch leaves fragment.goodsList as it was, so the size check below may
                // see the previous list; getList must return an ArrayList or the raw cast throws.
                if (goodsList != null)
                    fragment.goodsList = (ArrayList)goodsList.getList();
                // A non-empty list leads to 8195, where goods names are built; a null or empty
                // list leads to 8198, where the selection is reset.
                if (null != fragment.goodsList && fragment.goodsList.size() > 0) {
                    fragment.uiHandler.sendEmptyMessage(8195);
                } else {
                    fragment.uiHandler.sendEmptyMessage(8198);
                }
            }
                break;
            case 4099: {
                /** 获取游戏分类列表 **/
                CatalogList mMenuFragment = TaskRunner.getInstance().getGameManager().getCatalog();
                fragment.gameTypeCache = null;
                if (null != mMenuFragment) {
                    fragment.gameTypeCache = mMenuFragment.getList();
                }
                if (null == fragment.gameTypeCache || fragment.gameTypeCache.size() <= 0) {
                    try {
                        mMenuFragment = GameService.getInstance().fetchCatalog();
                    } catch (DrataviaException e) {
                        AppLogger.warn("GameRechargeFragment",
                                "catch DrataviaException throw by handleMessage.", e);
                        Message message = Message.obtain();
                        message.what = 8199;
                        message.obj = e.getMessage();
                        fragment.uiHandler.sendMessage(message);
                    }
                    if (null != mMenuFragment) {
                        fragment.gameTypeCache = mMenuFragment.getList();
                    }
                }
                // 8197 is sent in every outcome, including a failed fetch, where gameTypeCache
                // stays null or empty.
                fragment.uiHandler.sendEmptyMessage(8197);
            }
                break;

            case 4098:
                // The fragment must be attached to a GameRechargeActivity here or the cast fails;
                // a couponId of 0 skips the voucher lookup, and voucher keeps its current value.
                long couponId = ((GameRechargeActivity)fragment.getActivity()).couponId;
                if (couponId != 0) {
                    fragment.voucher = TaskRunner.getInstance().getVoucherManager().fetchVoucherById(couponId);
                }
                fragment.uiHandler.sendEmptyMessage(8194);
                break;

            case 4097:
                /**
                 * 游戏充值;打开页面成功读取游戏账号
                 */
                fragment.pendingNames = UserInfoManager.getInstance()
                        .getGameAccounts();
                fragment.uiHandler
                        .sendEmptyMessage(8193);
                break;
            default:
                break;
        }
    }
}
