/*
 * Implementation of VideoAd.Callback that adds no members of its own.
 */
package ads.helper;

import ads.helper.ad.VideoAd;

public class DefaultAdCallback implements VideoAd.Callback {
}
