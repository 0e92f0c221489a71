/*
 * Describes one selectable property of a product and its options. It holds the property's ids and
 * name plus a list of SpecsListBean entries, and each entry has its own price, group-buy price,
 * discount amount and inventory. It has only getters and setters, and unlike ShopOrderItemBean it
 * does not implement Serializable.
 */
package tw.solvetro.android.bean.shop;

import java.util.List;

public class ShopPropertyBean  {
    private String Id;
    /**
     * This id is a long, while the other ids here are Strings. It defaults to 0 when unset.
     */
    private long BussId;
    private String ResourcesID;
    private String PropertyId;
    private String PropertyName;
    /**
     * No default list, so getSpecsList returns null until setSpecsList is called.
     */
    private List<SpecsListBean> SpecsList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public long getBussId() {
        return BussId;
    }

    public void setBussId(long bussId) {
        BussId = bussId;
    }

    public String getResourcesID() {
        return ResourcesID;
    }

    public void setResourcesID(String resourcesID) {
        ResourcesID = resourcesID;
    }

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

    public List<SpecsListBean> getSpecsList() {
        return SpecsList;
    }

    public void setSpecsList(List<SpecsListBean> specsList) {
        SpecsList = specsList;
    }

    /**
     * Static nested, so instances are created without an enclosing ShopPropertyBean.
     */
    public static class SpecsListBean {
        private String SpecId;
        private String SpecName;
        private double SpecPrice;
        private double SpecGroupBuyingPirce;
        private double SpecDiscountAmount;
        /**
         * Stock count for this option, as a long that defaults to 0 when unset.
         */
        private long Inventory;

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

        public double getSpecPrice() {
            return SpecPrice;
        }

        public void setSpecPrice(double specPrice) {
            SpecPrice = specPrice;
        }

        public double getSpecGroupBuyingPirce() {
            return SpecGroupBuyingPirce;
        }

        public void setSpecGroupBuyingPirce(double specGroupBuyingPirce) {
            SpecGroupBuyingPirce = specGroupBuyingPirce;
        }

        public double getSpecDiscountAmount() {
            return SpecDiscountAmount;
        }

        public void setSpecDiscountAmount(double specDiscountAmount) {
            SpecDiscountAmount = specDiscountAmount;
        }

        public long getInventory() {
            return Inventory;
        }

        public void setInventory(long inventory) {
            Inventory = inventory;
        }
    }
}
