/*
 * Avatar click handler for one chat message. It opens the user's own information screen when the
 * sender matches the logged-in user name, and otherwise opens PersonalDetailsActivity for the
 * sender.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.activity.MyInformationActivity;
import com.selvifen.lfy.activity.PersonalDetailsActivity;
import com.hyphenate.chat.EMMessage;

class MessageAvatarClickListener implements View.OnClickListener
{

    final ChatAdapter owner;
    final EMMessage message;

    MessageAvatarClickListener(ChatAdapter chatadapter, EMMessage emmessage)
    {
        owner = chatadapter;
        message = emmessage;
    }

    public void onClick(View view)
    {
        // equals is called on the sender, so the message must have one. A null user name just
        // leads to the details screen.
        if(message.getFrom().equals(LfyApplication.getInstance().getUserName()))
        {
            owner.context.startActivity(new Intent(owner.context, MyInformationActivity.class));
        } else
        {
            Intent intent = new Intent();
            intent.setClass(owner.context, PersonalDetailsActivity.class);
            // The details screen receives the sender under "username" and the literal "send" under
            // "type".
            intent.putExtra("username", message.getFrom());
            intent.putExtra("type", "send");
            owner.context.startActivity(intent);
        }
    }
}
