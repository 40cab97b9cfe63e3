/*
 * Shows a bottom-anchored, dialog-style sheet for choosing a goods SKU, with prices in cents and
 * the selected SKU returned in the activity result. onCreate sizes the window, parses the goods
 * and any preselected SKU from the launch extras, then builds the views. updatePriceRange runs
 * computePayPrice and showPrices to show either one price or a min~max range. When SKUs exist, a
 * grid adapter and a packages request are set up. Every exit goes through finish(), and the
 * resultSent flag decides whether the chosen button's result code or the default code 51 is
 * returned.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.adapter.GoodsSkuAdapter;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

public class GoodsSkuActivity extends BaseActivity implements View.OnClickListener
{

	private ExpandGridView skuGridView;
	private TextView priceView;
	private TextView strikePriceView;
	private Button buyButton;
	private View cartLayout;
	
	GoodsInfoDto goodsInfo;
	private String operationName;
	private int launchType = 0;
	
	private DataLoader imageLoader;
	
	GoodsSkuAdapter skuAdapter;
	/**
	 * Set only by finishWithResult so that finish() does not overwrite the button's result code
	 * with 51.
	 */
	private boolean resultSent = false;
	
	/**
	 * Returns the price to charge in cents; the selected SKU's favPrice replaces the goods-level
	 * one when a SKU is given.
	 */
	private int computePayPrice(GoodsSku selectedSku, String activitySkuName){
		// 计算促销的价格  
		int payPrice = 1;
		String cityName = AddressManager.getInstance().getCityName();
		PromotionActivityDto promotionActivity = GoodsPriceUtils.findApplicablePromotion(cityName,goodsInfo.getGoodsValuationInfo(),activitySkuName);
		float favPrice = goodsInfo.getFavPrice();
		if(selectedSku!=null)
			favPrice = selectedSku.getFavPrice();
		if(promotionActivity!=null){
			// Type 1 is a fixed promotional price in cents. Type 2 subtracts the promotion price
			// from favPrice in cents, e.g. 12.5 becomes 1250, minus 300 gives 950. A result below
			// zero, e.g. 1250 minus 1500, falls back to 1, while exactly 0 is kept.
			if(promotionActivity.getPromotionType()== 1){
				payPrice = promotionActivity.getPrice();
			}else if(promotionActivity.getPromotionType()== 2){
				
				int ff = NumberUtil.multiplyDecimal(String.valueOf(favPrice), "100").intValue();
				int reduce = ff - promotionActivity.getPrice();
				if(reduce>=0)
					payPrice = reduce;
				else
					payPrice = 1;

			}else{
				payPrice = NumberUtil.multiplyDecimal(String.valueOf(favPrice), "100").intValue();
			}
		}else{
			payPrice = NumberUtil.multiplyDecimal(String.valueOf(favPrice), "100").intValue();
		}

		return payPrice;

	}
	
	/**
	 * Both arguments are in cents. The struck-through original price shows only when payPrice is
	 * lower than initPrice, so an equal or higher pay price hides it.
	 */
	private void showPrices(int payPrice,int initPrice){
		if(payPrice<initPrice){
			strikePriceView.setVisibility(View.VISIBLE);
			String ff = getResources().getString(R.string.goods_price_unit_format,CinemaUtils.formatCents(initPrice));
		
			SpannableString ss=new SpannableString(ff); 
			StrikethroughSpan sp = new StrikethroughSpan();
			ss.setSpan(sp,0,ff.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
			strikePriceView.setText(ss);
		}else{
			strikePriceView.setVisibility(View.GONE);
		}

		String ff = getResources().getString(R.string.goods_price_unit_format,CinemaUtils.formatCents(payPrice));
		 
		// The price unit is appended after the formatted text, so the 18dp span, which starts at
		// index 1, covers only the formatted price after its first character.
		SpannableString ss=new SpannableString(ff+goodsInfo.getPriceUnit()); 
		AbsoluteSizeSpan  ass= new AbsoluteSizeSpan(18,true);
		ss.setSpan(ass,1,ff.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
		priceView.setText(ss);
		priceView.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean useDefaultTransition()
	{
		return false;
	}

	@Override
	protected boolean isDialogStyle()
	{
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_open_goods_sku_activity);
		// The preview image is decoded at 112dp square, converted to pixels for this screen.
		int previewImage = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, getResources().getDisplayMetrics());
		imageLoader = new ImageLoaderBuilder(this).build(true, previewImage, previewImage, 0, R.drawable.so_open_loading_small_background);
		setupWindow();
		// readIntent must run before initViews, because the views read goodsInfo and launchType.
		readIntent();
		initViews();
	}

	private void setupWindow()
	{
		// Full screen width and bottom gravity make the window sit as a sheet along the bottom
		// edge.
		int widthPixels = BitmapUtils.getDisplayMetrics(this).widthPixels;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = widthPixels;
		p.gravity=Gravity.BOTTOM;
		getWindow().setAttributes(p);
		getWindow().setWindowAnimations(R.style.popWindow_animation);
	}

	/**
	 * The default result on plain dismissal: code 51 is set only when a SKU is selected; otherwise
	 * no result is set.
	 */
	private void setResultIfSelected(){
		if(goodsInfo!=null && goodsInfo.getSelectedSku()!=null){
			Intent c = new Intent();
			c.putExtra("extra_goods_info", goodsInfo);
			setResult(51, c);
		}
	}
	
	@Override
	public void finish()
	{
		if(!resultSent){
			setResultIfSelected();
		}
		super.finish();
		// Zero animations suppress the activity exit transition; the window's own animation was
		// set in setupWindow.
		overridePendingTransition(0, 0);
	}
	
	private void finishWithResult(int resultCode)
	{
		// Without a selected SKU the screen stays open and shows a toast asking the user to choose
		// a type.
		if(goodsInfo==null || goodsInfo.getSelectedSku()==null)
		{
			ToastUtil.showLongToast(this, R.string.open_choose_product_type);
			return;
		}
		Intent c = new Intent();
		c.putExtra("extra_goods_info", goodsInfo);
		setResult(resultCode, c);
		resultSent = true;
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.root_view:
			finish();
			break;
		case R.id.buy_button:
			finishWithResult(17);
			break;
		case R.id.cart_button:// 购物车
			// With launch type 3 the cart button returns 34; otherwise it returns RESULT_OK.
			if(launchType == 3){
				finishWithResult(34);
			}else{
				finishWithResult(RESULT_OK);
			}
			break;
			
		default:break;
		}
	}

	private void readIntent()
	{
		ClickParam c = clickParam;
		String json = c.getStringExtra("extra_goods_info");
		if (!TextUtils.isEmpty(json))
		{
			// Malformed JSON is only logged and goodsInfo stays null, which every later use checks
			// for.
			try
			{
				goodsInfo = TaskRunner.GSON.fromJson(json, GoodsInfoDto.class);
			}
			catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			}
		}
		
		operationName = c.getStringExtra("extra_operation_name");
		
		String skuJson = c.getStringExtra("extra_goods_sku");
		if (!TextUtils.isEmpty(skuJson))
		{
			
			try
			{
				GoodsSku sku = TaskRunner.GSON.fromJson(skuJson, GoodsSku.class);
				// A preselected SKU is kept only if the goods JSON parsed successfully.
				if(goodsInfo!=null && sku!=null){
					goodsInfo.setSelectedSku(sku);	
				}
				
			}
			catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			}
		}
		
		launchType = c.getIntExtra("luanch_type", 0);
	}

	private void initViews()
	{
		skuGridView = (ExpandGridView) findViewById(R.id.sku_grid_view);
		ImageView previewImageView = (ImageView) findViewById(R.id.preview_image);
		TextView titleView = (TextView) findViewById(R.id.name_view);
		priceView = (TextView) findViewById(R.id.price_view);
		strikePriceView = (TextView) findViewById(R.id.strike_price_view);
		cartLayout = findViewById(R.id.cart_layout);
		buyButton = (Button) findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);

		if (goodsInfo != null)
		{
			imageLoader.load(goodsInfo.getIcon(), previewImageView);
			titleView.setText(goodsInfo.getName());
		}

		Button cart_button = (Button) findViewById(R.id.cart_button);
		cart_button.setOnClickListener(this);
		// With launch type 3 the cart layout is shown only when the goods has is_support_cart set
		// to 1. Other launch types hide it and may relabel the button with the operation name.
		if(launchType == 3){
			if(goodsInfo!=null && goodsInfo.getIs_support_cart()==1){
				cartLayout.setVisibility(View.VISIBLE);
			}
			cart_button.setText(getResources().getString(R.string.add_to_cart));
		}else{
			cartLayout.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(operationName)){
				cart_button.setText(operationName);
			}
		}

		findViewById(R.id.root_view).setOnClickListener(this);
		
		// Prices are drawn before the SKU grid exists, from whatever selection readIntent
		// restored.
		updatePriceRange();
		initSkuList();
		
	}

	private void initSkuList(){
		// A null or empty SKU list gets no adapter and no packages request, so the grid stays
		// empty.
		if(goodsInfo!=null && goodsInfo.getSku()!=null && goodsInfo.getSku().size()>0){
			skuAdapter = new GoodsSkuAdapter(goodsInfo);
			skuAdapter.setOnSkuSelectedListener(new GoodsSkuSelectListener(this));
			skuGridView.setAdapter(skuAdapter);
			loadGoodsDetail();
		}
	}
	
	/**
	 * Not private, so other classes in this package, such as the SKU listener, can call it to
	 * redraw the price.
	 */
	final void updatePriceRange(){
		if(goodsInfo == null){
			return;
		}
		List<Integer> ll = new ArrayList<Integer>();
		List<GoodsSku> skuList = goodsInfo.getSku();
		// With several SKUs and none selected, every SKU's pay price is computed and sorted with
		// SkuPriceComparator. The first and last entries form the range, e.g. 990 and 1500 show as
		// one formatted price, then "~", then the second.
		if(skuList != null && skuList.size() > 1){
			if(goodsInfo.getSelectedSku()==null){
				strikePriceView.setVisibility(View.GONE);
				for(GoodsSku sk :skuList){
					ll.add(computePayPrice(sk,sk.getSkuName()));
				}
				if(ll.size()>1){
					Collections.sort(ll, new SkuPriceComparator(this));
					int min = ll.get(0);
					int max = ll.get(ll.size()-1);
					if(min == max){
						showPrices(min, max);
					}else{
						String ff = getResources().getString(R.string.goods_price_unit_format,CinemaUtils.formatCents(min));
						ff+="~"+CinemaUtils.formatCents(max);
						SpannableString ss=new SpannableString(ff); 
						AbsoluteSizeSpan  ass= new AbsoluteSizeSpan(18,true);
						ss.setSpan(ass,1,ff.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
						priceView.setText(ss);
						priceView.setVisibility(View.VISIBLE);
					}
	
				}else if(ll.size()==1){
					int min = ll.get(0);
					showPrices(min, min);
				}
			}else{
				int p = computePayPrice(goodsInfo.getSelectedSku(),goodsInfo.getSelectedSku().getSkuName());
				int ii = NumberUtil.multiplyDecimal(String.valueOf(goodsInfo.getSelectedSku().getFavPrice()), "100").intValue();
				showPrices(p, ii);
			}
		}else{
			// With zero or one SKU, the goods-level price is used and no SKU name is passed for
			// promotion matching.
			int p = computePayPrice(null,"");
			int ii = NumberUtil.multiplyDecimal(String.valueOf(goodsInfo.getFavPrice()), "100").intValue();
			showPrices(p, ii);
		}

	}
	
	/**
	 * Requests the usable packages for this goods id. The response is handled asynchronously by
	 * GoodsSkuPackagesCallback, which holds this activity.
	 */
	protected void loadGoodsDetail(){
		NoParamsRequest p = new NoParamsRequest();
		p.setParam("gid", String.valueOf(goodsInfo.getGid()));
		GoodsSkuPackagesCallback callback = new GoodsSkuPackagesCallback(this);
		HttpClientFactory.getDefault().getParamsAsync(OrderDetailApi.packagesUsableUrl, p, callback);
	}
	
}
