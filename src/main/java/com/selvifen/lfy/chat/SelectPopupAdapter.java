/*
 * List adapter for a drop-down popup of two-line choices, one of them marked as selected. The
 * constructor copies each source map's "one" and "two" values into display maps. Each display map
 * also gets an "isSelect" flag that is true only at selectedIndex. getView colors the marked row
 * blue and all others gray. Position 0 has its own layout and view type, and setItems can replace
 * the display list and refresh it.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectPopupAdapter extends BaseAdapter
{
    /**
     * Row views cached in each row view's tag so a recycled row skips the lookups.
     */
    public final class SelectViewHolder
    {

        TextView subtitle;
        TextView title;
        ImageView icon;
        LinearLayout container;

        public SelectViewHolder()
        {
        }
    }


    /**
     * Display list built from sourceData. Each map holds "itemTitle", "itemTitleTwo" and a Boolean
     * "isSelect".
     */
    private ArrayList<HashMap<String, Object>> items;	//下拉框数据列表
    private Context context;
    /**
     * Index into sourceData of the marked entry. buildItems needs 0 <= selectedIndex <
     * sourceData.size(), or get throws.
     */
    private int selectedIndex;	//下拉框选中项index
    private LayoutInflater inflater;

    /**
     * Raw entries keyed "one" and "two"; only buildItems reads them.
     */
    private ArrayList<HashMap<String, Object>> sourceData;

    public Object getItem(int position)
    {
        return getItemMap(position);
    }

    public SelectPopupAdapter(Context context, ArrayList<HashMap<String, Object>> itemList, int selectedIndex)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.sourceData = itemList;
        this.selectedIndex = selectedIndex;
        // Fills items before the list first asks for a count; the returned list is not needed
        // here.
        buildItems();
    }

    /**
     * Rebuilds items in source order with three passes: indices below selectedIndex, the selected
     * one, then those after it. With three entries and selectedIndex 1, isSelect comes out false,
     * true, false. An empty source list throws, because the selected entry is always read.
     */
    private ArrayList<HashMap<String, Object>> buildItems()
    {
        int len = this.sourceData.size();
        this.items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < selectedIndex; i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemTitle", this.sourceData.get(i).get("one"));
            map.put("isSelect", false);
            map.put("itemTitleTwo", this.sourceData.get(i).get("two"));
            this.items.add(map);
        }
        HashMap map2 = new HashMap();
        map2.put("itemTitle", this.sourceData.get(selectedIndex).get("one"));
        map2.put("isSelect", true);
        map2.put("itemTitleTwo", this.sourceData.get(selectedIndex).get("two"));
        this.items.add(map2);
        for (int i = selectedIndex + 1; i < len; i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemTitle", this.sourceData.get(i).get("one"));
            map.put("isSelect", false);
            map.put("itemTitleTwo", this.sourceData.get(i).get("two"));
            this.items.add(map);
        }
        return this.items;
    }

    @Override
    public int getCount()
    {
        // Returns 0 while items is null, which only happens after setItems(null).
        return this.items != null ? this.items.size() : 0;
    }

    public HashMap<String, Object> getItemMap(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long) position;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 is type 0 and every other position is type 1, matching the two layouts
        // getView inflates, so getViewTypeCount must stay 2.
        return position == 0 ? 0 : 1;
    }

    public ArrayList<HashMap<String, Object>> getItems()
    {
        return items;
    }

    /**
     * Replaces the display list without touching sourceData or selectedIndex. Maps passed in need
     * the three keys getView reads, and notifyDataSetChanged shows the new list at once.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items)
    {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        SelectViewHolder holder = null;
        // Row 0 differs from the other rows only in the layout it inflates; the binding is the
        // same.
        if (position == 0)
        {
            // A recycled row must come from the same layout; getItemViewType keeps row-0 views
            // apart from the other rows.
            if (convertView == null)
            {
                holder = new SelectViewHolder();
                convertView = inflater.inflate(R.layout.listitem_popup_window_first_mini, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_item_select);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tv_item_select_second);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_listview_item);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_change);
                convertView.setTag(holder);
            }
            else
            {
                holder = (SelectViewHolder) convertView.getTag();
            }
            holder.title.setText(items.get(position)
                    .get("itemTitle").toString());
            holder.subtitle.setText(items.get(position)
                    .get("itemTitleTwo").toString());

            // Unboxing means a missing or null "isSelect" value throws a NullPointerException.
            boolean tag = (Boolean) items.get(position).get("isSelect");
            // Both branches set the icon and both colors, so a recycled row never keeps the
            // previous row's highlight.
            if (tag)
            {
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.background_blue));
                holder.title.setTextColor(context.getResources().getColor(R.color.background_blue));
                holder.icon.setImageResource(R.drawable.interpret_change_language_blue);
            }
            else
            {
                holder.icon.setImageResource(R.drawable.interpret_listview_change);
                holder.title.setTextColor(context.getResources().getColorStateList(R.color.gray));
                holder.subtitle.setTextColor(context.getResources().getColorStateList(R.color.gray));
            }

        }
        else
        {
            if (convertView == null)
            {
                holder = new SelectViewHolder();
                convertView = inflater.inflate(R.layout.listitem_popup_window_mini, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_item_select);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tv_item_select_second);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_listview_item);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_change);
                convertView.setTag(holder);
            }
            else
            {
                holder = (SelectViewHolder) convertView.getTag();
            }
            holder.title.setText(items.get(position)
                    .get("itemTitle").toString());
            holder.subtitle.setText(items.get(position)
                    .get("itemTitleTwo").toString());

            boolean tag = (Boolean) items.get(position).get("isSelect");
            if (tag)
            {
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.background_blue));
                holder.title.setTextColor(context.getResources().getColor(R.color.background_blue));
                holder.icon.setImageResource(R.drawable.interpret_change_language_blue);
            }
            else
            {
                holder.icon.setImageResource(R.drawable.interpret_listview_change);
                holder.title.setTextColor(context.getResources().getColorStateList(R.color.gray));
                holder.subtitle.setTextColor(context.getResources().getColorStateList(R.color.gray));
            }
        }
        return convertView;
    }


}
