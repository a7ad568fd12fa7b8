/*
 * Shows the user's profile header and a menu of entries, each of which opens another screen or a
 * notice. onActivityCreated first runs initView, which finds the views and fills the header from
 * the login state. It then runs bindClickListeners, which relies on those views. onResume refills
 * the header and also loads the background image. All taps go to onClick by view id. Tapping the
 * collect entry or the avatar while logged out opens the login screen with a "from" tag. The share
 * popup is built on first use and reused afterwards.
 */
package com.selvifen.lfy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.activity.AboutActivity;
import com.selvifen.lfy.activity.CollectionActivity;
import com.selvifen.lfy.activity.LfyLoginActivity;
import com.selvifen.lfy.activity.LfySettingActivity;
import com.selvifen.lfy.activity.MeDownLoadActivity;
import com.selvifen.lfy.activity.MyInformationActivity;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.lfy.utils.UserUtils;
import com.selvifen.lfy.view.ChatPopupWindow;

/**
 * me页面
 *
 */
public class MeFragment extends Fragment implements View.OnClickListener{
    /**
     * Created lazily by showSharePopup and kept for reuse.
     */
    ChatPopupWindow sharePopup;
    private String homeUrl = "https://www.baidu.com/";
    
    /** 取消 */
    private TextView cancelView;
    /** 微信朋友 */
    private LinearLayout friendsLayout;
    /** qq */
    private LinearLayout qqLayout;
    /** qq空间 */
    private LinearLayout qqZoneLayout;
    /** 微博 */
    private LinearLayout weiboLayout;
    /** 微信 */
    private LinearLayout weixinLayout;
    /** 分享 */
    private RelativeLayout shareLayout;
    /** 背景 */
    private ImageView backgroundView;
    /** 头像 */
    private ImageView avatarView;
    /** 名字 */
    private TextView usernameView;
    /** 性别 */
    private ImageView sexView;
    /** 个性签名 */
    private TextView signatureView;
    /** 收藏 */
    private RelativeLayout collectLayout;
    /** 下载 */
    private RelativeLayout downloadLayout;
    /** 设置 */
    private RelativeLayout settingLayout;
    /** 活动 */
    private RelativeLayout eventLayout;
    /** 扩展 */
    private RelativeLayout extensionLayout;
    /** 关于 */
    private RelativeLayout aboutLayout;
    /**
     * Set in initView from the activity's system service and used only to inflate the share popup,
     * so showSharePopup depends on initView having run.
     */
    private LayoutInflater inflater;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conversation_me, container, false);
        return rootView;
      }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        bindClickListeners();
  }
    
    @SuppressWarnings("deprecation")
    private void initView() {
        inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        settingLayout = (RelativeLayout) getView().findViewById(R.id.rl_me_setting);
        // The settings entry gets its listener here, not in bindClickListeners.
        settingLayout.setOnClickListener(this);
        
        avatarView = (ImageView) getView().findViewById(R.id.iv_userlog);// 头像
        sexView = (ImageView) getView().findViewById(R.id.iv_sex);
        backgroundView = (ImageView) getView().findViewById(R.id.iv_me_img);
        collectLayout = (RelativeLayout) getView().findViewById(R.id.rl_me_collect);
        aboutLayout = (RelativeLayout) getView().findViewById(R.id.rl_me_about);
        usernameView = (TextView) getView().findViewById(R.id.tv_username);
        signatureView = (TextView) getView().findViewById(R.id.sss);
        downloadLayout = (RelativeLayout) getView().findViewById(R.id.rl_me_download);
        eventLayout = (RelativeLayout) getView().findViewById(R.id.rl_me_event);
        extensionLayout = (RelativeLayout) getView().findViewById(R.id.rl_me_extension);
        shareLayout = (RelativeLayout) getView().findViewById(R.id.rl_me_share);
        // Hidden from the start. A GONE view receives no taps, so the rl_me_share branch of
        // onClick is not reached while the view stays hidden.
        shareLayout.setVisibility(View.GONE);
        // When logged in, the avatar is set, then the name from j() and the signature from m();
        // each is left as it is when its value is null. When logged out, placeholder strings are
        // shown and the sex icon is hidden.
        if (UserManager.getInstance().isLoggedIn()) {
            UserUtils.setCurrentUserAvatar(getActivity(), avatarView);
            if(com.easemob.applib.b.a.a().j() != null){
                usernameView.setText(com.easemob.applib.b.a.a().j());
            }
            if(com.easemob.applib.b.a.a().m() != null){
                signatureView.setText(com.easemob.applib.b.a.a().m());
            }
            // The value of l() picks the sexView image: "m" gives me_sex, "f" gives sex_girl, and
            // any other value or null hides the view.
            if(com.easemob.applib.b.a.a().l() != null){
                sexView.setVisibility(View.VISIBLE);
              if(com.easemob.applib.b.a.a().l().equals("m")){
                  sexView.setImageResource(R.drawable.me_sex);
              }else if(com.easemob.applib.b.a.a().l().equals("f")){
                 sexView.setImageResource(R.drawable.sex_girl);
               }else{
                     sexView.setVisibility(View.GONE);
              }
            }else{
                sexView.setVisibility(View.GONE);
            }
        } else {
            sexView.setVisibility(View.GONE);
            usernameView.setText(getString(R.string.no_login));
            signatureView.setText(getString(R.string.my_information_Signature));
        }
    }

    /**
     * Must run after initView, since every field used here is assigned there.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        extensionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_me_collect: // 收藏
            // Logged-out users go to login tagged "toCollectionActivity" and see the
            // not_login_title toast; logged-in users open the collection screen directly.
            if(UserManager.getInstance().isLoggedIn()){
                startActivity(new Intent(getActivity(), CollectionActivity.class));
            }else{
                startActivity(new Intent(getActivity(), LfyLoginActivity.class).putExtra("from", "toCollectionActivity"));
                Toast.makeText(getActivity(), getString(R.string.not_login_title), Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.iv_userlog:
            if(UserManager.getInstance().isLoggedIn()){
                // 设置头像和个人信息
                startActivity(new Intent(getActivity(), MyInformationActivity.class));
            }else{
                // 跳转登陆界面
                 startActivity(new Intent(getActivity(), LfyLoginActivity.class).putExtra("from", "ChangeAvatar"));
                 Toast.makeText(getActivity(), getString(R.string.not_login_title), Toast.LENGTH_LONG).show(); 
            }
             break;
        case R.id.rl_me_setting: // 设置
            startActivity(new Intent(getActivity(), LfySettingActivity.class));
            break;
        case R.id.rl_me_download: // 下载
            startActivity(new Intent(getActivity(), MeDownLoadActivity.class));
            break;
        // Both the event and the extension entries only show the R.string.enabled toast.
        case R.id.rl_me_event: // 活动
            Toast.makeText(getActivity(), getString(R.string.enabled), Toast.LENGTH_SHORT).show(); // 暂不可用
            break;
        case R.id.rl_me_extension: // 扩展 
            Toast.makeText(getActivity(), getString(R.string.enabled), Toast.LENGTH_SHORT).show(); // 暂不可用
            break;
        case R.id.rl_me_share: // 分享
            showSharePopup(shareLayout);
            break;                   
        case R.id.rl_me_about: // 关于
            startActivity(new Intent(getActivity(), AboutActivity.class));
            break;         
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserUtils.setCurrentUserBackground(getActivity(), backgroundView);// 设置背景显示
        UserUtils.setCurrentUserAvatar(getActivity(), avatarView);
        
        if (UserManager.getInstance().isLoggedIn()) {
            if(com.easemob.applib.b.a.a().j() != null){
                usernameView.setText(com.easemob.applib.b.a.a().j());
            }
            if(com.easemob.applib.b.a.a().m() != null){
                signatureView.setText(com.easemob.applib.b.a.a().m());
            }else{
                signatureView.setText(getString(R.string.my_information_Signature));
            }
            if(com.easemob.applib.b.a.a().l() != null){
                sexView.setVisibility(View.VISIBLE);
                if(com.easemob.applib.b.a.a().l().equals("m")){
                    sexView.setImageResource(R.drawable.me_sex);
                }else if(com.easemob.applib.b.a.a().l().equals("f")){
                    sexView.setImageResource(R.drawable.sex_girl);
                }else{
                    sexView.setVisibility(View.GONE);
                }
            }else{
                sexView.setVisibility(View.GONE);
            }
        } else {
            sexView.setVisibility(View.GONE);
            usernameView.setText(getString(R.string.no_login));
            signatureView.setText(getString(R.string.my_information_Signature));
        }
    }
    
    /**
     * Only defers to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
   
    /**
     * 显示分享面板
     */
    private void showSharePopup(View view) {
        // The popup and its views are built only on the first call; later calls reuse them and
        // just reapply the settings below.
        if (sharePopup == null) {
            View popupLayout = inflater.inflate(R.layout.popupwindow_share, null);
            sharePopup = new ChatPopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT , new MeFragmentDismissListener(this));
            bindSharePopup(popupLayout);
        }
        sharePopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        // On older platform versions, PopupWindow dismisses on outside touches only when it has a
        // background drawable, so an empty BitmapDrawable is set alongside setOutsideTouchable.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the activity to 0.8 alpha, then shows the popup at the bottom of the window that
        // holds the given view.
        CommonUtils.backgroundAlpha(getActivity(), 0.8f);
        sharePopup.showAtLocation(view,Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * Looks up the cancel text and the five share-target layouts in the popup. Only the cancel
     * text gets a listener here: a MeFragmentCancelListener that is given this fragment.
     */
    public void bindSharePopup(View popuupView){
        cancelView = (TextView) popuupView.findViewById(R.id.tv_cancel);
        friendsLayout = (LinearLayout) popuupView.findViewById(R.id.ll_friends);
        qqLayout = (LinearLayout) popuupView.findViewById(R.id.ll_qq);
        qqZoneLayout = (LinearLayout) popuupView.findViewById(R.id.ll_qq_zone);
        weiboLayout = (LinearLayout) popuupView.findViewById(R.id.ll_weibo);
        weixinLayout = (LinearLayout) popuupView.findViewById(R.id.ll_weixin);
        
        cancelView.setOnClickListener(new MeFragmentCancelListener(this));
    }

}
