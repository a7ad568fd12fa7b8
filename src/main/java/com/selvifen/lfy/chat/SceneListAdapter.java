/*
 * List adapter for scene entries stored as maps. Each row shows an image sized to the screen, a
 * name, a size in MB and a download state icon. The constructor computes one image size for all
 * rows. getView loads each image with Picasso, either from a bundled drawable or over the network,
 * and picks the icon from download_type. Each bind attaches per-row click listeners built from
 * this adapter and the position.
 */
package com.selvifen.lfy.chat;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SceneListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, Object>> items;
    /**
     * These three are computed once in the constructor, and every row's image uses the same width
     * and height.
     */
    private int screenWidth = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int sceneId=2;

    public SceneListAdapter(Context context,
                            ArrayList<HashMap<String, Object>> items,Integer sceneId) {
        this.context = context;
        this.items = items;
        // The context is cast to Activity to read the default display's metrics, so it must be an
        // Activity.
        this.inflater = LayoutInflater.from(this.context);
        //屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Image width is the screen width minus 15 dp.
        screenWidth = metrics.widthPixels;
        //根据ImageView宽高 设计 图片大小
        itemWidth = screenWidth - dpToPx(context, 15);
        // Height keeps a 30:51 ratio to width, truncated. On a 1080 px screen at density 3.0,
        // width is 1080 - 45 = 1035 and height is (int)(1035 / 51f * 30) = 608.
        itemHeight = (int) (itemWidth / 51f * 30);
        this.sceneId = sceneId;
    }

    /*
     * dp 值 转 像素
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 2.625 gives
        // 39.375 + 0.5 = 39.875, so 39.
        return (int) (dp * scale + 0.5f);
    }

    public void setItemActionListener(ItemActionListener l) {
        this.itemActionListener = l;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return getItemData(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public HashMap<String, Object> getItemData(int position) {
        return items.get(position);
    }

    ItemActionListener itemActionListener;

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.change_fragment_conversation_scene_listview_item,
                    null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.scene_name_id);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.scene_img_id);
            // The fixed size is set only when a row is created, and recycled rows keep it.
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            holder.downIcon = (ImageView) convertView
                    .findViewById(R.id.down_img_id);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.scene_detail_id);
            holder.progressView = (TextView) convertView
                    .findViewById(R.id.jindu_id);
            holder.progressLayout = (LinearLayout) convertView
                    .findViewById(R.id.jindu_layout_id);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, Object> item = getItemData(position);
        // Paths whose part after the first slash matches one of a fixed set of file names load a
        // drawable named "a" plus that name without ".png". Every other path is fetched remotely.
        // Both paths use the aload placeholder and resize to the row's image size.
        if (item.get("child_img_url") != null) {
            String urls = item.get("child_img_url").toString();
            // The path must contain a slash followed by text, or index 1 is out of bounds.
            String ui = urls.split("/")[1];
            // 内置图片直接从本地资源加载
            if (ui.indexOf("1464945742590.png") != -1 || ui.indexOf("1464945736784.png") != -1 || ui.indexOf("1464945730456.png") != -1 || ui.indexOf("1464945720253.png") != -1 || ui.indexOf("1464945711479.png") != -1 || ui.indexOf("1464945704813.png") != -1 || ui.indexOf("1464945678069.png") != -1 || ui.indexOf("1464945672014.png") != -1 || ui.indexOf("1464945665201.png") != -1 || ui.indexOf("1464945656518.png") != -1) {
                String uis = "a" + ui.replace(".png", "");
                int did = context.getResources().getIdentifier(uis, "drawable", "com.selvifen.lfy");
                Picasso.with(context).load(did).placeholder(R.drawable.aload).resize(itemWidth, itemHeight).into(holder.imageView);
            } else {
                Picasso.with(context).load("http://web1.example/app/" +
                        "images/" + item.get("child_img_url").toString())
                        .placeholder(R.drawable.aload)
                        .resize(itemWidth, itemHeight)
                        .into(holder.imageView);
            }
        } else {
            // With no image path, any pending load into this recycled view is cancelled and the
            // image cleared, so the picture of an earlier row does not stay.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.nameView.setText(item.get("text").toString());
        holder.sizeView.setText(item.get("downLoadSize").toString() + "MB");
        // The value is compared as a String. "0" shows the download icon and "2" shows the update
        // icon. Any other value, including a missing one or an Integer 0, shows the done icon and
        // disables the download area.
        if ("0".equals(item.get("download_type"))) {
            holder.progressLayout.setEnabled(true);
            holder.downIcon.setImageResource(R.drawable.down_img);
            holder.progressView.setVisibility(View.GONE);
            holder.downIcon.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.get("download_type"))) {
            holder.progressLayout.setEnabled(true);
            holder.downIcon.setImageResource(R.drawable.down_update);
            holder.progressView.setVisibility(View.GONE);
            holder.downIcon.setVisibility(View.VISIBLE);
        }else {
            holder.progressLayout.setEnabled(false);
            holder.downIcon.setImageResource(R.drawable.down_ok);
            holder.progressView.setVisibility(View.GONE);
            holder.downIcon.setVisibility(View.VISIBLE);
        }

        // New listeners are built on every bind, so each one carries the current position even
        // when the view is recycled.
        holder.progressLayout.setOnClickListener(new ItemClickForwarder(
                this, position));
        convertView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    public interface ItemActionListener {

        void onItemDownload(int paramInt);

        void onItemView(int paramInt, View paramView);


    }

    public final class ViewHolder {
        TextView nameView;
        ImageView imageView;
        ImageView downIcon;
        TextView sizeView;
        TextView progressView;
        LinearLayout progressLayout;
    }
}
