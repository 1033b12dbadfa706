package indian.browser.indianbrowser.customfile;

/**
 * Direction of the last drag on a MyCustomWebview: UP when the content moved up (the finger went
 * up), DOWN when it moved down, STOP when it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
