/*
 * Lists widget entries, each row showing a title, an optional hot or new badge, and either a
 * download button or an installed marker. When the main app is not installed, a header row sits at
 * position 0. getItemCount, getItemViewType and onBindViewHolder all offset by headerCount, so the
 * header never hides a data item. Tapping download opens the store page for that entry's package.
 */
package com.brinedor.weather.widget.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.weather.api.model.WidgetsBean;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * widget列表; 主app未安装时第0项是占两列的标题
 */
public class WidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final boolean mainAppInstalled;
    private final List<WidgetsBean> items = new ArrayList<>();

    public WidgetAdapter(Context context, boolean mainAppInstalled) {
        this.context = context;
        this.mainAppInstalled = mainAppInstalled;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list don't
     * appear until this is called again; null just empties the list.
     */
    public void setListData(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    private int headerCount() {
        // One header row only when the main app is missing.
        return mainAppInstalled ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Example: three beans without the main app gives four rows.
        return items.size() + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so the header uses an empty anonymous subclass; binding
            // skips it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_item_header, parent, false)) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header, position 1 maps to items.get(0).
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(items.get(position - headerCount()));
        }
    }

    private void openStore(String packageName) {
        try {
            // If no app handles the market scheme, startActivity throws, the exception is
            // swallowed, and the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView mark;
        final View download;
        final View downloaded;

        ItemHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.fragment_item_label);
            mark = (ImageView) view.findViewById(R.id.img);
            download = view.findViewById(R.id.fragment_item_down);
            downloaded = view.findViewById(R.id.fragment_item_already_down);
        }

        void bind(final WidgetsBean bean) {
            label.setText(bean.getTitle());
            // Hot wins over new when both are set.
            if (bean.isHot()) {
                mark.setImageResource(R.mipmap.widget_hot);
                mark.setVisibility(View.VISIBLE);
            } else if (bean.isNew()) {
                mark.setImageResource(R.mipmap.widget_new);
                mark.setVisibility(View.VISIBLE);
            } else {
                // Hiding the badge also clears one left on a recycled row.
                mark.setVisibility(View.GONE);
            }
            // Install state is read on every bind, so it is current whenever a row is rebound.
            boolean installed = AppInstallUtil.isAppInstalled(context, bean.getPackageX());
            downloaded.setVisibility(installed ? View.VISIBLE : View.GONE);
            download.setVisibility(installed ? View.GONE : View.VISIBLE);
            // The listener is replaced on each bind, so a recycled row opens the store for its
            // current bean.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStore(bean.getPackageX());
                }
            });
        }
    }
}
