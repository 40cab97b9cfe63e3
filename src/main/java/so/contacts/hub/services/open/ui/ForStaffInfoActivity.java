/*
 * Lets the user write a note for the staff and returns it to the calling screen. onCreate reads
 * the goods id, the category ids and any earlier note from clickParam, then starts an asynchronous
 * goods-info request and a config load; each callback is handed this activity. The package-private
 * showHint and showTags fill the quick-pick hint and the tag list. Tapping the hint or a tag
 * appends its text to the input. Every edit goes through afterTextChanged, which trims, cleans and
 * caps the text, and setNoteText writes to the field with the watcher detached. submit() packs the
 * note as JSON into the result.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlero.depend.analytics.Analytics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.widget.FlowLayout;
import so.contacts.hub.services.open.widget.OnTagClickListener;
import so.contacts.hub.services.open.widget.TagFlowLayout;

/**
 * 给小二留言页面<br>
 * 
 */
public class ForStaffInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OnTagClickListener {

    private long goodsId;
    long categoryId;
    long secondCategoryId;

    /** 给小二留言 */
    private String requireInfo;
    /** 最大字节长度 */
    private final int maxByteLength = 100;

    private TagFlowLayout tagLayout;
    private TextView addTagView;
    private EditText noteInput;
    private Button submitButton;
    private TagAdapter tagAdapter;

    Handler handler = new MainHandler(this);

    public ForStaffInfoActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_staff_info);
        // 初始化信息
        readIntentExtras();
        // 布局初始化
        initViews();
        // 网络请求数据
        requestGoodsInfo();
        // 加载配置信息
        loadInfo();
    }

    private void loadInfo() {
        TaskRunner.loadConfig(new ConfigCallback(this));
    }

    private void readIntentExtras() {
        // Missing extras fall back to 0 and null; a goodsId of 0 is still sent as "0" by
        // requestGoodsInfo.
        goodsId = clickParam.getLongExtra("goodsId", 0L);
        categoryId = clickParam.getLongExtra("category_id", 0L);
        secondCategoryId = clickParam.getLongExtra("second_category_id", 0L);
        requireInfo = clickParam.getStringExtra("requireInfo");
    }

    private void initViews() {
        setTitle(R.string.foodzone_for_staff_postscript_title);
        tagLayout = (TagFlowLayout) findViewById(R.id.tag_list);
        tagLayout.setOnTagClickListener(this);
        addTagView = (TextView) findViewById(R.id.add_tag_list);
        addTagView.setOnClickListener(this);
        noteInput = (EditText) findViewById(R.id.input_content);
        noteInput.addTextChangedListener(this);

        // The watcher is already attached at this point, but setNoteText detaches it while
        // writing, so the prefilled note is shown as passed and is not trimmed or length-capped.
        if (!TextUtils.isEmpty(requireInfo)) {
            setNoteText(requireInfo);
        }

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Runs after every edit and rewrites the field with the trimmed text after CommonUtils.removeInvalidChars. So
     * the field never keeps leading or trailing spaces, and the cursor always moves to the end.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        String text = editable.toString().trim();
        text = CommonUtils.removeInvalidChars(text);

        // A field holding only spaces or removed characters is cleared here, and the length check
        // is skipped.
        if (TextUtils.isEmpty(text)) {
            setNoteText("");
            return;
        }
        // Characters from code 32 to 122 count as 1 and all others count as 2, for example '{' or
        // a Chinese character. The loop stops at the first character that pushes the total past
        // maxByteLength * 4 = 400. For example, 401 ASCII characters reach 401 at i = 400, so the
        // text is cut to its first 400 characters. At i = 0 the total is at most 2, so subLen > 0
        // exactly when a cut is needed.
        int lenCount = 0;
        int subLen = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // 单、双字节编码
            if ((int) c >= (int) (char) 32 && (int) c <= (int) (char) 122) {
                lenCount += 1;
            } else {
                lenCount += 2;
            }
            if (lenCount > (maxByteLength * 4)) {
                subLen = i;
                break;
            }
        }
        if (subLen > 0) {
            text = text.substring(0, subLen);
            setNoteText(text); // 截取安全长度
            ToastUtil.showShortToast(this, R.string.foodzone_input_exceeded_paranoia);
            return;
        }

        setNoteText(text);
    }

    /**
     * The watcher is removed around setText because setText would otherwise fire afterTextChanged
     * again, and that calls setNoteText, looping without end.
     */
    private void setNoteText(final String text) {
        noteInput.removeTextChangedListener(this);
        noteInput.setText(text);
        if (!TextUtils.isEmpty(text)) {
            noteInput.setSelection(text.length());
        }
        noteInput.addTextChangedListener(this);
    }

    private void requestGoodsInfo() {
        RequestParams params = new RequestParams();
        params.setParam("goods_id", String.valueOf(goodsId));
        HttpClientFactory.getDefault().postParamsAsync(ApiUrls.GOODS_INFO, params, new GoodsDetailCallback(this));
    }

    /**
     * Anything that is not a String, including null, is ignored. note_layout is only made visible
     * here, and the text placed in addTagView is what onClick later appends.
     */
    void showHint(final Object data) {
        if (data == null || !(data instanceof String)) {
            return;
        }
        String note = (String) data;
        addTagView.setText(note);
        findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list leaves tag_layout untouched and tagAdapter null.
     */
    void showTags(final List<String> tagList) {
        if (!CommonUtils.isListEmpty(tagList)) {
            findViewById(R.id.tag_layout).setVisibility(View.VISIBLE);
            tagAdapter = new TagAdapter(this, tagList);
            tagLayout.setAdapter(tagAdapter);
        }
    }

    /**
     * Joins with ";" when the field already has text: "abc" plus "no spicy" gives "abc;no spicy".
     * The setText here keeps the watcher attached, so afterTextChanged trims and caps the joined
     * text. The setSelection below then places the cursor at the end of what survived.
     */
    private void appendNote(final String message) {
        if (TextUtils.isEmpty(message) || noteInput == null) {
            return;
        }
        String content = noteInput.getText().toString();
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
            builder.append(";");
        }
        content = builder.append(message).toString();
        noteInput.setText(content);
        noteInput.setSelection(noteInput.getText().toString().length());
    }

    /**
     * tagAdapter is only assigned in showTags, and tag clicks go through it.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // statiscs
        appendNote(tagAdapter.getItem(position));
        Analytics.onEvent(this, "cnt_for_staff_info_note_click");
        return false;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.add_tag_list:
            // statiscs
            appendNote(addTagView.getText().toString());
            Analytics.onEvent(this, "cnt_for_staff_info_note_click");
            break;
        case R.id.submit_btn:
            submit();
            break;
        default:
            break;
        }
    }

    /**
     * An empty note finishes with RESULT_OK and no data Intent. Otherwise the "result" extra holds
     * {"requireInfo": msg}. finish() runs even if building the JSON throws.
     */
    private void submit() {
        String msg = noteInput.getText().toString();

        Intent result = new Intent();
        JSONObject jsonInfo = new JSONObject();
        try {
            if (TextUtils.isEmpty(msg)) {
                setResult(RESULT_OK);
            } else {
                jsonInfo.put("requireInfo", msg);
                result.putExtra("result", jsonInfo.toString());
                setResult(RESULT_OK, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, hiding the soft keyboard of whatever view still has
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
