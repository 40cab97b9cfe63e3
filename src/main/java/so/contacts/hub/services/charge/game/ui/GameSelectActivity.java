/*
 * Shows a goods list handed in through the "goods_list" extra and returns the user's pick to the
 * caller. The list is sorted by pinyin and split into letter sections, with an optional hot-goods
 * header, a letter index bar and a search box. onCreate keeps the caller's list in goodsList and
 * copies it into allGoods. initData sorts that copy, adds the header views, then fills sections
 * and sectionIndexes through buildIndexes. Each edit of the search box rebuilds sections from
 * allGoods, and then the adapter is notified. A tapped item is looked up by id in the unsorted
 * goodsList. Its index there is returned as "goods_select_index" with RESULT_OK.
 */
package so.contacts.hub.services.charge.game.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.basefunction.widget.IndexBarContacts;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedHeaderListView;
import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;

public class GameSelectActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener
{
	public static final String TAG = GameSelectActivity.class.getSimpleName();
	
	private List<Goods> goodsList;
	
	PinnedHeaderListView listView;
	
	/**
	 * Counts the header views added to listView, either 0 or 2. Item clicks subtract it to turn
	 * list positions into adapter positions.
	 */
	private int headerCount; 
	/**
	 * Maps each section label to the flat list position of its header row. Insertion order is the
	 * order of the index bar labels.
	 */
	LinkedHashMap<String,Integer> sectionIndexes = new LinkedHashMap<String,Integer>();
    
    /**
     * The listView's adapter
     */
    GroupedGoodsAdapter adapter;
    
    /** 所有的商品 */
    private List<Goods> allGoods = new ArrayList<Goods>();
    
    /**
     * Holds the grouping the list is built from. Each letter section starts with a placeholder
     * Goods whose name is the letter, followed by that section's goods.
     */
    ArrayList<ArrayList<Goods>> sections = new ArrayList<ArrayList<Goods>>();
	
	private EditText searchEdit;
	
	private IndexBarContacts indexBar;
	
	private ArrayList<View> headerViews = new ArrayList<View>();
	
	public GameSelectActivity()
	{
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_select_contacts);
		
		initViews();
		
        // With no extra, initData never runs, and the list is left with no adapter and no data.
        Serializable list = getIntent().getSerializableExtra("goods_list");
        if (list != null)
        {
            // 传入的商品列表
            goodsList = (List<Goods>) list;
            
            // Sorting happens on allGoods only. goodsList keeps the caller's order, so the index
            // sent back matches the caller's list.
            allGoods.addAll(this.goodsList);
            
			initData();
        }
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}
	
	@Override
	protected void onDestroy()
	{
		sectionIndexes.clear();
		allGoods.clear();
		if (goodsList != null)
		{
			goodsList.clear();
		}
		sections.clear();
		headerViews.clear();
		super.onDestroy();
		
	}
	
	private void initViews()
	{
		setTitle(R.string.charge_game_goods);
		
		listView = (PinnedHeaderListView) findViewById(R.id.contact_list);
		listView.setOnItemClickListener(this);
		indexBar = (IndexBarContacts) findViewById(R.id.contacts_index_bar);

		// These full-alphabet labels only fill the bar until buildIndexes swaps in the labels
		// actually present.
		indexBar.setIndexes(BitmapUtils.ALPHABET_INDEX_LABELS, null);
		
		adapter = new GroupedGoodsAdapter(this,this);

		indexBar.setOnTouchListener(new SelectTouchListener(this));

		indexBar.setOnIndexChangeListener(new LetterIndexListener(this));
		
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		
		View clearTextView = findViewById(R.id.clear_text);
		clearTextView.setOnClickListener(this);
		
		listView.setEdittext(searchEdit);
	}

	/**
	 * Matches on id rather than object identity and returns -1 when no entry matches, so the
	 * caller can get -1 back.
	 */
	private int indexOfGoods(List<Goods> goodsList, Goods goods)
	{
		int size = goodsList.size();
		
		for (int i = 0; i < size; i++)
		{
			if (goodsList.get(i).getId() == goods.getId())
			{
				return i;
			}
		}
		
		return -1;
	}

	private List<Goods> filterHot(List<Goods> goodsList)
	{
		ArrayList<Goods> hotGoods = new ArrayList<Goods>();
		
		for (Goods g : goodsList)
		{
			if(g.ishotOfBoolean())
			{
				hotGoods.add(g);
			}
		}
		
		return hotGoods;
	}
	
	void finishWithGoods(Goods goods)
	{
		// A goods with an empty pinyin name closes nothing and returns no result, so the tap is
		// ignored.
		if(!TextUtils.isEmpty(goods.getNamefpy()))
		{
			Intent i = new Intent();
			
			i.putExtra("goods_select_index", indexOfGoods(goodsList, goods));
			setResult(RESULT_OK, i);
			finish();
		}
	}
	
	private void initData()
	{
		AppLogger.info(getClass().getSimpleName(), "SpeedLog initData=" + System.currentTimeMillis());
		Collections.sort(allGoods, new PinyinComparator(this));
		
		List<Goods> hotGoods = filterHot(goodsList);
		// 添加热门商品
		if(!hotGoods.isEmpty())
		{
			// The placeholder Goods only carries the section title. Mapping the title to position
			// 0 points the index bar's first label at the top header.
			Goods goods = new Goods();
			goods.setName(this.getString(R.string.game_hot_goods_title));
			sectionIndexes.put(goods.getName(), 0);

			LinearLayout item;
			{
				View view = View.inflate(this, R.layout.charge_award_item, null);
				
				String sectionTitle = goods.getName();
				
				TextView title = (TextView) view.findViewById(R.id.label);
				title.setText(sectionTitle);
				// Only the inner title, divider and grid are stored for hiding during search. The
				// header rows themselves stay in the ListView, so headerCount remains a valid
				// offset.
				headerViews.add(title);
				headerViews.add(view.findViewById(R.id.line));
				
				listView.addHeaderView(view);
				headerCount++;
			}
			{
				item = new LinearLayout(this);
				ExpandGridView gridView = new ExpandGridView(this);
		        gridView.setSelector(new ColorDrawable());
		        // A single-column grid with an empty selector lays the hot goods out as plain rows
		        // inside one list header.
		        gridView.setNumColumns(1);
		        item.addView(gridView);
		        
		        headerViews.add(gridView);
		        
				GoodsAdapter goodsadapter = new GoodsAdapter(this, hotGoods);
		        
		        gridView.setAdapter(goodsadapter);
		        
		        gridView.setOnItemClickListener(new GoodsItemClickListener(this));
		        
		        listView.addHeaderView(item);
		        
		        headerCount++;
			}
		}
		
		listView.setAdapter(adapter);
		
		buildIndexes(allGoods);
		adapter.notifyDataSetChanged();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog initData end=" + System.currentTimeMillis());
	}

	/**
	 * Walks the sorted goods and starts a new section at the first goods of each new letter. The
	 * section's position is recorded before its goods are appended. A "#" key adds no title row;
	 * its goods join the current section list, which is the initial empty list if no letter came
	 * first.
	 */
	private void buildIndexes(List<Goods> goodsList)
	{
		ArrayList<Goods> section = new ArrayList<Goods>();
        
		for (int i = 0; i < goodsList.size(); i++)
		{
			String headerChar = firstLetter(goodsList.get(i).getNamefpy());

			if (!sectionIndexes.containsKey(headerChar))
			{
				if (!"#".equals(headerChar))
				{
					section = new ArrayList<Goods>();
					Goods g = new Goods();
					g.setName(headerChar);
					section.add(g);
				}
				
				// Each earlier section adds one title row on top of its goods. For example, with
				// headerCount 2 and goods A1, A2, B1, "A" maps to 2+0+0 = 2 and "B" maps to 2+2+1
				// = 5. That gives rows 2 A, 3 A1, 4 A2, 5 B.
				sectionIndexes.put(headerChar, headerCount + i + sections.size());
				
				// This check stops the same list being added twice when "#" reuses the current
				// section.
				if(section != null && (sections.isEmpty() || sections.get(sections.size() - 1) != section))
				{
					sections.add(section);
				}
			}

			section.add(goodsList.get(i));
		}
		
		// The labels come out in the order they were first seen, starting with the hot title when
		// it exists.
		String[] indexes = new String[sectionIndexes.size()];
		
		int loop =0;
		
		for(String index : sectionIndexes.keySet())
		{
			indexes[loop] = index;
			loop++;
		}
		
		indexBar.setIndexes(indexes, null);
	}
	
	/**
	 * Returns the upper-cased first character when it is an ASCII letter, and "#" otherwise. For
	 * example, "wangzhe" gives "W", "3guo" gives "#", and null or blank input gives "#".
	 */
	private String firstLetter(String namepfy) 
	{
		String letter = "#";
		
		if (namepfy == null) 
		{
			return letter;
		}
		
		String sortString = namepfy.trim();
		
		if (sortString.length() == 0) 
		{
			return letter;
		}
		
		char ch = sortString.substring(0, 1).charAt(0);
		
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher matcher = pattern.matcher(ch + "");
		if (matcher.matches()) 
		{
			letter = (ch + "").toUpperCase(Locale.US);
		} 
		
		return letter;
	}
	
	@Override
	public void afterTextChanged(Editable editable)
	{
		

		// With no goods loaded, typing changes nothing, and the clear button and headers keep
		// their state.
		if(allGoods == null || allGoods.isEmpty())
			return;
		String keyWord = editable.toString();

		if (!TextUtils.isEmpty(keyWord))
		{
			findViewById(R.id.clear_text).setVisibility(View.VISIBLE);
			
			// The keyword is lower-cased and has its spaces removed, so "W Z" and "wz" search the
			// same way.
			String pinyinOfKeyWord = keyWord.toLowerCase().replace(" ", "");

			char[] nameChar = pinyinOfKeyWord.toCharArray();
	        
	        StringBuilder sb = new StringBuilder();
	        /** 匹配任意个数字符 */
	        sb.append(".*");
	        
	        // Builds a subsequence pattern. Each letter becomes a class accepting both cases, and
	        // every other character is matched literally. For "wz" the pattern accepts any pinyin
	        // name containing w then z in order, such as "wangzhe". matches() needs the whole name
	        // to fit, which the leading and trailing ".*" allow.
	        for(char c : nameChar)
	        {
	            if(!Pattern.matches("[a-zA-Z]", String.valueOf(c)))
	            {
	                sb.append(Pattern.quote(String.valueOf(c).toString())).append(".*");
	            }
	            else
	            {
	                sb.append("[" + Pattern.quote(c+String.valueOf(c).toUpperCase()) + "]").append(".*");
	            }
	        }
			
	        Pattern pattern = Pattern.compile(sb.toString());
	        
	        for(View view : headerViews)
	        {
	        	view.setVisibility(View.GONE);
	        }
	        // During a search the hot header contents and the index bar are hidden, leaving only
	        // the filtered sections.
	        indexBar.setVisibility(View.GONE);
	        
	        LinkedHashMap<String, Integer> searchSectionIndexes = new LinkedHashMap<String, Integer>();
	        int count = 0; 
	        
	        // The sections list is rebuilt in place on every edit, so the adapter always reads the
	        // latest grouping.
	        sections.clear();
	        ArrayList<Goods> section = null;
	        for (Goods item : allGoods)
	        {
	        	String name = item.getNamefpy();
	        	
	        	if (!TextUtils.isEmpty(name) && pattern.matcher(name).matches())
	        	{
	        		String headerChar = firstLetter(item.getNamefpy());

					if (!searchSectionIndexes.containsKey(headerChar))
					{
						if (!"#".equals(headerChar))
						{
							section = new ArrayList<Goods>();
							Goods g = new Goods();
							g.setName(headerChar);
							section.add(g);
						}
						
						searchSectionIndexes.put(headerChar, count + sections.size() + headerCount);
						count++;
						
						if(section != null && (sections.isEmpty() || sections.get(sections.size() - 1) != section))
						{
							sections.add(section);
						}
					}

					// A "#" goods that comes before any letter section is left out, because no
					// section list exists yet.
					if(section != null)
					{
						section.add(item);
					}
	        	}
	        	
	        }
	        adapter.notifyDataSetChanged();
		}
		else
		{
			// Clearing the text rebuilds the full grouping from allGoods, then shows the header
			// contents and the index bar again.
			findViewById(R.id.clear_text).setVisibility(View.INVISIBLE);
			
	        LinkedHashMap<String, Integer> searchSectionIndexes = new LinkedHashMap<String, Integer>();
	        int count = 0; 
	        
	        sections.clear();
	        ArrayList<Goods> section = null;
	        for (Goods item : allGoods)
	        {
	        	String headerChar = firstLetter(item.getNamefpy());

				if (!searchSectionIndexes.containsKey(headerChar))
				{
					if (!"#".equals(headerChar))
					{
						section = new ArrayList<Goods>();
						Goods g = new Goods();
						g.setName(headerChar);
						section.add(g);
					}
					
					searchSectionIndexes.put(headerChar, count + sections.size() + headerCount);
					count++;
					
					if(section != null && (sections.isEmpty() || sections.get(sections.size() - 1) != section))
					{
						sections.add(section);
					}
				}

				if(section != null)
				{
					section.add(item);
				}
	        	
	        }
			for(View view : headerViews)
	        {
	        	view.setVisibility(View.VISIBLE);
	        }
			adapter.notifyDataSetChanged();
			
			indexBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.clear_text:
			searchEdit.setText("");
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Search, Go, Next and unspecified actions all just hide the keyboard. Returning true
		// consumes them, so the editor takes no default action.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_GO)
		{
			//隐藏输入法
			InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// Taps on header rows are ignored here; the hot grid handles its own clicks through
		// GoodsItemClickListener.
		if(position >= headerCount)
		{
			int section = adapter.getSectionForPosition(position - headerCount);
			int loc = adapter.getPositionInSection(position - headerCount);
			// loc+1 is used because element 0 of each letter section is its placeholder title
			// Goods, not a real item.
			Goods goods = sections.get(section).get((loc+1));
			finishWithGoods(goods);
		}
	}
}
