/*
 * Checks QualityAdapter over two entries: its count is 2, and for each position a freshly created
 * and bound row shows that entry's text in R.id.qualityDes.
 */
package com.dalberia.exoplayerview.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalberia.exoplayerview.R;
import com.dalberia.exoplayerview.model.Labeled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QualityAdapterTest {

    @Test
    public void rowShowsEachEntrysText() {
        // Each entry is a lambda returning its label, and the row is checked against text().
        List<Labeled.Titled> qualities = List.of(() -> "720p", () -> "1080p");
        QualityAdapter adapter = new QualityAdapter(qualities);
        assertEquals(2, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            // The FrameLayout parent gives inflation its layout params; view type 0 is passed for
            // every row.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(qualities.get(i).text(), ((TextView) row.itemView.findViewById(R.id.qualityDes)).getText());
        }
    }
}
