/*
 * Carries the generic type List<VipGoods> so VipListCallback's Gson call can build a typed goods
 * list; the subclass keeps the type argument at runtime.
 */
package so.contacts.hub.basefunction.homepage;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.VIP.bean.VipGoods;

class VipListTypeToken extends TypeToken<List<VipGoods>> {
        final VipListCallback callback;

        VipListTypeToken(VipListCallback vipListCallback) {
            this.callback = vipListCallback;
            Class<Hack> hackClass = Hack.class;
        }
    }
