/*
 * Shows one card's details, taken either from JSON preview data passed in the launch extras or
 * fetched from the server by card id, and lets the user activate the card or open the card's click
 * action. onCreate reads the extras, builds the views and loads the data, and showCard turns the
 * card into the screen's state. A local broadcast, a result for request code 291 or a tap on the
 * empty view fetches the details again. The loading flag and the cardInfo field are shared by the
 * request, click and back-key paths. In preview mode a delayed message is posted ten minutes after
 * creation, and onDestroy releases the image loader, the receiver and any pending handler
 * messages.
 */
package so.contacts.hub.services.putaocard;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.BaseUIActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.ActivityStack;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.express.zxing.CaptureActivity;
import so.contacts.hub.services.open.widget.EllipsisTextView;
import so.contacts.hub.services.putaocard.bean.DrataviaCardBean;
import so.contacts.hub.services.putaocard.bean.DrataviaCardPreviewBean;

public class DrataviaCardDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DrataviaCardDetailActivity";
    /**
     * 10 * 60 * 1000 ms = 600000 ms, so the preview message fires ten minutes after onCreate.
     */
    private final static long DELAY_CHECK = 10 * 60 * 1000;

    /**
     * -1 means no card id was supplied; requestCardDetail does nothing while it holds this value.
     */
    long cardId = -1;

    private boolean preview;

    private String previewData;

    boolean fromSelect;

    /**
     * Set to true before a detail or activation request starts; while true, onClick ignores the
     * action button.
     */
    boolean loading;

    private TextView actionButton;

    private EllipsisTextView cardNameView;

    private ImageView backgroundView;

    private View availabilityView;

    private TextView validDateView;

    private TextView timeLimitView;

    private TextView cardNoView;

    private TextView instructionView;

    private View contentView;

    private View detailDivider;

    private TextView emptyView;

    /**
     * The card currently shown; it stays null until preview data parses or a detail response
     * arrives, and showLoadFailure and onBackPressed test that.
     */
    DrataviaCardBean cardInfo;

    private DataLoader imageLoader;

    private LocalBroadcastManager broadcastManager;

    private CardDetailRefreshReceiver refreshReceiver;

    /**
     * Created once by showConfirmDialog and reused on later calls; showExitDialog and
     * showErrorDialog use their own local dialogs instead.
     */
    ThemeDialog dialog;
    /**
     * Set when the user taps activate, so the back key no longer asks for exit confirmation on an
     * unactivated preview card.
     */
    private boolean activating;

    private Handler handler = new TimeoutHandler(this);

    public DrataviaCardDetailActivity() {
        // Keeps a reference to the patch library's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before initViews, which picks the title by preview; views must exist
        // before loadData, because showCard writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dratavia_card_detail);
        readIntentExtras();
        initViews();
        loadData();
        registerRefreshReceiver();
        // Only preview screens schedule the ten-minute message.
        if (preview) {
            handler.sendEmptyMessageDelayed(0, DELAY_CHECK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
        if (broadcastManager != null && refreshReceiver != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
        if (handler != null) {
            // Passing null removes every pending message, including the ten-minute preview
            // message, so nothing fires after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void readIntentExtras() {
        // Without clickParam every field keeps its default: preview is false and cardId stays -1,
        // so loadData requests details and that request does nothing.
        if (clickParam != null) {
            preview = clickParam.getBooleanExtra("dratavia_card_for_preview", false);
            previewData = clickParam.getStringExtra("dratavia_card_preview_data");
            // Passing cardId as the default keeps -1 when the extra is absent.
            cardId = clickParam.getLongExtra("pt_card_id", cardId);
            fromSelect = clickParam.getBooleanExtra("key_is_from_putaocard_select", false);
        }
    }

    private void initViews() {
        // Only the non-preview screen gets a right-hand button, handled by NextStepListener.
        if (preview) {
            setTitle(getString(R.string.dratavia_card_manage1));
        } else {
            setTitle(getString(R.string.dratavia_card_manage2));
            setNextStepTitle(R.string.hintde_card);
            setRightButtonClickListener(new NextStepListener(this));
        }

        contentView = findViewById(R.id.content_view);
        detailDivider = findViewById(R.id.detail_divider);
        backgroundView = (ImageView) findViewById(R.id.image_background);
        cardNameView = (EllipsisTextView) findViewById(R.id.text_card_name);
        validDateView = (TextView) findViewById(R.id.text_valid_date);
        availabilityView = (TextView) findViewById(R.id.text_availability);
        timeLimitView = (TextView) findViewById(R.id.text_time_limit);
        cardNoView = (TextView) findViewById(R.id.text_card_no);
        instructionView = (TextView) findViewById(R.id.text_ins);

        actionButton = (TextView) findViewById(R.id.button_action);
        actionButton.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.text_empty);
        emptyView.setOnClickListener(this);

    }

    private void loadData() {
        // The loader is built once and reused by showCard; onDestroy destroys it and clears the
        // field.
        if (imageLoader == null) {
            imageLoader = new ImageLoaderBuilder(this).build(true, -1);
        }
        if (preview) {
            // An empty preview string, or JSON that Gson turns into null, closes the screen, since
            // there is no card to show.
            if (TextUtils.isEmpty(previewData)) {
                AppLogger.error(TAG, "error param :: preview data");
                finish();
            } else {
                Analytics.onEvent(this, "cnt_dratavia_priview_entry");
                // The parsed DrataviaCardPreviewBean is stored in the DrataviaCardBean field, so
                // it goes through the same showCard path as a card fetched from the server.
                cardInfo = TaskRunner.GSON.fromJson(previewData, DrataviaCardPreviewBean.class);
                if (cardInfo == null) {
                    AppLogger.error(TAG, "error param :: preview data");
                    finish();
                } else {
                    showCard(cardInfo);
                }
            }
        } else {
            requestCardDetail();
        }
    }

    void showCard(DrataviaCardBean card) {
        // Both flags stay false unless a branch below marks the card usable; availability drives
        // the opacity and background, and action drives the button.
        boolean availability = false;
        boolean action = false;
        // showContent makes the action button visible, but the visibility check further down can
        // hide it again.
        showContent();
        if (TextUtils.isEmpty(card.getCardNo())) {
            cardNoView.setVisibility(View.GONE);
        } else {
            cardNoView.setText(getString(R.string.card_number, card.getCardNo()));
            cardNoView.setVisibility(View.VISIBLE);
        }
        // A valid end date of 0 hides the date line; otherwise the millisecond value is formatted
        // as yyyy-MM-dd.
        if (card.getValidEndDate() == 0) {
            validDateView.setVisibility(View.GONE);
        } else {
            validDateView.setVisibility(View.VISIBLE);
            validDateView.setText(getString(R.string.dratavia_card_valid_date,
                    DateUtils.formatDateMillis(card.getValidEndDate(), "yyyy-MM-dd")));
        }
        timeLimitView.setText(getString(R.string.drawback_detail_subtitle,
                card.getTimeCanUse()));
        instructionView.setText(card.getInstruction());

        int cardStatus = card.getStatus();
        String unavailableReason = card.getUnavailableReason();
        // Example: a preview card with status 0 gets the theme color, an activate subtext, the
        // activate button and full opacity; a preview card with status 1 and available 0 gets the
        // card_name color, the unavailable reason, no button and 0.65 opacity.
        if (preview) {

            /**
             * Preview card status ::
             * 0 unactive
             * 1 active
             */
            switch (cardStatus) {
                case 0: // Not active
                    cardNameView.setMainText(card.getCardName(), R.color.theme);
                    cardNameView.setSubText(getString(R.string.dratavia_card_active),
                            R.color.theme);

                    actionButton.setText(getString(R.string.activate_now));
                    Analytics.onEvent(this, "cnt_dratavia_card_active_show");

                    action = true;
                    availability = true;
                    break;
                default:// Active
                    // Any preview status other than 0 is treated as active, and then the available
                    // flag decides as it does outside preview.
                    if (card.getAvailable() == 1) {
                        cardNameView.setMainText(card.getCardName(),
                                R.color.theme);
                        cardNameView.setSubText(getString(R.string.dratavia_card_preview_available),
                                R.color.theme);
                        actionButton.setText(getString(R.string.dratavia_card_view_details));
                        action = true;
                        availability = true;
                    } else {
                        cardNameView.setMainText(card.getCardName(),
                                R.color.card_name);
                        if (!TextUtils.isEmpty(unavailableReason)) {
                            cardNameView.setSubText(getString(R.string.unavailable_reason, unavailableReason),
                                    R.color.theme);
                        } else {
                            // An empty unavailable reason still sets an empty subtext, which
                            // replaces any subtext shown earlier.
                            cardNameView.setSubText("", R.color.theme);
                        }
                    }
                    break;
            }
        } else {
            // Outside preview only the available flag matters; the card status does not change the
            // display.
            if (card.getAvailable() == 1) {
                cardNameView.setMainText(card.getCardName(), R.color.theme);
                actionButton.setText(getString(R.string.dratavia_card_view_details));
                action = true;
                availability = true;
            } else {
                cardNameView.setMainText(card.getCardName(), R.color.card_name);
                if (!TextUtils.isEmpty(unavailableReason)) {
                    cardNameView.setSubText(getString(R.string.unavailable_reason, unavailableReason),
                            R.color.theme);
                } else {
                    cardNameView.setSubText("", R.color.theme);
                }
            }
        }

        // Unusable cards are dimmed to 65% opacity and the availability marker is removed.
        if (availability) {
            cardNoView.setAlpha(1f);
            timeLimitView.setAlpha(1f);
            validDateView.setAlpha(1f);
            availabilityView.setVisibility(View.VISIBLE);
        } else {
            cardNoView.setAlpha(0.65f);
            timeLimitView.setAlpha(0.65f);
            validDateView.setAlpha(0.65f);
            availabilityView.setVisibility(View.GONE);
        }

        // The button shows only when a branch set action, except for an active preview card with
        // isCardOwner 0, where it stays hidden even if the card is available.
        if (!(preview && cardStatus == 1 && cardInfo.getIsCardOwner() == 0) && action) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        if (availability) {
            // Usable cards show backgroundUrl, or the default drawable when it is empty; unusable
            // cards show inactiveUrl, or the gray drawable.
            if (TextUtils.isEmpty(card.getBackgroundUrl())) {
                backgroundView.setBackgroundResource(R.drawable.dratavia_card_bg);
            } else {
                imageLoader.displayImage(card.getBackgroundUrl(), backgroundView);
            }
        } else {
            if (TextUtils.isEmpty(card.getInactiveUrl())) {
                backgroundView.setBackgroundResource(R.drawable.dratavia_card_bg_gray);
            } else {
                imageLoader.displayImage(card.getInactiveUrl(), backgroundView);
            }
        }
    }

    /**
     * Reverses showLoadFailure's empty state once card data is available.
     */
    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
        detailDivider.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The receiver is unregistered in onDestroy through the same broadcastManager field.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new CardDetailRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_dratavia_card_data_action");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    private void showExitDialog() {
        ThemeDialog dialog = ThemeDialogFactory.create(this, 2131230768);
        dialog.setTitle(getString(R.string.dialog_default_title));
        dialog.setMessage(getString(R.string.quit_confirmation));
        // Not cancelable, so only the quit or cancel button closes it.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.quit, new ExitConfirmListener(this, dialog));
        dialog.setNegativeButton(R.string.cancel, new ExitCancelListener(this, dialog));
        dialog.show();
    }

    final void showConfirmDialog() {
        if (dialog == null) {
            dialog = ThemeDialogFactory.create(this, 2131230767);
        }
        dialog.setTitle(getString(R.string.dialog_default_title));
        dialog.setMessage(getString(R.string.activate_card_successfully));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.ok), new ConfirmListener(this));
        dialog.show();
    }

    final void requestCardDetail() {
        // With no card id the request is skipped silently and the screen keeps its current state.
        if (cardId != -1) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showLoadFailure(getString(R.string.dialog_failed_nonetwork_info),
                        getString(R.string.dialog_failed_nonetwork_title));
                return;
            }
            showLoadingDialog();
            // The flag is set before the asynchronous post, so taps on the action button are
            // ignored until the response is handled.
            loading = true;
            RequestParams params = new RequestParams();
            params.setParam("cardId", String.valueOf(cardId));
            // The id is sent as a decimal string under the cardId key, and CardDetailCallback
            // receives the response.
            HttpClientFactory.getDefault().postParamsAsync(TaskRunner.CARD_DETAIL, params,
                    new CardDetailCallback(this));
        }
    }

    final void showLoadFailure(String info, String toast) {
        // Without a card on screen, the content is replaced by the empty view showing info, and
        // tapping it retries the request; with a card already shown, only a short toast appears,
        // so the old details stay visible.
        if (cardInfo == null) {
            contentView.setVisibility(View.GONE);
            detailDivider.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(info);
        } else {
            ToastUtil.showShortToast(this, toast);
        }
    }

    void showErrorDialog(String msg) {
        ThemeDialog dialog = ThemeDialogFactory.create(this, 2131230767);
        dialog.setTitle(getString(R.string.dialog_default_title));
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.ok), new DialogOkListener(this, dialog));
        dialog.show();
    }

    final void finishRelatedActivities() {
        // Each of the three activities is looked up by class name in ActivityStack and finished
        // only if it is found, so absent ones are skipped.
        BaseUIActivity tmp = ActivityStack.getInstance().findActivity(AddDrataviaCardActivity.class.getName());
        if (tmp != null) {
            tmp.finish();
        }

        tmp = ActivityStack.getInstance().findActivity(DrataviaCardExchangeActivity.class.getName());
        if (tmp != null) {
            tmp.finish();
        }

        tmp = ActivityStack.getInstance().findActivity(CaptureActivity.class.getName());
        if (tmp != null) {
            tmp.finish();
        }
    }

    public void activateCard() {
        // Returns without feedback when no card is loaded or the card has no sign; only a missing
        // network is reported.
        if (cardInfo == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showLoadFailure(getString(R.string.dialog_failed_nonetwork_activate_info),
                    getString(R.string.dialog_failed_nonetwork_title));
            return;
        }
        if (TextUtils.isEmpty(cardInfo.getSign())) {
            return;
        }
        RequestParams params = new RequestParams();
        // The card's sign is the only parameter sent, and ActivateCallback receives the response.
        params.setParam("sign", cardInfo.getSign());
        showLoadingDialog();
        loading = true;
        HttpClientFactory.getDefault().postParamsAsync(TaskRunner.ACTIVATE, params, new ActivateCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 291 triggers a fresh detail request, whatever the result
        // code.
        if (requestCode == 291) {
            requestCardDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog appears only for a loaded preview card that is still unactivated (status
        // 0) when no activation has started; in every other case back works normally.
        if (!preview || cardInfo == null || cardInfo.getStatus() != 0 || activating) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is first passed to the GrowingIO agent, then handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.text_empty:
                requestCardDetail();
                break;
            case R.id.button_action:
                if (loading) {
                    return;
                }
                // Status 0 means the card is not yet active: logged-in users activate it directly,
                // and others log in first, with ActivateLoginCallback continuing the flow.
                if (cardInfo.getStatus() == 0) {
                    activating = true;
                    Analytics.onEvent(this, "cnt_dratavia_card_active_click");
                    if (AccountManager2.getInstance().isLoggedIn()) {
                        activateCard();
                    } else {
                        AccountManager2.getInstance().login(this,
                                new ActivateLoginCallback(this));
                    }


                } else {
                    Analytics.onEvent(this, "cnt_dratavia_card_desc_use_click");
                    ClickAction click_action = cardInfo.getClick_action();
                    if (cardInfo != null && click_action != null) {
                        // The card's click action always carries is_index 0 and this card's id
                        // under user_card_id; a new ClickParam is attached when the action has
                        // none.
                        if (click_action.getParams() != null) {
                            click_action.getParams().putExtra("is_index", 0);
                            click_action.getParams().putExtra("user_card_id", cardInfo.getCardId());
                        } else {
                            ClickParam cp = new ClickParam();
                            cp.putExtra("is_index", 0);
                            cp.putExtra("user_card_id", cardInfo.getCardId());
                            click_action.setParams(cp);
                        }
                        ServiceNavigator.doClickActionWithFlags(this, click_action);
                    }
                }
                break;
            default:
                break;
        }
    }


}
