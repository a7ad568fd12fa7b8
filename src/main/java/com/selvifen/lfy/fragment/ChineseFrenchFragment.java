/*
 * Inflates the fragment_chinese_french layout and returns it as the fragment's view; it adds no
 * behaviour of its own.
 */
package com.selvifen.lfy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvifen.lfy.R;

//中文法语
public class ChineseFrenchFragment extends Fragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chinese_french, container, false);
        return rootView;
       
    }

}
