/*
 * A CP list screen: an ExpandableListView with two header views and pull-to-refresh. loadData asks
 * TaskRunner.loadConfig for data through CpRefreshCallback. The data arrives in notifyDataChanged,
 * which ends the refresh and binds the list to a lazily created CpCategoryAdapter.
 * updateAssuranceView decides whether the assurance header stays, based on a stored preference.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.CpCategory;
import so.contacts.hub.basefunction.operate.cms.config.CmsConstants;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.basefunction.widget.adapter.CpCategoryAdapter;
import in.srain.cube.views.ptr.PtrFrameLayout;
import so.contacts.hub.services.open.widget.ServieAssuranceView;

import com.lorlero.depend.log.AppLogger;

/**
 * CP列表界面ui
 *
 */
public class CpListFragment extends BaseSubCategoryFragment 
{	
	private final String tag = CpListFragment.class.getSimpleName();
	
	private List<CpCategory> cpCategories;
	
	private ExpandableListView expandableListView;
	
	private View headerView = null;
	
	private CpCategoryAdapter adapter;
	
	public CpListFragment()
	{
		Class<Hack> hackClass = Hack.class;
	}
	
	private void initViews(View view)
	{		
		expandableListView = ((ExpandableListView) view.findViewById(2131493458));
		
		// header view
		headerView = View.inflate(getActivity(), 2130903335, null);
		// The assurance card is added as the first header, so updateAssuranceView can load it or
		// remove it before the second header is added.
		cardId = new ServieAssuranceView(getActivity());
		expandableListView.addHeaderView(cardId, null, true);
		updateAssuranceView();
		initExtraViews();        
        expandableListView.addHeaderView(headerView, null, true);		
		
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnGroupClickListener(new CpGroupClickListener(this));
		
		// 下拉刷新容器
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(2131493457);
        ptrFrameLayout.setPtrHandler(new CpPtrHandler(this));		
	}
	
	@Override
	protected void notifyDataChanged(Object data) 
	{
		AppLogger.debug(tag, "notifyDatachanged,"+data);		
		// Null data is ignored; any other value is cast to List<CpCategory> without a check.
		if(data!=null)
		{
			cpCategories = (List<CpCategory>) data;				
			refreshList();
		}
	}	
	
	private void refreshList()
	{
		// The refresh indicator is ended even when the list is empty; in that case the adapter
		// keeps its previous data.
		refreshComplete();
		
		if(!ListUtils.isEmpty(cpCategories))
		{	
			bindAdapter();
		}
	}
	
	// 刷新内容
	private void bindAdapter()
	{
		// The adapter is created and attached only once; later refreshes only pass it the new
		// data.
		if(adapter == null)
		{			
			adapter = new CpCategoryAdapter(getHostActivity(), expandableListView);
			expandableListView.setAdapter(adapter);					
		}
		
		adapter.setData(cpCategories);
	}
	
	@Override
	public Integer getCategoryType() {
		return CmsConstants.TYPE_CP;
	}
	
	@Override
	public View getHeaderView() 
	{
		return headerView;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(!ListUtils.isEmpty(cpCategories))
		{
			cpCategories.clear();
		}
	} 

	@Override
	protected void loadData() 
	{
		 TaskRunner.loadConfig(new CpRefreshCallback(this));		
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		imageLoader = new ImageLoaderBuilder(getHostActivity()).build(0);
		
		View view = inflater.inflate(2130903155, null);
		initViews(view);
		
		return view;
	}	
	
	@Override
	protected void updateAssuranceView(){
		// When config is enabled and the stored assurance entry is empty, the header is removed
		// and cardId is set to null, so every later call returns early here. When config is not
		// enabled, the card is always loaded.
		if(expandableListView == null || cardId == null){
            return;
        }
        
        String homeEntrys = PreferenceStore.getInstance().getString(false,
                "c_setting", "service_assurance_category",
                "");
        
        if(ContactsApp.isConfigEnabled()){
        	if(!TextUtils.isEmpty(homeEntrys)){      			
    			cardId.loadConfig("service_assurance_home");
			}else{
				expandableListView.removeHeaderView(cardId);
				cardId = null;
			}
        }else{
        	cardId.loadConfig("service_assurance_home");   
        }
	}	

	
}
