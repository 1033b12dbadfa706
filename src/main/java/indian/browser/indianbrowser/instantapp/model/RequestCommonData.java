package indian.browser.indianbrowser.instantapp.model;

import indian.browser.indianbrowser.news.model.HomeCommonData;

/**
 * The shopping and games name of {@link HomeCommonData}: one website entry (name, image, link).
 */
public class RequestCommonData extends HomeCommonData {

    public RequestCommonData(String websiteName, String websiteImage, String websiteLink) {
        super(websiteName, websiteImage, websiteLink);
    }
}
