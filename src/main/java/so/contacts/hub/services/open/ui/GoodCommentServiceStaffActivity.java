/*
 * Lists the service staff from earlier orders so the user can pick one for a good review, and
 * returns the pick to the caller. The list and any pre-selected staff arrive as JSON extras parsed
 * with Gson. StaffListAdapter is given this activity, and historyStaffs and selectedStaff are
 * package-private fields it can read. The overridden finish() puts the selection into the result.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.utils.CommonUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.open.bean.GoodCommentStaff;

public class GoodCommentServiceStaffActivity extends BaseActivity {

    /** 历史记录 */
    List<GoodCommentStaff> historyStaffs;
    /** 选择了的服务人员 */
    GoodCommentStaff selectedStaff;

    private ListView staffListView;

    public GoodCommentServiceStaffActivity() {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_staff);

        readExtras();

        // The screen closes at once when the extra is missing or parses to an empty list; finish()
        // still reports any parsed selectedStaff.
        if (!CommonUtils.isListEmpty(historyStaffs)) {
            initViews();
        } else {
            finish();
        }
    }

    private void readExtras() {
        String historyInfo = clickParam.getStringExtra("historyStaffArray");
        if (!TextUtils.isEmpty(historyInfo)) {
            // A type token supplies the generic List<GoodCommentStaff> type, which a plain class
            // literal cannot express to Gson.
            historyStaffs = TaskRunner.GSON.fromJson(historyInfo, new StaffListTypeToken(this).getType());
        }

        String checked = clickParam.getStringExtra("selectedStaff");
        if (!TextUtils.isEmpty(checked)) {
            selectedStaff = TaskRunner.GSON.fromJson(checked, GoodCommentStaff.class);
        }
    }

    private void initViews() {

        setTitle(R.string.good_comment_select_staff);

        staffListView = (ListView) findViewById(R.id.staff_list);

        StaffListAdapter adapter = new StaffListAdapter(this);
        staffListView.setAdapter(adapter);
    }

    /**
     * Every close that goes through finish() reports RESULT_OK. The caller tells a choice apart by
     * the "result" extra, which holds the selected staff serialized back to JSON.
     */
    @Override
    public void finish() {
        if (selectedStaff != null) {
            Intent result = new Intent();
            String info = TaskRunner.GSON.toJson(selectedStaff, GoodCommentStaff.class);
            result.putExtra("result", info);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
