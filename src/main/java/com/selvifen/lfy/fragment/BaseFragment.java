/*
 * Declares an abstract fragment type whose subclasses must handle a from, to, message and
 * select-type interaction.
 */
package com.selvifen.lfy.fragment;

import android.support.v4.app.Fragment;

public abstract class  BaseFragment extends Fragment {
    public abstract void baseInteraction(String from, String to, String meseage, String selectType);
    
}
