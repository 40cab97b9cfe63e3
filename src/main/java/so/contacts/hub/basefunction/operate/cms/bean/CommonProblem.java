/*
 * Holds one question and its answer together with a numeric id. It has plain getters and setters
 * with no checks, so any field may be null or 0 until set.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

public class CommonProblem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long p_id;
    private String problem;
    private String answer;

    public String getAnswer()
    {
        return answer;
    }

    public long getP_id()
    {
        return p_id;
    }

    public String getProblem()
    {
        return problem;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public void setP_id(long p_id)
    {
        this.p_id = p_id;
    }

    public void setProblem(String problem)
    {
        this.problem = problem;
    }
}
