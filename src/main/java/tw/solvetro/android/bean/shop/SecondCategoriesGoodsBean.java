/*
 * Holds one sub-category with its id, its name and the ShopGoodsBean items listed under it, so a
 * screen can show the goods in groups.
 */
package tw.solvetro.android.bean.shop;

import java.util.List;

/**
 * A sub-category with the goods shown under it.
 */
public class SecondCategoriesGoodsBean {
    private String ResourcesTypeID; //二级分类ID
    private String ResourcesTypeName; //二级分类名称
    /**
     * Null until set; a category without goods may also hold an empty list, so callers should
     * check for both.
     */
    private List<ShopGoodsBean> Resources; //该分类下的商品

    public String getResourcesTypeID() {
        return ResourcesTypeID;
    }

    public void setResourcesTypeID(String resourcesTypeID) {
        ResourcesTypeID = resourcesTypeID;
    }

    public String getResourcesTypeName() {
        return ResourcesTypeName;
    }

    public void setResourcesTypeName(String resourcesTypeName) {
        ResourcesTypeName = resourcesTypeName;
    }

    public List<ShopGoodsBean> getResources() {
        return Resources;
    }

    public void setResources(List<ShopGoodsBean> resources) {
        Resources = resources;
    }
}
