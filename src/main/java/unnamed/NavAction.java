/*
 * Runs one MainActivity action chosen by the integer code given at construction, so a single
 * Runnable type can serve many buttons and posted tasks. Code 0 builds the settings screen and
 * code 2 the global search screen; each navigates first and then fills contentLayout. Code 1
 * installs from an asset through DecoderCallbackInput. Codes 3, 4, 5, 7, 8, 9 and 10 forward to
 * history, fullscreen, back, home and finish. Code 6 clears busy, and any other code clears
 * tuningPending.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

public final class NavAction implements Runnable {
    public final int action;
    public final MainActivity activity;

    public NavAction(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0: {
                // getClass() throws NullPointerException at once if the activity is null.
                mainActivity.getClass();
                SettingsHost settingsHost = new SettingsHost(mainActivity);
                // navigateTo runs before any view is added; contentLayout then gets a fixed header
                // row and a body row.
                mainActivity.navigateTo("settings", true);
                mainActivity.contentLayout.setPadding(Colors.dp(mainActivity, 26.0f),
                        Colors.dp(mainActivity, 13.0f),
                        Colors.dp(mainActivity, 26.0f),
                        Colors.dp(mainActivity, 13.0f));
                // The header row holds, left to right, the brand mark, a divider, the title, a
                // home button and a back button.
                LinearLayout createRow = mainActivity.createRow();
                createRow.setGravity(Gravity.CENTER_VERTICAL);
                // The header row has a fixed 64dp height.
                mainActivity.contentLayout.addView(createRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Colors.dp(mainActivity, 64.0f)));
                View titleView = new BrandMarkView(mainActivity);
                createRow.addView(titleView, new LinearLayout.LayoutParams(Colors.dp(mainActivity,
                        160.0f),
                        Colors.dp(mainActivity, 56.0f)));
                // A narrow vertical divider with margins on both sides separates the brand mark
                // from the title.
                View view = new View(mainActivity);
                view.setBackgroundColor(-8491949);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Colors.dp(mainActivity, 1.0f), Colors.dp(mainActivity, 43.0f));
                layoutParams.setMargins(Colors.dp(mainActivity, 24.0f), 0, Colors.dp(mainActivity, 25.0f), 0);
                createRow.addView(view, layoutParams);
                TextView createLabel = mainActivity.createLabel("CONFIGURAÇÕES", 23.0f, -658701);
                createLabel.setTypeface(null, Typeface.NORMAL);
                createLabel.setSingleLine(true);
                createLabel.setEllipsize(TextUtils.TruncateAt.END);
                // Zero width with weight 1 lets the title take all width left by the fixed-size
                // items, ellipsized at the end when too long.
                createRow.addView(createLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                // The home button runs SettingsActionTask with code 3 on settingsHost.
                createRow.addView(settingsHost.createButton("Início", "home", new SettingsActionTask(settingsHost, 3)),
                        new LinearLayout.LayoutParams(Colors.dp(mainActivity, 102.0f), Colors.dp(mainActivity,
                                42.0f)));
                // Back reuses this class with code 5, which calls onBackPressed.
                ScalingButton backButton = settingsHost.createButton("Voltar", "back", new NavAction(mainActivity, 5));
                LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(Colors.dp(mainActivity, 102.0f), Colors.dp(mainActivity, 42.0f));
                backParams.leftMargin = Colors.dp(mainActivity, 13.0f);
                createRow.addView(backButton, backParams);
                LinearLayout createRow2 = mainActivity.createRow();
                // This second row takes all remaining height through weight 1.
                createRow2.setGravity(Gravity.TOP);
                mainActivity.contentLayout.addView(createRow2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                ViewGroup createColumn = mainActivity.createColumn();
                createRow2.addView(createColumn, new LinearLayout.LayoutParams(Colors.dp(mainActivity, 200.0f), ViewGroup.LayoutParams.MATCH_PARENT));
                String[] titles = settingsHost.titles;
                Button[] buttonArr = new Button[titles.length];
                settingsHost.buttons = buttonArr;
                // One menu button is made per settings title, so icons needs at least as many
                // entries as titles. Each button runs CatalogTask with its index, is tagged
                // settings-menu-i and is kept in settingsHost.buttons for key handling and
                // selection.
                for (int i = 0; i < titles.length; i++) {
                    String title = titles[i];
                    String icon = settingsHost.icons[i];
                    ScalingButton createButton = mainActivity.createButton(title, new CatalogTask(i, 6, settingsHost));
                    createButton.setTextSize(15.0f);
                    createButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    createButton.setPadding(Colors.dp(mainActivity, 16.0f), 0, Colors.dp(mainActivity, 10.0f), 0);
                    createButton.setCompoundDrawables(new TintedIconDrawable(icon, Colors.dp(mainActivity, 24.0f), -1734903, 0), null, null, null);
                    createButton.setCompoundDrawablePadding(Colors.dp(mainActivity, 12.0f));
                    createButton.setBackground(new GlowCardBackground(Colors.dp(mainActivity, 16.0f)));
                    createButton.setTag("settings-menu-" + i);
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Colors.dp(mainActivity, 40.0f));
                    itemParams.setMargins(0, Colors.dp(mainActivity, 4.0f), Colors.dp(mainActivity, 18.0f), Colors.dp(mainActivity, 4.0f));
                    createColumn.addView(createButton, itemParams);
                    buttonArr[i] = createButton;
                }
                // The right side is a scroll view taking the remaining width, with a generated id.
                // fillViewport stretches the content column to its height, and clipToPadding false
                // lets children draw into the padding.
                ScrollView scrollView = new ScrollView(mainActivity);
                settingsHost.contentScroll = scrollView;
                settingsHost.contentScroll.setTag("settings-content");
                settingsHost.contentScroll.setId(View.generateViewId());
                settingsHost.contentScroll.setFillViewport(true);
                settingsHost.contentScroll.setClipToPadding(false);
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                scrollParams.leftMargin = Colors.dp(mainActivity, 10.0f);
                createRow2.addView(settingsHost.contentScroll, scrollParams);
                View contentColumn = mainActivity.createColumn();
                settingsHost.contentColumn = contentColumn;
                ((LinearLayout) settingsHost.contentColumn).setPadding(Colors.dp(mainActivity, 24.0f), Colors.dp(mainActivity, 14.0f), Colors.dp(mainActivity, 24.0f), Colors.dp(mainActivity, 16.0f));
                ((LinearLayout) settingsHost.contentColumn).setBackground(new GlowCardBackground(Colors.dp(mainActivity, 18.0f)));
                settingsHost.contentScroll.addView((LinearLayout) settingsHost.contentColumn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Each menu button gets a key listener bound to its index.
                for (int i = 0; i < settingsHost.buttons.length; i++) {
                    settingsHost.buttons[i].setOnKeyListener(new SettingsKeyListener(settingsHost, i));
                }
                // Up and down focus is chained between neighbours; the first button has no up
                // target and the last no down target.
                for (int i = 0; i < settingsHost.buttons.length; i++) {
                    if (i > 0) {
                        settingsHost.buttons[i].setNextFocusUpId(settingsHost.buttons[i - 1].getId());
                    }
                    if (i < settingsHost.buttons.length - 1) {
                        settingsHost.buttons[i].setNextFocusDownId(settingsHost.buttons[i + 1].getId());
                    }
                }
                // The first entry is selected and focused; an empty titles array would make
                // buttons[0] throw ArrayIndexOutOfBoundsException.
                settingsHost.select(0);
                settingsHost.buttons[0].requestFocus();
                return;
            }
            case 1:
                mainActivity.getClass();
                // Constructs a DecoderCallbackInput with argument 0 and calls installFromAsset on
                // it.
                new DecoderCallbackInput(mainActivity, 0).installFromAsset("");
                return;
            case 2: {
                mainActivity.navigateTo("search", true);
                mainActivity.showHeader("BUSCA GLOBAL");
                // The search screen has an input field, a filter row, a status label and a
                // five-column grid that fills the remaining height.
                ScaledEditText inputField = mainActivity.createInput("Busque canais, filmes e séries", false);
                mainActivity.contentLayout.addView(inputField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Colors.dp(mainActivity, 45.0f)));
                LinearLayout filterRow = mainActivity.createRow();
                mainActivity.contentLayout.addView(filterRow);
                StyledTextView text = mainActivity.createLabel("", 13.0f, -1646116);
                mainActivity.contentLayout.addView(text);
                RecyclerView recyclerView = new RecyclerView(mainActivity);
                recyclerView.setId(View.generateViewId());
                recyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 5));
                mainActivity.contentLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                // Results go through a ListEntryAdapter whose item callback is
                // MainActivityCallback with code 5.
                ListEntryAdapter mainActivityCallback = new ListEntryAdapter(mainActivity, false, new MainActivityCallback(mainActivity, 5));
                recyclerView.setAdapter(mainActivityCallback);
                // selectedType is a one-element array shared by the filter buttons and searchTask,
                // so pressing a filter changes the type the next search reads; it starts at live.
                String[] selectedType = {"live"};
                LoginRunnable searchTask = new LoginRunnable(mainActivity, inputField, selectedType, text, mainActivityCallback, 1);
                String[] labels = new String[]{"CANAIS", "FILMES", "SÉRIES"};
                String[] types = new String[]{"live", "movie", "series"};
                // labels and types are paired by index, giving three filter buttons for live,
                // movie and series.
                for (int i = 0; i < 3; i++) {
                    String type = types[i];
                    mainActivity.addMenuButton(filterRow, labels[i], new SearchFilterAction(selectedType, type, searchTask, 1));
                }
                // Typing triggers searchTask through DebouncedTextWatcher; the direct run fills
                // results once before focus moves to the input.
                inputField.addTextChangedListener(new DebouncedTextWatcher(mainActivity, searchTask));
                searchTask.run();
                inputField.requestFocus();
                return;
            }
            case 3:
                mainActivity.showHistory();
                return;
            case 4:
                mainActivity.toggleFullscreen();
                return;
            // Codes 5 and 7 both go back; codes 8 and 9 both show home.
            case 5:
                mainActivity.onBackPressed();
                return;
            case 6:
                // Code 6 only clears the activity's busy flag.
                mainActivity.busy = false;
                return;
            case 7:
                mainActivity.onBackPressed();
                return;
            case 8: {
                mainActivity.showHome();
                return;
            }
            case 9: {
                mainActivity.showHome();
                return;
            }
            case 10:
                mainActivity.finish();
                return;
            // Any code outside 0 to 10 clears tuningPending.
            default:
                mainActivity.tuningPending = false;
                return;
        }
    }
}
