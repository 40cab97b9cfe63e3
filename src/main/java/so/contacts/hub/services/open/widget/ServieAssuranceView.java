/*
 * Shows up to three assurance lines read as a JSON string array from the "c_setting" preferences
 * under the caller's key. init inflates the layout and caches the three text views, and loadConfig
 * fills them by array position. The view hides itself when the stored value is empty, is not valid
 * JSON, or holds no non-empty entry.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

public class ServieAssuranceView extends FrameLayout {
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    public ServieAssuranceView(Context context) {
        super(context);
        init(context);
    }

    public ServieAssuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ServieAssuranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_service_assurance_layout, this);
        this.firstText = (TextView) findViewById(R.id.layout_service_assurance_first_text);
        this.secondText = (TextView) findViewById(R.id.layout_service_assurance_second_text);
        this.thirdText = (TextView) findViewById(R.id.layout_service_assurance_third_text);
    }

    /**
     * Only positions 0 to 2 map to a text view. Any later array entries are ignored.
     */
    private void setItemText(String text, int index) {
        if (index == 0) {
            this.firstText.setText(text);
        } else if (index == 1) {
            this.secondText.setText(text);
        } else if (index == 2) {
            this.thirdText.setText(text);
        }
    }

    /**
     * Example: ["A","","C"] sets the first and third texts, leaves the second text unchanged, and
     * shows the view. [""] or [] hides it.
     */
    public void loadConfig(String key) {
        String configContent = PreferenceStore.getInstance().getString(false, "c_setting", key, "");

        if (TextUtils.isEmpty(configContent)) {
            this.setVisibility(View.GONE);
            return;
        }

        boolean needShow = false;
        try {
            JSONArray jsonArray = new JSONArray(configContent);

            for (int i = 0; i < jsonArray.length(); i++) {
                String config = jsonArray.getString(i);
                // Empty entries are skipped, so their text views keep whatever they held before.
                if (!TextUtils.isEmpty(config)) {
                    needShow = true;

                    this.setItemText(config, i);
                }
            }

            if (needShow) {
                this.setVisibility(View.VISIBLE);
            } else {
                this.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            this.setVisibility(View.GONE);
        }
    }
}
