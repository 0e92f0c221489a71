// Backend stand-in: shop goods and stores, carts, addresses, orders and refunds, favourites, evaluations, coupons and the
// payment stand-in (every payment call answers "not paid").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ShopRoutes extends Routes {

    private static final int UNPAID = 1;
    private static final int SHIPPED = 3;
    private static final int RECEIVED = 4;
    private static final int CANCELLED = 0;

    ShopRoutes(Store db) {
        super(db);
    }

    @Override
    void register(Map<String, Server.Route> r) {
        // ---- goods and stores ----
        r.put("getHomePageRecommendGoods", q -> ok(map(goods(g -> str(g, "CommunityId").equals(q.s("communityId"))
                && str(g, "IsRecommend").equals("1")), g -> with(pick(g, "ResourcesID", "BussId", "ResourcesTypeID", "ResourcesName",
                "ResourcesSimple", "ResourcesUnit", "ResourcesCount", "ResourcesSalePrice", "ResourcesDisCountPrice",
                "IsRecommend", "Img", "IsSupportCoupon", "MaximumCouponMoney", "IsGroupBuy", "GroupBuyPrice", "CreateDate"),
                "Quantity", String.valueOf(ordered(str(g, "ResourcesID")))))));
        r.put("getResourcesDetailsModel", q -> {
            JsonObject g = db.find("Goods", "ResourcesID", q.s("goodsId"));
            if (g == null) {
                return fail("商品不存在或已下架");
            }
            JsonObject s = store(str(g, "BussId"));
            JsonObject detail = pick(g, "ResourcesID", "BussId", "ResourcesName", "Img", "ResourcesSalePrice",
                    "ResourcesDisCountPrice", "ResourcesCount", "ResourcesUnit", "Property");
            detail.addProperty("BussName", str(s, "BussName"));
            detail.addProperty("BussMobileTel", str(s, "BussMobileTel"));
            return ok(List.of(detail));
        });
        r.put("getGoods", q -> ok(page(goodsList(g -> str(g, "CommunityId").equals(q.s("communityId"))),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getMoreGoodsList", q -> ok(page(goodsList(g -> (blank(q.s("shopId")) || inShop(g, q.s("shopId")))
                        && (blank(q.s("typeId")) || str(g, "ResourcesTypeID").equals(q.s("typeId"))
                        || str(db.find("GoodsTypes", "ResourcesTypeID", str(g, "ResourcesTypeID")), "ParentId").equals(q.s("typeId")))
                        && (blank(q.s("secondTypeId")) || str(g, "ResourcesTypeID").equals(q.s("secondTypeId")))),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getMoreRecommendGoodsList", q -> ok(page(goodsList(g -> str(g, "IsRecommend").equals("1")
                && (blank(q.s("shopId")) || inShop(g, q.s("shopId")))), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getStoreGoods", q -> ok(page(goodsList(g -> str(g, "BussId").equals(q.s("storeId"))),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getShopClassify", q -> {
            String id = q.s("id");
            boolean isStore = store(id) != null || db.find("Communities", "CorpID", id) != null;
            return ok(map(db.where("GoodsTypes", t -> isStore ? inShop(t, id) && blank(str(t, "ParentId"))
                    : str(t, "ParentId").equals(id)), t -> pick(t, "ResourcesTypeID", "ResourcesTypeName", "Img")));
        });
        r.put("getSecondCategoriesGoodsList", q -> {
            List<JsonObject> types = blank(q.s("secondClassifyId"))
                    ? db.where("GoodsTypes", t -> str(t, "ParentId").equals(q.s("id")))
                    : db.where("GoodsTypes", t -> str(t, "ResourcesTypeID").equals(q.s("secondClassifyId")));
            return ok(map(types, t -> obj("ResourcesTypeID", str(t, "ResourcesTypeID"), "ResourcesTypeName",
                    str(t, "ResourcesTypeName"), "Resources", goodsList(g -> str(g, "ResourcesTypeID").equals(str(t, "ResourcesTypeID"))))));
        });
        r.put("getChannels", q -> ok(map(db.where("Channels", c -> str(c, "CommunityId").equals(q.s("communityId"))),
                c -> pick(c, "Id", "Name", "Icon", "Type", "Url"))));
        r.put("getChannelGoods", q -> {
            JsonObject c = db.find("Channels", "Id", q.s("channelId"));
            if (c == null) {
                return fail("频道不存在");
            }
            String type = str(c, "ResourcesTypeID");
            return ok(page(goodsList(g -> str(g, "CommunityId").equals(str(c, "CommunityId")) && !blank(type)
                    && (str(g, "ResourcesTypeID").equals(type)
                    || str(db.find("GoodsTypes", "ResourcesTypeID", str(g, "ResourcesTypeID")), "ParentId").equals(type))),
                    q.i("pageIndex"), q.i("pageSize")));
        });
        r.put("searchGoods", q -> ok(page(goodsList(g -> inShop(g, q.s("shopId"))
                && (str(g, "ResourcesName").contains(q.s("key")) || str(g, "ResourcesSimple").contains(q.s("key")))),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getStoreInfo", q -> {
            JsonObject s = store(q.s("storeId"));
            if (s == null) {
                return fail("店铺不存在");
            }
            List<JsonObject> evals = evaluations(e -> str(e, "BussId").equals(str(s, "BussId")));
            double avg = evals.stream().mapToDouble(e -> num(e, "Rating")).average().orElse(5);
            return ok(obj("headurl", str(s, "Img"), "oenterprisename", str(s, "BussName"), "linktel", str(s, "Tel"),
                    "mobile", str(s, "BussMobileTel"), "wchat", str(s, "Wechat"), "address", str(s, "BussAddress"),
                    "eval", String.format("%.1f", avg)));
        });
        r.put("getStoreEvaluation", q -> ok(page(evaluations(e -> str(e, "BussId").equals(q.s("storeId"))),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getGoodEvaluationList", q -> ok(page(evaluations(e -> str(e, "ResourcesID").equals(q.s("goodsId"))),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("insertCommodityEvaluation", q -> {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(blank(q.s("data")) ? "[]" : q.s("data"));
            } catch (JsonParseException e) {
                return fail("评价数据格式不正确");
            }
            JsonArray items = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            if (parsed.isJsonObject()) {
                items.add(parsed);
            }
            if (items.isEmpty()) {
                return fail("请填写评价内容");
            }
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                JsonObject g = db.find("Goods", "ResourcesID", str(item, "ResourcesID"));
                JsonObject order = order(str(item, "OrderId"));
                String userId = !blank(str(item, "UserId")) ? str(item, "UserId") : str(order, "UserId");
                JsonObject author = user(userId);
                if (g == null || author == null) {
                    return fail("评价的商品或用户不存在");
                }
                db.insert("Evaluations", obj("Id", db.newId(), "ResourcesID", str(g, "ResourcesID"), "BussId", str(g, "BussId"),
                        "UserId", userId, "UserName", str(author, "NickName"), "UserPic", str(author, "UserPic"),
                        "Rating", Double.parseDouble(either(item, "Rating", "rating", "5")), "Content", either(item, "Content", "evalContent", ""),
                        "Images", either(item, "Images", "evalImages", ""), "EvaluationDate", now(), "SpecName", str(item, "SpecName")));
                if (order != null && num(order, "OrderStatus") == RECEIVED) {
                    order.addProperty("OrderStatus", 5);
                }
            }
            return ok("评价成功");
        });
        r.put("getServicePhone", q -> blank(str(db.config, "ServicePhone")) ? fail("未设置客服电话")
                : ok(str(db.config, "ServicePhone")));

        // ---- carts (the legacy cart answers IsSupportCoupon 是/否, the new one 1/0) ----
        r.put("getShopCartData", q -> ok(cart(q.s("userId"), false)));
        r.put("getShoppingCar", q -> ok(cart(q.s("userId"), true)));
        r.put("changeShopCartBuyCount", q -> setCount(q.s("userId"), q.s("resourcesId"), q.i("count")));
        r.put("updateShoppingCarNum", q -> setCount(q.s("userId"), q.s("goodsId"), q.i("num")));
        Server.Route clean = q -> {
            db.table("Cart").removeIf(c -> str(c, "UserId").equals(q.s("userId")));
            return ok("购物车已清空");
        };
        r.put("cleanShopCart", clean);
        r.put("clearShoppingCar", clean);
        r.put("delSingleShopCart", q -> removeFromCart(q.s("userId"), q.s("resourcesId")));
        r.put("deleteShoppingCarItem", q -> removeFromCart(q.s("userId"), q.s("goodsId")));
        r.put("setShoppingCar", q -> {
            JsonObject g = db.find("Goods", "ResourcesID", q.s("goodsId"));
            if (user(q.s("userId")) == null) {
                return fail("登录已失效，请重新登录");
            }
            if (g == null) {
                return fail("商品不存在或已下架");
            }
            JsonObject row = db.where("Cart", c -> str(c, "UserId").equals(q.s("userId"))
                    && str(c, "ResourcesID").equals(q.s("goodsId")) && str(c, "SpecIds").equals(q.s("specIds")))
                    .stream().findFirst().orElse(null);
            if (row != null) {
                row.addProperty("Quantity", (int) num(row, "Quantity") + 1);
            } else {
                db.insert("Cart", obj("Id", db.newId(), "UserId", q.s("userId"), "ResourcesID", q.s("goodsId"),
                        "SpecIds", q.s("specIds"), "Quantity", 1));
            }
            return ok("加入购物车成功");
        });

        // ---- addresses ----
        r.put("getShopAddress", q -> ok(addresses(q.s("userId"))));
        r.put("getAddressList", q -> ok(addresses(q.s("userId"))));
        r.put("getDefaultShopAddress", q -> ok(addresses(q.s("userId")).stream().limit(1).toList()));
        r.put("delShopAddress", q -> deleteAddress(q.s("addressId")));
        r.put("deleteAddress", q -> deleteAddress(q.s("id")));
        r.put("setDefaultShopAddress", q -> setDefaultAddress(q.s("addressId")));
        r.put("setDefaultAddress", q -> setDefaultAddress(q.s("id")));
        r.put("saveAddress", q -> {
            if (user(q.s("userId")) == null) {
                return fail("登录已失效，请重新登录");
            }
            String invalid = checkAddress(q);
            if (invalid != null) {
                return fail(invalid);
            }
            boolean first = addresses(q.s("userId")).isEmpty();
            db.insert("Addresses", obj("Id", db.newId(), "UserId", q.s("userId"), "UserName", q.s("name"),
                    "Mobile", q.s("phone"), "Address", q.s("address"), "IsDefault", first ? 1 : 0));
            return ok("保存成功");
        });
        r.put("updateAddress", q -> {
            JsonObject a = db.find("Addresses", "Id", q.s("id"));
            if (a == null) {
                return fail("地址不存在");
            }
            String invalid = checkAddress(q);
            if (invalid != null) {
                return fail(invalid);
            }
            a.addProperty("UserName", q.s("name"));
            a.addProperty("Mobile", q.s("phone"));
            a.addProperty("Address", q.s("address"));
            return ok("保存成功");
        });

        // ---- delivery ----
        r.put("getDeliverTypeList", q -> {
            JsonObject s = store(q.s("shopId"));
            return s == null ? fail("店铺不存在") : ok(s.get("DeliverTypes"));
        });
        r.put("getSelfRaisingAddress", q -> {
            JsonObject s = store(q.s("shopId"));
            return s == null ? fail("店铺不存在") : ok(str(s, "SelfRaisingAddress"));
        });
        r.put("getDeliverFees", q -> {
            JsonObject s = store(q.s("shopId"));
            if (s == null) {
                return fail("店铺不存在");
            }
            return db.find("Addresses", "Id", q.s("addressId")) == null ? fail("请选择收货地址") : ok(money(num(s, "DeliverFee")));
        });

        // ---- orders ----
        r.put("submitOrder", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : q.s("IDs").split(",")) {
                JsonObject row = db.find("Cart", "Id", id.trim());
                if (row != null) {
                    rows.add(row);
                }
            }
            if (rows.isEmpty()) {
                return fail("请选择要购买的商品");
            }
            String userId = str(rows.get(0), "UserId");
            if (rows.stream().anyMatch(row -> !str(row, "UserId").equals(userId))) {
                return fail("商品不属于同一用户");
            }
            String deliverType = q.s("deliverType");
            if (!List.of("1", "2", "4").contains(deliverType)) {
                return fail("请选择配送方式");
            }
            boolean pickup = deliverType.equals("4");
            if (!pickup && (blank(q.s("address")) || blank(q.s("mobile")))) {
                return fail("请选择收货地址");
            }
            List<JsonObject> details = map(rows, this::orderItem);
            double goodsAmount = details.stream().mapToDouble(d -> num(d, "DetailAmount")).sum();
            JsonObject firstGoods = db.find("Goods", "ResourcesID", str(rows.get(0), "ResourcesID"));
            JsonObject s = store(blank(q.s("bussId")) ? str(firstGoods, "BussId") : q.s("bussId"));
            double freight = pickup || s == null ? 0 : num(s, "DeliverFee");
            double discount = Math.min(goodsAmount, useCoupon(userId, q.s("couponId"), goodsAmount)) + Math.max(0, q.d("amountPoint"));
            String id = db.newId();
            String orderNo = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
            db.insert("Orders", obj("Id", id, "OrderId", orderNo, "UserId", userId, "BussId", str(s, "BussId"),
                    "BussName", str(s, "BussName"), "CorpId", q.i("shopId"),
                    "Subject", str(details.get(0), "ResourcesName") + (details.size() > 1 ? "等" + details.size() + "件商品" : ""),
                    "OrderStatus", UNPAID, "DispatchingType", Integer.parseInt(deliverType), "ReturnSatus", 0, "ExpressName", "",
                    "CourierNumber", "", "ExpressNum", "", "ReceiptSign", "", "UserName", q.s("userName"), "Mobile", q.s("mobile"),
                    "DeliverAddress", pickup && s != null ? str(s, "SelfRaisingAddress") : q.s("address"),
                    "DeliverType", deliverType, "DeliverTime", q.s("deliverTime"), "Remark", q.s("remark"),
                    "GoodsAmount", goodsAmount, "Freight", freight, "Amount", Math.max(0, goodsAmount + freight - discount),
                    "Balance", discount, "PayMethod", "", "OrderDate", now(), "PayDate", "", "IsSmall", 0, "Details", details));
            db.table("Cart").removeAll(rows);
            return ok(obj("Id", id, "OrderId", orderNo));
        });
        r.put("getOrderList", q -> {
            List<JsonObject> rows = db.where("Orders", o -> str(o, "UserId").equals(q.s("userId"))
                    && (blank(q.s("orderNo")) || str(o, "OrderId").contains(q.s("orderNo")))
                    && (blank(q.s("orderStatus")) || str(o, "OrderStatus").equals(q.s("orderStatus"))));
            rows.sort(newestFirst("OrderDate"));
            return ok(page(map(rows, ShopRoutes::orderView), q.i("pageIndex"), q.i("pageSize")));
        });
        r.put("getOrderDetail", q -> {
            JsonObject o = order(q.params.containsKey("orderNo") ? q.s("orderNo") : q.s("orderId"));
            return o == null ? fail("订单不存在") : ok(orderView(o));
        });
        Server.Route confirm = q -> {
            JsonObject o = order(q.params.containsKey("orderId") ? q.s("orderId") : q.s("id"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (num(o, "OrderStatus") != SHIPPED) {
                return fail("订单未发货，不能确认收货");
            }
            o.addProperty("OrderStatus", RECEIVED);
            o.addProperty("ReceiptSign", now());
            return ok("确认收货成功");
        };
        r.put("confirmOrder", confirm);
        r.put("confirmGoods", confirm);
        r.put("delOrder", q -> {
            JsonObject o = order(q.s("id"));
            if (o != null && num(o, "OrderStatus") == UNPAID) {
                o.addProperty("OrderStatus", CANCELLED);
                return ok("订单已取消");
            }
            return deleteOrder(o);
        });
        r.put("deleteOrder", q -> deleteOrder(order(q.s("orderId"))));
        r.put("getExpressInfo", q -> {
            JsonObject e = db.where("Express", x -> str(x, "CourierNumber").equals(q.s("courierNumber"))).stream().findFirst().orElse(null);
            if (e == null) {
                return fail("暂无物流信息");
            }
            List<JsonObject> traces = new ArrayList<>();
            e.getAsJsonArray("Traces").forEach(t -> traces.add(t.getAsJsonObject()));
            if (q.s("expressName").equals("京东")) {
                return ok(List.of(obj("WaybillCode", str(e, "CourierNumber"), "OrderTrack", map(traces, t -> obj("OpeTime",
                        str(t, "Time"), "OpeTitle", str(t, "Station"), "OpeRemark", str(t, "Remark"), "OpeName", str(t, "Operator"))))));
            }
            return ok(obj("ShipperCode", str(e, "ExpressName"), "LogisticCode", str(e, "CourierNumber"), "State", str(e, "State"),
                    "Traces", map(traces, t -> obj("AcceptTime", str(t, "Time"), "AcceptStation", str(t, "Station"),
                            "Remark", str(t, "Remark")))));
        });
        r.put("getOrderCountUrl", q -> {
            List<JsonObject> mine = db.where("Orders", o -> str(o, "UserId").equals(q.s("userId")));
            return ok(List.of(obj("IsPay", mine.stream().filter(o -> num(o, "OrderStatus") == UNPAID).count(),
                    "IsReceive", mine.stream().filter(o -> num(o, "OrderStatus") == SHIPPED).count(),
                    "Evaluation", mine.stream().filter(o -> num(o, "OrderStatus") == RECEIVED).count())));
        });

        r.put("applyReturn", q -> {
            JsonObject o = order(q.s("orderId"));
            if (o == null) {
                return fail("订单不存在");
            }
            int status = (int) num(o, "OrderStatus");
            if (status == UNPAID || status == CANCELLED) {
                return fail("订单未支付，无需退款");
            }
            if (num(o, "ReturnSatus") > 1) {
                return fail("该订单已在退款中");
            }
            if (blank(q.s("reason"))) {
                return fail("请选择退款原因");
            }
            if (q.d("amount") <= 0 || q.d("amount") > num(o, "Amount") + 0.005) {
                return fail("退款金额有误");
            }
            o.addProperty("ReturnSatus", 2);
            db.insert("ReturnSteps", obj("OrderId", str(o, "Id"), "Title", "已提交退款申请", "Remark", q.s("reason")
                    + (blank(q.s("description")) ? "" : "：" + q.s("description")) + "，退款金额" + money(q.d("amount")) + "元",
                    "CreateDate", now()));
            return ok("退款申请已提交，请等待商家处理");
        });
        r.put("getReturnInfoList", q -> {
            JsonObject o = order(q.s("orderId"));
            if (o == null) {
                return fail("订单不存在");
            }
            List<JsonObject> steps = db.where("ReturnSteps", x -> str(x, "OrderId").equals(str(o, "Id")));
            steps.sort(newestFirst("CreateDate"));
            return steps.isEmpty() ? fail("暂无退款进度") : ok(map(steps, x -> pick(x, "Title", "Remark", "CreateDate")));
        });

        // ---- payments: a billing stand-in, nothing is ever paid here ----
        Server.Route notOpened = q -> {
            if (order(q.s("orderNo")) == null) {
                return fail("订单不存在");
            }
            JsonObject answer = fail("暂未开通在线支付，订单未支付");
            answer.addProperty("Msg", "unpaid");
            return answer;
        };
        // Alipay: the order string the Alipay SDK is handed, built from the order; it is signed by no merchant key, so
        // the SDK pays nothing and the order stays unpaid.
        r.put("getAliPayInfo", q -> {
            JsonObject o = order(q.s("orderNo"));
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject biz = obj("out_trade_no", str(o, "OrderId"), "total_amount", money(num(o, "Amount")),
                    "subject", str(o, "Subject"), "product_code", "QUICK_MSECURITY_PAY");
            JsonObject answer = ok(List.of(obj("OrderInfo", "biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(now(), StandardCharsets.UTF_8)
                    + "&version=1.0")));
            answer.addProperty("Msg", "unpaid");
            return answer;
        });
        r.put("getAliPayAllinInfo", notOpened);
        r.put("getWchatPayInfo", notOpened);
        r.put("getWchatPayAllinInfo", notOpened);
        r.put("getPayFruit", q -> {
            JsonObject o = order(q.s("orderNo"));
            if (o == null) {
                return fail("订单不存在");
            }
            return blank(str(o, "PayDate")) ? fail("订单未支付") : ok("支付成功");
        });

        // ---- favourites and coupons ----
        r.put("setResourcesCollection", q -> {
            JsonObject g = db.find("Goods", "ResourcesID", q.s("goodsId"));
            if (user(q.s("userId")) == null) {
                return fail("登录已失效，请重新登录");
            }
            if (g == null) {
                return fail("商品不存在或已下架");
            }
            if (!db.where("Favourites", f -> str(f, "UserId").equals(q.s("userId"))
                    && str(f, "ResourcesID").equals(q.s("goodsId"))).isEmpty()) {
                return fail("已收藏该商品");
            }
            db.insert("Favourites", obj("Id", db.newId(), "UserId", q.s("userId"), "ResourcesID", q.s("goodsId"),
                    "BussId", str(g, "BussId"), "ReceiptDate", now()));
            return ok("收藏成功");
        });
        r.put("getStoreUpList", q -> {
            List<JsonObject> rows = db.where("Favourites", f -> str(f, "UserId").equals(q.s("customerID")));
            rows.sort(newestFirst("ReceiptDate"));
            return ok(page(map(rows, f -> {
                JsonObject g = db.find("Goods", "ResourcesID", str(f, "ResourcesID"));
                return obj("Id", str(f, "Id"), "ResourcesID", str(f, "ResourcesID"), "Img", str(g, "Img"),
                        "ResourcesName", str(g, "ResourcesName"), "BussName", str(store(str(g, "BussId")), "BussName"),
                        "ResourcesSalePrice", num(g, "ResourcesSalePrice"), "ReceiptDate", str(f, "ReceiptDate"));
            }), q.i("pageIndex"), 10));
        });
        r.put("deleteStoreUp", q -> db.table("Favourites").removeIf(f -> str(f, "Id").equals(q.s("id")))
                ? ok("删除成功") : fail("收藏不存在"));
        r.put("getCouponBalanceList", q -> ok(page(map(db.where("Coupons", c -> str(c, "CustomerId").equals(q.s("customerId"))
                && num(c, "CouponBalance") > 0), c -> pick(c, "Id", "CouponNo", "CouponName", "CouponBalance", "ValidDate")),
                q.i("pageIndex"), 10)));
        r.put("getCouponUsedHistoryList", q -> {
            List<JsonObject> rows = db.where("CouponUses", c -> str(c, "CustomerId").equals(q.s("customerId")));
            rows.sort(newestFirst("UseDate"));
            return ok(page(map(rows, c -> pick(c, "Id", "CouponNo", "UseAmount", "UseDate", "Memo")), q.i("pageIndex"), 10));
        });
    }

    /** A store by BussId or CorpId. */
    private JsonObject store(String id) {
        JsonObject s = db.find("Stores", "BussId", id);
        return s != null ? s : db.find("Stores", "CorpId", id);
    }

    /** Whether a goods or goods-type row belongs to the shop: a store's BussId, or the CorpID of the community its store sits in. */
    private boolean inShop(JsonObject row, String shopId) {
        JsonObject community = db.find("Communities", "Id", str(store(str(row, "BussId")), "CommunityId"));
        return str(row, "BussId").equals(shopId) || str(community, "CorpID").equals(shopId);
    }

    /** Units of the goods in orders that were not cancelled. */
    private int ordered(String goodsId) {
        int count = 0;
        for (JsonObject o : db.where("Orders", o -> num(o, "OrderStatus") != CANCELLED)) {
            for (JsonElement d : o.getAsJsonArray("Details")) {
                if (str(d.getAsJsonObject(), "ResourcesID").equals(goodsId)) {
                    count += (int) num(d.getAsJsonObject(), "Quantity");
                }
            }
        }
        return count;
    }

    private static JsonObject with(JsonObject row, String key, Object value) {
        row.add(key, json(value));
        return row;
    }

    private List<JsonObject> goods(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> rows = db.where("Goods", test);
        rows.sort(newestFirst("CreateDate"));
        return rows;
    }

    private List<JsonObject> goodsList(java.util.function.Predicate<JsonObject> test) {
        return map(goods(test), g -> pick(g, "ResourcesID", "BussId", "ResourcesName", "Img", "ResourcesSalePrice",
                "ResourcesDisCountPrice"));
    }

    private List<JsonObject> evaluations(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> rows = db.where("Evaluations", test);
        rows.sort(newestFirst("EvaluationDate"));
        return map(rows, e -> pick(e, "Id", "UserName", "UserPic", "Rating", "Content", "Images", "EvaluationDate", "SpecName"));
    }

    private static String either(JsonObject item, String key, String other, String fallback) {
        return !blank(str(item, key)) ? str(item, key) : !blank(str(item, other)) ? str(item, other) : fallback;
    }

    /** The chosen specs ("PropertyId:SpecId,...") of a cart row as PropertyDetailBean rows. */
    private List<JsonObject> specs(JsonObject goods, String specIds) {
        List<JsonObject> chosen = new ArrayList<>();
        for (String pair : specIds.split(",")) {
            String[] ids = pair.split(":");
            if (ids.length != 2 || goods == null || !goods.has("Property")) {
                continue;
            }
            for (JsonElement group : goods.getAsJsonArray("Property")) {
                for (JsonElement spec : group.getAsJsonObject().getAsJsonArray("Ds_Propertys")) {
                    JsonObject s = spec.getAsJsonObject();
                    if (str(s, "PropertyId").equals(ids[0].trim()) && str(s, "SpecId").equals(ids[1].trim())) {
                        chosen.add(s);
                    }
                }
            }
        }
        return chosen;
    }

    private double unitPrice(JsonObject goods, List<JsonObject> specs) {
        return num(goods, "ResourcesSalePrice") - num(goods, "ResourcesDisCountPrice")
                + specs.stream().mapToDouble(s -> num(s, "Price")).sum();
    }

    private List<JsonObject> cart(String userId, boolean legacy) {
        return map(db.where("Cart", c -> str(c, "UserId").equals(userId)), c -> {
            JsonObject g = db.find("Goods", "ResourcesID", str(c, "ResourcesID"));
            JsonObject s = store(str(g, "BussId"));
            boolean coupon = str(g, "IsSupportCoupon").equals("1");
            return obj("Id", str(c, "Id"), "ResourcesID", str(c, "ResourcesID"), "BussId", str(g, "BussId"),
                    "BussName", str(s, "BussName"), "CorpId", (int) num(s, "CorpId"), "ResourcesName", str(g, "ResourcesName"),
                    "Img", str(g, "Img"), "ResourcesSalePrice", num(g, "ResourcesSalePrice"),
                    "ResourcesDisCountPrice", num(g, "ResourcesDisCountPrice"), "IsGroupBuy", str(g, "IsGroupBuy"),
                    "GroupPrice", num(g, "GroupBuyPrice"), "Quantity", (int) num(c, "Quantity"),
                    "Property", specs(g, str(c, "SpecIds")),
                    "IsSupportCoupon", legacy ? (coupon ? "是" : "否") : (coupon ? "1" : "0"),
                    "MaximumCouponMoney", num(g, "MaximumCouponMoney"));
        });
    }

    private JsonObject setCount(String userId, String goodsId, int count) {
        if (count < 1) {
            return fail("购买数量至少为1");
        }
        List<JsonObject> rows = db.where("Cart", c -> str(c, "UserId").equals(userId) && str(c, "ResourcesID").equals(goodsId));
        if (rows.isEmpty()) {
            return fail("购物车中没有该商品");
        }
        rows.forEach(row -> row.addProperty("Quantity", count));
        return ok(String.valueOf(count));
    }

    private JsonObject removeFromCart(String userId, String goodsId) {
        return db.table("Cart").removeIf(c -> str(c, "UserId").equals(userId) && str(c, "ResourcesID").equals(goodsId))
                ? ok("删除成功") : fail("购物车中没有该商品");
    }

    private List<JsonObject> addresses(String userId) {
        List<JsonObject> rows = db.where("Addresses", a -> str(a, "UserId").equals(userId));
        rows.sort((a, b) -> Double.compare(num(b, "IsDefault"), num(a, "IsDefault")));
        return map(rows, a -> pick(a, "Id", "UserName", "Mobile", "Address", "IsDefault"));
    }

    private static String checkAddress(Server.Req q) {
        if (blank(q.s("name"))) {
            return "请填写收货人";
        }
        if (!q.s("phone").matches("1\\d{10}")) {
            return "请填写正确的手机号码";
        }
        return blank(q.s("address")) ? "请填写收货地址" : null;
    }

    private JsonObject deleteAddress(String id) {
        JsonObject a = db.find("Addresses", "Id", id);
        if (a == null) {
            return fail("地址不存在");
        }
        db.table("Addresses").remove(a);
        if (num(a, "IsDefault") == 1) {
            db.where("Addresses", x -> str(x, "UserId").equals(str(a, "UserId"))).stream().findFirst()
                    .ifPresent(x -> x.addProperty("IsDefault", 1));
        }
        return ok("删除成功");
    }

    private JsonObject setDefaultAddress(String id) {
        JsonObject a = db.find("Addresses", "Id", id);
        if (a == null) {
            return fail("地址不存在");
        }
        db.where("Addresses", x -> str(x, "UserId").equals(str(a, "UserId"))).forEach(x -> x.addProperty("IsDefault", 0));
        a.addProperty("IsDefault", 1);
        return ok("设置成功");
    }

    private JsonObject orderItem(JsonObject cartRow) {
        JsonObject g = db.find("Goods", "ResourcesID", str(cartRow, "ResourcesID"));
        List<JsonObject> specs = specs(g, str(cartRow, "SpecIds"));
        double price = unitPrice(g, specs);
        int quantity = (int) num(cartRow, "Quantity");
        return obj("ResourcesID", str(g, "ResourcesID"), "ResourcesName", str(g, "ResourcesName"), "Img", str(g, "Img"),
                "Quantity", quantity, "UnitPrice", price, "DetailAmount", price * quantity,
                "ResourcesSalePrice", num(g, "ResourcesSalePrice"), "ResourcesDisCountPrice", num(g, "ResourcesDisCountPrice"),
                "IsSupportCoupon", str(g, "IsSupportCoupon"), "MaximumCouponMoney", num(g, "MaximumCouponMoney"),
                "IsGroupBuy", str(g, "IsGroupBuy"), "Property", specs);
    }

    /** Takes up to amount from the user's coupon and records the use; gives the amount taken. */
    private double useCoupon(String userId, String couponId, double amount) {
        JsonObject c = db.find("Coupons", "Id", couponId);
        if (blank(couponId) || c == null || !str(c, "CustomerId").equals(userId)) {
            return 0;
        }
        double used = Math.min(num(c, "CouponBalance"), amount);
        c.addProperty("CouponBalance", num(c, "CouponBalance") - used);
        db.insert("CouponUses", obj("Id", db.newId(), "CustomerId", userId, "CouponNo", str(c, "CouponNo"),
                "UseAmount", used, "UseDate", now(), "Memo", "商城下单抵扣"));
        return used;
    }

    /** An order by Id or order number. */
    private JsonObject order(String id) {
        JsonObject o = db.find("Orders", "Id", id);
        return o != null ? o : db.find("Orders", "OrderId", id);
    }

    private static JsonObject orderView(JsonObject o) {
        JsonObject view = o.deepCopy();
        view.remove("UserId");
        return view;
    }

    private JsonObject deleteOrder(JsonObject o) {
        if (o == null) {
            return fail("订单不存在");
        }
        int status = (int) num(o, "OrderStatus");
        if (status == 2 || status == SHIPPED) {
            return fail("订单进行中，不能删除");
        }
        db.table("Orders").remove(o);
        return ok("删除成功");
    }
}
