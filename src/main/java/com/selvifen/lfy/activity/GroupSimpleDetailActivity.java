package com.selvifen.lfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.selvifen.lfy.R;

/**
 * A group seen from outside (extra groupId): its name, owner and members, and joining it when it is public.
 */
public class GroupSimpleDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_simle_details);
		final String groupId = getIntent().getStringExtra("groupId");
		final EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
		Button join = (Button) findViewById(R.id.btn_add_to_group);
		if (group == null) {
			join.setVisibility(View.GONE);
			return;
		}
		((TextView) findViewById(R.id.name)).setText(group.getGroupName());
		((TextView) findViewById(R.id.tv_admin)).setText(group.getOwner());
		((TextView) findViewById(R.id.tv_introduction)).setText(group.getDescription());
		((TextView) findViewById(R.id.tv_members)).setText(String.valueOf(group.getAffiliationsCount()));
		join.setVisibility(group.isPublic() && !group.getMembers().contains(EMClient.getInstance().getCurrentUser()) ? View.VISIBLE : View.GONE);
		join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					EMClient.getInstance().groupManager().joinGroup(groupId);
					Toast.makeText(GroupSimpleDetailActivity.this, getString(R.string.Join_the_group_chat), Toast.LENGTH_SHORT).show();
					finish();
				} catch (Exception e) {
					Toast.makeText(GroupSimpleDetailActivity.this, getString(R.string.Failed_to_join_the_group_chat), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
