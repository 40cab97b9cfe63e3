/*
 * Fetches the common problems for the customer service screen and stores them in the activity's
 * problems field. It appends each problem's text to allQuestions in the same order, then sends
 * message 1 so CustomerServHandler either builds the question list or hides it.
 */
package so.contacts.hub.services.baseservices.ui;

import so.contacts.hub.basefunction.operate.cms.manager.CommonProblemManager;
import so.contacts.hub.basefunction.operate.cms.bean.CommonProblem;

/**
 * 常见问题加载
 */
class ProblemLoader implements Runnable
{

    final CustomerServAndFeedBackActivity activity;
    
    ProblemLoader(CustomerServAndFeedBackActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.problems = CommonProblemManager.getInstance().getCommonProblems(activity);
        
        for (CommonProblem problem : activity.problems)
        {
            activity.allQuestions.add(problem.getProblem());
        }
        activity.refreshHandler.sendEmptyMessage(1);
    }
}
