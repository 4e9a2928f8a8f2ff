package unnamed;

/**
 * Hears the lifecycle of the RenderHost.
 */
public interface HostLifecycleListener {
    void onHostCreate();

    void onHostDestroy();

    void onHostStart();

    void onHostStop();

    void onPause();

    void onResume();
}
