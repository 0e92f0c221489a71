/*
 * Keeps the selected community in AppSession's keyed object storage; getCommunity reads back
 * exactly the slot saveOrUpdate writes, so both must use the same key.
 */
package tw.solvetro.android.model.impl;

import tw.solvetro.android.app.AppSession;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.model.CommunityModel;

public class CommunityModelImpl implements CommunityModel {

    private static final String KEY_COMMUNITY = "Community";

    @Override
    public CommunityBean getCommunity() {
        return AppSession.getInstance().getObject(KEY_COMMUNITY, CommunityBean.class);
    }

    @Override
    public void saveOrUpdate(CommunityBean community) {
        AppSession.getInstance().putObject(KEY_COMMUNITY, community);
    }
}
