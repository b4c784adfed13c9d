/*
 * Builds and drives a section's catalog screen: a category rail beside a poster grid, with a
 * search field and home and back buttons. Kids and anime sections are placed absolutely over a
 * background scene, while other sections stack rows in the activity's content layout.
 * loadCategories fills the rail with three fixed entries followed by the section's categories
 * minus the hidden ones, either directly or through a worker task. updateCategories swaps the rail
 * adapter only when ids or names change, and keeps scroll and focus across the swap. Genre keys
 * with the fusion-genre: prefix are matched through the client's section snapshot.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;
import com.streamplayplus.tv.R;

import java.util.regex.Pattern;

public class CategoryScreen extends BaseScreen {
    /**
     * Finds a year from 1900 to 2099, bare or in parentheses, and captures its four digits in
     * group 1; the boundaries keep it out of longer tokens, so "Film (2019)" yields 2019 while
     * "12019" and "2020s" yield nothing.
     */
    public static final Pattern YEAR_PATTERN = Pattern.compile("(?:\\(|\\b)((?:19|20)\\d{2})(?:\\)|\\b)");

    /**
     * Grows by one for each asynchronous rail load; the value taken at that moment travels with
     * the SearchTask for that request.
     */
    public int categoryRequestSequence;
    public final ViewFactory uiFactory;

    public CategoryScreen(MainActivity activity, String section, boolean kids) {
        super(activity, section, kids);
        this.uiFactory = new ViewFactory(activity);
    }

    @Override
    public String normalizeFilter(String filter) {
        // Any fusion-genre: key is reported as "all"; every other key, including "fav" and
        // "resume", is returned unchanged.
        if (filter.startsWith("fusion-genre:")) return "all";
        return filter;
    }

    @Override
    public boolean matchesFilter(StreamItem item, String filterKey) {
        // Only fusion-genre: keys are tested here, against the category match of the section
        // snapshot; any other key accepts every item at this level.
        if (filterKey.startsWith("fusion-genre:")) {
            return client.snapshot(section).matchesCategory(item, filterKey);
        }
        return true;
    }

    @Override
    public final boolean isAlternateSection() { return false; }

    @Override
    public final boolean isAnimeSection() { return anime; }

    @Override
    public final String emptyMessage(boolean cache) {
        // The fav and resume checks run before the anime check, so an anime section with one of
        // those filters still gets the favorites or in-progress text; all remaining cases use the
        // base message.
        if (filter.equals("fav")) return "Nenhum favorito nesta seção. Abra um título para adicioná-lo aos favoritos.";
        if (filter.equals("resume")) return "Nenhum conteúdo em andamento nesta seção.";
        if (anime) return "Nenhum anime encontrado para este filtro.";
        return super.emptyMessage(cache);
    }

    @Override
    public void buildLayout() {
        // Kids and anime sections get a fixed-position layout: the root is cleared and each view
        // is put in place with placeView in reference-screen units, so positions scale with the
        // display.
        if (kids || anime) {
            activity.navigateTo(section, true);
            activity.onLeaveAction = new CategoryScreenAction(this, 0);
            activity.onEnterAction = new CategoryScreenAction(this, 1);
            // Clearing the root drops what the activity was showing; the background scene is then
            // added first, so every view added later draws above it.
            activity.rootLayout.removeAllViews();

            // Cena de fundo
            ImageView bgImage = new ImageView(activity);
            bgImage.setImageResource(kids ? R.drawable.fusion_kids_scene : R.drawable.fusion_anime_scene);
            bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            activity.rootLayout.addView(bgImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Avião voador (somente se for infantil)
            if (kids) {
                ImageView planeImg = new ImageView(activity);
                planeImg.setImageResource(R.drawable.fusion_kids_plane);
                planeImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                planeImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                placeView(planeImg, 805, -9, 426, 224);
            }

            BrandMarkView logo = new BrandMarkView(activity);
            placeView(logo, kids ? 172 : 344, 61, kids ? 259 : 246, 78);

            // Divisor vertical e cabeçalho
            View divider = new View(activity); divider.setBackgroundColor(-2638397); placeView(divider, kids ? 461 : 611, 72, 1.5f, 54);
            KidsAnimeTitleView nameOverlay = new KidsAnimeTitleView(activity, kids); placeView(nameOverlay, kids ? 488 : 632, kids ? 54 : 46, kids ? 162 : 300, kids ? 80 : 108);

            // Botões
            View home = uiFactory.createButton("Início", "home", new CategoryScreenAction(this, 4)), back = uiFactory.createButton("Voltar", "back", new NavAction(activity, 5));
            home.setBackground(new RippleBackground(uiFactory.dp(28), false, -38790));
            back.setBackground(new RippleBackground(uiFactory.dp(28), false, -38790));
            home.setTag("catalog-home");
            back.setTag("catalog-back");
            
            if (kids) {
                placeView(home, 1314, 69, 148, 61);
                placeView(back, 1477, 69, 148, 61);
            } else {
                placeView(home, 1314, 69, 148, 61);
                placeView(back, 1477, 69, 148, 61);
            }

            // Campo de busca
            searchInput = activity.createInput(kids ? "Buscar conteúdo infantil..." : "Buscar animes...", false);
            searchInput.setTag("catalog-search");
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiFactory.dp(18));
            searchInput.setPadding(uiFactory.dp(20), 0, uiFactory.dp(20), 0);
            searchInput.setCompoundDrawables(new IconDrawable(uiFactory.dp(25), 2, "search"), null, null, null);
            searchInput.setCompoundDrawablePadding(uiFactory.dp(18));
            searchInput.setBackground(new RippleBackground(uiFactory.dp(29), false, -5800824));
            searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            if (kids) placeView(searchInput, 334, 198, 1291, 66);
            else placeView(searchInput, 375, 198, 1250, 66);

            // Lista de Categorias
            categoryList = new FocusRecyclerView(activity);
            categoryList.setTag("catalog-categories");
            categoryList.setId(View.generateViewId());
            categoryList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            categoryList.setPadding(uiFactory.dp(3), uiFactory.dp(3), uiFactory.dp(3), uiFactory.dp(3));
            categoryList.setClipToPadding(false);
            if (kids) placeView(categoryList, 28, 338, 262, 535);
            else placeView(categoryList, 28, 338, 289, 535);

            // Grade de Conteúdos
            FrameLayout gridOverlayContainer = new FrameLayout(activity);
            if (kids) placeView(gridOverlayContainer, 325, 281, 1330, 598);
            else placeView(gridOverlayContainer, 350, 281, 1292, 598);

            gridView = new RecyclerView(activity);
            gridView.setTag("catalog-grid");
            gridView.setId(View.generateViewId());
            // Six columns for kids and five for anime; with no item animator, refreshed cells
            // change in place without animation.
            gridView.setLayoutManager(new GridLayoutManager(activity, kids ? 6 : 5));
            gridView.setItemAnimator(null);
            gridView.setPadding(uiFactory.dp(3), uiFactory.dp(3), uiFactory.dp(3), uiFactory.dp(3));
            gridOverlayContainer.addView(gridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            loadingText = uiFactory.createText("Carregando catálogo...", 18, -328449);
            loadingText.setGravity(Gravity.CENTER); loadingText.setBackgroundColor(-1726214122);
            gridOverlayContainer.addView(loadingText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            emptyText = uiFactory.createText("", 12, -1646116);
            CatalogGridAdapter adapter = new CatalogGridAdapter(this);
            gridAdapter = adapter;
            gridView.setAdapter(adapter);
            gridView.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));

            loadCategories();

            // Focus links for remote navigation: down from search goes to the grid and up to home,
            // home and back lead down to search and sideways to each other, and right from the
            // rail goes to the grid.
            searchInput.setNextFocusDownId(gridView.getId()); 
            searchInput.setNextFocusUpId(home.getId());
            home.setNextFocusDownId(searchInput.getId()); 
            back.setNextFocusDownId(searchInput.getId());
            home.setNextFocusRightId(back.getId()); 
            back.setNextFocusLeftId(home.getId());
            categoryList.setNextFocusRightId(gridView.getId());

            // Text changes go through a DebouncedTextWatcher to this screen's action, and the
            // keyboard's search key is handled separately; refresh runs last, once every view it
            // fills has been created.
            DebouncedTextWatcher textWatcher = new DebouncedTextWatcher(activity, new CategoryScreenAction(this, 5));
            searchInput.addTextChangedListener(textWatcher);
            searchInput.setOnEditorActionListener(new EditorActionHandler(this, 2));
            refresh();
        } else {
            // Other sections keep the activity's content layout and stack a title row, the search
            // field and a body row in it.
            activity.navigateTo(section, true);
            activity.onLeaveAction = new CategoryScreenAction(this, 0);
            activity.onEnterAction = new CategoryScreenAction(this, 1);

            boolean isTablet = kids || anime;

            if (isTablet) activity.contentLayout.setPadding(uiFactory.dp(24), uiFactory.dp(12), uiFactory.dp(24), uiFactory.dp(20)); else activity.contentLayout.setPadding(uiFactory.dp(33), uiFactory.dp(20), uiFactory.dp(33), uiFactory.dp(20));

            if (isTablet) {
                // Cena de fundo
                ImageView bgImage = new ImageView(activity);
                bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bgImage.setAlpha(0.94f);
                bgImage.setImageResource(kids ? R.drawable.fusion_kids_scene : R.drawable.fusion_anime_scene);
                activity.rootLayout.addView(bgImage, Math.max(1, activity.rootLayout.getChildCount() - 1), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            ViewGroup titleRow = activity.createRow();
            if (isTablet) { View spacer = new Space(activity); titleRow.addView(spacer, new LinearLayout.LayoutParams(uiFactory.dp(anime ? 210 : 120), 1)); }

            BrandMarkView logo = new BrandMarkView(activity); titleRow.addView(logo, new LinearLayout.LayoutParams(uiFactory.dp(196), uiFactory.dp(68)));
            View v = new View(activity); v.setBackgroundColor(-9878198);
            LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(uiFactory.dp(1), uiFactory.dp(45)); vLp.setMargins(uiFactory.dp(24), 0, uiFactory.dp(24), 0);
            titleRow.addView(v, vLp);
            // Only the "movie" section gets the films title; any other section reaching this
            // branch is titled as series.
            String title = section.equals("movie") ? "FILMES" : "SÉRIES";
            TextView titleView = uiFactory.createText(title, 33, -328449); titleView.setTypeface(null, Typeface.BOLD);
            titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

            if (kids) {
                ImageView planeImg = new ImageView(activity); planeImg.setImageResource(R.drawable.fusion_kids_plane);
                planeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE); planeImg.setAdjustViewBounds(true);
                LinearLayout.LayoutParams planeLp = new LinearLayout.LayoutParams(uiFactory.dp(500), uiFactory.dp(122)); planeLp.leftMargin = uiFactory.dp(6); planeLp.rightMargin = uiFactory.dp(8);
                titleRow.addView(planeImg, planeLp);
            }

            // Both header buttons come from one loop: the label picks the icon key and the action,
            // with Início running this screen's action and Voltar the activity's NavAction.
            for (String label : new String[]{"Início", "Voltar"}) {
                Button btn = uiFactory.createButton(label, label.equals("Início") ? "home" : "back", label.equals("Início") ? new CategoryScreenAction(this, 2) : new NavAction(activity, 5));
                LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(uiFactory.dp(119), uiFactory.dp(46)); btnLp.leftMargin = uiFactory.dp(10);
                titleRow.addView(btn, btnLp);
            }
            int titleHeight = uiFactory.dp(kids ? 130 : (isTablet ? 96 : 80));
            activity.contentLayout.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));

            searchInput = activity.createInput(kids ? "Buscar conteúdo infantil..." : (anime ? "Buscar animes..." : (section.equals("movie") ? "Buscar filmes, atores, diretores..." : "Buscar séries, atores...")), false);
            searchInput.setTag("catalog-search");
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiFactory.dp(18));
            searchInput.setPadding(uiFactory.dp(24), 0, uiFactory.dp(24), 0);
            searchInput.setCompoundDrawables(new IconDrawable(uiFactory.dp(25), 2, "search"), null, null, null);
            searchInput.setCompoundDrawablePadding(uiFactory.dp(24));
            searchInput.setBackground(new FocusRingDrawable(false, uiFactory.dp(18), false));
            LinearLayout.LayoutParams searchLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.dp(58)); searchLp.topMargin = uiFactory.dp(15);

            if (isTablet) {
                ViewGroup searchRow = activity.createRow(); View searchSpacer = new Space(activity); searchRow.addView(searchSpacer, new LinearLayout.LayoutParams(uiFactory.dp(230), uiFactory.dp(58))); searchRow.addView(searchInput, searchLp);
                activity.contentLayout.addView(searchRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.dp(73)));
            } else {
                activity.contentLayout.addView(searchInput, searchLp);
            }

            // The body row takes all height left under the header and search (height 0 with weight
            // 1) and holds the rail and the grid container.
            LinearLayout bodyRow = activity.createRow();
            LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f); bodyLp.topMargin = uiFactory.dp(13); activity.contentLayout.addView(bodyRow, bodyLp);

            categoryList = new FocusRecyclerView(activity); categoryList.setTag("catalog-categories"); categoryList.setId(View.generateViewId());
            categoryList.setItemAnimator(null); categoryList.setPadding(0, uiFactory.dp(3), 0, uiFactory.dp(3));

            if (isTablet) {
                categoryList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false)); bodyRow.addView(categoryList, new LinearLayout.LayoutParams(uiFactory.dp(230), ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // In this layout the body row turns vertical, so the rail becomes a 50dp strip
                // above the grid.
                bodyRow.setOrientation(LinearLayout.VERTICAL); bodyRow.addView(categoryList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.dp(50)));
            }

            ViewGroup gridContainer = new FrameLayout(activity);
            LinearLayout.LayoutParams gridLp;
            if (isTablet) gridLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f); else gridLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            if (!isTablet) gridLp.topMargin = uiFactory.dp(10);
            bodyRow.addView(gridContainer, gridLp);

            gridView = new RecyclerView(activity); gridView.setTag("catalog-grid"); gridView.setId(View.generateViewId());
            // Seven columns here, against five or six in the kids and anime layout.
            gridView.setLayoutManager(new GridLayoutManager(activity, 7)); gridView.setItemAnimator(null); gridView.setPadding(uiFactory.dp(1), uiFactory.dp(2), uiFactory.dp(1), uiFactory.dp(2));
            gridContainer.addView(gridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            loadingText = uiFactory.createText("Carregando catálogo...", 18, -1646116); loadingText.setGravity(Gravity.CENTER);
            gridContainer.addView(loadingText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            emptyText = uiFactory.createText("", 12, -1646116);
            CatalogGridAdapter adapter = new CatalogGridAdapter(this); gridAdapter = adapter; gridView.setAdapter(adapter);

            gridView.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));

            loadCategories();
            // Focus goes from search down to the rail, and sideways between rail and grid in both
            // directions.
            searchInput.setNextFocusDownId(categoryList.getId()); 
            categoryList.setNextFocusRightId(gridView.getId()); 
            gridView.setNextFocusLeftId(categoryList.getId());
            
            // Only the debounced watcher is attached here, with action code 3; this layout sets no
            // editor-action handler.
            DebouncedTextWatcher searchWatcher = new DebouncedTextWatcher(activity, new CategoryScreenAction(this, 3));
            searchInput.addTextChangedListener(searchWatcher); 
            refresh();
        }
    }

    @Override
    public void loadCategories() {
        // Every rail starts with the three fixed entries all, fav and resume, so section
        // categories always follow them.
        final java.util.ArrayList<Category> categories = new java.util.ArrayList<>();
        categories.add(new Category("all", "Todos"));
        categories.add(new Category("fav", "Favoritos"));
        categories.add(new Category("resume", "Continuar assistindo"));

        if (kids || anime) {
            // When the rail has no adapter yet it shows the fixed entries at once, so it is not
            // empty while the worker runs; a rail that already has an adapter is left untouched
            // here.
            if (categoryList.getAdapter() == null) {
                updateCategories(categories);
            }

            final int requestToken = ++categoryRequestSequence;
            // The hidden ids are copied into a new HashSet, since a set returned by
            // SharedPreferences must not be modified, and the worker gets a snapshot taken at
            // request time.
            final java.util.HashSet<String> hiddenCategories = new java.util.HashSet<>(client.prefs.getStringSet("hidden_" + section, java.util.Collections.emptySet()));
            
            // The task runs on the client's worker executor with the hidden ids, the list holding
            // the fixed entries and the request token.
            client.workers.execute(new SearchTask(this, hiddenCategories, categories, requestToken, 8));
        } else {
            // Other sections build the list on this thread from the client's categories for the
            // section, or none when there is no entry, skipping each id found in the set stored
            // under "hidden_" plus the section name.
            for (Category entry : (java.util.List<Category>) client.categoriesByKind.getOrDefault(section, java.util.Collections.emptyList())) {
                if (!client.prefs.getStringSet("hidden_" + section, java.util.Collections.emptySet()).contains(entry.id)) {
                    categories.add(entry);
                }
            }
            updateCategories(categories);
        }
    }

    /**
     * Focuses the rail row whose id equals the current filter, or row 0 when none does; with a
     * rail [all, fav, resume, ...] and filter "resume" it focuses row 2. It returns at once if the
     * rail has no list adapter or no rows.
     */
    public final void selectCurrentCategory() {
        BaseAdapter adapter = (BaseAdapter) categoryList.getAdapter();
        if (!(adapter instanceof ListAdapterBase) || ((ListAdapterBase) adapter).items.isEmpty()) return;
        int targetIndex = 0;
        java.util.ArrayList<Category> items = ((ListAdapterBase) adapter).items;
        for (int i = 0; i < items.size(); i++) if (items.get(i).id.equals(filter)) { targetIndex = i; break; }
        ((FocusRecyclerView) categoryList).focusPosition(targetIndex);
    }

    // Posiciona a view em coordenadas de uma tela de referência de 1672x941
    public final void placeView(View view, float x, float y, float width, float height) {
        // Each value is divided by the reference size, so x 836 becomes 0.5 and a width of 1672
        // becomes 1.0; the fractions go to MainActivity.placeView with the display's pixel width
        // and height.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        MainActivity.placeView(activity.rootLayout, view, x / 1672f, y / 941f, width / 1672f, height / 941f, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Replaces the rail's adapter only when the new list differs from the current one.
     */
    public final void updateCategories(final java.util.ArrayList<Category> newCategories) {
        final ListAdapterBase currentAdapter = (CategoryListAdapter) categoryList.getAdapter();
        // With no adapter yet the list counts as changed; otherwise it is unchanged only if the
        // sizes match and each position has the same id and name, so [all, fav, resume] against an
        // identical list returns early and keeps the live adapter, focus and scroll.
        boolean hasChanged = true;
        
        if (currentAdapter != null) {
            final java.util.ArrayList<Category> currentList = currentAdapter.items;
            if (currentList.size() == newCategories.size()) {
                hasChanged = false;
                for (int i = 0; i < newCategories.size(); i++) {
                    if (!newCategories.get(i).id.equals(currentList.get(i).id) || !newCategories.get(i).name.equals(currentList.get(i).name)) {
                        hasChanged = true;
                        break;
                    }
                }
            }
        }
        
        if (!hasChanged) return;

        // The focused row's tag is read before the swap, because a new adapter rebuilds the row
        // views and the old focused view goes away.
        View focusedView = categoryList.findFocus();
        Object focusedTag = (focusedView == null) ? null : focusedView.getTag();

        // Saving the layout manager's state and restoring it right after setAdapter keeps the
        // rail's scroll position across the swap.
        final Parcelable scrollState = categoryList.getLayoutManager().onSaveInstanceState();
        categoryList.setAdapter(new CategoryListAdapter(this, newCategories));
        categoryList.getLayoutManager().onRestoreInstanceState(scrollState);

        // The saved tag is compared with the new category ids, falling back to row 0 if none
        // matches, and CatalogTask is posted so it runs later on the UI thread, after the new
        // adapter has been set.
        if (focusedTag != null) {
            int index = 0;
            for (int i = 0; i < newCategories.size(); i++) if (newCategories.get(i).id.equals(focusedTag)) { index = i; break; }
            categoryList.post(new CatalogTask(index, 10, this));
        }
    }
}
