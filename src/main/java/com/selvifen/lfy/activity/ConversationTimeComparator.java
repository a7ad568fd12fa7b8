/*
 * Orders conversation pairs by their Long key from largest to smallest, so sorting with it puts
 * the highest time first.
 */
package com.selvifen.lfy.activity;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator<Pair<Long, EMConversation>> {

    final ChatAllHistoryActivity activity;

    ConversationTimeComparator(ChatAllHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
        return compareByTime(lhs, rhs);
    }

    public int compareByTime(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
        // == catches the same Long object and equals compares the values, since == alone fails for
        // boxed values outside the small-value cache.
        if (lhs.first == rhs.first || lhs.first.equals(rhs.first)) {
            return 0;
        }else if (rhs.first > lhs.first) {
            return 1;
        }else{
            return -1;
        }
    }

}
