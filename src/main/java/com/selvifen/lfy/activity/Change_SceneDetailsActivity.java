/*
 * Shows the sub-categories of one scene as swipeable tabs, one Change_ChineseEnglishFragment per
 * ChildType row. initViews reads the launch extras and then takes one of two paths. If the update
 * flag is "1", it posts a SceneIdJson request through RequestManager and hands this activity to
 * the response and error listeners. Otherwise it loads the rows from the local ChildTypeDao and
 * binds them to the ViewPager and tab strip. On the local path the pager gets its adapter before
 * the tab strip is attached to it.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.ChildType;
import com.selvifen.lfy.db.ChildTypeDao;
import com.selvifen.lfy.fragment.Change_ChineseEnglishFragment;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.SceneIdJson;
import com.selvifen.lfy.view.PagerSlidingTabStrip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Change_SceneDetailsActivity extends BaseActivity {
    ViewPager viewPager;
    ChildTypePagerAdapter pagerAdapter;

    private List<Fragment> fragments;
    private ImageView backView;
    private TextView titleView;

    PagerSlidingTabStrip tabStrip;

    ChildTypeDao dbHelper;
    List<ChildType> childTypes = new ArrayList<>();
    private Intent intent;
    private String from;
    private Integer categoryId;
    private String searchWords;
    Integer childId;
    /**
     * Starts as "0" but initViews overwrites it with the extra, which is null when absent; the
     * "1".equals check then treats null as the local path.
     */
    private String isNeedUpdate = "0";
    String TAG="Change_SceneDetailsActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.change_activity_scene_details);

        prepareLayout();
        initViews();
    }


    private void prepareLayout() {

    }

    private void initViews() {

        dbHelper=new ChildTypeDao(getBaseContext());
        viewPager=(ViewPager)findViewById(R.id.id_viewpager);
        tabStrip=(PagerSlidingTabStrip)findViewById(R.id.tabs);

        titleView=(TextView)findViewById(R.id.message_title) ;

        intent = getIntent();
        from =intent.getStringExtra("from");
        // The key is spelled "categroyId" here and when written back, so the sender must use the
        // same spelling; a missing int extra yields 0.
        categoryId =intent.getIntExtra("categroyId", 0);
        searchWords =intent.getStringExtra("strWords");
        childId=intent.getIntExtra("childId",0);
        isNeedUpdate=intent.getStringExtra("isneedUpdate");
        String title=intent.getStringExtra("title");

        titleView.setText(title);

        // Writes the parsed values back under the same keys, so an absent childId or categroyId is
        // now stored explicitly as 0.
        getIntent().putExtra("from", from);
        getIntent().putExtra("categroyId", categoryId);
        getIntent().putExtra("strWords",searchWords);
        getIntent().putExtra("childId", childId);
        getIntent().putExtra("title", title);
        getIntent().putExtra("isneedUpdate",isNeedUpdate);

        fragments = new ArrayList<Fragment>();

        backView=(ImageView)findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Only the exact string "1" takes the server path; that branch sets no adapter within this
        // method.
        if("1".equals(isNeedUpdate))//需要从服务器获取子分类
        {
            // The id is sent as text, so an absent childId extra becomes "0".
            SceneIdJson sceneIdJson = new SceneIdJson(""+childId);
            requestChildTypes("http://web1.app-server.example/lfy-g20/getScenesList", sceneIdJson,this.getBaseContext());

        }
        else
        {
            childTypes=dbHelper.queryByChildId((childId + ""));
            // On an empty result a toast is shown and finish() is called, but execution continues,
            // so the adapter is still built with zero pages.
            if(childTypes.size()==0)
            {
                Toast.makeText(this.getBaseContext(),this.getString(R.string.not_subclassification),Toast.LENGTH_LONG).show();
                finish();
            }

            pagerAdapter=new ChildTypePagerAdapter(getSupportFragmentManager(),childTypes);

            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
        }
    }


    /**
     * Keeps the list it is given and creates a new fragment on each getItem call; the state
     * adapter may drop and recreate off-screen pages.
     */
    public class ChildTypePagerAdapter extends FragmentStatePagerAdapter
    {
        List<ChildType> childTypes;

        public ChildTypePagerAdapter(FragmentManager fm,List<ChildType> childTypes) {
            super(fm);
            this.childTypes=childTypes;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the child_fen_detail of the row at that position.
            return 	childTypes.get(position).getChild_fen_detail();
        }

        @Override
        public int getCount() {
            return childTypes.size();
        }

        @Override
        public Fragment getItem(int index) {
            // Passes the row's child_id, child_fen_id and isneedUpdate flag to the fragment
            // factory, so each page can decide again whether to fetch remotely.
            return Change_ChineseEnglishFragment.newInstance(childTypes.get(index).getChild_id(),childTypes.get(index).getChild_fen_id(),childTypes.get(index).getIsneedUpdate());
        }
    }



    /**
     * Sends childJson.toString() as the POST body and parses the reply into the type from
     * ChildListTypeToken. The call returns once the request is queued, and the response arrives
     * later through the two listeners.
     */
    public void requestChildTypes(String url, SceneIdJson childJson, final Context context) {
        Log.i(TAG,"<child_TypeRequest>--<onResponse>--上传的JSon数据：  getChildCategroyJson = " + childJson);

        Type type = new ChildListTypeToken(this).getType();

        JsonRequest jsonObjectRequest =new JsonRequest(context, Request.Method.POST, url,
                childJson.toString(), null, null, type, false,
                new ChildListResponseListener(this, context), new ChildListErrorListener(this, context));
        RequestManager.addRequest(jsonObjectRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
