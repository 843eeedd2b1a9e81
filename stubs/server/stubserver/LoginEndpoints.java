package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/** The sign-in endpoint: checks the login id (e-mail or mobile number) and password against the seed users. */
class LoginEndpoints {

    static void register(StubServer stub) {
        stub.handle("LoginApp_2_71", request -> {
            JsonObject user = user(stub, request.field("emailid"));
            if (user == null || !user.get("password").getAsString().equals(request.field("password"))) {
                JsonObject refused = new JsonObject();
                refused.addProperty("error", "Invalid login id or password");
                return Collections.singletonList(refused);
            }
            JsonObject signedIn = user.deepCopy();
            signedIn.addProperty("deviceid", request.field("deviceid"));
            signedIn.addProperty("devicedetails", request.field("devicedetails"));
            return Collections.singletonList(signedIn);
        });
    }

    /** The seed user whose e-mail id or mobile number is the login id, or null. */
    static JsonObject user(StubServer stub, String loginId) {
        JsonArray users = stub.seed("users").getAsJsonArray();
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("emailid").getAsString().equalsIgnoreCase(loginId.trim())
                    || user.get("phoneno").getAsString().equals(loginId.trim())) {
                return user;
            }
        }
        return null;
    }
}
