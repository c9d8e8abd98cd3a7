/*
 * Lists popular-science search results or category entries in item_wiki_group rows by supplying
 * the BaseAdapter3 hooks, showing each entry's title through SearchWikiViewHolder. updataDatas
 * passes the new list straight to the base class and adds nothing of its own.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.SearchWikiViewHolder;
import com.velmenix.health.protocol.model.SearchWikiOrClassListResult;

import java.util.List;

/**
 * 搜索结果及分类的科普知识列表
 */
public class KnowledgeWiKipediaSearchOrClassListAdapter extends BaseAdapter3<SearchWikiOrClassListResult.SearchWikiOrClassListInfo, SearchWikiViewHolder> {

    public KnowledgeWiKipediaSearchOrClassListAdapter(List<SearchWikiOrClassListResult.SearchWikiOrClassListInfo> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<SearchWikiOrClassListResult.SearchWikiOrClassListInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected SearchWikiViewHolder createHolder(View view) {
        return new SearchWikiViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_wiki_group;
    }

    @Override
    protected void setDatas(Context context, int position, SearchWikiViewHolder holder) {
        SearchWikiOrClassListResult.SearchWikiOrClassListInfo info =  getItem(position);
        // The title is written on every bind, so a reused row always shows the current entry's
        // title.
        holder.wikipedia_tittle.setText(info.getTitle());
    }
}
