package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 14: list updates, from AsyncCategoryAdapter's differ through CallbackAdapter kind 3 to a shown RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class ListUpdateTest {
    static final class Names extends AsyncCategoryAdapter {
        Names() {
            super(new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areItemsTheSame(String oldItem, String newItem) {
                    return oldItem.charAt(0) == newItem.charAt(0);
                }

                @Override
                public boolean areContentsTheSame(String oldItem, String newItem) {
                    return oldItem.equals(newItem);
                }
            });
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(200, 40));
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText((String) loader.readOnlyList.get(position));
        }
    }

    final List<String> events = new ArrayList<>();
    RecyclerView list;
    Names adapter;

    void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new Names();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("+" + start + "," + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("-" + start + "," + count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                events.add(">" + from + "," + to);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                events.add("~" + start + "," + count);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 400));
    }

    List<String> shown() {
        list.measure(400, 400);
        list.layout(0, 0, 400, 400);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Runs main-thread tasks until the list's commit callback ran (the diff runs on a pool thread). */
    static void await(boolean[] done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("list committed", done[0]);
    }

    @Test
    public void aSubmittedListIsShownThenDiffedIntoTheNextOne() throws Exception {
        show();
        assertEquals(0, adapter.getItemCount());
        adapter.loader.submitList(new ArrayList<>(Arrays.asList("ana", "bia", "caio")), null);
        assertEquals(Arrays.asList("+0,3"), events);
        assertEquals(Arrays.asList("ana", "bia", "caio"), shown());

        events.clear();
        boolean[] done = {false};
        adapter.loader.submitList(new ArrayList<>(Arrays.asList("ana", "caio", "beto", "davi")), () -> done[0] = true);
        await(done);
        assertEquals(Arrays.asList("ana", "caio", "beto", "davi"), shown());
        // Only what changed is reported: "ana" stays where it was.
        assertTrue(events.toString(), !events.isEmpty() && !events.contains("-0,3"));
    }

    @Test
    public void onlyTheLastOfQuickSubmissionsIsApplied() throws Exception {
        show();
        adapter.loader.submitList(new ArrayList<>(Arrays.asList("ana")), null);
        boolean[] first = {false};
        boolean[] last = {false};
        adapter.loader.submitList(new ArrayList<>(Arrays.asList("ana", "bia")), () -> first[0] = true);
        adapter.loader.submitList(new ArrayList<>(Arrays.asList("caio")), () -> last[0] = true);
        await(last);
        assertEquals(false, first[0]);
        assertEquals(Arrays.asList("caio"), shown());
        assertEquals(Arrays.asList("caio"), adapter.loader.readOnlyList);
    }
}
