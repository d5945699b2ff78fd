// Stand-in for the shop's HTTP server: the seed data (stores, categories, goods, ads, vouchers, riders, pages) read from shop.json.
package shopserver;

import java.io.IOException;
import java.math.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/** The shop's catalogue as shop.json holds it; "{base}" in the file becomes the server's own origin. */
final class ShopData {

    static final class Store {
        String store_id, store_name, city, district, address, phone;
        double lat, lng;
        double radius_km = 10;
        String post_fee = "5.00", free_post = "59.00", min_order = "0", open = "09:00", close = "21:00";
        List<String> sold_out = new ArrayList<>();
    }

    static final class Category {
        String cat_id, cat_name;
        String parent_id = "0", cat_image = "", sort_order = "0";
    }

    static final class Goods {
        String goods_id, cat_id, goods_name, goods_img, price;
        String goods_title = "", goods_sn = "", market_price = "", promote_price = "", promote_start_date = "";
        String promote_end_date = "", is_promote = "0", weight = "", unit_name = "", storage_condition = "";
        String shelf_life = "", goods_describe = "", limit_number = "0";
        int is_hot, sale_number;
        int is_sell = 1, number = 100;
    }

    /** place: "banner", "cate_adv" (home featured-category block) or "cat:<top cat_id>" (category page ad). */
    static final class Ad {
        String ad_id, place, ad_name, ad_pic, ad_link, ad_type;
    }

    /** grant: "new_user" (given at sign-up) or "recommend" (given for a recommend code). */
    static final class VoucherTpl {
        String tpl_id, title, price;
        String desc = "", limit = "0", store_id = "0", grant = "";
        int days = 30;
    }

    static final class Rider {
        String rid, rider_name, phone, headimg;
    }

    static final class SeedComment {
        String goods_id, username, comment, date_added;
        String header_img = "", replay = "";
        int comment_rank = 5;
        List<String> comment_image = new ArrayList<>();
    }

    static final class Page {
        String title, body;
    }

    String customer_service = "", default_headimg = "";
    List<Store> stores = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Ad> ads = new ArrayList<>();
    List<String> hot_keywords = new ArrayList<>();
    List<VoucherTpl> voucher_templates = new ArrayList<>();
    List<Rider> riders = new ArrayList<>();
    List<SeedComment> comments = new ArrayList<>();
    Map<String, Page> pages = new HashMap<>();

    static ShopData load(Path file, String origin) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", origin);
        return ShopServer.GSON.fromJson(text, ShopData.class);
    }

    Category category(String id) {
        return ShopState.find(categories, c -> c.cat_id.equals(id));
    }

    List<Category> children(String parentId) {
        return ShopState.all(categories, c -> c.parent_id.equals(parentId));
    }

    List<Ad> ads(String place) {
        return ShopState.all(ads, a -> a.place.equals(place));
    }

    String pageHtml(String name) {
        Page p = pages.get(name);
        if (p == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(p.title) + "</title></head><body><h1>"
                + esc(p.title) + "</h1><p>" + esc(p.body) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** "12.80" -> 1280 */
    static long cents(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        return new BigDecimal(s.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** 1280 -> "12.80" */
    static String money(long cents) {
        return String.format(Locale.ROOT, "%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
