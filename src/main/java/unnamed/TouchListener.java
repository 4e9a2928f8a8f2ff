package unnamed;

/**
 * Hears touches at view coordinates.
 */
public interface TouchListener {
    void onTouchDown(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchCancel(float x, float y);
}
