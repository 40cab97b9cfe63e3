/*
 * Collects a credit card for a hotel guarantee and returns it to the calling screen as an activity
 * result. Tapping the bank or card-type field opens a list dialog through showSelectList, which
 * first records selectListType so HotelPayItemClickListener knows which choice it fills. The
 * expiry field opens a year-and-month picker whose callback sets the expiry fields. Submit runs
 * checkCard on the typed values and either shows the first error as a toast or sets RESULT_OK with
 * bank, type, number, holder and "MM/yy" expiry, then finishes.
 */
package so.contacts.hub.services.hotel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.Calendar;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.YearAndMonthLayout;

/**
 * 信用卡担保: 发卡银行, 卡类型, 卡号, 持卡人, 有效期; 填写完整后带着这张卡返回订单页提交订单
 */
public class YellowPageHotelPayActivity extends BaseActivity implements View.OnClickListener {

    String[] bankNames, cardTypeNames;
    /**
     * -1 means nothing chosen yet, and checkCard rejects the card until both indices are set;
     * selectListType is 1 while the bank list is open and 2 for card types.
     */
    int bankIndex = -1, cardTypeIndex = -1, selectListType;
    /**
     * These stay 0 until the picker callback sets them, and 0*12+0 is below any current month
     * count, so an expiry that was never picked fails checkCard.
     */
    int expiryYear, expiryMonth;
    TextView bankText, cardTypeText, expiryDateText;
    private EditText cardNumberEdit, holderEdit;
    ThemeDialog selectListDialog;
    Dialog expiryDateDialog;
    Handler handler = new YellowPageHotelPayActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_hotel_pay);
        setTitle(R.string.hotel_pay_title);
        bankNames = getResources().getStringArray(R.array.hotel_bank_names);
        cardTypeNames = getResources().getStringArray(R.array.hotel_card_type_names);
        ((TextView) findViewById(R.id.hotel_pay_amount)).setText(getString(R.string.hotel_total_price,
                getIntent().getDoubleExtra("Order_TotalAmount", 0d)));
        bankText = (TextView) findViewById(R.id.hotel_pay_bank);
        cardTypeText = (TextView) findViewById(R.id.hotel_pay_card_type);
        expiryDateText = (TextView) findViewById(R.id.hotel_pay_expiry);
        cardNumberEdit = (EditText) findViewById(R.id.hotel_pay_card_number);
        holderEdit = (EditText) findViewById(R.id.hotel_pay_holder);
        bankText.setOnClickListener(this);
        cardTypeText.setOnClickListener(this);
        expiryDateText.setOnClickListener(this);
        findViewById(R.id.hotel_pay_submit).setOnClickListener(this);
    }

    /** e.g. 2027, 3 gives "03/27". */
    static String formatExpiryDate(int year, int month) {
        // Month comes before year, and year % 100 keeps only two digits, so 2100 and 12 give
        // "12/00".
        return String.format("%02d/%02d", month, year % 100);
    }

    private void showSelectList(int type, String[] items) {
        selectListType = type;
        selectListDialog = ThemeDialogFactory.create(this, R.style.Theme_Cmcc_Dialog);
        selectListDialog.setItems(items);
        selectListDialog.setOnItemClickListener(new HotelPayItemClickListener(this));
        selectListDialog.show();
    }

    /** A card not yet expired, with bank, type, a 13 to 19 digit number and the holder's name. */
    private int checkCard(String number, String holder) {
        Calendar now = Calendar.getInstance();
        // Months are counted as year*12 plus month, with Calendar.MONTH being 0-based, so March
        // adds 2+1 = 3. A card expiring in the current month gives an equal value and passes; one
        // expiring the month before is one less and fails.
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        // The checks run in this order and the first failure decides the message, so a missing
        // bank hides a bad card number.
        if (bankIndex < 0 || cardTypeIndex < 0) {
            return R.string.hotel_pay_choose_card;
        } else if (!number.matches("\\d{13,19}")) {
            return R.string.hotel_pay_card_number_error;
        } else if (TextUtils.isEmpty(holder)) {
            return R.string.hotel_pay_holder_empty;
        } else if (expiryYear * 12 + expiryMonth < current) {
            return R.string.hotel_pay_expiry_error;
        }
        // 0 means no error; callers compare against it rather than against a string resource id.
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hotel_pay_bank) {
            showSelectList(1, bankNames);
        } else if (id == R.id.hotel_pay_card_type) {
            showSelectList(2, cardTypeNames);
        } else if (id == R.id.hotel_pay_expiry) {
            // A new dialog is built on every tap of the expiry field.
            expiryDateDialog = new Dialog(this);
            expiryDateDialog.setContentView(new YearAndMonthLayout(this, new HotelPayDatePickerCallback(this)));
            expiryDateDialog.show();
        } else if (id == R.id.hotel_pay_submit) {
            // Spaces are stripped so a number typed in groups still passes the digit check, and
            // the holder is trimmed so a blank name counts as empty.
            int error = checkCard(cardNumberEdit.getText().toString().replace(" ", ""),
                    holderEdit.getText().toString().trim());
            if (error != 0) {
                ToastUtil.showToast(this, error, false);
            } else {
                // Number and holder are read again with the same cleaning used in the check, so
                // the result carries what was validated. The array lookups cannot go below zero
                // because checkCard has just passed.
                setResult(RESULT_OK, new Intent().putExtra("CardBank", bankNames[bankIndex])
                        .putExtra("CardType", cardTypeNames[cardTypeIndex])
                        .putExtra("CardNumber", cardNumberEdit.getText().toString().replace(" ", ""))
                        .putExtra("CardHolder", holderEdit.getText().toString().trim())
                        .putExtra("CardExpiry", formatExpiryDate(expiryYear, expiryMonth)));
                finish();
            }
        }
    }
}
