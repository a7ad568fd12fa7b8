/*
 * List adapter for download entries, each a map whose downloadName and downloadSize values fill a
 * row's two text views. Every bind attaches a new DownloadItemClickListener that forwards the
 * position to the listener given to setItemClickListener. Clicks are therefore handled by the
 * caller, not by the adapter.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadListAdapter  extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, Object>> items;
    ItemClickListener itemClickListener;
    /**
     * Holds the row bound most recently; getView reassigns it on every call, so outside getView it
     * only reflects the last row.
     */
    ViewHolder holder=null;
    public DownloadListAdapter(Context context,ArrayList<HashMap<String, Object>> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemData(position);
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * A position outside the list throws IndexOutOfBoundsException; getItem returns this same map.
     */
    public HashMap<String, Object> getItemData(int position) {
        return items.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_download_item,
                    null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.downloadName);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.downloadSize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, Object> item = getItemData(position);
        // Both keys must be present, or toString throws NullPointerException; a size of 12.5
        // displays as "12.5MB".
        holder.sizeView.setText(item.get("downloadSize").toString() + "MB");
        holder.nameView.setText(item.get("downloadName").toString());

        convertView.setOnClickListener(new DownloadItemClickListener(this, position));
        return convertView;
    }

    public interface ItemClickListener {

        void onItemClick(int paramInt);

    }

    public  final class ViewHolder {
        private TextView nameView;
        private TextView sizeView;
    }
}
