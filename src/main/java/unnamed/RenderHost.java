package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * What hosts the rendering views: their context, and the listeners of its lifecycle.
 */
public class RenderHost {
    public final Context context;
    public final List<HostLifecycleListener> listeners = new ArrayList<>();

    public RenderHost(Context context) {
        this.context = context;
    }
}
