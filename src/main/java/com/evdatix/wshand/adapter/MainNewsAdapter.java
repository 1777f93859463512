/*
 * Adapts a list of ArticleBean to rows of the item_main_news layout. Each row shows the cover
 * loaded by Universal Image Loader, the title, and an info line of date, read count and like
 * count. Rows are recycled through convertView.
 */
package com.evdatix.wshand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatix.wshand.bean.ArticleBean;
import com.evdatix.wssec.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页干货列表
 */
public class MainNewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and not copied; changes to it show only after notifyDataSetChanged.
     */
    public List<ArticleBean> list;

    public MainNewsAdapter(Context context, List<ArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; every field is rewritten below, so a reused
        // row shows none of its old data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_news, parent, false);
        }
        ArticleBean article = list.get(position);
        // Example info line: date "2026-12-01" with 12 reads and 3 likes gives "2026-12-01  阅读 12
        // 赞 3", with two spaces between parts.
        ImageLoader.getInstance().displayImage(article.getCover(), (ImageView) convertView.findViewById(R.id.news_cover));
        ((TextView) convertView.findViewById(R.id.news_title)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.news_info)).setText(article.getPublishDate()
                + "  阅读 " + article.getReadNum() + "  赞 " + article.getLikeNum());
        return convertView;
    }
}
