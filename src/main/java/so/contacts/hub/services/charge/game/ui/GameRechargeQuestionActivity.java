/*
 * Shows help contact numbers for recharge. onCreate binds the number container and the provider
 * label, then reads a CpInfoParams JSON string from the intent. If the string is present,
 * initCpInfo parses it at once; otherwise a QuestionFunViewLoader task is run through TaskRunner.
 * initCpInfo picks the qq_charge or game_charge section by the tab extra, reads the provider and
 * number, and showNumbers lists the numbers. cpInfoParams and initCpInfo are package-visible, so
 * code in this package can set the string and call the method.
 */
package so.contacts.hub.services.charge.game.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.CommonUtils;

/**
 * 游戏充值常见问题页面
 * 
 */
public class GameRechargeQuestionActivity extends BaseActivity {

    private static final String TAG = GameRechargeQuestionActivity.class.getSimpleName();
    /**号码列表的容器*/
    private LinearLayout numberContainer = null;
    /**供应商名称*/
    private TextView providerText;
    /**服务器传过来的号码*/
    private String number = null;
    /**服务器传过来的运营商*/
    private String provider = null;
    /**服务器扩展内容的临时存储*/
    String cpInfoParams;

    public GameRechargeQuestionActivity() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recharge_question);
        setTitle(R.string.question);
        numberContainer = (LinearLayout) findViewById(R.id.phone_number_container_);
        providerText = (TextView) findViewById(R.id.provider_txt_);
        // An empty or missing extra starts the background loader instead of parsing here.
        cpInfoParams = getIntent().getStringExtra("CpInfoParams");
        if (TextUtils.isEmpty(cpInfoParams))
            TaskRunner.execute(new QuestionFunViewLoader(this));
        else
            initCpInfo();
    }
    
    /**
     * 服务器传来的扩展内容,按tab取qq_charge或game_charge中的number和provider
     */
    final void initCpInfo() {
        // Empty input does nothing at all, including no showNumbers call, so the container stays
        // empty.
        if (!TextUtils.isEmpty(cpInfoParams)) {
            try {
                JSONObject jobj = new JSONObject(cpInfoParams);
                if (jobj != null) {
                    String chargeStr = null;
                    // Tab 0, or a missing extra, reads qq_charge, and any other value reads
                    // game_charge. getString throws when the key is absent, and that lands in the
                    // catch below.
                    int index = getIntent().getIntExtra("tab", 0);
                    if (index == 0) {
                        chargeStr = jobj.getString("qq_charge");
                    } else {
                        chargeStr = jobj.getString("game_charge");
                    }
                    if (!TextUtils.isEmpty(chargeStr)) {
                        JSONObject qqBind = new JSONObject(chargeStr);
                        // optString returns an empty string for a missing key, so showNumbers then
                        // falls back to its defaults.
                        provider = qqBind.optString("provider");
                        number = qqBind.optString("number");
                    }
                }
            } catch (JSONException e) {
                // Parse failures are only logged. showNumbers still runs with whatever provider
                // and number were set before the failure.
                AppLogger.warn(TAG, "catch JSONException by initCpinfo" + e);
            }
            
            showNumbers();
        }
    }

    /**
     * 显示号码,并拼接号码路径提示字串
     */
    private void showNumbers(){
        // An empty provider leaves the label's text from the layout.
        if(!TextUtils.isEmpty(provider)){
            providerText.setText(provider);
        }
        if(TextUtils.isEmpty(number)){
            // Falls back to the game_recharge_num_default string, so at least one entry is always
            // listed.
            number = getString(R.string.game_recharge_num_default);
        }
        String[] split = null;
        // Numbers are separated by semicolons, so "A;B" gives two TextViews. String.split drops
        // trailing empty pieces, so "A;" gives one, while "A;;B" keeps an empty middle entry.
        if(number.contains(";")){
            split = number.split(";");
        }else{
            split = new String[]{number};
        }
        int len = split.length;
        // Views are appended without clearing the container, so each call adds another full set.
        for (int i = 0; i < len; i++) { // 设置多个号码时
            TextView txt = new TextView(this);
            txt.setText(split[i]);
            txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            // Every number TextView gets its own CopyOnClickListener.
            txt.setOnClickListener(new CopyOnClickListener(this));
            txt.setTextColor(getResources().getColor(R.color.text));
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            numberContainer.addView(txt, params);
        }
        TextView txt = new TextView(this);
        txt.setText(R.string.msg_dial_num_tip);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt.setTextColor(getResources().getColor(R.color.black_80));
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A negative margin pulls the tip 6 dp to the left, converted to pixels by
        // CommonUtils.dip2px.
        params.leftMargin = -CommonUtils.dip2px(this, 6.0F);
        numberContainer.addView(txt, params);
    }
}
