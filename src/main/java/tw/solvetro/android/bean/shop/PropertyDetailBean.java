package tw.solvetro.android.bean.shop;

import java.io.Serializable;

/**
 * One spec of a goods item, such as a size or colour, with what it adds to the price.
 */
public class PropertyDetailBean implements Serializable {
    private String PropertyId; //规格组ID
    private String SpecId; //规格ID
    private String SpecName; //规格名称
    private double Price; //规格加价

    public String getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(String propertyId) {
        PropertyId = propertyId;
    }

    public String getSpecId() {
        return SpecId;
    }

    public void setSpecId(String specId) {
        SpecId = specId;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
