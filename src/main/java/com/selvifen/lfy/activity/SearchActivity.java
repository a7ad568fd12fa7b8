/*
 * Offers a local dictionary search alongside a row of suggestion tags. onCreate opens the
 * dictionary, builds the tags from string resources, and routes the back, search and cancel clicks
 * to onClick. A search trims the input and classifies it with PublicArithmetic.isWhat. It then
 * queries DictionaryDatabase either by Chinese text or by letters, and the words it returns are
 * logged. Cancel removes each tag from the tag view.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.Words;
import com.selvifen.lfy.db.DictionaryDatabase;
import com.selvifen.lfy.tagview.widget.Tag;
import com.selvifen.lfy.tagview.widget.TagListView;
import com.selvifen.lfy.utils.PublicArithmetic;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ListView historyList;
	private static String TAG = "ChineseEnglishFragment";

	/** 标签的布局 */
	private TagListView tagListView;
	/** 标签数据 */
	private final List<Tag> tags = new ArrayList<Tag>();
	/** 需要用到的一些内容 */
	private String[] suggestions;
	/** 数据库数据操作 */
	private DictionaryDatabase wordDao = new DictionaryDatabase();
	private EditText searchInput;

	private Button searchButton;
	/** 取消 */
	private TextView cancelView;
	/** 用于承载历史搜索的选项卡 */
	private RelativeLayout historyLayout;
	private ImageView backView;
	/** 用于判断搜索类型 */
	private Integer searchMode = 0;
	/** 用于判断搜索类型 */
	private int searchType;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Opened before any search can run, because both search paths query wordDao.
		wordDao.openDictionary();
		setContentView(R.layout.activity_search);
		searchInput = (EditText) findViewById(R.id.edt_search);
		tagListView = (TagListView) findViewById(R.id.tagview);
		// Must run before setTags, which receives the list that buildTags fills.
		buildTags();
		tagListView.setTags(tags);
		// 标签的点击事件监听
		tagListView.setOnTagClickListener(new TagClickListener(this));
		initViews();
		bindListeners();
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		searchButton = (Button) findViewById(R.id.btn_search);
		cancelView = (TextView) findViewById(R.id.tv_search_cancel);
		historyLayout = (RelativeLayout) findViewById(R.id.rl_search_history);
		historyList = (ListView) findViewById(R.id.lv_history);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		searchButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	/**
	 * <p>
	 * 设置标签
	 */
	private void buildTags() {
		// 资源字符串需在Activity创建后读取
		suggestions = new String[] { getString(R.string.hotel),
				getString(R.string.take_taxi), getString(R.string.where_go) };
		Tag tag;
		for (int i = 0; i < suggestions.length; i++) {
			tag = new Tag();
			// Each tag's id is its index in suggestions, and every tag starts checked.
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(suggestions[i]);
			tags.add(tag);
		}
	}

	/**
	 * 搜索事件
	 */
	public List search(String searchString) {

		// 如果不为空
		if (searchString != null && !"".equals(searchString)) {
			// 将原本传递过来的内容去除首尾空格
			searchString = searchString.trim();
			// 用于判断当前的传递过来的值是属于是什么传递过来的值类型
			PublicArithmetic publicArithmetic = new PublicArithmetic();
			// The mode is kept in a field, so it carries over from one search to the next and
			// starts at 0.
			searchMode = publicArithmetic.isWhat(searchString);
		}
		// 保留查询出的单词列表
		List resultsList = null;
		// 如果搜索关键字不为空
		if ("".equals(searchString) || searchString == null) {
		} else {
			// 判断搜索类型
			switch (searchMode) {
			// 汉字
			case 0:
			// Modes 0 and 3 search by Chinese text; modes 1 and 2 search by letters.
			case 3:
				resultsList = searchByChinese(searchString);
				break;
			// 拼音
			case 1:
			case 2:
				resultsList = searchByLetters(searchString);
				break;
			default:
				break;
			}

		}
		// Returns null for null or empty input and for a mode outside 0 to 3. Input of only spaces
		// also gives null, because it is trimmed to empty before the second check.
		return resultsList;
	}

	/**
	 * 汉字搜索
	 */
	public List searchByChinese(String chineseString) {
		searchType = 1;
		// Both search paths set searchType to 1. They differ only in which argument of searchWords
		// carries the input.
		return wordDao.searchWords(chineseString, null, null, searchType);
	}

	/**
	 * 基于拼音的搜索
	 */
	public List searchByLetters(String lettersString) {
		searchType = 1;
		return wordDao.searchWords(null, lettersString, null, searchType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_search:
			String searchString = searchInput.getText().toString();
			if (searchString != null & !searchString.equals("")) {
				// The history area and the tags are hidden for any non-empty query, even one that
				// finds nothing.
				historyLayout.setVisibility(View.GONE);
				tagListView.setVisibility(View.GONE);
				List searchList = search(searchString);
				if (searchList != null) {
					for (int i = 0; i < searchList.size(); i++) {
						Words word = new Words();
						// Each result is cast to Words, and its Chinese text is logged.
						word = (Words) searchList.get(i);
						Log.i("caijiajun", word.getChinese());
					}
				}
			} else {
				Toast.makeText(context, getString(R.string.input_context),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_search_cancel:
			// Tags are removed from the view only; the tags list itself keeps them.
			for (int i = 0; i < tags.size(); i++) {
				tagListView.removeTag(tags.get(i));
			}
			break;
		}
	}

}
