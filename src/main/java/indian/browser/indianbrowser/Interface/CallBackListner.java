package indian.browser.indianbrowser.Interface;

/**
 * Element type of BrowserFragment.callBackList; no caller registers one.
 */
public interface CallBackListner {
}
