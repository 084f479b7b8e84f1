// API stand-in of this project: the Retrofit-2 endpoints of data/network/API.kt, the login, registration
// and token calls, with rules on the stored state (see ApiServer for the router and tokens).
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.stream.Collectors;

import static apistandin.ApiServer.*;

final class Api {

    static Store db() {
        return ApiServer.store;
    }

    static JsonObject me(Req r) {
        return db().need("users", r.userId);
    }

    /** The main company of a user: its own main_company_id, else that of its first profile's company. */
    static String mainCompanyOf(String userId) {
        JsonObject u = db().get("users", userId);
        if (str(u, "main_company_id") != null) return str(u, "main_company_id");
        for (JsonObject p : db().where("profiles", "user_id", userId)) {
            JsonObject c = db().get("companies", str(p, "company_id"));
            if (c != null) return str(c, "main_company_id");
        }
        return null;
    }

    static String mainCompanyOfProfile(JsonObject profile) {
        JsonObject c = db().get("companies", str(profile, "company_id"));
        return c != null ? str(c, "main_company_id") : mainCompanyOf(str(profile, "user_id"));
    }

    static String fullName(JsonObject user) {
        return (str(user, "name") + " " + Objects.toString(str(user, "surname"), "")).trim();
    }

    /** Only the profile's own user may change it. */
    static JsonObject ownProfile(Req r, String profileId) {
        JsonObject p = db().need("profiles", profileId);
        if (!r.userId.equals(str(p, "user_id"))) throw forbidden();
        return p;
    }

    static void register() {
        route("POST", "/v1/refresh_user_token", false, ApiServer::refresh);

        // ---- sign-in and registration
        route("POST", "/v2/login_with_email", false, r -> {
            JsonObject u = userByEmail(r.need("user[email]"));
            if (u == null) throw error(401, 1);
            if (!Objects.equals(str(u, "password"), r.q("user[password]"))) throw error(401, 3);
            checkUsable(u);
            if (str(u, "needs_new_password") != null) {
                Fail f = error(401, 26);
                f.body.addProperty("reason", str(u, "needs_new_password"));
                throw f;
            }
            return session(str(u, "id"));
        });
        route("POST", "/v2/login_with_social", false, r -> {
            String provider = r.need("social_account[provider]"), socialId = r.need("social_account[social_id]");
            JsonObject u = db().where("users", x -> socialIds(x).contains(provider + ":" + socialId))
                    .stream().findFirst().orElse(null);
            if (u == null) throw error(401, 5);
            checkUsable(u);
            return session(str(u, "id"));
        });
        route("POST", "/v1/sso/login_with_saml", false, r -> ssoLogin(userByEmail(r.need("user[email]")), r.need("main_company_code")));
        route("POST", "/v2/sso/login_with_saml", false, r -> {
            String token = str(r.json(), "sso_token"), code = str(r.json(), "main_company_code");
            return ssoLogin(token == null ? null : db().where("users", "sso_token", token).stream().findFirst().orElse(null), code);
        });
        route("POST", "/v2/users/create_with_email", false, r -> createUser(r, null));
        route("POST", "/v2/users/create_with_social", false,
                r -> createUser(r, r.need("social_account[provider]") + ":" + r.need("social_account[social_id]")));
        route("POST", "/v1/users/me/accepted_rgpd", true, r -> {
            me(r).addProperty("rgpd_accepted_at", r.need("rgpd_accepted_at"));
            return null;
        });
        route("GET", "/v1/users/me/account_configuration", true, r -> obj("account_configuration",
                obj("can_delete_account", !bool(me(r), "managed_account"))));

        // ---- ideas and rooms
        route("GET", "/v1/ideas/configuration", true, r -> obj("can_upload_image", companyFlag(r, "ideas_upload_image")));
        route("GET", "/v2/ideas/{idea_id}", true, r -> obj("idea", idea(r, db().need("ideas", r.p.get("idea_id")))));
        route("DELETE", "/v1/ideas/{idea_id}", true, r -> {
            JsonObject i = db().need("ideas", r.p.get("idea_id"));
            if (!r.userId.equals(str(i, "user_id"))) throw forbidden();
            db().remove("ideas", str(i, "id"));
            for (String t : List.of("idea_comments", "idea_votes"))
                db().where(t, "idea_id", str(i, "id")).forEach(x -> db().remove(t, str(x, "id")));
            return null;
        });
        route("POST", "/v1/ideas/{idea_id}/idea_votes", true, r -> {
            JsonObject i = db().need("ideas", r.p.get("idea_id"));
            if (!bool(i, "votes_allowed")) throw forbidden();
            int v = Integer.parseInt(r.need("idea_vote[value]"));
            if (v != 1 && v != -1) throw new Fail(422, obj("errors", "value must be 1 or -1"));
            myVote(r, i).ifPresent(x -> db().remove("idea_votes", str(x, "id")));
            db().add("idea_votes", obj("idea_id", str(i, "id"), "user_id", r.userId, "value", v));
            JsonObject view = idea(r, i);
            return obj("idea", view, "idea_vote", obj("positive_votes_count", view.get("positive_votes_count"),
                    "negative_votes_count", view.get("negative_votes_count"), "value", v));
        });
        route("POST", "/v1/ideas/{idea_id}/remove_vote", true, r -> {
            JsonObject i = db().need("ideas", r.p.get("idea_id"));
            myVote(r, i).ifPresent(x -> db().remove("idea_votes", str(x, "id")));
            JsonObject view = idea(r, i);
            return obj("idea", obj("positive_votes_count", view.get("positive_votes_count"),
                    "negative_votes_count", view.get("negative_votes_count"), "value", 0), "idea_vote", null);
        });
        route("GET", "/v1/ideas/{idea_id}/idea_comments", true, r -> {
            db().need("ideas", r.p.get("idea_id"));
            return db().page("comments", Store.newest(db().where("idea_comments", "idea_id", r.p.get("idea_id"))), r.page(), c -> mine(r, db().view(c)));
        });
        route("POST", "/v1/ideas/{idea_id}/idea_comments", true, r -> {
            JsonObject i = db().need("ideas", r.p.get("idea_id"));
            if (!bool(i, "comments_allowed")) throw forbidden();
            String text = str(r.json().getAsJsonObject("idea_comment"), "comment");
            if (text == null || text.isBlank()) throw new Fail(422, obj("errors", "comment is empty"));
            JsonObject c = db().add("idea_comments", obj("idea_id", str(i, "id"), "user_id", r.userId, "comment", text));
            return obj("idea_comment", mine(r, db().view(c)));
        });
        route("DELETE", "/v1/ideas/{idea_id}/idea_comments/{comment_id}", true, r -> {
            JsonObject c = db().need("idea_comments", r.p.get("comment_id"));
            if (!r.userId.equals(str(c, "user_id")) || !r.p.get("idea_id").equals(str(c, "idea_id"))) throw forbidden();
            db().remove("idea_comments", str(c, "id"));
            return null;
        });
        route("GET", "/v2/rooms", true, r -> {
            List<JsonObject> rooms = rooms(r);
            return obj("feed_room", rooms.stream().filter(x -> "feed_room".equals(str(x, "room_type"))).findFirst().map(db()::view).orElse(null),
                    "public_rooms", db().views(rooms.stream().filter(x -> "public_room".equals(str(x, "room_type"))).collect(Collectors.toList())),
                    "official_rooms", db().views(rooms.stream().filter(x -> "official_room".equals(str(x, "room_type"))).collect(Collectors.toList())));
        });
        route("GET", "/v1/rooms/default", true, r -> roomIdeas(r, rooms(r).stream()
                .filter(x -> "feed_room".equals(str(x, "room_type"))).findFirst().orElseThrow(ApiServer::notFound)));
        route("GET", "/v1/rooms/{room_id}/ideas", true, r -> {
            JsonObject room = db().need("rooms", r.p.get("room_id"));
            if (!rooms(r).contains(room)) throw forbidden();
            return roomIdeas(r, room);
        });

        // ---- suggestions, search, invitations
        route("GET", "/v1/suggestions/configuration", true, r -> obj("can_be_confidential", companyFlag(r, "suggestions_confidential")));
        route("GET", "/v1/main_suggestion_categories", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : db().where("main_suggestion_categories", "main_company_id", mainCompanyOf(r.userId)))
                out.add(obj("id", str(m, "id"), "name", str(m, "name"),
                        "suggestion_categories", db().views(db().where("suggestion_categories", "main_suggestion_category_id", str(m, "id")))));
            return obj("main_suggestion_categories", out);
        });
        route("GET", "/v1/search/get_config", true, r -> obj("twitter_module_enabled", companyFlag(r, "twitter_module_enabled")));
        route("POST", "/v1/invitations", true, r -> {
            int value = Integer.parseInt(r.need("invitation[value]"));
            if (value < 1 || value > 5) throw new Fail(422, obj("errors", "value must be 1..5"));
            JsonObject inv = db().add("invitations", obj("user_id", r.userId, "comment", r.need("invitation[comment]"), "value", value,
                    "social_id", r.need("invitation[social_id]"), "social_provider", r.need("invitation[social_provider]"), "earned_points", 10.0));
            inv.addProperty("invitation_url", "http://127.0.0.1:8089/invitations/" + str(inv, "id"));
            return obj("invitation", db().view(inv));
        });

        // ---- profiles
        route("GET", "/v2/profiles/{profileId}/edit", true, r -> {
            JsonObject p = ownProfile(r, r.p.get("profileId"));
            boolean managed = str(p, "company_id") != null && bool(db().get("companies", str(p, "company_id")), "premium");
            return obj("profile", db().view(p), "profile_configuration", obj("can_change_job", !managed, "can_change_company", !managed,
                    "can_change_description", true, "can_leave_company", str(p, "company_id") != null && !managed, "can_delete_profile", !managed));
        });
        route("PUT", "/v2/profiles/{profileId}", true, r -> {
            JsonObject p = ownProfile(r, r.p.get("profileId"));
            if (r.q("profile[job_id]") != null && !r.q("profile[job_id]").isEmpty()) {
                db().need("jobs", r.q("profile[job_id]"));
                p.addProperty("job_id", r.q("profile[job_id]"));
            }
            if (r.q("profile[description]") != null) p.addProperty("description", r.q("profile[description]"));
            return null;
        });
        route("GET", "/v2/profiles/{profile_id}/profile_single_info", true, r -> obj("profile", profile(db().need("profiles", r.p.get("profile_id")))));
        route("POST", "/v1/profiles/{profileId}/leave_company", true, r -> {
            JsonObject p = ownProfile(r, r.p.get("profileId"));
            if (str(p, "company_id") == null) throw new Fail(422, obj("errors", "no company"));
            p.add("company_id", null);
            p.add("section_id", null);
            return null;
        });
        route("GET", "/v1/profiles/{profile_id}/get_user_id", true, r -> {
            String userId = str(db().need("profiles", r.p.get("profile_id")), "user_id");
            return obj("user_id", userId, "id", userId);   // Retrofit-2 reads user_id, Retrofit-1 id
        });

        // ---- ratings and recognitions on home
        route("GET", "/v1/rates", true, r -> db().page("rates", ratings(r.userId, "regular"), r.page()));
        route("GET", "/v1/internal_recognitions", true, r -> {
            String mc = mainCompanyOf(r.userId);
            return db().page("recognitions", Store.newest(db().where("acknowledgements",
                    a -> Objects.equals(mc, mainCompanyOfProfile(db().need("profiles", str(a, "profile_id")))))), r.page());
        });

        // ---- trainings
        route("GET", "/v1/trainings", true, r -> {
            String mc = mainCompanyOf(r.userId), type = r.q("type");
            List<JsonObject> list = Store.newest(db().where("trainings", t -> Objects.equals(mc, str(t, "main_company_id"))
                    && (type == null || type.equals(str(t, "training_type")))));
            return db().page("trainings", list, r.page(), t -> training(r, db().view(t)));
        });
        route("GET", "/v1/trainings/{training_id}", true, r -> obj("training", training(r, db().view(db().need("trainings", r.p.get("training_id"))))));
        route("POST", "/v1/trainings/{training_id}/mark_as_viewed", true, r -> {
            JsonObject t = db().need("trainings", r.p.get("training_id"));
            trainingState(r.userId, str(t, "id"), bool(t, "has_survey") ? 1 : 2, null);
            return null;
        });

        Surveys.register();
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    static JsonObject userByEmail(String email) {
        return db().where("users", u -> email.equalsIgnoreCase(str(u, "email"))).stream().findFirst().orElse(null);
    }

    static Set<String> socialIds(JsonObject u) {
        Set<String> s = new HashSet<>();
        if (u.has("social")) u.getAsJsonArray("social").forEach(e -> s.add(str(e.getAsJsonObject(), "provider") + ":" + str(e.getAsJsonObject(), "social_id")));
        return s;
    }

    /** 4 banned, 2 e-mail not confirmed (with user_info.email). */
    static void checkUsable(JsonObject u) {
        if (bool(u, "banned")) throw error(403, 4);
        if (!bool(u, "confirmed")) {
            Fail f = error(401, 2);
            f.body.add("user_info", obj("email", str(u, "email")));
            throw f;
        }
    }

    static Object ssoLogin(JsonObject u, String code) {
        JsonObject mc = db().where("main_companies", "code", code).stream().findFirst().orElse(null);
        if (mc == null || u == null || !str(mc, "id").equals(mainCompanyOf(str(u, "id")))) throw error(401, 24);
        checkUsable(u);
        return session(str(u, "id"));
    }

    /** 8/11/12: e-mail already used by an e-mail/Facebook/Google account; 19: premium company (with its form url). */
    static Object createUser(Req r, String social) {
        String email = r.need("user[email]").trim();
        JsonObject old = social == null ? userByEmail(email)
                : db().where("users", x -> socialIds(x).contains(social)).stream().findFirst().orElse(userByEmail(email));
        if (old != null) {
            if (socialIds(old).stream().anyMatch(s -> s.startsWith("facebook:"))) throw error(409, 11);
            if (socialIds(old).stream().anyMatch(s -> s.startsWith("google:"))) throw error(409, 12);
            throw error(409, 8);
        }
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
        for (JsonObject mc : db().where("main_companies", "email_domain", domain)) {
            Fail f = error(409, 19);
            f.body.add("registration_info", obj("url", str(mc, "registration_url")));
            f.body.add("user_message", obj("url", str(mc, "registration_url")));
            throw f;
        }
        if (social == null && r.need("user[password]").length() < 6) throw new Fail(422, obj("errors", "password too short"));
        JsonObject u = obj("name", r.need("user[name]"), "surname", r.q("user[surname]"), "email", email,
                "password", r.q("user[password]"), "os", r.q("user[os]"), "locale", r.q("user[locale]"),
                "country", r.q("user[country]"), "confirmed", true, "kind", null);
        if (social != null) {
            String[] s = social.split(":", 2);
            u.add("social", el(List.of(obj("provider", s[0], "social_id", s[1]))));
            u.addProperty("avatar", r.q("social_account[avatar_url]"));
        }
        return session(str(db().add("users", u), "id"));
    }

    static boolean companyFlag(Req r, String flag) {
        return bool(db().get("main_companies", mainCompanyOf(r.userId)), flag);
    }

    /** Profile view with its rating figures. */
    static JsonObject profile(JsonObject p) {
        JsonObject v = db().view(p);
        String id = str(p, "id");
        List<JsonObject> ext = db().where("ratings", x -> id.equals(str(x, "profile_id")) && "regular".equals(str(x, "type")));
        List<JsonObject> in = db().where("ratings", x -> id.equals(str(x, "profile_id")) && "internal".equals(str(x, "type")));
        v.addProperty("external_average_rating", avg(ext));
        v.addProperty("external_rating_count", ext.size());
        v.addProperty("rating_count", ext.size());
        v.addProperty("internal_average_rating", avg(in));
        v.addProperty("internal_rating_count", in.size());
        v.addProperty("internal_recognitions_count", db().where("acknowledgements", "profile_id", id).size());
        if (v.has("user") && !v.get("user").isJsonNull())
            v.getAsJsonObject("user").addProperty("full_name", fullName(v.getAsJsonObject("user")));
        return v;
    }

    static double avg(List<JsonObject> ratings) {
        return ratings.stream().mapToDouble(x -> num(x, "value")).average().orElse(0);
    }

    /** Ratings of a type received in the user's main company, newest first. */
    static List<JsonObject> ratings(String userId, String type) {
        String mc = mainCompanyOf(userId);
        return Store.newest(db().where("ratings", x -> type.equals(str(x, "type"))
                && (userId.equals(str(x, "user_id")) || Objects.equals(mc, mainCompanyOfProfile(db().need("profiles", str(x, "profile_id")))))
                && (!bool(x, "is_private") || userId.equals(str(x, "user_id")) || userId.equals(str(db().get("profiles", str(x, "profile_id")), "user_id")))));
    }

    static JsonObject mine(Req r, JsonObject v) {
        v.addProperty("created_by_user", r.userId.equals(str(v, "user_id")));
        return v;
    }

    static Optional<JsonObject> myVote(Req r, JsonObject idea) {
        return db().where("idea_votes", v -> str(idea, "id").equals(str(v, "idea_id")) && r.userId.equals(str(v, "user_id"))).stream().findFirst();
    }

    static JsonObject idea(Req r, JsonObject i) {
        JsonObject v = mine(r, db().view(i));
        List<JsonObject> votes = db().where("idea_votes", "idea_id", str(i, "id"));
        v.addProperty("comments_count", db().where("idea_comments", "idea_id", str(i, "id")).size());
        v.addProperty("positive_votes_count", votes.stream().filter(x -> num(x, "value") > 0).count());
        v.addProperty("negative_votes_count", votes.stream().filter(x -> num(x, "value") < 0).count());
        v.addProperty("current_user_vote", myVote(r, i).map(x -> (int) num(x, "value")).orElse(0));
        JsonObject author = db().where("profiles", "user_id", str(i, "user_id")).stream().findFirst().orElse(null);
        if (author != null) {
            v.add("job", db().view(db().get("jobs", str(author, "job_id"))));
            v.add("company", db().view(db().get("companies", str(author, "company_id"))));
        }
        v.add("main_company", db().view(db().get("main_companies", str(db().get("rooms", str(i, "room_id")), "main_company_id"))));
        v.addProperty("url_to_share", "http://127.0.0.1:8089/ideas/" + str(i, "id"));
        return v;
    }

    static List<JsonObject> rooms(Req r) {
        return db().where("rooms", "main_company_id", mainCompanyOf(r.userId));
    }

    static JsonObject roomIdeas(Req r, JsonObject room) {
        return obj("room", db().view(room), "results", db().page("ideas", Store.newest(db().where("ideas", "room_id", str(room, "id"))), r.page(), i -> idea(r, i)));
    }

    /** Training view with this user's state and profile. */
    static JsonObject training(Req r, JsonObject t) {
        JsonObject st = db().get("training_states", r.userId + ":" + str(t, "id"));
        t.add("state", st == null ? null : obj("code", st.get("code"), "test_result", st.get("test_result")));
        t.addProperty("profile_id", db().where("profiles", "user_id", r.userId).stream().findFirst().map(p -> str(p, "id")).orElse(null));
        JsonObject s = db().get("surveys", str(t, "survey_id"));
        if (s != null) t.add("survey_blocks", Surveys.blockIds(s));
        return t;
    }

    /** code 1 viewed (survey pending), 2 done, 3 done with test result. */
    static void trainingState(String userId, String trainingId, int code, Double result) {
        JsonObject st = obj("id", userId + ":" + trainingId, "code", code, "test_result", result);
        db().table("training_states").put(str(st, "id"), st);
    }
}
