// API stand-in of this project: survey endpoints of data/network/API.kt (internal service, performance with
// periods, drafts and results, push, training, recognition and review surveys).
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.stream.Collectors;

import static apistandin.Api.*;
import static apistandin.ApiServer.*;

/**
 * Serves the app's survey endpoints from the in-memory Store, so every response it records is lost
 * at restart. Its rules are only what these handlers check. Performance responses are kept one per
 * author, survey, period and evaluated profile, and each save merges the new answers by
 * question_id. results() scores each closed_with_value answer as a percent of its question's
 * highest option value. The other survey kinds go through answers(), which stores one
 * survey_answers record per user, survey and target and rejects a repeat with a 422 and the code
 * each route passes.
 */
final class Surveys {

    static void register() {
        route("GET", "/v1/profiles/{profileId}/get_all_internal_service_surveys", true,
                r -> obj("surveys", surveys("internal", mainCompanyOfProfile(db().need("profiles", r.p.get("profileId"))))));
        route("GET", "/v2/profiles/{profileId}/get_all_performance_surveys", true,
                r -> obj("surveys", surveys("performance", mainCompanyOfProfile(db().need("profiles", r.p.get("profileId"))))));
        route("GET", "/v2/surveys/{survey_id}/blocks/{block_id}", true, r -> obj("block", block(r)));
        route("GET", "/v1/performance_surveys/{survey_id}/blocks/{block_id}", true, r -> obj("block", block(r)));
        route("GET", "/v1/questions/{question_id}/question_options/{option_id}", true, r -> {
            JsonObject q = db().need("questions", r.p.get("question_id"));
            for (JsonElement o : q.getAsJsonArray("options"))
                if (r.p.get("option_id").equals(str(o.getAsJsonObject(), "id")))
                    return obj("question", question(db().need("questions", str(o.getAsJsonObject(), "question_to_show_id"))));
            throw notFound();
        });
        route("GET", "/v1/performance_surveys/{surveyId}/survey_periods", true, r -> {
            JsonObject s = db().need("surveys", r.p.get("surveyId"));
            String profileId = r.need("profile_id");
            JsonArray out = new JsonArray();
            for (JsonObject p : db().where("periods", "survey_id", str(s, "id"))) {
                JsonObject v = db().view(p);
                v.add("blocks", blockIds(s));
                v.addProperty("survey_response_draft_id", response(r, str(s, "id"), str(p, "id"), profileId, true).map(x -> str(x, "id")).orElse(null));
                out.add(v);
            }
            return obj("survey_periods", out);
        });
        route("GET", "/v1/performance_surveys/{surveyId}/survey_responses/{surveyResponseDraftId}/draft", true, r -> {
            JsonObject resp = db().need("survey_responses", r.p.get("surveyResponseDraftId"));
            if (!r.userId.equals(str(resp, "user_id")) || !bool(resp, "draft")) throw forbidden();
            return obj("answers", resp.get("answers"));
        });
        route("POST", "/v1/performance_surveys/{performance_survey_id}/survey_responses/{survey_response_id}/edit_as_draft", true, r -> {
            JsonObject resp = db().need("survey_responses", r.p.get("survey_response_id"));
            if (!r.userId.equals(str(resp, "user_id")) || bool(resp, "is_validated")) throw forbidden();
            resp.addProperty("draft", true);
            return obj("answers", resp.get("answers"));
        });
        route("POST", "/v3/performance_surveys/{performance_survey_id}/performance_answers/save_as_draft", true, r -> saveResponse(r, true));
        route("POST", "/v3/performance_surveys/{performance_survey_id}/performance_answers/create_multiple", true, r -> saveResponse(r, false));
        route("GET", "/v1/performance_surveys/sent_survey_responses", true,
                r -> responses(r, x -> r.userId.equals(str(x, "user_id"))));
        route("GET", "/v1/performance_surveys/received_survey_responses", true,
                r -> responses(r, x -> !bool(x, "draft") && r.userId.equals(str(db().get("profiles", str(x, "profile_id")), "user_id"))));
        route("GET", "/v1/performance_surveys/survey_responses_as_manager", true,
                r -> responses(r, x -> !bool(x, "draft") && managed(r.userId).contains(str(x, "profile_id"))));
        route("GET", "/v1/performance_surveys/{performance_survey_id}/employees_to_evaluate", true, r -> {
            db().need("surveys", r.p.get("performance_survey_id"));
            String userId = r.q("user_id") != null ? r.q("user_id") : r.userId, name = Objects.toString(r.q("name"), "").toLowerCase();
            List<JsonObject> list = managed(userId).stream().map(id -> db().get("profiles", id))
                    .filter(p -> fullName(db().get("users", str(p, "user_id"))).toLowerCase().contains(name)).collect(Collectors.toList());
            return db().page("profiles", list, r.page(), p -> {
                JsonObject u = db().get("users", str(p, "user_id"));
                return obj("id", str(p, "id"), "full_name", fullName(u), "avatar", db().view(u).get("avatar"));
            });
        });
        route("GET", "/v2/push_surveys/availables", true, r -> {
            String profileId = db().where("profiles", "user_id", r.userId).stream().findFirst().map(p -> str(p, "id")).orElse(null);
            JsonObject mc = db().get("main_companies", mainCompanyOf(r.userId));
            JsonArray out = new JsonArray();
            for (JsonObject s : db().where("surveys", x -> "push".equals(str(x, "kind")) && str(mc, "id") != null && str(mc, "id").equals(str(x, "main_company_id")))) {
                if (answered(r.userId, str(s, "id"), null)) continue;
                JsonObject v = surveyView(s);
                v.addProperty("profile_id", profileId);
                v.addProperty("start_date", str(s, "start_date"));
                v.add("main_company_avatar", db().view(mc).get("avatar"));
                out.add(v);
            }
            return obj("push_surveys", out);
        });
        route("POST", "/v1/push_surveys/{survey_id}/generic_answers/create_multiple", true, r -> answers(r, "push", null, 23));
        route("POST", "/v1/training_surveys/{survey_id}/generic_answers/create_multiple", true, r -> {
            Object out = answers(r, "training", null, 21);
            Double sc = score(r.json());
            for (JsonObject t : db().where("trainings", "survey_id", r.p.get("survey_id")))
                trainingState(r.userId, str(t, "id"), sc == null ? 4 : 3, sc);
            return out;
        });
        route("POST", "/v1/internal_service_surveys/{survey_id}/internal_service_answers/create_multiple", true, r -> answers(r, "internal", null, 21));
        route("POST", "/v1/recognition_surveys/{survey_id}/interaction_answers/create_multiple", true, r -> {
            db().need("acknowledgements", r.need("internal_recognition_id"));
            return answers(r, "recognition", r.q("internal_recognition_id"), 21);
        });
        route("POST", "/v1/review_surveys/{survey_id}/interaction_answers/create_multiple", true, r -> {
            db().need("ratings", r.need("rate_id"));
            return answers(r, "review", r.q("rate_id"), 21);
        });
    }

    static JsonArray blockIds(JsonObject survey) {
        JsonArray a = new JsonArray();
        survey.getAsJsonArray("block_ids").forEach(b -> a.add(obj("id", b)));
        return a;
    }

    static JsonObject surveyView(JsonObject s) {
        JsonObject v = db().view(s);
        v.add("blocks", blockIds(s));
        return v;
    }

    static JsonArray surveys(String kind, String mainCompanyId) {
        JsonArray a = new JsonArray();
        db().where("surveys", s -> kind.equals(str(s, "kind")) && Objects.equals(mainCompanyId, str(s, "main_company_id")))
                .forEach(s -> a.add(surveyView(s)));
        return a;
    }

    static JsonObject question(JsonObject q) {
        JsonObject v = db().view(q);
        for (JsonElement o : v.getAsJsonArray("options"))
            o.getAsJsonObject().addProperty("has_question_to_show", str(o.getAsJsonObject(), "question_to_show_id") != null);
        return v;
    }

    static JsonObject block(Req r) {
        JsonObject b = db().need("blocks", r.p.get("block_id"));
        if (!r.p.get("survey_id").equals(str(b, "survey_id"))) throw notFound();
        JsonObject v = db().view(b);
        JsonArray qs = new JsonArray();
        b.getAsJsonArray("question_ids").forEach(q -> qs.add(question(db().need("questions", q.getAsString()))));
        v.add("questions", qs);
        return v;
    }

    /** Profiles of the sections the user manages. */
    static List<String> managed(String userId) {
        Set<String> sections = db().where("sections", "manager_id", userId).stream().map(s -> str(s, "id")).collect(Collectors.toSet());
        return db().where("profiles", p -> sections.contains(str(p, "section_id")) && !userId.equals(str(p, "user_id")))
                .stream().map(p -> str(p, "id")).collect(Collectors.toList());
    }

    static Optional<JsonObject> response(Req r, String surveyId, String periodId, String profileId, boolean draft) {
        return db().where("survey_responses", x -> r.userId.equals(str(x, "user_id")) && surveyId.equals(str(x, "survey_id"))
                && Objects.equals(periodId, str(x, "survey_period_id")) && Objects.equals(profileId, str(x, "profile_id"))
                && bool(x, "draft") == draft).stream().findFirst();
    }

    /** One answer as stored: {id, question_id, block_id, content} (BlockQuestionResponseSerializer: question_id, content). */
    static JsonArray normalise(String blockId, JsonArray answers) {
        JsonArray out = new JsonArray();
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            String q = str(a, "question_id") != null ? str(a, "question_id") : str(a, "id");
            JsonElement c = a.has("content") ? a.get("content") : a.get("content_multiple");
            String content = c == null || c.isJsonNull() ? null : c.isJsonPrimitive() ? c.getAsString() : null;
            if (c != null && c.isJsonArray()) {   // multiple choice: the chosen option ids
                List<String> parts = new ArrayList<>();
                c.getAsJsonArray().forEach(x -> parts.add(x.getAsString()));
                content = String.join(",", parts);
            }
            out.add(obj("id", blockId + "-" + q, "question_id", q, "block_id", blockId, "content", content));
        }
        return out;
    }

    /** save_as_draft / create_multiple: one response per author, survey, period and evaluated profile; 21 once sent. */
    static Object saveResponse(Req r, boolean draft) {
        JsonObject s = db().need("surveys", r.p.get("performance_survey_id")), body = r.json();
        String period = r.need("survey_period_id"), profileId = str(body, "profile_id");
        db().need("periods", period);
        db().need("profiles", profileId);
        if (response(r, str(s, "id"), period, profileId, false).isPresent()) throw error(422, 21);
        JsonObject resp = response(r, str(s, "id"), period, profileId, true).orElseGet(() -> db().add("survey_responses",
                obj("survey_id", str(s, "id"), "survey_period_id", period, "profile_id", profileId, "user_id", r.userId, "answers", new JsonArray())));
        Map<String, JsonObject> byQuestion = new LinkedHashMap<>();
        resp.getAsJsonArray("answers").forEach(a -> byQuestion.put(str(a.getAsJsonObject(), "question_id"), a.getAsJsonObject()));
        if (body.has("block_answers"))
            for (JsonElement b : body.getAsJsonArray("block_answers"))
                normalise(str(b.getAsJsonObject(), "block_id"), b.getAsJsonObject().getAsJsonArray("answers"))
                        .forEach(a -> byQuestion.put(str(a.getAsJsonObject(), "question_id"), a.getAsJsonObject()));
        resp.add("answers", el(byQuestion.values()));
        resp.addProperty("draft", draft);
        resp.addProperty("done_at", Store.now());
        return obj("survey_response", results(resp));
    }

    /** Percent of the best option value per closed-with-value question, per block and overall; coworkers = other responses. */
    static JsonObject results(JsonObject resp) {
        JsonObject s = db().need("surveys", str(resp, "survey_id"));
        String target = Objects.toString(str(s, "target"), "80");
        JsonArray blocks = new JsonArray();
        List<Double> all = new ArrayList<>(), allOthers = new ArrayList<>();
        List<JsonObject> others = db().where("survey_responses", x -> !bool(x, "draft") && str(s, "id").equals(str(x, "survey_id"))
                && !str(resp, "id").equals(str(x, "id")));
        for (JsonElement b : s.getAsJsonArray("block_ids")) {
            JsonObject block = db().need("blocks", b.getAsString());
            List<Double> mine = values(resp, block), theirs = new ArrayList<>();
            others.forEach(o -> theirs.addAll(values(o, block)));
            all.addAll(mine);
            allOthers.addAll(theirs);
            blocks.add(obj("name", str(block, "name"), "percentage", pct(mine), "percentage_coworkers", pct(theirs), "target", target));
        }
        JsonObject period = db().get("periods", str(resp, "survey_period_id"));
        JsonObject p = profile(db().need("profiles", str(resp, "profile_id"))), u = p.getAsJsonObject("user");
        JsonObject mc = db().get("main_companies", mainCompanyOfProfile(p));
        return obj("id", str(resp, "id"), "draft", bool(resp, "draft"), "blocks_results", blocks,
                "profile", obj("full_name", fullName(u), "main_company_name", mc == null ? "" : str(mc, "name"),
                        "avatar", u.has("avatar") ? obj("url_medium", str(u.getAsJsonObject("avatar"), "url_medium")) : null),
                "survey_results", obj("survey_period", period == null ? null : str(period, "name"), "survey_percentage", pct(all),
                        "survey_target", target, "survey_percentage_coworkers", pct(allOthers)));
    }

    static String pct(List<Double> v) {
        return String.valueOf(Math.round(v.stream().mapToDouble(d -> d).average().orElse(0)));
    }

    static List<Double> values(JsonObject resp, JsonObject block) {
        List<Double> out = new ArrayList<>();
        Set<String> qs = new HashSet<>();
        block.getAsJsonArray("question_ids").forEach(q -> qs.add(q.getAsString()));
        for (JsonElement e : resp.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (!qs.contains(str(a, "question_id"))) continue;
            JsonObject q = db().get("questions", str(a, "question_id"));
            if (q == null || !"closed_with_value".equals(str(q, "question_type"))) continue;
            double max = 0, got = -1;
            for (JsonElement o : q.getAsJsonArray("options")) {
                JsonObject opt = o.getAsJsonObject();
                max = Math.max(max, num(opt, "value"));
                String c = Objects.toString(str(a, "content"), "");
                if (Arrays.asList(c.split(",")).contains(str(opt, "id")) || c.equals(str(opt, "content"))) got = Math.max(got, num(opt, "value"));
            }
            if (got >= 0 && max > 0) out.add(100 * got / max);
        }
        return out;
    }

    static JsonObject responses(Req r, java.util.function.Predicate<JsonObject> which) {
        String name = Objects.toString(r.q("name"), "").toLowerCase();
        List<JsonObject> list = Store.newest(db().where("survey_responses", x -> which.test(x)
                && fullName(db().get("users", str(db().get("profiles", str(x, "profile_id")), "user_id"))).toLowerCase().contains(name)));
        return db().page("survey_responses", list, r.page(), x -> {
            JsonObject s = db().need("surveys", str(x, "survey_id")), res = results(x).getAsJsonObject("survey_results");
            boolean mine = r.userId.equals(str(x, "user_id"));
            return obj("id", str(x, "id"), "profile", profile(db().need("profiles", str(x, "profile_id"))),
                    "survey", obj("id", str(s, "id"), "name", str(s, "name"), "done_at", str(x, "done_at"),
                            "survey_results", obj("survey_percentage", num(res, "survey_percentage"), "survey_target", num(res, "survey_target"))),
                    "link_email_preview", "http://127.0.0.1:8089/survey_responses/" + str(x, "id") + "/preview",
                    "draft", bool(x, "draft"), "can_edit", mine && !bool(x, "is_validated"), "can_continue", mine && bool(x, "draft"),
                    "is_validated", bool(x, "is_validated"), "survey_period_id", str(x, "survey_period_id"), "block_ids", blockIds(s));
        });
    }

    static boolean answered(String userId, String surveyId, String target) {
        return db().where("survey_answers", x -> userId.equals(str(x, "user_id")) && surveyId.equals(str(x, "survey_id"))
                && Objects.equals(target, str(x, "target_id"))).size() > 0;
    }

    /** Generic answers (push, training, internal service, recognition, review): once per user, survey and target. */
    static Object answers(Req r, String kind, String target, int alreadyCode) {
        JsonObject s = db().need("surveys", r.p.get("survey_id")), body = r.json();
        if (!kind.equals(str(s, "kind"))) throw notFound();
        String t = target != null ? target : "internal".equals(kind) ? str(body, "profile_id") : null;
        if (answered(r.userId, str(s, "id"), t)) throw error(422, alreadyCode);
        JsonArray answers = new JsonArray();
        if (body.has("answers")) answers.addAll(normalise(null, body.getAsJsonArray("answers")));
        if (body.has("block_answers"))
            for (JsonElement b : body.getAsJsonArray("block_answers"))
                answers.addAll(normalise(str(b.getAsJsonObject(), "block_id"), b.getAsJsonObject().getAsJsonArray("answers")));
        JsonObject saved = db().add("survey_answers", obj("survey_id", str(s, "id"), "user_id", r.userId, "target_id", t,
                "profile_id", str(body, "profile_id"), "answers", answers, "draft", false));
        return obj("survey_response", obj("id", str(saved, "id")));
    }

    /** Training test result: percent of closed-with-value points over all blocks. */
    static Double score(JsonObject body) {
        List<Double> v = new ArrayList<>();
        JsonObject fake = obj("answers", new JsonArray());
        if (body.has("block_answers"))
            for (JsonElement b : body.getAsJsonArray("block_answers")) {
                fake.getAsJsonArray("answers").addAll(normalise(str(b.getAsJsonObject(), "block_id"), b.getAsJsonObject().getAsJsonArray("answers")));
                JsonObject block = db().get("blocks", str(b.getAsJsonObject(), "block_id"));
                if (block != null) v.addAll(values(fake, block));
            }
        return v.isEmpty() ? null : v.stream().mapToDouble(d -> d).average().orElse(0);
    }
}
