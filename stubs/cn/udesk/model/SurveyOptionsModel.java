// Stand-in for the Udesk SDK: the answers of a satisfaction survey.
package cn.udesk.model;

import java.util.List;

public class SurveyOptionsModel {
    private List<OptionsModel> options;

    public List<OptionsModel> getOptions() {
        return options;
    }
}
