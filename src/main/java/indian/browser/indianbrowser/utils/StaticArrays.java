/*
 * Fixed lookup tables for the browser's menus, language picker, news tabs, featured games, file
 * categories and search sources. Arrays that describe the same items are index-aligned, so entry i
 * of one belongs with entry i of its partner. Adding, removing or reordering an item means editing
 * every partner array the same way. Nothing is computed; the values are read as they stand.
 */
package indian.browser.indianbrowser.utils;

import indian.browser.indianbrowser.R;

public class StaticArrays {

    /**
     * Seven names written in their own scripts, in the same order as language_name, which gives
     * the English name for each.
     */
    public static String[] languageList = {
            "English",
            "हिंदी",
            "తెలుగు",
            "मराठी",
            "தமிழ்",
            "മലയാളം",
            "ગુજરાતી"};

    public static String[] language_name = {"English", "Hindi", "Telugu", "Marathi", "Tamil", "Malayalam", "Gujarati"};

    public static String[] news_tab = {"WORLD NEWS", "TECHNOLOGY", "LIFESTYLE", "FASHION", "GAME NEWS"};

    /**
     * Five featured games; top_game_image_url and top_game_url hold each game's picture and page
     * at the same index.
     */
    public static String[] top_game_name = {
            "Ludo With Friends",
            "City Cricket Battles",
            "Spider Solitaire",
            "Junior Chess",
            "Tic Tac Toe"};

    public static String[] top_game_image_url = {
            "https://static.gamezop.com/SkhljT2fdgb/brick.png",
            "https://static.gamezop.com/HJP4afkvqJQ/brick.png",
            "https://static.gamezop.com/B1MfIa4QCg/brick.png",
            "https://static.gamezop.com/Hkh7azyv9km/brick.png",
            "https://static.gamezop.com/H1WmafkP9JQ/brick.png"};

    public static String[] top_game_url = {
            "https://www.gamezop.com/g/SkhljT2fdgb?id=GAMEZOP_PARTNER_ID",
            "https://www.gamezop.com/g/HJP4afkvqJQ?id=GAMEZOP_PARTNER_ID",
            "https://www.gamezop.com/g/B1MfIa4QCg?id=GAMEZOP_PARTNER_ID",
            "https://www.gamezop.com/g/Hkh7azyv9km?id=GAMEZOP_PARTNER_ID",
            "https://www.gamezop.com/g/H1WmafkP9JQ?id=GAMEZOP_PARTNER_ID"};


    /**
     * Twelve menu labels, each paired by index with the icon in menu_icon; moving a label without
     * its icon shows the wrong picture.
     */
    public static String[] menu_name = {"My Videos", "History", "Downloads", "Ad Blocker", "Bookmarks", "Incognito", "Clear Data", "Settings", "Full Screen", "Night Mode", "Desktop View", "Exit"};
    public static int[] menu_icon = {R.drawable.videoplay, R.drawable.history, R.drawable.download, R.drawable.ads, R.drawable.bookmarksshow,
            R.drawable.spyoff, R.drawable.cleardata, R.drawable.settings, R.drawable.fullscreen, R.drawable.nightmode, R.drawable.desktop, R.drawable.exit};

    /**
     * Six categories, paired by index with fileManagerNames.
     */
    public static final int[] fileManagerIcons = {R.drawable.music, R.drawable.images, R.drawable.video, R.drawable.document, R.drawable.zip, R.drawable.other};
    public static final String[] fileManagerNames = {"Music", "Images", "Video", "Document", "Zip", "Others"};

    public static final int[] search_source_icon = {R.drawable.google_serach, R.drawable.yahoo_search, R.drawable.bing_search,
            R.drawable.wikipedia_search, R.drawable.youtube_search, R.drawable.torrent_search, R.drawable.amazon_search, R.drawable.flipkart_search,
            R.drawable.shopclues_search, R.drawable.playstore_search};

    /**
     * Ten query prefixes matching search_source_icon by index. Each ends at its query parameter,
     * so the search term is appended directly after it.
     */
    public static final String[] search_source_url = {"https://www.google.co.in/search?q=", "https://in.search.yahoo.com/search?p=",
            "https://www.bing.com/search?q=", "https://en.wikipedia.org/w/index.php?title=Special:Search&search=",
            "https://vimeo.com/search?q=", "https://torrentz2.eu/search?f=",
            "https://www.amazon.in/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=", "https://www.flipkart.com/search?q=",
            "http://www.shopclues.com/search?q=", "https://play.google.com/store/search?q="};

    public static final String[] popular_url = {"https://m.facebook.com", "https://mobile.twitter.com", "mail.yahoo.com", "https://in.linkedin.com"};
}
