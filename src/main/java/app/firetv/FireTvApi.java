/*
 * Declares a Retrofit client for a remote-control service: key presses, media and voice actions,
 * PIN pairing, the app list, app launch and keyboard text. Retrofit builds each call from these
 * annotations, and callers supply authentication either as the fixed x-api-key and x-client-token
 * headers or as a whole header map.
 */
package app.firetv;

import java.util.List;
import java.util.Map;

import app.link.KeyBoardResponseModel;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.firetv.Description;

public interface FireTvApi {
   /**
    * Same endpoint and parameter shape as sendAction; only the query value and the supplied
    * headers tell the requests apart.
    */
   @POST("/v1/FireTV")
   Call<Void> sendRemoteCommand(@Query("action") String action, @HeaderMap Map<String, String> headers);

   @POST("/v1/FireTV")
   Call<Void> sendAuthorizedAction(@Header("x-api-key") String apiKey, @Header("x-client-token") String clientToken, @Query("action") String action);

   @POST("/v1/FireTV/pin/display")
   Call<Description> displayPin(@Header("x-api-key") String apiKey, @Body FriendlyNameHolder body);

   @POST("/v1/FireTV/pin/verify")
   Call<Description> verifyPin(@Header("x-api-key") String apiKey, @Body PinHolder body);

   @GET("/v1/FireTV/apps")
   Call<List<App>> getApps(@Header("x-api-key") String apiKey, @Header("x-client-token") String clientToken);

   @GET("/v1/FireTV/keyboard")
   Call<KeyBoardResponseModel> getKeyboard(@HeaderMap Map<String, String> headers);

   @POST("/v1/FireTV/keyboard")
   Call<Void> postKeyboardInput(@HeaderMap Map<String, String> headers, @Body KeyboardBody body);

   @POST("/v1/FireTV")
   Call<Void> sendAction(@Query("action") String action, @HeaderMap Map<String, String> headers);

   /**
    * Without a leading slash this path is resolved against the base URL's own path, whereas the
    * paths that start with a slash resolve from the host root.
    */
   @POST("v1/FireTV/voiceCommand")
   Call<Void> sendVoiceCommand(@Query("action") String action, @HeaderMap Map<String, String> headers);

   /**
    * Retrofit substitutes appId into the path and URL-encodes it.
    */
   @POST("/v1/FireTV/app/{appId}")
   Call<Void> launchApp(@Path("appId") String appId, @HeaderMap Map<String, String> headers);

   @POST("/v1/FireTV/app/settings")
   Call<Void> postAppSettings(@HeaderMap Map<String, String> headers);

   @POST("/v1/media")
   Call<Void> sendMediaCommand(@Header("x-api-key") String apiKey, @Header("x-client-token") String clientToken, @Query("action") String action);

   /**
    * Sends no headers and no body.
    */
   @POST("/apps/FireTVRemote")
   Call<Void> registerRemoteApp();
}
