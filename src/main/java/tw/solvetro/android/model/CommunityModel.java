/*
 * Contract for reading and saving the locally kept, currently selected community.
 */
package tw.solvetro.android.model;

import tw.solvetro.android.bean.CommunityBean;

/**
 * 本地保存的当前所选小区
 */
public interface CommunityModel {

    /**
     * 未选择小区时为null
     */
    CommunityBean getCommunity();

    void saveOrUpdate(CommunityBean community);
}
