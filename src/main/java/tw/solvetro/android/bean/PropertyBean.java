/*
 * Holds one spec group of a goods item, such as its id and name, with the specs a buyer can pick
 * in Ds_Propertys. The class stores values only and keeps no record of which spec is chosen.
 */
package tw.solvetro.android.bean;

import java.util.List;
import tw.solvetro.android.bean.shop.PropertyDetailBean;

/**
 * A spec group of a goods item, with the specs to choose from.
 */
public class PropertyBean {
    private String PropertyId;
    private String PropertyName;
    /**
     * Returned by the getter as the same list object, so a caller's changes show up in this bean.
     */
    private List<PropertyDetailBean> Ds_Propertys; //可选规格

    public String getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(String propertyId) {
        PropertyId = propertyId;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public List<PropertyDetailBean> getDs_Propertys() {
        return Ds_Propertys;
    }

    public void setDs_Propertys(List<PropertyDetailBean> ds_Propertys) {
        Ds_Propertys = ds_Propertys;
    }
}
