package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The check-in config endpoint: the config rows of the company (regaid) of the user who asks. */
class CheckinEndpoints {

    static void register(StubServer stub) {
        stub.handle("getCheckInConfig", request -> {
            JsonObject user = LoginEndpoints.user(stub, request.field("emailid"));
            if (user == null) {
                user = LoginEndpoints.user(stub, request.field("mobile"));
            }
            JsonArray configs = new JsonArray();
            if (user == null) {
                return configs;
            }
            for (JsonElement element : stub.seed("checkinconfig").getAsJsonArray()) {
                JsonObject config = element.getAsJsonObject();
                if (config.get("regaid").getAsInt() == user.get("regaid").getAsInt()) {
                    configs.add(config.deepCopy());
                }
            }
            return configs;
        });
    }
}
