package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes lock screen engines by engine type. "ucd", the type that themes fall back on, is always
 * registered.
 */
public class EngineFactory {
    public static final EngineFactory INSTANCE = new EngineFactory();

    public final Map<String, Creator> creators = new HashMap<>();

    private EngineFactory() {
        creators.put("ucd", UcdEngine::new);
    }

    public interface Creator {
        LockScreenEngine create(Context context, String themePath);
    }
}
