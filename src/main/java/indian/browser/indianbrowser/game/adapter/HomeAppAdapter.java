package indian.browser.indianbrowser.game.adapter;

import android.content.Context;

import indian.browser.indianbrowser.instantapp.model.RequestCommonData;
import indian.browser.indianbrowser.news.adapter.NewsAppAdapter;

import java.util.List;

/**
 * The games screen's "More Games" strip: the same cells as {@link NewsAppAdapter}.
 */
public class HomeAppAdapter extends NewsAppAdapter {

    public HomeAppAdapter(Context context, List<RequestCommonData> appList, String label) {
        super(context, appList, label);
    }
}
