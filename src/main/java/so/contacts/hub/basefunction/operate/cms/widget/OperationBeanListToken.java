package so.contacts.hub.basefunction.operate.cms.widget;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.OperationBean;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            OperationLayout

class OperationBeanListToken extends TypeToken<List<OperationBean>>
{

    final OperationLayout layout;

    /**
     * Subclassing TypeToken keeps the full List<OperationBean> type available to Gson at runtime.
     */
    OperationBeanListToken(OperationLayout operationlayout)
    {
        layout = operationlayout;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
