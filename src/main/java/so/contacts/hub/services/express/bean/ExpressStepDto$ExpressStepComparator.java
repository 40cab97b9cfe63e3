package so.contacts.hub.services.express.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 快递步骤降序比较器
 */
public class ExpressStepDto$ExpressStepComparator implements Serializable, Comparator<ExpressStepDto> {
    public ExpressStepDto$ExpressStepComparator() {
        // references Nuwa's Hack class so this class stays patchable
        Class<Hack> hackClass = Hack.class;
    }

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(ExpressStepDto lhs, ExpressStepDto rhs) {
        // Steps whose time fails to parse read as 0 and so sort after every parsed step. Equal
        // times compare as 0.
        long lhsTime = lhs.getTimeOfLong();
        long rhsTime = rhs.getTimeOfLong();
        // newest first, compared as longs
        return rhsTime > lhsTime ? 1 : (rhsTime == lhsTime ? 0 : -1);
    }

}
