// API stand-in of this project: the Retrofit-1 paths of android/restV1/RestApi.kt (RestServices): home,
// sidebar, users, companies, sections, profiles, chats, acknowledgements, ratings, likes, rankings, ideas.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import static apistandin.Api.*;
import static apistandin.ApiServer.*;

final class RestV1 {

    static final int MAX_OPEN_RATINGS_PER_DAY = 3;

    static void register() {
        // ---- user, home, sidebar
        route("GET", "/v1/users/me/available_global_products", true,
                r -> obj("available_products", mainCompany(r).map(m -> m.get("products")).orElse(new JsonArray())));
        route("GET", "/v1/users/me/home_configuration", true, r -> {
            Optional<JsonObject> mc = mainCompany(r);
            // the communication tab is the communication product's (2, as the sidebar numbers them)
            return obj("my_main_company", mc.map(db()::view).orElse(null), "show_general_timeline", true,
                    "show_company_timeline", mc.isPresent(), "show_communication_tab", mc.map(m -> m.getAsJsonArray("products").contains(el(2))).orElse(false),
                    "home_view", mc.map(m -> m.get("home_view")).orElse(null));
        });
        route("GET", "/v1/users/me/sidebar", true, r -> {
            Set<String> products = new HashSet<>();
            mainCompany(r).ifPresent(m -> m.getAsJsonArray("products").forEach(p -> products.add(p.getAsString())));
            String[] names = {"home_view", "communication", "performance_evaluation", "onboarding", "keep_learning",
                    "available_push_surveys", "instructions_url", "recognition", "review", "suggestion_box"};
            JsonObject avail = new JsonObject();
            for (int i = 0; i < names.length; i++)
                avail.add(names[i], obj("show", products.contains(String.valueOf(i + 1)), "name", names[i].replace('_', ' ')));
            return obj("user", user(r.userId), "available_products", avail, "front_end_youtube_invitation_enabled", false,
                    "menu_links", el(List.of(obj("title", "Ayuda", "url", "http://127.0.0.1:8089/help"))));
        });
        route("GET", "/v1/users/me/alert_counts_unseen", true, r -> obj(
                "unseen_notifications", db().where("notifications", n -> r.userId.equals(str(n, "user_id")) && !bool(n, "read")).size(),
                "unseen_chats", myChats(r).stream().filter(c -> unread(r, c) > 0).count()));
        route("GET", "/v1/splash_image", false, r -> obj("image_code", r.userId == null ? null
                : mainCompany(r).map(m -> m.get("splash_image_code")).orElse(null)));
        // the user-kind chooser is due while the user has chosen no kind; "profile" is the one to ask ratings for
        route("GET", "/v1/users/me/should_show_glovo_screen", true, r -> obj("result", str(me(r), "kind") == null,
                "profile", db().where("profiles", "user_id", r.userId).stream().findFirst().map(Api::profile).orElse(null)));
        route("GET", "/v1/users/me/profiles", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db().where("profiles", "user_id", r.userId))
                out.add(obj("id", str(p, "id"), "job", db().view(db().get("jobs", str(p, "job_id"))),
                        "rating_type", str(p, "company_id") == null ? 1 : 2, "editable", true));
            return obj("profiles", out);
        });
        route("GET", "/v1/jobs", true, r -> obj("jobs", db().views(db().table("jobs").values())));
        route("GET", "/v1/users/{user_id}", true, r -> {
            String id = "me".equals(r.p.get("user_id")) ? r.userId : r.p.get("user_id");
            // coworkers: the same main company (two users with none are not coworkers)
            boolean self = id.equals(r.userId), colleague = sameGroup(mainCompanyOf(id), mainCompanyOf(r.userId));
            List<Integer> actions = new ArrayList<>();
            // the app's action codes (models/AvailableAction): 1 rate, 2 internal rating, 3 acknowledge, 4 internal survey, 9 performance
            if (!self) actions.addAll(colleague ? List.of(1, 2, 3, 4, 9) : List.of(1));
            JsonObject u = user(id);
            u.add("available_actions", el(actions));
            u.addProperty("can_invite", colleague && !self);
            u.addProperty("can_ask_for_ratings", self);
            return obj("user", u, "user_configuration", obj("can_edit", self, "available_actions", el(actions),
                    "can_request_ratings", self, "internal_invitation_enabled", colleague && !self, "chat_enabled", !self, "can_share", u.has("link"),
                    "can_show_internal_recognitions", colleague, "can_show_public_ratings", true, "can_show_user_progress", true,
                    "can_show_ranking", true, "can_show_onboarding", self, "can_show_pelda_nex", true,
                    // coworkers and the user see the tabs (info + one per profile); others only the single profile's info
                    "can_show_tabs", self || colleague,
                    "can_show_single_info", !self && !colleague && !db().where("profiles", "user_id", id).isEmpty(), "help_button", null));
        });
        route("GET", "/v1/users/{user_id}/edit", true, r -> {
            String id = "me".equals(r.p.get("user_id")) ? r.userId : r.p.get("user_id");
            if (!id.equals(r.userId)) throw forbidden();
            JsonObject u = user(id), p = db().where("profiles", "user_id", id).stream().findFirst().map(db()::view).orElse(null);
            u.add("profile", p);
            u.addProperty("has360_company", mainCompanyOf(id) != null);
            u.addProperty("main_company_id", mainCompanyOf(id));
            u.addProperty("can_edit_profile", p != null);
            u.addProperty("can_delete_profile", p != null);
            return obj("user", u);
        });
        route("PUT", "/v1/users/me", true, r -> {
            JsonObject u = me(r);
            for (String f : List.of("name", "surname", "phone", "locale", "country", "os"))
                if (r.q("user[" + f + "]") != null) u.addProperty(f, r.q("user[" + f + "]"));
            if (str(u, "name") == null || str(u, "name").isBlank()) throw new Fail(422, obj("errors", "name is empty"));
            if (r.files.containsKey("user[avatar_attributes][file]")) {
                u.addProperty("avatar", "http://127.0.0.1:8089/img/" + r.userId + "-" + System.currentTimeMillis() + ".jpg");
            }
            return null;
        });
        route("GET", "/v1/geofences", true, r -> {
            double lat = Double.parseDouble(r.need("latitude")), lng = Double.parseDouble(r.need("longitude"));
            return obj("geofences", db().views(db().where("geofences",
                    g -> Math.abs(num(g, "latitude") - lat) < 0.5 && Math.abs(num(g, "longitude") - lng) < 0.5)));
        });
        route("GET", "/v1/timeline", true, r -> {
            String mc = mainCompanyOf(r.userId);
            List<JsonObject> items = db().where("ratings", x -> !bool(x, "is_private") && !"internal".equals(str(x, "type"))
                    && Objects.equals(mc, str(db().get("companies", companyOfRating(x)), "main_company_id")));
            items.addAll(db().where("acknowledgements", a -> Objects.equals(mc, mainCompanyOfProfile(db().need("profiles", str(a, "profile_id"))))));
            return db().page("timeline_items", Store.newest(items), r.page(), x -> {
                String type = x.has("reason_id") ? "internal_recognition" : "open".equals(str(x, "type")) ? "void_rate" : "rate";
                return obj("type", type, type, rating(r, db().view(x)));
            });
        });

        // ---- companies and sections
        route("GET", "/v1/main_companies/{main_company_id}", true, r -> {
            JsonObject m = db().view(db().need("main_companies", r.p.get("main_company_id")));
            m.add("companies", db().views(db().where("companies", "main_company_id", str(m, "id"))));
            return obj("main_company", m);
        });
        route("GET", "/v1/companies/{company_id}", true, r -> {
            JsonObject c = company(db().need("companies", r.p.get("company_id")));
            return obj("company", c, "company_configuration", obj("can_do_void_rate", true,
                    "can_show_profiles", sameGroup(str(c, "main_company_id"), mainCompanyOf(r.userId)), "help_button", null));
        });
        route("GET", "/v1/companies/{company_id}/options", true, r -> obj("show_sections",
                !db().where("sections", "company_id", str(db().need("companies", r.p.get("company_id")), "id")).isEmpty()));
        route("GET", "/v1/companies/{company_id}/sections", true, r -> {
            JsonObject c = company(db().need("companies", r.p.get("company_id")));
            JsonArray sections = new JsonArray();
            db().where("sections", s -> str(c, "id").equals(str(s, "company_id")) && str(s, "parent_id") == null)
                    .forEach(s -> sections.add(section(s)));
            c.add("sections", sections);
            return obj("company", c);
        });
        route("GET", "/v1/companies/{company_id}/profiles", true, r -> {
            String name = Objects.toString(r.q("name"), "").toLowerCase();
            return profiles(r, db().where("profiles", p -> r.p.get("company_id").equals(str(p, "company_id"))
                    && fullName(db().get("users", str(p, "user_id"))).toLowerCase().contains(name)));
        });
        route("GET", "/v1/companies/{company_id}/void_rates", true, r -> {
            return db().page("void_rates", Store.newest(db().where("ratings", x -> "open".equals(str(x, "type"))
                    && r.p.get("company_id").equals(str(x, "company_id")))), r.page(), x -> rating(r, db().view(x)));
        });
        route("GET", "/v1/sections/{section_id}", true, r -> obj("section", section(db().need("sections", r.p.get("section_id"))),
                "section_configuration", obj("can_do_void_rate", true, "help_button", null)));
        route("GET", "/v1/sections/{section_id}/options", true, r -> obj("show_subsections",
                !db().where("sections", "parent_id", str(db().need("sections", r.p.get("section_id")), "id")).isEmpty()));
        route("GET", "/v1/sections/{section_id}/subsections", true, r -> obj("section", section(db().need("sections", r.p.get("section_id")))));
        route("GET", "/v1/sections/{section_id}/profiles", true, r -> {
            String sub = r.q("subsection_id");
            Set<String> ids = sub != null && !sub.isEmpty() ? Set.of(sub) : sectionTree(db().need("sections", r.p.get("section_id")));
            return profiles(r, db().where("profiles", p -> ids.contains(str(p, "section_id"))));
        });

        // ---- search
        route("GET", "/v1/search/companies", true, r -> {
            String text = Objects.toString(r.q("text"), "").toLowerCase();
            JsonArray companies = new JsonArray(), places = new JsonArray();
            for (JsonObject c : db().where("companies", c -> str(c, "name").toLowerCase().contains(text))) {
                JsonObject v = company(c);
                v.addProperty("avatar_url", str(c, "avatar"));
                companies.add(v);
            }
            for (JsonObject p : db().where("places", p -> str(p, "name").toLowerCase().contains(text)
                    && db().where("companies", "place_id", str(p, "place_id")).isEmpty()))
                places.add(db().view(p));
            return obj("companies", companies, "places", places);
        });
        route("GET", "/v1/search/users", true, r -> {
            String text = Objects.toString(r.q("text"), "").toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonObject p : db().where("profiles", p -> fullName(db().get("users", str(p, "user_id"))).toLowerCase().contains(text))) {
                JsonObject v = profile(p), u = v.getAsJsonObject("user");
                if (bool(db().get("users", str(p, "user_id")), "banned")) continue;
                out.add(obj("user_id", str(u, "id"), "user_avatar", u.get("avatar"), "user_name", str(u, "name"), "user_surname", str(u, "surname"),
                        "job_name", str(v.getAsJsonObject("job"), "name"), "company_name", str(v.has("company") ? v.getAsJsonObject("company") : null, "name"),
                        "profile_avg", v.get("external_average_rating"), "profile_ratings_count", v.get("external_rating_count"),
                        "address", v.has("address") ? v.get("address") : v.has("company") && !v.get("company").isJsonNull() ? v.getAsJsonObject("company").get("address") : null));
            }
            return obj("searched_users", out);
        });

        // ---- profiles
        route("GET", "/v1/profiles/{profile_id}/progress", true, r -> {
            // the app asks with a user id, and a user with no profile has points too
            String key = r.p.get("profile_id");
            String userId = db().get("users", key) != null ? key : str(profileByIdOrSlug(key), "user_id");
            return obj("avg_rate", points(userId), "category", db().views(db().table("profile_categories").values()));
        });
        route("POST", "/v1/profiles/employee", true, r -> {
            JsonObject c = placeCompany(r.need("profile[place_id]"));
            db().need("jobs", r.need("profile[job_id]"));
            db().add("profiles", obj("user_id", r.userId, "job_id", r.q("profile[job_id]"), "company_id", str(c, "id"),
                    "description", r.q("profile[description]"), "slug", r.userId + "-" + System.nanoTime()));
            return null;
        });
        route("POST", "/v1/profiles/{profile_id}/to_employee", true, r -> {
            JsonObject p = ownProfile(r, r.p.get("profile_id")), c = placeCompany(r.need("profile[place_id]"));
            p.addProperty("company_id", str(c, "id"));
            p.remove("address");
            return null;
        });
        route("POST", "/v1/profiles/freelance", true, r -> {
            db().need("jobs", r.need("profile[job_id]"));
            JsonObject p = db().add("profiles", obj("user_id", r.userId, "job_id", r.q("profile[job_id]"), "description", r.q("profile[description]")));
            p.addProperty("slug", r.userId + "-" + str(p, "id"));
            p.add("address", address(r, new JsonObject()));
            return null;
        });
        route("PUT", "/v1/profiles/{profile_id}/freelance", true, r -> {
            JsonObject p = ownProfile(r, r.p.get("profile_id"));
            if (str(p, "company_id") != null) throw new Fail(422, obj("errors", "not a freelance profile"));
            p.add("address", address(r, p.has("address") ? p.getAsJsonObject("address") : new JsonObject()));
            if (r.q("profile[description]") != null) p.addProperty("description", r.q("profile[description]"));
            return null;
        });
        route("DELETE", "/v1/profiles/{profile_id}", true, r -> {
            deleteProfile(str(ownProfile(r, r.p.get("profile_id")), "id"));
            return null;
        });
        route("GET", "/v1/profiles/{profile_id}/rates/configuration", true, r -> obj("configuration", ratingConfiguration(r, "regular")));
        route("GET", "/v1/profiles/{profile_id}/internal_rates/configuration", true, r -> obj("configuration", ratingConfiguration(r, "internal")));
        route("GET", "/v1/profiles/{profile_id}/internal_recognitions/configuration", true, r -> {
            JsonObject p = db().need("profiles", r.p.get("profile_id"));
            return obj("configuration", obj("profile", profile(p), "company", company(db().get("companies", str(p, "company_id"))),
                    "medal", mainCompany(r).map(m -> db().view(m).get("avatar")).orElse(null),
                    "reasons", db().views(db().where("reasons", "main_company_id", mainCompanyOf(r.userId))), "help_button", null));
        });
        route("GET", "/v1/profiles/{profile_id}/internal_recognitions", true, r -> {
            return db().page("internal_recognitions", Store.newest(db().where("acknowledgements", "profile_id",
                    str(db().need("profiles", r.p.get("profile_id")), "id"))), r.page(), x -> rating(r, db().view(x)));
        });
        route("GET", "/v1/profiles/{profile_id}", true, r -> {
            JsonObject p = profileByIdOrSlug(r.p.get("profile_id"));
            boolean colleague = Objects.equals(mainCompanyOfProfile(p), mainCompanyOf(r.userId));
            return obj("profile", profile(p), "profile_configuration", obj("can_show_public_ratings", true, "can_show_internal_ratings", colleague,
                    "can_show_internal_recognitions", colleague, "can_show_profile_progress", true, "can_show_pelda_nex", true,
                    "visibility_for_user", 1));
        });
        // rating lists of a profile (received) and of a user (given); private ones only for the two people involved
        route("GET", "/v1/profiles/{profile_id}/rates", true, r -> profileRates(r, "regular"));
        route("GET", "/v1/rates/{id}", true, r -> profileRate(r, "regular"));
        route("GET", "/v1/internal_rates/{id}", true, r -> profileRate(r, "internal"));
        route("GET", "/v1/profiles/{profile_id}/internal_rates", true, r -> profileRates(r, "internal"));
        route("GET", "/v1/users/{user_id}/rates", true, r -> db().page("rates", Store.newest(db().where("ratings", x -> "regular".equals(str(x, "type"))
                && str(db().need("users", r.p.get("user_id")), "id").equals(str(x, "user_id")) && visible(r, x))), r.page(), x -> rating(r, db().view(x))));
        route("GET", "/v1/users/{user_id}/internal_recognitions", true, r -> db().page("internal_recognitions", Store.newest(db().where("acknowledgements",
                "user_id", str(db().need("users", r.p.get("user_id")), "id"))), r.page(), x -> rating(r, db().view(x))));
        // kind: can_rate, can_internal_rate, can_acknowledge (after the fixed sub-paths above)
        route("GET", "/v1/profiles/{profile_id}/{kind}", true, r -> {
            JsonObject p = db().need("profiles", r.p.get("profile_id"));
            Integer code;
            switch (r.p.get("kind")) {
                case "can_rate": code = canRate(r, p, false); break;
                case "can_internal_rate": code = canRate(r, p, true); break;
                case "can_acknowledge": code = canAcknowledge(r, p); break;
                default: throw notFound();
            }
            return obj("result", code == null, "guudjob_error", code);
        });

        // ---- ratings, acknowledgements, likes
        route("POST", "/v1/internal_rates", true, r -> {
            JsonObject p = db().need("profiles", r.need("internal_rate[profile_id]"));
            Integer code = canRate(r, p, true);
            if (code != null) throw error(422, code);
            int value = stars(r.need("internal_rate[value]"));
            JsonObject rating = db().where("ratings", x -> "internal".equals(str(x, "type")) && r.userId.equals(str(x, "user_id"))
                    && str(p, "id").equals(str(x, "profile_id"))).stream().findFirst()
                    .orElseGet(() -> db().add("ratings", obj("type", "internal", "profile_id", str(p, "id"), "user_id", r.userId)));
            rating.addProperty("value", value);
            rating.addProperty("comment", r.q("internal_rate[comment]"));
            rating.addProperty("is_private", Boolean.parseBoolean(r.q("internal_rate[private]")));
            rating.addProperty("updated_at", Store.now());
            return obj("internal_rating", rating(r, db().view(rating)));
        });
        route("POST", "/v1/void_rates", true, r -> {
            String name = r.need("void_rate[rated_user_name]").trim(), comment = r.need("void_rate[comment]").trim();
            int value = stars(r.need("void_rate[value]"));
            if (name.isEmpty() || comment.isEmpty()) throw new Fail(422, obj("errors", "name and comment are required"));
            String companyId = r.q("void_rate[company_id]");
            JsonObject company;
            if (companyId != null && !companyId.isEmpty()) company = db().need("companies", companyId);
            else {
                String placeId = r.need("place[place_id]");
                company = db().where("companies", "place_id", placeId).stream().findFirst().orElseGet(() -> db().add("companies",
                        obj("name", r.need("place[name]"), "place_id", placeId, "premium", false, "address", obj("raw_address", r.q("place[address]"),
                                "latitude", dbl(r.q("place[latitude]")), "longitude", dbl(r.q("place[longitude]"))))));
            }
            String today = Store.now().substring(0, 10);
            long mine = db().where("ratings", x -> "open".equals(str(x, "type")) && r.userId.equals(str(x, "user_id"))
                    && str(company, "id").equals(str(x, "company_id")) && String.valueOf(str(x, "created_at")).startsWith(today)).size();
            if (mine >= MAX_OPEN_RATINGS_PER_DAY) throw error(422, 6);
            JsonObject rating = db().add("ratings", obj("type", "open", "company_id", str(company, "id"), "user_id", r.userId,
                    "rated_user_name", name, "comment", comment, "value", value, "latitude", dbl(r.q("latitude")), "longitude", dbl(r.q("longitude"))));
            JsonObject v = rating(r, db().view(rating));
            v.addProperty("created_company_id", str(company, "id"));
            afterRating(r, v, "company_id", str(company, "id"));
            v.add("questions", openRatingQuestions(str(company, "id")));
            v.addProperty("earned_points", 10);
            return obj("void_rate", v);
        });
        route("GET", "/v1/void_rates/{id}", true, r -> {
            JsonObject x = db().need("ratings", r.p.get("id"));
            if (!"open".equals(str(x, "type"))) throw notFound();
            return obj("void_rate", rating(r, db().view(x)), "void_rate_configuration", detailConfiguration(r, x));
        });
        route("GET", "/v1/internal_recognitions/{id}", true, r -> {
            JsonObject a = db().need("acknowledgements", r.p.get("id"));
            return obj("internal_recognition", rating(r, db().view(a)), "internal_recognition_configuration", detailConfiguration(r, a));
        });
        route("POST", "/v1/internal_recognitions", true, r -> {
            JsonObject p = db().need("profiles", r.need("internal_recognition[profile_id]"));
            Integer code = canAcknowledge(r, p);
            if (code != null) throw error(422, code);
            JsonObject reason = db().need("reasons", r.need("internal_recognition[reason_id]"));
            int role = Integer.parseInt(r.need("internal_recognition[role]"));
            if (role < -1 || role > 2) throw new Fail(422, obj("errors", "unknown role"));
            JsonObject a = db().add("acknowledgements", obj("profile_id", str(p, "id"), "user_id", r.userId, "reason_id", str(reason, "id"),
                    "role", role, "comment", r.q("internal_recognition[comment]")));
            JsonObject survey = db().where("surveys", s -> "recognition".equals(str(s, "kind"))
                    && Objects.equals(mainCompanyOf(r.userId), str(s, "main_company_id"))).stream().findFirst().orElse(null);
            return obj("internal_recognition", rating(r, db().view(a)), "survey", survey == null ? null : Surveys.surveyView(survey));
        });
        route("POST", "/v1/{rating_type}/{id}/likes", true, r -> {
            String type = r.p.get("rating_type"), table = "internal_recognitions".equals(type) ? "acknowledgements" : "ratings";
            if (!List.of("rates", "internal_rates", "void_rates", "internal_recognitions").contains(type)) throw notFound();
            JsonObject x = db().need(table, r.p.get("id"));
            if (myLike(r, str(x, "id")) == null) {
                db().add("likes", obj("rating_id", str(x, "id"), "user_id", r.userId, "value", Integer.parseInt(r.need("like[value]"))));
                // a liked regular rating tells its rated user who liked it (regular_rating_liked)
                String rated = str(db().get("profiles", str(x, "profile_id")), "user_id");
                if ("regular".equals(str(x, "type")) && rated != null && !rated.equals(r.userId))
                    db().add("notifications", obj("user_id", rated, "notification_type", 13, "rating_id", str(x, "id"), "user", db().view(me(r)), "read", false));
            }
            return obj("likes_info", likes(r, str(x, "id")));
        });
        route("DELETE", "/v1/likes/{like_id}", true, r -> {
            JsonObject like = db().need("likes", r.p.get("like_id"));
            if (!r.userId.equals(str(like, "user_id"))) throw forbidden();
            db().remove("likes", str(like, "id"));
            return obj("likes_info", likes(r, str(like, "rating_id")));
        });
        route("GET", "/v1/rankings/rated", true, r -> {
            JsonObject p = profileByIdOrSlug(r.need("profile_id"));
            List<JsonObject> same = db().where("profiles", x -> Objects.equals(str(p, "job_id"), str(x, "job_id")));
            same.sort(Comparator.comparingDouble((JsonObject x) -> -num(profile(x), "external_average_rating")));
            JsonObject out = db().page("items", same, r.page(), x -> obj("user", user(str(x, "user_id")), "rating", profile(x).get("external_average_rating")));
            JsonObject pv = profile(p);
            out.add("meta", obj("job", pv.get("job"), "address", pv.has("address") ? pv.get("address")
                    : pv.has("company") && !pv.get("company").isJsonNull() ? pv.getAsJsonObject("company").get("address") : null));
            return out;
        });
        route("GET", "/v1/rankings/raters", true, r -> {
            String mc = mainCompanyOf(r.userId);
            List<JsonObject> users = db().where("users", u -> mc != null && mc.equals(mainCompanyOf(str(u, "id"))));
            users.sort(Comparator.comparingDouble((JsonObject u) -> -points(str(u, "id"))));
            return db().page("items", users, r.page(), u -> {
                JsonObject v = user(str(u, "id"));
                v.addProperty("total_points", points(str(u, "id")));
                return v;
            });
        });
        route("POST", "/v1/users/{user_id}/internal_invitations", true, r -> {
            JsonObject u = db().need("users", r.p.get("user_id"));
            int value = Integer.parseInt(r.need("internal_invitation[value]"));
            if (value < 1 || value > 5) throw new Fail(422, obj("errors", "invalid value"));
            JsonObject inv = db().add("internal_invitations", obj("invited_user_id", str(u, "id"), "user_id", r.userId,
                    "value", value, "comment", r.need("internal_invitation[comment]"), "earned_points", 10));
            return obj("internal_invitation", db().view(inv));
        });
        route("POST", "/v1/internal_invitations", true, r -> {
            JsonObject p = db().need("profiles", r.need("internal_invitation[profile_id]"));
            String email = r.need("internal_invitation[email]").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, obj("errors", "invalid email"));
            JsonObject inv = db().add("internal_invitations", obj("profile_id", str(p, "id"), "user_id", r.userId, "email", email, "earned_points", 10));
            return obj("internal_invitation", db().view(inv));
        });

        // ---- calls the jobs need that RestApi.kt does not name yet (regular rating, replies, kind, account, notifications)
        route("POST", "/v1/rates", true, r -> {
            JsonObject p = db().need("profiles", r.need("rate[profile_id]"));
            Integer code = canRate(r, p, false);
            if (code != null) throw error(422, code);
            JsonObject rate = db().add("ratings", obj("type", "regular", "profile_id", str(p, "id"), "user_id", r.userId,
                    "value", stars(r.need("rate[value]")), "comment", r.q("rate[comment]"), "is_private", Boolean.parseBoolean(r.q("rate[private]"))));
            JsonObject survey = db().where("surveys", s -> "review".equals(str(s, "kind")) && Objects.equals(mainCompanyOfProfile(p), str(s, "main_company_id")))
                    .stream().findFirst().orElse(null);
            JsonObject v = afterRating(r, rating(r, db().view(rate)), "profile_id", str(p, "id"));
            // a rating of someone who has not confirmed the account waits for validation
            v.addProperty("validation_required", !bool(db().need("users", str(p, "user_id")), "confirmed"));
            return obj("rate", v, "survey", survey == null ? null : Surveys.surveyView(survey),
                    "earned_points", 10);
        });
        // the open questions of the recognition survey, asked about one acknowledgement
        route("GET", "/v1/internal_recognitions/{id}/questions", true, r -> {
            JsonObject a = db().need("acknowledgements", r.p.get("id"));
            JsonArray out = new JsonArray();
            db().where("surveys", s -> "recognition".equals(str(s, "kind")) && Objects.equals(mainCompanyOf(str(a, "user_id")), str(s, "main_company_id")))
                    .forEach(s -> s.getAsJsonArray("block_ids").forEach(b -> db().need("blocks", b.getAsString()).getAsJsonArray("question_ids")
                            .forEach(q -> {
                                JsonObject question = db().need("questions", q.getAsString());
                                if ("open".equals(str(question, "question_type"))) out.add(obj("id", str(question, "id"), "content", str(question, "title")));
                            })));
            return obj("questions", out);
        });
        // answers to those questions, form fields answers[<question id>]
        route("POST", "/v1/internal_recognitions/{id}/answers", true, r -> {
            JsonObject a = db().need("acknowledgements", r.p.get("id"));
            r.q.forEach((k, v) -> {
                if (k.startsWith("answers[") && k.endsWith("]")) db().add("question_answers", obj("acknowledgement_id", str(a, "id"),
                        "question_id", db().need("questions", k.substring(8, k.length() - 1)).get("id").getAsString(), "user_id", r.userId, "answer", v));
            });
            return new JsonObject();
        });
        route("POST", "/v1/{rating_type}/{id}/replies", true, r -> {
            String table = "internal_recognitions".equals(r.p.get("rating_type")) ? "acknowledgements" : "ratings";
            JsonObject x = db().need(table, r.p.get("id"));
            if (!bool(detailConfiguration(r, x), "can_reply")) throw forbidden();
            String text = r.need("reply[comment]").trim();
            if (text.isEmpty()) throw new Fail(422, obj("errors", "reply is empty"));
            return obj("reply", db().view(db().add("replies", obj("rating_id", str(x, "id"), "user_id", r.userId, "comment", text))));
        });
        route("PUT", "/v1/users/me/kind", true, r -> {
            int kind = Integer.parseInt(r.need("user[kind]"));
            if (kind != 1 && kind != 2) throw new Fail(422, obj("errors", "kind is 1 (rater) or 2 (rated)"));
            me(r).addProperty("kind", kind);
            return null;
        });
        route("DELETE", "/v1/users/{user_id}", true, r -> {
            if (!"me".equals(r.p.get("user_id")) && !r.userId.equals(r.p.get("user_id"))) throw forbidden();
            if (bool(me(r), "managed_account")) throw forbidden();
            db().where("profiles", "user_id", r.userId).forEach(p -> deleteProfile(str(p, "id")));
            db().remove("users", r.userId);
            dropTokens(r.userId);
            return null;
        });
        route("GET", "/v1/notifications", true, r -> db().page("notifications", Store.newest(db().where("notifications", "user_id", r.userId)), r.page()));
        route("POST", "/v1/notifications/{id}/read", true, r -> {
            JsonObject n = db().need("notifications", r.p.get("id"));
            if (!r.userId.equals(str(n, "user_id"))) throw forbidden();
            n.addProperty("read", true);
            return null;
        });
        route("POST", "/v1/geofences/triggered", true, r -> {
            db().add("geofence_visits", obj("user_id", r.userId, "ids", r.need("ids"), "latitude", dbl(r.q("latitude")), "longitude", dbl(r.q("longitude"))));
            return null;
        });

        // ---- chats
        route("GET", "/v1/chats", true, r -> {
            List<JsonObject> chats = myChats(r);
            chats.sort(Comparator.comparing((JsonObject c) -> lastMessage(c).map(m -> str(m, "created_at")).orElse(str(c, "created_at"))).reversed());
            return db().page("chats", chats, r.page(), c -> chat(r, c));
        });
        route("POST", "/v1/chats/messages", true, r -> {
            String to = r.need("message[user_id]"), text = r.need("message[text]").trim();
            if (text.isEmpty()) throw new Fail(422, obj("errors", "message is empty"));
            if (to.equals(r.userId)) throw forbidden();
            db().need("users", to);
            JsonObject c = myChats(r).stream().filter(x -> participants(x).contains(to)).findFirst()
                    .orElseGet(() -> db().add("chats", obj("participant_ids", el(List.of(r.userId, to)))));
            db().add("messages", obj("chat_id", str(c, "id"), "created_by_id", r.userId, "message", text, "read_by", el(List.of(r.userId))));
            db().add("notifications", obj("user_id", to, "notification_type", 9, "sender_name", fullName(me(r)), "chat_id", str(c, "id"), "read", false));
            return null;
        });
        route("GET", "/v1/chats/{chat_id}", true, r -> obj("chat", chat(r, myChat(r))));
        route("GET", "/v1/chats/{chat_id}/messages", true, r -> {
            JsonObject c = myChat(r);
            List<JsonObject> messages = Store.newest(db().where("messages", "chat_id", str(c, "id")));
            JsonObject out = db().page("messages", messages, r.page(), RestV1::message);
            messages.stream().map(m -> m.getAsJsonArray("read_by")).filter(a -> !a.contains(el(r.userId))).forEach(a -> a.add(r.userId));
            return out;
        });

        // ---- ideas and suggestions (multipart)
        route("POST", "/v1/ideas", true, r -> {
            JsonObject room = db().need("rooms", r.need("idea[room_id]"));
            if (!rooms(r).contains(room) || !bool(room, "publishing_allowed")) throw forbidden();
            JsonObject idea = db().add("ideas", obj("room_id", str(room, "id"), "user_id", r.userId, "creator_type", "user",
                    "comments_allowed", true, "votes_allowed", true));
            ideaFields(r, idea);
            return null;
        });
        route("PUT", "/v1/ideas/{idea_id}", true, r -> {
            JsonObject idea = db().need("ideas", r.p.get("idea_id"));
            if (!r.userId.equals(str(idea, "user_id"))) throw forbidden();
            ideaFields(r, idea);
            return null;
        });
        route("POST", "/v1/suggestions", true, r -> {
            JsonObject cat = db().need("suggestion_categories", r.need("suggestion[suggestion_category_id]"));
            String title = r.need("suggestion[title]").trim(), content = r.need("suggestion[content]").trim();
            if (title.isEmpty() || content.isEmpty()) throw new Fail(422, obj("errors", "title and content are required"));
            db().add("suggestions", obj("user_id", r.userId, "suggestion_category_id", str(cat, "id"), "title", title, "content", content,
                    "confidential", Boolean.parseBoolean(r.q("suggestion[confidential]")), "has_image", r.files.containsKey("suggestion[image]")));
            return null;
        });
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    static Optional<JsonObject> mainCompany(Req r) {
        return Optional.ofNullable(db().get("main_companies", mainCompanyOf(r.userId)));
    }

    static JsonObject user(String id) {
        JsonObject u = db().view(db().need("users", id));
        u.remove("email");
        u.addProperty("full_name", fullName(u));
        JsonArray profiles = new JsonArray();
        db().where("profiles", "user_id", id).forEach(p -> profiles.add(profile(p)));
        u.add("profiles", profiles);
        u.add("address", profiles.size() > 0 ? profiles.get(0).getAsJsonObject().get("address") : null);
        // the link shared from the user's menu: that of the first profile (the app opens /p/<slug> links)
        if (profiles.size() > 0 && str(profiles.get(0).getAsJsonObject(), "link") != null) u.add("link", profiles.get(0).getAsJsonObject().get("link"));
        u.addProperty("ask_location", false);
        return u;
    }

    static JsonObject company(JsonObject c) {
        if (c == null) return null;
        JsonObject v = db().view(c);
        List<JsonObject> open = db().where("ratings", x -> "open".equals(str(x, "type")) && str(c, "id").equals(str(x, "company_id")));
        v.addProperty("avg_rate", avg(open));
        v.addProperty("rates_count", open.size());
        return v;
    }

    static Set<String> sectionTree(JsonObject s) {
        Set<String> ids = new HashSet<>(Set.of(str(s, "id")));
        db().where("sections", "parent_id", str(s, "id")).forEach(x -> ids.addAll(sectionTree(x)));
        return ids;
    }

    static JsonObject section(JsonObject s) {
        JsonObject v = db().view(s);
        v.addProperty("count_profiles", db().where("profiles", p -> sectionTree(s).contains(str(p, "section_id"))).size());
        JsonArray subs = new JsonArray();
        db().where("sections", "parent_id", str(s, "id")).forEach(x -> subs.add(section(x)));
        v.add("subsections", subs);
        return v;
    }

    static JsonObject profiles(Req r, List<JsonObject> list) {
        return db().page("profiles", list, r.page(), Api::profile);
    }

    static JsonObject profileByIdOrSlug(String key) {
        JsonObject p = db().get("profiles", key);
        if (p == null) p = db().where("profiles", "slug", key).stream().findFirst().orElse(null);
        // the ranking and progress screens ask with a user id: that user's first profile
        if (p == null) p = db().where("profiles", "user_id", key).stream().findFirst().orElse(null);
        if (p == null) throw notFound();
        return p;
    }

    /** A company found by its place id; 17 when it is a premium company (joined only by its own admins). */
    static JsonObject placeCompany(String placeId) {
        JsonObject c = db().where("companies", "place_id", placeId).stream().findFirst().orElse(null);
        if (c == null) {
            // the app's place picker names a place by the UUID of its name and address
            JsonObject place = db().where("places", p -> placeId.equals(str(p, "place_id")) || placeId.equals(UUID.nameUUIDFromBytes(
                    (str(p, "name") + "\n" + str(p.getAsJsonObject("address"), "raw_address")).getBytes(StandardCharsets.UTF_8)).toString()))
                    .stream().findFirst().orElseThrow(ApiServer::notFound);
            c = db().add("companies", obj("name", str(place, "name"), "place_id", placeId, "premium", false, "address", place.get("address")));
        }
        if (bool(c, "premium")) throw error(422, 17);
        return c;
    }

    static JsonObject address(Req r, JsonObject a) {
        if (r.q("profile[address][latitude]") != null) a.addProperty("latitude", dbl(r.q("profile[address][latitude]")));
        if (r.q("profile[address][longitude]") != null) a.addProperty("longitude", dbl(r.q("profile[address][longitude]")));
        if (r.q("profile[address][raw_address]") != null) a.addProperty("raw_address", r.q("profile[address][raw_address]"));
        locate(a);
        return a;
    }

    /** City and country of an address the app sends (coordinates and text only), as a geocoder would add them:
     *  those of the nearest seeded address with a city within half a degree or, for an address without coordinates
     *  (the app sends 0, 0), those of a seeded address whose city its text names. */
    static void locate(JsonObject a) {
        List<JsonObject> known = new ArrayList<>();
        for (String t : List.of("companies", "places", "profiles"))
            for (JsonObject x : db().table(t).values())
                if (x.has("address") && x.get("address").isJsonObject() && x.getAsJsonObject("address").has("city")) known.add(x.getAsJsonObject("address"));
        double lat = num(a, "latitude"), lng = num(a, "longitude");
        String text = String.valueOf(str(a, "raw_address")).toLowerCase(Locale.ROOT);
        known.stream().filter(k -> k != a && (lat == 0 && lng == 0 ? text.contains(str(k, "city").toLowerCase(Locale.ROOT))
                        : Math.abs(num(k, "latitude") - lat) < 0.5 && Math.abs(num(k, "longitude") - lng) < 0.5))
                .min(Comparator.comparingDouble(k -> Math.hypot(num(k, "latitude") - lat, num(k, "longitude") - lng)))
                .ifPresent(k -> {
                    a.add("city", k.get("city"));
                    a.add("country", k.get("country"));
                });
    }

    /** A profile with the ratings and acknowledgements it received. */
    static void deleteProfile(String id) {
        db().remove("profiles", id);
        for (String t : List.of("ratings", "acknowledgements", "survey_responses"))
            db().where(t, "profile_id", id).forEach(x -> db().remove(t, str(x, "id")));
    }

    static Double dbl(String s) {
        return s == null || s.isEmpty() ? null : Double.valueOf(s);
    }

    static int stars(String s) {
        int v = Integer.parseInt(s);
        if (v < 1 || v > 5) throw new Fail(422, obj("errors", "value must be 1..5"));
        return v;
    }

    /** Points: 10 per rating or acknowledgement given, 5 per one received. */
    static double points(String userId) {
        Set<String> mine = db().where("profiles", "user_id", userId).stream().map(p -> str(p, "id")).collect(Collectors.toSet());
        return 10.0 * (db().where("ratings", "user_id", userId).size() + db().where("acknowledgements", "user_id", userId).size())
                + 5.0 * (db().where("ratings", x -> mine.contains(str(x, "profile_id"))).size()
                + db().where("acknowledgements", x -> mine.contains(str(x, "profile_id"))).size());
    }

    /** null = may rate; 13 not a colleague (internal), 14 own profile. */
    static Integer canRate(Req r, JsonObject p, boolean internal) {
        if (r.userId.equals(str(p, "user_id"))) return 14;
        if (internal && !Objects.equals(mainCompanyOfProfile(p), mainCompanyOf(r.userId))) return 13;
        return null;
    }

    /** null = may acknowledge; 15 already acknowledged this profile this month, 16 none left this month, 13/14 as canRate. */
    static Integer canAcknowledge(Req r, JsonObject p) {
        Integer code = canRate(r, p, true);
        if (code != null) return code;
        String month = Store.now().substring(0, 7);
        List<JsonObject> mine = db().where("acknowledgements", a -> r.userId.equals(str(a, "user_id")) && String.valueOf(str(a, "created_at")).startsWith(month));
        if (mine.stream().anyMatch(a -> str(p, "id").equals(str(a, "profile_id")))) return 15;
        if (mine.size() >= acksPerMonth(r)) return 16;
        return null;
    }

    static int acksPerMonth(Req r) {
        return mainCompany(r).map(m -> (int) num(m, "acks_per_month")).orElse(0);
    }

    static JsonObject ratingConfiguration(Req r, String type) {
        JsonObject p = db().need("profiles", r.p.get("profile_id"));
        Integer code = canRate(r, p, "internal".equals(type));
        if (code != null) throw error(422, code);
        JsonObject v = db().view(p), u = user(str(p, "user_id"));
        Optional<JsonObject> mine = db().where("ratings", x -> r.userId.equals(str(x, "user_id")) && str(p, "id").equals(str(x, "profile_id"))
                && type.equals(str(x, "type"))).stream().findFirst();
        return obj("profile_id", str(p, "id"), "user", u, "job", v.get("job"), "company", company(db().get("companies", str(p, "company_id"))),
                "link", str(p, "link"), "rating_visibility_type", "internal".equals(type) ? 2 : 0,
                "external_current_user_rating_id", "regular".equals(type) ? mine.map(x -> str(x, "id")).orElse(null) : null,
                "internal_current_user_rating_id", "internal".equals(type) ? mine.map(x -> str(x, "id")).orElse(null) : null);
    }

    static JsonObject detailConfiguration(Req r, JsonObject rating) {
        JsonObject p = db().get("profiles", str(rating, "profile_id"));
        boolean received = p != null && r.userId.equals(str(p, "user_id"));
        JsonObject c = db().get("companies", companyOfRating(rating));
        boolean admin = c != null && str(c, "main_company_id") != null && db().where("sections", s -> r.userId.equals(str(s, "manager_id"))
                && str(c, "id").equals(str(s, "company_id"))).size() > 0;
        return obj("can_reply", received || admin, "chat_enabled", !r.userId.equals(str(rating, "user_id")), "like_enabled", true);
    }

    static String companyOfRating(JsonObject x) {
        return str(x, "company_id") != null ? str(x, "company_id") : str(db().get("profiles", str(x, "profile_id")), "company_id");
    }

    static JsonObject profileRates(Req r, String type) {
        String profileId = str(db().need("profiles", r.p.get("profile_id")), "id");
        return db().page("rates", Store.newest(db().where("ratings", x -> type.equals(str(x, "type")) && profileId.equals(str(x, "profile_id"))
                && visible(r, x))), r.page(), x -> rating(r, db().view(x)));
    }

    static JsonObject profileRate(Req r, String type) {
        JsonObject x = db().need("ratings", r.p.get("id"));
        if (!type.equals(str(x, "type"))) throw notFound();
        if (!visible(r, x)) throw forbidden();
        return obj("rate", rating(r, db().view(x)), "rate_configuration", detailConfiguration(r, x));
    }

    static boolean visible(Req r, JsonObject rating) {
        return !bool(rating, "is_private") || r.userId.equals(str(rating, "user_id"))
                || r.userId.equals(str(db().get("profiles", str(rating, "profile_id")), "user_id"));
    }

    /** Rating / acknowledgement view: likes, replies, the rater's name, acks left. */
    static JsonObject rating(Req r, JsonObject v) {
        String id = str(v, "id");
        v.add("likes_info", likes(r, id));
        List<JsonObject> replies = Store.newest(db().where("replies", "rating_id", id));
        v.add("replies", db().views(replies));
        v.addProperty("response", replies.isEmpty() ? null : str(replies.get(0), "comment"));
        v.addProperty("received", v.has("profile") && !v.get("profile").isJsonNull() && r.userId.equals(str(v.getAsJsonObject("profile"), "user_id")));
        if (v.has("user") && !v.get("user").isJsonNull()) v.getAsJsonObject("user").addProperty("full_name", fullName(v.getAsJsonObject("user")));
        if (v.has("reason_id")) {
            String mc = mainCompanyOf(str(v, "user_id"));
            v.add("main_company", obj("id", mc));
            String month = Store.now().substring(0, 7);
            v.addProperty("internal_recognitions_left", Math.max(0, acksPerMonth(r) - db().where("acknowledgements",
                    a -> r.userId.equals(str(a, "user_id")) && String.valueOf(str(a, "created_at")).startsWith(month)).size()));
        }
        JsonObject c = db().get("companies", companyOfRating(v));
        if (c != null) v.add("company", company(c));
        return v;
    }

    /** The steps after a created rating: the rated profile's or company's page to rate on too (seed "rating_providers",
     *  matched on field = id), and the create-profile prompt for a rater without a profile. */
    static JsonObject afterRating(Req r, JsonObject v, String field, String id) {
        v.add("external_rating_provider", db().where("rating_providers", field, id).stream().findFirst().map(x -> (JsonElement) obj(
                "title", str(x, "title"), "action_text", str(x, "action_text"), "avatar", Store.image(str(x, "avatar")), "url", str(x, "url")))
                .orElse(null));
        v.addProperty("can_show_create_profile", db().where("profiles", "user_id", r.userId).isEmpty());
        return v;
    }

    /** The questions asked after an open rating of a company (seed "open_rating_questions"), as {id, content}. */
    static JsonArray openRatingQuestions(String companyId) {
        JsonArray out = new JsonArray();
        db().where("open_rating_questions", "company_id", companyId).forEach(x -> {
            JsonObject q = db().need("questions", str(x, "question_id"));
            out.add(obj("id", str(q, "id"), "content", str(q, "title")));
        });
        return out;
    }

    /** Two main companies are one group when they are the same one; no main company is no group. */
    static boolean sameGroup(String mainCompany, String other) {
        return mainCompany != null && mainCompany.equals(other);
    }

    static JsonObject myLike(Req r, String ratingId) {
        return db().where("likes", l -> ratingId.equals(str(l, "rating_id")) && r.userId.equals(str(l, "user_id"))).stream().findFirst().orElse(null);
    }

    static JsonObject likes(Req r, String ratingId) {
        return obj("my_like_id", str(myLike(r, ratingId), "id"), "likes_count", db().where("likes", "rating_id", ratingId).size());
    }

    static Set<String> participants(JsonObject chat) {
        Set<String> s = new HashSet<>();
        chat.getAsJsonArray("participant_ids").forEach(e -> s.add(e.getAsString()));
        return s;
    }

    static List<JsonObject> myChats(Req r) {
        return db().where("chats", c -> participants(c).contains(r.userId));
    }

    static JsonObject myChat(Req r) {
        JsonObject c = db().need("chats", r.p.get("chat_id"));
        if (!participants(c).contains(r.userId)) throw forbidden();
        return c;
    }

    static Optional<JsonObject> lastMessage(JsonObject chat) {
        return Store.newest(db().where("messages", "chat_id", str(chat, "id"))).stream().findFirst();
    }

    static long unread(Req r, JsonObject chat) {
        return db().where("messages", m -> str(chat, "id").equals(str(m, "chat_id")) && !m.getAsJsonArray("read_by").contains(el(r.userId))).size();
    }

    static JsonObject chat(Req r, JsonObject c) {
        String other = participants(c).stream().filter(u -> !u.equals(r.userId)).findFirst().orElse(r.userId);
        return obj("id", str(c, "id"), "unread_messages_count", unread(r, c), "other_participant", user(other),
                "last_message", lastMessage(c).map(RestV1::message).orElse(null));
    }

    static JsonObject message(JsonObject m) {
        JsonObject v = db().view(m);
        v.add("text", v.get("message"));
        return v;
    }

    static void ideaFields(Req r, JsonObject idea) {
        String title = r.q("idea[title]") != null ? r.q("idea[title]").trim() : str(idea, "title");
        if (title == null || title.isEmpty()) throw new Fail(422, obj("errors", "title is required"));
        idea.addProperty("title", title);
        if (r.q("idea[content]") != null) idea.addProperty("content", r.q("idea[content]"));
        if (r.q("idea[room_id]") != null) idea.addProperty("room_id", str(db().need("rooms", r.q("idea[room_id]")), "id"));
        if (r.files.containsKey("idea[image]")) {
            idea.addProperty("image", "http://127.0.0.1:8089/img/idea-" + str(idea, "id") + ".jpg");
        }
        if (r.files.containsKey("idea[video_tmp]")) idea.addProperty("video_url", "http://127.0.0.1:8089/video/idea-" + str(idea, "id") + ".mp4");
    }
}
