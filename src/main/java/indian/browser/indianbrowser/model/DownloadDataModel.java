package indian.browser.indianbrowser.model;

/**
 * Element type of BrowserFragment.managerModels, a list that nothing fills.
 */
public class DownloadDataModel {
}
