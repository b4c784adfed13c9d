/*
 * Builds and runs the live-TV screen: a full-screen player preview, a gradient over it, a header
 * bar and a body split into a category list, a channel list and a detail panel with
 * programme-guide (EPG) info and action buttons. buildLayout creates every view and wires D-pad
 * focus between the header buttons, the two lists and the action row, then loads categories and
 * calls refresh. onShow and onHide register and unregister the screen as the activity's liveGuide
 * and point the activity's player container at the preview layer. focusGeneration is raised on
 * every focus request and on hide, and scrollAndFocus hands its value to a delayed focus retry.
 * updateEpg fills the info panel for currentChannel, and updateChannelsHeader shows the channel
 * count.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;
import com.streamplayplus.tv.R;

import j$.util.concurrent.ConcurrentMap$_EL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class LiveTvScreen extends BaseScreen {

    /**
     * Height in dp of the action-button row at the bottom of the detail panel.
     */
    private static final float EPG_ACTIONS_HEIGHT = 52F;
    /**
     * Left and right margin in dp around each action button, so two neighbouring buttons sit 6 dp
     * apart.
     */
    private static final int EPG_BUTTON_GAP = 3;

    public final ViewFactory viewFactory;
    /**
     * Raised by focusView, scrollAndFocus and onHide; scrollAndFocus passes the new value to its
     * delayed retry, so any later focus request or hiding the screen leaves the two values
     * different.
     */
    public int focusGeneration;
    /**
     * Last position targeted in the category list, already clamped by scrollAndFocus; DPAD_LEFT
     * from the channel list returns to it.
     */
    public int categoryIndex;
    /**
     * Last position targeted in the channel list; DPAD_RIGHT from the category list returns to it.
     */
    public int gridIndex;
    public FrameLayout previewLayer;
    public FrameLayout detailPanel;
    public FrameLayout infoPanel;
    public ImageView channelLogo;
    public StyledTextView liveBadge;
    public StyledTextView programTitle;
    public StyledTextView nowPlaying;
    public StyledTextView nextProgram;
    public StyledTextView remainingText;
    public ProgressBar epgProgress;
    public Button fullscreenButton;
    public Button favoriteButton;
    public Button epgButton;
    public Button audioButton;
    /**
     * While null, updateEpg returns at once and onShow starts no playback.
     */
    public StreamItem currentChannel;
    public StyledTextView noChannelText;
    public StyledTextView channelsHeader;
    public Button searchButton;
    public Button homeButton;
    public RecyclerView channelGrid;
    public ChannelAdapter channelAdapter;
    /**
     * Set in buildLayout to the same view as channelsHeader.
     */
    public StyledTextView channelsTitle;

    /**
     * Passes "live" and false to the base screen; viewFactory supplies dp conversion and the text
     * and button views used throughout the layout.
     */
    public LiveTvScreen(MainActivity activity) {
        super(activity, "live", false);
        viewFactory = new ViewFactory(activity);
    }

    @Override
    public final void onHide() {
        // Raised before the base hide so any focus retry still queued by scrollAndFocus holds an
        // older generation.
        focusGeneration++;
        super.onHide();
        // The reference is cleared only while it still points at this screen, so a screen that
        // registered itself in the meantime keeps its place.
        if (activity.liveGuide == this) {
            activity.liveGuide = null;
        }
    }

    @Override
    public final void onShow() {
        activity.liveGuide = this;
        super.onShow();
        // Playback is hosted in previewLayer; if a channel was chosen but no player exists, it is
        // started there again with false and 0L.
        activity.playerContainer = previewLayer;
        if (currentChannel != null && activity.exoPlayer == null) {
            activity.startPlayer(currentChannel, previewLayer, false, 0L);
        }
    }

    @Override
    public final void buildLayout() {
        MainActivity a = activity;
        a.navigateTo("live", true);
        a.liveGuide = this;
        a.onLeaveAction = new LiveTvScreenAction(this, 0);
        a.onEnterAction = new LiveTvScreenAction(this, 4);
        // The root is emptied so the preview, the gradient and the content layout are stacked
        // afresh on each build.
        a.rootLayout.removeAllViews();

        // Added first, so video draws beneath the gradient and all controls.
        previewLayer = new FrameLayout(a);
        previewLayer.setTag("live-preview");
        previewLayer.setBackgroundColor(0xFF000000);
        a.rootLayout.addView(
                previewLayer,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        a.playerContainer = previewLayer;

        View background = new View(a);
        // Four stops with alpha A6, 08, 00 and 88 darken the top and bottom of the video and leave
        // the middle almost clear, keeping header and info text readable.
        background.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xA6000000, 0x08000000, 0x00000000, 0x88000000}
        ));
        a.rootLayout.addView(
                background,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );

        // The activity's shared contentLayout is added last so the header and panels draw over the
        // preview and the gradient.
        a.rootLayout.addView(
                a.contentLayout,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );

        a.contentLayout.setPadding(
                viewFactory.dp(28),
                viewFactory.dp(15),
                viewFactory.dp(28),
                viewFactory.dp(17)
        );

        LinearLayout topBar = a.createRow();
        BrandMarkView brand = new BrandMarkView(a);
        topBar.addView(
                brand,
                new LinearLayout.LayoutParams(viewFactory.dp(218), viewFactory.dp(58))
        );

        View brandDivider = new View(a);
        brandDivider.setBackgroundColor(0xFF8D7555);
        LinearLayout.LayoutParams brandDividerParams = new LinearLayout.LayoutParams(
                viewFactory.dp(1),
                viewFactory.dp(34)
        );
        brandDividerParams.setMargins(
                viewFactory.dp(20),
                0,
                viewFactory.dp(22),
                0
        );
        topBar.addView(brandDivider, brandDividerParams);

        // The base screen's kids flag picks the header title.
        String headerTitle = kids ? "CANAIS INFANTIS" : "CANAIS AO VIVO";
        StyledTextView headerText = viewFactory.createText(
                headerTitle,
                27F,
                0xFFFAFCFF
        );
        headerText.setTypeface(null, Typeface.BOLD);
        topBar.addView(
                headerText,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
        );

        searchInput = a.createInput("Buscar canais", false);

        searchButton = createHeaderButton("Buscar", "search", new LiveTvScreenAction(this, 6));
        homeButton = createHeaderButton("Início", "home", new LiveTvScreenAction(this, 7));
        Button backButton = createHeaderButton("Voltar", "back", new NavAction(a, 5));
        // All three header buttons share this array; each key listener gets its own index i and
        // the mode value 1.
        Button[] headerButtons = new Button[]{searchButton, homeButton, backButton};

        for (int i = 0; i < headerButtons.length; i++) {
            Button headerButton = headerButtons[i];
            headerButton.setPadding(
                    viewFactory.dp(12),
                    0,
                    viewFactory.dp(10),
                    0
            );

            LinearLayout.LayoutParams headerButtonParams = new LinearLayout.LayoutParams(
                    viewFactory.dp(114),
                    viewFactory.dp(42)
            );
            headerButtonParams.leftMargin = viewFactory.dp(8);
            topBar.addView(headerButton, headerButtonParams);

            headerButton.setOnKeyListener(new ButtonGridKeyListener(this, i, headerButtons, 1));
        }

        a.contentLayout.addView(
                topBar,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        viewFactory.dp(74)
                )
        );

        LinearLayout body = a.createRow();
        // Baseline alignment is off so the three panels keep their top edges instead of shifting
        // to line up text.
        body.setBaselineAligned(false);
        a.contentLayout.addView(
                body,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1F
                )
        );

        // Panel weights 22, 30 and 48 sum to 100, so the category, channel and detail panels take
        // 22%, 30% and 48% of the width left after the 8 dp margins.
        LinearLayout categoriesPanel = createSection(body, 22F, 0);
        StyledTextView categoriesHeader = viewFactory.createText(
                "Categorias",
                16F,
                0xFFFAFCFF
        );
        categoriesHeader.setTypeface(null, Typeface.BOLD);
        categoriesHeader.setPadding(
                viewFactory.dp(10),
                0,
                0,
                0
        );
        categoriesPanel.addView(
                categoriesHeader,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dp(32))
        );
        categoryList = new RecyclerView(a);
        categoryList.setTag("catalog-categories");
        // A generated id lets the channel list and buttons name this list in their next-focus
        // settings.
        categoryList.setId(View.generateViewId());
        categoryList.setLayoutManager(
                new LinearLayoutManager(a)
        );
        // With the item animator off, changed rows are not animated.
        categoryList.setItemAnimator(null);
        categoryList.setClipToPadding(false);
        categoryList.setOnKeyListener(new GridKeyListener(this, 0));
        categoriesPanel.addView(
                categoryList,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F)
        );

        LinearLayout channelsPanel = createSection(body, 30F, 8);
        LinearLayout channelsTitleRow = a.createRow();
        channelsHeader = viewFactory.createText("Canais", 17F, 0xFFFAFCFF);
        channelsTitle = channelsHeader;
        channelsHeader.setTypeface(null, Typeface.BOLD);
        channelsHeader.setPadding(
                viewFactory.dp(8),
                0,
                0,
                0
        );
        channelsTitleRow.addView(
                channelsHeader,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
        );
        StyledTextView menu = viewFactory.createText("☰", 25F, 0xFFE6E1DC);
        menu.setGravity(Gravity.CENTER);
        channelsTitleRow.addView(
                menu,
                new LinearLayout.LayoutParams(viewFactory.dp(42), LinearLayout.LayoutParams.MATCH_PARENT)
        );
        channelsPanel.addView(
                channelsTitleRow,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dp(39))
        );

        FrameLayout channelArea = new FrameLayout(a);
        channelsPanel.addView(
                channelArea,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F)
        );
        channelGrid = new RecyclerView(a);
        channelGrid.setTag("catalog-grid");
        channelGrid.setId(View.generateViewId());
        channelGrid.setLayoutManager(
                new LinearLayoutManager(a)
        );
        channelGrid.setItemAnimator(null);
        channelGrid.setClipToPadding(false);
        // Pressing up from the channel list goes to the search button.
        channelGrid.setNextFocusUpId(searchButton.getId());
        channelGrid.setOnKeyListener(new GridKeyListener(this, 1));
        channelArea.addView(
                channelGrid,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        // Shares channelArea with the channel list and fills it, so it overlays the list.
        loadingText = viewFactory.createText("Carregando canais...", 15F, 0xFFE6E1DC);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setMaxLines(3);
        loadingText.setPadding(
                viewFactory.dp(12),
                0,
                viewFactory.dp(12),
                0
        );
        channelArea.addView(
                loadingText,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        channelAdapter = new ChannelAdapter(this);
        channelGrid.setAdapter(channelAdapter);
        // The base screen's refresh lists the chosen category's channels into this list.
        gridView = channelGrid;
        gridAdapter = channelAdapter;
        channelGrid.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));

        detailPanel = new FrameLayout(a);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 48F);
        detailParams.leftMargin = viewFactory.dp(8);
        body.addView(detailPanel, detailParams);

        // The bottom margin of 245 dp keeps the title above the info panel, whose 174 dp height
        // plus 62 dp bottom margin reach 236 dp, leaving a 9 dp gap.
        a.titleView = viewFactory.createText("Selecione um canal para iniciar", 17F, 0xFFFAFCFF);
        a.titleView.setGravity(Gravity.CENTER);
        a.titleView.setMaxLines(3);
        a.titleView.setPadding(
                viewFactory.dp(20),
                0,
                viewFactory.dp(20),
                0
        );

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        titleParams.bottomMargin = viewFactory.dp(245);
        detailPanel.addView(a.titleView, titleParams);

        infoPanel = new FrameLayout(a);
        infoPanel.setBackground(Colors.roundedBackground(viewFactory.dp(12), 0xD90A090A, 0xFF56514B));
        infoPanel.setPadding(
                viewFactory.dp(16),
                viewFactory.dp(11),
                viewFactory.dp(16),
                viewFactory.dp(9)
        );
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                viewFactory.dp(174),
                Gravity.BOTTOM
        );
        // The 62 dp bottom margin leaves room for the 52 dp action row and its 7 dp margin below
        // (59 dp), with 3 dp to spare.
        infoParams.setMargins(
                viewFactory.dp(11),
                0,
                viewFactory.dp(11),
                viewFactory.dp(62)
        );
        detailPanel.addView(infoPanel, infoParams);

        LinearLayout details = a.createColumn();
        infoPanel.addView(
                details,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );

        LinearLayout epgHeader = a.createRow();
        channelLogo = new ImageView(a);
        channelLogo.setTag("live-epg-logo");
        channelLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        channelLogo.setPadding(
                viewFactory.dp(5),
                viewFactory.dp(5),
                viewFactory.dp(5),
                viewFactory.dp(5)
        );
        channelLogo.setBackground(Colors.roundedBackground(viewFactory.dp(9), 0xA0131212, 0xFF5D503F));
        // The launcher drawable stands in until a channel logo is set.
        channelLogo.setImageResource(R.drawable.cine_launcher);
        channelLogo.setContentDescription("Logo do canal");
        epgHeader.addView(channelLogo, new LinearLayout.LayoutParams(viewFactory.dp(55), viewFactory.dp(54)));
        LinearLayout nowColumn = a.createColumn();
        nowColumn.setPadding(
                viewFactory.dp(13),
                0,
                0,
                0
        );
        epgHeader.addView(nowColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F));
        LinearLayout nowTopRow = a.createRow();
        liveBadge = viewFactory.createText("SEM EPG", 12F, 0xFFE6E1DC);
        liveBadge.setGravity(Gravity.CENTER);
        liveBadge.setBackground(Colors.roundedBackground(viewFactory.dp(8), 0xFF3B3A38, 0xFF555350));
        nowTopRow.addView(liveBadge, new LinearLayout.LayoutParams(viewFactory.dp(70), viewFactory.dp(25)));
        programTitle = viewFactory.createText("", 14F, 0xFFFAFCFF);
        programTitle.setPadding(
                viewFactory.dp(10),
                0,
                0,
                0
        );
        nowTopRow.addView(programTitle, new LinearLayout.LayoutParams(0, viewFactory.dp(25), 1F));
        remainingText = viewFactory.createText("", 13F, 0xFFE6E1DC);
        remainingText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        nowTopRow.addView(remainingText, new LinearLayout.LayoutParams(viewFactory.dp(112), viewFactory.dp(25)));
        nowColumn.addView(nowTopRow);
        // The range is 0 to 1000, so the value from epg.progress() is read in thousandths of the
        // bar.
        epgProgress = new ProgressBar(a, null, android.R.attr.progressBarStyleHorizontal);
        epgProgress.setMax(1000);
        epgProgress.setProgressTintList(ColorStateList.valueOf(0xFFE58709));
        epgProgress.setProgressBackgroundTintList(ColorStateList.valueOf(0xFF555350));
        epgProgress.setTag("live-epg-progress");
        noChannelText = viewFactory.createText("Nenhum canal selecionado", 20F, 0xFFFAFCFF);
        noChannelText.setTypeface(null, Typeface.BOLD);
        nowColumn.addView(noChannelText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dp(28)));
        details.addView(epgHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dp(58)));
        nowPlaying = viewFactory.createText("Programação indisponível", 14F, 0xFFFAFCFF);
        nowPlaying.setTag("live-now");
        details.addView(nowPlaying, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dp(24)));
        nextProgram = viewFactory.createText("Próximo: Programação indisponível", 14F, 0xFFE6E1DC);
        nextProgram.setTag("live-next");
        details.addView(nextProgram, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dp(24)));
        // An empty weighted spacer takes the free height and pushes the progress bar to the bottom
        // of the panel.
        details.addView(new View(a), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F));
        details.addView(epgProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dp(6)));
        LinearLayout actionRow = a.createRow();
        FrameLayout.LayoutParams actionRowParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                viewFactory.dp(EPG_ACTIONS_HEIGHT),
                Gravity.BOTTOM
        );
        actionRowParams.setMargins(
                viewFactory.dp(11),
                0,
                viewFactory.dp(11),
                viewFactory.dp(7)
        );
        // The action row belongs to detailPanel, not infoPanel, and sits at its bottom beneath the
        // info panel.
        detailPanel.addView(actionRow, actionRowParams);
        fullscreenButton = addActionButton(actionRow, "Tela cheia", "tv", new NavAction(a, 4));
        favoriteButton = addActionButton(actionRow, "Favorito", "heart", new LiveTvScreenAction(this, 2));
        epgButton = addActionButton(actionRow, "EPG", "epg", new LiveTvScreenAction(this, 3));
        LiveTvScreenAction castAction = new LiveTvScreenAction(this, 5);
        // TxCastSp.addLive receives the screen and the row after the EPG button and before the
        // audio button, which runs castAction (action code 5).
        TxCastSp.addLive(this, actionRow);
        audioButton = addActionButton(actionRow, "Áudio", "audio", castAction);
        Button[] epgActions = new Button[]{fullscreenButton, favoriteButton, epgButton, audioButton};
        // All four start disabled and unfocusable; onGridKey checks fullscreenButton.isEnabled to
        // choose between it and the search button on DPAD_RIGHT.
        for (int i = 0; i < epgActions.length; i++) {
            Button button = epgActions[i];
            button.setNextFocusUpId(channelGrid.getId());
            button.setEnabled(false);
            button.setFocusable(false);
        }
        Colors.styleButtonRow(fullscreenButton, favoriteButton, epgButton, audioButton);
        // An explicit left chain runs audio, EPG, favourite, fullscreen, then the channel list.
        fullscreenButton.setNextFocusLeftId(channelGrid.getId());
        favoriteButton.setNextFocusLeftId(fullscreenButton.getId());
        epgButton.setNextFocusLeftId(favoriteButton.getId());
        audioButton.setNextFocusLeftId(epgButton.getId());
        channelGrid.setNextFocusRightId(fullscreenButton.getId());
        channelGrid.setNextFocusLeftId(categoryList.getId());
        categoryList.setNextFocusRightId(channelGrid.getId());
        channelAdapter.registerAdapterDataObserver(new AdapterObserver(this, 0));

        // Same order as epgActions, so each key listener's index matches its button's place in the
        // row.
        Button[] actionButtons = new Button[]{fullscreenButton, favoriteButton, epgButton, audioButton};
        for (int i = 0; i < actionButtons.length; i++) {
            actionButtons[i].setOnKeyListener(new ButtonGridKeyListener(this, i, actionButtons, 0));
        }

        // Categories load only after categoryList exists, and refresh runs last, once gridView and
        // gridAdapter point at the channel list.
        loadCategories();
        searchInput.addTextChangedListener(
                new DebouncedTextWatcher(
                        a,
                        new LiveTvScreenAction(this, 8)
                )
        );
        refresh();
    }

    @Override
    public final void loadCategories() {
        ArrayList<Category> entries = new ArrayList<>();
        entries.add(new Category("all", "Todos"));
        entries.add(new Category("fav", "Favoritos"));
        entries.add(new Category("recent", "Recentes"));
        // With no "live" key the default empty list is used, leaving only the three fixed entries.
        for (Category cat : (List<Category>) ConcurrentMap$_EL.getOrDefault(client.categoriesByKind, "live", Collections.EMPTY_LIST)) {
            // Ids in the hidden_live preference set are skipped in every mode, before the kids
            // checks.
            if (client.prefs.getStringSet("hidden_live", Collections.emptySet()).contains(cat.id)) continue;
            if (kids) {
                // In kids mode accountKey serves twice: to build the hidden_<key> preference name
                // and as the key into itemsByKind.
                String key = accountKey;
                Set<String> hidden = client.prefs.getStringSet("hidden_" + key, Collections.emptySet());
                String name = cat.name;
                if (hidden.contains(cat.id)) continue;
                // Categories that don't match the pattern are only shown if one of their streams qualifies
                if (!ContentParser.pattern.matcher(TextNormalizer.normalize(name)).matches()) {
                    boolean visible = false;
                    for (StreamItem item : (List<StreamItem>) ConcurrentMap$_EL.getOrDefault(client.itemsByKind, key, Collections.EMPTY_LIST)) {
                        // The scan stops at the first stream in this category that isKidsContent
                        // accepts for the category name and the stream's JSON.
                        if (item.categoryIds.contains(cat.id) && ContentParser.isKidsContent(name, item.json)) { visible = true; break; }
                    }
                    if (!visible) continue;
                }
            }
            entries.add(cat);
        }
        // A new adapter replaces the old one on each call, so reloading rebuilds the whole list.
        categoryList.setAdapter(new CategoryAdapter(this, entries));
    }

    /**
     * Raising the generation first outdates any pending retry before focus moves directly.
     */
    public final void focusView(View view) { focusGeneration++; view.requestFocus(); }
    /**
     * Focuses an item right away if it is laid out, otherwise scrolls to it and retries on the
     * next animation frame with the generation taken here.
     */
    public final void scrollAndFocus(RecyclerView recyclerView, int position) {
        final int generation = ++focusGeneration;
        // A list with no adapter counts as empty, and focus falls back to the search button.
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        if (count == 0) {
            focusView(searchButton);
            return;
        }

        // Clamps into range: position 12 with 10 items gives 9, and -3 gives 0.
        int target = Math.max(0, Math.min(position, count - 1));
        if (recyclerView == channelGrid) {
            gridIndex = target;
        } else if (recyclerView == categoryList) {
            categoryIndex = target;
        }

        // Any running scroll is stopped before the item view is looked up.
        recyclerView.stopScroll();
        View current = recyclerView.getLayoutManager().findViewByPosition(target);
        if (current != null) {
            current.requestFocus();
            return;
        }

        recyclerView.scrollToPosition(target);
        // Retry focusing once the scrolled item has been laid out
        recyclerView.postOnAnimation(new FocusRetryRunnable(this, generation, recyclerView, target, 0));
    }

    /**
     * Creates one EPG action button, tags it "live-" plus the icon name (for example "live-epg")
     * and adds it to the row with width 0 and weight 1, so buttons share the row equally.
     */
    public final Button addActionButton(LinearLayout row, String text, String iconName, Runnable action) {
        Button button = viewFactory.createButton(text, null, action);
        ViewStyles.applyViewStyle(viewFactory.dp(11), button, false);
        button.setTag("live-".concat(iconName));
        button.setPadding(viewFactory.dp(7), 0, viewFactory.dp(7), 0);
        // The size is in pixels from dp(13), so text scales with the same dp conversion as the
        // layout.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewFactory.dp(13));
        button.setCompoundDrawablePadding(viewFactory.dp(6));
        button.setCompoundDrawables(
                new TintedIconDrawable(iconName, viewFactory.dp(20), 0xFFE58709, 0),
                null,
                null,
                null
        );
        // Replaces the background set by applyViewStyle with the glow card background.
        button.setBackground(new GlowCardBackground(viewFactory.dp(11)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F);
        params.setMargins(
                viewFactory.dp(EPG_BUTTON_GAP),
                0,
                viewFactory.dp(EPG_BUTTON_GAP),
                0
        );
        row.addView(button, params);
        return button;
    }

    /**
     * Creates a header button tagged "live-header-" plus the icon name; the caller sets its
     * padding, size and margins.
     */
    public final Button createHeaderButton(String text, String iconName, Runnable action) {
        Button button = viewFactory.createButton(text, null, action);
        button.setTag("live-header-".concat(iconName));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewFactory.dp(14));
        button.setCompoundDrawablePadding(viewFactory.dp(7));
        button.setCompoundDrawables(
                new TintedIconDrawable(iconName, viewFactory.dp(20), 0xFFE58709, 0),
                null,
                null,
                null
        );
        button.setBackground(new GlowCardBackground(viewFactory.dp(13)));
        return button;
    }

    /**
     * Handles D-pad keys inside either list and returns true when it consumed the key; only
     * ACTION_DOWN with a valid position is handled.
     */
    public final boolean onGridKey(RecyclerView recyclerView, int position, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || position == RecyclerView.NO_POSITION) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // DPAD_DOWN adds 1 and DPAD_UP subtracts 1, so UP at position 0 gives -1.
            int next = position + (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1);
            if (next >= 0 && next < recyclerView.getAdapter().getItemCount()) {
                scrollAndFocus(recyclerView, next);
            } else if (recyclerView == channelGrid && next < 0) {
                focusView(searchButton);
            }

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // From the category list, RIGHT returns to the last channel position; from the channel
            // list it goes to the action row once enabled, otherwise to the search button.
            if (recyclerView == categoryList) {
                scrollAndFocus(channelGrid, gridIndex);
                return true;
            }

            if (fullscreenButton.isEnabled()) {
                focusView(fullscreenButton);
            } else {
                focusView(searchButton);
            }

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // LEFT from the channel list returns to the last category; on the category list it is
            // consumed and does nothing.
            if (recyclerView == channelGrid) {
                scrollAndFocus(categoryList, categoryIndex);
            }
            return true;
        }

        // Other keys are not handled here, so default handling applies.
        return false;
    }

    /**
     * Makes a padded column with the glow card background and adds it to the parent with width 0
     * and the given weight, so width comes from the weight share.
     */
    public final LinearLayout createSection(LinearLayout parent, float weight, int leftMargin) {
        LinearLayout section = activity.createColumn();
        section.setBackground(new GlowCardBackground(viewFactory.dp(11)));
        section.setPadding(
                viewFactory.dp(6),
                viewFactory.dp(6),
                viewFactory.dp(6),
                viewFactory.dp(6)
        );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        params.leftMargin = viewFactory.dp(leftMargin);
        parent.addView(section, params);
        return section;
    }

    public final void updateChannelsHeader() {
        // Before buildLayout the header is null and nothing is updated; with 42 items it reads
        // "Canais (42)".
        if (channelsHeader != null) {
            channelsHeader.setText("Canais (" + channelAdapter.items.size() + ")");
        }
    }

    /**
     * Fills the info panel from an EPG state, but only while a channel is selected.
     */
    public final void updateEpg(EpgState epg) {
        if (currentChannel == null) {
            return;
        }
        programTitle.setText(epg.title());
        // The now line shows a title only when the state is live; missing or absent titles fall
        // back to "Programação indisponível" and titles pass through decodeIfBase64.
        nowPlaying.setText(epg.isLive() ? "Agora: " + (epg.current == null ? "Programação indisponível" : IptvClient.decodeIfBase64(epg.current.optString("title", "Programação indisponível"))) : "Programação indisponível");
        nextProgram.setText("Próximo: " + (epg.next == null ? "Programação indisponível" : IptvClient.decodeIfBase64(epg.next.optString("title", "Programação indisponível"))));
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when the
        // state is not live.
        epgProgress.setVisibility(epg.isLive() ? View.VISIBLE : View.INVISIBLE);
        epgProgress.setProgress(epg.progress());
        // The time gap is divided by 60 and shown as minutes, with at least 1: a gap of 3000 shows
        // 50 min restantes, a gap of 30 shows 1 rather than 0, and a gap of zero or less shows
        // nothing.
        remainingText.setText(epg.isLive() && epg.endTime - epg.nowTime > 0 ? Math.max(1L, (epg.endTime - epg.nowTime) / 60L) + " min restantes" : "");
        liveBadge.setText(epg.isLive() ? "AO VIVO" : "SEM EPG");
        liveBadge.setTextColor(epg.isLive() ? 0xFFFAFCFF : 0xFFE6E1DC);
        // Live states get a solid orange badge with light text; otherwise a grey badge reading
        // "SEM EPG".
        liveBadge.setBackground(Colors.roundedBackground(viewFactory.dp(8), epg.isLive() ? 0xFFE58709 : 0xFF3B3A38, epg.isLive() ? 0xFFE58709 : 0xFF555350));
    }

}
