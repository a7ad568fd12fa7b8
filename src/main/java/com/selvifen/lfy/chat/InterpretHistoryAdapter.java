/*
 * Backs a list of interpretation history rows, each a map holding source text, translation and a
 * collected flag. getView inflates or recycles a row through a ViewHolder, fills its two texts and
 * collect icon, and attaches fresh listener objects that hold this adapter and the row position,
 * so every tap reaches the single InterpretItemCallback set through setListener.
 * setSelectedPosition arms a one-shot toggle of one row's other layout, applied when that row is
 * next bound.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InterpretHistoryAdapter extends BaseAdapter {
    /**
     * Row whose other layout the next bind toggles; -1 means none, and getView resets it to -1
     * right after using it.
     */
    private int expandedPosition;
    /**
     * Callbacks that the row listener classes in this package call with their captured row
     * position; the adapter itself only stores the implementation.
     */
    public interface InterpretItemCallback {
        void onTextClick(int position);
        void onTranslationPlay(int position);
        void onCopy(int position);
        void onTranspond(int position);
        void onCollect(int position);
        void onDelete(int position);
        void onOther(int position);
        void onFullScreen(int position);
        void onRowAction(int position);
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    /**
     * Backing rows, kept by reference and not copied, so the caller's changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, Object>> data;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Package-private so the listener classes can read it at click time; while it is null, every
     * row tap is dropped.
     */
    InterpretItemCallback listener;

    @Override
    public Object getItem(int position) {
        // Returns the same map as getItemMap, typed as Object for BaseAdapter.
        return getItemMap(position);
    }

    public void setListener(InterpretItemCallback listener) {
        this.listener = listener;
    }

    public final class  ViewHolder {
        TextView textView;
        TextView translationView;

        ImageButton textPlayerButton;
        ImageButton translationPlayerButton;

        ImageButton copyButton;
        ImageButton transpondButton;
        ImageButton collectButton;
        ImageButton deleteButton;
        ImageButton otherButton;
        RelativeLayout otherLayout;
        ImageButton fullScreenButton;
    }

    public InterpretHistoryAdapter(Context context,
                                   ArrayList<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;

        // Logs the entire history list at info level whenever an adapter is built.
        Log.i("TranslateHistoryAdapter", this.data.toString());

        this.inflater = LayoutInflater.from(this.context);
        expandedPosition = -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public  long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    public HashMap<String, Object> getItemMap(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
        return data.get(position);
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are looked up and cached in a holder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.fragment_conversation_interpret_listview_item,
                    null);

            holder.textView = (TextView) convertView
                    .findViewById(R.id.tv_text);
            holder.translationView = (TextView) convertView
                    .findViewById(R.id.tv_translation);
            holder.textPlayerButton = (ImageButton) convertView.findViewById(R.id.ibtn_player_text);
            holder.translationPlayerButton = (ImageButton) convertView.findViewById(R.id.ibtn_player_translation);

            holder.copyButton = (ImageButton) convertView
                    .findViewById(R.id.ibtn_copy);
            holder.transpondButton = (ImageButton) convertView
                    .findViewById(R.id.ibtn_transpond);
            holder.collectButton = (ImageButton) convertView
                    .findViewById(R.id.ibtn_collect);
            holder.deleteButton = (ImageButton) convertView
                    .findViewById(R.id.ibtn_delete);
            holder.otherButton = (ImageButton) convertView
                    .findViewById(R.id.ibtn_other);
            holder.otherLayout = (RelativeLayout)convertView.findViewById(R.id.rl_other);
            holder.fullScreenButton = (ImageButton) convertView.findViewById(R.id.ibtn_is_full_screen);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder from its tag, skipping the findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        // The armed row flips the panel's current visibility in the view being bound, then the
        // flag is cleared; for example after setSelectedPosition(3) and a redraw, row 3's hidden
        // panel shows, and any later bind of row 3 hides it again.
        if (expandedPosition == position) {
            if(holder.otherLayout.getVisibility() == View.GONE) {
                holder.otherLayout.setVisibility(View.VISIBLE);
            } else {
                holder.otherLayout.setVisibility(View.GONE);
            }
            expandedPosition = -1;
        } else {
            // Every other row hides the panel, which also resets panels left visible in recycled
            // views.
            holder.otherLayout.setVisibility(View.GONE);

        }

        // The map must hold non-null text, translation and collected values, since toString is
        // called on each.
        HashMap<String, Object> dataItem = getItemMap(position);
        holder.textView.setText(dataItem.get("text").toString());
        holder.translationView.setText(dataItem.get("translation").toString());

        // Only the exact string "Y" counts as collected; any other value shows the uncollected
        // icon.
        if("Y".equals(dataItem.get("collected").toString())) {
            holder.collectButton.setBackgroundResource(R.drawable.interpret_iscollect);
        } else {
            holder.collectButton.setBackgroundResource(R.drawable.interpret_collect);
        }

        // New listeners are set on each bind because a recycled view may now show a different
        // position; each captures this one.
        holder.textView.setOnClickListener(new TextClickListener(this, position));

        holder.translationView.setOnClickListener(
                new TranslationClickListener(this, position));
        holder.textPlayerButton.setOnClickListener(new TextPlayerClickListener(this, position));
        holder.translationPlayerButton.setOnClickListener(new TranslationPlayerClickListener(this, position));
        holder.copyButton.setOnClickListener(
                new CopyClickListener(this, position));
        holder.transpondButton.setOnClickListener(
                new TranspondClickListener(this, position));
        holder.collectButton.setOnClickListener(
                new CollectClickListener(this, position));
        holder.deleteButton.setOnClickListener(
                new DeleteClickListener(this, position));
        holder.otherButton.setOnClickListener(
                new OtherClickListener(this, position));
        holder.fullScreenButton.setOnClickListener(new FullScreenClickListener(this, position));

        // Long presses on either text or on the row all report onItemLongClick; these listeners
        // return false, leaving the long press unconsumed.
        holder.translationView.setOnLongClickListener(new TranslationLongClickListener(this, position));
        holder.textView.setOnLongClickListener(new TextLongClickListener(this, position));
        convertView.setOnLongClickListener(new ItemLongClickListener(this, position));
        // A tap on the row that no button or text consumes reports onItemClick.
        convertView.setOnClickListener(new ItemClickListener2(this, position));
        return convertView;
    }

    /**
     * Arms the panel toggle for this position; it takes effect only when that row is next bound,
     * for example after notifyDataSetChanged, and lasts for one bind.
     */
    public void setSelectedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }
}
