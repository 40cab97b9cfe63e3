/*
 * Opens CommonProblemDetailActivity for a tapped question. It passes the CommonProblem at the same
 * position in the activity's problems list as the "common_problem" extra.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 问题条目点击事件
 */
class ProblemItemClickListener implements AdapterView.OnItemClickListener
{

    final CustomerServAndFeedBackActivity activity;
    
    ProblemItemClickListener(CustomerServAndFeedBackActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        intent.setClass(activity, CommonProblemDetailActivity.class);
        // The cast selects the Serializable overload of putExtra. If the entry is not actually
        // Serializable, the cast throws ClassCastException.
        intent.putExtra("common_problem", (Serializable)activity.problems.get(position));
        activity.startActivity(intent);
     }

}
