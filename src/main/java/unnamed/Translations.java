/*
 * Holds a fixed table of interface texts written in Portuguese, each with its English and Spanish
 * forms. The table is filled once in a static initializer, and a text is translated by looking it
 * up under the current language. Lookups are exact and case-sensitive, so "CONTINUAR ASSISTINDO"
 * and "Continuar assistindo" each need their own row.
 */
package unnamed;

import java.util.HashMap;

public abstract class Translations {
    /**
     * Keys are the Portuguese Strings; each value is a two-element array with English at index 0
     * and Spanish at index 1.
     */
    public static final HashMap translations = new HashMap();

    /** The language the texts show in: "pt" (as written), "en" or "es" (the "language" setting). */
    public static String language = "pt";

    /** text in the current language: a known Portuguese text's translation, else text as it is. */
    public static CharSequence translate(CharSequence text) {
        // Looks up text.toString(), so any CharSequence with the same characters matches; null
        // text and the "pt" language skip the table.
        String[] row = text == null || language.equals("pt") ? null : (String[]) translations.get(text.toString());
        // Any language other than "en" reads index 1, so an unknown value yields Spanish; for
        // example, language "es" turns "Voltar" into "Volver". A hit returns a plain String, while
        // a miss returns the same object that was passed in.
        return row == null ? text : row[language.equals("en") ? 0 : 1];
    }

    static {
        // Each row is {Portuguese, English, Spanish}, and the Portuguese entry becomes the key.
        String[][] rows = {new String[]{"CANAIS", "CHANNELS", "CANALES"}, new String[]{"FILMES", "MOVIES", "PEL\u00cdCULAS"}, new String[]{"S\u00c9RIES", "SERIES", "SERIES"}, new String[]{"ANIMES", "ANIME", "ANIME"}, new String[]{"HIST\u00d3RICO", "HISTORY", "HISTORIAL"}, new String[]{"BUSCA GLOBAL", "GLOBAL SEARCH", "B\u00daSQUEDA GLOBAL"}, new String[]{"CONFIGURA\u00c7\u00d5ES", "SETTINGS", "AJUSTES"}, new String[]{"SUA CONTA", "ACCOUNT & SUPPORT", "CUENTA Y SOPORTE"}, new String[]{"CANAIS AO VIVO", "LIVE TV", "TV EN VIVO"}, new String[]{"Todos", "All", "Todos"}, new String[]{"\u2605 Favoritos", "\u2605 Favorites", "\u2605 Favoritos"}, new String[]{"Recentes", "Recent", "Recientes"}, new String[]{"Continuar assistindo", "Continue watching", "Seguir viendo"}, new String[]{"CONTINUAR ASSISTINDO", "CONTINUE WATCHING", "SEGUIR VIENDO"}, new String[]{"CONTINUAR", "CONTINUE", "CONTINUAR"}, new String[]{"TEMPORADAS", "SEASONS", "TEMPORADAS"}, new String[]{"\u25b6 ASSISTIR", "\u25b6 WATCH", "\u25b6 VER"}, new String[]{"Voltar", "Back", "Volver"}, new String[]{"\u2302 In\u00edcio", "\u2302 Home", "\u2302 Inicio"}, new String[]{"Usu\u00e1rio", "Username", "Usuario"}, new String[]{"Senha", "Password", "Contrase\u00f1a"}, new String[]{"ENTRAR", "SIGN IN", "ENTRAR"}, new String[]{"Salvar acesso", "Remember me", "Guardar acceso"}, new String[]{"Mostrar", "Show", "Mostrar"}, new String[]{"BEM-VINDO AO MelneTec", "WELCOME TO MelneTec", "BIENVENIDO A MelneTec"}, new String[]{"Buscar nesta se\u00e7\u00e3o", "Search this section", "Buscar en esta secci\u00f3n"}, new String[]{"Busque canais, filmes e s\u00e9ries", "Search channels, movies and series", "Buscar canales, pel\u00edculas y series"}, new String[]{"Atualizar conte\u00fado", "Refresh content", "Actualizar contenido"}, new String[]{"Tela cheia", "Fullscreen", "Pantalla completa"}, new String[]{"\u00c1udio", "Audio", "Audio"}, new String[]{"Legendas", "Subtitles", "Subt\u00edtulos"}, new String[]{"Resolu\u00e7\u00e3o", "Resolution", "Resoluci\u00f3n"}, new String[]{"Trocar acesso", "Switch account", "Cambiar cuenta"}, new String[]{"Pr\u00f3ximo \u25b6", "Next \u25b6", "Siguiente \u25b6"}, new String[]{"\u25c0 Anterior", "\u25c0 Previous", "\u25c0 Anterior"}, new String[]{"Limpar hist\u00f3rico", "Clear history", "Borrar historial"}, new String[]{"CANAIS RECENTES", "RECENT CHANNELS", "CANALES RECIENTES"}, new String[]{"Limpar cache", "Clear cache", "Borrar cach\u00e9"}, new String[]{"Controle parental \u00b7 alterar PIN", "Parental controls \u00b7 change PIN", "Control parental \u00b7 cambiar PIN"}, new String[]{"Player externo opcional", "External player", "Reproductor externo"}, new String[]{"Atualiza\u00e7\u00e3o autom\u00e1tica", "Automatic refresh", "Actualizaci\u00f3n autom\u00e1tica"}, new String[]{"Avan\u00e7ar epis\u00f3dio automaticamente", "Automatically play next episode", "Reproducir siguiente episodio"}, new String[]{"Rel\u00f3gio de 12 horas", "12-hour clock", "Reloj de 12 horas"}, new String[]{"Legendas ativadas", "Enable subtitles", "Activar subt\u00edtulos"}, new String[]{"Tipo de dispositivo", "Device type", "Tipo de dispositivo"}};
        // Portuguese text -> {English, Spanish}
        for (int i = 0; i < 45; i++) {
            // The loop bound equals the 45 rows: an added row is indexed only if the bound is
            // raised, and a removed row would make rows[i] throw ArrayIndexOutOfBoundsException.
            String[] row = rows[i];
            translations.put(row[0], new String[]{row[1], row[2]});
        }
    }
}
