package app.firetv;

import java.util.Map;

import rb.a_2;
import rb.f_2;
import rb.i_2;
import rb.j_2;
import rb.o_2;
import rb.t_2;

/**
 * Three methods target the same /v1/FireTV path with an action value. sendRemoteCommand and
 * sendAction pass credentials in a header map, while sendAuthorizedAction takes key and token as
 * separate arguments.
 */
public interface FireTvApi {
   @o_2("/v1/FireTV")
   pb.b_2 sendRemoteCommand(@t_2("action") String action, @j_2 Map<String, String> headers);

   @o_2("/v1/FireTV")
   pb.b_2 sendAuthorizedAction(@i_2("x-api-key") String apiKey, @i_2("x-client-token") String clientToken, @t_2("action") String action);

   @o_2("/v1/FireTV/pin/display")
   pb.b_2 displayPin(@i_2("x-api-key") String apiKey, @a_2 FriendlyNameHolder body);

   @o_2("/v1/FireTV/pin/verify")
   pb.b_2 verifyPin(@i_2("x-api-key") String apiKey, @a_2 PinHolder body);

   @f_2("/v1/FireTV/apps")
   pb.b_2 getApps(@i_2("x-api-key") String apiKey, @i_2("x-client-token") String clientToken);

   /**
    * Reads and writes keyboard state on one path, both using a caller-built header map.
    */
   @f_2("/v1/FireTV/keyboard")
   pb.b_2 getKeyboard(@j_2 Map<String, String> headers);

   @o_2("/v1/FireTV/keyboard")
   pb.b_2 postKeyboardInput(@j_2 Map<String, String> headers, @a_2 KeyboardBody body);

   @o_2("/v1/FireTV")
   pb.b_2 sendAction(@t_2("action") String action, @j_2 Map<String, String> headers);

   @o_2("v1/FireTV/voiceCommand")
   pb.b_2 sendVoiceCommand(@t_2("action") String action, @j_2 Map<String, String> headers);

   @o_2("/v1/FireTV/app/settings")
   pb.b_2 postAppSettings(@j_2 Map<String, String> headers);

   /**
    * Uses /v1/media rather than the FireTV prefix, with the same key, token and action inputs.
    */
   @o_2("/v1/media")
   pb.b_2 sendMediaCommand(@i_2("x-api-key") String apiKey, @i_2("x-client-token") String clientToken, @t_2("action") String action);

   /**
    * The only call with no arguments, so it sends no key, token or headers.
    */
   @o_2("/apps/FireTVRemote")
   pb.b_2 registerRemoteApp();
}
