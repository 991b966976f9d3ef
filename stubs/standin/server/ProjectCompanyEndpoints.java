/*
 * Stand-in API server (not part of the app): the companies in a project's buildings and a
 * company's profile, and a comment on a project.
 *
 * bspace: PyinfoEntpriseList/getEntpriseList (EnterCompanyParam {wyid}: EnterCompanyResult
 * {body: the names of the companies in the project's surveyed rooms, comma-separated}),
 * NewPjdetail/index (CompanyMsgParam {eid}: CompanyMsgResult {body}; eid is the company's room as
 * the space-control grids name it, "<building id>-<room number>", ProjectEndpoints' qy_id),
 * Pjcommentadd/index (RatingSubmitParam {wyid, bghj, zbpt, wyfw, content}: one comment a user on a
 * project, kept as ProjectEndpoints' "projectComment", which Pjcommentlist lists and Ifcancomment
 * checks).
 *
 * The companies are the reference data's surveyed rooms {company, industry, and where known
 * companyIntro, companyTel, companyContact, companyContactTel}; a company has no files here.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Registry.Access;

final class ProjectCompanyEndpoints {

    private ProjectCompanyEndpoints() {
    }

    static void register(Registry r) {
        r.bspace(Bspace.API + "/PyinfoEntpriseList/getEntpriseList/", Access.OPTIONAL, ProjectCompanyEndpoints::companies);
        r.bspace(Bspace.API + "/NewPjdetail/index/", Access.OPTIONAL, ProjectCompanyEndpoints::company);
        r.bspace(Bspace.API + "/Pjcommentadd/index/", Access.LOGIN, ProjectCompanyEndpoints::comment);
    }

    /** The id a company's room goes by (the grids' qy_id). */
    static String companyId(JsonObject building, JsonObject room) {
        return Json.text(building, "id") + "-" + Json.text(room, "roomnumber");
    }

    private static JsonObject companies(Call call) {
        JsonObject project = call.data().project(call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        List<String> names = new ArrayList<>();
        for (JsonObject building : call.data().buildings(project)) {
            for (JsonObject room : call.data().rooms(building)) {
                String name = Json.text(room, "company");
                if (!name.isEmpty() && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return Json.put(Bspace.ok(""), "body", String.join(",", names));
    }

    private static JsonObject company(Call call) {
        String eid = call.str("eid");
        for (JsonObject project : call.data().projects()) {
            for (JsonObject building : call.data().buildings(project)) {
                for (JsonObject room : call.data().rooms(building)) {
                    if (!Json.text(room, "company").isEmpty() && companyId(building, room).equals(eid)) {
                        return Json.put(Bspace.ok(""), "body", Json.object("enter_name", Json.text(room, "company"),
                                "induname", Json.text(room, "industry"), "intro", Json.text(room, "companyIntro"),
                                "tel", Json.text(room, "companyTel"), "linkperson_name", Json.text(room, "companyContact"),
                                "linkperson_phone", Json.text(room, "companyContactTel"), "cloudinfo", new JsonArray()));
                    }
                }
            }
        }
        return Bspace.fail("该企业不存在");
    }

    private static JsonObject comment(Call call) {
        JsonObject project = call.data().project(call.str("wyid"));
        if (project == null) {
            return Bspace.fail("该项目不存在");
        }
        Records comments = call.store().records(ProjectEndpoints.COMMENT);
        if (comments.list(Records.fieldIs("wyid", Json.text(project, "id"))
                .and(Records.fieldIs("uid", call.account().uid)), 1, 1).count > 0) {
            return Bspace.fail("您已评价过该项目");
        }
        int[] scores = {call.num("bghj", 0), call.num("zbpt", 0), call.num("wyfw", 0)};
        for (int score : scores) {
            if (score < 1 || score > 5) {
                return Bspace.fail("请为三项评分");
            }
        }
        if (call.str("content").trim().length() < 8) {
            return Bspace.fail("评价内容不能少于8个字");
        }
        comments.create("id", Json.object("wyid", Json.text(project, "id"), "uid", call.account().uid,
                "bghj", scores[0], "zbpt", scores[1], "wyfw", scores[2], "content", call.str("content")));
        return Bspace.ok("评价成功");
    }
}
