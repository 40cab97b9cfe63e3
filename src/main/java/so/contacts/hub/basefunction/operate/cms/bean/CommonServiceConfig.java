/*
 * Groups configured service entries into two FunView lists, one for o2o services and one for
 * general ones. The lists are stored and returned as given, not copied, and are null until set.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class CommonServiceConfig implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List<FunView> o2o_services;
    private List<FunView> general_services;

    public List<FunView> getGeneral_services()
    {
        return general_services;
    }

    public List<FunView> getO2o_services()
    {
        return o2o_services;
    }

    public void setGeneral_services(List<FunView> general_services)
    {
        this.general_services = general_services;
    }

    public void setO2o_services(List<FunView> o2o_services)
    {
        this.o2o_services = o2o_services;
    }

}
