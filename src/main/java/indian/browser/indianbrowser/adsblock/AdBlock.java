package indian.browser.indianbrowser.adsblock;

import android.content.Context;
import android.net.Uri;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.utils.Utility;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells ad hosts from others. The ad hosts are the list that ReadAdBlockTagAsync saved with
 * Utility.saveAdBlockTag; a host is an ad host when it or a domain above it is on the list.
 * Pages on the hosts of R.array.ad_block_white_list are left alone (isWhite).
 */
public class AdBlock {

    private final Set<String> adHosts = new HashSet<>();
    private final Set<String> whiteHosts = new HashSet<>();

    public AdBlock(Context context) {
        try {
            adHosts.addAll(Utility.readAdBlockTag(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        whiteHosts.addAll(Arrays.asList(context.getResources().getStringArray(R.array.ad_block_white_list)));
    }

    public boolean isAd(String url) {
        return onList(adHosts, url);
    }

    public boolean isWhite(String url) {
        return onList(whiteHosts, url);
    }

    private static boolean onList(Set<String> hosts, String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        while (true) {
            if (hosts.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            if (dot < 0) {
                return false;
            }
            host = host.substring(dot + 1);
        }
    }
}
