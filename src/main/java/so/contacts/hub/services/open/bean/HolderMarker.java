package so.contacts.hub.services.open.bean;

// 仅用于访问 ItemViewHolder 的包内构造方法
class HolderMarker
{
    
    /**
     * Never read by the constructor that receives it; callers may pass null, as QuickGoodsItemView
     * does.
     */
    HolderMarker()
    {
    }
}
