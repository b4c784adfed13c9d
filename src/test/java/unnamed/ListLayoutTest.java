/*
 * Drives the nextView method of a layout state against a real RecyclerView laid out by
 * Robolectric. Six rows 10 pixels tall all fit in the 100 by 100 list, so every adapter position
 * has a holder. The holders for four positions go into a scrap list that is not in position order.
 * The state then serves views from that list in either direction, and when there is no list it
 * asks the recycler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListLayoutTest {
    @Test
    public void layoutStateServesScrapInItsDirectionThenAsksTheRecycler() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(context);
                // Each row is 10 pixels high, so after layout all six positions, 60 pixels in all,
                // have holders.
                row.setLayoutParams(new CardLayoutParams(-1, 10));
                return new BaseViewHolder(row);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>();
        // The scrap list holds positions out of order, so picking the right holder means searching
        // the whole list.
        int[] positions = {5, 1, 3, 4};
        for (int position : positions) {
            scrap.add(list.findViewHolderForAdapterPosition(position));
        }

        LayoutState state = new LayoutState();
        state.scrapList = scrap;
        state.itemDirection = 1;
        state.currentPosition = 3;
        // Going forward from 3, position 3 (scrap index 2) is served, and the position moves to
        // the next scrap position ahead, which is 4.
        assertSame(scrap.get(2).itemView, state.nextView(null));
        assertEquals(4, state.currentPosition);
        state.itemDirection = -1;
        state.currentPosition = 3;
        // Going backwards from 3, it serves 3 and moves to 1, the nearest lower scrap position.
        // Serving 1 leaves nothing lower, which gives -1.
        state.nextView(null);
        assertEquals(1, state.currentPosition);
        state.nextView(null);
        assertEquals(-1, state.currentPosition);
        // The test expects no view from the scrap list at position 2 when going backwards.
        state.currentPosition = 2;
        assertNull(state.nextView(null));

        state.scrapList = null;
        state.itemDirection = 1;
        // With no scrap list, the recycler makes the view for position 2, and the position steps
        // by the direction to 3.
        View made = state.nextView(list.new Recycler());
        assertEquals(2, ((CardLayoutParams) made.getLayoutParams()).getViewLayoutPosition());
        assertEquals(3, state.currentPosition);
    }
}
