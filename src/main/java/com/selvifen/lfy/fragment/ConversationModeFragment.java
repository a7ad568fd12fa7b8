/*
 * Hosts three tappable areas, found through the activity's view hierarchy once the activity
 * exists, and routes their taps in onClick by view id. The help icon makes three calls on the
 * com.easemob.applib.b.a instance and then shows a toast. One area opens OneMobileActivity, and
 * the other checks the login state before choosing a screen.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.activity.ChatAllHistoryActivity;
import com.selvifen.lfy.activity.LfyLoginActivity;
import com.selvifen.lfy.activity.OneMobileActivity;

public class ConversationModeFragment extends Fragment implements View.OnClickListener{
    
    private ImageView helpView;
    private RelativeLayout oneMobileLayout;
    private RelativeLayout allMobileLayout;   
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conversation_conversation_mode, container, false);
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These ids are resolved in the activity's hierarchy, so the fragment's layout must be
        // attached before this runs. This fragment is the click listener for all three views.
        helpView = (ImageView)getActivity().findViewById(R.id.iv_help);
        oneMobileLayout = (RelativeLayout)getActivity().findViewById(R.id.rl_one_mobile);
        allMobileLayout = (RelativeLayout)getActivity().findViewById(R.id.rl_all_mobile);
        helpView.setOnClickListener(this);
        oneMobileLayout.setOnClickListener(this);
        allMobileLayout.setOnClickListener(this);
        
       }

    @Override
    public void onClick(View v) {
        // Ids without a case fall to default and do nothing.
        switch (v.getId()) {
        case R.id.iv_help:
            // Passes null to g, h and i in turn before showing the splashStart toast.
            com.easemob.applib.b.a.a().g(null);
            com.easemob.applib.b.a.a().h(null);
            com.easemob.applib.b.a.a().i(null);
            Toast.makeText(getActivity(), getString(R.string.splashStart), Toast.LENGTH_SHORT).show();
            break;
        case R.id.rl_one_mobile:
            startActivity(new Intent(getActivity(), OneMobileActivity.class));// 跳转到一对一
            break;
        case R.id.rl_all_mobile:
            // A logged-in user gets the conversation list; logged-out users are sent to login, tagged
            // "chat".
            if(!UserManager.getInstance().isLoggedIn()){
                startActivity(new Intent(getActivity(), LfyLoginActivity.class).putExtra("from", "chat"));
            } else {
                startActivity(new Intent(getActivity(), ChatAllHistoryActivity.class));
            }
            break;
        default:
            break;
        }
    }
    
}
