/*
 * Stand-in API server (not part of the app): file uploads. Stored files are served back by GET
 * under /image/public/uploads/ (the image base URL the app's pictures are loaded from).
 *
 * bspace (alexbbb UploadService multipart, plain {ret, msg}): Upkjpic/index (listing photos:
 * kjid + uptime of the release answer, part "file", or a floor plan, part "hx"); the listing
 * keeps the photo's path from the server root, as bspace reads it (KeyboardUtils.getImageUrl puts
 * the server root before it).
 * picture host (modelb/modelc PictureUploadService, /image/public/index.php/index/uploads/handle):
 * parts take_name (the file part's name), ext (allowed extensions), size (largest size), mark
 * (echoed); answers PictureInfo {status, info, data {image, thumb, mark}}, image relative to the
 * uploads folder.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.Registry.Access;

final class UploadEndpoints {

    /** Where stored files are served from. */
    static final String UPLOADS = "/image/public/uploads/";

    private UploadEndpoints() {
    }

    static void register(Registry r) {
        r.bspacePlain(Bspace.API + "/Upkjpic/index/", Access.PUBLIC, UploadEndpoints::listingPhoto);
        r.dordatorUnsigned("/image/public/index.php/index/uploads/handle", Access.PUBLIC, UploadEndpoints::picture);
    }

    /**
     * Stores an uploaded file under the uploads folder (folder/yyyyMMdd/random.ext) and returns
     * its path relative to that folder.
     */
    static String storeFile(Call call, String folder, Multipart.Part file) {
        String relative = folder + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + Store.randomHex(8) + "." + extension(file.fileName, "jpg");
        call.store().putFile(UPLOADS + relative, file.content);
        call.log().info("stored " + file.content.length + " bytes as " + UPLOADS + relative);
        return relative;
    }

    static String extension(String fileName, String otherwise) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? otherwise : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** {kjid, uptime, file}: one photo of a listing, which must be the one released at that uptime. */
    private static JsonObject listingPhoto(Call call) {
        Records listings = call.store().records(ListingEndpoints.KIND);
        JsonObject listing = listings.get(call.str("kjid"));
        if (listing == null || !Json.text(listing, "uptime").equals(call.str("uptime"))) {
            return Bspace.fail("该空间不存在");
        }
        // part "file" a photo, part "hx" a floor plan (roomPic)
        String field = call.file("file") == null && call.file("hx") != null ? "roomPic" : "picarr";
        Multipart.Part file = call.file("roomPic".equals(field) ? "hx" : "file");
        if (file == null || file.content.length == 0) {
            return Bspace.fail("请选择图片");
        }
        String path = storeFile(call, "kj", file);
        JsonArray pics = listing.has(field) && listing.get(field).isJsonArray() ? listing.getAsJsonArray(field) : new JsonArray();
        // picids are unique among all listings' photos (Delkjpic names them alone)
        JsonObject photo = call.store().records("listingPhoto").create("id", Json.object("kjid", call.str("kjid"), "picurl", UPLOADS + path));
        pics.add(Json.object("picid", Json.text(photo, "id"), "picurl", UPLOADS + path));
        JsonObject change = new JsonObject();
        change.add(field, pics);
        listings.update(call.str("kjid"), change);
        return Bspace.ok("上传成功");
    }

    /** The picture host: {take_name, ext, size, mark, <take_name> file}. */
    private static JsonObject picture(Call call) {
        String takeName = call.has("take_name") ? call.str("take_name") : "file";
        Multipart.Part file = call.file(takeName);
        if (file == null || file.content.length == 0) {
            return pictureFail("没有上传文件");
        }
        String ext = extension(file.fileName, "");
        if (call.has("ext") && !(("," + call.str("ext").toLowerCase(Locale.ROOT) + ",").contains("," + ext + ","))) {
            return pictureFail("文件格式不允许");
        }
        long size = call.num("size", Integer.MAX_VALUE);
        if (file.content.length > size) {
            return pictureFail("文件过大");
        }
        String path = storeFile(call, "picture", file);
        JsonObject data = Json.object("image", path, "thumb", path, "mark", call.has("mark") ? call.str("mark") : null);
        return Json.object("status", 1, "info", "上传成功", "data", data);
    }

    private static JsonObject pictureFail(String info) {
        return Json.object("status", 0, "info", info, "data", null);
    }
}
