// Backend stand-in: registration, login, user profile, cities/communities and house binding.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountRoutes extends Routes {

    private final Random random = new Random();

    AccountRoutes(Store db) {
        super(db);
    }

    @Override
    void register(Map<String, Server.Route> r) {
        r.put("getVCode", q -> {
            String mobile = q.s("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            db.codes.put(mobile, code);
            System.out.println("[短信] " + mobile + " 验证码 " + code);
            return ok("验证码已发送");
        });
        r.put("regist", q -> {
            String mobile = q.s("mobile");
            if (userByMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!codeMatches(mobile, q.s("vcode"))) {
                return fail("验证码错误");
            }
            if (blank(q.s("pwd"))) {
                return fail("请输入密码");
            }
            db.codes.remove(mobile);
            db.insert("Users", obj("Id", db.newId(), "Mobile", mobile, "Pwd", q.s("pwd"), "RawPwd", q.s("rawPwd"),
                    "NickName", "", "UserPic", "", "Sex", 0, "Email", "", "Birthday", "", "CurrRoomId", "",
                    "RefereeColonel", q.s("refereeColonel"), "QqToken", q.s("qqToken"), "WxOpenid", q.s("wxOpenid")));
            return ok("注册成功");
        });
        r.put("login", q -> {
            JsonObject u = userByMobile(q.s("account"));
            String pwd = q.s("password");
            if (u == null || pwd.isEmpty() || !(pwd.equals(str(u, "Pwd")) || pwd.equals(str(u, "RawPwd")))) {
                return fail("账号或密码错误");
            }
            return ok(account(u, q.host));
        });
        r.put("thirdPartyLogin", q -> {
            String column = "qq".equals(q.s("thirdPartyType")) ? "QqToken" : "WxOpenid";
            JsonObject u = blank(q.s("thirdPartyId")) ? null : db.find("Users", column, q.s("thirdPartyId"));
            return u == null ? fail("该账号尚未注册") : ok(account(u, q.host));
        });
        r.put("getUserInfoUrl", q -> {
            JsonObject u = userByMobile(q.s("mobile"));
            return u == null ? fail("用户不存在") : ok(List.of(account(u, q.host)));
        });
        r.put("getUserInfo", q -> {
            JsonObject u = user(q.s("userId"));
            return u == null ? fail("用户不存在") : ok(account(u, q.host));
        });
        r.put("GetAppVersion", q -> {
            List<JsonObject> versions = db.where("AppVersions", v -> str(v, "PackageName").equals(q.s("packageName")));
            versions.sort(Comparator.comparingDouble((JsonObject v) -> num(v, "VersionCode")).reversed());
            return ok(map(versions, v -> obj("VersionCode", (int) num(v, "VersionCode"), "VersionName", str(v, "VersionName"),
                    "Content", str(v, "Content"), "DownloadUrl", "http://" + q.host + str(v, "DownloadUrl"))));
        });
        r.put("saveBindUserInfo", q -> {
            JsonObject u = userByMobile(q.s("mobile"));
            if (u == null) {
                return fail("帐号不存在");
            }
            u.addProperty("NickName", q.s("nickName"));
            u.addProperty("Sex", q.i("sex"));
            u.addProperty("Email", q.s("email"));
            u.addProperty("Birthday", q.s("birthday"));
            if (q.params.containsKey("userPic")) {
                u.addProperty("UserPic", q.s("userPic"));
            }
            return ok("更新用户资料成功");
        });

        Server.Route cities = q -> {
            Map<String, JsonObject> byName = new LinkedHashMap<>();
            for (JsonObject c : communities(q.s("packageName"))) {
                JsonObject city = db.find("Cities", "City", str(c, "City"));
                byName.putIfAbsent(str(c, "City"), city != null ? pick(city, "Id", "City", "Province")
                        : obj("Id", "", "City", str(c, "City"), "Province", str(c, "Province")));
            }
            return ok(new ArrayList<>(byName.values()));
        };
        r.put("getCityList", cities);
        r.put("getCityListUrl", cities);
        r.put("getCityUrl", cities);
        Server.Route communitiesOfCity = q -> {
            String city = q.s(q.params.containsKey("cityId") ? "cityId" : q.params.containsKey("cityName") ? "cityName" : "city");
            JsonObject cityRow = db.find("Cities", "Id", city);
            String cityName = cityRow != null ? str(cityRow, "City") : city;
            return ok(map(communities(q.s("packageName")).stream().filter(c -> str(c, "City").equals(cityName)).toList(),
                    AccountRoutes::communityView));
        };
        r.put("getCommunityList", communitiesOfCity);
        r.put("getCommunityListUrl", communitiesOfCity);
        r.put("getCommunityUrl", communitiesOfCity);
        r.put("getCommunities", q -> ok(map(db.where("Communities", c ->
                (blank(q.s("province")) || str(c, "Province").equals(q.s("province")))
                        && (blank(q.s("city")) || str(c, "City").equals(q.s("city")))
                        && (blank(q.s("area")) || str(c, "Area").equals(q.s("area")))), AccountRoutes::communityView)));
        r.put("getCommunityInfo", q -> {
            JsonObject c = db.find("Communities", "Id", q.s("communityId"));
            if (c == null) {
                return fail("小区不存在");
            }
            JsonObject info = communityView(c);
            info.addProperty("Address", str(c, "Address"));
            info.addProperty("CartCount", db.where("Cart", row -> str(row, "UserId").equals(q.s("userId"))).size());
            return ok(info);
        });

        r.put("getBuildUrl", q -> ok(map(db.where("Buildings", b -> str(b, "CommunityId").equals(q.s("communityId"))),
                b -> pick(b, "BuildSNum", "BuildName"))));
        r.put("getRoomUrl", q -> ok(map(db.where("Rooms", room -> str(room, "CommunityId").equals(q.s("communityId"))
                && str(room, "BuildSNum").equals(q.s("buildSNum"))), room -> pick(room, "RoomID", "RoomSign", "UnitSNum"))));
        r.put("getSubmitUrl", q -> {
            JsonObject room = db.find("Rooms", "RoomID", q.s("roomId"));
            if (room == null || !str(room, "CommunityId").equals(q.s("communityId"))) {
                return fail("房屋不存在");
            }
            JsonObject u = user(q.s("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!str(room, "CustMobile").equals(q.s("mobile"))) {
                return fail("手机号与房屋登记的业主手机号不符");
            }
            return bind(str(u, "Mobile"), List.of(room));
        });
        r.put("bindHouse", q -> {
            if (!codeMatches(q.s("phone"), q.s("smscode"))) {
                return fail("验证码错误");
            }
            List<JsonObject> rooms = db.where("Rooms", room -> str(room, "CustMobile").equals(q.s("phone"))
                    && str(room, "CustName").equals(q.s("username")));
            if (rooms.isEmpty()) {
                return fail("未找到该业主名下的房屋");
            }
            db.codes.remove(q.s("phone"));
            return bind(q.s("phone"), rooms);
        });
        r.put("verifyRoomInfo", q -> {
            String communityId = blank(q.s("communityId")) ? q.s("lastCommunityId") : q.s("communityId");
            JsonObject room = db.where("Rooms", x -> str(x, "CommunityId").equals(communityId)
                    && str(x, "RoomSign").equals(q.s("roomsign"))).stream().findFirst().orElse(null);
            if (room == null) {
                return fail("房屋信息不正确");
            }
            if (!blank(q.s("amount")) && Math.abs(lastPayment(str(room, "RoomID")) - q.d("amount")) > 0.001) {
                return fail("缴费金额不正确");
            }
            JsonObject u = user(q.s("customerID"));
            return u == null ? fail("用户不存在") : bind(str(u, "Mobile"), List.of(room));
        });
        r.put("getBindList", q -> ok(map(boundRooms(q.s("mobile")).stream()
                .filter(room -> blank(q.s("communityId")) || str(room, "CommunityId").equals(q.s("communityId"))).toList(),
                this::bindCommunityView)));
        r.put("getHouseInfo", q -> {
            JsonObject u = user(q.s("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            List<JsonObject> rooms = boundRooms(str(u, "Mobile"));
            if (rooms.isEmpty()) {
                return fail("尚未绑定房屋");
            }
            String current = blank(str(u, "CurrRoomId")) ? str(rooms.get(0), "RoomID") : str(u, "CurrRoomId");
            return ok(map(rooms, room -> houseView(room, current)));
        });
        r.put("changeHouse", q -> {
            JsonObject u = userByMobile(q.s("mobile"));
            if (u == null) {
                u = user(q.s("ownerUD"));
            }
            if (u == null) {
                return fail("用户不存在");
            }
            String mobile = str(u, "Mobile");
            if (boundRooms(mobile).stream().noneMatch(room -> str(room, "RoomID").equals(q.s("houseId")))) {
                return fail("该房屋未绑定");
            }
            u.addProperty("CurrRoomId", q.s("houseId"));
            return ok("切换成功");
        });
    }

    private boolean codeMatches(String mobile, String code) {
        return !blank(code) && code.equals(db.codes.get(mobile));
    }

    private List<JsonObject> communities(String packageName) {
        return db.where("Communities", c -> blank(packageName) || blank(str(c, "PackageName"))
                || str(c, "PackageName").equals(packageName));
    }

    static JsonObject communityView(JsonObject c) {
        return pick(c, "Id", "CommID", "CommName", "CorpID", "Tel", "Province", "City", "Area");
    }

    private JsonObject bind(String mobile, List<JsonObject> rooms) {
        int added = 0;
        for (JsonObject room : rooms) {
            boolean bound = db.where("Bindings", b -> str(b, "Mobile").equals(mobile)
                    && str(b, "RoomID").equals(str(room, "RoomID"))).size() > 0;
            if (!bound) {
                db.insert("Bindings", obj("Mobile", mobile, "RoomID", str(room, "RoomID"), "BindDate", now()));
                added++;
            }
        }
        return added == 0 ? fail("该房屋已绑定") : ok("绑定成功");
    }

    private double lastPayment(String roomId) {
        String lastPay = "";
        for (JsonObject fee : db.where("Fees", f -> str(f, "RoomID").equals(roomId) && !blank(str(f, "PayId")))) {
            if (str(fee, "PayDate").compareTo(lastPay) > 0) {
                lastPay = str(fee, "PayDate");
            }
        }
        String payDate = lastPay;
        return db.where("Fees", f -> str(f, "RoomID").equals(roomId) && !payDate.isEmpty() && str(f, "PayDate").equals(payDate))
                .stream().mapToDouble(f -> num(f, "DueAmount") - num(f, "WaivAmount")).sum();
    }

    /** The user as UserBean reads it, with the rooms bound to its mobile (BindCommunitys). */
    private JsonObject account(JsonObject u, String host) {
        JsonObject view = userView(u, host);
        view.add("BindCommunitys", json(map(boundRooms(str(u, "Mobile")), this::bindCommunityView)));
        return view;
    }

    private JsonObject bindCommunityView(JsonObject room) {
        JsonObject c = db.find("Communities", "Id", str(room, "CommunityId"));
        return obj("CustId", str(room, "CustID"), "CustHoldId", str(room, "CustID"), "CustName", str(room, "CustName"),
                "CommunityId", str(room, "CommunityId"), "CommName", str(c, "CommName"),
                "RoomId", str(room, "RoomID"), "RoomSign", str(room, "RoomSign"));
    }

    private JsonObject houseView(JsonObject room, String currentRoomId) {
        JsonObject c = db.find("Communities", "Id", str(room, "CommunityId"));
        JsonObject b = db.where("Buildings", x -> str(x, "CommunityId").equals(str(room, "CommunityId"))
                && str(x, "BuildSNum").equals(str(room, "BuildSNum"))).stream().findFirst().orElse(null);
        return obj("CustID", str(room, "CustID"), "RoomID", str(room, "RoomID"), "CommName", str(c, "CommName"),
                "CommID", str(c, "CommID"), "BuildSNum", str(room, "BuildSNum"), "BuildName", str(b, "BuildName"),
                "UnitSNum", str(room, "UnitSNum"), "RoomSign", str(room, "RoomSign"), "RoomName", str(room, "RoomName"),
                "IsCust", "1", "CustName", str(room, "CustName"), "RelationID", str(room, "CommunityId"),
                "CommunityID", str(room, "CommunityId"), "isCurr", str(room, "RoomID").equals(currentRoomId),
                "CustMobile", str(room, "CustMobile"));
    }
}
