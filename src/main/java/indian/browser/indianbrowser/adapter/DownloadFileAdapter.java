package indian.browser.indianbrowser.adapter;

/**
 * The flag MainActivity reads on resume: when true, it opens the saved web page named by the
 * "isWebPage" preference from the 4GIndianBrowser folder, then clears the flag.
 */
public class DownloadFileAdapter {
    public static boolean isWebPage = false;
}
