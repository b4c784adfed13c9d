package unnamed;

import java.util.function.IntConsumer;

/** Takes the index picked in a ChoiceDialog; kind picks the menu and what owner is: 1 the home screen's "Meu Conteúdo", 2 a channel's settings and 3 the player's settings (the player overlay). */
public final class ChoiceCallback implements IntConsumer {
    public final Object owner;
    public final int kind;

    public ChoiceCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void accept(int index) {
        switch (kind) {
            case 1: {
                // Canais ao vivo, Futebol, Vídeos, Animes, Continuar assistindo, Favoritos.
                HomeScreen home = (HomeScreen) owner;
                if (index == 2) {
                    new VideosScreen(home.activity).openVideos();
                } else if (index == 3) {
                    CategoryScreen anime = new CategoryScreen(home.activity, "series", false);
                    anime.anime = true;
                    anime.show();
                } else if (index == 4) {
                    home.activity.showHistory();
                } else {
                    new HomeAction(home, index == 0 ? 19 : index == 1 ? 6 : 20).run();
                }
                return;
            }
            case 2: {
                // The channel's settings: Áudio, Legendas, Qualidade do vídeo, EPG, Tentar novamente.
                ViewOwner controls = (ViewOwner) owner;
                if (index <= 2) {
                    controls.showTrackDialog(index == 0 ? 1 : index == 1 ? 3 : 2);
                } else if (index == 3) {
                    controls.activity.loadEpg(controls.item, true);
                } else {
                    controls.activity.startPlayer(controls.item, controls.container, !controls.inPreview, 0L);
                }
                return;
            }
            case 3: {
                // The player's settings: Áudio, Legendas, Resolução.
                ((ViewOwner) owner).showTrackDialog(index == 0 ? 1 : index == 1 ? 3 : 2);
                return;
            }
            default:
        }
    }
}
