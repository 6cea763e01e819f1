/*
 * The backend stand-in's third-party sign-in state: the WeChat authorisation codes already used
 * and the access tokens given for them, the third-party accounts bound to a user, and those that
 * signed in but have no phone bound yet. BackendState.reset() clears it.
 */
package backend;

import backend.BackendState.User;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class ThirdPartyState {
    final Set<String> usedCodes = new HashSet<>();
    /** Access token to the WeChat grant it was given for. */
    final Map<String, Grant> tokens = new HashMap<>();
    /** "type/unionid" to the user it is bound to. */
    final Map<String, User> bound = new HashMap<>();
    /** "type/unionid" to the account that signed in without a bound phone. */
    final Map<String, Identity> unbound = new HashMap<>();

    void clear() {
        usedCodes.clear();
        tokens.clear();
        bound.clear();
        unbound.clear();
    }

    /** Whether the user already has an account of this type bound. */
    boolean hasBound(User user, String type) {
        for (Map.Entry<String, User> entry : bound.entrySet()) {
            if (entry.getValue() == user && entry.getKey().startsWith(type + "/")) {
                return true;
            }
        }
        return false;
    }

    static class Grant {
        String account;
        String openid;
    }

    static class Identity {
        String nickname;
        String avatar;
    }
}
