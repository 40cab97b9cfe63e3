/*
 * Handles, on the main thread, the completion codes DataHandler posts and the fragment's own
 * codes: 1 continues with checkCatalog, 2 with checkGoodsTemplate, 3 animates the recharge button,
 * and 8199 shows an error toast. Messages that arrive once the activity is gone or finishing are
 * dropped, so no view is touched after the screen closes.
 */
package so.contacts.hub.services.charge.game.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;

class RechargeHandler extends Handler {
  final QQServiceRechargeFragment fragment;

  RechargeHandler(final QQServiceRechargeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()){
    super.handleMessage(msg);
    switch (msg.what) {
      case 8193: // cached account loaded
        // The account is cut to its first 13 characters, and the cursor is placed at its end.
        if (!TextUtils.isEmpty(fragment.qqStr) && fragment.qqStr.length() > 13) {
          fragment.qqStr = fragment.qqStr.substring(0, 13);
        }

        fragment.accountInput.setText(fragment.qqStr);
        fragment.accountInput.setSelection(fragment.qqStr.length());
        break;
      case 8194: // voucher loaded
        fragment.couponGroup.bindData(fragment.getActivity(), Voucher.VoucherScope.QQ,
            fragment.voucher, fragment, fragment, 0);
        break;
      case 8195: // goods list loaded
        // An empty goods list ends loading. Otherwise the names are collected, skipping null
        // entries, the name at goodsIndex is shown, and message 2 loads that goods' template.
        if (fragment.goodsList == null || !(fragment.goodsList.size() > 0)) {
          fragment.resetLoadState();
        } else {
          fragment.goodsNames = new ArrayList<String>();
          for (int i = 0; i < fragment.goodsList.size(); i++) {
            Goods good = fragment.goodsList.get(i);
            if (good != null) {
              if (i == fragment.goodsIndex)
                fragment.goodsNameText.setText(good.getName());
              fragment.goodsNames.add(good.getName());
            }
          }
          fragment.handler.sendEmptyMessage(2);
        }
        break;
      case 8196: // recharge template loaded
        // Loading ends first, so the dialog closes whether or not a usable template arrived.
        fragment.resetLoadState();
        if ((fragment.template != null)
            && !TextUtils.isEmpty(fragment.template.getSelectNum())) {
          if (fragment.amountLabels == null) {
            fragment.amountLabels = new ArrayList<String>();
          } else {
            fragment.amountLabels.clear();
          }
          AppLogger.debug("QQServiceRechargeFragment",
              "getSelectnum : " + fragment.template.getSelectNum());
          // Example: "1|5||10" with parvalue 10 gives the labels 10, 50 and 100 plus the unit.
          // Empty pieces are skipped and not counted, so count matches positions in amountLabels.
          fragment.selectNums = fragment.template.getSelectNum().split("\\|");
          if (fragment.selectNums != null) {
            int count = 0;
            for (String selectNum : fragment.selectNums) {
              if (TextUtils.isEmpty(selectNum)) {
                continue;
              }

              int amount = NumberUtil.toInt(selectNum);
              if (count == fragment.amountIndex) {
                fragment.amountText.setText(amount
                    * (fragment.goodsList.get(fragment.goodsIndex)
                        .getParvalue()) + fragment.template.getUnit());
                fragment.selectedAmount = amount;
                fragment.updatePriceDisplay(amount);
              }
              ++count;
              fragment.amountLabels.add(amount
                  * (fragment.goodsList.get(fragment.goodsIndex)
                      .getParvalue()) + fragment.template.getUnit());
            }
            fragment.onError();
          }
        }
        break;
      case 3: // animate the dots on the recharge button
        // The counter cycles through 1, 2, 3, 0, giving one, two, three and no dots, padded to
        // three characters so the button text keeps its width; it repeats every 500 ms.
        int reminder = ++fragment.dotCounter % 4;
        String dots = "";
        if (reminder == 0)
          dots = "   ";
        else if (reminder == 1)
          dots = ".  ";
        else if (reminder == 2)
          dots = ".. ";
        else if (reminder == 3)
          dots = "...";
        StringBuffer text = new StringBuffer(
            fragment.getString(R.string.charge_recharging)).append(dots);
        fragment.rechargeButton.setText(text.toString());
        fragment.handler.sendEmptyMessageDelayed(3, 500L);
        break;
      case 8199: // show an error message
        String msg2 = (String) msg.obj;
        if (!TextUtils.isEmpty(msg2)) {
          ToastUtil.showLongToast(fragment.getSafeContext(), msg2);
        }
        break;
      case 1:
        fragment.checkCatalog();
        break;
      case 2:
        fragment.checkGoodsTemplate();
        break;
    }
    }
  }
}
