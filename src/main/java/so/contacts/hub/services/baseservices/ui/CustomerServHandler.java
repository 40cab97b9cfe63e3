/*
 * Handles message 1, which ProblemLoader sends after filling allQuestions. With no questions it
 * hides the problem list, the service hint and the expand toggle. Otherwise it calls showFirstFive
 * and binds displayedQuestions to the problem list through a new ArrayAdapter that uses the
 * problem item layout.
 */
package so.contacts.hub.services.baseservices.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;

/**
 * 问题handler
 */
class CustomerServHandler extends Handler
{

    final CustomerServAndFeedBackActivity activity;
    
    CustomerServHandler(CustomerServAndFeedBackActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // The break inside this branch skips the adapter setup, so nothing is bound to the
                // list when there are no questions.
                if(CommonUtils.isListEmpty(activity.allQuestions))
                {
                    activity.problemList.setVisibility(View.GONE);
                    activity.serviceHint.setVisibility(View.GONE);
                    activity.expandToggle.setVisibility(View.GONE);
                    break;
                }
                
                // This runs before the adapter is created, and the adapter then wraps
                // displayedQuestions in whatever state showFirstFive left it.
                activity.showFirstFive();
                activity.problemAdapter = new ArrayAdapter<String>(activity, R.layout.yellow_page_cs_problem_item,
                    activity.displayedQuestions);
                activity.problemList.setAdapter(activity.problemAdapter);
                break;
        }
    }

}
