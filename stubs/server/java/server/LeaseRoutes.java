// Backend stand-in: houses for rent and sale (lists, filters, detail, tags, publishing, editing, entrusts and history).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class LeaseRoutes extends Routes {

    LeaseRoutes(Store db) {
        super(db);
    }

    @Override
    void register(Map<String, Server.Route> r) {
        // Old lease screens: LeaseHouseInfoBean rows, in their words (租售 a rental, 转让 a sale or transfer).
        r.put("getLeaseHouseList", q -> q.params.containsKey("sortType") ? searchRooms(q) : ok(page(map(houses(h ->
                tenant(h, q.s("packageName"))
                        && (blank(q.s("bussType")) || oldType(h).equals(q.s("bussType")))
                        && (blank(q.s("cityName")) || str(h, "City").equals(q.s("cityName")))
                        && (blank(q.s("communityId")) || str(h, "CommunityId").equals(q.s("communityId")))
                        && roomsMatch(h, q.s("houseType"))
                        && (q.i("maxPrice") <= 0 || (price(h) >= q.i("minPrice") && price(h) <= q.i("maxPrice")))),
                LeaseRoutes::leaseInfo), q.i("pageIndex"), q.i("pageSize"))));

        // New lease screens: QualityRoomsBean rows.
        r.put("getLeaseRooms", q -> ok(rooms(h -> str(h, "IsQuality").equals("1")
                && (blank(q.s("communityId")) || str(h, "CommunityId").equals(q.s("communityId"))), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getMoreLeaseRooms", q -> ok(rooms(h -> str(h, "IsRecommend").equals("1")
                && (blank(q.s("communityId")) || str(h, "CommunityId").equals(q.s("communityId"))), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getQualityRooms", q -> ok(rooms(h -> str(h, "IsQuality").equals("1") && matches(h, q.s("name")),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getRecommendRooms", q -> ok(rooms(h -> blank(q.s("tagName")) ? str(h, "IsRecommend").equals("1")
                : List.of(str(h, "Tags").split(",")).contains(q.s("tagName")), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getLeaseHouseDetail", q -> {
            JsonObject h = db.find("Houses", "Id", q.s("id"));
            return h == null ? fail("房源不存在或已下架") : ok(detail(h));
        });
        r.put("getTagSetting", q -> ok(map(db.where("LeaseTags", t -> blank(str(t, "Type")) || str(t, "Type").equals(q.s("type"))),
                t -> pick(t, "Id", "Name"))));
        r.put("uploadImage", q -> q.files.isEmpty() ? fail("请选择图片") : ok(saveUploads(q, q.s("folder"))));
        r.put("submitLease", q -> {
            if (blank(q.s("title"))) {
                return fail("请填写标题");
            }
            JsonObject h = obj("Id", db.newId(), "RegisterDate", now(), "IsTop", "0", "IsQuality", "0", "IsRecommend", "0");
            fill(h, q);
            db.insert("Houses", h);
            return ok("发布成功");
        });
        r.put("updateLease", q -> {
            JsonObject h = db.find("Houses", "Id", q.s("id"));
            if (h == null) {
                return fail("房源不存在");
            }
            if (q.params.containsKey("uid") && !str(h, "UserId").equals(q.s("uid"))) {
                return fail("只能修改自己发布的房源");
            }
            if (blank(q.s("title"))) {
                return fail("请填写标题");
            }
            fill(h, q);
            return ok("修改成功");
        });
        // A parking space for rent (amount in 元/月) or sale (amount in 万元, kept in 元), listed as a house row.
        r.put("submitParkingLot", q -> {
            JsonObject u = user(q.s("uid"));
            if (u == null) {
                return fail("登录已失效，请重新登录");
            }
            JsonObject c = db.find("Communities", "Id", q.s("communityId"));
            if (c == null) {
                return fail("请选择小区");
            }
            boolean rent = q.s("leaseType").equals("出租");
            db.insert("Houses", obj("Id", db.newId(), "BussType", rent ? "出租" : "出售",
                    "Title", str(c, "CommName") + "车位" + (rent ? "出租" : "出售"), "CommunityId", str(c, "Id"),
                    "CommName", str(c, "CommName"), "Province", str(c, "Province"), "City", str(c, "City"),
                    "Area", str(c, "Area"), "Address", str(c, "Address"), "HouseType", "车位", "Floor", q.s("floor"),
                    "BuildArea", q.d("area"), "Rent", rent ? q.d("amount") : 0, "Amount", rent ? 0 : q.d("amount") * 10000,
                    "UseProperty", "车位", "Img", q.s("photo"), "Sex", q.s("gender"), "LinkName", str(u, "NickName"),
                    "SalesMobile", str(u, "Mobile"), "UserId", q.s("uid"), "RegisterDate", now(), "IsTop", "0",
                    "IsQuality", "0", "IsRecommend", "0"));
            return ok("发布成功");
        });
        r.put("submitEntrust", q -> {
            if (user(q.s("userId")) == null) {
                return fail("登录已失效，请重新登录");
            }
            if (blank(q.s("name")) || blank(q.s("phone")) || blank(q.s("address"))) {
                return fail("请填写联系人、电话和房屋地址");
            }
            JsonObject c = db.find("Communities", "Id", q.s("communityId"));
            db.insert("Entrusts", obj("Id", db.newId(), "UserId", q.s("userId"), "CommunityId", q.s("communityId"),
                    "CommName", str(c, "CommName"), "EntrustType", q.s("entrustType"), "Name", q.s("name"), "Sex", q.s("sex"),
                    "City", q.s("city"), "Address", q.s("address"), "Phone", q.s("phone"), "Remark", q.s("remark"),
                    "RegisterDate", now()));
            return ok("委托已提交，工作人员会尽快与您联系");
        });
        // The user's published houses (by user or contact phone) and entrusts, newest first.
        r.put("getSendHistory", q -> {
            JsonObject u = user(q.s("custId"));
            if (u == null) {
                return fail("登录已失效，请重新登录");
            }
            List<JsonObject> rows = map(houses(h -> str(h, "UserId").equals(q.s("custId"))
                    || str(h, "SalesMobile").equals(str(u, "Mobile"))), LeaseRoutes::leaseInfo);
            for (JsonObject e : db.where("Entrusts", e -> str(e, "UserId").equals(q.s("custId")))) {
                rows.add(obj("Id", str(e, "Id"), "Title", "委托" + str(e, "EntrustType") + "：" + str(e, "Address"),
                        "RegisterDate", str(e, "RegisterDate"), "BussType", str(e, "EntrustType"), "CommName", str(e, "CommName"),
                        "SalesMobile", str(e, "Phone"), "Description", str(e, "Remark")));
            }
            rows.sort(newestFirst("RegisterDate"));
            return ok(page(rows, q.i("pageIndex"), q.i("pageSize")));
        });
    }

    /** Keyword/filter search of the new lease list: city, area (community name), type, amount range, sortType (room count label). */
    private JsonObject searchRooms(Server.Req q) {
        double[] range = range(q.s("amount"));
        List<JsonObject> rows = houses(h -> (blank(q.s("city")) || str(h, "City").equals(q.s("city")))
                && (blank(q.s("area")) || str(h, "CommName").equals(q.s("area")))
                && (blank(q.s("type")) || str(h, "BussType").contains(q.s("type")))
                && roomsMatch(h, q.s("sortType"))
                && price(h) >= range[0] && price(h) <= range[1] && matches(h, q.s("searchContent")));
        return ok(page(map(rows, LeaseRoutes::qualityRoom), q.i("pageIndex"), q.i("pageSize")));
    }

    /**
     * "一室" … "五室" match that many rooms (the number before 室 in HouseType), "五室以上" more than five; a 厅 in
     * the label ("二室一厅") also wants that many halls; "" any.
     */
    private static boolean roomsMatch(JsonObject h, String label) {
        if (blank(label)) {
            return true;
        }
        java.util.regex.Matcher part = java.util.regex.Pattern.compile("([一二三四五])([室厅])").matcher(label);
        boolean found = false;
        while (part.find()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)" + part.group(2)).matcher(str(h, "HouseType"));
            if (!m.find()) {
                return false;
            }
            int count = Integer.parseInt(m.group(1));
            int wanted = "一二三四五".indexOf(part.group(1)) + 1;
            if (label.endsWith("以上") ? count <= wanted : count != wanted) {
                return false;
            }
            found = true;
        }
        return found;
    }

    /** "1000-2000", "2000以上", "1000以下" → [min, max]; anything else → no limit. */
    private static double[] range(String amount) {
        String[] n = amount.replaceAll("[^0-9.]+", " ").trim().split(" ");
        if (n[0].isEmpty()) {
            return new double[]{0, Double.MAX_VALUE};
        }
        if (n.length >= 2) {
            return new double[]{Double.parseDouble(n[0]), Double.parseDouble(n[1])};
        }
        double v = Double.parseDouble(n[0]);
        return amount.contains("以下") ? new double[]{0, v} : new double[]{v, Double.MAX_VALUE};
    }

    private List<JsonObject> houses(Predicate<JsonObject> test) {
        List<JsonObject> rows = db.where("Houses", test);
        rows.sort(newestFirst("RegisterDate"));
        return rows;
    }

    private List<JsonObject> rooms(Predicate<JsonObject> test, int pageIndex, int pageSize) {
        return page(map(houses(test), LeaseRoutes::qualityRoom), pageIndex, pageSize);
    }

    private static boolean tenant(JsonObject h, String packageName) {
        return blank(packageName) || blank(str(h, "PackageName")) || str(h, "PackageName").equals(packageName);
    }

    private static boolean matches(JsonObject h, String keyword) {
        return blank(keyword) || str(h, "Title").contains(keyword) || str(h, "CommName").contains(keyword)
                || str(h, "Address").contains(keyword);
    }

    private static double price(JsonObject h) {
        return str(h, "BussType").contains("租") ? num(h, "Rent") : num(h, "Amount");
    }

    /** The old screens' word for a row: 租售 for a rental (出租), 转让 for a sale or transfer. */
    private static String oldType(JsonObject h) {
        return str(h, "BussType").contains("租") ? "租售" : "转让";
    }

    private static JsonObject leaseInfo(JsonObject h) {
        JsonObject row = pick(h, "Id", "Title", "RegisterDate", "BussType", "HouseType", "CommName", "Img", "SalesMobile", "Floor",
                "Orientation", "BuildingAge", "Renovation", "BuildingType", "UseProperty", "Description", "Rent", "Amount",
                "BuildArea");
        row.addProperty("BussType", oldType(h));
        return row;
    }

    private static JsonObject qualityRoom(JsonObject h) {
        return obj("Id", str(h, "Id"), "Title", str(h, "Title"), "Img", str(h, "Img"), "BussType", str(h, "BussType"),
                "HouseType", str(h, "HouseType"), "CommName", str(h, "CommName"), "UnitPrice", price(h),
                "RLArea", num(h, "BuildArea"), "PubDate", str(h, "RegisterDate"));
    }

    private JsonObject detail(JsonObject h) {
        List<JsonObject> tags = new ArrayList<>();
        for (String name : str(h, "Tags").split(",")) {
            JsonObject tag = db.find("LeaseTags", "Name", name.trim());
            if (!name.isBlank()) {
                tags.add(tag != null ? pick(tag, "Id", "Name") : obj("Id", "", "Name", name.trim()));
            }
        }
        return obj("Id", str(h, "Id"), "Title", str(h, "Title"), "BussType", str(h, "BussType"), "RentType", str(h, "RentType"),
                "UnitPrice", price(h), "RLArea", num(h, "BuildArea"), "PubDate", str(h, "RegisterDate"), "CommunityId", str(h, "CommunityId"),
                "CommName", str(h, "CommName"), "Address", str(h, "Address"), "HouseType", str(h, "HouseType"),
                "Orientation", str(h, "Orientation"), "Floor", str(h, "Floor"), "Renovation", str(h, "Renovation"),
                "Lift", str(h, "Lift"), "UseType", str(h, "UseProperty"), "ValidTime", str(h, "ValidTime"),
                "BuildAge", str(h, "BuildingAge"), "Tags", tags, "RoomRemark", str(h, "Description"),
                "LinkName", str(h, "LinkName"), "LinkPhone", str(h, "SalesMobile"), "Img", str(h, "Img"));
    }

    /** Copies a publish/edit form into the house row: the rent form (with uid) or the sale form. */
    private void fill(JsonObject h, Server.Req q) {
        h.addProperty("Title", q.s("title"));
        h.addProperty("Address", q.s("address"));
        h.addProperty("HouseType", q.s("houseType"));
        h.addProperty("Orientation", q.s("orientation"));
        h.addProperty("Floor", q.s("floor"));
        h.addProperty("Lift", q.s("lift"));
        h.addProperty("Renovation", q.s("renovation"));
        h.addProperty("UseProperty", q.s("useNature"));
        if (q.params.containsKey("uid")) {
            JsonObject u = user(q.s("uid"));
            JsonObject c = db.find("Communities", "CommName", q.s("area"));
            h.addProperty("UserId", q.s("uid"));
            h.addProperty("BussType", "出租");
            h.addProperty("RentType", q.s("type"));
            h.addProperty("Rent", q.d("state"));
            h.addProperty("CommName", q.s("area"));
            h.addProperty("CommunityId", str(c, "Id"));
            h.addProperty("Province", str(c, "Province"));
            h.addProperty("City", str(c, "City"));
            h.addProperty("Area", str(c, "Area"));
            h.addProperty("BuildArea", q.d("houseArea"));
            h.addProperty("HouseType", q.s("houseType") + q.s("sitting") + q.s("kitchen") + q.s("toilet"));
            h.addProperty("Description", q.s("description"));
            h.addProperty("Img", q.s("deedPic"));
            h.addProperty("Lng", q.s("lng"));
            h.addProperty("Lat", q.s("lat"));
            h.addProperty("SalesMobile", str(u, "Mobile"));
            h.addProperty("LinkName", str(u, "NickName"));
        } else {
            boolean rent = q.i("dealType") == 1;
            h.addProperty("BussType", rent ? "出租" : "出售");
            h.addProperty(rent ? "Rent" : "Amount", q.d("amount"));
            h.addProperty("BuildArea", q.d("area"));
            h.addProperty("BuildingAge", q.s("buildAge"));
            h.addProperty("ValidTime", q.s("inHouseDate"));
            h.addProperty("CommName", q.s("communityName"));
            h.addProperty("CashPay", q.i("cashPay"));
            h.addProperty("LinkName", q.s("contactorName"));
            h.addProperty("SalesMobile", q.s("contactorPhone"));
            h.addProperty("Description", q.s("contactInfo"));
            h.addProperty("Tags", q.s("pointsInTags"));
            h.addProperty("Img", q.s("photo"));
            h.addProperty("Lng", q.s("longitude"));
            h.addProperty("Lat", q.s("latitude"));
            h.addProperty("Province", q.s("province"));
            h.addProperty("City", q.s("city"));
        }
    }
}
