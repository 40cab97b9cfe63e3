/*
 * Response to a device user registration: two pt_ identifiers plus a list of related users on top
 * of the shared status fields.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

public class DeviceUserRegisterResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;
    public String pt_uid;
    public String pt_token;
    public List<RelateUserResponse> relateUsers;

    public DeviceUserRegisterResponse() {
        Class<Hack> hack = Hack.class;
    }
}
