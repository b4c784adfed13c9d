package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.streamplayplus.tv.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A game of the sports screen: the featured card (big) or a card of the games row, with the league's
 * logo, both teams' logos, the state, start and score. OK opens the dialog of the channels that show it.
 */
public final class FeaturedView extends FrameLayout {
    /**
     * The card owns no data until bind is called. Until then game is null and OK does nothing.
     */
    public final SportsScreen screen;
    public final ImageView image, backgroundImage, overlayImage;
    public final StyledTextView leagueText, teamsText, stateText;
    public GameEntry game;

    public FeaturedView(SportsScreen screen, boolean big) {
        super(screen.activity);
        this.screen = screen;
        MainActivity activity = screen.activity;
        ViewFactory factory = screen.layoutHelper;
        // The same 14 dp radius is used for both sizes. Only the padding, logos and text sizes
        // differ with big.
        ViewStyles.applyViewStyle(factory.dp(14.0F), this, big);
        int pad = factory.dp(big ? 4.0F : 8.0F);
        setPadding(pad, pad, pad, pad);
        LinearLayout row = activity.createRow();
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both team logos use the same square size: 48 dp on the big card and 36 dp on a row card.
        int logo = factory.dp(big ? 48.0F : 36.0F);
        backgroundImage = new ImageView(activity);
        row.addView(backgroundImage, new LinearLayout.LayoutParams(logo, logo));
        LinearLayout texts = activity.createColumn();
        texts.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets the text column take all the space between the two logos.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        image = new ImageView(activity);
        texts.addView(image, new LinearLayout.LayoutParams(factory.dp(big ? 14.0F : 22.0F), factory.dp(big ? 14.0F : 22.0F)));
        leagueText = factory.createText("", big ? 13.0F : 10.0F, Colors.HEADER);
        leagueText.setGravity(Gravity.CENTER);
        texts.addView(leagueText);
        teamsText = factory.createText("", big ? 24.0F : 13.0F, Colors.PRIMARY);
        teamsText.setTypeface(null, Typeface.BOLD);
        teamsText.setGravity(Gravity.CENTER);
        // Long team names wrap, but to two lines at most.
        teamsText.setMaxLines(2);
        texts.addView(teamsText);
        stateText = factory.createText("", big ? 14.0F : 10.0F, Colors.ICON);
        stateText.setGravity(Gravity.CENTER);
        texts.addView(stateText);
        overlayImage = new ImageView(activity);
        row.addView(overlayImage, new LinearLayout.LayoutParams(logo, logo));
        setOnClickListener(view -> {
            if (game != null) {
                showChannels(game);
            }
        });
    }

    public void bind(GameEntry game) {
        this.game = game;
        leagueText.setText(game.league);
        teamsText.setText(game.homeTeam + " x " + game.awayTeam);
        // Locale.US keeps the digits and the day/month, 24-hour pattern the same on every device
        // locale.
        String time = new SimpleDateFormat("dd/MM HH:mm", Locale.US).format(SportsRules.gameDate(game));
        // Status 1 shows the live label and 2 the start time. Any other value, 3 included, shows
        // the finished label.
        String state = game.status == 1 ? "AO VIVO" : game.status == 2 ? time : "ENCERRADO";
        // The score is appended only when the feed gave a non-empty one.
        stateText.setText(game.hasScore ? state + " · " + game.score : state);
        // The spoken description carries the state but never the score.
        setContentDescription(game.homeTeam + " x " + game.awayTeam + ", " + game.league + ", " + state);
        screen.loadImage(game.logoUrl, image);
        screen.loadImage(game.homeLogo, backgroundImage);
        screen.loadImage(game.awayLogo, overlayImage);
    }

    /** The game's dialog: its channels, each one looked up in the list's live channels when chosen. */
    public void showChannels(GameEntry game) {
        SportsScreen s = screen;
        ViewFactory factory = s.layoutHelper;
        // Focus is saved before the dialog takes it, so the dismiss listener can hand it back.
        s.lastFocused = s.activity.getCurrentFocus();
        s.dialogContent = s.activity.createColumn();
        s.dialogContent.setPadding(factory.dp(22.0F), factory.dp(18.0F), factory.dp(22.0F), factory.dp(18.0F));
        s.dialogContent.setBackground(new FocusRingDrawable(true, factory.dp(15.0F), false));
        s.dialogContent.addView(factory.createText(game.homeTeam + " x " + game.awayTeam, 20.0F, Colors.HEADER));
        s.dialogTitle = factory.createText(game.channels.isEmpty() ? "Nenhum canal informado para este jogo." : "Escolha o canal", 14.0F, Colors.ICON);
        s.dialogContent.addView(s.dialogTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, factory.dp(30.0F)));
        ScrollView scroll = new ScrollView(s.activity);
        LinearLayout column = s.activity.createColumn();
        scroll.addView(column);
        // Each channel takes 51 dp: a 45 dp chip plus 3 dp margins above and below. The height is
        // capped at five rows, so 3 channels give 153 dp and 8 give 255 dp and scroll. No channels
        // give a zero-height list.
        s.dialogContent.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, factory.dp(Math.min(5, game.channels.size()) * 51)));
        for (TeamItem team : game.channels) {
            View chip = factory.createButton(team.name, "live", null);
            chip.setOnClickListener(new ClickDispatchListener(s, team, 10));
            chip.setTag("sports-channel-" + team.name);
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, factory.dp(45.0F));
            chipParams.setMargins(0, factory.dp(3.0F), 0, factory.dp(3.0F));
            column.addView(chip, chipParams);
        }
        // activeDialog is assigned below, before the dialog is shown, so it is set by the time
        // Voltar can be pressed.
        View close = factory.createButton("Voltar", "back", () -> s.activeDialog.dismiss());
        s.dialogContent.addView(close, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, factory.dp(40.0F)));
        s.activeDialog = s.createDialog(s.dialogContent, factory.dp(530.0F));
        s.activeDialog.setOnDismissListener(dialog -> {
            s.dialogOpen = false;
            if (s.lastFocused != null) {
                s.lastFocused.requestFocus();
            }
        });
        // dialogOpen stays true until the dismiss listener clears it.
        s.dialogOpen = true;
        // Focus is requested after showing, on the first channel, or on Voltar when the game lists
        // none.
        s.activeDialog.show();
        (column.getChildCount() > 0 ? column.getChildAt(0) : close).requestFocus();
    }
}
