// Backend stand-in: neighbourhood posts (chat 2, circle 3, flea market 4), comments, likes and post reports.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class NeighbourRoutes extends Routes {

    private static final int CHAT = 2;
    private static final int CIRCLE = 3;
    private static final int MARKET = 4;

    NeighbourRoutes(Store db) {
        super(db);
    }

    @Override
    void register(Map<String, Server.Route> r) {
        r.put("getChatList", q -> ok(page(posts(CHAT, q.s("communityId"), "", q.s("userId")), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getCircleList", q -> ok(page(posts(CIRCLE, q.s("communityId"), q.s("typeId"), q.s("userId")),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("getMarketList", q -> ok(page(posts(MARKET, q.s("communityId"), q.s("typeId"), q.s("userId")).stream()
                .filter(p -> q.i("maxPrice") <= 0 || (num(p, "Price") >= q.i("minPrice") && num(p, "Price") <= q.i("maxPrice")))
                .toList(), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getCirclePosts", q -> ok(posts(CIRCLE, q.s("communityId"), "", "")));
        r.put("getMarketPosts", q -> ok(posts(MARKET, q.s("communityId"), "", "")));
        r.put("getCircleTypes", q -> ok(map(db.where("CircleTypes", t -> str(t, "CorpID").equals(q.s("corpId"))),
                t -> pick(t, "ID", "CircleName", "TypeID"))));
        r.put("getMarketTypes", q -> ok(map(db.where("MarketTypes", t -> str(t, "CorpID").equals(q.s("corpId"))),
                t -> pick(t, "ID", "MarketName", "TypeID"))));
        r.put("getMyPubChatBarList", q -> ok(page(myPosts(CHAT, q.s("userId")), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getMyPubCircleList", q -> ok(page(myPosts(CIRCLE, q.s("userId")), q.i("pageIndex"), q.i("pageSize"))));
        r.put("getMyPubSecondHandMarketList", q -> ok(page(myPosts(MARKET, q.s("userId")), q.i("pageIndex"), q.i("pageSize"))));
        r.put("saveChatBarInfo", q -> savePost(CHAT, q));
        r.put("saveCircleInfo", q -> savePost(CIRCLE, q));
        r.put("saveSecondHandMarketInfo", q -> savePost(MARKET, q));
        r.put("deleteChatBarInfo", q -> deletePost(CHAT, q.s("id"), q.s("userId")));
        r.put("deleteCircleInfo", q -> deletePost(CIRCLE, q.s("id"), q.s("userId")));
        r.put("deleteSecondHandMarketInfo", q -> deletePost(MARKET, q.s("id"), q.s("userId")));
        Server.Route agree = q -> {
            if (db.find("Posts", "ID", q.s("postId")) == null) {
                return fail("帖子不存在");
            }
            return like(q.s("userId"), q.s("postId"), q.i("agree"));
        };
        r.put("agreePost", agree);
        r.put("agreeInfo", agree);
        Server.Route content = q -> {
            JsonObject p = db.find("Posts", "ID", q.s("postId"));
            if (p == null) {
                return fail("帖子不存在");
            }
            p.addProperty("ReadCount", (long) num(p, "ReadCount") + 1);
            return ok(str(p, "Content"));
        };
        r.put("getChatBarInfoContent", content);
        r.put("getCircleInfoContent", content);
        r.put("getSecondHandMarketDetail", q -> {
            JsonObject p = db.find("Posts", "ID", q.s("postId"));
            if (p == null) {
                return fail("帖子不存在");
            }
            p.addProperty("ReadCount", (long) num(p, "ReadCount") + 1);
            JsonObject c = db.find("Communities", "Id", str(p, "CommunityID"));
            JsonObject type = db.find("MarketTypes", "ID", str(p, "TypeID"));
            return ok(obj("ID", str(p, "ID"), "MarketName", str(type, "MarketName"), "CommName", str(c, "CommName"),
                    "OriginalPrice", (int) num(p, "OriginalPrice"), "LinkPhone", str(p, "LinkPhone"), "Content", str(p, "Content"),
                    "PubDate", str(p, "PubDate"), "IsAgree", liked(q.s("userId"), str(p, "ID")), "CommunityID", str(p, "CommunityID")));
        });

        r.put("getCommentList", q -> {
            List<JsonObject> all = comments("InfoId", q.s("postId"));
            JsonObject answer = ok(page(map(all, c -> commentView(c, q.s("userId"))), q.i("pageIndex"), q.i("pageSize")));
            answer.addProperty("CommentCount", all.size());
            return answer;
        });
        r.put("addComment", q -> {
            if (user(q.s("userId")) == null) {
                return fail("登录已失效，请重新登录");
            }
            if (blank(q.s("content"))) {
                return fail("请输入评论内容");
            }
            db.insert("Comments", obj("ID", db.newId(), "InfoId", q.s("postId"), "PostType", q.i("postType"), "ParentId", "",
                    "UserId", q.s("userId"), "AtUserId", q.s("atUserId"), "Content", q.s("content"), "PubDate", now()));
            return ok("评论成功");
        });
        r.put("addReplyComment", q -> {
            if (user(q.s("userId")) == null) {
                return fail("登录已失效，请重新登录");
            }
            if (blank(q.s("content"))) {
                return fail("请填写回复内容");
            }
            JsonObject parent = db.find("Comments", "ID", q.s("commentId"));
            if (parent == null) {
                return fail("评论不存在");
            }
            db.insert("Comments", obj("ID", db.newId(), "InfoId", str(parent, "InfoId"), "ParentId", q.s("commentId"),
                    "UserId", q.s("userId"), "Content", q.s("content"), "PubDate", now()));
            return ok("回复成功");
        });
        r.put("getCommentFollowList", q -> ok(page(map(comments("ParentId", q.s("commentId")), c -> commentView(c, "")),
                q.i("pageIndex"), q.i("pageSize"))));
        r.put("deleteComment", q -> {
            JsonObject c = db.find("Comments", "ID", q.s("commentId"));
            if (c == null) {
                return fail("评论不存在");
            }
            if (!str(c, "UserId").equals(q.s("userId"))) {
                return fail("只能删除自己的评论");
            }
            db.table("Comments").removeIf(x -> x == c || str(x, "ParentId").equals(q.s("commentId")));
            return ok("删除成功");
        });
        r.put("agreeComment", q -> {
            if (db.find("Comments", "ID", q.s("commentId")) == null) {
                return fail("评论不存在");
            }
            return like(q.s("userId"), q.s("commentId"), q.i("agree"));
        });

        r.put("getReportTypes", q -> ok(map(db.table("AccuseTypes"), t -> pick(t, "ID", "TypeName"))));
        r.put("uploadBbsFiles", q -> q.files.isEmpty() ? fail("请选择图片") : ok(saveUploads(q, "bbs")));
        r.put("saveReport", q -> {
            if (blank(q.s("content")) && q.i("reportType") == 0) {
                return fail("请选择举报原因");
            }
            db.insert("Accusations", obj("ID", db.newId(), "InfoId", q.s("infoId"), "Type", q.i("type"), "UserId", q.s("userId"),
                    "ReportType", q.i("reportType"), "Content", q.s("content"), "Files", q.s("files"), "ReportDate", now()));
            return ok("举报成功，我们会尽快处理");
        });
    }

    private List<JsonObject> posts(int type, String communityId, String typeId, String userId) {
        List<JsonObject> rows = db.where("Posts", p -> num(p, "Type") == type && str(p, "CommunityID").equals(communityId)
                && (blank(typeId) || str(p, "TypeID").equals(typeId)));
        rows.sort(newestFirst("PubDate"));
        return map(rows, p -> postView(p, userId));
    }

    private List<JsonObject> myPosts(int type, String userId) {
        List<JsonObject> rows = db.where("Posts", p -> num(p, "Type") == type && str(p, "UserID").equals(userId));
        rows.sort(newestFirst("PubDate"));
        return map(rows, p -> postView(p, userId));
    }

    private JsonObject postView(JsonObject p, String userId) {
        JsonObject author = user(str(p, "UserID"));
        String typeId = str(p, "TypeID");
        JsonObject circle = num(p, "Type") == CIRCLE ? db.find("CircleTypes", "ID", typeId) : null;
        JsonObject market = num(p, "Type") == MARKET ? db.find("MarketTypes", "ID", typeId) : null;
        return obj("ID", str(p, "ID"), "UserID", str(p, "UserID"), "UserName", str(author, "NickName"),
                "UserPic", str(author, "UserPic"), "Title", str(p, "Title"), "LastEditDate", str(p, "LastEditDate"),
                "PubDate", str(p, "PubDate"), "Price", (int) num(p, "Price"), "Quality", str(p, "Quality"),
                "Images", str(p, "Images"), "IsAgree", liked(userId, str(p, "ID")), "AgreeCount", likes(str(p, "ID")),
                "CommentCount", comments("InfoId", str(p, "ID")).size(), "ReadCount", (long) num(p, "ReadCount"),
                "MarketName", str(market, "MarketName"), "CircleName", str(circle, "CircleName"),
                "CommunityID", str(p, "CommunityID"), "TypeID", typeId);
    }

    /** Publishes a post, or edits the author's post infoId. */
    private JsonObject savePost(int type, Server.Req q) {
        if (user(q.s("userId")) == null) {
            return fail("登录已失效，请重新登录");
        }
        if (blank(q.s("title")) || blank(q.s("content"))) {
            return fail("请填写标题和内容");
        }
        JsonObject p;
        if (blank(q.s("infoId"))) {
            p = db.insert("Posts", obj("ID", db.newId(), "Type", type, "CommunityID", q.s("communityId"), "UserID", q.s("userId"),
                    "PubDate", now(), "ReadCount", 0));
        } else {
            p = db.find("Posts", "ID", q.s("infoId"));
            if (p == null || num(p, "Type") != type) {
                return fail("帖子不存在");
            }
            if (!str(p, "UserID").equals(q.s("userId"))) {
                return fail("只能修改自己发布的内容");
            }
        }
        p.addProperty("Title", q.s("title"));
        p.addProperty("Content", q.s("content"));
        p.addProperty("Images", q.s("images"));
        p.addProperty("LastEditDate", now());
        if (type != CHAT) {
            p.addProperty("TypeID", q.s("typeId"));
        }
        if (type == MARKET) {
            p.addProperty("Price", q.d("price"));
            p.addProperty("OriginalPrice", q.d("originalPrice"));
            p.addProperty("LinkPhone", q.s("linkPhone"));
            p.addProperty("Quality", q.s("quality"));
        }
        return ok(blank(q.s("infoId")) ? "发布成功" : "修改成功");
    }

    private JsonObject deletePost(int type, String id, String userId) {
        JsonObject p = db.find("Posts", "ID", id);
        if (p == null || num(p, "Type") != type) {
            return fail("帖子不存在");
        }
        if (!str(p, "UserID").equals(userId)) {
            return fail("只能删除自己发布的内容");
        }
        db.table("Posts").remove(p);
        db.table("Comments").removeIf(c -> str(c, "InfoId").equals(id));
        db.table("Likes").removeIf(l -> str(l, "TargetId").equals(id));
        return ok("删除成功");
    }

    /** Top-level comments of a post (key InfoId) or replies of a comment (key ParentId), oldest first. */
    private List<JsonObject> comments(String key, String id) {
        List<JsonObject> rows = db.where("Comments", c -> str(c, key).equals(id)
                && (key.equals("ParentId") || blank(str(c, "ParentId"))));
        rows.sort(newestFirst("PubDate").reversed());
        return rows;
    }

    private JsonObject commentView(JsonObject c, String userId) {
        JsonObject author = user(str(c, "UserId"));
        return obj("ID", str(c, "ID"), "UserId", str(c, "UserId"), "UserName", str(author, "NickName"),
                "UserPic", str(author, "UserPic"), "Content", str(c, "Content"), "PubDate", str(c, "PubDate"),
                "FollowCount", comments("ParentId", str(c, "ID")).size(), "IsAgree", liked(userId, str(c, "ID")),
                "AgreeCount", likes(str(c, "ID")));
    }

    private int liked(String userId, String targetId) {
        return userLikes(userId, targetId).isEmpty() ? 0 : 1;
    }

    private int likes(String targetId) {
        return db.where("Likes", l -> str(l, "TargetId").equals(targetId)).size();
    }

    /** Likes (agree 1) or unlikes (agree 0) the target; data is the new like count. */
    private JsonObject like(String userId, String targetId, int agree) {
        if (user(userId) == null) {
            return fail("登录已失效，请重新登录");
        }
        db.table("Likes").removeAll(userLikes(userId, targetId));
        if (agree == 1) {
            db.insert("Likes", obj("UserId", userId, "TargetId", targetId));
        }
        return ok(String.valueOf(likes(targetId)));
    }
}
