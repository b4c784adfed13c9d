/*
 * Exercises the movie catalogue and its kids and anime variants from the home screen, on a TV
 * landscape configuration with native graphics so that poster images really load. shown() reads a
 * RecyclerView's labels through each attached child's content description, and movie() finds an
 * item in the driver's client data by title so a test can alter it before a screen opens. Tests
 * cover the category and poster lists, filtering by category and by search text, the variants'
 * layouts, and CatalogSnapshot's genre matching with TextNormalizer's sort keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The movie catalogue (and its anime variant) from the home screen, on the stand-in M3U list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueTest {
    AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.atHome();
    }

    List<String> shown(String tag) {
        // Only attached children are read, so items scrolled out of the list's viewport are never
        // returned.
        RecyclerView list = (RecyclerView) app.find(tag);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(String.valueOf(list.getChildAt(i).getContentDescription()));
        }
        return texts;
    }

    StreamItem movie(String title) {
        // get() throws NoSuchElementException when no movie has this exact title.
        return app.client.itemsByKind.get("movie").stream().filter(item -> item.title.equals(title)).findFirst().get();
    }

    @Test
    public void listsTheCategoriesAndThePosters() {
        app.click("home-nav-movies");
        assertEquals("movie", app.activity.screenName);
        // Three fixed entries come before the list's own categories.
        assertEquals(List.of("Todos", "Favoritos", "Continuar assistindo", "Filmes de Ação", "Comédia"), shown("catalog-categories"));
        assertEquals(List.of("Resgate no Porto", "Férias em Família"), shown("catalog-grid"));
        ViewGroup card = (ViewGroup) ((RecyclerView) app.find("catalog-grid")).getChildAt(0);
        // The poster loads later, so the wait ends once the card's first child, its ImageView, has
        // a drawable.
        app.waitFor(() -> ((ImageView) card.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void filtersByCategoryAndByTypedText() {
        app.click("home-nav-movies");
        app.clickText("Comédia");
        assertEquals(List.of("Férias em Família"), shown("catalog-grid"));
        app.clickText("Todos");
        ((EditText) app.find("catalog-search")).setText("porto");
        // Advancing the main looper 200 ms after each edit lets the search run before the grid is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Lower-case "porto" matches "Resgate no Porto", so the search ignores case.
        assertEquals(List.of("Resgate no Porto"), shown("catalog-grid"));
        ((EditText) app.find("catalog-search")).setText("nada assim");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // With no match the empty-state text shows instead of posters.
        assertTrue(app.texts().contains("Nada encontrado."));
    }

    @Test
    public void kidsAndAnimeVariantsHaveTheirOwnLayout() {
        app.click("home-nav-kids");
        assertEquals("movie", app.activity.screenName);
        // Both variants put an ImageView first in the root layout, and the kids variant places its
        // category list directly under the root.
        assertTrue(app.activity.rootLayout.getChildAt(0) instanceof ImageView);
        assertTrue(app.find("catalog-categories").getParent() == app.activity.rootLayout);
        app.waitFor(() -> shown("catalog-categories").equals(List.of("Todos", "Favoritos", "Continuar assistindo")));
        // Back returns to home before the content menu is opened.
        app.press(android.view.KeyEvent.KEYCODE_BACK);
        app.click("home-nav-content");
        app.clickText("Animes");
        assertEquals("series", app.activity.screenName);
        assertTrue(app.activity.rootLayout.getChildAt(0) instanceof ImageView);
        // Anime opens the series screen, listing series categories and only Vila Serena.
        app.waitFor(() -> shown("catalog-categories").contains("Séries de Drama"));
        assertEquals(List.of("Vila Serena"), shown("catalog-grid"));
    }

    @Test
    public void theKidsGridListsOnlyChildrensTitles() throws Exception {
        // The genre Família, written into the shared item's JSON before the screen opens, is what
        // puts this film in the kids grid.
        movie("Férias em Família").json.put("genre", "Família");
        app.click("home-nav-kids");
        app.waitFor(() -> shown("catalog-categories").contains("Comédia"));
        assertEquals(List.of("Férias em Família"), shown("catalog-grid"));
    }

    @Test
    public void genreFiltersMatchTitlesGenresAndCategoryNames() throws Exception {
        StreamItem action = new StreamItem("movie", new org.json.JSONObject().put("stream_id", "1").put("name", "Ação Total").put("category_id", "9"));
        StreamItem comedy = new StreamItem("movie", new org.json.JSONObject().put("stream_id", "2").put("name", "Dia Feliz").put("category_id", "7"));
        CatalogSnapshot snapshot = new CatalogSnapshot(List.of(action, comedy), List.of(new Category("7", "Comédias"), new Category("9", "Lançamentos")));
        // The action film matches the accent-free key "acao" through its title "Ação Total", while
        // the comedy matches "comedia" through its category name "Comédias"; a plain category id
        // such as "7" matches category_id.
        assertTrue(snapshot.matchesCategory(action, "fusion-genre:acao"));
        assertTrue(snapshot.matchesCategory(comedy, "fusion-genre:comedia"));
        assertTrue(!snapshot.matchesCategory(comedy, "fusion-genre:acao"));
        assertTrue(snapshot.matchesCategory(comedy, "7"));
        // Separators of the lists sort last; the kids list leaves them out.
        assertEquals(Integer.MAX_VALUE, TextNormalizer.sortKey("#### KIDS ####"));
        // "Ação" is lower-cased and stripped of its accent, giving the key of its first letter,
        // 'a'.
        assertEquals('a', TextNormalizer.sortKey("Ação"));
    }
}
