/*
 * Lists the categories for one card, identified by pt_card_id in the incoming click parameters.
 * loadExtras either finishes the screen with a toast when that id is 0 or missing, or initialises
 * the views. onCreate then sets up the list, its image loader and its listeners only for a
 * non-zero id. loadCategories posts the id to the category URL with CategoryCallback, and
 * refreshList with showEmptyState switches between the list and a message that reloads when
 * tapped.
 */
package so.contacts.hub.services.putaocard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.putaocard.bean.PtCardCategoryInfo;

public class DrataviaCardSecondCategoryActivity extends BaseActivity
        implements View.OnClickListener {
    
    CustomListView listView;
    private TextView emptyText;
    private CategoryAdapter categoryAdapter;
    List<PtCardCategoryInfo> categories;
    DataLoader pageLoader;
    long ptCardId;
    long userCardId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_charge_question);
        loadExtras();
        // 参数无效时页面已关闭，不再初始化列表
        if (ptCardId != 0L) {
            setupList();
        }
    }
    
    private void loadExtras() {
        if (null != clickParam) {
            // Both ids default to 0 when absent, and a null clickParam also leaves them at 0.
            ptCardId = clickParam.getLongExtra("pt_card_id", 0L);
            userCardId = clickParam.getLongExtra("user_card_id", 0L);
        }
        if (ptCardId == 0L) {
            ToastUtil.showShortToast(this, R.string.dratavia_card_category_no_card);
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageLoader != null) {
            pageLoader.release();
            pageLoader = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_message:
            loadCategories();
            break;
        }
    }
    
    /**
     * With empty true, the list is replaced by the message, and an empty message keeps the view's
     * previous text. With false, the message is hidden and the list shown.
     */
    final void showEmptyState(String message, boolean empty) {
        if (empty) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                emptyText.setText(message);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }
    
    private void initViews() {
        setTitle(R.string.dratavia_card_category_title);
        listView = (CustomListView) findViewById(R.id.lv_categroy);
        emptyText = (TextView) findViewById(R.id.tv_message);
        emptyText.setOnClickListener(this);
    }
    
    private void setupList() {
        categories = new ArrayList<PtCardCategoryInfo>();
        // The loader is released and set to null in onDestroy.
        pageLoader = new ImageLoaderBuilder(this).build(false,
                R.drawable.dratavia_icon_cateory_leftline);
        categoryAdapter = new CategoryAdapter(this, null);
        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        listView.setOnScrollListener(new CategoryScrollListener(this));
        loadCategories();
    }
    
    private void loadCategories() {
        // Without a network, the message view shows the no-network text, and tapping it calls
        // loadCategories again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showEmptyState(getString(R.string.dratavia_card_no_network), true);
        } else {
            showLoadingDialog();
            RequestParams request = new RequestParams();
            request.setParam("pt_card_id", String.valueOf(ptCardId));
            HttpClientFactory.getDefault().postParamsAsync(ApiUrls.PT_CARD_CATEGORY_URL, request, new CategoryCallback(this));
        }
    }

    final void refreshList() {
        // Shows the list first, then falls back to the empty message when categories holds
        // nothing.
        showEmptyState("", false);
        if (!CommonUtils.isListEmpty(categories)) {
            categoryAdapter.notifyDataSetChanged();
        } else {
            showEmptyState(getString(R.string.dratavia_card_category_empty), true);
        }
    }
    
}
