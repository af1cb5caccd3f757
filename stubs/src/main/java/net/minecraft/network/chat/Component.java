// Stand-in for the game's text: a translatable key, shown as the text the loaded lang files give.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public record Component(String key) {
    private static final Map<String, String> LANG = new HashMap<>();

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    /** Loads assets/<modId>/lang/en_us.json from the class path, as the game does for each mod. */
    @SuppressWarnings("unchecked")
    public static void loadLang(String modId) throws IOException {
        String path = "/assets/" + modId + "/lang/en_us.json";
        try (Reader in = new InputStreamReader(Component.class.getResourceAsStream(path), StandardCharsets.UTF_8)) {
            LANG.putAll(new Gson().fromJson(in, Map.class));
        }
    }

    /** The translated text, or the key itself when no lang file gives it. */
    @Override
    public String toString() {
        // Real components give this text through getString, not toString.
        return LANG.getOrDefault(key, key);
    }
}
