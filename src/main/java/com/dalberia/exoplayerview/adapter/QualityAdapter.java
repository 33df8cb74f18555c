/*
 * Shows a list of Labeled.Titled entries in a RecyclerView, with one inflated item_quality row per
 * entry and each entry's text() written into the row's qualityDes TextView. onCreateViewHolder
 * builds a QualityViewHolder that caches that TextView, and onBindViewHolder looks the entry up by
 * position on every bind. The list is held by reference and read on every bind and count query, so
 * it must not be null.
 */
package com.dalberia.exoplayerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalberia.exoplayerview.R;
import com.dalberia.exoplayerview.model.Labeled;

import java.util.List;

public final class QualityAdapter extends RecyclerView.Adapter {

    private List<Labeled.Titled> qualities;

    public QualityAdapter(List<Labeled.Titled> qualities) {
        this.qualities = qualities;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality, parent, false);
        return new QualityViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualityViewHolder qualityViewHolder = (QualityViewHolder) holder;
        // The listener is replaced on every bind, so it carries the position from the latest bind
        // of that row.
        qualityViewHolder.itemView.setOnClickListener(view -> onItemClick(position,view));
        qualityViewHolder.description.setText(qualities.get(position).text());
    }

    private void onItemClick(int position,View view) {
        final Labeled.Titled titled = qualities.get(position);

    }

    @Override
    public final int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return qualities.size();
    }

    final class QualityViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView description;

        QualityViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.description = itemView.findViewById(R.id.qualityDes);
        }
    }


    public interface QualityKey{ }

    public interface QualityTag {}

}
