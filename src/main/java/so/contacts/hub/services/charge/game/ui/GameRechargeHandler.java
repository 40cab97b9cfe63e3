/*
 * Applies loaded data to the fragment's views on the thread whose looper was current when the
 * handler was built. Codes 8193 to 8199 handle loaded data, an empty result or an error, read from
 * fragment fields. Codes 1 and 2 call requestTypeDetail and requestTempDetail, and code 3 animates
 * the submit button. Some cases chain: 8197 sends 1 and 8195 sends 2, so loaded game types lead to
 * a type request and a loaded goods list leads to a template request. goodsIndex, regionIndex and
 * priceIndex choose which entry becomes the initial selection.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;

class GameRechargeHandler extends Handler {

    final GameRechargeFragment fragment;

    /**
     * Uses the no-argument Handler constructor, so it has to be created on a thread that has a
     * Looper.
     */
    GameRechargeHandler(GameRechargeFragment activity) {
        this.fragment = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // activity 不存在或正在结束时不再更新界面
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            // Returning here also stops the self-reposting code 3, because it is not sent again
            // once the activity is gone or finishing.
            return;
        }

        super.handleMessage(msg);

        switch (msg.what) {
            case 8196: { // 模版详情已获取
                fragment.finishLoading();
                if (null != fragment.selectedGoodsSpec) {
                    String types = fragment.selectedGoodsSpec.getRegionContent();// 用 | 隔开的区域规格字符串
                    String price = fragment.selectedGoodsSpec.getSelectNum();// 用 | 隔开的价格档次字符串
                    if (!TextUtils.isEmpty(types)) {
                        if (fragment.regionOptions == null) {
                            fragment.regionOptions = new ArrayList<String>();
                        } else {
                            fragment.regionOptions.clear();
                        }
                        // Empty segments are skipped and do not advance i, so regionIndex counts
                        // only non-empty entries: for "A||B" with regionIndex 1, regionText shows
                        // "B".
                        String[] arr = types.split("\\|");
                        if (arr != null) {
                            int i = 0;
                            fragment.gameInfoLayout.setVisibility(View.VISIBLE);
                            fragment.LayoutInfo.setVisibility(View.VISIBLE);
                            for (String s : arr) {
                                if (!TextUtils.isEmpty(s)) {
                                    if (i == fragment.regionIndex) {
                                        fragment.regionText.setText(s);
                                    }
                                    fragment.regionOptions.add(s);
                                    i++;
                                }
                            }
                        }
                    } else {
                        // With no region content both info layouts are hidden and the region list
                        // and text are cleared, so no stale region stays selectable.
                        fragment.gameInfoLayout.setVisibility(View.GONE);
                        fragment.LayoutInfo.setVisibility(View.GONE);
                        if (fragment.regionOptions != null) {
                            fragment.regionOptions.clear();
                        }
                        fragment.regionText.setText("");
                    }

                    if (!TextUtils.isEmpty(price)) {
                        if (null == fragment.priceOptions) {
                            fragment.priceOptions = new ArrayList<String>();
                        } else {
                            fragment.priceOptions.clear();
                        }
                        // priceTiers keeps the raw split, empty segments included, while
                        // priceOptions gets only the non-empty ones.
                        fragment.priceTiers = price.split("\\|"); // 档次

                        if (null != fragment.priceTiers) {
                            int index = 0;
                            for (String s : fragment.priceTiers) {
                                if (!TextUtils.isEmpty(s)) {
                                    // Each tier multiplies the current goods' parvalue: with
                                    // parvalue 10 and tiers "1|5", the options read 10 times 1 and
                                    // 10 times 5, each followed by the unit, and priceIndex 1 sets
                                    // chargeAmount to 5.
                                    int p = NumberUtil.toInt(s);
                                    if (index == fragment.priceIndex) {
                                        // goodsList must be non-null and goodsIndex within its
                                        // range here, or get throws.
                                        fragment.priceText.setText(fragment.goodsList.get(fragment.goodsIndex).getParvalue() * p
                                                + fragment.selectedGoodsSpec.getUnit());
                                        fragment.chargeAmount = p;
                                        fragment.refreshPrice(p);
                                    }

                                    fragment.priceOptions.add(fragment.goodsList.get(fragment.goodsIndex).getParvalue() * p
                                            + fragment.selectedGoodsSpec.getUnit());
                                    index++;
                                }
                            }
                            fragment.onError();
                        }

                    } else {
                        // Without price content the options and price text are cleared, and
                        // chargeAmount keeps its previous value.
                        if (null != fragment.priceOptions) {
                            fragment.priceOptions.clear();
                        }
                        fragment.priceText.setText("");
                    }
                }
            }
                break;

            case 8197: // 游戏分类已获取
            {
                // Code 1 follows either way, so requestTypeDetail runs even when no game types
                // were loaded.
                if(null != fragment.gameTypeCache && fragment.gameTypeCache.size() > 0){
                    fragment.loadGameTypes(fragment.gameTypeCache);
                }else{
                    fragment.finishLoading();
                }
                fragment.uiHandler.sendEmptyMessage(1);
            }break;
            case 8198: { // 商品列表为空
                fragment.resetSelection();
            }
                break;
            case 8195: { // 商品列表已获取
                if (null == fragment.goodsNames) {
                    fragment.goodsNames = new ArrayList<String>();
                } else {
                    fragment.goodsNames.clear();
                }
                // Null goods are left out of goodsNames, and goodsNameText shows the entry at
                // goodsIndex.
                for (int i = 0; i < fragment.goodsList.size(); i++) {
                    Goods goods = fragment.goodsList.get(i);
                    if (null != goods) {
                        if (i == fragment.goodsIndex) {
                            fragment.goodsNameText.setText(goods.getName());
                        }
                        fragment.goodsNames.add(goods.getName());
                    }
                }
                // Code 2 chains into requestTempDetail for the newly loaded goods.
                fragment.uiHandler.sendEmptyMessage(2);
            }
                break;
            case 8193: { // 游戏账号已读取
                if (fragment.pendingNames != null && fragment.pendingNames.size() > 0) {
                    // Only the first account is used, cut to at most 20 characters, so a
                    // 25-character name keeps its first 20.
                    String name = fragment.pendingNames.get(0) + "";
                    if (!TextUtils.isEmpty(name) && name.length() > 20) {
                        name = name.substring(0, 20);
                    }
                    fragment.inputNumberEdt.setText(name);
                    fragment.inputNumberEdt.setSelection(name.length()); // 将光标放置在输入框内容的末尾
                }
            }
                break;

            case 8194: // 优惠券已获取
                // Binds whatever voucher 4098 left in place, which is unchanged when couponId was
                // 0.
                fragment.couponGroup.bindData(fragment.getActivity(), Voucher.VoucherScope.Game,
                        fragment.voucher, fragment, fragment, 0L);
                break;

            case 3:
                // unusedIndex modulo 4 picks zero to three dots, padded with spaces to three
                // characters so the label keeps its length; an unusedIndex of 6 gives 6 % 4 = 2
                // and the suffix "..".
                fragment.unusedIndex++;
                int p = fragment.unusedIndex % 4;
                String point = "";
                if (p == 0) {
                    point = "   ";
                } else if (p == 1) {
                    point = ".  ";
                } else if (p == 2) {
                    point = ".. ";
                } else if (p == 3) {
                    point = "...";
                }
                StringBuffer buf = new StringBuffer(fragment.getString(R.string.games_charge_btn_charging));
                buf.append(point);
                fragment.submitBtn.setText(buf.toString());
                // Reposting every 500 ms makes one dot cycle take 2 seconds; it repeats until
                // message 3 is removed or the activity finishes.
                fragment.uiHandler.sendEmptyMessageDelayed(3, 500);
                break;
            case 2:
                fragment.requestTempDetail();
                break;

            case 1:
                fragment.requestTypeDetail();
                break;

            case 8199: // 请求出错
                // msg.obj must be a String or null; a null or empty message shows no toast.
                String errorMessage = (String) msg.obj;
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showLongToast(fragment.getSafeContext(), errorMessage);
                }
                break;
        }
    }
}
