/*
 * Retrofit interface for the device's key and launch endpoints. Each call POSTs to a path with the
 * key or id filled in, and the leading slash makes that path relative to the host root.
 */
package app.firetv;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RokuService {
    @POST("/keydown/{key}")
    abstract Call<ResponseBody> keyDown(@Path("key") String key);

    @POST("/keyup/{key}")
    abstract Call<ResponseBody> keyUp(@Path("key") String key);

    @POST("/keypress/{key}")
    abstract Call<ResponseBody> keyPress(@Path("key") String key);

    @POST("/launch/{id}")
    abstract Call<ResponseBody> launchApp(@Path("id") String id);
}
