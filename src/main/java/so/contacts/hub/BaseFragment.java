/*
 * Base fragment that hooks optional ad handling, loading indicators and dialog dismissal into its
 * host. When a subclass supplies a CMS page id, onActivityCreated builds an AdOperateManager over
 * the subclass's content view, and onDestroy tears it down again. Loading and dialog calls reach
 * the host only when it is a BaseActivity, so they do nothing while the fragment is detached. The
 * userVisible and loaded flags are plain state that callers set and read to drive lazy loading.
 */
package so.contacts.hub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.operate.cms.ads.AdOperateManager;
import so.contacts.hub.basefunction.operate.remind.RemindManager;

public class BaseFragment extends Fragment {

	private boolean userVisible = false;

	private boolean loaded = false;
	
	protected AdOperateManager presenter = null;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onCreateView, so a subclass's getContentView can already return its inflated
		// view here.
		if (getCmsPageId() != null) {
			presenter = new AdOperateManager();
			presenter.handleAdView(this, getContentView());
		}
		
	}
	
	/**
	 * 需要处理广告的子类实现这个方法，返回cmsPageId
	 */
	public Integer getCmsPageId() {
		// Null keeps the default fragment free of ad handling.
		return null;
	}
	
	public void setLoadingState(boolean isLoading) {
		FragmentActivity parent = getActivity();
		// The instanceof test also rejects a null activity, so the call is dropped while the
		// fragment is detached.
		if (parent != null && parent instanceof BaseActivity) {
			((BaseActivity) parent).setLoadingState(isLoading);
		}
	}
	
	public View getContentView() {
		return null;
	}

	public void setUserVisible(boolean userVisible) {
		this.userVisible = userVisible;
	}
	
	public void dismissDialog() {
		
		FragmentActivity activity = getActivity();
		
		if ( activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).dismissDialog();
		}
	}
	
	public void showLoading() {
		setLoadingState(true);
	}

	public void hideLoading() {
		setLoadingState(false);
	}
	
	public Context getSafeContext() {
		// Falls back to the application context whenever the fragment is not added or has no
		// activity.
		if (isAdded() && getActivity() != null) {
			return getActivity();
		} else {
			return ContactsApp.getAppContext();
		}
	}
	
	public boolean isUserVisible() {
		return this.userVisible;
	}
	
	/**
	 * 对子项内容进行一次刷新
	 */
	public void refreshFragment() {
		AppLogger.debug("BaseFragment", "refresh fragment:" + this.toString());
	}
	
	public void lazyLoadData(){
		AppLogger.debug("BaseFragment", "lazyLoadData fragment:" + this.toString());
		// Subclasses that override this must call super, or isLoaded keeps returning false.
		loaded = true;
	}

	/** True once lazyLoadData has run. */
	public boolean isLoaded() {
		return loaded;
	}
	
	public BaseFragment() {
		super();
	}
	
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);		
	}

	@Override
	public void onDestroy() {
		// The presenter is released and cleared before super.onDestroy; the remind state is then
		// saved on every destroy, with or without ads.
		if(presenter != null) {
			presenter.onDestroy();
			presenter = null;
		}
		super.onDestroy();
		RemindManager.getInstance().save();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onStart() {
		super.onStart();
	
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}

}
