/*
 * Bottom tab cell that inflates an icon, a label, a red remind dot and a second image view, then
 * shows either a fixed drawable chosen by key or the look described by a CMSTab. When both a
 * CMSTab and a DataLoader are set, each setSelected call runs refleshIcon, which applies the icon,
 * name and text color for the selected or normal state. Icons given as http or https addresses are
 * loaded through the DataLoader, scaled, and stored as view tags so later state switches can reuse
 * them. Other icon strings are looked up as drawable names. The first refresh also starts loading
 * the icon of the opposite state.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.AppContextHolder;
import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.ResourceHelper;

import so.contacts.hub.R;

import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.CMSTab;
import so.contacts.hub.basefunction.utils.CommonUtils;

public class HomeTabLayout extends RelativeLayout {
    
	/**
	 * Read by refleshIcon and by every load callback, so a bitmap that arrives after a state
	 * switch is only shown if it still matches the current state.
	 */
	boolean selected;//选中状态

	private TextView mContentTView = null;
    private ImageView mRemindImgView = null;
    /**
     * Shows the current icon; refleshIcon reads cached scaled bitmaps from its R.id.tag_first tag
     * (selected) and R.id.tag_second tag (normal).
     */
    ImageView mContentImgView;
    /**
     * Target of the one-time load of the opposite state's icon in refleshIcon; those callbacks
     * store their bitmap as a tag on this view.
     */
    private ImageView mTagImgView;
    
    /**
     * Fallback text colors set by setShowTopImgRes and passed as the default to
     * CommonUtils.parseColorOrDefault; -1 until set.
     */
    private int mTopImgResDefault = -1;
    private int mTopImgResSelected = -1;
    
    private int mContentColorDefault = -1;
    private int mContentColorSelected = -1;
    
    private String key;
    
    private CMSTab mCmsTab;
    
    /**
     * True until the first refleshIcon finishes, so the opposite-state icon is requested at most
     * once.
     */
    private boolean mIsInit = true;
    
    /**
     * Indexed by setKey: 0 for TAB_HOME, 1 for TAB_CATEGORY and any unknown key, 2 for VIP_CARD, 3
     * for TAB_MINE.
     */
    private static final int normalRes[] = {
	    R.drawable.btn_me_filter_normal,
	    R.drawable.btn_me_topic_normal,
        R.drawable.btn_vip_normal,
        R.drawable.btn_me_mine_normal };

    public HomeTabLayout(Context context) {
        super(context);
        initLayout(context);  
    }
    
    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);  
    }
    
    public HomeTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);  
    }
    
    /**
     * Inflates with this view as parent, so the findViewById lookups below resolve against the
     * inflated children.
     */
    private void initLayout(Context context){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.tc_home_tab_layout, this);
        mContentTView = (TextView) findViewById(R.id.home_tab_text);
        mRemindImgView = (ImageView) findViewById(R.id.home_tab_remind);
        mContentImgView = (ImageView) findViewById(R.id.home_tab_icon);
        mTagImgView = (ImageView) findViewById(R.id.home_tab_icon_selected);
        
        mContentColorDefault = R.color.bottom_tab_text_default;
        mContentColorSelected = R.color.bottom_tab_text_selected;
    }
    
    /**
     * Any key other than the four listed, including null, shows normalRes[1]; the key is stored
     * either way for getKey.
     */
    public void setKey(String key){
        this.key = key;
        if("TAB_HOME".equals(key)){
            mContentImgView.setImageResource(normalRes[0]);
        }else if("TAB_CATEGORY".equals(key)){
            mContentImgView.setImageResource(normalRes[1]);
        }else if("VIP_CARD".equals(key)){
            mContentImgView.setImageResource(normalRes[2]);
        }else if("TAB_MINE".equals(key)){
            mContentImgView.setImageResource(normalRes[3]);
        }else{
            mContentImgView.setImageResource(normalRes[1]);
        }
        
    }
    
    /**
     * Expects mCmsTab and mDataLoader to be set, which setSelected checks, and expects the icon
     * strings of mCmsTab to be non-null.
     */
    private  void refleshIcon(){
         if (selected) { 
             // Remote address: reuse the scaled bitmap cached in tag_first if one exists,
             // otherwise load it.
             if(mCmsTab.getIcon_selected().startsWith("http:") || mCmsTab.getIcon_selected().startsWith("https:")){
                 if(mContentImgView.getTag(R.id.tag_first) != null){
                     Bitmap bitmap = (Bitmap) mContentImgView.getTag(R.id.tag_first);
                     mContentImgView.setImageBitmap(bitmap);
                 }else{
                     // The callback scales the bitmap, caches it under tag_first and shows it only
                     // if the tab is still selected when the data arrives.
                     mDataLoader.load(mCmsTab.getIcon_selected(), mContentImgView, new DataFillListener() {
                         @Override
                         public void fillDataInView(Object data, View fillView) {
                             if(data != null){
                                 Bitmap bitmap= (Bitmap) data;
                                 Bitmap temmapResult = BitmapUtils.scaleTabIcon(getContext(), bitmap);
                                 fillView.setTag(R.id.tag_first, temmapResult);
                                 if(temmapResult != null && selected){
                                     mContentImgView.setImageBitmap(temmapResult);
                                 }
                             }
                         }
                     });
                 }
                 // First refresh only: also fetch the normal icon into mTagImgView; its callback
                 // paints mContentImgView only if the tab has been deselected by then.
                 if (mIsInit) {
                    mDataLoader.load(mCmsTab.getIcon(), mTagImgView, new DataFillListener() {
                        @Override
                        public void fillDataInView(Object data, View fillView) {
                            if(data != null){
                                Bitmap bitmap= (Bitmap) data;
                                Bitmap temmapResult = BitmapUtils.scaleTabIcon(getContext(), bitmap);
                                fillView.setTag(R.id.tag_second, temmapResult);
                                if(temmapResult != null && !selected){
                                    mContentImgView.setImageBitmap(temmapResult);
                                }
                            }
                        }
                    });
                 }
             }else{
                 // Not a URL: the string is treated as a drawable name, and a non-positive id
                 // leaves the current image unchanged.
                 int tagResId = ResourceHelper.getDrawableResId(AppContextHolder.getAppContext(),mCmsTab.getIcon_selected());
                 if(tagResId > 0){
                     mContentImgView.setImageResource(tagResId);
                 }
             }
           mContentTView.setText(mCmsTab.getName_selected());
           // Falls back to the color passed as idSelectedRes to setShowTopImgRes.
           int color = CommonUtils.parseColorOrDefault(mCmsTab.getName_color_selected(), mTopImgResSelected);
           mContentTView.setTextColor(color);
         }else { 
           // Mirror of the selected branch: tag_second holds the normal icon and the one-time
           // preload fetches the selected icon under tag_first.
           if(mCmsTab.getIcon().startsWith("http:") || mCmsTab.getIcon().startsWith("https:")){
               if(mContentImgView.getTag(R.id.tag_second) != null){
                   Bitmap bitmap = (Bitmap) mContentImgView.getTag(R.id.tag_second);
                   mContentImgView.setImageBitmap(bitmap);
               }else{
                   mDataLoader.load(mCmsTab.getIcon(), mContentImgView, new DataFillListener() {
                       @Override
                       public void fillDataInView(Object data, View fillView) {
                           if(data != null){
                               Bitmap bitmap= (Bitmap) data;
                               Bitmap temmapResult = BitmapUtils.scaleTabIcon(getContext(), bitmap);
                               fillView.setTag(R.id.tag_second, temmapResult);
                               if(temmapResult != null && !selected){
                                   mContentImgView.setImageBitmap(temmapResult);
                               }
                           }
                       }
                   });
               }
               if (mIsInit) {
                   mDataLoader.load(mCmsTab.getIcon_selected(), mTagImgView, new DataFillListener() {
                       @Override
                       public void fillDataInView(Object data, View fillView) {
                           if(data != null){
                               Bitmap bitmap= (Bitmap) data;
                               Bitmap temmapResult = BitmapUtils.scaleTabIcon(getContext(), bitmap);
                               fillView.setTag(R.id.tag_first, temmapResult);
                               if(temmapResult != null && selected){
                                   mContentImgView.setImageBitmap(temmapResult);
                               }
                           }
                       }
                   });
                }
           }else{
               int defaultResId = ResourceHelper.getDrawableResId(AppContextHolder.getAppContext(),mCmsTab.getIcon());
               if(defaultResId > 0){
                   mContentImgView.setImageResource(defaultResId);
               }
           }
           mContentTView.setText(mCmsTab.getName());
           int color = CommonUtils.parseColorOrDefault(mCmsTab.getName_color(), mTopImgResDefault);
           mContentTView.setTextColor(color);
         }
         // Cleared on both branches, so the preload of the other state runs only on the first
         // refresh.
         mIsInit = false;
    }
    

    /**
     * show or hide the red remind view
     * @param show
     */
    public void showRemind(boolean show) {
        if (show) {
            mRemindImgView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden dot takes no space in the layout.
            mRemindImgView.setVisibility(View.GONE);
        }
    }

    /**
     * set the fallback text colors of the default and selected states
     * @param idRes  default state
     * @param idSelectedRes  selected state
     */
    public void setShowTopImgRes(int idRes, int idSelectedRes) {
        // Only read inside refleshIcon, so these colors take effect on the next setSelected call.
        mTopImgResDefault = idRes;
        mTopImgResSelected = idSelectedRes;
    }

    /**
     * set show content
     * @param resId
     */
    public void setShowContent(int resId) {
        mContentTView.setText(getResources().getString(resId));
    }

    /**
     * set show content
     * @param str
     */
    public void setShowContent(String str) {
        mContentTView.setText(str);
    }

    public ImageView getContentImgView() {
        return mContentImgView;
    }
    
    public String getKey() {
        return key;
    }
    
    public boolean getSelected(){
    	  return selected;
    }
    
    @Override
    public void setSelected(boolean selected) {
    	  this.selected = selected;
    	  // Without both a CMSTab and a loader, only the flag changes and the key-based icon
    	  // stays; call setmCmsTab and setmDataLoader before setSelected to get CMS content.
    	  if(mCmsTab != null && mDataLoader != null){
    	      refleshIcon();
    	  }
    }
    
    private DataLoader mDataLoader;

    public void setmDataLoader(DataLoader dataLoader) {
        this.mDataLoader = dataLoader;
    }
    public void setmCmsTab(CMSTab mCmsTab) {
        this.mCmsTab = mCmsTab;
    }
}
