// Backend stand-in: the web pages the app opens in its WebViews (notice, community, goods and visitor password pages).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Builds an HTML page from Store rows for a path and its query, giving null when no path matches
 * or the row is absent. Notice views try Banners by Id before Notices by InfoID, goods pages show
 * sale price minus discount, and the title and body are escaped, with newlines turned into line
 * breaks.
 */
final class WebPages {

    private WebPages() {
    }

    /** The HTML page for the path, or null when there is none. */
    static String render(Store db, String path, Map<String, String> query) {
        if (path.contains("/Notice/NoticeView/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            JsonObject banner = db.find("Banners", "Id", id);
            JsonObject notice = banner != null ? null : db.find("Notices", "InfoID", id);
            if (banner != null) {
                return page(Routes.str(banner, "Title"), Routes.str(banner, "Content"));
            }
            return notice == null ? null : page(Routes.str(notice, "Heading"), Routes.str(notice, "Content"));
        }
        if (path.endsWith("/CommunityInfo/CommunityInfoDetail") || path.endsWith("/CommunityInfo/CommActivitiesDetail")) {
            String id = query.getOrDefault("InfoId", query.getOrDefault("ActivitiesID", ""));
            JsonObject notice = db.find("Notices", "InfoID", id);
            return notice == null ? null : page(Routes.str(notice, "Heading"),
                    Routes.str(notice, "IssueDate") + "\n\n" + Routes.str(notice, "Content"));
        }
        if (path.endsWith("/CommunityInfo/CommunityIntroduce")) {
            JsonObject c = db.find("Communities", "Id", query.getOrDefault("CommunityId", ""));
            return c == null ? null : page(Routes.str(c, "CommName"), Routes.str(c, "Introduce"));
        }
        if (path.endsWith("/Door/VisitorPassword")) {
            JsonObject t = db.find("TempPasswords", "Id", query.getOrDefault("Id", ""));
            JsonObject door = t == null ? null : db.find("BluetoothDoors", "DeviceAddRess", Routes.str(t, "DeviceAddRess"));
            return t == null ? null : page("访客开门密码", Routes.str(door, "DoorName") + "\n\n访客密码：" + Routes.str(t, "Password")
                    + "\n有效期至：" + Routes.str(t, "ExpireTime"));
        }
        if (path.endsWith("/BusinessDetailsHtml/BusinessDetails.aspx")) {
            JsonObject g = db.find("Goods", "ResourcesID", query.getOrDefault("ResourcesID", ""));
            return g == null ? null : page(Routes.str(g, "ResourcesName"), "￥" + Routes.money(Routes.num(g, "ResourcesSalePrice")
                    - Routes.num(g, "ResourcesDisCountPrice")) + " / " + Routes.str(g, "ResourcesUnit") + "\n\n"
                    + Routes.str(g, "ResourcesSimple"));
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3><p>"
                + escape(body).replace("\n", "<br>") + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
