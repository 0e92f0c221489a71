// Backend stand-in: notices, banners, property bills and prepayment, repairs, doors, cars and advice.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PropertyRoutes extends Routes {

    PropertyRoutes(Store db) {
        super(db);
    }

    @Override
    void register(Map<String, Server.Route> r) {
        // ---- notices, banners, phones, pay configuration ----
        r.put("getCommunityNotificationList", q -> ok(page(notices(q.s("communityId"), q.i("noticeType")),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getAnnouncements", q -> ok(notices(q.s("communityId"), q.i("noticeType"))));
        r.put("getNotifyInfoUrl", q -> ok(page(notices(q.s("communityId"), q.i("noticeType")),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getNoticeDeskTopInfo", q -> ok(banners("Module", q.s("communityId"))));
        r.put("getBanners", q -> ok(banners("City", q.s("communityId"))));
        r.put("getCommunityServiceTel", q -> ok(map(db.where("ServicePhones",
                p -> str(p, "CommunityId").equals(q.s("communityId"))), p -> pick(p, "MobileTel"))));
        r.put("checkRegisterPayInfo", q -> payPermissions(q.s("communityId")));
        r.put("getBussPermission", q -> payPermissions(q.s("client")));
        r.put("getInfoStatistics", q -> {
            JsonObject n = db.find("Notices", "InfoID", q.s("infoId"));
            if (n == null) {
                return fail("资讯不存在");
            }
            n.addProperty("ReadCount", (long) num(n, "ReadCount") + 1);
            long comments = db.where("Comments", c -> str(c, "InfoId").equals(q.s("infoId"))).size();
            return ok(obj("CommentCount", comments, "AgreeCount", (long) num(n, "AgreeCount"),
                    "ReadCount", (long) num(n, "ReadCount"), "IsAgree", userLikes(q.s("userId"), q.s("infoId")).size()));
        });
        r.put("agreeInfoStatic", q -> {
            JsonObject n = db.find("Notices", "InfoID", q.s("infoId"));
            if (n == null) {
                return fail("资讯不存在");
            }
            List<JsonObject> likes = userLikes(q.s("userId"), q.s("infoId"));
            boolean liked = !likes.isEmpty();
            if (liked != (q.i("agree") == 1)) {
                if (liked) {
                    db.table("Likes").removeAll(likes);
                } else {
                    db.insert("Likes", obj("UserId", q.s("userId"), "TargetId", q.s("infoId")));
                }
                n.addProperty("AgreeCount", Math.max(0, (long) num(n, "AgreeCount") + (liked ? -1 : 1)));
            }
            return ok(q.i("agree") == 1 ? "点赞成功" : "已取消点赞");
        });
        r.put("applyToken", q -> obj("state", 0, "result", "", "message", "暂未开通银联支付"));

        // ---- bills ----
        r.put("getArrearsList", q -> {
            Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
            for (JsonObject fee : fees(q.s("roomId"), q.s("custId"), false)) {
                byMonth.computeIfAbsent(str(fee, "FeesDueDate"), k -> new ArrayList<>())
                        .add(pick(fee, "FeesID", "CostName", "DueAmount", "WaivAmount"));
            }
            List<JsonObject> groups = new ArrayList<>();
            byMonth.forEach((month, items) -> groups.add(obj("Title", month, "Content", items)));
            groups.sort(newestFirst("Title"));
            return ok(groups);
        });
        r.put("getBillList", q -> {
            String from = month(q.s("startDate"));
            String to = month(q.s("endDate"));
            return ok(map(db.where("Fees", f -> str(f, "RoomID").equals(q.s("roomId"))
                    && (from.isEmpty() || str(f, "FeesDueDate").compareTo(from) >= 0)
                    && (to.isEmpty() || str(f, "FeesDueDate").compareTo(to) <= 0)),
                    f -> obj("CostName", str(f, "CostName"), "DueAmount", money(num(f, "DueAmount") - num(f, "WaivAmount")),
                            "FeesDueDate", str(f, "FeesDueDate"))));
        });
        r.put("getHistoricalPaymentList", q -> {
            String from = day(q.s("beginDate"));
            String to = day(q.s("endDate"));
            Map<String, List<JsonObject>> byPayment = new LinkedHashMap<>();
            for (JsonObject fee : fees(q.s("roomId"), q.s("custId"), true)) {
                String date = str(fee, "PayDate");
                if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.substring(0, 10).compareTo(to) <= 0)) {
                    byPayment.computeIfAbsent(str(fee, "PayId"), k -> new ArrayList<>()).add(fee);
                }
            }
            List<JsonObject> payments = new ArrayList<>();
            byPayment.values().forEach(items -> {
                Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
                double total = 0;
                for (JsonObject fee : items) {
                    double charge = num(fee, "DueAmount") - num(fee, "WaivAmount");
                    total += charge;
                    byMonth.computeIfAbsent(str(fee, "FeesDueDate"), k -> new ArrayList<>()).add(obj("CostName",
                            str(fee, "CostName"), "ChargeAmount", charge, "BillType", str(fee, "BillType")));
                }
                List<JsonObject> detail = new ArrayList<>();
                byMonth.forEach((month, list) -> detail.add(obj("Title", month, "Content", list)));
                payments.add(obj("BillsAmount", money(total), "BillsDate", str(items.get(0), "PayDate"), "Data", detail));
            });
            payments.sort(newestFirst("BillsDate"));
            return ok(payments);
        });
        r.put("checkArrears", q -> ok(db.where("Fees", f -> str(f, "CustID").equals(q.s("custId"))
                && (blank(q.s("commId")) || str(f, "CommunityId").equals(q.s("commId")))
                && blank(str(f, "PayId"))).isEmpty() ? "0" : "1"));
        r.put("getPrecCost", q -> ok(map(db.where("PrestoreCosts", c -> str(c, "CommunityId").equals(q.s("commId"))
                && ownRoom(q)),
                c -> obj("Key", str(c, "CostName"), "Value", str(c, "CostId")))));
        r.put("getAdvanceList", q -> ok(map(db.where("Deposits", d -> str(d, "CustID").equals(q.s("custId"))
                && str(d, "CommunityId").equals(q.s("commId")) && ownRoom(q)),
                d -> obj("Key", str(d, "CostName"), "Value", money(num(d, "Balance"))))));
        r.put("calcAdvancePrice", q -> {
            JsonObject cost = db.where("PrestoreCosts", c -> str(c, "CommunityId").equals(q.s("commId"))
                    && str(c, "CostId").equals(q.s("costId"))).stream().findFirst().orElse(null);
            if (cost == null || !ownRoom(q)) {
                return fail("该费项不可预缴");
            }
            String[] from = month(q.s("beginDate")).split("-");
            String[] to = month(q.s("endDate")).split("-");
            if (from.length < 2 || to.length < 2) {
                return fail("请选择预缴日期");
            }
            // Each month from the begin date's month to the end date's month, both included.
            int first = Integer.parseInt(from[0]) * 12 + Integer.parseInt(from[1]) - 1;
            int last = Integer.parseInt(to[0]) * 12 + Integer.parseInt(to[1]) - 1;
            if (last < first) {
                return fail("结束日期不能早于开始日期");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (int m = first; m <= last; m++) {
                rows.add(obj("CostName", str(cost, "CostName") + " " + String.format("%d-%02d", m / 12, m % 12 + 1),
                        "Amount", num(cost, "MonthAmount")));
            }
            return ok(rows);
        });

        r.put("createFeesOrder", q -> {
            JsonObject room = db.find("Rooms", "RoomID", q.s("roomId"));
            if (room == null || blank(q.s("custId")) || q.d("amount") <= 0) {
                return fail("缴费信息有误");
            }
            if (!blank(q.s("feesId"))) {
                double due = 0;
                for (String id : q.s("feesId").split(",")) {
                    JsonObject fee = db.find("Fees", "FeesID", id.trim());
                    if (fee == null || !str(fee, "RoomID").equals(q.s("roomId")) || !blank(str(fee, "PayId"))) {
                        return fail("费用不存在或已缴");
                    }
                    due += num(fee, "DueAmount") - num(fee, "WaivAmount");
                }
                if (Math.abs(due - q.d("amount")) > 0.005) {
                    return fail("缴费金额有误");
                }
            } else if (db.where("PrestoreCosts", c -> str(c, "CommunityId").equals(str(room, "CommunityId"))
                    && str(c, "CostId").equals(q.s("costId"))).isEmpty()) {
                return fail("该费项不可预缴");
            }
            String orderNo = "WY" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + db.newId();
            db.insert("FeesOrders", obj("OrderNo", orderNo, "CustID", q.s("custId"), "RoomID", q.s("roomId"),
                    "FeesIDs", q.s("feesId"), "CostId", q.s("costId"), "Amount", q.d("amount"), "Subject", q.s("subject"),
                    "OrderDate", now(), "PayDate", ""));
            return ok(orderNo);
        });
        // Billing stand-in: online payment is not opened, so a fee order is never paid here.
        Server.Route feesNotOpened = q -> {
            if (db.find("FeesOrders", "OrderNo", q.s("orderNo")) == null) {
                return fail("订单不存在");
            }
            JsonObject answer = fail("暂未开通在线支付，订单未支付");
            answer.addProperty("Msg", "unpaid");
            return answer;
        };
        r.put("getFeesAliPayInfo", feesNotOpened);
        r.put("getFeesWchatPayInfo", feesNotOpened);
        r.put("getFeesPayStatus", q -> {
            JsonObject o = db.find("FeesOrders", "OrderNo", q.s("orderNo"));
            if (o == null) {
                return fail("订单不存在");
            }
            return blank(str(o, "PayDate")) ? fail("订单未支付") : ok("支付成功");
        });

        // ---- repairs ----
        r.put("getIncidentBigTypes", q -> ok(map(db.where("IncidentTypes", t -> blank(str(t, "CommunityId"))
                || str(t, "CommunityId").equals(q.s("communityId"))), t -> obj("Key", str(t, "Name"), "Value", str(t, "Id")))));
        r.put("getIncidentSmallTypes", q -> ok(map(db.where("IncidentSubjects", t -> str(t, "ParentId").equals(q.s("parentId"))),
                t -> pick(t, "TypeID", "TypeName", "DealLimit"))));
        r.put("uploadIncidentFiles", q -> q.files.isEmpty() ? fail("请选择图片") : ok(saveUploads(q, "incident")));
        r.put("insertIncidentPhone", q -> {
            if (blank(q.s("content"))) {
                return fail("请填写报事内容");
            }
            JsonObject room = db.find("Rooms", "RoomID", q.s("roomId"));
            JsonObject c = db.find("Communities", "Id", q.s("communityId"));
            if (room == null || c == null) {
                return fail("请先选择房屋");
            }
            String id = db.newId();
            db.insert("Incidents", obj("IncidentID", id, "IncidentNum", "BS" + id, "CommunityId", q.s("communityId"),
                    "CommName", str(c, "CommName"), "RoomID", q.s("roomId"), "RoomName", str(room, "RoomSign"),
                    "CustID", q.s("custId"), "CustName", q.s("contactName"), "Phone", q.s("contactPhone"),
                    "IncidentContent", q.s("content"), "IncidentDate", now(), "ExpectTime", q.s("expectTime"),
                    "IncidentImgs", q.s("imageUrls"), "IncidentMode", "APP", "State", "待受理", "HasEvaluate", 0));
            return ok("报事提交成功");
        });
        r.put("getIncidentDetail", q -> {
            JsonObject i = db.find("Incidents", "IncidentID", q.s("incidentId"));
            return i == null ? fail("报事不存在") : ok(pick(i, "IncidentID", "IncidentContent", "IncidentDate", "State",
                    "ServiceQuality", "CustName", "CommName", "IncidentNum", "RoomID", "RoomName", "FinishUser",
                    "FinishUserMobileTel", "DispManMobileTel", "IncidentMode", "Phone", "ReplyContent", "IncidentImgs",
                    "ProcessIncidentImgs", "DispMan", "DispDate", "ReceivingDate", "ArriveData", "DealMan", "MainEndDate",
                    "DealManMobileTel"));
        });
        r.put("closeIncident", q -> {
            JsonObject i = db.find("Incidents", "IncidentID", q.s("incidentId"));
            if (i == null) {
                return fail("报事不存在");
            }
            i.addProperty("State", "已关闭");
            return ok("已关闭");
        });
        r.put("submit", q -> {
            JsonObject i = db.find("Incidents", "IncidentID", q.s("incidentId"));
            if (i == null) {
                return fail("报事不存在");
            }
            if (num(i, "HasEvaluate") == 1) {
                return fail("该报事已评价");
            }
            i.addProperty("ServiceQuality", q.s("ts"));
            i.addProperty("CustComments", q.s("comments"));
            i.addProperty("HasEvaluate", 1);
            return ok("评价成功");
        });
        r.put("getAllWorkList", q -> {
            JsonObject u = user(q.s("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            List<String> rooms = boundRooms(str(u, "Mobile")).stream().map(x -> str(x, "RoomID")).toList();
            List<JsonObject> all = db.where("Incidents", i -> rooms.contains(str(i, "RoomID")));
            all.sort(newestFirst("IncidentDate"));
            List<JsonObject> rows = new ArrayList<>();
            int pageSize = q.i("pageSize");
            List<JsonObject> slice = page(all, q.i("pageIndex"), pageSize);
            int first = pageSize <= 0 ? 1 : (Math.max(q.i("pageIndex"), 1) - 1) * pageSize + 1;
            for (int k = 0; k < slice.size(); k++) {
                JsonObject row = pick(slice.get(k), "IncidentID", "IncidentContent", "State", "IncidentDate", "HasEvaluate");
                row.addProperty("RN", first + k);
                rows.add(row);
            }
            JsonObject answer = ok(rows);
            answer.addProperty("PageCount", pageSize <= 0 ? 1 : (all.size() + pageSize - 1) / pageSize);
            return answer;
        });

        r.put("getIndoorReportHistory", q -> ok(page(reportHistory(i -> str(i, "CommunityId").equals(q.s("commId"))
                && str(i, "CustID").equals(q.s("custId")) && !str(i, "IsPublic").equals("true")), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getPublicReportHistory", q -> ok(page(reportHistory(i -> str(i, "CommunityId").equals(q.s("commId"))
                && str(i, "IsPublic").equals("true") && (str(i, "Phone").equals(q.s("mobile")) || str(i, "CustID").equals(q.s("custId")))),
                q.i("pageIndex"), q.i("pageSize"))));

        r.put("getReportAreas", q -> ok(map(db.where("ReportAreas", a -> str(a, "CommID").equals(q.s("communityId"))
                && !str(a, "IsDelete").equals("1")), a -> pick(a, "RegionalID", "CommID", "RegionalNum", "RegionalPlace",
                "RegionalName", "RegionalMemo", "IsDelete"))));
        r.put("getPublicReportSubjects", q -> {
            List<JsonObject> rows = db.where("PublicReportSubjects", t -> str(t, "CommunityId").equals(q.s("communityId")));
            return rows.isEmpty() ? fail("暂无报事类别") : ok(map(rows, t -> pick(t, "TypeID", "TypeName", "DealLimit")));
        });
        r.put("insertPublicIncident", q -> {
            if (blank(q.s("content"))) {
                return fail("请填写报事内容");
            }
            JsonObject c = db.find("Communities", "Id", q.s("communityId"));
            JsonObject area = db.where("ReportAreas", a -> str(a, "RegionalID").equals(q.s("regionalId"))
                    && str(a, "CommID").equals(q.s("communityId"))).stream().findFirst().orElse(null);
            if (c == null || area == null) {
                return fail("请选择报事区域");
            }
            String id = db.newId();
            db.insert("Incidents", obj("IncidentID", id, "IncidentNum", "BS" + id, "IsPublic", true,
                    "IncidentPlace", str(area, "RegionalPlace"), "RegionalID", q.s("regionalId"), "TypeID", q.s("typeId"),
                    "CommunityId", q.s("communityId"), "CommName", str(c, "CommName"), "RoomID", "", "RoomName", "",
                    "CustID", q.s("custId"), "CustName", q.s("contactName"), "Phone", q.s("contactPhone"),
                    "IncidentContent", q.s("content"), "IncidentDate", now(), "ExpectTime", "", "IncidentImgs", q.s("imageUrls"),
                    "IncidentMode", "APP", "State", "待受理", "HasEvaluate", 0));
            return ok("报事提交成功");
        });
        r.put("evaluateIncident", q -> {
            JsonObject i = db.find("Incidents", "IncidentID", q.s("incidentId"));
            if (i == null || !str(i, "CommunityId").equals(q.s("communityId"))) {
                return fail("报事不存在");
            }
            if (num(i, "HasEvaluate") == 1) {
                return fail("该报事已评价");
            }
            i.addProperty("ServiceQuality", q.s("serviceQuality"));
            i.addProperty("CustComments", q.s("comments"));
            i.addProperty("HasEvaluate", 1);
            return ok("评价成功");
        });
        r.put("urgeIncident", q -> {
            JsonObject i = db.find("Incidents", "IncidentID", q.s("incidentId"));
            if (i == null || !str(i, "CommunityId").equals(q.s("communityId"))) {
                return fail("报事不存在");
            }
            if (str(i, "State").equals("已完成") || str(i, "State").equals("已关闭")) {
                return fail("该报事已处理完毕，无需催办");
            }
            i.addProperty("UrgeCount", (long) num(i, "UrgeCount") + 1);
            i.addProperty("LastUrgeDate", now());
            return ok("催办成功，我们会尽快处理");
        });

        // ---- doors and cars ----
        r.put("getKeyDoors", q -> {
            JsonObject u = user(q.s("userId"));
            if (u == null || boundRooms(str(u, "Mobile")).stream().noneMatch(x -> str(x, "CommunityId").equals(q.s("communityId")))) {
                return fail("您在该小区没有已绑定的房屋");
            }
            return ok(map(db.where("BluetoothDoors", d -> str(d, "CommunityId").equals(q.s("communityId"))),
                    d -> pick(d, "DoorName", "DeviceAddRess", "CommID", "DoorType")));
        });
        r.put("getKeyPassword", q -> {
            JsonObject door = db.find("BluetoothDoors", "DeviceAddRess", q.s("deviceAddress"));
            JsonObject u = user(q.s("userId"));
            if (door == null || u == null || boundRooms(str(u, "Mobile")).stream()
                    .noneMatch(x -> str(x, "CommunityId").equals(str(door, "CommunityId")))) {
                return fail("无权开启该门");
            }
            String password = String.format("%06d", (int) (Math.random() * 1000000));
            String id = db.newId();
            db.insert("TempPasswords", obj("Id", id, "Password", password, "DeviceAddRess", q.s("deviceAddress"), "UserId", q.s("userId"),
                    "ExpireTime", q.s("expireTime"), "CreateDate", now()));
            // The share screen sends this link; the page (WebPages) shows the password.
            return ok("http://" + q.host + "/Door/VisitorPassword?Id=" + id);
        });
        r.put("createMKey", q -> {
            JsonObject key = db.find("DoorKeys", "ID", q.s("keyId"));
            JsonObject u = userByMobile(q.s("mobile"));
            if (key == null || u == null || !str(key, "UserID").equals(str(u, "Id"))) {
                return fail("钥匙不存在");
            }
            String code = db.newId() + String.format("%04d", (int) (Math.random() * 10000));
            db.insert("TempKeys", obj("Code", code, "KeyId", q.s("keyId"), "CommID", q.s("commId"), "Mobile", q.s("mobile"),
                    "ValidTime", q.s("validTime"), "CreateDate", now()));
            return ok(str(u, "NickName") + "分享给您一把临时钥匙：" + str(key, "LockName") + "，钥匙码" + code + "，有效期至"
                    + q.s("validTime"));
        });
        r.put("openDoor", q -> {
            if (db.where("DoorCards", d -> str(d, "DoorId").equals(q.s("doorId")) && str(d, "CardId").equals(q.s("cardId"))).isEmpty()) {
                return fail("无权开启该门");
            }
            db.insert("DoorOpenings", obj("DoorId", q.s("doorId"), "CardId", q.s("cardId"), "Date", now()));
            return ok("开门成功");
        });
        r.put("getDoorCardList", q -> ok(map(db.where("DoorCards", d -> str(d, "CommID").equals(q.s("commId"))
                && str(d, "Mobile").equals(q.s("mobile"))), d -> pick(d, "DoorId", "CardId", "PersonCode", "DoorName"))));
        r.put("getVisitorQrCode", q -> {
            boolean own = !db.where("DoorCards", d -> str(d, "CommID").equals(q.s("commId"))
                    && str(d, "Mobile").equals(q.s("mobile")) && str(d, "PersonCode").equals(q.s("personCode"))).isEmpty();
            if (!own) {
                return fail("未开通门禁，无法生成访客码");
            }
            String code = "FK" + q.s("commId") + q.s("personCode") + System.currentTimeMillis() / 1000;
            db.insert("VisitorPasses", obj("Code", code, "CommID", q.s("commId"), "Mobile", q.s("mobile"), "CreateDate", now()));
            return ok(code);
        });
        r.put("getOpenDoorKeyParams", q -> ok(map(db.where("DoorKeys", k -> str(k, "UserID").equals(q.s("uid"))),
                k -> pick(k, "ID", "Pid", "LockName", "UserID", "KsId", "LockId"))));
        r.put("preventCarLock", q -> ok(map(db.where("Cars", c -> str(c, "Mobile").equals(q.s("mobile"))
                && str(c, "CommunityId").equals(q.s("communityId"))), c -> pick(c, "CarSign", "Status"))));
        r.put("lockCar", q -> {
            JsonObject car = db.find("Cars", "CarSign", q.s("carSign"));
            if (car == null) {
                return fail("车辆不存在");
            }
            car.addProperty("Status", q.i("lock") == 1);
            return ok(q.i("lock") == 1 ? "已锁车" : "已解锁");
        });
        r.put("getPreventUrl", q -> {
            db.insert("Alarms", obj("Code", q.s("code"), "Parameter", q.s("parameter"), "Date", now()));
            return ok("操作成功");
        });

        // ---- advice ----
        r.put("submitUserProposal", q -> {
            if (blank(q.s("content"))) {
                return fail("请填写建议内容");
            }
            db.insert("Proposals", obj("Id", db.newId(), "CommId", q.s("commId"), "HouseId", q.s("houseId"),
                    "Contact", q.s("contact"), "SuggestionsContent", q.s("content"), "IssueDate", now(), "ReplyStats", "未回复"));
            return ok("提交成功");
        });
        r.put("getProposalInfoList", q -> {
            List<JsonObject> rows = db.where("Proposals", p -> str(p, "CommId").equals(q.s("commId"))
                    && str(p, "HouseId").equals(q.s("houseId")));
            rows.sort(newestFirst("IssueDate"));
            return ok(map(rows, p -> pick(p, "Id", "IssueDate", "SuggestionsContent", "ReplyStats")));
        });
        // The proposal with its reply (ReplyDate, ReplyContent, ReplyPeople) and the resident's rating.
        r.put("getReplyDetailUrl", q -> ok(map(db.where("Proposals", p -> str(p, "Id").equals(q.s("id"))), p -> {
            JsonObject detail = pick(p, "Id", "IssueDate", "SuggestionsContent", "ReplyStats", "Ratings");
            db.where("ProposalReplies", a -> str(a, "ProposalId").equals(q.s("id"))).stream().findFirst()
                    .ifPresent(a -> a.entrySet().forEach(e -> detail.add(e.getKey(), e.getValue())));
            detail.remove("ProposalId");
            return detail;
        })));
        r.put("getSubmitRatingUrl", q -> {
            JsonObject p = db.find("Proposals", "Id", q.s("id"));
            if (p == null) {
                return fail("建议不存在");
            }
            p.addProperty("Ratings", q.i("ratings"));
            p.addProperty("ReplyStats", "已评价");
            return ok("评价成功");
        });
    }

    private List<JsonObject> reportHistory(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> rows = db.where("Incidents", test);
        rows.sort(newestFirst("IncidentDate"));
        return map(rows, i -> {
            JsonObject room = db.find("Rooms", "RoomID", str(i, "RoomID"));
            return obj("IncidentID", str(i, "IncidentID"), "IncidentDate", str(i, "IncidentDate"),
                    "IncidentPlace", room != null ? str(room, "RoomName") : str(i, "IncidentPlace"), "CommName", str(i, "CommName"),
                    "BuildSNum", str(room, "BuildSNum"), "RoomSign", str(room, "RoomSign"), "IncidentContent", str(i, "IncidentContent"),
                    "State", str(i, "State"), "DueAmount", num(i, "DueAmount"), "ServiceQuality", str(i, "ServiceQuality"),
                    "CustComments", str(i, "CustComments"), "IncidentImgs", str(i, "IncidentImgs"));
        });
    }

    private List<JsonObject> notices(String communityId, int type) {
        List<JsonObject> rows = db.where("Notices", n -> str(n, "CommunityId").equals(communityId)
                && (type <= 0 || num(n, "NoticeType") == type));
        rows.sort(newestFirst("IssueDate"));
        return map(rows, n -> pick(n, "InfoID", "Heading", "IssueDate", "ImageUrl", "NoticeType", "ContentURL"));
    }

    /** Banners of the community, or of the given module / city. */
    private List<JsonObject> banners(String otherKey, String value) {
        return map(db.where("Banners", b -> str(b, "CommunityId").equals(value) || str(b, otherKey).equals(value)),
                b -> pick(b, "Id", "Title", "ImageURL", "ContentURL", "Type"));
    }

    private JsonObject payPermissions(String owner) {
        List<JsonObject> rows = db.where("PayPermissions", p -> str(p, "Owner").equals(owner));
        return rows.isEmpty() ? fail("获取支付配置失败")
                : ok(map(rows, p -> pick(p, "IsAliPay", "IsWeChatPay", "IsAliPayAllin", "IsWeChatPayAllin")));
    }

    /** The request's room is the customer's, in the request's community. */
    private boolean ownRoom(Server.Req q) {
        JsonObject room = db.find("Rooms", "RoomID", q.s("roomId"));
        return room != null && str(room, "CommunityId").equals(q.s("commId")) && str(room, "CustID").equals(q.s("custId"));
    }

    private List<JsonObject> fees(String roomId, String custId, boolean paid) {
        return db.where("Fees", f -> str(f, "RoomID").equals(roomId)
                && (blank(custId) || str(f, "CustID").equals(custId)) && blank(str(f, "PayId")) != paid);
    }

    /** "2024-3-05", "2024-03" or "2024年3月" → "2024-03"; "" stays "". */
    static String month(String date) {
        String[] p = date.split("[^0-9]+");
        return p.length < 2 ? "" : p[0] + "-" + (p[1].length() == 1 ? "0" + p[1] : p[1]);
    }

    /** "2024-3-5" → "2024-03-05"; a date without a day keeps its month. */
    static String day(String date) {
        String[] p = date.split("[^0-9]+");
        return p.length < 3 ? month(date) : month(date) + "-" + (p[2].length() == 1 ? "0" + p[2] : p[2]);
    }
}
