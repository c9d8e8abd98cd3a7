// Stand-in for the app's backend: the account endpoints of the phone-entry screen (InputPhoneActivity).
package backend;

import com.google.gson.JsonObject;

import static backend.Backend.*;

class AccountApi {

    static void register() {
        // Retrofit CheckPhoneInterface ?userName=<phone> → CheckResultBean {result, userName}: true when the user exists
        route("/hlwyy-new/api/account/action/check_account_exist", req -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("result", find("users", "mobile", req.param("userName")) != null);
            bean.addProperty("userName", req.param("userName"));
            return json(200, bean);
        });
    }
}
