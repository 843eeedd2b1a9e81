package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What Sos calls: the SMS gateway's push path (pushsms.aspx, the outside service the SERVERURL
 * setting points here), which keeps each message under its number and answers, in plain text, the
 * message's reference id; and the app server's setSOS, which keeps the SOS record and accepts it
 * only when its smsresponse is a reference id the gateway gave out.
 */
public class SosEndpoints {

    /** One server's SOS state: the messages by number, the references given out, the SOS records. */
    static class State {
        final Map<String, List<String>> messages = new LinkedHashMap<>();
        final Map<String, String> references = new LinkedHashMap<>();
        final List<Map<String, String>> records = new ArrayList<>();
    }

    private static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static State state(StubServer stub) {
        return STATES.computeIfAbsent(stub, s -> new State());
    }

    /** The messages the gateway took for the number, oldest first. */
    public static List<String> messages(StubServer stub, String number) {
        State state = state(stub);
        synchronized (state) {
            List<String> list = state.messages.get(number);
            return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
        }
    }

    /** The SOS records setSOS kept, oldest first. */
    public static List<Map<String, String>> records(StubServer stub) {
        State state = state(stub);
        synchronized (state) {
            return new ArrayList<>(state.records);
        }
    }

    static void register(StubServer stub) {
        State state = state(stub);

        stub.handle("pushsms.aspx", request -> {
            String number = request.field("msisdn").trim();
            if (number.isEmpty() || request.field("msg").isEmpty()) {
                return "ERROR: msisdn and msg are required";
            }
            synchronized (state) {
                state.messages.computeIfAbsent(number, n -> new ArrayList<>()).add(request.field("msg"));
                String reference = "SMS-" + (state.references.size() + 1);
                state.references.put(reference, number);
                return reference;
            }
        });

        stub.handle("setSOS", request -> {
            JsonObject answer = new JsonObject();
            synchronized (state) {
                boolean sent = request.field("recipient").equals(state.references.get(request.field("smsresponse")));
                if (sent) {
                    state.records.add(new LinkedHashMap<>(request.fields));
                }
                answer.addProperty("res", sent ? "success" : "failed");
            }
            return answer;
        });
    }
}
