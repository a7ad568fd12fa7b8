/*
 * Scene menu screen with four image buttons, each opening another activity: a scene search, two
 * scene lists that differ only in a category extra, and the news list.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.activity.SceneListActivity;
import com.selvifen.lfy.activity.SceneSearchActivity;
import com.selvifen.lfy.news.NewsListActivity;

/**
 * 生活场景界面
 *
 */
public class SceneFragment extends Fragment implements OnClickListener{

    private ImageView firstSoundButton, g20Button, newButton, normalButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_scene, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Buttons are looked up here rather than in onCreateView because getView() only returns
        // the inflated layout after onCreateView has returned.
        firstSoundButton = (ImageView)getView().findViewById(R.id.iv_firstsound);
        firstSoundButton.setOnClickListener(this);
        g20Button = (ImageView)getView().findViewById(R.id.iv_g20);
        g20Button.setOnClickListener(this);
        newButton = (ImageView)getView().findViewById(R.id.iv_new);
        newButton.setOnClickListener(this);
        normalButton = (ImageView)getView().findViewById(R.id.iv_normal);
        normalButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The search screen is opened without extras.
            case R.id.iv_firstsound:
                intent = new Intent(getActivity(), SceneSearchActivity.class);
                startActivity(intent);
                break;
            // Both list buttons open the same activity with the extra key spelled "categroy"; the
            // g20 button passes 1 and the normal button passes 2.
            case R.id.iv_g20:
                intent = new Intent(getActivity(), SceneListActivity.class);
                intent.putExtra("categroy", 1);
                startActivity(intent);
                break;
            case R.id.iv_new:
                intent = new Intent(getActivity(), NewsListActivity.class);
                // This one is started through the host activity rather than through the fragment.
                getActivity().startActivity(intent);
                break;
            case R.id.iv_normal:
                intent = new Intent(getActivity(), SceneListActivity.class);
                intent.putExtra("categroy", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
