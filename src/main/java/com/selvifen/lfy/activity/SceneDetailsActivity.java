/*
 * Shows one scene's details as a four-page ViewPager with a strip of four tab labels and four
 * underline views. onCreate removes the title bar and inflates the layout. initViews then looks up
 * every widget, copies the caller's extras back onto this activity's own Intent, wires the back
 * button, and builds the pager adapter and page-change listener, each given this activity.
 * resetTabColors puts all four tabs back in the unselected look.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.fragment.ChineseEnglishFragment;
import com.selvifen.lfy.fragment.ChineseFrenchFragment;
import com.selvifen.lfy.fragment.ChineseJapaneseTabFragment;
import com.selvifen.lfy.fragment.ChineseKoreanFragment;

import java.util.ArrayList;
import java.util.List;

public class SceneDetailsActivity extends BaseActivity {
	// 场景大类名称变量
	private TextView titleView;
	// intent值
	private Intent intent;
	// 返回图片控件
	private ImageView backButton;
	// 场景大类名称
	private String from;
	// 关键字
	private String strWords;
	// 场景id
	private Integer categoryId;
	// 场景子类id
	private Integer childId;

	/**
	 * Tab labels and underline views are package-private, so the adapter and listener classes in
	 * this package that receive this activity can reach them.
	 */
	TextView chineseEnglishText;
	TextView chineseKoreanText;
	TextView chineseJapaneseText;
	TextView chineseFrenchText;
	View chineseEnglishView;
	View chineseKoreanView;
	View chineseJapaneseView;
	View chineseFrenchView;

	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * initViews fills this in the order English, Japanese, Korean, French.
	 */
	List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 消除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request just above must come before setContentView, because Android rejects
		// window features once content has been set.
		setContentView(R.layout.activity_scene_details);
		init();
		initViews();
	}

	private void init() {
	}

	/**
	 * 页面监听
	 */
	private void initViews() {
		// 获取ViewPager
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// 获取选项卡
		chineseEnglishText = (TextView) findViewById(R.id.tv_chinese_english);
		chineseJapaneseText = (TextView) findViewById(R.id.tv_chinese_japanese);
		chineseKoreanText = (TextView) findViewById(R.id.tv_chinese_korean);
		chineseFrenchText = (TextView) findViewById(R.id.tv_chinese_french);
		// 获取View
		chineseEnglishView = findViewById(R.id.view_chinese_english);
		chineseJapaneseView = findViewById(R.id.view_chinese_japanese);
		chineseKoreanView = findViewById(R.id.view_chinese_korea);
		chineseFrenchView = findViewById(R.id.view_chinese_french);

		titleView = (TextView) findViewById(R.id.message_title);
		// 获取intent
		intent = getIntent();
		// 获取上一级页面传递过来的参数
		from = intent.getStringExtra("from");
		// The key is spelled categroyId here and in the putExtra below. A missing category id or
		// child id becomes 0, not null.
		categoryId = intent.getIntExtra("categroyId", 0);
		strWords = intent.getStringExtra("strWords");
		childId = intent.getIntExtra("childId", 0);
		String title = intent.getStringExtra("title");
		// 获取上一级页面的场景大类名称

		titleView.setText(title);
		// 将值放进intent中
		getIntent().putExtra("from", from);
		// Writing the values back onto the same Intent means a later getIntent() in this activity
		// finds every key present. An absent id is stored as 0, and an absent string stays null.
		getIntent().putExtra("categroyId", categoryId);
		getIntent().putExtra("strWords", strWords);
		getIntent().putExtra("childId", childId);
		getIntent().putExtra("title", title);

		fragments = new ArrayList<Fragment>();
		// 获取返回控件
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new SceneDetailsCloseClickListener(this));

		ChineseEnglishFragment chineseEnglishFragment = new ChineseEnglishFragment();
		ChineseJapaneseTabFragment chineseJapaneseFragment = new ChineseJapaneseTabFragment();
		ChineseKoreanFragment chineseKoreanFragment = new ChineseKoreanFragment();
		ChineseFrenchFragment chineseFrenchFragment = new ChineseFrenchFragment();
		fragments.add(chineseEnglishFragment);
		fragments.add(chineseJapaneseFragment);
		fragments.add(chineseKoreanFragment);
		fragments.add(chineseFrenchFragment);

		// The adapter gets only this activity and the support FragmentManager. The fragment list
		// built above stays reachable through the package-private fragments field.
		pagerAdapter = new SceneDetailsPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// 设置监听器
		viewPager.setOnPageChangeListener(new SceneDetailsPageChangeListener(
				this));
	}

	/**
	 * 重置选项卡
	 */
	protected void resetTabColors() {
		// 隐藏底线显示效果
		chineseEnglishView.setVisibility(View.GONE);
		// All four underlines are hidden and all four labels turn black. Nothing in this method
		// marks a tab as selected.
		chineseJapaneseView.setVisibility(View.GONE);
		chineseKoreanView.setVisibility(View.GONE);
		chineseFrenchView.setVisibility(View.GONE);
		// 设置选项卡文字颜色全为黑色
		chineseEnglishText.setTextColor(Color.BLACK);
		chineseJapaneseText.setTextColor(Color.BLACK);
		chineseKoreanText.setTextColor(Color.BLACK);
		chineseFrenchText.setTextColor(Color.BLACK);
	}
}
