/*
 * Click handler for one invite row. It keeps the adapter, the row's view holder and the invite,
 * and on a click passes the holder's accept icon, layout and text, plus that invite, to
 * acceptInviteAsync.
 */
package com.selvifen.lfy.chat;

import android.view.View;

import com.selvifen.lfy.domain.InviteMessage;

class AcceptClickListener implements View.OnClickListener
{

    final InviteMessageAdapter owner;
    final InviteMessageAdapter.InviteViewHolder holder;
    final InviteMessage message;

    AcceptClickListener(InviteMessageAdapter invitemessageadapter, InviteMessageAdapter.InviteViewHolder inviteviewholder, InviteMessage invitemessage)
    {
        owner = invitemessageadapter;
        holder = inviteviewholder;
        message = invitemessage;
    }

    public void onClick(View view)
    {
        owner.acceptInviteAsync(holder.addFriendsIcon, holder.addFriendsLayout, holder.addFriendsText, message);
    }
}
