package indian.browser.indianbrowser.model;

/**
 * Holds the element type of BrowserFragment.languagesDataArrayList, a list that nothing fills.
 */
public class GetNewsCountryLanguageModel {

    public static class CountriesData {

        public static class LanguagesData {
        }
    }
}
