/*
 * Builds the row view for one episode card, in code. The row is a horizontal LinearLayout holding
 * a poster on the left, a fixed-width number column, a weighted info area and a duration label
 * with a clock icon on the right. Inside the info area, a FrameLayout layers a name and
 * description column under a thin progress bar pinned to its bottom edge. The public fields expose
 * these child views so they can be filled in later, and every text starts empty.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.streamplayplus.tv.MainActivity;

/** ViewHolder de um card da lista: pôster, número, nome, descrição, barra de progresso e duração. */
public final class EpisodeRowHolder extends BaseViewHolder {
    public final ImageView posterView;
    public final StyledTextView numberView, nameView, descriptionView, durationView;
    public final ProgressBar progressBar;
    public EpisodeRowHolder(SeriesDetailScreen context) {
        super(new LinearLayout(context.activity));
        final MainActivity activity = context.activity;
        LinearLayout card = (LinearLayout) this.itemView;
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        ViewFactory vf = context.viewFactory;
        ViewStyles.applyViewStyle(vf.dp(9), card, false);
        // Altura: 1/5 de (51% da altura da tela - 48dp) menos a margem, no mínimo 48dp.
        int previewH = Math.max(vf.dp(48), ( Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.51f) - vf.dp(48)) / 5 - vf.dp(4));
        // Worked example, with 1dp equal to 1px on a screen 1080px tall: 1080*0.51 rounds to 551,
        // minus 48 gives 503, integer division by 5 gives 100, and minus 4 gives 96, which is
        // above the 48 floor.
        CardLayoutParams itemLp = new CardLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
           previewH );
        itemLp.bottomMargin = vf.dp(4);   // espaço entre os itens da lista
        card.setLayoutParams(itemLp);
        card.setPadding(vf.dp(2), vf.dp(2), vf.dp(12), vf.dp(2));
        posterView = new ImageView(activity);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterView.setBackground(new FocusRingDrawable(false, vf.dp(7), false)); // recorta a imagem pelo contorno do fundo
        posterView.setClipToOutline(true);
        // The poster has a fixed width of 171dp and takes the full row height, and CENTER_CROP
        // fills that box without distorting the image.
        card.addView(posterView, new LinearLayout.LayoutParams(vf.dp(171), ViewGroup.LayoutParams.MATCH_PARENT));
        // The accent colour is read once here and used to tint the progress bar below.
        int a = Colors.accent;
        numberView = vf.createText("", 17, 0xFFFAFCFF);
            numberView.setTypeface(null, Typeface.BOLD);
            numberView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            numberView.setPadding(0,vf.dp(7),0,0);
            // The number column is 46dp wide with its text aligned to the top, and the 7dp top
            // padding lines it up with the start of the name.
            card.addView(numberView, new LinearLayout.LayoutParams(vf.dp(46), ViewGroup.LayoutParams.MATCH_PARENT));
        android.widget.FrameLayout infoArea = new android.widget.FrameLayout(activity);
        // A width of 0 with weight 1 gives the info area all the width left after the poster
        // (171dp), the number column (46dp), the duration label (88dp) and the card's horizontal
        // padding.
        card.addView(infoArea, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        LinearLayout details = activity.createColumn();
        details.setGravity(Gravity.CENTER_VERTICAL);
        details.setPadding(0, vf.dp(4), vf.dp(10), vf.dp(4));
        infoArea.addView(details, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nameView = vf.createText("", 16, 0xFFFAFCFF);
            nameView.setTypeface(null, Typeface.BOLD);
            // The name gets a fixed 21dp height, so it never pushes the description down.
            details.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vf.dp(21)));
        descriptionView = vf.createText("", 13, 0xFFE6E1DC);
        descriptionView.setMaxLines(2);
        descriptionView.setGravity(Gravity.TOP);
        // A height of 0 with weight 1 lets the description fill the rest of the column, and the
        // text is capped at two lines.
        details.addView(descriptionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Progress runs from 0 to 1000, so a value of 500 fills half the bar.
        progressBar.setMax(1000);
        progressBar.setProgressTintList(ColorStateList.valueOf(a));   // barra de progresso na cor de destaque
        // The bar is 3dp tall and gravity-aligned to the bottom. It is added after the details
        // column, so it is drawn over that column's bottom padding.
        infoArea.addView(progressBar, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vf.dp(3), Gravity.BOTTOM));
        durationView = vf.createText("", 13, 0xFFE6E1DC);
            durationView.setCompoundDrawables(new IconDrawable(vf.dp(15), 2, "clock"), null, null, null);
            durationView.setCompoundDrawablePadding(vf.dp(6));
        card.addView(durationView, new LinearLayout.LayoutParams(vf.dp(88), ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
